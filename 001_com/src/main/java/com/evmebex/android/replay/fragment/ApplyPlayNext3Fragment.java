/*
 * Third step of a play-application form. It collects a description, a recorded voice clip, at
 * least two images, tag choices and optional extra fields, uploads the files to object storage,
 * then submits or updates the application through the presenter. Arguments choose between a new
 * submission and editing saved data; in edit mode fillFromData fills the views and the saved lists
 * preselect chips. The presenter's setting info builds the chip rows and extra-field limits that
 * buildUploadParams later reads. A finished recording is uploaded at once and sets voiceUrl and
 * aacUrl. Pressing next uploads any local images first and submits only from that upload's
 * callback, so the request carries image URLs rather than local paths.
 */
package com.evmebex.android.replay.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.support.annotation.DrawableRes;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.evmebex.android.R;
import com.evmebex.android.core.parse.entity.PlayVideoEntity;
import com.evmebex.android.events.replay.DataSynEvent;
import com.evmebex.android.lib.app.AppMaster;
import com.evmebex.android.lib.dialog.CustomDialog;
import com.evmebex.android.lib.mvp.basemvps.MvpPresenter;
import com.evmebex.android.lib.utils.LogUtils;
import com.evmebex.android.lib.utils.ResUtil;
import com.evmebex.android.lib.utils.StringUtils;
import com.evmebex.android.lib.utils.ToastUtil;
import com.evmebex.android.lib.utils.ValueOf;
import com.evmebex.android.mvpbase.BaseMvpFragment;
import com.evmebex.android.replay.adapter.GridItemImageAdapter;
import com.evmebex.android.replay.adapter.GridItemVideoAdapter;
import com.evmebex.android.replay.callback.ReplayActionCallback;
import com.evmebex.android.replay.contract.ApplyPlayNext3Contract;
import com.evmebex.android.replay.entity.PlaySettingExt;
import com.evmebex.android.replay.entity.SettingInfoEntity;
import com.evmebex.android.replay.entity.UserGameEditData;
import com.evmebex.android.replay.entity.VideoEntity;
import com.evmebex.android.replay.presenter.ApplyPlayNext3Presenter;
import com.evmebex.android.replay.util.PlayStateManager;
import com.evmebex.android.video.PlayActivity;
import com.evmebex.android.video.VideoBackHandler;
import com.evmebex.android.widgets.RecordViewShadow;
import com.evmebex.android.widgets.voice.RecordingView;
import com.evmebex.base.LocaleManager;
import com.evmebex.base.UserSession;
import com.evmebex.image.ImageLoader;
import com.evmebex.oss.http.IOSSCompletedCallback;
import com.evmebex.oss.http.OssAsyncService;
import com.evmebex.project.prefs.PreferenceUtil;
import com.evmebex.services.AppServices;
import com.evmebex.services.ChatService;
import com.evmebex.services.VoiceProvider;
import com.evmebex.android.widget.FlowLayout;
import com.evmebex.widgets.FullyGridLayoutManager;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * Implements the contract view, so the presenter can report loading, errors and results here. It
 * also implements the recording listener, so finished recordings arrive in onSuccess2.
 */
public class ApplyPlayNext3Fragment extends BaseMvpFragment implements ApplyPlayNext3Contract.IView, RecordingView.SoundRecordingListener {
    private View rootView;
    Unbinder unbinder;
    private int gameId;
    /**
     * This flag also picks the top line colour and turns on the update path: loaded values are
     * compared and updateApply is called instead of submitApply.
     */
    private boolean settingDataType;//修改游戏资料时为true
    public static final String tag = ApplyPlayNext3Fragment.class.getSimpleName();
    /**
     * A parcelable read from the arguments only when settingDataType is true; it feeds
     * fillFromData and the preselected values.
     */
    private UserGameEditData updateData;
    @BindView(R.id.btn_next)
    TextView btn_next;

    @BindView(R.id.btn_view_sample)
    TextView btn_view_sample;

    @BindView(R.id.et_desc)
    EditText et_desc;
    @BindView(R.id.recycler)
    RecyclerView recycler;
    @BindView(R.id.record_view_shadow)
    RecordViewShadow record_view_shadow;
    @BindView(R.id.iv_delete)
    ImageView iv_delete;

    @BindView(R.id.flow_play)
    FlowLayout flow_play;
    @BindView(R.id.flow_position)
    FlowLayout flow_position;
    @BindView(R.id.tvPlayTag)
    TextView tvPlayTag;
    @BindView(R.id.tv_tag_hero)
    TextView tvTagHero;
    @BindView(R.id.et_hero)
    EditText et_hero;
    @BindView(R.id.tv_be_good)
    TextView tvBeGood;
    @BindView(R.id.tvPlayDesc)
    TextView tvPlayDescTag;
    @BindView(R.id.line4)
    View line4;
    @BindView(R.id.view_top)
    View mTopLine;

    private TextView durationText;
    private ImageView voiceIcon, playIcon;

    private CustomDialog sampleDialog;

    private RecordingView recordingView;
    /**
     * localImages backs the image grid and can mix local paths with remote URLs. uploadedImages
     * holds only returned or saved URLs and becomes god_imgs. Deleting a grid item removes the
     * same index from both lists, so remote entries are kept at the front of localImages in the
     * same order.
     */
    private ArrayList<String> localImages, uploadedImages;
    private GridItemImageAdapter imageAdapter;
    private GridItemVideoAdapter videoAdapter;
    private LayoutInflater inflater;

    /**
     * Both selection lists are filled from saved values when the chips are built and then by taps.
     * selectedTags is capped at three entries and selectedPositions at maxCount.
     */
    private List<String> selectedTags = new ArrayList<>();
    private List<String> selectedPositions = new ArrayList<>();
    private List<String> selectedValues;//服务端返回需要编辑的数据
    /**
     * Tags saved earlier; used only to preselect chips in the game-tag row.
     */
    private List<String> initialTags;
    /**
     * Starts from the isEdit argument. Chip taps, image deletions and uploads, voice deletion, and
     * edited hero or description text set it. An edit is sent only when it is true or isTopFlag is
     * set.
     */
    private boolean dataChanged;//是否真的需要上传

    /**
     * voicePath and aacPath are local recording files; in edit mode voicePath holds the saved
     * voice value. voiceUrl and aacUrl are the addresses sent to the server. desc and valueText
     * keep the loaded values so submission can detect text edits.
     */
    private String voicePath, voiceUrl, aacPath, aacUrl, desc, valueText, demoImageUrl;//desc服务端返回需要编辑的数据
    private int voiceDuration;
    /**
     * Each upload builds a new service, and the field keeps the latest one.
     */
    private OssAsyncService imageUploader, voiceUploader;

    /**
     * Limits for the position chips, replaced by the "array" ext entry. maxCount caps taps;
     * minCount appears only in the label.
     */
    private int maxCount = 1, minCount = 1;
    /**
     * Extra field definitions from setting info. buildUploadParams walks them again to emit one
     * ext object per typed entry.
     */
    private List<PlaySettingExt> settingExts = new ArrayList<>();
    /**
     * When true, an edit is sent even if dataChanged is false.
     */
    private boolean isTopFlag;

    @Override
    public MvpPresenter createPresenter() {
        return this.createPresenterInstance();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return createView(inflater, container, savedInstanceState);
    }

    /**
     * The order matters. ButterKnife must bind before bindViews reads record_view_shadow.
     * bindViews must create localImages and imageAdapter before initArguments calls fillFromData,
     * which fills them.
     */
    private View createView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        // Inflated with a null parent, so the root's XML layout params are not applied against a
        // container.
        rootView = layoutInflater.inflate(R.layout.fragment_okami_next3, null);
        unbinder = ButterKnife.bind(this, rootView);
        bindViews();

        initArguments();
        return rootView;
    }

    /**
     * 处理参数
     */
    private void initArguments() {
        // getArguments() must be non-null, so the fragment has to be created with a Bundle.
        gameId = getArguments().getInt("game_id");
        settingDataType = getArguments().getBoolean("setting_data_type");
        if (settingDataType) {
            mTopLine.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.lyg_white));
        } else {
            mTopLine.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.shimmer_background_color));
        }
        isTopFlag = getArguments().getBoolean("isTop", false);
        // Edit mode only: restore the saved data and the lists used to preselect chips. Missing
        // lists become empty ones.
        if (settingDataType) {
            updateData = getArguments().getParcelable("update_data_entity");
            // Changes made on an earlier step arrive through isEdit, so they count without
            // touching anything here.
            dataChanged = getArguments().getBoolean("isEdit");
            if (updateData != null) {
                fillFromData(updateData);
                selectedValues = updateData.getValueArray();
                initialTags = updateData.getTags();
                if (selectedValues == null) {
                    selectedValues = new ArrayList<>();
                }
                if (initialTags == null) {
                    initialTags = new ArrayList<>();
                }
            }
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ((ApplyPlayNext3Contract.IPresenter) presenter).loadSettingInfo(gameId);
    }

    /**
     * Switches the recorder widget between two states. With isShow true a clip exists: the
     * duration, voice icon and delete button are shown and !isShow is passed to setRecording. With
     * isShow false it returns to the record prompt. When isShow is true, second must be non-null;
     * for example "12" sets voiceDuration to 12 and labels "12s" with span 0–2 passed to
     * fontSmall.
     */
    private void showVoiceState(boolean isShow, String second) {
        recordingView.setDefaultStr(getString(R.string.a_2027));
        recordingView.setRecording(!isShow);
        recordingView.setText(isShow ? "" : getString(R.string.a_2027));
        setPlayIcon(isShow ? R.drawable.icon_voice_stop : R.drawable.play_recording);
        voiceIcon.setVisibility(isShow ? View.VISIBLE : View.GONE);
        durationText.setVisibility(isShow ? View.VISIBLE : View.GONE);
        iv_delete.setVisibility(isShow ? View.VISIBLE : View.GONE);
        if (isShow) {
            if (!TextUtils.isEmpty(second)) {
                voiceDuration = ValueOf.toInt(second);
            }
            StringUtils.fontSmall(durationText, second + "s", 1.2f, 0, second.length());
        }

    }

    /**
     * Rebuilds both chip rows. data feeds the position row and tagList feeds the game-tag row.
     * Chips found in the saved lists start selected and are added to the selection lists, but the
     * lists are not cleared first. A tap toggles the chip; selecting past the cap reverts it and
     * shows a toast instead.
     */
    private void populateTags(List<String> data, List<String> tagList) {
        //显示擅长位置标签
        flow_position.removeAllViews();
        for (String str : data) {
            TextView textView = (TextView) inflater.inflate(R.layout.play_tag_item, flow_position, false);
            textView.setText(str);
            if (selectedValues != null && selectedValues.contains(str)) {
                textView.setSelected(true);
                selectedPositions.add(str);
            }
            textView.setOnClickListener(v -> {
                // The chip is toggled first and its new state decides between add and remove, so a
                // refused add has to set it back to unselected.
                v.setSelected(!v.isSelected());
                String tag = ((TextView) v).getText().toString().trim();
                if (v.isSelected()) {
                    // With maxCount 2 and two positions already chosen, a third tap is refused and
                    // the chip is deselected.
                    if (selectedPositions != null && selectedPositions.size() < maxCount) {
                        selectedPositions.add(tag);
                        dataChanged = true;
                    } else {
                        v.setSelected(false);
                        Toast.makeText(getContext(), getString(R.string.a_2053, maxCount), Toast.LENGTH_SHORT).show();
                    }
                } else {
                    selectedPositions.remove(tag);
                    dataChanged = true;
                }
            });
            flow_position.addView(textView);
        }
        //显示游戏标签
        flow_play.removeAllViews();
        for (String str : tagList) {
            TextView textView = (TextView) inflater.inflate(R.layout.play_tag_item, flow_play, false);
            textView.setText(str);
            if (initialTags != null && initialTags.contains(str)) {
                textView.setSelected(true);
                selectedTags.add(str);
            }
            textView.setOnClickListener(v -> {
                v.setSelected(!v.isSelected());
                String tag = ((TextView) v).getText().toString().trim();
                if (v.isSelected()) {
                    // The game-tag cap is fixed at three and does not come from the setting info.
                    if (selectedTags != null && selectedTags.size() < 3) {
                        selectedTags.add(tag);
                        dataChanged = true;
                    } else {
                        v.setSelected(false);
                        Toast.makeText(getContext(), getString(R.string.a_2053, 3), Toast.LENGTH_SHORT).show();
                    }
                } else {
                    selectedTags.remove(tag);
                    dataChanged = true;
                }
            });
            flow_play.addView(textView);
        }
    }

    /**
     * Takes the recorder's sub-views from RecordViewShadow and sets the recorder's minimum to 5
     * seconds with this fragment as listener. It also sets up a 4-column image grid whose adapter
     * reports add and delete actions to gridItemListener.
     */
    private void bindViews() {
        recordingView = (RecordingView) record_view_shadow.getTextView();
        durationText = record_view_shadow.getSecondTextView();
        voiceIcon = record_view_shadow.getIvVoice();
        playIcon = record_view_shadow.getIvPlay();
        setPlayIcon(R.drawable.play_recording);
        recordingView.setText(getString(R.string.a_2027));
        recordingView.setMinSeconds(5);
        recordingView.setForm_Y(30);
        recordingView.setOnSoundRecordingSuccess(this);
        // populateTags uses this inflater to create the chip views.
        inflater = LayoutInflater.from(getActivity());
        localImages = new ArrayList<>();
        FullyGridLayoutManager gridLayoutManager = new FullyGridLayoutManager(getActivity(), 4, 1, false);
        recycler.setLayoutManager(gridLayoutManager);
        recycler.setHasFixedSize(true);
        imageAdapter = new GridItemImageAdapter(getActivity(), gridItemListener);
        recycler.setAdapter(imageAdapter);
    }

    /**
     * Ignores the call when playIcon has not been found yet or when the resource id is not
     * positive.
     */
    private void setPlayIcon(@DrawableRes int iconRes){
        if(playIcon != null && iconRes > 0){
            playIcon.setImageResource(iconRes);
        }
    }

    @Override
    public void showError(String msg) {
        // Uses the application context, so the toast does not need the fragment to be attached.
        ToastUtil.showToast(AppMaster.getInstance().getAppContext(), msg);
    }

    @Override
    public void onSuccess2(String aacPath, String m4aPath, String pcmPath, String size, String seconds) {
        // RecordingView hands the one recorded file first (its third value is Wi-Fi info, often
        // null), so that file is both the voice and the aac upload.
        this.voicePath = aacPath;
        this.aacPath = aacPath;
        // Marks the clip as present and records its duration before the upload finishes.
        showVoiceState(true, seconds);
        // The path is listed twice so the uploader returns two URLs, which the callback splits
        // into voiceUrl and aacUrl.
        ArrayList<String> filePaths = new ArrayList<>(2);
        filePaths.add(this.voicePath);
        filePaths.add(this.aacPath);
        showLoading();
        uploadVoice(filePaths);
    }

    @Override
    public void showLoading() {
        // The isAdded guard lets presenter or upload callbacks that arrive after detaching skip
        // the dialog.
        if(isAdded()) showLoadingDialog(getActivity());
    }

    @Override
    public void dismissLoading() {
        if(isAdded()) dismissLoadingDialog();
    }

    @Override
    public boolean isAlived() {
        // The presenter can check this before delivering results to a detached fragment.
        return isAdded();
    }

    public ApplyPlayNext3Contract.IPresenter createPresenterInstance() {
        return new ApplyPlayNext3Presenter();
    }

    @Override
    public String getPageName() {
        return tag;
    }

    /**
     * Deletes local recording files and clears the voice fields. Then it unbinds the views and
     * releases the shared player, which onViewClicked and onPause also use.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        deleteVoiceFiles();
        if (unbinder != null) unbinder.unbind();
        PlayStateManager.getInstance().release();
    }

    @Override
    public void onSubmitSuccess() {
        dismissLoading();
        // The completion page gets this fragment's arguments unchanged. DataSynEvent(3) goes to
        // subscribers on the default EventBus.
        ApplyPlayCompleteFragment applyPlayCompleteFragment = new ApplyPlayCompleteFragment();
        applyPlayCompleteFragment.setArguments(getArguments());
        getBaseActivity().switchFragment(applyPlayCompleteFragment);
        EventBus.getDefault().post(new DataSynEvent(3));
    }

    /**
     * Reads god tags and ext definitions. Each "array" entry sets the position limits, the label
     * and the choice list; for name, min 1 and max 2 the label is "name (1-2个)". Each "text" entry
     * reveals the hero field. If several "array" entries exist, the last one wins. An empty list
     * hides its label and row, which also skips the matching check in onViewClicked.
     */
    @Override
    public void onSettingInfoLoaded(SettingInfoEntity entity) {
        if(entity != null) {
            List<String> data = entity.getGod_tags();
            List<String> playEntityTags;
            settingExts = entity.getExt();
            if (settingExts != null && settingExts.size() > 0) {
                List<String> tempPlayEntityTags = null;
                for (PlaySettingExt playSettingExt : settingExts) {
                    String type = playSettingExt.getType();
                    if (TextUtils.isEmpty(type)) continue;
                    if ("array".equals(type)) {//擅长位置
                        maxCount = playSettingExt.getMax();
                        minCount = playSettingExt.getMin();
                        tvBeGood.setText(playSettingExt.getName() + " (" + minCount + "-" + maxCount + "个)");
                        tempPlayEntityTags = playSettingExt.getChoice();
                    } else if ("text".equals(type)) {//英雄名称
                        tvTagHero.setVisibility(View.VISIBLE);
                        et_hero.setVisibility(View.VISIBLE);
                        tvTagHero.setText(playSettingExt.getName());
                    }
                }
                // Stays null when no entry has type "array", and then becomes an empty list below.
                playEntityTags = tempPlayEntityTags;
            } else {
                playEntityTags = null;
            }
            if (data == null) {
                data = new ArrayList<>();
            }
            if (playEntityTags == null) {
                playEntityTags = new ArrayList<>();
            }

            // Also stored in preferences; showSampleDialog reads the value back from there.
            demoImageUrl = entity.getDemo_show_image();
            PreferenceUtil.putString(getContext(), "demo_show_image", demoImageUrl);

            tvPlayTag.setVisibility(data.size() == 0 ? View.GONE : View.VISIBLE);
            flow_play.setVisibility(data.size() == 0 ? View.GONE : View.VISIBLE);
            tvBeGood.setVisibility(playEntityTags.size() == 0 ? View.GONE : View.VISIBLE);
            flow_position.setVisibility(playEntityTags.size() == 0 ? View.GONE : View.VISIBLE);

            populateTags(playEntityTags, data);
        }
    }

    /**
     * 读取已上传资料
     *
     * @param data
     */
    private void fillFromData(UserGameEditData data) {
        if (data == null) return;
        desc = data.getDesc();
        if (!TextUtils.isEmpty(desc)) {
            et_desc.setText(desc);
        }
        //英雄名称
        valueText = data.getValueText();
        if(!StringUtils.isEmptyOrNullStr(valueText)) {
            et_hero.setText(valueText);
        }

        voicePath = data.getVoice();
        voiceUrl = voicePath;
        aacUrl = aacPath;
        showVoiceState(true, String.valueOf(data.getVoice_duration()));
        List<String> images = data.getGod_imgs();
        // localImages is non-null here because bindViews runs before initArguments.
        if (localImages != null && images != null && images.size() > 0) {
            if (uploadedImages == null) {
                uploadedImages = new ArrayList<>();
            }
            uploadedImages.addAll(images);
            localImages.addAll(images);
            imageAdapter.setImages(localImages);
            imageAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Handles the single-image picker and prefers the cropped path when the picker cropped. The
     * new path is appended to localImages only; uploadedImages does not change until next is
     * pressed.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case PictureConfig.CHOOSE_REQUEST:
                    List<LocalMedia> selectListPic = PictureSelector.obtainMultipleResult(data);
                    if (selectListPic != null && selectListPic.size() > 0) {
                        ArrayList<String> mediaList = new ArrayList<>();
                        LocalMedia media = selectListPic.get(0);
                        if (media.isCut()) {
                            mediaList.add(media.getCutPath());
                        } else {
                            mediaList.add(media.getPath());
                        }
                        if (localImages == null) {
                            localImages = new ArrayList<>();
                        }
                        localImages.addAll(mediaList);
                        imageAdapter.setImages(localImages);
                        imageAdapter.notifyDataSetChanged();
                    }
                    break;
                default:
                    break;
            }
        }
    }


    /**
     * Receives grid actions by type. 0 opens the image picker, 1 deletes the image at position, 3
     * opens the video picker with request code 189, and 4 removes a video from videoAdapter when
     * one exists.
     */
    private ReplayActionCallback gridItemListener = new ReplayActionCallback() {
        @Override
        public void onAction(int type, int position) {
            switch (type) {
                case 0://选择图片
                    // Single selection with a 1:1 crop; the result comes back to onActivityResult
                    // under CHOOSE_REQUEST.
                    PictureSelector.create(ApplyPlayNext3Fragment.this)
                            .openGallery(PictureMimeType.ofImage())
                            .selectionMode(PictureConfig.SINGLE)
                            .enableCrop(true)// 是否裁剪
                            .isDragFrame(false)
                            .scaleEnabled(true)// 裁剪是否可放大缩小图片
                            .rotateEnabled(false)
                            .freeStyleCropEnabled(true)
                            .showCropGrid(false)
                            .isGif(true)
                            .withAspectRatio(1, 1)// 裁剪比例
                            .forResult(PictureConfig.CHOOSE_REQUEST);
                    break;
                case 1://删除图片
                    // uploadedImages loses the same index only when the index is within its size.
                    // For example, with two saved URLs and one new local path, deleting index 2
                    // changes localImages only.
                    if (localImages != null && localImages.size() > 0) {
                        localImages.remove(position);
                        imageAdapter.notifyItemRemoved(position);
                        // Rebinding the range after the removed index lets the later items report
                        // their new positions.
                        imageAdapter.notifyItemRangeChanged(position, localImages.size());

                        if (uploadedImages != null && position < uploadedImages.size()) {
                            uploadedImages.remove(position);
                            dataChanged = true;
                        }
                    }
                    break;
                case 3://选择视频文件
                    // Videos between 3 and 15 seconds, without the camera option.
                    PictureSelector.create(ApplyPlayNext3Fragment.this)
                            .openGallery(PictureMimeType.ofVideo())
                            .selectionMode(PictureConfig.SINGLE)
                            .isCamera(false)
                            .videoMaxSecond(15)
                            .videoMinSecond(3)
                            .forResult(189);
                    break;
                case 4:
                    if (videoAdapter != null) {
                        List<VideoEntity> videoEntities = videoAdapter.getVideos();
                        if (videoEntities != null && videoEntities.size() > 0) {
                            videoEntities.remove(position);
                            videoAdapter.notifyItemRemoved(position);
                            videoAdapter.notifyItemRangeChanged(position, videoEntities.size());

                            dataChanged = true;
                        }
                    }
                    break;
                default:
                    break;
            }
        }

        @Override
        public void onPlayVideo(String code, VideoEntity entity, View view) {
            if (StringUtils.isEmpty(code)) {
                return;
            }
            PlayVideoEntity videoEntity = entity.getVideoEntity();
            if (videoEntity != null) {
                PlayActivity.start(getActivity(), videoEntity);
            } else {
                VideoBackHandler.playVideo(getActivity(), view, code);
            }
        }
    };

    @OnClick({R.id.btn_view_sample})
    public void onViewSample() {

        // demoImageUrl is set only after setting info loads, so tapping earlier shows the toast.
        if (!TextUtils.isEmpty(demoImageUrl)) {
            showSampleDialog();
        } else {
            ToastUtil.showToast(AppMaster.getInstance().getAppContext(), "示例图不存在");
        }
    }


    @OnClick({R.id.iv_delete})
    public void onDeleteVoiceClicked() {
        if(!TextUtils.isEmpty(voicePath)) {
            try {
                showVoiceState(false, null);
                deleteVoiceFiles();
                //停止正在播放的语音
                if (PlayStateManager.getInstance().isPlaying) {
                    PlayStateManager.getInstance().stop();
                    setVoiceAnimation(false, R.drawable.icon_voice_big_anim, R.drawable.icon_big_voice_first_frame);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Removes the local files and resets every voice field. It is called on each view teardown,
     * where setting dataChanged has no effect. File.delete on a path that is not a local file
     * returns false without throwing.
     */
    private void deleteVoiceFiles(){
        try {
            if (!StringUtils.isEmptyOrNullStr(voicePath)) {
                File voice = new File(voicePath);
                voice.delete();
            }
            if (!StringUtils.isEmptyOrNullStr(aacPath)) {
                File aac = new File(aacPath);
                aac.delete();
            }
            recordingView.stopVoice();
            voiceUrl = "";
            aacUrl = "";
            voiceDuration = 0;
            voicePath = "";
            aacPath = "";
            dataChanged = true;
            LogUtils.i("文件删除成功");
        }catch(Exception e){
            e.printStackTrace();
        }
    }

    @OnClick({R.id.btn_next})
    public void onViewClicked(View v) {
        switch (v.getId()) {
            case R.id.btn_next:
                boolean namePass = false;
                // Length is measured before trimming, so "ab " passes with three characters while
                // "ab" fails.
                int length = et_desc.getText().length();
                if (localImages == null || localImages.size() == 0) {
                    ToastUtil.showShort(ResUtil.getString(R.string.a_2533));
                    return;
                }
                if(localImages.size() < 2) {
                    ToastUtil.showShort(ResUtil.getString(R.string.a_2574, 2));
                    return;
                }
                // voiceUrl is filled only by a successful voice upload or by saved data, so a
                // failed or unfinished upload stops submission here.
                if (StringUtils.isEmptyOrNullStr(voiceUrl)) {
                    ToastUtil.showShort(ResUtil.getString(R.string.a_2534));
                    return;
                } else if (flow_play.getVisibility() == View.VISIBLE && (selectedTags == null || selectedTags.size() == 0)) {
                    ToastUtil.showShort(ResUtil.getString(R.string.a_2531, tvPlayTag.getText().toString().trim()));
                    return;
                } else if (flow_position.getVisibility() == View.VISIBLE && (selectedPositions == null || selectedPositions.size() == 0)) {
                    ToastUtil.showShort(ResUtil.getString(R.string.a_2530,tvBeGood.getText().toString().trim()));
                    return;
                } else if(et_hero.getVisibility() == View.VISIBLE &&
                        StringUtils.isEmptyOrNullStr(et_hero.getText().toString().trim())){
                    ToastUtil.showShort(ResUtil.getString(R.string.a_2536, tvTagHero.getText().toString().trim()));
                    return;
                }

                if (length >= 3 && length <= 30) {
                    namePass = true;
                }
                if (!namePass) {
                    ToastUtil.showShort(ResUtil.getString(R.string.a_2247));
                    return;
                }

                // Only entries that are not http addresses are uploaded. When nothing local
                // remains, the request is built at once; otherwise the image upload callback
                // builds and sends it.
                ArrayList<String> imageList = new ArrayList<>();
                if (localImages != null) {
                    for (String url : localImages) {
                        if (!PictureMimeType.isHttp(url)) {
                            imageList.add(url);
                        }
                    }
                    if (imageList.size() > 0) {
                        showLoading();
                        uploadImages(imageList);
                    } else {
                        String params = buildUploadParams();
                        LogUtils.i("已上传资料:" + params);
                        if (presenter != null) {
                            //开始提交资料
                            if (settingDataType) {
                                // Text edits are compared with the loaded values. An empty loaded
                                // value leaves this check unable to set dataChanged, though taps
                                // and uploads still can.
                                if (!StringUtils.isEmptyOrNullStr(valueText) && !valueText.equals(et_hero.getText().toString())) {
                                    dataChanged = true;
                                }
                                if (!StringUtils.isEmptyOrNullStr(desc) && !desc.equals(et_desc.getText().toString())) {
                                    dataChanged = true;
                                }
                                // An edit with nothing changed only shows a toast, unless
                                // isTopFlag forces the request.
                                if (!dataChanged && !isTopFlag) {//没有改变资料不作上传请求
                                    ToastUtil.showShort(ResUtil.getString(R.string.a3007));
                                } else {
                                    showLoading();
                                    ((ApplyPlayNext3Contract.IPresenter) presenter).updateApply(params);
                                }
                            } else {
                                showLoading();
                                ((ApplyPlayNext3Contract.IPresenter) presenter).submitApply(params);
                            }

                        }
                    }
                } else {
                    ToastUtil.showToast(AppMaster.getInstance().getAppContext(), ResUtil.getString(R.string.a_2533));
                }
                break;
            default:
                break;
        }
    }

    /**
     * Builds the JSON body from the arguments and current state. region_id, highest_level_id and
     * game_screenshot are added only when game_id and highest_level_id are both positive. god_imgs
     * is an empty array when there are no images. ext holds one object per typed entry: selected
     * positions for "array", trimmed hero text for "text", and no value for other types.
     */
    public String buildUploadParams() {
        Map<String, Object> params = new HashMap<>();
        Bundle bundle = getArguments();

        int game_id = bundle.getInt("game_id");
        int region_id = bundle.getInt("region_id");
        int highest_level_id = bundle.getInt("highest_level_id");
        if (game_id > 0 && highest_level_id > 0) {
            String game_screenshot = bundle.getString("game_screenshot");
            params.put("region_id", region_id);
            params.put("highest_level_id", highest_level_id);
            params.put("game_screenshot", game_screenshot);
        }
        params.put("game_id", game_id);
        if (uploadedImages == null) {
            uploadedImages = new ArrayList<>();
        }
        // Only uploaded or saved URLs reach the request; local grid paths never do.
        params.put("god_imgs", JSONArray.toJSON(uploadedImages));
        //录音和时长
        params.put("voice", voiceUrl);
        params.put("aac", aacUrl);//aac地址
        params.put("voice_duration", voiceDuration);
        //擅长标签
        params.put("tags", JSONArray.toJSON(selectedTags));

        //擅长位置
        if (settingExts != null && settingExts.size() > 0) {
            JSONArray extArray = new JSONArray();
            for (PlaySettingExt playSettingExt : settingExts) {
                String type = playSettingExt.getType();
                if (TextUtils.isEmpty(type)) continue;
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("name", playSettingExt.getName());
                jsonObject.put("type", type);
                if ("array".equals(type)) {
                    jsonObject.put("value", selectedPositions);
                } else if ("text".equals(type)) {
                    jsonObject.put("value", et_hero.getText().toString().trim());
                }
                extArray.add(jsonObject);
            }
            params.put("ext", extArray);
        }

        params.put("desc", et_desc.getText().toString().trim());
        return JSON.toJSONString(params);
    }

    /**
     * Reads the URL back from preferences rather than using the field, then loads it into the
     * dialog image. The close button only dismisses the dialog.
     */
    private void showSampleDialog() {
        sampleDialog = new CustomDialog(getAttachedActivity(), -1, -2, R.layout.dialog_view_sample,
                R.style.Theme_dialog);
        ImageView sampleImage = (ImageView) sampleDialog.findViewById(R.id.iv_sample_img);
        TextView tvTitle = (TextView) sampleDialog.findViewById(R.id.tv_title);
        TextView tvTips = (TextView) sampleDialog.findViewById(R.id.id_card_tips);
        ImageView ivClose = (ImageView) sampleDialog.findViewById(R.id.iv_close);
        tvTips.setVisibility(View.VISIBLE);
        tvTitle.setText(getString(R.string.a_2030));
        demoImageUrl =  PreferenceUtil.getString(getContext(), "demo_show_image", "");
        ImageLoader.getInstance().load(demoImageUrl, sampleImage, R.color.lyg_bg_color_10, R.color.lyg_bg_color_10, 480, 360);
        ivClose.setOnClickListener(v -> sampleDialog.dismiss());
        sampleDialog.show();
    }

    /**
     * Uploads the recording paths. On success the first URL becomes voiceUrl and the second
     * aacUrl, and a missing entry becomes empty. A failure leaves both as they were. The
     * single-string success callback is ignored.
     */
    private void uploadVoice(ArrayList<String> voices) {
        voiceUploader = new OssAsyncService(AppMaster.getInstance().getAppContext());
        voiceUploader.setUploadManger(LocaleManager.getInstance().getUploadManager());
        voiceUploader.setParams("https://upload.example", "lyg-play", "audio", voices);
        voiceUploader.setCompletedCallback(new IOSSCompletedCallback() {
            @Override
            public void onSuccess(String s) {
            }

            @Override
            public void onSuccess(ArrayList<String> list) {
                voiceUrl = (list != null && list.size() > 0) ? list.get(0) : "";
                aacUrl = (list != null && list.size() > 1) ? list.get(1) : "";
                dismissLoading();
            }

            @Override
            public void onFailure(String s, String s1, String s2) {
                dismissLoading();
                ToastUtil.showShort(ResUtil.getString(R.string.a_2547));
            }
        });
        voiceUploader.newStart();
    }

    /**
     * Uploads a copy of the local paths and then builds and sends the request from the callback.
     * In a new application the returned list replaces uploadedImages.
     */
    private void uploadImages(ArrayList<String> images) {
        ArrayList<String> data = new ArrayList<>(images);
        imageUploader = new OssAsyncService(AppMaster.getInstance().getAppContext());
        imageUploader.setUploadManger(LocaleManager.getInstance().getUploadManager());
        imageUploader.setParams("https://upload.example", "lyg-play", "imgs", data);
        imageUploader.setCompletedCallback(new IOSSCompletedCallback() {
            @Override
            public void onSuccess(String s) {
            }

            @Override
            public void onSuccess(ArrayList<String> list) {
                dismissLoading();
                dataChanged = true;
                if (uploadedImages == null) {
                    uploadedImages = new ArrayList<>();
                }
                if (list == null) {
                    list = new ArrayList<>();
                }
                // With saved images, the returned URLs are appended and the grid is rebuilt from
                // uploadedImages. For example, two saved URLs plus one upload give three URLs, and
                // the grid shows those three instead of the local path. With no saved images, the
                // grid keeps its local paths.
                if (settingDataType) {
                    if (uploadedImages.size() == 0) {
                        uploadedImages = list;
                    } else {
                        uploadedImages.addAll(list);
                        localImages = new ArrayList<>(uploadedImages);
                        imageAdapter.setImages(localImages);
                    }
                } else {
                    uploadedImages = list;
                }
                if (presenter != null) {
                    String params = buildUploadParams();
                    LogUtils.i("已上传资料:" + params);
                    if (settingDataType) {
                        if (!StringUtils.isEmptyOrNullStr(valueText) && !valueText.equals(et_hero.getText().toString())) {
                            dataChanged = true;
                        }
                        if (!StringUtils.isEmptyOrNullStr(desc) && !desc.equals(et_desc.getText().toString())) {
                            dataChanged = true;
                        }
                        if (!dataChanged && !isTopFlag) {//没有改变资料不作上传请求
                            ToastUtil.showShort(ResUtil.getString(R.string.a3007));
                        } else {
                            showLoading();
                            ((ApplyPlayNext3Contract.IPresenter) presenter).updateApply(params);
                        }
                    } else {
                        showLoading();
                        ((ApplyPlayNext3Contract.IPresenter) presenter).submitApply(params);
                    }
                }
            }

            @Override
            public void onFailure(String s, String s1, String s2) {
                ToastUtil.showShort(ResUtil.getString(R.string.a_2546));
                dismissLoading();
            }
        });
        imageUploader.newStart();

    }

    /**
     * 播放录音
     */
    @OnClick({R.id.voice_frame_container})
    public void onViewClicked() {
        VoiceProvider voiceProvider = AppServices.getInstance().getVoiceProvider();
        final ChatService chatService = AppServices.getInstance().getChatService();
        if (voiceProvider != null && voiceProvider.isBusy()) {
            ToastUtil.showLong(R.string.s_0030);
            return;
        }
        if (PlayStateManager.getInstance().isPlaying) {
            PlayStateManager.getInstance().stop();
            if (chatService != null && chatService.isActive(UserSession.getUserId())) {
                chatService.setMuted(false);
            }
            setVoiceAnimation(false, R.drawable.icon_voice_big_anim, R.drawable.icon_big_voice_first_frame);
        } else {
            if (chatService != null && chatService.isActive(UserSession.getUserId())) {
                chatService.setMuted(true);
            }
            // The listener is registered right after play starts, and later state changes update
            // the voice icon.
            PlayStateManager.getInstance().play(getContext(), aacPath, voicePath, UserSession.getUserId());
            PlayStateManager.getInstance().setOnPlayStateListener(new PlayStateManager.OnPlayStateListener() {
                @Override
                public void onPlayStateChanged(boolean state) {
                    setVoiceAnimation(state, R.drawable.icon_voice_big_anim, R.drawable.icon_big_voice_first_frame);
                }

                @Override
                public void onCompletion() {
                    if (chatService != null && chatService.isActive(UserSession.getUserId())) {
                        chatService.setMuted(false);
                    }
                }

                @Override
                public void onPlayResult(boolean success) {
                }
            });
        }
    }

    /**
     * 播放音频动画
     *
     * @param isPlay
     */
    private void setVoiceAnimation(boolean isPlay, @DrawableRes int animRes, @DrawableRes int firstFrameRes) {
        if (voiceIcon != null) {
            voiceIcon.setImageResource(animRes);
            AnimationDrawable animationDrawable = (AnimationDrawable) voiceIcon.getDrawable();
            if (isPlay) {
                animationDrawable.start();
            } else {
                animationDrawable.stop();
                voiceIcon.setImageResource(firstFrameRes);
            }
            setPlayIcon(isPlay ? R.drawable.icon_voice_play : R.drawable.icon_voice_stop);
        }
    }

    /**
     * Leaving the page stops playback when a clip exists; without a clip, only the play icon is
     * reset to the record state.
     */
    @Override
    public void onPause() {
        super.onPause();
        //停止正在播放的语音
        if (StringUtils.isEmptyOrNullStr(voicePath)) {
            setPlayIcon(R.drawable.play_recording);
        } else {
            PlayStateManager.getInstance().stop();
            setVoiceAnimation(false, R.drawable.icon_voice_big_anim, R.drawable.icon_big_voice_first_frame);
        }
    }
}
