/*
 * Shows a paged list of orders for the user side (orderType 0, UserOrderPresenter) or the master
 * side (MasterOrderPresenter). It also handles the confirm, cancel, review, accept and complete
 * actions raised from each row. Orders are kept in the orders field, and pageNumber names the next
 * page to fetch. The refreshing flag marks a pending pull-to-refresh or load-more, during which
 * the loading dialog is suppressed. showOrders replaces the list for page 1 or appends later
 * pages, then advances pageNumber, and showError shows a network-aware empty state for page 1.
 * updateOrder changes single orders in place after operations, reviews and activity results.
 * EventBus events either insert or replace an order, or reload from page 1.
 */
package com.evmebex.android.replay.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.evmebex.android.R;
import com.evmebex.android.events.replay.EventDirectionalOrderCreate;
import com.evmebex.android.events.replay.EventRefreshOrderDetail;
import com.evmebex.android.lib.app.AppMaster;
import com.evmebex.android.lib.base.WrapContentLinearLayoutManager;
import com.evmebex.android.lib.mvp.basemvps.MvpPresenter;
import com.evmebex.android.lib.utils.DeviceUtils;
import com.evmebex.android.lib.utils.ResUtil;
import com.evmebex.android.lib.utils.StringUtils;
import com.evmebex.android.lib.utils.ToastUtil;
import com.evmebex.android.mvpbase.BaseLazyMvpFragment;
import com.evmebex.android.replay.activity.UploadGameScreenshotActivity;
import com.evmebex.android.replay.adapter.OrderListAdapter;
import com.evmebex.android.replay.bean.OrderDetailBean;
import com.evmebex.android.replay.bean.OrderOprationResultBean;
import com.evmebex.android.replay.contract.OrderListContract;
import com.evmebex.android.replay.entity.OrderUserInfo;
import com.evmebex.android.replay.presenter.MasterOrderPresenter;
import com.evmebex.android.replay.presenter.UserOrderPresenter;
import com.evmebex.android.replay.util.ChatLauncher;
import com.evmebex.android.replay.view.ReviewDialog;
import com.evmebex.dialog.CommonDialog;
import com.evmebex.refresh.lib.layout.EvmeBexRefreshLayout;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;

/**
 * 【陪玩】订单列表
 */
public class OrderListFragment extends BaseLazyMvpFragment implements OrderListContract.View {
    /**
     * Simple class name, returned by getPageName.
     */
    public static final String TAG = OrderListFragment.class.getSimpleName();
    @BindView(R.id.order_list_RV)
    RecyclerView orderListRV;
    @BindView(R.id.orderListRefreshLayout)
    EvmeBexRefreshLayout orderListRefreshLayout;
    @BindView(R.id.order_list_empty_TV)
    TextView orderListEmptyTV;

    Unbinder unbinder;

    /**
     * Created once in onCreate and kept when the view is recreated; onViewCreated attaches it to
     * each new RecyclerView.
     */
    private OrderListAdapter adapter;

    /**
     * Orders shown by the adapter; page 1 replaces this with the presenter's list, and later pages
     * append to it.
     */
    private List<OrderDetailBean> orders;
    /**
     * Number of the next page to request. It starts at 1 and goes back to 1 on refresh, on retry
     * or on a refresh event. showOrders increments it after each non-empty result.
     */
    private int pageNumber;
    /**
     * True while a pull-to-refresh or load-more is pending. It hides the loading dialog and is
     * cleared in showOrders or showError.
     */
    private boolean refreshing = false;
    /**
     * 0 selects the user-side presenter and empty text; any other value selects the master side.
     */
    private int orderType;
    /**
     * Dialog from showCancelDialog, kept so that a second call can dismiss the first and so that
     * its buttons can close it.
     */
    private CommonDialog deleteDialog;
    /**
     * Dialog opened for a type 0 row action; its buttons dismiss it through this field.
     */
    private CommonDialog confirmDialog;
    /**
     * Row index from the last onItemDelete call, read later by onOrderRemoved.
     */
    private int selectedPosition;

    @Override
    public String getPageName() {
        return TAG;
    }

    @Override
    public MvpPresenter createPresenter() {
        return newPresenter();
    }

    /**
     * Stores orderType under the "OrderType" key that onCreate reads back.
     */
    public static OrderListFragment newInstance(int orderType) {
        OrderListFragment fragment = new OrderListFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("OrderType", orderType);
        fragment.setArguments(bundle);
        return fragment;
    }


    /**
     * The choice depends on orderType, so onCreate must have set that field before this runs.
     */
    public OrderListContract.Presenter newPresenter() {
        return orderType == 0 ? new UserOrderPresenter() : new MasterOrderPresenter();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Read before super.onCreate, so the right type is already set if presenter creation
        // happens during that call.
        this.orderType = getArguments().getInt("OrderType");
        super.onCreate(savedInstanceState);
        pageNumber = 1;
        orders = new ArrayList<>();
        // The adapter receives the row delete listener here and the order action listener on the
        // next call.
        adapter = new OrderListAdapter(getAttachedActivity(), orderType, itemActionListener);
        adapter.setActionListener(new OrderListAdapter.OrderActionListener() {
            @Override
            public void onConfirmComplete(String orderId) {
                // Goes through the dialog from showCancelDialog before the presenter is called.
                showCancelDialog(orderId);
            }

            @Override
            public void onCommentOrder(String orderId, String targetId) {
                // Opens the review dialog for the order and the other party.
                showOrderDialog(orderId, targetId);
            }

            // Accepting goes straight to the presenter, with no dialog.
            @Override
            public void onAcceptOrder(String orderId, OrderUserInfo userInfo) {
                ((OrderListContract.Presenter) presenter).acceptOrder(orderId, userInfo);
            }

            @Override
            public void onCompleteService(String orderId, int gameId,int gameNum, String ChatTarget, String ChatName) {
                // Passes the order id, game count, game id and chat target and name to the
                // screenshot screen, which is started from the host activity with request code 1.
                Intent intent = new Intent(OrderListFragment.this.getAttachedActivity(), UploadGameScreenshotActivity.class);
                intent.putExtra("orderId",orderId);
                intent.putExtra("order_game_num",gameNum);
                intent.putExtra("ChatTarget",ChatTarget);
                intent.putExtra("ChatName",ChatName);
                intent.putExtra("game_id",gameId);
                getAttachedActivity().startActivityForResult(intent, 1);
            }
        });
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_order_list, container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        orderListRV.setLayoutManager(new WrapContentLinearLayoutManager(getContext()));
        orderListRV.setAdapter(adapter);
        // A pull resets to page 1 and clears the no-more-data flag, so load-more works again after
        // the list was exhausted.
        orderListRefreshLayout.setOnRefreshListener(refreshLayout -> {
            refreshing = true;
            pageNumber = 1;
            refreshLayout.resetNoMoreData();
            ((OrderListContract.Presenter) presenter).loadOrders(pageNumber);
        });
        // Load-more requests pageNumber as it stands; showOrders has already moved it past the
        // last page shown, so after page 1 it is 2.
        orderListRefreshLayout.setOnLoadMoreListener(refreshLayout -> {
            refreshing = true;
            ((OrderListContract.Presenter) presenter).loadOrders(pageNumber);
        });
    }

    /**
     * First load, from whatever page pageNumber holds, when the base class triggers the lazy load.
     */
    @Override
    public void onLazyLoad() {
        ((OrderListContract.Presenter) presenter).loadOrders(pageNumber);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only RESULT_OK with a request code equal to orderType is accepted; the "orderInfo" extra
        // is then merged into the matching row.
        if (resultCode == Activity.RESULT_OK && requestCode == orderType) {
            OrderDetailBean info = data.getParcelableExtra("orderInfo");
            if (info != null) {
                updateOrder(info);
            }
        }
    }

    @Override
    public void showLoading() {
        // Skipped while refreshing, so a pull or load-more does not also open the dialog.
        if (this.isAdded() && !refreshing)
            this.showLoadingDialog(getActivity());
    }

    @Override
    public void dismissLoading() {
        if (this.isAdded() && !refreshing)
            this.dismissLoadingDialog();
    }

    @Override
    public void showError(String errMessage) {
        // Stops both the refresh and load-more indicators, since either one may have started the
        // request.
        if (refreshing) {
            orderListRefreshLayout.finishRefresh();
            orderListRefreshLayout.finishLoadMore();
            refreshing = false;
        }
        // Only a failed first page turns into the empty state; a failed later page keeps the rows
        // already shown and only shows the toast. The text differs between a connected and an
        // offline device, and tapping it retries through onViewClicked.
        if (pageNumber == 1) {
            boolean connected = DeviceUtils.isNetWorkConnected(AppMaster.getInstance().getAppContext());
            // The view field is null after onDestroyView, so the empty state is set only while the
            // views are bound.
            if (null != orderListEmptyTV) {
                showEmptyIcon(R.drawable.icon_network_fail);
                orderListEmptyTV.setVisibility(View.VISIBLE);
                orderListEmptyTV.setText(connected ? getString(R.string.a_0245) : getString(R.string.a_2373));
            }
        }
        ToastUtil.showToast(AppMaster.getInstance().getAppContext(), errMessage);
    }

    @Override
    public boolean isAlived() {
        return this.isAdded();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @Override
    public void showOrders(List<OrderDetailBean> orderList) {
        orderListEmptyTV.setVisibility(View.GONE);
        refreshing = false;
        // The list is recreated if it is missing, and a null orderList keeps what is already held.
        if (this.orders == null) {
            this.orders = new ArrayList<>();
        }
        if (orderList != null) {
            // Page 1 takes the presenter's list object itself as orders; later pages are appended
            // in order.
            if (pageNumber == 1) {
                this.orders = orderList;
            } else {
                orders.addAll(orderList);
            }
        }
        // Only later pages end a load-more; finishRefresh at the end runs for every result.
        if (pageNumber != 1) {
            orderListRefreshLayout.finishLoadMore();
        }
        // Emptiness counts only on page 1, where it hides the list and shows the no-data text for
        // the order side. For example, a first page of 10 orders gives isEmpty false, so
        // pageNumber becomes 2 and the adapter gets all 10.
        boolean isEmpty = pageNumber == 1 && (orders == null || orders.size() == 0);
        if (isEmpty) {
            orderListEmptyTV.setVisibility(View.VISIBLE);
            orderListRefreshLayout.setVisibility(View.GONE);
            showEmptyIcon(R.drawable.icon_data_null);
            if (orderType == 0) {
                orderListEmptyTV.setText(R.string.a_1641);
            } else {
                orderListEmptyTV.setText(R.string.a_1642);
            }
        } else {
            orderListEmptyTV.setVisibility(View.GONE);
            orderListRefreshLayout.setVisibility(View.VISIBLE);
            pageNumber++;
            adapter.setOrders(orders);
        }
        orderListRefreshLayout.finishRefresh();
    }

    @Override
    public void showOperationResult(OrderOprationResultBean result) {
        // The toast is shown even when the result carries no order to merge.
        ToastUtil.showToast(AppMaster.getInstance().getAppContext(), getString(R.string.a_1850));
        if (result != null && result.getOrder_info() != null) {
            updateOrder(result.getOrder_info());
        }
    }

    @Override
    public void onOrderUpdated(OrderOprationResultBean orderOprationResultBean) {
        // Same merge as showOperationResult, without the toast.
        if (orderOprationResultBean != null && orderOprationResultBean.getOrder_info() != null) {
            updateOrder(orderOprationResultBean.getOrder_info());
        }
    }

    @Override
    public void onOrderRemoved() {
        // Removes the row chosen by the last onItemDelete; the size check skips removal when that
        // index is out of range. Removing the last order shows the empty state and hides the list,
        // which leaves the empty text as the way to reload.
        if (orders != null && selectedPosition < orders.size()) {
            orders.remove(selectedPosition);
            adapter.notifyDataSetChanged();
            boolean isEmpty = orders.size() == 0;
            if (isEmpty) {
                orderListEmptyTV.setVisibility(View.VISIBLE);
                orderListRefreshLayout.setVisibility(View.GONE);
                showEmptyIcon(R.drawable.icon_data_null);
                if (orderType == 0) {
                    orderListEmptyTV.setText(R.string.a_1641);
                } else {
                    orderListEmptyTV.setText(R.string.a_1642);
                }
            }
        }
    }

    private void showOrderDialog(final String orderId, String playerId) {
        // Cancel and failure do nothing. On success, a chat message about the order is sent and
        // the returned order is merged.
        ReviewDialog reviewDialog = new ReviewDialog(getAttachedActivity(), orderId, playerId);
        reviewDialog.setOperationListener(new ReviewDialog.OrderOperationListener() {
            @Override
            public void onCancel() {

            }

            @Override
            public void onFailure(int review) {

            }

            @Override
            public void onSuccess(OrderOprationResultBean resultBean) {
                ChatLauncher.sendOrderMessage(OrderListFragment.this.getContext(), orderId, R.string.a_1617);
                if (resultBean != null && resultBean.getOrder_info() != null) {
                    updateOrder(resultBean.getOrder_info());
                }
            }
        });
        reviewDialog.showDialog();
    }

    /**
     * Only type 0 is handled: it asks for confirmation before confirmOrder is called for the row's
     * order, and other types do nothing. A null bean is ignored and does not change
     * selectedPosition.
     */
    private OrderListAdapter.OnItemDeleteListener itemActionListener = new OrderListAdapter.OnItemDeleteListener() {

        @Override
        public void onItemDelete(int type, int position, OrderDetailBean bean) {
            if (bean != null) {
                selectedPosition = position;
                switch (type) {
                    case 0:
                        confirmDialog = new CommonDialog.Builder(getContext())
                                .setTitle(ResUtil.getString(R.string.a_1000090))
                                .setMessage(ResUtil.getString(R.string.a_2551))
                                .setPositiveButton(ResUtil.getString(R.string.a_1562), new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        // The order id comes from the row's bean, captured when
                                        // the dialog was opened.
                                        if (presenter != null) {
                                            String order_id = bean.getOrder_id();
                                            ((OrderListContract.Presenter) presenter).confirmOrder(order_id);
                                        }
                                        if (confirmDialog != null) {
                                            confirmDialog.dismiss();
                                        }
                                    }
                                })
                                .setNegativeButton(ResUtil.getString(R.string.a_2409), new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        if (confirmDialog != null) {
                                            confirmDialog.dismiss();
                                        }
                                    }
                                })
                                .show();
                        break;
                }
            }
        }
    };

    public void showCancelDialog(final String orderId) {
        // Any earlier dialog is dismissed and dropped first, so at most one is open through this
        // field.
        if (deleteDialog != null) {
            deleteDialog.dismiss();
            deleteDialog = null;
        }
        deleteDialog = new CommonDialog.Builder(getContext())
                .setTitle(getString(R.string.a_0112))
                .setMessage(getString(R.string.a_2575))
                .setNegativeButton(getString(R.string.a_0160), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (deleteDialog != null) {
                            deleteDialog.dismiss();
                        }

                    }
                })
                .setPositiveButton(getString(R.string.a_1816), new View.OnClickListener() {
                    // Sends cancelOrder for the order id captured when the dialog was built, then
                    // closes the dialog.
                    @Override
                    public void onClick(View v) {
                        ((OrderListContract.Presenter) presenter).cancelOrder(orderId);
                        if (deleteDialog != null) {
                            deleteDialog.dismiss();
                        }
                    }
                })
                .show();
    }

    /**
     * Finds the first row whose order_id equals the given one and copies the status, comment and
     * delete flags into it, then refreshes the adapter. An order that is not in the list is
     * ignored. Each held order needs a non-null order_id for the equals call.
     */
    public void updateOrder(OrderDetailBean info) {
        if (orders != null && orders.size() != 0) {
            OrderDetailBean currentInfo;
            for (int i = 0; i < orders.size(); i++) {
                currentInfo = orders.get(i);
                if (currentInfo.getOrder_id().equals(info.getOrder_id())) {
                    currentInfo.setStatus(info.getStatus());
                    // The comment flag only ever moves to 1, so a reviewed order stays reviewed:
                    // info with is_comment 0 leaves an existing 1 in place.
                    if (info.getIs_comment() == 1) {    //只在已评价时更新评价状态
                        currentInfo.setIs_comment(info.getIs_comment());
                    }
                    currentInfo.setIs_can_comment(info.getIs_can_comment());
                    currentInfo.setIs_can_delete(info.getIs_can_delete());
                    orders.set(i, currentInfo);
                    adapter.setOrders(orders);
                    return;
                }
            }
        }
    }

    @Subscribe
    public void onEvent(EventDirectionalOrderCreate virtual_event) {
        OrderDetailBean orderInfo = virtual_event.getOrderDetailBean();
        // orders and adapter are built in onCreate, so an event that arrives earlier changes
        // nothing.
        if (orderInfo != null && orders != null && adapter != null) {
            boolean isExisted = false;
            for (int i = 0; i < orders.size(); i++) {
                if (orders.get(i).getOrder_id().equals(orderInfo.getOrder_id())) {
                    orders.set(i, orderInfo);
                    isExisted = true;
                    break;
                }
            }
            if (!isExisted) {
                orders.add(0, orderInfo);
            }
            adapter.setOrders(orders);
        }
    }

    private void showEmptyIcon(int resId) {
        // setCompoundDrawables draws with the drawable's own bounds, so they are set to its
        // minimum size first; the icon sits above the text.
        Drawable icon = ContextCompat.getDrawable(getContext(), resId);
        icon.setBounds(0, 0, icon.getMinimumWidth(), icon.getMinimumHeight());
        orderListEmptyTV.setCompoundDrawables(null, icon, null, null);
    }

    /**
     * Tapping the empty or error text retries from page 1.
     */
    @OnClick(R.id.order_list_empty_TV)
    public void onViewClicked() {
        pageNumber = 1;
        ((OrderListContract.Presenter) presenter).loadOrders(pageNumber);
    }

    @Subscribe
    public void onEvent(EventRefreshOrderDetail order) {
        if (order != null && !StringUtils.isEmptyOrNullStr(order.getOrderId())) {
            pageNumber = 1;
            ((OrderListContract.Presenter) presenter).loadOrders(pageNumber);
        }
    }
}
