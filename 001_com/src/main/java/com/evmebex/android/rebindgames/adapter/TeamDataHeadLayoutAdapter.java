/*
 * Fills one header cell per key-value entry of a team member, with a value, its name and an
 * optional rank. bindHolder formats the value through setValueText, which shows "-" for blank
 * values and sets a "km" unit in smaller type. It hides the rank view when the bean has no rank
 * text.
 */
package com.evmebex.android.rebindgames.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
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
 * 组队数据 - 队员个人信息 - 标签
 * */
public class TeamDataHeadLayoutAdapter extends RecyclerView.Adapter<TeamDataHeadLayoutAdapter
        .HeadViewHolder> {

    private List<JdqsKeyValueBean> items;

    public TeamDataHeadLayoutAdapter(Context context, List<JdqsKeyValueBean> items) {
        this.items = items;
    }


    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return items == null ? 0 : items.size();
    }

    @Override
    public void onBindViewHolder(TeamDataHeadLayoutAdapter.HeadViewHolder holder, int position) {
        bindHolder(holder, position);
    }

    @Override
    public TeamDataHeadLayoutAdapter.HeadViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    public HeadViewHolder createHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout
                .adapter_team_data_header, parent, false);
        return new TeamDataHeadLayoutAdapter.HeadViewHolder(view);
    }

    public void bindHolder(TeamDataHeadLayoutAdapter.HeadViewHolder holder, int position) {
        // Positions past the end are skipped, which leaves the recycled cell unchanged.
        if (items == null || position >= items.size())
            return;
        final JdqsKeyValueBean bean = items.get(position);
        setValueText(bean.getValue(),holder.valueText);
        holder.nameText.setText(bean.getName());
        // Visibility is set in both branches because holders are reused, so a rank left visible by
        // an earlier entry would otherwise stay on screen.
        if (!TextUtils.isEmpty(bean.getRank())) {
            holder.rankText.setVisibility(View.VISIBLE);
            holder.rankText.setText(bean.getRank());
        } else {
            holder.rankText.setVisibility(View.GONE);
        }
    }

    /**
     * Keeps only the text before the first "km" and appends "km" in smaller type, so "12.5km"
     * shows as 12.5 with a small km; any text after the "km" is dropped.
     */
    private void setValueText(String value, TextView textView){
        if(StringUtils.isEmptyOrNullStr(value)){
            // Blank values, as judged by StringUtils.isEmptyOrNullStr, show a dash instead.
            textView.setText("-");
        }else {
            if(value.contains("km")){
                String[] valueArr = value.split("km");
                String value1 = valueArr[0];
                textView.setText(Html.fromHtml(value1+"<font><small>km</small></font>"));
            }else {
                // Values without "km" are shown unchanged.
                textView.setText(value);
            }
        }
    }

    class HeadViewHolder extends RecyclerView.ViewHolder {

        private TextView valueText;
        private TextView nameText;
        private TextView rankText;

        HeadViewHolder(View itemView) {
            super(itemView);
            valueText = itemView.findViewById(R.id.tv_num);
            nameText = itemView.findViewById(R.id.tv_num_text);
            rankText = itemView.findViewById(R.id.tv_ranking);
        }
    }
}
