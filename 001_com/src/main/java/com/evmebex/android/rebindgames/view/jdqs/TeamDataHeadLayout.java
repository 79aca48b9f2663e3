/*
 * Grid view that inflates view_jdqs_mydata_type, the same layout the footer view uses, and lays
 * out JdqsKeyValueBean items four to a row in detail_list. The constructors inflate and bind the
 * layout, and init then sets up the grid manager, a spacing decoration and the adapter.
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
import com.evmebex.android.rebindgames.adapter.TeamDataHeadLayoutAdapter;
import com.evmebex.android.rebindgames.entity.jdqs.JdqsKeyValueBean;
import com.evmebex.widgets.FullyGridLayoutManager;

import java.util.List;

public class TeamDataHeadLayout extends LinearLayout {

    @BindView(R.id.detail_list)
    RecyclerView detail_list;

    private TeamDataHeadLayoutAdapter adapter;
    private Context mContext;
    private FullyGridLayoutManager manager;

    public TeamDataHeadLayout(@NonNull Context context) {
        this(context, null);
        this.mContext = context;
    }

    public TeamDataHeadLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
        LayoutInflater.from(context).inflate(R.layout.view_jdqs_mydata_type, this, true);
        // Binding has to come after inflation so that detail_list can be found among the new
        // children.
        ButterKnife.bind(this);
    }

    public void init(List<JdqsKeyValueBean> data) {
        // Four spans per row, the same count given to the spacing decoration, with vertical
        // scrolling turned off.
        manager = new FullyGridLayoutManager(getContext(), 4) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        // The decoration is added only on the first init call.
        if (adapter == null) {
            detail_list.addItemDecoration(new JDQSGridSpacingItemDecoration(4, 1, false));
        }
        detail_list.setLayoutManager(manager);
        // Like the decoration, the adapter is created only on the first call, so a later call
        // rebuilds the manager but keeps the original data.
        if (adapter == null) {
            adapter = new TeamDataHeadLayoutAdapter(mContext, data);
            detail_list.setAdapter(adapter);
        }
    }
}
