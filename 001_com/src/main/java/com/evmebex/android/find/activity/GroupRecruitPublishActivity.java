/*
 * Lets a user publish a group recruitment post made of a square-cropped picture, text whose length
 * is shown against 50, a chosen game and an optional place, and then opens the resulting group
 * chat. Results from the picture picker, the game picker and the location client are kept in
 * fields that the submit path reads later. Tapping the right title button first uploads the
 * picture with OssAsyncService. Only the returned URL triggers getPublishGroupRecruit, whose
 * success caches the new group, shows a toast and, two seconds later, opens the chat. Callbacks
 * update the UI through mHandler or runOnUiThread, and onDestroy cancels pending uploads,
 * requests, messages and location updates.
 */
package com.evmebex.android.find.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.evmebex.android.R;
import com.evmebex.android.common.BaseActivity;
import com.evmebex.android.common.MyApplication;
import com.evmebex.android.common.MyConsts;
import com.evmebex.android.common.PhoneAlbumSelectActivity;
import com.evmebex.android.core.IVolleyRequestResult;
import com.evmebex.android.core.cache.CacheData;
import com.evmebex.android.core.cache.CacheManager;
import com.evmebex.android.core.cache.ICacheCallback;
import com.evmebex.android.core.parse.entity.base.V2CreateGroupInfo;
import com.evmebex.android.core.parse.entity.base.V2GameInfoEntity;
import com.evmebex.android.core.parse.entity.base.V2GameInfoResult;
import com.evmebex.android.core.parse.entity.base.V2TagWithState;
import com.evmebex.android.core.services.GroupRecruitPublishService;
import com.evmebex.android.core.services.ServiceManager;
import com.evmebex.android.core.services.entitys.GroupRecruitInfoEntity;
import com.evmebex.android.core.utils.SettingUtil;
import com.evmebex.android.core.utils.StringUtils;
import com.evmebex.android.core.utils.SysUtils;
import com.evmebex.android.core.utils.ToastUtil;
import com.evmebex.android.im.activity.GroupChatActivity;
import com.evmebex.android.im.utils.ChatConsts;
import com.evmebex.android.lib.utils.FileUtils;
import com.evmebex.android.utils.ImageLoaderUtils;
import com.evmebex.android.utils.PersonalGroupDataUtils;
import com.evmebex.android.utils.TagUtils;
import com.evmebex.android.utils.UserInfoAndGameInfoUtils;
import com.evmebex.android.utils.UserInfoUtils;
import com.evmebex.android.widget.CommonDialog;
import com.evmebex.android.widget.MyEnterEditText;
import com.evmebex.oss.http.IOSSCompletedCallback;
import com.evmebex.oss.http.OssAsyncService;

import java.io.File;
import java.util.ArrayList;

public class GroupRecruitPublishActivity extends BaseActivity {
    private TextView txtTitle;
    private TextView txtRight;
    private View add_image_info_layout;
    private ImageView publish_image;
    private View location_layout;
    private ImageView clear_location;
    private ImageView icon_location;
    private TextView text_location;
    private TextView et_num;
    private TextView tv_game;
    private MyEnterEditText et_content;
    private View rel_bottom_layout;

    /**
     * Request code for the album picker. It shares the value 1 with MSG_NOTIFY_SUCCESS without
     * conflict, because request codes and Handler message codes are matched in separate places.
     */
    private final int REQUEST_ADD_PHOTO =1;
    private final int MSG_NOTIFY_SUCCESS=1;
    private final int MSG_TOAST=2;
    private final int MSG_NOTIFY_ADD_IMAGE=3;
    /**
     * Besides its message-code role, this value 5 is the request code for the game picker opened
     * from rel_bottom_layout and matched in onActivityResult; no Handler case uses it.
     */
    private final int MSG_NOTIFY_GAME=5;
    private final int MSG_NOTIFY_INFO_CHANGED=4;
    private final int MSG_FINISH=6;
    private final int MSG_NOTIFY_NUMBER=7;

    /**
     * Local path of the cropped picture returned by the album picker. Submit is enabled only while
     * this file exists, and onDestroy clears it.
     */
    private String mPublishImagePath;

    private GroupRecruitPublishService mGroupRecruitPublishService;

    /**
     * Directory under the app image folder that onCreate deletes and recreates, so it starts empty
     * each time the activity is created.
     */
    private final String IMAGE_ROOT_PATH = MyConsts.IMAGE_PACKAGE_PATH+"grouprecruit"+ File.separator;

    /**
     * Preference key prefixes; the current user id is appended so each account remembers its own
     * last game, e.g. prefix plus user id 42 gives has_game_name42.
     */
    private final String HAS_GAME_NAME_KEY = "has_game_name";
    private final String HAS_GAME_ID_KEY = "has_game_id";
    private OssAsyncService ossAsyncService;

    private AMapLocationClient sLocationClient = null;
    private AMapLocationClientOption sLocationOption = null;
    private Double geoLat;//定位纬度
    private Double geoLng;//定位经度
    /**
     * Set only on a successful fix, in the same branch that sets geoLat and geoLng, so whenever it
     * is non-empty both coordinates are non-null.
     */
    private String posString = "";//省市名称
    /**
     * Empty until a game is restored from preferences, taken from the cached game list or picked;
     * it is sent as is, so an empty id can reach the publish request.
     */
    private String mGameid = "";
    private String mGamename = "";
    /**
     * Created in onCreate and nulled in onDestroy; callbacks check it for null, so results
     * arriving after destruction post nothing.
     */
    private Handler mHandler;
    private CommonDialog mCommonDialog;
    /**
     * Kept apart from mCommonDialog so the permission dialog and the discard dialog are tracked
     * independently.
     */
    private CommonDialog mCommonGpsDialog;



    /**
     * 初始化Handler
     */
    private void initHandler(){
        // Handler(Callback) binds to the looper of the thread running onCreate, the main thread,
        // so every case below may touch views. Returning false also lets Handler.handleMessage
        // run, which is not overridden here.
        mHandler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                if (msg != null) {
                    switch (msg.what) {
                        case MSG_NOTIFY_SUCCESS://提交成功提示
                            ToastUtil.show(GroupRecruitPublishActivity.this, R.drawable.icon_release_success, getString(R.string.a_0883), getString(R.string.a_0884));
                            if (mHandler != null) {
                                // Set before the delayed finish so that further taps on submit
                                // during the two-second wait do not upload and publish again.
                                mHasFinish = true;
                                // The 2000 ms delay keeps the success toast visible before
                                // MSG_FINISH opens the chat.
                                mHandler.sendEmptyMessageDelayed(MSG_FINISH, 2000);
                            }
                            break;
                        case MSG_TOAST:
                            if (msg.obj != null) {
                                ToastUtil.show(GroupRecruitPublishActivity.this, msg.obj.toString());
                            }
                            break;
                        case MSG_NOTIFY_ADD_IMAGE://通知图片操作
                            // Loads only a file that exists; a returned path that no longer exists
                            // leaves the previous picture shown.
                            if (!StringUtils.isEmptyOrNull(mPublishImagePath) && new File(mPublishImagePath).exists()) {
                                ImageLoaderUtils.getInstance().load(mPublishImagePath, publish_image);
                            }
                            break;
                        case MSG_NOTIFY_INFO_CHANGED://通知可以点击提交
                            // Submit becomes tappable only with an existing picture file and at
                            // least two characters of text; e.g. one character gives length 1 and
                            // keeps it disabled. Both the text watcher and the picker result post
                            // this message.
                            if (!StringUtils.isEmptyOrNull(mPublishImagePath) && new File(mPublishImagePath).exists()
                                    && getEditTextLength(et_content) > 1) {
                                txtRight.setClickable(true);
                                txtRight.setTextColor(getResources().getColor(R.color
                                        .lyg_white));
                            } else {
                                txtRight.setTextColor(getResources().getColor(R.color
                                        .button_text_unavaiable));
                                txtRight.setClickable(false);
                            }
                            break;
                        case MSG_NOTIFY_NUMBER:
                            if (msg.arg1 >= 0) {
                                if (et_num != null) {
                                    // Shows the current length against 50, e.g. 12 characters
                                    // gives "12/50".
                                    et_num.setText("" + msg.arg1 + "/50");
                                }
                            }
                            break;
                        case MSG_FINISH:
                            // Opens the chat only when the server returned a group id. Without one
                            // the activity stays open, and since mHasFinish is already true,
                            // further submit taps do nothing.
                            if (mGroupRecruitPublish != null && mGroupRecruitPublish.getGroupinfo() != null
                                    && !TextUtils.isEmpty(mGroupRecruitPublish.getGroupinfo().getGroup_id())) {
                                GroupChatActivity.startChat(GroupRecruitPublishActivity.this,mGroupRecruitPublish.getGroupinfo().getGroup_id(), ChatConsts.ChatType.Group);
                                finish();
                            }
                            break;
                        default:
                            break;
                    }
                }
                return false;
            }
        });
    }

    /**
     * 有图片跟文字内容
     */
    private boolean ifContent() {//有图片，文字
        // True only when both the text and the picture path are non-empty; text made only of
        // spaces counts as content here. Back navigation uses it to decide whether to ask before
        // discarding.
        return TextUtils.isEmpty(et_content.getText().toString())
                || TextUtils.isEmpty(mPublishImagePath) ? false
                : true;
    }

    /**
     * Returns 0 for a null view, null text or a string that isEmptyOrNull treats as empty;
     * otherwise returns the raw length, spaces included.
     */
    private int getEditTextLength(EditText editText){
        if(editText != null && editText.getText() != null
                && !StringUtils.isEmptyOrNull(editText.getText().toString())){
            return editText.getText().length();
        }else {
            return 0;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Clearing and then recreating gives each session an empty grouprecruit directory before
        // the layout is set.
        FileUtils.deleteDir(IMAGE_ROOT_PATH);//开始清除这个目录
        FileUtils.createDir(IMAGE_ROOT_PATH);//创建这个目录
        setContentView(R.layout.activity_grouprecruit_publish);
        // Creates mHandler on the main thread; the callbacks below check it for null and drop
        // their updates while it is absent.
        initHandler();
    }

    @Override
    protected void initData() {
        txtTitle = (TextView) findViewById(R.id.txt_title);
        txtTitle.setText(getResources().getString(R.string.a_0882));
        txtTitle.setOnClickListener(this);
        TextView txtvLeft = (TextView) findViewById(R.id.txt_title_left);
        txtvLeft.setVisibility(View.VISIBLE);
        txtvLeft.setText(R.string.a_0160);
        txtvLeft.setOnClickListener(this);
        txtRight = (TextView) findViewById(R.id.txt_title_right);
        txtRight.setVisibility(View.VISIBLE);
        // Submit starts greyed and unclickable; only MSG_NOTIFY_INFO_CHANGED enables it later.
        txtRight.setTextColor(getResources().getColor(R.color.button_text_unavaiable));
        txtRight.setText(R.string.a_0665);
        txtRight.setOnClickListener(this);
        txtRight.setClickable(false);
    }

    @Override
    protected void initViews() {
        add_image_info_layout=findViewById(R.id.add_image_info_layout);
        rel_bottom_layout=findViewById(R.id.rel_bottom_layout);

        location_layout=findViewById(R.id.location_layout);
        publish_image=(ImageView)findViewById(R.id.publish_image);
        clear_location=(ImageView)findViewById(R.id.clear_location);
        icon_location=(ImageView)findViewById(R.id.icon_location);
        text_location=(TextView)findViewById(R.id.text_location);
        et_num=(TextView)findViewById(R.id.et_num);
        tv_game = (TextView)findViewById(R.id.tv_game);


        et_content=(MyEnterEditText)findViewById(R.id.et_content);

        // Sizes the picture area as a square spanning the screen width minus 15 dp on each side;
        // e.g. a width of 1080 px and a 45 px result from dip2px give 990 by 990. Fresh params are
        // made if the layout supplied none.
        RelativeLayout.LayoutParams mLayoutParams = (RelativeLayout.LayoutParams)add_image_info_layout.getLayoutParams();
        if(mLayoutParams==null){
            mLayoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        int pading15=SysUtils.dip2px(this,15);
        mLayoutParams.width=MyApplication.getInstance().getScreen_width()-pading15*2;
        mLayoutParams.height=mLayoutParams.width;
        add_image_info_layout.setLayoutParams(mLayoutParams);
        // Restores the game in this order: a stored name other than 无 is shown as is, a stored 无
        // shows string a_0024, and with nothing stored the first game from the user's cached game
        // list is used.
        mGamename = SettingUtil.readString(this, HAS_GAME_NAME_KEY+ UserInfoUtils.getUserId(), "");
        mGameid = SettingUtil.readString(this, HAS_GAME_ID_KEY+UserInfoUtils.getUserId(), "");
        if (!TextUtils.isEmpty(mGamename) && !"无".equals(mGamename)) {
            tv_game.setText(mGamename);
        }else if ("无".equals(mGamename)) {
            tv_game.setText(getString(R.string.a_0024));
        }else {
            // In this fallback, an empty list leaves the label unchanged, and the chosen id and
            // name are not written to preferences.
            UserInfoAndGameInfoUtils.getInstance().getGameInfoListInCache(this,UserInfoUtils.getUserId(), new ICacheCallback() {
                @Override
                public void result(Object data, boolean isNewdataOrValid, IVolleyRequestResult.ErrorMessage msg) {
                    V2GameInfoResult mV2GameInfoResult = (V2GameInfoResult) data;
                    if (mV2GameInfoResult != null) {
                        if (mV2GameInfoResult.getGameInfos().size() > 0) {
                            mGameid = mV2GameInfoResult.getGameInfos().get(0).getGame_id() + "";
                            mGamename = mV2GameInfoResult.getGameInfos().get(0).getGame_name();
                            if (!TextUtils.isEmpty(mGamename)) {
                                tv_game.setText(mGamename);
                            } else {
                                tv_game.setText(getString(R.string.a_0024));
                            }
                        }
                    }
                }
            });
        }

        // The image view reuses the same params object, so it gets the same square size, and
        // FIT_XY stretches the picture to fill it.
        publish_image.setLayoutParams(mLayoutParams);
        publish_image.setScaleType(ImageView.ScaleType.FIT_XY);

        location_layout.setOnClickListener(this);
        clear_location.setOnClickListener(this);
        add_image_info_layout.setOnClickListener(this);
        rel_bottom_layout.setOnClickListener(this);
        // Every edit posts a counter update and re-checks whether submit is allowed.
        et_content.addTextChangedListener(new CustomTextWatcher());
        // Location starts last, after the location views above have been found.
        getLocation();
    }

    /**
     * 防止重复点击
     */
    public static void disabledView(final View v) {
        // Sets the view unclickable, then clickable again 2000 ms later. new Handler() uses the
        // calling thread's looper, so call this from a thread that has one, such as the main
        // thread.
        v.setClickable(false);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                v.setClickable(true);
            }
        }, 2000);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.location_layout:
                // When the last fix failed for permission reasons, tapping the location row
                // explains how to enable it instead of showing a place.
                if(mFailureLocationPermission){
                    showLocationFailDialog();
                }else {
                    // Tapping the row undoes an earlier clear, so the last known place is shown
                    // and sent again.
                    mHasClearLocation = false;
                    onLocationReturn();
                }
                break;
            case R.id.clear_location:
                // Clearing keeps posString and the coordinates but hides them, and it makes
                // publishing send empty location fields.
                mHasClearLocation = true;
                onLocationReturn();
                break;
            case R.id.add_image_info_layout://添加图片
                Intent set_image_intent = new Intent(this, PhoneAlbumSelectActivity.class);
                // Asks the picker to crop at a 345 by 345 ratio, matching the square preview sized
                // in initViews.
                set_image_intent.putExtra("NEED_CROP", true);
                set_image_intent.putExtra("W_SCALE", 345);
                set_image_intent.putExtra("H_SCALE", 345);
                startActivityForResult(set_image_intent, REQUEST_ADD_PHOTO);
                break;
            case R.id.rel_bottom_layout:
                Intent mIntent = new Intent(this, GroupRecruitSelectGameActivity.class);
                // The game result is told apart from the album result by request code 5 versus 1.
                startActivityForResult(mIntent,MSG_NOTIFY_GAME);
                break;
            case R.id.txt_title_left:
                if(ifContent()){
                    showDeleteDialog();
                }else {
                    finish();
                }
                break;
            case R.id.txt_title_right:
                // Taps are throttled first; mHasFinish then blocks any new upload once a post has
                // succeeded.
                disabledView(txtRight);
                if (!mHasFinish){
                    commitReportPic();
                }
                break;
        }
    }

    /**
     * 定位失败时提示用户开启定位权限
     */
    private void showLocationFailDialog(){
        // Posted to the UI thread so it can be called from a location callback. A dialog that is
        // already showing is dismissed first, so two do not stack.
        this.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if(mCommonGpsDialog != null && mCommonGpsDialog.isShowing()){
                    mCommonGpsDialog.dismiss();
                    mCommonGpsDialog = null;
                }
                mCommonGpsDialog = new CommonDialog.Builder(GroupRecruitPublishActivity.this)
                        .setTitle(getString(R.string.a_0048))
                        .setContent(getString(R.string.a_0049))
                        .setOneButtonInterface(getString(R.string.a_0173), new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if(mCommonGpsDialog != null){
                                    mCommonGpsDialog.dismiss();
                                }
                            }
                        }).show();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // For the picture result, the crop path comes back in RETURN_URL. The preview and submit
        // state are refreshed only for a non-empty path.
        if (requestCode == REQUEST_ADD_PHOTO && resultCode == Activity.RESULT_OK && data != null) {
            mPublishImagePath = data.getStringExtra("RETURN_URL");
            if (!StringUtils.isEmptyOrNull(mPublishImagePath) && mHandler != null) {
                mHandler.sendEmptyMessage(MSG_NOTIFY_ADD_IMAGE);
                mHandler.sendEmptyMessage(MSG_NOTIFY_INFO_CHANGED);
            }
        } else if (requestCode == MSG_NOTIFY_GAME && resultCode == Activity.RESULT_OK && data != null) {
            // For the game result, the name is shown only when an id came back and the name is not
            // 无; the 无 marker shows a_0024 instead. Both values are stored per user in either
            // case, so the next launch restores this choice.
            mGameid = data.getStringExtra("gameid");
            mGamename = data.getStringExtra("gamename");
            if (!TextUtils.isEmpty(mGameid) && !"无".equals(mGamename)) {
                tv_game.setText(mGamename);
            }else if ("无".equals(mGamename)){
                tv_game.setText(getString(R.string.a_0024));
            }
            SettingUtil.write(this,HAS_GAME_NAME_KEY+ UserInfoUtils.getUserId(),mGamename);
            SettingUtil.write(this,HAS_GAME_ID_KEY+UserInfoUtils.getUserId(),mGameid);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    private void showDeleteDialog(){
        // In the discard confirmation, the right button closes the dialog and finishes, losing the
        // draft; the left button only closes the dialog.
        mCommonDialog = new CommonDialog.Builder(this).setContent(getResources().getString(R.string.a_0071)).setRightButtonInterface(getResources().getString(R.string.a_0875), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(mCommonDialog!=null){
                    mCommonDialog.dismiss();
                }
                finish();
            }
        }).setLeftButtonInterface(getResources().getString(R.string.a_0160), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(mCommonDialog!=null){
                    mCommonDialog.dismiss();
                }
            }
        }).show();
    }

    /**
     * Only afterTextChanged acts. It posts the character count and a submit-state check, and
     * mHandler handles both on the main thread.
     */
    private class CustomTextWatcher implements TextWatcher {
        @Override
        public void beforeTextChanged(CharSequence s, int start,
                                      int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before,
                                  int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            if(s != null && mHandler != null){
                mHandler.obtainMessage(MSG_NOTIFY_NUMBER,s.length(),0).sendToTarget();
            }
            if (s == null || StringUtils.isEmptyOrNull(s.toString())
                    || s.length() < 2 || txtRight == null) {
                if(mHandler != null){
                    mHandler.sendEmptyMessage(MSG_NOTIFY_INFO_CHANGED);
                }
            } else {
                if(mHandler != null){
                    mHandler.sendEmptyMessage(MSG_NOTIFY_INFO_CHANGED);
                }
            }
        }
    }

    /**
     * 初始化的位置
     */
    public void getLocation() {
        // Shows the a_0712 text while waiting for a first fix; onLocationReturn uses the same text
        // whenever no place is known.
        text_location.setText(getString(R.string.a_0712));
        //初始化定位
        if(sLocationClient == null){
            // An existing client is reused, but the listener and options below are set again on
            // each call.
            sLocationClient = new AMapLocationClient(getApplicationContext());
        }
        //设置定位回调监听
        sLocationClient.setLocationListener(new AMapLocationListener() {
            @Override
            public void onLocationChanged(AMapLocation location) {
                // Updates that arrive while the activity is finishing are dropped, so no view work
                // is queued.
                if (isFinishing())
                    return;
                if (location != null && location.getErrorCode() == 0) {//定位成功回调信息，设置相关消息
                    mFailureLocationPermission = false;
                    geoLat = location.getLatitude();//获取纬度
                    geoLng = location.getLongitude();//获取经度
                    String province = location.getProvince();
                    String city = location.getCity();
                    String district = location.getDistrict();
                    // posString becomes "province,city" unless the province is empty or equals the
                    // city, in which case it becomes "city,district". For example, province A and
                    // city B give "A,B", while province B, city B and district C give "B,C".
                    if (!StringUtils.isEmptyOrNull(province) && !province.equalsIgnoreCase(city)) {
                        posString = province + "," + city;
                    } else {
                        posString = city + "," + district;
                    }
                    onLocationReturn();
                } else if (location != null && location.getErrorCode() == 12) {//定位失败权限问题
                    mFailureLocationPermission = true;
                    onLocationReturn();
                }
            }
        });
        //初始化定位参数
        sLocationOption = new AMapLocationClientOption();
        sLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Battery_Saving);//设置定位模式为低功耗模式
        // Continuous mode keeps refreshing every 10 s until onDestroy stops the client, so
        // posString and the coordinates follow the user.
        sLocationOption.setOnceLocation(false);//连续定位
        sLocationOption.setInterval(10000);//设置发起定位请求的间隔时间为10秒
        sLocationClient.setLocationOption(sLocationOption);//给定位客户端对象设置定位参数
        //启动定位
        sLocationClient.startLocation();
    }

    private void onLocationReturn() {
        // Runs on the UI thread so it can be called from the location listener or a click. There
        // are three outcomes. A permission failure shows a_0713 in the disabled style. A known
        // place that was not cleared is shown in green with the clear button. Otherwise the
        // disabled style shows a_0711 after a clear, or a_0712 while nothing is known.
        this.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if(!mFailureLocationPermission){
                    if (!StringUtils.isEmptyOrNull(posString) && !mHasClearLocation) {
                        location_layout.setBackgroundResource(R.drawable.feed_location_bg_usable);
                        if (icon_location != null) {
                            icon_location.setImageResource(R.drawable.icon_posted_location_green);
                        }
                        if (text_location != null) {
                            text_location.setText(posString);
                            text_location.setTextColor(getResources().getColor(R.color.lyg_color_green_12));
                        }
                        clear_location.setVisibility(View.VISIBLE);
                    } else {
                        location_layout.setBackgroundResource(R.drawable.feed_location_bg_disable);
                        clear_location.setVisibility(View.GONE);
                        if (icon_location != null) {
                            icon_location.setImageResource(R.drawable.icon_posted_location);
                        }
                        if (text_location != null) {
                            if(mHasClearLocation){
                                text_location.setText(getString(R.string.a_0711));
                            }else {
                                text_location.setText(getString(R.string.a_0712));
                            }
                            text_location.setTextColor(getResources().getColor(R.color.lyg_font_color_3));
                        }
                    }
                }else {
                    location_layout.setBackgroundResource(R.drawable.feed_location_bg_disable);
                    clear_location.setVisibility(View.GONE);
                    if (icon_location != null) {
                        icon_location.setImageResource(R.drawable.icon_posted_location);
                    }
                    if (text_location != null) {
                        text_location.setText(getString(R.string.a_0713));
                        text_location.setTextColor(getResources().getColor(R.color.lyg_font_color_3));
                    }
                }
            }
        });
    }

    /**
     * Records that the user removed the place; reset when the location row is tapped.
     */
    private boolean mHasClearLocation;
    /**
     * Set by the listener on code 12 and reset on the next good fix.
     */
    private boolean mFailureLocationPermission;
    /**
     * Blocks new submissions after a successful publish.
     */
    private boolean mHasFinish = false;
    /**
     * 提交数据
     */
    private void commitReportPic() {
        // Without a picture path nothing happens and no message is shown, though submit is then
        // normally disabled anyway.
        if (!SysUtils.isNetWorkConnected(this)) {
            ToastUtil.show(this, getString(R.string.a_0210));
        } else if (!StringUtils.isEmptyOrNull(mPublishImagePath)) {
            // Cancels an earlier upload still in flight, so only the newest picture URL can reach
            // publishing.
            if (ossAsyncService != null) {
                ossAsyncService.cancle();
            }
            ossAsyncService = new OssAsyncService(MyApplication.getInstance().getApplicationContext());
            ossAsyncService.setCompletedCallback(new IOSSCompletedCallback() {
                @Override
                public void onSuccess(ArrayList<String> etags) {

                }

                @Override
                public void onSuccess(String url) {
                    // Publishing starts only from a non-empty URL; an empty one ends the flow with
                    // no message.
                    if(!StringUtils.isEmptyOrNull(url)){
                        getPublishGroupRecruit(url);
                    }
                }

                @Override
                public void onFailure(PutObjectRequest request, ClientException clientExcepion, ServiceException serviceException) {
                    // The service exception message takes precedence over the client one. If both
                    // are null, the MSG_TOAST case ignores the null object and shows nothing.
                    String errorMsg = serviceException != null ? serviceException.getMessage()
                            : (clientExcepion != null ? clientExcepion.getMessage() : null);
                    if (mHandler != null) {
                        mHandler.obtainMessage(MSG_TOAST, errorMsg).sendToTarget();
                    }
                }
            });
            ossAsyncService.setUploadManger(MyApplication.getInstance().getOssUploadManager());
            ossAsyncService.setParams("evmebex-img", "activity", mPublishImagePath);
            // The upload runs asynchronously, and results come back only through the callback set
            // above.
            ossAsyncService.start();
        }
    }

    /**
     * 发布数据
     */
    private void getPublishGroupRecruit(String imageurl){
        // Cancels any earlier publish request first, so two uploads finishing close together still
        // leave one request in flight.
        if(mGroupRecruitPublishService!=null){
            mGroupRecruitPublishService.cancel();
            mGroupRecruitPublishService = null;
        }
        if(!SysUtils.isNetWorkConnected(this)){
            ToastUtil.show(this, getResources().getString(R.string.a_0210));
        }else{
            if (baseHandler != null) {
                baseHandler.sendEmptyMessage(6);
            }
            // Trims the text and turns each CRLF or LF into a space, e.g. "hi\r\nthere" becomes
            // "hi there". Empty text sends null.
            String content = et_content.getText().toString().trim();
            String contentinfo = null;
            if(!StringUtils.isEmptyOrNull(content)){
                contentinfo = content.trim().replaceAll("(\r\n|\n)"," ");
            }
            mGroupRecruitPublishService = new GroupRecruitPublishService(this);
            // Location is omitted, as three empty strings, after a clear or when no fix has
            // arrived. Otherwise geoLat and geoLng are non-null, because they are set in the same
            // branch as posString.
            if (mHasClearLocation || StringUtils.isEmptyOrNull(posString)) {
                mGroupRecruitPublishService.setParams(UserInfoUtils.getUserId(), UserInfoUtils.getToken(), mGameid, contentinfo, "", "", "",imageurl);
            } else {
                mGroupRecruitPublishService.setParams(UserInfoUtils.getUserId(), UserInfoUtils.getToken(), mGameid, contentinfo, String.valueOf(geoLat), String.valueOf(geoLng), posString,imageurl);
            }
            mGroupRecruitPublishService.setCallback(new IVolleyRequestResult() {
                @Override
                public void onRequestSuccess(boolean isSucc, Object content, ErrorMessage errMsg) {
                    // baseHandler receives code 7 on every response, success or not, pairing the
                    // code 6 sent before the request.
                    if(baseHandler != null){
                        baseHandler.sendEmptyMessage(7);
                    }
                    if (isSucc) {
                        // A success with an unexpected content type produces no toast and no
                        // navigation, so the user can tap submit again.
                        if(content != null && content instanceof GroupRecruitInfoEntity){
                            mGroupRecruitPublish = (GroupRecruitInfoEntity) content;
                            if(mGroupRecruitPublish.getGroupinfo() != null){
                                V2CreateGroupInfo mV2CreateGroupInfo = mGroupRecruitPublish.getGroupinfo();
                                // The new group is added to the personal group cache and tagged as
                                // the user's own group before navigation, so screens that read
                                // those caches see it.
                                PersonalGroupDataUtils.addPersonalGroupInfoInCache(mV2CreateGroupInfo);
                                TagUtils.setTopTag(mV2CreateGroupInfo, V2TagWithState.TAGTYPE.SELF_GROUP);
                                if(mV2CreateGroupInfo.getGroup_public()!=null&&!StringUtils.isEmptyOrNull(mV2CreateGroupInfo.getGroup_public().getContent())){
                                    // A non-empty group notice is cached under
                                    // group_personal_notice_key followed by the group id and the
                                    // user id.
                                    CacheManager.getInstance().addCache(new CacheData<>("group_personal_notice_key"+mV2CreateGroupInfo.getGroup_id()+UserInfoUtils.getUserId(),mV2CreateGroupInfo.getGroup_public()));
                                }
                            }
                            if(mHandler != null){
                                mHandler.sendEmptyMessage(MSG_NOTIFY_SUCCESS);
                            }
                        }
                    } else {
                        // Failures show the server message only when it is non-empty; otherwise
                        // the user sees nothing.
                        if (errMsg != null && !StringUtils.isEmptyOrNull(errMsg.getErrorMsg()) && mHandler != null) {
                            mHandler.obtainMessage(MSG_TOAST, errMsg.getErrorMsg()).sendToTarget();
                        }
                    }
                }
            });
            // ServiceManager runs the request, and the callback above handles the response.
            ServiceManager.getInstance().addRequest(mGroupRecruitPublishService);
        }
    }

    /**
     * Set on publish success and read by MSG_FINISH to find the group id for the chat.
     */
    private GroupRecruitInfoEntity mGroupRecruitPublish;

    @Override
    protected void onDestroy() {
        mHasFinish = false;
        // Removing messages drops any pending toast or delayed finish. Nulling mHandler then makes
        // later callbacks skip their posts.
        if(mHandler != null){
            mHandler.removeCallbacksAndMessages(null);
            mHandler = null;
        }
        if (mGroupRecruitPublishService != null) {
            mGroupRecruitPublishService.cancel();
            mGroupRecruitPublishService = null;
        }
        if(ossAsyncService != null){
            ossAsyncService.cancle();
            ossAsyncService = null;
        }
        // Stopping and destroying the client ends the 10 s updates started in getLocation.
        if (sLocationClient != null) {
            sLocationClient.stopLocation();
            sLocationClient.onDestroy();
            sLocationClient = null;
        }
        mPublishImagePath = null;
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // Uses the same rule as the left title button: ask before leaving only when both text and
        // picture are present.
        if (ifContent()) {
            showDeleteDialog();
        }else{
            super.onBackPressed();
        }
    }
}
