/*
 * Shows the signed-in user's cached phone contacts so that some of them can be added to the group
 * whose id arrives as the "group_id" extra. The adapter splits the contacts into registered ones
 * (status 0 or 1) and the rest, which only get an SMS invite button. Checking a registered contact
 * stores it in selectedContacts, keyed by user id; this map is shared by the adapter and the
 * activity and decides whether the title action is enabled. The title action sends the selected
 * ids in a join request, posts a group text that names the added users, opens the group chat and
 * finishes the screen. Loading, toast and list updates all go through handler11 messages.
 */
package com.evmebex.android.group.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.evmebex.android.R;
import com.evmebex.android.helper.GroupTagHelper;
import com.evmebex.android.link.LoginHelper;
import com.evmebex.base.UserSession;
import com.evmebex.android.helper.MessageTextFormatter;
import com.evmebex.image.ImageLoader;
import com.evmebex.android.common.BaseActivity;
import com.evmebex.android.common.BaseListAdapter;
import com.evmebex.android.common.BaseViewHold;
import com.evmebex.android.common.MyApplication;
import com.evmebex.android.core.IVolleyRequestResult;
import com.evmebex.android.core.cache.CacheData;
import com.evmebex.android.core.cache.CacheManager;
import com.evmebex.android.core.parse.entity.base.V2CreateGroupInfo;
import com.evmebex.android.core.parse.entity.base.V2TagWithState;
import com.evmebex.android.core.services.GroupJoinPersonalService;
import com.evmebex.android.core.services.RequestManager;
import com.evmebex.android.core.services.entitys.FriendContactEntity;
import com.evmebex.android.core.utils.StringUtils;
import com.evmebex.android.core.utils.ToastUtils;
import com.evmebex.android.events.chat.EventExternalSendSuccess;
import com.evmebex.android.events.friends.EventInvitePassed;
import com.evmebex.android.greendao.model.V2UserInfoModel;
import com.evmebex.android.im.activity.GroupChatActivity;
import com.evmebex.android.im.http.MessageSender;
import com.evmebex.android.im.utils.ChatConsts;
import com.evmebex.widgets.imageview.CircleImageView;
import com.evmebex.im.sdk.bean.ChatContentMessage;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONArray;

public class GroupPhoneContactsActivity extends BaseActivity {

    private ListView listView;

    private GroupPhoneContactAdapter adapter;
    /**
     * Contact list read from the cache in onCreate; the adapter only receives shallow copies of
     * it.
     */
    private ArrayList<FriendContactEntity> friendContacts;
    /**
     * Static, so one pending join request is shared by every instance of this screen; it is
     * cancelled and replaced before each new request and cleared on result or destroy.
     */
    private static GroupJoinPersonalService groupJoinService;
    private String groupId;
    /**
     * Non-static inner class: its bind code reads and writes the activity's selectedContacts and
     * rightTitleText directly.
     */
    public class GroupPhoneContactAdapter extends BaseListAdapter {

        private Activity activity;

        /**
         * Number of unregistered contacts in the last setData call, shown in the second section
         * header.
         */
        private int inviteCount;
        /**
         * Number of registered contacts in the last setData call; it is also the adapter position
         * where the unregistered section begins.
         */
        private int registeredCount;

        private class ViewHolder extends BaseViewHold {
            public TextView tvHeader, userName,contactName, contactTip, btn_invite_add, already_add_tip;
            public CircleImageView avatar;
            public CheckBox select_box;
            public ImageView iv_more;
            public View user_layout;
        }

        public GroupPhoneContactAdapter(Activity h, ListView view, ArrayList<FriendContactEntity> list) {
            super(h, view, list);
            activity = h;
        }

        @Override
        public void setData(ArrayList ent) {
            ArrayList<Object> arrayList = new ArrayList<>();
            if (ent != null && ent.size() > 0) {
                ArrayList<Object> regList = new ArrayList<>();
                ArrayList<Object> inviteList = new ArrayList<>();
                FriendContactEntity entity;
                // Every element is cast to FriendContactEntity, so the list must hold only that
                // type.
                for (Object o : ent) {
                    entity = (FriendContactEntity) o;
                    if (entity.getStatus() == 0 || entity.getStatus() == 1) {
                        regList.add(entity);
                    } else {
                        inviteList.add(entity);
                    }
                }
                arrayList.addAll(regList);
                arrayList.addAll(inviteList);
                registeredCount = regList.size();
                inviteCount = inviteList.size();
            }
            super.setData(arrayList);
        }

        @Override
        protected View createView(Object o) {
            // Every optional child starts hidden; bindView then shows the ones each row type
            // needs.
            View row = inflater.inflate(R.layout.row_group_contact_item, null);
            ViewHolder holder = new ViewHolder();
            holder.tvHeader = (TextView) row.findViewById(R.id.header);
            holder.tvHeader.setVisibility(View.GONE);
            holder.userName = (TextView) row.findViewById(R.id.user_name);
            holder.contactTip = (TextView) row.findViewById(R.id.contact_tip);
            holder.contactTip.setVisibility(View.GONE);
            holder.contactName = (TextView) row.findViewById(R.id.contact_name);
            holder.contactName.setVisibility(View.GONE);
            holder.btn_invite_add = (TextView) row.findViewById(R.id.btn_invite_add);
            holder.btn_invite_add.setVisibility(View.GONE);
            holder.already_add_tip = (TextView) row.findViewById(R.id.already_add_tip);
            holder.already_add_tip.setVisibility(View.GONE);
            holder.avatar = (CircleImageView) row.findViewById(R.id.avatar);
            holder.select_box = (CheckBox) row.findViewById(R.id.select_box);
            holder.select_box.setVisibility(View.GONE);
            holder.iv_more = (ImageView) row.findViewById(R.id.iv_more);
            holder.user_layout = row.findViewById(R.id.user_layout);
            holder.iv_more.setVisibility(View.GONE);

            row.setTag(holder);
            return row;
        }

        /**
         * A row gets a section header at position 0 or at the first unregistered row. With no
         * registered contacts, registeredCount is 0 and both tests hit position 0. If every
         * contact is registered, registeredCount equals the list size and no second header
         * appears.
         */
        private boolean isHeaderPosition(int position) {

            return position == 0 || position == registeredCount;
        }

        @Override
        protected void bindView(final BaseViewHold holder, final Object item, final int position, View row) {
            ViewHolder vHolder = (ViewHolder) holder;
            final FriendContactEntity entity = (FriendContactEntity) item;
            if (entity == null) return;
            V2UserInfoModel userinfo = entity.getUserinfo();
            final String uId = userinfo == null ? null : userinfo.getUser_id();
            final int status = entity.getStatus();
            // The header text comes from the row's status rather than its position. In the
            // all-unregistered case, position 0 therefore shows the invite header with
            // inviteCount.
            if (isHeaderPosition(position)) {
                if (status == 0 || status == 1) {
                    vHolder.tvHeader.setVisibility(View.VISIBLE);
                    String s = String.format(getResources().getString(R.string.a_0627), "" + registeredCount);
                    vHolder.tvHeader.setText(s);
                } else {
                    vHolder.tvHeader.setVisibility(View.VISIBLE);
                    String s = String.format(getResources().getString(R.string.a_0628),"" + inviteCount);
                    vHolder.tvHeader.setText(s);
                }
            } else {
                vHolder.tvHeader.setVisibility(View.GONE);

            }

            if (status == 0 || status == 1) {
                if (userinfo != null) {
                    ImageLoader.getInstance().displayUserAvatar(vHolder.avatar,
                            userinfo.getUser_id(),
                            userinfo.getUpdate_time(),
                            R.drawable.img_default_avatar,
                            R.drawable.img_default_avatar);
                } else {
                    vHolder.avatar.setImageResource(R.drawable.img_default_avatar);
                }

            }else {
                vHolder.avatar.setImageResource(R.drawable.img_default_avatar);
            }

            // A registered contact without user info is still shown as an invite row, because it
            // has no user id to select.
            if ((status != 0 && status != 1) || (userinfo == null)) {//未注册状态
                vHolder.userName.setText(entity.getName());
                vHolder.contactName.setVisibility(View.GONE);
                vHolder.contactTip.setVisibility(View.GONE);
                vHolder.already_add_tip.setVisibility(View.GONE);
                vHolder.btn_invite_add.setVisibility(View.VISIBLE);
                vHolder.btn_invite_add.setText(R.string.a_0175);
                vHolder.select_box.setVisibility(View.GONE);
                vHolder.iv_more.setVisibility(View.GONE);
                // Clears any profile listener left over from the recycled row's earlier registered
                // contact.
                vHolder.user_layout.setOnClickListener(null);

                vHolder.btn_invite_add.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The SMS body is a fixed string resource; only the phone number comes
                        // from the contact.
                        sendSmsInvite(entity.getPhone(), activity.getResources().getString(R.string.a_0795));

                    }
                });

            } else {
                if (!StringUtils.isEmpty(userinfo.getUsername())) {
                    vHolder.userName.setText(userinfo.getUsername());
                } else {
                    // Falls back to a generic string resource when the registered user has no
                    // username.
                    vHolder.userName.setText(getString(R.string.a_0127));
                }
                vHolder.already_add_tip.setVisibility(View.GONE);
                vHolder.contactTip.setVisibility(View.VISIBLE);
                vHolder.contactName.setVisibility(View.VISIBLE);
                vHolder.contactName.setText(entity.getName());
                vHolder.btn_invite_add.setVisibility(View.GONE);
                vHolder.select_box.setVisibility(View.VISIBLE);
                vHolder.iv_more.setVisibility(View.VISIBLE);

                vHolder.user_layout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (userinfo != null) {
                            LoginHelper.openUserProfile(activity, userinfo.getUser_id(), false);
                        }
                    }
                });

                // The old listener is removed before setChecked so the recycled row's earlier
                // contact is not added to or removed from selectedContacts while the box state is
                // restored.
                vHolder.select_box.setOnCheckedChangeListener(null);
                // The checked state comes only from selectedContacts, so selections survive
                // scrolling and list refreshes.
                vHolder.select_box.setChecked(uId != null && selectedContacts.containsKey(uId));
                vHolder.select_box.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        // A blank user id cannot key the map, so the change is ignored and the
                        // title button state is left as it was.
                        if (StringUtils.isEmpty(uId)) return;
                        if (isChecked) {
                            selectedContacts.put(uId, entity);
                        } else {
                            selectedContacts.remove(uId);
                        }

                        // The title action is enabled exactly when at least one contact is
                        // selected, which matches the empty check in cancelUpgradeService.
                        if (selectedContacts.isEmpty()) {
                            rightTitleText.setTextColor(getResources().getColor(R.color.button_text_unavaiable));
                            rightTitleText.setEnabled(false);
                        } else {
                            rightTitleText.setTextColor(getResources().getColor(R.color.lyg_font_color_1));
                            rightTitleText.setEnabled(true);
                        }
                    }
                });

            }
        }

        private void sendSmsInvite(String phone, String content) {
            // ACTION_SENDTO with an smsto: URI opens a messaging app with the number filled in;
            // "sms_body" pre-fills the text.
            Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:" + phone));
            intent.putExtra("sms_body", content);
            activity.startActivity(intent);
        }
    }
    /**
     * Title bar action that submits the selection. It starts disabled and is toggled from the
     * adapter's checkbox listener.
     */
    private TextView rightTitleText;
    private static final int MSG_TOAST = 1;
    private static final int MSG_SHOW_LOADING = 2;
    private static final int MSG_HIDE_LOADING = 3;
    private static final int MSG_REFRESH_LIST = 4;
    /**
     * Created in onCreate without an explicit Looper, so it runs on the main thread. The request
     * callbacks post to it instead of touching views directly, and onDestroy sets it to null,
     * which makes those callbacks skip their UI updates.
     */
    private Handler handler11;
    private void resetLogObserver() {
        // Each message id maps to one UI action. MSG_TOAST needs a non-null obj, whose toString is
        // shown. MSG_REFRESH_LIST gives the adapter a shallow copy of friendContacts.
        handler11 = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                if (msg != null) {
                    switch (msg.what) {
                        case MSG_TOAST:
                            if (msg.obj != null)
                                ToastUtils.showToast(GroupPhoneContactsActivity.this, msg.obj.toString());
                            break;
                        case MSG_SHOW_LOADING:
                            showLoading();
                            break;
                        case MSG_HIDE_LOADING:
                            dismissLoading();
                            break;
                        case MSG_REFRESH_LIST:
                            if (adapter != null) {
                                if (friendContacts != null) {
                                    adapter.setData((ArrayList<FriendContactEntity>) friendContacts.clone());
                                }
                            }
                            break;
                    }
                }
                return false;
            }
        });
    }


    /**
     * Selected registered contacts keyed by user id. LinkedHashMap keeps check order, which sets
     * the order of ids in the request and of names in the group message.
     */
    private Map<String, FriendContactEntity> selectedContacts;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without a group id there is nothing to join, so the screen closes before any layout is
        // set.
        groupId = getIntent().getStringExtra("group_id");
        if (StringUtils.isEmpty(groupId)) {
            finish();
            return;
        }
        setContentView(R.layout.activity_phone_contacts);
        resetLogObserver();
        // The cache key joins "friend_contacts" with the current user id, so each account reads
        // its own contact list.
        CacheData cacheData = CacheManager.getInstance().getCache("friend_contacts" +  UserSession.getUserId());
        if (cacheData != null) {
            // Only an ArrayList is accepted; any other cached type leaves friendContacts null and
            // the loading indicator is shown instead.
            if (cacheData.getData() != null && cacheData.getData() instanceof ArrayList<?>) {
                friendContacts = (ArrayList<FriendContactEntity>) cacheData.getData();
            }
        }
        if (friendContacts != null) {
            // The adapter gets a clone so its reordering builds from a separate list object.
            adapter.setData((ArrayList<FriendContactEntity>) friendContacts.clone());


        } else {
            handler11.sendEmptyMessage(MSG_SHOW_LOADING);

        }
        // Created after the initial setData; the adapter reads this map when rows are bound.
        selectedContacts = new LinkedHashMap<>();
        refreshContacts();
    }
    private void refreshContacts(){

    }


    @Override
    protected void initData() {
        ImageView leftImg = (ImageView) findViewById(R.id.iv_title_left);
        leftImg.setVisibility(View.VISIBLE);
        leftImg.setOnClickListener(this);
        TextView titleText = (TextView) findViewById(R.id.txt_title);
        titleText.setText(getString(R.string.a_0782));
        rightTitleText = (TextView) findViewById(R.id.txt_title_right);
        rightTitleText.setText(getString(R.string.a_0173));
        rightTitleText.setVisibility(View.VISIBLE);
        rightTitleText.setEnabled(false);
        // Starts in the disabled look; the checkbox listener switches colour and enabled state
        // together.
        rightTitleText.setTextColor(getResources().getColor(R.color.button_text_unavaiable));
        rightTitleText.setOnClickListener(this);

    }

    @Override
    protected void onResume() {
        super.onResume();
    }


    @Override
    protected void initViews() {
        listView = (ListView) findViewById(R.id.list);
        adapter = new GroupPhoneContactAdapter(this, listView, null);
        listView.setAdapter(adapter);


    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.txt_title_right://创建
                cancelUpgradeService();

                break;
            case R.id.iv_title_left:// 返回
                finish();
                break;

            default:
                break;
        }
    }

    /**
     * Sends the selected user ids as a join request for groupId. It does nothing when nothing is
     * selected or the network check fails. Going over the application's max invite count shows a
     * toast and stops. Any earlier pending request is cancelled before the new one is built.
     */
    private void cancelUpgradeService() {
        if(selectedContacts == null||selectedContacts.size() == 0 || !MyApplication.getInstance().checkNetwork(this)){
            return;
        }
        // For example, with a maximum of 10, selecting 11 contacts is refused before any request
        // is made.
        if(selectedContacts.size() > MyApplication.getInstance().getMaxInviteCount()){
            if (handler11 != null) {
                handler11.obtainMessage(MSG_TOAST,getResources().getString(R.string.a_0629)).sendToTarget();
            }
            return;
        }
        if (handler11 != null) {
            handler11.sendEmptyMessage(MSG_SHOW_LOADING);
        }
        if (groupJoinService != null) {
            groupJoinService.cancel();
            groupJoinService = null;
        }
        JSONArray jsonArray = new JSONArray();
        if(selectedContacts != null&&!selectedContacts.isEmpty()){
            // Ids go into the array in LinkedHashMap order, that is, the order they were checked.
            for(String id : selectedContacts.keySet()){
                jsonArray.put(id);
            }
        }
        groupJoinService = new GroupJoinPersonalService(this);
        groupJoinService.buildJoinParams(UserSession.getUserId(), UserSession.getToken(),groupId,jsonArray);
        groupJoinService.setResultCallback(new IVolleyRequestResult() {

            @Override
            public void onResult(boolean result, Object data, ErrorMessage error) {
                // The request is finished, so the static reference is cleared to stop onDestroy or
                // a later submit from cancelling it again.
                if (groupJoinService != null) {
                    groupJoinService.cancel();
                    groupJoinService = null;
                }
                if (result) {
                    // A successful response counts only if it carries a V2CreateGroupInfo;
                    // otherwise the error toast is shown, as for a failure.
                    if (data != null && data instanceof V2CreateGroupInfo) {
                        final V2CreateGroupInfo groupinfo = (V2CreateGroupInfo) data;
                        // The sender's name becomes a user link, and it opens both the plain and
                        // the HTML form of the message.
                        String userName = MessageTextFormatter.formatUserLink(UserSession.getUserName(), "1", UserSession.getUserId());

                        //创建群聊成功后发送消息
                        String chatContent = userName+ " " + getResources().getString(R.string.a_1186) + getResources().getString(R.string.a_1185);

                        String chatHtmlContent = userName + " " + getResources().getString(R.string.a_1186) + getResources().getString(R.string.a_1185);
                        final ArrayList<String> params = new ArrayList<>();
                        if(selectedContacts != null&&!selectedContacts.isEmpty()){
                            // Builds two message forms. chatContent gets one numbered placeholder
                            // per user, filled from params. chatHtmlContent gets each name as a
                            // user link. For two users, chatContent gains "%1$s、%2$s、". In the
                            // HTML form, i goes 1→2 (a separator is added) and then 2→3, which
                            // equals size + 1, so no separator follows the last name.
                            int i = 1;
                            for(FriendContactEntity entity:selectedContacts.values()){
                                chatContent += "%" + (i) + "$s" + "、";
                                String name = entity.getUserinfo().getUsername();
                                // A missing username fills its placeholder with blanks only, while
                                // the HTML form below uses the raw name.
                                params.add("  "+(StringUtils.isEmpty(name) ? "" : name)+" ");
                                String itemUserName = "  "+name+" ";
                                chatHtmlContent += MessageTextFormatter.formatUserLink(itemUserName, "1", entity.getUserinfo().getUser_id());
                                i++;
                                if(i!=selectedContacts.size()+1){
                                    chatHtmlContent += "、";
                                }
                            }
                        }
                        chatHtmlContent += getResources().getString(R.string.a_0587);
                        // Drops the trailing separator after the last placeholder before adding
                        // the closing string. With no selection this would cut the last character
                        // of the fixed prefix instead.
                        chatContent = chatContent.substring(0, chatContent.length() - 1) + getResources().getString(R.string.a_0587);


                        // Success and failure are handled the same way: hide loading, post
                        // EventExternalSendSuccess, open the group chat and finish. The user
                        // reaches the chat whether or not the message is delivered.
                        MessageSender.MessageSenderListener listener = new MessageSender.MessageSenderListener() {
                            @Override
                            public void onSendSuccess(ChatContentMessage chatContentMessage, boolean historyMessage) {
                                if (handler11 != null) {
                                    handler11.sendEmptyMessage(MSG_HIDE_LOADING);
                                }
                                EventExternalSendSuccess event = new EventExternalSendSuccess();
                                EventBus.getDefault().post(event);
                                GroupChatActivity.startChat(GroupPhoneContactsActivity.this, groupId, ChatConsts.ChatType.Group);
                                GroupPhoneContactsActivity.this.finish();
                            }

                            @Override
                            public void onSendFailure(String error, boolean historyMessage) {
                                if (handler11 != null) {
                                    handler11.sendEmptyMessage(MSG_HIDE_LOADING);
                                }
                                EventExternalSendSuccess event = new EventExternalSendSuccess();
                                EventBus.getDefault().post(event);
                                GroupChatActivity.startChat(GroupPhoneContactsActivity.this, groupId, ChatConsts.ChatType.Group);
                                GroupPhoneContactsActivity.this.finish();
                            }

                            @Override
                            public void onMessageSaved(ChatContentMessage chatContentMessage, boolean historyMessage) {

                            }
                        };
                        // Uses the application context and the group id from the response, not
                        // groupId from the intent.
                        final MessageSender chatSender = new MessageSender(MyApplication.getInstance().getApplicationContext(),ChatConsts.ChatType.Group,
                                groupinfo.getGroup_id(), listener);
                        chatSender.setGroupTitle(groupinfo.getTitle());
                        // Marks the message as sent from outside the chat screen. 103 is passed
                        // through to sendTextToGroupWithStyle as given.
                        chatSender.setExternalSend(true);
                        chatSender.sendTextToGroupWithStyle(GroupPhoneContactsActivity.this,groupinfo.getGroup_id(),chatContent,params,chatHtmlContent,103);
                        // Records the group under the SELF_GROUP tag type right after the message
                        // is queued, without waiting for the send result.
                        GroupTagHelper.addGroupTag(groupinfo, V2TagWithState.TAGTYPE.SELF_GROUP);
                    } else {
                        if (handler11 != null) {
                            handler11.sendEmptyMessage(MSG_HIDE_LOADING);
                            // Shows the server's error text when there is one; otherwise a fixed
                            // string resource.
                            if (error != null && error.getErrorMsg() != null) {
                                handler11.obtainMessage(MSG_TOAST, error.getErrorMsg()).sendToTarget();
                            } else {
                                handler11.obtainMessage(MSG_TOAST,getResources().getString(R.string.a_0616)).sendToTarget();
                            }
                        }
                    }
                } else {
                    if (handler11 != null) {
                        handler11.sendEmptyMessage(MSG_HIDE_LOADING);
                        if (error != null && error.getErrorMsg() != null) {
                            handler11.obtainMessage(MSG_TOAST, error.getErrorMsg()).sendToTarget();
                        } else {
                            handler11.obtainMessage(MSG_TOAST,getResources().getString(R.string.a_0616)).sendToTarget();
                        }
                    }
                }
            }
        });
        // The request is only queued here; all results arrive through the callback above.
        RequestManager.getInstance().addRequest(groupJoinService);

    }

    @Override
    protected void onDestroy() {
        if (handler11 != null) {
            // Dropping queued messages stops a late toast or loading change after destroy. The
            // null handler then makes the request and send callbacks skip their UI posts.
            handler11.removeCallbacksAndMessages(null);
            handler11 = null;
        }
        selectedContacts = null;
        if (groupJoinService != null) {
            // Cancels any join request still in flight so its callback does not act on this closed
            // screen.
            groupJoinService.cancel();
            groupJoinService = null;
        }
        super.onDestroy();
    }

    @Subscribe
    public void onEvent(EventInvitePassed event) {

        //通讯录邀请的好友添加成功后刷新列表
        refreshContacts();
    }

    // ---- accessors for the listeners and tasks that act for this screen

    public static GroupPhoneContactAdapter getAdapter(GroupPhoneContactsActivity activity) {
        // Can be null until initViews has run.
        return activity.adapter;
    }

    public static ArrayList<FriendContactEntity> getContacts(GroupPhoneContactsActivity activity) {
        return activity.friendContacts;
    }

    /**
     * Replaces the list reference only; the adapter keeps its copy until MSG_REFRESH_LIST is
     * handled.
     */
    public static void setContacts(GroupPhoneContactsActivity activity, ArrayList<FriendContactEntity> value) {
        activity.friendContacts = value;
    }

    public static String getGroupId(GroupPhoneContactsActivity activity) {
        return activity.groupId;
    }

    public static Handler getHandler(GroupPhoneContactsActivity activity) {
        // Null once onDestroy has run, so callers need to check before posting.
        return activity.handler11;
    }

    public static Map<String,FriendContactEntity> getSelectedContacts(GroupPhoneContactsActivity activity) {
        // Null after onDestroy; before that it is the live map the adapter also reads and changes.
        return activity.selectedContacts;
    }

    public static TextView getBtnInvite(GroupPhoneContactsActivity activity) {
        // Returns the title bar's submit text, which the checkbox listener enables and disables.
        return activity.rightTitleText;
    }

    public static GroupJoinPersonalService getJoinService() {
        // Static, so it reflects the request pending for any instance of this screen.
        return groupJoinService;
    }

    public static GroupJoinPersonalService resetJoinService(GroupJoinPersonalService service) {
        // Overwrites the shared reference without cancelling the earlier request, and returns the
        // new value.
        return groupJoinService = service;
    }
}
