package com.evmebex.android.lib.base;

import android.support.v4.app.DialogFragment;

/**
 * Root of the app's dialog fragments.
 */
public abstract class BasicDialogFragment extends DialogFragment {
}
