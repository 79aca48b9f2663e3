/*
 * Right-button handler for the delete-confirmation dialog: it closes the dialog if showing, posts
 * message 6 to the role handler, then unbinds the role whose game id and hero id
 * BindRoleMenuItemClickListener stored on the activity before building this dialog.
 */
package unnamed;

import android.view.View;

import com.evmebex.android.profile.activity.AllBindRoleActivity;

final class BindRoleDeleteConfirmListener implements View.OnClickListener{

    private BindRoleMenuItemClickListener menuItemClick;

    BindRoleDeleteConfirmListener(BindRoleMenuItemClickListener menuItemClick) {
        this.menuItemClick = menuItemClick;
    }

    @Override
    public final void onClick(View view) {
        if (AllBindRoleActivity.getRoleLoader(menuItemClick.owner.activity) != null && AllBindRoleActivity.getRoleLoader(menuItemClick.owner.activity).isShowing()) {
            AllBindRoleActivity.getRoleLoader(menuItemClick.owner.activity).dismiss();
        }
        if (AllBindRoleActivity.getRoleHandler(menuItemClick.owner.activity) != null) {
            AllBindRoleActivity.getRoleHandler(menuItemClick.owner.activity).sendEmptyMessage(6);
        }
        // Uses the values saved when the menu button was tapped; if that row had no entry, the
        // ones from an earlier tap remain and are used.
        AllBindRoleActivity.unbindRole(menuItemClick.owner.activity, AllBindRoleActivity.getSelectedPosition(menuItemClick.owner.activity), AllBindRoleActivity.getRoleId(menuItemClick.owner.activity));
    }
}
