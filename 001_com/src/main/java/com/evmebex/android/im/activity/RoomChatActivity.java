/*
 * Runs one chat room of a topic on top of CRIMChatActivity and sends its messages as group type.
 * onCreate takes chatTarget and mTopic_id from mJoinRoomRoleInfo, asks the server for the topic's
 * room list and, 200 ms later, for its admin lists. Both replies are handed to mHandler, which
 * redraws the period, member count and admin avatars. Tapping the title opens
 * IMSelectRoomPopWindow to switch rooms in place. Header buttons toggle muting and leave the room.
 * Leaving, or being crowded out of the current topic, finishes every activity except MainActivity.
 */
package com.evmebex.android.im.activity;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evmebex.android.R;
import com.evmebex.android.chat.activity.ChatRoomManagerListActivity;
import com.evmebex.android.common.MyApplication;
import com.evmebex.android.core.IVolleyRequestResult;
import com.evmebex.android.core.cache.CacheData;
import com.evmebex.android.core.cache.CacheManager;
import com.evmebex.android.core.cache.ICacheCallback;
import com.evmebex.android.core.parse.entity.base.ChatRoomAdminsList;
import com.evmebex.android.core.parse.entity.base.ChatRoomChildInfoList;
import com.evmebex.android.core.parse.entity.base.ItemsBean;
import com.evmebex.android.core.parse.entity.base.ItemsBeanAdmins;
import com.evmebex.android.core.parse.entity.base.JoinRoomRoleInfo;
import com.evmebex.android.core.parse.entity.base.V2GroupNoticeInfo;
import com.evmebex.android.core.services.RoomPrejoinService;
import com.evmebex.android.core.utils.AppManager;
import com.evmebex.android.core.utils.SettingUtil;
import com.evmebex.android.core.utils.StringUtils;
import com.evmebex.android.core.utils.SysUtils;
import com.evmebex.android.core.utils.ToastUtil;
import com.evmebex.android.group.activity.GroupNoticeActivity;
import com.evmebex.android.im.adapter.chatroom.IMSelectRoomPopWindow;
import com.evmebex.android.im.utils.RoomImServerUtils;
import com.evmebex.android.main.activity.MainActivity;
import com.evmebex.android.utils.ChatRoomUtils;
import com.evmebex.android.utils.ImageLoaderUtils;
import com.evmebex.android.utils.TagUtils;
import com.evmebex.android.utils.UserInfoUtils;
import com.evmebex.android.widget.CommonDialog;
import com.evmebex.im.sdk.bean.ChatContentMessage;
import com.evmebex.im.sdk.constant.MessageType;

import java.util.ArrayList;
import java.util.List;

/**
 * CR消息界面
 */
public class RoomChatActivity extends CRIMChatActivity implements ChatRoomManagerListActivity.AdminsListChangeCallBack, ChatRoomUtils.OnCrowedDownRoomListener {

    private RelativeLayout new_chatroom_tips,rel_title,liner_content;
    private ImageView image_room_more,title_img,image_set_remind,image_choose;
    private LinearLayout layout_admin_icons ;
    private View title_line;
    /**
     * What codes for mHandler: MSG_NOTIFY_POP_LIST redraws the admin avatars and MSG_NOTIFY_TITLE
     * refreshes the period and member count.
     */
    private final int MSG_NOTIFY_POP_LIST = 1;
    private final int MSG_NOTIFY_TITLE = 2;
    private final int MSG_TOAST = 4;
    /**
     * Title arrow state: true means the arrow points up. Each title tap flips it, and dismissing
     * the room pop window resets it to true.
     */
    private boolean falg = true;
    private TextView tv_date, tv_time,tv_title,tv_info;

    private CommonDialog mCommonDialog ;
    private Handler mHandler;
    private RoomPrejoinService roomPrejoinService;
    /**
     * Avatars to show in the header, rebuilt as a new list by getRoomSinglelist and
     * AdminsListChange; only the first three are drawn.
     */
    private List<ItemsBeanAdmins> admins = null;

    /**
     * Last successful getRoomGetInfo result; it supplies the period shown in tv_time and the room
     * items copied into itemsBeenlist.
     */
    private ChatRoomChildInfoList mChatRoomChildInfo;
    /**
     * Topic of the room being shown; used for mute requests and crowded-out matching, and replaced
     * when the user switches rooms.
     */
    private String mTopic_id = null;
    /**
     * Rooms of the current topic. Each successful getRoomGetInfo assigns a new list rather than
     * refilling the old one. The list feeds the pop window and the member-count lookup in
     * setAdminCount.
     */
    private List<ItemsBean> itemsBeenlist = null;
    /**
     * Created on the first title tap and reused afterwards; onDestroy clears its handler and
     * dismisses its dialog and popup.
     */
    private IMSelectRoomPopWindow mIMSelectRoomPopWindow;

    /**
     * Handler(Callback) binds to the Looper of the thread that calls this, so it must run on the
     * UI thread for the view updates below to be legal.
     */
    private void initHandler() {
        mHandler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                if (msg != null) {
                    switch (msg.what) {
                        case MSG_NOTIFY_POP_LIST:
                            // Reads the admins field when the message is handled, so a later list
                            // assigned before delivery is the one drawn.
                            showAdminsIcons(layout_admin_icons, admins);
                            break;
                        case MSG_NOTIFY_TITLE:
                            setTitleTimeData();
                            // Looks up chatTarget in the latest room list to show that room's
                            // member count.
                            setAdminCount(itemsBeenlist, chatTarget);
                            break;
                        default:
                            break;
                    }
                }
                // Returning false lets the Handler's own handleMessage run too; messages are
                // already dealt with here.
                return false;
            }
        });
    }

    @Override
    protected MessageType getMessageType() {
        return MessageType.Group;
    }

    @Override
    protected void showNoticeDialog(V2GroupNoticeInfo noticeInfo){
    }

    @Override
    protected void queryGroupOwnerAdminInfo() {

    }

    @Override
    protected boolean checkState() {
        return true;
    }

    @Override
    protected void updateSendMessage() {
    }

    /**
     * Member counts reported by the base class go straight into the title suffix text.
     */
    @Override
    protected void updateCount(String count) {
        setTitleNum(count);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // mJoinRoomRoleInfo is dereferenced with no null check below, so it must be set by the
        // time super.onCreate returns.
        super.onCreate(savedInstanceState);
        chatTarget = mJoinRoomRoleInfo.getRoom_id();
        mTopic_id = mJoinRoomRoleInfo.getTopic_id();
        // getRoomInfo posts to mHandler, which initViews creates, so that creation must already
        // have happened here.
        getRoomInfo(mJoinRoomRoleInfo);
        //添加被踢监听
        ChatRoomUtils.getInstance().addOnCrowedOutRoomListener(mTopic_id,this);
    }

    @Override
    protected void initHeader() {
        super.initHeader();
        // The generic right title button becomes the exit-room button, handled in onClick under
        // iv_title_right.
        ImageView btnDetail = (ImageView) findViewById(R.id.iv_title_right);
        btnDetail.setImageResource(R.drawable.icon_exit_room);
        btnDetail.setOnClickListener(this);
        btnDetail.setVisibility(View.VISIBLE);
        title_img = (ImageView) findViewById(R.id.title_img);
        title_img.setImageResource(R.drawable.image_thearrow_up);
        image_choose = (ImageView) findViewById(R.id.image_choose);
        image_choose.setVisibility(View.GONE);
        title_img.setVisibility(View.VISIBLE);
        image_set_remind = (ImageView) findViewById(R.id.iv_title_right2);
        // Only a mute value of exactly "1" shows the muted icon; null, empty or any other value
        // shows the remind icon.
        if(mJoinRoomRoleInfo != null && !StringUtils.isEmptyOrNull(mJoinRoomRoleInfo.getMute()) && mJoinRoomRoleInfo.getMute().equals("1")){
            image_set_remind.setImageDrawable(getResources().getDrawable(R.drawable.image_no_remind));
        }else {
            image_set_remind.setImageDrawable(getResources().getDrawable(R.drawable.image_remind));
        }
        image_set_remind.setVisibility(View.VISIBLE);
        image_set_remind.setOnClickListener(this);
        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_info = (TextView) findViewById(R.id.txt_set);
        rel_title = (RelativeLayout) findViewById(R.id.rel_title);
        rel_title.setOnClickListener(this);
        rel_title.setVisibility(View.VISIBLE);
    }


    /**
     * Creates the lists and the handler before any reply callback or title tap can use them, then
     * fills the header from mJoinRoomRoleInfo.
     */
    @Override
    protected void initViews() {
        super.initViews();
        itemsBeenlist = new ArrayList<>();
        admins = new ArrayList<>();
        initHandler();
        title_line = findViewById(R.id.top_title_line);
        image_room_more = (ImageView) findViewById(R.id.image_room_more);
        liner_content = (RelativeLayout) findViewById(R.id.liner_content);
        new_chatroom_tips = (RelativeLayout) findViewById(R.id.new_chatroom_tips);

        liner_content.setVisibility(View.VISIBLE);
        title_line.setVisibility(View.GONE);
        tv_date = (TextView) findViewById(R.id.tv_date);
        tv_time = (TextView) findViewById(R.id.tv_time);
        layout_admin_icons = (LinearLayout) findViewById(R.id.layout_admin_icons);
        image_room_more.setOnClickListener(this);
        new_chatroom_tips.setOnClickListener(this);
        notifyNewTip();

        setTitleData(mJoinRoomRoleInfo);
    }

    /**
     * One-time tip per user, kept in settings under "chat_room_new_tip" plus the user id, e.g.
     * "chat_room_new_tip42" for user 42. The first visit shows the tip and writes true, so every
     * later visit hides it. The guard skips this when views are missing or the activity is
     * finishing.
     */
    private void notifyNewTip() {

        if (new_chatroom_tips != null && getActivity() != null && !getActivity().isFinishing()) {
            boolean flag = SettingUtil.readBoolean(getActivity(), "chat_room_new_tip"+ UserInfoUtils.getUserId(), false);
            if (!flag) {
                new_chatroom_tips.setVisibility(View.VISIBLE);
                SettingUtil.write(getActivity(), "chat_room_new_tip"+UserInfoUtils.getUserId(), true);
            } else {
                new_chatroom_tips.setVisibility(View.GONE);
            }
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Does nothing when the topic id is empty. The admin list request is posted 200 ms after the
     * room info request. This runs again on every title tap, so each tap reissues both requests.
     */
    private void getRoomInfo(final JoinRoomRoleInfo mJoinRoomRoleInfo) {
        if (!TextUtils.isEmpty(mJoinRoomRoleInfo.getTopic_id())) {
            getRoomGetInfo(mJoinRoomRoleInfo.getTopic_id());
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    getRoomSinglelist(mJoinRoomRoleInfo.getTopic_id());
                }
            }, 200);
        }
    }



    /**
     * The name is only replaced when non-empty, so switching to a room without a name keeps the
     * old title. The count is always rewritten, and empty shows "0".
     */
    private void setTitleData(JoinRoomRoleInfo mJoinRoomRoleInfo){
        if(mJoinRoomRoleInfo != null){
            if(!TextUtils.isEmpty(mJoinRoomRoleInfo.getName())){
                tv_title.setText(mJoinRoomRoleInfo.getName());
            }
            setTitleNum(mJoinRoomRoleInfo.getCount());
        }
    }


    /**
     * Both branches show the topic name from the mJoinRoomRoleInfo field, not from the argument,
     * with the room icon on the left. The argument only decides the text size: 10sp when a period
     * exists and 12sp otherwise.
     */
    private void setName(ChatRoomChildInfoList mChatRoomChildInfo){
        if (mChatRoomChildInfo != null && !TextUtils.isEmpty(mChatRoomChildInfo.getPeriod())) {
            tv_date.setVisibility(View.VISIBLE);
            tv_date.setText(mJoinRoomRoleInfo.getTopic_name());
            tv_date.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
            Drawable drawable = getResources().getDrawable(R.drawable.icon_chatroom_roomname);
            // setCompoundDrawables draws nothing unless bounds are set, so the icon is given its
            // intrinsic size first.
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            tv_date.setCompoundDrawables( drawable, null, null, null);
        } else {
            tv_date.setVisibility(View.VISIBLE);
            tv_date.setText(mJoinRoomRoleInfo.getTopic_name());
            tv_date.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
            Drawable drawable = getResources().getDrawable(R.drawable.icon_chatroom_roomname);
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            tv_date.setCompoundDrawables( drawable, null, null, null);
        }
    }

    /**
     * Appends the a_1250 suffix to the count. For example "25" becomes "25" followed by the
     * suffix, while null or empty becomes "0" with the suffix.
     */
    public void setTitleNum(String num){
        if(!TextUtils.isEmpty(num)){
            tv_info.setText(num + getResources().getString(R.string.a_1250));
        }else{
            tv_info.setText("0"+getString(R.string.a_1250));
        }
    }

    /**
     * Shows the period when present and hides tv_time when it is empty. With no room info yet,
     * tv_time is left untouched.
     */
    private void  setTitleTimeData(){
        if(mChatRoomChildInfo != null){
            if(!TextUtils.isEmpty(mChatRoomChildInfo.getPeriod())){
                tv_time.setVisibility(View.VISIBLE);
                tv_time.setText(mChatRoomChildInfo.getPeriod());
            }else{
                tv_time.setVisibility(View.GONE);
            }
        }
    }


    /**
     * Clears and rebuilds the container on every call. Each of the first three admins becomes a
     * 20dp avatar with an 8dp right margin, so five admins give three icons. A null or empty list
     * hides the container.
     */
    private void showAdminsIcons(LinearLayout convertView, List<ItemsBeanAdmins> admins) {
        if (convertView != null) {
            convertView.setVisibility(View.VISIBLE);
            convertView.removeAllViews();
            if (admins != null && admins.size() > 0) {
                int size = admins.size();
                for (int i = 0; i < size; i++) {
                    if(i<3) {
                        final ItemsBeanAdmins adminsBean= admins.get(i);
                        ImageView imageView = new ImageView(this);
                        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                                LinearLayout.LayoutParams.WRAP_CONTENT,
                                LinearLayout.LayoutParams.WRAP_CONTENT);
                        layoutParams.width = SysUtils.dip2px(this, 20);
                        layoutParams.height = SysUtils.dip2px(this, 20);
                        layoutParams.rightMargin = SysUtils.dip2px(this, 8);
                        imageView.setLayoutParams(layoutParams);
                        if (!TextUtils.isEmpty(adminsBean.getAvatar())) {
                            // 展示圆形的头像
                            ImageLoaderUtils.getInstance().setCircleImageView(getApplicationContext(),
                                    adminsBean.getAvatar(), imageView);
                        } else {
                            imageView.setImageResource(R.drawable.img_default_avatar);
                        }
                        convertView.addView(imageView);

                        imageView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // The static callback must be registered before the manager list
                                // opens, so its edits can come back through AdminsListChange.
                                ChatRoomManagerListActivity.setmAdminsListChangeCallBack(RoomChatActivity.this);
                                Intent mIntent = new Intent(RoomChatActivity.this, ChatRoomManagerListActivity.class);
                                mIntent.putExtra("Topic_id", mJoinRoomRoleInfo.getTopic_id());
                                mIntent.putExtra("Room_id", chatTarget);
                                startActivity(mIntent);
                            }
                        });
                    }
                }
            }else {
                convertView.setVisibility(View.GONE);
            }
        }
    }
    /**
     * Scans every room, and a later match overwrites an earlier one. When nothing matches, count
     * stays null and the title shows "0". For example, chatTarget "r2" matching an item with count
     * "12" gives "12" plus the suffix.
     */
    private void setAdminCount(List<ItemsBean> itemsBeenlist,String chatTarget){
        String count = null;
        for(ItemsBean mItemsBean :itemsBeenlist){
            Log.e("","mItemsBean.getId()   ==  "+ mItemsBean.getId());
            Log.e("","mItemsBean.chatTarget   ==  "+ chatTarget);
            if(mItemsBean.getId().equals(chatTarget)){
                count = mItemsBean.getCount();
            }
        }
        setTitleNum(count);
    }

    @Override
    protected void onDestroy() {
        // Requests are cancelled before mHandler is nulled. Callbacks that still arrive check
        // mHandler for null and skip the redraw message.
        RoomImServerUtils.getInstance().cancleRoomSinglelistService();
        RoomImServerUtils.getInstance().cancleRoomGetInfoService();
        if (null != roomPrejoinService) {
            roomPrejoinService.cancel();
            roomPrejoinService = null;
        }
        if (mIMSelectRoomPopWindow != null && mIMSelectRoomPopWindow.mHandler != null) {
            mIMSelectRoomPopWindow.mHandler.removeCallbacksAndMessages(null);
        }
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
            mHandler = null;
        }
        // Dismisses the pop window's dialog and popup so no window stays attached to this
        // destroyed activity.
        if (mIMSelectRoomPopWindow != null && mIMSelectRoomPopWindow.mDialog != null) {
            mIMSelectRoomPopWindow.mDialog.dismiss();
            mIMSelectRoomPopWindow.mDialog = null;
        }
        if (mIMSelectRoomPopWindow != null && mIMSelectRoomPopWindow.popupWindow != null) {
            mIMSelectRoomPopWindow.popupWindow.dismiss();
            mIMSelectRoomPopWindow.popupWindow = null;
        }
        // Unregistered before super.onDestroy so a later crowded-out event does not reach this
        // finished screen.
        ChatRoomUtils.getInstance().cancelCrowedOutRoomListener();

        super.onDestroy();
    }


    @Override
    protected void toChatDetail() {
    }

    @Override
    public void onClick(View v) {
        // The base class sees every click first; the switch below only adds the room-specific
        // buttons.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.image_room_more:
                ChatRoomManagerListActivity.setmAdminsListChangeCallBack(this);
                Intent mIntent = new Intent(this, ChatRoomManagerListActivity.class);
                mIntent.putExtra("Topic_id", mJoinRoomRoleInfo.getTopic_id());
                mIntent.putExtra("Room_id", chatTarget);
                startActivity(mIntent);
                break;
            case R.id.new_chatroom_tips:
                new_chatroom_tips.setVisibility(View.GONE);
                break;
            // Acts only while the inherited popupWindow is showing. It closes it and drops pending
            // what=9 messages on the inherited handler. It then opens the notice screen for this
            // room, adding role and notice only when the cache under "group_personal_notice_key"
            // plus room id plus user id holds one.
            case R.id.dialog_layout:
                if (popupWindow != null && popupWindow.isShowing()) {
                    popupWindow.dismiss();
                    popupWindow = null;
                    if(handler != null){
                        handler.removeMessages(9);
                    }
                    String key = "group_personal_notice_key"+chatTarget+ UserInfoUtils.getUserId();
                    CacheData<?> cacheData = CacheManager.getInstance().getCache(key);
                    Intent noticeIntent = new Intent(RoomChatActivity.this,
                            GroupNoticeActivity.class);
                    noticeIntent.putExtra("group_id",chatTarget);
                    V2GroupNoticeInfo info = null;
                    if(cacheData != null){
                        info = (V2GroupNoticeInfo) cacheData.getData();
                    }
                    if(info!=null) {
                        noticeIntent.putExtra("roletype", info.getRole());
                        noticeIntent.putExtra("group_notice_info", info);
                    }
                    startActivity(noticeIntent);
                }
                break;
            case R.id.iv_title_right:
                showExitRoomDialog();
                break;
            // Flips the arrow and refetches room and admin data. The pop window is updated or
            // created at once, with whatever itemsBeenlist holds at this moment.
            case R.id.rel_title:
                if (falg) {
                    falg = false;
                    title_img.setImageResource(R.drawable.image_thearrow_down);
                } else {
                    falg = true;
                    title_img.setImageResource(R.drawable.image_thearrow_up);
                }
                getRoomInfo(mJoinRoomRoleInfo);
                setPopWindow();
                break;
            case R.id.iv_title_right2:
                if(mJoinRoomRoleInfo != null) {
                    // Sends the current mute value; setRoomMute requests the opposite one.
                    setRoomMute(mTopic_id, mJoinRoomRoleInfo.getMute());
                }
                break;
            default:
                break;
        }
    }


    /**
     * Puts the topic name into the a_1267 template for the prompt. Confirming quits only when a
     * room id exists, and both buttons dismiss the dialog.
     */
    private void showExitRoomDialog(){
        String tipContent = getResources().getString(R.string.a_1267);
        tipContent = String.format(tipContent, mJoinRoomRoleInfo.getTopic_name());
        mCommonDialog = new  CommonDialog.Builder(RoomChatActivity.this)
                .setTitle(getResources().getString(R.string.a_0813)) //设置标题
                .setContent(tipContent)
                .setRightButtonInterface(getResources().getString(R.string.a_0813), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if(!TextUtils.isEmpty(mJoinRoomRoleInfo.getRoom_id())){
                            getRoomQuit(mJoinRoomRoleInfo.getRoom_id());
                        }
                        if (mCommonDialog != null) {
                            mCommonDialog.dismiss();
                        }
                    }
                }).setLeftButtonInterface(getResources().getString(R.string.a_0160), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mCommonDialog != null) {
                            mCommonDialog.dismiss();
                        }
                    }
                }).show();
    }

    /**
     * Reuses an existing pop window through setData or builds one, then attaches a fresh listener
     * each time.
     */
    private void setPopWindow(){
        if (mIMSelectRoomPopWindow != null) {
            mIMSelectRoomPopWindow.setData(mTopic_id, chatTarget, rel_title, itemsBeenlist);
        } else {
            mIMSelectRoomPopWindow = new IMSelectRoomPopWindow(this,
                    mJoinRoomRoleInfo.getTopic_name(), mTopic_id, chatTarget, rel_title, itemsBeenlist);
        }

        mIMSelectRoomPopWindow
                .setmOnItemClickListener(new IMSelectRoomPopWindow.OnButItemClickListener() {
                    @Override
                    public void onButItemClick(final JoinRoomRoleInfo mJoinRoomRoleInfo ,ItemsBean itemsBean) {
                        //切换频道频道
                        chatTarget = mJoinRoomRoleInfo.getRoom_id();
                        mTopic_id = mJoinRoomRoleInfo.getTopic_id();
                        setmJoinRoomRoleInfo(mJoinRoomRoleInfo);
                        setTitleData(mJoinRoomRoleInfo);
                        switchChatRoom(chatTarget);
                        if (messageMap != null) {
                            messageMap.clear();
                        }
                    }

                    @Override
                    public void onDisMissPopupWindowClick() {
                        falg = true;
                        title_img.setImageResource(R.drawable.image_thearrow_up);
                    }

                });
    }
    /**
     * Null or empty mute is treated as "0". The server is asked for the opposite value: "1" sends
     * "0" and anything else sends "1". An empty topic id sends nothing.
     */
    private void setRoomMute(final String topicId, String optional){

        Log.e("","setRoomMute   ==  "+optional);
        if(StringUtils.isEmptyOrNull(topicId)){
            return;
        }
        if(StringUtils.isEmptyOrNull(optional)){
            optional = "0";
        }
        // Kept in a final copy so the callback decides by the value that was sent, not by the
        // field, which the callback itself rewrites.
        final String original = optional;
        RoomImServerUtils.getInstance().setRoomMuteService(this, topicId,
                "1".equals(optional) ? "0" : "1",
                new IVolleyRequestResult() {
            @Override
            public void onRequestSuccess(boolean isSucc, Object content, IVolleyRequestResult.ErrorMessage errMsg) {
                if (isSucc) {
                    // Was muted: local state becomes "0" and the cache is told. The icon shows
                    // reminders and the topic leaves the app-wide disabled set. The else branch
                    // does the reverse.
                    if ("1".equals(original)) {
                        mJoinRoomRoleInfo.setMute("0");
                        ChatRoomUtils.getInstance().notifyChatRoomInfoInCache(
                                mJoinRoomRoleInfo, 1);
                        image_set_remind.setImageDrawable(getResources().getDrawable(R.drawable.image_remind));
                        ToastUtil.show(getResources().getString(R.string.a_1278));
                        MyApplication.getInstance().removeDisabledChatRoom(topicId);
                    } else {
                        mJoinRoomRoleInfo.setMute("1");
                        ChatRoomUtils.getInstance().notifyChatRoomInfoInCache(
                                mJoinRoomRoleInfo, 1);
                        image_set_remind.setImageDrawable(getResources().getDrawable(R.drawable.image_no_remind));
                        ToastUtil.show(getResources().getString(R.string.a_1277));
                        MyApplication.getInstance().addDisabledChatRoom(topicId);
                    }
                } else {
                    // A failure only shows a toast when the server gave a non-empty message.
                    if (errMsg != null && !StringUtils.isEmptyOrNull(errMsg.getErrorMsg())) {
                        ToastUtil.show(errMsg.getErrorMsg());
                    }
                }
            }
        });
    }


    /**
     * On success the room list is replaced with a new one, and a MSG_NOTIFY_TITLE message is
     * queued for the period and count. setName runs directly in the callback, not through the
     * handler.
     */
    private void getRoomGetInfo(String Topic_id){
        RoomImServerUtils.getInstance().setRoomGetInfoService(this, Topic_id,
                new IVolleyRequestResult() {
                    @Override
                    public void onRequestSuccess(boolean isSucc, Object content, IVolleyRequestResult.ErrorMessage errMsg) {
                        if (isSucc) {
                            itemsBeenlist = new ArrayList<>();
                            mChatRoomChildInfo = (ChatRoomChildInfoList) content;
                            if(mChatRoomChildInfo!=null && mChatRoomChildInfo.getItems() != null) {
                                itemsBeenlist.addAll(mChatRoomChildInfo.getItems());
                            }
                            if(mHandler != null){
                                mHandler.sendEmptyMessage(MSG_NOTIFY_TITLE);
                            }
                            setName(mChatRoomChildInfo);
                        } else {
                            ToastUtil.show(errMsg.getErrorMsg());
                        }
                    }
                });
    }

    /**
     * On success the room's tag and cached info are removed. MainActivity is flagged to open its
     * chat fragment, and every other activity is finished.
     */
    private void getRoomQuit(final String mRoom_id){
        RoomImServerUtils.getInstance().setRoomQuitService(this, mRoom_id,
                new IVolleyRequestResult() {
                    @Override
                    public void onRequestSuccess(boolean isSucc, Object content,
                                                 IVolleyRequestResult.ErrorMessage errMsg) {
                        if (isSucc) {
                            //设置离开房间之后的删除tag的逻辑，当离开房间之后，更新头标识
                            TagUtils.deleteTag(RoomChatActivity.this,
                                    ChatRoomUtils.getInstance().convertToTag(mJoinRoomRoleInfo, new ChatContentMessage()));
                            ChatRoomUtils.getInstance().removeChatRoomInfoInCache(mJoinRoomRoleInfo);
                            MainActivity.setsNeedSwitchToChatFragment(true);
                            AppManager.getAppManager().finishActivitysExceptAssign(MainActivity.class);
                        } else {
                            ToastUtil.show(errMsg.getErrorMsg());
                        }
                    }
                });

    }

    /**
     * Reacts only when both topic ids are non-empty and equal. It then leaves the same way a
     * successful quit does, but without clearing the tag or cache.
     */
    @Override
    public void crowedOutOperation(JoinRoomRoleInfo roomRoleInfo) {
                if(roomRoleInfo != null && !StringUtils.isEmptyOrNull(roomRoleInfo.getTopic_id()) &&
                        !StringUtils.isEmptyOrNull(mTopic_id) && mTopic_id.equals(roomRoleInfo.getTopic_id())){
                    MainActivity.setsNeedSwitchToChatFragment(true);
                    AppManager.getAppManager().finishActivitysExceptAssign(MainActivity.class);
                }
    }

    /**
     * Data is used only when it is an ArrayList. With several groups, admins from groups whose lt
     * is not "0" come first. For example [lt "0": A,B] and [lt "1": C] give [C, A, B], so C is
     * always drawn. A single group is taken as-is whatever its lt.
     */
    private void getRoomSinglelist(String Topic_id){
        RoomImServerUtils.getInstance().setRoomSinglelistService(this, Topic_id, new ICacheCallback() {
            @Override
            public void result(Object data, boolean isNewdataOrValid, IVolleyRequestResult.ErrorMessage msg) {
                if (isNewdataOrValid) {
                    admins = new ArrayList<>();
                    List<ChatRoomAdminsList> mdata = null;
                    if (data != null && data instanceof ArrayList) {
                        mdata = (ArrayList<ChatRoomAdminsList>) data;
                    }
                    // For empty or non-list data, admins is emptied but no redraw is queued, so
                    // previously drawn avatars stay.
                    if(null != mdata && mdata.size() > 0) {
                        if(mdata.size()>1){
                            List<ItemsBeanAdmins> adminitems = new ArrayList<ItemsBeanAdmins>();
                            List<ItemsBeanAdmins> hotitems = new ArrayList<ItemsBeanAdmins>();
                            for(ChatRoomAdminsList mAdminsList:mdata){
                                if("0".equals(mAdminsList.getLt())){
                                    adminitems.addAll(mAdminsList.getItems());
                                }else{
                                    hotitems.addAll(mAdminsList.getItems());
                                }
                            }
                            admins.addAll(hotitems);
                            admins.addAll(adminitems);
                        }else{
                            admins.addAll(mdata.get(0).getItems());
                        }

                        if(mHandler != null){
                            mHandler.sendEmptyMessage(MSG_NOTIFY_POP_LIST);
                        }
                    }
                } else {
                    ToastUtil.show(RoomChatActivity.this,msg.getErrorMsg());
                }
            }
        });
    }

    public JoinRoomRoleInfo getmJoinRoomRoleInfo() {
        return mJoinRoomRoleInfo;
    }

    /**
     * Called when the pop window switches rooms; the base class reads this field, e.g. for the
     * room id.
     */
    public void setmJoinRoomRoleInfo(JoinRoomRoleInfo mJoinRoomRoleInfo) {
        this.mJoinRoomRoleInfo = mJoinRoomRoleInfo;
    }

    /**
     * Called by ChatRoomManagerListActivity through the registered callback. It orders admins like
     * getRoomSinglelist but redraws at once, even for empty input, which hides the avatar row.
     */
    @Override
    public void AdminsListChange(List<ChatRoomAdminsList> mdata) {
        admins = new ArrayList<>();
        if(null != mdata && mdata.size() > 0) {
            if(mdata.size()>1){
                List<ItemsBeanAdmins> adminitems = new ArrayList<ItemsBeanAdmins>();
                List<ItemsBeanAdmins> hotitems = new ArrayList<ItemsBeanAdmins>();
                for(ChatRoomAdminsList mAdminsList:mdata){
                    if("0".equals(mAdminsList.getLt())){
                        adminitems.addAll(mAdminsList.getItems());
                    }else{
                        hotitems.addAll(mAdminsList.getItems());
                    }
                }
                admins.addAll(hotitems);
                admins.addAll(adminitems);
            }else{
                admins.addAll(mdata.get(0).getItems());
            }
        }
        showAdminsIcons(layout_admin_icons, admins);
    }
}
