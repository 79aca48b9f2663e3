/*
 * Fills a player's battle-record header from a JdqsDetailBean: avatar, name, played time, region,
 * kill/death pie, totals, a four-column stats grid and an ability chart. setData is the entry
 * point and drives the other private setters; it must run before expend, since the adapter is
 * created there. The expanded state lives only in DetailDataAdapter. A handle click toggles it,
 * and the grid's size-change callback then swaps the handle label and, on collapse, scrolls the
 * nearest ScrollView ancestor. The region popup is anchored to a view looked up when the layout is
 * attached, and the anchor and scroll-parent references are dropped on detach.
 */
package com.evmebex.android.rebindgames.view.jdqs;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewParent;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.evmebex.android.R;
import com.evmebex.android.lib.app.AppMaster;
import com.evmebex.android.lib.utils.DateUtil;
import com.evmebex.android.lib.utils.LogUtils;
import com.evmebex.android.lib.utils.ResUtil;
import com.evmebex.android.lib.utils.StringUtils;
import com.evmebex.android.rebindgames.entity.jdqs.JdqsAbilityBean;
import com.evmebex.android.rebindgames.entity.jdqs.JdqsDetailBean;
import com.evmebex.android.rebindgames.entity.jdqs.JdqsKeyValueBean;
import com.evmebex.android.rebindgames.fragment.RoleDetailJdqsFragment;
import com.evmebex.android.rebindgames.realm.GameRealmHelper;
import com.evmebex.android.rebindgames.widget.ReSizeRecyclerView;
import com.evmebex.android.rebindgames.widget.ScrollGridLayoutManager;
import com.evmebex.image.ImageLoader;
import com.evmebex.widgets.chart.ChartData;
import com.evmebex.widgets.chart.PUBGFiveStarChart;
import com.evmebex.widgets.progressbar.KillDeathPie;

import java.util.ArrayList;
import java.util.List;

/**
 * Describle:吃鸡战绩
 */

public class JdqsTopHeadLayout extends RelativeLayout {

    /**
     * Handle label whose icon and text the size-change listener swaps on each expand or collapse
     * transition.
     */
    @BindView(R.id.handle_dw)
    TextView handlerDw;
    @BindView(R.id.layoutComprehensiveEvaluation)
    View layoutComprehensiveEvaluation;
    @BindView(R.id.tvComprehensiveEvaluationValue)
    TextView tvComprehensiveEvaluationValue;
    @BindView(R.id.tvComprehensiveEvaluationTitle)
    TextView tvComprehensiveEvaluationTitle;
    /**
     * Receives one ChartData per ability entry from setPUBGFiveStarChat.
     */
    @BindView(R.id.pubgFiveStarChart)
    PUBGFiveStarChart pubgFiveStarChart;
    @BindView(R.id.tophead_icon)
    ImageView topheadIcon;
    @BindView(R.id.tophead_title)
    TextView topheadTitle;
    @BindView(R.id.tophead_game_time)
    TextView topheadGameTime;
    @BindView(R.id.tophead_server_name)
    TextView topheadServerName;
    @BindView(R.id.top_detail_kill_total)
    TextView topDetailKillTotal;
    @BindView(R.id.top_detail_kill_total_name)
    TextView topDetailKillTotalName;
    @BindView(R.id.top_detail_kill_total_icon)
    ImageView topDetailKillTotalIcon;
    @BindView(R.id.top_detail_av_demand)
    TextView topDetailAvDemand;
    @BindView(R.id.top_detail_av_demand_name)
    TextView topDetailAvDemandName;
    @BindView(R.id.top_detail_av_demand_icon)
    ImageView topDetailAvDemandIcon;
    @BindView(R.id.kill_group)
    RelativeLayout killGroup;
    @BindView(R.id.drawable_data_group)
    LinearLayout drawableDataGroup;
    @BindView(R.id.handle)
    View handle;
    /**
     * Its size-change callback, registered in setData, reacts to expand and collapse after the
     * grid has been re-laid out.
     */
    @BindView(R.id.detail_data_list)
    ReSizeRecyclerView recyclerView;
    @BindView(R.id.top_detail_kill_death_panel)
    KillDeathPie killDeathPie;
    @BindView(R.id.tophead_loading_text)
    TextView topheadLoadingText;
    @BindView(R.id.tophead_loading_dot)
    TextView topheadLoading;
    @BindView(R.id.tophead_loading_drawable)
    ProgressBar topheadLoadingDrawable;
    /**
     * Shown together with the last-updated text by refreshLoadingView, and hidden again by
     * refreshLayoutLoading.
     */
    @BindView(R.id.tophead_loading_finished)
    View loadingFinished;
    @BindView(R.id.tips)
    View tipsView;

    /**
     * Replaced by a new instance on every setData call.
     */
    private ScrollGridLayoutManager manager;
    /**
     * Created lazily on the first server-name tap, then reused, so the selected index it was built
     * with is kept until onRequestFailure or the popup itself changes it.
     */
    private JdqsSimpleTextPop popupWindow;
    private RoleDetailJdqsFragment fragment;
    private String heroId;

    public void setHeroId(RoleDetailJdqsFragment fragment, String heroId) {
        this.heroId = heroId;
        this.fragment = fragment;
    }

    /**
     * Created once, on the first non-null setData, and kept afterwards; it owns the expanded flag
     * that the rest of the class reads.
     */
    private DetailDataAdapter adapter;
    /**
     * Last non-null bean passed to setData; setComprehensiveEvaluation, refreshLoadingView and the
     * server popup read it later.
     */
    private JdqsDetailBean detailBean;

    public JdqsTopHeadLayout(Context context) {
        this(context, null);
    }

    /**
     * Inflating with attachToRoot true makes the layout's children direct children of this view,
     * and that must happen before ButterKnife.bind so the ids can be found.
     */
    public JdqsTopHeadLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout
                .jdqs_top_head_layout, this, true);
        ButterKnife.bind(this);
    }

    /**
     * A null argument changes nothing, so the previous content stays on screen.
     */
    public void setData(JdqsDetailBean data) {
        // Placeholder text shown for missing kills or damage; it is only loaded once data is
        // non-null.
        String unknow = null;
        if (null != data) {
            this.detailBean = data;
            unknow = getResources().getString(R.string.a_0000);
            if (null != data.getAvatar()) {
                String url = data.getAvatar();
                ImageLoader.getInstance().loadImage(url, topheadIcon, 0, 0);
            } else {
                LogUtils.e("cj can't get head icon url : account id = " + data.getAccountId());
            }

            // An empty played time is replaced by the a_0000 string before being substituted into
            // the a_2107 format.
            String gameTime = getContext().getString(R.string.a_2107, !TextUtils.isEmpty(data
                    .getPlayedTime()) ? data
                    .getPlayedTime() : ResUtil.getString(AppMaster.getInstance().getAppContext(), R.string.a_0000));
            topheadGameTime.setText(gameTime);
            topheadTitle.setText(!TextUtils.isEmpty(data
                    .getPlayerName()) ? data
                    .getPlayerName() : "");

            JdqsKeyValueBean region = GameRealmHelper.getCurrentRegion(data);

            if (region != null && !TextUtils.isEmpty(region.name)) {
                topheadServerName.setVisibility(VISIBLE);
                topheadServerName.setText(region.getName());
                // The region is kept as the view's tag so that onRequestFailure can restore the
                // popup selection from it.
                topheadServerName.setTag(region);
            } else {
                topheadServerName.setVisibility(GONE);
            }

            try {
                // The false branch shows the a_1965 text; if anything inside throws, it is retried
                // in the finished mode.
                refreshLoadingView(false);
            } catch (Exception e) {
                refreshLoadingView(true);
            }
            try {
                // A null anywhere on the baseInfo.data chain, or a non-numeric string, throws
                // here; the exception is swallowed and the pie keeps its previous values.
                killDeathPie.setPie(Float.parseFloat(data.baseInfo.data.kills), Float.parseFloat(data.baseInfo.data.death));
            } catch (Exception e) {
                //ignore
            }
            try {
                killDeathPie.setRatio(Float.parseFloat(data.baseInfo.data.killDeathRatio));
            } catch (Exception e) {

            }
            try {
                String kills = data.baseInfo.data.kills;

                // An empty string shows the placeholder, and a null baseInfo chain falls into the
                // catch, which puts the placeholder in both fields.
                topDetailKillTotal.setText(TextUtils.isEmpty(kills) ? unknow : data.baseInfo.data.kills);
                String damagePg = data.baseInfo.data.damagePg;

                topDetailAvDemand.setText(TextUtils.isEmpty(damagePg) ? unknow : data.baseInfo.data.damagePg);
            } catch (Exception e) {
                topDetailKillTotal.setText(unknow);
                topDetailAvDemand.setText(unknow);
                e.printStackTrace();
            }

            // Scrolling is disabled so the grid lays out at full height inside the outer scrolling
            // parent instead of scrolling on its own.
            recyclerView.setLayoutManager(manager = new ScrollGridLayoutManager(getContext(), 4));
            manager.setScrollEnabled(false);

            // The adapter and the size listener are registered together, so the listener is
            // attached only once.
            if (adapter == null) {
                adapter = new DetailDataAdapter(getContext());
                recyclerView.setAdapter(adapter);
                recyclerView.setFocusable(false);
                recyclerView.setOnSizeChangeListener(new ReSizeRecyclerView.SizeChangeListener() {
                    // Last expanded state this listener saw; it is compared with the adapter's
                    // state so that work is done only on an actual transition.
                    boolean expanded = false;

                    @Override
                    public void onSizeChanged2(int w, int h, int oldw, int oldh) {
                        // Fields are nulled by unbind, and a resize can arrive after that.
                        if (layoutComprehensiveEvaluation == null || adapter == null) {
                            return;
                        }
                        if (expanded != adapter.isExpanded()) {
                            expanded = !expanded;
                            if (handlerDw != null) {
                                handlerDw.setCompoundDrawablesWithIntrinsicBounds(expanded ? R.drawable.jdqs_icon_more_other : R.drawable.jdqs_icon_more, 0, 0, 0);
                                handlerDw.setText(!expanded ? R.string.a_2112 : R.string.a_2113);
                            }
                            if (!adapter.isExpanded()) {
                                //滚动复位
                                int hd = h - oldh;
                                hd = hd > 0 ? hd + layoutComprehensiveEvaluation.getMeasuredHeight() : hd - layoutComprehensiveEvaluation.getMeasuredHeight();
                                // Looked up lazily on the first collapse and cached until the view
                                // is detached.
                                if (mScrollParent == null) {
                                    findSrollParent();
                                }
                                if (mScrollParent != null) {
                                    mScrollParent.smoothScrollBy(0, hd);
                                }
                            }
                        }
                    }
                });
            }

            if (data.baseInfo != null && data.baseInfo.list != null) {
                // Re-applies the adapter's current expanded state unchanged before the new items
                // are set.
                adapter.setExpanded(adapter.isExpanded());
                adapter.setItems(data.baseInfo.list).notifyDataSetChanged();
                // With a four-column grid, fewer than four items fill less than one row, so the
                // expand handle is hidden.
                if (data.baseInfo.list.size() < 4) {
                    handle.setVisibility(View.GONE);
                } else {
                    handle.setVisibility(View.VISIBLE);
                }
            }


            tipsView.setVisibility(View.VISIBLE);

            // Visibility is set from the expanded state first; setComprehensiveEvaluation can then
            // hide the block again when ability data is missing.
            toggleComprehensiveEvaluation();
            setComprehensiveEvaluation();

        }
    }

    /**
     * Relies on setData having created the adapter, and leaves notifying and the evaluation block
     * to the caller.
     */
    public void expend(boolean expand) {
        adapter.setExpanded(expand);
    }

    private void setComprehensiveEvaluation() {
        List<JdqsKeyValueBean> list = null;
        JdqsAbilityBean ability = null;
        // The value is reset to a dash before anything is read, so a stale score never survives a
        // failed lookup.
        tvComprehensiveEvaluationValue.setText("-");
        try {
            ability = detailBean.getBaseInfo().ability;
            // The catch covers a null detailBean, baseInfo or ability chain; list and ability then
            // stay at whatever was read before the failure.
            list = ability.getList();
        } catch (Exception e) {

        }
        // Needs both a total entry and a non-empty list, otherwise the whole evaluation block is
        // hidden.
        if (ability != null && ability.total != null && list != null && list.size() > 0) {
            // A null name or value falls back to the a_0000 string.
            tvComprehensiveEvaluationTitle.setText(ability.total.getName() == null ? getResources().getString(R.string.a_0000) : ability.total.getName());
            tvComprehensiveEvaluationValue.setText(ability.total.getValue() == null ? getResources().getString(R.string.a_0000) : ability.total.getValue());
            setPUBGFiveStarChat(list);
        } else {
            layoutComprehensiveEvaluation.setVisibility(GONE);
        }
    }

    /**
     * Skips null beans and parses each value as a float; a non-numeric or null value becomes 0,
     * for example "87.5" gives 87.5f and "N/A" gives 0.
     */
    private void setPUBGFiveStarChat(List<JdqsKeyValueBean> list) {
        ArrayList<ChartData> groups = new ArrayList<>();

        if (list != null && list.size() > 0) {
            for (JdqsKeyValueBean bean : list) {
                if (bean == null) continue;
                ChartData group = new ChartData();
                group.setDescription(bean.getName());
                float value = 0;
                try {
                    value = Float.parseFloat(bean.getValue());
                } catch (Exception e) {

                }
                group.setValue(value);
                groups.add(group);
            }
        } else {
            pubgFiveStarChart.setChartData(null);
        }


        // Also receives an empty list when no entries were given.
        pubgFiveStarChart.setChartData(groups);
    }

    /**
     * The evaluation block is visible only while the adapter exists and is expanded.
     */
    private void toggleComprehensiveEvaluation() {
        if (adapter == null || !adapter.isExpanded()) {
            layoutComprehensiveEvaluation.setVisibility(GONE);
        } else {
            layoutComprehensiveEvaluation.setVisibility(VISIBLE);
        }
    }

    /**
     * The click wiring is done by JdqsTopHeadLayout_ViewBinding through a debouncing listener.
     */
    @OnClick({R.id.handle, R.id.tophead_server_name})
    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.handle:
                if (adapter != null) {
                    // Toggles, rebinds the rows, then syncs the evaluation block; the size
                    // listener then fires once the grid has resized.
                    adapter.toggleExpanded();
                    adapter.notifyDataSetChanged();
                    toggleComprehensiveEvaluation();
                }
                break;
            case R.id.tophead_server_name:
                if (detailBean != null)
                    showServerPop(mAnchorView, detailBean.regionList);
                break;
            default:

                break;
        }
    }


    /**
     * Set in onAttachedToWindow and cleared in onDetachedFromWindow.
     */
    private View mAnchorView;
    /**
     * Cached by findSrollParent and cleared on detach so that it is found again after
     * re-attachment.
     */
    private ScrollView mScrollParent;

    // walks up the view tree to the nearest ScrollView ancestor
    private void findSrollParent() {
        View p = this;
        do {
            ViewParent viewParent = p.getParent();
            if (viewParent != null && viewParent instanceof View) {
                p = (View) viewParent;
                if (p instanceof ScrollView) {
                    this.mScrollParent = (ScrollView) p;
                    return;
                }
            } else {
                // A parent that is not a View means the top of the hierarchy was reached with no
                // ScrollView, so mScrollParent stays null.
                return;
            }
        } while (p != null);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        findAnchorView();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Dropping both references stops this view from holding views of a hierarchy it no longer
        // belongs to.
        mAnchorView = null;
        mScrollParent = null;
    }

    private void findAnchorView() {
        Context context = getContext();
        if (context instanceof Activity) {
            // Stays null when the context is not an Activity, which turns every server-name tap
            // into a no-op.
            mAnchorView = ((Activity) context).getWindow().getDecorView().findViewById(R.id.fragment_container_TB);
        }
    }

    public void showServerPop(View view, List<JdqsKeyValueBean> data) {
        if (view == null)
            return;
        if (popupWindow == null) {
            // Only the first call reads the current region, and it uses index 0 when there is
            // none; later calls only replace the popup's data.
            JdqsKeyValueBean region = GameRealmHelper.getCurrentRegion(detailBean);
            int index = (region != null) ? region.index : 0;
            popupWindow = new JdqsSimpleTextPop(getContext(), 1, index);

        }
        popupWindow.setData(data).showPopup(view);
    }

    /**
     * Only re-shows a popup that already exists; before the first data-carrying call it does
     * nothing.
     */
    public void showServerPop(View view) {
        if (view == null)
            return;
        if (null != popupWindow) {
            popupWindow.showPopup(view);
        }
    }

    /**
     * Switches the header to the loading state: spinner visible, finished view hidden, a_1887
     * text.
     */
    public void refreshLayoutLoading() {
        loadingFinished.setVisibility(GONE);
        topheadLoadingDrawable.setVisibility(VISIBLE);
        topheadLoadingText.setVisibility(VISIBLE);
        topheadLoadingText.setText(R.string.a_1887);
    }

    /**
     * Does nothing until setData has stored a bean; finished selects the formatted last-updated
     * time, otherwise the a_1965 text is used, in both cases inside the a_2108 format.
     */
    public void refreshLoadingView(boolean finished) {
        if (detailBean != null) {
            String loadingFinishedText = detailBean.getLastUpdated();

            if (!StringUtils.isEmptyOrNullStr(loadingFinishedText)) {
                try {
                    // The stored value is in seconds and is multiplied by 1000 for milliseconds,
                    // so "120" becomes 120000; if parsing fails, the raw string is kept.
                    loadingFinishedText = DateUtil.getDateString(Long.valueOf(loadingFinishedText) * 1000, 3).trim();
                } catch (Exception e) {

                }
            } else {
                loadingFinishedText = "";
            }

            String text = getResources().getString(R.string.a_2108, finished ? loadingFinishedText : ResUtil.getString(AppMaster.getInstance().getAppContext(), R.string.a_1965));
            if (finished) {
                loadingFinished.setVisibility(VISIBLE);
                topheadLoadingDrawable.setVisibility(GONE);
            } else {
                loadingFinished.setVisibility(VISIBLE);
                topheadLoadingDrawable.setVisibility(GONE);
            }

            if (topheadLoadingText != null && text != null) {
                topheadLoadingText.setVisibility(VISIBLE);
                topheadLoadingText.setText(text);
            }
        }
    }

    /**
     * Shows the last-updated time, then resets the popup selection to the region stored on the
     * server-name tag; a missing popup or tag leaves the selection alone, and a wrong tag type is
     * swallowed.
     */
    public void onRequestFailure() {
        refreshLoadingView(true);
        if (popupWindow != null) {
            try {
                JdqsKeyValueBean region = (JdqsKeyValueBean) topheadServerName.getTag();
                if (region != null) {
                    popupWindow.setSelectedPosition(region.index);
                }
            } catch (Exception e) {

            }
        }
    }

}
