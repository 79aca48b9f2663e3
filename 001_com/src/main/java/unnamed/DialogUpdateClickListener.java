/*
 * Handles the update button of UpdateDialog through the state object it shares with the dialog.
 */
package unnamed;

import android.view.View;

import com.umeng.update.UmengUpdateAgent;

import java.io.File;

final class DialogUpdateClickListener implements View.OnClickListener {
   private UpdateDialog.UpdateDialogState state;
   
   DialogUpdateClickListener(UpdateDialog.UpdateDialogState state) {
      this.state = state;
   }

   @Override
   public final void onClick( View view) {
      // Nothing happens without an update response. With a filePath naming an existing file the
      // installer starts on that file; with no path, or a path to a missing file, a download of
      // the response starts instead.
      if (this.state.dialog.state.response != null) {
         File file = null;
         boolean hasFile = this.state.filePath != null ? true : false;
         if (hasFile) {
            file = new File(this.state.filePath);
            if (file != null && file.exists()) {
               UmengUpdateAgent.startInstall(this.state.dialog
                           .getContext(), file);
                     } else {
                        UmengUpdateAgent.startDownload(this.state.dialog
                              .getContext(), this.state.response);
                  }
            
         }else{
                  UmengUpdateAgent.startDownload(this.state.dialog
                        .getContext(), this.state.response);
         }

         // In a forced update the dialog stays open after the click, so the user cannot get past
         // it.
         if (!this.state.forceUpdate)
            this.state.dialog.dismiss();
      }
   }
}
