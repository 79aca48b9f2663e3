/*
 * Binds one chat-room message to a row view that comes in two forms, one for messages the
 * logged-in user sent and one for messages received, and lets subclasses supply both layouts. A
 * caller first sets the message, which picks the direction and resolves the sender's display data.
 * It then asks for the view, which is built lazily per direction, and finally calls display with
 * the row's adapter position. Child lookups go through a per-direction cache, so setMessage and
 * getView must run before display. Tapping a received avatar in a room screen may query the
 * sender's ban state and open a ban or unban dialog that calls room server services.
 */
package com.evmebex.android.im.adapter.chatroom;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.evmebex.android.R;
import com.evmebex.android.core.IVolleyRequestResult;
import com.evmebex.android.core.parse.entity.base.JoinRoomRoleInfo;
import com.evmebex.android.core.parse.entity.base.UserMarkInfo;
import com.evmebex.android.core.utils.DateUtil;
import com.evmebex.android.core.utils.StringUtils;
import com.evmebex.android.core.utils.SysUtils;
import com.evmebex.android.core.utils.ToastUtil;
import com.evmebex.android.im.activity.CRIMChatActivity;
import com.evmebex.android.im.activity.RoomChatActivity;
import com.evmebex.android.im.entity.UserExt;
import com.evmebex.android.im.utils.ChatConsts;
import com.evmebex.android.im.utils.ImMsgDealUtils;
import com.evmebex.android.im.utils.RoomImServerUtils;
import com.evmebex.android.profile.activity.UserInfoActivity;
import com.evmebex.android.utils.CardUtils;
import com.evmebex.android.utils.GameSmallIconUtils;
import com.evmebex.android.utils.ImageLoaderUtils;
import com.evmebex.android.utils.UserInfoUtils;
import com.evmebex.android.widget.CommonBannedDialog;
import com.evmebex.android.widget.CommonListDialog;
import com.evmebex.im.sdk.bean.ChatContentMessage;
import com.evmebex.im.sdk.util.IMUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Subclasses build the send and receive layouts. The shared code here fills common child ids such
 * as timestamp, tv_userid, iv_userhead, layout_game_icons and user_mark_layout wherever a layout
 * contains them.
 */
public abstract class CRMessageViewHolder {

    protected Activity activity;
    protected CRIMMessageAdapter adapter;

    protected ChatContentMessage message;
    /**
     * Chosen by setMessage and read by getView, getChildView, display and showUserAvatar. It stays
     * null until setMessage runs, and while it is null getView returns null.
     */
    protected ChatContentMessage.ChatMessageDirect messageDirect;
    protected ChatConsts.ChatType chatType;
    protected String chatTarget;

    /**
     * Each row view is created at most once per holder and then reused. A holder can move between
     * its two views as messages of different direction are set.
     */
    protected View sendView;
    protected View receiveView;
    /**
     * Child view caches keyed by resource id, one per direction. Entries are never removed, which
     * holds because a parent view is never replaced once created.
     */
    private Map<Integer, View> sendViewMap;
    private Map<Integer, View> receiveViewMap;

    /**
     * Display data of the sender (name, avatar, game icons, marks, tag). It is reset on every
     * setMessage and stays null when neither source yields it.
     */
    protected UserExt userExt;

    protected int tips;//群消息-000,001,000等;

    /**
     * The dialogs currently open from this holder, kept so that a new dialog can dismiss the
     * previous one first.
     */
    private CommonListDialog mSetBanned;
    private CommonBannedDialog mChooseBannedTime;

    /**
     * Chat type and target are read from the adapter once here and never refreshed, so a holder
     * serves a single conversation.
     */
    public CRMessageViewHolder(Activity activity, CRIMMessageAdapter adapter) {
        this.activity = activity;
        this.adapter = adapter;
        chatType = adapter.getChatType();
        chatTarget = adapter.getChatTarget();
        sendViewMap = new HashMap<>();
        receiveViewMap = new HashMap<>();
    }

    public ChatContentMessage getMessage() {
        return message;
    }

    /**
     * Sets direction and sender data for a new message. Direction is Send only when a user id is
     * logged in and equals the message sender id. A null message or no logged-in user falls to
     * Receive.
     */
    public void setMessage(ChatContentMessage message) {
        this.message = message;
        if (message != null && UserInfoUtils.getUserId() != null && message.getSenderId() == Long.valueOf(UserInfoUtils.getUserId())) {
            this.messageDirect = ChatContentMessage.ChatMessageDirect.Send;
        } else {
            this.messageDirect = ChatContentMessage.ChatMessageDirect.Receive;
        }
        if (message != null) {
            userExt = null;
            // The adapter's map, keyed by sender id as a string, is checked first. A hit is used
            // as is, without setting its time.
            Map<String, UserExt> userExtMap = adapter.getMapAttrib();
            String user_id = String.valueOf(message.getSenderId());
            if (!StringUtils.isEmptyOrNull(user_id)) {
                if (userExtMap != null && userExtMap.containsKey(user_id)) {
                    userExt = userExtMap.get(user_id);
                }
            }
            if (userExt == null) {
                // The fallback parses the message's own ext JSON. Any failure, including a null
                // parse result that makes setTime throw, leaves userExt null instead of stopping
                // the bind.
                try {
                    userExt = JSON.parseObject(message.getExt(), UserExt.class);
                    userExt.setTime(message.getTimestamp());
                } catch (Throwable e) {
                    userExt = null;
                }
            }
        } else {
            userExt = null;
        }
    }

    /**
     * Called by getView the first time messageDirect is Send; the returned view should hold the
     * child ids the display methods look up.
     */
    protected abstract View createSendView();

    protected abstract View createReceiveView();

    /**
     * Returns the view for the current direction, creating it through the subclass on first use
     * and reusing it after that. Tagging it with this holder lets code that holds only the view
     * get the holder back with getTag().
     */
    public View getView() {
        View contentView = null;
        if (this.messageDirect == ChatContentMessage.ChatMessageDirect.Send) {
            if (this.sendView == null) {
                contentView = createSendView();
            } else {
                contentView = this.sendView;
            }
            this.sendView = contentView;
        } else if (this.messageDirect == ChatContentMessage.ChatMessageDirect.Receive) {
            if (this.receiveView == null) {
                contentView = createReceiveView();
            } else {
                contentView = this.receiveView;
            }
            this.receiveView = contentView;
        }

        if (contentView != null) {
            contentView.setTag(this);
        }
        return contentView;
    }

    /**
     * Finds a child of the current direction's view and caches each hit, so later calls skip
     * findViewById. It returns null when no parent view exists yet, when the id is absent, or when
     * IMUtil.isSubclassOf rejects the found view's class against clazz, so callers must handle
     * null. Misses are not cached and are searched again on the next call.
     */
    protected synchronized <T extends View> T getChildView(int resId, Class<T> clazz) {
        View parentView = null;
        Map<Integer, View> viewMap = null;
        if (this.messageDirect == ChatContentMessage.ChatMessageDirect.Send) {
            parentView = this.sendView;
            viewMap = this.sendViewMap;
        } else if (this.messageDirect == ChatContentMessage.ChatMessageDirect.Receive) {
            parentView = this.receiveView;
            viewMap = this.receiveViewMap;
        }
        View childView = null;
        if (viewMap != null) {
            childView = viewMap.get(resId);
            if (childView == null && parentView != null) {
                try {
                    childView = parentView.findViewById(resId);
                    if (childView != null) {
                        viewMap.put(resId, childView);
                    }
                } catch (Throwable e) {
                    //don't deal-with.
                }
            }
        }
        //check class-type
        if (childView != null) {
            if (IMUtil.isSubclassOf(childView.getClass(), clazz)) {
                return (T) childView;
            } else {
                return null;
            }
        }
        return null;
    }

    /**
     * Fills the parts common to both row forms, then hands off to displaySend or displayReceive.
     * The previous item is read from the adapter, so position must be this message's index there.
     */
    public void display(int position) {
        if (message != null) {
            showUserAvatar();
            ChatContentMessage preMessage = null;
            if (position == 0) {
                preMessage = null;
            } else {
                preMessage = adapter.getItem(position - 1);
            }
            String ss = "";
            // The tips value comes from the payload's ext, which is separate from the message ext
            // parsed for sender data in setMessage.
            ss = message.getPayload().getExt();
            tips = ImMsgDealUtils.getGroupTips(ss);//判断消息是禁言,踢人,解禁,设置,取消
            // A timestamp shows on the first row and on any row that DateUtil.isSameMinute does
            // not match with its predecessor. Consecutive messages it matches therefore share a
            // single timestamp.
            if (preMessage == null) {
                setChildVisibility(R.id.timestamp, View.VISIBLE);
                setChildText(R.id.timestamp, DateUtil.getDateString(message.getTimestamp(), 3).trim());
            } else {
                if (DateUtil.isSameMinute(message.getTimestamp(), preMessage.getTimestamp())) {
                    setChildVisibility(R.id.timestamp, View.GONE);
                } else {
                    setChildVisibility(R.id.timestamp, View.VISIBLE);
                    setChildText(R.id.timestamp, DateUtil.getDateString(message.getTimestamp(), 3).trim());
                }
            }
            //最后一条消息item占位
            if (position == adapter.getCount() - 1) {
                setChildVisibility(R.id.vPlaceholder, View.VISIBLE);
            } else {
                setChildVisibility(R.id.vPlaceholder, View.GONE);
            }
            //加载游戏头像
            if (this.messageDirect == ChatContentMessage.ChatMessageDirect.Send) {
                displaySend(position);
            } else if (this.messageDirect == ChatContentMessage.ChatMessageDirect.Receive) {
                displayReceive(position);
            }

        }
    }

    /**
     * Sent rows show the logged-in user's own data from CardUtils and UserInfoUtils, not data
     * carried by the message. In a group chat the name is the user's card for that group.
     */
    protected void displaySend(int position) {
        if (chatType == ChatConsts.ChatType.Group) {
            setChildText(R.id.tv_userid, CardUtils.getGroupCardById(chatTarget));
        } else {
            setChildText(R.id.tv_userid, CardUtils.getmNickName());
        }
        List<String> icons = UserInfoUtils.getmGameIcons();
        List<UserMarkInfo> makes = UserInfoUtils.getUserMarkList();
        if (icons != null && !icons.isEmpty()) {
            setChildVisibility(R.id.layout_game_icons, View.VISIBLE);
            GameSmallIconUtils.getInstance().showGameSmallIcons(activity, getChildView(R.id.layout_game_icons, ViewGroup.class), icons);

        } else {
            setChildVisibility(R.id.layout_game_icons, View.GONE);
        }
        // tv_user_tag is hidden on both branches, so sent rows only ever show marks through
        // user_mark_layout.
        if (makes != null && !makes.isEmpty()) {
            setChildVisibility(R.id.tv_user_tag, View.GONE);
            setChildVisibility(R.id.user_mark_layout, View.VISIBLE);
            showMarksSend(getChildView(R.id.user_mark_layout, ViewGroup.class), makes);
        } else {
            setChildVisibility(R.id.user_mark_layout, View.GONE);
            setChildVisibility(R.id.tv_user_tag, View.GONE);
        }

        // The listener is set again on every display, so it resends the position of the latest
        // bind.
        View adView = getChildView(R.id.msg_status, View.class);
        if (adView != null) {
            // Tapping the status icon resends this row, but only when hosted in a chat room screen.
            adView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (activity != null && activity instanceof CRIMChatActivity) {
                        if (message != null) {
                            ((CRIMChatActivity) activity).resend(position);
                        }
                    }
                }
            });
        }
    }

    /**
     * Received rows draw from userExt. When it is null the name is empty and the icon, mark and
     * tag areas are hidden.
     */
    protected void displayReceive(int position) {
        String nickName = userExt == null ? "" : userExt.getUsername();
        setChildText(R.id.tv_userid, nickName);

        List<String> icons = userExt == null ? null : userExt.getGameIcons();
        List<String> marks = userExt == null ? null : userExt.getMarks();
        List<String> icons_ids = userExt == null ? null : userExt.getGame_ids();

        // Icon URLs win over game ids. The ids go to the same icon helper only when no icons are
        // present.
        if ((icons != null && !icons.isEmpty()) || (icons_ids != null && !icons_ids.isEmpty())) {
            setChildVisibility(R.id.layout_game_icons, View.VISIBLE);
            if (icons != null && !icons.isEmpty()) {
                GameSmallIconUtils.getInstance().showGameSmallIcons(activity, getChildView(R.id.layout_game_icons, ViewGroup.class), icons);
            } else if (icons_ids != null && !icons_ids.isEmpty()) {
                GameSmallIconUtils.getInstance().showGameSmallIcons(activity, getChildView(R.id.layout_game_icons, ViewGroup.class), icons_ids);
            }
        } else {
            setChildVisibility(R.id.layout_game_icons, View.GONE);
        }
        //标签marks
        if (marks != null && !marks.isEmpty()) {
            setChildVisibility(R.id.tv_user_tag, View.GONE);
            setChildVisibility(R.id.user_mark_layout, View.VISIBLE);
            showMarksReceive(getChildView(R.id.user_mark_layout, ViewGroup.class), marks);
        } else {
            setChildVisibility(R.id.user_mark_layout, View.GONE);
            String s = userExt == null ? "" : userExt.getTag();
            if (StringUtils.isEmptyOrNull(s)) {
                setChildVisibility(R.id.tv_user_tag, View.GONE);
                setChildVisibility(R.id.tv_user_tag, View.GONE);
            } else {
                setChildVisibility(R.id.tv_user_tag, View.VISIBLE);
                setChildText(R.id.tv_user_tag, s);
            }
        }
    }

    /**
     * Rebuilds the mark row from the user's own mark objects, skipping null entries. Old children
     * are cleared first because row views are reused.
     */
    private void showMarksSend(ViewGroup groupLayout, List<UserMarkInfo> marks) {
        if (groupLayout != null) {
            groupLayout.removeAllViews();
            if (marks != null && !marks.isEmpty()) {
                for (UserMarkInfo markInfo : marks) {
                    if (markInfo != null) {
                        showMark(groupLayout, markInfo.getText(), markInfo.getColor());
                    }
                }
            }
        }
    }

    /**
     * Rebuilds the mark row from strings of the form color::text. For example "#3399FF::VIP" draws
     * "VIP" on that color. "a::b::c" splits into three parts, and "x::" into one since split drops
     * trailing empty strings, so both are skipped.
     */
    private void showMarksReceive(ViewGroup groupLayout, List<String> marks) {
        if (groupLayout != null) {
            groupLayout.removeAllViews();
            if (marks != null && !marks.isEmpty()) {
                for (String item : marks) {
                    if (!StringUtils.isEmptyOrNull(item)) {
                        String[] temps = item.split("::");
                        if (temps != null && temps.length == 2) {
                            showMark(groupLayout, temps[1], temps[0]);
                        }
                    }
                }
            }
        }
    }

    /**
     * Adds one mark as a small white-text label with a 5 dp right margin, appended after any marks
     * already in the row.
     */
    private void showMark(ViewGroup groupLayout, String text, String color) {
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        params.rightMargin = SysUtils.dip2px(activity, 5);
        TextView textView = new TextView(activity);
        // The background is mutated further down, so recoloring this label does not change the
        // drawable state shared with other labels built from the same resource.
        Drawable drawable = activity.getResources().getDrawable(R.drawable.user_mark_bg);
        textView.setBackground(drawable);
        textView.setText(text);
        textView.setTextColor(activity.getResources().getColor(R.color.lyg_white));
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
        // The cast needs user_mark_bg to be a shape drawable. A color string that Color.parseColor
        // cannot read leaves the background's own color.
        GradientDrawable gradientDrawable = (GradientDrawable) textView.getBackground().mutate();
        try {
            gradientDrawable.setColor(Color.parseColor(color));
        } catch (RuntimeException e) {
            //keep the default background color.
        }
        textView.setLayoutParams(params);
        groupLayout.addView(textView);
    }

    /**
     * Loads the avatar and sets its click action. A layout without iv_userhead gets neither.
     */
    private void showUserAvatar() {
        ImageView avatar = null;
        if (message != null) {
            avatar = getChildView(R.id.iv_userhead, ImageView.class);
        }
        //set avatar click jump to user info
        if (avatar != null) {
            if (this.messageDirect == ChatContentMessage.ChatMessageDirect.Send) {
                // The own avatar opens the profile of the message sender, which for a sent row is
                // the logged-in user.
                avatar.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(activity, UserInfoActivity.class);
                        intent.putExtra("user_id", String.valueOf(message.getSenderId()));
                        activity.startActivity(intent);
                    }
                });
                ImageLoaderUtils.getInstance().load(CardUtils.getmAvatar(), avatar, R.drawable.img_default_avatar, R.drawable.img_default_avatar);
            } else if (this.messageDirect == ChatContentMessage.ChatMessageDirect.Receive) {
                ImageLoaderUtils.getInstance().load(userExt == null ? "" : userExt.getAvatar(), avatar, R.drawable.img_default_avatar, R.drawable.img_default_avatar);
                // The sender data is stored under this fixed key so that jumpToUserInfoActivity
                // can read the name and avatar back from the clicked view. A null userExt stores
                // null.
                avatar.setTag(167772164, userExt == null ? null : userExt);
                avatar.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Chooses between a ban check and the profile page from the viewer's room
                        // role and the sender's role on the message. A viewer with role "2" gets
                        // the ban check for a sender with no role or role "1", and the profile for
                        // a sender with "2". A viewer with role "1" gets the ban check only for a
                        // sender with no role. Role "0" always gets the profile, and any other
                        // viewer role does nothing. Outside RoomChatActivity the profile opens.
                        if (activity instanceof RoomChatActivity) {
                            RoomChatActivity latyout = (RoomChatActivity) activity;
                            JoinRoomRoleInfo joinRoomRoleInfo = latyout.getmJoinRoomRoleInfo();
                            String temp_left = joinRoomRoleInfo.getRole();
                            String temp_right = message.getRole();//判断是否为超级管理员
                            if (temp_left.equals("2")) {//是超级管理员
                                if (StringUtils.isEmptyOrNull(temp_right)) {//直接禁言
                                    jumpTo(joinRoomRoleInfo);
                                } else {
                                    if (temp_right.equals("2")) {//跳转到基本资料页
                                        jumpToUserInfoActivity(v);
                                    } else {
                                        jumpTo(joinRoomRoleInfo);
                                    }
                                }
                            } else if (temp_left.equals("1")) {//当前用户是普通管理员
                                if (StringUtils.isEmptyOrNull(temp_right)) {//禁言
                                    jumpTo(joinRoomRoleInfo);
                                } else {
                                    jumpToUserInfoActivity(v);//跳转到基本资料页
                                }
                            } else if (temp_left.equals("0")) {//跳转到基本资料页
                                jumpToUserInfoActivity(v);
                            }
                        } else {
                            jumpToUserInfoActivity(v);
                        }
                    }
                });
            }
        }
    }

    /**
     * Maps the send status to the progress bar and the failure icon. Sending shows the bar,
     * failure shows the icon that displaySend wires for resend, and success hides both. Any other
     * status leaves both as they were.
     */
    protected void showStatus() {
        switch (message.getStatus()) {
            case SendSuccess:
                setChildVisibility(R.id.pb_sending, View.GONE);
                setChildVisibility(R.id.msg_status, View.GONE);
                break;
            case SendFail:
                setChildVisibility(R.id.pb_sending, View.GONE);
                setChildVisibility(R.id.msg_status, View.VISIBLE);
                break;
            case Sending:
                setChildVisibility(R.id.pb_sending, View.VISIBLE);
                setChildVisibility(R.id.msg_status, View.GONE);
                break;
            default://ignored
                break;
        }
    }


    //chat group mark group manager
    protected void markGroupManager(String role) {
        TextView tvItemChatGroupJob = getChildView(R.id.tvItemChatGroupJob, TextView.class);
        //设置role:0,null;1,管理员;2,超级管理员
        if (tvItemChatGroupJob == null) return;
        // Roles "1" and "2" each get their own label text, background and color. Any other value,
        // including "0", hides the label. setTextSize with a float uses sp units.
        if (role.equals("1")) {
            tvItemChatGroupJob.setVisibility(View.VISIBLE);
            tvItemChatGroupJob.setText(activity.getString(R.string.a_1271));
            tvItemChatGroupJob.setBackgroundResource(R.drawable.room_chat_admin);
            tvItemChatGroupJob.setTextColor(activity.getResources().getColor(R.color.comment_name_m_color));
            tvItemChatGroupJob.setTextSize(9);
        } else if (role.equals("2")) {
            tvItemChatGroupJob.setVisibility(View.VISIBLE);
            tvItemChatGroupJob.setText(activity.getString(R.string.a_1272));
            tvItemChatGroupJob.setBackgroundResource(R.drawable.room_chat_supper_admin);
            tvItemChatGroupJob.setTextColor(activity.getResources().getColor(R.color.room_chat_sup_admin_color));
            tvItemChatGroupJob.setTextSize(9);
        } else {
            tvItemChatGroupJob.setVisibility(View.GONE);
        }
    }


    /**
     * The child setters do nothing when the view is missing or not of the needed type, so a layout
     * may omit any of these ids.
     */
    protected void setChildVisibility(int viewResId, int visibility) {
        View childView = getChildView(viewResId, View.class);
        if (childView != null) {
            childView.setVisibility(visibility);
        }
    }

    protected void setChildText(int viewResId, String text) {
        TextView childView = getChildView(viewResId, TextView.class);
        if (childView != null) {
            childView.setText(text);
        }
    }

    protected void setChildText(int viewResId, int strResId) {
        TextView childView = getChildView(viewResId, TextView.class);
        if (childView != null) {
            childView.setText(strResId);
        }
    }

    protected void setChildImageResource(int viewResId, int imagResId) {
        ImageView childView = getChildView(viewResId, ImageView.class);
        if (childView != null) {
            childView.setImageResource(imagResId);
        }
    }

    /**
     * Opens a two-item dialog. The first item opens the sender's profile. The second, labelled
     * setBanStr, unbans at once when isBan is 0 and otherwise opens a choice of three durations.
     * Any dialog still showing from an earlier call is dismissed first.
     */
    public void showBannedDialog(String setBanStr, final int isBan, final String topic, final String userId) {
        if (mSetBanned != null && mSetBanned.isShowing()) {
            mSetBanned.dismiss();
            mSetBanned = null;
        }
        mSetBanned = new CommonListDialog.Builder(activity)
                .addItem(new CommonListDialog
                        .ListItem(activity.getString(R.string.a_1254), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(activity, UserInfoActivity.class);
                        intent.putExtra("user_id", String.valueOf(message.getSenderId()));
                        activity.startActivity(intent);
                        mSetBanned.dismiss();
                    }
                }, Color.parseColor("#565656")))
                .addItem(new CommonListDialog.ListItem(setBanStr, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mSetBanned.dismiss();
                        if (mChooseBannedTime != null && mChooseBannedTime.isShowing()) {
                            mChooseBannedTime.dismiss();
                            mChooseBannedTime = null;
                        }
                        // The topic argument is the room id that getIsBan passes on, so ban and
                        // unban both target the room, not the topic id used for the status query.
                        if (isBan == 0) {
                            setUnBan(topic, userId);
                            // cancelDailog finds nothing showing here, since the duration dialog
                            // was dismissed just above.
                            cancelDailog();
                        } else {
                            // Each choice passes its duration as a string, "300", "3600" or
                            // "86400", to setBan and then closes the duration dialog.
                            mChooseBannedTime = new CommonBannedDialog.Builder(activity)
                                    .addMenuItem(new CommonBannedDialog
                                            .MenuItem(activity.getString(R.string.a_1255), new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            setBan(topic, userId, "300");
                                            cancelDailog();
                                        }
                                    }), true)
                                    .addMenuItem(new CommonBannedDialog
                                            .MenuItem(activity.getString(R.string.a_1256), new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            setBan(topic, userId, "3600");
                                            cancelDailog();
                                        }
                                    }), true)
                                    .addMenuItem(new CommonBannedDialog
                                            .MenuItem(activity.getString(R.string.a_1257), new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            setBan(topic, userId, "86400");
                                            cancelDailog();
                                        }
                                    }), true).show();
                        }
                    }
                }, Color.parseColor("#565656")))
                .show();
    }


    /**
     * 检查禁言状态,点击头像禁言对话框
     *
     * @param joinRoomRoleInfo
     */
    private void jumpTo(JoinRoomRoleInfo joinRoomRoleInfo) {
        // A null role info does nothing. Otherwise the ban check queries by topic id, and the room
        // id travels on to the dialog for the ban calls.
        if (joinRoomRoleInfo != null) {
            getIsBan(joinRoomRoleInfo.getTopic_id(), joinRoomRoleInfo.getRoom_id(), String.valueOf(message.getSenderId()));
        }
    }

    /**
     * 跳转到用户资料页
     *
     * @param v
     */
    private void jumpToUserInfoActivity(View v) {
        // Sets user_id always. It adds name and avatar only when the clicked view carries a
        // UserExt under the key set in showUserAvatar, and need_finish only for friend or stranger
        // chats.
        Intent intent = new Intent(activity, UserInfoActivity.class);
        intent.putExtra("user_id", String.valueOf(message.getSenderId()));
        Object tag = v.getTag(167772164);
        if (tag != null && tag instanceof UserExt) {
            UserExt userExt = (UserExt) tag;
            intent.putExtra("name", userExt.getUsername());
            intent.putExtra("avatar", userExt.getAvatar());
        }
        if (chatType == ChatConsts.ChatType.Friend || chatType == ChatConsts.ChatType.Stranger) {
            intent.putExtra("need_finish", true);
        }
        activity.startActivity(intent);
    }

    /**
     * Asks the server whether userId is banned, then offers the opposite action. A reply of "0"
     * opens the dialog in ban mode (isBan 1, label a_1253), and "1" opens it in unban mode (isBan
     * 0, label a_1258). Any other or empty reply shows nothing, and a failed request toasts the
     * server's error message.
     */
    public void getIsBan(final String topicId, final String roomId, final String userId) {
        RoomImServerUtils.getInstance().getRoomIsBanService(activity, topicId, userId, new IVolleyRequestResult() {
            @Override
            public void onRequestSuccess(boolean isSucc, Object content, IVolleyRequestResult.ErrorMessage errMsg) {
                if (isSucc) {
                    String isBan = (String) content;
                    if (!StringUtils.isEmptyOrNull(isBan)) {
                        if (isBan.equals("0")) {
                            showBannedDialog(activity.getString(R.string.a_1253), 1, roomId, userId);
                        } else if (isBan.equals("1")) {
                            showBannedDialog(activity.getString(R.string.a_1258), 0, roomId, userId);
                        }
                    }
                } else {
                    ToastUtil.show(errMsg.getErrorMsg());
                }
            }
        });
    }


    /**
     * 设置禁言的时长
     *
     * @param roomId
     * @param userId
     * @param duration
     */
    private void setBan(final String roomId, final String userId, final String duration) {
        // Reports the outcome only as a toast; no row is redrawn here.
        RoomImServerUtils.getInstance().setRoomBanService(activity, roomId, userId, duration, new IVolleyRequestResult() {
            @Override
            public void onRequestSuccess(boolean isSucc, Object content, IVolleyRequestResult.ErrorMessage errMsg) {
                if (isSucc) {
                    ToastUtil.show(activity.getResources().getString(R.string.a_1268));
                } else {
                    ToastUtil.show(errMsg.getErrorMsg());
                }
            }
        });
    }


    /**
     * 解除禁言
     *
     * @param roomId
     * @param userId
     */
    private void setUnBan(final String roomId, String userId) {
        // Like setBan, the result is only shown as a toast, with no duration involved.
        RoomImServerUtils.getInstance().setRoomUnBanService(activity, roomId, userId, new IVolleyRequestResult() {
            @Override
            public void onRequestSuccess(boolean isSucc, Object content, IVolleyRequestResult.ErrorMessage errMsg) {
                if (isSucc) {
                    ToastUtil.show(activity.getResources().getString(R.string.a_1269));
                } else {
                    ToastUtil.show(errMsg.getErrorMsg());
                }
            }
        });
    }

    /**
     * Closes and forgets the duration dialog after a choice. A dialog that is not showing keeps
     * its reference.
     */
    private void cancelDailog() {
        if (mChooseBannedTime != null && mChooseBannedTime.isShowing()) {
            mChooseBannedTime.dismiss();
            mChooseBannedTime = null;
        }
    }

}
