/*
 * Sends a signed authentication request on a new background thread so the caller never waits on
 * the network. The request carries the user id, the app key, client info, a millisecond timestamp
 * and an Auth-Sign header, which IMUtil.authHash computes from the user id, the access token and
 * that same timestamp. The timestamp header and the signature must use the same value, which is
 * why time is read once. Any failure, including a connection or JSON parse error, is only printed
 * to the stack trace and is never reported back to the caller.
 */
package com.evmebex.android.utils;

import com.alibaba.sdk.android.common.utils.IOUtils;
import com.evmebex.im.sdk.util.IMUtil;

import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONObject;

public class UpdateAccessTokenUtils {
    public static void updateAccessToken(){
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    /**
                     * 线上服务器地址
                     */
                    URL stsUrl = new URL("https://api.service.example/api/dig");
                    HttpURLConnection conn = (HttpURLConnection) stsUrl.openConnection();
                    conn.setDoInput(true);
                    // The request uses the OPTIONS method and sends no body.
                    conn.setRequestMethod("OPTIONS");
                    //设置通用的请求属性
                    conn.setRequestProperty("accept", "*/*");
                    conn.setRequestProperty("connection", "Keep-Alive");
                    conn.setRequestProperty("charset", "utf-8");
                    conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                    conn.setRequestProperty("userId",UserInfoUtils.getUserId());
                    conn.setRequestProperty("Auth-Appkey", "YOUR_AUTH_APPKEY");// IM服务器的key
                    conn.setRequestProperty("Client-Info", ClientInfoUtils.getClientInfoUtils());
                    long time = System.currentTimeMillis();
                    // The same millisecond value is signed below, so the server can check the
                    // signature against this header.
                    conn.setRequestProperty("Auth-Timestamp", ""+time);
                    conn.setUseCaches(false);
                    // Connect and read each time out after 30 seconds, which ends the thread when
                    // the server does not answer.
                    conn.setConnectTimeout(30*1000);
                    conn.setReadTimeout(30*1000);
                    // 签名由userId、access token和时间戳计算
                    String sign = IMUtil.authHash(UserInfoUtils.getUserId(),UserInfoUtils.getmAccessToken(),String.valueOf(time));
                    conn.setRequestProperty("Auth-Sign", sign);
                    // Getting the input stream is what sends the request; a non-success HTTP
                    // status throws here and goes to the catch block.
                    String jsonText = IOUtils.readStreamAsString(conn.getInputStream(), "utf-8");
                    if (jsonText != null) {
                        JSONObject jsonObj = new JSONObject(jsonText);
                        jsonObj.optInt("errcode");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }
}
