/*
 * Shows the user's phone contacts grouped by their relation to the account, and loads them only
 * after contacts permission is granted. Tapping the open button posts a message to a Handler
 * created in onCreate, and that handler runs the permission check. Once permission is granted, the
 * cached list for the current user is shown first, then a fresh load through ContactsHelper
 * replaces it and rewrites the cache. Results reach the UI only as Handler messages. The nested
 * adapter sorts each list into three sections and gives each row add, profile or SMS-invite
 * actions by status.
 */
package com.evmebex.android.main.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.evmebex.android.R;
import com.evmebex.android.helper.ContactsHelper;
import com.evmebex.image.ImageLoader;
import com.evmebex.android.link.LoginHelper;
import com.evmebex.base.UserSession;
import com.evmebex.android.common.BaseActivity;
import com.evmebex.android.common.BaseListAdapter;
import com.evmebex.android.common.BaseViewHold;
import com.evmebex.android.common.MyApplication;
import com.evmebex.android.core.IVolleyRequestResult;
import com.evmebex.android.core.cache.CacheData;
import com.evmebex.android.core.cache.CacheManager;
import com.evmebex.android.core.services.entitys.FriendContactEntity;
import com.evmebex.android.core.utils.StringUtils;
import com.evmebex.android.core.utils.ToastUtils;
import com.evmebex.android.events.friends.EventInvitePassed;
import com.evmebex.android.friends.InviteAddFriendActivity;
import com.evmebex.android.greendao.model.V2UserInfoModel;
import com.evmebex.widgets.imageview.CircleImageView;
import com.tbruyelle.rxpermissions2.RxPermissions;

import de.greenrobot.event.Subscribe;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;

public class PhoneContactsActivity extends BaseActivity {
    private Button openAddressButton;
    private ListView listView;
    private View emptyView;
    private PhoneContactAdapter adapter;
    /**
     * Created in onCreate and nulled in onDestroy; the load callback checks it for null, so a load
     * that finishes after destruction posts nothing.
     */
    private Handler handler18 = null;

    /**
     * Latest contacts from the cache or the server; the adapter is only ever given shallow copies
     * of this list.
     */
    private ArrayList<FriendContactEntity> contactList;

    /**
     * Message codes handled by handler18, so UI work caused by a load runs on the thread that
     * created the handler.
     */
    private final int MSG_SHOW_TOAST = 1;
    private final int MSG_LOAD_START = 2;
    private final int MSG_LOAD_DONE = 3;
    private final int MSG_UPDATE_LIST = 4;
    private final int MSG_REQUEST_PERMISSION = 5;

    private void initHandler() {
        // Handler(Callback) binds to the looper of the calling thread, the main thread here since
        // this runs from onCreate; returning false lets the Handler's own handleMessage run too.
        handler18 = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                if (msg != null) {
                    switch (msg.what) {
                        case MSG_SHOW_TOAST:
                            if (msg.obj != null) {
                                ToastUtils.show(PhoneContactsActivity.this, msg.obj.toString());
                            }
                            break;
                        case MSG_LOAD_START:
                            showLoading();
                            break;
                        case MSG_LOAD_DONE:
                            dismissLoading();
                            break;
                        case MSG_UPDATE_LIST:
                            if (adapter != null && contactList != null) {
                                // Hands over a shallow copy, so the adapter gets a snapshot rather
                                // than the list object that a later reload replaces or caches.
                                adapter.setData((ArrayList<FriendContactEntity>) contactList.clone());
                            }
                            break;
                        case MSG_REQUEST_PERMISSION:
                            checkContactPermission();
                            break;
                    }
                }
                return false;
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Cache keys append the user id, so each account's entries stay separate; this entry is
        // cleared every time the screen is created.
        CacheManager.getInstance().deleteCache("recommend_friend_contact_red_num" + UserSession.getUserId());
        setContentView(R.layout.activity_phone_contacts);
        initHandler();
    }

    /**
     * Shows the last cached contacts for this user right away, before the network load returns. If
     * the cached data is not an ArrayList, contactList keeps its earlier value. The adapter must
     * already exist, so this runs only after initViews.
     */
    private void resetLogObserver() {
        CacheData cacheData = CacheManager.getInstance().getCache("friend_contacts" + UserSession.getUserId());
        if (cacheData != null && cacheData.getData() != null) {
            if (cacheData.getData() instanceof ArrayList) {
                contactList = (ArrayList<FriendContactEntity>) cacheData.getData();
            }
        }
        if (contactList != null) {
            adapter.setData((ArrayList<FriendContactEntity>) contactList.clone());
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    private void checkContactPermission() {
        // Before Android M, permissions are granted at install, so the code only checks; if the
        // check fails nothing loads and no message is shown.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            if (ContactsHelper.hasContactsPermission(this)) {
                cancelUpgradeService();
            }
        } else {
            if (permissionRequester == null) {
                permissionRequester = new RxPermissions(this);
            }
            // RxPermissions shows the system dialog if needed and emits true once granted; a
            // denial only shows a toast and leaves the screen as it was.
            permissionRequester.request(Manifest.permission.READ_CONTACTS).subscribe(new Consumer<Boolean>() {
                @Override
                public void accept(Boolean aBoolean) throws Exception {
                    if (aBoolean) {
                        cancelUpgradeService();
                    } else {
                        ToastUtils.show(MyApplication.getInstance().getApplicationContext().getString(R.string.a_1215));
                    }
                }
            });
        }
    }

    /**
     * Shows the cached list, turns on the loading indicator, then requests fresh contacts. On
     * success with a list, that list replaces contactList and is cached under friend_contacts plus
     * the user id. On success without a list, the cache entry is deleted but contactList keeps its
     * old value. The view is refreshed after either kind of success. On failure, only the error
     * text is shown.
     */
    private void cancelUpgradeService() {
        resetLogObserver();
        handler18.sendEmptyMessage(MSG_LOAD_START);
        ContactsHelper.loadFriendContacts(new IVolleyRequestResult() {

            @Override
            public void onResult(boolean result, Object data, ErrorMessage error) {
                // Hidden on every result, success or failure, once a load has come back.
                emptyView.setVisibility(View.GONE);
                // The loading indicator is dismissed before the result is examined, so it is never
                // left on after a reply.
                if (handler18 != null) handler18.sendEmptyMessage(MSG_LOAD_DONE);
                if (result) {
                    if (data != null && data instanceof ArrayList) {
                        contactList = (ArrayList<FriendContactEntity>) data;
                        CacheData cacheData = new CacheData("friend_contacts" + UserSession.getUserId(), contactList, -1L);
                        CacheManager.getInstance().addCache(cacheData);
                    } else {
                        CacheManager.getInstance().deleteCache("friend_contacts" + UserSession.getUserId());
                    }
                    if (handler18 != null) handler18.sendEmptyMessage(MSG_UPDATE_LIST);
                } else {
                    if (handler18 != null && error != null) {
                        // The error text travels in msg.obj; MSG_SHOW_TOAST skips a null obj.
                        handler18.obtainMessage(MSG_SHOW_TOAST, error.getErrorMsg()).sendToTarget();
                    }
                }
            }
        });
    }

    @Override
    protected void initData() {
        ImageView imgLeft = (ImageView) findViewById(R.id.iv_title_left);
        imgLeft.setVisibility(View.VISIBLE);
        imgLeft.setOnClickListener(this);

        TextView title = (TextView) findViewById(R.id.txt_title);
        title.setText(getString(R.string.a_0782));
    }

    @Override
    protected void initViews() {
        listView = (ListView) findViewById(R.id.list);
        openAddressButton = (Button) findViewById(R.id.open_adress);
        emptyView = findViewById(R.id.phone_empty_view);
        // Stays visible until the first load result arrives.
        emptyView.setVisibility(View.VISIBLE);

        openAddressButton.setOnClickListener(this);
        adapter = new PhoneContactAdapter(this, listView, null);
        listView.setAdapter(adapter);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_title_left:
                finish();
                break;
            case R.id.open_adress:
                if (handler18 != null) {
                    // Posted rather than called directly, so checkContactPermission runs on the
                    // handler's thread on its next turn.
                    handler18.sendEmptyMessage(MSG_REQUEST_PERMISSION);
                }
                break;

        }
    }

    @Override
    protected void onDestroy() {
        if (handler18 != null) {
            // Dropping pending messages and nulling the field means a late load callback sends
            // nothing to the finished activity; the outstanding request is then cancelled.
            handler18.removeCallbacksAndMessages(null);
            handler18 = null;
        }
        ContactsHelper.cancelRequest();
        super.onDestroy();
    }

    @Subscribe
    public void onEvent(EventInvitePassed event) {
        checkContactPermission();
    }

    /**
     * Adapter that re-sorts contacts into three sections, shows a count header at the start of
     * each section, and binds buttons according to each contact's status.
     */
    public class PhoneContactAdapter extends BaseListAdapter {
        private Activity activity;

        /**
         * Section sizes from the last non-empty setData; bindView uses them to locate header rows
         * and to fill the header counts.
         */
        private int addableCount;
        private int inviteCount;
        private int alreadyAddCount;

        public PhoneContactAdapter(Activity activity, ListView lv, ArrayList<FriendContactEntity> items) {
            super(activity, lv, items);
            this.activity = activity;

        }

        // Orders the contacts as: addable, to invite, already added
        @Override
        public void setData(ArrayList items) {
            ArrayList<FriendContactEntity> tempList = new ArrayList<>();
            // A null or empty input produces an empty list and leaves the three counts unchanged.
            if (items != null && items.size() > 0) {
                ArrayList<FriendContactEntity> tAlreadyAddList = new ArrayList<>();
                ArrayList<FriendContactEntity> tAddableList = new ArrayList<>();
                ArrayList<FriendContactEntity> tInviteList = new ArrayList<>();
                for (FriendContactEntity contact : (ArrayList<FriendContactEntity>) items) {
                    // Status 0 goes to already added, 1 to addable, and any other value to invite.
                    if (contact.getStatus() == 0) {
                        tAlreadyAddList.add(contact);
                    } else if (contact.getStatus() == 1) {
                        tAddableList.add(contact);
                    } else {
                        tInviteList.add(contact);
                    }
                }
                // E.g. statuses [0,2,1,1,0,2] become [1,1,2,2,0,0], with addable 2, invite 2 and
                // already added 2; order within each group is kept.
                tempList.addAll(tAddableList);
                tempList.addAll(tInviteList);
                tempList.addAll(tAlreadyAddList);
                addableCount = tAddableList.size();
                inviteCount = tInviteList.size();
                alreadyAddCount = tAlreadyAddList.size();
            }
            super.setData(tempList);
        }

        @Override
        protected View createView(Object data) {
            // Every optional sub-view starts hidden; bindView turns on only what the row's status
            // needs.
            View view = inflater.inflate(R.layout.row_contact_item, null);
            ViewHolder holder = new ViewHolder();
            holder.tvHeader = (TextView) view.findViewById(R.id.header);
            holder.tvHeader.setVisibility(View.GONE);
            holder.userName = (TextView) view.findViewById(R.id.user_name);
            holder.contactTip = (TextView) view.findViewById(R.id.contact_tip);
            holder.contactTip.setVisibility(View.GONE);
            holder.contactName = (TextView) view.findViewById(R.id.contact_name);
            holder.contactName.setVisibility(View.GONE);
            holder.btn_invite_add = (TextView) view.findViewById(R.id.btn_invite_add);
            holder.btn_invite_add.setVisibility(View.GONE);
            holder.already_add_tip = (TextView) view.findViewById(R.id.already_add_tip);
            holder.already_add_tip.setVisibility(View.GONE);
            holder.avatar = (CircleImageView) view.findViewById(R.id.avatar);
            view.setTag(holder);
            return view;
        }

        /**
         * A row starts a section when its index is 0, addableCount or addableCount+inviteCount.
         * With counts 2, 3 and 4, headers fall at 0, 2 and 5. An empty section makes two of these
         * equal, e.g. addableCount 0 puts two of them at 0.
         */
        private boolean isHeaderPosition(int position) {
            return position == 0
                    || position == addableCount
                    || position == addableCount + inviteCount;
        }

        @Override
        protected void bindView(BaseViewHold holder0, Object data, int position, View view) {
            ViewHolder holder = (ViewHolder) holder0;
            if (data != null) {
                final FriendContactEntity entity = (FriendContactEntity) data;
                int status = entity.getStatus();
                // The header text follows the row's own status, not which boundary matched, so an
                // empty section gets no header and the row still gets the header of its own
                // section.
                if (isHeaderPosition(position)) {
                    if (status == 0) {
                        holder.tvHeader.setVisibility(View.VISIBLE);
                        String format = PhoneContactsActivity.this.getResources().getString(R.string.a_0627);
                        String showStr = String.format(format, alreadyAddCount+"");
                        holder.tvHeader.setText(showStr);
                    } else if (status == 1) {
                        holder.tvHeader.setVisibility(View.VISIBLE);
                        String format = PhoneContactsActivity.this.getResources().getString(R.string.a_0627);
                        String showStr = String.format(format, addableCount+"");
                        holder.tvHeader.setText(showStr);
                    } else {
                        String format = PhoneContactsActivity.this.getResources().getString(R.string.a_0628);
                        String showStr = String.format(format, inviteCount+"");
                        holder.tvHeader.setVisibility(View.VISIBLE);
                        holder.tvHeader.setText(showStr);
                    }
                } else {
                    holder.tvHeader.setVisibility(View.GONE);
                }
                // Only added or addable contacts can carry user info for a remote avatar; invite
                // rows, and rows missing user info, use the default image.
                if (status == 0 || status == 1) {
                    if (entity.getUserinfo() != null) {
                        V2UserInfoModel model = entity.getUserinfo();
                        ImageLoader.getInstance().displayAvatar(holder.avatar,
                                model.getUser_id(),
                                model.getUpdate_time(),
                                R.drawable.img_default_avatar,
                                R.drawable.img_default_avatar);
                    } else {
                        holder.avatar.setImageResource(R.drawable.img_default_avatar);
                    }
                } else {
                    holder.avatar.setImageResource(R.drawable.img_default_avatar);
                }
                // setOnClickListener marks a view clickable even for a null listener, so clickable
                // is cleared afterwards; this undoes a profile listener left by an earlier bind of
                // the same view, and only status 1 sets a new one.
                view.setOnClickListener(null);
                view.setClickable(false);
                if (status == 0) {
                    // Falls back to a fixed string when the user info or its username is missing.
                    if (entity.getUserinfo() == null
                            || StringUtils.isEmpty(entity.getUserinfo().getUsername())) {
                        holder.userName.setText(PhoneContactsActivity.this.getResources().getString(R.string.a_0127));
                    } else {
                        holder.userName.setText(entity.getUserinfo().getUsername());
                    }
                    holder.already_add_tip.setVisibility(View.VISIBLE);
                    holder.contactTip.setVisibility(View.VISIBLE);
                    holder.contactName.setVisibility(View.VISIBLE);
                    holder.contactName.setText(entity.getName());
                    holder.btn_invite_add.setVisibility(View.GONE);
                } else if (status == 1){
                    if (entity.getUserinfo() == null
                            || StringUtils.isEmpty(entity.getUserinfo().getUsername())) {
                        holder.userName.setText(PhoneContactsActivity.this.getResources().getString(R.string.a_0127));
                    } else {
                        holder.userName.setText(entity.getUserinfo().getUsername());
                    }
                    holder.already_add_tip.setVisibility(View.GONE);
                    holder.contactTip.setVisibility(View.VISIBLE);
                    holder.contactName.setVisibility(View.VISIBLE);
                    holder.contactName.setText(entity.getName());
                    holder.btn_invite_add.setVisibility(View.VISIBLE);
                    holder.btn_invite_add.setText(R.string.a_0278);
                    // The button opens the add-friend screen and the row opens the profile; both
                    // do nothing when user info is null.
                    holder.btn_invite_add.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            if (entity.getUserinfo() != null)
                                openAddFriend(entity.getUserinfo().getUser_id());
                        }
                    });
                    view.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            if (entity.getUserinfo() != null)
                                LoginHelper.openUserProfile(activity, entity.getUserinfo().getUser_id(), false);
                        }
                    });
                } else {
                    // Invite rows show the phone contact's name as the main text and hide the
                    // account-related views.
                    holder.userName.setText(entity.getName());
                    holder.contactTip.setVisibility(View.GONE);
                    holder.contactName.setVisibility(View.GONE);
                    holder.already_add_tip.setVisibility(View.GONE);
                    holder.btn_invite_add.setVisibility(View.VISIBLE);
                    holder.btn_invite_add.setText(R.string.a_0175);
                    // The invite button opens an SMS compose screen for the contact's phone
                    // number, with a fixed message body.
                    holder.btn_invite_add.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            sendInviteSms(entity.getPhone(), activity.getResources().getString(R.string.a_0795));
                        }
                    });
                }
            }
        }

        private void openAddFriend(String uid) {
            Intent intent = new Intent(activity, InviteAddFriendActivity.class);
            intent.putExtra("invite_user_id", uid);
            activity.startActivity(intent);
        }

        private void sendInviteSms(String phoneNum, String body) {
            // ACTION_SENDTO with an smsto: URI targets messaging apps, and the sms_body extra
            // fills in the message text.
            Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:" + phoneNum));
            intent.putExtra("sms_body", body);
            activity.startActivity(intent);
        }

        /**
         * Holds a row's sub-views; createView stores it as the view's tag, and bindView receives
         * it cast back to this type.
         */
        private class ViewHolder extends BaseViewHold {
            public TextView tvHeader;
            public CircleImageView avatar;
            public TextView userName;
            public TextView contactTip;
            public TextView contactName;
            public TextView btn_invite_add;
            public TextView already_add_tip;
        }
    }
}
