/*
 * Shows a list of key/value beans in a three-column grid that does not scroll itself, inside a
 * layout inflated from view_jdqs_mydata_type. initExpend must run first: it sets the grid manager
 * and creates the TeamDataExpendLayoutAdapter, which holds the expanded state and the item click
 * listener. expend, toggle and setOnItemClick all do nothing until that adapter exists.
 */
package com.evmebex.android.rebindgames.view.jdqs;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evmebex.android.R;
import com.evmebex.android.rebindgames.adapter.TeamDataExpendLayoutAdapter;
import com.evmebex.android.rebindgames.entity.jdqs.JdqsKeyValueBean;
import com.evmebex.widgets.FullyGridLayoutManager;

import java.util.List;

public class TeamDataExpendLayout extends LinearLayout{
    @BindView(R.id.detail_list)
    RecyclerView detail_list;

    private FullyGridLayoutManager manager;
    private TeamDataExpendLayoutAdapter expendAdapter;
    private Context mContext;

    public TeamDataExpendLayout(@NonNull Context context) {
        this(context,null);
        this.mContext = context;
    }

    public TeamDataExpendLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
        LayoutInflater.from(context).inflate(R.layout.view_jdqs_mydata_type,this,true);
        ButterKnife.bind(this);
    }

    public void initExpend(List<JdqsKeyValueBean> beanList){
        // Vertical scrolling is disabled so the grid takes its full height inside whatever scrolls
        // around it; a new manager is created on every call.
        manager = new FullyGridLayoutManager(getContext(),3){
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        detail_list.setLayoutManager(manager);

        // The adapter is built only on the first call, so a later beanList is ignored and the same
        // adapter is attached again.
        if(expendAdapter == null){
            expendAdapter = new TeamDataExpendLayoutAdapter(mContext,beanList);
        }
        detail_list.setAdapter(expendAdapter);
    }

    /**
     * Sets the state without notifying the adapter, whereas toggle also rebinds the rows.
     */
    public void expend(boolean expand){
        if(expendAdapter != null){
            expendAdapter.setExpanded(expand);
        }
    }
    public void toggle(){
        if(expendAdapter != null){
            expendAdapter.toggleExpanded();
            expendAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Has no effect before initExpend, and the listener is not kept for a later adapter.
     */
    public void setOnItemClick(View.OnClickListener clickListener){
        if(expendAdapter != null){
            expendAdapter.setClickListener(clickListener);
        }
    }
}
