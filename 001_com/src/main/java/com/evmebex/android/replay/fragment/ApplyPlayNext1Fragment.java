/*
 * Collects a player's real name, certificate type and number, phone number, SMS code and a
 * certificate photo, then submits them as JSON through the presenter. onCreateView binds the
 * views, and loadArguments restores earlier state from the argument bundle. onViewCreated asks the
 * presenter for setting info, whose sample image URLs are saved to preferences for the sample
 * dialog. Picking a photo uploads it to object storage and fills idCardUrl. Next validates the
 * fields and submits them. goToNextStep then pushes the second step, passing on the same bundle
 * with the chosen cerType. cerType, idCardUrl and the argument bundle are the state these paths
 * share.
 */
package com.evmebex.android.replay.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.alibaba.fastjson.JSON;
import com.bigkoo.pickerview.OptionsPickerView;
import com.evmebex.android.R;
import com.evmebex.android.events.replay.DataSynEvent;
import com.evmebex.android.lib.app.AppMaster;
import com.evmebex.android.lib.dialog.CustomDialog;
import com.evmebex.android.lib.mvp.basemvps.MvpPresenter;
import com.evmebex.android.lib.utils.LogUtils;
import com.evmebex.android.lib.utils.ResUtil;
import com.evmebex.android.lib.utils.StringUtils;
import com.evmebex.android.lib.utils.ToastUtil;
import com.evmebex.android.mvpbase.BaseMvpFragment;
import com.evmebex.android.replay.contract.ApplyPlayContract;
import com.evmebex.android.replay.entity.CerTypeEntity;
import com.evmebex.android.replay.entity.SettingInfoEntity;
import com.evmebex.android.replay.entity.UserGameEditData;
import com.evmebex.android.replay.presenter.ApplyPlayNext1Presenter;
import com.evmebex.base.UploadManagerHolder;
import com.evmebex.image.ImageLoader;
import com.evmebex.oss.http.IOSSCompletedCallback;
import com.evmebex.oss.http.OssAsyncService;
import com.evmebex.im.sdk.util.Digest;
import com.evmebex.project.prefs.PreferenceUtil;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;

/**
 * View side of ApplyPlayContract; every presenter call casts presenter to
 * ApplyPlayContract.Presenter, so createPresenter must keep returning that type.
 */
public class ApplyPlayNext1Fragment extends BaseMvpFragment implements ApplyPlayContract.View {
    public static final String TAG = ApplyPlayNext1Fragment.class.getSimpleName();
    Unbinder unbinder;
    private View rootView;
    private int gameId;

    @BindView(R.id.btn_view_sample)
    TextView btn_view_sample;

    @BindView(R.id.et_name)
    EditText et_name;
    @BindView(R.id.et_card)
    EditText et_card;
    @BindView(R.id.et_phone)
    EditText et_phone;
    @BindView(R.id.et_code)
    EditText et_code;

    @BindView(R.id.tv_phone_code)
    TextView tv_phone_code;

    @BindView(R.id.iv_image)
    ImageView iv_image;

    @BindView(R.id.tv_upload_add)
    TextView tv_upload_add;

    @BindView(R.id.btn_next)
    TextView btn_next;

    @BindView(R.id.tv_cer_type)
    TextView mCerType;

    private CustomDialog dialog;

    /**
     * Both are replaced by each startCountdown call and cancelled when the count reaches zero or
     * the view is destroyed.
     */
    private Timer countdownTimer;
    private TimerTask countdownTask;
    /**
     * Server-side path of the certificate image. It is set by a successful upload (with the
     * storage host prefix removed) or by edit data, and cleared when an upload fails; Next will
     * not submit while it is empty.
     */
    private String idCardUrl;
    private UserGameEditData userGameEditData;
    /**
     * True when the arguments carry saved data to edit; only then is update_data_entity read and
     * the form filled.
     */
    private boolean settingDataType;
    private String demoImagePath;

    private OssAsyncService ossService;
    private final int initialFlag = 1;
    /**
     * Seconds left. It is decremented on the Timer thread and reset to 60 both when it reaches
     * zero and in onDestroyView.
     */
    private int countdown = 60;

    private int cerType = 1;// 证件类型，1为身份证
    private OptionsPickerView pickerView;
    private List<CerTypeEntity> cerTypes;//证件类型数据
    /**
     * Index in cerTypes last chosen in the picker, used to preselect it when the picker reopens;
     * starts at 0.
     */
    private int cerTypePosition;

    /**
     * Receives countdown ticks from the Timer thread so the code button is changed on the main
     * thread. what 0 shows arg1 as the seconds left and disables the button; what 11 re-enables it
     * and restores its label and color.
     */
    private Handler uiHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    if (tv_phone_code != null) {
                        tv_phone_code.setEnabled(false);
                        tv_phone_code.setText(msg.arg1 + " s");
                        tv_phone_code.setTextColor(ResUtil.getColor(AppMaster.getInstance().getAppContext(), R.color.lyg_font_color_12));
                    }
                    break;
                case 11:
                    // 倒计时结束
                    if (tv_phone_code != null) {
                        tv_phone_code.setEnabled(true);
                        tv_phone_code.setText(getString(R.string.a_1069));
                        tv_phone_code.setTextColor(ResUtil.getColor(AppMaster.getInstance().getAppContext(), R.color.lyg_white));
                    }

                    // The task and its Timer are both cancelled. A later startCountdown call builds
                    // a new Timer and task.
                    countdownTask.cancel();
                    countdownTimer.cancel();
                    break;
            }
        }
    };

    @Override
    public MvpPresenter createPresenter() {
        return newPresenter();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_okami_next1, container, false);
        unbinder = ButterKnife.bind(this, rootView);
        // Runs after binding because it writes to mCerType, et_card, tv_upload_add and iv_image.
        loadArguments();
        return rootView;
    }

    /**
     * Builds the two picker entries, index 0 with cerType 1 and index 1 with cerType 9. It then
     * restores the certificate type, its length cap, a previously chosen image and, in edit mode,
     * the saved form. Example: a bundle with cerType 9 shows the second label and caps et_card at
     * 20 characters. A bundle without cerType falls back to 1 and 18.
     */
    private void loadArguments() {
        cerTypes = new ArrayList<>();
        for (int i = 0; i < 2; i++) {
            CerTypeEntity cerType = new CerTypeEntity();
            cerType.setName(i == 0 ? getString(R.string.a_2371) : getString(R.string.a_2372));
            cerType.setCerType(i == 0 ? 1 : 9);
            cerTypes.add(cerType);
        }
        Bundle bundle = getArguments();
        if (bundle != null) {
            settingDataType = bundle.getBoolean("setting_data_type");
            gameId = bundle.getInt("game_id");
            cerType = bundle.getInt("cerType", 1);
            mCerType.setText(cerType == 1 ? getString(R.string.a_2371) : getString(R.string.a_2372));
            setIdCardMaxLength(cerType == 1 ? 18 : 20);
            String idCardPath = bundle.getString("simpleIdCardPath");
            // A stored simpleIdCardPath means an image was chosen earlier or came from edit data.
            // The upload hint is hidden and that image is shown again.
            if (!TextUtils.isEmpty(idCardPath)) {
                tv_upload_add.setVisibility(View.GONE);
                ImageLoader.getInstance().loadImage(idCardPath, iv_image, 0, 0);
            }
            if (settingDataType) {
                userGameEditData = getArguments().getParcelable("update_data_entity");
                if (userGameEditData != null) {
                    fillForm(userGameEditData);
                }
            }
        }
    }

    /**
     * Replaces all input filters on et_card with one length cap; a zero or negative length leaves
     * the filters as they are.
     */
    public void setIdCardMaxLength(int length) {
        if (length > 0) {
            et_card.setFilters(new InputFilter[]{new InputFilter.LengthFilter(length)});
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ((ApplyPlayContract.Presenter) presenter).loadSettingInfo(buildGameIdJson(gameId));
    }

    /**
     * For gameId 12 this gives {"game_id":12}.
     */
    private String buildGameIdJson(int gameId) {
        Map<String, Object> map = new HashMap<>();
        map.put("game_id", gameId);
        return JSON.toJSONString(map);
    }

    @Override
    public void showError(String error) {
        ToastUtil.showShort(error);
    }

    @Override
    public void showLoading() {
        // isAdded keeps presenter callbacks that arrive after the fragment is detached from
        // touching the dialog.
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

    public ApplyPlayContract.Presenter newPresenter() {
        return new ApplyPlayNext1Presenter();
    }

    /**
     * Stops the countdown, drops queued ticks and resets the counter. uiHandler is kept so a
     * recreated view can count down again; ticks handled after unbinding skip the views.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (unbinder != null) {
            unbinder.unbind();
        }
        if (countdownTask != null) {
            countdownTask.cancel();
        }
        if (countdownTimer != null) {
            countdownTimer.cancel();
        }
        if (uiHandler != null) {
            uiHandler.removeCallbacksAndMessages(null);
        }
        countdown = 60;

    }

    /**
     * phoneNumber is read for every click but used only by the code button.
     */
    @OnClick({R.id.btn_view_sample, R.id.tv_phone_code, R.id.iv_image, R.id.btn_next, R.id.tv_cer_type})
    public void onViewClicked(View view) {
        String phoneNumber = et_phone.getText().toString().trim();
        switch (view.getId()) {
            case R.id.btn_view_sample:
                showSampleDialog();
                break;
            // The code request is sent only for a non-empty, legal mobile number. The countdown
            // starts at once without waiting for the request's result.
            case R.id.tv_phone_code:
                if (TextUtils.isEmpty(phoneNumber)) {
                    ToastUtil.showShort(getString(R.string.a_1624));
                    return;
                }
                if (!StringUtils.isMobileNumLegal(phoneNumber)) {
                    ToastUtil.showShort(getString(R.string.a_0313));
                    return;
                }
                ((ApplyPlayContract.Presenter) presenter).sendValidateCode(phoneNumber);
                startCountdown();
                break;
            case R.id.iv_image:
                // 单选图片，请求码为 1
                PictureSelector.create(this).openGallery(PictureMimeType.ofImage()).selectionMode(1).compress(true).compressMaxKB(100).forResult(1);
                break;
            case R.id.btn_next:
                // Checks run in this order: name, card, card format, phone, phone format, code,
                // uploaded image. The first failure shows its toast and stops the click.
                String name = et_name.getText().toString().trim();
                String card = et_card.getText().toString().trim();
                String phone = et_phone.getText().toString().trim();
                String code = et_code.getText().toString().trim();
                if (StringUtils.isEmptyOrNullStr(name)) {
                    ToastUtil.showShort(ResUtil.getString(R.string.a_2522));
                    return;
                }
                if (StringUtils.isEmptyOrNullStr(card)) {
                    ToastUtil.showShort(ResUtil.getString(R.string.a_2523));
                    return;
                }
                // Only certificate type 1 gets a format check; other types need only a non-empty
                // number.
                boolean volidateCard = cerType == 1 ? StringUtils.validateIdCard(card) : true;
                if (!volidateCard) {
                    ToastUtil.showShort(ResUtil.getString(R.string.a_2524));
                    return;
                }
                if (StringUtils.isEmptyOrNullStr(phone)) {
                    ToastUtil.showShort(ResUtil.getString(R.string.a_2525));
                    return;
                }
                if (!StringUtils.isMobileNumLegal(phone)) {
                    ToastUtil.showShort(ResUtil.getString(R.string.a_2526));
                    return;
                }
                if (StringUtils.isEmptyOrNullStr(code)) {
                    ToastUtil.showShort(ResUtil.getString(R.string.a_2527));
                    return;
                }
                // idCardUrl is set only when an upload callback succeeds or edit data is loaded,
                // so tapping Next while an upload is still running stops here.
                if (StringUtils.isEmptyOrNullStr(idCardUrl)) {
                    ToastUtil.showShort(ResUtil.getString(R.string.a_2528));
                    return;
                }
                String nextParamJson = buildSubmitJson();
                ((ApplyPlayContract.Presenter) presenter).submitApplyInfo(nextParamJson);
                break;
            case R.id.tv_cer_type://证件选择
                if (getBaseActivity() != null) {
                    getBaseActivity().hideKeyboard();
                }
                // options1 is the index into cerTypes. Index 0 gives cerType 1 with an
                // 18-character cap, and index 1 gives cerType 9 with a 20-character cap. The
                // picker is dismissed here because the selection arrives through this listener.
                showCerTypePicker(cerTypes, (options1, option2, options3, v) -> {
                    if (cerTypes != null) {
                        CerTypeEntity type = cerTypes.get(options1);
                        cerType = type.getCerType();
                        setIdCardMaxLength(cerType == 1 ? 18 : 20);
                        cerTypePosition = options1;
                        mCerType.setText(type.getName());
                        pickerView.dismiss();
                    }
                }
                        , cerTypePosition);
                break;
        }
    }

    /**
     * Builds a new picker on each call and keeps it in pickerView, which both the finish button
     * and the caller's listener use. The finish button's returnData is what delivers the current
     * selection to listener. Only the first wheel gets data, so option2 and options3 carry nothing
     * useful.
     */
    public <T> void showCerTypePicker(List<T> options, final OptionSelectListener listener, int selectPosition) {
        WeakReference<Context> contextWeakReference = new WeakReference<Context>(getContext());
        Context context = contextWeakReference != null ? contextWeakReference.get() : getContext();
        pickerView = new OptionsPickerView.Builder(context, (options1, option2, options3, v) -> {
            if (listener != null) {
                listener.onOptionSelected(options1, option2, options3, v);
            }
        }).setLayoutRes(R.layout.pickerview_select_level, v -> {
            View tipLayout = v.findViewById(R.id.play_select_tip_layout);
            tipLayout.setVisibility(View.GONE);
            v.findViewById(R.id.tv_finish).setOnClickListener(v1 -> pickerView.returnData());
        }).build();
        pickerView.setPicker(options, null);
        // Preselects the previously chosen entry in the first wheel.
        pickerView.setSelectOptions(selectPosition, 0);
        pickerView.show();
    }

    /**
     * Ticks once immediately and then every second on a Timer thread. Example: starting from 60,
     * the first tick sends 59 and the 59th sends 1. The 60th tick brings countdown to 0, sends
     * message 11 and resets it to 60, and the handler then cancels the task and the timer.
     */
    private void startCountdown() {
        countdownTimer = new Timer();
        countdownTask = new TimerTask() {
            @Override
            public void run() {
                // A tick sends nothing while uiHandler is null.
                if (uiHandler != null) {
                    Message msg = uiHandler.obtainMessage();
                    countdown--;
                    if (countdown > 0) {
                        msg.arg1 = countdown;
                        msg.what = 0;
                        msg.obj = countdown;
                        uiHandler.sendMessage(msg);
                    } else {
                        uiHandler.sendEmptyMessage(11);
                        countdown = 60;
                    }
                }
            }
        };
        countdownTimer.schedule(countdownTask, 0, 1000);
    }

    /**
     * The image URL is the preference stored by onSettingInfoLoaded; until setting info has
     * loaded, the empty default is passed to the loader.
     */
    private void showSampleDialog() {
        dialog = new CustomDialog(getAttachedActivity(), ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, R.layout.dialog_view_sample
                , R.style.Theme_dialog);
        ImageView iv_sample_img = (ImageView) dialog.findViewById(R.id.iv_sample_img);
        TextView tv_title = (TextView) dialog.findViewById(R.id.tv_title);
        tv_title.setText(getString(R.string.a_1869));
        demoImagePath = PreferenceUtil.getString(getContext(), "idcard_demo", "");
        ImageLoader.getInstance().loadImageWithSize(demoImagePath, iv_sample_img, R.color.lyg_bg_color_10, R.color.lyg_bg_color_10, 480, 360);

        ImageView iv_close = (ImageView) dialog.findViewById(R.id.iv_close);
        iv_close.setOnClickListener(v -> dialog.dismiss());
        dialog.show();
    }

    @Override
    public void onSettingInfoLoaded(SettingInfoEntity entity) {
        //保存sample图片地址到本地
        if (entity != null) {
            // A null entity leaves the previously stored URLs in place.
            String idcard_demo = entity.getIdcard_demo();
            String demo_show_image = entity.getDemo_show_image();
            String demo_hightest_level_image = entity.getDemo_hightest_level_image();
            PreferenceUtil.putString(getContext(), "idcard_demo", idcard_demo);
            PreferenceUtil.putString(getContext(), "demo_show_image", demo_show_image);
            PreferenceUtil.putString(getContext(), "demo_hightest_level_image", demo_hightest_level_image);
        }
    }

    @Override
    public void goToNextStep() {
        // The same Bundle object is handed to the next fragment, so it carries whatever keys this
        // one holds (game_id, setting_data_type, simpleIdCardPath, update_data_entity) plus
        // cerType. A new bundle is made only when there were no arguments. DataSynEvent(1) is
        // posted after the fragment is added.
        ApplyPlayNext2Fragment fragment = new ApplyPlayNext2Fragment();
        Bundle bundle = getArguments();
        if (bundle == null) {
            bundle = new Bundle();
        }
        bundle.putInt("cerType", cerType);
        bundle.putBoolean("isTop", true);
        fragment.setArguments(bundle);
        getBaseActivity().addFragment(fragment);
        EventBus.getDefault().post(new DataSynEvent(1));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case 1:
                // 图片选择结果回调
                if (resultCode != Activity.RESULT_OK) {
                    return;
                }

                List<LocalMedia> medias = PictureSelector.obtainMultipleResult(data);
                if (medias == null || medias.size() <= 0)
                    return;
                LocalMedia media = medias.get(0);
                String path = null;
                // The compressed file is preferred when the picker produced one; otherwise the
                // original path is used.
                if (media.isCompressed()) {
                    path = media.getCompressPath();
                } else {
                    path = media.getPath();
                }
                if (StringUtils.isEmpty(path))
                    return;
                // tv_upload_add is null once the view is unbound, so a result arriving then is
                // dropped without uploading.
                if (tv_upload_add != null) {
                    tv_upload_add.setVisibility(View.GONE);
                    Bundle bundle = getArguments();
                    if (bundle != null) {
                        // Recording the path in the arguments lets loadArguments show the image
                        // again if the view is recreated.
                        bundle.putString("simpleIdCardPath", path);
                    }
                    // The loading dialog stays up until the upload callback dismisses it on
                    // success or failure.
                    showLoading();
                    uploadIdCard(path);
                    ImageLoader.getInstance().loadImage(path, iv_image, 0, 0);
                }
                break;
        }
    }

    /**
     * Creates a new upload service on each call. The lowercase MD5 of the file's bytes is passed
     * to setParams with the bucket, folder and local path, and newStart begins the upload.
     * Callbacks write idCardUrl and close the loading dialog.
     */
    private void uploadIdCard(String imagePath) {
        ossService = new OssAsyncService(AppMaster.getInstance().getAppContext());
        ossService.setUploadManger(UploadManagerHolder.getInstance().getUploadManager());

        String md5 = Digest.computeMD5(new File(imagePath)).toLowerCase().trim();
        ossService.setParams("https://cdn.example/", "lyg-private-resource", "id_cards", md5, imagePath);

        ossService.setCompletedCallback(new IOSSCompletedCallback() {
            @Override
            public void onSuccess(String uploadIdCardUrl) {
                if (!TextUtils.isEmpty(uploadIdCardUrl)) {
                    // The host prefix is stripped, so idCardUrl holds the relative path that is
                    // submitted as idcard_url. An empty URL leaves the previous value.
                    idCardUrl = uploadIdCardUrl.replaceAll("https://cdn.example//", "");
                }
                dismissLoading();
            }

            @Override
            public void onSuccess(ArrayList<String> urls) {

            }

            @Override
            public void onFailure(String uploadFilePath, String errorCode, String errorMessage) {
                LogUtils.i("onFailure:上传失败！");
                // Clearing it also drops a path loaded from edit data, so Next then requires a
                // successful new upload.
                idCardUrl = null;
                dismissLoading();
            }
        });
        ossService.newStart();
    }

    /**
     * Example:
     * {"realname":"…","idcard":"…","idcard_url":"id_cards/…","phone":"…","validate_code":"…","idcard_type":1}.
     * The fields are read again here, in the same click that validated them.
     */
    private String buildSubmitJson() {
        Map<String, Object> map = new HashMap<>();
        map.put("realname", et_name.getText().toString().trim());
        map.put("idcard", et_card.getText().toString().trim());
        map.put("idcard_url", idCardUrl);
        map.put("phone", et_phone.getText().toString().trim());
        map.put("validate_code", et_code.getText().toString().trim());
        map.put("idcard_type", cerType);
        return JSON.toJSONString(map);
    }


    /**
     * Runs only while the views are bound. The entity's certificate type sets the label and length
     * cap before the card number is written, so the number goes in under the matching cap. The
     * display URL is also saved to simpleIdCardPath so a recreated view can show it.
     */
    private void fillForm(UserGameEditData entity) {
        if (et_name != null) {
            et_name.setText(entity.getRealname());
            cerType = entity.getIdcardtype();
            mCerType.setText(cerType == 1 ? getString(R.string.a_2371) : getString(R.string.a_2372));
            setIdCardMaxLength(cerType == 1 ? 18 : 20);
            et_card.setText(entity.getIdcard());
            et_phone.setText(entity.getPhone());
            idCardUrl = entity.getIdcardurl();//服务器接口需要
            String idcardUrl2 = entity.getIdcardurl2();//用来显示本地

            if (!TextUtils.isEmpty(idcardUrl2)) {
                tv_upload_add.setVisibility(View.GONE);
                ImageLoader.getInstance().loadImage(idcardUrl2, iv_image, 0, 0);
                Bundle bundle = getArguments();
                if (bundle != null) {
                    bundle.putString("simpleIdCardPath", idcardUrl2);
                }
            }
        }
    }

    /**
     * Carries the picker's selection to callers of showCerTypePicker: the three wheel indexes and
     * the clicked view.
     */
    public interface OptionSelectListener {
        void onOptionSelected(int options1, int option2, int options3, View v);
    }
}
