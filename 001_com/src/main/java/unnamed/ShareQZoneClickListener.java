/*
 * Shares the add-friend screen's share entity to QZone. Any open sheet is closed and its slot
 * cleared. The entity, if set, is then passed to the share helper with QZone.NAME as the platform.
 */
package unnamed;

import android.view.View;

import cn.sharesdk.tencent.qzone.QZone;

import com.evmebex.android.main.activity.AddFriendActivity;

public final class ShareQZoneClickListener implements View.OnClickListener {
    private AddFriendActivity activity;
    public ShareQZoneClickListener(AddFriendActivity activity) {
        super();
        this.activity = activity;
    }

    public final void onClick(View view) {
        if(AddFriendActivity.getSheet(this.activity) != null && AddFriendActivity.getSheet(this.activity).isShowing()) {
            AddFriendActivity.getSheet(this.activity).dismiss();
            AddFriendActivity.setSheet(this.activity, null);
        }

        // With no share entity loaded, the click only closes the sheet.
        if(AddFriendActivity.getShareEntity(this.activity) != null) {
            com.evmebex.android.R.shareEntity(this.activity, AddFriendActivity.getShareEntity(this.activity), QZone.NAME);
        }
    }
}
