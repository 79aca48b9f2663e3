package com.android.evmebex.im_mzpush;

import com.evmebex.im.sdk.util.ConfigKey;

/**
 * IM settings of Meizu push: the push id Meizu last delivered.
 */
public enum MZPushConfigKey implements ConfigKey {

    MZToken;

    @Override
    public String getName() {
        return name();
    }
}
