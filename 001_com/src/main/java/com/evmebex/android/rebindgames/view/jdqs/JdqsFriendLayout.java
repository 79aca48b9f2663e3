/*
 * Shows a friends list that switches between a non-scrolling RecyclerView and an empty-state view,
 * depending on the type string of a JdqsFriendEntity. The constructors inflate the layout and wire
 * the adapter once. setFriendsData then chooses which child is visible, fills the empty view from
 * the entity's noData block and sets the click target of the "more" arrow. setHeroId must be
 * called before the arrow's second-level handler fires, because that handler reads the stored
 * fragment.
 */
package com.evmebex.android.rebindgames.view.jdqs;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evmebex.android.R;
import com.evmebex.android.lib.base.WrapContentLinearLayoutManager;
import com.evmebex.android.lib.utils.StringUtils;
import com.evmebex.android.rebindgames.listener.JdqsJumpAction;
import com.evmebex.android.rebindgames.listener.UrlClickListener;
import com.evmebex.android.rebindgames.adapter.JdqsFriendAdapter;
import com.evmebex.android.rebindgames.entity.jdqs.JdqsFriendBean;
import com.evmebex.android.rebindgames.entity.jdqs.JdqsFriendEntity;
import com.evmebex.android.rebindgames.entity.jdqs.JdqsNoData;
import com.evmebex.android.rebindgames.fragment.RoleDetailJdqsFragment;

import java.util.List;

/**
 * 活跃好友列表
 */
public class JdqsFriendLayout extends RelativeLayout {

    private TextView moreBtn;// 右箭头
    private RecyclerView recyclerView;
    private JdqsFriendAdapter friendAdapter;
    private JdqsEmptyLayout emptyLayout;

    private String heroId;// 英雄id
    private Context mContext;
    private View rootView;

    /**
     * Fragment passed to setHeroId; it is read only when the arrow's second-level click fires, to
     * get the region's source id.
     */
    private RoleDetailJdqsFragment fragment;

    /**
     * Only stores the two values and refreshes nothing, so it affects clicks that happen after
     * this call.
     */
    public void setHeroId(RoleDetailJdqsFragment fragment, String heroId) {
        this.heroId = heroId;
        this.fragment = fragment;
    }

    public JdqsFriendLayout(Context context) {
        this(context, null);
    }

    public JdqsFriendLayout(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The other constructors delegate here, so each instance is inflated and wired exactly once.
     */
    public JdqsFriendLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    private void initViews(Context context) {
        mContext = context;
        // With attachToRoot set to true, the inflated content is added under this RelativeLayout
        // and the returned root is this view, so the lookups below search its children.
        rootView = LayoutInflater.from(mContext).inflate(R.layout.view_jdqs_friend, this, true);

        moreBtn = rootView.findViewById(R.id.friend_right_arrow);
        recyclerView = rootView.findViewById(R.id.friend_list_view);
        emptyLayout = rootView.findViewById(R.id.friend_fail_layout);

        recyclerView.setHasFixedSize(true);
        // Vertical scrolling is turned off, so the RecyclerView never scrolls its rows by itself.
        WrapContentLinearLayoutManager layoutManager = new WrapContentLinearLayoutManager(getContext()) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);

        friendAdapter = new JdqsFriendAdapter(mContext);
        recyclerView.setAdapter(friendAdapter);

        // 点击查看更多
        moreBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
    }

    /**
     * The entity must not be null. The empty-state texts default to empty strings when noData or
     * its button is absent. A null or empty type shows the plain empty message; "0" and "1" show
     * the empty view with a button that opens btnUrl. Any other type value leaves the current
     * views unchanged.
     */
    public void setFriendsData(JdqsFriendEntity entities) {
        JdqsNoData noData = entities.getNoData();
        String toastMsg = "";
        String desc = "";
        String btnTxt = "";
        String btnUrl = "";
        if (null != noData) {
            toastMsg = noData.getMsg();
            desc = noData.getDesc();
            JdqsNoData.JdqsNoDataBtn btnBean = noData.getButton();
            if (null != btnBean) {
                btnTxt = btnBean.getName();
                btnUrl = btnBean.getLinkUrl();
            }
        }

        String type = entities.getType();
        if (StringUtils.isEmptyOrNullStr(type)) {// 空字符串
            emptyLayout.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
            emptyLayout.setEmptyData(toastMsg);
        } else if ("0".equals(type)) {// 未绑定账号
            emptyLayout.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
            emptyLayout.setNoBindAccount(toastMsg, btnTxt, new UrlClickListener(btnUrl));
        } else if ("1".equals(type)) {// 未前台公开活跃好友数据
            emptyLayout.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
            emptyLayout.setNoPublicData(toastMsg, btnTxt, desc, new UrlClickListener(btnUrl));
        } else if ("2".equals(type)) {// 正确数据
            List<JdqsFriendBean> dataList = entities.getList();
            // 判断数据为空
            if (null == dataList || dataList.isEmpty()) {
                emptyLayout.setVisibility(View.VISIBLE);
                recyclerView.setVisibility(View.GONE);
                emptyLayout.setEmptyData(toastMsg);
                return;
            }

            emptyLayout.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);

            // 更多网页配置
            String isMore = entities.getIsMore();

            // isMore "1" opens moreUrl through UrlClickListener and "2" opens the second-level
            // page; any other value, including null, hides the arrow.
            if (!StringUtils.isEmptyOrNullStr(isMore) && "1".equals(isMore)) {// 更多网页
                moreBtn.setVisibility(View.VISIBLE);
                moreBtn.setOnClickListener(new UrlClickListener(entities.getMoreUrl()));
            } else if (!StringUtils.isEmptyOrNullStr(isMore) && "2".equals(isMore)) {// 二级页面
                moreBtn.setVisibility(View.VISIBLE);
                moreBtn.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Fails if setHeroId was never called, since fragment is dereferenced at
                        // click time; 13 is passed to JdqsJumpAction unchanged.
                        new JdqsJumpAction().jump(mContext, 13, fragment.getRegionBean().getSourceId());
                    }
                });
            } else {// 没有更多
                moreBtn.setVisibility(View.GONE);
            }

            // 刷新数据
            friendAdapter.setFriends(dataList);
            // Rebinds every row, because the adapter is given no finer information about what
            // changed.
            friendAdapter.notifyDataSetChanged();
        }
    }

}
