/*
 * Opens the confirmation sheet for clearing chat history. Any open sheet is closed first. A
 * one-button sheet is then built whose button runs ClearChatConfirmListener.
 */
package unnamed;

import android.view.View;

import com.evmebex.android.main.activity.SettingActivity;

public final class ClearChatClickListener implements View.OnClickListener {
    final SettingActivity activity;
    public ClearChatClickListener(SettingActivity activity) {
        super();
        this.activity = activity;
    }

    public final void onClick(View view) {
        // Both sheet slots are dismissed and nulled before the new sheet is built, so only the new
        // sheet is left showing.
        if(SettingActivity.getCacheSheet(this.activity) != null && SettingActivity.getCacheSheet(this.activity).isShowing()) {
            SettingActivity.getCacheSheet(this.activity).dismiss();
            SettingActivity.setCacheSheet(this.activity, null);
        }

        if(SettingActivity.getChatSheet(this.activity) != null && SettingActivity.getChatSheet(this.activity).isShowing()) {
            SettingActivity.getChatSheet(this.activity).dismiss();
            SettingActivity.setChatSheet(this.activity, null);
        }

        // The label joins a fixed prefix with a string resource. The confirm listener gets this
        // listener so it can reach the activity through the package-visible field.
        SettingActivity.setChatSheet(this.activity, new ActionSheet.DialogBuilder(this.activity).addButton(new ActionSheet.DialogButton("确定 " + this.activity.getResources()
                .getString(2131296572), new ClearChatConfirmListener(this))).build());
    }
}
