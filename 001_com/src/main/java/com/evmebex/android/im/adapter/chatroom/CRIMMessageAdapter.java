/*
 * Feeds chat-room messages to a list view and keeps them ordered by timestamp. Two handlers split
 * the work: WorkHandler runs on a private background thread and either fetches history or asks for
 * a redraw, and MessageHandler changes the shared message list and scrolls the view. Older pages
 * are fetched with the oldest loaded message as the cursor and are put at the front of the list.
 * Newly appended messages go at the end. Each message also updates a per-sender map of profile
 * attributes, and getView picks a view holder class from the message's content type.
 */
package com.evmebex.android.im.adapter.chatroom;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.evmebex.android.R;
import com.evmebex.android.common.MyApplication;
import com.evmebex.android.core.parse.entity.base.JoinRoomRoleInfo;
import com.evmebex.android.core.utils.StringUtils;
import com.evmebex.android.core.utils.ToastUtil;
import com.evmebex.android.im.activity.RoomChatActivity;
import com.evmebex.android.im.entity.IMImageUrl;
import com.evmebex.android.im.entity.ImageMessageContent;
import com.evmebex.android.im.entity.MessageImageUrls;
import com.evmebex.android.im.entity.UserExt;
import com.evmebex.android.im.utils.ChatConsts;
import com.evmebex.android.utils.UserInfoUtils;
import com.evmebex.android.widget.ChatListView;
import com.evmebex.im.sdk.bean.CRMessageBean;
import com.evmebex.im.sdk.bean.ChatContentMessage;
import com.evmebex.im.sdk.chatroom.CRMessageManager;
import com.evmebex.im.sdk.listener.HttpRequestListener;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The constructor must receive a RoomChatActivity as its context, because it casts the context to
 * that class to read the role. Call destroyWorkHandler when finished so the background looper
 * thread stops.
 */
public class CRIMMessageAdapter extends BaseAdapter {

    private static final String TAG = CRIMMessageAdapter.class.getSimpleName();

    private Context context;

    private Activity activity;

    /**
     * Ordered oldest first. MessageHandler and loadMoreMessages lock this object, so it must never
     * be replaced with a new list while those handlers are in use.
     */
    private List<ChatContentMessage> messageList;

    private Comparator<ChatContentMessage> messageComparator;

    /**
     * Runs on workThread's looper. Every 409x request code is handled here.
     */
    private Handler workHandler;

    private HandlerThread workThread;

    /**
     * A MessageHandler bound to the looper of the thread that constructs the adapter. It applies
     * each change to messageList and performs every scroll.
     */
    private Handler handler;

    private ChatListView listView;

    /**
     * Cleared once a history request returns no messages. While it is false, loadMore only shows a
     * toast.
     */
    private boolean hasMore;

    /**
     * Set before a history request is queued and reset on the activity's UI thread when the
     * request ends. It stops a second page from being requested while one is still in flight.
     */
    private boolean loading;

    private String chatTarget;

    private ChatConsts.ChatType chatType;

    /**
     * The role of the current user in the room. It is read once in the constructor and shown on
     * the user's own outgoing messages.
     */
    private String roleRight;

    /**
     * Each case synchronizes on messageList before changing it, so loadMoreMessages never reads a
     * cursor from a half-changed list. Scroll cases do nothing once the activity has been
     * collected.
     */
    private class MessageHandler extends Handler {

        /**
         * This initializer runs when the handler is constructed, so activity must already be
         * assigned; the constructor assigns it before creating the handler.
         */
        private final WeakReference<Activity> activityReference = new WeakReference<Activity>(activity);

        public MessageHandler() {
        }

        @Override
        public void handleMessage(Message message) {
            synchronized (CRIMMessageAdapter.this.messageList) {
            switch (message.what) {
                // Scrolls to the end of the list, using getCount() as the position.
                case 257:

                    if (activityReference != null && activityReference.get() != null) {
                        if (listView != null) {
                            listView.setSelection(getCount());
                        }
                    }

                    break;
                // Scrolls to the position in arg1. refreshSeekTo uses this to keep the same
                // message in view after older messages are put in front of it.
                case 258:

                    int position = message.arg1;

                    if (activityReference != null && activityReference.get() != null) {
                        if (listView != null) {
                            listView.setSelection(position);
                        }
                    }

                    break;
                case 259:
                    notifyDataSetChanged();
                    break;
                case 260:
                    // This local variable hides the field, so the field is referenced with an
                    // explicit qualifier. The obj list belongs to the caller and may be reversed
                    // in place.
                    List<ChatContentMessage> messageList = (List<ChatContentMessage>) message.obj;
                    if (messageList != null) {

                        // arg1 == 1 appends and re-sorts the list. Any other value treats the
                        // batch as older history to be put at the front.
                        if (message.arg1 == 1) {
                            CRIMMessageAdapter.this.messageList.addAll(messageList);

                            Collections.sort(CRIMMessageAdapter.this.messageList, messageComparator);

                            int length = CRIMMessageAdapter.this.messageList.size();
                            // Keeps only the newest 500 messages by removing them from the front.
                            // For example, with 520 messages, index 0 is removed 20 times.
                            if (length > 500) {
                                for (int i = 0; i < length - 500; i++) {
                                    CRIMMessageAdapter.this.messageList.remove(0);
                                }
                            }
                        } else {
                            // Reversing and then inserting at index 0 puts the last element of the
                            // batch first. For a batch [c, b, a] the list becomes a, b, c,
                            // followed by the messages already loaded.
                            Collections.reverse(messageList);
                            CRIMMessageAdapter.this.messageList.addAll(0, messageList);
                        }

                        notifyDataSetChanged();
                    }
                    break;
                case 261:
                    ChatContentMessage appendMessage = (ChatContentMessage) message.obj;
                    if (appendMessage != null) {
                        CRIMMessageAdapter.this.messageList.add(appendMessage);
                        notifyDataSetChanged();

                    }
                    break;

                case 262:

                    // Replaces the whole list with the reversed batch. If obj is null, nothing
                    // changes.
                    List<ChatContentMessage> insertMessageList = (List<ChatContentMessage>) message.obj;
                    if (insertMessageList != null) {
                        CRIMMessageAdapter.this.messageList.clear();
                        Collections.reverse(insertMessageList);
                        CRIMMessageAdapter.this.messageList.addAll(0, insertMessageList);
                        notifyDataSetChanged();
                    }
                    break;
                // Always clears the list, even when obj is null. initData depends on this, because
                // it posts code 263 with no payload.
                case 263:
                    List<ChatContentMessage> messageList1 = (List<ChatContentMessage>) message.obj;

                    CRIMMessageAdapter.this.messageList.clear();

                    if (messageList1 != null) {
                        Collections.reverse(messageList1);
                        CRIMMessageAdapter.this.messageList.addAll(0, messageList1);
                    }

                    notifyDataSetChanged();
                    break;
            }
            }
        }

    }

    /**
     * The order here matters. activity must be set before MessageHandler captures it, and
     * workThread must be started before getLooper() is called for WorkHandler.
     */
    public CRIMMessageAdapter(Context context, ChatListView listView, String chatTarget, ChatConsts.ChatType chatType) {
        this.context = context;
        this.activity = (Activity) context;
        this.listView = listView;

        this.chatTarget = chatTarget;
        this.chatType = chatType;
        this.hasMore = true;
        messageList = new ArrayList<ChatContentMessage>();
        messageComparator = new MessageComparator();
        handler = new MessageHandler();

        workThread = new HandlerThread("WorkThread");

        mapAttrib = new HashMap<String, UserExt>();


        // roleRight stays null when the activity has no role info, and outgoing messages then hide
        // the role badge.
        RoomChatActivity roomChatActivity = (RoomChatActivity) activity;
        JoinRoomRoleInfo joinRoomRoleInfo = roomChatActivity.getmJoinRoomRoleInfo();
        if (joinRoomRoleInfo != null) {
            roleRight = joinRoomRoleInfo.getRole();
        }

        workThread.start();
        workHandler = new WorkHandler(workThread.getLooper());
    }

    /**
     * The list is not loaded here. The background thread clears it through code 263 and then
     * scrolls to the end through code 257.
     */
    public void initData(String chatTarget) {

        this.chatTarget = chatTarget;

        workHandler.obtainMessage(4097).sendToTarget();
    }

    /**
     * Runs on the caller's thread. It sets loading before queuing code 4098, so repeated
     * pull-to-refresh gestures do not queue several fetches.
     */
    public void loadMore() {

        if (loading) {
            return;
        }

        if (!hasMore) {
            listView.refreshComplete();
            ToastUtil.show(activity, context.getResources().getString(R.string.a_0933));
            return;
        }

        loading = true;
        workHandler.obtainMessage(4098).sendToTarget();

    }

    /**
     * Runs on workThread. The timestamp and uuid of the first (oldest) message form the paging
     * cursor, and both are null when the list is empty. Each request asks for 20 messages.
     */
    private void loadMoreMessages() {
        hasMore = true;
        loading = true;

        String timestamp = null;
        String uuid = null;
        synchronized (messageList) {
            if (messageList.isEmpty()) {
                timestamp = null;
            } else {
                timestamp = messageList.get(0).getTimestampStr();
                uuid = messageList.get(0).getUuid();
            }
        }

        // The listener's callbacks may run on any thread. The list is changed only through
        // MessageHandler, and refreshComplete and loading are handled through runOnUiThread.
        CRMessageManager.getInstance(MyApplication.getInstance().getApplicationContext()).getChatRoomHistoryMessages
                (chatTarget, timestamp, uuid, 20, new HttpRequestListener<String>() {

                    @Override
                    public void onSuccess(String data) {

                        List<ChatContentMessage> conversationMessageList = new ArrayList<ChatContentMessage>();

                        if (data != null && !data.isEmpty()) {
                            JSONObject json = JSONObject.parseObject(data);
                            if (json != null) {

                                String items = json.getString("items");
                                if (items != null && !items.isEmpty()) {
                                    List<CRMessageBean> crMessageBeanList = JSON.parseArray(items, CRMessageBean.class);
                                    for (CRMessageBean crMessageBean : crMessageBeanList) {
                                        ChatContentMessage message = new ChatContentMessage();
                                        message.setUuid(crMessageBean.getU());
                                        message.setConversationId(String.valueOf(crMessageBean.getR()));
                                        message.setMessageTypeValue(crMessageBean.getCtt());
                                        message.setPayloadStr(crMessageBean.toString());
                                        message.setReceiverId(crMessageBean.getR());
                                        message.setSenderId(crMessageBean.getS());
                                        message.setRole(crMessageBean.getRo());
                                        message.setTimestampStr(crMessageBean.getCt());
                                        message.setExt(crMessageBean.getExt());
                                        message.setContent(crMessageBean.getM());
                                        message.setContentType(crMessageBean.getCtt());

                                        // The history response does not say which user sent each
                                        // message. Every fetched message is therefore marked as
                                        // received and delivered, and getView then takes the badge
                                        // role from the message itself.
                                        message.setDirect(ChatContentMessage.ChatMessageDirect.Receive);
                                        message.setStatus(ChatContentMessage.ChatMessageStatus.SendSuccess);

                                        conversationMessageList.add(message);
                                    }
                                }
                            }
                        }

                        // An empty or unparsable response ends paging: hasMore becomes false, and
                        // loadMore after that only shows the toast.
                        if (conversationMessageList != null && !conversationMessageList.isEmpty()) {
                            synchronized (messageList) {
                                appendMessages(conversationMessageList, false);
                            }

                            // Waits 200 ms and then selects the index equal to the batch size. For
                            // a batch of 20, index 20 holds the message that was first before the
                            // load, so the view does not jump.
                            refreshSeekTo(conversationMessageList.size(), 200);

                        } else {
                            ToastUtil.show(activity, context.getResources().getString(R.string.a_0933));
                            hasMore = false;
                        }

                        // The spinner is reset and the loading flag is cleared even when no
                        // messages arrived.
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {

                                listView.refreshComplete();

                                loading = false;

                            }
                        });

                    }

                    @Override
                    public void onFailure(Integer errorCode, String errorMessage) {
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {

                                listView.refreshComplete();

                                loading = false;

                            }
                        });
                    }
                });


    }

    /**
     * Maps a sender id, as a string, to that sender's newest UserExt. mergeAttrib fills it, and
     * holders read it through getMapAttrib.
     */
    private Map<String, UserExt> mapAttrib;

    /**
     * Queues code 261 so the message is added on the handler's thread. The sender attributes are
     * merged right away on the calling thread.
     */
    public synchronized void appendMessage(ChatContentMessage message) {
        if (handler != null) {
            Message msg = handler.obtainMessage();
            msg.obj = message;
            msg.what = 261;
            handler.sendMessage(msg);
        }
        mergeAttrib(message);
    }


    /**
     * Keeps the newest attributes for each sender. Older data is skipped only when it is strictly
     * older: if the stored time is 1000, a message at 900 is ignored and a message at 1000
     * replaces the entry.
     */
    private void mergeAttrib(ChatContentMessage message) {
        String targetId = String.valueOf(message.getSenderId());
        if (mapAttrib.containsKey(targetId)) {
            UserExt oldAttrib = mapAttrib.get(targetId);
            if (oldAttrib.getTime() > message.getTimestamp()) {
                return;
            }
        }

        // Only content types below 100 with a non-empty ext are read. The message timestamp is
        // stored with the attributes so that later stale messages can be recognized.
        if (message.getContentType() < 100 && !StringUtils.isEmptyOrNull(message.getExt())) {
            UserExt userExt = JSON.parseObject(message.getExt(), UserExt.class);
            userExt.setTime(message.getTimestamp());
            mapAttrib.put(targetId, userExt);
        }
    }

    /**
     * Attributes are merged at once, but the list change is queued as code 260. refresh=true sorts
     * the messages into place and trims the list to 500, while false puts them at the front as
     * older history.
     */
    public synchronized void appendMessages(List<ChatContentMessage> messageList, boolean refresh) {
        int size = messageList.size();
        for (int i = 0; i < size; i++) {
            ChatContentMessage message = messageList.get(i);
            mergeAttrib(message);
        }

        if (handler != null) {
            Message message = handler.obtainMessage();
            message.obj = messageList;
            message.what = 260;
            if (refresh) {
                message.arg1 = 1;
            } else {
                message.arg1 = 0;
            }
            handler.sendMessage(message);
        }

    }

    /**
     * Changes the list directly, off the handler, and triggers no redraw. The caller must request
     * a refresh itself.
     */
    public void updateMessage(int position, ChatContentMessage message) {
        if (position >= 0 && position < messageList.size()) {
            messageList.set(position, message);
        }
    }

    /**
     * arg1 = -1 makes refreshList only notify the list and not scroll.
     */
    public void refresh() {
        Message message = workHandler.obtainMessage(4099);
        message.arg1 = -1;
        workHandler.sendMessage(message);
    }

    /**
     * Posts the redraw through MessageHandler so notifyDataSetChanged runs on that handler's
     * thread.
     */
    public void onDataSetChanged() {
        handler.obtainMessage(259).sendToTarget();
    }

    /**
     * Returns the last element, which is the newest message while the list stays sorted, or null
     * when the list is empty.
     */
    public ChatContentMessage getLastMessage() {
        ChatContentMessage entityMessage = null;
        if (messageList != null && messageList.size() != 0) {
            entityMessage = messageList.get(messageList.size() - 1);
        }
        return entityMessage;
    }

    /**
     * With refresh set, the background thread posts a redraw and a scroll to the end. The delayed
     * 257 scrolls to the end again after 300 ms either way.
     */
    public void refreshSelectLast(boolean refresh) {
        if (refresh) {
            Message message = workHandler.obtainMessage(4099);
            message.arg1 = 1;
            workHandler.sendMessage(message);
        }

        handler.sendEmptyMessageDelayed(257, 300);
    }

    /**
     * Asks for a redraw, then selects the given position. A time of zero or less selects at once;
     * otherwise the selection waits the given number of milliseconds.
     */
    public void refreshSeekTo(int position, int time) {

        refresh();
        Message message = handler.obtainMessage(258);
        message.arg1 = position;

        if (time > 0) {
            handler.sendMessageDelayed(message, time);
        } else {
            handler.sendMessage(message);
        }
    }

    /**
     * Only autoSelect == 1 adds a scroll to the end after the redraw. refresh passes -1 and
     * refreshSelectLast passes 1.
     */
    private void refreshList(int autoSelect) {
        handler.obtainMessage(259).sendToTarget();
        if (autoSelect == 1) {
            handler.obtainMessage(257).sendToTarget();
        }
    }

    /**
     * Drops any pending 409x requests and stops the looper. Messages already posted to
     * MessageHandler are left in place.
     */
    public void destroyWorkHandler() {
        if (workHandler != null) {
            workHandler.removeCallbacksAndMessages(null);
        }

        if (workThread != null) {
            workThread.quit();
        }

    }

    /**
     * A redraw is posted even when the position is out of range and nothing was removed.
     */
    public void removeItem(int position) {

        if (position >= 0 && position < messageList.size()) {
            messageList.remove(position);
        }

        if (handler != null) {
            handler.sendEmptyMessage(259);
        }
    }

    /**
     * Clears the list directly rather than through MessageHandler, then posts a redraw.
     */
    public void removeAllItems() {

        messageList.clear();
        if (handler != null) {
            handler.sendEmptyMessage(259);
        }
    }

    /**
     * Creates an empty list if messageList is null, so the count is never taken from a null list.
     */
    @Override
    public int getCount() {
        if (messageList == null) {
            messageList = new ArrayList<ChatContentMessage>();
        }

        return messageList.size();
    }

    @Override
    public ChatContentMessage getItem(int position) {
        ChatContentMessage entityMessage = null;

        if (position >= 0 && position < messageList.size()) {
            entityMessage = messageList.get(position);
        }

        return entityMessage;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        return 12;
    }

    /**
     * The view type comes from the payload type value, and one more is added when the current user
     * sent the message. For example, type 3 gives 4 for a received message and 5 for a sent one.
     * Types 1 to 6 fill the 12 slots reported by getViewTypeCount, and any value of 0 or less
     * gives type 0.
     */
    @Override
    public int getItemViewType(int position) {
        int viewType = 0;
        ChatContentMessage chatMessage = getItem(position);
        int typeValue = chatMessage == null ? 0 : chatMessage.getPayloadTypeValue();
        if (typeValue > 0) {
            // The sender comparison parses the stored user id as a Long. It only runs when that id
            // is not empty.
            viewType = (typeValue - 1) * 2;
            if (UserInfoUtils.getUserId() != null && !TextUtils.isEmpty(UserInfoUtils.getUserId())) {
                if (chatMessage.getSenderId() == Long.valueOf(UserInfoUtils.getUserId()).longValue()) {
                    viewType++;
                }
            }
        }

        return viewType;
    }

    /**
     * The holder is chosen from getContentType(). Types 101, 102 and any unknown type all fall
     * back to the text holder. A recycled view's tag is reused only if it is the right holder
     * class.
     */
    @Override
    public View getView(int position, View view, ViewGroup parent) {

        ChatContentMessage message = getItem(position);
        if (message != null) {

            CRMessageViewHolder holder = null;

            if (view == null) {
                Log.e("getContentType", "getView: " + message.getContentType());
                switch (message.getContentType()) {
                    case 5:
                        holder = new CRCardMessageHolder(activity, this);
                        break;
                    case 2:
                        holder = new CRBigEmojiMessageHolder(activity, this);
                        break;
                    case 4:
                        holder = new CRVoiceMessageHolder(activity, this);
                        break;
                    case 101:
                        holder = new CRTextMessageHolder(activity, this);
                        break;
                    case 102:
                        holder = new CRTextMessageHolder(activity, this);
                        break;
                    case 3:
                        holder = new CRImageMessageHolder(activity, this);
                        break;
                    case 6:
                        holder = new CRShareMessageHolder(activity, this);
                        break;
                    default:
                        holder = new CRTextMessageHolder(activity, this);
                        break;
                }

            } else {
                // The recycled view's tag must hold a CRMessageViewHolder. getHolder makes a new
                // holder if the tag is the wrong kind.
                holder = getHolder((CRMessageViewHolder) view.getTag(), message);
            }

            if (holder != null) {
                holder.setMessage(message);
                view = holder.getView();

                // Received messages show the sender's own role, and sent messages show the current
                // user's role, roleRight. With no role, the badge view tvItemChatGroupJob is
                // hidden.
                if (message.getDirect() == ChatContentMessage.ChatMessageDirect.Receive) {

                    String role = message.getRole();

                    if (!StringUtils.isEmptyOrNull(role)) {

                        holder.markGroupManager(role);

                    } else {

                        holder.setChildVisibility(R.id.tvItemChatGroupJob, View.GONE);

                    }

                } else {
                    if (!StringUtils.isEmptyOrNull(roleRight)) {

                        holder.markGroupManager(roleRight);
                    } else {
                        holder.setChildVisibility(R.id.tvItemChatGroupJob, View.GONE);
                    }
                }
                holder.display(position);
            }
        }

        // When the position has no message, an empty placeholder view is returned so the list
        // never gets null.
        if (view == null) view = new View(context);
        return view;
    }

    /**
     * Maps content types to holder classes in the same way as getView. Returns the given holder
     * when it already has the right class, or else a new one.
     */
    private CRMessageViewHolder getHolder(CRMessageViewHolder holder, ChatContentMessage message) {
        switch (message.getContentType()) {
            case 5:
                if (!(holder instanceof CRCardMessageHolder)) {
                    holder = new CRCardMessageHolder(activity, this);
                }
                break;
            case 2:
                if (!(holder instanceof CRBigEmojiMessageHolder)) {
                    holder = new CRBigEmojiMessageHolder(activity, this);
                }
                break;
            case 4:
                if (!(holder instanceof CRVoiceMessageHolder)) {
                    holder = new CRVoiceMessageHolder(activity, this);
                }
                break;
            case 101:
                if (!(holder instanceof CRTextMessageHolder)) {
                    holder = new CRTextMessageHolder(activity, this);
                }
                break;
            case 102:
                if (!(holder instanceof CRTextMessageHolder)) {
                    holder = new CRTextMessageHolder(activity, this);
                }
                break;
            case 3:
                if (!(holder instanceof CRImageMessageHolder)) {
                    holder = new CRImageMessageHolder(activity, this);
                }
                break;
            case 6:
                if (!(holder instanceof CRShareMessageHolder)) {
                    holder = new CRShareMessageHolder(activity, this);
                }
                break;
            default:
                if (!(holder instanceof CRTextMessageHolder)) {
                    holder = new CRTextMessageHolder(activity, this);
                }
                break;
        }

        return holder;
    }

    /**
     * Orders messages by ascending timestamp.
     */
    private static class MessageComparator implements Comparator<ChatContentMessage> {

        /**
         * Null messages compare as equal. Comparing the values instead of subtracting them keeps
         * two long timestamps from overflowing an int result.
         */
        @Override
        public int compare(ChatContentMessage message1, ChatContentMessage message2) {

            int res = 0;

            if (message1 == null || message2 == null) {
                return res;
            }

            long msg1Long = message1.getTimestamp();
            long msg2Long = message2.getTimestamp();

            res = (msg1Long == msg2Long ? 0 : ((msg1Long > msg2Long) ? 1 : -1));

            return res;
        }
    }

    /**
     * Requests arrive here from initData (4097), loadMore (4098), and refresh or refreshSelectLast
     * (4099). Case 4099 only posts work back to MessageHandler.
     */
    private class WorkHandler extends Handler {

        public WorkHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message message) {
            switch (message.what) {
                // Sends code 263 with no payload, which clears the list, then sends code 257 to
                // scroll to the end.
                case 4097:

                    handler.obtainMessage(263).sendToTarget();
                    handler.obtainMessage(257).sendToTarget();

                    break;
                case 4098:

                    loadMoreMessages();

                    break;

                case 4099:

                    refreshList(message.arg1);

                    break;
            }
        }
    }

    public Map<String, UserExt> getMapAttrib() {
        return mapAttrib;
    }

    /**
     * Reads a copy of the list so the loop does not walk the live list. Each image message
     * (content type 3) adds one URL, in list order.
     */
    public MessageImageUrls getAllImageUrls(String uuid) {
        MessageImageUrls messageImageUrls = new MessageImageUrls();

        List<IMImageUrl> imUrlList = new ArrayList<IMImageUrl>();
        int selectedIndex = -1;

        List<ChatContentMessage> messageList = new ArrayList<ChatContentMessage>(this.messageList);

        int size = messageList.size();

        for (int i = 0; i < size; i++) {
            ChatContentMessage message = messageList.get(i);
            if (message.getContentType() == 3) {
                ImageMessageContent imageMessageContent = message.getContentObject(ImageMessageContent.class);
                if (imageMessageContent != null) {
                    IMImageUrl imImageUrl = new IMImageUrl();
                    String localUrl = imageMessageContent.getLocalUrl();
                    File file = null;
                    if (localUrl != null) {
                        file = new File(localUrl);
                    }

                    // Uses the local path only when it names a file that exists. Otherwise it uses
                    // the remote URL, and the local flag keeps its default.
                    if (file != null && file.exists() && file.isFile()) {
                        imImageUrl.setUrl(localUrl);
                        imImageUrl.setLocal(true);
                    } else {
                        imImageUrl.setUrl(imageMessageContent.getRemoteUrl());
                    }
                    imImageUrl.setMimeType(imageMessageContent.getMimeType());
                    imImageUrl.setFileName(imageMessageContent.getFileName());
                    imUrlList.add(imImageUrl);

                    // selectedIndex is the position within the image list, not within the message
                    // list. For messages [text, imgA, text, imgB] with uuid matching imgB, it is
                    // 1. If no uuid matches, it stays -1.
                    if (!StringUtils.isEmptyOrNull(uuid)) {
                        if (message.getUuid().equalsIgnoreCase(uuid)) {
                            selectedIndex = imUrlList.size() - 1;
                        }
                    }
                }
            }
        }

        messageImageUrls.setSelectedIndex(selectedIndex);
        messageImageUrls.setUrls(imUrlList);

        return messageImageUrls;
    }

    public final String getChatTarget() {
        return chatTarget;
    }

    public final ChatConsts.ChatType getChatType() {
        return chatType;
    }

}
