/*
 * Shows a pull-to-refresh list of pending orders and keeps it current by polling with one Handler
 * and one Runnable that asks the presenter to load orders. showPendingOrders posts that Runnable
 * again 5 seconds after each result it receives. Pull-to-refresh, a tap on the empty text,
 * onResume and grab results also post it. The fragment is the view side of an MVP contract:
 * grabbing an order, tapping an order and toggling the switch call the presenter, and the contract
 * callbacks update the switch, tips, empty text and list. onGrabOrder, onPause and onDestroy
 * cancel the pending refresh. initViews binds every view and creates the adapter, so it must run,
 * through onCreateView, before any callback touches them.
 */
package com.evmebex.android.replay.fragment;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.OnClick;

import com.evmebex.android.R;
import com.evmebex.android.chatroom.ChatRoomEntity;
import com.evmebex.android.common.entity.ExpireBean;
import com.evmebex.android.core.parse.entity.base.TagType;
import com.evmebex.android.greendao.DaoHelper;
import com.evmebex.android.lib.app.AppMaster;
import com.evmebex.android.lib.base.WrapContentLinearLayoutManager;
import com.evmebex.android.lib.mvp.basemvps.MvpPresenter;
import com.evmebex.android.lib.utils.DeviceUtils;
import com.evmebex.android.lib.utils.ResUtil;
import com.evmebex.android.lib.utils.StringUtils;
import com.evmebex.android.lib.utils.TimeManager;
import com.evmebex.android.lib.utils.ToastUtil;
import com.evmebex.android.mvpbase.BaseLazyMvpFragment;
import com.evmebex.android.replay.adapter.TakeOrderCenterGameAdapter;
import com.evmebex.android.replay.bean.GrabOrderBean;
import com.evmebex.android.replay.bean.PendingOrder;
import com.evmebex.android.replay.bean.PendingOrderBean;
import com.evmebex.android.replay.contract.TakeOrderCenterGameContract;
import com.evmebex.android.replay.presenter.TakeOrderCenterGamePresenter;
import com.evmebex.android.replay.util.ChatLauncher;
import com.evmebex.android.replay.util.PlayUtil;
import com.evmebex.android.replay.view.ProgressButton;
import com.evmebex.android.link.GroupSyncHelper;
import com.evmebex.chatroom.manager.ChatRoomManager;
import com.evmebex.chatroom.helper.ChatRoomNavigator;
import com.evmebex.chatroom.widgets.LinearLayoutBottomDecoration;
import com.evmebex.refresh.lib.widgets.EvmeBexSwipeRefreshLayout;

import java.util.ArrayList;
import java.util.List;

public class TakeOrderCenterGameFragment extends BaseLazyMvpFragment implements TakeOrderCenterGameContract.IView {
    /**
     * The no-argument Handler uses the Looper of the thread that builds the fragment, so every
     * refresh runs on that thread. It holds at most what has been posted through refreshRunnable.
     */
    private Handler handler = new Handler();
    /**
     * Created in initViews. Null checks below guard callbacks that may arrive before then.
     */
    private TakeOrderCenterGameAdapter adapter;
    /**
     * Kept as a field so onGrabOrder can read the first fully visible position.
     */
    private WrapContentLinearLayoutManager layoutManager;
    /**
     * Filled in initViews; its click is wired to ckSwitch through the generated binding.
     */
    CheckBox silenceSwitch;
    RecyclerView ordersList;
    EvmeBexSwipeRefreshLayout refreshLayout;
    View loadingLayout;
    TextView emptyText;
    TextView tip1Text;
    TextView tip2Text;

    @Override
    public MvpPresenter createPresenter() {
        // Every presenter call below casts to TakeOrderCenterGameContract.Presenter, so the
        // instance must implement that interface, as newPresenter's return type ensures.
        return newPresenter();
    }

    /**
     * One shared instance, so removeCallbacks(refreshRunnable) cancels any pending load, whichever
     * path posted it.
     */
    Runnable refreshRunnable = () -> ((TakeOrderCenterGameContract.Presenter) presenter).loadOrders();

    public static TakeOrderCenterGameFragment newInstance() {
        TakeOrderCenterGameFragment fragment = new TakeOrderCenterGameFragment();
        // The Bundle is empty, and nothing in this fragment reads arguments.
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    public void initViews(View layout) {
        silenceSwitch = (CheckBox) layout.findViewById(R.id.set_silence_switch);
        ordersList = (RecyclerView) layout.findViewById(R.id.list_orders);
        refreshLayout = (EvmeBexSwipeRefreshLayout) layout.findViewById(R.id.order_list_refresh_Layout);
        loadingLayout = layout.findViewById(R.id.loading_layout);
        emptyText = (TextView) layout.findViewById(R.id.order_list_empty_TV);
        tip1Text = (TextView) layout.findViewById(R.id.takeorder_tip1_tv1);
        tip2Text = (TextView) layout.findViewById(R.id.takeorder_tip2_tv1);
        // Starts a sync only when the local DAO lacks this tag, so later openings skip it once the
        // tag exists.
        if (!DaoHelper.getInstance().hasTag("lyg_take_order")) {
            GroupSyncHelper.sync(TagType.TAKE_ORDER, "", 0L, getAttachedActivity());
        }
        int secvice = PlayUtil.getMasterStatus();
        // Any status other than 3 counts as open. Open shows the loading view and hides the empty
        // text. Status 3 does the reverse, sets the closed tip texts and forces the switch off.
        boolean isOpen = secvice == 3 ? false : true;
        emptyText.setVisibility(isOpen ? View.GONE : View.VISIBLE);
        emptyText.setText(isOpen ? getResources().getString(R.string.a_1776) : getResources().getString(R.string.a_1839));
        loadingLayout.setVisibility(isOpen ? View.VISIBLE : View.GONE);
        tip1Text.setText(isOpen ? getResources().getString(R.string.a_1744) : getResources().getString(R.string.a_1841));
        tip2Text.setText(isOpen ? getResources().getString(R.string.a_1745) : getResources().getString(R.string.a_1842));
        emptyText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Removing first means a delayed poll already queued cannot also fire, so one tap
                // gives one load.
                handler.removeCallbacks(refreshRunnable);
                handler.post(refreshRunnable);
            }
        });
        if (!isOpen) {
            silenceSwitch.setChecked(false);
        } else {
            // Checked only when the stored value for key "15" is 1. saveSwitchState writes under
            // the same key.
            silenceSwitch.setChecked(PlayUtil.getMasterAcceptOrder(String.valueOf(15)) == 1);
        }
        adapter = new TakeOrderCenterGameAdapter();
        ordersList.setItemAnimator(new DefaultItemAnimator());
        // Adds dp_10 of spacing below each order item.
        ordersList.addItemDecoration(new LinearLayoutBottomDecoration(ResUtil.getDimens(getContext(), R.dimen.dp_10)));
        layoutManager = new WrapContentLinearLayoutManager(getContext());
        ordersList.setLayoutManager(layoutManager);
        ordersList.setAdapter(adapter);
        refreshLayout.setOnRefreshListener(() -> {
            // Same remove-then-post pattern as the empty-text tap, so a pull does not stack a
            // second load.
            handler.removeCallbacks(refreshRunnable);
            handler.post(refreshRunnable);
        });
        adapter.setListener(new TakeOrderCenterGameAdapter.OrderActionListener() {
            @Override
            public void onGrabOrder(String skillId, String orderId, int position, ProgressButton.ProgressButtonClickListener progressClickListener) {
                //1.  抓单倒计时开始，位置固定
                if (layoutManager.findFirstCompletelyVisibleItemPosition() > position) {
                    ordersList.smoothScrollToPosition(position);
                } else if (layoutManager.findFirstCompletelyVisibleItemPosition() < position) {
                    ordersList.smoothScrollToPosition(position);
                }
                progressClickListener.onButtonClicked();
                //暂停轮询
                handler.removeCallbacks(refreshRunnable);
                //抢单
                ((TakeOrderCenterGameContract.Presenter) presenter).grabOrder(skillId);
            }

            @Override
            public void onOrderClick(int position,long orderId, int type, String userId) {
                // The dialog is dismissed in onExpireChecked.
                showLoadingDialog(getAttachedActivity());
                ((TakeOrderCenterGameContract.Presenter) presenter).checkExpire(orderId, type, userId, position);
            }
        });
    }


    @Override
    public void onLazyLoad() {

    }

    @Override
    public void showError(String msg) {
        // Dismisses the dialog only while the fragment is alive. Unlike showPendingOrders, this
        // method does not call scheduleRefresh.
        if (isAlived()) dismissLoadingDialog();
        ToastUtil.showToast(AppMaster.getInstance().getAppContext(), msg);
        boolean isNetWorkConnected = DeviceUtils.isNetWorkConnected(AppMaster.getInstance().getAppContext());
        loadingLayout.setVisibility(View.GONE);
        refreshLayout.setRefreshing(false);
        List<PendingOrder> orders = null;
        if (emptyText != null && adapter != null) {
            orders = adapter.getData();
            // Switches the empty icon from the no-data image to the network-failure image. The
            // text below depends on connectivity.
            setEmptyIcon(R.drawable.icon_network_fail);
            // Orders already in the adapter stay visible. The error text shows when there are
            // none or the list is hidden.
            emptyText.setVisibility(orders == null || orders.size() <= 0 || refreshLayout.getVisibility() != View.VISIBLE ? View.VISIBLE : View.GONE);
            emptyText.setText(isNetWorkConnected ? getString(R.string.a_0245) : getString(R.string.a_2373));
        }

    }

    /**
     * The CheckBox toggles itself before its click listener runs, so isChecked is already the new
     * state. Checked sends 0 and unchecked sends 1. The tips change at once, before any reply.
     */
    @OnClick(R.id.set_silence_switch)
    void ckSwitch() {
        ((TakeOrderCenterGameContract.Presenter) presenter).setSwitch(silenceSwitch.isChecked() ? 0 : 1);
        tip1Text.setText(silenceSwitch.isChecked() ? getResources().getString(R.string.a_1744) : getResources().getString(R.string.a_1841));
        tip2Text.setText(silenceSwitch.isChecked() ? getResources().getString(R.string.a_1745) : getResources().getString(R.string.a_1842));
    }

    @Override
    public void saveSwitchState() {
        // Persists under key "15", which initViews reads to restore the switch.
        PlayUtil.setMasterAcceptOrder(String.valueOf(15), silenceSwitch.isChecked());
    }

    @Override
    public void revertSwitch() {
        // setChecked does not fire the click listener, so undoing the toggle does not send a new
        // setSwitch request.
        silenceSwitch.setChecked(!silenceSwitch.isChecked());
    }

    @Override
    public void showPendingOrders(PendingOrderBean data) {
        refreshLayout.setRefreshing(false);
        if (data != null) {
            List<PendingOrder> orders = data.getOrders();
            if (orders == null) {
                orders = new ArrayList<>();
            }
            int emptyCount = orders.size();
            boolean isOpen = data.isOpen();
            silenceSwitch.setChecked(isOpen);
            tip1Text.setText(isOpen ? getResources().getString(R.string.a_1744) : getResources().getString(R.string.a_1841));
            tip2Text.setText(isOpen ? getResources().getString(R.string.a_1745) : getResources().getString(R.string.a_1842));
            setEmptyIcon(R.drawable.icon_data_null);
            emptyText.setVisibility(emptyCount == 0 ? View.VISIBLE : View.GONE);
            loadingLayout.setVisibility(View.GONE);
            // Hiding the list when empty also makes showError show its text, since showError
            // checks this visibility.
            refreshLayout.setVisibility(emptyCount != 0 ? View.VISIBLE : View.GONE);
            if (emptyCount != 0) {
                adapter.setNewData(orders);
            } else {
                emptyText.setText(getResources().getString(R.string.a_1776));
            }
        } else {
            // Null data resets to the empty, switched-off state. The list's visibility is left as
            // it was.
            emptyText.setVisibility(View.VISIBLE);
            emptyText.setText(getString(R.string.a_1776));
            setEmptyIcon(R.drawable.icon_data_null);
            loadingLayout.setVisibility(View.GONE);
            silenceSwitch.setChecked(false);
        }
        scheduleRefresh();
    }

    //5秒后再次刷新订单
    public void scheduleRefresh() {
        // postDelayed does not remove a pending post, so the poll interval is 5000 ms from each
        // result.
        handler.postDelayed(refreshRunnable, 5000L);
    }

    @Override
    public void onRequestFailed(String errorMsg) {

    }

    @Override
    public void onGrabOrderResult(GrabOrderBean bean) {
        if (bean != null) {
            boolean showCustomMessage = true;
            switch (bean.getResult_code()) {
                case 1:
                    if (bean != null && bean.getOrder_info() != null && bean.getOrder_info().getOrder_id() != null) {
                        if (bean.getOrder_info().getOrder_type() == 1) {
                            showCustomMessage = false;
                            if (adapter != null) {
                                handler.post(refreshRunnable);
                                adapter.dismissGuide(ordersList);
                            }
                        } else {
                            ChatLauncher.openChat(getAttachedActivity(), bean.getOrder_info().getOrder_id(), bean.getUser_id(), bean.getUser_name(), true);
                        }
                    }
                    break;
                case 2:
                case 3:
                    handler.post(refreshRunnable);
                    if (adapter != null) {
                        adapter.dismissGuide(ordersList);
                    }
                    break;
                default:
                    handler.post(refreshRunnable);
                    if (adapter != null) {
                        adapter.dismissGuide(ordersList);
                    }
                    break;
            }
            // The server message is shown for every outcome except a type-1 success.
            if (!StringUtils.isEmptyOrNullStr(bean.getMessage()) && showCustomMessage) {
                ToastUtil.showShort(bean.getMessage());
            }
        }
    }

    @Override
    public void onExpireChecked(ExpireBean bean, long sessionId, int type, int position, String pageName) {
        if (isAlived()) {
            dismissLoadingDialog();
        }
        if (bean != null) {
            if (bean.getExpire() == 2) {
                //跳转房间
                ChatRoomEntity room = new ChatRoomEntity();
                room.setId(sessionId);
                room.setTemplate(type == 0 ? 3 : type);
                room.setT(TimeManager.getInstance().getServiceTime() + "");
                long lastId = ChatRoomManager.getInstance().getCurrentRoomId();
                // When the current room already has this id, the minimised room is restored
                // instead of entering it again.
                if (room.getId() == lastId) {
                    //恢复以前出现的房间
                    ChatRoomManager.getInstance().setMinimized(false);
                    ChatRoomNavigator.resumeRoom(getAttachedActivity(), "其他", true, pageName);
                } else {
                    ChatRoomNavigator.enterRoom(getAttachedActivity(), room, "其他", true, pageName);
                }
            } else {
                //已经过期，status=2
                if (adapter != null && adapter.getItemCount() > position) {
                    PendingOrder target = (PendingOrder) adapter.getItem(position);
                    if (target != null) {
                        target.setStatus(2);
                        adapter.notifyDataSetChanged();
                    }
                }
            }
        }
    }

    @Override
    public void reloadOrders() {
        // Posts without removing first, so a queued delayed poll can still run afterwards.
        handler.post(refreshRunnable);
        if (adapter != null) {
            adapter.dismissGuide(ordersList);
        }
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_take_order_game, container, false);
        initViews(view);
        return view;
    }

    private void setEmptyIcon(int iconResId) {
        // setCompoundDrawables draws using the drawable's bounds, so they are set to its minimum
        // size first. The icon sits above the text.
        Drawable drawable = ContextCompat.getDrawable(getContext(), iconResId);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        emptyText.setCompoundDrawables(null, drawable, null, null);
    }


    @Override
    public String getPageName() {
        return null;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops polling while the fragment is not in the foreground.
        handler.removeCallbacks(refreshRunnable);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Restarts polling only when the status is not 3, matching initViews.
        if (PlayUtil.getMasterStatus() != 3) {
            handler.post(refreshRunnable);
        }
    }

    public TakeOrderCenterGameContract.Presenter newPresenter() {
        return new TakeOrderCenterGamePresenter();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removing before nulling ensures no queued post still refers to the Runnable.
        handler.removeCallbacks(refreshRunnable);
        refreshRunnable = null;
    }
}
