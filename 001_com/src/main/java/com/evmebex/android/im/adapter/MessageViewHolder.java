/*
 * Binds one chat message to a row view picked by the message's direction: a send layout or a
 * receive layout, each built lazily by the subclass and cached along with its own map of child
 * views. Callers set the message with setMessage, then call getView and display. display fills the
 * shared parts (avatar, minute-grouped timestamp, trailing placeholder) and then hands off to
 * displaySend or displayReceive. For received messages the sender's identity comes from a UserExt,
 * taken from the adapter's map or parsed from the message's JSON ext. Sent messages instead read
 * the current user's data from the application object.
 */
package com.evmebex.android.im.adapter;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.evmebex.android.R;
import com.evmebex.android.common.MyApplication;
import com.evmebex.android.core.parse.entity.base.UserMarkInfo;
import com.evmebex.android.core.utils.MsgDateUtils;
import com.evmebex.android.core.utils.StringUtils;
import com.evmebex.android.core.utils.SysUtils;
import com.evmebex.android.im.activity.IMChatActivity;
import com.evmebex.android.im.entity.UserExt;
import com.evmebex.android.im.utils.ChatConsts;
import com.evmebex.android.profile.activity.UserInfoActivity;
import com.evmebex.android.utils.ImageLoaderUtils;
import com.evmebex.im.sdk.bean.ChatContentMessage;
import com.evmebex.im.sdk.util.IMUtil;

import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Subclasses supply the two layouts and may extend display, displaySend and displayReceive,
 * calling showStatus or markGroupManager for their own rows.
 */
public abstract class MessageViewHolder {
    protected IMMessageAdapter adapter;
    protected ChatContentMessage message;
    protected ChatContentMessage.ChatMessageDirect messageDirect;
    protected ChatConsts.ChatType chatType;
    protected String chatTarget;
    protected Activity activity;
    protected View sendView;
    protected View receiveView;
    /**
     * One cache per direction, keyed by view id, filled only by getChildView with views found
     * under sendView or receiveView respectively.
     */
    private Map<Integer, View> sendViewMap;
    private Map<Integer, View> receiveViewMap;
    /**
     * Sender details for the current message; null when neither the adapter map nor the message
     * ext yields one.
     */
    protected UserExt userExt;

    public MessageViewHolder(Activity activity, IMMessageAdapter adapter) {
        this.activity = activity;
        this.adapter = adapter;
        // Chat type and target are copied once from the adapter here, so later changes on the
        // adapter are not seen by this holder.
        this.chatType = adapter.getChatType();
        this.chatTarget = adapter.getChatTarget();
        this.sendViewMap = new HashMap<Integer, View>();
        this.receiveViewMap = new HashMap<Integer, View>();
    }

    /**
     * The adapter's map, keyed by the sender id as text, takes priority. The message's own JSON
     * ext is parsed only when the map has no entry for that id.
     */
    public void setMessage(final ChatContentMessage message) {
        this.message = message;
        this.messageDirect = message == null ? null : message.getDirect();
        if (message != null) {
            // drop the ext of a previously shown message
            this.userExt = null;
            Map<String, UserExt> userExtMap = adapter.getMapAttrib();
            // getSenderId is a long, so a sender id of 0 becomes the key "0" rather than empty
            // text.
            String user_id = String.valueOf(message.getSenderId());
            if (!StringUtils.isEmptyOrNull(user_id) && userExtMap != null && userExtMap.containsKey(user_id)) {
                this.userExt = userExtMap.get(user_id);
            }
            if (this.userExt == null) {
                try {
                    this.userExt = JSON.parseObject(message.getExt(), UserExt.class);
                    // A parsed ext gets the message timestamp; map entries are used as they are
                    // and are not stamped.
                    this.userExt.setTime(message.getTimestamp());
                } catch (Throwable ex) {
                    this.userExt = null;
                }
            }
        } else {
            this.userExt = null;
        }
    }

    /**
     * Returns the root view for the current direction, creating it on first use and reusing it
     * afterwards; returns null when the message or its direction is neither Send nor Receive.
     */
    public View getView() {
        View v = null;
        if (messageDirect == ChatContentMessage.ChatMessageDirect.Send) {
            if (sendView == null) {
                sendView = createSendView();
            }
            v = sendView;
        } else if (messageDirect == ChatContentMessage.ChatMessageDirect.Receive) {
            if (receiveView == null) {
                receiveView = createReceiveView();
            }
            v = receiveView;
        }
        if (v != null) {
            // Tagging the root with this holder lets code that holds only the row view get back to
            // the holder through getTag.
            v.setTag(this);
        }
        return v;
    }

    /**
     * Looks in the current direction's cache first and falls back to findViewById on that root,
     * caching only views that are found. Misses are not cached, so an id absent from the layout is
     * searched again on every call. Null comes back when the direction is unset, the root view has
     * not been created yet, the id is not found, or IMUtil.isSubclassOf rejects the view's class
     * against clazz.
     */
    protected synchronized <T extends View> T getChildView(int childId, Class<T> clazz) {
        T t = null;
        View v = null;
        View rootView = null;
        Map<Integer, View> cacheViews = null;
        if (messageDirect == ChatContentMessage.ChatMessageDirect.Send) {
            rootView = sendView;
            cacheViews = sendViewMap;
        } else if (messageDirect == ChatContentMessage.ChatMessageDirect.Receive) {
            rootView = receiveView;
            cacheViews = receiveViewMap;
        }
        if (cacheViews != null) {
            v = cacheViews.get(childId);
            if (v == null) {
                if (rootView != null) {
                    try {
                        v = rootView.findViewById(childId);
                        if (v != null) {
                            cacheViews.put(childId, v);
                        }
                    } catch (Throwable ex) {
                    }
                }
            }
        }
        if (v != null) {
            Class<?> viewType = v.getClass();
            if (IMUtil.isSubclassOf(viewType, clazz)) {
                t = (T) v;
            }
        }
        return t;
    }

    /**
     * Builds no views itself, so getView must have run for the current direction first. Otherwise
     * every child lookup returns null and the setters do nothing.
     */
    public void display(final int position) {
        if (message != null) {
            showUserAvatar();
            ChatContentMessage prevMessage = null;
            // Row 0 has no previous message, so its timestamp is always shown.
            if (position != 0) {
                prevMessage = adapter.getItem(position - 1);
            }
            // Example: the previous message at 10:05:12 and this one at 10:05:48 give a hidden
            // timestamp when MsgDateUtils.isSameMinute reports them in the same minute.
            if (prevMessage != null && MsgDateUtils.isSameMinute(message.getTimestamp(), prevMessage.getTimestamp())) {
                setChildVisibility(R.id.timestamp, View.GONE);
            } else {
                setChildVisibility(R.id.timestamp, View.VISIBLE);
                setChildText(R.id.timestamp, MsgDateUtils.getTimestampString(activity, new Date(message.getTimestamp())));
            }

            // Only the last row shows the placeholder: with a count of 10, only position 9 shows
            // it.
            if (position == (adapter.getCount() - 1)) {
                setChildVisibility(R.id.vPlaceholder, View.VISIBLE);
            } else {
                setChildVisibility(R.id.vPlaceholder, View.GONE);
            }
            if (messageDirect == ChatContentMessage.ChatMessageDirect.Send) {
                displaySend(position);
            } else if (messageDirect == ChatContentMessage.ChatMessageDirect.Receive) {
                displayReceive(position);
            }
        }
    }

    protected abstract View createSendView();

    protected abstract View createReceiveView();

    /**
     * For sent rows all identity data is the current user's: the group card for this group in
     * group chats, otherwise the app nickname, plus the app's game icons and marks.
     */
    protected void displaySend(final int position) {
        if (chatType == ChatConsts.ChatType.Group) {
            setChildText(R.id.tv_userid, MyApplication.getInstance().getGroupCardById(chatTarget));
        }else{
            setChildText(R.id.tv_userid, MyApplication.getInstance().getmNickName());
        }

        List<String> userIcons = MyApplication.getInstance().getmGameIcons();
        List<UserMarkInfo> userMarkInfos = MyApplication.getInstance().getUserMarkList();
        if (userIcons != null && !userIcons.isEmpty()) {
            setChildVisibility(R.id.layout_game_icons, View.VISIBLE);
            showGameIcons(getChildView(R.id.layout_game_icons, ViewGroup.class), userIcons);
        } else {
            setChildVisibility(R.id.layout_game_icons, View.GONE);
        }

        if (userMarkInfos != null && !userMarkInfos.isEmpty()) {
            // The plain text tag is hidden in both branches for sent rows; only the mark chips can
            // appear.
            setChildVisibility(R.id.tv_user_tag, View.GONE);
            setChildVisibility(R.id.user_mark_layout, View.VISIBLE);
            showMarksSend(getChildView(R.id.user_mark_layout, ViewGroup.class), userMarkInfos);
        } else {
            setChildVisibility(R.id.user_mark_layout, View.GONE);
            setChildVisibility(R.id.tv_user_tag, View.GONE);
        }

        View msgStatus = getChildView(R.id.msg_status, View.class);
        if (msgStatus != null) {
            // The listener captures this display's position and asks IMChatActivity to resend that
            // row; outside that activity, or with no message, the tap does nothing.
            msgStatus.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (activity == null || !(activity instanceof IMChatActivity) || message == null) {
                        return;
                    }

                    ((IMChatActivity) activity).resend(position);
                    return;
                }
            });
        }
    }

    /**
     * All data comes from userExt; with no ext the name is empty and the icons, marks and tag are
     * all hidden.
     */
    protected void displayReceive(final int position) {
        String userName = userExt == null ? "" : userExt.getUsername();
        setChildText(R.id.tv_userid, userName);
        List<String> userIcons = userExt == null ? null : userExt.getGameIcons();
        List<String> userMarks = userExt == null ? null : userExt.getMarks();
        if (userIcons != null && !userIcons.isEmpty()) {
            setChildVisibility(R.id.layout_game_icons, View.VISIBLE);
            showGameIcons(getChildView(R.id.layout_game_icons, ViewGroup.class), userIcons);
        } else {
            setChildVisibility(R.id.layout_game_icons, View.GONE);
        }

        // Marks take precedence over the single text tag. The tag shows only when there are no
        // marks and it is non-empty.
        if (userMarks != null && !userMarks.isEmpty()) {
            setChildVisibility(R.id.tv_user_tag, View.GONE);
            setChildVisibility(R.id.user_mark_layout, View.VISIBLE);
            showMarksReceive(getChildView(R.id.user_mark_layout, ViewGroup.class), userMarks);
        } else {
            setChildVisibility(R.id.user_mark_layout, View.GONE);
            String userTag = userExt == null ? "" : userExt.getTag();
            if (StringUtils.isEmptyOrNull(userTag)) {
                setChildVisibility(R.id.tv_user_tag, View.GONE);
                setChildVisibility(R.id.tv_user_tag, View.GONE);
            } else {
                setChildVisibility(R.id.tv_user_tag, View.VISIBLE);
                setChildText(R.id.tv_user_tag, userTag);
            }
        }
    }

    /**
     * Clears old chips first, because the group is reused across messages, then adds one chip per
     * non-null mark using its own text and color.
     */
    private void showMarksSend(ViewGroup viewGroup, List<UserMarkInfo> marks) {
        if (viewGroup != null) {
            viewGroup.removeAllViews();
            if (marks != null && !marks.isEmpty()) {
                for (
                        UserMarkInfo userMarkInfo : marks
                        ) {
                    if (userMarkInfo != null) {
                        showMark(viewGroup, userMarkInfo.getText(), userMarkInfo.getColor());
                    }
                }
            }
        }
    }

    private void showMarksReceive(ViewGroup viewGroup, List<String> marks) {
        if (viewGroup != null) {
            viewGroup.removeAllViews();
            if (marks != null && !marks.isEmpty()) {
                String mark;
                String[] markArray;
                for (
                        Iterator iterator = marks.iterator();
                        iterator.hasNext(); ) {
                    mark = (String) iterator.next();
                    if (!StringUtils.isEmptyOrNull(mark)) {
                        // a mark is sent as "color::text"
                        markArray = mark.split("::");
                        // Entries that do not split into exactly two parts are skipped. For
                        // example, "#FF0000::VIP" becomes a chip reading VIP on #FF0000, while
                        // "VIP" or "a::b::c" is dropped.
                        if (markArray != null && markArray.length == 2) {
                            showMark(viewGroup, markArray[1], markArray[0]);
                        }
                    }
                }
            }
        }
    }

    /**
     * Builds one white 10sp chip with a 5dp right margin on the user_mark_bg background and
     * appends it to parent.
     */
    private void showMark(ViewGroup parent, String text, String color) {
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.rightMargin = SysUtils.dip2px(activity, 5);
        TextView textView = new TextView(activity);
        textView.setBackground(activity.getResources().getDrawable(R.drawable.user_mark_bg));
        textView.setText(text);
        textView.setTextColor(activity.getResources().getColor(R.color.lyg_white));
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
        // The cast requires user_mark_bg to inflate as a GradientDrawable. mutate gives this chip
        // its own drawable state, so recoloring it leaves other chips that use the same resource
        // unchanged.
        GradientDrawable gd = (GradientDrawable) textView.getBackground().mutate();
        try {
            gd.setColor(Color.parseColor(color));
        } catch (IllegalArgumentException ex) {
        }
        textView.setLayoutParams(layoutParams);
        parent.addView(textView);
    }

    /**
     * Clears the group, then adds one 11dp square image per non-empty URL, with a 5dp right margin
     * and vertical centering; empty entries are skipped.
     */
    private void showGameIcons(ViewGroup viewGroup, List<String> icons) {
        if (viewGroup != null) {
            viewGroup.removeAllViews();
            if (icons != null && !icons.isEmpty()) {
                for (
                        String url : icons
                        ) {
                    if (!StringUtils.isEmptyOrNull(url)) {
                        ImageView imageView = new ImageView(activity);
                        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                        layoutParams.width = SysUtils.dip2px(activity, 11);
                        layoutParams.height = SysUtils.dip2px(activity, 11);
                        layoutParams.rightMargin = SysUtils.dip2px(activity, 5);
                        layoutParams.gravity = Gravity.CENTER_VERTICAL;
                        imageView.setLayoutParams(layoutParams);
                        ImageLoaderUtils.getInstance().load(
                                url,
                                imageView,
                                0,
                                0
                        );
                        viewGroup.addView(imageView);
                    }
                }
            }
        }
    }

    /**
     * Sent rows show the app's own avatar; received rows show the ext avatar, or empty text when
     * there is no ext. Both use img_default_avatar for the loader's two fallback slots.
     */
    private void showUserAvatar() {
        ImageView imageView = null;
        if (message != null) {
            imageView = getChildView(R.id.iv_userhead, ImageView.class);
        }
        if (imageView != null) {
            if (messageDirect == ChatContentMessage.ChatMessageDirect.Send) {
                imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The sender id is read from the message field at click time, so it
                        // reflects whichever message this holder was last given.
                        Intent intent = new Intent(activity,
                                UserInfoActivity.class);
                        intent.putExtra("user_id", String.valueOf(message.getSenderId()));
                        activity.startActivity(intent);
                    }
                });
                ImageLoaderUtils.getInstance().load(
                        MyApplication.getInstance().getmAvatar(),
                        imageView,
                        R.drawable.img_default_avatar,
                        R.drawable.img_default_avatar);
            } else if (messageDirect == ChatContentMessage.ChatMessageDirect.Receive) {
                ImageLoaderUtils.getInstance().load(
                        userExt == null ? "" : userExt.getAvatar(),
                        imageView,
                        R.drawable.img_default_avatar,
                        R.drawable.img_default_avatar);
                // tag key holding the sender's UserExt
                imageView.setTag(167772164, userExt == null ? null : userExt);
                imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(activity,
                                UserInfoActivity.class);
                        intent.putExtra("user_id", String.valueOf(message.getSenderId()));
                        Object userExtObject = v.getTag(167772164);
                        if (userExtObject != null && userExtObject instanceof UserExt) {
                            UserExt userExt = ((UserExt) userExtObject);
                            intent.putExtra("name", userExt.getUsername());
                            intent.putExtra("avatar", userExt.getAvatar());
                        }
                        // Only one-to-one chats (Friend or Stranger) pass need_finish; group chats
                        // do not.
                        if (chatType == ChatConsts.ChatType.Friend || chatType == ChatConsts.ChatType.Stranger) {
                            intent.putExtra("need_finish", true);
                        }

                        activity.startActivity(intent);
                    }
                });
            }
        }
    }

    /**
     * Requires a non-null message. A status other than the three listed leaves both indicators as
     * they were.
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
        }
    }

    /**
     * The owner check runs first, so a sender who is both owner and manager gets the a_0824 label.
     * The owner id is compared ignoring case; the managers list needs an exact match.
     */
    protected void markGroupManager(String owner, List<String> managers) {
        TextView tvItemChatGroupJob = getChildView(R.id.tvItemChatGroupJob, TextView.class);
        if (tvItemChatGroupJob != null) {
            String senderId;
            long id = message.getSenderId();
            // A sender id of 0 or less becomes empty text, which matches neither role and hides
            // the label.
            if (id > 0) {
                senderId = String.valueOf(id);
            } else {
                senderId = "";
            }
            if (!StringUtils.isEmptyOrNull(owner) && !StringUtils.isEmptyOrNull(senderId) && senderId.equalsIgnoreCase(owner)) {
                tvItemChatGroupJob.setVisibility(View.VISIBLE);
                tvItemChatGroupJob.setText(activity.getString(R.string.a_0824));
            } else if (managers != null && !StringUtils.isEmptyOrNull(senderId) && managers.contains(senderId)) {
                tvItemChatGroupJob.setVisibility(View.VISIBLE);
                tvItemChatGroupJob.setText(activity.getString(R.string.a_0213));
            } else {
                tvItemChatGroupJob.setVisibility(View.GONE);
            }
        }
    }

    /**
     * The setters below quietly do nothing when the child is missing from the current layout or
     * has the wrong view type.
     */
    protected void setChildVisibility(int childId, int visibility) {
        View childView = getChildView(childId, View.class);
        if (childView != null) {
            childView.setVisibility(visibility);
        }
    }

    protected void setChildText(int childId, String value) {
        TextView childView = getChildView(childId, TextView.class);
        if (childView != null) {
            childView.setText(value);
        }
    }

    protected void setChildText(int childId, int resId) {
        TextView childView = getChildView(childId, TextView.class);
        if (childView != null) {
            childView.setText(resId);
        }
    }

    protected void setChildImageResource(int childId, int resId) {
        ImageView childView = getChildView(childId, ImageView.class);
        if (childView != null) {
            childView.setImageResource(resId);
        }
    }
}
