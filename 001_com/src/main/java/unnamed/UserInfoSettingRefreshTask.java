/*
 * Refreshes the user-settings screen for the viewed user: the action icon reflects whether that
 * user is blacklisted, and the bottom actions depend on friendship. A user in the application's
 * user map gets the delete-friend view; otherwise a matching invite among the system messages
 * shows the extra layout, and failing that the add-blacklist view is shown.
 */
package unnamed;

import android.view.View;

import com.evmebex.android.R;
import com.evmebex.android.common.MyApplication;
import com.evmebex.android.common.entity.SystemMessage;
import com.evmebex.android.core.services.entitys.User;
import com.evmebex.android.entity.InviteMsg;
import com.evmebex.android.profile.activity.UserInfoSettingActivity;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Runnable that refreshes user info settings
 */
public final class UserInfoSettingRefreshTask implements Runnable {
    private UserInfoSettingActivity activity;

    public UserInfoSettingRefreshTask(UserInfoSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        if (UserInfoSettingActivity.isBlacklisted(activity, UserInfoSettingActivity.getUserId(activity))) {
            UserInfoSettingActivity.getActionIcon(activity).setImageResource(R.drawable.sel_btng_user_info_checked);
        } else {
            UserInfoSettingActivity.getActionIcon(activity).setImageResource(R.drawable.sel_btng_user_info_unchecked);
        }

        HashMap<String, User> map = MyApplication.getInstance().getUserMap();
        // The extra layout is hidden up front so it stays hidden unless a matching invite is found
        // below.
        UserInfoSettingActivity.getExtraLayout(activity).setVisibility(View.GONE);
        if (map != null && map.containsKey(UserInfoSettingActivity.getUserId(activity))) {
            UserInfoSettingActivity.getDeleteFriendView(activity).setVisibility(View.VISIBLE);
            UserInfoSettingActivity.getAddBlacklistView(activity).setVisibility(View.GONE);
        } else {
            ArrayList<SystemMessage> list = R.getSystemMessages();
            if (list != null) {
                for (int i = 0; i < list.size(); i++) {
                    SystemMessage message = list.get(i);
                    // Only type 2000 messages with a non-null ext are considered, and the ext must
                    // also be an InviteMsg.
                    if (message.getType() != 2000 || message.getExt() == null) {
                        continue;
                    }
                    if (message.getExt() instanceof InviteMsg) {
                        InviteMsg msg = (InviteMsg) message.getExt();
                        // User ids match case-insensitively, and the first matching invite wins.
                        if (msg != null && msg.getUser_id() != null
                                && msg.getUser_id().equalsIgnoreCase(UserInfoSettingActivity.getUserId(activity))) {
                            // 此处展示是否显示添加好友操作
                            UserInfoSettingActivity.bindInviteMsg(activity, msg, message);
                            UserInfoSettingActivity.getExtraLayout(activity).setVisibility(View.VISIBLE);
                            // The early return skips the final visibility settings, leaving the
                            // delete-friend and add-blacklist views as they were.
                            return;
                        }
                    }
                }
            }
            UserInfoSettingActivity.getDeleteFriendView(activity).setVisibility(View.GONE);
            UserInfoSettingActivity.getAddBlacklistView(activity).setVisibility(View.VISIBLE);
        }
    }
}
