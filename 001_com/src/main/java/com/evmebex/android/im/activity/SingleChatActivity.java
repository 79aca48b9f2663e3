/*
 * Runs the one-to-one chat screen for a friend or a stranger. On top of the shared chat code in
 * IMChatActivity it adds an order card, a voice call button with its price, and a banner of the
 * other user's game cards. loadChatAdapter reads the cached order for this conversation: when
 * there is one, its status decides which order buttons show and what they say, and onClick later
 * acts on that button text; when there is none, loadPhotos requests prices through FollowApi,
 * which fill the banner and the call price. Order requests go through OrderActionManager with this
 * activity as callback, so onSuccess, onFailure and onResult handle their outcome. Voice calls
 * start in createConversation, while openCamera2 and loadMoreIfNeeded keep the call label in step
 * with the call state; listeners set up in onCreate are removed in destory and onDestroy.
 */
package com.evmebex.android.im.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evmebex.analytics.EventTracker;
import com.evmebex.android.R;
import com.evmebex.android.chat.activity.ChatDetailActivity;
import com.evmebex.android.core.entitys.FriendsEntity;
import com.evmebex.android.events.chat.EventChattingStranger;
import com.evmebex.android.events.chat.EventRefreshOrderMsg;
import com.evmebex.android.link.AgreementNavigator;
import com.evmebex.android.helper.ChatEntityConverter;
import com.evmebex.android.link.GroupSyncHelper;
import com.evmebex.android.link.LoginHelper;
import com.evmebex.android.greendao.DaoHelper;
import com.evmebex.android.greendao.model.StrangerEntity;
import com.evmebex.android.greendao.model.UserInfoBean;
import com.evmebex.android.lib.broadcast.BroadcastCenter;
import com.evmebex.android.lib.utils.DoubleClickCheck;
import com.evmebex.android.lib.utils.LogUtils;
import com.evmebex.android.lib.utils.ResUtil;
import com.evmebex.android.lib.utils.RxUtils;
import com.evmebex.android.lib.utils.StringUtils;
import com.evmebex.android.lib.utils.ToastUtil;
import com.evmebex.android.lib.utils.ValueOf;
import com.evmebex.android.me.bean.UserPlayGameEntity;
import com.evmebex.android.me.api.FollowApi;
import com.evmebex.android.replay.activity.OrderDetailActivity;
import com.evmebex.android.replay.activity.OrderDirectionalActivity;
import com.evmebex.android.replay.activity.UploadGameScreenshotActivity;
import com.evmebex.android.replay.adapter.QuickChatMsgAdapter;
import com.evmebex.android.replay.adapter.MasterCardViewHolder;
import com.evmebex.android.replay.manager.PlayOrderCache;
import com.evmebex.android.replay.manager.RankGamesManager;
import com.evmebex.android.replay.manager.QuickChatCache;
import com.evmebex.android.replay.bean.GodPlayPrice;
import com.evmebex.android.replay.bean.OrderDetailBean;
import com.evmebex.android.replay.entity.OrderMasterInfo;
import com.evmebex.android.replay.entity.PlayImOrderInfoEntity;
import com.evmebex.android.replay.entity.RankGamesEntity;
import com.evmebex.android.replay.net.OrderOperation;
import com.evmebex.android.replay.net.PriceCallback;
import com.evmebex.android.replay.util.PlayUtil;
import com.evmebex.android.replay.util.ChatLauncher;
import com.evmebex.android.replay.util.OrderActionManager;
import com.evmebex.android.replay.view.CustomInputDialog;
import com.evmebex.android.replay.view.PriceDifferencePopup;
import com.evmebex.android.replay.view.CancelReasonDialog;
import com.evmebex.base.UserSession;
import com.evmebex.base.api.ApiRequest;
import com.evmebex.broadcast.CommonBroadcast;
import com.evmebex.services.AppServices;
import com.evmebex.android.im.utils.ChatConsts;
import com.evmebex.dialog.CommonDialog;
import com.evmebex.image.ImageLoader;
import com.evmebex.im.sdk.bean.ChatContentMessage;
import com.evmebex.im.sdk.constant.MessageType;
import com.evmebex.im.sdk.util.MessageStore;
import com.evmebex.project.prefs.PreferenceUtil;
import com.evmebex.voice.manager.CallHeartbeat;
import com.evmebex.voice.entity.Session;
import com.evmebex.voice.service.VoiceCallService;
import com.evmebex.voice.util.VoiceCallLauncher;
import com.evmebex.widgets.banner.ConvenientBanner;
import com.evmebex.widgets.imageview.CircleImageView;
import com.yhao.floatwindow.FloatWindow;
import com.yhao.floatwindow.IFloatWindow;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;

/**
 * Implements OrderOperation.Callback so every order request made with this activity reports back
 * here, and CallHeartbeat.MessageListener so incoming messages reach onMessageReceived while the
 * listener is registered.
 */
public class SingleChatActivity extends IMChatActivity implements OrderOperation.Callback, CallHeartbeat.MessageListener {

    /**
     * Opens the one-to-one chat with a user, as a friend or a stranger chat. From a context that
     * is not an Activity the chat starts in a new task.
     */
    public static void start(Context context, String userId, ChatConsts.ChatType chatType) {
        Intent intent = new Intent(context, SingleChatActivity.class);
        intent.putExtra("ChatTarget", userId);
        // Both the enum name and its int value are stored; onExtraIntent reads the int under
        // Chat_Type to detect a change of chat type.
        intent.putExtra("ChatType", chatType.name());
        intent.putExtra("Chat_Type", chatType.getValue());
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    private CircleImageView resultAvatar;
    private TextView orderTitleText;
    private TextView orderInfoText;
    private TextView btnButton2;
    private RelativeLayout playContentLayout;
    private TextView orderDividerLine;
    private TextView voiceCallText;
    private TextView voicePriceText;
    private CustomInputDialog priceInputDialog;
    /**
     * Account text from the input dialog in sendPicture; it is also handed to
     * ChatLauncher.handleOrderResult in onSuccess.
     */
    private String priceText;
    private CancelReasonDialog orderRemarkDialog;
    /**
     * Set to 1 or 2 by the order button pressed just before the request that reads it.
     */
    private int orderAction;
    /**
     * Order shown on the card: first taken from the intent extra, then replaced by the cached
     * order in loadChatAdapter; onSuccess uses it for types 2 to 4.
     */
    private String orderId;
    private boolean isMaster;
    private int goodsNum;
    /**
     * Game of the cached order, kept apart from the inherited gameId that chooses the banner page.
     */
    private int gameId2;
    /**
     * Call price text for this user; empty until a price response brings one, and loadMoreIfNeeded
     * shows it only then.
     */
    private String callPrice;
    private CommonDialog commonDialog;
    private StrangerEntity strangerEntity;
    private String chatName;
    private TextView btnButton1;
    private ConvenientBanner masterBanner;
    /**
     * Cards from the last price response, kept so onNewIntent can move the banner without a new
     * request.
     */
    private List<UserPlayGameEntity> masterList;
    private FriendsEntity friendEntity;
    /**
     * Tapping a game card needs a logged-in user; it builds an OrderMasterInfo for the chat
     * partner from the card and opens the directional order screen for the card's game, then
     * tracks a ClickPlace event.
     */
    private MasterCardViewHolder.OnMasterClickListener masterClickListener = entity -> {
        if (!LoginHelper.isLoggedIn()) {
            LoginHelper.toLogin(this);
            return;
        }
        if (entity != null) {
            OrderMasterInfo info = new OrderMasterInfo();
            info.setUser_name(chatName);
            info.setUser_id(chatTarget);
            info.setAccept_num(0);
            info.setHighest_level_desc(entity.getHighest_level_desc());
            // ut is a string: empty or null gives 0, any other text goes through Integer.parseInt.
            info.setUpdate_time(StringUtils.isEmptyOrNullStr(entity.getUt()) ? 0 : Integer.parseInt(entity.getUt()));
            info.setScore(entity.getScore());
            OrderDirectionalActivity.start(this, info, (int) entity.getGame_id(), 1, "私聊", 0, "");
            new EventTracker().event("ClickPlace").put("orderpage", "私聊").track();
        }
    };

    @Override
    public void onMessageReceived(ChatContentMessage message, int type) {
        // Only messages of this conversation are added. The append and the list update are posted
        // to the UI thread because this callback may arrive from elsewhere.
        if (message != null && conversation.getId().equals(message.getConversationId())) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (chatAdapter != null && messageList != null) {
                        // The position check runs after the append, so with 20 items and last
                        // visible position 18 the list scrolls (18 > 17), while at 17 it only
                        // refreshes.
                        chatAdapter.appendMessage(message);
                        // 接近列表底部时刷新并滚动到最后一条
                        if (messageList.getLastVisiblePosition() > chatAdapter.getCount() - 3) {
                            chatAdapter.refreshSelectLast(true);
                        } else {
                            chatAdapter.refresh();
                        }
                    }
                }
            });
        }
    }

    @Override
    protected void initTitleBar() {
        super.initTitleBar();
        //自定义设置
        ImageView ivTitleRight = (ImageView) findViewById(R.id.iv_title_right);
        ivTitleRight.setVisibility(View.VISIBLE);
        ivTitleRight.setImageResource(R.drawable.icon_title_chat_xiangqing);
        ivTitleRight.setOnClickListener(this);
        // The title comes from the local stranger or friend record; with no record, or with any
        // other chat type, the screen finishes.
        if (chatType == ChatConsts.ChatType.Stranger) {
            strangerEntity = DaoHelper.getStrangerDao().findStranger(chatTarget);
            if (strangerEntity == null) {
                finish();
            } else {
                titleText.setText(strangerEntity.getNickName());
            }
        } else if (chatType == ChatConsts.ChatType.Friend) {
            friendEntity = DaoHelper.getFriendsDao().findFriend(chatTarget);
            if (friendEntity == null) {
                finish();
            } else {
                titleText.setText(friendEntity.getUsername());
            }
        } else {
            finish();
        }
        // chatName is read back from the title and is later used as the partner's name in cards,
        // dialogs and intents.
        chatName = titleText.getText().toString().trim();
    }


    @Override
    protected void initListeners() {
        super.initListeners();
        // The voice call button and the keyboard's left button both lead to createConversation.
        voiceCallButton.setOnClickListener(v -> {
            createConversation();
        });
        keyboard.getmBtnKeyboardLeft().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                createConversation();
            }
        });

        // Chatting with oneself hides the keyboard's left button; the voice call button is left as
        // it is.
        if (!StringUtils.isEmpty(chatTarget) && chatTarget.equals(UserSession.getUserId())) {
            keyboard.getmBtnKeyboardLeft().setVisibility(View.GONE);
        }

    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        masterBanner = (ConvenientBanner) findViewById(R.id.master_vp);
        voiceCallText = (TextView) findViewById(R.id.tvVoiceCall);
        voicePriceText = (TextView) findViewById(R.id.tvVoicePrice);
        playContentLayout = (RelativeLayout) findViewById(R.id.rl_play_content);
        btnButton1 = (TextView) findViewById(R.id.btn_button1);
        btnButton2 = (TextView) findViewById(R.id.btn_button2);
        resultAvatar = (CircleImageView) findViewById(R.id.iv_result_avatar);
        orderTitleText = (TextView) findViewById(R.id.tv_order_title);
        orderDividerLine = (TextView) findViewById(R.id.tv_line);
        orderInfoText = (TextView) findViewById(R.id.tv_order_info);
        btnButton1.setOnClickListener(this);
        btnButton2.setOnClickListener(this);
        // Tag 1 is what onClick checks before opening the order details.
        playContentLayout.setTag(1);
        if (chatAdapter != null) {
            chatAdapter.setChatName(chatName);
        }
        // The intent's order id is bound to the conversation here; loadChatAdapter replaces it
        // when a cached order exists.
        orderId = getIntent().getStringExtra("orderId");
        if (conversation != null) {
            ChatLauncher.bindOrder(orderId, conversation.getId());
        }
        // Order details are looked up with chatTarget parsed as an int; a non-null result is bound
        // to this conversation, and errors are ignored.
        FollowApi.getInstance().getOrderDetail(this, ValueOf.toInt(chatTarget), new ApiRequest<OrderDetailBean>(null, bean -> {
            if (bean != null) {
                ChatLauncher.bindOrderDetail(bean, bean.getOrder_id(), conversation.getId());
            }
        }, t -> {

        }));
        loadChatAdapter();
        // The heartbeat listener is cleared in destory and the call-end receiver is removed in
        // onDestroy.
        CallHeartbeat.getInstance().setListener(this);
        BroadcastCenter.getInstance().registerReceiver(voiceCallReceiver, "ACTION_VOICE_CALL_END");
        // The red package flag is cleared only after the service has shown it, so without a
        // service it stays set for the next check; onNewIntent repeats the same steps.
        if (PreferenceUtil.getBoolean(getApplicationContext(), "key_red_package", false)) {
            if (AppServices.getInstance().getRedPackageService() != null) {
                AppServices.getInstance().getRedPackageService().showRedPackage("5", null, getSupportFragmentManager());
                PreferenceUtil.putBoolean(getApplicationContext(), "key_red_package", false);
            }
        }
    }

    /**
     * Asks before a voice call while the user is in a chat room. A dialog built earlier that is
     * not showing is shown again; otherwise a new one is built.
     */
    public void loadLatestMessage() {
        if(voiceCallDialog!=null&&!voiceCallDialog.isDialogShowing()){
            voiceCallDialog.showDialog();
            return;
        }
        voiceCallDialog = new CommonDialog.Builder(this)
                .setTitle(getString(R.string.a_0112))
                .setContent(getString(R.string.chat_room_tips_you_will_leave_chatroom_before_voice_call))
                .setNegativeButton(getString(R.string.a_0160), (view) -> {
                    if (voiceCallDialog != null) voiceCallDialog.dismiss();
                })
                .setNeutralButton(getString(R.string.voice_call_yes), (view) -> {
                    if (AppServices.getInstance().getChatRoomService() != null) {
                        AppServices.getInstance().getChatRoomService().leaveRoom();
                    }
                    if (AppServices.getInstance().getVoiceCallService() != null) {
                        AppServices.getInstance().getVoiceCallService().endCall();
                    }
                    createConversation();
                })
                .show();
    }

    protected void createConversation() {
        // A call already running with this user is resumed: the floating call window is hidden and
        // the call screen opened instead of placing a new call.
        if (openCamera2()) {
            IFloatWindow window = FloatWindow.get("VOICE_CALL");
            if (window != null) {
                window.hide();
            }
            VoiceCallLauncher.start(this);
            return;
        }
        // Inside a chat room the user must first confirm leaving it, through loadLatestMessage.
        if (AppServices.getInstance().getChatRoomService() != null) {
            if (AppServices.getInstance().getChatRoomService().isInRoom(UserSession.getUserId())) {
                loadLatestMessage();
                return;
            }
        }

        // A call with someone else blocks a new one and shows a toast.
        if (AppServices.getInstance().getVoiceCallService().isCalling()) {
            ToastUtil.showShort(R.string.voice_call_tips_in_voice_call);
            return;
        }
        UserInfoBean userInfoBean = new UserInfoBean();
        // The stranger record is read again from the database, while the friend record is the one
        // loaded in initTitleBar; a missing record ends here without a call.
        if (chatType == ChatConsts.ChatType.Stranger) {
            strangerEntity = DaoHelper.getStrangerDao().findStranger(chatTarget);
            if (strangerEntity != null) {
                userInfoBean.setUser_id(strangerEntity.getUserId());
                userInfoBean.setUsername(strangerEntity.getNickName());
                userInfoBean.setUpdate_time(strangerEntity.getUpdate_time());
            } else {
                return;
            }
        } else if (chatType == ChatConsts.ChatType.Friend) {
            if (friendEntity != null) {
                userInfoBean.setUser_id(friendEntity.getUser_id());
                userInfoBean.setUsername(friendEntity.getUsername());
                userInfoBean.setUpdate_time(friendEntity.getUpdate_time());
            } else {
                return;
            }
        }

        if (VoiceCallService.getInstance() != null) {
            VoiceCallService.getInstance().startNormalCall(userInfoBean, "私聊");
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    private void loadChatAdapter() {
        // Without a conversation nothing on the card changes.
        if (conversation != null) {
            String current_user_chat_channel = conversation.getId();
            PlayImOrderInfoEntity entity = PlayOrderCache.getInstance().getOrderInfo(current_user_chat_channel);
            // The card and its divider show only when PlayOrderCache has an order for this
            // conversation's id; the status below may hide them again.
            int vis = entity == null ? View.GONE : View.VISIBLE;
            playContentLayout.setVisibility(vis);
            orderDividerLine.setVisibility(vis);
            if (entity != null) {
                // The game card banner gives way to the order card.
                masterBanner.setVisibility(View.GONE);
                int status = entity.getStatus();
                orderId = entity.getOrder_id();
                goodsNum = entity.getGoods_num();
                isMaster = entity.getIsMaster();
                gameId2 = entity.getGame_id();
                btnButton1.setBackground(ResUtil.getDrawable(R.drawable.im_order_btn_grey_bg));
                if (isMaster) {//如果是大神
                    List list = QuickChatCache.getInstance().getMessages();
                    // Each quick message that is tapped is sent as plain text through sendText.
                    keyboard.addImQuickChatTopViewData(new QuickChatMsgAdapter(SingleChatActivity.this, list, (position, message) -> {
                        sendText(message);
                    }));
                }
                // Status picks the layout: 1, 6, 8 and unknown values hide the card and quick
                // chat; 2 and 3 give the master both buttons and the player none; 4 gives the
                // player only the second button; 5 and 7 keep the card but show no buttons.
                switch (status) {
                    case 1:
                        playContentLayout.setVisibility(View.GONE);
                        orderDividerLine.setVisibility(View.GONE);
                        keyboard.setDisplayQuickChatView(false);
                        break;
                    case 2:
                        if (isMaster) {//接单大神身份
                            // onClick matches these exact texts: a_1788 opens the cancel reason
                            // dialog and a_1787 sends updateOrder with type 3, so a change of
                            // label changes the action.
                            updateOrderButtons(true, true);
                            btnButton1.setText(getString(R.string.a_1788));
                            btnButton1.setBackground(ResUtil.getDrawable(R.drawable.im_order_btn_grey_bg));
                            btnButton2.setText(getString(R.string.a_1787));
                        } else { //下单玩家身份
                            updateOrderButtons(false, false);
                        }
                        break;
                    case 3:
                        if (isMaster) {//接单大神身份
                            // With these texts, the first button opens the price difference popup
                            // and the second opens the screenshot upload screen.
                            updateOrderButtons(true, true);
                            btnButton1.setBackground(ResUtil.getDrawable(R.drawable.im_order_btn_grey_bg));
                            btnButton1.setText(getString(R.string.a_1890));
                            btnButton2.setText(getString(R.string.a_1786));
                        } else { //下单玩家身份
                            updateOrderButtons(false, false);
                        }
                        break;
                    case 4:
                        if (isMaster) {//接单大神身份
                            updateOrderButtons(false, false);
                        } else { //下单玩家身份
                            // The a_1790 text makes the second button open the confirm dialog in
                            // initKeyboard.
                            updateOrderButtons(false, true);
                            btnButton2.setText(getString(R.string.a_1790));
                        }
                        break;
                    case 5:
                        updateOrderButtons(false, false);
                        break;
                    case 6:
                    case 8:
                        playContentLayout.setVisibility(View.GONE);
                        orderDividerLine.setVisibility(View.GONE);
                        keyboard.setDisplayQuickChatView(false);
                        break;
                    case 7:
                        updateOrderButtons(false, false);
                        break;
                    default:
                        playContentLayout.setVisibility(View.GONE);
                        orderDividerLine.setVisibility(View.GONE);
                        keyboard.setDisplayQuickChatView(false);
                        break;
                }
                // The icon comes from the ranked game list by gameId2; an unknown game leaves the
                // current image.
                RankGamesEntity rankEntity = RankGamesManager.getInstance().getGame((long) gameId2);
                if (rankEntity != null) {
                    String url = rankEntity.getGame_icon();
                    ImageLoader.getInstance().loadImage(url, resultAvatar, R.color.lyg_bg_color_10, R.color.lyg_bg_color_10, 80, 80);
                }
                orderTitleText.setText(entity.getContent());
                orderInfoText.setText(entity.getTitle());
                // Tag 1 with this listener lets a tap on the card open OrderDetailActivity.
                playContentLayout.setOnClickListener(this);
                playContentLayout.setTag(1);
                LogUtils.i("当前订单状态:" + status);
                LogUtils.i("两人会话id:--->" + current_user_chat_channel);
                LogUtils.i("当前我的用户id:" + UserSession.getUserId());
                LogUtils.i("当前聊天窗口显示的订单id:" + orderId);
            } else {
                // With no cached order, quick chat is hidden and prices are fetched instead.
                keyboard.setDisplayQuickChatView(false);
                loadPhotos();
            }
        }

    }

    private void loadPhotos() {
        // An empty chatTarget gives -1; any other value must parse as an int.
        int id = TextUtils.isEmpty(chatTarget) ? -1 : Integer.parseInt(chatTarget);
        RxUtils.io(this, new RxUtils.RxSimpleTask() {

            @Override
            public void onNext(Object o) {
                requestPrice((ChatContentMessage) o);
            }

            @Override
            public Object doSth(Object... params) {
                // Runs off the UI thread and takes the first message returned for this
                // conversation, or a blank message when none is returned.
                List<ChatContentMessage> messages = MessageStore.getChatMessages(SingleChatActivity.this, conversation.getId(), null, 1);
                ChatContentMessage msg = null;
                if (messages != null && messages.size() > 0) {
                    msg = messages.get(0);
                } else {
                    msg = new ChatContentMessage();
                }
                return msg;
            }

            @Override
            public Object getDefault() {
                // The fallback is also a blank message.
                return new ChatContentMessage();
            }

            void requestPrice(ChatContentMessage msg) {
                // The message timestamp is divided by 1000 before sending, for example 5,500
                // becomes 5; a null message sends 0.
                FollowApi.getInstance().getGodPlayPrice(id, msg != null ? msg.getTimestamp() / 1000L : 0L, new PriceCallback() {
                    @Override
                    public void onNext(Object o) {
                        showPrice((GodPlayPrice) o);
                    }

                    void showPrice(GodPlayPrice price) {
                        // A null response changes nothing.
                        if (price == null) return;
                        List<UserPlayGameEntity> masterList = price.getUserPlayGameEntityList();
                        // Only a non-empty card list replaces masterList and goes to
                        // showMasterBanner.
                        if (masterList != null && masterList.size() > 0) {
                            SingleChatActivity.this.masterList = masterList;
                            showMasterBanner(masterList);
                        }
                        GodPlayPrice.CallBean callBean = price.getCall();
                        if (callBean != null) {
                            // A non-empty call price shows the call button; the price label shows
                            // only when no call with this user is running, and an empty or missing
                            // price hides the button.
                            if (!StringUtils.isEmpty(callBean.getPrice())) {
                                callPrice = callBean.getPrice();
                                voiceCallButton.setVisibility(View.VISIBLE);
                                if (!openCamera2()) {
                                    voicePriceText.setText(callBean.getPrice());
                                    voicePriceText.setVisibility(View.VISIBLE);
                                }
                            } else {
                                voiceCallButton.setVisibility(View.GONE);
                            }
                        } else {
                            voiceCallButton.setVisibility(View.GONE);
                        }
                    }
                });
            }
        });
    }

    /**
     * 增加一个banner数据
     */
    private void showMasterBanner(List<UserPlayGameEntity> masterList) {
        // A single card gets the 90dp height, two or more get 110dp.
        masterBanner.getLayoutParams().height = masterList.size() == 1 ? ResUtil.getDimens(this, R.dimen.dp_90) : ResUtil.getDimens(this, R.dimen.dp_110);
        // The banner shows only while the order card is hidden.
        masterBanner.setVisibility(playContentLayout.getVisibility() == View.GONE ? View.VISIBLE : View.GONE);
        masterBanner.setPages(() -> new MasterCardViewHolder(masterClickListener), masterList).
                setPageIndicator(new int[]{R.drawable.ic_master_page_indicator, R.drawable.ic_master_page_indicator_focused})
                .setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.CENTER_HORIZONTAL).setOnItemClickListener(position -> {
                    // Fast repeat taps are dropped; a tap opens AgreementNavigator for the tapped
                    // card's game, with chatTarget parsed as the user id or -1 when empty.
                    if (!DoubleClickCheck.isFastDoubleClick() && masterList != null && masterList.size() > 0) {
                        int master_user_id = TextUtils.isEmpty(chatTarget) ? -1 : Integer.parseInt(chatTarget);
                        UserPlayGameEntity entity = masterList.get(position);
                        AgreementNavigator.open(this, master_user_id, chatName, (int) entity.getGame_id(), 0, "聊天", -1);
                    }
                });
        // Swiping and the indicator dots are enabled only for two or more cards, and looping is
        // off.
        boolean canPaging = masterList.size() > 1;
        int padding = getResources().getDimensionPixelOffset(R.dimen.dp_25);
        masterBanner.setPageIndicatorBottom(padding);
        masterBanner.setCanLoop(false);
        masterBanner.setManualPageable(canPaging);
        masterBanner.setPointViewVisible(canPaging);
        // A positive inherited gameId wins; otherwise the game saved under key_game_ plus
        // chatTarget, an underscore and the own user id is used, and the default -1 selects
        // nothing.
        if (gameId > 0) {
            selectGameItem(gameId, masterList);
        } else {
            int gameIdSrc = PreferenceUtil.getInt(this, "key_game_" + chatTarget + "_" + UserSession.getUserId(), -1);
            if (gameIdSrc > 0) {
                selectGameItem(gameIdSrc, masterList);
            }
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // A missing game_id extra gives -1, which falls back to the saved game.
        gameId = intent.getIntExtra("game_id", -1);
        // The banner is moved only if cards were loaded already.
        if (masterList != null && masterList.size() > 0) {
            if (gameId > 0) {
                selectGameItem(gameId, masterList);
            } else {
                int gameIdSrc = PreferenceUtil.getInt(this, "key_game_" + chatTarget + "_" + UserSession.getUserId(), -1);
                if (gameIdSrc > 0) {
                    selectGameItem(gameIdSrc, masterList);
                }
            }
        }
        if (PreferenceUtil.getBoolean(getApplicationContext(), "key_red_package", false)) {
            if (AppServices.getInstance().getRedPackageService() != null) {
                AppServices.getInstance().getRedPackageService().showRedPackage("5", null, getSupportFragmentManager());
                PreferenceUtil.putBoolean(getApplicationContext(), "key_red_package", false);
            }
        }
        Log.i("YY", "onNewIntent:go " + gameId);
    }

    private void selectGameItem(int gameId, List<UserPlayGameEntity> masterList) {
        // Scans every card without stopping, so if two cards share the game id the later one ends
        // up selected; no match leaves the page as it is.
        for (int i = 0; i < masterList.size(); i++) {
            if (gameId == masterList.get(i).getGame_id()) {
                if (masterBanner != null) {
                    masterBanner.setCurrentItem(i);
                }
            }
        }
    }

    /**
     * 更新订单按钮显示
     */
    private void updateOrderButtons(boolean button1, boolean button2) {
        btnButton1.setVisibility(button1 ? View.VISIBLE : View.GONE);
        btnButton2.setVisibility(button2 ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Actions depend on each button's current text, set in loadChatAdapter; text that matches
        // no case does nothing.
        switch (v.getId()) {
            case R.id.btn_button1:
                String btnText1 = btnButton1.getText().toString().trim();
                if (btnText1.equals(getString(R.string.a_1788))) {
                    // orderAction is read when the cancel reason is submitted, so it is set before
                    // the dialog opens.
                    orderAction = 2;
                    cancelPhotoSelect();
                } else if (btnText1.equals(getString(R.string.a_1890))) {
                    new PriceDifferencePopup(this, orderId, chatTarget, chatName).showWithDim();
                }
                break;
            case R.id.btn_button2:
                String btnText2 = btnButton2.getText().toString().trim();
                if (!TextUtils.isEmpty(btnText2)) {
                    if (btnText2.equals(getString(R.string.a_1790))) {
                        initKeyboard();
                    } else if (btnText2.equals(getString(R.string.a_1787))) {
                        // Sends update type 3 with action 1 and an empty reason.
                        orderAction = 1;
                        OrderActionManager.getInstance().updateOrder(3, orderId, orderAction, "", this);
                    } else if (btnText2.equals(getString(R.string.a_1786))) {//截屏
                        // The screenshot screen gets the order, its game, the goods count and the
                        // chat partner's id and name.
                        Intent intent = new Intent(this, UploadGameScreenshotActivity.class);
                        intent.putExtra("orderId", orderId);
                        intent.putExtra("game_id", gameId2);
                        intent.putExtra("order_game_num", goodsNum);
                        intent.putExtra("ChatTarget", chatTarget);
                        intent.putExtra("ChatName", chatName);
                        startActivity(intent);
                    }
                }
                break;
            case R.id.rl_play_content:
                Object tag = playContentLayout.getTag();
                // Login is checked only on a card tap, before opening the order details.
                if (tag != null && tag.equals(1)) {
                    if (!LoginHelper.isLoggedIn()) {
                        LoginHelper.toLogin(this);
                        return;
                    }
                    Intent intent = new Intent(this, OrderDetailActivity.class);
                    intent.putExtra("orderId", orderId);
                    startActivity(intent);
                }
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Scrolls to the newest message once after a send, then refreshes the call label.
        openGallery2();
        loadMoreIfNeeded();
    }

    private boolean openCamera2() {
        // True only while a call runs and this chat's user is its caller or single callee; for
        // example chatTarget 42 with caller 42 gives true, with caller 7 and callee 9 false.
        if (AppServices.getInstance().getVoiceCallService().isCalling()) {
            Session session = null;
            if (VoiceCallService.getInstance() != null && VoiceCallService.getInstance().getSession() != null) {
                session = VoiceCallService.getInstance().getSession();
            }
            return session != null && !StringUtils.isEmpty(chatTarget)
                    && (chatTarget.equals(session.getCallerUserId()) || chatTarget.equals(session.getBeCallerUserId4Single()));
        }
        return false;
    }

    private void openGallery2() {
        if (chatAdapter != null && textSent) {
            chatAdapter.refreshSelectLast(true);
        }
        // The flag is cleared even without an adapter, so the scroll happens at most once per
        // send.
        textSent = false;
    }

    @Override
    protected void onRightClick() {
        // Passes the held record's name, avatar URL and update time; the result comes back under
        // request code 27.
        Intent intent = new Intent(this, ChatDetailActivity.class);
        intent.putExtra("user_id", chatTarget);
        if (chatType == ChatConsts.ChatType.Stranger) {
            intent.putExtra("name", strangerEntity.getNickName());
            intent.putExtra("avatar", ImageLoader.getInstance().getAvatarUrl(strangerEntity.getUserId(), UserSession.getUserId(), strangerEntity.getUpdate_time()));
            intent.putExtra("update_time", strangerEntity.getUpdate_time());
        } else if (chatType == ChatConsts.ChatType.Friend) {
            intent.putExtra("name", friendEntity.getUsername());
            intent.putExtra("avatar", ImageLoader.getInstance().getAvatarUrl(friendEntity.getUser_id(), UserSession.getUserId(), friendEntity.getUpdate_time()));
            intent.putExtra("update_time", friendEntity.getUpdate_time());
        }
        startActivityForResult(intent, 27);
    }

    @Override
    protected void onExtraIntent(Intent intent) {
        super.onExtraIntent(intent);
        boolean whetherDelete = intent.getBooleanExtra("whether_delete_conversation", false);
        ChatConsts.ChatType type = ChatConsts.ChatType.fromValue(intent.getIntExtra("Chat_Type", -1));
        // A new, non-null chat type converts the held record to the other kind and clears the old
        // one, so later calls see the matching record.
        if (chatType != type && type != null) {
            chatType = type;
            if (chatType == ChatConsts.ChatType.Stranger && strangerEntity == null && friendEntity != null) {
                strangerEntity = ChatEntityConverter.toStranger(friendEntity);
                friendEntity = null;
            } else if (chatType == ChatConsts.ChatType.Friend && friendEntity == null && strangerEntity != null) {
                friendEntity = ChatEntityConverter.toFriend(strangerEntity);
                strangerEntity = null;
            }
        }
        // The list is emptied on screen before the stored messages of this conversation are
        // deleted.
        if (whetherDelete && conversation != null && chatAdapter != null) {
            chatAdapter.removeAllItems();
            chatAdapter.refresh();
            MessageStore.deleteChatMessages(this, conversation.getId());
        }
    }

    @Override
    protected boolean canSendMessage() {
        // One-to-one chats do not block sending here.
        return true;
    }

    @Override
    protected void refreshConnection() {
        // Stranger chats post message 3 and friend chats message 4 to the inherited handler; other
        // types post nothing.
        if (chatType == ChatConsts.ChatType.Stranger) {
            uiMessageHandler.sendEmptyMessage(3);
        } else if (chatType == ChatConsts.ChatType.Friend) {
            uiMessageHandler.sendEmptyMessage(4);
        }
    }

    @Override
    protected void prepareNewMessage() {
        // Syncs whichever record is held, the stranger first, before a new message.
        if (strangerEntity != null) {
            GroupSyncHelper.syncStranger(strangerEntity);
        } else if (friendEntity != null) {
            GroupSyncHelper.syncFriend(friendEntity);
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    @Subscribe
    public void onEvent(EventRefreshOrderMsg msg) {
        // An event without ext keeps the previous playOrderId.
        if (msg.ext != null) {
            playOrderId = msg.ext.getOrder_id();
            LogUtils.i("message play item order_id:" + playOrderId);
        }
        // what picks the action on playOrderId: 1 changes status with 6 and 2, 2 with 5 and 1, 3
        // opens the order chat, 4 asks for the game account; other values reload the order card.
        switch (msg.what) {
            case 1:
                OrderActionManager.getInstance().changeOrderStatus(6, playOrderId, 2, this);
                break;
            case 2:
                OrderActionManager.getInstance().changeOrderStatus(5, playOrderId, 1, this);
                break;
            case 3:
                ChatLauncher.openOrderChat(this, chatTarget, chatName, msg.ext);
                break;
            case 4:
                sendPicture(playOrderId);
                break;
            default:
                loadChatAdapter();
                break;
        }
    }

    /**
     * Order of the last message item that raised an EventRefreshOrderMsg, separate from the card's
     * orderId.
     */
    private String playOrderId;

    @Override
    protected MessageType getMessageType() {
        return MessageType.Private;
    }

    @Subscribe
    public void onEvent(EventChattingStranger event) {

    }

    /**
     * Refreshes the call label when ACTION_VOICE_CALL_END arrives; other actions are ignored.
     */
    CommonBroadcast voiceCallReceiver = new CommonBroadcast() {
        @Override
        public void onReceive(Context context, Intent intent) {
            super.onReceive(context, intent);
            switch (intent.getAction()) {
                case "ACTION_VOICE_CALL_END":
                    loadMoreIfNeeded();
                    break;
            }
        }
    };
    /**
     * Built on first use in loadLatestMessage and dismissed in destory.
     */
    CommonDialog voiceCallDialog;

    private void loadMoreIfNeeded() {
        // During a call with this user the label is centred and the price hidden; otherwise, once
        // a price is known, the price returns and the centring is removed. With neither, the label
        // stays as it is.
        if (openCamera2()) {
            voiceCallText.setText(ResUtil.getString(R.string.a_1000251));
            voicePriceText.setVisibility(View.GONE);
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) voiceCallText.getLayoutParams();
            layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);//使TextView在父容器居中
            voiceCallText.setLayoutParams(layoutParams);
        } else if (!StringUtils.isEmpty(callPrice)) {
            voiceCallText.setText(ResUtil.getString(R.string.a_1000250));
            voicePriceText.setVisibility(View.VISIBLE);
            voicePriceText.setText(callPrice);
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) voiceCallText.getLayoutParams();
            layoutParams.removeRule(RelativeLayout.CENTER_IN_PARENT);
            voiceCallText.setLayoutParams(layoutParams);
        }
    }

    @Override
    public void onSuccess(Object o, int redPackageType) {
        LogUtils.i("chatTarget:" + chatTarget);
        String orderId2 = "";
        // Types 1, 5 and 6 use playOrderId, 2 to 4 the card's orderId, and any other type an empty
        // id; for example type 3 passes orderId with priceText from the last account entry.
        switch (redPackageType) {
            case 1:
            case 5:
            case 6:
                orderId2 = this.playOrderId;
                break;


            case 2:
            case 3:
            case 4:
                orderId2 = orderId;
                break;
        }
        ChatLauncher.handleOrderResult(this, redPackageType, orderId2, priceText, chatTarget, chatName);
    }

    @Override
    public void onRequestStart() {
    }

    @Override
    public void onFailure(int code, String msg) {
        // Shows the failure message as a toast.
        ToastUtil.showToast(this, msg);
    }

    @Override
    public void onResult(int code, String msg, int result_flag, String result) {
        // Code 1 toasts a non-empty message and, when it equals a_1616 and a result is present,
        // processes the result first; code 102 toasts and shows the result with a_1833; other
        // codes do nothing.
        switch (code) {
            case 1:
                if (!StringUtils.isEmptyOrNullStr(msg)) {
                    if (!StringUtils.isEmptyOrNullStr(result) && msg.equals(ResUtil.getString(R.string.a_1616))) {
                        ChatLauncher.processResult(result);
                    }
                    ToastUtil.showToast(this, msg);
                }
                break;
            case 102:
                ToastUtil.showToast(this, msg);
                ChatLauncher.showResultTip(this, result, R.string.a_1833);
                break;
        }
    }


    public void initKeyboard() {
        // Any earlier dialog is dismissed first, so only one is shown.
        if (null != commonDialog) {
            commonDialog.dismiss();
            commonDialog = null;
        }
        commonDialog = new CommonDialog.Builder(this)
                .setTitle(getString(R.string.a_0112))
                .setContent(getString(R.string.a_2575)).setNegativeButton(getString(R.string.a_0160), (view) -> {
                    if (commonDialog != null) commonDialog.dismiss();
                })
                .setNeutralButton(getString(R.string.a_1816), (view) -> {
                    // Confirming sends operateOrder with type 2 for the card's orderId.
                    OrderActionManager.getInstance().operateOrder(2, orderId, this);
                    if (commonDialog != null) commonDialog.dismiss();
                }).show();
    }

    private void cancelPhotoSelect() {
        if (orderRemarkDialog != null) {
            orderRemarkDialog.dismiss();
            orderRemarkDialog = null;
        }
        // A new dialog is created each time; the entered reason goes out with type 4 and the
        // current orderAction.
        orderRemarkDialog = new CancelReasonDialog(this, info -> {
            OrderActionManager.getInstance().updateOrder(4, orderId, orderAction, info, this);
            if (orderRemarkDialog != null) {
                orderRemarkDialog.dismiss();
            }
        });
        orderRemarkDialog.show();
    }

    private void sendPicture(String finalPlayItemOrderId) {
        // The dialog is created once and reused; its listener is replaced on each call so it uses
        // the latest order id.
        if (priceInputDialog == null) {
            priceInputDialog = new CustomInputDialog(this);
            priceInputDialog.setTitleText(R.string.a_1326);
        }
        // Prefills the saved account for this game from the master or player store by role; an
        // empty saved value leaves the field as it was.
        priceText = isMaster ? PlayUtil.getMasterGameAccount(String.valueOf(gameId2)) : PlayUtil.getUserGameAccount(String.valueOf(gameId2));
        if (!TextUtils.isEmpty(priceText)) {
            priceInputDialog.setInputText(priceText);
        }
        priceInputDialog.setListener(new CustomInputDialog.InputDialogListener() {
            @Override
            public void onCommit(String text) {
                priceText = text;
                // Empty input is ignored and nothing is sent.
                if (!TextUtils.isEmpty(priceText)) {
                    // PlayUtil.setUserGameAccount is called only for the player side, never for the master.
                    if (!isMaster) {
                        PlayUtil.setUserGameAccount(String.valueOf(gameId2), priceText);
                    }
                    // The committed text stays in priceText for ChatLauncher.handleOrderResult in
                    // onSuccess.
                    OrderActionManager.getInstance().submitOrder(1, finalPlayItemOrderId, priceText, SingleChatActivity.this);
                }
            }

            @Override
            public void onCancel() {

            }
        });
        priceInputDialog.show();
    }

    @Override
    public void destory() {
        super.destory();
        // Clears the heartbeat listener set in onCreate, so messages stop reaching this screen.
        CallHeartbeat.getInstance().setListener((CallHeartbeat.MessageListener) null);
        if (voiceCallDialog != null) {
            voiceCallDialog.dismiss();
            voiceCallDialog = null;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the shared order manager and removes the call-end receiver registered in
        // onCreate.
        OrderActionManager.getInstance().release();
        if (voiceCallReceiver != null) {
            BroadcastCenter.getInstance().unregisterReceiver(voiceCallReceiver, "ACTION_VOICE_CALL_END");
        }
    }
}
