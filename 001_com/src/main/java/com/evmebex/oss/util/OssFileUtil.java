package com.evmebex.oss.util;

import com.evmebex.android.lib.app.AppMaster;

/**
 * Download URLs of uploaded objects. An object lies under "key/etag" in its bucket.
 */
public class OssFileUtil {

    /**
     * The object on a download host, e.g. "https://s1.img.example/u_head/ab12".
     */
    public static String getNewOssFullPath(String host, String objectKey, String etag) {
        return trimSlash(host) + "/" + objectKey + "/" + etag;
    }

    /**
     * The object in a bucket of the upload endpoint (path style), where BaseUploadManger puts it.
     */
    public static String getOssFullPath(String bucketName, String objectKey, String etag) {
        return trimSlash(AppMaster.getInstance().getServiceAddr()) + "/" + bucketName + "/" + objectKey + "/" + etag;
    }

    private static String trimSlash(String host) {
        if (host == null) {
            return "";
        }
        return host.endsWith("/") ? host.substring(0, host.length() - 1) : host;
    }
}
