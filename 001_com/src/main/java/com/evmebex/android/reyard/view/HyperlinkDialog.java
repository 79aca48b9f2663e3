/*
 * Shows a dialog for entering a link's title and URL, with a tag label and cancel and confirm
 * buttons. Builder collects values into Params. show() attaches them to the dialog's DialogBinding
 * and then calls Dialog.show, which runs onCreate, where the views are found and bindParams copies
 * the values into them. That order matters: Params must be attached before the first show, or
 * bindParams returns without binding anything. The caller's confirm listener can read the entered
 * values through getLinkUrl and getLinkTitle.
 */
package com.evmebex.android.reyard.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.evmebex.android.R;
import com.evmebex.android.lib.utils.ResUtil;
import com.evmebex.widgets.ClearEditText;

public class HyperlinkDialog extends Dialog implements DialogInterface.OnDismissListener, View.OnClickListener {
    /**
     * Created together with the dialog so Builder.show can attach Params to it before onCreate
     * runs.
     */
    private DialogBinding binding = new DialogBinding();

    public HyperlinkDialog(@NonNull Context context) {
        super(context, R.style.Theme_dialog);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_hyperlink);

        binding.titleEditor = (ClearEditText) findViewById(R.id.et_link_title);
        binding.urlEditor = (ClearEditText) findViewById(R.id.et_link_url);
        binding.cancelButton = (TextView) findViewById(R.id.tv_cancel);
        binding.confirmButton = (TextView) findViewById(R.id.tv_determine);
        binding.tagView = (TextView) findViewById(R.id.tv_hyperlink_tag);

        // Runs after every view reference above is assigned, since bindParams dereferences them.
        binding.bindParams();
    }

    public String getLinkUrl() {
        // Returns trimmed text; usable only after onCreate has assigned the editors.
        return binding != null ? binding.urlEditor.getText().toString().trim() : "";
    }

    public String getLinkTitle() {
        return binding != null ? binding.titleEditor.getText().toString().trim() : "";
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Requests the soft keyboard each time the dialog starts, so it opens on the URL field
        // that bindParams focused.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // Forwards to the caller's dismiss listener copied from Params, if one was given.
        if (binding != null && binding.dismissListener != null) {
            binding.dismissListener.onDismiss(dialog);
        }
    }

    @Override
    public void onClick(View v) {
        // Only the cancel button uses this listener; the confirm button gets the caller's listener
        // instead.
        switch (v.getId()) {
            case R.id.tv_cancel:
                dismiss();
                break;
        }
    }

    /**
     * Each setter returns this for chaining; show builds, binds and displays a new dialog each
     * time it is called.
     */
    public static class Builder {

        private Params params;

        public Builder(Context context) {
            params = new Params(context);
        }

        public Builder setTagText(String tagText) {
            params.tagText = tagText;
            return this;
        }

        public Builder setHint(String hint) {
            params.hint = hint;
            return this;
        }

        public Builder setUrl(String url) {
            params.url = url;
            return this;
        }

        public Builder setTitle(String title) {
            params.title = title;
            return this;
        }

        public Builder setConfirmListener(View.OnClickListener confirmListener) {
            params.confirmListener = confirmListener;
            return this;
        }

        public Builder setDismissListener(DialogInterface.OnDismissListener dismissListener) {
            params.dismissListener = dismissListener;
            return this;
        }

        public HyperlinkDialog show() {
            HyperlinkDialog dialog = new HyperlinkDialog(params.context);
            params.attachTo(dialog.binding);
            dialog.show();
            return dialog;
        }
    }

    public static class Params {
        private String tagText;
        public String hint;
        private String url;
        private String title;
        private int maxUrlLength;
        public View.OnClickListener confirmListener;
        public OnDismissListener dismissListener;
        private Context context;

        public Params(Context context) {
            this.context = context;
        }

        /**
         * Called from Builder.show; the binding keeps this object and reads it in bindParams.
         */
        private void attachTo(DialogBinding binding) {
            binding.params = this;
        }
    }

    /**
     * An inner class, so bindParams can refer to HyperlinkDialog.this when wiring the cancel
     * button and the dismiss listener.
     */
    public class DialogBinding {
        private TextView tagView;
        private ClearEditText titleEditor;
        private ClearEditText urlEditor;
        private TextView cancelButton;
        private TextView confirmButton;
        public View.OnClickListener confirmListener;
        public OnDismissListener dismissListener;
        private Params params;

        private void bindParams() {
            // Without Params nothing is bound, not even the cancel button's click listener.
            if (params == null) {
                return;
            }

            urlEditor.requestFocus();

            if (!TextUtils.isEmpty(params.hint)) {
                urlEditor.setHint(params.hint);
            }

            confirmListener = params.confirmListener;
            dismissListener = params.dismissListener;

            if (tagView != null) {
                // A null or empty tagText falls back to the a_2406 string resource.
                tagView.setText(!TextUtils.isEmpty(params.tagText) ? params.tagText : ResUtil.getString(params.context, R.string.a_2406));
            }

            if (!TextUtils.isEmpty(params.url)) {
                urlEditor.setText(params.url);
                // Moves the cursor to the end of the prefilled text; for a 20-character URL the
                // selection index is 20.
                urlEditor.setSelection(params.url.length());

                // The length filter is applied only when a URL was prefilled and maxUrlLength is
                // positive.
                if (params.maxUrlLength > 0) {
                    urlEditor.setFilters(new InputFilter[]{new InputFilter.LengthFilter(params.maxUrlLength)});
                }
            }

            if (!TextUtils.isEmpty(params.title)) {
                titleEditor.setText(params.title);
                titleEditor.setSelection(params.title.length());
            }

            cancelButton.setOnClickListener(HyperlinkDialog.this);

            if (confirmListener != null) {
                confirmButton.setOnClickListener(confirmListener);
            }
            if (dismissListener != null) {
                HyperlinkDialog.this.setOnDismissListener(dismissListener);
            }

        }
    }
}
