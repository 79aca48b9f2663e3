/*
 * Shows the yard's pinned topics as a vertical stack of TopTopicItemView rows inside an inflated
 * inner LinearLayout. setTopTopicView rebuilds the rows from a list of TopTopicBean. Each row's
 * click opens that topic's feed detail through FeedNavigator, using the Context captured at
 * construction.
 */
package com.evmebex.android.reyard.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.evmebex.android.R;
import com.evmebex.android.reyard.bean.TopTopicBean;
import com.evmebex.android.reyard.util.FeedNavigator;

import java.util.List;

/**
 * 院子详情头部置顶动态view
 */

public class YardDetialHeadView  extends LinearLayout {
    private LinearLayout mLinearLayout;
    private Context mContext;
    public YardDetialHeadView(Context context) {
        this(context, null);
    }

    public YardDetialHeadView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public YardDetialHeadView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        mContext = context;
        // The inflated layout is attached to this view, and rows go into its inner LinearLayout,
        // not into this view directly.
        View v = LayoutInflater.from(context).inflate(R.layout.common_linearlayout, this, true);
        mLinearLayout = v.findViewById(R.id.common_Linear);
    }
    public void setTopTopicView(List<TopTopicBean> beens) {
        // A null list keeps the current rows. An empty list clears them all, because removal
        // happens before the loop.
        if(beens == null) {
            return;
        }
        mLinearLayout.removeAllViews();
        for(int i = 0; i < beens.size(); i++) {
            TopTopicBean bean = beens.get(i);
            TopTopicItemView itemView = new TopTopicItemView(mContext);
            itemView.setTitleText(bean.getFeed_title());
            itemView.setOnClickListener(new TopTopicItemClick(bean.getFeed_id()));
            mLinearLayout.addView(itemView);
        }
    }

    /**
     * Holds the feed id fixed when the row was built, so each row opens its own topic.
     */
    private class TopTopicItemClick implements OnClickListener {
        String topicId;
        public TopTopicItemClick(String topicId) {
            this.topicId = topicId;
        }
        @Override
        public void onClick(View v) {
            // The third argument is a fixed source label passed on to the navigator.
            FeedNavigator.startFeedDetail(mContext, topicId, "YardGameDetailActivity");
        }
    }
}
