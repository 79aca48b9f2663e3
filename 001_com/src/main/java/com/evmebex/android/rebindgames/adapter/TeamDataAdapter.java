/*
 * Binds each team member's entry to a row holding the player's name, a checkbox and a
 * TeamDataExpendLayout fed with that member's key-value list. onCreateViewHolder and
 * onBindViewHolder hand off to createHolder and bindHolder. bindHolder resets the row and wires
 * two click listeners, each of which calls toggle on the layout. The checkbox's checked state is
 * kept in step with those toggles by hand.
 */
package com.evmebex.android.rebindgames.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.evmebex.android.R;
import com.evmebex.android.rebindgames.entity.jdqs.JdqsRDTeamsBean;
import com.evmebex.android.rebindgames.view.jdqs.TeamDataExpendLayout;

import java.util.ArrayList;

public class TeamDataAdapter extends RecyclerView.Adapter<TeamDataAdapter
        .TeamDataViewHolder> {
    private ArrayList<JdqsRDTeamsBean> items;

    public TeamDataAdapter(Context context, ArrayList<JdqsRDTeamsBean> items) {
        this.items = items;
    }

    /**
     * Ids equal positions, so an id tracks the slot rather than the data in it.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so no rows are shown.
        return items == null ? 0 : items.size();
    }

    @Override
    public void onBindViewHolder(TeamDataViewHolder holder, int position) {
        bindHolder(holder, position);
    }

    @Override
    public TeamDataViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    public TeamDataViewHolder createHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout
                .adapter_team_data, parent, false);
        return new TeamDataViewHolder(view);
    }

    public void bindHolder(TeamDataViewHolder holder, int position) {
        // Positions at or past the list size are skipped, which leaves the recycled row as it was.
        if (items != null && items.size() > position) {
            JdqsRDTeamsBean bean = items.get(position);
            holder.nameText.setText(bean.getPlayerName());
            holder.expandLayout.initExpend(bean.getList());
            // A recycled holder can still carry the previous row's state and listeners, so each
            // bind calls expend(false), unchecks the box and replaces both listeners.
            holder.expandLayout.expend(false);
            holder.expandCheck.setChecked(false);
            bindClickListeners(holder);
        }
    }

    private void bindClickListeners(final TeamDataViewHolder holder) {
        holder.expandCheck.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                holder.expandLayout.toggle();
            }
        });
        holder.expandLayout.setOnItemClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A click on the layout does not touch the checkbox, so its state is flipped here
                // before toggle to keep the two in step.
                if (holder.expandCheck.isChecked()) {
                    holder.expandCheck.setChecked(false);
                } else {
                    holder.expandCheck.setChecked(true);
                }
                holder.expandLayout.toggle();
            }
        });
    }

    class TeamDataViewHolder extends RecyclerView.ViewHolder {
        private TextView nameText;
        private CheckBox expandCheck;
        private TeamDataExpendLayout expandLayout;

        TeamDataViewHolder(View itemView) {
            super(itemView);
            nameText = itemView.findViewById(R.id.tv_name);
            expandCheck = itemView.findViewById(R.id.cb_drop_down);
            expandLayout = itemView.findViewById(R.id.tdhl_head_view);
        }
    }
}
