package com.evmebex.android.login.bindgame.adapter;

import android.content.Context;

import com.evmebex.android.rebindgames.adapter.BindGameSpecialCharAdapter;

/**
 * The grid of rare characters of the registration bind screen (the special characters of the
 * role binding screen).
 */
public class BindGameShengPCADpater extends BindGameSpecialCharAdapter {

    public BindGameShengPCADpater(Context context) {
        super(context);
    }
}
