package com.evmebex.android.widget;

import android.content.Context;

public class CommonMsgDialog extends android.app.Dialog {
    public CommonMsgDialog(Context context) { super(context); }
}
