/*
 * Runs the screen for creating a group. The user enters a name, picks a square-cropped avatar and
 * picks a game from GroupThemeActivity, while an AMap location client fills latitude, longitude
 * and address in the background. Submitting checks these inputs and calls the presenter's
 * createGroup. onCreateGroupSuccess then hands off to uploadAvatarAndCreate, which stores the
 * group locally and uploads the avatar through OssAsyncService. After the upload, either the
 * presenter updates the group's avatar or, on failure, onGroupCreated opens GroupCompleteActivity
 * directly. CreateGroupHandler carries toasts, the avatar preview and dialog dismissal onto the
 * main thread, and onDestroy tears down the views, the location client and the handler together.
 */
package com.evmebex.android.regroup.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.evmebex.android.R;
import com.evmebex.android.common.MyApplication;
import com.evmebex.android.core.parse.entity.base.TagType;
import com.evmebex.android.link.GroupSyncHelper;
import com.evmebex.android.lib.app.AppMaster;
import com.evmebex.android.lib.mvp.basemvps.MvpPresenter;
import com.evmebex.android.lib.utils.ImmersiveModeUtils;
import com.evmebex.android.lib.utils.LogUtils;
import com.evmebex.android.lib.utils.ResUtil;
import com.evmebex.android.lib.utils.StringUtils;
import com.evmebex.android.lib.utils.ToastUtil;
import com.evmebex.android.mvpbase.BaseActivity;
import com.evmebex.android.mvpbase.BaseMvpActivity;
import com.evmebex.android.rebindgames.entity.BindGameTagInfo;
import com.evmebex.android.regroup.mvp.contract.CreateGroupPresenter;
import com.evmebex.android.regroup.mvp.contract.CreateGroupView;
import com.evmebex.android.regroup.db.converter.GroupDbHelper;
import com.evmebex.android.regroup.bean.dbbean.DBGroupBean;
import com.evmebex.android.regroup.bean.dbbean.DBGroupInfoBean;
import com.evmebex.android.regroup.presenter.CreateGroupPresenterImpl;
import com.evmebex.base.LocaleManager;
import com.evmebex.oss.OssContants;
import com.evmebex.oss.http.IOSSCompletedCallback;
import com.evmebex.oss.http.OssAsyncService;
import com.evmebex.widgets.TitleBarWhite;
import com.evmebex.widgets.imageview.CircleImageView;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class CreateGroupActivity extends GroupBaseActivity implements View.OnClickListener, CreateGroupView {
    private static final String LOG_TAG = CreateGroupActivity.class.getSimpleName();

    @BindView(R.id.create_group_TB)
    TitleBarWhite mTitleBar;

    @BindView(R.id.group_avatar)
    CircleImageView mGroupAvatar;

    @BindView(R.id.add_group_avatar_tip)
    TextView mAddGroupAvatarTip;

    @BindView(R.id.txt_group_name)
    EditText mTxtGroupName;

    @BindView(R.id.create_layout)
    RelativeLayout mCreateLayout;

    @BindView(R.id.ivManagerGroupTopicMore)
    ImageView mIvManagerGroupTopicMore;

    @BindView(R.id.tvManagerGroupTopicNotSet)
    TextView mTvManagerGroupTopicNotSet;

    @BindView(R.id.tvManagerGroupTopic)
    TextView mTvManagerGroupTopic;

    @BindView(R.id.rlManagerGroupTopic)
    RelativeLayout mRlManagerGroupTopic;

    @BindView(R.id.scroll_group)
    ScrollView mScrollGroup;


    /**
     * Boxed Doubles stay null until the first successful location fix, and address stays empty
     * until then; the location listener overwrites all three on every later fix.
     */
    private Double latitude;
    private Double longitude;
    private String address = "";
    private String groupName;

    /**
     * Holds the local path of the picked image, which onActivityResult sets. After a successful
     * upload it holds the uploaded file path instead. submitCreateGroup and onGroupCreated both
     * refuse to continue while it is empty.
     */
    private String avatarPath;

    /**
     * These two codes tell onActivityResult whether a result came from the picture selector or
     * from GroupThemeActivity.
     */
    private final int pictureRequestCode = 1;
    private final int gameRequestCode = 2;

    private AMapLocationClient locationClient;
    private AMapLocationClientOption locationOption;

    private Unbinder unbinder;

    /**
     * Both are set only from GroupThemeActivity's result, and submitCreateGroup requires both to
     * be non-empty.
     */
    private String gameId;
    private String gameName;

    /**
     * Created in onCreate and cleared in onDestroy; the upload callbacks check it for null because
     * they can arrive after the activity is destroyed.
     */
    private CreateGroupHandler handler;

    /**
     * Returns a CreateGroupPresenterImpl, so the casts of presenter to CreateGroupPresenter
     * elsewhere in this class hold.
     */
    @Override
    public MvpPresenter createPresenter() {
        return createPresenterImpl();
    }

    public CreateGroupPresenter createPresenterImpl() {
        return new CreateGroupPresenterImpl();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_create_group;
    }

    @Override
    public void initData() {

    }

    @Override
    public boolean isImmersive() {
        return true;
    }

    @Override
    public void applyImmersiveMode()
    {
        ImmersiveModeUtils.immersiveAboveAPI23(this, ResUtil.getColor(AppMaster.getInstance().getAppContext(), R.color.colorPrimary), ResUtil.getColor(AppMaster.getInstance().getAppContext(), R.color.colorNavigation), true);
    }
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Binding must happen before setTitleBar and initViews, because both read fields that
        // ButterKnife fills in.
        unbinder = ButterKnife.bind(this);

        super.setTitleBar(mTitleBar);

        initViews();
        // The handler exists before any activity result can arrive, since onActivityResult posts
        // to it without a null check.
        handler = new CreateGroupHandler(this);
        initLocation();
        initListeners();
    }

    private void initViews() {
        // The title bar's right action is the submit button; it runs the whole validation and
        // create sequence in submitCreateGroup.
        setTitleBarContent(getString(R.string.a_0157), getString(R.string.a_0150), new BaseActivity.TitleBarLeftClickHandler() {
            @Override
            public boolean onLeftClick() {
                return false;
            }

        }, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submitCreateGroup();
            }
        });

        // These lookups use the same ids that ButterKnife already bound, so they return the same
        // views.
        mAddGroupAvatarTip = (TextView) findViewById(R.id.add_group_avatar_tip);
        mAddGroupAvatarTip.setOnClickListener(this);
        mGroupAvatar = (CircleImageView) findViewById(R.id.group_avatar);
        mGroupAvatar.setOnClickListener(this);

        mTxtGroupName = (EditText) findViewById(R.id.txt_group_name);
        mTxtGroupName.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // event is null when the action comes from the soft keyboard's action button
                if (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
                    return true;
                }
                return false;
            }
        });

        // The topic row starts in its "not set" state until a game is chosen in onActivityResult.
        mTvManagerGroupTopic.setVisibility(View.GONE);
        mTvManagerGroupTopicNotSet.setVisibility(View.VISIBLE);
        mRlManagerGroupTopic.setOnClickListener(this);
    }


    private void initListeners() {

    }


    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // After unbind the view fields are null, so pending handler messages are removed below to
        // keep message 2 from running against cleared views.
        unbinder.unbind();

        if (locationClient != null) {
            locationClient.onDestroy();
            locationClient = null;
        }

        dismissProgressDialog();

        if(handler != null) {
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
    }


    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public void showError(String msg) {

    }

    @Override
    public void showLoading() {

    }

    @Override
    public void dismissLoading() {

    }

    @Override
    public boolean isAlived() {
        // Reports the view alive until finish() has been called.
        return !isFinishing();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.group_avatar:
            case R.id.add_group_avatar_tip:
                // Opens a single-image gallery with the camera allowed and a free-style crop at a
                // 1:1 aspect ratio. The image is compressed to at most 100 KB, and the result
                // comes back under pictureRequestCode.
                PictureSelector.create(CreateGroupActivity.this)
                        .openGallery(PictureMimeType.ofImage())
                        .enableCrop(true)
                        .compress(true)
                        .compressMaxKB(100)
                        .isCamera(true)
                        .showCropGrid(true)
                        .isDragFrame(false)
                        .scaleEnabled(true)
                        .rotateEnabled(false)
                        .showCropFrame(true)
                        .isGif(true)
                        .freeStyleCropEnabled(true)
                        .withAspectRatio(1, 1)
                        .selectionMode(PictureConfig.SINGLE)
                        .forResult(pictureRequestCode);
                break;
            case R.id.rlManagerGroupTopic:
                Intent intent = new Intent(CreateGroupActivity.this, GroupThemeActivity.class);
                startActivityForResult(intent, gameRequestCode);
                break;
        }
    }

    /**
     * Starts continuous location in battery-saving mode, with one update every 10000 ms (10 s).
     * The client is built on the application context and is destroyed in onDestroy.
     */
    private void initLocation() {
        if (locationClient == null) {
            locationClient = new AMapLocationClient(this.getApplicationContext());
        }

        locationClient.setLocationListener(new AMapLocationListener() {
            @Override
            public void onLocationChanged(AMapLocation aMapLocation) {
                // Updates are ignored once the activity is finishing or when errorCode is nonzero;
                // the previous values are then kept.
                if (!isFinishing()) {
                    if (aMapLocation != null) {
                        if (aMapLocation.getErrorCode() == 0) {
                            latitude = aMapLocation.getLatitude();
                            longitude = aMapLocation.getLongitude();
                            String province = aMapLocation.getProvince();
                            String city = aMapLocation.getCity();
                            String area = aMapLocation.getDistrict();

                            // The null check must come first so that equalsIgnoreCase is never
                            // called on null. For example, province "P" with city "P" and district
                            // "D" gives "P D", while province "P", city "C" and district "D" gives
                            // "P C".
                            if (province == null || province.equalsIgnoreCase(city) || StringUtils.isEmpty(province)) {
                                address = city + " " + area;
                            } else {
                                address = province + " " + city;
                            }

                        }
                    }
                }
            }
        });

        locationOption = new AMapLocationClientOption();
        locationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Battery_Saving);
        locationOption.setOnceLocation(false);
        locationOption.setInterval(10000);
        locationClient.setLocationOption(locationOption);
        locationClient.startLocation();
    }


    /**
     * Checks run in a fixed order: name, avatar path, game, then whether the avatar file exists.
     * The first failure shows its toast and stops. The dialog and the presenter call happen only
     * when checkNetwork returns true.
     */
    private void submitCreateGroup() {
        if (mTxtGroupName == null || mTxtGroupName.getText() == null || StringUtils.isEmpty(mTxtGroupName.getText().toString())) {
            ToastUtil.show(this, R.drawable.chat_voice_short, getString(R.string.a_0771));
            return;
        }

        if (StringUtils.isEmpty(avatarPath)) {
            ToastUtil.show(this, R.drawable.chat_voice_short, getString(R.string.a_0772));
            return;
        }
        if (StringUtils.isEmpty(gameId) || StringUtils.isEmpty(gameName)) {
            ToastUtil.show(this, R.drawable.chat_voice_short, getString(R.string.a_1550));
            return;
        } else if (!new File(avatarPath).exists()) {
            ToastUtil.show(this, R.drawable.chat_voice_short, getString(R.string.a_0772));
            return;
        } else {
            groupName = mTxtGroupName.getText().toString();
        }

        if (MyApplication.getInstance2().checkNetwork()) {
            showProgressDialog(false);
            ((CreateGroupPresenter) presenter).createGroup(gameId, groupName);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results are ignored, so the earlier avatar and game choices stay in
        // place.
        if (resultCode == RESULT_OK) {
            if (requestCode == pictureRequestCode) {
                if (data == null) {
                    handler.obtainMessage(1, getResources().getString(R.string.a_0044)).sendToTarget();
                    return;
                }

                List<LocalMedia> localMediaList = PictureSelector.obtainMultipleResult(data);
                if (localMediaList != null && !localMediaList.isEmpty()) {
                    // Prefers the compressed file when compression ran. If the list is empty,
                    // avatarPath keeps its earlier value, so an earlier pick whose file still
                    // exists is shown again through message 2.
                    avatarPath = localMediaList.get(0).isCompressed() ? localMediaList.get(0).getCompressPath() : localMediaList.get(0).getPath();
                }

                // Every failure path posts message 1 with the same error text; only an existing
                // file posts message 2 to preview it.
                if (StringUtils.isEmpty(avatarPath)) {
                    handler.obtainMessage(1, getResources().getString(R.string.a_0044)).sendToTarget();
                    return;
                } else {
                    if (new File(avatarPath).exists()) {
                        handler.obtainMessage(2).sendToTarget();
                        return;
                    }

                    handler.obtainMessage(1, getResources().getString(R.string.a_0044)).sendToTarget();
                    return;
                }
            }

            if (requestCode == gameRequestCode) {
                if (data == null) {
                    return;
                }

                // Reads the "gameInfo" parcelable. When the id or name is empty, the fields are
                // still overwritten and the label goes back to "not set", so submitCreateGroup
                // will reject the next submit.
                BindGameTagInfo bindGameTagInfo = data.getParcelableExtra("gameInfo");
                if (bindGameTagInfo != null) {
                    gameId = bindGameTagInfo.getGameId();
                    gameName = bindGameTagInfo.getGameName();

                    if (StringUtils.isEmpty(gameId) || StringUtils.isEmpty(gameName)) {
                        mTvManagerGroupTopic.setVisibility(View.GONE);
                        mTvManagerGroupTopicNotSet.setVisibility(View.VISIBLE);
                    } else {
                        mTvManagerGroupTopic.setVisibility(View.VISIBLE);
                        mTvManagerGroupTopicNotSet.setVisibility(View.GONE);
                        mTvManagerGroupTopic.setText(gameName);
                    }
                }
            }
        }
    }


    private void uploadAvatarAndCreate(final DBGroupInfoBean groupInfo) {

                // If this guard fails, it dismisses the dialog, shows an error and returns before
                // anything is stored or uploaded. The group
                // is saved locally before the upload, so it is stored even if the upload fails.
                if (!MyApplication.getInstance2().checkNetwork() || StringUtils.isEmpty(avatarPath) || groupInfo == null) {
                    dismissProgressDialog();
                    ToastUtil.showToast(CreateGroupActivity.this, getResources().getString(R.string.a_0616));
                    return;
                }
        //存储数据
                GroupDbHelper.saveGroup(GroupDbHelper.toGroupBean(groupInfo));
                GroupDbHelper.saveGroupInfo(groupInfo);
        //上传头像
                final OssAsyncService ossService = new OssAsyncService(AppMaster.getInstance().getAppContext());
                ossService.setCompletedCallback(new IOSSCompletedCallback() {
                    @Override
                    public void onSuccess(String filePath) {
                        // A non-empty result replaces avatarPath and asks the presenter to update
                        // the group's avatar. An empty result only dismisses the dialog through
                        // message 3, and this callback then goes no further.
                        if (!StringUtils.isEmpty(filePath)) {
                            avatarPath = filePath;
                            ((CreateGroupPresenter) presenter).updateGroupInfo(groupInfo.getGroup_id(), null, groupInfo.getGame_id(),
                                    null, null, filePath);
                        } else {
                            if (handler != null) {
                                handler.sendEmptyMessage(3);
                            }
                        }

                        // The service is cancelled after every outcome, once its callback has run.
                        if (ossService != null) {
                            ossService.cancle();
                        }
                    }

                    @Override
                    public void onSuccess(ArrayList<String> arrayList) {
                        if (ossService != null) {
                            ossService.cancle();
                        }
                    }

                    @Override
                    public void onFailure(String type, String errorCode, String errorMessage) {
                        if (handler != null) {
                            handler.sendEmptyMessage(3);
                        }

                        if (ossService != null) {
                            ossService.cancle();
                        }

                        // On failure, avatarPath is still the local file path, so onGroupCreated
                        // passes that local path to GroupCompleteActivity.
                        onGroupCreated(groupInfo);
                    }
                });
                // The upload manager and head parameters must be set before newStart, which begins
                // the upload using the current avatarPath.
                ossService.setUploadManger(LocaleManager.getInstance().getUploadManager());
                ossService.setHeadParams("g_head", OssContants.getHeadEtag("g_", groupInfo.getGroup_id()),
                        avatarPath);
                ossService.newStart();
    }

    @Override
    public void onCreateGroupSuccess(DBGroupInfoBean groupInfo) {
        if (groupInfo != null) {
            uploadAvatarAndCreate(groupInfo);
        } else {
            dismissProgressDialog();
            ToastUtil.showToast(CreateGroupActivity.this, getResources().getString(R.string.a_0616));
        }
    }


    @Override
    public void onGroupCreated(DBGroupInfoBean groupInfo) {
        dismissProgressDialog();
        if (groupInfo != null && !StringUtils.isEmpty(avatarPath)) {
            DBGroupBean group = GroupDbHelper.getGroup(groupInfo.getGroup_id());
            if (group != null) {
                GroupSyncHelper.saveGroup(group, TagType.SELF_GROUP);
            }

            Intent intent = new Intent(CreateGroupActivity.this, GroupCompleteActivity.class);
            intent.putExtra("group_id", groupInfo.getGroup_id());
            intent.putExtra("group_bg_url", avatarPath);
            intent.putExtra("create_manage", true);
            startActivity(intent);
            finish();
        }
    }

    @Override
    public void onCreateGroupError(String errorMsg) {
        // Dismisses the dialog on every error, but shows a toast only when a message was supplied.
        dismissProgressDialog();
        if (!StringUtils.isEmpty(errorMsg)) {
            ToastUtil.showToast(CreateGroupActivity.this, errorMsg);
        }
        LogUtils.e(LOG_TAG, "---notifyError---");
    }


    // 1: show toast text, 2: show selected avatar, 3: dismiss progress dialog
    private static class CreateGroupHandler extends Handler {
        /**
         * The weak reference keeps queued messages from holding the activity alive; handleMessage
         * does nothing once the activity has been collected.
         */
        private final WeakReference<CreateGroupActivity> activityRef;

        public CreateGroupHandler(CreateGroupActivity context) {
            this.activityRef = new WeakReference<>(context);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            if(msg == null || activityRef == null || activityRef.get() == null) {
                return;
            }

            CreateGroupActivity context = activityRef.get();

            switch (msg.what) {
                case 1:
                    if(msg.obj != null) {
                        ToastUtil.showToast(AppMaster.getInstance().getAppContext(), msg.obj.toString());
                    }

                    break;
                case 2:
                    // mGroupAvatar is null after unbind, so a preview message that arrives late is
                    // dropped.
                    if(activityRef == null || context == null || context.mGroupAvatar == null) {
                        return;
                    }

                    try {
                        // Decoding failures are caught, so an unreadable image leaves the previous
                        // avatar on screen while avatarPath still points to the new file.
                        context.mGroupAvatar.setImageBitmap(com.evmebex.android.core.utils.BitmapUtils.decodeBitmap(context.avatarPath));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    break;
                case 3:
                    // Message 3 is posted from the upload callbacks and closes the dialog opened
                    // in submitCreateGroup.
                    context.dismissProgressDialog();
                    break;
            }
        }
    }
}
