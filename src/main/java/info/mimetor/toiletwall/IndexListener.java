/*
 * Declares a single callback that reports which integer index was selected.
 */
package info.mimetor.toiletwall;

public interface IndexListener {

	void onIndexSelected(int index);

}
