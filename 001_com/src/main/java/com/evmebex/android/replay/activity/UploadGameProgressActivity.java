/*
 * Lets the user attach a game-progress screenshot to one order and submit it. The order id and an
 * optional sample-page URL come from the intent. Checking one of two radio buttons sets uploadType
 * to 1 or 2, and tapping the image opens a single-image gallery picker. The picked file is
 * uploaded through OssAsyncService, and the first returned URL is stored in imageUrl. Once both
 * values are set, refreshSubmitState switches view_shadow to its true state, and tapping btn_view
 * sends cmd, img and order_id as JSON to UploadGamePresenter; onUploadSuccess then shows a toast
 * and closes the screen.
 */
package com.evmebex.android.replay.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.alibaba.fastjson.JSON;
import com.evmebex.android.R;
import com.evmebex.android.common.BaseGreenWebViewActivity;
import com.evmebex.android.lib.app.AppMaster;
import com.evmebex.android.lib.mvp.basemvps.MvpPresenter;
import com.evmebex.android.lib.utils.ImmersiveModeUtils;
import com.evmebex.android.lib.utils.LogUtils;
import com.evmebex.android.lib.utils.ResUtil;
import com.evmebex.android.lib.utils.StringUtils;
import com.evmebex.android.lib.utils.ToastUtil;
import com.evmebex.android.mvpbase.BaseMvpActivity;
import com.evmebex.android.replay.contract.UploadContract;
import com.evmebex.android.replay.presenter.UploadGamePresenter;
import com.evmebex.base.LocaleManager;
import com.evmebex.image.ImageLoader;
import com.evmebex.oss.http.IOSSCompletedCallback;
import com.evmebex.oss.http.OssAsyncService;
import com.evmebex.widgets.TitleBarWhite;
import com.evmebex.widgets.ViewShadow;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class UploadGameProgressActivity extends BaseMvpActivity
        implements RadioGroup.OnCheckedChangeListener, UploadContract.View {

    private Unbinder unbinder;
    @BindView(R.id.fragment_container_TB)
    TitleBarWhite mTitleBar;
    @BindView(R.id.tvb_sample)
    TextView tvb_sample;
    @BindView(R.id.rg_group)
    RadioGroup mRbs;
    @BindView(R.id.iv_image)
    ImageView iv_image;
    @BindView(R.id.tv_upload_add)
    TextView tv_upload_add;
    @BindView(R.id.view_shadow)
    ViewShadow view_shadow;


    /**
     * Required: it is sent as order_id with every submission.
     */
    private String orderId;
    /**
     * Holds the remote URL of the uploaded image. It stays empty until an upload succeeds and
     * returns to empty after a failure or an empty result.
     */
    private String imageUrl;
    /**
     * Stays 0 until a radio button is checked, then holds 1 for rb_upper or 2 for rb_lower. It is
     * sent as cmd.
     */
    private int uploadType;
    private String screenListUrl;
    private TextView shadowText;

    @Override
    public MvpPresenter createPresenter() {
        // The base class's presenter field is later cast to UploadContract.Presenter in
        // onViewClicked, so this must keep returning that type.
        return newPresenter();
    }

    @Override
    public boolean isImmersive() {
        return true;
    }

    @Override
    public void applyImmersiveMode() {
        ImmersiveModeUtils.immersiveAboveAPI19(this, ResUtil.getColor(AppMaster.getInstance().getAppContext(), R.color.colorPrimary), ResUtil.getColor(AppMaster.getInstance().getAppContext(), R.color.colorNavigation), true);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binding fills the @BindView fields that every view access below relies on. The Unbinder
        // is released in onDestroy.
        unbinder = ButterKnife.bind(this);
        mTitleBar.setTitleBarWithLeftImage(getString(R.string.a_2388));
        orderId = getIntent().getStringExtra("orderId");
        screenListUrl = getIntent().getStringExtra("screen_list_url");
        // With no order id there is nothing to attach an upload to, so the screen closes.
        if (TextUtils.isEmpty(orderId)) {
            finish();
        }
        mRbs.setOnCheckedChangeListener(this);
        shadowText = view_shadow.getTextView();
        // Starts in the false state because neither a type nor an image has been chosen yet.
        view_shadow.setTextViewGrayShadowBackground(false);
        shadowText.setText(getString(R.string.a_1635));
    }

    public UploadContract.Presenter newPresenter() {
        return new UploadGamePresenter();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_game_progress_layout;
    }

    @Override
    public void onUploadSuccess() {
        ToastUtil.showToast(AppMaster.getInstance().getAppContext(), "上传成功");
        finish();
    }

    @Override
    public void showError(String msg) {
        ToastUtil.show(this, R.drawable.mark, msg);
    }

    @Override
    public void onRetry() {

    }

    @Override
    public void showLoading() {
        // The dialog calls are skipped once the activity is finishing, since upload callbacks can
        // arrive after the user has left.
        if (isAlived()) {
            showLoadingDialog(true);
        }
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public void dismissLoading() {
        if (isAlived()) {
            dismissLoadingDialog();
        }
    }

    @Override
    public boolean isAlived() {
        return !isFinishing();
    }

    private OssAsyncService ossService;

    @OnClick({R.id.btn_view, R.id.iv_image, R.id.tvb_sample})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_view:
                // Taps are ignored until both a type and an uploaded URL exist. For example, type
                // 2 with an empty imageUrl after a failed upload sends nothing.
                if (uploadType <= 0 || TextUtils.isEmpty(imageUrl)) {
                    break;
                }
                Map<String, Object> params = new HashMap<>();
                params.put("cmd", uploadType);
                params.put("img", imageUrl);
                params.put("order_id", orderId);
                // The map is serialized into one JSON string whose keys are cmd, img and order_id.
                // It is then handed to the presenter.
                String paramsStr = JSON.toJSONString(params);
                ((UploadContract.Presenter) presenter).uploadProgress(paramsStr);
                break;
            case R.id.iv_image:
                // Opens a single-image picker with compression capped at 100 KB. The result comes
                // back through onActivityResult under CHOOSE_REQUEST.
                PictureSelector.create(UploadGameProgressActivity.this)
                        .openGallery(PictureMimeType.ofImage())
                        .selectionMode(PictureConfig.SINGLE)
                        .compress(true)// 是否压缩 true or false
                        .compressMaxKB(100)//压缩最大值kb
                        .forResult(PictureConfig.CHOOSE_REQUEST);
                break;
            case R.id.tvb_sample:
                // The sample page opens only when the intent supplied a URL.
                if (!TextUtils.isEmpty(screenListUrl)) {
                    Intent intent = new Intent();
                    intent.setClass(getContext(), BaseGreenWebViewActivity.class);
                    intent.putExtra("webview_url", screenListUrl);
                    startActivity(intent);
                }
                break;

        }
    }

    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int i) {
        // Any other checked id leaves uploadType unchanged. The submit state is re-evaluated
        // either way.
        switch (i) {
            case R.id.rb_upper:
                uploadType = 1;
                break;
            case R.id.rb_lower:
                uploadType = 2;
                break;
        }

        refreshSubmitState();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case PictureConfig.CHOOSE_REQUEST:
                if (resultCode == Activity.RESULT_OK) {
                    // Only the first selected item is used. Its compressed path is preferred when
                    // compression produced one.
                    List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
                    if (selectList != null && selectList.size() > 0) {
                        LocalMedia media = selectList.get(0);
                        String path = "";
                        if (media.isCompressed()) {
                            path = media.getCompressPath();
                        } else {
                            path = media.getPath();
                        }

                        if (!StringUtils.isEmpty(path) && tv_upload_add != null) {
                            tv_upload_add.setVisibility(View.GONE);
                            // The loading dialog opens before the upload starts, and both upload
                            // callbacks dismiss it. The preview is loaded from the local path at
                            // once, whatever the upload result.
                            showLoading();
                            uploadImage(path);
                            ImageLoader.getInstance().loadImage(path,iv_image);
                        }
                    }
                }
                break;
        }


    }

    private void uploadImage(String path) {
        ArrayList<String> photoList = new ArrayList<String>();
        photoList.add(path);
        // Each pick creates a new service and replaces the ossService field. The uploaded file
        // goes to the imgs folder.
        ossService = new OssAsyncService(AppMaster.getInstance().getAppContext());
        ossService.setUploadManger(LocaleManager.getInstance().getUploadManager());
        ossService.setParams("https://oss.upload.example", "app-play", "imgs", photoList);
        ossService.setCompletedCallback(new IOSSCompletedCallback() {
            @Override
            public void onSuccess(String string) {
            }

            @Override
            public void onSuccess(ArrayList<String> strings) {
                // An empty or null result list leaves imageUrl empty, so submission stays
                // disabled.
                imageUrl = (strings != null && strings.size() > 0) ? strings.get(0) : "";
                dismissLoading();
                // Once the activity is finishing, the UI refresh is skipped.
                if (isAlived()) {
                    refreshSubmitState();
                }
            }

            @Override
            public void onFailure(String string, String string1, String string2) {
                // On failure imageUrl is cleared, so an earlier upload is not sent with the new
                // preview.
                LogUtils.i("onFailure:上传失败！");
                imageUrl = "";
                dismissLoading();
                if (isAlived()) {
                    refreshSubmitState();
                    // The error is posted through runOnUiThread, as refreshSubmitState does, so it
                    // runs on the main thread whichever thread delivers the callback.
                    runOnUiThread(new Runnable() {
                        public void run() {
                            showError("上传失败");
                        }
                    });
                }

            }
        });
        ossService.newStart();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The null check covers an activity that is destroyed before binding happened.
        if (unbinder != null) {
            unbinder.unbind();
        }
    }

    private void refreshSubmitState() {
        // It is posted to the UI thread because both the radio listener and the upload callbacks
        // call it.
        runOnUiThread(new Runnable() {
            public void run() {
                if (uploadType > 0 && !TextUtils.isEmpty(imageUrl)) {
                    view_shadow.setTextViewGrayShadowBackground(true);
                } else {
                    view_shadow.setTextViewGrayShadowBackground(false);
                }
            }
        });
    }
}
