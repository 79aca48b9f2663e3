package com.evmebex.base;

import com.evmebex.android.lib.utils.ContextHolder;
import com.evmebex.oss.OssUploadManager;
import com.evmebex.oss.oss.BaseUploadManger;

/**
 * The upload manager of the newer modules (credentials from the app's service address).
 */
public class UploadManagerHolder {

    private static final UploadManagerHolder INSTANCE = new UploadManagerHolder();

    private BaseUploadManger uploadManager;

    public static UploadManagerHolder getInstance() {
        return INSTANCE;
    }

    public synchronized BaseUploadManger getUploadManager() {
        if (uploadManager == null) {
            uploadManager = new OssUploadManager(ContextHolder.getContext());
        }
        return uploadManager;
    }
}
