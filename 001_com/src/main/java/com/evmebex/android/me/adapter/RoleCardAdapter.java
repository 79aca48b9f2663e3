/*
 * Feeds a list of roles into a RecyclerView where each item is a MyRoleCard built in code rather
 * than inflated. The roles, source value and width mode come from plain setters that do not notify
 * the RecyclerView, so the caller sets them and then refreshes. bindRoleCard pushes the role and
 * source into the card and picks its side margin.
 */
package com.evmebex.android.me.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.evmebex.android.R;
import com.evmebex.android.greendao.model.V2GameInfoEntityModel;
import com.evmebex.android.lib.utils.ResUtil;
import com.evmebex.android.me.view.MyRoleCard;

import java.util.List;

public class RoleCardAdapter extends RecyclerView.Adapter {
    private List<V2GameInfoEntityModel> roles;
    private int fromSource;
    private boolean fullWidth;

    public void setFrom(int from) {
        this.fromSource = from;
    }

    public void setRoles(List<V2GameInfoEntityModel> roles) {
        this.roles = roles;
    }

    public void setFullWidth(boolean fullWidth) {
        this.fullWidth = fullWidth;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // viewType is passed along but ignored, so every item uses the same card.
        return createRoleCardViewHolder(viewGroup,i);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewholder, int i) {
        bindRoleCard((RoleCardViewHolder) viewholder,i);
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero items, so no card is bound before setRoles supplies one.
        return roles == null ? 0 : roles.size();
    }

    public RoleCardViewHolder createRoleCardViewHolder(ViewGroup parent, int viewType) {
        MyRoleCard roleCard = new MyRoleCard(parent.getContext());
        return new RoleCardViewHolder(roleCard);
    }

    public void bindRoleCard(final RoleCardViewHolder viewHolder, final int position) {
        if(viewHolder != null) {
            viewHolder.roleCard.setRoleCard(roles.get(position));
            viewHolder.roleCard.setFrom(fromSource);
            // Full-width cards get no side margin, and the others get the dp_6 dimension on both
            // sides. The margin is set on every bind because cards are reused.
            if(fullWidth) {
                viewHolder.roleCard.setRootLeftAndRightMargin(0);
            } else {
                int margin = ResUtil.getDimens(viewHolder.itemView.getContext(), R.dimen.dp_6);
                viewHolder.roleCard.setRootLeftAndRightMargin(margin);
            }
        }
    }

    class RoleCardViewHolder extends RecyclerView.ViewHolder {
        MyRoleCard roleCard;

        public RoleCardViewHolder(final MyRoleCard roleCard) {
            super(roleCard);
            this.roleCard = roleCard;
        }
    }
}
