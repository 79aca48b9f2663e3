/*
 * Computes MD5 digests of a file, a string or a byte array and renders each as lowercase
 * hexadecimal. The file overload streams the file in 8 KB chunks, while the byte overloads digest
 * the whole array at once. All paths share bufferToHex for formatting. On failure the file
 * overload returns null, whereas the byte overload returns an empty string.
 */
package com.evmebex.android.lib.utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * 获取文件的md5
 */
public class MD5Util {

    /**
     * Lookup table indexed by a 4-bit value from 0 to 15, so each byte becomes two lowercase hex
     * characters.
     */
    protected static final char[] hexDigits =
            {'0', '1', '2', '3', '4', '5', '6', '7', '8', '9',
                    'a', 'b', 'c', 'd', 'e', 'f'};

    public MD5Util() {
    }

    /**
     * MD5方法
     */
    public static String getMD5(File file) {
        MessageDigest messageDigest;
        FileInputStream in = null;
        // Stays null if opening, reading or digesting fails, and that null is what callers
        // receive.
        String value = null;
        try {
            messageDigest = MessageDigest.getInstance("MD5");// 摘要算法
            in = new FileInputStream(file);
            byte[] buffer = new byte[8192];
            int length = -1;
            // Feeding the digest only the first length bytes of each read matters, because the
            // last chunk usually fills only part of the buffer.
            while ((length = in.read(buffer)) != -1) {
                messageDigest.update(buffer, 0, length);
            }
            value = bufferToHex(messageDigest.digest());
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return value;
    }

    /**
     * MD5方法
     */
    public static String getMD5String(String value) {
        // Uses the platform default charset, so the same text can hash differently where that
        // charset differs.
        return getMD5String(value.getBytes());
    }

    public static String getMD5String(byte[] values) {
        String value;
        MessageDigest messageDigest;
        try {
            messageDigest = MessageDigest.getInstance("MD5");// 摘要算法
            messageDigest.update(values);
            value = bufferToHex(messageDigest.digest());
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
            // Falls back to an empty string rather than null when MD5 is unavailable.
            value = "";
        }
        return value;
    }


    /**
     * 字节数组转十六进制字符串
     *
     * @param btye
     */
    private static String bufferToHex(byte btye[]) {
        return bufferToHex(btye, 0, btye.length);
    }

    private static String bufferToHex(byte btye[],
                                      int m, int n) {
        StringBuffer stringbuffer = new StringBuffer(2 * n);
        for (int k = m; k < m + n; k++) {
            // Masking with 0xf0 before shifting keeps negative bytes from sign-extending; byte
            // 0xAB (-85) gives (0xA0)>>4 = 10 and 'a', and 0xAB & 0xf = 11 gives 'b'.
            char char0 = hexDigits[(btye[k] & 0xf0) >> 4];
            char char1 = hexDigits[btye[k] & 0xf];
            stringbuffer.append(char0);
            stringbuffer.append(char1);
        }
        return stringbuffer.toString();
    }
}
