/*
 * Keeps the latest resolution result string and its write time in a private SharedPreferences
 * file. setContext must run first because it fixes the file name once; until then read returns an
 * empty string and write returns false. The single instance is built through the nested holder
 * class.
 */
package com.alibaba.sdk.android.httpdns;

import android.app.ActivityManager;
import android.content.Context;
import android.content.SharedPreferences;

/**
 * 存储解析成功的网络domain 解析结果 处理域名解析失效时缓存可用
 */
class PersistenceStorage {
    //变量
    private static String defaultFileName = "httpdns";
    private static Context appContext;
    //数据解析所在文件件  更新时间
    private static final String dnsResultKey = "result";
    private static final String dnsWriteTime = "updatetime";
    /**
     * Milliseconds of the last write in this process; starts at 0 and is not reloaded from the
     * file.
     */
    private static long updateTime = 0;

    private PersistenceStorage() {

    }

    static PersistenceStorage getInstance() {
        return Singleton.instance;
    }

    void clear() {
        SharedPreferences preferences = appContext.getSharedPreferences(defaultFileName, Context.MODE_PRIVATE);
        SharedPreferences.Editor e = preferences.edit();
        e.clear();
        e.apply();
    }

    long getUpdateTime() {
        return updateTime;
    }

    String read() {
        if (appContext == null) {
            return "";
        }

        String result  = "";
        SharedPreferences preferences = appContext.getSharedPreferences(defaultFileName, Context.MODE_PRIVATE);

        try {
            // Reads the stored time only so that a wrongly typed entry gets logged; the value is
            // discarded.
            preferences.getLong(dnsWriteTime, 0);
        } catch (Throwable t) {
            HttpDnsLog.Loge("文件内容异常. Message : " + t.getMessage());
        }

        result = preferences.getString(dnsResultKey, "");
        return result;
    }

    /**获取进程名称*/
    private String getCurrentProcessName(Context context) {
        int pid = android.os.Process.myPid();
        String processName = "";
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // Matches this process's pid against the running processes and returns an empty string
        // when none matches.
        for (ActivityManager.RunningAppProcessInfo process : manager.getRunningAppProcesses()) {
            if (process.pid == pid) {
                processName = process.processName;
                return processName;
            }
        }
        return processName;
    }

    synchronized void setContext(Context context) {
        // Only the first non-null context counts, so the process-name prefix is added once; a
        // process named main gets the file main_httpdns.
        if(PersistenceStorage.appContext == null && context != null) {
            defaultFileName = this.getCurrentProcessName(context) + "_" + defaultFileName;
            HttpDnsLog.Logi("file name : " + defaultFileName);
            PersistenceStorage.appContext = context;
        }
    }

    /**服务器请求成功后 写入文件*/
    boolean write(String result) {
        // Null is rejected, but an empty string is still stored.
        if (result == null || result.length() < 0) {
            return false;
        }
        if (appContext == null) {
            return false;
        }

        // Milliseconds here, unlike the second-based times used for TTL checks in HostObject.
        updateTime = System.currentTimeMillis();
        SharedPreferences preferences = appContext.getSharedPreferences(defaultFileName, Context.MODE_PRIVATE);
        SharedPreferences.Editor e = preferences.edit();
        e.putString(dnsResultKey, result);
        e.putLong(dnsWriteTime, updateTime);
        // apply commits asynchronously, so true means the edit was queued, not that it reached
        // disk.
        e.apply();
        return true;
    }

    /**内部静态类单例*/
    static class Singleton {
        static PersistenceStorage instance = new PersistenceStorage();

        private Singleton() {

        }
    }
}
