/*
 * Collects a feedback text of at least ten characters, an optional contact string and up to four
 * picked images, then posts them to the feedback request. When images are picked it uploads them
 * first and sends the returned object keys as a JSON array string. A main-thread Handler applies
 * toast and character-count messages. An inner grid adapter shares the activity's multi_images
 * list, and picker results append to that list and refresh the grid and its counter. A second path
 * loads a user profile, stores it as a stranger, saves a local incoming chat message and opens a
 * stranger chat, and onDestroy cancels the upload and both pending requests.
 */
package com.evmebex.android.main.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.evmebex.android.R;
import com.evmebex.android.common.MyApplication;
import com.evmebex.android.link.GroupSyncHelper;
import com.evmebex.android.link.LoginHelper;
import com.evmebex.android.greendao.DaoHelper;
import com.evmebex.android.greendao.model.StrangerEntity;
import com.evmebex.android.greendao.model.UserInfoBean;
import com.evmebex.android.greendao.model.UserMarkInfoModel;
import com.evmebex.android.greendao.model.V2UserInfoAndGameInfoListModle;
import com.evmebex.android.im.activity.SingleChatActivity;
import com.evmebex.android.lib.app.AppMaster;
import com.evmebex.android.lib.retrofit.ApiException;
import com.evmebex.android.lib.utils.DeviceUtils;
import com.evmebex.android.lib.utils.ImmersiveModeUtils;
import com.evmebex.android.lib.utils.MD5Util;
import com.evmebex.android.lib.utils.ResUtil;
import com.evmebex.android.lib.utils.StringUtils;
import com.evmebex.android.lib.utils.ToastUtil;
import com.evmebex.android.main.entity.SysConfigEntity;
import com.evmebex.android.main.manager.MainSyncManager;
import com.evmebex.android.main.observer.SysConfigObserver;
import com.evmebex.android.me.api.ReportRequest;
import com.evmebex.android.me.data.UserInfoLoader;
import com.evmebex.android.mvpbase.BaseActivity;
import com.evmebex.base.LocaleManager;
import com.evmebex.base.UserSession;
import com.evmebex.base.request.ApiRequest;
import com.evmebex.android.im.utils.ChatConsts;
import com.evmebex.dialog.CommonDialog;
import com.evmebex.image.ImageLoader;
import com.evmebex.img.preview.ImagePreviewBuilder;
import com.evmebex.im.sdk.bean.ChatContentMessage;
import com.evmebex.im.sdk.constant.MessageType;
import com.evmebex.im.sdk.constant.PayloadType;
import com.evmebex.im.sdk.util.IMUtil;
import com.evmebex.im.sdk.util.MessageStore;
import com.evmebex.oss.http.IOSSCompletedCallback;
import com.evmebex.oss.http.OssAsyncService;
import com.evmebex.android.widget.AlbumGridView;
import com.evmebex.widgets.TitleBarWhite;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 页面名称：游戏反馈页
 */
public class GameFeedBackActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Counter labels showing "typed/200" for the text and "picked/4" for the images.
     */
    private TextView curr_max_size_text, curr_max_image_text;
    private EditText feedback_edittext;
    /**
     * Handler message codes; MSG_IDLE gets nothing beyond the default break.
     */
    private final int MSG_TOAST = 1;
    private final int MSG_UPDATE_COUNT = 2;
    private final int MSG_IDLE = 3;
    private AlbumGridView imagesGroup;
    /**
     * Local paths of picked images; after each picker result the adapter is given this same list,
     * and its size drives the "n/4" counter and the picker's remaining quota.
     */
    private ArrayList<String> multi_images;
    private CreateFeedImageAdapter adatper;
    /**
     * Request codes matched in onActivityResult.
     */
    private final int REQUEST_MULTI_IMAGES = 4;
    private final int REQUEST_PICK_IMAGE = 5;
    private LinearLayout lianxikefu;
    /**
     * Time of the last accepted submit tap, used to drop further taps within 4000 ms of it.
     */
    private long mLastClickTime = 0;
    private EditText contactEdit;
    private CommonDialog dialog;
    private OssAsyncService ossService;//阿里OSS上传功能
    /**
     * Used only as the denominator of the counter text; the edit field's length is not limited
     * here.
     */
    private final int maxTextLength = 200;
    /**
     * When true, afterTextChanged highlights the submit text even with empty input; finish resets
     * it to false.
     */
    private boolean anyway = false;
    private Handler handler;
    /**
     * Optional extra from the launching intent, URL-decoded in sendFeedback before it is sent.
     */
    private String feed_from = null;
    /**
     * Kept so a newer call or onDestroy can cancel the pending request.
     */
    private ApiRequest submitRequest;
    private ApiRequest userInfoRequest;

    /**
     * The Handler uses the looper of the calling thread, which is the main thread because onCreate
     * calls this. Returning false passes the message on to the Handler's own handleMessage, which
     * does nothing here.
     */
    private void initHandler() {
        handler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                // A null message maps to -1 and falls through to default.
                switch (msg != null ? msg.what : -1) {
                    case MSG_TOAST:
                        if (msg.obj != null)
                            ToastUtil.showToast(GameFeedBackActivity.this, msg.obj.toString());
                        break;
                    case MSG_UPDATE_COUNT:
                        if (msg.obj != null) {
                            // For example, obj "12" shows as "12/200".
                            curr_max_size_text.setText(msg.obj.toString() + "/" + maxTextLength);
                        }
                        break;
                    case MSG_IDLE:
                    default:
                        break;
                }
                return false;
            }
        });

    }


    @Override
    public int getLayoutId() {
        return R.layout.activity_gamefeedback;
    }

    @Override
    public boolean isImmersive() {
        return true;
    }

    @Override
    public void setupStatusBar() {
        ImmersiveModeUtils.immersiveAboveAPI23(this, ResUtil.getColor(AppMaster.getInstance().getAppContext(), R.color.colorPrimary), ResUtil.getColor(AppMaster.getInstance().getAppContext(), R.color.colorNavigation), true);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Submitting and the chat path both use the session user id and token, so a logged-out
        // user is sent to login and this screen closes before any state is set up.
        if (!LoginHelper.isLogin()) {
            LoginHelper.toLogin(this);
            finish();
            return;
        }
        feed_from = getIntent().getStringExtra("feed_from");
        // The picker click handler, canSubmit and both picker results read this list, so it must
        // exist before the grid is tapped.
        multi_images = new ArrayList<>();
        initHandler();
    }

    @Override
    protected void initData() {
        titleBar = (TitleBarWhite) findViewById(R.id.title_container);
        super.setTitleBar(titleBar);
        // The right-hand title action runs submitFeedback, the same path as a tap on
        // txt_title_right in onClick.
        setupTitle(getString(R.string.a_1348), getString(R.string.a_1049), ()->false, v -> submitFeedback());
    }

    @Override
    protected void initView() {
        this.feedback_edittext = (EditText) findViewById(R.id.feedback_edittext);
        this.curr_max_size_text = (TextView) findViewById(R.id.curr_max_size_text);
        this.curr_max_size_text.setText("0/" + maxTextLength);
        this.imagesGroup = (AlbumGridView) findViewById(R.id.feed_gridview);
        curr_max_image_text = (TextView) findViewById(R.id.curr_max_image_text);
        curr_max_image_text.setText("0/4");
        lianxikefu = (LinearLayout) findViewById(R.id.lianxikefu);

        lianxikefu.setOnClickListener(this);
        this.contactEdit = (EditText) findViewById(R.id.contactEdit);
        this.feedback_edittext.addTextChangedListener(new TextWatcher() {

            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            public void afterTextChanged(Editable s) {
                // The submit text turns to the accent colour when the text is non-empty or anyway
                // is set; otherwise it is greyed out.
                if (s != null && (!StringUtils.isEmpty(s.toString())) || anyway) {
                    String str = s.toString();
                    titleBar.setRightTextColor(Color.parseColor("#00cca8"));
                    // The length goes through the handler instead of being set directly; for
                    // example, typing the 15th character posts "15", shown as "15/200".
                    if (str != null && handler != null)
                        handler.obtainMessage(MSG_UPDATE_COUNT, "" + str.length())
                                .sendToTarget();
                } else {
                    titleBar.setRightTextColor(ResUtil.getColor(AppMaster.getInstance().getAppContext(), R.color.button_text_unavaiable));
                }

            }
        });

        // The adapter starts with no paths, so getCount is 1 and the grid shows only the add tile.
        adatper = new CreateFeedImageAdapter(this, null);
        imagesGroup.setAdapter(adatper);
        adatper.notifyDataSetChanged();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case REQUEST_MULTI_IMAGES:
                if (resultCode == Activity.RESULT_OK) {
                    Bundle b = data.getExtras();
                    if (b != null) {
                        // The returned list replaces multi_images outright, so the previous picks
                        // are dropped; if the bundle lacks the key the field becomes null, which
                        // the counter shows as 0/4.
                        multi_images = b.getStringArrayList("multi_images");
                    }
                    adatper.setImagePaths(multi_images);
                    // onActivityResult already runs on the main thread, so runOnUiThread runs this
                    // Runnable at once.
                    runOnUiThread(new Runnable() {
                        public void run() {
                            adatper.notifyDataSetChanged();
                            if (multi_images != null) {
                                curr_max_image_text.setText(multi_images
                                        .size() + "/4");
                            } else {
                                curr_max_image_text.setText("0/4");
                            }
                        }
                    });
                }
                break;
            case REQUEST_PICK_IMAGE:
                if (resultCode == Activity.RESULT_OK) {
                    List<LocalMedia> localMedia = PictureSelector.obtainMultipleResult(data);
                    if (localMedia != null && !localMedia.isEmpty()) {
                        for (LocalMedia media : localMedia) {
                            // The compressed file is preferred when the picker produced one,
                            // matching the 100 KB compression requested when the picker is opened.
                            multi_images.add(media.isCompressed() ? media.getCompressPath() : media.getPath());
                        }
                    }
                    // The adapter gets the same list object again, so later appends to
                    // multi_images are also what the grid reads.
                    adatper.setImagePaths(multi_images);
                    runOnUiThread(new Runnable() {
                        public void run() {
                            adatper.notifyDataSetChanged();
                            if (multi_images != null) {
                                curr_max_image_text.setText(multi_images
                                        .size() + "/4");
                            } else {
                                curr_max_image_text.setText("0/4");
                            }
                        }
                    });
                }
                break;
            default:
                // Any other request code re-runs initView, which resets both counters to zero and
                // installs a new adapter with no paths.
                initView();
                break;
        }

    }

    @Override
    public void finish() {
        super.finish();
        // anyway is cleared after the framework's finish call.
        anyway = false;
    }

    @Override
    protected void onDestroy() {
        // Queued messages are removed and the handler is nulled, so the handler-null checks in
        // later callbacks skip their toasts; the upload and both requests are then cancelled and
        // released.
        if (null != this.handler) {
            this.handler.removeCallbacksAndMessages(null);
            this.handler = null;
        }
        if (null != ossService) {
            ossService.cancle();
            ossService = null;
        }
        if (null != submitRequest) {
            submitRequest.cancel();
            submitRequest = null;
        }
        if (null != userInfoRequest) {
            userInfoRequest.cancel();
            userInfoRequest = null;
        }
        super.onDestroy();
    }

    /**
     * Grid adapter over image paths plus one trailing add tile, shown while fewer than four images
     * exist.
     */
    private class CreateFeedImageAdapter extends BaseAdapter {
        private GameFeedBackActivity activity;
        private ArrayList<String> imagePaths;

        public void setImagePaths(ArrayList<String> paths) {
            this.imagePaths = paths;
        }

        public CreateFeedImageAdapter(GameFeedBackActivity context,
                                      ArrayList<String> paths) {
            this.activity = context;
            this.imagePaths = paths;
        }

        @Override
        public int getCount() {

            int number = 0;
            if (imagePaths != null) {
                // With 2 paths the grid has 3 cells (two images and the add tile); with 4 it has 4
                // cells and no add tile; with null only the add tile.
                number = imagePaths.size() < 4 ? imagePaths.size() + 1 : 4;
            } else {
                number = 1;
            }

            return number;
        }

        @Override
        public Object getItem(int position) {
            // Positions past the list, which means the add tile, yield an empty string, and
            // getView treats that as the add marker.
            if (imagePaths != null && position < imagePaths.size()) {
                return imagePaths.get(position);
            }
            return "";
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Every position inflates a new row and ignores convertView, so no listener or image
            // from a recycled row carries over.
            ViewHolder holder = new ViewHolder();
            String path = "";
            if (getItem(position) != null) {
                path = getItem(position).toString();
            }

            convertView = LayoutInflater.from(parent.getContext()).inflate(
                    R.layout.row_round_angle_image, null);
            holder.imageView = (ImageView) convertView.findViewById(R.id.image);
            convertView.setTag(holder);

            // The add tile opens the picker with a quota of 4 minus the current count; for
            // example, with 1 image up to 3 more may be picked, and they return under
            // REQUEST_PICK_IMAGE.
            if (StringUtils.isEmpty(path)) {
                holder.imageView.setImageResource(R.drawable.icon_add_image);
                holder.imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        PictureSelector.create(GameFeedBackActivity.this)
                                .openGallery(PictureMimeType.ofImage())
                                .maxSelectNum(4 - multi_images.size())
                                .compress(true)
                                .compressMaxKB(100)
                                .selectionMode(PictureConfig.MULTIPLE)
                                .forResult(REQUEST_PICK_IMAGE);

                    }

                });
            } else {
                // A picked image opens a preview of all adapter paths, starting at the tapped
                // position.
                holder.imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ImagePreviewBuilder
                                .with(GameFeedBackActivity.this)
                                .setPreviewType(0)
                                .setImages(imagePaths, position)
                                .start(4);
                    }
                });
                ImageLoader.getInstance().loadImage(path, holder.imageView, 120);
            }

            return convertView;
        }

        private class ViewHolder {
            ImageView imageView;
        }

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_title_left:
                finish();
                break;
            case R.id.txt_title_right:
                submitFeedback();
                break;
            case R.id.lianxikefu:
                confirmContactService();
                break;
            default:
                break;
        }
    }

    private boolean canSubmit() {
        // True when the text is non-empty or at least one image is picked.
        return !StringUtils.isEmpty(feedback_edittext.getText() == null ? null : feedback_edittext.getText().toString()) || (multi_images != null && multi_images.size() != 0);
    }

    private void submitFeedback() {
        // Text shorter than 10 characters is rejected with a toast before any other check; for
        // example, 9 characters plus images still fails.
        if (feedback_edittext.getText().length() < 10) {
            ToastUtil.showToast(this, getString(R.string.a_1354));
            return;
        }
        if (canSubmit()) {
            // A tap within 4 seconds of the last accepted one is ignored silently. mLastClickTime
            // is updated before the network check, so a tap made while offline also starts the
            // 4-second window.
            long currentTime = System.currentTimeMillis();
            if (currentTime - mLastClickTime < 4000) {
                return;
            } else {
                mLastClickTime = currentTime;
            }
            if (!DeviceUtils.isNetWorkConnected(AppMaster.getInstance().getAppContext())) {
                ToastUtil.showToast(this, getResources().getString(R.string.a_0210));
                return;
            } else {
                // The loading indicator is dismissed in the upload and request failure callbacks;
                // on success the activity finishes instead.
                showLoading();
            }
            // Any earlier upload is cancelled and replaced before a new one starts.
            if (null != ossService) {
                ossService.cancle();
                ossService = null;
            }
            boolean isNeedUpload = null != multi_images && multi_images.size() > 0;//是否需要上传
            if (isNeedUpload) {
                ossService = new OssAsyncService(AppMaster.getInstance().getAppContext());
                ossService.setUploadManger(LocaleManager.getInstance().getUploadManager());
                ossService.setParams("example-img", "feed", multi_images);
                ossService.setCompletedCallback(new IOSSCompletedCallback() {
                    @Override
                    public void onSuccess(String objKey) {

                    }

                    @Override
                    public void onSuccess(ArrayList<String> objKeys) {
                        JSONArray imageParams = new JSONArray();
                        if (null != objKeys && objKeys.size() > 0) {
                            for (int i = 0, len = objKeys.size(); i < len; i++) {
                                imageParams.add(objKeys.get(i));
                            }
                        }
                        sendFeedback(feedback_edittext.getText().toString(), contactEdit.getText().toString(), imageParams.toJSONString(), feed_from);
                    }

                    @Override
                    public void onFailure(String clientExcepion, String serviceException, String origin) {
                        // On upload failure only the loading indicator is hidden, with no toast,
                        // and the 4-second debounce still applies.
                        dismissLoading();
                    }
                });
                ossService.start();
            } else {
                // Without images the urls argument is an empty string, not an empty JSON array.
                sendFeedback(feedback_edittext.getText().toString(), contactEdit.getText().toString(), "", feed_from);
            }
        }
    }

    private void sendFeedback(String feedback_content, String user_contact, String urls, String feed_from) {

        // The feed_from parameter shadows the field, so decoding changes only this call's copy and
        // the field stays encoded for a later submit. On UnsupportedEncodingException the raw
        // value is kept.
        if (feed_from != null) {
            try {
                feed_from = URLDecoder.decode(feed_from, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                // keep the undecoded value
            }
        }

        // Any earlier submit request is cancelled so only the newest one stays referenced.
        if(submitRequest!=null){
            submitRequest.cancel();
            submitRequest = null;
        }

        submitRequest = new ApiRequest<Object>(null,
                (ApiRequest.SuccessCallback<Object>) data -> {
                    // On success a toast is queued on the handler and the screen closes.
                    if (handler != null) {
                        handler.obtainMessage(MSG_TOAST, getResources().getString(R.string.a_0307)).sendToTarget();
                    }
                    finish();
                },
                exception -> {
                    dismissLoading();
                    ToastUtil.showToast(this, exception.getErrorMsg());
                });
        // Sent with the session user id and token; submitRequest receives the result callbacks.
        new ReportRequest().submitFeedback(UserSession.getUserId(), UserSession.getToken(), feedback_content, user_contact, urls, feed_from, submitRequest);
    }

    /**
     * 有未提交的内容时先确认，再联系客服
     */
    private void confirmContactService() {
        // With no text, no contact and no images, the chat opens directly; otherwise a dialog asks
        // for confirmation first. Both buttons dismiss the dialog, and only the confirm button
        // goes on to openCustomerService.
        if (feedback_edittext.getText().length() == 0 && contactEdit.getText().length() == 0
                && (multi_images == null || multi_images.isEmpty())) {
            openCustomerService();
        } else {
            dialog = new CommonDialog.Builder(this)
                    .setMessage(getResources().getString(R.string.a_1367))
                    .setConfirmButton(getResources().getString(R.string.a_1366), v -> {
                        if (dialog != null) {
                            dialog.dismiss();
                        }
                        openCustomerService();
                    })
                    .setCancelButton(getResources().getString(R.string.a_0160), v -> {
                        if (dialog != null) {
                            dialog.dismiss();
                        }
                    })
                    .show();
        }
    }

    private void openCustomerService() {
        // When offline a toast is shown and nothing else happens.
        if (!DeviceUtils.isNetWorkConnected(AppMaster.getInstance().getAppContext())) {
            ToastUtil.showToast(this, getResources().getString(R.string.a_0210));
            return;
        } else {
            if (!isLoadingShowing()) {
                showLoading();
            }
            // The request object is built once and reused: on later taps the existing one is
            // cancelled and then passed to loadUserInfo again with the same fixed id argument.
            if (null == userInfoRequest) {
                userInfoRequest = new ApiRequest<V2UserInfoAndGameInfoListModle>(null,
                        (ApiRequest.SuccessCallback<V2UserInfoAndGameInfoListModle>) data -> {
                            // A loaded profile becomes a StrangerEntity with its id, name, update
                            // time and an empty tag; it is saved locally, synced, and handed with
                            // the profile's marks to startStrangerChat, which dismisses the
                            // loading indicator. A null payload only dismisses the indicator here.
                            if (data != null) {
                                UserInfoBean userBean = data.getUserinfo();
                                StrangerEntity strangerEntity = new StrangerEntity();
                                strangerEntity.setUserId(userBean.getUser_id());
                                strangerEntity.setNickName(userBean.getUsername());
                                strangerEntity.setUpdate_time(userBean.getUpdate_time());
                                List<UserMarkInfoModel> marks = userBean.getMark();
                                strangerEntity.setTag("");
                                DaoHelper.getInstance().saveStranger(strangerEntity);
                                GroupSyncHelper.syncStranger(strangerEntity);
                                startStrangerChat(strangerEntity, marks);
                            } else {
                                dismissLoading();
                            }
                        }, exception -> {
                    // A null exception falls back to a generic message string.
                    ToastUtil.showToast(this, null != exception ? exception.getErrorMsg() : getString(R.string.a_0004));
                    dismissLoading();
                });
            }else{
                userInfoRequest.cancel();
            }
            UserInfoLoader.getInstance().loadUserInfo(UserSession.getUserId(), UserSession.getToken(), "1992031", userInfoRequest);
        }
    }


    /**
     * 进入陌生人聊天
     */
    public void startStrangerChat(StrangerEntity st, List<UserMarkInfoModel> marks) {
        // Without a session key, a system config sync is requested and the chat opens once it
        // reports back; the feedback message is stored only if a key exists after the sync. With a
        // key present, the message is saved and the chat opened at once. Both paths dismiss the
        // loading indicator after starting the chat.
        String sessionKey = MyApplication.getInstance2().getSessionKey();
        if (StringUtils.isEmptyOrNullStr(sessionKey)) {
            MainSyncManager.getInstance().syncSysConfig(new SysConfigObserver() {
                @Override
                public void onNext(Object o) {
                    // The emitted value is cast to SysConfigEntity and routed through
                    // onConfigLoaded, so this entry point runs the same steps.
                    onConfigLoaded((SysConfigEntity) o);
                }

                @Override
                public void onConfigLoaded(SysConfigEntity sysConfigEntity) {
                    super.onConfigLoaded(sysConfigEntity);
                    if (!StringUtils.isEmptyOrNullStr(MyApplication.getInstance2().getSessionKey())) {
                        saveFeedbackMessage(st, marks, MyApplication.getInstance2().getSessionKey());
                    }
                    SingleChatActivity.startChat(GameFeedBackActivity.this, st.getUserId(), ChatConsts.ChatType.Stranger);
                    dismissLoading();
                }
            });
        } else {
            saveFeedbackMessage(st, marks, sessionKey);
            SingleChatActivity.startChat(GameFeedBackActivity.this, st.getUserId(), ChatConsts.ChatType.Stranger);
            dismissLoading();
        }
    }


    //保存进入聊天前的汇报信息
    public void saveFeedbackMessage(StrangerEntity entity, List<UserMarkInfoModel> markList, String loginSessionKey) {
        // Nothing is stored without a session key. Otherwise extMap collects the stranger's
        // display fields and a push title, and is stored as the ext JSON of the message built
        // below.
        if (StringUtils.isEmptyOrNullStr(loginSessionKey)) return;
        Map<String, Object> extMap = new HashMap<>();
        extMap.put("gouhao", entity.getGouhao());//陌生人狗号
        extMap.put("game_icons", entity.getGame_icons());//游戏图片
        // Marks are turned into "color::text" strings by marksToJsonArray and then converted to a
        // list.
        extMap.put("marks", IMUtil.jsonArrayToList(marksToJsonArray(markList)));//标签
        extMap.put("username", entity.getNickName());
        extMap.put("ut", entity.getUpdate_time());
        String title = entity.getNickName() + ":" + loginSessionKey;
        // The push title is "name:key", cut to 77 characters plus "...", so at most 80; for
        // example, a 90-character title keeps its first 77 characters.
        if (title.length() > 77) {
            title = title.substring(0, 77) + "...";
        }
        // Any failure while building apnsExt is caught, and the message is saved without that
        // entry.
        try {
            JSONObject apnsExt = new JSONObject();
            apnsExt.put("em_push_title", title);
            extMap.put("em_apns_ext", apnsExt);
        } catch (Throwable throwable) {

        }

        long timestamp = System.currentTimeMillis();
        // The message id is the MD5 of "<timestamp>-<type>:<me>:<them>-<key>", so calls made at
        // different milliseconds get different ids.
        String uuid = MessageType.Private.getValue() + ":" + UserSession.getUserId() + ":"
                + entity.getUserId() + "-" + loginSessionKey;
        String md5Uuid = MD5Util.getMD5String(timestamp + "-" + uuid);
        ChatContentMessage message = new ChatContentMessage();
        message.setContent(loginSessionKey);
        message.setContentType(1);
        message.setStatus(ChatContentMessage.ChatMessageStatus.Unacked);
        // With direction Receive, the stranger as sender and the current user as receiver, the
        // message appears in conversation "<type>:<me>:<them>" as an unacked message from the
        // stranger.
        message.setDirect(ChatContentMessage.ChatMessageDirect.Receive);
        String payLoad = JSON.toJSONString(extMap);
        message.setExt(payLoad);
        message.setUuid(md5Uuid);
        message.setConversationId(MessageType.Private.getValue() + ":" + UserSession.getUserId() + ":" + entity.getUserId());
        message.setMessageType(MessageType.Private);
        message.setPayloadType(PayloadType.JSON);
        // Both ids must be numeric strings; otherwise parseLong and valueOf throw
        // NumberFormatException.
        message.setReceiverId(Long.parseLong(UserSession.getUserId()));
        message.setTimestamp(timestamp);
        message.setSenderId(Long.valueOf(entity.getUserId()));
        MessageStore.saveContentMessage(this, message, true);
    }


    public static org.json.JSONArray marksToJsonArray(List<UserMarkInfoModel> markList) {
        // Null entries and marks with an empty color or text are skipped, and each remaining mark
        // becomes "color::text"; for example, color "#f00" with text "pro" gives "#f00::pro". A
        // null or empty list gives an empty array.
        org.json.JSONArray jsonArray = new org.json.JSONArray();
        if (null != markList && markList.size() > 0) {
            UserMarkInfoModel markInfo = null;
            for (int i = 0, len = markList.size(); i < len; i++) {
                markInfo = markList.get(i);
                if (null != markInfo) {
                    String color, desc;
                    color = markInfo.getColor();
                    desc = markInfo.getText();
                    if (StringUtils.isEmpty(color) || StringUtils.isEmpty(desc)) continue;
                    jsonArray.put(color + "::" + desc);
                }
            }
        }
        return jsonArray;
    }


}
