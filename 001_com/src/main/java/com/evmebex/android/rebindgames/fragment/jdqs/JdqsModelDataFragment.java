/*
 * Shows statistics for one region's game modes, with a check box that switches between a history
 * view and a current view. The arguments from newInstance set the region and whether the history
 * view opens first. onViewCreated sets up the title bar, then refreshData shows the matching child
 * fragment and asks the presenter for data using the region's sourceId and the check box state.
 * The result returns through showModeData, which updates the region label, marquee, share data and
 * mode tabs. Selecting a tab passes that tab's entry to the child fragment on screen.
 */
package com.evmebex.android.rebindgames.fragment.jdqs;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.evmebex.android.R;
import com.evmebex.android.events.bindgames.EventJDQSRefreshSever;
import com.evmebex.android.lib.app.AppMaster;
import com.evmebex.android.lib.mvp.basemvps.MvpPresenter;
import com.evmebex.android.lib.utils.DeviceUtils;
import com.evmebex.android.lib.utils.ResUtil;
import com.evmebex.android.lib.utils.ToastUtil;
import com.evmebex.android.mvpbase.BaseMvpFragment;
import com.evmebex.android.rebindgames.contract.JdqsModelContract;
import com.evmebex.android.rebindgames.listener.ActionClickListener;
import com.evmebex.android.rebindgames.entity.jdqs.JdqsKeyValueBean;
import com.evmebex.android.rebindgames.entity.jdqs.JdqsModeDataBean;
import com.evmebex.android.rebindgames.entity.jdqs.JdqsModeDetail;
import com.evmebex.android.rebindgames.entity.jdqs.JdqsModelHitory;
import com.evmebex.android.rebindgames.presenter.JdqsModelHistoryPresenter;
import com.evmebex.android.rebindgames.realm.GameRealmHelper;
import com.evmebex.android.rebindgames.view.TipMarqueeView;
import com.evmebex.android.rebindgames.view.jdqs.JdqsEmptyLayout;
import com.evmebex.android.rebindgames.view.jdqs.JdqsSimpleTextPop;
import com.evmebex.android.rebindgames.view.jdqs.JdqsTabItemView;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;

public class JdqsModelDataFragment extends BaseMvpFragment implements JdqsModelContract.ModelDataView {
    @BindView(R.id.tophead_server_name)
    TextView topheadServerName;

    @BindView(R.id.rootView)
    RelativeLayout rootView;

    @BindView(R.id.empty_view)
    JdqsEmptyLayout jdqsEmptyLayout;
    @BindView(R.id.current_type)
    CheckBox checkBox;
    @BindView(R.id.model_data_tab)
    TabLayout modelDataTab;

    @BindView(R.id.fragment_container_layout)
    FrameLayout modelPageLayout;

    @BindView(R.id.container)
    ScrollView container;

    @BindView(R.id.marqueeview)
    TipMarqueeView marqueeView;

    /**
     * Region whose data is requested. It starts from the arguments and is replaced either by the
     * match for the server's currentRegion in showModeData or by a type 2 refresh event.
     */
    private JdqsKeyValueBean selectedRegion;

    /**
     * Both child fragments are created lazily by showSelectedFragment and kept afterwards, so
     * toggling the check box only hides one and shows the other.
     */
    private JdqsModelHistoryFragment historyFragment;
    private JdqsModelCurentFragment currentFragment;
    /**
     * Latest presenter response, null until the first showModeData. onViewClick checks it before
     * opening the server popup.
     */
    private JdqsModeDataBean modeData;
    private ShareController shareController;
    /**
     * Holds the one-shot flag for starting in history and the remembered tab for each view, tied
     * to the region key they were chosen under.
     */
    private ConfigState tabState;
    /**
     * Created on the first server-name click and then reused, so its checked row is the one
     * computed at that first click.
     */
    private JdqsSimpleTextPop serverPop;
    /**
     * Cached result of findAnchorView.
     */
    private View anchorView;


    @Override
    public MvpPresenter createPresenter() {
        return createModelPresenter();
    }

    /**
     * Sets sourceId on the given bean, or on a new one when it is null, so the caller's bean is
     * changed. A currentType of "0" later makes the fragment open with the check box checked.
     */
    public static JdqsModelDataFragment newInstance(String sourceId, JdqsKeyValueBean jdqsRegionBean, String currentType) {
        Bundle bundle = new Bundle();
        if (jdqsRegionBean == null) {
            jdqsRegionBean = new JdqsKeyValueBean();
        }
        jdqsRegionBean.sourceId = sourceId;
        bundle.putString("sc_mode_type", currentType);
        bundle.putParcelable("sc_rg", jdqsRegionBean);
        JdqsModelDataFragment fragment = new JdqsModelDataFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public String getPageName() {
        return getClass().getSimpleName();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        tabState = new ConfigState();
        if (bundle != null) {
            selectedRegion = bundle.getParcelable("sc_rg");
            String type = bundle.getString("sc_mode_type");
            if ("0".equals(type)) {
                tabState.showHistory = true;
            }
        }
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // With no parent container this returns null and binds nothing, so the BindView fields
        // stay unset.
        View rootView = null;
        if (container != null) {
            rootView = inflater.inflate(R.layout.jdqs_model_main_layout, container, false);
            ButterKnife.bind(this, rootView);
        }
        return rootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The ShareController is created inline and kept in shareController so showModeData can
        // pass it share data later. selectedRegion must already be set from the arguments here.
        getBaseActivity().setTitleWithRightImage("", ResUtil.getDrawable(AppMaster.getInstance().getAppContext(), R.drawable.image_title_share), () -> false, shareController = new ShareController(getBaseActivity(), marqueeView, container, selectedRegion.getSourceId()));
        getBaseActivity().setRightSecondButton(ResUtil.getDrawable(AppMaster.getInstance().getAppContext(), R.drawable.icon_unactive), new ActionClickListener("6"));
        getBaseActivity().setRightThirdButton(ResUtil.getDrawable(AppMaster.getInstance().getAppContext(), R.drawable.icon_role_update), new RefreshClickListener());


        // The flag is cleared so it applies only once. setChecked does not fire the click handler,
        // so only the refreshData below loads data.
        if (tabState.showHistory) {
            tabState.showHistory = false;
            checkBox.setChecked(true);
        }
        refreshData();
    }


    @Override
    public void showLoading() {

    }

    @Override
    public void dismissLoading() {

    }


    public JdqsModelContract.HistoryPresenter createModelPresenter() {
        return new JdqsModelHistoryPresenter();
    }

    /**
     * Toggling the check box reloads, because both the request and the child fragment shown depend
     * on its state. The server-name click does nothing until data has arrived.
     */
    @OnClick({R.id.tophead_server_name, R.id.current_type})
    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.current_type:
                refreshData();
                break;
            case R.id.tophead_server_name:
                if (modeData != null) {
                    if (serverPop == null && selectedRegion != null) {
                        // The popup's initial checked row is the selected region's index within
                        // regionList, or 0 when the region is not found there.
                        JdqsKeyValueBean jdqsKeyValueBean = GameRealmHelper.findRegion(modeData.regionList, selectedRegion.key);
                        int checkedIndex = 0;
                        if (jdqsKeyValueBean != null) {
                            checkedIndex = jdqsKeyValueBean.index;
                        }
                        serverPop = new JdqsSimpleTextPop(getContext(), 2, checkedIndex);
                    }
                    if (serverPop != null && modeData.regionList != null) {
                        serverPop.setData(modeData.regionList).showPopup(findAnchorView());
                    }
                }

                break;
        }
    }

    /**
     * Type "0" means there is no mode data: the tabs and pages are hidden and the noData message
     * is shown. Any other type rebuilds the tabs from modeList and restores the remembered tab for
     * the current check box state.
     */
    private void showModeTabs(JdqsModeDataBean modelDataBean) {
        if (modelDataBean != null) {
            if ("0".equals(modelDataBean.getType())) {
                String msg = "";
                if (modelDataBean.getNoData() != null) {
                    modelDataTab.setVisibility(View.GONE);
                    jdqsEmptyLayout.setVisibility(View.VISIBLE);
                    modelPageLayout.setVisibility(View.GONE);
                    if (modelDataBean.noData != null &&
                            modelDataBean.noData.msg != null) {
                        msg = modelDataBean.noData.msg;
                        showEmptyState(msg, true);
                    }
                }
            } else {
                showEmptyState("", false);
                if (modelDataBean.modeList != null) {
                    // Clearing first stops repeated loads from stacking listeners. The listener is
                    // attached before the tabs are added, so the tab added as selected fires
                    // onTabSelected and fills the child fragment.
                    modelDataTab.clearOnTabSelectedListeners();
                    modelDataTab.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
                        @Override
                        public void onTabSelected(TabLayout.Tab tab) {
                            // The position is remembered separately for history and for current,
                            // so switching the check box brings back each view's own tab. The
                            // selected tab is then enlarged and highlighted.
                            if (tab.isSelected()) {
                                showTabContent(tab.getPosition());
                                if (checkBox != null) {
                                    if (checkBox.isChecked()) {
                                        tabState.historyTabIndex = tab.getPosition();
                                    } else {
                                        tabState.currentTabIndex = tab.getPosition();
                                    }
                                }
                                ((JdqsTabItemView) tab.getCustomView()).setTextSize(16);
                                ((JdqsTabItemView) tab.getCustomView()).setTextColor(ResUtil.getColor(AppMaster.getInstance().getAppContext(), R.color.colorYellowbg));
                            }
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
                    modelDataTab.setVisibility(View.VISIBLE);
                    modelPageLayout.setVisibility(View.VISIBLE);
                    modelDataTab.removeAllTabs();
                    int length = modelDataBean.modeList.length;
                    String sourceId = tabState.regionKey;
                    // keep the remembered tab positions only while the region stays the same
                    if (sourceId.equals(selectedRegion.key)) {
                        if (checkBox.isChecked()) {
                            // Example: a remembered history index of 4 with a three-item modeList
                            // falls back to tab 0, while an index of 2 is kept.
                            if (tabState.historyTabIndex >= length) {
                                tabState.historyTabIndex = 0;
                            }
                        } else {
                            if (tabState.currentTabIndex >= length) {
                                tabState.currentTabIndex = 0;
                            }
                        }
                    } else {
                        // A new region starts both views on the first tab.
                        tabState.regionKey = selectedRegion.key;
                        tabState.currentTabIndex = 0;
                        tabState.historyTabIndex = 0;
                    }
                    for (int i = 0; i < length; i++) {
                        String modeItem = modelDataBean.modeList[i];
                        JdqsTabItemView jdqsTabItemView = new JdqsTabItemView(getContext());
                        jdqsTabItemView.setTitle(modeItem);
                        jdqsTabItemView.setTextSize(13);
                        jdqsTabItemView.setTextColor(ResUtil.getColor(AppMaster.getInstance().getAppContext(), R.color.colorSubTitleL2));
                        int selectedIndex;
                        if (checkBox.isChecked()) {
                            selectedIndex = tabState.historyTabIndex;
                        } else {
                            selectedIndex = tabState.currentTabIndex;
                        }
                        // Only the tab at the remembered index is added as selected. An empty
                        // modeList adds no tab and pushes no content.
                        modelDataTab.addTab(modelDataTab.newTab().setCustomView(jdqsTabItemView), selectedIndex == i);
                    }
                } else {
                    modelDataTab.setVisibility(View.GONE);
                    modelPageLayout.setVisibility(View.GONE);
                }
            }
        }

    }


    /**
     * Sends the entry at the tab position (from hList for history, from list for current) to the
     * matching child fragment. It hides the empty state when the response carries noData. A
     * position past the list size leaves the child fragment unchanged.
     */
    private void showTabContent(int position) {
        if (checkBox != null) {
            if (checkBox.isChecked()) {
                if (modeData.hList != null && modeData.hList.size() > position && !modeData.hList.isEmpty()) {
                    List<JdqsModelHitory> historylist = null;
                    if (modeData.hList != null && !modeData.hList.isEmpty()) {
                        historylist = modeData.hList.get(position);
                        showNoData(modeData, false);
                    } else {
                        showNoData(modeData, true);
                    }
                    if (historyFragment != null) {
                        historyFragment.setHistoryList(historylist);
                    }
                }
            } else {
                if (modeData.list != null && modeData.list.size() > position && !modeData.list.isEmpty()) {
                    JdqsModeDetail detail = null;
                    if (modeData.list != null && !modeData.list.isEmpty()) {
                        detail = modeData.list.get(position);
                        showNoData(modeData, false);
                    } else {
                        showNoData(modeData, true);
                    }
                    if (currentFragment != null) {
                        currentFragment.showModeDetail(detail);
                    }
                }
            }
        }

    }

    @Subscribe
    public void onEvent(EventJDQSRefreshSever eventJDQSRefreshSever) {
        if (eventJDQSRefreshSever != null) {
            if (eventJDQSRefreshSever.name != null && eventJDQSRefreshSever.type == 2) {
                if (checkBox != null) {
                    selectedRegion = eventJDQSRefreshSever.name;
                    refreshData();
                }
            }
        }
    }

    /**
     * Looks up fragment_container_TB in the host activity's window and caches it. The result is
     * null when the context is not an Activity or the view is missing, and a null result is looked
     * up again on the next call.
     */
    private View findAnchorView() {
        if (anchorView != null) {
            return anchorView;
        }
        Context context = getContext();
        if (context instanceof Activity) {
            Activity activity = ((Activity) context);
            Window window = activity.getWindow();
            View decorView = window.getDecorView();
            anchorView = decorView.findViewById(R.id.fragment_container_TB);
        }
        return anchorView;
    }

    // checked check box shows the history page, unchecked the current one
    public void showSelectedFragment() {
        // A single transaction hides the other child if it is added, adds this child to
        // fragment_container_layout on first use, and shows it. commitAllowingStateLoss lets this
        // run even after the state has been saved.
        FragmentTransaction fragmentTransaction = getChildFragmentManager().beginTransaction();
        if (checkBox.isChecked()) {
            if (historyFragment == null) {
                historyFragment = JdqsModelHistoryFragment.newInstance();
            }
            if (currentFragment != null && currentFragment.isAdded()) {
                fragmentTransaction.hide(currentFragment);
            }

            if (historyFragment != null) {
                if (!historyFragment.isAdded()) {
                    fragmentTransaction.add(R.id.fragment_container_layout, historyFragment);
                }
                fragmentTransaction.show(historyFragment).commitAllowingStateLoss();
            }

        } else {
            if (currentFragment == null) {
                currentFragment = JdqsModelCurentFragment.newInstance();
            }
            if (historyFragment != null && historyFragment.isAdded()) {
                fragmentTransaction.hide(historyFragment);
            }
            if (currentFragment != null) {
                if (!currentFragment.isAdded()) {
                    fragmentTransaction.add(R.id.fragment_container_layout, currentFragment);
                }
                fragmentTransaction.show(currentFragment).commitAllowingStateLoss();
            }

        }
    }


    @Override
    public void showModeData(JdqsModeDataBean jdqsModeBean) {
        if (jdqsModeBean != null) {
            // Stored so that showTabContent and the server popup read the same response.
            modeData = jdqsModeBean;
            if (jdqsModeBean.config != null) {
                marqueeView.refreshView(jdqsModeBean.config);
            }
            // When the server-reported currentRegion is found in regionList it replaces the
            // selected region; otherwise the earlier region stays.
            JdqsKeyValueBean defaultRegion = GameRealmHelper.findRegion(jdqsModeBean.regionList, jdqsModeBean.currentRegion);
            if (defaultRegion != null) {
                selectedRegion = defaultRegion;
            }
            if (selectedRegion != null && selectedRegion.name != null) {
                topheadServerName.setVisibility(View.VISIBLE);
                topheadServerName.setText(selectedRegion.name);
            } else {
                topheadServerName.setVisibility(View.INVISIBLE);
            }


            // Tabs are built before the share data and empty state are set. The final showNoData
            // overrides the visibility chosen by showModeTabs, but only when noData is present.
            showModeTabs(jdqsModeBean);
            if (shareController != null && jdqsModeBean.share != null && selectedRegion != null) {
                // Share content depends on history versus current and on the region's sourceId.
                shareController.updateShare(jdqsModeBean.share, checkBox.isChecked(), selectedRegion.sourceId);
            }
            if ("0".equals(jdqsModeBean.type)) {
                showNoData(jdqsModeBean, true);
            } else {
                showNoData(jdqsModeBean, false);
            }
        }
    }

    /**
     * Does nothing when noData is absent, so the visibility set earlier stays.
     */
    private void showNoData(JdqsModeDataBean jdqsModeDataBean, boolean isShow) {

        if (jdqsModeDataBean != null) {
            if (jdqsModeDataBean.noData != null) {
                showEmptyState(jdqsModeDataBean.noData.msg, isShow);
            }
        }
    }

    /**
     * Empty or null tips fall back to a built-in default message.
     */
    private void showEmptyState(String tips, boolean isShow) {
        if (isShow) {
            modelPageLayout.setVisibility(View.GONE);
            jdqsEmptyLayout.setVisibility(View.VISIBLE);
            jdqsEmptyLayout.setEmptyData(TextUtils.isEmpty(tips) ? "本賽季沒有数据" : tips);
        } else {
            modelPageLayout.setVisibility(View.VISIBLE);
            jdqsEmptyLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void showNetworkError() {

    }

    /**
     * Does nothing until the presenter exists, a region with a sourceId is selected and the view
     * is bound. The child fragment is switched before the request, so the one matching the check
     * box is shown when results arrive.
     */
    private void refreshData() {
        JdqsModelContract.HistoryPresenter historyPresenter = (JdqsModelContract.HistoryPresenter) getPresenter();
        if (historyPresenter != null) {
            if (selectedRegion != null && checkBox != null && selectedRegion.sourceId != null) {
                showSelectedFragment();
                requestData();
            }

        }
    }


    private void requestData() {
        // With no network the request is not sent and a toast is shown instead. The second
        // argument tells the presenter whether history is wanted.
        if (!DeviceUtils.isNetWorkConnected(AppMaster.getInstance().getAppContext())) {
            ToastUtil.showToast(getActivity(), getString(R.string.a_0210));
            showNetworkError();
        } else {
            ((JdqsModelContract.HistoryPresenter) presenter).loadModeData(selectedRegion.sourceId, checkBox.isChecked());
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    private class RefreshClickListener implements View.OnClickListener {


        @Override
        public void onClick(View v) {
            refreshData();
        }

    }


}
