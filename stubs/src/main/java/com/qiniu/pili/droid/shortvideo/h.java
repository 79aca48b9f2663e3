/* Stand-in for the Qiniu short-video focus listener (obfuscated name h; not served): a manual focus ended, b/c auto focus started/stopped. */
package com.qiniu.pili.droid.shortvideo;

public interface h {

    void a(boolean result);

    void b();

    void c();
}
