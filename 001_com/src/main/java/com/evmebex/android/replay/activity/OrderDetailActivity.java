/*
 * Shows one order's details and runs its actions. It reads an order id from the launching intent
 * and asks the presenter to load that order. refreshOrderViews then redraws every status, info and
 * button view from the OrderDetailBean it receives. Each presenter callback that returns an
 * updated order, and each result from the screenshot or complaint screens, replaces the shared
 * orderDetail field and redraws from it. Bottom buttons get listener objects that
 * setupBottomButtons picks from the status and from whether PlayUtil treats the order as a play
 * order. Dialogs are kept in fields so a new one can replace the old one and onDestroy can dismiss
 * any that are still open.
 */
package com.evmebex.android.replay.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.evmebex.analytics.EventTracker;
import com.evmebex.android.R;
import com.evmebex.android.common.BaseGreenWebViewActivity;
import com.evmebex.android.events.replay.EventPlayPushPopup;
import com.evmebex.android.events.replay.EventPlaySwitchPage;
import com.evmebex.android.events.replay.EventRefreshOrderDetail;
import com.evmebex.android.lib.app.AppMaster;
import com.evmebex.android.lib.mvp.basemvps.MvpPresenter;
import com.evmebex.android.lib.utils.ImmersiveModeUtils;
import com.evmebex.android.lib.utils.ResUtil;
import com.evmebex.android.lib.utils.StringUtils;
import com.evmebex.android.lib.utils.ToastUtil;
import com.evmebex.android.mvpbase.BaseMvpActivity;
import com.evmebex.android.replay.contract.OrderDetailContract;
import com.evmebex.android.replay.bean.OrderDetailBean;
import com.evmebex.android.replay.bean.OrderOprationResultBean;
import com.evmebex.android.replay.presenter.OrderDetailPresenterImpl;
import com.evmebex.android.replay.util.ChatLauncher;
import com.evmebex.android.replay.util.PlayUtil;
import com.evmebex.android.replay.view.CancelOrderDialog;
import com.evmebex.android.replay.view.CancelReasonDialog;
import com.evmebex.android.replay.view.OrderDetailInfoLayout;
import com.evmebex.android.replay.view.OrderDetailUserInfoLayout;
import com.evmebex.android.replay.view.OrderStatusLayout;
import com.evmebex.android.replay.view.ReviewDialog;
import com.evmebex.dialog.CommonDialog;
import com.evmebex.widgets.TitleBarWhite;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Acts as the view side of the order-detail contract. The base class's presenter field is cast to
 * OrderDetailPresenter at every call, and the cast holds because createPresenter returns
 * createOrderPresenter.
 */
public class OrderDetailActivity extends BaseMvpActivity implements OrderDetailContract.OrderDetailView {
    public static final String TAG = OrderDetailActivity.class.getSimpleName();

    @BindView(R.id.fragment_container_tb)
    TitleBarWhite fragmentContainerTB;

    @BindView(R.id.tvEmpty)
    TextView mTvEmpty;

    @BindView(R.id.scrollview)
    ScrollView mScrollView;

    @BindView(R.id.order_detail_status_iv)
    ImageView orderDetailStatusIconIV;

    @BindView(R.id.order_detail_status_tv)
    TextView orderStatusTitleTV;

    @BindView(R.id.order_status_cancel_ll)
    LinearLayout orderStatusCancelLL;

    @BindView(R.id.order_detail_status_content_tv)
    TextView orderStatusContentTV;

    @BindView(R.id.order_detail_status_ol)
    OrderStatusLayout orderDetailStatus;

    @BindView(R.id.order_detail_fresult_ll)
    LinearLayout orderDetailFeedbackLL;

    @BindView(R.id.order_detail_info_ol)
    OrderDetailInfoLayout orderDetailLayout;

    @BindView(R.id.order_detail_feedback_tv)
    TextView orderDetailFeedbackTV;

    @BindView(R.id.order_detail_cancel_tv)
    TextView orderDetailCancelTV;

    @BindView(R.id.order_detail_userinfo)
    OrderDetailUserInfoLayout orderDetailUserinfo;

    @BindView(R.id.order_detail_btn_cl)
    FrameLayout orderDetailBtnContainer;

    @BindView(R.id.order_detail_btn_tv)
    TextView orderDetailBtnOneTV;

    @BindView(R.id.order_detail_btn_user_ll)
    LinearLayout orderDetailBtnTwoContainer;

    @BindView(R.id.order_detail_btn_left_tv)
    TextView orderDetailBtnTwoLeftTV;

    @BindView(R.id.order_detail_btn_right_tv)
    TextView orderDetailBtnTwoRightTV;

    /**
     * Recomputed from orderDetail at the start of every refreshOrderViews. It decides whether user
     * or master info is shown and which buttons each status gets.
     */
    private boolean isPlayOrder;
    /**
     * Read from the launching intent and again from each new intent, defaulting to false when the
     * extra is absent.
     */
    private boolean needRefreshOrderList = false;
    /**
     * Id of the order on screen. Every presenter call passes this field, not an id taken from
     * orderDetail, and onNewIntent overwrites it before reloading.
     */
    private String orderId;
    //订单数据包
    private OrderDetailBean orderDetail;
    //取消订单确认框
    private CommonDialog cancelConfirmDialog;
    //取消订单
    private CancelOrderDialog cancelOrderDialog;
    //确认完成对话框
    private CommonDialog confirmCompleteDialog;
    //取消原因选择对话框
    private CancelReasonDialog cancelReasonDialog;
    private Unbinder unbinder;

    /**
     * Delegates to createOrderPresenter so that the base class holds an OrderDetailPresenter,
     * which the casts throughout this class rely on.
     */
    @Override
    public MvpPresenter createPresenter() {
        return createOrderPresenter();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_order_detail;
    }

    /**
     * Left empty; view setup happens in onCreate after ButterKnife has bound the fields.
     */
    @Override
    public void initView() {

    }

    public OrderDetailContract.OrderDetailPresenter createOrderPresenter() {
        return new OrderDetailPresenterImpl();
    }

    /**
     * Handles a re-launch of this existing instance. It takes the new order id and flag, posts any
     * popup event from the new intent at once instead of waiting for focus, then reloads.
     * setIntent is not called, so getIntent still returns the first intent.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        orderId = intent.getStringExtra("orderId");
        needRefreshOrderList = intent.getBooleanExtra("needRefreshOrderList", false);
        EventPlayPushPopup eventPlayPush = intent.getParcelableExtra(" EventPlayPush");
        if (eventPlayPush != null) {
            EventBus.getDefault().post(eventPlayPush);
        }
        ((OrderDetailContract.OrderDetailPresenter) presenter).loadOrderDetail(orderId);
    }


    @Override
    public boolean isImmersive() {
        return true;
    }

    /**
     * Passes this activity and the primary and navigation colors, both read through the
     * application context, to ImmersiveModeUtils.
     */
    @Override
    public void applyImmersiveMode() {
        ImmersiveModeUtils.immersiveAboveAPI23(this, ResUtil.getColor(AppMaster.getInstance().getAppContext(), R.color.colorPrimary), ResUtil.getColor(AppMaster.getInstance().getAppContext(), R.color.colorNavigation), true);
    }

    /**
     * ButterKnife.bind runs before the title bar setup because that call, and every later view
     * access, uses the bound fields.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        unbinder = ButterKnife.bind(this);
        // The right-hand help image opens BaseGreenWebViewActivity with a relative help page path
        // in the webview_url extra.
        fragmentContainerTB.setTitleBarWithLeftAndRightImage(this.getString(R.string.a_1848),
                ContextCompat.getDrawable(getContext(), R.drawable.my_wallet_help), () -> false,
                view -> {
                    Intent intent = new Intent(OrderDetailActivity.this, BaseGreenWebViewActivity.class);
                    intent.putExtra("webview_url", "/x/event/help.html");
                    OrderDetailActivity.this.startActivity(intent);
                });

        // The first load is only requested here. The content views are filled later by
        // refreshOrderViews, once a non-null order bean arrives.
        orderId = getIntent().getStringExtra("orderId");
        needRefreshOrderList = getIntent().getBooleanExtra("needRefreshOrderList", false);
        ((OrderDetailContract.OrderDetailPresenter) presenter).loadOrderDetail(orderId);
    }

    /**
     * Starts true and is cleared on the first focus gain. This makes the launch intent's popup
     * event post at most once, after the window has focus, even though focus comes and goes many
     * times.
     */
    boolean pushPopupPending = true;

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // The flag is cleared even when the intent holds no event, so later focus changes never
        // check the intent again.
        if (hasFocus && pushPopupPending) {
            EventPlayPushPopup eventPlayPush = getIntent().getParcelableExtra(" EventPlayPush");
            if (eventPlayPush != null) {
                EventBus.getDefault().post(eventPlayPush);
            }
            pushPopupPending = false;
        }
    }

    /**
     * Requests 16 and 17 are the screenshot upload and complaint screens started below. On
     * RESULT_OK, their returned orderInfo bean replaces orderDetail and the views redraw without
     * asking the presenter to reload. Any other result code, or a missing bean, leaves the screen
     * unchanged.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 16: //上传截图
            case 17: //反馈投诉
                if (resultCode == RESULT_OK) {
                    OrderDetailBean orderInfo = data.getParcelableExtra("orderInfo");
                    if (orderInfo != null) {
                        orderDetail = orderInfo;
                        refreshOrderViews();
                    }
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onStop() {
        super.onStop();


    }

    @Override
    protected void onDestroy() {
        if (needRefreshOrderList) {
        }
        super.onDestroy();
        // Dismisses and drops each dialog still held so none outlives the activity. Each field is
        // null-checked because a dialog exists only if its action was used at least once.
        if (cancelOrderDialog != null) {
            cancelOrderDialog.dismiss();
            cancelOrderDialog = null;
        }
        if (cancelReasonDialog != null) {
            cancelReasonDialog.dismiss();
            cancelReasonDialog = null;
        }
        if (confirmCompleteDialog != null) {
            confirmCompleteDialog.dismiss();
            confirmCompleteDialog = null;
        }
        if (cancelConfirmDialog != null) {
            cancelConfirmDialog.dismiss();
            cancelConfirmDialog = null;
        }
    }

    @Override
    public void showError(String msg) {
        ToastUtil.showToast(AppMaster.getInstance().getAppContext(), msg);
    }

    @Override
    public void showLoading() {
        showLoadingDialog(true);
    }

    @Override
    public void dismissLoading() {
        dismissLoadingDialog();
    }

    /**
     * Turns false as soon as finish has been called, even before onDestroy runs.
     */
    @Override
    public boolean isAlived() {
        return !this.isFinishing();
    }

    @Override
    public Context getContext() {
        return OrderDetailActivity.this;
    }

    @Override
    public void showOrderDetail(OrderDetailBean orderDetail) {
        // A null bean is ignored and leaves both the empty view and the scroll view as they were.
        // A non-null bean swaps the empty view for the content and redraws.
        if (orderDetail != null) {
            mTvEmpty.setVisibility(View.GONE);
            mScrollView.setVisibility(View.VISIBLE);
            this.orderDetail = orderDetail;
            refreshOrderViews();
        }
    }

    /**
     * The reverse of showOrderDetail's toggle. orderDetail is not cleared, so buttons still act on
     * the last bean shown.
     */
    @Override
    public void showEmpty() {
        mTvEmpty.setVisibility(View.VISIBLE);
        mScrollView.setVisibility(View.GONE);
    }

    @Override
    public void showCancelResult(OrderOprationResultBean cancelResult) {
        // Of the operation-result callbacks, only this one shows a toast. All of them take the
        // order_info inside the result as the new orderDetail, redraw, and ignore a result without
        // order_info.
        if (cancelResult != null && cancelResult.getOrder_info() != null) {
            ToastUtil.showToast(AppMaster.getInstance().getAppContext(), getString(R.string.a_1849));
            this.orderDetail = cancelResult.getOrder_info();
            refreshOrderViews();
        }
    }

    @Override
    public void showRefundResult(OrderOprationResultBean refundResult) {
        if (refundResult != null && refundResult.getOrder_info() != null) {
            this.orderDetail = refundResult.getOrder_info();
            refreshOrderViews();
        }
    }

    @Override
    public void showCompleteResult(OrderOprationResultBean completeResult) {
        if (completeResult != null && completeResult.getOrder_info() != null) {
            this.orderDetail = completeResult.getOrder_info();
            refreshOrderViews();
        }
    }

    @Override
    public void showCommentResult(OrderOprationResultBean commentResult) {
        if (commentResult != null && commentResult.getOrder_info() != null) {
            this.orderDetail = commentResult.getOrder_info();
            refreshOrderViews();
        }
    }

    @Override
    public void showComplaintResult(OrderOprationResultBean complaintResult) {
        if (complaintResult != null && complaintResult.getOrder_info() != null) {
            this.orderDetail = complaintResult.getOrder_info();
            refreshOrderViews();
        }
    }

    @Override
    public void showCloseResult(OrderOprationResultBean closeResult) {
        if (closeResult != null && closeResult.getOrder_info() != null) {
            this.orderDetail = closeResult.getOrder_info();
            refreshOrderViews();
        }
    }

    /**
     * Precondition: orderDetail is non-null, which every caller checks before assigning it. Each
     * listed status sets the visibility of the progress layout, cancel-request bar, feedback row,
     * cancel link and button container, so a status change overwrites what the previous status
     * showed. An unlisted status updates only the info, user and description views.
     */
    private void refreshOrderViews() {
        isPlayOrder = PlayUtil.isPlayOrder(orderDetail);
        //基本信息
        if (orderDetailLayout != null) {
            orderDetailLayout.setOrderInfo(orderDetail);
        }
        //用户信息
        if (orderDetailUserinfo != null) {
            // Play orders show the user_info party; other orders show god_info with the game id
            // parsed to an int. For example, "12" gives 12, and an empty or null id gives -1.
            if (isPlayOrder) {
                orderDetailUserinfo.setOrderUserInfo(orderDetail.getUser_info(), orderId);
            } else {
                String gid = orderDetail.getGame_id();
                orderDetailUserinfo.setOrderMasterInfo(orderDetail.getGod_info(), orderId, !TextUtils.isEmpty(gid) ? Integer.parseInt(gid) : -1);
            }
        }
        //订单状态信息
        orderStatusContentTV.setText(orderDetail.getStatus_desc());
        switch (orderDetail.getStatus()) {
            case 2: //待接受
                orderDetailStatus.setVisibility(View.GONE);
                orderDetailStatusIconIV.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.order_status_wait));
                orderStatusTitleTV.setText(getString(R.string.a_1611));
                orderStatusCancelLL.setVisibility(View.GONE);
                // A play order waiting for acceptance gets the two-button accept/decline row. A
                // non-play order shows the cancel link instead, which cancelOrder routes to the
                // confirm-only dialog for this status.
                if (isPlayOrder) {
                    orderDetailFeedbackLL.setVisibility(View.GONE);
                    orderDetailCancelTV.setVisibility(View.GONE);
                    orderDetailBtnContainer.setVisibility(View.VISIBLE);
                    setupBottomButtons(1);
                } else {
                    orderDetailFeedbackLL.setVisibility(View.GONE);
                    orderDetailCancelTV.setVisibility(View.VISIBLE);
                    orderDetailBtnContainer.setVisibility(View.GONE);
                }
                break;
            case 3: //进行中
                orderDetailStatus.setVisibility(View.VISIBLE);
                orderDetailStatus.setStep(1);
                orderDetailStatusIconIV.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.order_status_in_service));
                orderStatusTitleTV.setText(getString(R.string.a_1612));
                orderStatusCancelLL.setVisibility(View.GONE);
                if (isPlayOrder) {
                    orderDetailFeedbackLL.setVisibility(View.GONE);
                    orderDetailCancelTV.setVisibility(View.GONE);
                    orderDetailBtnContainer.setVisibility(View.VISIBLE);
                    setupBottomButtons(2);
                } else {
                    orderDetailFeedbackLL.setVisibility(View.VISIBLE);
                    int lastEvent = orderDetail.getLast_event();
                    // The cancel link is hidden when is_cancel_before is 1 or the last event is 34
                    // or 44. For example, is_cancel_before 0 with last_event 34 hides it, while
                    // last_event 33 shows it.
                    if (orderDetail.getIs_cancel_before() == 1 || lastEvent == 34 || lastEvent == 44) {
                        orderDetailCancelTV.setVisibility(View.GONE);
                    } else {
                        orderDetailCancelTV.setVisibility(View.VISIBLE);
                    }
                    orderDetailBtnContainer.setVisibility(View.GONE);
                }
                break;
            case 4: //进行中
                // Same title and icon as status 3 but at step 2, and the button roles flip. Here a
                // play order gets no buttons and a non-play order gets the confirm-complete
                // button, whereas in status 3 the play side has the service-complete button.
                orderDetailStatus.setVisibility(View.VISIBLE);
                orderDetailStatus.setStep(2);
                orderDetailStatusIconIV.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.order_status_in_service));
                orderStatusTitleTV.setText(getString(R.string.a_1612));
                orderStatusCancelLL.setVisibility(View.GONE);
                if (isPlayOrder) {
                    orderDetailFeedbackLL.setVisibility(View.GONE);
                    orderDetailCancelTV.setVisibility(View.GONE);
                    orderDetailBtnContainer.setVisibility(View.GONE);
                } else {
                    orderDetailFeedbackLL.setVisibility(View.VISIBLE);
                    int lastEvent = orderDetail.getLast_event();
                    if (orderDetail.getIs_cancel_before() == 1 || lastEvent == 34 || lastEvent == 44) {
                        orderDetailCancelTV.setVisibility(View.GONE);
                    } else {
                        orderDetailCancelTV.setVisibility(View.VISIBLE);
                    }
                    orderDetailBtnContainer.setVisibility(View.VISIBLE);
                    setupBottomButtons(3);
                }

                break;
            case 5: //投诉中
                // The progress step follows the last event: 31 shows step 1, 41 shows step 2, and
                // any other value hides the layout.
                if (orderDetail.getLast_event() == 31) {
                    orderDetailStatus.setVisibility(View.VISIBLE);
                    orderDetailStatus.setStep(1);
                } else if (orderDetail.getLast_event() == 41) {
                    orderDetailStatus.setVisibility(View.VISIBLE);
                    orderDetailStatus.setStep(2);
                } else {
                    orderDetailStatus.setVisibility(View.GONE);
                }
                orderDetailStatusIconIV.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.order_status_complaint));
                orderStatusTitleTV.setText(getString(R.string.a_1614));
                // Only play orders see the cancel-request reply bar, whose two taps reach cancelNo
                // and cancelYes; no order kind gets bottom buttons here.
                if (isPlayOrder) {
                    orderDetailFeedbackLL.setVisibility(View.GONE);
                    orderDetailCancelTV.setVisibility(View.GONE);
                    orderStatusCancelLL.setVisibility(View.VISIBLE);
                } else {
                    orderDetailFeedbackLL.setVisibility(View.GONE);
                    orderDetailCancelTV.setVisibility(View.GONE);
                    orderStatusCancelLL.setVisibility(View.GONE);
                }
                orderDetailBtnContainer.setVisibility(View.GONE);
                break;
            case 6: //已关闭
                // Closed orders hide the progress layout and every action control, whatever kind
                // of order it is.
                orderDetailStatus.setVisibility(View.GONE);
                orderStatusTitleTV.setText(getString(R.string.a_1851));
                orderStatusCancelLL.setVisibility(View.GONE);
                orderDetailStatusIconIV.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.order_status_close));
                orderDetailBtnContainer.setVisibility(View.GONE);
                orderDetailCancelTV.setVisibility(View.GONE);
                orderDetailFeedbackLL.setVisibility(View.GONE);
                break;
            case 7:
                // Same step rule as status 5, but keyed on events 54 and 50. It reuses the
                // complaint icon with its own title and hides every action control.
                if (orderDetail.getLast_event() == 54) {
                    orderDetailStatus.setVisibility(View.VISIBLE);
                    orderDetailStatus.setStep(1);
                } else if (orderDetail.getLast_event() == 50) {
                    orderDetailStatus.setVisibility(View.VISIBLE);
                    orderDetailStatus.setStep(2);
                } else {
                    orderDetailStatus.setVisibility(View.GONE);
                }
                orderDetailStatusIconIV.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.order_status_complaint));
                orderStatusTitleTV.setText(getString(R.string.a_1615));
                orderStatusCancelLL.setVisibility(View.GONE);
                orderDetailFeedbackLL.setVisibility(View.GONE);
                orderDetailCancelTV.setVisibility(View.GONE);
                orderDetailBtnContainer.setVisibility(View.GONE);
                break;
            case 8: //已完成
                orderDetailStatus.setVisibility(View.VISIBLE);
                orderDetailStatus.setStep(4);
                orderDetailStatusIconIV.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.order_status_complete));
                orderStatusTitleTV.setText(getString(R.string.a_1850));
                orderStatusCancelLL.setVisibility(View.GONE);
                orderDetailFeedbackLL.setVisibility(View.GONE);
                orderDetailCancelTV.setVisibility(View.GONE);
                // Non-play orders get buttons chosen by is_comment: 1 gives the single re-order
                // button, and any other value takes the comment path, which can still fall back to
                // that single button.
                if (isPlayOrder) {
                    orderDetailBtnContainer.setVisibility(View.GONE);
                } else {
                    orderDetailBtnContainer.setVisibility(View.VISIBLE);
                    if (orderDetail.getIs_comment() == 1) {
                        //已评论
                        setupBottomButtons(4);
                    } else {
                        setupBottomButtons(5);
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * Sends replyCancelRequest with code 2 for the current order; cancelYes below sends 1. Neither
     * touches the views directly, so the reply bar stays until a later redraw.
     */
    @OnClick(R.id.order_status_cancel_yes_tv)
    public void cancelNo() {
        ((OrderDetailContract.OrderDetailPresenter) presenter).replyCancelRequest(orderId, 2);


    }

    @OnClick(R.id.order_status_cancel_no_tv)
    public void cancelYes() {
        ((OrderDetailContract.OrderDetailPresenter) presenter).replyCancelRequest(orderId, 1);


    }

    /**
     * 反馈投诉
     */
    @OnClick(R.id.order_detail_feedback_tv)
    public void feedback() {

        // Hands the whole bean to the complaint screen under request 17. onActivityResult takes up
        // the updated bean it returns.
        Intent toComplaintActivity = new Intent(OrderDetailActivity.this, FeedbackComplaintActivity.class);
        toComplaintActivity.putExtra("order_detail", orderDetail);
        startActivityForResult(toComplaintActivity, 17);
    }

    /**
     * 取消订单
     */
    @OnClick(R.id.order_detail_cancel_tv)
    public void cancelOrder() {

        // Does nothing until a bean has loaded. Status 2 goes to the confirm-only dialog with an
        // empty reason, and any other status to the reason dialog. refreshOrderViews makes this
        // link visible only for non-play orders in statuses 2, 3 and 4.
        if (orderDetail != null) {
            if (orderDetail.getStatus() == 2) {
                //待接收
                showCancelConfirmDialog();
            } else {
                //进行中
                showCancelReasonDialog();
            }
        }
    }

    /**
     * Asks the presenter to load the current id again, the same call onCreate makes; no view is
     * reset first.
     */
    @OnClick(R.id.order_commit_again_tv)
    public void resend() {


        ((OrderDetailContract.OrderDetailPresenter) presenter).loadOrderDetail(orderId);

    }

    /**
     * 设置底部按钮等信息
     */
    private void setupBottomButtons(int state) {
        // States 1 and 5 use the two-button row, and states 2 to 4 the single button. Each state
        // sets which row is visible and installs new listener objects, so a redraw replaces any
        // listener from the previous state. Callers make orderDetailBtnContainer visible before
        // calling.
        switch (state) {
            case 1:
                //等待接受
                orderDetailBtnOneTV.setVisibility(View.GONE);
                orderDetailBtnTwoContainer.setVisibility(View.VISIBLE);
                orderDetailBtnTwoLeftTV.setText(getString(R.string.a_1788));
                orderDetailBtnTwoLeftTV.setOnClickListener(new AcceptOrderListener(false));
                orderDetailBtnTwoRightTV.setText(getString(R.string.a_1787));
                orderDetailBtnTwoRightTV.setOnClickListener(new AcceptOrderListener(true));
                break;
            case 2:
                //进行中
                orderDetailBtnOneTV.setVisibility(View.VISIBLE);
                orderDetailBtnTwoContainer.setVisibility(View.GONE);
                orderDetailBtnOneTV.setText(getString(R.string.a_1648));
                orderDetailBtnOneTV.setOnClickListener(new ServiceCompleteListener());
                break;
            case 3:
                //进行中
                orderDetailBtnOneTV.setVisibility(View.VISIBLE);
                orderDetailBtnTwoContainer.setVisibility(View.GONE);
                orderDetailBtnOneTV.setText(getString(R.string.a_1790));
                orderDetailBtnOneTV.setOnClickListener(new ConfirmCompleteListener());
                break;
            case 4:
                //已评价
                orderDetailBtnOneTV.setVisibility(View.VISIBLE);
                orderDetailBtnTwoContainer.setVisibility(View.GONE);
                orderDetailBtnOneTV.setText(getString(R.string.a_1639));
                orderDetailBtnOneTV.setOnClickListener(new AnotherOrderListener());
                break;
            case 5:
                //未评价
                orderDetailBtnOneTV.setVisibility(View.GONE);
                orderDetailBtnTwoContainer.setVisibility(View.VISIBLE);
                orderDetailBtnTwoLeftTV.setText(getString(R.string.a_1639));
                orderDetailBtnTwoLeftTV.setOnClickListener(new AnotherOrderListener());
                // When is_can_comment is 0, the code recurses into state 4, which hides the row
                // just filled and shows the single re-order button. For example, with is_comment 0
                // and is_can_comment 0 the screen ends with one button; with is_can_comment 1 it
                // shows re-order on the left and comment on the right.
                if (orderDetail.getIs_can_comment() == 0) {
                    //不能评价
                    orderDetailBtnContainer.setVisibility(View.VISIBLE);
                    setupBottomButtons(4);
                } else {
                    orderDetailBtnTwoRightTV.setText(getString(R.string.a_1640));
                    orderDetailBtnTwoRightTV.setOnClickListener(new CommentOrderListener());
                }
                break;
            default:
                break;
        }
    }


    /**
     * 接受或者拒绝订单
     */
    private class AcceptOrderListener implements View.OnClickListener {

        /**
         * True for the right button, which accepts at once with code 1 and an empty reason. False
         * for the left button, which collects a reason first and replies with code 2.
         */
        private boolean directAccept = false;

        public AcceptOrderListener(boolean directAccept) {
            this.directAccept = directAccept;
        }

        @Override
        public void onClick(View v) {
            if (directAccept) {
                //直接接受
                ((OrderDetailContract.OrderDetailPresenter) presenter).replyOrder(orderId, 1, "");

            } else {
                //需要填写原因
                if (cancelReasonDialog != null) {
                    cancelReasonDialog.dismiss();
                    cancelReasonDialog = null;
                }
                // Any earlier reason dialog is dismissed and dropped first, so only one exists at
                // a time. The dialog is dismissed after the reply is sent, and the field keeps
                // that dismissed instance until the next tap or onDestroy.
                cancelReasonDialog = new CancelReasonDialog(getContext(), reason -> {
                    ((OrderDetailContract.OrderDetailPresenter) presenter).replyOrder(orderId, 2, reason);
                    if (cancelReasonDialog != null) {
                        cancelReasonDialog.dismiss();
                    }
                });
                cancelReasonDialog.show();


            }
        }
    }

    /**
     * 服务完成
     */
    private class ServiceCompleteListener implements View.OnClickListener {
        /**
         * Opens the screenshot upload screen under request 16. It passes the order id, goods
         * count, the user's id and name for chat, and the game id parsed as elsewhere (-1 when
         * empty). This button is set up only for play orders in status 3.
         */
        @Override
        public void onClick(View v) {
            //需要上传截图
            Intent uploadScreenshotIntent = new Intent(OrderDetailActivity.this, UploadGameScreenshotActivity.class);
            uploadScreenshotIntent.putExtra("orderId", orderId);
            uploadScreenshotIntent.putExtra("order_game_num", orderDetail.getGoods_num());
            //for chat target
            uploadScreenshotIntent.putExtra("ChatTarget", orderDetail.getUser_info().getUser_id());
            uploadScreenshotIntent.putExtra("ChatName", orderDetail.getUser_info().getUser_name());
            String gid = orderDetail.getGame_id();
            uploadScreenshotIntent.putExtra("game_id", TextUtils.isEmpty(gid) ? -1 : Integer.parseInt(gid));
            startActivityForResult(uploadScreenshotIntent, 16);
        }
    }

    /**
     * 确认完成
     */
    private class ConfirmCompleteListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            // A new confirm dialog is built on each tap after the old one is dropped. Only the
            // positive button calls confirmComplete; both buttons dismiss. The button is set up
            // only for non-play orders in status 4.
            if (confirmCompleteDialog != null) {
                confirmCompleteDialog.dismiss();
                confirmCompleteDialog = null;
            }
            confirmCompleteDialog = new CommonDialog.Builder(getContext())
                    .setTitle(getString(R.string.a_0112))
                    .setContent(getString(R.string.a_2575))
                    .setNegativeButton(getString(R.string.a_0160), v1 -> {
                        if (confirmCompleteDialog != null) {
                            confirmCompleteDialog.dismiss();
                        }
                    }).setPositiveButton(getString(R.string.a_1816), v1 -> {
                        ((OrderDetailContract.OrderDetailPresenter) presenter).confirmComplete(orderId);
                        if (confirmCompleteDialog != null) {
                            confirmCompleteDialog.dismiss();
                        }
                    }).show();

        }
    }

    /**
     * 评论订单
     */
    private class CommentOrderListener implements View.OnClickListener {
        /**
         * Passes the game id string unparsed, unlike the screens opened elsewhere, which receive
         * it as an int.
         */
        @Override
        public void onClick(View v) {
            //评论订单
            showReviewDialog(orderId, orderDetail.getGame_id());
        }
    }

    /**
     * 再来一单
     */
    private class AnotherOrderListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            // Order types 0 and 1 reopen the directional ordering screen with the same master
            // info, type and parsed game id, then log a ClickPlace tracking event. Any other type
            // posts EventPlaySwitchPage(1) on the bus and finishes this screen.
            int otype = orderDetail.getOrder_type();
            //直接发单
            if (otype == 0 || otype == 1) {
                Intent intent = new Intent(OrderDetailActivity.this, OrderDirectionalActivity.class);
                intent.putExtra("master_info", orderDetail.getGod_info());
                intent.putExtra("order_type", otype);
                intent.putExtra("point", "详情再来一单");
                intent.putExtra("game_id", !TextUtils.isEmpty(orderDetail.getGame_id()) ? Integer.parseInt(orderDetail.getGame_id()) : -1);
                startActivity(intent);
                new EventTracker().setEventName("ClickPlace").addProperty("orderpage", "再来一单").track();
            } else {
                EventBus.getDefault().post(new EventPlaySwitchPage(1));
                finish();
            }
        }
    }

    /**
     * 订单评分对话框
     *
     * @param orderId
     * @param gameId
     */
    private void showReviewDialog(String orderId, String gameId) {
        // The listener is attached after showDialog. On success, a chat order message is sent
        // first, then the result's bean, if present, replaces orderDetail and the views redraw.
        // Failure and cancel change nothing.
        ReviewDialog dialog = new ReviewDialog(this, orderId, gameId);
        dialog.showDialog();
        dialog.setOperationListener(new ReviewDialog.OrderOperationListener() {

            @Override
            public void onSuccess(OrderOprationResultBean commentResult) {
                ChatLauncher.sendOrderMessage(getContext(), orderId, R.string.a_1617);
                if (commentResult != null && commentResult.getOrder_info() != null) {
                    orderDetail = commentResult.getOrder_info();
                    refreshOrderViews();
                }
            }

            @Override
            public void onFailure(int errorCode) {

            }

            @Override
            public void onCancel() {


            }


        });
    }

    /**
     * 订单有更新，刷新数据
     *
     * @param orderDetailEvent
     */
    @Subscribe
    public void onEvent(EventRefreshOrderDetail orderDetailEvent) {
        // Reloads only when the event carries the id of the order on screen; events for other
        // orders are ignored.
        if (orderDetailEvent != null && orderId.equals(orderDetailEvent.getOrderId())) {
            ((OrderDetailContract.OrderDetailPresenter) presenter).loadOrderDetail(orderId);
        }
    }

    /**
     * Used for every status other than 2 and replaces any previous dialog. The chosen reason goes
     * to cancelOrder along with the current status and is_god_proprietary, and the dialog is
     * dismissed after that call.
     */
    private void showCancelReasonDialog() {
        if (cancelOrderDialog != null) {
            cancelOrderDialog.dismiss();
            cancelOrderDialog = null;
        }
        cancelOrderDialog = new CancelOrderDialog(getContext(), reason -> {
            //进行中
            ((OrderDetailContract.OrderDetailPresenter) presenter).cancelOrder(orderId, reason, orderDetail.getStatus(), orderDetail.getIs_god_proprietary());
            if (cancelOrderDialog != null) {
                cancelOrderDialog.dismiss();
            }
        });
        cancelOrderDialog.show();
    }

    private void showCancelConfirmDialog() {
        // "取消订单"确认框
        if (cancelConfirmDialog == null) {
            cancelConfirmDialog = new CommonDialog.Builder(this.getContext())
                    .setTitle(getResources().getString(R.string.a_1647))
                    .setContent(getResources().getString(R.string.a_1835))
                    .setNegativeButton(getResources().getString(R.string.a_0160), v -> cancelConfirmDialog.dismiss()
                    ).setPositiveButton(getResources().getString(R.string.a_0173), v -> {
                        cancelConfirmDialog.dismiss();
                        if (!StringUtils.isEmptyOrNullStr(orderId)) {
                            ((OrderDetailContract.OrderDetailPresenter) presenter).cancelOrder(orderId, "", orderDetail.getStatus(), orderDetail.getIs_god_proprietary());
                        }
                    }).setCancelable(true).create();
        }
        cancelConfirmDialog.showDialog();
    }

}
