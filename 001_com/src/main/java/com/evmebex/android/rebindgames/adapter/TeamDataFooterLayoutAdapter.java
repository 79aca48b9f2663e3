/*
 * Shows each member's overall percentage as a row with a name, a MaskProgressBar and an "N%"
 * label, one row per JdqsRDCompareBean. bindHolder turns the bean's percent string into a whole
 * number and gives that same value to both the bar and the label, so the two match.
 */
package com.evmebex.android.rebindgames.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evmebex.android.R;
import com.evmebex.android.lib.utils.LogUtils;
import com.evmebex.android.rebindgames.entity.jdqs.JdqsRDCompareBean;
import com.evmebex.android.rebindgames.view.jdqs.MaskProgressBar;

import java.util.ArrayList;

/**
 *
 * 组队数据 - 队员个人信息 - 整体Ranking
 * */
public class TeamDataFooterLayoutAdapter extends RecyclerView.Adapter<TeamDataFooterLayoutAdapter
        .ProgressViewHolder> {
    private ArrayList<JdqsRDCompareBean> rankings;

    public TeamDataFooterLayoutAdapter(ArrayList<JdqsRDCompareBean> rankings) {
        this.rankings = rankings;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return rankings == null ? 0 : rankings.size();
    }

    @Override
    public void onBindViewHolder(ProgressViewHolder holder, int position) {
        bindHolder(holder, position);
    }

    @Override
    public ProgressViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    public ProgressViewHolder createHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout
                .adapter_team_data_footer, parent, false);
        return new ProgressViewHolder(view);
    }

    public void bindHolder(ProgressViewHolder holder, int position) {
        // Positions past the end are skipped, which leaves the row untouched.
        if (rankings == null || rankings.size() <= position)
            return;
        final JdqsRDCompareBean bean = rankings.get(position);

        holder.nameText.setText(bean.getPlayerName());
        // Stays 0 when parsing fails, so a bad value shows as an empty bar and "0%".
        int progress = 0;
        try {
            // The fraction is cut off, not rounded, so "87.6" becomes 87. A null percent throws
            // inside the try and also falls back to 0.
            progress = (int)Float.parseFloat(bean.getPercent());
        } catch (Exception e) {
            // The failure is only logged, and the row still binds with the fallback value.
            LogUtils.e("转float异常："+e);
        }
        holder.progressBar.setMaskProgress(progress);
        holder.percentText.setText(progress + "%");
    }

    class ProgressViewHolder extends RecyclerView.ViewHolder {

        private TextView percentText;
        private MaskProgressBar progressBar;
        private TextView nameText;

        ProgressViewHolder(View itemView) {
            super(itemView);
            nameText = itemView.findViewById(R.id.tv_name);
            percentText = itemView.findViewById(R.id.tv_percentage);
            progressBar = itemView.findViewById(R.id.progress_bar);
        }
    }
}
