/* Stand-in for the Qiniu short-video face beauty setting (obfuscated name g_2; not served): level, whiten and redden. */
package com.qiniu.pili.droid.shortvideo;

public class g_2 {

    private final float beautyLevel;
    private final float whiten;
    private final float redden;

    public g_2(float beautyLevel, float whiten, float redden) {
        this.beautyLevel = beautyLevel;
        this.whiten = whiten;
        this.redden = redden;
    }
}
