/*
 * Left-button handler for the delete-confirmation dialog built by BindRoleMenuItemClickListener;
 * it reaches the activity through that listener's owner and only dismisses the dialog if it exists
 * and is showing, leaving the role bound.
 */
package unnamed;

import android.view.View;

import com.evmebex.android.profile.activity.AllBindRoleActivity;

final class BindRoleCancelListener implements View.OnClickListener{

    private BindRoleMenuItemClickListener menuItemClick;

    BindRoleCancelListener(BindRoleMenuItemClickListener menuItemClick) {
        this.menuItemClick = menuItemClick;
    }

    @Override
    public final void onClick(View view) {
        if (AllBindRoleActivity.getRoleLoader(menuItemClick.owner.activity) != null && AllBindRoleActivity.getRoleLoader(menuItemClick.owner.activity).isShowing()) {
            AllBindRoleActivity.getRoleLoader(menuItemClick.owner.activity).dismiss();
        }
    }
}
