/* Stand-in for the Qiniu short-video built-in filter (obfuscated name c_2; not served): a() name, b() asset path of its preview image. */
package com.qiniu.pili.droid.shortvideo;

public class c_2 {

    private final String name;
    private final String assetPath;

    public c_2(String name, String assetPath) {
        this.name = name;
        this.assetPath = assetPath;
    }

    public String a() {
        return name;
    }

    public String b() {
        return assetPath;
    }
}
