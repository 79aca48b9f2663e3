/* Stand-in for the Qiniu short-video edit setting (obfuscated name p; not served): a source video, b output path. */
package com.qiniu.pili.droid.shortvideo;

public class p {

    private String sourceFilepath;
    private String destFilepath;

    public p a(String sourceFilepath) {
        this.sourceFilepath = sourceFilepath;
        return this;
    }

    public p b(String destFilepath) {
        this.destFilepath = destFilepath;
        return this;
    }

    public String getSourceFilepath() {
        return sourceFilepath;
    }

    public String getDestFilepath() {
        return destFilepath;
    }
}
