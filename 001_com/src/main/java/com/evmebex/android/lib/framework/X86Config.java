package com.evmebex.android.lib.framework;

import android.os.Build;

/**
 * Whether the device runs an x86 ABI.
 */
public class X86Config {

    public static boolean isX86() {
        String[] abis = Build.SUPPORTED_ABIS;
        return abis != null && abis.length > 0 && abis[0] != null && abis[0].startsWith("x86");
    }
}
