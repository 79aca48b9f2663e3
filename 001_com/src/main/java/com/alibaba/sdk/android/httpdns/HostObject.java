/*
 * Holds one host's resolution result, parsed from a JSON record giving the host name, the first IP
 * and a TTL, and stamped with the local parse time in seconds. isExpired checks that stamp plus
 * the TTL against the current clock, and equals compares all four fields.
 */
package com.alibaba.sdk.android.httpdns;

import java.io.Serializable;

import org.json.JSONObject;

/**
 * 域名解析结果数据模型   可序列化
 * 用于本地域名解析结果 使用
 */
class HostObject implements Serializable {

    /**域名*/
    private String hostName;
    /**请求解析的IP*/
    private String ip;
    /**TTL剩余时间*/
    private long ttl;
    /**记录时间*/
    private long queryTime;


    HostObject(String rawData) {
        try {
            // Fields are set in order, so a failure at host leaves every field at its default, and
            // a failure at ttl leaves ttl and queryTime at 0; the exception is only logged.
            JSONObject jsonObject = new JSONObject(rawData);
            hostName = jsonObject.getString("host");
            try {
                // A missing or empty ips array leaves ip null rather than failing the whole
                // record.
                ip = jsonObject.getJSONArray("ips").getString(0);
            } catch (Exception e) {
                ip = null;
            }
            ttl = jsonObject.getLong("ttl");
            queryTime = System.currentTimeMillis() / 1000L;

        } catch (Exception e) {
            HttpDnsLog.printStackTrace(e);
        }
    }

    @Override
    public boolean equals(Object o) {
        if (null == o) {
            return false;
        }

        if (!(o instanceof HostObject)) {
            return false;
        }

        HostObject hostObject = (HostObject) o;
        return hostName.equals(hostObject.hostName)
                && (ip == null ? hostObject.ip == null : ip.equals(hostObject.ip)) && ttl == hostObject.ttl
                && queryTime == hostObject.queryTime;
    }

    String getHostName() {
        return hostName;
    }

    String getIp() {
        return ip;
    }

    long getQueryTime() {
        return queryTime;
    }

    long getTtl() {
        return ttl;
    }

    /**TTL时间判断域名是否过期*/
    boolean isExpired() {
        // Both sides are in seconds: queryTime 1000 with ttl 60 is still fresh at 1060 and expired
        // from 1061.
        return getQueryTime() + getTtl() < System.currentTimeMillis() / 1000L;
    }

    void setHostName(String hostName) {
        this.hostName = hostName;
    }

    void setIp(String ip) {
        this.ip = ip;
    }

    void setQueryTime(long queryTime) {
        this.queryTime = queryTime;
    }

    void setTtl(long ttl) {
        this.ttl = ttl;
    }

    public String toString() {
        return "host: " + hostName + " " + "ip: " + ip + " ttl: " + ttl;
    }
}
