/*
 * Opens the author's profile screen when a moment's avatar or name is tapped. It passes the
 * author's id, name and avatar, plus need_finish false, taken from the MomentItem held since
 * construction.
 */
package com.evmebex.android.moments;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.evmebex.android.core.parse.entity.base.MomentItem;
import com.evmebex.android.profile.activity.UserInfoActivity;

public class AvatarAndNameClickListener implements View.OnClickListener {

    private Activity activity;
    private MomentItem item;
    public AvatarAndNameClickListener(Activity activity, MomentItem item) {
        this.activity = activity;
        this.item = item;
    }
    @Override
    public void onClick(View v) {
        // A null item makes the tap do nothing; only the item is checked here, not its user info.
        if (item != null) {
            Intent intent=new Intent(activity, UserInfoActivity.class);
            intent.putExtra("user_id",item.getUserinfo().getUser_id());
            intent.putExtra("name",item.getUserinfo().getUsername());
            intent.putExtra("avatar",item.getUserinfo().getAvatar());
            intent.putExtra("need_finish",false);
            activity.startActivity(intent);
        }
    }
}
