/*
 * Encrypts a string with AES under a key derived from a passphrase and returns the result as
 * Base64 text. encrypt gets its cipher from createCipher, which turns the passphrase into a
 * 16-byte key through deriveKey, so the same passphrase always yields the same key.
 */
package app.util;

import android.util.Base64;

import java.io.UnsupportedEncodingException;
import java.security.InvalidKeyException;
import java.security.Key;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.SecretKeySpec;

public class Encryptor {
	public static String encrypt(String value, String key)
			throws UnsupportedEncodingException, InvalidKeyException,
			NoSuchAlgorithmException, BadPaddingException,
			IllegalBlockSizeException, NoSuchPaddingException {

		Cipher cipher = createCipher(true, key);

		// Base64.DEFAULT inserts line breaks into long output, so the returned string can contain
		// newlines.
		return Base64.encodeToString(cipher.doFinal(value.getBytes()), Base64.DEFAULT);
	}

	static Cipher createCipher(boolean encrypt, String key)
			throws UnsupportedEncodingException, InvalidKeyException,
			NoSuchAlgorithmException, NoSuchPaddingException {
		Key secretKey = new SecretKeySpec(deriveKey(key), "AES");

		// Plain "AES" leaves the mode and padding to the provider's default, so decryption must
		// request the same transformation to read this output.
		Cipher cipher = Cipher.getInstance("AES");

		cipher.init(encrypt ? Cipher.ENCRYPT_MODE : Cipher.DECRYPT_MODE, secretKey);

		return cipher;
	}

	static byte[] deriveKey(String key) throws UnsupportedEncodingException,
			NoSuchAlgorithmException {

		// The passphrase gets a fixed suffix before hashing; MD5 yields 16 bytes, which
		// SecretKeySpec accepts as an AES-128 key.
		byte[] keyBytes = (key + "<SALT_PLACEHOLDER>").getBytes("UTF-8");

		MessageDigest digest = MessageDigest.getInstance("MD5");

		return digest.digest(keyBytes);
	}

}
