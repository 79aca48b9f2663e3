/*
 * Displays followed yards in a two-column vertical grid backed by YardFocusonHeadAdapter. The
 * RecyclerView is built once in the constructor, and setDataSetChanged swaps in a new list.
 * Tapping an item opens that yard's detail page through FeedNavigator.
 */
package com.evmebex.android.reyard.view;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.evmebex.android.R;
import com.evmebex.android.rebindgames.view.jdqs.JDQSGridSpacingItemDecoration;
import com.evmebex.android.reyard.adapter.YardFocusonHeadAdapter;
import com.evmebex.android.reyard.bean.MyFocusonYardBean;
import com.evmebex.android.reyard.util.FeedNavigator;

import java.util.List;

public class YardFocusonHeadRecView extends LinearLayout {

    private YardFocusonHeadAdapter recAdapter;
    private RecyclerView hRecyclerView;

    public YardFocusonHeadRecView(Context context) {
        super(context);
        initView(context);
    }

    private void initView(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.view_yard_myfocuson_headview, this, true);
        hRecyclerView =  view.findViewById(R.id.recyclerview_myfocuson);

        // Span count 2 here must match the 2 given to the spacing decoration, or spacing would be
        // computed for a different column count.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(context, 2, GridLayoutManager.VERTICAL, false);
        hRecyclerView.setLayoutManager(gridLayoutManager);
        hRecyclerView.addItemDecoration(new JDQSGridSpacingItemDecoration(2, context.getResources()
                .getDimensionPixelSize(R.dimen.lyg_padding_8), true));
        recAdapter = new YardFocusonHeadAdapter();
        // A fixed size tells the RecyclerView that adapter changes do not alter its own size, so
        // it can skip relayout of itself on updates.
        hRecyclerView.setHasFixedSize(true);
        hRecyclerView.setAdapter(recAdapter);
        // Sets match-parent width and wrap-content height. A parent that adds this view with its
        // own params replaces these.
        setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));

        recAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int i) {

                // Positions at or past the data size are ignored, for example index 5 in a
                // five-item list, so the cast and get never run outside the data.
                int sum = adapter.getData().size();
                if (i < sum) {
                    String yards_id = ((MyFocusonYardBean) adapter.getData().get(i)).getYard_id();

                    // The second id is empty here, unlike the child-yard list, which passes a
                    // child yard id.
                    FeedNavigator.startYardDetail(context, yards_id, "");
                }
            }
        });
    }

    /**
     * setNewData replaces the adapter's list, and notifyDataSetChanged then redraws every row.
     */
    public void setDataSetChanged(List<MyFocusonYardBean> beanList)  {
        recAdapter.setNewData(beanList);
        recAdapter.notifyDataSetChanged();
    }
}
