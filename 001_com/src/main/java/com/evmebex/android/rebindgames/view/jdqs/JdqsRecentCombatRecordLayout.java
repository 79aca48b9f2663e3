/*
 * Shows a player's recent match records, with a "more" arrow and an empty state. refreshLayout
 * reads a JdqsMatchListBean: the isMore flag decides whether the arrow shows and where it leads,
 * and the record list decides between the RecyclerView and the empty layout with its message. The
 * adapter is created once in init; each refresh replaces only its mode, source tag and records.
 * setHeroId must supply the fragment before the flag-2 arrow is tapped, because that click asks
 * the fragment for its region.
 */
package com.evmebex.android.rebindgames.view.jdqs;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evmebex.android.R;
import com.evmebex.android.lib.base.WrapContentLinearLayoutManager;
import com.evmebex.android.rebindgames.listener.JdqsJumpAction;
import com.evmebex.android.rebindgames.listener.UrlClickListener;
import com.evmebex.android.rebindgames.adapter.JdqsRecordListAdapter;
import com.evmebex.android.rebindgames.entity.jdqs.JdqsMatchListBean;
import com.evmebex.android.rebindgames.entity.jdqs.JdqsNoData;
import com.evmebex.android.rebindgames.entity.jdqs.JdqsRecentBean;
import com.evmebex.android.rebindgames.fragment.RoleDetailJdqsFragment;

import java.util.ArrayList;

public class JdqsRecentCombatRecordLayout extends LinearLayout {
    public static final int MAX_SHOW_NUM = 5;

    @BindView(R.id.combat_record_rv)
    RecyclerView mRvCombatRecord;

    @BindView(R.id.stock_right_arrow)
    TextView mStockRightArrow;

    @BindView(R.id.jdqs_fail_layout)
    JdqsEmptyLayout mJdqsFailLayout;

    private JdqsRecordListAdapter mAdapter1;
    private Context mContext;

    private String heroId;
    private RoleDetailJdqsFragment fragment;

    public void setHeroId(RoleDetailJdqsFragment fragment,String heroId) {
        this.heroId = heroId;
        this.fragment = fragment;
    }

    public JdqsRecentCombatRecordLayout(Context context) {
        super(context);
        init(context);
    }

    public JdqsRecentCombatRecordLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    /**
     * Both constructors call this method. The adapter is attached right after binding, so
     * refreshLayout can feed the same adapter on every call.
     */
    public void init(Context context) {
        mContext = context;
        LayoutInflater.from(getContext()).inflate(R.layout.jdqs_recent_combat_record, this, true);
        ButterKnife.bind(this);
        mAdapter1 = new JdqsRecordListAdapter(mContext);
        mRvCombatRecord.setAdapter(mAdapter1);
    }

    public void refreshLayout(JdqsMatchListBean data) {
        ArrayList<JdqsRecentBean> records = data.getList();
        String flag = data.getIsMore();
        // "1" opens the "more" url, "2" jumps to the in-app record list
        if (!TextUtils.isEmpty(flag) && ("1".equals(flag) || "2".equals(flag))) {
            if ("1".equals(flag)) {
                mStockRightArrow.setVisibility(VISIBLE);
                mStockRightArrow.setOnClickListener(new UrlClickListener(data.getMoreUrl()));
            } else if ("2".equals(flag)) {
                mStockRightArrow.setVisibility(VISIBLE);
                mStockRightArrow.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        JdqsJumpAction jdqsJumpAction = new JdqsJumpAction();
                        // The value 10 is passed to JdqsJumpAction unchanged. The fragment is read
                        // when the arrow is clicked, so a later setHeroId call changes which
                        // region is used.
                        jdqsJumpAction.jump(mContext, 10,fragment.getRegionBean());
                    }
                });
            }
        } else {
            // Any other flag, such as null, "" or "3", hides the arrow, and the earlier listener
            // stays on the hidden view.
            mStockRightArrow.setVisibility(GONE);
        }

        // A null list and an empty list both show the fail layout. Its text changes only when
        // noData carries a message; otherwise it keeps what it showed before.
        if (records == null || records.isEmpty()) {
            mJdqsFailLayout.setVisibility(VISIBLE);
            mRvCombatRecord.setVisibility(GONE);
            JdqsNoData nodata = data.getNoData();
            if (nodata != null && nodata.getMsg() != null) {
                mJdqsFailLayout.setEmptyData(nodata.getMsg());
            }

        } else {
            mRvCombatRecord.setVisibility(VISIBLE);
            mJdqsFailLayout.setVisibility(GONE);
            mAdapter1.setViewType(data.getMode());
            mAdapter1.setSourceTag(flag);
            mAdapter1.setRecords(records);
            mRvCombatRecord.setHasFixedSize(true);
            // Each non-empty refresh installs a new linear manager with vertical scrolling off, so
            // the list never scrolls by itself. setHasFixedSize tells RecyclerView that adapter
            // changes do not alter its size.
            mRvCombatRecord.setLayoutManager(new WrapContentLinearLayoutManager(getContext()) {
                @Override
                public boolean canScrollVertically() {
                    return false;
                }
            });
        }
    }

    /**
     * Inflates empty_view against the list's parent, which supplies layout params without
     * attaching the view, then sets its image and text. The caller decides where to add the
     * returned view.
     */
    private View getEmptyView(Drawable imgSrc, String text) {
        View eptyVew = LayoutInflater.from(getContext()).inflate(R.layout.empty_view, (ViewGroup) mRvCombatRecord.getParent(), false);
        ImageView emptyImg = eptyVew.findViewById(R.id.empty_img);
        TextView emptyText = eptyVew.findViewById(R.id.empty_tv);
        emptyImg.setImageDrawable(imgSrc);
        emptyText.setText(text);
        return eptyVew;
    }

}
