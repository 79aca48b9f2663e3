/*
 * Callback pair reporting a version change as success, or as failure with a message.
 */
package com.evmebex.android.gamearea.cdn;

public interface OnCdnRequestNotifyListener<T> {
    public void onSuccessed(String currVerNum, String newVerNum);

    public void onFailed(String currVerNum, String newVerNum,String errorMsg);
}
