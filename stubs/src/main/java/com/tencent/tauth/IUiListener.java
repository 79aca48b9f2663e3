/* Stand-in for the Tencent QQ Open SDK (not served; QQ sign-in and sharing are not rebuilt). */
package com.tencent.tauth;

public interface IUiListener {
    void onComplete(Object response);

    void onError(UiError error);

    void onCancel();
}
