/*
 * Backs a chat screen's ListView with one conversation's messages. Pages are read from
 * MessageStore on a private HandlerThread. Each change to the shown list is posted as a message to
 * a handler bound to the constructing thread, which edits messageList and calls
 * notifyDataSetChanged. Alongside, it keeps the newest UserExt parsed from each sender's message
 * ext JSON, and it picks a view holder per content type, marking the owner and admins in group
 * chats. Callers construct it, call initData to load the newest 20 messages, call loadMore for
 * older pages, and call destroyWorkHandler to stop the work thread.
 */
package com.evmebex.android.im.adapter.im;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.alibaba.fastjson.JSON;
import com.evmebex.android.R;
import com.evmebex.android.core.IVolleyRequestResult;
import com.evmebex.android.core.parse.entity.base.V2CreateGroupInfo;
import com.evmebex.android.core.services.entitys.V2GroupAdminsEntity;
import com.evmebex.android.core.utils.StringUtils;
import com.evmebex.android.core.utils.ToastUtil;
import com.evmebex.android.im.entity.IMImageUrl;
import com.evmebex.android.im.entity.ImageMessageContent;
import com.evmebex.android.im.entity.MessageImageUrls;
import com.evmebex.android.im.entity.UserExt;
import com.evmebex.android.regroup.bean.dbbean.DBGroupBean;
import com.evmebex.android.im.utils.ChatConsts;
import com.evmebex.android.utils.PersonalGroupDataUtils;
import com.evmebex.android.widget.ChatListView;
import com.evmebex.im.sdk.bean.ChatContentMessage;
import com.evmebex.im.sdk.bean.Conversation;
import com.evmebex.im.sdk.util.MessageStore;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class IMMessageAdapter extends BaseAdapter {
    private static final String TAG = IMMessageAdapter.class.getSimpleName();


    private Context context;
    private Activity activity;
    private ChatListView listView;
    private ChatConsts.ChatType chatType;
    private String chatTarget;

    private Conversation conversation;

    /**
     * Owner and admin ids used to label senders in group chats. They are written by the admin
     * query callback or by setGroupInfo, and read in getView.
     */
    private List<String> groupAdminIds;
    private String groupOwnerId;

    /**
     * Shown messages, earliest at index 0. The load and append paths change it only through
     * MessageHandler; getCount and getItem read it.
     */
    private List<ChatContentMessage> messageList;
    private Comparator<ChatContentMessage> messageComparator;
    /**
     * loading stops page loads from overlapping. hasMore turns false once a page comes back empty,
     * after which loadMore only shows a toast.
     */
    private boolean loading;
    private boolean hasMore;

    /**
     * handler runs on the thread that built the adapter and is the only path that adds to or
     * replaces messageList. workHandler runs store queries on workThread.
     */
    private Handler handler;
    private Handler workHandler;
    private HandlerThread workThread;
    /**
     * Latest UserExt per sender, keyed by the sender id as a string; getMapAttrib hands out this
     * live map.
     */
    private Map<String, UserExt> mapAttrib;
    private ChatAdapterListener listener;
    private String chatName;

    /**
     * The chat screen, which resends a message whose send failed.
     */
    public interface ChatAdapterListener {
        void resendMessage(int position);
    }

    public IMMessageAdapter(Context context, ChatListView listView,
                            Conversation conversation, String chatTarget, ChatConsts.ChatType chatType) {
        this.context = context;
        // The cast means the context passed in must be an Activity, or construction fails with a
        // ClassCastException.
        this.activity = (Activity) context;
        this.listView = listView;

        this.conversation = conversation;
        this.chatTarget = chatTarget;
        this.chatType = chatType;

        // hasMore starts true so the first loadMore queries the store.
        hasMore = true;
        messageList = new ArrayList<ChatContentMessage>();
        messageComparator = new MessageComparator();

        handler = new MessageHandler();
        workThread = new HandlerThread("WorkThread");
        mapAttrib = new HashMap<>();

        // The thread is started before getLooper, which returns null for a thread that isn't
        // alive.
        workThread.start();
        workHandler = new WorkHandler(workThread.getLooper());
    }

    /**
     * Code 4097 makes the work thread read the newest 20 messages, replace the list with them and
     * scroll to the end.
     */
    public void initData() {
        // load the first page on the work thread
        workHandler.obtainMessage(4097).sendToTarget();
    }

    /**
     * Ignored while a page is loading. Once the store has run out, it ends the list's refresh
     * state and shows a toast instead of querying.
     */
    public void loadMore() {
        if (loading)
            return;
        if (!hasMore) {
            listView.refreshComplete();
            ToastUtil.show(activity, context.getResources().getString(R.string.a_0933));
            return;
        }
        loading = true;
        // load the next page on the work thread
        workHandler.obtainMessage(4098).sendToTarget();
    }

    private void loadMoreMessages() {
        // The loading flag is set by loadMore and cleared on the UI thread once the page is queued.
        // Every return path must reset it, or loadMore ignores all later calls.
        hasMore = true;
        loading = true;
        if (conversation == null) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    listView.refreshComplete();
                }
            });
            loading = false;
            return;
        }

        // With an empty list, beginId stays null, so the store is read from the newest message,
        // the same call initData makes.
        String beginId = null;
        // 本地第一条消息， 从该条消息之前开始获取下一页
        if (!messageList.isEmpty()) {
            beginId = messageList.get(0).getTimestampStr();
        }
        List<ChatContentMessage> list = MessageStore.getChatMessages(context, conversation.getId(), beginId, 20);
        if (list == null || list.isEmpty()) {
            // 没有获取到记录，已经获取完
            ToastUtil.show(activity, context.getResources().getString(R.string.a_0933));
            hasMore = false;
        } else {
            synchronized (messageList){
                // needSort false makes the UI handler reverse this page and put it before the
                // current first message.
                appendMessages(list, false);
            }
            // After the page is prepended, the message that was first sits at index list.size(),
            // e.g. 20 for a full page, so seeking there keeps the reader's place. refresh also
            // queues a possible trim of a long list.
            refreshSeekTo(list.size(), 300);
        }
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                listView.refreshComplete();
                loading = false;
            }
        });
    }

    /**
     * Adds one message at the end, unsorted, through the UI handler. Its sender's attributes are
     * recorded at once on the calling thread, before the list itself changes.
     */
    public synchronized void appendMessage(ChatContentMessage chatMessage) {
        if (handler != null) {
            Message message = handler.obtainMessage();
            message.obj = chatMessage;
            message.what = 261;
            handler.sendMessage(message);
        }
        mergeAttrib(chatMessage);
    }

    /**
     * Keeps the newest attributes per sender. If the stored entry's time is 1000, a message
     * stamped 900 is ignored, while one stamped 1000 or 1200 with a non-empty ext replaces it and
     * stamps the new entry with its own timestamp.
     */
    private synchronized void mergeAttrib(ChatContentMessage chatMessage) {
        String userId = String.valueOf(chatMessage.getSenderId());
        UserExt oldAttrib = null;
        if (mapAttrib.containsKey(userId)) {
            oldAttrib = mapAttrib.get(userId);
            // 最新属性已经更新，不能再用旧消息的属性
            if (oldAttrib.getTime() > chatMessage.getTimestamp())
                return;
        }

        // A message with no ext leaves any stored entry unchanged.
        if (!StringUtils.isEmptyOrNull(chatMessage.getExt())) {
            UserExt newAttrib = JSON.parseObject(chatMessage.getExt(), UserExt.class);
            newAttrib.setTime(chatMessage.getTimestamp());
            mapAttrib.put(userId, newAttrib);
        }
    }

    /**
     * needSort true adds the list at the end and re-sorts everything by timestamp. False treats it
     * as an older page that is reversed and prepended. Attributes are merged right away on the
     * calling thread.
     */
    public synchronized void appendMessages(List<ChatContentMessage> list,
                                            boolean needSort) {
        if (handler != null) {
            Message message = handler.obtainMessage();
            message.obj = list;
            message.what = 260;
            if (needSort)
                message.arg1 = 1;
            else
                message.arg1 = 0;
            handler.sendMessage(message);
        }
        for (int i = 0, size = list.size(); i < size; i++) {
            mergeAttrib(list.get(i));
        }
    }

    /**
     * Replaces in place without notifying the view, so callers follow with onDataSetChanged.
     */
    public void updateMessage(int index, ChatContentMessage item) {
        if (index >= 0 && index < messageList.size()) {
            messageList.set(index, item);
        }
    }

    /**
     * arg1 -1 asks refreshList not to scroll to the end afterwards.
     */
    public void refresh() {
        Message msg = workHandler.obtainMessage(4099);
        msg.arg1 = -1;
        workHandler.sendMessage(msg);
    }

    public void onDataSetChanged() {
        handler.obtainMessage(259).sendToTarget();
    }

    /**
     * With needRefresh, the work thread may trim the list and scroll to the end. The delayed 257
     * scrolls to the end in every case, so with true the list can be scrolled twice.
     */
    public void refreshSelectLast(boolean needRefresh) {
        if (needRefresh) {
            Message msg = workHandler.obtainMessage(4099);
            msg.arg1 = 1; // 自动调整到最后一条消息
            workHandler.sendMessage(msg);
        }
        handler.sendEmptyMessageDelayed(257, 300);
    }

    /**
     * The trim runs on the work thread, while the seek is posted separately to the UI handler. The
     * two are not ordered against each other beyond the given delay.
     */
    public void refreshSeekTo(int position, int delay) {
        refresh();
        Message msg = handler.obtainMessage(258);
        msg.arg1 = position;
        if (delay > 0)
            handler.sendMessageDelayed(msg, delay);
        else
            handler.sendMessage(msg);
    }

    /**
     * 刷新消息列表，找出当前聊天窗口时间区间内的所有消息
     *
     */
    private void refreshList(int needSeekLast) {
        // Only lists over 300 messages are trimmed, by reloading a shorter newest-first tail from
        // the store. At the bottom, only the newest 150 are kept. Otherwise, if more than 150 rows
        // lie above the viewport, count - first + 5 are kept: count 400 and first 200 keep 205,
        // old indexes 195 to 399, five rows above the view.
        int count = messageList.size();
        if (count > 300) {
            int just = listView.getLastVisiblePosition();
            int first = listView.getFirstVisiblePosition();
            List<ChatContentMessage> list = null;
            if (just >= count - 1) {
                list = MessageStore.getChatMessages(context, conversation.getId(), null, 150);
            } else {
                if (first > 150) {
                    int last = count - first + 5;
                    if (last >= count) {
                        last = count;
                    }
                    list = MessageStore.getChatMessages(context, conversation.getId(), null, last);
                }
            }
            // A null list means no trim was chosen, so messageList stays as it is.
            if (list != null) {
                synchronized (messageList) {
                    Message msg = handler.obtainMessage();
                    msg.obj = list;
                    msg.what = 262;
                    handler.sendMessage(msg);
                }
            }
        }
        // 1 comes only from refreshSelectLast, and -1 from refresh.
        if (needSeekLast == 1) {
            handler.obtainMessage(257).sendToTarget();
        }
    }

    /**
     * 查询群管理员和群主信息
     */
    public void queryGroupOwnerAdminInfo(V2CreateGroupInfo groupInfo) {
        // Only group chats with a group id are queried.
        if (chatType != ChatConsts.ChatType.Group || groupInfo == null || StringUtils.isEmptyOrNull(groupInfo.getGroup_id()))
            return;
        PersonalGroupDataUtils.getInstance().syncPersonalGroupAdminsList(
                groupInfo.getGroup_id(),
                new IVolleyRequestResult() {
                    @Override
                    public void onRequestSuccess(boolean isSucc, Object content, ErrorMessage errMsg) {
                        // The pending admin query is cancelled on every callback, whether or not
                        // it succeeded.
                        PersonalGroupDataUtils.getInstance().cancelGroupQueryAdminsPersonal();
                        if (isSucc && null != content && content instanceof V2GroupAdminsEntity) {
                            V2GroupAdminsEntity entity = (V2GroupAdminsEntity) content;
                            groupAdminIds = entity.getAdmins();
                            groupOwnerId = entity.getOwner();
                            // Posting 259 redraws the rows so getView can apply the new owner and
                            // admin labels.
                            if (handler != null) {
                                handler.obtainMessage(259).sendToTarget();
                            }
                        }
                    }
                });
    }

    /**
     * Drops queued work and stops the work thread's looper. After this, posts from initData,
     * loadMore and refresh are not run, so call it when the screen is torn down.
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
     * An out-of-range position removes nothing but still posts a redraw.
     */
    public void removeItem(int position) {
        if (position >= 0 && position < messageList.size()) {
            messageList.remove(position);
        }
        if (handler != null) {
            handler.sendEmptyMessage(259);
        }
    }

    public void removeAllItems() {
        messageList.clear();
        if (handler != null) {
            handler.sendEmptyMessage(259);
        }
    }

    @Override
    public int getCount() {
        return messageList.size();
    }

    @Override
    public ChatContentMessage getItem(int position) {
        ChatContentMessage message = null;
        if (position >= 0 && position < messageList.size()) {
            message = messageList.get(position);
        }
        return message;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Content types 1 to 6, each sent or received, map onto view types 0 to 11 in getItemViewType.
     */
    @Override
    public int getViewTypeCount() {
        return 12;
    }

    /**
     * type is (contentType - 1) * 2, plus 1 for received messages. A received image (3) gives 5, a
     * sent one 4, and a missing message or content type 0 gives 0.
     */
    @Override
    public int getItemViewType(int position) {
        ChatContentMessage message = getItem(position);
        int contentType = message == null ? 0 : message.getContentType();
        int type = 0;
        if (contentType > 0) {
            type = (contentType - 1) * 2;
            if (message.getDirect() == ChatContentMessage.ChatMessageDirect.Receive) {
                type += 1;
            }
        }
        return type;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ChatContentMessage item = getItem(position);
        if (item != null) {
            MessageViewHolder holder = null;
            if (convertView == null) {
                Log.e("getContentType", "getView: "+item.getContentType() );
                // Content types 2 to 6 have their own holders. Every other type, including 1 and
                // 0, is drawn as text.
                switch (item.getContentType()) {
                    case 2:
                        holder = new BigEmojiMessageHolder(activity,this);
                        break;
                    case 3:
                        holder = new ImageMessageHolder(activity,this);
                        break;
                    case 4:
                        holder = new VoiceMessageHolder(activity,this);
                        break;
                    case 5:
                        holder = new CardMessageHolder(activity,this);
                        break;
                    case 6:
                        holder = new ShareMessageHolder(activity,this);
                        break;
                    default:
                        holder = new TextMessageHolder(activity,this);
                        break;
                }
            } else {
                // The recycled row's tag holder is kept only when it fits this message's content
                // type, otherwise a new one is built.
                holder = getHolder((MessageViewHolder) convertView.getTag(), item);
            }

            if (holder != null) {
                holder.setMessage(item);
                convertView = holder.getView();

                // Admin labels are drawn only once the owner id is known. setGroupInfo alone sets
                // admins but not the owner, so labels stay hidden until the query answers.
                if (chatType == ChatConsts.ChatType.Group && !StringUtils.isEmptyOrNull(groupOwnerId)) {
                    holder.markGroupManager(groupOwnerId, groupAdminIds);
                } else {
                    holder.setChildVisibility(R.id.tvItemChatGroupJob, View.GONE);
                }
                holder.display(position);
            }
        }

        // A null item leaves convertView as passed in, and an empty View is returned if there is
        // none, since the ListView needs a non-null row.
        if (convertView == null) {
            return (new View(context));
        }

        return convertView;
    }

    /**
     * Returns the given holder when its class matches the message's content type, otherwise a new
     * holder of the matching class, using the same mapping as getView.
     */
    private MessageViewHolder getHolder(MessageViewHolder holder,
                                      ChatContentMessage message) {
        switch (message.getContentType()) {
            case 2:
                if (!(holder instanceof BigEmojiMessageHolder)) {
                    holder = new BigEmojiMessageHolder(activity,this);
                }
                break;
            case 3:
                if (!(holder instanceof ImageMessageHolder)) {
                    holder = new ImageMessageHolder(activity,this);
                }
                break;
            case 4:
                if (!(holder instanceof VoiceMessageHolder)) {
                    holder = new VoiceMessageHolder(activity,this);
                }
                break;
            case 5:
                if (!(holder instanceof CardMessageHolder)) {
                    holder = new CardMessageHolder(activity,this);
                }
                break;
            case 6:
                if (!(holder instanceof ShareMessageHolder)) {
                    holder = new ShareMessageHolder(activity,this);
                }
                break;
            default:
                if (!(holder instanceof TextMessageHolder)) {
                    holder = new TextMessageHolder(activity,this);
                }
                break;
        }
        return holder;
    }

    public Map<String, UserExt> getMapAttrib() {
        return mapAttrib;
    }


    /**
     * Orders messages by ascending timestamp, so sorted lists show the earliest message first. A
     * null on either side compares as equal.
     */
    private static class MessageComparator implements Comparator<ChatContentMessage> {
        @Override
        public int compare(ChatContentMessage message1, ChatContentMessage message2) {
            if (message1 == null || message2 == null)
                return 0;
            long msg1Long = message1.getTimestamp();
            long msg2Long = message2.getTimestamp();
            // Comparing instead of subtracting avoids overflow when two long timestamps are cast
            // to an int.
            int result = msg1Long == msg2Long ? 0 : (msg1Long > msg2Long ? 1 : -1);
            return result;
        }
    }

    private class MessageHandler extends Handler {
        /**
         * Scroll requests are dropped once the activity has been collected. The weak reference
         * keeps queued messages from holding the activity.
         */
        private final WeakReference<Activity> activityReference = new WeakReference<>(activity);
        public MessageHandler() {
        }

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 257: // select last item
                    if(activityReference == null || activityReference.get() == null)
                        return;
                    if (listView != null) {
                        // Selecting getCount(), one past the last index, scrolls the list to its
                        // end.
                        listView.setSelection(getCount());
                    }
                    break;
                case 258: // seek list to position
                    int pos = msg.arg1;
                    if(activityReference == null || activityReference.get() == null)
                        return;
                    if (listView != null) {
                        listView.setSelection(pos);
                    }
                    break;
                case 259: // data changed
                    notifyDataSetChanged();
                    break;
                case 260: // add messages
                    List<ChatContentMessage> list = (List<ChatContentMessage>) msg.obj;
                    if (list != null) {
                        // arg1 1 means unsorted input that is appended and then sorted. Otherwise
                        // the input is an older page placed before the current messages.
                        if (msg.arg1 == 1) {
                            messageList.addAll(list);
                            Collections.sort(messageList, messageComparator);
                        } else {
                            // Collections.reverse changes the passed list itself, so callers see
                            // their list reversed.
                            Collections.reverse(list);
                            messageList.addAll(0, list);
                        }
                        notifyDataSetChanged();
                    }
                    break;
                // Same handling as 263: the trimmed tail replaces every message, reversed so it
                // ends with the newest.
                case 262: // reset messages
                    List<ChatContentMessage> resetList = (List<ChatContentMessage>) msg.obj;
                    if (resetList != null) {
                        messageList.clear();
                        Collections.reverse(resetList);
                        messageList.addAll(0, resetList);
                        notifyDataSetChanged();
                    }
                    break;
                case 261: // add one message
                    ChatContentMessage cmt = (ChatContentMessage) msg.obj;
                    if (cmt != null) {
                        messageList.add(cmt);
                        notifyDataSetChanged();
                    }
                    break;
                case 263: // initial messages
                    List<ChatContentMessage> initList = (List<ChatContentMessage>) msg.obj;
                    if (initList != null) {
                        messageList.clear();
                        Collections.reverse(initList);
                        messageList.addAll(0, initList);
                        notifyDataSetChanged();
                    }
                    break;
                default:
                    break;
            }
        }
    }

    private class WorkHandler extends Handler {
        public WorkHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            int tag = msg.what;
            switch (tag) {
                case 4098: // load more
                    loadMoreMessages();
                    break;
                case 4099: // refresh list
                    int needFresh = msg.arg1;
                    refreshList(needFresh);
                    break;
                case 4097: // init data
                    // The first page is the newest 20 messages, read from the end of the
                    // conversation because beginId is null.
                    List<ChatContentMessage> list = MessageStore.getChatMessages(context, conversation.getId(), null, 20);
                    // 初始化附加属性
                    synchronized (messageList){
                        // The list is posted before the loop below reverses nothing itself. The UI
                        // handler reverses it in place later, while this loop only reads each
                        // element's sender and ext.
                        Message initDatamsg = handler.obtainMessage();
                        initDatamsg.obj = list;
                        initDatamsg.what = 263;
                        handler.sendMessage(initDatamsg);
                        int size = list.size();
                        for (int i = 0; i < size; i++) {
                            mergeAttrib(list.get(i));
                        }
                    }
                    // 263 and 257 go to the same queue in this order, so the list is filled before
                    // the scroll to its end.
                    handler.obtainMessage(257).sendToTarget();
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Gathers every image message in list order for a gallery. selectedIndex is the position of
     * messageId among the images only: images in messages 2, 5 and 9, with 5 matching, give 1, and
     * no match gives -1.
     */
    public MessageImageUrls getAllImageUrls(long messageId) {
        MessageImageUrls imageUrls = new MessageImageUrls();
        List<IMImageUrl> urls = new ArrayList<IMImageUrl>();
        int position = -1;
        // Iterating over a snapshot keeps the UI thread's later edits to messageList out of the
        // loop.
        List<ChatContentMessage> copyList = new ArrayList<ChatContentMessage>(messageList);
        for (int i = 0, size = copyList.size(); i < size; i++) {
            ChatContentMessage msg = copyList.get(i);
            if (msg.getContentType() != 3)
                continue;
            ImageMessageContent content = msg.getContentObject(ImageMessageContent.class);
            if(content == null){
                continue;
            }
            IMImageUrl imageUrl = new IMImageUrl();
            File fLocalUrl = null;
            if(content.getLocalUrl()!=null){
                fLocalUrl =  new File(content.getLocalUrl());;
            }
            // A local path is used only when it names an existing regular file; otherwise the
            // remote URL is used and isLocal stays unset.
            if (fLocalUrl == null || !fLocalUrl.exists()
                    || !fLocalUrl.isFile()) {
                imageUrl.setUrl(content.getRemoteUrl());
            } else {
                imageUrl.setUrl(content.getLocalUrl());
                imageUrl.setLocal(true);
            }

            imageUrl.setMimeType(content.getMimeType());
            imageUrl.setFileName(content.getFileName());
            urls.add(imageUrl);
            if (position < 0 && msg.getId() == messageId) {
                position = urls.size() - 1;
            }
        }
        imageUrls.setSelectedIndex(position);
        imageUrls.setUrls(urls);
        return imageUrls;
    }

    public void setListener(ChatAdapterListener listener) {
        this.listener = listener;
    }

    /**
     * The name the other side of a one-to-one chat is shown under.
     */
    public void setChatName(String chatName) {
        this.chatName = chatName;
    }

    /**
     * Takes the group's admins from its stored record and redraws, so their job labels show.
     */
    public void setGroupInfo(DBGroupBean groupInfo) {
        if (groupInfo != null) {
            groupAdminIds = groupInfo.getAdmins();
            onDataSetChanged();
        }
    }

    public final String getChatTarget() {
        return chatTarget;
    }

    public final ChatConsts.ChatType getChatType() {
        return chatType;
    }

}
