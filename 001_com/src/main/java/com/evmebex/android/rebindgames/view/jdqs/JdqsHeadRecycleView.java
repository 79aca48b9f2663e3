/*
 * Frame view that inflates a layout with a header and a grid; refreshView lazily sets up a
 * four-column grid and a season header. The constructor does not fill the content and head fields.
 * JdqsHeadRecycleView_ViewBinding assigns them, and refreshView needs them bound before it reaches
 * the grid setup.
 */
package com.evmebex.android.rebindgames.view.jdqs;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import butterknife.BindView;

import com.evmebex.android.R;
import com.evmebex.android.rebindgames.widget.ScrollGridLayoutManager;

import java.util.List;

public class JdqsHeadRecycleView extends FrameLayout {

    /**
     * Created on the first refresh that gets past the check and reused afterwards, so later
     * refreshes only change its subtitle.
     */
    private HeaderBean.SeasonHeaderBuilder headerBean = null;
    private ScrollGridLayoutManager scrollGridLayoutManager;
    private DetailDataAdapter adapter;

    @BindView(R.id.content)
    RecyclerView content;
    @BindView(R.id.head)
    JdqsCommonItemHeadLayout head;

    public JdqsHeadRecycleView(@NonNull Context context) {
        this(context,null);
    }

    public JdqsHeadRecycleView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.jdqs_common_item_head_content,this);
    }

    public void refreshView(){
        List<String> heroSkills = null;
        // Everything below depends on heroSkills being non-null. The layout manager and adapter
        // are created as a pair, so adapter is non-null whenever scrollGridLayoutManager is.
        if(heroSkills != null){
            if(scrollGridLayoutManager == null){
                scrollGridLayoutManager = new ScrollGridLayoutManager(getContext(), 4);
                content.setLayoutManager(scrollGridLayoutManager);
                adapter = new DetailDataAdapter(getContext(), R.layout.jdqs_model_detail_item_layout);
                content.setAdapter(adapter);
            }
            // setItems returns the adapter, which lets the refresh be chained onto it.
            adapter.setItems(null).notifyDataSetChanged();
            if(headerBean == null){
                headerBean = new HeaderBean.SeasonHeaderBuilder();
            }
            headerBean.setSubtitle("");
            head.setHeaderBean(headerBean);
        }
    }
}
