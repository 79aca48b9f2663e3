/*
 * Shows an app update prompt built from an UpdateResponse. UpdateDialogBuilder collects the
 * response, a forced-update flag and a path string, copies them into the dialog's
 * UpdateDialogState and shows the dialog. onCreate then inflates the views into the same state,
 * and the two click listeners read it to dismiss, install or download. While the dialog is
 * started, it listens on EventBus for download start and end to relabel the update button.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.evmebex.android.core.utils.StringUtils;
import com.evmebex.android.events.update.EventDownloadEnd;
import com.evmebex.android.events.update.EventDownloadStart;
import com.umeng.update.UpdateResponse;

import de.greenrobot.event.EventBus;

public final class UpdateDialog extends Dialog {
   /**
    * Shared with both click listeners; the listeners reach the dialog through its dialog field.
    */
   UpdateDialogState state;
   
   final class UpdateDialogState {
      public boolean forceUpdate  = false;
      TextView       logView      = null;
      Button         cancelButton = null;
      Button         updateButton = null;
      UpdateDialog   dialog;
      UpdateResponse response     = null;
      String         filePath     = null;
   }

   public final static class UpdateDialogBuilder {
      /**
       * response and forceUpdate have no setters and are set directly on these public params
       * before create.
       */
      public UpdateDialogParams params = null;

      public UpdateDialogBuilder(Context context) {
         this.params = new UpdateDialogParams(context);
      }

      public final UpdateDialogBuilder setUpdateLog(String updateLog) {
         this.params.updateLog = updateLog;
         return this;
      }

      /**
       * State must be filled before show, because Dialog runs onCreate on its first show and
       * onCreate reads response, filePath and forceUpdate. The string from setUpdateLog is stored
       * as filePath, which the update button treats as the path of a downloaded file.
       */
      public final UpdateDialog create() {
         UpdateDialog dialog = new UpdateDialog(this.params.context);
         UpdateDialogParams params = this.params;
         UpdateDialogState state = dialog.state;
         state.response = params.response;
         state.filePath = params.updateLog;
         state.forceUpdate = params.forceUpdate;
         dialog.show();
         return dialog;
      }

      public final static class UpdateDialogParams {
         public UpdateResponse response = null;
         public boolean        forceUpdate = false;
         public Context        context = null;
         String                updateLog = null;

         public UpdateDialogParams(Context ct) {
            this.context = ct;
         }
      }
   }

   protected UpdateDialog(Context context) {
      super(context, 2131361792);
      // The back reference lets the listeners, which hold only the state, dismiss the dialog and
      // get its context.
      this.state = new UpdateDialogState();
      this.state.dialog = this;
   }

   public final void onEventMainThread(EventDownloadEnd event) {
      if (this.state != null) {
         if (this.state.updateButton != null)
            this.state.updateButton.setText(this.getContext().getResources()
                  .getString(2131296744));
      }
   }

   public final void onEventMainThread(EventDownloadStart event) {
      if (this.state != null) {
         if (this.state.updateButton != null)
            this.state.updateButton.setText(this.getContext().getResources()
                  .getString(2131296743));
      }
   }

   @Override
   protected final void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      this.setContentView(2130903267);
      this.findViewById(R.id.about);
      this.state.logView = (TextView) this.findViewById(R.id.ver_update_log);
      this.state.cancelButton = (Button) this
            .findViewById(R.id.cl_app_quit_button);
      this.state.updateButton = (Button) this
            .findViewById(R.id.cl_app_update_button);
      // The log text is shown only when the response has a non-empty updateLog; the second
      // argument to response.a tells it whether filePath is set.
      if (this.state.logView != null) {
         if (this.state.response != null
               && !StringUtils.isEmptyOrNull(this.state.response.updateLog)) { // updatelog
            // is not
            // empty.
            this.state.logView.setVisibility(View.VISIBLE);
            this.state.logView.setText(this.state.response.a(
                  this.state.dialog.getContext(),
                  this.state.filePath != null));
         } else {
            this.state.logView.setVisibility(View.GONE);
         }
      }
      // A forced update hides the cancel button and, below, turns off both back-key and
      // outside-touch cancelling, leaving the update button as the only way on.
      if (!this.state.forceUpdate) {
         this.state.cancelButton.setVisibility(View.VISIBLE);
         this.state.updateButton.setVisibility(View.VISIBLE);
      } else {
         this.state.cancelButton.setVisibility(View.GONE);
      }
      this.state.cancelButton
            .setOnClickListener(new DialogDismissClickListener(this.state));
      this.state.updateButton
            .setOnClickListener(new DialogUpdateClickListener(this.state));
      this.state.dialog.setCanceledOnTouchOutside(!this.state.forceUpdate);
      this.state.dialog.setCancelable(!this.state.forceUpdate);
   }

   @Override
   protected final void onStart() {
      // Registration in onStart and removal in onStop mean the download events only relabel the
      // button while the dialog is started.
      EventBus.getDefault().register(this);
      super.onStart();
   }

   @Override
   protected final void onStop() {
      EventBus.getDefault().unregister(this);
      super.onStop();
   }
}
