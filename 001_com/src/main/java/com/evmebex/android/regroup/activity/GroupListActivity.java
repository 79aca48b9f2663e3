/*
 * Shows a list of chat groups, either the signed-in user's own or those of another user whose id
 * arrives in the "user_id" extra. onCreate binds the views and builds the title and adapter, then
 * loadGroups starts a GroupLoadThread that reads cached groups by role off the UI thread. For the
 * user's own list, the cached rows go to GroupListHandler, which fills the adapter on the UI
 * thread, and the presenter is then asked to sync. Another user's list is always requested from
 * the presenter, which answers through showGroups, showEmpty or onLoadFailed. EventBus events
 * reload the list, and item clicks open a chat, a share-card dialog or a group card screen.
 */
package com.evmebex.android.regroup.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.evmebex.android.R;
import com.evmebex.android.core.parse.entity.base.TagType;
import com.evmebex.android.events.group.EventRefGroupList;
import com.evmebex.android.events.group.EventSyncGroup;
import com.evmebex.android.link.GroupSyncHelper;
import com.evmebex.android.im.activity.GroupChatActivity;
import com.evmebex.android.lib.app.AppMaster;
import com.evmebex.android.lib.base.WrapContentLinearLayoutManager;
import com.evmebex.android.lib.mvp.basemvps.MvpPresenter;
import com.evmebex.android.lib.utils.DeviceUtils;
import com.evmebex.android.lib.utils.ImmersiveModeUtils;
import com.evmebex.android.lib.utils.LogUtils;
import com.evmebex.android.lib.utils.MD5Util;
import com.evmebex.android.lib.utils.ResUtil;
import com.evmebex.android.lib.utils.StringUtils;
import com.evmebex.android.lib.utils.ToastUtil;
import com.evmebex.android.mvpbase.BaseActivity;
import com.evmebex.android.mvpbase.BaseMvpActivity;
import com.evmebex.android.regroup.contract.GroupListContract;
import com.evmebex.android.regroup.adapter.GroupListAdapter;
import com.evmebex.android.regroup.db.converter.GroupDbHelper;
import com.evmebex.android.regroup.bean.dbbean.DBGroupBean;
import com.evmebex.android.regroup.bean.dbbean.DBGroupInfoBean;
import com.evmebex.android.regroup.presenter.GroupListPresenter;
import com.evmebex.android.reyard.listener.OnItemClickListener;
import com.evmebex.base.UserSession;
import com.evmebex.android.im.utils.ChatConsts;
import com.evmebex.image.ImageLoader;
import com.evmebex.widgets.TitleBarWhite;
import com.evmebex.android.chat.utils.SmileUtils;
import com.evmebex.widgets.imageview.CircleImageView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;

/**
 * Acts as the view side of GroupListContract, so the presenter drives the list through the IView
 * callbacks at the end of the class.
 */
public class GroupListActivity extends GroupBaseActivity implements View.OnClickListener, GroupListContract.IView {
    private static final String TAG = GroupListActivity.class.getSimpleName();
    @BindView(R.ViewIds.group_all_TB)
    TitleBarWhite mTitleBar;
    @BindView(R.ViewIds.groups_view)
    RecyclerView mGroupsView;
    @BindView(R.ViewIds.img_empty)
    ImageView mImgEmpty;
    @BindView(R.ViewIds.no_group_view)
    RelativeLayout mNoGroupView;
    @BindView(R.ViewIds.txt_no_group)
    TextView mTxtNoGroup;
    private final int pageType = 1;

    /**
     * Holds only the list delivered from the cache by the handler or by onLoadFailed; showGroups
     * does not set it, so showEmpty judges emptiness by the cached list alone.
     */
    private List<DBGroupBean> groups;
    private GroupListAdapter adapter;
    private String userId;
    /**
     * Nulled in onDestroy; GroupLoadThread reads this field when it runs and skips every UI
     * message if it is null by then.
     */
    private GroupListHandler handler;
    /**
     * Read from the "chat_card" extra, default false; when true, the title becomes the
     * send-group-card text and tapping one of the user's own groups opens the share dialog instead
     * of the chat.
     */
    private boolean fromChatCard;
    /**
     * Kept so showGroupCard opens no second dialog while one is showing; the button listeners
     * dismiss it through this field.
     */
    private AlertDialog dialog;
    Unbinder unbinder;

    @Override
    public MvpPresenter createPresenter() {
        return newPresenter();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_group_list;
    }

    @Override
    public void initView() {
    }

    /**
     * GroupLoadThread casts presenter to GroupListContract.IPresenter, so createPresenter must
     * keep returning that type.
     */
    public GroupListContract.IPresenter newPresenter() {
        return new GroupListPresenter();
    }


    @Override
    public boolean isImmersive() {
        return true;
    }

    @Override
    public void applyImmersiveMode() {
        ImmersiveModeUtils.immersiveAboveAPI23(this,
                ResUtil.getColor(AppMaster.getInstance().getAppContext(), R.color.colorPrimary),
                ResUtil.getColor(AppMaster.getInstance().getAppContext(), R.color.colorNavigation),
                true);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Must run before setTitleBar, because mTitleBar stays null until the binding fills it.
        unbinder = ButterKnife.bind(this);

        super.setTitleBar(mTitleBar);

        // A null or empty id means "my groups": loadGroups then uses the session user id, and item
        // clicks open the chat.
        userId = getIntent().getStringExtra("user_id");
        fromChatCard = getIntent().getBooleanExtra("chat_card", false);

        // Created before loadGroups because the load thread takes the handler from the activity;
        // made on the main thread, so its messages run on the UI thread.
        handler = new GroupListHandler(this);

        // The adapter must exist before loading starts, since both the handler and showGroups only
        // fill the list when the adapter is non-null.
        initGroupList();

        loadGroups();
    }


    private void initGroupList() {
        // The create-group action appears only when "user_id" is empty or equals the signed-in
        // user. Any other id gets the plain user-groups title with no right action.
        if (StringUtils.isEmptyOrNullStr(userId) || userId.equals(UserSession.getUserId())) {
            String groupCard = getString(R.string.title_send_group_card);
            // Only the own-group title gets the right-hand create-group action, which opens
            // CreateGroupActivity.
            setTitleWithRightText(fromChatCard ? groupCard : getString(R.string.title_my_groups),
                    getString(R.string.create_group), new BaseActivity.BackPressInterceptor() {
                        @Override
                        public boolean handleBackPress() {
                            return false;
                        }
                    }, new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Intent intent = new Intent();
                            intent.setClass(GroupListActivity.this, CreateGroupActivity.class);
                            startActivity(intent);
                        }
                    });
        } else {
            setTitleWithRightText(getString(R.string.title_user_groups),
                    (String) null, new BaseActivity.BackPressInterceptor() {
                        @Override
                        public boolean handleBackPress() {
                            return false;
                        }
                    }, (View.OnClickListener) null);
        }

        // Starts with the list visible; the empty view replaces it only after a load reports no
        // groups.
        mGroupsView.setVisibility(View.VISIBLE);
        mNoGroupView.setVisibility(View.GONE);

        mGroupsView.setLayoutManager(new WrapContentLinearLayoutManager(getContext()));
        adapter = new GroupListAdapter(this, userId);
        adapter.setOnItemClickListener(new OnItemClickListener<DBGroupBean>() {

            @Override
            public void onItemClick(int position, DBGroupBean data) {
                if (data != null) {
                    // Routing checks only whether userId is empty, not the session id as the title
                    // does, so an explicit own id still opens GroupCardActivity here.
                    if (StringUtils.isEmpty(userId)) {
                        if (!fromChatCard) {
                            // The group is tagged as a self group before the chat screen opens.
                            GroupSyncHelper.tagGroup(data, TagType.SELF_GROUP);
                            GroupChatActivity.startChat(GroupListActivity.this, data.getGroup_id(), ChatConsts.ChatType.Group);
                        } else {
                            showGroupCard(data);
                        }
                    } else {
                        Intent intent = new Intent(GroupListActivity.this, GroupCardActivity.class);
                        intent.putExtra("group_id", data.getGroup_id());
                        intent.putExtra("group_title", data.getTitle());
                        intent.putExtra("query_user_id", userId);
                        intent.putExtra("group_avatar", ImageLoader.getInstance().getGroupAvatarUrl(data.getGroup_id(), data.getUpdate_time()));
                        // Request code 1; onActivityResult does not check the code and acts on any
                        // RESULT_OK that carries "return_group_id".
                        startActivityForResult(intent, 1);
                    }
                }
            }
        });
        mGroupsView.setAdapter(adapter);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // On RESULT_OK with a group id and a viewed userId, the member count from the returned
        // "groupInfo" is copied into the stored DBGroupBean and saved, then the adapter is told to
        // redraw.
        if (resultCode == RESULT_OK) {

            String group_id = data.getStringExtra("return_group_id");
            if (!StringUtils.isEmpty(group_id) && !StringUtils.isEmpty(userId)) {
                DBGroupInfoBean groupInfo = (DBGroupInfoBean) data.getParcelableExtra("groupInfo");
                DBGroupBean groupBean = GroupDbHelper.getGroup(userId, group_id);
                if (groupBean != null && groupInfo != null) {
                    groupBean.setMember_num(groupInfo.getMember_num());
                    GroupDbHelper.saveGroup(groupBean);
                    if (null != adapter) {
                        adapter.notifyDataSetChanged();
                    }
                }
            }
        }
    }

    private void showGroupCard(DBGroupBean data) {
        // A tap while the dialog is still showing is ignored; a null group also builds nothing.
        if (dialog == null || !dialog.isShowing()) {
            if (data == null) return;
            dialog = new AlertDialog.Builder(this).create();
            dialog.setCanceledOnTouchOutside(true);
            View dialogView = LayoutInflater.from(this).inflate(R.layout.common_share_new_card_dialog, null);
            // The layout goes onto the window only after show(): AlertDialog puts in its own
            // content when first shown, which would replace a view set earlier.
            dialog.show();
            dialog.getWindow().setContentView(dialogView);
            Window window = dialog.getWindow();
            WindowManager.LayoutParams lp = window.getAttributes();
            window.setGravity(Gravity.CENTER);
            // Integer division runs first, so the dialog is four fifths of the display width
            // rounded down to a multiple of 4: 1080 gives 216 * 4 = 864, and 1079 gives 215 * 4 =
            // 860.
            lp.width = getWindowManager().getDefaultDisplay().getWidth() / 5 * 4;
            window.setAttributes(lp);

            TextView dialog_title = (TextView) dialogView.findViewById(R.ViewIds.dialog_title);
            CircleImageView card_avatar = (CircleImageView) dialogView.findViewById(R.ViewIds.card_avatar);
            TextView dialog_left_button = (TextView) dialogView.findViewById(R.ViewIds.dialog_left_button);
            TextView dialog_right_button = (TextView) dialogView.findViewById(R.ViewIds.dialog_right_button);
            TextView card_name = (TextView) dialogView.findViewById(R.ViewIds.card_name);
            TextView txt_desc = (TextView) dialogView.findViewById(R.ViewIds.txt_desc);

            String avatarUrl = ImageLoader.getInstance().getGroupAvatarUrl(data.getGroup_id(), data.getUpdate_time());
            ImageLoader.getInstance().displayImage(avatarUrl, card_avatar, R.drawable.icon_msg_group, R.drawable.icon_msg_group);
            // An empty title hides the heading, and the card name then falls back to the default
            // group name; a non-empty title is also drawn through SmileUtils as spannable text.
            if (StringUtils.isEmpty(data.getTitle())) {
                dialog_title.setVisibility(View.GONE);
            } else {
                dialog_title.setVisibility(View.VISIBLE);
                dialog_title.setText(String.format(getResources().getString(R.string.share_group_card_title_format), data.getTitle()));
            }

            if (StringUtils.isEmpty(data.getTitle())) {
                card_name.setVisibility(View.VISIBLE);
                card_name.setText(getResources().getString(R.string.default_group_name));
            } else {
                card_name.setVisibility(View.VISIBLE);
                card_name.setText(SmileUtils.getSmiledText(this, data.getTitle()), TextView.BufferType.SPANNABLE);
            }
            // The description is shown only when cached group info has a non-empty desc; with info
            // present but desc empty, txt_desc keeps its layout visibility.
            if (!StringUtils.isEmpty(data.getGroup_id())) {
                DBGroupInfoBean groupInfoBean = GroupDbHelper.getGroupInfo(data.getGroup_id());
                if (groupInfoBean != null) {
                    if (!StringUtils.isEmpty(groupInfoBean.getDesc())) {
                        txt_desc.setVisibility(View.VISIBLE);
                        txt_desc.setText(groupInfoBean.getDesc());
                    }
                } else {
                    txt_desc.setVisibility(View.GONE);
                }
            }

            dialog_left_button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (dialog != null && dialog.isShowing()) {
                        dialog.dismiss();
                    }
                }
            });
            dialog_right_button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (dialog != null && dialog.isShowing()) {
                        dialog.dismiss();
                    }

                    // The chosen group goes back to the caller as a parcelable with card type 3
                    // and the chat_card flag, and the activity finishes with RESULT_OK.
                    Intent intent = new Intent();
                    Bundle bundle = new Bundle();
                    bundle.putParcelable("personal_group_info_ley", data);
                    bundle.putInt("chat_card_type", 3);
                    bundle.putBoolean("chat_card", true);
                    intent.putExtras(bundle);
                    setResult(RESULT_OK, intent);
                    finish();
                }
            });
        }
    }

    private void loadGroups() {
        if (!StringUtils.isEmpty(userId)) {
            //查看指定用户的群
            startLoading(userId, 1);
        } else {
            //查看自己群
            startLoading(UserSession.getUserId(), 2);
        }
    }

    /**
     * An empty target id starts no thread, so the list stays as initGroupList left it, visible and
     * empty.
     */
    public void startLoading(String targetId, int pageType) {
        if (!StringUtils.isEmpty(targetId)) {
            new GroupLoadThread(this, targetId, pageType).start();
        }
    }


    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Runs after super.onDestroy; removing callbacks drops any queued handler messages, and
        // nulling the field stops later load threads from posting to it.
        unbinder.unbind();
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Subscribe
    public void onEvent(EventSyncGroup event) {
        // Events may arrive off the main thread, so the reload hops onto the UI thread; only the
        // own-group list reloads on a sync.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (StringUtils.isEmpty(userId)) {
                    loadGroups();
                }
            }
        });
    }

    /**
     * Holds the activity only weakly, so a slow database read does not keep a destroyed activity
     * alive; pageType 1 means another user's groups and 2 means one's own.
     */
    private static class GroupLoadThread extends Thread {
        private WeakReference<GroupListActivity> activityRef;
        private int pageType;
        private String targetId;

        public GroupLoadThread(GroupListActivity activity, String targetId, int pageType) {
            this.activityRef = new WeakReference<GroupListActivity>(activity);
            this.pageType = pageType;
            this.targetId = targetId;
        }

        @Override
        public void run() {
            super.run();
            if (activityRef != null) {
                GroupListActivity activity = activityRef.get();
                // A collected or finishing activity stops the thread before any database access.
                if (activity != null && !activity.isFinishing()) {
                    GroupListHandler handler = activity.handler;
                    int ownerSize = 0;
                    int adminSize = 0;
                    int joinSize = 0;

                    // Groups are joined owner (role 2), then admin (1), then joined (0), and each
                    // count is kept for the adapter; for 2 owned, 1 admin and 3 joined groups the
                    // list has 6 entries with counts 2, 1, 3.
                    List<DBGroupBean> groups = new ArrayList<>();
                    List<DBGroupBean> ownerGroups = GroupDbHelper.getGroupsByRole(2, targetId);
                    if (ownerGroups != null && !ownerGroups.isEmpty()) {
                        groups.addAll(ownerGroups);
                        ownerSize = ownerGroups.size();
                    }
                    List<DBGroupBean> adminGroups = GroupDbHelper.getGroupsByRole(1, targetId);
                    if (adminGroups != null && !adminGroups.isEmpty()) {
                        groups.addAll(adminGroups);
                        adminSize = adminGroups.size();
                    }
                    List<DBGroupBean> joinGroups = GroupDbHelper.getGroupsByRole(0, targetId);
                    if (joinGroups != null && !joinGroups.isEmpty()) {
                        groups.addAll(joinGroups);
                        joinSize = joinGroups.size();
                    }

                    if (groups != null && !groups.isEmpty()) {//缓存来的数据
                        // For another user the cached rows are never posted; the presenter fetches
                        // the list instead, with no loading dialog shown.
                        if (pageType == 1) {
                            ((GroupListContract.IPresenter) activity.presenter).loadUserGroups(UserSession.getUserId(), targetId);
                        } else if (pageType == 2) {//查看自己群列表
                            if (handler != null) {
                                // Message 1 carries the list in obj and the three role counts in
                                // the data bundle, which the handler reads back by the same keys.
                                Message msg = handler.obtainMessage();
                                msg.arg1 = pageType;
                                msg.obj = groups;
                                msg.what = 1;
                                Bundle bundle = new Bundle();
                                bundle.putInt("ownerSize", ownerSize);
                                bundle.putInt("adminSize", adminSize);
                                bundle.putInt("joinSize", joinSize);
                                msg.setData(bundle);
                                handler.sendMessage(msg);
                            }
                            // The sync runs only when the network is up, and passes targetId with
                            // the MD5 of its cached group string; offline, the cached list stays
                            // as shown.
                            if (DeviceUtils.isNetWorkConnected(AppMaster.getInstance().getAppContext())) {
                                String md5 = MD5Util.getMD5String(GroupDbHelper.getCachedGroupString(targetId));
                                ((GroupListContract.IPresenter) activity.presenter).syncMyGroups(targetId, md5);
                            }
                        }
                    } else {//无缓存数据
                        // With no cache and a network, message 5 shows the loading dialog before
                        // the presenter request; the own-group sync gets a null MD5 because there
                        // is nothing cached to hash.
                        if (DeviceUtils.isNetWorkConnected(AppMaster.getInstance().getAppContext())) {
                            if (handler != null) {
                                handler.sendEmptyMessage(5);
                            }
                            if (pageType == 1) {//查看指定用户的群
                                ((GroupListContract.IPresenter) activity.presenter).loadUserGroups(UserSession.getUserId(), targetId);
                            } else if (pageType == 2) {//查看自己的群
                                ((GroupListContract.IPresenter) activity.presenter).syncMyGroups(targetId, null);
                            }
                        } else {
                            if (handler != null) {
                                // Offline with no cache: message 3 shows the not-connected toast,
                                // then message 2 switches to the empty view.
                                handler.obtainMessage(3, activity.getResources().getString(R.string.network_not_connected)).sendToTarget();
                                handler.sendEmptyMessage(2);
                            }
                        }
                    }
                }
            }
        }
    }


    /**
     * Runs on the main looper. Message codes: 1 fills the adapter from cached rows, 2 shows the
     * empty view, 3 toasts the text in obj, 5 shows a cancelable loading dialog, and 6 closes the
     * loading dialog.
     */
    private static class GroupListHandler extends Handler {
        private final WeakReference<GroupListActivity> activityRef;

        public GroupListHandler(final GroupListActivity activity) {
            this.activityRef = new WeakReference<GroupListActivity>(activity);
        }

        @Override
        public void handleMessage(final Message msg) {
            super.handleMessage(msg);
            // Drops the message once the activity has been collected, since every case touches its
            // views.
            if (msg == null || activityRef == null || activityRef.get() == null) {
                return;
            }

            int ownerSize = 0;
            int adminSize = 0;
            int joinSize = 0;
            GroupListActivity activity = activityRef.get();
            switch (msg.what) {
                case 1://缓存来的数据
                    if (activityRef != null && activity != null && activity.mGroupsView != null) {
                        activity.closeLoadingDialog();
                        // Stored so a later showEmpty leaves the list visible instead of replacing
                        // it with the empty view.
                        activity.groups = (List<DBGroupBean>) msg.obj;
                        if (activity.groups != null && !activity.groups.isEmpty()) {
                            if (null != activity.adapter) {
                                if (msg.getData() != null) {
                                    ownerSize = msg.getData().getInt("ownerSize");
                                    adminSize = msg.getData().getInt("adminSize");
                                    joinSize = msg.getData().getInt("joinSize");
                                }
                                activity.adapter.setData(activity.groups, ownerSize, adminSize, joinSize);
                            }
                        } else {
                            activity.mGroupsView.setVisibility(View.GONE);
                            activity.mNoGroupView.setVisibility(View.VISIBLE);
                        }
                    }
                    break;
                case 2:
                    activity.closeLoadingDialog();
                    activity.mGroupsView.setVisibility(View.GONE);
                    activity.mNoGroupView.setVisibility(View.VISIBLE);
                    break;
                case 3:
                    if (activityRef != null && msg.obj != null) {
                        ToastUtil.showToast(AppMaster.getInstance().getAppContext(), msg.obj.toString());
                    }
                    break;
                case 5:
                    // Checks first so that repeated load starts do not stack loading dialogs.
                    if (!activity.isLoadingShowing()) {
                        activity.showCancelableLoading();
                    }
                    break;
                case 6:
                    activity.closeLoadingDialog();
                    break;
            }
        }
    }

    @Subscribe
    public void onEvent(EventRefGroupList event) {
        LogUtils.e(TAG, "----groupId:" + event.getGroupID() + "--");
        // Any refresh event with a non-empty group id reloads the list, whichever user's list is
        // on screen.
        if (event != null && !StringUtils.isEmpty(event.getGroupID())) {
            loadGroups();
        }
    }

    @Override
    public void showLoading() {
    }

    @Override
    public void dismissLoading() {
    }

    @Override
    public void showError(String errorMsg) {
    }

    @Override
    public boolean isAlived() {
        // The presenter can use this to skip updates once the activity is finishing.
        return !isFinishing();
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public void onClick(View view) {
    }

    @Override
    public void showGroups(List<DBGroupBean> list, int ownerSize, int adminSize, int joinSize) {
        closeLoadingDialog();

        if (list != null && !list.isEmpty()) {
            if (adapter != null) {
                // The adapter is cleared before appending, so presenter results replace the cached
                // rows instead of adding to them.
                adapter.clear();
                adapter.appendData(list, ownerSize, adminSize, joinSize);
            }
            mGroupsView.setVisibility(View.VISIBLE);
            mNoGroupView.setVisibility(View.GONE);
        } else {
            mGroupsView.setVisibility(View.GONE);
            mNoGroupView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void showEmpty() {
        closeLoadingDialog();
        // A cached list already on screen stays visible; the empty view appears only if nothing
        // was loaded from the cache.
        if (groups == null || groups.isEmpty()) {
            mGroupsView.setVisibility(View.GONE);
            mNoGroupView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onLoadFailed(String message) {
        closeLoadingDialog();

        // The toast appears only for a non-empty message; the cache fallback below runs either
        // way.
        if (!StringUtils.isEmpty(message)) {
            ToastUtil.showToast(GroupListActivity.this, message);
        }

        // Falls back to the cache: getGroups(userId) for another user, shown with its role
        // counts, or the cached group string for the signed-in user. The empty view appears only
        // when the cache is empty too.
        if (!StringUtils.isEmpty(userId)) {
            groups = GroupDbHelper.getGroups(userId);
            if (groups == null || groups.isEmpty()) {
                mGroupsView.setVisibility(View.GONE);
                mNoGroupView.setVisibility(View.VISIBLE);
            } else if (adapter != null) {
                adapter.setData(groups, GroupDbHelper.getGroupsByRole(2, userId).size(),
                        GroupDbHelper.getGroupsByRole(1, userId).size(), GroupDbHelper.getGroupsByRole(0, userId).size());
            }
        } else {
            if (StringUtils.isEmpty(GroupDbHelper.getCachedGroupString(UserSession.getUserId()))) {
                mGroupsView.setVisibility(View.GONE);
                mNoGroupView.setVisibility(View.VISIBLE);
            }
        }
    }
}
