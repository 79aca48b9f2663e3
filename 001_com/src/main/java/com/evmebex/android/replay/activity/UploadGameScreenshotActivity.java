/*
 * Lets the user pick game screenshots from the gallery, uploads them to object storage and submits
 * the returned URLs with the order id through the presenter. In preview mode it instead shows
 * images passed in by the caller and lets the user confirm them through an order action. initView
 * reads the intent extras into fields and hands the shared `screenshots` list to the adapter.
 * onAddClick opens the picker with request code 19, and onActivityResult appends the chosen paths
 * to that list. Tapping OK checks the count, uploads, then submits from the upload success
 * callback. onSubmitSuccess opens the chat with the uploaded URLs, returns the order info to the
 * caller and finishes.
 */
package com.evmebex.android.replay.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.evmebex.android.R;
import com.evmebex.android.im.helper.ImHelper;
import com.evmebex.android.lib.app.AppMaster;
import com.evmebex.android.lib.base.WrapContentLinearLayoutManager;
import com.evmebex.android.lib.dialog.CustomDialog;
import com.evmebex.android.lib.mvp.basemvps.MvpPresenter;
import com.evmebex.android.lib.utils.DeviceUtils;
import com.evmebex.android.lib.utils.ImmersiveModeUtils;
import com.evmebex.android.lib.utils.LogUtils;
import com.evmebex.android.lib.utils.ResUtil;
import com.evmebex.android.lib.utils.ToastUtil;
import com.evmebex.android.mvpbase.BaseMvpActivity;
import com.evmebex.android.replay.contract.ScreenshotUploadContract;
import com.evmebex.android.replay.adapter.GameScreenShotAdapter;
import com.evmebex.android.replay.manager.PlayOrderCache;
import com.evmebex.android.replay.manager.RankGamesManager;
import com.evmebex.android.replay.bean.OrderOprationResultBean;
import com.evmebex.android.replay.bean.PlayExt;
import com.evmebex.android.replay.entity.PlayImOrderInfoEntity;
import com.evmebex.android.replay.entity.RankGamesEntity;
import com.evmebex.android.replay.net.OrderOperation;
import com.evmebex.android.replay.presenter.ScreenshotUploadPresenter;
import com.evmebex.android.replay.util.ChatLauncher;
import com.evmebex.android.replay.util.OrderActionManager;
import com.evmebex.base.LocaleManager;
import com.evmebex.image.ImageLoader;
import com.evmebex.oss.http.IOSSCompletedCallback;
import com.evmebex.oss.http.OssAsyncService;
import com.evmebex.widgets.TitleBarWhite;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 上传战绩、提交战绩Activity
 */
public class UploadGameScreenshotActivity extends BaseMvpActivity implements View.OnClickListener, ScreenshotUploadContract.View, GameScreenShotAdapter.OnScreenShotListener {

    private TitleBarWhite titleBar;
    private TextView uploadNumText;//最多能上传的图片数
    private TextView sampleButton,//查看示例
            okButton;
    private RecyclerView screenshotRecycler;


    private GameScreenShotAdapter screenshotAdapter;
    /**
     * Serves as both the required and the maximum image count. With 1, OK needs at least one image
     * and the picker offers one minus the images already chosen.
     */
    private int maxCount = 1;//最多能上传的图片数
    /**
     * Copied from maxCount in initView and passed to the adapter as its limit.
     */
    private int screenshotType = 0;//战绩图上传最大值
    /**
     * The same list object is held by the adapter. In preview mode it comes from the intent and is
     * null if that extra is absent.
     */
    private List<String> screenshots;

    private OssAsyncService ossService;
    /**
     * Set from the upload success callback and later attached to the chat extension in
     * onSubmitSuccess.
     */
    private List<String> uploadedImages;

    // 游戏截图示例地址
    private String screenshotDemoUrl;
    private ImHelper imHelper;

    /**
     * Chat target and name come from the intent and are passed to every chat launch below.
     */
    private String chatTarget;
    private String chatName;

    /**
     * Kept in a field so the close button's listener can dismiss the sample dialog.
     */
    private CustomDialog dialog;

    //是否是预览模式
    private boolean previewMode;
    private String orderId;
    /**
     * Defaults to -1 when the extra is missing. It is only used to look up the sample screenshot
     * URL.
     */
    private int gameId;

    @Override
    public MvpPresenter createPresenter() {
        return this.createPresenterImpl();
    }

    @Override
    public void initView() {
        // The preview flag decides where the images come from and hides the sample and OK buttons.
        previewMode = getIntent().getBooleanExtra("screenshot_preview", false);
        if (previewMode) {
            screenshots = getIntent().getStringArrayListExtra("screenshot_images");
        } else {
            screenshots = new ArrayList<>();
        }
        orderId = getIntent().getStringExtra("orderId");
        gameId = getIntent().getIntExtra("game_id", -1);
        chatTarget = getIntent().getStringExtra("ChatTarget");
        chatName = getIntent().getStringExtra("ChatName");
        screenshotType = maxCount;
        titleBar = findViewById(R.id.fragment_container_TB);
        sampleButton = findViewById(R.id.btn_view_sample);
        uploadNumText = findViewById(R.id.tv_upload_num);
        screenshotRecycler = findViewById(R.id.game_recycle);
        okButton = findViewById(R.id.btn_ok);

        WrapContentLinearLayoutManager layoutManager = new WrapContentLinearLayoutManager(getContext(), RecyclerView.VERTICAL, false);
        screenshotRecycler.setHasFixedSize(true);
        screenshotRecycler.setLayoutManager(layoutManager);
        // The adapter receives the same list reference, so later additions to screenshots are
        // pushed with setImages rather than copied.
        screenshotAdapter = new GameScreenShotAdapter(this, screenshotType, screenshots, previewMode);
        screenshotAdapter.setOnScreenShotListener(this);
        screenshotAdapter.setImages(screenshots);
        screenshotRecycler.setAdapter(screenshotAdapter);
        uploadNumText.setText(previewMode ? getString(R.string.a_1637, maxCount) : getString(R.string.a_1840, maxCount));
        sampleButton.setOnClickListener(this);
        sampleButton.setVisibility(previewMode ? View.GONE : View.VISIBLE);
        okButton.setOnClickListener(this);
        okButton.setText(getString(R.string.a_1749));
        okButton.setVisibility(previewMode ? View.GONE : View.VISIBLE);

        // Only when an order id is given and the cache holds that order: a non-master order with
        // status 4 gets the OK button shown again, even in preview mode, where tapping it leads to
        // the confirm dialog.
        if (!TextUtils.isEmpty(orderId)) {
            PlayOrderCache orderCache = PlayOrderCache.getInstance();
            PlayImOrderInfoEntity orderinfo = orderCache.getOrderInfo(orderId);
            if (orderinfo != null) {
                int status = orderinfo.getStatus();
                if (!orderinfo.getIsMaster() && status == 4) {//用户提交战绩按钮文字与主播不一样
                    okButton.setVisibility(View.VISIBLE);
                    okButton.setText(getString(R.string.a_1646));
                }
            }
        }
        titleBar.setTitleBarWithLeftImage(previewMode ? getString(R.string.a_1807) : getString(R.string.a_1747));
        imHelper = new ImHelper();
        imHelper.init();

        // gameId is widened to long for the lookup. If no rank game entry is found,
        // screenshotDemoUrl stays null.
        RankGamesEntity rankGamesEntity = RankGamesManager.getInstance().getRankGame((long) gameId);
        if (rankGamesEntity != null) {
            screenshotDemoUrl = rankGamesEntity.getScreenshot_demo();
        }
    }

    @Override
    public boolean isImmersive() {
        return true;
    }

    @Override
    public void setStatusBarColor() {
        ImmersiveModeUtils.immersiveAboveAPI23(
                this,
                ResUtil.getColor(AppMaster.getInstance().getAppContext(), R.color.colorPrimary),
                ResUtil.getColor(AppMaster.getInstance().getAppContext(), R.color.colorNavigation),
                true);
    }

    public ScreenshotUploadContract.Presenter createPresenterImpl() {
        return new ScreenshotUploadPresenter();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_upload_game_screen;
    }

    @Override
    public void showError(String message) {
        ToastUtil.show(this, R.drawable.mark, message);
    }

    @Override
    public void showLoading() {
        // Skips the dialog once the activity is finishing, because upload callbacks can arrive
        // late.
        if (isAlived()) {
            this.showLoadingDialog(true);
        }

    }

    @Override
    public void dismissLoading() {
        if (isAlived()) {
            this.hideLoadingDialog();
        }

    }

    @Override
    public boolean isAlived() {
        return !this.isFinishing();
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_ok:
                if (previewMode) {
                    showConfirmDialog();
                } else {
                    // For example, with maxCount 1 and no image picked, a toast is shown and
                    // nothing is uploaded. A null list is treated the same way.
                    if (screenshots == null || screenshots.size() < maxCount) {
                        ToastUtil.showShort(getContext(), getString(R.string.a_1746, maxCount));
                        return;
                    }
                    // The loading dialog opened here is closed in both the success and failure
                    // upload callbacks.
                    this.showLoading();
                    uploadScreenshots(screenshots);
                }
                break;
            case R.id.btn_view_sample:
                showSampleDialog();
                break;
            default:
                break;
        }

    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    /**
     * 查看示例截图
     */
    private void showSampleDialog() {
        dialog = new CustomDialog(getContext(), ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, R.layout.dialog_view_sample, R.style.Theme_dialog);

        ImageView view = (ImageView) dialog.findViewById(R.id.iv_sample_img);
        TextView title = dialog.findViewById(R.id.tv_title);
        ImageView closeImg = dialog.findViewById(R.id.iv_close);
        title.setText(getString(R.string.a_1748));

        // Loads the demo image at a 480 by 360 target size, with the same color as placeholder and
        // error fill.
        ImageLoader.getInstance().loadImage(screenshotDemoUrl, view, ResUtil.getColor(R.color.lyg_bg_color_10), ResUtil.getColor(R.color.lyg_bg_color_10), 480, 360);

        closeImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        dialog.show();

    }

    /**
     * 上传截图到OSS
     *
     * @param images
     */
    private void uploadScreenshots(List<String> images) {
        // The upload works on its own list, so images added to screenshots while it runs do not
        // change what is sent.
        ArrayList<String> imgList = new ArrayList<String>();
        imgList.addAll(images);

        // A new service is created for each tap of OK, configured and then started with newStart
        // below.
        ossService = new OssAsyncService(AppMaster.getInstance().getAppContext());
        ossService.setUploadManger(LocaleManager.getInstance().getUploadManager());
        ossService.setParams("https://s7.images.example", "example-play", "imgs", imgList);
        ossService.setCompletedCallback(new IOSSCompletedCallback() {

            // The single-object success callback is left empty. Only the list callback drives
            // submission.
            @Override
            public void onSuccess(String object) {
            }

            @Override
            public void onSuccess(ArrayList<String> urls) {
                uploadedImages = urls;
                // Loading is dismissed before the liveness check so the dialog closes even when
                // the activity is finishing.
                dismissLoading();
                if (isAlived()) {
                    // 提交战绩
                    Map<String, Object> map = new HashMap<String, Object>();
                    map.put("order_id", orderId);
                    // The payload is a JSON object whose "order_id" is the order and whose
                    // "screenshot" is an array of the returned URLs.
                    map.put("screenshot", urls);
                    ((ScreenshotUploadContract.Presenter) presenter).submitScreenshots(JSON.toJSONString(map));
                }
            }

            // Failure logs, closes the loading dialog and shows the message. The list is untouched,
            // so tapping OK again restarts the whole upload.
            @Override
            public void onFailure(String message, String code, String requestid) {
                LogUtils.i("onFailure:上传失败！");
                dismissLoading();
                if (isAlived()) {
                    showError(message);
                }
            }
        });
        ossService.newStart();
    }

    @Override
    public void onAddClick() {
        // The list is null in preview mode when no images were passed, so it is created before its
        // size is read.
        if (screenshots == null) {
            screenshots = new ArrayList<String>();
        }
        // The picker limit is the number of remaining slots. For example, maxCount 1 with 0 picked
        // allows 1, and with 1 picked this branch shows the limit toast instead.
        if (maxCount > 0 && screenshots.size() < maxCount) {
            // 多选，压缩到100KB以内，请求码19
            PictureSelector.create(UploadGameScreenshotActivity.this)
                    .openGallery(PictureMimeType.ofImage())
                    .selectionMode(2)
                    .maxSelectNum(maxCount - screenshots.size())
                    .compress(true)
                    .compressMaxKB(100)
                    .forResult(19);
        } else {
            ToastUtil.showShort(getContext(), getString(R.string.a_1750, "" + maxCount));
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled picks and other request codes leave the list unchanged.
        if (resultCode == RESULT_OK) {
            List<LocalMedia> mSelectList;
            List<String> selected;
            switch (requestCode) {
                case 19:
                    mSelectList = PictureSelector.obtainMultipleResult(data);
                    if (mSelectList != null && mSelectList.size() > 0) {
                        selected = new ArrayList<>();
                        for (LocalMedia media : mSelectList) {
                            // The compressed file path is preferred when the picker produced one.
                            // Otherwise the original path is used.
                            if (media.isCompressed()) {
                                selected.add(media.getCompressPath());
                            } else {
                                selected.add(media.getPath());
                            }
                        }
                        // Appends to the shared list and re-sends it, so a second pick adds to the
                        // earlier images instead of replacing them.
                        screenshots.addAll(selected);
                        screenshotAdapter.setImages(screenshots);
                    }
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void onSubmitSuccess(OrderOprationResultBean data) {
        ToastUtil.showShort(getContext(), getString(R.string.a_2431));

        PlayExt playExt = ChatLauncher.createPlayExt(getString(R.string.a_1813),
                getString(R.string.a_1814),
                orderId,
                false);
        // The chat extension carries the uploaded URLs only when the upload callback stored them.
        if (uploadedImages != null) {
            playExt.setImgs(uploadedImages);
        }

        ChatLauncher.startChat(this, true, chatTarget, chatName, "1111", 0L, playExt, true);
        Intent intent = new Intent();
        // The caller receives the updated order info with RESULT_OK, and then this screen closes.
        intent.putExtra("orderInfo", data.getOrder_info());
        setResult(RESULT_OK, intent);
        finish();
    }

    /**
     * 确认游戏战绩提示框
     */
    private void showConfirmDialog() {
        // The dialog is three quarters of the screen width. For example, 1080 px gives 810 px.
        CustomDialog dialog = new CustomDialog(getContext(), DeviceUtils.getScreenWidth(AppMaster.getInstance().getAppContext()) * 3 / 4, ViewGroup.LayoutParams.WRAP_CONTENT, R.layout.dialog_layout_prompt, R.style.Theme_dialog);
        TextView titleText = (TextView) dialog.findViewById(R.id.tv_title);
        Button cancelButton = (Button) dialog.findViewById(R.id.btn_cancel);
        Button commitButton = (Button) dialog.findViewById(R.id.btn_commit);
        titleText.setText(getString(R.string.a_1815));
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        commitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Commit runs order action 2 for this order. On success it opens the order chat
                // with the returned group, hides OK and finishes. The failure, result and start
                // callbacks take no action here.
                OrderActionManager.getInstance().performAction(2, orderId, new OrderOperation.Callback() {
                    @Override
                    public void onSuccess(Object json, int group) {
                        ChatLauncher.openOrderChat(UploadGameScreenshotActivity.this.getContext(),
                                group, orderId, "", chatTarget, chatName);
                        okButton.setVisibility(View.GONE);
                        finish();
                    }

                    @Override
                    public void onFailure(int group, String type) {

                    }

                    @Override
                    public void onResult(int currStatus, String originMsgID, int flag, String value) {

                    }

                    @Override
                    public void onRequestStart() {

                    }
                });
                // The dialog closes as soon as the action is started, without waiting for its
                // result.
                dialog.dismiss();
            }
        });
        dialog.show();
    }
}
