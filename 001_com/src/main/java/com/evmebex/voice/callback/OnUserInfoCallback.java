package com.evmebex.voice.callback;

import com.evmebex.android.greendao.model.UserInfoBean;

/**
 * Receives a user's profile once it is known.
 */
public interface OnUserInfoCallback {
    void onUserInfo(UserInfoBean bean);
}
