/*
 * Header that shows MyFocusonYardBean items in a horizontal list and forwards item clicks to a
 * listener. Each constructor inflates the layout into this LinearLayout. setData installs a
 * horizontal layout manager and then the adapter, which is created on the first call and refilled
 * with setItems on later calls. setDataSetChanged only refills an existing adapter, so setData or
 * setHeaderAdapter must have run first.
 */
package com.evmebex.android.reyard.view;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.evmebex.android.R;
import com.evmebex.android.reyard.adapter.YardRecommendAdapter;
import com.evmebex.android.reyard.bean.MyFocusonYardBean;
import com.evmebex.android.reyard.listener.OnGameSelectListener;

import java.util.ArrayList;

public class YardRecommendHeadView extends LinearLayout {

    private View headerView;
    private RecyclerView recyclerView;
    private YardRecommendAdapter adapter;
    /**
     * Read at click time, so it can be set before or after the data.
     */
    private OnGameSelectListener<MyFocusonYardBean> itemClickListener;

    public YardRecommendHeadView(Context context) {
        super(context);
        initView(context);
    }

    public YardRecommendHeadView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public YardRecommendHeadView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    public void setOnItemClickListener(OnGameSelectListener<MyFocusonYardBean> itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    private void initView(Context context) {
        // Inflating with this as root attaches the layout here and returns this view, so
        // headerView refers to the header itself.
        headerView = inflate(context, R.layout.re_recycler_header_yard_recommend, this);
        recyclerView = (RecyclerView) headerView.findViewById(R.id.header_yard_recommend_RV);
    }

    public void setData(Context context, ArrayList<MyFocusonYardBean> list) {
        // Builds a new horizontal layout manager on every call, replacing any earlier one.
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        setHeaderAdapter(context, list);
    }

    public void setHeaderAdapter(Context context, ArrayList<MyFocusonYardBean> list) {
        if(adapter == null) {
            adapter = new YardRecommendAdapter(context, list);
        } else {
            adapter.setItems(list);
        }
        recyclerView.setAdapter(adapter);
        // Reinstalled on every call. It forwards to itemClickListener and does nothing while none
        // is set.
        adapter.setOnItemClickListener(new OnGameSelectListener<MyFocusonYardBean>() {
            @Override
            public void onItemClick(int pos, MyFocusonYardBean resultBean) {
                if(itemClickListener != null) {
                    itemClickListener.onItemClick(pos, resultBean);
                }
            }
        });
    }

    public void setDataSetChanged(ArrayList<MyFocusonYardBean> list) {
        adapter.setItems(list);
    }
}
