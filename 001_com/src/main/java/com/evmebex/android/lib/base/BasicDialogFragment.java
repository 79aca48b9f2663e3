package com.evmebex.android.lib.base;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.support.v4.app.DialogFragment;

/**
 * Root of the app's dialog fragments.
 */
public abstract class BasicDialogFragment extends DialogFragment {

    protected View rootView;

    /**
     * Inflates getResourceId() and lets the subclass find its views in initWidgets.
     */
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(getResourceId(), container, false);
        initWidgets();
        return rootView;
    }

    /**
     * The layout of the fragment.
     */
    public abstract int getResourceId();

    /**
     * The name the fragment goes by.
     */
    public abstract String getFragmentTag();

    protected void initWidgets() {
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T findViewById(int id) {
        return rootView == null ? null : (T) rootView.findViewById(id);
    }

    public boolean isShowing() {
        return getDialog() != null && getDialog().isShowing();
    }
}
