package com.evmebex.im.sdk.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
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

	/**
	 * MD5 of a file's content, or null when the file cannot be read.
	 */
	public static String computeMD5(File file) {
		InputStream in = null;
		try {
			MessageDigest digest = MessageDigest.getInstance("MD5");
			in = new FileInputStream(file);
			byte[] buffer = new byte[8192];
			int read;
			while ((read = in.read(buffer)) > 0) {
				digest.update(buffer, 0, read);
			}
			return IMUtil.bytesToHex(digest.digest());
		} catch (Exception e) {
			return null;
		} finally {
			if (in != null) {
				try {
					in.close();
				} catch (Exception ignored) {
				}
			}
		}
	}
}
