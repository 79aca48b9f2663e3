/* Stand-in for the Umeng self-update SDK (not served, discontinued): every update check reports "no update". */
package com.umeng.update;

public interface UmengDownloadListener {
    void OnDownloadStart();

    void OnDownloadUpdate(int progress);

    void OnDownloadEnd(int result, String file);
}
