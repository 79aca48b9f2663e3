/*
 * Carries one message record as a Serializable bean of eight public fields, each also reachable
 * through a getter and setter pair that just reads or stores the value without validation or
 * conversion.
 */
package com.evmebex.im.sdk.bean;

import java.io.Serializable;

public class CRMessageBean implements Serializable
{
    /**
     * A fixed serialVersionUID lets serialized instances be read back across builds; changing it
     * makes old serialized data fail with InvalidClassException.
     */
    private static final long serialVersionUID = 7485914623260894886L;
    public String u;
    public long s;
    public long r;
    public String m;
    public String ext;
    public int ctt;
    public String ct;
    public String ro;

    /**
     * Leaves the longs and the int at zero and the strings at null.
     */
    public CRMessageBean()
    {
    }

    public String getU()
    {
        return u;
    }

    public void setU(String u)
    {
        this.u = u;
    }

    public long getS()
    {
        return s;
    }

    public void setS(long s)
    {
        this.s = s;
    }

    public long getR()
    {
        return r;
    }

    public void setR(long r)
    {
        this.r = r;
    }

    public String getM()
    {
        return m;
    }

    public void setM(String m)
    {
        this.m = m;
    }

    public String getExt() {
        return ext;
    }

    public void setExt(String ext) {
        this.ext = ext;
    }

    public int getCtt()
    {
        return ctt;
    }

    public void setCtt(int ctt)
    {
        this.ctt = ctt;
    }

    public String getCt()
    {
        return ct;
    }

    public void setCt(String ct)
    {
        this.ct = ct;
    }

    public String getRo()
    {
        return ro;
    }

    public void setRo(String ro)
    {
        this.ro = ro;
    }
}
