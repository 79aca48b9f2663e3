package com.evmebex.android.video.json.tencent;

/**
 * The Tencent key answer for one video segment (getkey).
 */
public class TencentVideoKeyJson {

    private String s;
    private String key;
    private String filename;
    private int level;
    private int br;

    public String getS() {
        return s;
    }

    public void setS(String s) {
        this.s = s;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getFilename() {
        return filename;
    }

    public void setFilename(String filename) {
        this.filename = filename;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public int getBr() {
        return br;
    }

    public void setBr(int br) {
        this.br = br;
    }
}
