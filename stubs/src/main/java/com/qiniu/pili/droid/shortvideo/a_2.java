/* Stand-in for the Qiniu short-video audio encode setting (obfuscated name a_2; not served): a: hardware encoding. */
package com.qiniu.pili.droid.shortvideo;

public class a_2 {

    private boolean hwEncoding;

    public a_2 a(boolean hwEncoding) {
        this.hwEncoding = hwEncoding;
        return this;
    }
}
