/*
 * Handles a tap on the action button of a recommended-friend row. For a status other than 1, a
 * user on the chat blacklist gets a prompt dialog built on the adapter, offering to remove them
 * from the blacklist. Any other user not yet in the application's user map opens the invite screen
 * with their id. Status 1, or a user already in the map, does nothing.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.evmebex.android.common.MyApplication;
import com.evmebex.android.core.parse.entity.base.V2RecommendFriendInfo;
import com.evmebex.android.core.services.entitys.User;
import com.evmebex.android.friends.InviteAddFriendActivity;

import java.util.HashMap;

final class AddFriendClickListener implements View.OnClickListener {
    /**
     * Row data captured when the row was bound, so each row's listener acts on its own
     * recommendation.
     */
    final V2RecommendFriendInfo info;

    final FriendRecommendAdapter owner;

    AddFriendClickListener(FriendRecommendAdapter paramFriendRecommendAdapter, V2RecommendFriendInfo paramV2RecommendFriendInfo) {
        this.owner = paramFriendRecommendAdapter;
        this.info = paramV2RecommendFriendInfo;
    }

    @Override
    public final void onClick(View paramView) {
        if (this.info.getStatues() != 1) {
            if (FriendRecommendAdapter.isBlacklisted(this.owner, this.info.getUserInfo().getUser_id())) {
                // A dialog still showing from an earlier tap is dismissed and cleared first, so
                // the adapter keeps only one prompt at a time.
                if ((this.owner.dialog != null) && (this.owner.dialog.isShowing())) {
                    this.owner.dialog.dismiss();
                    this.owner.dialog = null;
                }
                this.owner.dialog = new CommonDialog.DialogBuilder(this.owner.context).setTitle("提示")
                        .setMessage("你已拉黑对方，是否将其移出黑名单？")
                        .setRightButton("确定", new InviteFriendClickListener(this))
                        .setLeftButton("取消", new DismissPopupClickListener(this)).create();
                // Returning here stops a blacklisted user from also reaching the invite screen.
                return;
            }
            HashMap<String, User> localHashMap = MyApplication.getInstance().getUserMap();
            // A null user map counts as no known users, so the invite screen still opens.
            if ((localHashMap == null)
                    || (!localHashMap.containsKey(this.info.getUserInfo().getUser_id()))) {
                Intent localIntent = new Intent(this.owner.context, InviteAddFriendActivity.class);
                localIntent.putExtra("invite_user_id", this.info.getUserInfo().getUser_id());
                this.owner.context.startActivity(localIntent);
            }
        }
    }
}
