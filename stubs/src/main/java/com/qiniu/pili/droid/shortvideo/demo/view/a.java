/* Stand-in for the Qiniu demo's progress dialog helper (obfuscated name demo.view.a; not served): a(Context, String) builds it, a() shows, b() hides. */
package com.qiniu.pili.droid.shortvideo.demo.view;

import android.app.ProgressDialog;
import android.content.Context;

public class a {

    private ProgressDialog dialog;

    public void a(Context context, String message) {
        dialog = new ProgressDialog(context);
        dialog.setMessage(message);
    }

    public void a(boolean cancelable) {
        dialog.setCancelable(cancelable);
    }

    public void b(boolean canceledOnTouchOutside) {
        dialog.setCanceledOnTouchOutside(canceledOnTouchOutside);
    }

    public void a() {
        if (dialog != null && !dialog.isShowing()) {
            dialog.show();
        }
    }

    public void b() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
