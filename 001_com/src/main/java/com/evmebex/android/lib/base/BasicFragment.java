package com.evmebex.android.lib.base;

import android.support.v4.app.Fragment;

/**
 * Root of the app's fragments.
 */
public abstract class BasicFragment extends Fragment {

    /**
     * Told when the network state changes; a fragment that cares overrides it.
     */
    public void netStateChange(int state) {
    }
}
