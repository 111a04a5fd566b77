/*
 * Declares a final class that has no fields or methods and cannot be subclassed.
 */
package info.mimetor.toiletwall;

public final class Constants {

}
