/*
 * Shows the list of pending voice calls that a master can take, and starts a call once one is
 * grabbed. onCreateView builds the views through initViews. The lazy load, pull-to-refresh, a tap
 * on the empty view, an EventOrderCenterChangeFragment event and refreshData all ask the presenter
 * for the list through loadData, and the presenter answers with showPendingCalls or showError. A
 * tap on an item's button asks the presenter to grab that call and keeps the tapped item in
 * selectedBean. When the presenter then calls startVoiceCall, that item supplies the caller's
 * details for the invite handed to VoiceCallService.
 */
package com.evmebex.android.replay.fragment;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evmebex.android.R;
import com.evmebex.android.core.parse.entity.base.TagType;
import com.evmebex.android.events.EventOrderCenterChangeFragment;
import com.evmebex.android.link.GroupSyncHelper;
import com.evmebex.android.greendao.DaoHelper;
import com.evmebex.android.greendao.model.UserInfoBean;
import com.evmebex.android.lib.app.AppMaster;
import com.evmebex.android.lib.base.WrapContentLinearLayoutManager;
import com.evmebex.android.lib.mvp.basemvps.MvpPresenter;
import com.evmebex.android.lib.utils.DeviceUtils;
import com.evmebex.android.lib.utils.ResUtil;
import com.evmebex.android.lib.utils.ToastUtil;
import com.evmebex.android.lib.utils.ValueOf;
import com.evmebex.android.mvpbase.BaseLazyMvpFragment;
import com.evmebex.android.replay.contract.TakeOrderVoiceContract;
import com.evmebex.android.replay.adapter.TakeOrderCenterVoiceAdapter;
import com.evmebex.android.replay.bean.GrabcallBean;
import com.evmebex.android.replay.bean.PendingVoiceCallBean;
import com.evmebex.android.replay.bean.PendingVoiceCallListBean;
import com.evmebex.android.replay.presenter.TakeOrderVoicePresenterImpl;
import com.evmebex.android.replay.util.PlayUtil;
import com.evmebex.chatroom.widgets.LinearLayoutBottomDecoration;
import com.evmebex.refresh.lib.widgets.EvmeBexSwipeRefreshLayout;
import com.evmebex.voice.entity.VoiceCallCMDBean;
import com.evmebex.voice.service.VoiceCallService;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;

public class TakeOrderCenterVoiceCallFragment extends BaseLazyMvpFragment implements TakeOrderVoiceContract.TakeOrderVoiceView{
    RecyclerView recyclerView;
    EvmeBexSwipeRefreshLayout refreshLayout;
    View loadingLayout;
    TextView emptyView;
    private TakeOrderCenterVoiceAdapter adapter;
    private WrapContentLinearLayoutManager layoutManager;
    /**
     * Copy of the list last shown; each showPendingCalls clears and refills it.
     */
    private List<PendingVoiceCallBean> pendingCalls;
    /**
     * Item whose button was last tapped; startVoiceCall reads the caller's profile from it.
     */
    private PendingVoiceCallBean selectedBean;

    /**
     * loadData and the item listener cast the presenter made here to TakeOrderVoicePresenter, so
     * it must implement that interface.
     */
    @Override
    public MvpPresenter createPresenter() {
        return newPresenter();
    }

    public static TakeOrderCenterVoiceCallFragment newInstance() {
        TakeOrderCenterVoiceCallFragment fragment = new TakeOrderCenterVoiceCallFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    public void initViews(View view) {
        recyclerView = (RecyclerView) view.findViewById(R.id.list_center_voice);
        refreshLayout = (EvmeBexSwipeRefreshLayout) view.findViewById(R.id.order_center_voice_list_refresh_Layout);
        loadingLayout = view.findViewById(R.id.center_voice_loading_layout);
        emptyView = (TextView) view.findViewById(R.id.order_list_empty_TV);
        // Asks for the take-order tag to be synced only when the local database has no tag of that
        // name yet.
        if (!DaoHelper.getInstance().hasTag("lyg_take_order")) {
            GroupSyncHelper.syncTag(TagType.TAKE_ORDER, "", 0L, getAttachedActivity());
        }
        // Before any data arrives, master status 3 shows the empty view with the master tip and
        // hides the loading layout; any other status shows the loading layout and hides the empty
        // view.
        final boolean isMaster = PlayUtil.getMasterStatus() == 3;
        emptyView.setVisibility(isMaster ? View.VISIBLE : View.GONE);
        emptyView.setText(isMaster ? getResources().getString(R.string.take_order_voice_master_tip)
                : getResources().getString(R.string.take_order_voice_empty));
        // Tapping the empty text reloads the list, which matters when an empty result has hidden
        // the refresh layout.
        emptyView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                loadData();
            }
        });
        loadingLayout.setVisibility(isMaster ? View.GONE : View.VISIBLE);
        adapter = new TakeOrderCenterVoiceAdapter(getAttachedActivity());
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.addItemDecoration(new LinearLayoutBottomDecoration(ResUtil.getDimens(getContext(), R.dimen.dp_10)));
        layoutManager = new WrapContentLinearLayoutManager(getContext());
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);

        refreshLayout.setOnRefreshListener(() -> loadData());

        // The adapter passes the call id, position and button; the call is grabbed by id, and the
        // item at that position is kept for startVoiceCall.
        adapter.setListener((callId, pos, button) ->{
            ((TakeOrderVoiceContract.TakeOrderVoicePresenter) presenter).grabCall(callId);
            selectedBean = (PendingVoiceCallBean) adapter.getItem(pos);
        });
    }

    public void loadData() {
        ((TakeOrderVoiceContract.TakeOrderVoicePresenter) presenter).loadPendingCalls();
    }

    @Override
    public void onLazyLoad() {
        loadData();
    }

    /**
     * Stops the loading and refresh indicators and toasts the error. The empty view, with the
     * network-failure icon, appears only when the adapter holds no items, so a list already shown
     * stays on screen; its text says whether the request failed or the device has no connection.
     */
    @Override
    public void showError(String error) {
        // The loading dialog is dismissed only while the fragment is still alive.
        if(isAlived()){
            dismissLoadingDialog();
        }
        ToastUtil.showToast(AppMaster.getInstance().getAppContext(),error);
        boolean isNetConnected = DeviceUtils.isNetWorkConnected(AppMaster.getInstance().getAppContext());
        loadingLayout.setVisibility(View.GONE);
        refreshLayout.setRefreshing(false);

        if(emptyView != null && adapter!= null) {
            List<PendingVoiceCallBean> data = adapter.getData();
            setEmptyIcon(R.drawable.icon_network_fail);
            emptyView.setVisibility(data == null || data.size() <= 0 ? View.VISIBLE : View.GONE);
            emptyView.setText(isNetConnected ? getString(R.string.network_request_failed) : getString(R.string.network_not_connected));
        }
    }

    /**
     * Replaces the shown list with the result. An empty or missing item list shows the empty text,
     * clears the adapter and hides the refresh layout; otherwise the items go into the adapter and
     * pendingCalls, and the refresh layout is shown. A null result changes no view, but the
     * refresh indicator is still stopped.
     */
    @Override
    public void showPendingCalls(PendingVoiceCallListBean result) {
        if(pendingCalls == null) {
            pendingCalls = new ArrayList<>();
        }
        pendingCalls.clear();
        if(result != null) {
            List<PendingVoiceCallBean> items = result.getItems();
            if(items == null || items.isEmpty()) {
                emptyView.setVisibility(View.VISIBLE);
                emptyView.setText(getString(R.string.take_order_voice_empty));
                adapter.setNewData(new ArrayList<>());
                loadingLayout.setVisibility(View.GONE);
                refreshLayout.setVisibility(View.GONE);
            }else {
                pendingCalls.addAll(items);
                adapter.setNewData(items);
                refreshLayout.setVisibility(View.VISIBLE);
                loadingLayout.setVisibility(View.GONE);
                emptyView.setVisibility(View.GONE);
            }
        }
        refreshLayout.setRefreshing(false);
    }

    @Override
    public void onAcceptFailed(String msg) {
    }

    /**
     * Builds the invite from the grab result (token, session id as the channel, tick interval and
     * free time), with the profile of the tapped item as the caller. It hands the invite to the
     * voice call service with the MATCH type when the service exists, then reloads the list.
     */
    @Override
    public void startVoiceCall(GrabcallBean result) {
        if(result != null) {
            VoiceCallCMDBean callBean = new VoiceCallCMDBean();
            UserInfoBean userBean = new UserInfoBean();
            // User id and age are converted with ValueOf.toString because UserInfoBean takes them
            // as strings.
            userBean.setUser_id(ValueOf.toString(selectedBean.getUser_id()));
            userBean.setAvatar(selectedBean.getAvatar());
            userBean.setVipIcon(selectedBean.getVip_icon());
            userBean.setGender(selectedBean.getGender());
            userBean.setUser_age(ValueOf.toString(selectedBean.getAge()));
            userBean.setUsername(selectedBean.getUsername());
            callBean.setToken(result.getToken());
            callBean.setChannelId(result.getSession_id());
            callBean.setCaller(userBean);
            callBean.setTimeTickInterval(result.getTimeTickInterval());
            callBean.setFree(result.getFreeTime());
            if(VoiceCallService.getInstance() != null) {
                VoiceCallService.getInstance().onInviteReceived(callBean,"MATCH");
            }
            loadData();
        }
    }

    @Override
    public void refreshData() {
        loadData();
    }

    /**
     * Event bus handler: any EventOrderCenterChangeFragment reloads the list.
     */
    @Subscribe
    public void onEvent(EventOrderCenterChangeFragment event) {
        loadData();
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_take_order_voice_call, container, false);
        initViews(view);
        return view;
    }

    /**
     * setCompoundDrawables draws with the drawable's current bounds, so the bounds are first set
     * to its minimum size; the icon goes above the text.
     */
    private void setEmptyIcon(int iconRsId) {
        Drawable topLogo = ContextCompat.getDrawable(getContext(), iconRsId);
        topLogo.setBounds(0, 0, topLogo.getMinimumWidth(), topLogo.getMinimumHeight());
        emptyView.setCompoundDrawables(null, topLogo, null, null);
    }

    @Override
    public String getPageName() {
        return null;
    }

    public TakeOrderVoiceContract.TakeOrderVoicePresenter newPresenter() {
        return new TakeOrderVoicePresenterImpl();
    }
}
