package com.evmebex.android.widget;

import android.content.Context;

public class SelectGenderDialog extends android.app.Dialog {
    public SelectGenderDialog(Context context) { super(context); }
}
