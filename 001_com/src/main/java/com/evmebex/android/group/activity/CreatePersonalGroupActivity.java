/*
 * Lets a signed-in user create a personal group from a name and a cropped avatar image. onCreate
 * reads the tag, theme and type extras and starts repeating location updates that store
 * coordinates and an area label. The chosen avatar's path comes back from an album screen and is
 * previewed through handler9. The title's right-hand text checks the name and the avatar, uploads
 * the image through OssAsyncService, and sends the create request only once a non-empty URL
 * returns. On success the new group is cached and saved, an automatic notice is posted to its
 * chat, and the completion screen opens. onDestroy cancels the request, the upload and the
 * location client.
 */
package com.evmebex.android.group.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.evmebex.android.R;
import com.evmebex.android.helper.GroupTagHelper;
import com.evmebex.base.UserSession;
import com.evmebex.android.helper.MessageTextFormatter;
import com.evmebex.android.manager.GroupManager;
import com.evmebex.android.common.BaseActivity;
import com.evmebex.android.common.MyApplication;
import com.evmebex.android.common.PhoneAlbumSelectActivity;
import com.evmebex.android.core.IVolleyRequestResult;
import com.evmebex.android.core.cache.CacheData;
import com.evmebex.android.core.cache.CacheManager;
import com.evmebex.android.core.parse.entity.base.V2CreateGroupInfo;
import com.evmebex.android.core.parse.entity.base.V2TagWithState;
import com.evmebex.android.core.services.GroupCreatePersonalService;
import com.evmebex.android.core.services.RequestManager;
import com.evmebex.android.core.utils.ActivityStack;
import com.evmebex.android.core.utils.BitmapUtils;
import com.evmebex.android.core.utils.StringUtils;
import com.evmebex.android.core.utils.DensityUtils;
import com.evmebex.android.core.utils.ToastUtils;
import com.evmebex.android.events.chat.EventExternalSendSuccess;
import com.evmebex.android.im.http.MessageSender;
import com.evmebex.android.im.utils.ChatConsts;
import com.evmebex.widgets.imageview.CircleImageView;
import com.evmebex.im.sdk.bean.ChatContentMessage;
import com.evmebex.oss.http.IOSSCompletedCallback;
import com.evmebex.oss.http.OssAsyncService;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.util.ArrayList;

/**
 * Form state is held in fields: avatar path and uploaded URL, name, intent extras and the latest
 * location. The album result, the upload callback and the create request all read or write these
 * fields instead of passing values along.
 */
public class CreatePersonalGroupActivity extends BaseActivity {
    private final int stateIdle = 0x00000001;
    private final int stateLoading = 0x00000001;
    private final int stateFailed = 0x00000002;

    private EditText groupNameEdit;

    private TextView addAvatarTipView;

    private CircleImageView avatarView;

    private TextView rightTitleView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initHandler();
        tagId = getIntent().getStringExtra("tag_id");
        groupThemeId = getIntent().getStringExtra("group_theme_id");
        typeValue = getIntent().getStringExtra("type_value");
        setContentView(R.layout.activity_create_personal_group);
        cancelUpgradeService();
    }

    @Override
    protected void initData() {
        ((TextView) findViewById(R.id.txt_title)).setText(getString(R.string.a_0157));
        ImageView imageView = ((ImageView) findViewById(R.id.iv_title_left));
        imageView.setOnClickListener(this);
        imageView.setVisibility(View.VISIBLE);

        rightTitleView = (TextView) findViewById(R.id.txt_title_right);
        rightTitleView.setVisibility(View.VISIBLE);
        rightTitleView.setText(getString(R.string.a_0150));
        rightTitleView.setOnClickListener(this);
    }

    @Override
    protected void initViews() {
        addAvatarTipView = (TextView) findViewById(R.id.add_group_avatar_tip);
        addAvatarTipView.setOnClickListener(this);
        avatarView = (CircleImageView) findViewById(R.id.group_avatar);
        avatarView.setOnClickListener(this);
        groupNameEdit = (EditText) findViewById(R.id.txt_group_name);

        groupNameEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Swallow the Enter key so the group name stays on one line
                if (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
                    // Returning true consumes the Enter key. Soft-keyboard actions usually arrive
                    // with a null event, return false and get the editor's default handling.
                    return true;
                }
                return false;
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_title_left:
                finish();
                break;
            case R.id.group_avatar:
            case R.id.add_group_avatar_tip:
                // Request code 1 is the value onActivityResult checks for. NEED_CROP is read by
                // the album screen.
                Intent intent = new Intent(this, PhoneAlbumSelectActivity.class);
                intent.putExtra("NEED_CROP", true);
                startActivityForResult(intent, 1);
                break;
            case R.id.txt_title_right:

                // The checks run in order: name, avatar path, file on disk. The first one that
                // fails posts a toast through handler9 and returns before any network work starts.
                if (canSubmit) {
                    if (groupNameEdit == null ||
                            groupNameEdit.getText() == null || StringUtils.isEmpty(groupNameEdit
                            .getText().toString())) {
                        if (handler9 != null) {
                            handler9.obtainMessage(1, getString(R.string
                                    .a_0771)).sendToTarget();
                        }
                        return;
                    }
                    if (StringUtils.isEmpty(avatarPath)){
                        if (handler9 != null) {
                            handler9.obtainMessage(1, getString(R.string
                                    .a_0772)).sendToTarget();
                        }
                        return;
                    }
                    // The picked file is checked again at submit, so a path whose file has since
                    // disappeared is rejected before the upload.
                    File file = new File(avatarPath);
                    if (!file.exists()) {
                        if (handler9 != null) {
                            handler9.obtainMessage(1, getString(R.string.a_0772)).sendToTarget();
                        }
                        return;
                    }
                    // The name is copied at submit time, so edits made while the upload runs do
                    // not change what createGroup sends.
                    groupName = groupNameEdit.getText().toString();
                    resetLogObserver();
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            if (requestCode == 1) {
                if (data == null) {
                    handler9.obtainMessage(1, getResources().getString(R.string.a_0044)).sendToTarget();
                    return;
                }

                avatarPath = data.getStringExtra("RETURN_URL");

                if (StringUtils.isEmpty(avatarPath)) {
                    handler9.obtainMessage(1, getResources().getString(R.string.a_0044)).sendToTarget();
                    return;
                }

                File file = new File(avatarPath);

                if (!file.exists()) {
                    handler9.obtainMessage(1, getResources().getString(R.string.a_0044)).sendToTarget();
                    return;
                }

                // Message 2 makes handler9 decode avatarPath into the round avatar view.
                handler9.obtainMessage(2).sendToTarget();
            }
        }
    }

    /**
     * Kept in a field so that onDestroy can cancel an upload that is still running.
     */
    private OssAsyncService ossService;

    // Uploads the chosen avatar, then creates the group with the returned URL
    private void resetLogObserver() {
        // Without a network, a toast is shown and the method returns before the loading dialog
        // appears.
        if (!DensityUtils.isNetworkAvailable(this)) {
            ToastUtils.showToast(this, getResources().getString(R.string.a_0210));
            return;
        }
        showLoadingDialog(false);
        ossService = new OssAsyncService(MyApplication.getInstance().getApplicationContext());
        ossService.setCompletedCallback(new IOSSCompletedCallback() {
            @Override
            public void onSuccess(String result) {
                // createGroup runs only when the upload reports a non-empty URL.
                avatarUrl = result;
                if (!StringUtils.isEmpty(avatarUrl)) {
                    createGroup();
                }
            }

            @Override
            public void onSuccess(ArrayList<String> result) {

            }

            @Override
            public void onFailure(PutObjectRequest request, ClientException clientExcepion, ServiceException serviceException) {
                if (handler9 != null) {
                    handler9.obtainMessage(1, getResources().getString(R.string.a_0616)).sendToTarget();
                }
                if (handler != null) {
                    handler.sendEmptyMessage(7);
                }
            }
        });
        ossService.setUploadManger(MyApplication.getInstance().getUploadManager());
        ossService.setParams("example-img", "app_avatar", avatarPath);
        ossService.start();
    }

    private String avatarPath;
    private String avatarUrl;
    private String groupName;
    private String tagId;
    private String groupThemeId;
    private String groupType;
    private String typeValue;

    private GroupCreatePersonalService groupService;

    /**
     * Runs from the upload callback, after avatarUrl is set. If the login check fails, message 7
     * is sent and nothing is requested.
     */
    private void createGroup() {
        if (!MyApplication.getInstance().checkLogin(this)) {
            if (handler != null) {
                handler.sendEmptyMessage(7);
            }
            return;
        }

        groupService = new GroupCreatePersonalService(this);
        // The description is an empty string, and the two arguments after the avatar URL are null
        // and -1. Location comes from the latest fix. The type is groupType when it is non-empty,
        // otherwise the type_value extra.
        groupService.setCreatePersonalParams(UserSession.getUserId(), UserSession.getToken(), groupName, "", avatarUrl, null, -1, locationText, latitude, longitude, tagId, groupThemeId, StringUtils.isEmpty(groupType) ? typeValue : groupType);
        groupService.setResultCallback(new IVolleyRequestResult() {
            @Override
            public void onResult(boolean flag, Object result, ErrorMessage errorMsg) {
                // The field is cleared first, so onDestroy will not cancel a request that has
                // already answered.
                groupService = null;
                if (handler != null) {
                    handler.sendEmptyMessage(7);
                }

                if (flag) {
                    if (result != null && result instanceof V2CreateGroupInfo) {
                        V2CreateGroupInfo v2CreateGroupInfo = (V2CreateGroupInfo) result;
                        // If the theme screen is still on the activity stack, it is closed before
                        // this flow moves on to the completion screen.
                        if (ActivityStack.getInstance().contains(SetGroupThemeActivity.class))
                            ActivityStack.getInstance().finishActivity(SetGroupThemeActivity
                                    .class);
                        // The cache key joins a prefix, the group id and the user id. For example,
                        // group "g1" and user "u9" give "personal_group_info_leyg1u9".
                        CacheManager.getInstance().addCache(new CacheData("personal_group_info_ley" + v2CreateGroupInfo.getGroup_id() + UserSession
                                .getUserId(), v2CreateGroupInfo, -1L));
                        GroupManager.saveGroupInfo(v2CreateGroupInfo);
                        GroupManager.refreshGroupList();

                        GroupTagHelper.updateGroupTag(v2CreateGroupInfo, V2TagWithState.TAGTYPE.SELF_GROUP);

                        // Success and failure both post the same EventExternalSendSuccess event,
                        // so listeners hear back whatever the send's outcome.
                        MessageSender sender = new MessageSender(MyApplication.getInstance().getApplicationContext(), ChatConsts.ChatType.Group, v2CreateGroupInfo
                                .getGroup_id(), new MessageSender.MessageSenderListener() {
                            @Override
                            public void onMessageSaved(ChatContentMessage messege, boolean success) {

                            }

                            @Override
                            public void onSendSuccess(ChatContentMessage message, boolean success) {
                                EventBus.getDefault().post(new EventExternalSendSuccess());
                            }

                            @Override
                            public void onSendFailure(String failureMsg, boolean success) {
                                EventBus.getDefault().post(new EventExternalSendSuccess());
                            }
                        });
                        sender.setExternalSend(true);
                        // The notice text is a link to the current user's name, followed by string
                        // a_1203. The values 301 and the two nulls are passed to
                        // sendAutomaticMSGText unchanged.
                        sender.sendAutomaticMSGText("group_tips", MessageTextFormatter.formatLink(UserSession.getUserName() + " ", "1", UserSession.getUserId()) +
                                        getResources().getString(R.string.a_1203), 301, null,
                                null);


                        Intent intent1 = new Intent(CreatePersonalGroupActivity.this, CreateGroupCompleteActivity.class);
                        intent1.putExtra("group_id", v2CreateGroupInfo.getGroup_id());
                        startActivity(intent1);

                        // This form closes after the completion screen is started.
                        finish();
                    }
                } else {
                    // On failure the submit text is recoloured as enabled. The server's message is
                    // shown if it has one, otherwise a_0616.
                    canSubmit = true;
                    setSubmitEnabled(canSubmit);
                    if (handler9 != null) {
                        if (errorMsg != null && errorMsg.getErrorMsg() != null) {
                            handler9.obtainMessage(1, errorMsg.getErrorMsg()).sendToTarget();
                        } else {
                            handler9.obtainMessage(1, getResources().getString(R.string.a_0616)).sendToTarget();
                        }
                    }
                }
            }
        });
        // The request is queued here, and its outcome arrives through the callback set above.
        RequestManager.getInstance().addRequest(groupService);
    }

    private Handler handler9;

    /**
     * Built in onCreate, so the handler posts to the main thread's looper. Message 1 toasts the
     * text in obj, and message 2 decodes avatarPath into avatarView. Decode exceptions are
     * printed, not rethrown, and the callback returns false in every case.
     */
    private void initHandler() {
        handler9 = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                if (msg != null) {
                    if (msg.what == 1) {
                        if (msg.obj != null) {
                            ToastUtils.showToast(CreatePersonalGroupActivity.this, msg.obj.toString());
                        }
                    } else if (msg.what == 2) {
                        if (avatarView == null) {
                            return false;
                        }

                        try {
                            avatarView.setImageBitmap(BitmapUtils.decodeFile(avatarPath));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
                return false;
            }
        });
    }

    private AMapLocationClient locationClient = null;
    private AMapLocationClientOption locationOption = null;
    private String locationText = "";

    // Starts location updates that fill in the group's coordinates and area text
    private void cancelUpgradeService() {
        // An existing client is reused, and only its listener and options are replaced.
        if (locationClient == null) {
            locationClient = new AMapLocationClient(getApplicationContext());
        }
        //设置定位回调监听
        locationClient.setLocationListener(new AMapLocationListener() {
            @Override
            public void onLocationChanged(AMapLocation aMapLocation) {
                // Fixes that arrive while the screen is finishing are ignored.
                if (isFinishing())
                    return;
                // Only fixes with error code 0 update the fields; failed fixes keep the previous
                // values.
                if (aMapLocation != null && aMapLocation.getErrorCode() == 0) {

                    latitude = aMapLocation.getLatitude();
                    longitude = aMapLocation.getLongitude();


                    String province = aMapLocation.getProvince();
                    String city = aMapLocation.getCity();
                    String area = aMapLocation.getDistrict();

                    // Province "P", city "C", district "D" give "P C". If the province is empty or
                    // equals the city ignoring case, e.g. "C", "C", "D", the result is "C D"
                    // instead.
                    if (StringUtils.isEmpty(province) || province.equalsIgnoreCase(city)) {
                        locationText = city + " " + area;
                    } else {
                        locationText = province + " " + city;
                    }
                }
            }
        });
        locationOption = new AMapLocationClientOption();
        // Updates use battery-saving mode and repeat every 10000 ms, that is 10 seconds, until
        // onDestroy stops the client.
        locationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Battery_Saving);
        locationOption.setOnceLocation(false);
        locationOption.setInterval(10000);
        locationClient.setLocationOption(locationOption);
        locationClient.startLocation();
    }

    /**
     * Boxed values, so they stay null until the first successful fix.
     */
    private Double latitude;
    private Double longitude;
    /**
     * The click handler only runs its checks and the upload while this is true. It is set back to
     * true after a failed create and in onDestroy.
     */
    private boolean canSubmit = true;

    /**
     * The colour change is posted to the UI thread, because the request callback may call this
     * from elsewhere: white when enabled, the unavailable colour otherwise.
     */
    private void setSubmitEnabled(final boolean enabled) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (enabled) {
                    if (rightTitleView != null) {
                        rightTitleView.setTextColor(getResources().getColor(R.color.lyg_white));
                    }
                } else {
                    if (rightTitleView == null) {
                        return;
                    }
                    rightTitleView.setTextColor(getResources().getColor(R.color.button_text_unavaiable));
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        if (groupService != null) {
            groupService.cancel();
            groupService = null;
        }
        if (locationClient != null) {
            locationClient.onDestroy();
            locationClient = null;
        }
        if (handler9 != null) {
            handler9.removeCallbacksAndMessages(null);
        }
        handler9 = null;
        canSubmit = true;
        if (ossService != null) {
            ossService.cancle();
            ossService = null;
        }
        super.onDestroy();
    }

    // Accessors for the listeners and callbacks in package unnamed, which were inner classes of this screen.
    public static CircleImageView getAvatarChooserView(CreatePersonalGroupActivity activity) {
        return activity.avatarView;
    }

    public static String getTagId(CreatePersonalGroupActivity activity) {
        return activity.tagId;
    }

    public static Handler getHandler(CreatePersonalGroupActivity activity) {
        return activity.handler9;
    }

    public static Handler getBaseHandler(CreatePersonalGroupActivity activity) {
        return activity.handler;
    }

    public static Handler getBaseHandlerCopy(CreatePersonalGroupActivity activity) {
        return activity.handler;
    }

    public static String getAvatarUrl(CreatePersonalGroupActivity activity) {
        return activity.avatarUrl;
    }

    public static String setAvatarUrl(CreatePersonalGroupActivity activity, String url) {
        return activity.avatarUrl = url;
    }

    public static EditText getNameInput(CreatePersonalGroupActivity activity) {
        return activity.groupNameEdit;
    }
}
