/* Stand-in for the Weibo SDK 4.x (not served; Weibo sign-in and sharing are not rebuilt). */
package com.sina.weibo.sdk.share;

public interface WbShareCallback {
    void onWbShareSuccess();

    void onWbShareFail();

    void onWbShareCancel();
}
