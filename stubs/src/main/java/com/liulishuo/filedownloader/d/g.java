/* Stand-in for a helper of FileDownloader (obfuscated name d.g; the served library has no such class): a(int) gives the number as text. */
package com.liulishuo.filedownloader.d;

public class g {

    public static String a(int value) {
        return String.valueOf(value);
    }
}
