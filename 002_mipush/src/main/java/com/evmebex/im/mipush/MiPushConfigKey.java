/*
 * Config key whose stored name is the constant's own name, MiRegId.
 */
package com.evmebex.im.mipush;

import com.evmebex.im.sdk.util.ConfigKey;

public enum MiPushConfigKey implements ConfigKey {

    MiRegId;

    @Override
    public String getName() {
        return name();
    }

}
