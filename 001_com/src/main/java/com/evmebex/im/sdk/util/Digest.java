package com.evmebex.im.sdk.util;

import java.security.MessageDigest;

/**
 * Message digests as lower-case hex text.
 */
public class Digest {

	public static String compute(String text, String algorithm) {
		if (text == null) {
			return null;
		}
		try {
			MessageDigest digest = MessageDigest.getInstance(algorithm);
			return IMUtil.bytesToHex(digest.digest(text.getBytes("UTF-8")));
		} catch (Exception e) {
			throw new IllegalArgumentException("Digest " + algorithm + " failed.", e);
		}
	}

	public static String computeMD5(String text) {
		return compute(text, "MD5");
	}
}
