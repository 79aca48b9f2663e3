/*
 * Plain holder, not Serializable, for a code and its expiry value, with a toString that prints
 * both fields.
 */
package com.evmebex.android.core.services.entitys;

/**
 * 获取验证码的实体类
 */
public class ServiceGetCodeObject {

    /**
     * Starts as the text "not init" rather than null, so a code read before setCode returns that
     * marker.
     */
    private String code = "not init";
    private long expireTime = 0;

    public String getCode() {
        return code;
    }

    public long getExpireTime() {
        return expireTime;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setExpireTime(long expireTime) {
        this.expireTime = expireTime;
    }

    @Override
    public String toString() {
        return "RegObject{" +
                "code='" + code + '\'' +
                ", expireTime=" + expireTime +
                '}';
    }
}
