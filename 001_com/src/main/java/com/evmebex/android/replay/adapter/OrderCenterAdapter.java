/*
 * Shows order-center notices in a RecyclerView. Each row has a game icon, a title, a formatted
 * time, a content block that opens the entity's link when tapped, and a detail label. The list is
 * passed in the constructor and extended with addEntities. Views are bound into
 * OrderCenterViewHolder through ButterKnife annotations.
 */
package com.evmebex.android.replay.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evmebex.android.R;
import com.evmebex.android.lib.app.AppMaster;
import com.evmebex.android.lib.utils.DateUtil;
import com.evmebex.android.lib.utils.ResUtil;
import com.evmebex.android.lib.utils.StringUtils;
import com.evmebex.android.replay.entity.OrderCenterEntity;
import com.evmebex.android.link.UrlParser;
import com.evmebex.image.ImageLoader;

import java.util.List;

public class OrderCenterAdapter extends RecyclerView.Adapter {

    private List<OrderCenterEntity> entities;

    private Context context;

    public OrderCenterAdapter(Context context, List<OrderCenterEntity> entities) {
        this.context = context;
        this.entities = entities;
    }

    /**
     * Takes a raw List whose elements are read back as OrderCenterEntity when rows are bound. A
     * null argument is ignored; with no current list the passed list is adopted as is, otherwise
     * its items are appended to the existing one.
     */
    public void addEntities(List entities) {
        if (entities != null) {
            if (this.entities != null) {
                this.entities.addAll(entities);
            } else {
                this.entities = entities;
            }
            notifyDataSetChanged();
        }
    }

    @Override
    public int getItemCount() {
        return entities == null ? 0 : entities.size();
    }

    public OrderCenterEntity getEntity(int pos) {
        // Returns null for a missing list or an out-of-range position, and bindEntity then leaves
        // the recycled holder as it was.
        return entities != null && pos < entities.size() ? entities.get(pos) : null;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return inflateViewHolder(parent,viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindEntity((OrderCenterViewHolder)holder,position);
    }

    public OrderCenterViewHolder inflateViewHolder(ViewGroup parent, int viewType) {
        // Inflates with the parent's context, not the stored one.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_order_center, parent, false);
        OrderCenterViewHolder vh = new OrderCenterViewHolder(v);
        return vh;
    }

    public void bindEntity(OrderCenterViewHolder vh, int position) {

        OrderCenterEntity entity = getEntity(position);

        if (entity != null) {
            // Rows without an icon URL get the built-in drawable directly; with a URL the same
            // drawable serves as placeholder and error image.
            if(!StringUtils.isEmptyOrNullStr(entity.getIcon())) {
                ImageLoader.getInstance().loadImage(entity.getIcon(), vh.mImgGameIcon, R.drawable.icon_wangzherongyao, R.drawable.icon_wangzherongyao);
            } else {
                vh.mImgGameIcon.setImageDrawable(ResUtil.getDrawable(AppMaster.getInstance().getAppContext(),R.drawable.icon_wangzherongyao));
            }
            // Leading and trailing spaces are trimmed from the formatted date.
            vh.mTvSplitTime.setText(DateUtil.getDateString(entity.getTime(),3).trim());
            vh.mTvTitle.setText(entity.getTitle());//标题
            vh.mTvContent.setText(entity.getContent());//内容

            vh.mContenView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Opens the entity's j_url with the adapter's context at tap time.
                    UrlParser.open(context,entity.getJ_url());
                }
            });

            vh.mTvDetail.setText(entity.getJ_text());

        }
    }

    class OrderCenterViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.ViewIds.order_center_gameicon_img)
        ImageView mImgGameIcon;

         @BindView(R.ViewIds.order_center_game_title_tv)
        TextView mTvTitle;

        @BindView(R.ViewIds.split_time)
        TextView mTvSplitTime;

        @BindView(R.ViewIds.order_center_content_view)
        View mContenView;

        @BindView(R.ViewIds.order_center_content_tv)
        TextView mTvContent;

        @BindView(R.ViewIds.order_center_detail_tv)
        TextView mTvDetail;
        public OrderCenterViewHolder(View itemView) {
            super(itemView);
            // ButterKnife.bind fills the annotated fields from itemView through the matching
            // binding class.
            ButterKnife.bind(this,itemView);
        }
    }
}
