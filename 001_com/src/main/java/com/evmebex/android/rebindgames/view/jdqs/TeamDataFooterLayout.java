/*
 * Vertical list view that inflates view_jdqs_mydata_type into itself and shows JdqsRDCompareBean
 * rows in its detail_list RecyclerView. The constructors inflate and bind the layout, and init
 * must then be called to attach a layout manager and, on the first call only, the adapter.
 */
package com.evmebex.android.rebindgames.view.jdqs;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evmebex.android.R;
import com.evmebex.android.lib.base.WrapContentLinearLayoutManager;
import com.evmebex.android.rebindgames.adapter.TeamDataFooterLayoutAdapter;
import com.evmebex.android.rebindgames.entity.jdqs.JdqsRDCompareBean;

import java.util.ArrayList;

public class TeamDataFooterLayout extends LinearLayout {
    @BindView(R.id.detail_list)
    RecyclerView detail_list;

    private TeamDataFooterLayoutAdapter adapter;
    private Context mContext;

    public TeamDataFooterLayout(@NonNull Context context) {
        this(context, null);
        this.mContext = context;
    }

    public TeamDataFooterLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
        LayoutInflater.from(context).inflate(R.layout.view_jdqs_mydata_type, this, true);
        // Binding has to come after inflation so that detail_list can be found among the new
        // children.
        ButterKnife.bind(this);
    }

    public void init(ArrayList<JdqsRDCompareBean> data) {
        // Vertical scrolling is turned off, so the list does not scroll on its own.
        WrapContentLinearLayoutManager manager = new WrapContentLinearLayoutManager(getContext()) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        manager.setOrientation(LinearLayout.VERTICAL);
        detail_list.setLayoutManager(manager);
        // The adapter is built only once, so a later init call replaces the layout manager but
        // keeps the first data list and ignores the new argument.
        if (adapter == null) {
            adapter = new TeamDataFooterLayoutAdapter(data);
            detail_list.setAdapter(adapter);
        }
    }
}
