/*
 * Handles clicks on a user row's check box by toggling that user's id in the adapter's shared
 * selectedIds list. It then sets the box to match the list and hands the whole list to the
 * adapter's selectionListener. The clicked view must carry a UserViewHolder tag, which
 * UserListAdapter.bindView sets on the check box; with any other tag the click does nothing.
 */
package unnamed;

import android.view.View;

import com.evmebex.android.core.services.entitys.User;

import java.util.ArrayList;

final class CheckBoxToggleListener implements View.OnClickListener {
    private User user;
    private UserListAdapter adapter;

    CheckBoxToggleListener(UserListAdapter adapter, User user) {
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
            // The list is recreated here when null, so contains, add and remove below never run on
            // a null list.
            if (this.adapter.selectedIds == null) {
                this.adapter.selectedIds = new ArrayList();
            }
            // With selectedIds ["12"], clicking user "12" removes it and unchecks the box;
            // clicking user "30" next adds it, giving ["30"]. Ids are added only when absent, so
            // this path stores no duplicates.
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
