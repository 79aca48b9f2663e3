/*
 * Implements a bottom-anchored chat room gift panel with two tabs: a shop tab paged from the
 * cached gift list, and a backpack tab paged from the knapsack list that KnapsackManager fetches.
 * Each tab is a ViewPager whose pages are four-column RecyclerView grids of eight items, with a
 * row of dot indicators that is rebuilt whenever the page count changes. The outer class and the
 * item adapters share the selection state (current entity, page and index for each tab), so a tap
 * in any grid updates the send row and the send path. Sending checks the selection, receiver,
 * network and locally cached balance, then hands the work to a GiftSelectListener supplied by the
 * host. Showing or hiding the panel through setVisibility reloads data and balance and resets the
 * tab.
 */
package com.evmebex.chatroom.widgets;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evmebex.analytics.EventTracker;
import com.evmebex.android.chatroom.BatchGift;
import com.evmebex.android.chatroom.ChatRoomUserEntity;
import com.evmebex.android.lib.adapter.BaseRecyclerViewAdapter;
import com.evmebex.android.lib.utils.DeviceUtils;
import com.evmebex.android.lib.utils.LogUtils;
import com.evmebex.android.lib.utils.ResUtil;
import com.evmebex.android.lib.utils.ToastUtil;
import com.evmebex.android.lib.utils.ValueOf;
import com.evmebex.base.UserSession;
import com.evmebex.services.AppServices;
import com.evmebex.chatroom.listener.FirstChargeListener;
import com.evmebex.chatroom.helper.BalanceTipUtil;
import com.evmebex.chatroom.download.GiftFileCache;
import com.evmebex.chatroom.manager.KnapsackManager;
import com.evmebex.chatroom.entity.BalanceEntity;
import com.evmebex.chatroom.entity.GiftEntity;
import com.evmebex.chatroom.entity.KnapsackEntity;
import com.evmebex.chatroom.entity.SelectGiftUserInfo;
import com.evmebex.chatroomres.R;
import com.evmebex.util.IdUtil;
import com.evmebex.image.ImageLoader;
import com.evmebex.project.prefs.PreferenceUtil;
import com.evmebex.widgets.imageview.CircleImageView;
import com.evmebex.widgets.viewpages.SuperViewPager;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class ChatRoomGiftLayout extends RelativeLayout {
    /**
     * showType value for the video panel: the receiver row is hidden, no red packet entry is
     * added, no receiver is required, and a uid of 0 is sent.
     */
    public static final int TYPE_PLAYVIDEO = 1;

    /**
     * Set by setShowGiftPanelType and left at 0 otherwise, so every check against TYPE_PLAYVIDEO
     * treats an unset panel as the chat room case.
     */
    private int showType;
    private Context mContext;
    private View disView;
    private View giftView;
    private LinearLayout receiverLayout;

    /**
     * Balance shown in balanceText; balanceCalculation lowers it in place after each accepted send
     * until the host pushes a fresh entity through setUserBalance.
     */
    private  BalanceEntity balanceEntity;
    private LinearLayout redPacketReceiverLayout;
    private CircleImageView rechargeAvatar;
    private TextView rechargeBtn;
    private Button sendGiftBtn;
    private TextView rechargeName;
    private TextView receiverText;
    private TextView giftText;
    private TextView packageText;
    private ImageView iv_first_charge;
    /**
     * Read from preferences on each tab switch and visibility change; 2 swaps the recharge button
     * for the first-charge icon, and any other value, including the 0 default, shows the recharge
     * button.
     */
    private int buy_first;
    /**
     * Delay in milliseconds before the balance is fetched again after a send; see
     * timerRefreshBalance.
     */
    private static final long REFRESH_BALANCE_TIME = 2000;

    private static final String TAG = "ChatRoomGiftLayout";

    private GiftSelectListener giftSelectListener;
    private LinearLayout pageLayout;
    private LinearLayout pagePackageLayout;
    private ImageView[] pointImage;
    private ImageView[] packgePointImage;

    private GiftPagerAdapter pagerAdapter;
    private KnapsackPagerAdapter packagePagerAdapter;
    /**
     * Selected shop gift; the shop grid adapter sets it to the first gift of page 0 when it is
     * null at bind time.
     */
    private GiftEntity curGiftEntity;
    /**
     * Selected backpack item, kept apart from curGiftEntity so switching tabs does not lose either
     * selection.
     */
    private GiftEntity curKnapsackGiftEntity;
    /**
     * Batch count chosen by the host; when it is null, the shop send uses 1 and the backpack send
     * uses 0.
     */
    private BatchGift curGiftNum;
    /**
     * Page and index of the selected shop gift, -1 when there is none; the grid adapters refresh
     * them on bind and on click.
     */
    private int selectPage = -1;
    private int selectIndex = -1;
    private int selectPageKnapsack = -1;
    private int selectIndexKnapsack = -1;
    private RelativeLayout giftNumLayout;
    private ImageView giftNumImage;
    private TextView giftNumText;
    private long roomId;
    /**
     * Width of one grid cell: a quarter of the screen width, used as the item height and, doubled,
     * as the pager height. For example, a 1080 px wide screen gives 270 px cells and a 540 px
     * pager.
     */
    private int giftItemHeight;
    private SuperViewPager viewPager;
    private SuperViewPager knapsackViewPager;
    /**
     * True while the shop tab is showing; starts false, so the giftSwitch(true) in init really
     * applies the shop tab.
     */
    private boolean giftChecked;

    // gid of the red packet entry placed at the head of the gift list
    private static final long RED_PACKET_SEND_GOU_LIANG = -1;

    public boolean isGiftChecked() {
        return giftChecked;
    }

    public void setOnGiftMenuListener(FirstChargeListener onGiftMenuListener) {
        this.onGiftMenuListener = onGiftMenuListener;
    }

    public FirstChargeListener onGiftMenuListener;
    public void setGiftSelectPanelListener(GiftSelectListener giftSelectListener) {
        this.giftSelectListener = giftSelectListener;
    }

    /**
     * Callbacks through which the panel hands selection, sending, balance refresh and dismissal to
     * the host; the panel only checks input and updates its own views.
     */
    public interface GiftSelectListener {
        void onGiftItemSelected(long roomId, GiftEntity gift, int selectPage, int selectIndex);

        void onGiftSend(long roomId, ChatRoomUserEntity receiverUser, GiftEntity giftEntity, BatchGift batchGiftNum, int selectPage, int selectIndex);
        /**
         * anInt carries the receiver uid cast to int, or 0 in the video panel; pgLinkId is the
         * knapsack entry's link id, or an empty string when the item has no knapsack entity.
         */
        void onKnapsackGiftSend(boolean isAllGift, long roomId, int gid, int giftNum, int anInt, String pgLinkId);

        /**
         * bgid is the batch id in the chat room and the gift count in the video panel; uid is 0 in
         * the video panel.
         */
        void onGiftSendToUser(long roomId, boolean isAllGift, long uid, int gid, int bgid);

        void onGiftNumClick(View view, BatchGift batchGiftNum);

        void onBalanceRefresh();

        void onReceiverClick(View view, ChatRoomUserEntity receiverUser);

        int getAllGiftUserCount();

        void onActionDone();

        void onRedPacketSend(long gouLiang, long roomId);

        void onSendFailed(int code, String message, String gid, int type);
    }

    public ChatRoomGiftLayout(Context context) {
        this(context, null);
    }

    public ChatRoomGiftLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    /**
     * Builds the whole panel: the gift view is pinned to the bottom, and a transparent catcher
     * view fills the space above it. Listeners are attached, then the shop tab is applied.
     */
    private void init(Context context) {
        this.removeAllViews();
        mContext = context;
        giftItemHeight = DeviceUtils.getScreenWidth(mContext) / 4;
        giftView = inflate(mContext, R.layout.view_chatroom_gift, null);
        // The gift view needs an id because the catcher view below is laid out ABOVE it by that
        // id.
        giftView.setId(R.id.id_chatroom_gift);

        LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        layoutParams.addRule(ALIGN_PARENT_BOTTOM);
        initView(giftView);
        addView(giftView, layoutParams);

        // Empty view covering everything above the panel; its touch listener in setListener hides
        // the panel when the user touches outside it.
        disView = new View(mContext);
        LayoutParams disLayoutparams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        disLayoutparams.addRule(ABOVE, giftView.getId());
        addView(disView, disLayoutparams);

        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        setBackgroundColor(ResUtil.getColor(R.color.transparent));
        setListener();
        // giftChecked starts false, so this call passes the change check and sets the tab UI;
        // showType is still 0 here, so the chat room receiver row is shown.
        giftSwitch(true);
    }

    private void initView(View giftLayout) {
        receiverText = giftLayout.findViewById(R.id.gift_receiver_text);
        receiverLayout = giftLayout.findViewById(R.id.gift_receiver_layout);

        redPacketReceiverLayout = giftLayout.findViewById(R.id.red_packet_receiver_layout);

        rechargeName = giftLayout.findViewById(R.id.gift_receiver_name);
        rechargeAvatar = giftLayout.findViewById(R.id.gift_receiver_avatar);

        viewPager = giftLayout.findViewById(R.id.gift_viewpager);
        knapsackViewPager = giftLayout.findViewById(R.id.knapsack_viewpager);
        pageLayout = giftLayout.findViewById(R.id.gift_page_layout);
        balanceText = giftLayout.findViewById(R.id.gou_liang_balance);
        rechargeBtn = giftLayout.findViewById(R.id.gou_liang_recharge);
        iv_first_charge=giftLayout.findViewById(R.id.iv_first_charge);
        sendGiftBtn = giftLayout.findViewById(R.id.send_gift_btn);
        giftNumLayout = giftLayout.findViewById(R.id.gift_num_layout);
        giftNumImage = giftLayout.findViewById(R.id.select_gift_num_image);
        giftNumText = giftLayout.findViewById(R.id.gift_num_text);
        pagePackageLayout = giftLayout.findViewById(R.id.package_page_layout);

        giftText = giftLayout.findViewById(R.id.gift_text);
        packageText = giftLayout.findViewById(R.id.knapsack_text);

        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) viewPager.getLayoutParams();
        // Two rows of giftItemHeight match the two-row grid (eight items in four columns) that
        // each page holds.
        layoutParams.height = giftItemHeight * 2;
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;

        LinearLayout.LayoutParams knapsackLayoutParams = (LinearLayout.LayoutParams) knapsackViewPager.getLayoutParams();
        knapsackLayoutParams.height = giftItemHeight * 2;
        knapsackLayoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
    }

    /**
     * Acts only when the tab really changes. Opening the backpack logs an event, shows the cached
     * knapsack list at once when it is non-empty, and then requests a fresh list, which replaces
     * it when it arrives.
     */
    private void giftSwitch(boolean isGift) {
        if(giftChecked != isGift) {
            giftChecked = isGift;
            giftSwitchUi(isGift);
            if(!isGift) {
                new EventTracker().event("bagEntry")
                        .param("bagEntry", "背包-礼物")
                        .report();
                List<GiftEntity> knapsackGift = GiftFileCache.getInstance().getKnapsackGifts(UserSession.getUserId());
                if(knapsackGift != null && knapsackGift.size() > 0) {
                    setPackageLists(knapsackGift);
                }
                getPackageData();
            }

            // With the red packet entry selected on the shop tab, the receiver row gives way to
            // the red packet row and the count is fixed at 1. Otherwise the current batch count is
            // shown, defaulting to 1.
            if (showType != TYPE_PLAYVIDEO) {
                if (curGiftEntity != null && curGiftEntity.getGid() == RED_PACKET_SEND_GOU_LIANG && isGift) {
                    redPacketReceiverLayout.setVisibility(View.VISIBLE);
                    receiverLayout.setVisibility(View.GONE);
                    giftNumText.setText(mContext.getString(R.string.a_1000111, 1));
                } else {
                    redPacketReceiverLayout.setVisibility(View.GONE);
                    receiverLayout.setVisibility(View.VISIBLE);
                    giftNumText.setText(mContext.getString(R.string.a_1000111, curGiftNum == null ? 1 : curGiftNum.getGiftNum()));
                }
            }
        }
    }

    /**
     * Shows one pager and its dots and hides the other. Dots are made INVISIBLE rather than GONE
     * when there is one page or none, so the layout height stays the same.
     */
    private void giftSwitchUi(boolean isGift) {
        giftText.setSelected(isGift);
        packageText.setSelected(!isGift);

        viewPager.setVisibility(isGift ? VISIBLE: GONE);
        pageLayout.setVisibility(isGift ? VISIBLE: GONE);

        knapsackViewPager.setVisibility(isGift ? GONE: VISIBLE);
        pagePackageLayout.setVisibility(isGift ? GONE: VISIBLE);

        if (isGift) {
            // The adapter is null until data first arrives; the dots then keep the VISIBLE set
            // just above.
            if(pagerAdapter != null && pagerAdapter.getCount() <= 1) {
                pageLayout.setVisibility(View.INVISIBLE);
            }
        } else {
            if(packagePagerAdapter != null && packagePagerAdapter.getCount() <= 1) {
                pagePackageLayout.setVisibility(View.INVISIBLE);
            }
        }

        // The first-charge flag is read again on every switch, so a purchase made elsewhere is
        // reflected the next time the tab changes.
        buy_first = PreferenceUtil.getInt(getContext(), "buy_first", 0);
        iv_first_charge.setVisibility(buy_first == 2 ? VISIBLE: GONE);
        rechargeBtn.setVisibility(buy_first != 2 ? VISIBLE: GONE);
    }

    private ImageView getPointItemView(int index) {
        ImageView image = new ImageView(mContext);
        image.setTag(index);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.leftMargin = ResUtil.getDimens(mContext, R.dimen.lyg_padding_1);
        layoutParams.rightMargin = ResUtil.getDimens(mContext, R.dimen.lyg_padding_1);
        image.setLayoutParams(layoutParams);
        return image;
    }

    private ImageView getPackagePointItemView(int index) {
        ImageView image = new ImageView(mContext);
        image.setTag(index);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.leftMargin = ResUtil.getDimens(mContext, R.dimen.lyg_padding_1);
        layoutParams.rightMargin = ResUtil.getDimens(mContext, R.dimen.lyg_padding_1);
        image.setLayoutParams(layoutParams);
        return image;
    }


    /**
     * Rebuilds the shop dots when their number differs from the page count, otherwise only changes
     * which dot is highlighted. With zero pages the array becomes empty and the container is
     * cleared. Calls back and forth with setSelectPagePoint always end, because each one takes the
     * other path only when the other's condition does not hold.
     */
    private void setPointLayout(int selectPos) {
        int pageCount = pagerAdapter.getCount();
        if(pageCount == (pointImage == null ? 0 : pointImage.length) && pointImage != null && pointImage.length != 0) {
            setSelectPagePoint(selectPos);
        } else {
            pageLayout.removeAllViews();
            pointImage = new ImageView[pageCount];
            for (int i = 0; i < pointImage.length; i++) {
                pointImage[i] = getPointItemView(i);
                pageLayout.addView(pointImage[i]);
                if (selectPos == i) {
                    pointImage[i].setImageResource(R.drawable.icon_gift_point_select);
                } else {
                    pointImage[i].setImageResource(R.drawable.icon_gift_point_unselect);
                }
            }
        }
    }

    /**
     * Highlights the dot at index when the backpack dot array already matches the page count;
     * otherwise falls back to a full rebuild through setPackagePointLayout.
     */
    private void setPackageSelectPagePoint(int index) {
        int count = packagePagerAdapter.getCount();
        if (count == (packgePointImage == null ? 0 : packgePointImage.length) && packgePointImage != null && packgePointImage.length > 0) {
            for (int i = 0; i < count; i++) {
                if (index == i) {
                    packgePointImage[i].setImageResource(R.drawable.icon_gift_point_select);
                } else {
                    packgePointImage[i].setImageResource(R.drawable.icon_gift_point_unselect);
                }
            }
        } else {
            setPackagePointLayout(index);
        }
    }

    private void setPackagePointLayout(int selectPos) {
        int pageCount = packagePagerAdapter.getCount();
        if (pageCount == (packgePointImage == null ? 0 : packgePointImage.length) &&
                packgePointImage != null && packgePointImage.length != 0) {
            setPackageSelectPagePoint(selectPos);
        } else {
            pagePackageLayout.removeAllViews();
            packgePointImage = new ImageView[pageCount];
            for (int i = 0; i < packgePointImage.length; i++) {
                packgePointImage[i] = getPackagePointItemView(i);
                pagePackageLayout.addView(packgePointImage[i]);
                if (selectPos == i) {
                    packgePointImage[i].setImageResource(R.drawable.icon_gift_point_select);
                } else {
                    packgePointImage[i].setImageResource(R.drawable.icon_gift_point_unselect);
                }
            }
        }
    }

    /**
     * Called on every page change of the shop pager; the count check sends it to a rebuild when
     * the adapter was replaced with a different page count.
     */
    private void setSelectPagePoint(int index) {
        int pointSize = pagerAdapter.getCount();
        if (pointSize == (pointImage == null ? 0 : pointImage.length) && pointImage != null && pointImage.length > 0) {
            for (int i = 0; i < pointSize; i++) {
                if (index == i) {
                    pointImage[i].setImageResource(R.drawable.icon_gift_point_select);
                } else {
                    pointImage[i].setImageResource(R.drawable.icon_gift_point_unselect);
                }
            }
        } else {
            setPointLayout(index);
        }
    }

    private void setListener() {
        // Consumes every touch that reaches the panel, so nothing beneath it receives touches
        // while it is shown.
        this.setOnTouchListener((v, event) -> true);

        // Returns false when the panel is already hidden, so the touch is not consumed.
        disView.setOnTouchListener((v, event) -> {
            if(getVisibility() == VISIBLE) {
                setVisibility(GONE);
                return true;
            }
            return false;
        });

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int position) {

                setSelectPagePoint(position);
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });

        knapsackViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int position) {
                setPackageSelectPagePoint(position);
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });

        giftText.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                giftSwitch(true);
            }
        });

        packageText.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                giftSwitch(false);
            }
        });

        // Does nothing without a menu listener. Otherwise it opens the first-charge dialog with
        // the current balance, logs the tap, and asks the host to finish via onActionDone.
        iv_first_charge.setOnClickListener(view -> {
            if(onGiftMenuListener != null){
                onGiftMenuListener.showFirstChargeDialog(balanceEntity);
                new EventTracker().event("FirstChargeButton")
                        .param("FirstChargeButton", "首充按钮")
                        .report();

                if (giftSelectListener != null) {
                    giftSelectListener.onActionDone();
                }
            }


        });


        // Receiver picking is disabled while the red packet entry is selected on the shop tab,
        // since a red packet has no single receiver.
        receiverLayout.setOnClickListener(view -> {
            if(giftSelectListener != null) {
                if (!(curGiftEntity != null && curGiftEntity.getGid() == RED_PACKET_SEND_GOU_LIANG && isGiftChecked())) {
                    giftSelectListener.onReceiverClick(giftView, receiverUser);
                }
            }
        });

        // Passes the cached balance, or 0 before any balance arrives, along with a fixed source
        // value of 2 and a title string.
        rechargeBtn.setOnClickListener(view -> AppServices.getInstance().getRechargeRouter().openRecharge(mContext,
                balanceEntity == null ? 0 : balanceEntity.getGou_liang_num(), 2, ResUtil.getString(R.string.a_1000102)));

        // After asking the host to show the count picker, the arrow is reset to the down state;
        // the host calls setGiftNumState to change it again.
        giftNumLayout.setOnClickListener(view -> {
            if(giftSelectListener != null) {
                if (!(curGiftEntity != null && curGiftEntity.getGid() == RED_PACKET_SEND_GOU_LIANG && isGiftChecked())) {
                    giftSelectListener.onGiftNumClick(giftNumLayout, curGiftNum);
                    setGiftNumState(false);
                }
            }
        });

        // Sends from whichever tab is showing, using that tab's own selection.
        sendGiftBtn.setOnClickListener(view -> {
            if(isGiftChecked()) {
                sendGift();
            } else {
                sendKnapsackGift();
            }
        });
    }

    /**
     * Checks run in order: a selected item, a receiver (chat room only), a non-empty backpack, the
     * network, then a positive all-seat user count. Each failure shows a toast and stops. No
     * balance check is made here, unlike the shop send.
     */
    private void sendKnapsackGift() {
        if(giftSelectListener != null) {
            if (curKnapsackGiftEntity == null) {
                ToastUtil.showToast(mContext, getResources().getString(R.string.a_1000105));
            } else if (showType != TYPE_PLAYVIDEO && receiverUser == null) {
                ToastUtil.showToast(mContext, getResources().getString(R.string.a_1000106));
            } else if ((packagePagerAdapter != null ? packagePagerAdapter.getCount() : 0) == 0) {
                ToastUtil.showToast(mContext, getResources().getString(R.string.a_3000008));
                curKnapsackGiftEntity = null;
                packagePagerAdapter.notifyDataSetChanged();
            } else if (!DeviceUtils.isNetWorkConnected(mContext)) {
                ToastUtil.showToast(mContext, getResources().getString(R.string.a_0210));
                giftSelectListener.onSendFailed(400,
                        getResources().getString(R.string.a_0210),
                        String.valueOf(curKnapsackGiftEntity.getGid()),
                        101);
            } else {
                boolean sendAll = false;
                int userNum = 1;
                long uid = 0;
                // For an all-seat receiver the host supplies the number of users; zero or fewer
                // users means there is nobody to send to.
                if (showType != TYPE_PLAYVIDEO) {
                    sendAll = receiverUser.isAllGift();
                    userNum = sendAll ? giftSelectListener.getAllGiftUserCount() : 1;
                    if(userNum <= 0) {
                        ToastUtil.showToast(mContext, getResources().getString(R.string.a_1000106));
                        return;
                    }
                    uid = IdUtil.parseId(receiverUser.getId());
                }

                // A missing batch count is sent as 0 here, whereas the shop send uses 1.
                int giftNum = curGiftNum == null ? 0 : curGiftNum.getGiftNum();

                KnapsackEntity knapsackEntity = curKnapsackGiftEntity.getKnapsackEntity();

                giftSelectListener.onKnapsackGiftSend(sendAll, roomId, curKnapsackGiftEntity.getGid(), giftNum, (int) uid, knapsackEntity != null ? knapsackEntity.getPg_user_link_id() : "");
            }
        }
    }

    /**
     * Order matters. The red packet entry needs neither a receiver nor a balance check and closes
     * the panel at once. For other gifts, onGiftSend is reported before the network check, and the
     * actual send call is made only when online, the receiver count is positive and the cached
     * balance covers the cost.
     */
    private void sendGift() {
        if(giftSelectListener != null) {
            if (curGiftEntity == null) {
                ToastUtil.showToast(mContext, getResources().getString(R.string.a_1000105));
            } else if(curGiftEntity.getGid() == RED_PACKET_SEND_GOU_LIANG) {
                giftSelectListener.onRedPacketSend(balanceEntity == null ? 0 : balanceEntity.getGou_liang_num(), roomId);
                giftSelectListener.onActionDone();
            } else if (showType != TYPE_PLAYVIDEO && receiverUser == null) {
                ToastUtil.showToast(mContext, getResources().getString(R.string.a_1000106));
            } else {
                // Fired on every send attempt that passes the selection and receiver checks,
                // including attempts later stopped by the network, user count or balance checks.
                giftSelectListener.onGiftSend(roomId, receiverUser, curGiftEntity, curGiftNum, selectPage, selectIndex);

                if (!DeviceUtils.isNetWorkConnected(mContext)) {
                    ToastUtil.showToast(mContext, getResources().getString(R.string.a_0210));
                    giftSelectListener.onSendFailed(400,
                            getResources().getString(R.string.a_0210),
                            String.valueOf(curGiftEntity.getGid()),
                            101);
                } else {
                    boolean isAllGift = false;
                    int userNum = 1;
                    if (showType != TYPE_PLAYVIDEO) {
                        isAllGift = receiverUser.isAllGift();
                        userNum = isAllGift ? giftSelectListener.getAllGiftUserCount() : 1;
                        if(userNum <= 0) {
                            ToastUtil.showToast(mContext, getResources().getString(R.string.a_1000106));
                            return;
                        }
                    }

                    // Cost inputs: batch count (1 when none is chosen) times the number of
                    // receivers.
                    int giftNum = curGiftNum == null ? 1 : curGiftNum.getGiftNum();
                    if (balanceCalculation(curGiftEntity, giftNum, userNum)) {
                        long uid = 0;
                        // in the video panel the gift count is sent in place of the batch id
                        int bgid = giftNum;
                        if (showType != TYPE_PLAYVIDEO) {
                            bgid = curGiftNum == null ? 0 : curGiftNum.getId();
                            uid = IdUtil.parseId(receiverUser.getId());
                        }

                        giftSelectListener.onGiftSendToUser(roomId, isAllGift, uid, curGiftEntity.getGid(), bgid);
                        // Gifts of type 2 close the panel after sending; other types leave it open
                        // for repeated sends.
                        if (curGiftEntity.getType() == 2) {
                            giftSelectListener.onActionDone();
                        }
                        timerRefreshBalance();
                    } else {
                        // When funds are short, any pending delayed refresh is cancelled and a
                        // refresh is requested at once, so the balance tip and the displayed
                        // figure can catch up with the server.
                        mHandler.removeCallbacks(runnable);
                        giftSelectListener.onBalanceRefresh();
                        BalanceTipUtil.showBalanceNotEnough(mContext, balanceEntity != null ? balanceEntity.getGou_liang_num() : 0);
                    }

                    // Reached whether or not the balance was enough, but only when the network
                    // check passed.
                    if (null != onSendOnClickListener) {
                        onSendOnClickListener.onSendClick(sendGiftBtn, receiverUser);
                    }
                }
            }
        }
    }

    /**
     * Deducts the cost from the cached balance when it is covered. For example, 10 gifts at 5 each
     * to 3 users cost 150: a balance of 200 becomes 50 and the method returns true, while a
     * balance of 100 gives -50, which leaves the cache unchanged, shows "0" and returns false.
     * With no balance cached yet it returns false.
     */
    private boolean balanceCalculation(GiftEntity giftEntity, int giftNum, int userNum) {
        boolean isEnoughBalance = false;
        if(balanceEntity != null) {
            long sendGiftGouLiang = giftNum * giftEntity.getGou_liang() * userNum;
            LogUtils.e(TAG,"balanceCalculation==giftNum=="+giftNum+"==userNum=="+userNum+"==giftEntity.getGou_liang()=="+giftEntity.getGou_liang());

            long balance = balanceEntity.getGou_liang_num() - sendGiftGouLiang;
            LogUtils.e(TAG,"balanceCalculation==balanceEntity.getGou_liang_num()=="+balanceEntity.getGou_liang_num()+"==sendGiftGouLiang=="+sendGiftGouLiang+"==balance=="+balance);
            if(balance >= 0) {
                balanceEntity.setGou_liang_num(balance);
                balanceText.setText(String.valueOf(balanceEntity.getGou_liang_num()));
                isEnoughBalance = true;
            } else {
                balanceText.setText("0");
            }
        }
        return isEnoughBalance;
    }

    /**
     * Debounces balance refreshes: each send cancels any pending refresh and schedules a new one,
     * so a burst of sends triggers one refresh 2 seconds after the last.
     */
    private void timerRefreshBalance() {
        mHandler.removeCallbacks(runnable);
        mHandler.postDelayed(runnable, REFRESH_BALANCE_TIME);
    }

    private Handler mHandler = new Handler();
    /**
     * Posted by timerRefreshBalance and cancelled by the short-balance path and by destory; it
     * does nothing once the listener has been cleared.
     */
    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            if(giftSelectListener != null) {
                giftSelectListener.onBalanceRefresh();
            }
        }
    };

    public void setChatRoomEntity(long roomId) {
        this.roomId = roomId;
    }

    public void setShowGiftPanelType(int type){
        showType = type;
    }

    public int getShowGiftPanelType() {
        return showType;
    }

    /**
     * Every visibility change passes through here before reaching the view. Showing the panel
     * reloads gifts from the cache when there are no pages or no gifts, asks for a fresh balance
     * and sets the receiver row. Any other value resets to the shop tab.
     */
    @Override
    public void setVisibility(int visibility) {
        if(visibility == VISIBLE) {
            // An empty list makes setGiftLists call setVisibility(GONE) again, re-entering this
            // method with the non-visible branch.
            if(pagerAdapter == null || pagerAdapter.getCount() == 0 || pagerAdapter.getGiftCount() == 0) {
               refreshGiftData();
            }
            if(giftSelectListener != null) {
                giftSelectListener.onBalanceRefresh();
            }

            // In the video panel the receiver label and row are both hidden; the red packet row is
            // not touched here, since no red packet entry is added in that mode.
            if (showType == TYPE_PLAYVIDEO) {
                receiverText.setVisibility(GONE);
                receiverLayout.setVisibility(GONE);

            } else {
                receiverText.setVisibility(VISIBLE);
                if (curGiftEntity != null && curGiftEntity.getGid() == RED_PACKET_SEND_GOU_LIANG && isGiftChecked()) {
                    redPacketReceiverLayout.setVisibility(View.VISIBLE);
                    receiverLayout.setVisibility(View.GONE);
                    giftNumText.setText(mContext.getString(R.string.a_1000111, 1));
                } else {
                    redPacketReceiverLayout.setVisibility(View.GONE);
                    receiverLayout.setVisibility(View.VISIBLE);
                    giftNumText.setText(mContext.getString(R.string.a_1000111, curGiftNum == null ? 1 : curGiftNum.getGiftNum()));
                }
            }
        }else{
            // Hiding with GONE or INVISIBLE returns the panel to the shop tab, so it always
            // reopens there.
            giftSwitch(true);
        }
        // Runs for every visibility value, so the first-charge icon is current whenever the panel
        // is shown or hidden.
        buy_first = PreferenceUtil.getInt(getContext(), "buy_first", 0);
        iv_first_charge.setVisibility(buy_first == 2 ? VISIBLE: GONE);
        rechargeBtn.setVisibility(buy_first != 2 ? VISIBLE: GONE);


        super.setVisibility(visibility);
    }

    private TextView balanceText;
    /**
     * A null entity shows "0" and also makes later sends fail the balance check, because
     * balanceCalculation needs a cached balance.
     */
    public void setUserBalance(BalanceEntity entity) {
        balanceEntity = entity;
        if(entity == null) {
            balanceText.setText("0");
        } else {
            balanceText.setText(String.valueOf(entity.getGou_liang_num()));
        }
    }

    private ChatRoomUserEntity receiverUser;
    /**
     * Skips work when the same receiver, compared with equals, is set again. A null receiver
     * always clears the name and avatar. An all-seat receiver gets a fixed icon and a tinted name;
     * anyone else gets an avatar URL built from their id and the current user's id.
     */
    public void setReceiverUser(ChatRoomUserEntity receiverUser) {
        if(receiverUser == null || !receiverUser.equals(this.receiverUser)) {
            this.receiverUser = receiverUser;
            if (receiverUser == null) {
                rechargeName.setText("");
                // Loads with placeholder and error resources of 0, which leaves the avatar without
                // a default image.
                ImageLoader.getInstance().load("setReceiverUser", rechargeAvatar, 0, 0);
            } else {
                rechargeName.setText(receiverUser.getNickname());

                if (receiverUser.isAllGift()) {
                    rechargeName.setTextColor(ResUtil.getColor(R.color.color_99A0F3));
                    int resId = R.drawable.icon_allseat_avatar;
                    ImageLoader.getInstance().load("receiverUser.isAllGift()", rechargeAvatar, resId, resId);
                } else {
                    rechargeName.setTextColor(Color.WHITE);
                    String url = ImageLoader.getInstance().getAvatarUrl(receiverUser.getId(), UserSession.getUserId(), receiverUser.getT());
                    int resId = ImageLoader.getInstance().getDefaultAvatar(receiverUser.getId());
                    ImageLoader.getInstance().load(url, rechargeAvatar, resId, resId);
                }
            }
        }
    }

    /**
     * Stores the batch and refreshes the count label, showing 1 when the batch is null.
     */
    public void setSendGiftNum(BatchGift batchGift) {
        this.curGiftNum = batchGift;
        giftNumText.setText(mContext.getString(R.string.a_1000111, curGiftNum == null ? 1 : curGiftNum.getGiftNum()));
    }

    /**
     * True shows the up arrow while the count picker is open; false shows the down arrow.
     */
    public void setGiftNumState(boolean isClicked) {
        if (isClicked) {
            giftNumImage.setImageResource(R.drawable.icon_gift_num_up_arrow);
        } else {
            giftNumImage.setImageResource(R.drawable.icon_gift_num_down_arrow);
        }
    }

    /**
     * Keeps the backpack selection only if the new list still contains it (by equals). Otherwise
     * it clears the selection, so the next bind selects the first item of page 0. giftList is read
     * only when a selection exists.
     */
    public void setDefaultKnapsackSelection(List<GiftEntity> giftList) {
        if(!(curKnapsackGiftEntity == null || giftList.contains(curKnapsackGiftEntity))) {
            curKnapsackGiftEntity = null;
        }
    }

    /**
     * Requests page 1 of the knapsack list and writes the result, or an empty list on error, both
     * to the file cache and to the backpack pager. Callbacks arrive on whatever thread
     * KnapsackManager delivers on.
     */
    public void getPackageData() {
        Observer<List<KnapsackEntity>> observer = new Observer<List<KnapsackEntity>>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(List<KnapsackEntity> knapsackEntities) {
                handleKnapsackList(knapsackEntities);

            }

            // Wraps each knapsack entry in a GiftEntity whose gid is the parsed pg_id, so the send
            // path can read getGid and getKnapsackEntity in the same way for every backpack item.
            private void handleKnapsackList(List<KnapsackEntity> knapsackEntities) {
                if (knapsackEntities != null && knapsackEntities.size() > 0) {
                    List<GiftEntity> knapsackList = new ArrayList<>();
                    GiftEntity giftEntity;
                    KnapsackEntity knapsackEntity;
                    for (int i = 0; i < knapsackEntities.size(); i++) {
                        giftEntity = new GiftEntity();
                        knapsackEntity = knapsackEntities.get(i);
                        giftEntity.setGid(ValueOf.toInt(knapsackEntity.getPg_id()));
                        giftEntity.setKnapsackEntity(knapsackEntity);
                        knapsackList.add(giftEntity);
                    }
                    GiftFileCache.getInstance().saveKnapsackGifts(knapsackList);
                    setDefaultKnapsackSelection(knapsackList);
                    setPackageLists(knapsackList);
                } else {
                    // An empty result still clears the cache and installs a zero-page adapter, so
                    // stale items and dots are removed.
                    GiftFileCache.getInstance().saveKnapsackGifts(new ArrayList<>());
                    packagePagerAdapter = null;
                    setPackageLists(new ArrayList<>());
                }
            }

            // A failed request also empties the cache, so the next backpack opening starts with an
            // empty list instead of old items.
            @Override
            public void onError(Throwable e) {
                GiftFileCache.getInstance().saveKnapsackGifts(new ArrayList<>());
                setPackageLists(new ArrayList<>());
            }

            @Override
            public void onComplete() {

            }
        };
        KnapsackManager.getInstance().requestKnapsackList(1, observer);
    }

    /**
     * Pages the backpack list by PAGE_ITEM_COUNT and installs a new adapter each time, then
     * rebuilds the dots with page 0 highlighted. For example, 9 items give 9 / 8 = 1 plus 1 for
     * the remainder, so 2 pages.
     */
    private void setPackageLists(List<GiftEntity> giftEntities) {
        if(giftEntities != null) {
            int pageSize = giftEntities.size();
            int pageCount = pageSize / PAGE_ITEM_COUNT;
            if (pageSize % PAGE_ITEM_COUNT != 0) {
                pageCount++;
            }

            packagePagerAdapter = new KnapsackPagerAdapter(giftEntities, pageCount, PAGE_ITEM_COUNT);

            knapsackViewPager.setAdapter(packagePagerAdapter);
            setPackagePointLayout(0);

            // Dot visibility is set here only while the backpack tab is showing; on the shop tab
            // giftSwitchUi sets it on the next switch.
            if (!isGiftChecked()) {
                if (packagePagerAdapter.getCount() > 1) {
                    pagePackageLayout.setVisibility(View.VISIBLE);
                } else {
                    pagePackageLayout.setVisibility(View.INVISIBLE);
                }

                pageLayout.setVisibility(GONE);
            }

            // Restores the page of the last backpack selection; ViewPager clamps the initial -1
            // and out-of-range pages to a valid page.
            knapsackViewPager.setCurrentItem(selectPageKnapsack);
        }
    }

    /**
     * Reads the gift list from GiftFileCache and installs it in the shop pager.
     */
    public void refreshGiftData() {
        List<GiftEntity> list = GiftFileCache.getInstance().getGiftList();
        setGiftLists(list);
    }

    /**
     * With no gifts the panel hides itself. In the chat room the red packet entry, when cached, is
     * inserted at index 0 of the list passed in, which puts it in the first grid cell and makes it
     * the default selection.
     */
    private void setGiftLists(List<GiftEntity> giftEntities) {
        if(giftEntities == null || giftEntities.isEmpty()) {
            setVisibility(GONE);
            return;
        }
        if(showType != TYPE_PLAYVIDEO) {
            GiftEntity redPacketSend = GiftFileCache.getInstance().getRedPacketGift();
            if (redPacketSend != null) {
                giftEntities.add(0, redPacketSend);
            }
        }

        // Rounds up to whole pages: 17 entries give 2 full pages plus 1 for the remaining entry,
        // so 3 pages; the last one is filled by instantiateItem with entries 16 to 16.
        int pageSize = giftEntities.size();
        int pageCount = pageSize / PAGE_ITEM_COUNT;
        if (pageSize % PAGE_ITEM_COUNT != 0) {
            pageCount++;
        }

        pagerAdapter = new GiftPagerAdapter(giftEntities, pageCount, PAGE_ITEM_COUNT);
        viewPager.setAdapter(pagerAdapter);
        setPointLayout(0);

        if (pagerAdapter.getCount() > 1 && isGiftChecked()) {
            pageLayout.setVisibility(View.VISIBLE);
        } else {
            pageLayout.setVisibility(View.INVISIBLE);
        }

        pagePackageLayout.setVisibility(GONE);

        // Restores the saved page only when it falls inside the new page count, so a shorter list
        // leaves the pager where it is.
        if (selectPage != viewPager.getCurrentItem()) {
            if (selectPage >= 0 && selectPage < pageCount) {
                viewPager.setCurrentItem(selectPage);
            }
        }

    }

    /**
     * Restores a saved selection and batch count. The count is applied even when userInfo is null.
     * If the pager exists, it jumps to the saved page when that page is valid, and it forces a
     * rebind when the saved selection is incomplete, so the first gift of page 0 becomes the
     * default again.
     */
    public void setDefaultGift(SelectGiftUserInfo userInfo, BatchGift batchGift) {
        setSendGiftNum(batchGift);
        if (userInfo == null) {
            return;
        }
        curGiftEntity = userInfo.getGiftEntity();
        selectPage = userInfo.getSelectPage();
        selectIndex = userInfo.getSelectIndex();

        if (pagerAdapter == null || viewPager == null) {
            return;
        }

        if (selectPage != viewPager.getCurrentItem()) {
            if (selectPage >= 0 && selectPage < pagerAdapter.getCount()) {
                viewPager.setCurrentItem(selectPage);
            }
        }

        if (curGiftEntity == null || -1 == selectPage || -1 == selectIndex) {
            pagerAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Eight items per page, laid out by the grids as pageSize / 2 = 4 columns in 2 rows.
     */
    private static final int PAGER_GIFT_COUNT = 8;
    private static final int PAGE_ITEM_COUNT = PAGER_GIFT_COUNT;
    /**
     * Builds one RecyclerView grid per page from a slice of the shop list; pageCount is worked out
     * by the caller, not from the list.
     */
    class GiftPagerAdapter extends PagerAdapter {

        private List<GiftEntity> gifts;
        private int pageCount;

        private int pageSize;

        public GiftPagerAdapter(List<GiftEntity> gifts, int pageCount, int pageSize) {
            this.gifts = gifts;
            this.pageCount = pageCount;
            this.pageSize = pageSize;
        }

        /**
         * Number of gifts in the list, which can be zero while pageCount is not; setVisibility
         * checks both values.
         */
        public int getGiftCount() {
            return gifts == null ? 0 : gifts.size();
        }

        @Override
        public int getCount() {
            return pageCount;
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object o) {
            return view == o;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            container.removeView((View) object);
        }

        /**
         * POSITION_NONE makes notifyDataSetChanged destroy and recreate every page, which is how a
         * selection moving to another page clears the highlight on the old page.
         */
        @Override
        public int getItemPosition(Object object) {
            return POSITION_NONE;
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            // Slices entries [start, end) for this page, with end clipped to the list size. For
            // example, page 2 of 19 gifts covers indices 16 to 18. A page that starts past the
            // end, or an empty list, falls to the base PagerAdapter call.
            int start = position * pageSize;
            int end = start + pageSize;
            if(gifts != null && !gifts.isEmpty()) {
                int listSize = gifts.size();
                if(start >= listSize) {
                    return super.instantiateItem(container, position);
                }
                if(end > listSize) {
                    end = listSize;
                }

                List<GiftEntity> giftEntities = gifts.subList(start, end);

                RecyclerView recyclerView = new RecyclerView(mContext);
                GiftPageHolder holder = new GiftPageHolder(recyclerView, giftEntities, position);
                recyclerView.setTag(holder);
                container.addView(recyclerView);
                return recyclerView;

            } else {
                return super.instantiateItem(container, position);
            }
        }

        /**
         * Keeps each page's grid and adapter together; it is stored as the RecyclerView's tag.
         */
        class GiftPageHolder {
            RecyclerView recyclerView;
            GiftAdapter adapter;
            List<GiftEntity> gifts;
            int pageIndex;

            public GiftPageHolder(RecyclerView recyclerView, List<GiftEntity> giftEntities, int position) {
                this.recyclerView = recyclerView;
                this.gifts = giftEntities;
                this.pageIndex = position;

                setupRecyclerView();
            }

            private void setupRecyclerView() {
                ViewPager.LayoutParams params = new ViewPager.LayoutParams();
                params.width = ViewPager.LayoutParams.MATCH_PARENT;
                params.height = ViewPager.LayoutParams.MATCH_PARENT;
                recyclerView.setLayoutParams(params);
                recyclerView.setNestedScrollingEnabled(false);
                recyclerView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
                recyclerView.setOverScrollMode(OVER_SCROLL_NEVER);
                // pageSize / 2 columns: with eight per page this gives a four-column grid, which
                // fills the two-cell-high pager in two rows.
                recyclerView.setLayoutManager(new GridLayoutManager(mContext, pageSize / 2));
                adapter = new GiftAdapter(mContext, gifts, pageIndex);
                recyclerView.setAdapter(adapter);

            }
        }



        class GiftAdapter extends BaseRecyclerViewAdapter {
            private int pageIndex;
            public GiftAdapter(Context context, List data, int pageIndex) {
                super(context, data);
                this.pageIndex = pageIndex;
            }

            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                return createGiftViewHolder(parent, viewType);
            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
                bindGiftItem((GiftViewHolder) holder, position);
            }

            public GiftViewHolder createGiftViewHolder(ViewGroup parent, int viewType) {
                View itemView = LayoutInflater.from(mContext).inflate(R.layout.adapter_chatroom_gift, parent, false);
                return new GiftViewHolder(itemView);
            }

            /**
             * Draws one shop cell and updates the shared selection while binding. The selected
             * gift records its page and index, and with nothing selected the first cell of page 0
             * becomes the selection, so binding alone changes curGiftEntity.
             */
            public void bindGiftItem(GiftViewHolder holder, int position) {
                GiftEntity gift = (GiftEntity) getData(position);
                holder.nameText.setText(gift.getName());
                holder.priceText.setText(gift.getGl_text());
                // The red packet entry is loaded from its URL; other gifts load from the local
                // gift file when present, and a gift_status of 3 is passed as the animated-image
                // flag.
                if (gift.getGid() == RED_PACKET_SEND_GOU_LIANG) {
                    ImageLoader.getInstance().load(gift.getTbl_https(), holder.giftImage, R.drawable.icon_gift_default, R.drawable.icon_gift_default);
                } else {
                    File giftSource = GiftFileCache.getInstance().getGiftFile(gift.getGid(), gift.getTbl());
                    boolean isGifStatus = gift.getGift_status() == 3;
                    ImageLoader.getInstance().loadGiftImage(giftSource, gift.getTbl_https(), isGifStatus, holder.giftImage, gift.getUpdate_time(), R.drawable.icon_gift_default, R.drawable.icon_gift_default);
                }

                if (gift.equals(curGiftEntity)) {
                   selectPage = pageIndex;
                   selectIndex = position;

                   holder.rootView.setBackgroundResource(R.drawable.bg_recharge_select_gift);
                } else if(curGiftEntity == null) {

                    if(position == 0 && pageIndex == 0) {
                        curGiftEntity = gift;
                        selectPage = pageIndex;
                        selectIndex = position;

                        holder.rootView.setBackgroundResource(R.drawable.bg_recharge_select_gift);
                    } else {
                        holder.rootView.setBackgroundColor(Color.TRANSPARENT);
                    }
                } else {
                    holder.rootView.setBackgroundColor(Color.TRANSPARENT);
                }

                // selectGiftItem runs first, so the listener receives the updated selection; when
                // the tap repeats the current one, the unchanged selection is reported again.
                holder.rootView.setOnClickListener(v -> {
                    selectGiftItem(gift, position);
                    if(giftSelectListener != null) {
                        giftSelectListener.onGiftItemSelected(roomId, curGiftEntity, selectPage, selectIndex);
                    }
                });

            }

            /**
             * Ignores null and repeat taps. A new item on the same page rebinds only this page's
             * grid; a selection on another page rebinds the whole pager, so the old page drops its
             * highlight. The send row is then set for red packet or normal gifts.
             */
            private void selectGiftItem(GiftEntity gift, int pos) {
                if (gift == null || gift.equals(curGiftEntity) && pos == selectIndex && selectPage == pageIndex) {
                    return;
                }
                if (selectPage == pageIndex) {
                    curGiftEntity = gift;
                    selectIndex = pos;
                    notifyDataSetChanged();
                } else {
                    curGiftEntity = gift;
                    selectIndex = pos;
                    selectPage = pageIndex;

                    if(pagerAdapter != null) {
                        pagerAdapter.notifyDataSetChanged();
                    }
                }

                if (showType != TYPE_PLAYVIDEO) {
                    if (curGiftEntity.getGid() == RED_PACKET_SEND_GOU_LIANG) {
                        redPacketReceiverLayout.setVisibility(View.VISIBLE);
                        receiverLayout.setVisibility(View.GONE);
                        giftNumText.setText(mContext.getString(R.string.a_1000111, 1));
                    } else {
                        redPacketReceiverLayout.setVisibility(View.GONE);
                        receiverLayout.setVisibility(View.VISIBLE);
                        giftNumText.setText(mContext.getString(R.string.a_1000111, curGiftNum == null ? 1 : curGiftNum.getGiftNum()));
                    }
                }
            }

            class GiftViewHolder extends RecyclerView.ViewHolder {
                View rootView;
                ImageView giftImage;
                TextView nameText;
                TextView priceText;

                public GiftViewHolder(View itemView) {
                    super(itemView);
                    rootView = itemView;
                    giftImage = itemView.findViewById(R.id.gift_image);
                    nameText = itemView.findViewById(R.id.gift_name_text);
                    priceText = itemView.findViewById(R.id.gift_price_text);

                    // Forces each cell to giftItemHeight, so two rows exactly fill the pager
                    // height set in initView.
                    RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) itemView.getLayoutParams();
                    layoutParams.height = giftItemHeight;
                    layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
                }
            }
        }

    }

    /**
     * Same paging scheme as GiftPagerAdapter, applied to the backpack list and its own selection
     * fields.
     */
    class KnapsackPagerAdapter extends PagerAdapter {
        private List<GiftEntity> gifts;
        private int pageCount;
        private int pageSize;

        public KnapsackPagerAdapter(List<GiftEntity> gifts, int pageCount, int pageSize) {
            this.gifts = gifts;
            this.pageCount = pageCount;
            this.pageSize = pageSize;
        }

        @Override
        public int getCount() {
            return pageCount;
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object o) {
            return view == o;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            container.removeView((View) object);
        }

        @Override
        public int getItemPosition(Object object) {
            return POSITION_NONE;
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            int start = position * pageSize;
            int end = start + pageSize;
            if(gifts != null && !gifts.isEmpty()) {
                int listSize = gifts.size();
                if(start >= listSize) {
                    return super.instantiateItem(container, position);
                }
                if(end > listSize) {
                    end = listSize;
                }

                List<GiftEntity> giftEntities = gifts.subList(start, end);

                RecyclerView recyclerView = new RecyclerView(mContext);
                KnapsackPageHolder holder = new KnapsackPageHolder(recyclerView, giftEntities, position);
                recyclerView.setTag(holder);
                container.addView(recyclerView);
                return recyclerView;

            } else {
                return super.instantiateItem(container, position);
            }
        }

        class KnapsackPageHolder {
            RecyclerView recyclerView;
            KnapsackGiftAdapter adapter;
            List<GiftEntity> gifts;
            int pageIndex;

            public KnapsackPageHolder(RecyclerView recyclerView, List<GiftEntity> giftEntities, int position) {
                this.recyclerView = recyclerView;
                this.gifts = giftEntities;
                this.pageIndex = position;

                setupRecyclerView();
            }

            private void setupRecyclerView() {
                ViewPager.LayoutParams params = new ViewPager.LayoutParams();
                params.width = ViewPager.LayoutParams.MATCH_PARENT;
                params.height = ViewPager.LayoutParams.MATCH_PARENT;
                recyclerView.setLayoutParams(params);
                recyclerView.setNestedScrollingEnabled(false);
                recyclerView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
                recyclerView.setOverScrollMode(OVER_SCROLL_NEVER);
                recyclerView.setLayoutManager(new GridLayoutManager(mContext, pageSize / 2));
                adapter = new KnapsackGiftAdapter(mContext, gifts, pageIndex);
                recyclerView.setAdapter(adapter);

            }
        }

        class KnapsackGiftAdapter extends BaseRecyclerViewAdapter {
            private int pageIndex;
            public KnapsackGiftAdapter(Context context, List data, int pageIndex) {
                super(context, data);
                this.pageIndex = pageIndex;
            }

            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                return createKnapsackViewHolder(parent, viewType);
            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
                bindKnapsackItem((KnapsackGiftViewHolder) holder, position);
            }

            public KnapsackGiftViewHolder createKnapsackViewHolder(ViewGroup parent, int viewType) {
                View itemView = LayoutInflater.from(mContext).inflate(R.layout.adapter_chatroom_knapsack_gift, parent, false);
                return new KnapsackGiftViewHolder(itemView);
            }

            /**
             * Items without a knapsack entity are skipped entirely: no text, highlight or click
             * listener is set, and the recycled view keeps its old content.
             */
            public void bindKnapsackItem(KnapsackGiftViewHolder holder, int position) {
                GiftEntity gift = (GiftEntity) getData(position);

                KnapsackEntity knapsackEntity = gift.getKnapsackEntity();

                if(knapsackEntity == null) {
                    return;
                }

                holder.nameText.setText(knapsackEntity.getPg_name());
                holder.priceText.setText(knapsackEntity.getPg_use_num_txt());
                holder.statusText.setText(knapsackEntity.getPg_use_time());
                // A use type of 1 gets the normal status background; any other value, including
                // unparsable text, gets the expired background.
                int pg_use_type = ValueOf.toInt(knapsackEntity.getPg_use_type());
                holder.statusText.setBackgroundResource(pg_use_type == 1 ? R.drawable.icon_knapsack_bg : R.drawable.icon_expired_bg);
                ImageLoader.getInstance().load(knapsackEntity.getPg_tbl(), holder.giftImage, R.drawable.icon_gift_default, R.drawable.icon_gift_default);

                // Mirrors the shop grid: records the selected item's position, or takes the first
                // cell of page 0 when nothing is selected.
                if(gift.equals(curKnapsackGiftEntity)) {
                    selectPageKnapsack = pageIndex;
                    selectIndexKnapsack = position;

                    holder.rootView.setBackgroundResource(R.drawable.bg_recharge_select_gift);
                } else if(curKnapsackGiftEntity == null) {

                    if(position == 0 && pageIndex == 0) {
                        curKnapsackGiftEntity = gift;
                        selectPageKnapsack = pageIndex;
                        selectIndexKnapsack = position;

                        holder.rootView.setBackgroundResource(R.drawable.bg_recharge_select_gift);
                    } else {
                        holder.rootView.setBackgroundColor(Color.TRANSPARENT);
                    }
                } else {
                    holder.rootView.setBackgroundColor(Color.TRANSPARENT);
                }

                holder.rootView.setOnClickListener(v -> selectKnapsackItem(gift, position));

            }

            /**
             * Same rules as selectGiftItem, but no listener is called and the send row is not
             * changed, since backpack items have no red packet case.
             */
            private void selectKnapsackItem(GiftEntity gift, int pos) {
                if (gift == null || gift.equals(curKnapsackGiftEntity) && pos == selectIndexKnapsack && selectPageKnapsack == pageIndex) {
                    return;
                }
                if (selectPageKnapsack == pageIndex) {
                    curKnapsackGiftEntity = gift;
                    selectIndexKnapsack = pos;
                    notifyDataSetChanged();
                } else {
                    curKnapsackGiftEntity = gift;
                    selectIndexKnapsack = pos;
                    selectPageKnapsack = pageIndex;

                    if(packagePagerAdapter != null) {
                        packagePagerAdapter.notifyDataSetChanged();
                    }
                }
            }

            class KnapsackGiftViewHolder extends RecyclerView.ViewHolder {
                View rootView;
                ImageView giftImage;
                TextView nameText;
                TextView priceText;
                TextView statusText;

                public KnapsackGiftViewHolder(View itemView) {
                    super(itemView);
                    rootView = itemView;
                    giftImage = itemView.findViewById(R.id.gift_image);
                    nameText = itemView.findViewById(R.id.gift_name_text);
                    priceText = itemView.findViewById(R.id.gift_price_text);
                    statusText = itemView.findViewById(R.id.tv_status);

                    RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) itemView.getLayoutParams();
                    layoutParams.height = giftItemHeight;
                    layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
                }
            }
        }
    }

    /**
     * Detaches the host listener, cancels every pending handler callback, clears both dot rows and
     * drops the containers, adapters, selections and batch count back to their initial values.
     */
    public void destory() {
        giftSelectListener = null;
        mHandler.removeCallbacksAndMessages(null);
        if(pageLayout != null) {
            pageLayout.removeAllViews();
            pointImage = null;
            pageLayout = null;
        }

        if(pagePackageLayout != null) {
            pagePackageLayout.removeAllViews();
            packgePointImage = null;
            pagePackageLayout = null;
        }
        pagerAdapter = null;
        packagePagerAdapter = null;
        curGiftEntity = null;
        curGiftNum = null;
        selectPage = -1;
        selectIndex = -1;

        curKnapsackGiftEntity = null;
        selectPageKnapsack = -1;
        selectIndexKnapsack = -1;
    }

    /**
     * Optional hook called after a shop send passes the network check, whatever the balance
     * outcome.
     */
    private OnSendClickListener onSendOnClickListener;

    public OnSendClickListener getOnSendOnClickListener() {
        return onSendOnClickListener;
    }

    public void setOnSendOnClickListener(OnSendClickListener onSendOnClickListener) {
        this.onSendOnClickListener = onSendOnClickListener;
    }

    /**
     * Receives the send button and the receiver at the time of the send, which is null in the
     * video panel when no receiver was set.
     */
    public interface OnSendClickListener {
        void onSendClick(View view, ChatRoomUserEntity entity);
    }
}
