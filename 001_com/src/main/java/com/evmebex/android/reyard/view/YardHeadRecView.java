/*
 * Shows recommended feeds in a horizontal strip, using a RecyclerView inflated from a shared
 * layout and filled by YardGroomHeadAdapter. setDataSetChanged replaces the adapter's list.
 * Tapping an item opens that feed through FeedNavigator with a fixed source name.
 */
package com.evmebex.android.reyard.view;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.evmebex.android.R;
import com.evmebex.android.lib.base.WrapContentLinearLayoutManager;
import com.evmebex.android.reyard.adapter.YardGroomHeadAdapter;
import com.evmebex.android.reyard.bean.YardFeedRecBean;
import com.evmebex.android.reyard.util.FeedNavigator;

import java.util.ArrayList;

public class YardHeadRecView extends LinearLayout {
    public YardHeadRecView(Context context) {
        super(context);
        initView(context);
    }

    private RecyclerView hRecyclerView;
    private Context mContext;
    private YardGroomHeadAdapter recAdapter;

    private void initView(Context context) {
        mContext = context;
        View view = LayoutInflater.from(context).inflate(R.layout.common_recycleview, this, true);

        hRecyclerView = view.findViewById(R.id.common_list);
        WrapContentLinearLayoutManager mLayoutManager = new WrapContentLinearLayoutManager(mContext);
        mLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        hRecyclerView.setLayoutManager(mLayoutManager);

        recAdapter = new YardGroomHeadAdapter();
        hRecyclerView.setAdapter(recAdapter);

        // LayoutParams here resolves to LinearLayout.LayoutParams, giving this view full width and
        // content height.
        ViewGroup.LayoutParams mParams = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        setLayoutParams(mParams);

        recAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The item is cast to YardFeedRecBean, so the adapter's list must hold only that
                // type.
                YardFeedRecBean yardFeedHeadRecBean = (YardFeedRecBean) adapter.getItem(position);
                FeedNavigator.openRecommendFeed(mContext,yardFeedHeadRecBean.getFeed_id(),"YardGroomFragment");
            }
        });
    }

    public void setDataSetChanged(ArrayList<YardFeedRecBean> feedRecommend) {
        // setNewData swaps in the new list, and the explicit notify then redraws the strip.
        recAdapter.setNewData(feedRecommend);
        recAdapter.notifyDataSetChanged();
    }
}
