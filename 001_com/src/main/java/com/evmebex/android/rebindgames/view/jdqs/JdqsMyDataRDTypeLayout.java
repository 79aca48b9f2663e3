/*
 * Shows a 4-column grid of key/value items. Inflating view_jdqs_mydata_type binds the detail_list
 * RecyclerView, and refreshReportLayout fills it. The first refresh adds spacing decoration and
 * creates the adapter with the alignment flag. Later refreshes only hand new items to that same
 * adapter, so the leftalign passed then is not applied. refreshReportLayout relies on mDetailList,
 * which init binds; only the AttributeSet constructor calls init.
 */
package com.evmebex.android.rebindgames.view.jdqs;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evmebex.android.R;
import com.evmebex.android.rebindgames.adapter.JdqsMyDataDetailsAdapter;
import com.evmebex.android.rebindgames.entity.jdqs.JdqsKeyValueBean;
import com.evmebex.widgets.FullyGridLayoutManager;

import java.util.List;

public class JdqsMyDataRDTypeLayout extends LinearLayout {

    @BindView(R.id.detail_list)
    RecyclerView mDetailList;

    private Context mContext;
    private FullyGridLayoutManager manager;
    private JdqsMyDataDetailsAdapter mJdqsMyDataDetailsAdapter;

    public JdqsMyDataRDTypeLayout(Context context) {
        super(context);
        mContext = context;
    }

    public JdqsMyDataRDTypeLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        init(context);
    }

    protected void init(Context context) {
        LayoutInflater.from(context).inflate(R.layout.view_jdqs_mydata_type, this, true);
        ButterKnife.bind(this);
    }

    public void refreshReportLayout(List<JdqsKeyValueBean> items, boolean leftalign) {
        manager = new FullyGridLayoutManager(getContext(), 4) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        // A null adapter marks the first refresh, so the spacing decoration (4 columns,
        // lyg_padding_15 gap) is added only once. Adding it on every call would stack the offsets.
        if (mJdqsMyDataDetailsAdapter == null) {
            mDetailList.addItemDecoration(new JDQSGridSpacingItemDecoration(4, mContext.getResources().getDimensionPixelSize(R.dimen.lyg_padding_15), false));
        }
        // A new grid manager is installed on each call; because canScrollVertically is false, the
        // grid never scrolls on its own.
        mDetailList.setLayoutManager(manager);
        if (mJdqsMyDataDetailsAdapter == null) {
            mJdqsMyDataDetailsAdapter = new JdqsMyDataDetailsAdapter(getContext(), leftalign, items);
            mDetailList.setAdapter(mJdqsMyDataDetailsAdapter);

        } else {
            // Later calls reuse the adapter, and leftalign is not passed to it again.
            mJdqsMyDataDetailsAdapter.setItems(items);
        }

    }

}
