/*
 * Shows the current user's master page: a RecyclerView whose header holds income, accepted-order
 * count, comment count and a notification tip, whose middle rows are per-game order settings from
 * MasterAdapter, and whose footer links to more games. Data is requested through
 * MasterPresenter.loadMasterInfo and arrives in showMasterInfo or showError. refreshData also
 * redraws right away from the copy kept in MasterInfoCache, so the page fills before the network
 * reply. Event-bus events and the introduce editor's result all lead back to refreshData, while
 * price and game-info changes edit one adapter row and save it through the adapter. The
 * isRefreshing flag links the pull-to-refresh gesture to the loading dialog and to finishing the
 * refresh animation.
 */
package com.evmebex.android.replay.fragment;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.Nullable;
import android.support.v4.app.NotificationManagerCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.util.ArrayMap;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.bigkoo.pickerview.OptionsPickerView;
import com.evmebex.android.R;
import com.evmebex.android.base.HeaderAndFooterWrapper;
import com.evmebex.android.events.replay.EventChooseGameInfo;
import com.evmebex.android.events.replay.EventMasterStatusChanged;
import com.evmebex.android.events.replay.EventPlayRefreshMasterList;
import com.evmebex.android.events.replay.EventRefreshGameInfo;
import com.evmebex.android.events.replay.EventRefreshMasterPage;
import com.evmebex.android.link.AgreementNavigator;
import com.evmebex.android.lib.app.AppMaster;
import com.evmebex.android.lib.base.WrapContentLinearLayoutManager;
import com.evmebex.android.lib.dialog.CustomDialog;
import com.evmebex.android.lib.mvp.basemvps.MvpPresenter;
import com.evmebex.android.lib.retrofit.ApiException;
import com.evmebex.android.lib.utils.DeviceUtils;
import com.evmebex.android.lib.utils.ResUtil;
import com.evmebex.android.lib.utils.StringUtils;
import com.evmebex.android.lib.utils.ToastUtil;
import com.evmebex.android.mvpbase.BaseMvpFragment;
import com.evmebex.android.replay.activity.ApplyPlayActivity;
import com.evmebex.android.replay.activity.ChooseGameInfoActivity;
import com.evmebex.android.replay.activity.MasterCommentActivity;
import com.evmebex.android.replay.activity.TakeOrderActivity;
import com.evmebex.android.replay.adapter.MasterAdapter;
import com.evmebex.android.replay.contract.master.MasterPresenter;
import com.evmebex.android.replay.contract.master.MasterView;
import com.evmebex.android.replay.data.GameDataHelper;
import com.evmebex.android.replay.data.MasterInfoCache;
import com.evmebex.android.replay.manager.RankGamesManager;
import com.evmebex.android.replay.bean.InfoBatchPay;
import com.evmebex.android.replay.bean.MasterInfoBean;
import com.evmebex.android.replay.bean.MasterSettingGameInfo;
import com.evmebex.android.replay.bean.OrderSettingBean;
import com.evmebex.android.replay.bean.PeiwanPriceBean;
import com.evmebex.android.replay.entity.MasterBaseInfoBean;
import com.evmebex.android.replay.entity.RankGamesEntity;
import com.evmebex.android.replay.listener.OnPickerSelectListener;
import com.evmebex.android.replay.presenter.MasterPresenterImpl;
import com.evmebex.android.replay.util.PlayUtil;
import com.evmebex.android.replay.view.CustomInputDialog;
import com.evmebex.base.UserSession;
import com.evmebex.refresh.lib.layout.EvmeBexRefreshLayout;
import com.evmebex.widgets.ViewShadow;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Fragment serving as the MasterView for MasterPresenterImpl; header, footer and bottom-button
 * clicks all go through the single onClick switch below.
 */
public class MasterFragment extends BaseMvpFragment implements View.OnClickListener, MasterView {

    /**
     * Also returned as the page name by getPageName.
     */
    public static final String TAG = MasterFragment.class.getSimpleName();

    /**
     * Set in onCreateView and used in onDestroyView to release the ButterKnife-bound fields.
     */
    private Unbinder unbinder;
    private TextView commentTitleView;
    private TextView commentNumView;
    private TextView totalIncomeView;
    private TextView receiveNumView;
    private TextView monthIncomeView;
    private TextView gameInfoView;
    private TextView introduceView;
    private TextView moreGameView;
    private TextView actionButton;
    @BindView(R.id.tv_empty)
    TextView mEmptyText;

    @BindView(R.id.rcv_master)
    RecyclerView prlMaster;

    private CustomInputDialog inputDialog;

    /**
     * Last text result from EventChooseGameInfo; an empty or null value makes that event do
     * nothing.
     */
    private String selectedGameInfo;
    private CustomDialog firstAcceptDialog;

    @BindView(R.id.refresh_content)
    EvmeBexRefreshLayout refreshContent;

    private OptionsPickerView pickerDialog;
    /**
     * True only while a pull-to-refresh is in flight. It suppresses the modal loading dialog and
     * tells showMasterInfo and showError to finish the refresh animation; it is set by the refresh
     * listener and cleared by stopRefreshing.
     */
    private boolean isRefreshing = false;
    private MasterAdapter masterAdapter;
    /**
     * Wraps masterAdapter with one header and one footer, so adapter position i is wrapper
     * position i + 1; most change notifications go to this wrapper because it is the adapter the
     * RecyclerView observes.
     */
    private HeaderAndFooterWrapper headerFooterWrapper;
    private TextView pushTipsView;
    @BindView(R.id.view_shadow)
    ViewShadow viewShadow;
    /**
     * Self-introduction text from the last MasterInfoBean, handed to the introduce editor when
     * tv_introduce is tapped.
     */
    private String masterDesc;
    /**
     * Handed to MasterAdapter so that its data changes call notifyDataSetChanged on the wrapper
     * set on prlMaster rather than only on the inner adapter.
     */
    private MasterAdapter.OnDataChangedListener adapterListener = new MasterAdapter.OnDataChangedListener() {
        @Override
        public void onDataChanged() {
            headerFooterWrapper.notifyDataSetChanged();
        }
    };

    /**
     * Supplies the presenter through newPresenter; the rest of the class casts the presenter field
     * to MasterPresenter, so newPresenter must return one.
     */
    @Override
    public MvpPresenter createPresenter() {
        return newPresenter();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_master, container, false);
        // Binds mEmptyText, prlMaster, refreshContent and viewShadow; these stay null until this
        // runs and are released in onDestroyView.
        unbinder = ButterKnife.bind(this, view);

        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // A pull gesture marks the load as user-driven first, so showLoading skips the dialog and
        // the reply ends the animation.
        refreshContent.setOnRefreshListener(refreshLayout -> {
            isRefreshing = true;
            refreshData();
        });
        // initViews must run before refreshData because loadCachedMasterInfo may call
        // showMasterInfo at once, and that writes to the header views and the adapter created in
        // initViews.
        initViews();
        refreshData();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    /**
     * Builds the list: header and footer layouts are inflated without a parent and added to the
     * wrapper, the inner MasterAdapter gets the presenter and adapterListener, and the push-tip
     * row is visible only while app notifications are disabled.
     */
    private void initViews() {
        viewShadow.setTextViewOpenShadowBackground(true);
        // Clicks on this button reach onClick, where the only case that is not a header or footer
        // id is R.id.btn_view, which opens TakeOrderActivity.
        actionButton = viewShadow.getTextView();
        actionButton.setText(getString(R.string.a_2566));
        actionButton.setOnClickListener(this);
        View headerView;
        headerView = View.inflate(getActivity(), R.layout.master_info_layout, null);
        View footerView = View.inflate(getActivity(), R.layout.master_info_footer_view, null);
        bindHeaderViews(headerView);
        bindFooterViews(footerView);
        pushTipsView = (TextView) headerView.findViewById(R.id.tv_push_tips);

        WrapContentLinearLayoutManager linearLayoutManager = new WrapContentLinearLayoutManager(getContext());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        prlMaster.setLayoutManager(linearLayoutManager);
        masterAdapter = new MasterAdapter(getActivity(), (MasterPresenter) presenter, adapterListener);
        headerFooterWrapper = new HeaderAndFooterWrapper<>(masterAdapter);
        headerFooterWrapper.addHeaderView(headerView);
        headerFooterWrapper.addFooterView(footerView);
        prlMaster.setHasFixedSize(true);
        prlMaster.setAdapter(headerFooterWrapper);
        // Visibility is set here and again in onResume, so coming back from the system settings
        // screen hides the tip once notifications were turned on.
        boolean notificationsEnabled = NotificationManagerCompat.from(AppMaster.getInstance().getAppContext()).areNotificationsEnabled();
        pushTipsView.setVisibility(notificationsEnabled ? View.GONE : View.VISIBLE);
        // The click checks the setting again, so a tip that is still visible does nothing when
        // notifications are already on.
        pushTipsView.setOnClickListener(v -> {
            if (!NotificationManagerCompat.from(AppMaster.getInstance().getAppContext()).areNotificationsEnabled()) {
                openNotificationSettings();
            }
        });
    }

    /**
     * Opens the system details screen for this package, where the app's notification setting is
     * reachable. The intent carries FLAG_ACTIVITY_NEW_TASK and is started from the fragment.
     */
    protected void openNotificationSettings() {
        Intent intent = new Intent();
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
            // From API 9 on, the public ACTION_APPLICATION_DETAILS_SETTINGS action is used with a
            // package URI, for example package:<this app's package name>.
            intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            intent.setData(Uri.fromParts("package", AppMaster.getInstance().getAppContext()
                .getPackageName(), null));
        } else if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.FROYO) {
            // Older releases had no public action, so the settings app's InstalledAppDetails
            // activity is addressed by class name and given the package name in that screen's
            // extra key.
            intent.setAction(Intent.ACTION_VIEW);
            intent.setClassName("com.android.settings", "com.android.settings.InstalledAppDetails");
            intent.putExtra("com.android.settings.ApplicationPkgName", AppMaster.getInstance().getAppContext().getPackageName());
        }
        startActivity(intent);
    }

    /**
     * Keeps the header TextViews that showMasterInfo fills and routes comment title, comment count
     * and introduce taps to onClick, where both comment views open the same comment list.
     */
    private void bindHeaderViews(View headerView) {
        monthIncomeView = (TextView) headerView.findViewById(R.id.tv_master_month_income);
        totalIncomeView = (TextView) headerView.findViewById(R.id.tv_master_total_income);
        receiveNumView = (TextView) headerView.findViewById(R.id.tv_master_receive_num);
        commentTitleView = (TextView) headerView.findViewById(R.id.tv_master_comment_title);
        commentNumView = (TextView) headerView.findViewById(R.id.tv_master_comment_num);
        introduceView = headerView.findViewById(R.id.tv_introduce);//说说关于我
        commentTitleView.setOnClickListener(this);
        commentNumView.setOnClickListener(this);
        introduceView.setOnClickListener(this);
    }

    private void bindFooterViews(View footerView) {
        // The footer's only control opens ApplyPlayActivity through onClick.
        moreGameView = (TextView) footerView.findViewById(R.id.tvb_more_game);
        moreGameView.setOnClickListener(this);
    }


    @Override
    public void onResume() {
        super.onResume();
        // pushTipsView is null until initViews has run, so the check guards an onResume that comes
        // before the view exists.
        if (pushTipsView != null) {
            boolean notificationsEnabled = NotificationManagerCompat.from(AppMaster.getInstance().getAppContext()).areNotificationsEnabled();
            pushTipsView.setVisibility(notificationsEnabled ? View.GONE : View.VISIBLE);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
        if (inputDialog != null) {
            inputDialog.dismiss();
            inputDialog = null;
        }
        if (firstAcceptDialog != null) {
            firstAcceptDialog.dismiss();
            firstAcceptDialog = null;
        }
        if (pickerDialog != null) {
            pickerDialog.dismiss();
            pickerDialog = null;
        }
    }

    public static MasterFragment newInstance() {
        MasterFragment fragment = new MasterFragment();
        // The bundle is empty; nothing in this class reads arguments.
        Bundle bundle = new Bundle();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public String getPageName() {
        return TAG;
    }

    /**
     * Returns a new MasterPresenterImpl, which the casts elsewhere treat as a MasterPresenter.
     */
    public MasterPresenter newPresenter() {
        return new MasterPresenterImpl();
    }

    @Override
    public void showLoading() {
        if (!isRefreshing) showLoadingDialog(getActivity());
    }

    @Override
    public void dismissLoading() {
        if (isAdded() && !isRefreshing) dismissLoadingDialog();
    }

    @Override
    public void showError(String error) {
        ToastUtil.showToast(AppMaster.getInstance().getAppContext(), error);
        if (MasterInfoCache.getInstance().getMasterInfo() == null && mEmptyText != null) {
            boolean isConnected = DeviceUtils.isNetWorkConnected(AppMaster.getInstance().getAppContext());
            mEmptyText.setVisibility(View.VISIBLE);
            mEmptyText.setText(isConnected ? getString(R.string.a_0245) : getString(R.string.a_2373));
        }
        if (isRefreshing) stopRefreshing();
    }

    @Override
    public boolean isAlived() {
        return isAdded();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 200:
                refreshData();
                break;
        }
    }

    @Override
    public void showMasterInfo(MasterInfoBean masterInfoBean) {
        if (mEmptyText != null) {
            mEmptyText.setVisibility(View.GONE);
        }
        if (isRefreshing) stopRefreshing();
        if (masterInfoBean != null) {
            // Caching first means a later showError finds non-null info and leaves the empty text
            // hidden.
            MasterInfoCache.getInstance().setMasterInfo(masterInfoBean);
            MasterBaseInfoBean masterBaseInfoBean = masterInfoBean.getIncome();
            String tip = masterInfoBean.getTip();
            if (pushTipsView != null) {
                // An empty or null tip from the bean falls back to a fixed string resource.
                pushTipsView.setText(StringUtils.isEmptyOrNullStr(tip) ? ResUtil.getString(R.string.a_2487) : tip);
            }
            masterDesc = masterInfoBean.getDesc();

            if (masterBaseInfoBean != null) {
                // The month income is formatted by priceFromat and shown after a label string.
                String month_income = StringUtils.priceFromat(masterBaseInfoBean.getMonth_income());
                StringUtils.fontSmall(monthIncomeView, getString(R.string.a_1650) + month_income, 0.6f, 0, 1);
                String total_income = getString(R.string.a_1676, StringUtils.priceFromat(masterBaseInfoBean.getTotal_income()));
                // Long totals get a smaller font so they fit: a label of 9 or more characters uses
                // 14sp, and 8 or fewer uses 18sp.
                if (total_income.length() > 8) {
                    totalIncomeView.setTextSize(14f);
                } else {
                    totalIncomeView.setTextSize(18f);
                }
                totalIncomeView.setText(total_income);
                int acceptNum = masterInfoBean.getAccept_num();
                receiveNumView.setText(String.valueOf(acceptNum));

                // With zero comments the count is hidden and both views stop taking clicks, so
                // onClick cannot open an empty comment list. Any other count turns them back on,
                // which is needed because the same views are reused on every refresh.
                if (masterInfoBean.getComment_num() == 0) {
                    commentNumView.setVisibility(View.GONE);
                    commentTitleView.setTextColor(ContextCompat.getColor(getContext(), R.color.comment_repaly_text));
                    commentTitleView.setText(getString(R.string.a_1654));
                    commentTitleView.setClickable(false);
                    commentNumView.setClickable(false);

                } else {
                    commentNumView.setVisibility(View.VISIBLE);
                    commentNumView.setText(masterInfoBean.getComment_num() + "");
                    commentTitleView.setTextColor(ContextCompat.getColorStateList(getContext(), R.color.common_text_pressed));
                    commentTitleView.setText(getString(R.string.a_1655));
                    commentTitleView.setClickable(true);
                    commentNumView.setClickable(true);
                }
            }

            // Status 3 disables the action button, removes its shadow background and shows a
            // different label. Every other status restores the enabled look, which matters because
            // an earlier refresh may have disabled it.
            if (masterInfoBean.getStatus() == 3) {
                actionButton.setEnabled(false);
                viewShadow.setTextViewOpenShadowBackground(false);
                actionButton.setText(getResources().getString(R.string.a_1838));
            } else {
                actionButton.setText(getResources().getString(R.string.a_2566));
                viewShadow.setTextViewOpenShadowBackground(true);
                actionButton.setEnabled(true);
            }

            ArrayList<OrderSettingBean> orderSettingList = masterInfoBean.getOrder_settings();
            // A missing or empty list leaves the previous rows in place and skips the batch price
            // check.
            if (orderSettingList != null && orderSettingList.size() > 0) {
                masterAdapter.setOrderList(orderSettingList);
                headerFooterWrapper.notifyDataSetChanged();
                // level_jump is an index as text; an index outside the list is ignored.
                int jump = com.evmebex.android.lib.utils.ValueOf.toInt(masterInfoBean.getLevel_jump());
                if (jump >= 0 && jump < masterAdapter.getItemCount()) {
                    masterAdapter.getItem(jump);
                }
                masterAdapter.notifyDataSetChanged();
                // Rows are set first, so prepareBatchPay checks versions for the same games that
                // are now shown.
                prepareBatchPay(orderSettingList);
            }
        }
    }

    /**
     * Collects games whose local play data may be out of date and asks the presenter for all of
     * them in one request. A game is skipped only when RankGamesManager has a non-empty version
     * equal to the one GameDataHelper stored. Otherwise it is requested with the remote version,
     * or with the local one when no remote version is known. Example: remote "5" and local "4"
     * requests "5"; remote empty requests the local value; remote "5" and local "5" is skipped.
     */
    private void prepareBatchPay(ArrayList<OrderSettingBean> orderSettingList) {
        List<InfoBatchPay> infoGamePrices = new ArrayList<>();
        for (OrderSettingBean bean : orderSettingList) {
            int gameId = bean.getGame_id();
            RankGamesEntity rankGamesEntity = RankGamesManager.getInstance().getRankGame(gameId);
            String repVersion = "";
            if (rankGamesEntity != null) {
                repVersion = rankGamesEntity.getV();
            }
            String curVersion = GameDataHelper.getVersion(gameId);
            //判断是否需要重新拉取该游戏玩法数据
            if (!StringUtils.isEmptyOrNullStr(repVersion) && repVersion.equals(curVersion)) {
                continue;
            } else {
                InfoBatchPay pay = new InfoBatchPay();
                pay.setGameId(gameId);
                if (StringUtils.isEmptyOrNullStr(repVersion)) {
                    pay.setVersion(curVersion);
                } else {
                    pay.setVersion(repVersion);
                }
                infoGamePrices.add(pay);
            }
        }
        // When no game needs data, no request is sent.
        if (infoGamePrices.isEmpty()) {
            return;
        }
        if (presenter != null) {
            ((MasterPresenter) presenter).loadBatchPayInfo(infoGamePrices);
        }
    }

    @Override
    public void updateAdapter() {
        if (masterAdapter != null) headerFooterWrapper.notifyDataSetChanged();
    }

    @Override
    public void onDataEmpty() {

    }

    @Override
    public void onFirstAcceptState(int state_accept) {
        if (state_accept == 1) {
            showFirstAcceptOrderDialog();
        }
    }

    private void showFirstAcceptOrderDialog() {
        if (PlayUtil.isFirstAcceptOrderShown()) {
            return;
        }
        firstAcceptDialog = new CustomDialog(getActivity(), -1, -2,
            R.layout.dialog_first_accept_order, R.style.Theme_dialog);
        ImageView closeBtn = (ImageView) firstAcceptDialog.findViewById(R.id.iv_close);
        closeBtn.setOnClickListener(v -> firstAcceptDialog.dismiss());
        firstAcceptDialog.show();
        // The flag is set right after show(), so the dialog counts as seen even if the user never
        // taps close.
        PlayUtil.setFirstAcceptOrderShown();
    }


    @Override
    public void handleGrabError(ApiException e, int index, OrderSettingBean item) {
        if (e != null && (e.getErrorCode() == 303 || e.getErrorCode() == 306 || e.getErrorCode() == 304 || e.getErrorCode() == 305)) {
            item.setGrab_switch(2);
            item.setGrab_switch2(2);
            updateOrderItem(index, item);
            headerFooterWrapper.notifyDataSetChanged();
        } else if (e != null && e.getErrorCode() == 10000) {
            Intent intent = new Intent(getActivity(), ChooseGameInfoActivity.class);
            intent.putExtra("gameInfo", item.getGame_id());
            // The row index travels with the intent; onEvent(EventChooseGameInfo) uses the index
            // from its event to find the row it edits.
            intent.putExtra("index", index);
            intent.putExtra("targetPage", 801);
            startActivity(intent);
            item.setGrab_switch(2);
            item.setGrab_switch2(2);
            updateOrderItem(index, item);
            headerFooterWrapper.notifyDataSetChanged();
        }
        PlayUtil.setMasterAcceptOrder(String.valueOf(item.getGame_id()), 0);
    }

    @Override
    public void onPriceListEmpty(int position) {

    }

    private void stopRefreshing() {
        // The flag is cleared before finishing so a later showLoading shows the dialog again;
        // refreshContent is null once ButterKnife has unbound the view.
        isRefreshing = false;
        if (refreshContent != null) refreshContent.finishRefresh();
    }

    @Subscribe
    public void onEvent(EventRefreshMasterPage eventRefreshMasterPage) {
        if (eventRefreshMasterPage.isPlayPrice()) {
            List<PeiwanPriceBean> price_info = GameDataHelper.getPriceList(eventRefreshMasterPage.getGameId());
            if (price_info == null || price_info.isEmpty()) return;
            showPricePicker(eventRefreshMasterPage.getIndex(), eventRefreshMasterPage.getGameId(), price_info);
        } else {
            // 让Master 页面重新加载数据
            refreshData();
        }
    }

    @Subscribe
    public void onEvent(EventRefreshGameInfo eventRefreshGameInfo) {
        if (gameInfoView != null) gameInfoView.setText(eventRefreshGameInfo.getGameInfoStr());
    }

    @Subscribe
    public void onEvent(EventMasterStatusChanged eventMasterStatusChanged) {
        refreshData();
    }

    /**
     * Starts a network load and at once redraws from the cache; the network result comes later to
     * showMasterInfo or showError. With no cache the page stays as it is until then.
     */
    public void refreshData() {
        if (presenter != null) ((MasterPresenter) presenter).loadMasterInfo();
        loadCachedMasterInfo();
    }

    /**
     * showMasterInfo ends refreshing when isRefreshing is true, so the flag is cleared around the
     * cached redraw and put back afterwards; without this the cached copy would stop the
     * pull-to-refresh spinner before the real response arrives.
     */
    private void loadCachedMasterInfo() {
        MasterInfoBean masterInfoBean = MasterInfoCache.getInstance().getMasterInfo();
        if (masterInfoBean != null) {
            boolean refreshing = isRefreshing;
            isRefreshing = false;
            showMasterInfo(masterInfoBean);
            isRefreshing = refreshing;
        }
    }

    @Subscribe
    public void onEvent(EventChooseGameInfo eventChooseGameInfo) {
        selectedGameInfo = eventChooseGameInfo.getResult();
        int index = eventChooseGameInfo.getIndex();
        if (!TextUtils.isEmpty(selectedGameInfo)) {
            OrderSettingBean item = masterAdapter.getItem(index);
            int gameId = item.getGame_id();
            ArrayList<Integer> levelIds = PlayUtil.getMasterLevelIds(String.valueOf(gameId));
            ArrayList<Integer> regionIds = PlayUtil.getMasterRegionIds(String.valueOf(gameId));
            MasterSettingGameInfo settingGameInfo = item.getAccept_settings();
            settingGameInfo.setRegion_id(regionIds);
            settingGameInfo.setLevel_id(levelIds);
            item.setAccept_settings(settingGameInfo);


            updateOrderItem(index, item);
            masterAdapter.saveOrder(index, item);

        }
    }

    /**
     * Replaces the row in the adapter and notifies only that one wrapper row with a payload object
     * instead of rebinding the whole list. Example: adapter index 2 is wrapper position 3.
     */
    private void updateOrderItem(int index, OrderSettingBean item) {
        masterAdapter.updateOrder(index, item);
        // the wrapper's first row is the header view
        headerFooterWrapper.notifyItemChanged(index + 1, "payload");
    }

    @Override
    public void onClick(View v) {
        Intent intent;
        // Comment title and count both open the comment list for the current user id with game_id
        // -1; the introduce view opens the editor with request code 200 so onActivityResult
        // reloads; btn_view opens TakeOrderActivity with TARGET_FRAGMENT set to 1.
        switch (v.getId()) {
            case R.id.tv_master_comment_title://评价
                intent = new Intent(getActivity(), MasterCommentActivity.class);
                intent.putExtra("comment_god_id", UserSession.getUserId());
                intent.putExtra("game_id", -1);
                startActivity(intent);
                break;
            case R.id.tv_master_comment_num:
                intent = new Intent(getActivity(), MasterCommentActivity.class);
                intent.putExtra("comment_god_id", UserSession.getUserId());
                intent.putExtra("game_id", -1);
                startActivity(intent);
                break;
            case R.id.tvb_more_game:
                intent = new Intent(getActivity(), ApplyPlayActivity.class);
                startActivity(intent);
                break;
            case R.id.tv_introduce://说说关于我
                AgreementNavigator.openIntroduceEditor(getActivity(), 200, masterDesc);
                break;
            case R.id.btn_view:
                intent = new Intent(getAttachedActivity(), TakeOrderActivity.class);
                intent.putExtra("TARGET_FRAGMENT", 1);
                startActivity(intent);
                break;
        }
    }

    /**
     * Single-column form; passes null as the second column.
     */
    public <T> void showPickerDialog(boolean isMsg, String title, OnPickerSelectListener pickerData, List<T> items1, int selectedIndex) {
        showPickerDialog(isMsg, title, pickerData, items1, null, selectedIndex);
    }

    /**
     * When the picker is already showing, only its items are replaced; title, tip row, listener
     * and selected index stay as they were first built. Otherwise a new OptionsPickerView is built
     * with a custom layout whose title and tip visibility come from the arguments, filled with the
     * items, set to selectedIndex and shown.
     */
    public <T> void showPickerDialog(boolean isMsg, String title, OnPickerSelectListener pickerData, List<T> items1, List<List<T>> items2, int selectedIndex) {
        if (this.pickerDialog != null && this.pickerDialog.isShowing()) {
            this.pickerDialog.setPicker(items1, items2);
        } else {
            WeakReference<Context> context = new WeakReference<>(getContext());
            this.pickerDialog = new OptionsPickerView.Builder(context.get(), (options1, options2, options3, v) -> {
                if (pickerData != null) {
                    pickerData.onSelect(options1, options2, options3, v);
                }
            }).setLayoutRes(R.layout.pickerview_select_level, v -> {
                TextView tvTitle = (TextView) v.findViewById(R.id.select_title_tv);
                tvTitle.setText(title);

                View tipLl = v.findViewById(R.id.play_select_tip_layout);
                tipLl.setVisibility(isMsg ? View.VISIBLE : View.GONE);
                v.findViewById(R.id.tv_finish).setOnClickListener(v1 -> {
                    // returnData hands the current selection to the builder's callback, which
                    // passes it on to pickerData; in showPricePicker that listener dismisses the
                    // dialog itself after a valid choice.
                    this.pickerDialog.returnData();
                });

            }).build();
            this.pickerDialog.setPicker(items1, items2);
            this.pickerDialog.setSelectOptions(selectedIndex);
            this.pickerDialog.show();
        }
    }

    @Override
    public void showPricePicker(int index, int gameId, List<PeiwanPriceBean> peiwanPrices) {
        List<ArrayMap<String, String>> priceListData = new ArrayList<>();
        List<String> priceLabels = new ArrayList<>();
        int myLevel = PlayUtil.getPlayLevel(gameId);
        if (myLevel < 1) myLevel = 1;
        int selectedIndex = -1;
        for (PeiwanPriceBean peiwanPriceBean : peiwanPrices) {
            if (peiwanPriceBean.getGod_level() <= myLevel) {
                List<Integer> arr = peiwanPriceBean.getAvalible_price();
                // Tiers with no available price are dropped in both branches, so list positions
                // count only the tiers kept.
                if (arr == null || arr.size() <= 0) {
                    continue;
                }
                selectedIndex++;
                ArrayMap<String, String> data = new ArrayMap<>();
                int key = arr.get(0);
                data.put("avalible_price", PlayUtil.formatPrice(key));
                data.put("unit_price_id", peiwanPriceBean.getUnit_price_id() + "");
                priceListData.add(data);
                priceLabels.add(PlayUtil.formatPrice(key));
            } else {
                List<Integer> arr = peiwanPriceBean.getAvalible_price();
                if (arr == null || arr.size() <= 0) {
                    continue;
                }
                ArrayMap<String, String> data = new ArrayMap<>();
                int key = arr.get(0);

                data.put("avalible_price", PlayUtil.formatPrice(key) + String.format(getResources().getString(R.string.a_2048), peiwanPriceBean.getGod_level()));
                data.put("unit_price_id", peiwanPriceBean.getUnit_price_id() + "");
                priceListData.add(data);
                priceLabels.add(PlayUtil.formatPrice(key) + String.format(getResources().getString(R.string.a_2048), peiwanPriceBean.getGod_level()));
            }
        }
        final OrderSettingBean orderSettingBean = masterAdapter.getItem(index);
        for (int i = 0; i < priceListData.size(); i++) {
            String uniPrice = priceListData.get(i).get("avalible_price");
            // The match is by formatted text, so it works only when formatPrice produces the same
            // string for the row's price as for the tier's.
            if (uniPrice.equals(PlayUtil.formatPrice(orderSettingBean.getUniprice()))) {
                selectedIndex = i;
                break;
            }
        }
        showPickerDialog(false, getActivity().getResources().getString(R.string.a_2040), new OnPickerSelectListener() {
            @Override
            public void onSelect(int options1, int options2, int options3, View view) {
                String avalible_price = priceListData.get(options1).get("avalible_price");
                int unit_price_id = Integer.parseInt(priceListData.get(options1).get("unit_price_id"));
                // prices above the master's level carry a "(...)" suffix and cannot be chosen
                if (avalible_price.split("\\(").length > 1) {
                    ToastUtil.show(AppMaster.getInstance().getAppContext(), R.string.a_2049);
                } else {

                    // The label is parsed back to a number, and only labels without a suffix reach
                    // this branch; the row is redrawn through the adapter and saved before the
                    // dialog closes.
                    orderSettingBean.setUniprice(PlayUtil.parsePrice(avalible_price));
                    orderSettingBean.setUnit_price_id(unit_price_id);

                    masterAdapter.replaceOrderAndNotify(index, orderSettingBean);
                    masterAdapter.saveOrder(index, orderSettingBean);
                    pickerDialog.dismiss();
                }
            }
        }, priceLabels, selectedIndex);
    }

    @OnClick
    void ckReload() {
        ((MasterPresenter) presenter).loadMasterInfo();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventPlayRefreshMasterList event) {
        refreshData();
    }
}
