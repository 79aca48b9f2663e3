/* Stand-in for a string helper of the Qiniu SDK (obfuscated name com.qiniu.android.a.a; not served). */
package com.qiniu.android.a;

public class a {

    /** True for null or "". */
    public static boolean a(String s) {
        return s == null || s.length() == 0;
    }
}
