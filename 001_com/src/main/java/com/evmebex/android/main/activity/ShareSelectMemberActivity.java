/*
 * Lets the user pick where to send a ShareEntity read from the launch data under "share_info_key".
 * A header row opens a friend picker or a group picker, and the stored tags listed below it send
 * straight to the tapped tag. Image shares send the local picture file with no dialog, while other
 * shares first show a confirm dialog with a comment box. Both paths end in finishFriendShare or
 * finishGroupShare, which send through a MessageSender, show a toast, post EventRefreshTagList and
 * close the screen. OK results from the pickers are handed back to this screen's caller unchanged.
 */
package com.evmebex.android.main.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.evmebex.android.R;
import com.evmebex.android.chat.adapter.TagListAdapter;
import com.evmebex.android.common.dialog.CommonShareDialog;
import com.evmebex.android.core.parse.entity.base.TagType;
import com.evmebex.android.core.parse.entity.base.TagWithState;
import com.evmebex.android.events.tag.EventRefreshTagList;
import com.evmebex.android.link.GroupSyncHelper;
import com.evmebex.android.greendao.DaoHelper;
import com.evmebex.android.im.http.MessageSender;
import com.evmebex.android.lib.app.AppMaster;
import com.evmebex.android.lib.intent.IntentManager;
import com.evmebex.android.lib.utils.AppManager;
import com.evmebex.android.lib.utils.FileUtils;
import com.evmebex.android.lib.utils.ImmersiveModeUtils;
import com.evmebex.android.lib.utils.ResUtil;
import com.evmebex.android.lib.utils.StringUtils;
import com.evmebex.android.lib.utils.ToastUtil;
import com.evmebex.android.mvpbase.BaseActivity;
import com.evmebex.android.regroup.bean.dbbean.DBGroupBean;
import com.evmebex.android.regroup.db.converter.GroupDbHelper;
import com.evmebex.android.share.ShareHelper;
import com.evmebex.base.LocaleManager;
import com.evmebex.android.im.utils.ChatConsts;
import com.evmebex.android.common.entity.ShareEntity;
import com.evmebex.widgets.TitleBarWhite;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class ShareSelectMemberActivity extends BaseActivity implements View.OnClickListener {

    @Override
    public int getLayoutId() {
        return R.layout.activity_chatcard_select;
    }

    /**
     * Each list row is built from tagList.
     */
    private TagListAdapter adapter;
    private ListView listView;
    /**
     * Null until loadTagList finds at least one stored tag; after that the same list instance is
     * cleared and refilled.
     */
    private ArrayList<TagWithState> tagList;
    /**
     * Read once in onCreate and shared by every send path below; the null checks in the lifecycle
     * methods guard against a launch without it.
     */
    private ShareEntity shareEntity;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // shareEntity is read before super.onCreate so it is already set when the later lifecycle
        // methods test it.
        if (IntentManager.get().getData(this) != null) {
            shareEntity = (ShareEntity) IntentManager.get().getData(this).get("share_info_key");
        }
        // finish() does not stop this method, so super.onCreate still runs when no share data was
        // passed.
        if (shareEntity == null) finish();
        super.onCreate(savedInstanceState);

    }

    @Override
    protected void initData() {
        if (shareEntity == null) finish();
        titleBar = findViewById(R.id.fragment_container_TB);
        super.setupTitleBar(titleBar);
        setTitleText(getString(R.string.a_1289));
    }

    @Override
    protected void initView() {
        if (shareEntity == null) finish();
        listView = (ListView) findViewById(R.id.list_data);
        // The header is inflated with no parent and added as the list's first row; its two rows
        // get their own click listener, so the item listener below only acts on tags.
        LinearLayout layout = (LinearLayout) getLayoutInflater().inflate(R.layout.common_share_card_item, null);
        RelativeLayout selectFriendLayout = (RelativeLayout) layout.findViewById(R.id.select_friend_layout);
        selectFriendLayout.setOnClickListener(this);
        RelativeLayout selectGroupLayout = (RelativeLayout) layout.findViewById(R.id.select_group_layout);
        selectGroupLayout.setOnClickListener(this);
        listView.addHeaderView(layout);

        // tagList is still null here; loadTagList fills it afterwards through setTagList.
        adapter = new TagListAdapter(this, listView, tagList);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Position 0 is the header, so tags start at 1 and are shifted back by one:
                // tapping the first tag gives i = 1 and adapter item 0.
                if(i!=0) {
                    TagWithState item = null;
                    item = (TagWithState) adapter.getItem(i - 1);
                    if (item != null && shareEntity != null) {
                        shareToTag(item);
                        return;
                    }
                }
            }
        });
        loadTagList();
    }

    /**
     * 载入标签列表
     */
    private void loadTagList() {
        // A null or empty result returns early and leaves the list as it was, so tagList can stay
        // null.
        List<TagWithState> list = DaoHelper.getTagManager().getAllTags();
        if (list == null || list.isEmpty())
            return;
        if (tagList == null) {
            tagList = new ArrayList<>();
        } else {
            tagList.clear();
        }
        tagList.addAll(list);
        adapter.setTagList(tagList);
    }


    @Override
    public void onClick(View v) {
        // Request codes 2 and 3 are the ones onActivityResult forwards back to the caller.
        switch (v.getId()) {
            case R.id.iv_title_left:
                finish();
                break;
            case R.id.select_friend_layout:
                Intent intent = new Intent(this, ShareSelectFriendActivity.class);
                intent.putExtra("share_info_key", shareEntity);
                startActivityForResult(intent, 2);
                break;
            case R.id.select_group_layout:
                Intent intent2 = new Intent(this, ShareGroupSelectActivity.class);
                intent2.putExtra("share_info_key", shareEntity);
                // The group picker gets the same share data plus a boolean extra under this key
                // set to true.
                intent2.putExtra("isFromShareSelectMemberActivity", true);
                startActivityForResult(intent2, 3);
                break;
            default:
                break;
        }
    }

    /**
     * At most one dialog is kept; an open one is dismissed before a new one is built, and
     * onDestroy closes whatever is left.
     */
    private CommonShareDialog shareDialog;
    /***
     * 分享给选中的标签
     *
     * @param tag
     */
    private void shareToTag(final TagWithState tag) {
        // Image shares need a non-empty path to a file that exists; otherwise only the a_1075
        // toast is shown and nothing is sent.
        if (ShareHelper.isImageShare(shareEntity.getClick_type())) {
            String localPicPath = shareEntity.getLocalPicPath();
            if (!StringUtils.isEmptyOrNullStr(localPicPath) && FileUtils.isFileExists(localPicPath)) {
                sendShareEntityToTag(tag, shareEntity);
            } else {
                ToastUtil.showToast(ShareSelectMemberActivity.this, getString(R.string.a_1075));
            }
        } else {
            if (shareDialog != null && shareDialog.isShowing()) {
                shareDialog.dismiss();
                shareDialog = null;
            }
            String shareContent = shareEntity.getShare_content_chat();
            String shareTitle = shareEntity.getTitle_chat();
            String picUrl = shareEntity.getImageurl_chat();

            // Each chat-specific field wins when non-empty and falls back to the general field
            // otherwise, e.g. an empty chat title shows getTitle().
            shareTitle = StringUtils.isEmpty(shareTitle) ? shareEntity.getTitle() : shareTitle;
            shareContent = StringUtils.isEmpty(shareContent) ? shareEntity.getShare_content() : shareContent;
            picUrl = StringUtils.isEmpty(picUrl) ? shareEntity.getImageurl() : picUrl;
            // The dialog cannot be cancelled by touching outside it, so the left button is the
            // only way out without sharing.
            shareDialog = new CommonShareDialog.Builder(this)
                    .setTitle(shareTitle)
                    .setContent(shareContent)
                    .setImage(picUrl, 0)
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
                            if (shareDialog != null) shareDialog.dismiss();
                            // Stranger and friend tags are sent to a friend chat using the tag id
                            // as the friend id; type 0 means a link card and the typed comment
                            // follows it.
                            if (tag.getTagType() == TagType.STRANGER || tag.getTagType() == TagType.FRIENDS) { // 陌生人和好友
                                dismissLoading();
                                //进行分享逻辑 发送跟随文本信息
                                finishFriendShare(tag.getTaginfo().getId(), shareDialog.getComment(), 0);
                            } else { // 群组
                                dismissLoading();
                                DBGroupBean dbGroupBean = GroupDbHelper.queryGroup(tag.getTaginfo().getId());
                                // The link share to a group goes ahead only when a stored group
                                // with a group id exists; otherwise the button just closes the
                                // dialog.
                                if (dbGroupBean != null && !StringUtils.isEmptyOrNullStr(dbGroupBean.getGroup_id())) {
                                    finishGroupShare(dbGroupBean, shareDialog.getComment(), 0);
                                }
                            }
                        }
                    }).show();
        }
    }

    /***
     * 分享截图给选中的标签
     *
     * @param tag
     */
    private void sendShareEntityToTag(final TagWithState tag, ShareEntity shareEntity) {
        // Rejects a missing tag, tag info or tag id, or a missing share entity, with the a_1075
        // toast and no send.
        dismissLoading();
        if (tag == null || tag.getTaginfo() == null ||
                StringUtils.isEmptyOrNullStr(tag.getTaginfo().getId()) || shareEntity == null) {
            ToastUtil.showToast(ShareSelectMemberActivity.this, getResources().getString(R.string.a_1075));
            return;
        }
        if (tag.getTagType() == TagType.STRANGER || tag.getTagType() == TagType.FRIENDS) { // 陌生人和好友
            //进行分享逻辑 发送图片信息
            finishFriendShare(tag.getTaginfo().getId(), StringUtils.isEmptyOrNullStr(shareEntity.getTitle()) ? null : shareEntity.getTitle(), 1);
        } else { // 群组

            DBGroupBean dbGroupBean = GroupDbHelper.queryGroup(tag.getTaginfo().getId());
            if (dbGroupBean != null && !StringUtils.isEmptyOrNullStr(dbGroupBean.getGroup_id())) {
                //进行分享逻辑 发送图片信息
                finishGroupShare(dbGroupBean, StringUtils.isEmptyOrNullStr(shareEntity.getTitle()) ? null : shareEntity.getTitle(), 1);
            } else {
                ToastUtil.showToast(ShareSelectMemberActivity.this, getResources().getString(R.string.a_1075));
            }
        }
    }

    /**
     * @param bean 群Bean
     * @param type 1 图片  0链接
     */
    private void finishGroupShare(final DBGroupBean bean, final String commentMessage, final int type) {
        // Sending, tag update, toast and closing all run in one UI-thread task, in that order.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                boolean isSend = sendToGroup(bean, commentMessage, type);
                // The group's tag is set to SELF_GROUP after every attempt, whether or not
                // anything was sent.
                GroupSyncHelper.updateGroupTag(bean, TagType.SELF_GROUP);
                dismissLoading();
                // The a_0382 toast needs both a send and a locale mode other than "1"; when the
                // mode is "1" the a_1075 toast shows even after a send.
                if (isSend && !"1".equalsIgnoreCase(LocaleManager.getInstance().getMode())) {
                    ToastUtil.showToast(ShareSelectMemberActivity.this, getString(R.string.a_0382));
                } else {
                    ToastUtil.showToast(ShareSelectMemberActivity.this, getString(R.string.a_1075));
                }
                EventBus.getDefault().post(new EventRefreshTagList());

                // Unlike the friend path, no result is set here; this screen and any open
                // ShareSelectActivity are both closed.
                finish();
                AppManager.getAppManager().finishActivity(ShareSelectActivity.class);
            }
        });
    }

    /**
     * Returns true when a picture or link card was handed to the sender; the comment is only sent
     * after one of these.
     */
    private boolean sendToGroup(final DBGroupBean bean, final String commentMessage, final int type) {
        boolean isSend = false;
        MessageSender sender = new MessageSender(AppMaster.getInstance().getAppContext(), ChatConsts.ChatType.Group, bean.getGroup_id(), null);
        sender.setExternalSend(true);
        // Type 1 always counts as sent once the picture path is passed on.
        if (type == 1) {
            sender.sendPicture(shareEntity.getLocalPicPath());
            isSend = true;
        } else {
            String ext = shareEntity.getExt();
            int clickType = shareEntity.getClick_type();
            // A link card is only sent when ext is non-empty and click type is not 0; for example
            // an empty ext sends nothing, returns false and drops the comment too.
            if (!StringUtils.isEmpty(ext) && clickType != 0) {
                String title = shareEntity.getTitle_chat();
                String text = shareEntity.getShare_content_chat();
                String picUrl = shareEntity.getImageurl_chat();
                title = StringUtils.isEmpty(title) ? shareEntity.getTitle() : title;
                text = StringUtils.isEmpty(text) ? shareEntity.getShare_content() : text;
                picUrl = StringUtils.isEmpty(picUrl) ? shareEntity.getImageurl() : picUrl;

                sender.sendShare(title, text, picUrl, ext, clickType);
                isSend = true;
            }
        }
        // The comment goes as a separate text message after the picture or card.
        if (isSend && !StringUtils.isEmpty(commentMessage))
            sender.sendText(commentMessage);
        return isSend;
    }


    private void finishFriendShare(final String friendId, final String commentMessage, final int type) {
        // An empty friend id returns silently: no toast, no result and the screen stays open.
        if (StringUtils.isEmpty(friendId)) {
            return;
        }
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                boolean isSend = sendToFriend(friendId, commentMessage, type);
                // The friend tag is only updated when the friend is stored locally.
                if (DaoHelper.getFriendManager().exists(friendId)) {
                    GroupSyncHelper.updateFriendTag(DaoHelper.getFriendManager().get(friendId));
                }
                dismissLoading();
                if (isSend && !"1".equalsIgnoreCase(LocaleManager.getInstance().getMode())) {
                    ToastUtil.showToast(ShareSelectMemberActivity.this, getString(R.string.a_0382));
                 } else {
                    ToastUtil.showToast(ShareSelectMemberActivity.this, getString(R.string.a_1075));
                 }
                EventBus.getDefault().post(new EventRefreshTagList());
                // The chat jsParam is preferred and the general one is the fallback; the extra is
                // added only when one of them is non-empty, yet RESULT_OK is set either way.
                String jsParam = "";
                if (shareEntity != null) {
                    jsParam = shareEntity.getJsParam_chat();
                    jsParam = StringUtils.isEmpty(jsParam) ? shareEntity.getJsParam() : jsParam;
                }
                Intent intent = new Intent();
                if (!StringUtils.isEmpty(jsParam)) {
                    intent.putExtra("jsParam",jsParam);
                }
                setResult(RESULT_OK, intent);
                finish();
            }
        });
    }

    /**
     * Same rules as sendToGroup, but aimed at a friend chat and built with this activity as
     * context.
     */
    private boolean sendToFriend(final String friendId, final String commentMessage, final int type) {
        boolean isSend = false;
        MessageSender sender = new MessageSender(this, ChatConsts.ChatType.Friend, friendId, null);
        sender.setExternalSend(true);
        if (type == 1) {
            sender.sendPicture(shareEntity.getLocalPicPath());
            isSend = true;
        } else {
            String ext = shareEntity.getExt();
            int clickType = shareEntity.getClick_type();
            if (!StringUtils.isEmpty(ext) && clickType != 0) {
                String title = shareEntity.getTitle_chat();
                String text = shareEntity.getShare_content_chat();
                String picUrl = shareEntity.getImageurl_chat();
                title = StringUtils.isEmpty(title) ? shareEntity.getTitle() : title;
                text = StringUtils.isEmpty(text) ? shareEntity.getShare_content() : text;
                picUrl = StringUtils.isEmpty(picUrl) ? shareEntity.getImageurl() : picUrl;

                sender.sendShare(title, text, picUrl, ext, clickType);
                isSend = true;
            }
        }
        if (isSend && !StringUtils.isEmpty(commentMessage)) sender.sendText(commentMessage);
        return isSend;
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any OK result is passed through with its data and this screen closes; other result codes
        // leave it open.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 2:
                    setResult(RESULT_OK, data);
                    finish();
                    break;
                case 3:
                    setResult(RESULT_OK, data);
                    finish();
                    break;
                case 4:
                    setResult(RESULT_OK, data);
                    finish();
                    break;
            }
        }

    }

    @Override
    public boolean isImmersive() {
        return true;
    }

    @Override
    public void applyImmersiveMode() {
        // Colors the status bar with colorPrimary and the navigation bar with colorNavigation.
        ImmersiveModeUtils.immersiveAboveAPI23(this, ResUtil.getColor(AppMaster.getInstance().getAppContext(),R.color.colorPrimary),ResUtil.getColor(AppMaster.getInstance().getAppContext(),R.color.colorNavigation),true);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Closing the dialog here keeps it from outliving the activity it was shown from.
        if (shareDialog != null) {
            shareDialog.dismiss();
            shareDialog = null;
        }
    }
}
