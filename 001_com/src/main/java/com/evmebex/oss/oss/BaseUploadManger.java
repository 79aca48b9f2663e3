package com.evmebex.oss.oss;

import android.content.Context;

import com.alibaba.sdk.android.oss.ClientConfiguration;
import com.alibaba.sdk.android.oss.OSS;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.common.auth.OSSCredentialProvider;
import com.alibaba.sdk.android.oss.common.auth.OSSPlainTextAKSKCredentialProvider;
import com.evmebex.im.sdk.http.ApiRoot;

import java.io.InputStream;
import java.util.Properties;
import java.util.TreeMap;

/**
 * Holds the OSS client that uploads go through. The raw resource given to the constructor is the
 * client's settings as a properties file: "endpoint", "accessKeyId" and "accessKeySecret". Without
 * an endpoint the uploads go to the API root of the subclass.
 * A subclass supplies the API root, the common request parameters and the request signature.
 */
public abstract class BaseUploadManger {

    private final Context context;
    private final int configRes;
    private OSS oss;

    public BaseUploadManger(Context context, int configRes) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        this.configRes = configRes;
    }

    public abstract ApiRoot getApiRoot();

    public abstract TreeMap<String, String> getBaseParams();

    public abstract String getSignString(TreeMap<String, String> params, String method, long time, boolean isGetUrl);

    public abstract String makeParams(TreeMap<String, String> params);

    public synchronized OSS getOss() {
        if (oss == null) {
            Properties config = readConfig();
            String endpoint = config.getProperty("endpoint", getApiRoot().getUrl());
            OSSCredentialProvider credentials = new OSSPlainTextAKSKCredentialProvider(
                    config.getProperty("accessKeyId", ""), config.getProperty("accessKeySecret", ""));
            ClientConfiguration conf = new ClientConfiguration();
            conf.setConnectionTimeout(15 * 1000);
            conf.setSocketTimeout(15 * 1000);
            conf.setMaxErrorRetry(2);
            oss = new OSSClient(context, endpoint, credentials, conf);
        }
        return oss;
    }

    private Properties readConfig() {
        Properties config = new Properties();
        InputStream in = null;
        try {
            in = context.getResources().openRawResource(configRes);
            config.load(in);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (Exception ignored) {
                }
            }
        }
        return config;
    }
}
