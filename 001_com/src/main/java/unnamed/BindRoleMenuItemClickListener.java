/*
 * Acts on a tapped swipe-menu button of the bound-role list. With no network it only shows a
 * toast. Otherwise it records the tapped row's game id and hero id on the activity, then index 0
 * calls activateRole for menu type 1 or deactivateRole for type 2, and index 1 builds a
 * confirmation dialog with BindRoleCancelListener on the left and BindRoleDeleteConfirmListener on
 * the right.
 */
package unnamed;

import com.evmebex.android.widget.swipemenulistview.SwipeMenu;
import com.evmebex.android.core.utils.SysUtils;
import com.evmebex.android.core.utils.ToastUtil;
import com.evmebex.android.profile.activity.AllBindRoleActivity;
import com.evmebex.android.widget.swipemenulistview.SwipeMenuListView;

final class BindRoleMenuItemClickListener implements SwipeMenuListView.OnMenuItemClickListener{

    /**
     * Package-visible so both dialog listeners can reach the activity through owner.activity.
     */
    final BindRoleMenuCreator owner;

    BindRoleMenuItemClickListener(BindRoleMenuCreator owner) {
        this.owner = owner;
    }

    @Override
    public final void onMenuItemClick(int position, SwipeMenu swipeMenu, int index) {
        if (!SysUtils.isNetWorkConnected(owner.activity)) {
            ToastUtil.show(owner.activity, "网络不给力");
        } else {
            // position indexes getGameInfos() directly, with no header offset; a null result, list
            // or entry skips the update and keeps the ids from an earlier tap.
            if (!(AllBindRoleActivity.getGameInfoResult(owner.activity) == null || AllBindRoleActivity.getGameInfoResult(owner.activity).getGameInfos() == null || AllBindRoleActivity.getGameInfoResult(owner.activity).getGameInfos().get(position) == null)) {
                AllBindRoleActivity.setSelectedPosition(owner.activity,AllBindRoleActivity.getGameInfoResult(owner.activity).getGameInfos().get(position).getGame_id());
                AllBindRoleActivity.setRoleId(owner.activity,AllBindRoleActivity.getGameInfoResult(owner.activity).getGameInfos().get(position).getHero_id());
            }
            // Types other than 1 and 2 never build buttons, so this check only lets those two
            // through.
            if (index == 0 && swipeMenu.type > 0) {
                if (swipeMenu.type == 1) {
                    AllBindRoleActivity.activateRole(owner.activity, AllBindRoleActivity.getSelectedPosition(owner.activity), AllBindRoleActivity.getRoleId(owner.activity));
                } else if (swipeMenu.type == 2) {
                    AllBindRoleActivity.deactivateRole(owner.activity, AllBindRoleActivity.getSelectedPosition(owner.activity), AllBindRoleActivity.getRoleId(owner.activity));
                }
            }
            if (index == 1) {
                // The dialog is kept on the activity so both button listeners can later find and
                // dismiss it.
                AllBindRoleActivity.setRoleLoader(owner.activity, new CommonDialog.DialogBuilder(owner.activity).setTitle("提示").setMessage("删除角色您将失去很多我们为您推荐兴趣相投的人的机会呦？").setLeftButton("再考虑考虑", new BindRoleCancelListener(this)).setRightButton("勇敢的尝试", new BindRoleDeleteConfirmListener(this)).setCancelable(true).create());
            }
        }
    }
}
