/*
 * Shows the child yards of one parent yard as a horizontal list. setDataSetChanged stores the
 * parent MyFocusonYardBean and hands the child list to YardFocusonListItemAdapter. A tap on a
 * child opens the yard detail with both the parent and child ids and records a yardforum analytics
 * event naming both. The click handler reads the parent bean, so setDataSetChanged has to run
 * before any item can be tapped.
 */
package com.evmebex.android.reyard.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.evmebex.analytics.EventTracker;
import com.evmebex.android.R;
import com.evmebex.android.lib.base.WrapContentLinearLayoutManager;
import com.evmebex.android.reyard.adapter.YardFocusonListItemAdapter;
import com.evmebex.android.reyard.bean.MyFocusonYardBean;
import com.evmebex.android.reyard.util.FeedNavigator;

import java.util.ArrayList;

/**
 * 查看更多item 列表recyclerview 以及数据填充
 */

public class YardFocusonTransverseRecView extends LinearLayout {
    private RecyclerView hRecyclerView;
    private YardFocusonListItemAdapter recAdapter;
    private Context mContext;
    /**
     * The parent yard of the listed children. It is set only through setDataSetChanged and is used
     * for navigation and tracking.
     */
    private MyFocusonYardBean mFocusonYardBean;

    public YardFocusonTransverseRecView(Context context) {
        this(context, null);
    }

    public YardFocusonTransverseRecView(Context context,@Nullable AttributeSet attrs) {
        this(context, attrs ,0);
    }

    public YardFocusonTransverseRecView(Context context,@Nullable AttributeSet attrs,int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        mContext = context;
        View view = LayoutInflater.from(context).inflate(R.layout.common_recycleview, this, true);
        hRecyclerView =  view.findViewById(R.id.common_list);

        WrapContentLinearLayoutManager linearLayout = new WrapContentLinearLayoutManager(mContext);
        linearLayout.setOrientation(LinearLayoutManager.HORIZONTAL);
        hRecyclerView.setLayoutManager(linearLayout);
        recAdapter = new YardFocusonListItemAdapter();
        hRecyclerView.setAdapter(recAdapter);
        setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        // Marks load-more as finished right away, so the adapter does not request further pages
        // for this list. The true argument asks it not to show its end-of-list view.
        recAdapter.loadMoreEnd(true);
        recAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int i) {
                // The parent id comes from the stored bean and the child id from the tapped item,
                // and the detail page receives both. For example, parent A with child B opens B
                // under A.
                String mYardID=mFocusonYardBean.getYard_id();//主院子Id
                MyFocusonYardBean bean = (MyFocusonYardBean)adapter.getData().get(i);
                String mChildYardId  = bean.getYard_id();//子院子Id
                FeedNavigator.startYardDetail(mContext, mYardID, mChildYardId);
                // Tracking runs after navigation is requested, using the same parent id and tapped
                // bean.
                getChildYardForumAction(mYardID, bean);
            }
        });
    }

    /**
     * Builds one event with a fixed source label plus the parent and child ids. Both names come
     * from getYard_game of each bean, not from a separate name field.
     */
    private void getChildYardForumAction(String mYardID, MyFocusonYardBean bean) {
        new EventTracker().event("yardforum")
                .put("source", "院子屏")
                .put("yardID", mYardID)//院子ID
                .put("yardName", mFocusonYardBean.getYard_game())//院子名字
                .put("ziyardID", bean.getYard_id())//子院子Id
                .put("ziyardName", bean.getYard_game())//子院子名字
                .track();
    }

    /**
     * The parent bean is stored before the list is replaced, so every later click pairs the items
     * with this parent.
     */
    public void setDataSetChanged(MyFocusonYardBean mFocusonYardBean, ArrayList<MyFocusonYardBean> beanList) {
        this.mFocusonYardBean = mFocusonYardBean;
        recAdapter.setNewData(beanList);
        recAdapter.notifyDataSetChanged();
    }
}
