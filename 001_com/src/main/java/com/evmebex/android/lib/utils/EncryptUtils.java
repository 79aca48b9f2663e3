/*
 * Applies a repeating-key XOR to each character, taking key characters by index modulo key length.
 * XOR is its own inverse, so decrypt(String) undoes encrypt with the same key. A null key makes
 * encrypt return its input unchanged.
 */
package com.evmebex.android.lib.utils;

public class EncryptUtils {

	public static String encrypt(String in, String key) {
		String output = null;
		if (key != null) {
			char[] keyArray = key.toCharArray();
			StringBuilder outputBuilder = new StringBuilder();

			for (int i = 0; i < in.length(); i++) {
				outputBuilder.append((char) (in.charAt(i) ^ keyArray[i
						% keyArray.length]));
			}
			output = outputBuilder.toString();
		} else {
			output = in;
		}
		return output;
	}

	public static String decrypt(byte[] bytes, String key) {
		char[] keyArray = key.toCharArray();
		StringBuilder outputBuilder = new StringBuilder();

		// Each byte is sign-extended before the XOR, so byte 0x80 with key char 0x41 gives char
		// 0xFFC1, not 0xC1.
		for (int i = 0; i < bytes.length; i++) {
			outputBuilder
					.append((char) (bytes[i] ^ keyArray[i % keyArray.length]));
		}
		return outputBuilder.toString();
	}

	public static String decrypt(String in, String key) {
		char[] keyArray = key.toCharArray();
		StringBuilder outputBuilder = new StringBuilder();

		for (int i = 0; i < in.length(); i++) {
			outputBuilder.append((char) (in.charAt(i) ^ keyArray[i
					% keyArray.length]));
		}
		return outputBuilder.toString();
	}
}
