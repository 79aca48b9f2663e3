/*
 * Fills in and clears the three @BindView fields of SetGroupNoticeActivity. The constructor looks
 * up each view by id under source and stores it on the target, and it fails if a view is missing
 * or of another type. unbind nulls the fields.
 */
package com.evmebex.android.regroup.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evmebex.android.R;

public class SetGroupNoticeActivity_ViewBinding implements Unbinder {
    private SetGroupNoticeActivity target;

    @UiThread
    public SetGroupNoticeActivity_ViewBinding(SetGroupNoticeActivity target, View source) {
        this.target = target;
        target.mSetinfoEditor = Utils.findRequiredViewAsType(source, R.id.setinfo_editor, "field 'mSetinfoEditor'", EditText.class);
        target.mMainEditLayout = Utils.findRequiredViewAsType(source, R.id.main_edit_layout, "field 'mMainEditLayout'", RelativeLayout.class);
        target.mCurrTextsizeAndMaxSize = Utils.findRequiredViewAsType(source, R.id.curr_textsize_and_max_size, "field 'mCurrTextsizeAndMaxSize'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        SetGroupNoticeActivity target = this.target;
        // A second unbind throws because the first call clears target.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        target.mSetinfoEditor = null;
        target.mMainEditLayout = null;
        target.mCurrTextsizeAndMaxSize = null;
    }
}
