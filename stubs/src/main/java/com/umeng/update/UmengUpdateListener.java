/* Stand-in for the Umeng self-update SDK (not served, discontinued): every update check reports "no update". */
package com.umeng.update;

public interface UmengUpdateListener {
    /** status 0: an update is available; 1: no update. */
    void onUpdateReturned(int status, UpdateResponse response);
}
