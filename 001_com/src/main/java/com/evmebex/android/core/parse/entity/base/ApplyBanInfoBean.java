/*
 * A plain serializable record of two numeric ids (uid, aid), two nick strings (unick, anick), an
 * operation type and a mute duration, each behind a getter and setter. Nothing is validated, and
 * unset fields keep Java's defaults of 0 and null.
 */
package com.evmebex.android.core.parse.entity.base;

import java.io.Serializable;

public class ApplyBanInfoBean implements Serializable{
    private int uid;
    private int aid;
    private String unick;
    private String anick;
    private int atype;  //操作类型
    /**
     * No unit is fixed here; the value is stored and returned exactly as received.
     */
    private int duration;//禁言时间

    public int getUid() {
        return uid;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }

    public int getAid() {
        return aid;
    }

    public void setAid(int aid) {
        this.aid = aid;
    }

    public String getUnick() {
        return unick;
    }

    public void setUnick(String unick) {
        this.unick = unick;
    }

    public String getAnick() {
        return anick;
    }

    public void setAnick(String anick) {
        this.anick = anick;
    }

    public int getAtype() {
        return atype;
    }

    public void setAtype(int atype) {
        this.atype = atype;
    }

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }
}
