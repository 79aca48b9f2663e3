package com.android.evmebex.im_huawei_push;

import com.evmebex.im.sdk.util.ConfigKey;

/**
 * IM settings of Huawei push: the token HMS last delivered.
 */
public enum HWPushConfigKey implements ConfigKey {

    HWToken;

    @Override
    public String getName() {
        return name();
    }
}
