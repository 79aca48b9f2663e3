/*
 * Lets the user pick a group from the local group database and sends the shared content passed in
 * the intent to that group as a chat message. onResume and every EventSyncGroup rebuild one list
 * from three database queries (group types 2, 1 and 0, in that order), and the per-type counts
 * kept in fields let the adapter place a header above the first row of each non-empty section.
 * Tapping a row either sends a local picture at once or, for other share kinds, opens a
 * confirmation dialog with a comment box. Sending goes through sendAndFinish, which sends, tags
 * the group, shows a toast, posts EventRefreshTagList and finishes this screen and
 * ShareSelectActivity.
 */
package com.evmebex.android.main.activity;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.evmebex.android.R;
import com.evmebex.android.common.CommonListAdapter;
import com.evmebex.android.common.dialog.CommonShareDialog;
import com.evmebex.android.core.parse.entity.base.TagType;
import com.evmebex.android.events.group.EventSyncGroup;
import com.evmebex.android.events.tag.EventRefreshTagList;
import com.evmebex.android.link.GroupSyncHelper;
import com.evmebex.android.im.http.MessageSender;
import com.evmebex.android.lib.app.AppMaster;
import com.evmebex.android.lib.utils.AppManager;
import com.evmebex.android.lib.utils.FileUtils;
import com.evmebex.android.lib.utils.ImmersiveModeUtils;
import com.evmebex.android.lib.utils.LogUtils;
import com.evmebex.android.lib.utils.ResUtil;
import com.evmebex.android.lib.utils.StringUtils;
import com.evmebex.android.lib.utils.ToastUtil;
import com.evmebex.android.mvpbase.BaseActivity;
import com.evmebex.android.regroup.bean.dbbean.DBGroupBean;
import com.evmebex.android.regroup.db.converter.GroupDbHelper;
import com.evmebex.android.regroup.manager.GroupSyncManager;
import com.evmebex.android.share.ShareHelper;
import com.evmebex.base.LocaleManager;
import com.evmebex.android.im.utils.ChatConsts;
import com.evmebex.image.ImageLoader;
import com.evmebex.android.common.entity.ShareEntity;
import com.evmebex.widgets.TitleBarWhite;
import com.evmebex.widgets.imageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class ShareGroupSelectActivity extends BaseActivity implements View.OnClickListener {
    private ShareGroupSelectActivity.GroupListAdapter groupAdapter;
    private ListView groupListView;
    private View emptyView;
    private CommonShareDialog shareDialog;
    private ShareEntity shareEntity;
    /**
     * Section sizes from the latest refreshGroupList. They must match the list order, since
     * getSectionType derives header positions from them and bindView prints them in the headers.
     */
    private int typeTwoGroupCount, typeOneGroupCount, typeZeroGroupCount;
    /**
     * Set from the intent; it only chooses the title text in initData.
     */
    private boolean fromSelectMember;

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
        return R.layout.activity_create_group_list;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Both extras are read before super.onCreate runs. When the share entity is missing the
        // activity finishes, and initData and initView skip their setup because they check the
        // same field.
        shareEntity = getIntent().getParcelableExtra("share_info_key");
        fromSelectMember = getIntent().getBooleanExtra("isFromShareSelectMemberActivity", false);
        super.onCreate(savedInstanceState);

        if (shareEntity == null) {
            finish();
        }
    }

    @Override
    protected void initData() {
        if (shareEntity != null) {
            titleBar = (TitleBarWhite) findViewById(R.id.fragment_container_TB);
            super.setupTitleBar(titleBar);
            setTitleText(!fromSelectMember ? getString(R.string.a_0818) : getString(R.string.a_0708));
        }
    }

    @Override
    protected void initView() {
        if (shareEntity != null) {
            groupListView = findViewById(R.id.group_list);
            emptyView = findViewById(R.id.no_group_view);
            // Asks the sync manager to refresh group data. The list itself is filled from the
            // local database in onResume, and onEvent rebuilds it whenever an EventSyncGroup is
            // delivered.
            GroupSyncManager.getInstance().syncGroupData();
            groupListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // The adapter exists only after the first refresh that found at least one
                    // group, so a click before that is ignored.
                    if (groupAdapter != null) {
                        DBGroupBean groupBean = (DBGroupBean) groupAdapter.getItem(position);
                        if (groupBean != null && shareEntity != null) {
                            shareToGroup(groupBean);
                        }
                    }
                }
            });
        }
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Rebuilds the list on every resume so changes made while the screen was away are shown.
        refreshGroupList();
    }

    private void refreshGroupList() {
        // The order of these queries fixes the section order: type 2, then type 1, then type 0. A
        // count is reset first and only set again when its list is non-empty.
        ArrayList<DBGroupBean> items = new ArrayList<>();
        typeTwoGroupCount = typeOneGroupCount = typeZeroGroupCount = 0;
        List<DBGroupBean> group2List = GroupDbHelper.getGroupsByType(2);
        if (group2List != null && group2List.size() > 0) {
            typeTwoGroupCount = group2List.size();
            items.addAll(group2List);
        }

        List<DBGroupBean> group3List = GroupDbHelper.getGroupsByType(1);
        if (group3List != null && group3List.size() > 0) {
            typeOneGroupCount = group3List.size();
            items.addAll(group3List);
        }

        List<DBGroupBean> group1List = GroupDbHelper.getGroupsByType(0);
        if (group1List != null && group1List.size() > 0) {
            typeZeroGroupCount = group1List.size();
            items.addAll(group1List);
        }
        // When all three queries return null or empty lists, the list is hidden and the empty view
        // shown; an existing adapter is not updated in that case.
        if (items.size() > 0) {
            groupListView.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.GONE);
            // The adapter is built once and reused; later refreshes only swap its data through
            // setData.
            if (groupAdapter == null) {
                groupAdapter = new ShareGroupSelectActivity.GroupListAdapter(ShareGroupSelectActivity.this, groupListView, items);
                groupListView.setAdapter(groupAdapter);
            } else {
                groupAdapter.setData(items);
            }
        } else {
            groupListView.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClick(View v) {
        // Only the title bar's left icon is handled, and it closes the screen.
        switch (v.getId()) {
            case R.id.iv_title_left:
                finish();
                break;
        }
    }

    private void shareToGroup(final DBGroupBean groupBean) {
        // Image shares skip the dialog: the local picture is sent directly, but only when its path
        // is non-empty and the file exists; otherwise the tap does nothing.
        if (ShareHelper.isImageShare(shareEntity.getClick_type())) {
            String path = shareEntity.getLocalPicPath();
            if (!StringUtils.isEmptyOrNullStr(path) && FileUtils.isFileExists(path)) {
                shareEntityToGroup(groupBean, shareEntity);
            }
        } else {
            if (null != shareEntity) {
                // A dialog still showing from an earlier tap is closed and dropped before a new
                // one is built, so the field holds at most one live dialog.
                if (shareDialog != null && shareDialog.isShowing()) {
                    shareDialog.dismiss();
                    shareDialog = null;
                }
                // Each shown value prefers the chat-specific field and falls back to the general
                // one when it is empty; sendMessage applies the same fallbacks, so the preview
                // matches the card that is sent.
                String shareTitleChat = shareEntity.getTitle_chat();
                if (StringUtils.isEmpty(shareTitleChat)) {
                    shareTitleChat = shareEntity.getTitle();
                }
                String shareContent = shareEntity.getShare_content_chat();
                if (StringUtils.isEmpty(shareContent)) {
                    shareContent = shareEntity.getShare_content();
                }
                String imgUrl = shareEntity.getImageurl_chat();
                if (StringUtils.isEmpty(imgUrl)) {
                    imgUrl = shareEntity.getImageurl();
                }
                // The comment typed in the dialog is read back with getComment and, in
                // sendMessage, sent as a separate text after the card.
                shareDialog = new CommonShareDialog.Builder(ShareGroupSelectActivity.this)
                        .setTitle(shareTitleChat)
                        .setContent(shareContent)
                        .setImage(imgUrl, 0)
                        .setShowCommentInput(true)
                        .setCancelable(false)
                        .setLeftButton(getResources().getString(R.string.a_0160), new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // The left button only closes the dialog; nothing is sent.
                                shareDialog.dismiss();
                            }
                        })
                        .setRightButton(getResources().getString(R.string.a_0158), new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // The message is sent only when the group has a non-empty group id.
                                // Otherwise the dialog just closes. Type 0 sends a share card.
                                if (groupBean != null && !StringUtils.isEmptyOrNullStr(groupBean.getGroup_id())) {
                                    dismissLoading();
                                    sendAndFinish(groupBean, shareDialog.getComment(), 0);
                                }
                                // Because the click arrives on the UI thread, runOnUiThread in
                                // sendAndFinish runs its body at once, so sending and finishing
                                // happen before this dismiss runs.
                                shareDialog.dismiss();
                            }
                        }).show();
            }
        }
    }

    private void shareEntityToGroup(DBGroupBean groupBean, final ShareEntity shareEntity) {
        dismissLoading();
        if (groupBean != null && !StringUtils.isEmptyOrNullStr(groupBean.getGroup_id()) && shareEntity != null) {
            // The entity title, when present, goes along as a text after the picture; an empty
            // title becomes null so no text is sent.
            String comment = StringUtils.isEmptyOrNullStr(shareEntity.getTitle()) ? null : shareEntity.getTitle();
            sendAndFinish(groupBean, comment, 1);
        } else {
            // Without a group id or entity nothing is sent and the a_1075 toast is shown instead.
            ToastUtil.showToast(this, getResources().getString(R.string.a_1075));
        }
    }

    private void sendAndFinish(final DBGroupBean groupBean, final String comment, final int type) {
        // Wrapped in runOnUiThread so views, toasts and finish are used on the main thread; both
        // callers here are already on it, so the body runs immediately.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                boolean result = sendMessage(groupBean, comment, type);
                // The group is tagged as SELF_GROUP whatever sendMessage returned.
                GroupSyncHelper.updateTag(groupBean, TagType.SELF_GROUP);
                dismissLoading();
                // The a_0382 toast appears only when sendMessage returned true and the locale flag
                // is not "1"; a false result, or the flag "1", shows a_1075.
                if (result && !"1".equalsIgnoreCase(LocaleManager.getInstance().getLocaleFlag())) {
                    ToastUtil.showToast(ShareGroupSelectActivity.this, getResources().getString(R.string.a_0382));
                } else {
                    ToastUtil.showToast(ShareGroupSelectActivity.this, getString(R.string.a_1075));
                }
                // Subscribers get EventRefreshTagList and the caller gets RESULT_OK whether or not
                // anything was sent.
                EventBus.getDefault().post(new EventRefreshTagList());
                setResult(RESULT_OK);
                finish();

                // Also asks AppManager to finish ShareSelectActivity after this screen.
                AppManager.getAppManager().finishActivity(ShareSelectActivity.class);
            }
        });

    }

    /**
     * Type 1 sends the entity's local picture; any other type sends a share card. The result only
     * says whether a picture or card was handed to the sender.
     */
    private boolean sendMessage(DBGroupBean groupBean, String comment, int type) {
        boolean isSuccess = false;
        // Group chat sender addressed by the group id; the external-send flag is set before any
        // send call.
        MessageSender sender = new MessageSender(AppMaster.getInstance().getAppContext(), ChatConsts.ChatType.Group,
                groupBean.getGroup_id(), null);
        sender.setExternalSend(true);

        if (type == 1) {
            sender.sendPicture(shareEntity.getLocalPicPath());
            isSuccess = true;
        } else {
            String ext = shareEntity.getExt();
            int clickType = shareEntity.getClick_type();
            // A card needs a non-empty ext and a nonzero click type. For example, click type 0
            // with a non-empty ext sends nothing, returns false and also drops the comment.
            if (!StringUtils.isEmpty(ext) && clickType != 0) {
                String title = shareEntity.getTitle_chat();
                if (StringUtils.isEmpty(title)) {
                    title = shareEntity.getTitle();
                }
                String shareContent = shareEntity.getShare_content_chat();
                if (StringUtils.isEmpty(shareContent)) {
                    shareContent = shareEntity.getShare_content();
                }
                String imgUrl = shareEntity.getImageurl_chat();
                if (StringUtils.isEmpty(imgUrl)) {
                    imgUrl = shareEntity.getImageurl();
                }
                sender.sendShare(title, shareContent, imgUrl, ext, clickType);
                isSuccess = true;
            }
        }
        // The comment goes out as its own text message after the picture or card, and only when
        // one of them was sent.
        if (isSuccess && !StringUtils.isEmpty(comment)) {
            sender.sendText(comment);
        }
        return isSuccess;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The dialog is dismissed and dropped when the screen is destroyed so it does not outlive
        // the activity's window.
        if (shareDialog != null) {
            shareDialog.dismiss();
            shareDialog = null;
        }
    }

    @Subscribe
    public void onEvent(EventSyncGroup event) {
        // EventBus runs a @Subscribe method without a thread mode on the posting thread, so the
        // refresh is moved to the main thread before it touches the list views.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                refreshGroupList();
            }
        });
    }

    private class GroupListAdapter extends CommonListAdapter {

        public GroupListAdapter(final Context context, final ListView mlistView,
                                 final ArrayList<DBGroupBean> list) {
            super(context, mlistView, list);
        }

        // Header type for the first row of each section, 0 for rows without a header
        public int getSectionType(int position) {
            // Checks run from the last section boundary down, so an empty section hands its header
            // to the next one. With counts 3, 2, 4: position 0 gives 1, position 3 gives 2,
            // position 5 gives 3. With a type-2 count of 0, position 0 equals typeTwoGroupCount
            // and gets 2; with both of the first two counts 0 it gets 3.
            if (position == typeTwoGroupCount + typeOneGroupCount) {
                return 3;
            } else if (position == typeTwoGroupCount) {
                return 2;
            } else if (position == 0) {
                return 1;
            }
            return 0;
        }

        @Override
        protected View createItemView() {
            // Each row's views are kept in a GroupViewHolder stored as the view's tag; bindView
            // casts its holder argument back to that class.
            final View convertView = inflater.inflate(R.layout.row_group_item, null);
            final GroupViewHolder holder = new GroupViewHolder();
            holder.groupName = convertView.findViewById(R.id.group_name);
            holder.memberNumberLayout = convertView.findViewById(R.id.group_number_Layout);
            holder.groupTheme = convertView.findViewById(R.id.group_theme);
            holder.divider = convertView.findViewById(R.id.divider);
            holder.avatar = convertView.findViewById(R.id.avatar);
            holder.header = convertView.findViewById(R.id.header);
            holder.memberNumber = convertView.findViewById(R.id.group_member_number);
            convertView.setTag(holder);
            return convertView;
        }


        @Override
        protected void bindView(final Object holder, final Object item, final int position,
                                final ViewGroup parent) {
            final GroupViewHolder groupholder = (GroupViewHolder) holder;
            // A null entry is logged with its position and the row's views are not updated.
            if (item == null) {
                LogUtils.e("FriendListAdapter", "数据集里有null的值:" + position);
                return;
            }
            // Each header code pairs with its own count: 1 shows a_0250 with the type-2 count, 2
            // shows a_0251 with the type-1 count, 3 shows a_0252 with the type-0 count; any other
            // code hides the header.
            switch (getSectionType(position)) {
                case 3:
                    groupholder.header.setVisibility(View.VISIBLE);
                    groupholder.header.setText(getResources().getString(R.string.a_0252) + "(" + typeZeroGroupCount + ")");
                    break;
                case 2:
                    groupholder.header.setVisibility(View.VISIBLE);
                    groupholder.header.setText(getResources().getString(R.string.a_0251) + "(" + typeOneGroupCount + ")");
                    break;
                case 1:
                    groupholder.header.setVisibility(View.VISIBLE);
                    groupholder.header.setText(getResources().getString(R.string.a_0250) + "(" + typeTwoGroupCount + ")");
                    break;
                case 0:
                default:
                    groupholder.header.setVisibility(View.GONE);
                    break;
            }
            final DBGroupBean tempItem = (DBGroupBean) item;
            String gid = tempItem.getGroup_id();
            // The group's update time, not a cover url, is passed with the group id to build the
            // avatar url; icon_msg_group is given for both drawable arguments.
            String gCoverUrl = tempItem.getUpdate_time();
            String localCoverRul = ImageLoader.getInstance().getGroupAvatarUrl(gid, gCoverUrl);
            ImageLoader.getInstance().loadImage(localCoverRul, groupholder.avatar, R.drawable.icon_msg_group, R.drawable
                    .icon_msg_group);
            groupholder.groupName.setText(tempItem.getTitle());
            // The member count and game name each show only when they have a value: a count above
            // zero, a non-empty name.
            if (tempItem.getMember_num() > 0) {
                groupholder.memberNumberLayout.setVisibility(View.VISIBLE);
                groupholder.memberNumber.setText(String.valueOf(tempItem.getMember_num()));
            } else {
                groupholder.memberNumberLayout.setVisibility(View.GONE);
            }

            if (!StringUtils.isEmpty(tempItem.getGame_name())) {
                groupholder.groupTheme.setVisibility(View.VISIBLE);
                groupholder.groupTheme.setText(tempItem.getGame_name());
            } else {
                groupholder.groupTheme.setVisibility(View.GONE);
            }
            // Only the first row in the list has its divider hidden.
            if (position != 0) {
                groupholder.divider.setVisibility(View.VISIBLE);
            } else {
                groupholder.divider.setVisibility(View.GONE);
            }
        }


        private class GroupViewHolder {

            public TextView groupName;
            public TextView divider;
            public CircleImageView avatar;
            public TextView header, groupTheme;
            public LinearLayout memberNumberLayout;
            public TextView memberNumber;
        }
    }

    // Accessors for the listeners and callbacks in package unnamed, which were inner classes of this screen.
    public static ShareEntity getShareEntity(ShareGroupSelectActivity activity) {
        return activity.shareEntity;
    }

    public static CommonShareDialog getShareDialog(ShareGroupSelectActivity activity) {
        return activity.shareDialog;
    }

    public static CommonShareDialog setShareDialog(ShareGroupSelectActivity activity, CommonShareDialog dialog) {
        // Stores the dialog on the activity and returns the same dialog.
        return activity.shareDialog = dialog;
    }

    public static CommonListAdapter getGroupAdapter(ShareGroupSelectActivity activity) {
        return activity.groupAdapter;
    }

    /**
     * All four Handler getters return the same handler field from the base class.
     */
    public static Handler getNotifyHandler(ShareGroupSelectActivity activity) {
        return activity.handler;
    }

    public static Handler getAlertHandler(ShareGroupSelectActivity activity) {
        return activity.handler;
    }

    public static Handler getSearchHandler(ShareGroupSelectActivity activity) {
        return activity.handler;
    }

    public static Handler getTimerHandler(ShareGroupSelectActivity activity) {
        return activity.handler;
    }
}
