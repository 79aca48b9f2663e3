/*
 * Shows a chat group's profile and lets the user edit its avatar, name, description, game topic
 * and join verification, and open member screens. onCreate reads the group from the intent, loads
 * the stored info through GroupDbHelper and paints the views with refreshGroupInfo. In create mode
 * with no stored info, it also asks the presenter to fetch it. Row clicks open editor screens
 * under request codes 1 to 5. onActivityResult then updates the in-memory beans, posts view
 * changes through a weak-referenced Handler, and sends changes through the presenter or an OSS
 * avatar upload. Presenter callbacks reload the group from the database and repaint; when
 * infoChanged is set, leaving in create mode returns the group id with RESULT_OK.
 */
package com.evmebex.android.regroup.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.evmebex.android.R;
import com.evmebex.android.common.MyApplication;
import com.evmebex.android.core.parse.entity.base.TagType;
import com.evmebex.android.link.GroupSyncHelper;
import com.evmebex.android.link.MessageTextUtils;
import com.evmebex.android.im.http.MessageSender;
import com.evmebex.android.lib.app.AppMaster;
import com.evmebex.android.lib.utils.DeviceUtils;
import com.evmebex.android.lib.utils.FileUtils;
import com.evmebex.android.lib.utils.ImmersiveModeUtils;
import com.evmebex.android.lib.utils.ResUtil;
import com.evmebex.android.lib.utils.StringUtils;
import com.evmebex.android.lib.utils.ToastUtil;
import com.evmebex.android.mvpbase.BaseMvpActivity;
import com.evmebex.android.rebindgames.entity.BindGameTagInfo;
import com.evmebex.android.regroup.contract.GroupManageContract;
import com.evmebex.android.regroup.bean.dbbean.DBGroupBean;
import com.evmebex.android.regroup.bean.dbbean.DBGroupInfoBean;
import com.evmebex.android.regroup.db.converter.GroupDbHelper;
import com.evmebex.android.regroup.presenter.GroupManagePresenter;
import com.evmebex.base.LocaleManager;
import com.evmebex.base.UserSession;
import com.evmebex.android.im.utils.ChatConsts;
import com.evmebex.image.ImageLoader;
import com.evmebex.oss.OssContants;
import com.evmebex.oss.http.IOSSCompletedCallback;
import com.evmebex.oss.http.OssAsyncService;
import com.evmebex.widgets.TitleBarWhite;
import com.evmebex.widgets.imageview.CircleImageView;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * Description 管理群资料界面
 *
 */

public class ModifyGroupInfoActivity extends GroupBaseActivity<GroupManageContract.View, GroupManageContract.Presenter> implements View.OnClickListener,GroupManageContract.View{

    private static final String TAG = ModifyGroupInfoActivity.class.getSimpleName();

    /**
     * Group row passed in under the "chat_group" extra; onCreate closes the screen when it is null
     * or has an empty id. It is replaced from the database after member management and after a
     * presenter refresh.
     */
    private DBGroupBean groupBean;
    /**
     * Detailed group info read from GroupDbHelper; it may stay null until the presenter loads it,
     * and the name, description, topic, member and verify clicks do nothing while it is null.
     */
    private DBGroupInfoBean groupInfo;
    /**
     * Copied from groupBean in onCreate; a member-management result (request 5) can replace it
     * with the returned id.
     */
    private String groupId;
    /**
     * Current title, passed as "curr_text" to the title editor; set in loadGroupData and replaced
     * by the editor's result.
     */
    private String groupTitle;
    private String groupDesc;

    /**
     * Set after an edit in create mode, and after any topic change; with isCreateMode it makes
     * back navigation return the group id with RESULT_OK.
     */
    private boolean infoChanged;
    /**
     * True only when the picked image file exists on disk; gates uploadAvatar.
     */
    private boolean avatarChanged;

    /**
     * Read from the "modify_type" extra, default 0; only the value 2, together with role 1 or 2,
     * reveals the member-management, verify and inactive-member rows.
     */
    private int modifyType;
    /**
     * From the "create_manage" extra; picks the title text, enables the automatic tip messages
     * sent to the group, and enables returning a result on exit.
     */
    private boolean isCreateMode;
    /**
     * Holds at most one upload; it is cancelled and cleared before a new upload starts and in
     * every completion callback.
     */
    private OssAsyncService ossService;
    /**
     * Path of the picked avatar, preferring the compressed copy when the picker produced one.
     */
    private String localAvatarPath;

    Unbinder unbinder;
    /**
     * Created in onCreate and set to null in onDestroy, so the null checks before posting skip
     * view updates after destruction.
     */
    private GroupInfoHandler handler;

    /**
     * All views below are bound by ButterKnife.bind in onCreate and released by unbinder in
     * onDestroy.
     */
    @BindView(R.id.group_avatar)
    CircleImageView mGroupAvatar;
    @BindView(R.id.group_name)
    TextView mGroupName;
    @BindView(R.id.group_desc)
    TextView mGroupDesc;
    @BindView(R.id.location_switch)
    ImageView mLocationSwitch;
    @BindView(R.id.txt_location_tip)
    TextView mTxtLocationTip;
    @BindView(R.id.txt_desc_tip)
    TextView mTxtDescTip;
    @BindView(R.id.set_apply_verify)
    ImageView mSetApplyVerify;
    @BindView(R.id.group_info_check_tip)
    TextView mGroupInfoCheckTip;
    @BindView(R.id.manage_group_member_layout)
    RelativeLayout mManageGroupMemberLayout;
    @BindView(R.id.set_apply_verify_layout)
    RelativeLayout mSetApplyVerifyLayout;
    @BindView(R.id.group_avatar_layout)
    RelativeLayout mGroupAvatarLayout;
    @BindView(R.id.group_location_layout)
    RelativeLayout mGroupLocationLayout;
    @BindView(R.id.group_desc_layout)
    RelativeLayout mGroupDescLayout;
    @BindView(R.id.group_name_layout)
    RelativeLayout mGroupNameLayout;
    @BindView(R.id.tv_manager_group_topic_not_set)
    TextView mTvManagerGroupTopicNotSet;
    @BindView(R.id.tv_manager_group_topic)
    TextView mTvManagerGroupTopic;
    @BindView(R.id.icon_more3)
    ImageView mIconMore3;
    @BindView(R.id.rlManagerGroupTopic)
    RelativeLayout mRlManagerGroupTopic;

    @BindView(R.id.tv_manager_group_subtopic_not_set)
    TextView mTvManagerGroupSubtopicNotSet;
    @BindView(R.id.tv_manager_group_subtopic)
    TextView mTvManagerGroupSubtopic;
    @BindView(R.id.iv_manager_group_subtopic_more)
    ImageView mIvManagerGroupSubtopicMore;
    @BindView(R.id.rl_manager_group_subtopic)
    RelativeLayout mRlManagerGroupSubtopic;
    @BindView(R.id.icon_more5)
    ImageView mIconMore5;
    @BindView(R.id.rlManagerGroupInactiveMembers)
    RelativeLayout mRlManagerGroupInactiveMembers;
    @BindView(R.id.swipMoreGroupInfoTip)
    TextView mMoreGroupInfoTip;

    private final int typeOne = 1;
    private final int typeTwo = 2;
    private final int typeThree = 3;
    private final int typeFour = 4;
    private final int typeFive = 5;


    /**
     * Delegates to newPresenter, so presenter construction has a single place.
     */
    @Override
    public GroupManageContract.Presenter createPresenter() {
        return newPresenter();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_manage_group;
    }

    /**
     * Empty; click listeners are attached in initViews and, for the admin rows, in
     * refreshGroupInfo.
     */
    public void initListeners() {
    }

    public GroupManageContract.Presenter newPresenter() {
        return new GroupManagePresenter();
    }

    @Override
    public boolean isImmersive() {
        return true;
    }

    /**
     * Colors the status bar and navigation bar with colorPrimary and colorNavigation from
     * resources.
     */
    @Override
    public void applyImmersiveMode() {
        ImmersiveModeUtils.immersiveAboveAPI23(this,
                ResUtil.getColor(AppMaster.getInstance().getAppContext(), R.color.colorPrimary),
                ResUtil.getColor(AppMaster.getInstance().getAppContext(), R.color.colorNavigation), true);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binding must happen before initViews and refreshGroupInfo touch any bound view.
        unbinder = ButterKnife.bind(this);
        super.bindTitleBar(titleBar);

        // Three intent extras drive the screen: the group bean, the create-mode flag and the
        // modify type.
        groupBean = getIntent().getParcelableExtra("chat_group");
        isCreateMode = getIntent().getBooleanExtra("create_manage", false);
        modifyType = getIntent().getIntExtra("modify_type", 0);

        // Without a group id nothing can be loaded or updated, so the screen closes immediately.
        if (groupBean == null || StringUtils.isEmpty(groupBean.getGroup_id())) {
            finish();
            return;
        }

        // Cached info may be null here; refreshGroupInfo retries the lookup, and loadGroupData may
        // request it from the network.
        groupInfo = GroupDbHelper.getGroupInfo(groupBean.getGroup_id());
        groupId = groupBean.getGroup_id();
        initViews();
        // The presenter request in loadGroupData is asynchronous, so refreshGroupInfo first paints
        // the cached state, and onGroupInfoLoaded repaints when the fetched info arrives.
        handler = new GroupInfoHandler(this);

        loadGroupData();

        refreshGroupInfo();
    }

    /**
     * Looks up and rebinds the title bar, sets the title by mode, and wires the always-visible
     * rows. The location row is always hidden.
     */
    private void initViews() {

        titleBar = (TitleBarWhite) findViewById(R.id.title_container);

        super.bindTitleBar(titleBar);

        if(this.isCreateMode){
            setTitleText(getString(R.string.a_0787),()-> false);
        }else{
            setTitleText(getString(R.string.a_0785),()-> false);
        }
        // The admin-only rows get their listeners in refreshGroupInfo, and only when they are
        // shown.
        mGroupAvatarLayout.setOnClickListener(this);
        mGroupNameLayout.setOnClickListener(this);
        mGroupDescLayout.setOnClickListener(this);
        mGroupLocationLayout.setVisibility(View.GONE);

        mRlManagerGroupTopic.setOnClickListener(this);
    }


    /**
     * Repaints every field from groupBean and groupInfo. It is called after loading, after a
     * member-management result and from presenter callbacks, so it must be safe to run repeatedly.
     */
    private void refreshGroupInfo() {
        if (groupBean != null) {
            // An empty title leaves whatever text the view already shows.
            if (!StringUtils.isEmpty(groupBean.getTitle())) {
                mGroupName.setText(groupBean.getTitle());
            }

            // Retries the database lookup, since the info may have been stored after onCreate read
            // it.
            if(groupInfo == null) {
                groupInfo = GroupDbHelper.getGroupInfo(groupId);
            }

            if (groupInfo != null) {
                if(!StringUtils.isEmpty(groupInfo.getDesc())){
                    mGroupDesc.setText(groupInfo.getDesc());
                    mGroupDesc.setVisibility(View.VISIBLE);
                }else{
                    mGroupDesc.setVisibility(View.GONE);
                }
            }

            if (mGroupAvatar != null) {
                // update_time is passed to ImageLoader together with the group id; when it is
                // empty the default group icon is shown instead.
                if (!StringUtils.isEmpty(groupBean.getUpdate_time())) {
                    ImageLoader.getInstance().displayGroupAvatar(mGroupAvatar, groupBean.getGroup_id(), groupBean.getUpdate_time(), R.drawable.icon_msg_group, R.drawable.icon_msg_group);
                } else {
                    mGroupAvatar.setImageDrawable(ResUtil.getDrawable(AppMaster.getInstance().getAppContext(), R.drawable.icon_msg_group));
                }
            }
            if (groupBean.getMute() == 0) {     //消息免打扰状态为关闭(打开状态)
                mLocationSwitch.setImageDrawable(ResUtil.getDrawable(AppMaster.getInstance().getAppContext(), R.drawable.switch_on));
            } else {
                mLocationSwitch.setImageDrawable(ResUtil.getDrawable(AppMaster.getInstance().getAppContext(), R.drawable.switch_off));
            }
            // Topic counts as unset when the game id or name is empty or the id is "0"; for
            // example game_id "0" with game_name "X" still shows the not-set label.
            if (StringUtils.isEmpty(groupBean.getGame_id()) ||
                    StringUtils.isEmpty(groupBean.getGame_name()) ||
                    "0".equals(groupBean.getGame_id())) {
                mTvManagerGroupTopic.setVisibility(View.GONE);
                mTvManagerGroupTopicNotSet.setVisibility(View.VISIBLE);
            } else {
                mTvManagerGroupTopic.setVisibility(View.VISIBLE);
                mTvManagerGroupTopicNotSet.setVisibility(View.GONE);
                mTvManagerGroupTopic.setText(groupBean.getGame_name());
            }

            // Example: role 2 with modifyType 0 hides all three admin rows and shows the more-info
            // tip; role 1 with modifyType 2 shows them with click listeners.
            if ((groupBean.getRole() == 2 || groupBean.getRole() == 1) && modifyType == 2) {
                mManageGroupMemberLayout.setVisibility(View.VISIBLE);
                mManageGroupMemberLayout.setOnClickListener(this);
                mSetApplyVerifyLayout.setVisibility(View.VISIBLE);
                mSetApplyVerifyLayout.setOnClickListener(this);
                mRlManagerGroupInactiveMembers.setVisibility(View.VISIBLE);
                mRlManagerGroupInactiveMembers.setOnClickListener(this);
                mMoreGroupInfoTip.setVisibility(View.GONE);
            } else {
                mManageGroupMemberLayout.setVisibility(View.GONE);
                mSetApplyVerifyLayout.setVisibility(View.GONE);
                mRlManagerGroupInactiveMembers.setVisibility(View.GONE);
                mMoreGroupInfoTip.setVisibility(View.VISIBLE);
            }
        }

        // Verify 0 shows switch_on, any other value shows switch_off; with null info the switch
        // keeps its previous image.
        if (groupInfo != null) {
            if (groupInfo.getVerify() == 0) {
                mSetApplyVerify.setImageResource(R.drawable.switch_on);
            } else {
                mSetApplyVerify.setImageResource(R.drawable.switch_off);
            }
        }

    }

    /**
     * Stores the initial title, draws the avatar, and, when needed, requests the group info from
     * the network.
     */
    private void loadGroupData() {

        if (groupBean != null) {
            groupTitle = groupBean.getTitle();
            if (!StringUtils.isEmpty(groupBean.getUpdate_time())) {
                ImageLoader.getInstance().displayGroupAvatar(mGroupAvatar,
                        groupBean.getGroup_id(),
                        groupBean.getUpdate_time(),
                        R.drawable.icon_msg_group,
                        R.drawable.icon_msg_group);
            } else {
                mGroupAvatar.setImageDrawable(ResUtil.getDrawable(AppMaster.getInstance().getAppContext(), R.drawable.icon_msg_group));
            }
        }

        // Fetches only in create mode, with no cached info and a connected network; groupBean is
        // non-null here because onCreate already finished otherwise.
        if (isCreateMode && groupInfo == null && DeviceUtils.isNetWorkConnected(AppMaster.getInstance().getAppContext())) {
                // update_time is sent only when it is non-empty and not "0"; otherwise null is
                // passed.
                if (!StringUtils.isEmpty(groupBean.getUpdate_time()) && !"0".equals(groupBean.getUpdate_time())) {
                    presenter.requestGroupInfo(groupBean.getGroup_id(), groupBean.getUpdate_time());
                } else {
                    presenter.requestGroupInfo(groupBean.getGroup_id(), null);
                }
        }
    }

    /**
     * Holds the activity through a WeakReference, so queued messages do not keep a finished
     * activity alive. Codes: 1 shows the toast text in obj and hides progress, 2 sets the name, 4
     * sets and shows the description, 5 shows progress, and 6 hides progress.
     */
    private static class GroupInfoHandler extends Handler {
        private final WeakReference<ModifyGroupInfoActivity> activityRef;

        public GroupInfoHandler(ModifyGroupInfoActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            // Drops the message once the activity has been collected.
            if (msg == null || activityRef == null || activityRef.get() == null) return;

            ModifyGroupInfoActivity activity = activityRef.get();

            switch (msg.what) {
                case 1:
                    if (msg.obj != null) {
                        ToastUtil.showToast(activity, msg.obj.toString());
                    }
                    activity.dismissProgress();
                    break;
                case 2:
                    if (msg.obj != null && activity.mGroupName != null) {
                        activity.mGroupName.setText(msg.obj.toString());
                    }
                    break;
                case 4:
                    if (msg.obj != null && activity.mGroupDesc != null) {
                        activity.mGroupDesc.setText(msg.obj.toString());
                        activity.mGroupDesc.setVisibility(View.VISIBLE);
                    }
                    break;
                case 5:
                    // Avoids stacking a second progress dialog over one already showing.
                    if (!activity.isProgressShowing()) {
                        activity.showProgressDialog();
                    }
                    break;
                case 6:
                    activity.dismissProgress();
                    break;
            }
        }
    }


    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Releases the ButterKnife bindings made in onCreate.
        unbinder.unbind();

        if (handler != null) {
            // Clears queued messages so none run against the destroyed activity; callers check
            // handler for null before posting.
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
        dismissProgress();
    }

    @Override
    public void onBackPressed() {
        // Same exit rule as the title-bar back icon: only a create-mode session with changes
        // returns "return_group_id" with RESULT_OK.
        if (isCreateMode && infoChanged) {
            Intent intent = new Intent();
            intent.putExtra("return_group_id", groupId);
            setResult(RESULT_OK, intent);
            finish();
        } else {
            finish();
        }

        super.onBackPressed();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only successful results are handled. Request codes: 1 avatar picker, 2 title editor, 3
        // description editor, 4 game topic, 5 member management.
        if (resultCode == RESULT_OK) {
            Bundle bundle = data != null ? data.getExtras() : null;

            switch (requestCode) {
                case 1:
                    if (data == null) {
                        handler.obtainMessage(1, getResources().getString(R.string.a_0044)).sendToTarget();
                        return;
                    }

                    // Only the first selected item is used; the compressed path is preferred
                    // because openPhotoSelect enables compression.
                    List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
                    if (selectList != null && !selectList.isEmpty()) {
                        localAvatarPath = selectList.get(0).isCompressed() ? selectList.get(0).getCompressPath() : selectList.get(0).getPath();
                    }
                    if (StringUtils.isEmpty(localAvatarPath)) {
                        handler.obtainMessage(1, getResources().getString(R.string.a_0044)).sendToTarget();
                        return;
                    }

                    // A missing file shows the code 1 toast and skips the upload.
                    File file = new File(localAvatarPath);
                    if (file.exists()) {
                        avatarChanged = true;
                        // In create mode with loaded info, an automatic tip of code 303 is sent to
                        // the group chat, prefixed with a user link built from the current
                        // nickname and user id.
                        if (isCreateMode && groupInfo != null) {
                            MessageSender sender = new MessageSender(AppMaster.getInstance().getAppContext(), ChatConsts.ChatType.Group, groupId,null);
                            sender.setExternalSend(true);
                            sender.sendAutomaticMSGText("group_tips", MessageTextUtils.formatUserLink(UserSession.getNickname()+" ", "1", UserSession.getUserId()) + getResources().getString(R.string.a_1192), 303,null,null);
                            infoChanged = true;
                        }
                    } else {
                        avatarChanged = false;
                        if (handler != null) {
                            handler.obtainMessage(1, getResources().getString(R.string.a_0044)).sendToTarget();
                        }
                    }
                    // Starts the upload only after the file check has set avatarChanged.
                    if (avatarChanged) {
                        uploadAvatar();
                    }
                    break;
                case 2:
                    // Editors return their text under "RETURN_TEXT_KEY"; an empty string changes
                    // nothing.
                    if (bundle != null) {
                        groupTitle = bundle.getString("RETURN_TEXT_KEY");
                        if (!StringUtils.isEmpty(groupTitle)) {
                            if (groupInfo != null) {
                                // The new title goes into the local info bean and, through handler
                                // message 2, into the view; in create mode a tip of code 302 is
                                // also sent.
                                groupInfo.setTitle(groupTitle);
                            }
                            if (handler != null) {
                                handler.obtainMessage(2, groupTitle).sendToTarget();
                            }
                            if (isCreateMode && groupInfo != null) {
                                MessageSender sender = new MessageSender(AppMaster.getInstance().getAppContext(), ChatConsts.ChatType.Group, groupId,null);
                                String tip = MessageTextUtils.formatUserLink(UserSession.getNickname()+" ", "1", UserSession.getUserId()) + getResources().getString(R.string.a_1191);
                                sender.setExternalSend(true);
                                sender.sendAutomaticMSGText("group_tips", tip, 302,null,null);
                                infoChanged = true;
                            }
                        }
                    }
                    break;
                case 3:
                   if (bundle != null) {
                        groupDesc = bundle.getString("RETURN_TEXT_KEY");
                        // The description is applied to both beans and, through message 4, shown
                        // in the view; in create mode a tip of code 307 is also sent.
                        if (!StringUtils.isEmpty(groupDesc)) {
                            if (groupInfo != null) {
                                groupInfo.setDesc(groupDesc);
                            }
                            if (groupBean != null) {
                                groupBean.setDesc(groupDesc);
                            }
                            if (isCreateMode && groupInfo != null) {
                                MessageSender sender = new MessageSender(AppMaster.getInstance().getAppContext(), ChatConsts.ChatType.Group, groupId,null);
                                sender.setExternalSend(true);
                                sender.sendAutomaticMSGText("group_tips", MessageTextUtils.formatUserLink(UserSession.getNickname()+" ", "1", UserSession.getUserId()) + getResources().getString(R.string.a_1197), 307,null,null);
                                infoChanged = true;
                            }
                            if (handler != null) {
                                handler.obtainMessage(4, groupDesc).sendToTarget();
                            }
                        }
                    }
                    break;
                case 4:
                    if(data != null){
                        // The topic screen returns a BindGameTagInfo under "gameInfo"; only its
                        // game id is passed to updateGroupInfo, and infoChanged is set whether or
                        // not the screen is in create mode.
                        BindGameTagInfo gameInfo = data.getParcelableExtra("gameInfo");
                        if(gameInfo != null){
                            String gameId = gameInfo.getGameId();
                            String gameName = gameInfo.getGameName();
                            if(!StringUtils.isEmpty(gameId) && !StringUtils.isEmpty(this.groupId)){
                                updateGroupInfo(null,gameId,null,null,null);
                                infoChanged =true;
                            }
                        }
                    }
                    break;
                case 5:
                    //群管理员管理群成员
                    String groupId = data.getStringExtra("return_group_id");
                    if(!StringUtils.isEmpty(groupId)) {
                        this.groupId = groupId;
                        groupInfo = GroupDbHelper.getGroupInfo(groupId);
                        groupBean = GroupDbHelper.getGroup(groupId);
                        refreshGroupInfo();
                    }
                    break;
            }
        }

        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Shows progress, then uploads localAvatarPath to OSS. A successful upload tells the presenter
     * to update the avatar; a failure shows a toast and hides progress through handler message 6.
     */
    private void uploadAvatar() {
        showProgress(false);

        // Without a network the upload is abandoned, with a toast and the progress hidden.
        if (!DeviceUtils.isNetWorkConnected(AppMaster.getInstance().getAppContext())) {
            ToastUtil.showToast(this, getResources().getString(R.string.a_0210));
            dismissProgress();
            return;
        }

        if (groupBean == null || localAvatarPath == null || groupId == null) return;

        // Cancels any earlier upload so only one callback set stays active.
        if (ossService != null) {
            ossService.cancle();
            ossService = null;
        }

        ossService = new OssAsyncService(AppMaster.getInstance().getAppContext());
        ossService.setCompletedCallback(new IOSSCompletedCallback() {
            @Override
            public void onSuccess(String url) {
                // A non-empty url while logged in sends the avatar flag "1" with the current game
                // id; an empty url only hides progress through message 6.
                if (!StringUtils.isEmpty(url)) {
                    if (MyApplication.getInstance().isLogin()) {
                        updateGroupInfo(null, groupBean.getGame_id(), null, null, "1");
                        FileUtils.deleteDir(url);
                    }
                }else{
                    if(handler != null){
                        handler.sendEmptyMessage(6);
                    }
                }

                // Releases the service after every callback so a later pick starts a fresh one.
                if (ossService != null) {
                    ossService.cancle();
                    ossService = null;
                }
            }

            @Override
            public void onSuccess(ArrayList<String> urls) {
                if (ossService != null) {
                    ossService.cancle();
                    ossService = null;
                }
            }

            @Override
            public void onFailure(String error, String message, String osskey) {
                if (ossService != null) {
                    ossService.cancle();
                    ossService = null;
                }
                ToastUtil.showToast(ModifyGroupInfoActivity.this, getString(R.string.a_0047));
                if (handler != null) {
                    handler.sendEmptyMessage(6);
                }
            }
        });
        ossService.setUploadManger(LocaleManager.getInstance().getUploadManager());
        // The upload key is "g_head", the etag comes from OssContants with prefix "g_" and the
        // group id, and the source is the picked local path.
        ossService.setHeadParams("g_head", OssContants.getHeadEtag("g_", groupId), localAvatarPath);
        ossService.newStart();
    }

    /**
     * Single route to the presenter for group updates; callers pass null for the fields they are
     * not changing. It does nothing without a group id or a login.
     */
    private void updateGroupInfo(String title, String gameId, String desc, String applyVerify, String avatar) {
        if (!StringUtils.isEmpty(groupId) && MyApplication.getInstance().isLogin()) {
            presenter.updateGroupInfo(groupId, title, gameId, desc, applyVerify, avatar);
        }
    }

    @Override
    public void showError(String message) {

    }

    @Override
    public void showLoading() {

    }

    @Override
    public void dismissLoading() {

    }

    /**
     * Reports false once finish has been called.
     */
    @Override
    public boolean isAlived() {
        return !isFinishing();

    }

    @Override
    public Context getContext() {
        return this;
    }



    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Title-bar back icon; it follows the same result rule as onBackPressed.
            case R.id.iv_title_left:
                if (isCreateMode && infoChanged) {
                    Intent intent = new Intent();
                    intent.putExtra("return_group_id", groupId);
                    setResult(RESULT_OK, intent);
                    finish();
                } else {
                    finish();
                }
                break;

            // The avatar row opens the picker without a role check; its result returns as request
            // code 1.
            case R.id.group_avatar_layout:

                openPhotoSelect();

                break;
            case R.id.group_name_layout:
                // Only role 1 or 2 in groupInfo may edit; the title editor gets a 15-character
                // limit and modify_type 5, and its result returns as request code 2.
                if (groupInfo != null && (2 == groupInfo.getRole() || 1 == groupInfo.getRole())) {
                    Intent titleModifyIntent = new Intent(this, SetGroupInfoActivity.class);
                    titleModifyIntent.putExtra("title_key", getString(R.string.a_0194));
                    titleModifyIntent.putExtra("title_right_txt", getString(R.string.a_0173));
                    titleModifyIntent.putExtra("curr_text", groupTitle);
                    titleModifyIntent.putExtra("game_id_key",groupInfo.getGame_id());
                    titleModifyIntent.putExtra("curr_hint", getResources().getString(R.string.a_0625));
                    titleModifyIntent.putExtra("max_len", 15);
                    titleModifyIntent.putExtra("curr_group_id", groupInfo.getGroup_id());
                    titleModifyIntent.putExtra("back_key", true);
                    titleModifyIntent.putExtra("modify_type", 5);
                    startActivityForResult(titleModifyIntent, 2);
                }
                break;
            case R.id.group_desc_layout:
                // The description editor gets a 150-character limit and modify_type 6. The current
                // description is passed as "curr_text" when present, otherwise a hint; its result
                // returns as request code 3.
                if (groupInfo != null && (2 == groupInfo.getRole() || 1 == groupInfo.getRole())) {
                    Intent descModifyIntent = new Intent(this, SetGroupInfoActivity.class);
                    descModifyIntent.putExtra("title_key", getResources().getString(R.string.a_0195));
                    descModifyIntent.putExtra("title_right_txt", getString(R.string.a_0161));
                    descModifyIntent.putExtra("game_id_key",groupInfo.getGame_id());
                    descModifyIntent.putExtra("max_len", 150);
                    descModifyIntent.putExtra("modify_type", 6);
                    if (!StringUtils.isEmpty(groupInfo.getDesc())) {
                        descModifyIntent.putExtra("curr_text", groupInfo.getDesc());
                    } else {
                        descModifyIntent.putExtra("curr_hint", getResources().getString(R.string.a_0626));
                    }
                    descModifyIntent.putExtra("curr_group_id", groupInfo.getGroup_id());
                    descModifyIntent.putExtra("back_key", true);
                    startActivityForResult(descModifyIntent, 3);
                }
                break;
            case R.id.manage_group_member_layout:
                if (!StringUtils.isEmpty(groupId)) {
                    // Without loaded info, the member list cannot get its title and role, so the
                    // click is ignored.
                    if (groupInfo == null) return;
                    Intent intent = new Intent(this, GroupMemberListActivity.class);
                    intent.putExtra("group_id", groupId);
                    intent.putExtra("group_title", groupInfo.getTitle());
                    intent.putExtra("roletype", groupInfo.getRole());
                    startActivityForResult(intent, 5);
                }
                break;
            case R.id.set_apply_verify_layout:
                if (groupInfo != null && MyApplication.getInstance().isLogin()) {
                    // Sends the opposite of the current verify value: 0 sends "1", anything else
                    // sends "0". The switch image changes only when refreshGroupInfo runs again.
                    if (groupInfo.getVerify() == 0) {
                        updateGroupInfo(null, null, null, "1",null);
                    } else {
                        updateGroupInfo(null, null, null, "0",null);
                    }
                }
                break;
            case R.id.rlManagerGroupTopic:
                if(groupInfo != null) {
                    startActivityForResult(new Intent(this, GroupThemeActivity.class), 4);
                }
                break;
            case R.id.rlManagerGroupInactiveMembers:
                if(groupInfo != null) {
                    // Started without a result, so nothing on this screen refreshes when it
                    // closes.
                    startActivity(new Intent(this, GroupInactionMembersActivity.class).putExtra("group_id", groupInfo.getGroup_id()));
                }
                break;
        }
    }

    /**
     * Reloads both beans from the database, updates the group tag as TagType.SELF_GROUP, and
     * repaints. The confirmation toast and dismissProgress run even when groupId is empty.
     */
    @Override
    public void onGroupRefreshed() {
        if (!StringUtils.isEmpty(groupId)) {
            groupInfo = GroupDbHelper.getGroupInfo(groupId);
            groupBean = GroupDbHelper.getGroup(groupId);

            if(groupBean!=null) {
                GroupSyncHelper.updateGroupTag(groupBean, TagType.SELF_GROUP);
            }

            refreshGroupInfo();
        }
        ToastUtil.showToast(this, getResources().getString(R.string.a_0063));
        dismissProgress();
    }

    @Override
    public void onGroupInfoLoaded(DBGroupInfoBean groupInfoBean) {
        // A null result keeps the previous info; progress is hidden either way.
        if(groupInfoBean!=null){
            groupInfo = groupInfoBean;
            refreshGroupInfo();
        }
        dismissProgress();
    }

    @Override
    public void onError(String msg) {
        // Progress is hidden at once. A non-empty message is shown through handler message 1,
        // which also hides progress.
        dismissProgress();
        if(handler!=null && !StringUtils.isEmpty(msg)){
            handler.obtainMessage(1, msg).sendToTarget();
        }
    }


    /**
     * Opens the gallery for one image with a fixed 1:1 crop, no camera, and compression to about
     * 100 KB; the selection returns to onActivityResult under request code 1.
     */
    private void openPhotoSelect() {
        PictureSelector.create(this)
                .openGallery(PictureMimeType.ofImage())
                .enableCrop(true)                           // 是否裁剪
                .compress(true)                             // 是否压缩
                .compressMaxKB(100)
                .isCamera(false)                            // 是否显示拍照按钮
                .showCropGrid(true)                         // 是否显示裁剪矩形网格
                .showCropFrame(true)                        // 是否显示裁剪矩形边框
                .isDragFrame(false)                         // 是否可拖动裁剪框(固定)
                .scaleEnabled(true)                         //裁剪是否可放大缩小图片
                .rotateEnabled(false)                       //裁剪是否可旋转图片
                .freeStyleCropEnabled(true)                 //裁剪框是否可拖拽
                .withAspectRatio(1, 1)                      // 宽高比
                .selectionMode(1)                           //单选
                .forResult(1);                              //结果回调onActivityResult code
    }


}
