/*
 * Dismisses the update dialog held by the shared UpdateDialogState when the cancel button it is
 * attached to is clicked.
 */
package unnamed;

import android.view.View;

final class DialogDismissClickListener implements View.OnClickListener  {
   private UpdateDialog.UpdateDialogState state;
   
   DialogDismissClickListener(UpdateDialog.UpdateDialogState state) {
      this.state = state;
   }

   @Override
   public final void onClick(View view) {
      this.state.dialog.dismiss();
   }
}
