/*
 * Shows the user's locally stored friends, sorted by name, and lets the user pick one, in one of
 * two modes chosen by the "chat_card" intent extra. In share mode a ShareEntity arrives under
 * "share_info_key". Tapping a friend opens a confirm dialog with an optional comment, then sends
 * the share and comment as chat messages and returns RESULT_OK, carrying any jsParam. In card mode
 * tapping a friend shows that friend's profile card, taken from the local user table or fetched
 * from the server, and confirming returns the user info to the caller. The friend list is read and
 * sorted on a worker thread, then handed to the handler field as a what=1 message, which fills the
 * shared friends list behind the adapter.
 */
package com.evmebex.android.main.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.evmebex.android.R;
import com.evmebex.android.common.dialog.CommonShareDialog;
import com.evmebex.android.core.entitys.FriendsEntity;
import com.evmebex.android.link.GroupSyncHelper;
import com.evmebex.android.greendao.DaoHelper;
import com.evmebex.android.greendao.model.UserInfoBean;
import com.evmebex.android.greendao.model.V2UserInfoAndGameInfoListModle;
import com.evmebex.android.im.http.MessageSender;
import com.evmebex.android.lib.app.AppMaster;
import com.evmebex.android.lib.retrofit.ApiException;
import com.evmebex.android.lib.utils.ImmersiveModeUtils;
import com.evmebex.android.lib.utils.ResUtil;
import com.evmebex.android.lib.utils.StringUtils;
import com.evmebex.android.lib.utils.ToastUtil;
import com.evmebex.android.main.adapter.MainSectionAdapter;
import com.evmebex.android.me.data.UserInfoLoader;
import com.evmebex.android.mvpbase.BaseActivity;
import com.evmebex.android.widgets.Sidebar;
import com.evmebex.base.LocaleManager;
import com.evmebex.base.UserSession;
import com.evmebex.base.net.ApiRequest;
import com.evmebex.android.im.utils.ChatConsts;
import com.evmebex.image.ImageLoader;
import com.evmebex.android.common.entity.ShareEntity;
import com.evmebex.widgets.TitleBarWhite;
import com.evmebex.android.chat.utils.SmileUtils;
import com.evmebex.widgets.imageview.CircleImageView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Dialog fields hold at most one share dialog and one card dialog at a time, because each tap
 * closes the old one first; onDestroy releases both together with the handler and the pending
 * user-info request.
 */
public class ShareSelectActivity extends BaseActivity implements View.OnClickListener {
    private ArrayList<FriendsEntity> friends;
    private MainSectionAdapter friendAdapter;
    private final int sourceType = 1;
    private ListView listView;
    private Sidebar sidebar;
    private ShareEntity shareEntity;
    private CommonShareDialog shareDialog;
    /**
     * True when the caller asked for a profile card instead of sending a share; it decides the
     * item-position mapping, the title text and what a tap does.
     */
    private boolean chatCard = false;
    private AlertDialog cardDialog;
    /**
     * One request object reused for every card lookup in this screen; it is created on the first
     * lookup that misses the local user table.
     */
    private ApiRequest userInfoCall;
    /**
     * Only set in initRecyclerView and only for a valid mode; the worker in getContainerId posts
     * to it, and onDestroy clears it.
     */
    private Handler handler;

    @Override
    public boolean isImmersive() {
        return true;
    }

    @Override
    public void applyImmersiveMode() {
        ImmersiveModeUtils.immersiveAboveAPI23(this, ResUtil.getColor(AppMaster.getInstance().getAppContext(), R.color.colorPrimary), ResUtil.getColor(AppMaster.getInstance().getAppContext(), R.color.colorNavigation), true);
    }

    private void initRecyclerView() {
        // Same guard as in onCreate: without a card request or a share payload with a non-empty
        // ext, the activity is finishing and no handler is made.
        if (chatCard || (shareEntity != null && !StringUtils.isEmpty(shareEntity.getExt()))) {
            handler = new Handler(new Handler.Callback() {
                @Override
                public boolean handleMessage(Message msg) {
                    if (msg != null) {
                        switch (msg.what) {
                            case 1:
                                // msg.obj is the sorted list posted by getContainerId and may be
                                // empty.
                                ArrayList<FriendsEntity> users = (ArrayList<FriendsEntity>) msg.obj;
                                // Clearing and refilling, instead of replacing the field, keeps
                                // the same list instance the adapter was built with in initView,
                                // so friends must already exist here.
                                friends.clear();
                                if (users != null && !users.isEmpty()) {
                                    friends.addAll(users);
                                }
                                listView.setVisibility(View.VISIBLE);
                                friendAdapter.setData(friends);
                                break;
                        }
                    }
                    // Returning false lets Handler fall through to its own handleMessage, which
                    // does nothing more for this handler.
                    return false;
                }
            });
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_share_selection;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // A missing extra means share mode.
        chatCard = getIntent().getBooleanExtra("chat_card", false);
        if (!chatCard) {
            shareEntity = getIntent().getParcelableExtra("share_info_key");
            // finish() does not stop onCreate, so every later setup step repeats this check and
            // does nothing when it fails.
            if (shareEntity == null || StringUtils.isEmpty(shareEntity.getExt())) {
                finish();
            }
        }
        // initRecyclerView runs only after super.onCreate, so the handler field is null until
        // then.
        super.onCreate(savedInstanceState);
        initRecyclerView();
    }

    @Override
    protected void initData() {
        if (chatCard || (shareEntity != null && !StringUtils.isEmpty(shareEntity.getExt()))) {
            titleBar = (TitleBarWhite) findViewById(R.id.fragment_container_TB);
            super.setTitleBar(titleBar);
            // Share mode and card mode each get their own title string.
            setActionTitle(!chatCard ? getString(R.string.a_0708) : getString(R.string.a_0817));
        }
    }

    @Override
    protected void initView() {
        if (chatCard || (shareEntity != null && !StringUtils.isEmpty(shareEntity.getExt()))) {
            listView = findViewById(R.id.list_friend);
            sidebar = findViewById(R.id.sidebar);
            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                @Override
                public void onItemClick(AdapterView<?> parent, final View view, int position, long id) {
                    // Share mode counts positions from 1: position 0 is ignored and position n
                    // picks friends[n - 1]. With 3 friends, positions 1 to 3 pick the first to
                    // third friend, and position 3 passes the check because it is <= size.
                    if (!chatCard) {
                        if (friends != null && position <= friends.size() && position > 0) {
                            final FriendsEntity friend = friends.get(position - 1);
                            if (friend != null && !StringUtils.isEmpty(friend.getUser_id())) {

                                // Any earlier card dialog and any showing share dialog are closed
                                // first, so the fields track only the newest dialog.
                                if(cardDialog != null){
                                    cardDialog.dismiss();
                                    cardDialog = null;
                                }

                                if (shareDialog != null) {
                                    if (shareDialog.isShowing()) {
                                        shareDialog.dismiss();
                                        shareDialog = null;
                                    }
                                }
                                if (shareEntity != null) {
                                    // Each field prefers its chat-specific variant when that is
                                    // non-empty; for example, an empty title_chat falls back to
                                    // title.
                                    final String title = StringUtils.isEmpty(shareEntity.getTitle_chat()) ? shareEntity.getTitle() : shareEntity.getTitle_chat();// 分享标题
                                    final String imageUrl = StringUtils.isEmpty(shareEntity.getImageurl_chat()) ? shareEntity.getImageurl() : shareEntity.getImageurl_chat();// 分享图标
                                    final String content = StringUtils.isEmpty(shareEntity.getShare_content_chat()) ? shareEntity.getShare_content() : shareEntity.getShare_content_chat();// 分享描述

                                    // Not cancelable, so only the two buttons close this dialog;
                                    // the left one just dismisses it and nothing is sent.
                                    shareDialog = new CommonShareDialog.Builder(ShareSelectActivity.this)
                                            .setTitle(title)
                                            .setContent(content)
                                            .setImage(imageUrl, 0)
                                            .setShowCommentInput(true)
                                            .setCancelable(false)
                                            .setLeftButton(getResources().getString(R.string.a_0160), new View.OnClickListener() {

                                                @Override
                                                public void onClick(View v) {
                                                    shareDialog.dismiss();
                                                }
                                            })
                                            .setRightButton(getResources().getString(R.string.a_0158), new View.OnClickListener() {

                                                @Override
                                                public void onClick(View v) {
                                                    if (shareDialog != null) {
                                                        shareDialog.dismiss();
                                                    }

                                                    dismissLoading();

                                                    // The comment typed into the dialog's input goes out
                                                    // as a separate text message after the share; see
                                                    // sendShareMessage.
                                                    shareToUser(friend.getUser_id(), shareDialog.getComment());
                                                }
                                            }).show();
                                }
                            }
                        }
                    } else {
                        // Card mode maps positions straight to indexes, so position 0 is the first
                        // friend and valid positions are 0 to size - 1.
                        if (friends != null && position < friends.size()) {
                            FriendsEntity friend = friends.get(position);
                            if (friend != null && !StringUtils.isEmpty(friend.getUser_id())) {
                                if (shareDialog != null) {
                                    shareDialog.dismiss();
                                    shareDialog = null;
                                }

                                if (cardDialog != null && cardDialog.isShowing()) {
                                    cardDialog.dismiss();
                                    cardDialog = null;
                                }


                                // The local user table is checked first; only a miss goes to the
                                // network.
                                if (DaoHelper.getUserInfoDao().containsUser(friend.getUser_id())) {
                                    showUserCard(DaoHelper.getUserInfoDao().getUser(friend.getUser_id()));
                                } else {
                                    dismissLoading();
                                    // Only one lookup is active at a time: a later tap cancels the
                                    // pending one before the same request object is handed to the
                                    // loader again.
                                    if (userInfoCall == null) {
                                        userInfoCall = new ApiRequest<V2UserInfoAndGameInfoListModle>(null, new ApiRequest.SuccessCallback<V2UserInfoAndGameInfoListModle>() {
                                            @Override
                                            public void onSuccess(V2UserInfoAndGameInfoListModle model) {
                                                dismissLoading();
                                                if (model != null) {
                                                    showUserCard(model);
                                                } else {
                                                    // A successful call with no model body shows a
                                                    // generic message and no card.
                                                    ToastUtil.showToast(ShareSelectActivity.this, getResources().getString(R.string.a_0004));
                                                }
                                            }
                                        }, new ApiRequest.ErrorCallback() {
                                            @Override
                                            public void onError(ApiException e) {
                                                // Errors show the server's message when an
                                                // ApiException is given, else the generic one.
                                                ToastUtil.showToast(ShareSelectActivity.this, e != null ? e.getErrorMsg() : getString(R.string.a_0004));
                                            }
                                        });
                                    } else {
                                        userInfoCall.cancel();
                                    }

                                    // The lookup is made with the session's own user id and token
                                    // for the tapped friend's id; results arrive in the callbacks
                                    // above.
                                    UserInfoLoader.getInstance().loadUserInfo(UserSession.getUserId(), UserSession.getToken(), friend.getUser_id(), userInfoCall);
                                }
                            }

                        }
                    }

                }
            });

            // The field is kept when it already exists and is created only once, before the
            // adapter wraps it.
            if (friends == null) {
                friends = new ArrayList<FriendsEntity>();
            }
            friendAdapter = new MainSectionAdapter(this, listView, friends);
            listView.setAdapter(friendAdapter);
            // Links the sidebar to the same list view so it can control that list.
            sidebar.setListView(listView);

            // Starts the background load last, once the adapter is in place to receive the data.
            getContainerId();
        }
    }

    /**
     * Reads all friends from the local friend table on a new thread, sorts them when there is at
     * least one, and posts them as what=1 to the handler, whose callback runs on the main thread.
     * The local list shadows the field, so the worker never touches the adapter's list directly.
     */
    private void getContainerId() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                List<FriendsEntity> friends = DaoHelper.getFriendDao().getAllFriends();
                if (!friends.isEmpty()) {
                    sortFriends(friends);
                }
                // The field is read once into a local so a concurrent onDestroy that nulls it
                // between the check and the send cannot cause a null call. If no handler exists
                // yet or any more, the loaded list is dropped.
                Handler h = handler;
                if (h != null) {
                    Message msg = h.obtainMessage();
                    msg.obj = friends;
                    msg.what = 1;
                    h.sendMessage(msg);
                }
            }
        }).start();
    }

    /**
     * Does nothing for an empty user id. Otherwise it runs on the UI thread: it sends the
     * messages, then shows a confirmation toast unless the locale language is "1", returns
     * RESULT_OK and closes the screen.
     */
    private void shareToUser(final String user_id, final String comment) {
        if (!StringUtils.isEmpty(user_id)) {

            runOnUiThread(new Runnable() {
                @Override
                public void run() {

                    sendShareMessage(comment, user_id);

                    dismissLoading();
                    if (!"1".equalsIgnoreCase(LocaleManager.getInstance().getLanguage())) {
                        ToastUtil.showToast(ShareSelectActivity.this, ShareSelectActivity.this.getResources().getString(R.string.a_0382));
                    }

                    // The chat variant of the JS parameter wins when non-empty. The result intent
                    // is always set, but the "jsParam" extra is added only when a value exists.
                    String jsParam = "";
                    if (shareEntity != null) {
                        if (!StringUtils.isEmpty(shareEntity.getJsParam_chat())) {
                            jsParam = shareEntity.getJsParam_chat();
                        } else {
                            jsParam = shareEntity.getJsParam();
                        }
                    }

                    Intent intent = new Intent();
                    if (!StringUtils.isEmpty(jsParam)) {
                        intent.putExtra("jsParam", jsParam);
                    }
                    ShareSelectActivity.this.setResult(RESULT_OK, intent);
                    finish();

                }
            });

        }
    }

    /**
     * Sends through a friend-chat MessageSender marked as an external send. Each message that is
     * sent is followed by a group sync when the user is in the friend table, so sending both a
     * share and a comment syncs twice.
     */
    private void sendShareMessage(String comment, final String user_id) {
        MessageSender sender = new MessageSender(
                this,
                ChatConsts.ChatType.Friend,
                user_id, null);

        sender.setExternalSend(true);
        // The share card goes out only when ext is non-empty and click_type is non-zero. With
        // click_type 0 only the comment, if any, is sent.
        if (shareEntity != null &&
                !StringUtils.isEmpty(shareEntity.getExt()) &&
                shareEntity.getClick_type() != 0) {
            // Uses the general title, content and image fields, not the chat variants shown in the
            // confirm dialog.
            sender.sendShare(
                    shareEntity.getTitle(),
                    shareEntity.getShare_content(),
                    shareEntity.getImageurl(),
                    shareEntity.getExt(), shareEntity.getClick_type());

            if (DaoHelper.getFriendDao().containsFriend(user_id)) {
                GroupSyncHelper.syncFriend(DaoHelper.getFriendDao().getGroupInfo(user_id));
            }
        }

        // An empty comment sends no text message.
        if (!StringUtils.isEmpty(comment) && !StringUtils.isEmpty(user_id)) {
            sender.sendText(comment);
            if (DaoHelper.getFriendDao().containsFriend(user_id)) {
                GroupSyncHelper.syncFriend(DaoHelper.getFriendDao().getGroupInfo(user_id));
            }
        }

    }

    /**
     * Builds and shows the profile card dialog. It returns without change while a card dialog is
     * already showing, and the right button returns the chosen user to the caller.
     */
    private void showUserCard(final V2UserInfoAndGameInfoListModle info) {
        if (cardDialog != null) {
            if (cardDialog.isShowing()) {
                return;
            }
        }
        cardDialog = new AlertDialog.Builder(this).create();
        cardDialog.setCanceledOnTouchOutside(true);

        View cardView = LayoutInflater.from(this).inflate(
                R.layout.common_share_new_card_dialog, null);

        // The custom view is set on the window after show(), then the window is centered and
        // resized.
        cardDialog.show();
        cardDialog.getWindow().setContentView(cardView);
        Window window = cardDialog.getWindow();
        WindowManager.LayoutParams attributes = window.getAttributes();
        window.setGravity(Gravity.CENTER);
        // Dialog takes four fifths of the screen width
        attributes.width = getWindowManager().getDefaultDisplay().getWidth() / 5 * 4;
        window.setAttributes(attributes);

        TextView tv = (TextView) cardView.findViewById(R.id.dialog_title);
        CircleImageView avatar = (CircleImageView) cardView.findViewById(R.id.card_avatar);
        TextView leftButton = (TextView) cardView.findViewById(R.id.dialog_left_button);
        TextView rightButton = (TextView) cardView.findViewById(R.id.dialog_right_button);
        ImageView vT = (ImageView) cardView.findViewById(R.id.card_user_tag_dialog);
        TextView name = (TextView) cardView.findViewById(R.id.card_name);
        TextView desc = (TextView) cardView.findViewById(R.id.txt_desc);
        LinearLayout nameLayout = (LinearLayout) cardView.findViewById(R.id.card_name_ll);

        // info must carry a non-null user info here; both the local table and the network path
        // pass their model straight in.
        UserInfoBean userInfo = info.getUserinfo();
        String privacy = userInfo.getPrivacy();

        ImageLoader.getInstance().loadAvatar(avatar, userInfo.getUser_id(), UserSession.getUserId(), userInfo.getUpdate_time());
        // A badge image is loaded only when mark_pic is set; otherwise the view keeps whatever the
        // layout gives it.
        if (!StringUtils.isEmpty(userInfo.getMark_pic())) {
            ImageLoader.getInstance().loadImage(userInfo.getMark_pic(), vT, 0, 0);
        }
        // An empty username shows a placeholder name, and further down the title line is hidden as
        // well.
        if (StringUtils.isEmpty(userInfo.getUsername())) {
            name.setText(getResources().getString(R.string.a_0127));
        } else {
            // The name is run through SmileUtils and set as spannable text.
            name.setText(SmileUtils.getSmiledText(this, userInfo.getUsername()),
                    TextView.BufferType.SPANNABLE);
        }
        // Gender 2 gets one name color; every other value, including 0, gets the other.
        if (userInfo.getGender() == 2) {
            name.setTextColor(ResUtil.getColor(AppMaster.getInstance().getAppContext(), R.color.comment_name_f_color));
        } else {
            name.setTextColor(ResUtil.getColor(AppMaster.getInstance().getAppContext(), R.color.comment_name_m_color));
        }

        if (StringUtils.isEmpty(userInfo.getUsername())) {
            tv.setVisibility(View.GONE);
        } else {
            tv.setVisibility(View.VISIBLE);
            tv.setText(String.format(getResources().getString(R.string.a_0077),
                    userInfo.getUsername()));
        }
        // The position text shows only when privacy is "0", compared ignoring case; any other
        // value, or null, leaves it blank.
        desc.setText("0".equalsIgnoreCase(privacy) ? userInfo.getPosition() : "");

        // The left button only closes the card; the screen stays open for another pick.
        leftButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (cardDialog != null) {
                    if (cardDialog.isShowing()) {
                        cardDialog.dismiss();
                    }
                }
            }
        });

        // Confirming returns the user info under "users_info", with chat_card_type 2 and chat_card
        // true, as RESULT_OK and then closes the screen.
        rightButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (cardDialog != null) {
                    if (cardDialog.isShowing()) {
                        cardDialog.dismiss();
                    }
                }

                Intent intent = new Intent();
                Bundle bundle = new Bundle();
                bundle.putParcelable("users_info", info.getUserinfo());
                bundle.putInt("chat_card_type", 2);
                bundle.putBoolean("chat_card", true);
                intent.putExtras(bundle);
                ShareSelectActivity.this.setResult(RESULT_OK, intent);
                finish();
            }
        });
    }

    /**
     * Sorts by upper-cased name_cn. A name that is exactly "@" goes first and one that is exactly
     * "#" goes last. For example, "@" comes before "A" and "Z" comes before "#". An empty name
     * sorts before any non-empty one. If either entity is null, the pair counts as equal.
     */
    private void sortFriends(List<FriendsEntity> friends) {
        // Collections.sort is a stable merge sort, so friends that compare equal keep the order
        // the friend table returned.
        Collections.sort(friends, new Comparator<FriendsEntity>() {
            public int compare(FriendsEntity o1, FriendsEntity o2) {
                return compareFriends(o1, o2);
            }

            public int compareFriends(FriendsEntity o1, FriendsEntity o2) {
                if (o1 != null && o2 != null) {
                    // With one or both names empty: both empty gives 0, only o1 empty gives -1,
                    // and only o2 empty gives 1.
                    if (StringUtils.isEmpty(o1.getName_cn()) || StringUtils.isEmpty(o2.getName_cn())) {
                        return StringUtils.isEmpty(o1.getName_cn()) ? (StringUtils.isEmpty(o2.getName_cn()) ? 0 : -1) : 1;
                    } else {
                        String str1 = o1.getName_cn().toUpperCase();
                        String str2 = o2.getName_cn().toUpperCase();

                        // Equal names return 0 before the special cases, so "@" against "@" or "#"
                        // against "#" is not forced to -1.
                        if (str1.equals(str2)) {
                            return 0;
                        }

                        // Also decides mixed pairs: "@" against "#" gives -1, and "#" against "@"
                        // falls through to the next check and gives 1.
                        if ("@".equals(str1) || "#".equals(str2)) {
                            return -1;
                        }

                        if ("#".equals(str1) || "@".equals(str2)) {
                            return 1;
                        }

                        // Other names compare by String.compareTo on the upper-cased text; for
                        // example "bob" against "Alice" becomes "BOB" against "ALICE" and gives 1.
                        // toUpperCase() follows the default locale.
                        if (str1.compareTo(str2) > 0) {
                            return 1;
                        } else if (str1.compareTo(str2) == 0) {
                            return 0;
                        } else {
                            return -1;
                        }
                    }
                }
                return 0;
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * The back arrow closes the screen. The group entry opens group selection with the same share
     * payload, which exists only in share mode, and leaves this screen open beneath it.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_title_left:
                ShareSelectActivity.this.finish();
                break;
            case R.id.mTv_group:
                if (shareEntity != null) {
                    Intent groupSelectIntent = new Intent(this, ShareGroupSelectActivity.class);
                    groupSelectIntent.putExtra("share_info_key", shareEntity);
                    startActivity(groupSelectIntent);
                }
                break;

            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // Cleanup runs after the base class teardown.
        super.onDestroy();

        shareEntity = null;

        if (shareDialog != null) {
            shareDialog.dismiss();
            shareDialog = null;
        }

        if (cardDialog != null) {
            cardDialog.dismiss();
            cardDialog = null;
        }

        if (handler != null) {
            // Drops an undelivered friend-list message. Together with nulling the field, this
            // makes a worker that finishes later skip the send.
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }

        if (userInfoCall != null) {
            // Cancels any pending card lookup so its callbacks do not try to show a dialog on a
            // destroyed screen.
            userInfoCall.cancel();
            userInfoCall = null;
        }
    }

    // Accessors for the listeners and callbacks in package unnamed, which were inner classes of this screen.
    public static ShareEntity getShareEntity(ShareSelectActivity activity) {
        return activity.shareEntity;
    }

    /**
     * Despite the name, this assigns whatever entity is passed and returns it; passing null clears
     * it.
     */
    public static ShareEntity clearShareEntity(ShareSelectActivity activity, ShareEntity shareEntity) {
        return activity.shareEntity = shareEntity;
    }

    public static CommonShareDialog getShareHelper(ShareSelectActivity activity) {
        return activity.shareDialog;
    }

    /**
     * Replaces the tracked share dialog without dismissing the old one, and returns the new value.
     */
    public static CommonShareDialog setShareHelper(ShareSelectActivity activity, CommonShareDialog dialog) {
        return activity.shareDialog = dialog;
    }

    /**
     * Forwards to shareToUser, so an empty userId is ignored and a valid one sends, sets the
     * result and finishes the screen.
     */
    public static void shareToFriend(ShareSelectActivity activity, String userId, String comment) {
        activity.shareToUser(userId, comment);
    }
}
