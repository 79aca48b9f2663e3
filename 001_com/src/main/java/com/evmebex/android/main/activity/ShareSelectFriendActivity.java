/*
 * Lets the user pick a friend to receive a share passed in the intent under "share_info_key", then
 * sends it as a chat message to that friend and opens the chat. The share is read before
 * super.onCreate, and each setup method does nothing when it is null. initView builds the friend
 * list and installs a main-thread handler, then reads friends from the local database on a
 * background thread; the handler copies the sorted result into the list the adapter shows. Image
 * shares are sent at once as a picture. Other shares first show a confirmation dialog with a
 * comment box. sendShareAndFinish sends the share, shows a toast, opens the chat and finishes with
 * RESULT_OK, passing back any jsParam.
 */
package com.evmebex.android.main.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.evmebex.android.R;
import com.evmebex.android.common.dialog.CommonShareDialog;
import com.evmebex.android.core.entitys.FriendsEntity;
import com.evmebex.android.greendao.DaoHelper;
import com.evmebex.android.im.http.MessageSender;
import com.evmebex.android.lib.app.AppMaster;
import com.evmebex.android.lib.utils.FileUtils;
import com.evmebex.android.lib.utils.ImmersiveModeUtils;
import com.evmebex.android.lib.utils.ResUtil;
import com.evmebex.android.lib.utils.StringUtils;
import com.evmebex.android.lib.utils.ToastUtil;
import com.evmebex.android.link.GroupSyncHelper;
import com.evmebex.android.main.adapter.MainSectionAdapter;
import com.evmebex.android.mvpbase.BaseActivity;
import com.evmebex.android.replay.util.ChatLauncher;
import com.evmebex.android.share.ShareHelper;
import com.evmebex.android.widgets.Sidebar;
import com.evmebex.base.LocaleManager;
import com.evmebex.android.im.utils.ChatConsts;
import com.evmebex.android.common.entity.ShareEntity;
import com.evmebex.widgets.TitleBarWhite;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class ShareSelectFriendActivity extends BaseActivity implements View.OnClickListener {

    private final int shareType = 1;
    /**
     * Null only when the intent carried no share; the activity is then finishing, and every setup
     * method checks this field.
     */
    private ShareEntity shareEntity;
    /**
     * The adapter holds this same instance, so the handler clears and refills it in place rather
     * than replacing it.
     */
    private ArrayList<FriendsEntity> friends;
    private ListView friendListView;
    private MainSectionAdapter friendAdapter;
    private CommonShareDialog shareDialog;
    /**
     * Read once by the loader thread, which drops its result if this is null; onDestroy clears its
     * queue and nulls it.
     */
    private Handler messageHandler;
    private Sidebar sidebar;

    @Override
    public boolean isImmersive() {
        return true;
    }

    @Override
    public void applyImmersiveMode() {
        ImmersiveModeUtils.immersiveAboveAPI23(this, ResUtil.getColor(AppMaster.getInstance().getAppContext(), R.color.colorPrimary), ResUtil.getColor(AppMaster.getInstance().getAppContext(), R.color.colorNavigation), true);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_share_selection;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Read before super.onCreate so the setup methods can already test it; finish() does not
        // stop super.onCreate from running, which is why they guard on null.
        shareEntity = getIntent().getParcelableExtra("share_info_key");
        if (shareEntity == null) {
            finish();
        }
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initData() {
        if (shareEntity != null) {
            titleBar = (TitleBarWhite) findViewById(R.id.fragment_container_TB);
            super.setupTitleBar(titleBar);
            setTitleText(getString(R.string.a_0817));
        }
    }

    @Override
    protected void initView() {
        if (shareEntity != null) {
            friendListView = (ListView) findViewById(R.id.list_friend);
            sidebar = (Sidebar) findViewById(R.id.sidebar);
            friendListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                    FriendsEntity friend = (FriendsEntity) friendAdapter.getItem(i);
                    // Taps on a null row or a friend with an empty user id are ignored.
                    if (friend != null && !StringUtils.isEmpty(friend.getUser_id()) && shareEntity != null) {
                        shareToFriend(friend);
                    }
                }
            });
            // Reuses an existing list so the adapter and the handler work on one instance.
            if (friends == null) {
                friends = new ArrayList<>();
            }
            friendAdapter = new MainSectionAdapter(this, friendListView, friends);
            friendListView.setAdapter(friendAdapter);
            sidebar.setListView(friendListView);
            // The handler must exist before loadFriends starts, because the thread reads
            // messageHandler only once.
            initMessageHandler();
            loadFriends();
        }
    }

    private void initMessageHandler() {
        if (shareEntity != null) {
            // Created without a Looper, so it is bound to the looper of the thread running
            // initView, and results are applied on that thread.
            messageHandler = new Handler(new Handler.Callback() {
                @Override
                public boolean handleMessage(Message msg) {
                    if (msg != null) {
                        switch (msg.what) {
                            // What 1 is the friend list posted by loadFriends.
                            case 1:
                                ArrayList<FriendsEntity> result = (ArrayList<FriendsEntity>) msg.obj;
                                // Cleared first, so a null or empty result shows an empty list;
                                // the list view is made visible either way.
                                friends.clear();
                                if (result != null && !result.isEmpty()) {
                                    friends.addAll(result);
                                }
                                friendListView.setVisibility(View.VISIBLE);
                                friendAdapter.setData(friends);
                                break;
                        }
                    }
                    // Returning false also lets the Handler's own handleMessage run after this
                    // callback.
                    return false;
                }
            });
        }
    }

    private void loadFriends() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Runs off the main thread; isEmpty is called without a null check, so this must
                // return a non-null list.
                List<FriendsEntity> friendsEntities = DaoHelper.getInstance().getAllFriends();
                if (!friendsEntities.isEmpty()) {
                    sortFriends(friendsEntities);
                }
                // Local copy so onDestroy nulling the field between the check and the send cannot
                // cause a NullPointerException.
                final Handler handler = messageHandler;
                if (handler != null) {
                    Message msg = handler.obtainMessage();
                    msg.obj = friendsEntities;
                    msg.what = 1;
                    handler.sendMessage(msg);
                }
            }
        }).start();
    }

    /**
     * Sorts in place by upper-cased name_cn: "@" names come first, "#" names last, others in
     * String order, e.g. "@", "A", "B", "#". An empty name sorts before any non-empty one. A null
     * entry compares equal to anything.
     */
    private void sortFriends(List<FriendsEntity> friendsEntities) {
        Collections.sort(friendsEntities, new Comparator() {
            public int compare(Object arg0, Object arg1) {
                FriendsEntity user0 = (FriendsEntity) arg0;
                FriendsEntity user1 = (FriendsEntity) arg1;
                int flag = 0;
                // Exactly one empty name puts that entry first (-1 or 1); two empty names compare
                // equal.
                if (user0 != null && user1 != null && (StringUtils.isEmpty(user0.getName_cn()) || StringUtils.isEmpty(user1.getName_cn()))) {
                    flag = StringUtils.isEmpty(user0.getName_cn()) ? (StringUtils.isEmpty(user1.getName_cn()) ? 0 : -1) : 1;
                }
                if (user0 != null && user1 != null && !StringUtils.isEmpty(user0.getName_cn()) && !StringUtils.isEmpty(user1.getName_cn())) {
                    String str0 = user0.getName_cn().toUpperCase();
                    String str1 = user1.getName_cn().toUpperCase();
                    if (str0.equals(str1)) {
                        flag = 0;
                    } else if ("@".equals(str0) || "#".equals(str1)) {
                        flag = -1;
                    } else if ("#".equals(str0) || "@".equals(str1)) {
                        flag = 1;
                    } else if (str0.compareTo(str1) > 0) {
                        flag = 1;
                    } else if (str0.compareTo(str1) == 0) {
                        flag = 0;
                    } else {
                        flag = -1;
                    }
                }
                return flag;
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Only the title bar's left icon is handled; it closes the screen without a result.
            case R.id.iv_title_left:
                finish();
                break;
        }
    }

    private void shareToFriend(final FriendsEntity user) {
        String picPath = null;
        // Image shares skip the dialog; if the local path is empty or the file is missing, the tap
        // does nothing.
        if (ShareHelper.isImageShare(shareEntity.getClick_type())) {
            picPath = shareEntity.getLocalPicPath();
            if (!StringUtils.isEmptyOrNullStr(picPath) && FileUtils.isFileExists(picPath)) {
                shareToFriendWithEntity(user, shareEntity);
            }
        } else {
            // Closes any earlier dialog so only one confirmation is open at a time.
            if (shareDialog != null && shareDialog.isShowing()) {
                shareDialog.dismiss();
                shareDialog = null;
            }
            // Chat-specific title and text are preferred, with fallback to the general fields when
            // empty.
            String title = shareEntity.getTitle_chat();
            if (StringUtils.isEmpty(title)) {
                title = shareEntity.getTitle();
            }
            String desc = shareEntity.getShare_content_chat();
            if (StringUtils.isEmpty(desc)) {
                desc = shareEntity.getShare_content();
            }
            String imgUrl = null;
            // The chat image URL is checked twice, with isEmptyOrNullStr and then isEmpty; failing
            // either check falls back to getImageurl.
            if (StringUtils.isEmptyOrNullStr(shareEntity.getImageurl_chat())) {
                imgUrl = shareEntity.getImageurl();
            } else {
                imgUrl = shareEntity.getImageurl_chat();
            }
            if (StringUtils.isEmpty(imgUrl)) {
                imgUrl = shareEntity.getImageurl();
            }
            // Not cancelable, so the dialog closes only through its two buttons.
            shareDialog = new CommonShareDialog.Builder(this)
                    .setTitle(title)
                    .setContent(desc)
                    .setImage(imgUrl, 0)
                    .setShowCommentInput(true)
                    .setCancelable(false)
                    .setLeftButton(getResources().getString(R.string.a_0160), new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            shareDialog.dismiss();
                        }
                    }).setRightButton(getResources().getString(R.string.a_0158), new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (shareDialog != null) {
                                shareDialog.dismiss();
                            }
                            hideSoftInput();
                            // The comment typed in the dialog becomes follow-up text; type 0
                            // selects the share-card path in sendShareContent.
                            sendShareAndFinish(user.getUser_id(), shareDialog.getComment(), 0);
                        }
                    }).show();
        }
    }

    private void shareToFriendWithEntity(FriendsEntity user, ShareEntity shareEntity) {
        hideSoftInput();
        // Shows the a_1075 message and sends nothing when the user id or share is missing.
        if (user == null || StringUtils.isEmptyOrNullStr(user.getUser_id()) || shareEntity == null) {
            ToastUtil.showToast(this, getResources().getString(R.string.a_1075));
        } else {
            String shareContent = null;
            // A non-empty title is sent as text after the picture; type 1 selects the picture
            // path.
            if (StringUtils.isEmptyOrNullStr(shareEntity.getTitle())) {
                shareContent = null;
            } else {
                shareContent = shareEntity.getTitle();
            }
            sendShareAndFinish(user.getUser_id(), shareContent, 1);
        }
    }

    private void sendShareAndFinish(final String userId, final String content, final int type) {
        // An empty user id does nothing: no toast, no result, and the activity stays open.
        if (!StringUtils.isEmpty(userId)) {
            // runOnUiThread runs at once when already on the UI thread, which is where both
            // callers run.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    boolean isShared = sendShareContent(userId, content, type);
                    // The group sync runs only when the user id is found in the local database.
                    if (DaoHelper.getInstance().exists(userId)) {
                        GroupSyncHelper.sync(DaoHelper.getInstance().find(userId));
                    }
                    hideSoftInput();
                    // The success message a_0382 appears only when something was sent and the
                    // language type is not "1"; otherwise a_1075 is shown, including after a
                    // successful send.
                    if (isShared && !"1".equalsIgnoreCase(LocaleManager.getInstance().getLanguageType())) {
                        ToastUtil.showToast(ShareSelectFriendActivity.this, getString(R.string.a_0382));
                    } else {
                        ToastUtil.showToast(ShareSelectFriendActivity.this, getString(R.string.a_1075));
                    }
                    // The chat jsParam is preferred over the general one and is added to the
                    // result only when non-empty.
                    String jsParam = "";
                    if (shareEntity != null) {
                        jsParam = shareEntity.getJsParam_chat();
                        if (StringUtils.isEmpty(jsParam)) {
                            jsParam = shareEntity.getJsParam();
                        }
                    }
                    Intent returnIntent = new Intent();
                    if (!StringUtils.isEmpty(jsParam)) {
                        returnIntent.putExtra("jsParam", jsParam);
                    }
                    // Opens the chat with this friend before the result is set and the activity
                    // finishes.
                    ChatLauncher.launch(userId);
                    setResult(RESULT_OK, returnIntent);
                    finish();
                }
            });
        }
    }

    /**
     * Sends the share to the friend; returns true if something was sent.
     */
    private boolean sendShareContent(String userId, String content, int type) {
        boolean hasSent = false;
        // One sender per call, aimed at a friend chat with this user id.
        MessageSender messageSender = new MessageSender(this, ChatConsts.ChatType.Friend, userId, null);
        messageSender.setExternalSend(true);
        // Type 1 always sends the local picture and counts as sent.
        if (type == 1) {
            messageSender.sendPicture(shareEntity.getLocalPicPath());
            hasSent = true;
        } else {
            String ext = shareEntity.getExt();
            int clickType = shareEntity.getClick_type();
            // A share card needs a non-empty ext and a nonzero click type; otherwise nothing is
            // sent, false is returned, and the follow-up text is skipped too.
            if (!StringUtils.isEmpty(ext) && clickType != 0) {
                String title = null;
                String desc = null;

                title = shareEntity.getTitle_chat();
                if (StringUtils.isEmpty(title)) {
                    title = shareEntity.getTitle();
                }
                desc = shareEntity.getShare_content_chat();
                if (StringUtils.isEmpty(desc)) {
                    desc = shareEntity.getShare_content();
                }
                String imgUrl = null;
                imgUrl = shareEntity.getImageurl_chat();
                if (StringUtils.isEmpty(imgUrl)) {
                    imgUrl = shareEntity.getImageurl();
                }
                messageSender.sendShare(title, desc, imgUrl, ext, clickType);
                hasSent = true;
            }
        }
        // The text goes out only after a successful send, as a second message.
        if (hasSent && !StringUtils.isEmpty(content)) {
            messageSender.sendText(content);
        }
        return hasSent;
    }

    @Override
    protected void onDestroy() {
        // Dismisses any open dialog, and clearing the handler drops a pending friend-list message.
        // Nulling the field makes a still-running loader thread skip its send.
        super.onDestroy();
        if (shareDialog != null) {
            shareDialog.dismiss();
            shareDialog = null;
        }
        if (messageHandler != null) {
            messageHandler.removeCallbacksAndMessages(null);
            messageHandler = null;
        }
    }

}
