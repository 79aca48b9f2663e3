/*
 * Runs the second step of a multi-step application form, where the user picks a game region and a
 * highest level, accepts an agreement and supplies a screenshot. When the view is created, the
 * presenter loads setting info unless the user has already moved past this step. The loaded
 * regions and levels feed the pickers, and in edit mode they are matched against earlier saved
 * values. A picked image is uploaded to object storage and its remote URL is kept in
 * screenshotUrl. goToNextStep writes every choice into this fragment's own argument bundle and
 * hands that bundle to the third step, so values travel forward and back through it.
 */
package com.evmebex.android.replay.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.alibaba.fastjson.JSON;
import com.bigkoo.pickerview.OptionsPickerView;
import com.evmebex.android.R;
import com.evmebex.android.common.BaseGreenWebViewActivity;
import com.evmebex.android.events.replay.DataSynEvent;
import com.evmebex.android.lib.app.AppMaster;
import com.evmebex.android.lib.dialog.CustomDialog;
import com.evmebex.android.lib.mvp.basemvps.MvpPresenter;
import com.evmebex.android.lib.utils.ResUtil;
import com.evmebex.android.lib.utils.StringUtils;
import com.evmebex.android.lib.utils.ToastUtil;
import com.evmebex.android.mvpbase.BaseMvpFragment;
import com.evmebex.android.replay.contract.ApplyPlayNext2Contract;
import com.evmebex.android.replay.manager.RankGamesManager;
import com.evmebex.android.replay.bean.IdNameBean;
import com.evmebex.android.replay.bean.RegionBean;
import com.evmebex.android.replay.entity.HighestLevels;
import com.evmebex.android.replay.entity.RankGamesEntity;
import com.evmebex.android.replay.entity.SettingInfoEntity;
import com.evmebex.android.replay.entity.UserGameEditData;
import com.evmebex.android.replay.presenter.ApplyPlayNext2Presenter;
import com.evmebex.android.replay.view.SelectTextView;
import com.evmebex.base.LocaleManager;
import com.evmebex.image.ImageLoader;
import com.evmebex.oss.http.IOSSCompletedCallback;
import com.evmebex.oss.http.OssAsyncService;
import com.evmebex.im.sdk.util.Digest;
import com.evmebex.project.prefs.PreferenceUtil;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * Acts as the view half of the ApplyPlayNext2 contract; the presenter calls back into
 * onSettingInfoLoaded and the loading and error methods.
 */
public class ApplyPlayNext2Fragment extends BaseMvpFragment implements ApplyPlayNext2Contract.IView {

    public static final String TAG = ApplyPlayNext2Fragment.class.getSimpleName();
    Unbinder unbinder;
    @BindView(R.id.iv_image)
    ImageView iv_image;
    @BindView(R.id.tv_upload_add)
    TextView tv_upload_add;
    @BindView(R.id.btn_next)
    TextView btn_next;
    @BindView(R.id.checkbox_http)
    CheckBox checkbox_http;
    @BindView(R.id.btn_view_sample)
    TextView btn_view_sample;
    @BindView(R.id.tv_game_area)
    SelectTextView tv_game_area;
    @BindView(R.id.tv_game_area_tag)
    TextView tv_game_area_tag;
    @BindView(R.id.tv_game_name)
    TextView tv_game_name;
    @BindView(R.id.tv_highest_tag)
    TextView tv_highest_tag;
    @BindView(R.id.tv_max_grade)
    SelectTextView tv_max_grade;
    @BindView(R.id.tv_upload_tag)
    TextView tv_upload_tag;

    /**
     * Stays null until onSettingInfoLoaded runs, and the area click returns early while it is
     * null.
     */
    private List<RegionBean> regions;
    /**
     * Starts empty, so the level picker does nothing before settings arrive; a null list from the
     * server is replaced by an empty one.
     */
    private List<HighestLevels> highestLevels = new ArrayList<>();
    private OssAsyncService ossService;
    private View rootView;
    /**
     * Picker positions of the last choice, used to preselect the picker when it reopens;
     * subRegionIndex only matters when there are several top-level regions.
     */
    private int regionIndex;
    private int subRegionIndex;
    private int highestLevelIndex;
    private OptionsPickerView pickerView;

    private final int pageType = 1;
    private CustomDialog sampleDialog;
    private String sampleImageUrl;
    /**
     * Remote URL of the screenshot. onActivityResult sets it to null when a new image is picked,
     * and it stays null until that upload succeeds.
     */
    private String screenshotUrl;
    private String highestLevelName;
    private String gameName;
    private int gameId;
    /**
     * Read from the "setting_data_type" argument; when true, onSettingInfoLoaded restores the
     * saved entity.
     */
    private boolean isEditMode;
    private String areaName;
    private UserGameEditData updateData;
    /**
     * Remain 0 unless fillFromEditData finds a match; goToNextStep compares the current ids
     * against these values.
     */
    private int originalRegionId;
    private int originalHighestLevelId;
    private String localImagePath;
    /**
     * Set by a successful upload or, in edit mode, by a changed region or level; passed on as
     * "isEdit" only in edit mode.
     */
    private boolean isEdit;
    /**
     * goToNextStep writes true into this fragment's own arguments, so a view rebuilt from that
     * bundle reads true and skips the settings request.
     */
    private boolean isNext;

    @Override
    public MvpPresenter createPresenter() {
        return createPresenterInstance();
    }

    /**
     * Receives the picker's column indexes; option2 is 0 for a one-column picker.
     */
    public interface OnOptionSelectedListener {
        void onOptionSelected(int options1, int option2, int options3, View v);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Restores earlier choices from the arguments, including the values that goToNextStep
        // wrote back when this step is shown again.
        rootView = inflater.inflate(R.layout.fragment_okami_next2, container, false);
        unbinder = ButterKnife.bind(this, rootView);
        Bundle bundle = getArguments();
        if (bundle != null) {
            isEditMode = bundle.getBoolean("setting_data_type");
            gameId = bundle.getInt("game_id");
            isNext = bundle.getBoolean("isNext");
            gameName = bundle.getString("game_name");
            if (!TextUtils.isEmpty(gameName)) {
                tv_game_name.setText(gameName);
            }
            // The cached game entry supplies the labels for the region and level rows and the text
            // of the upload hint.
            RankGamesEntity rankGamesEntity = RankGamesManager.getInstance().getRankGame((long) gameId);
            //当前选中游戏信息
            if (rankGamesEntity != null) {
                highestLevelName = rankGamesEntity.getHightest();
                tv_game_area_tag.setText(rankGamesEntity.getRegion());
                tv_highest_tag.setText(highestLevelName);
                areaName = rankGamesEntity.getRegion();
                tv_upload_tag.setText(getString(R.string.a_2287, highestLevelName));
            }
            // This local variable shadows the areaName field. The field holds the region label
            // used in the picker title, while this value is the previously chosen area text.
            String areaName = bundle.getString("area_name");
            int regionId = bundle.getInt("region_id");
            if (!TextUtils.isEmpty(areaName)) {
                tv_game_area.setText(areaName);
                // The select id, not the text, is what goToNextStep sends on as region_id.
                tv_game_area.setSelectId(regionId);
            }
            String highestLevelStr = bundle.getString("highest_level_str");
            int highestLevelId = bundle.getInt("highest_level_id");
            if (!TextUtils.isEmpty(highestLevelStr)) {
                tv_max_grade.setText(highestLevelStr);
                tv_max_grade.setSelectId(highestLevelId);
            }
            screenshotUrl = bundle.getString("game_screenshot");
            // An existing screenshot hides the add hint and pre-checks the agreement box, because
            // it was accepted when this screenshot was first given.
            if (!TextUtils.isEmpty(screenshotUrl)) {
                ImageLoader.getInstance().loadImage(screenshotUrl, iv_image, 0, 0);
                tv_upload_add.setVisibility(View.GONE);
                checkbox_http.setChecked(true);
            }
        }
        setupAgreementLink();
        return rootView;
    }

    /**
     * Runs from onSettingInfoLoaded after regions and highestLevels are set. With a single
     * top-level region the picker lists only its sub-regions, so regionIndex stores the sub-region
     * position. Otherwise both indexes are set and the label joins parent and child, e.g. id 12
     * found at regions[1].region2[3] gives 1, 3 and "Parent-Child". If no item matches, the
     * indexes stay as they were and the original ids stay 0.
     */
    private void fillFromEditData(final UserGameEditData updateData) {
        int regionId = updateData.getRegion_id();
        if (regions.size() == 1) {
            List<IdNameBean> options2Items = regions.get(0).getRegion2();
            for (int i = 0; i < options2Items.size(); i++) {
                IdNameBean item = options2Items.get(i);
                if (regionId == item.getId()) {
                    regionIndex = i;
                    tv_game_area.setText(item.getName());
                    tv_game_area.setSelectId(item.getId());
                    originalRegionId = item.getId();
                }
            }
        } else {
            for (int i = 0; i < regions.size(); i++) {
                RegionBean region1Bean = regions.get(i);
                List<IdNameBean> options2Items = region1Bean.getRegion2();
                for (int j = 0; j < options2Items.size(); j++) {
                    final IdNameBean item = options2Items.get(j);
                    if (regionId == item.getId()) {
                        regionIndex = i;
                        subRegionIndex = j;
                        StringBuilder builder = new StringBuilder();
                        builder.append(region1Bean.getName()).append("-").append(item.getName());
                        tv_game_area.setText(builder.toString());
                        tv_game_area.setSelectId(item.getId());
                        originalRegionId = item.getId();
                    }
                }
            }
        }

        // If more than one level has the same id, the last match wins, as it does for regions.
        int highestLevelId = updateData.getHighest_level_id();
        for (int i = 0; i < highestLevels.size(); i++) {
            HighestLevels levels = highestLevels.get(i);
            if (highestLevelId == levels.getId()) {
                highestLevelIndex = i;
                tv_max_grade.setText(levels.getName());
                tv_max_grade.setSelectId(levels.getId());
                originalHighestLevelId = levels.getId();
            }
        }

        // The saved entity's screenshot replaces any screenshot read from the arguments.
        screenshotUrl = updateData.getGame_screenshot();
        if (!TextUtils.isEmpty(screenshotUrl)) {
            ImageLoader.getInstance().loadImage(screenshotUrl, iv_image, 0, 0);
            tv_upload_add.setVisibility(View.GONE);
            checkbox_http.setChecked(true);
        }
    }

    /**
     * Marks the clickable part of the agreement text and opens the agreement page in the in-app
     * web view.
     */
    public class WebAgreementSpan extends ClickableSpan {

        @Override
        public void onClick(View widget) {
            Intent intent = new Intent(getActivity(), BaseGreenWebViewActivity.class);
            intent.putExtra("webview_url", "/x/event/agreement.html");
            startActivity(intent);
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            // Only the colour is set because super is not called, so the default link underline is
            // not drawn.
            ds.setColor(ContextCompat.getColor(getContext(), R.color.lyg_font_color_4));
        }
    }

    private void setupAgreementLink() {
        String tag = getString(R.string.a_1620);
        SpannableString spannableString = new SpannableString(tag);
        WebAgreementSpan agreementSpan = new WebAgreementSpan();
        // The span covers everything from the seventh character to the end, so the first six
        // characters stay plain; setSpan would throw if the string were shorter than six
        // characters.
        spannableString.setSpan(agreementSpan, 6, spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        checkbox_http.setText(spannableString);
        // Without LinkMovementMethod the TextView would not pass touches to the ClickableSpan.
        checkbox_http.setMovementMethod(LinkMovementMethod.getInstance());
        checkbox_http.setOnCheckedChangeListener((buttonView, isChecked) -> {});
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Settings are fetched only when the user has not yet moved past this step.
        if (!isNext) {
            ((ApplyPlayNext2Contract.IPresenter) presenter).loadSettingInfo(buildGameParams(gameId));
        }
    }

    /**
     * Produces a body like {"game_id":5} for the settings request.
     */
    private String buildGameParams(int gameId) {
        Map<String, Object> map = new HashMap<>();
        map.put("game_id", gameId);
        return JSON.toJSONString(map);
    }


    @Override
    public void showError(String error) {
        ToastUtil.showToast(AppMaster.getInstance().getAppContext(), error);
    }

    @Override
    public void showLoading() {
        // The isAdded check keeps the dialog away from an activity the fragment has already left,
        // since presenter callbacks can arrive late.
        if (isAdded()) {
            showLoadingDialog(getActivity());
        }
    }

    @Override
    public void dismissLoading() {
        if (isAdded()) {
            dismissLoadingDialog();
        }
    }

    @Override
    public boolean isAlived() {
        return isAdded();
    }

    @Override
    public String getPageName() {
        return TAG;
    }

    public ApplyPlayNext2Contract.IPresenter createPresenterInstance() {
        return new ApplyPlayNext2Presenter();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (unbinder != null)
            unbinder.unbind();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @OnClick({R.id.tv_game_area, R.id.tv_max_grade, R.id.btn_next, R.id.btn_view_sample, R.id.iv_image})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_game_area:
                // The title names the region label from the cached game when one is known, and
                // uses a generic title otherwise.
                String pickerTitle = TextUtils.isEmpty(areaName) ? getString(R.string.a_1603) : getString(R.string.a_1618, areaName);
                if (regions == null) {
                    return;
                }
                // With one top-level region, the picker shows a single column of that region's
                // sub-regions, and the text comes from each item's toString.
                if (regions.size() == 1) {
                    List<IdNameBean> region2 = regions.get(0).getRegion2();
                    showPicker(pickerTitle, (options1, option2, options3, v) -> {
                        regionIndex = options1;
                        String level = region2.get(options1).toString();
                        tv_game_area.setText(level);
                        tv_game_area.setSelectId(region2.get(options1).getId());
                        pickerView.dismiss();
                    }, region2, null, regionIndex, 0);
                } else {
                    // Builds parallel lists in which options2Items.get(i) holds the names of
                    // regions.get(i)'s sub-regions, so the picker indexes map straight back into
                    // regions.
                    List<String> options1Items = new ArrayList<>();
                    List<List<String>> options2Items = new ArrayList<>();
                    for (RegionBean bean : regions) {
                        options1Items.add(bean.getName());
                        List<String> mOptions2Items = new ArrayList<>();
                        for (IdNameBean item : bean.getRegion2()) {
                            mOptions2Items.add(item.getName());
                        }
                        options2Items.add(mOptions2Items);
                    }
                    showPicker(pickerTitle, (options1, option2, options3, v) -> {
                        if (regions.get(options1) == null) {
                            return;
                        }
                        regionIndex = options1;
                        subRegionIndex = option2;
                        String option11 = options1Items.get(options1);
                        // Choosing (1, 3) shows "name of regions[1]-name of its fourth sub-region"
                        // and stores that sub-region's id.
                        IdNameBean region = regions.get(options1).getRegion2().get(option2);
                        StringBuilder builder = new StringBuilder();
                        builder.append(option11).append("-").append(region.getName());
                        tv_game_area.setText(builder.toString());
                        tv_game_area.setSelectId(region.getId());
                        pickerView.dismiss();
                    }, options1Items, options2Items, regionIndex, subRegionIndex);
                }
                break;
            case R.id.tv_max_grade:
                if (highestLevels == null || highestLevels.size() <= 0) {
                    return;
                }
                // This listener does not dismiss the picker itself; the finish button in
                // showPicker dismisses it after returnData.
                showPicker(getString(R.string.a_1618, highestLevelName), (options1, option2, options3, v) -> {
                    highestLevelIndex = options1;
                    HighestLevels region = highestLevels.get(options1);
                    if (region == null) {
                        return;
                    }
                    tv_max_grade.setSelectId(region.getId());
                    tv_max_grade.setText(region.getName());
                }, highestLevels, null, highestLevelIndex, 0);
                break;
            case R.id.btn_next:
                // Inputs are checked in this order: area, level, agreement, screenshot. The first
                // one that fails shows a toast and stops.
                String areaStr = tv_game_area.getText().toString().trim();
                String highestLevelStr = tv_max_grade.getText().toString().trim();
                if (StringUtils.isEmptyOrNullStr(areaStr)) {
                    ToastUtil.showShort(ResUtil.getString(R.string.a_2530, tv_game_area_tag.getText().toString()));
                    return;
                }
                if (StringUtils.isEmptyOrNullStr(highestLevelStr)) {
                    ToastUtil.showShort(ResUtil.getString(R.string.a_2530, tv_highest_tag.getText().toString()));
                    return;
                }
                if (!checkbox_http.isChecked()) {
                    ToastUtil.showShort(ResUtil.getString(R.string.a_2532));
                    return;
                }
                // screenshotUrl is null while a picked image has not finished uploading, so the
                // local file is uploaded now and the next step follows on success; with no image
                // at all, the user is asked to add one.
                if (StringUtils.isEmptyOrNullStr(screenshotUrl)) {
                    if (StringUtils.isEmptyOrNullStr(localImagePath)) {
                        ToastUtil.showShort(ResUtil.getString(R.string.a_2567));
                    } else {
                        showLoading();
                        uploadImage(localImagePath, true);
                    }
                } else {
                    goToNextStep();
                }

                break;
            case R.id.btn_view_sample:
                showSampleDialog();
                break;
            // 上传截图
            case R.id.iv_image:
                // Request code 1 must match the case in onActivityResult. One image is picked and
                // compressed to about 100 KB.
                PictureSelector.create(this)
                        .openGallery(PictureMimeType.ofImage())
                        .selectionMode(PictureConfig.SINGLE)
                        .compress(true)
                        .compressMaxKB(100)
                        .forResult(1);
                break;
        }
    }

    private void showSampleDialog() {
        // A new dialog is built on every click. Its sample URL comes from preferences, which
        // onSettingInfoLoaded writes, so the dialog can show an image saved earlier even when this
        // visit skipped the settings request.
        sampleDialog = new CustomDialog(getAttachedActivity(), WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT, R.layout.dialog_view_sample, R.style.Theme_dialog);
        ImageView iv_sample_img = (ImageView) sampleDialog.findViewById(R.id.iv_sample_img);
        TextView tv_title = (TextView) sampleDialog.findViewById(R.id.tv_title);
        ImageView iv_close = (ImageView) sampleDialog.findViewById(R.id.iv_close);

        tv_title.setText(getString(R.string.a_1870, highestLevelName));
        sampleImageUrl = PreferenceUtil.getString(getContext(), "demo_hightest_level_image", "");
        ImageLoader.getInstance().loadResizedImage(sampleImageUrl, iv_sample_img, R.color.lyg_bg_color_10, R.color.lyg_bg_color_10, 480, 360);
        iv_close.setOnClickListener(v -> sampleDialog.dismiss());
        sampleDialog.show();
    }

    @Override
    public void onSettingInfoLoaded(SettingInfoEntity entity) {
        if (entity == null) {
            return;
        }
        highestLevels = entity.getGod_highest_levels();
        sampleImageUrl = entity.getDemo_hightest_level_image();
        PreferenceUtil.putString(getContext(), "demo_hightest_level_image", sampleImageUrl);
        if (highestLevels == null) {
            highestLevels = new ArrayList<>();
        }
        regions = entity.getRegion1();
        if (isEditMode) {
            updateData = getArguments().getParcelable("update_data_entity");
            if (updateData != null) {
                fillFromEditData(updateData);
            }
        }
    }

    /**
     * Builds a new picker on each call and keeps it in pickerView, so the lambdas that call
     * dismiss act on the picker now on screen. A null items2Data gives a single column, and the
     * positions preselect the last choice.
     */
    public <T> void showPicker(String titleName, final OnOptionSelectedListener listener,
                               List<T> items1Data, List<List<T>> items2Data, int item1Position, int item2Position) {
        WeakReference<Context> contextWeakReference = new WeakReference(getContext());
        Context context = contextWeakReference != null ? contextWeakReference.get() : getContext();
        pickerView = new OptionsPickerView.Builder(context, (options1, option2, options3, v) -> {
            if (listener != null) {
                listener.onOptionSelected(options1, option2, options3, v);
            }
        }).setLayoutRes(R.layout.pickerview_select_level, view -> {
            TextView tv_title = (TextView) view.findViewById(R.id.select_title_tv);
            tv_title.setText(titleName);
            view.findViewById(R.id.play_select_tip_layout).setVisibility(View.GONE);
            // The custom layout replaces the library's confirm button: returnData fires the
            // builder's select callback with the current positions, and then the picker closes.
            view.findViewById(R.id.tv_finish).setOnClickListener(v -> {
                pickerView.returnData();
                pickerView.dismiss();
            });
        }).build();
        pickerView.setPicker(items1Data, items2Data);
        pickerView.setSelectOptions(item1Position, item2Position);
        pickerView.show();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            // 图片选择结果回调
            case 1:
                if (resultCode == Activity.RESULT_OK && data != null) {
                    List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
                    if (selectList != null && selectList.size() > 0) {
                        LocalMedia localMedia = selectList.get(0);
                        // The compressed file is preferred when the selector made one, otherwise
                        // the original path is used.
                        if (localMedia.isCompressed()) {
                            localImagePath = localMedia.getCompressPath();
                        } else {
                            localImagePath = localMedia.getPath();
                        }
                        // The tv_upload_add check skips the work if the view is already gone.
                        // Clearing screenshotUrl makes the next button wait for this upload, and
                        // the local preview shows at once while the upload runs with goNext false.
                        if (!StringUtils.isEmpty(localImagePath) && tv_upload_add != null) {
                            tv_upload_add.setVisibility(View.GONE);
                            screenshotUrl = null;
                            showLoading();
                            uploadImage(localImagePath, false);
                            ImageLoader.getInstance().loadLocalImage(localImagePath, iv_image);
                        }
                    } else {
                        // Shown when the selector returns no media.
                        ToastUtil.showShort(ResUtil.getString(R.string.a_0044));
                    }
                }
                break;
        }
    }

    private void uploadImage(String path, boolean goNext) {
        // The object key is the lowercase MD5 of the file content, so the same image always maps
        // to the same remote name.
        ossService = new OssAsyncService(AppMaster.getInstance().getAppContext());
        ossService.setUploadManger(LocaleManager.getInstance().getUploadManager());
        String file_md5 = Digest.computeMD5(new File(path)).toLowerCase().trim();
        ossService.setParams("https://oss.example", "lyg-play", "imgs", file_md5,
                path);
        ossService.setCompletedCallback(new IOSSCompletedCallback() {
            @Override
            public void onSuccess(String remotePath) {
                // The remote path becomes screenshotUrl, and the upload counts as an edit. When
                // the upload came from the next button, the flow moves on before the loading
                // dialog closes.
                screenshotUrl = remotePath;
                isEdit = true;
                if (goNext) goToNextStep();
                dismissLoading();
            }

            @Override
            public void onSuccess(ArrayList<String> arrayList) {

            }

            @Override
            public void onFailure(String op, String bucket, String key) {
                ToastUtil.showShort(ResUtil.getString(R.string.a_2556));
                dismissLoading();
            }
        });
        ossService.newStart();
    }

    /**
     * Writes the choices into this fragment's own arguments and gives that same bundle to the
     * third step, so both steps see the same values. In edit mode, isEdit becomes true if an
     * upload succeeded or an id differs from the original: region 12 to 12 with level 3 to 5 still
     * gives true. A DataSynEvent carrying 2 is then posted on the default EventBus.
     */
    private void goToNextStep() {
        ApplyPlayNext3Fragment fragment = new ApplyPlayNext3Fragment();
        Bundle args = getArguments();
        args.putInt("game_id", gameId);
        args.putString("area_name", tv_game_area.getText().toString().trim());
        args.putInt("region_id", tv_game_area.getSelectId());
        args.putInt("highest_level_id", tv_max_grade.getSelectId());
        args.putString("highest_level_str", tv_max_grade.getText().toString().trim());
        args.putString("game_screenshot", screenshotUrl);
        if (isEditMode) {
            if (originalRegionId != tv_game_area.getSelectId()) {
                isEdit = true;
            }
            if (originalHighestLevelId != tv_max_grade.getSelectId()) {
                isEdit = true;
            }
            args.putBoolean("isEdit", isEdit);
        }
        isNext = true;
        args.putBoolean("isNext", isNext);
        fragment.setArguments(args);
        getBaseActivity().showFragment(fragment);
        EventBus.getDefault().post(new DataSynEvent(2));
    }

}
