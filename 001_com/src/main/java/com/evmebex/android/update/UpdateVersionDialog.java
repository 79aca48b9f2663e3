/*
 * Shows an app-update prompt built from an UpdateResponse. The user can install an already
 * downloaded APK or start its download through UpdateManager. Builder collects the response and
 * the force flag, copies them into the dialog's DialogViews, then shows the dialog. Showing runs
 * onCreate, which finds the views and calls bindData, so the data has to be applied before show. A
 * forced prompt hides the decline option, cannot be cancelled by the back key or an outside touch,
 * and stays open after the update button is tapped; otherwise it closes on either choice.
 */
package com.evmebex.android.update;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evmebex.android.core.services.entitys.UpdateResponse;
import com.evmebex.android.lib.app.AppMaster;
import com.evmebex.android.lib.utils.ResUtil;
import com.evmebex.android.lib.utils.ToastUtil;
import com.evmebex.android.link.FileUriHelper;
import com.evmebex.update_download_lib.R;

public class UpdateVersionDialog extends Dialog{

    /**
     * Created along with the dialog so Builder can fill it before onCreate runs.
     */
    private DialogViews holder = null;

    public UpdateVersionDialog(Context context) {
        super(context, R.style.common_dialog);
        holder = new DialogViews();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.umeng_update_dialog);
        holder.titleView = (TextView) findViewById(R.id.update_title);
        holder.contentView = (TextView) findViewById(R.id.update_dialog_content);
        // Lets a long update log scroll inside its TextView.
        holder.contentView.setMovementMethod(ScrollingMovementMethod.getInstance());
        holder.notUpdateButton = (Button) findViewById(R.id.not_update);
        holder.immediateButton = (Button) findViewById(R.id.immediate_update);
        holder.forceButton = (Button) findViewById(R.id.force_update);
        holder.notUpdateLayout = (LinearLayout) findViewById(R.id.not_update_ll);
        // Runs only after every view reference is set, since bindData writes to the buttons and
        // the layout without null checks.
        holder.bindData();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    private void startUpdate(String url, String savePath, String filename) {
        // The version string passed as filename is the key. If FileUriHelper finds that APK
        // already downloaded, it is installed from the download directory; otherwise a toast is
        // shown and UpdateManager starts the download.
        if (FileUriHelper.isApkDownloaded(AppMaster.getInstance().getAppContext(), filename)) {
            String saveFileName = FileUriHelper.getDownloadDir(getContext()) + FileUriHelper.getApkFileName(filename);
            FileUriHelper.installApk(getContext(), saveFileName);
        } else {
            ToastUtil.showToast(getContext(), ResUtil.getString(AppMaster.getInstance().getAppContext(),R.string.a_0125));
            UpdateManager.getInstance().startDownload(url, savePath, filename);
        }
    }

    /**
     * Views and update data of the dialog.
     *
     */
    private class DialogViews {


        private TextView titleView;

        private TextView contentView;

        private Button notUpdateButton;

        private Button immediateButton;
        private Button forceButton;

        private LinearLayout notUpdateLayout;


        /**
         * Filled by Builder through applyTo. If it is null, the text fields below stay null.
         */
        private UpdateResponse response = null;

        /**
         * Set from Builder.setForceUpdate, not from the response's force_update value, which is
         * only stored in forceUpdate.
         */
        public boolean forced = false;

        String newVersion;

        int forceUpdate;

        String updateLog;

        String updateTitle;

        String targetSize;

        String apkUrl;
        private void bindData() {
            // Without a response the fields stay unset, so the log and title views are left as the
            // layout defines them.
            if (response != null) {

                newVersion = response.getNew_version();

                forceUpdate = response.getForce_update();

                updateLog = response.getUpdate_log();

                updateTitle = response.getUpdate_title();

                targetSize = response.getTarget_size();

                apkUrl = response.getApk_url();
            }

            if (contentView != null && !TextUtils.isEmpty(updateLog)) {
                contentView.setVisibility(View.VISIBLE);
                contentView.setText(updateLog);
            }

            if(titleView != null && !TextUtils.isEmpty(updateTitle)) {
                titleView.setText(updateTitle);
            }

            // The same version key decides between installing and downloading in startUpdate, so
            // the label matches what a tap will do.
            if (FileUriHelper.isApkDownloaded(AppMaster.getInstance().getAppContext(), newVersion)) {
                immediateButton.setText(ResUtil.getString(AppMaster.getInstance().getAppContext(),R.string.a_2437));
            } else {
                immediateButton.setText(ResUtil.getString(AppMaster.getInstance().getAppContext(),R.string.a_2439));
            }
            // Only one set of actions is shown: the decline row with the normal update button, or
            // the single force button.
            if (!forced) {
                notUpdateLayout.setVisibility(View.VISIBLE);
                forceButton.setVisibility(View.GONE);
            } else {
                notUpdateLayout.setVisibility(View.GONE);
                forceButton.setVisibility(View.VISIBLE);
                forceButton.setText(ResUtil.getString(AppMaster.getInstance().getAppContext(),R.string.a_2439));
            }

            immediateButton.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    UpdateManager.getInstance().setUserTriggered(true);
                    String savePath = FileUriHelper.getDownloadDir(getContext());
                    startUpdate(apkUrl, savePath, newVersion);
                    if (!forced) {
                        dismiss();
                    }
                }
            });

            notUpdateButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });

            // Same steps as the immediate button. A forced dialog is not dismissed here, so it
            // stays on screen while the download runs.
            forceButton.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    UpdateManager.getInstance().setUserTriggered(true);
                    String savePath = FileUriHelper.getDownloadDir(getContext());
                    startUpdate(apkUrl, savePath, newVersion);
                    if (!forced) {
                        dismiss();
                    }
                }
            });

            // When forced, both outside touches and the back key are prevented from dismissing the
            // dialog; setCancelable gets the same value as !forced.
            setCanceledOnTouchOutside(!forced);
            setCancelable(forced ? false : true);
        }
    }

    public static class Builder {

        /**
         * Holds the Builder's settings until show() copies them into the dialog.
         */
        private static class UpdateDialogParams {

            private UpdateResponse response = null;

            public Context context = null;

            private boolean forceUpdate = false;

            public UpdateDialogParams(Context context) {
                this.context = context;
            }

            /**
             * Copies only the response and the force flag. It is called before the dialog is shown
             * so bindData sees them.
             */
            public void applyTo(DialogViews views) {

                views.response = this.response;

                views.forced = this.forceUpdate;
            }
        }

        private UpdateDialogParams params = null;

        public Builder(Context context) {
            this.params = new UpdateDialogParams(context);
        }

        /**
         * set response
         * @param response
         * @return this builder
         */
        public Builder setResponse(UpdateResponse response) {
            this.params.response = response;
            return this;
        }



        /**
         *  set forceUpdate
         * @param forceUpdate
         * @return this builder
         */
        public Builder setForceUpdate(boolean forceUpdate) {
            this.params.forceUpdate = forceUpdate;
            return this;
        }

        /**
         * Each call builds a new dialog from the same params, so repeated calls show separate
         * dialogs.
         */
        public UpdateVersionDialog show() {

            UpdateVersionDialog updateDialog = new UpdateVersionDialog(this.params.context);

            // Must come before updateDialog.show(), which runs onCreate and bindData on first
            // display.
            this.params.applyTo(updateDialog.holder);

            updateDialog.show();

            return updateDialog;
        }
    }


}
