/*
 * Shows the customer side of an order. It has a header with two counts and an order-state control,
 * and a pageable list of accepted entries loaded through a MasterPresenter. The lifecycle drives
 * the flow: onCreate reads the order id, onCreateView builds the list and header, and
 * onActivityCreated starts the first load unless the device is offline. Presenter callbacks fill
 * the header and list and end the refresh state. Tapping an entry fetches pay info and opens an
 * OrderDetailDialog, while tapping the header's state text opens a cancel dialog that asks the
 * presenter to cancel the order.
 */
package com.evmebex.android.replay.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.evmebex.android.R;
import com.evmebex.android.events.replay.EventPlayChangeFragment;
import com.evmebex.android.gamearea.view.GameEmptyView;
import com.evmebex.android.lib.app.AppMaster;
import com.evmebex.android.lib.base.WrapContentLinearLayoutManager;
import com.evmebex.android.lib.mvp.basemvps.MvpPresenter;
import com.evmebex.android.lib.retrofit.ApiException;
import com.evmebex.android.lib.utils.DeviceUtils;
import com.evmebex.android.lib.utils.ResUtil;
import com.evmebex.android.lib.utils.StringUtils;
import com.evmebex.android.lib.utils.ToastUtil;
import com.evmebex.android.lib.utils.ValueOf;
import com.evmebex.android.mvpbase.BaseMvpFragment;
import com.evmebex.android.replay.contract.master.MasterPresenter;
import com.evmebex.android.replay.contract.master.MasterView;
import com.evmebex.android.replay.adapter.MasterListAdapter;
import com.evmebex.android.replay.bean.GamesInfoPayBean;
import com.evmebex.android.replay.bean.WaitTakeOrderBean;
import com.evmebex.android.replay.api.PlayApi;
import com.evmebex.android.replay.entity.AcceptGodsEntity;
import com.evmebex.android.replay.entity.PlayMasterInfoEntity;
import com.evmebex.android.replay.presenter.CustomerPresenter;
import com.evmebex.android.replay.util.PlayStateManager;
import com.evmebex.android.replay.util.PlayUtil;
import com.evmebex.android.replay.view.OrderDetailDialog;
import com.evmebex.android.reyard.view.RecycleViewDivider;
import com.evmebex.base.request.ApiRequest;
import com.evmebex.dialog.CommonDialog;
import com.evmebex.project.prefs.PreferenceUtil;
import com.evmebex.refresh.lib.listener.OnLoadMoreListener;
import com.evmebex.refresh.lib.listener.OnRefreshListener;
import com.evmebex.refresh.lib.api.RefreshEvent;
import com.evmebex.refresh.lib.layout.EvmeBexRefreshLayout;

import io.reactivex.Observer;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

public class CustomerMasterFragment extends BaseMvpFragment implements MasterView {

    public static final String TAG = CustomerMasterFragment.class.getSimpleName();
    private EvmeBexRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    private MasterListAdapter masterAdapter;
    private WrapContentLinearLayoutManager layoutManager;
    private GameEmptyView emptyView;
    private PlayMasterInfoEntity masterInfo;
    private TextView msgText;
    private TextView orderStateText;
    private View headerView;
    private ArrayList<AcceptGodsEntity> acceptGodsList;
    private CommonDialog cancelDialog;
    private String gameId;
    /**
     * Starts as the argument passed to newInstance and is replaced by the order id from each
     * master info response.
     */
    private String orderId;
    private int hours;
    /**
     * Offset sent to the presenter. A value of 0 means a fresh load that clears the list in
     * showMasterInfo; otherwise it equals the number of entries already held.
     */
    private int pageIndex;
    /**
     * Holds the last pay-info request so that a new tap can cancel it before issuing another.
     */
    ApiRequest masterRequest = null;
    private AcceptGodsEntity selectedGod;


    @Override
    public MvpPresenter createPresenter() {
        return buildPresenter();
    }

    @Override
    public String getPageName() {
        return TAG;
    }

    /**
     * createPresenter delegates here, so an override of this public method decides which
     * MasterPresenter the fragment talks to.
     */
    public MasterPresenter buildPresenter() {
        return new CustomerPresenter();
    }

    /**
     * Stores the order id in the arguments bundle so it survives fragment recreation; onCreate
     * reads it back under the same "order_id" key.
     */
    public static CustomerMasterFragment newInstance(String orderId) {
        CustomerMasterFragment masterFragment = new CustomerMasterFragment();
        Bundle bundle = new Bundle();
        bundle.putString("order_id", orderId);
        masterFragment.setArguments(bundle);
        return masterFragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Requires the fragment to have been built through newInstance, because getArguments() is
        // read without a null check.
        orderId = getArguments().getString("order_id");
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_customer_master, container, false);
        initViews(view);
        return view;
    }

    private void initViews(View view) {
        // The list is created before the adapter so it can be handed over through setData and
        // setNewData; showMasterInfo later clears and refills this same instance.
        acceptGodsList = new ArrayList<>();
        refreshLayout = (EvmeBexRefreshLayout) view.findViewById(R.id.refresh_content);
        recyclerView = (RecyclerView) view.findViewById(R.id.msater_recycler_list);
        emptyView = (GameEmptyView) view.findViewById(R.id.master_emptylayout);
        // The header is inflated with no parent and added to the adapter as a header row, so it
        // scrolls with the list.
        headerView = View.inflate(getActivity(), R.layout.item_master_headview, null);
        initHeaderViews(headerView);
        layoutManager = new WrapContentLinearLayoutManager(getContext());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addItemDecoration(new RecycleViewDivider(getContext(), LinearLayoutManager.VERTICAL, ResUtil.getDimens(AppMaster.getInstance().getAppContext(), R.dimen.lyg_padding_8), ResUtil.getColor(AppMaster.getInstance().getAppContext(), R.color.chat_notify_text)));
        masterAdapter = new MasterListAdapter();
        masterAdapter.addHeaderView(headerView);
        recyclerView.setAdapter(masterAdapter);
        masterAdapter.setData(getActivity(), acceptGodsList);
        masterAdapter.setNewData(acceptGodsList);
        masterAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The tapped entry is saved before the request starts, because the success
                // callback reads selectedGod when it builds the dialog.
                selectedGod = (AcceptGodsEntity) adapter.getData().get(position);
                // gameId is the string taken from the last master info, so it is null until
                // showMasterInfo has stored one.
                loadAcceptGods(ValueOf.toInt(gameId));
            }
        });
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshEvent refreshEvent) {
                // Any running playback is stopped before the list is reloaded from offset 0.
                if (PlayStateManager.getInstance().isPlaying) {
                    PlayStateManager.getInstance().stop();
                }
                pageIndex = 0;
                requestMasters();
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshEvent refreshEvent) {
                // Load more reuses the current pageIndex, which showMasterInfo set to the number
                // of entries already held.
                requestMasters();
            }
        });
    }

    /**
     * The parameter gameId shadows the field. The request uses the int argument, while the dialog
     * gets the string field through CustomerMasterFragment.this.gameId, together with selectedGod,
     * orderId and hours from the latest master info.
     */
    public void loadAcceptGods(int gameId) {
        // An earlier request, if any, is cancelled before the new one replaces it in
        // masterRequest.
        if (masterRequest != null) {
            masterRequest.cancel();
        }
        masterRequest = new ApiRequest<GamesInfoPayBean>(this.getMvpView(), new ApiRequest.SuccessCallback<GamesInfoPayBean>() {
            @Override
            public void onSuccess(GamesInfoPayBean bean) {
                new OrderDetailDialog(getContext(), bean, selectedGod, orderId, CustomerMasterFragment.this.gameId, hours).showDialog();
            }
        }, new ApiRequest.ErrorCallback() {
            @Override
            public void onError(ApiException error) {
                ToastUtil.showToast(AppMaster.getInstance().getAppContext(), ResUtil.getString(AppMaster.getInstance().getAppContext(), R.string.a_0378));
            }
        });
        // The ApiRequest is passed in as the Observer for the call, which links the response to
        // the two callbacks above.
        PlayApi.getInstance().getGamesInfoPay((Observer) masterRequest, gameId);
    }

    private void initHeaderViews(View view) {
        msgText = (TextView) view.findViewById(R.id.tv_msg);
        orderStateText = (TextView) view.findViewById(R.id.tv_order_state);
        orderStateText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showCancelDialog();
            }
        });
    }

    /**
     * Shows the empty view with the failure text and makes it tappable to retry from offset 0;
     * each call replaces the click listener.
     */
    private void showLoadError() {
        emptyView.setVisibility(View.VISIBLE);
        emptyView.setTextAndImage(ResUtil.getString(AppMaster.getInstance().getAppContext(), R.string.a_0378), ResUtil.getDrawable(AppMaster.getInstance().getAppContext(), R.drawable.icon_network_fail));
        emptyView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pageIndex = 0;
                requestMasters();
            }
        });
    }

    @Override
    public void onPause() {
        super.onPause();
        if (PlayStateManager.getInstance().isPlaying) {
            PlayStateManager.getInstance().stop();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        resetAdapter();
    }

    /**
     * Called from onStop so that row playback is stopped and the rows are redrawn before the
     * fragment leaves the screen.
     */
    private void resetAdapter() {
        masterAdapter.stopPlayback();
        masterAdapter.notifyDataSetChanged();
    }

    /**
     * Retry also restarts from offset 0. The header hidden in onActivityCreated becomes visible
     * again only when showMasterInfo receives data.
     */
    private void showNoNetwork() {
        emptyView.setVisibility(View.VISIBLE);
        emptyView.setTextAndImage(ResUtil.getString(AppMaster.getInstance().getAppContext(), R.string.a_2373), ResUtil.getDrawable(AppMaster.getInstance().getAppContext(), R.drawable.icon_network_fail));
        emptyView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pageIndex = 0;
                requestMasters();
            }
        });
    }

    public void showCancelDialog() {
        String message = getResources().getString(R.string.a_1000117);
        String confirm = getResources().getString(R.string.a_1000119);
        String cancelButton = getResources().getString(R.string.a_1000120);
        String confirmButton = getResources().getString(R.string.a_1647);
        // The dialog is built once and reused. The confirm listener reads orderId when it is
        // clicked, so it uses the latest value set by showMasterInfo.
        if (cancelDialog == null) {
            cancelDialog = new CommonDialog.Builder(getContext()).setTitle(message).setContent(confirm).setLeftButton(cancelButton, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    cancelDialog.dismiss();
                }
            }).setRightButton(confirmButton, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    cancelDialog.dismiss();
                    // Nothing is sent to the presenter when orderId is null or empty.
                    if (!StringUtils.isEmptyOrNullStr(orderId)) {
                        if (PlayStateManager.getInstance().isPlaying) {
                            PlayStateManager.getInstance().stop();
                        }
                        ((MasterPresenter) presenter).cancelOrder(orderId, "");
                    }
                }
            }).setCancelable(true).setCanceledOnTouchOutside(true).build();
        }
        cancelDialog.showDialog();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The first load runs here, after the views exist. When offline, the header is hidden and
        // only the retry view is shown.
        if (!DeviceUtils.isNetWorkConnected(AppMaster.getInstance().getAppContext())) {
            ToastUtil.showToast(getActivity(), getResources().getString(R.string.a_0210));
            headerView.setVisibility(View.GONE);
            showNoNetwork();
        } else {
            requestMasters();
        }
    }

    /**
     * Refresh, load more and both retry views call this with 10 and pageIndex; the presenter
     * answers through showMasterInfo or onLoadFailed.
     */
    public void requestMasters() {
        ((MasterPresenter) presenter).loadMasters(10, pageIndex);
    }

    /**
     * Uses loadMasters while pageIndex is below 10 and loadNextPage from 10 on. For example,
     * pageIndex 4 loads with offset 4, while pageIndex 12 calls loadNextPage.
     */
    public void loadMore() {
        if (pageIndex < 10) {
            ((MasterPresenter) presenter).loadMasters(10, pageIndex);
        } else {
            ((MasterPresenter) presenter).loadNextPage();
        }
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void showError(String errorMsg) {

    }

    @Override
    public boolean isAlived() {
        // Ties liveness to isAdded, so it turns false once the fragment is no longer attached to
        // its activity.
        return isAdded();
    }

    @Override
    public void showMasterInfo(PlayMasterInfoEntity entity) {
        masterInfo = entity;
        // pageIndex 0 marks a first load or refresh, so earlier entries are dropped before the new
        // ones are added.
        if (pageIndex == 0) {
            acceptGodsList.clear();
            masterAdapter.notifyDataSetChanged();
        }
        // A null entity still ends the refresh and load-more states below, but leaves the list and
        // header unchanged.
        if (masterInfo != null) {
            headerView.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.GONE);
            msgText.setText(getString(R.string.a_1000118, entity.getPush_number(), entity.getPop_number()));
            // The formatted text is copied into a builder so both numbers can be colored black.
            // The first span starts at offset 11 and covers the push number; the second starts 6
            // characters after that one ends and covers the pop number. With push "3" and pop
            // "12", the spans cover 11–12 and 18–20.
            SpannableStringBuilder stringBuilder = new SpannableStringBuilder(msgText.getText().toString());
            //颜色
            stringBuilder.setSpan(new ForegroundColorSpan(ResUtil.getColor(R.color.black)), 11, 11 + masterInfo.getPush_number().length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
            stringBuilder.setSpan(new ForegroundColorSpan(ResUtil.getColor(R.color.black)), (11 + masterInfo.getPush_number().length() + 6), (11 + masterInfo.getPush_number().length() + 6 + masterInfo.getPop_number().length()), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
            msgText.setText(stringBuilder);
            // Entries are appended, so after a load with pageIndex above 0 the new entries follow
            // those already shown.
            acceptGodsList.addAll(masterInfo.getAccept_gods());
            gameId = masterInfo.getGame_id();
            orderId = masterInfo.getOrder_id();
            hours = masterInfo.getHours();
            if (acceptGodsList != null && acceptGodsList.size() > 0) {
                masterAdapter.setNewData(acceptGodsList);
            }
            // pageIndex becomes the count now held. For example, 10 entries after the first page
            // give offset 10 for the next load.
            pageIndex = acceptGodsList.size();
        }
        // Both states are ended whatever started the load, since this one callback serves refresh
        // and load more alike.
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
    }

    @Override
    public void onLoadFailed() {
        // The refresh and load-more states are ended after a failure too, so the layout does not
        // stay in its loading state.
        showLoadError();
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
    }

    @Override
    public void switchToCustomerPlay() {
        // Sets the "isEntertainment" preference to false and posts an event asking for a switch to
        // the CUSTOMER play fragment.
        PreferenceUtil.putValue(getContext(), "isEntertainment", false);
        EventBus.getDefault().post(new EventPlayChangeFragment(PlayUtil.EPlayFragmentType.CUSTOMER));
    }

    @Override
    public void onErrorCode(int code, String message) {
        // Code 102 triggers the same switch as switchToCustomerPlay; other codes are ignored.
        if (102 == code) {
            PreferenceUtil.putValue(getContext(), "isEntertainment", false);
            EventBus.getDefault().post(new EventPlayChangeFragment(PlayUtil.EPlayFragmentType.CUSTOMER));
        }
    }

    @Override
    public void showWaitOrder(WaitTakeOrderBean bean) {
        if (bean != null) {
            if (bean.getBannars() != null) {
                // Banners are saved as a JSON string whenever they are present, whatever the
                // status is.
                PlayUtil.saveBanner(JSON.toJSONString(bean.getBannars()));
            }
            // The header text is rewritten only when status is 2 and type is 1, using the same
            // span offsets as showMasterInfo.
            if (bean.getStatus() == 2 && bean.getType() == 1) {
                // Concatenating with an empty string turns the numbers into text, and the lengths
                // of that text set where the spans end.
                String pushNumber = "" + bean.getPush_number();
                String popNumber = "" + bean.getPop_number();
                msgText.setText(getString(R.string.a_1000118, pushNumber, popNumber));
                SpannableStringBuilder stringBuilder = new SpannableStringBuilder(msgText.getText().toString());
                //颜色
                stringBuilder.setSpan(new ForegroundColorSpan(ResUtil.getColor(R.color.black)), 11, 11 + pushNumber.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                stringBuilder.setSpan(new ForegroundColorSpan(ResUtil.getColor(R.color.black)), (11 + pushNumber.length() + 6), (11 + pushNumber.length() + 6 + popNumber.length()), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                msgText.setText(stringBuilder);
            }
        }
    }
}
