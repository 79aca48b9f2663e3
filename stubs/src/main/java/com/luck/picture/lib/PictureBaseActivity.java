/*
 * Stand-in for PictureBaseActivity of PictureSelector 2.x (not served): the picker screens' base.
 * It takes the current selection options, keeps the media already selected and offers a loading
 * dialog, a toast and the result.
 */
package com.luck.picture.lib;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.widget.Toast;

import com.luck.picture.lib.config.PictureSelectionConfig;
import com.luck.picture.lib.entity.LocalMedia;

import java.util.ArrayList;
import java.util.List;

public class PictureBaseActivity extends FragmentActivity {

    protected Context mContext;
    protected PictureSelectionConfig config;
    protected List<LocalMedia> selectionMedias = new ArrayList<>();
    private ProgressDialog dialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        config = PictureSelectionConfig.getInstance();
        mContext = this;
        super.onCreate(savedInstanceState);
    }

    protected void showPleaseDialog() {
        if (isFinishing()) {
            return;
        }
        if (dialog == null) {
            dialog = new ProgressDialog(this);
            dialog.setCancelable(false);
        }
        dialog.show();
    }

    protected void dismissDialog() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    protected void showToast(String message) {
        Toast.makeText(this, message, Toast.LENGTH_LONG).show();
    }

    /** Returns the selected media to the caller and closes. */
    protected void onResult(List<LocalMedia> images) {
        setResult(RESULT_OK, PictureSelector.putIntentResult(images));
        closeActivity();
    }

    protected void closeActivity() {
        dismissDialog();
        finish();
    }
}
