/* Stand-in for the Qiniu short-video save listener (obfuscated name r; not served): a(String) saved file, a(int) error, a() cancelled, a(float) progress 0..1. */
package com.qiniu.pili.droid.shortvideo;

public interface r {

    void a(String filePath);

    void a(int errorCode);

    void a();

    void a(float percentage);
}
