/*
 * Shows a game-mode section made of a header with a "more" link, a tab strip of mode names, a page
 * for the selected mode's details and an empty view. setData decides visibility from modeData. On
 * the first call it builds the header config and a Bundle for JdqsSecondActivity; on later calls
 * it updates them in place, and then initTab rebuilds the tabs. Selecting a tab restyles it and
 * loads the matching entry of getList() into the page view. TabStateConfig remembers the selected
 * position per region, so a refresh for the same region keeps the same tab.
 */
package com.evmebex.android.rebindgames.view.jdqs;

import android.content.Context;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evmebex.android.R;
import com.evmebex.android.lib.app.AppMaster;
import com.evmebex.android.lib.utils.ResUtil;
import com.evmebex.android.rebindgames.activity.JdqsSecondActivity;
import com.evmebex.android.rebindgames.entity.jdqs.JdqsDetailBean;
import com.evmebex.android.rebindgames.entity.jdqs.JdqsKeyValueBean;
import com.evmebex.android.rebindgames.entity.jdqs.JdqsModeDataBean;
import com.evmebex.android.rebindgames.entity.jdqs.JdqsModeDetail;
import com.evmebex.android.rebindgames.realm.GameRealmHelper;

public class JdqsModelDataLayout extends LinearLayout {
    @BindView(R.id.model_data_header)
    JdqsCommonItemHeadLayout modelDataHeader;
    @BindView(R.id.model_data_tab)
    TabLayout modelDataTabLayout;
    @BindView(R.id.model_data_content)
    JdqsModelPageLayout modelPageLayout;
    @BindView(R.id.jdqs_fail_layout)
    JdqsEmptyLayout jdqsEmptyLayout;

    private Bundle bundle;
    private JdqsModeDataBean modeDataBean;
    private HeaderBean.SeasonHeaderBuilder headBean;
    private JdqsDetailBean detailBean;

    /**
     * Keeps the last region and tab position across setData calls; initTab compares against it to
     * decide whether to fall back to the first tab.
     */
    private TabStateConfig stateConfig = new TabStateConfig();

    public JdqsModelDataLayout(Context context) {
       this(context,null);
    }

    public JdqsModelDataLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(getContext()).inflate(R.layout.jdqs_model_group, this, true);
        // Binding must come before the listener call below, because modelDataHeader stays null
        // until ButterKnife fills it.
        ButterKnife.bind(this);
        modelDataHeader.setOnClickMoreListener(this::clickMore);
    }

    public void clickMore() {
    }

    /**
     * detailBean must not be null. A missing modeData hides the section and returns. A status of
     * "0" also hides it, but the header and tabs below are still updated.
     */
    public void setData(JdqsDetailBean detailBean) {

        JdqsModeDataBean modeData = detailBean.getModeData();

        if (modeData == null) {
            setVisibility(GONE);
            return;
        } else {
            setVisibility(
                    "0".equals(modeData.status) ? GONE : VISIBLE
            );
        }
        this.detailBean = detailBean;
        this.modeDataBean = modeData;
        // A null headBean marks the first call, which creates the Bundle and the header; later
        // calls edit the same Bundle and header instead of building new ones.
        if (this.headBean == null) {
            bundle = new Bundle();
            // sc_id is added only for a non-empty sourceId and is otherwise left out.
            if ((modeDataBean != null) &&
                    (modeDataBean.sourceId != null) && !modeDataBean.sourceId.isEmpty()) {
                String sourceId = modeDataBean.sourceId;
                bundle.putString("sc_id", sourceId);
            }

            if (!TextUtils.isEmpty(detailBean.currentRegion)) {
                JdqsKeyValueBean jdqsKeyValueBean = GameRealmHelper.fromDetail(detailBean);
                bundle.putParcelable("sc_rg", jdqsKeyValueBean);
            }
            bundle.putString("key_intent_hero_id", detailBean.accountId);
            bundle.putInt("key_jdqs_fragment", 12);
            // The title fills the a_2122 format with the default season, and isMore is passed
            // through to the header unchanged.
            this.headBean = new HeaderBean.SeasonHeaderBuilder()
                    .setShowMoreConfig(
                            new HeaderBean.ShowMoreConfig()
                                    .setMoreUrl(modeDataBean.moreUrl)
                                    .setTarget(JdqsSecondActivity.class, bundle)
                                    .setIsMore(modeData.isMore)
                    )
                    .setTitle(String.format(getContext().getString(R.string.a_2122),
                            detailBean.getDefaultSeason()))
                    .setMoreText(getContext().getString(R.string.a_2106));
        } else {
            this.headBean.setTitle(String.format(getContext().getString(R.string.a_2122),
                    detailBean.getDefaultSeason()));
            HeaderBean.ShowMoreConfig showMoreConfig = this.headBean.getShowMoreConfig();
            if (showMoreConfig != null) {
                showMoreConfig.setMoreUrl(modeDataBean.moreUrl)
                        .setIsMore(modeData.isMore);
            }
            // On later calls sc_id comes from the region bean's sourceId rather than
            // modeDataBean.sourceId. An empty region removes both keys; a non-empty region for
            // which fromDetail returns null keeps the old values.
            if (!TextUtils.isEmpty(detailBean.currentRegion)) {
                JdqsKeyValueBean jdqsKeyValueBean = GameRealmHelper.fromDetail(detailBean);
                if (jdqsKeyValueBean != null) {
                    bundle.putParcelable("sc_rg", jdqsKeyValueBean);
                    bundle.putString("sc_id",jdqsKeyValueBean.sourceId);
                }
            } else {
                bundle.remove("sc_id");
                bundle.remove("sc_rg");
            }
        }
        // Set on every call, including when the same object was only edited in place.
        this.modelDataHeader.setHeaderBean(this.headBean);

        initTab(modeDataBean);
    }

    /**
     * Type "0" with noData shows only the empty view, and type "0" without noData changes nothing.
     * Any other type shows the page view and rebuilds the tabs when modeList exists.
     */
    private void initTab(JdqsModeDataBean modelDataBean) {
        if (modelDataBean != null) {
            if ("0".equals(modelDataBean.getType())) {
                if (modelDataBean.getNoData() != null) {
                    modelDataTabLayout.setVisibility(GONE);
                    jdqsEmptyLayout.setVisibility(VISIBLE);
                    modelPageLayout.setVisibility(GONE);
                    if (modelDataBean.noData != null &&
                            modelDataBean.noData.msg != null) {
                        jdqsEmptyLayout.setEmptyData(modelDataBean.noData.msg);
                    }
                }
            } else {
                modelPageLayout.setVisibility(VISIBLE);
                jdqsEmptyLayout.setVisibility(GONE);
                if (modelDataBean.modeList != null) {
                    // Old listeners are removed first, so repeated setData calls do not stack
                    // handlers that would each reload the page.
                    modelDataTabLayout.clearOnTabSelectedListeners();
                    modelDataTabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {

                        @Override
                        public void onTabSelected(TabLayout.Tab tab) {
                            slideToPosition(tab.getPosition());
                            // Recorded so that the next refresh for the same region selects this
                            // tab again.
                            stateConfig.position = tab.getPosition();
                            ((JdqsTabItemView) tab.getCustomView()).setTextSize(16);
                            ((JdqsTabItemView) tab.getCustomView()).setTextColor(ResUtil.getColor(AppMaster.getInstance().getAppContext(), R.color.colorYellowbg));
                        }

                        @Override
                        public void onTabUnselected(TabLayout.Tab tab) {
                            ((JdqsTabItemView) tab.getCustomView()).setTextSize(13);
                            ((JdqsTabItemView) tab.getCustomView()).setTextColor(ResUtil.getColor(AppMaster.getInstance().getAppContext(), R.color.colorSubTitleL2));
                        }

                        @Override
                        public void onTabReselected(TabLayout.Tab tab) {
                        }
                    });
                    modelDataTabLayout.setVisibility(VISIBLE);
                    modelPageLayout.setVisibility(VISIBLE);
                    modelDataTabLayout.removeAllTabs();
                    int length = modelDataBean.modeList.length;

                    // Example: with three mode names, a refresh for the same region keeps position
                    // 2 but resets position 3 to 0, and any change of region resets to 0.
                    if (stateConfig.region.equals(detailBean.currentRegion)) {
                        if (stateConfig.position >= length) {
                            stateConfig.position = 0;
                        }
                    } else {
                        stateConfig.region = detailBean.currentRegion;
                        stateConfig.position = 0;
                    }

                    for (int i = 0; i < length; i++) {
                        String modeList = modelDataBean.modeList[i];
                        JdqsTabItemView tabItemView = new JdqsTabItemView(getContext());
                        tabItemView.setTitle(modeList);
                        tabItemView.setTextSize(13);
                        tabItemView.setTextColor(ResUtil.getColor(AppMaster.getInstance().getAppContext(), R.color.colorSubTitleL2));
                        // Passing true for the remembered index selects that tab as it is added,
                        // which triggers onTabSelected and so loads its page and applies the
                        // selected style.
                        modelDataTabLayout.addTab(modelDataTabLayout.newTab().setCustomView(tabItemView), i == stateConfig.position);
                    }
                } else {
                    modelDataTabLayout.setVisibility(GONE);
                    modelPageLayout.setVisibility(GONE);
                }
            }
        }
    }

    public void slideToPosition(int position) {
        // Nothing loads when getList() is null; position indexes getList(), so it needs at least
        // as many entries as modeList has names.
        if (modeDataBean.getList() == null)
            return;
        JdqsModeDetail modeDetail = modeDataBean.getList().get(position);
        modelPageLayout.refresh(modeDetail);
    }

}
