/*
 * Supplies the rows of a team member's key-value list, one value and name per row, with a blank
 * value shown as "-". It also caps how many rows are visible. getItemCount returns the smaller of
 * visibleCount and the list size. visibleCount is set only by setExpanded and toggleExpanded, so
 * it stays 0 and no rows show until one of them runs. A listener given to setClickListener is
 * attached to each row view as that view is inflated.
 */
package com.evmebex.android.rebindgames.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evmebex.android.R;
import com.evmebex.android.lib.utils.StringUtils;
import com.evmebex.android.rebindgames.entity.jdqs.JdqsKeyValueBean;

import java.util.List;

/**
 *
 * 组队数据 - 队员个人信息 - 局部展开后续item
 * */
public class TeamDataExpendLayoutAdapter extends RecyclerView.Adapter<TeamDataExpendLayoutAdapter
        .FooterViewHolder> {

    private Context context;
    private List<JdqsKeyValueBean> items;
    /**
     * Row cap: the full list size when expanded, 3 when collapsed, and 0 before either setter has
     * run.
     */
    private int visibleCount;
    private boolean expanded = false;
    private View.OnClickListener clickListener;

    public TeamDataExpendLayoutAdapter(Context context, List<JdqsKeyValueBean>
            items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemCount() {
        // For example, 7 items give min(3, 7) = 3 rows when collapsed and 7 when expanded, while 2
        // items give min(3, 2) = 2 rows when collapsed.
        return Math.min(visibleCount, items == null ? 0 : items.size());
    }

    @Override
    public void onBindViewHolder(TeamDataExpendLayoutAdapter.FooterViewHolder
                                                holder, int position) {
        bindHolder(holder, position);
    }

    @Override
    public TeamDataExpendLayoutAdapter.FooterViewHolder onCreateViewHolder(ViewGroup
                                                                                     parent, int viewType) {
        return createHolder(parent, viewType);
    }

    /**
     * Sets the state and the cap without notifying the RecyclerView, so a caller whose list is
     * already attached must refresh it for the change to show.
     */
    public void setExpanded(boolean expanded){
        this.expanded = expanded;
        if(expanded){
            visibleCount = items == null ? 0 : items.size();
        }else {
            visibleCount = 3;
        }
    }

    /**
     * The new cap is chosen from the state before the flip, then the whole list is refreshed.
     */
    public void toggleExpanded() {
        if (!expanded) {
            visibleCount = items == null ? 0 : items.size();
        } else {
            visibleCount = 3;
        }
        expanded = !expanded;
        notifyDataSetChanged();
    }

    public FooterViewHolder createHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout
                .fragment_team_data_footer, parent, false);
        // The listener is read only when a view is inflated, so setClickListener must be called
        // before rows are created; later calls do not reach views that already exist.
        if(clickListener != null){
            view.setOnClickListener(clickListener);
        }
        return new TeamDataExpendLayoutAdapter.FooterViewHolder(view);
    }

    public void bindHolder(TeamDataExpendLayoutAdapter.FooterViewHolder holder, int
            position) {
        if (items == null || position >= items.size())
            return;
        final JdqsKeyValueBean bean = items.get(position);
        // Blank values, as judged by StringUtils.isEmptyOrNullStr, show a dash instead.
        holder.valueText.setText(StringUtils.isEmptyOrNullStr(bean.getValue()) ?
                "-" : bean.getValue());
        holder.nameText.setText(bean.getName());
    }

    class FooterViewHolder extends RecyclerView.ViewHolder {

        private TextView valueText;
        private TextView nameText;

        FooterViewHolder(View itemView) {
            super(itemView);
            valueText = itemView.findViewById(R.id.tv_num);
            nameText = itemView.findViewById(R.id.tv_num_text);
        }
    }

    public void setClickListener(View.OnClickListener clickListener) {
        this.clickListener = clickListener;
    }
}
