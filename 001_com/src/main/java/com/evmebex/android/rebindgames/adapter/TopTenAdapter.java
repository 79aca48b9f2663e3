/*
 * Binds each entry of a top-ten ranking to a card that shows its rank, up to four team names and
 * up to three stat cells. bindHolder styles the first card as highlighted and formats the rank
 * through parseRank. It then calls bindTeams and bindListItems and finally hides the divider on
 * the last card. Each bind sets backgrounds and visibilities in both directions, because holders
 * are reused across positions.
 */
package com.evmebex.android.rebindgames.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evmebex.android.R;
import com.evmebex.android.lib.utils.StringUtils;
import com.evmebex.android.rebindgames.entity.jdqs.JdqsKeyValueBean;
import com.evmebex.android.rebindgames.entity.jdqs.JdqsRDMyRankListBean;

import java.util.ArrayList;

public class TopTenAdapter extends RecyclerView.Adapter<TopTenAdapter.TopTenViewHolder> {
    /**
     * Used to load the string resource that formats the rank label.
     */
    private Context context;
    /**
     * Ranking entries in display order; the entry at position 0 gets the highlighted card.
     */
    private ArrayList<JdqsRDMyRankListBean> rankList;

    public TopTenAdapter(Context context, ArrayList<JdqsRDMyRankListBean>
            rankList) {
        this.context = context;
        this.rankList = rankList;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return rankList == null ? 0 : rankList.size();
    }

    @Override
    public void onBindViewHolder(TopTenViewHolder holder, int position) {
        bindHolder(holder, position);
    }

    @Override
    public TopTenViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    /**
     * Inflated without attaching to the parent, because the RecyclerView adds the row itself.
     */
    public TopTenViewHolder createHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout
                .adapter_top_ten_item, parent,
                false);
        return new TopTenViewHolder(view);
    }

    public void bindHolder(TopTenViewHolder holder, int position) {
        // Positions past the end and null beans are both skipped, which leaves the recycled card's
        // previous content on screen.
        if (rankList == null || rankList.size() <= position)
            return;

        JdqsRDMyRankListBean bean = rankList.get(position);
        if (bean == null) return;

        //只限制第一个item背景色
        if (position == 0) {
            holder.rootLayout.setBackgroundResource(R.drawable.top_ten_highlight_shape);
            holder.divider.setVisibility(View.GONE);
        } else {
            holder.rootLayout.setBackgroundResource(0);
            holder.divider.setVisibility(View.VISIBLE);
        }
        //排名
        holder.topText.setText(Html.fromHtml("<font color=\"#ffffff\"><small><small>#</small></small></font>"+String.format(context.getResources()
                .getString(R.string.a_2126), parseRank(bean.getRank()))));
        //队员
        bindTeams(holder, bean);
        //击杀、伤害、移动数据
        bindListItems(holder, bean);
        //最后一条Item 关闭底部分割线
        if (holder.getAdapterPosition() == rankList.size() - 1) {
            holder.divider.setVisibility(View.GONE);
        }
    }

    /**
     * Shows at most four names, and each case hides the unused slots. An empty or null list
     * hides all four slots and returns early.
     */
    private void bindTeams(TopTenViewHolder holder, JdqsRDMyRankListBean bean) {
        ArrayList<String> teams = bean.getTeams();
        if (teams == null || teams.isEmpty()) {
            holder.name1Text.setVisibility(View.GONE);
            holder.name2Text.setVisibility(View.GONE);
            holder.name3Text.setVisibility(View.GONE);
            holder.name4Text.setVisibility(View.GONE);
            return;
        }
        // Sizes above four fall through to default, which shows only the first four names.
        switch (teams.size()) {
            case 1:
                holder.name1Text.setVisibility(View.VISIBLE);
                holder.name1Text.setText(teams.get(0));
                holder.name2Text.setVisibility(View.GONE);
                holder.name3Text.setVisibility(View.GONE);
                holder.name4Text.setVisibility(View.GONE);
                break;
            case 2:
                holder.name1Text.setVisibility(View.VISIBLE);
                holder.name1Text.setText(teams.get(0));
                holder.name2Text.setVisibility(View.VISIBLE);
                holder.name2Text.setText(teams.get(1));
                holder.name3Text.setVisibility(View.GONE);
                holder.name4Text.setVisibility(View.GONE);
                break;
            case 3:
                holder.name1Text.setVisibility(View.VISIBLE);
                holder.name1Text.setText(teams.get(0));
                holder.name2Text.setVisibility(View.VISIBLE);
                holder.name2Text.setText(teams.get(1));
                holder.name3Text.setVisibility(View.VISIBLE);
                holder.name3Text.setText(teams.get(2));
                holder.name4Text.setVisibility(View.GONE);
                break;
            default:
                holder.name1Text.setVisibility(View.VISIBLE);
                holder.name1Text.setText(teams.get(0));
                holder.name2Text.setVisibility(View.VISIBLE);
                holder.name2Text.setText(teams.get(1));
                holder.name3Text.setVisibility(View.VISIBLE);
                holder.name3Text.setText(teams.get(2));
                holder.name4Text.setVisibility(View.VISIBLE);
                holder.name4Text.setText(teams.get(3));
                break;
        }
    }

    /**
     * Entries map to cells by index, not by name: 0 is kill, 1 is hurt, 2 is distance. Entries
     * past index 2 are ignored. All cells are hidden first, then shown for the entries present.
     */
    private void bindListItems(TopTenViewHolder holder, JdqsRDMyRankListBean bean) {
        ArrayList<JdqsKeyValueBean> list = bean.getList();
        // A reused card may still show cells from an entry with a longer list, so hiding comes
        // first; for example, a two-item list ends with kill and hurt shown and distance hidden.
        holder.killLayout.setVisibility(View.GONE);
        holder.hurtLayout.setVisibility(View.GONE);
        holder.distanceLayout.setVisibility(View.GONE);
        if (list == null || list.isEmpty()) return;
        // The loop runs over the whole list, but only indexes 0 to 2 match a case.
        for (int index = 0; index < list.size(); index++) {
            JdqsKeyValueBean itemBean = list.get(index);
            switch (index) {
                case 0:
                    holder.killLayout.setVisibility(View.VISIBLE);
                    // Blank values show "-", as in the other key-value adapters.
                    holder.killNumText.setText(StringUtils.isEmptyOrNullStr(itemBean.getValue()) ? "-" : itemBean.getValue());
                    holder.killLabel.setText(itemBean.getName());
                    break;
                case 1:
                    holder.hurtLayout.setVisibility(View.VISIBLE);
                    holder.hurtNumText.setText(StringUtils.isEmptyOrNullStr(itemBean.getValue()) ? "-" : itemBean.getValue());
                    holder.hurtLabel.setText(itemBean.getName());
                    break;
                case 2:
                    holder.distanceLayout.setVisibility(View.VISIBLE);
                    holder.distanceNumText.setText(StringUtils.isEmptyOrNullStr(itemBean.getValue()) ?
                            "-" : itemBean.getValue());
                    holder.distanceLabel.setText(itemBean.getName());
                    break;
            }
        }
    }

    /**
     * Returns 0 when rankStr is null or not an integer such as "3a", because the exception is
     * swallowed; "3" gives 3.
     */
    private int parseRank(String rankStr) {
        int rank = 0;
        try {
            rank = Integer.valueOf(rankStr);
        } catch (Exception e) {
        }
        return rank;
    }

    /**
     * Holds every view of a ranking card, looked up once when the holder is created so that later
     * binds reuse them.
     */
    class TopTenViewHolder extends RecyclerView.ViewHolder {
        private TextView topText;
        private TextView name1Text;
        private TextView name2Text;
        private TextView name3Text;
        private TextView name4Text;
        private TextView killNumText;
        private TextView hurtNumText;
        private TextView distanceNumText;
        private TextView killLabel;
        private TextView hurtLabel;
        private TextView distanceLabel;
        /**
         * Card root whose background marks the first entry.
         */
        private RelativeLayout rootLayout;
        private LinearLayout distanceLayout;
        private LinearLayout killLayout;
        private LinearLayout hurtLayout;
        /**
         * Separator under a card, hidden for the first and last positions.
         */
        private View divider;

        TopTenViewHolder(View itemView) {
            super(itemView);
            topText = itemView.findViewById(R.id.tv_top);
            name1Text = itemView.findViewById(R.id.tv_name1);
            name2Text = itemView.findViewById(R.id.tv_name2);
            name3Text = itemView.findViewById(R.id.tv_name3);
            name4Text = itemView.findViewById(R.id.tv_name4);
            killNumText = itemView.findViewById(R.id.tv_kill_num);
            hurtNumText = itemView.findViewById(R.id.tv_hurt_num);
            distanceNumText = itemView.findViewById(R.id.tv_distance_num);
            killLabel = itemView.findViewById(R.id.tv_kill);
            hurtLabel = itemView.findViewById(R.id.tv_hurt);
            distanceLabel = itemView.findViewById(R.id.tv_distance);
            rootLayout = itemView.findViewById(R.id.rl_layout);
            distanceLayout = itemView.findViewById(R.id.ll_distance);
            killLayout = itemView.findViewById(R.id.ll_kill);
            hurtLayout = itemView.findViewById(R.id.ll_hurt);
            divider = itemView.findViewById(R.id.view);
        }
    }
}
