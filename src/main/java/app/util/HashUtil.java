/*
 * Hashes a string with SHA-256 and renders the 32-byte digest as 64 lowercase hex characters.
 */
package app.util;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class HashUtil {

	public static String sha256Hex(String base) throws NoSuchAlgorithmException {
		MessageDigest digest = MessageDigest.getInstance("SHA-256");
		digest.update(base.getBytes());

		return toHex(digest.digest());
	}

	public static String toHex(byte[] bytes) {
		StringBuffer buffer = new StringBuffer();

		for (byte b : bytes) {
			// Adding 0x100 forces three hex digits, so substring(1) keeps any leading zero: byte
			// 0x0A gives 266, which is "10a", which becomes "0a".
			buffer.append(Integer.toString((b & 0xFF) + 0x100, 16).substring(1));
		}
		return buffer.toString();
	}
}
