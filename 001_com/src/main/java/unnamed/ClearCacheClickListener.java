/*
 * Opens the confirmation sheet for clearing the cache. Any open sheet is closed first. A
 * one-button sheet is then built whose button runs ClearCacheConfirmListener, which receives this
 * listener so it can reach the activity.
 */
package unnamed;

import android.view.View;

import com.evmebex.android.main.activity.SettingActivity;

public final class ClearCacheClickListener implements View.OnClickListener {
    final SettingActivity activity;
    public ClearCacheClickListener(SettingActivity activity) {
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

        // The new sheet goes into the chat-sheet slot, and that is the slot
        // ClearCacheConfirmListener dismisses when the button is pressed. The label joins a fixed
        // prefix with a string resource.
        SettingActivity.setChatSheet(this.activity, new ActionSheet.DialogBuilder(this.activity).addButton(new ActionSheet.DialogButton("确定 " + this.activity.getResources()
                .getString(2131296573), new ClearCacheConfirmListener(this))).build());
    }
}
