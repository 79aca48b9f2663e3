/* Stand-in for CustomProgressDialog of the Qiniu demo (not served): a horizontal progress dialog from 0 to 100. */
package com.qiniu.pili.droid.shortvideo.demo.view;

import android.app.ProgressDialog;
import android.content.Context;

public class CustomProgressDialog extends ProgressDialog {

    public CustomProgressDialog(Context context) {
        super(context);
        setProgressStyle(STYLE_HORIZONTAL);
        setMax(100);
        setCancelable(false);
    }
}
