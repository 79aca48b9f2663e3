/*
 * Handles clicks on a whole user row the same way the check-box listener does. It toggles the
 * user's id in the adapter's selectedIds, sets the row's check box to match and reports the full
 * list to selectionListener. The row view must be tagged with its UserViewHolder, which bindView
 * does for rows that are not excluded; otherwise the click is ignored.
 */
package unnamed;

import android.view.View;

import com.evmebex.android.core.services.entitys.User;

import java.util.ArrayList;

final class ItemToggleListener implements View.OnClickListener {
    private User user;
    private UserListAdapter adapter;

    ItemToggleListener(UserListAdapter adapter, User user) {
        this.adapter = adapter;
        this.user = user;
    }

    @Override
    public final void onClick(View view) {
        Object tag = view.getTag();
        UserListAdapter.UserViewHolder userViewHolder;
        if (tag == null || !(tag instanceof UserListAdapter.UserViewHolder)) {
            userViewHolder = null;
        } else {
            userViewHolder = (UserListAdapter.UserViewHolder) tag;
        }
        if (userViewHolder != null) {
            // Recreating a null list keeps contains, add and remove below from failing.
            if (this.adapter.selectedIds == null) {
                this.adapter.selectedIds = new ArrayList();
            }
            // Membership decides the direction: an id already present is removed and unchecked, an
            // absent one is added and checked. For example, [] becomes ["5"] after one tap on user
            // 5 and becomes [] again after a second tap.
            if (this.adapter.selectedIds.contains(this.user.getUser_id())) {
                this.adapter.selectedIds.remove(this.user.getUser_id());
                userViewHolder.checkBox.setChecked(false);
            } else {
                this.adapter.selectedIds.add(this.user.getUser_id());
                userViewHolder.checkBox.setChecked(true);
            }
            if (this.adapter.selectionListener != null) {
                this.adapter.selectionListener.onSelectionChanged(this.adapter.selectedIds);
            }
        }
    }
}
