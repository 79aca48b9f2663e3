package unnamed;

import android.view.View;

import com.evmebex.android.profile.activity.AllBindRoleActivity;

/**
 * Confirm button of the delete dialog. It closes the dialog, sends message 6, then deletes using
 * the game and hero ids stored by the menu tap.
 */
final class BindRoleDeleteConfirmListener implements View.OnClickListener{

    private BindRoleMenuItemClickListener menuItemClick;

    BindRoleDeleteConfirmListener(BindRoleMenuItemClickListener menuItemClick) {
        this.menuItemClick = menuItemClick;
    }

    @Override
    public final void onClick(View view) {
        if (AllBindRoleActivity.getDialog(menuItemClick.owner.activity) != null && AllBindRoleActivity.getDialog(menuItemClick.owner.activity).isShowing()) {
            AllBindRoleActivity.getDialog(menuItemClick.owner.activity).dismiss();
        }
        if (AllBindRoleActivity.getHandler(menuItemClick.owner.activity) != null) {
            AllBindRoleActivity.getMessageHandler(menuItemClick.owner.activity).sendEmptyMessage(6);
        }
        AllBindRoleActivity.deleteRole(menuItemClick.owner.activity, AllBindRoleActivity.getGameId(menuItemClick.owner.activity), AllBindRoleActivity.getHeroId(menuItemClick.owner.activity));
    }
}
