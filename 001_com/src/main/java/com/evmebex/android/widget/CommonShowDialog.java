package com.evmebex.android.widget;

import android.content.Context;

public class CommonShowDialog extends android.app.Dialog {
    public CommonShowDialog(Context context) { super(context); }
}
