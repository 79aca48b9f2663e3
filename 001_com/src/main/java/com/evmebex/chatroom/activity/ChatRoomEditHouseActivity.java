/*
 * Lets the user edit a chat room's shown info: its name (up to 30 characters), a welcome text (up
 * to 100), a single tag, and a square-cropped icon. initData reads the room entity from the
 * intent, fills in the inputs, attaches one shared TextWatcher to both fields and asks the
 * presenter for the tag list; onTagsLoaded builds one clickable view per tag. Saving checks the
 * form and then either uploads the new icon to OSS and saves from the upload callback, or saves
 * straight away; both paths send the same JSON built from the current fields. onSaveSuccess copies
 * the new values into the room entity and returns it as the activity result. Back presses and the
 * title bar's left button go through confirmBack, which offers to save when something was edited.
 */
package com.evmebex.chatroom.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.evmebex.android.chatroom.ChatRoomEntity;
import com.evmebex.android.lib.app.AppMaster;
import com.evmebex.android.lib.mvp.basemvps.MvpPresenter;
import com.evmebex.android.lib.utils.ImmersiveModeUtils;
import com.evmebex.android.lib.utils.LogUtils;
import com.evmebex.android.lib.utils.ResUtil;
import com.evmebex.android.lib.utils.StringUtils;
import com.evmebex.android.lib.utils.ToastUtil;
import com.evmebex.base.LocaleManager;
import com.evmebex.base.activity.BaseMvpActivity;
import com.evmebex.chatroom.R;
import com.evmebex.chatroom.callback.ChatRoomCallback;
import com.evmebex.chatroom.contract.ChatRoomEditContract;
import com.evmebex.chatroom.entity.ChatRoomTag;
import com.evmebex.chatroom.presenter.ChatRoomEditPresenter;
import com.evmebex.chatroom.util.ChatRoomDialogUtil;
import com.evmebex.image.ImageLoader;
import com.evmebex.oss.OssContants;
import com.evmebex.oss.http.IOSSCompletedCallback;
import com.evmebex.oss.http.OssAsyncService;
import com.evmebex.android.widget.FlowLayout;
import com.evmebex.widgets.TitleBarWhite;
import com.evmebex.widgets.imageview.CircleImageView;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

//修改语音房展示信息
public class ChatRoomEditHouseActivity extends BaseMvpActivity implements ChatRoomEditContract.View {
    private static final String TAG = ChatRoomEditHouseActivity.class.getSimpleName();
    private OssAsyncService mOssAsyncService;
    private String selectedImagePath;
    private TitleBarWhite titleBar6;
    /**
     * Set by text edits, tag clicks and picking an image. It drives both the save-button rule and
     * whether leaving asks for confirmation.
     */
    private boolean edited;
    /**
     * Stays -1 until initData reads the room; it is sent as "room_id" and used in the OSS upload
     * key.
     */
    private long roomId = -1;
    private FlowLayout tagLayout;
    private CircleImageView roomIcon;
    private TextView roomNameText;
    private EditText roomNameInput;
    private EditText welcomeInput;
    private List<ChatRoomTag> allTags;
    private List<ChatRoomTag> selectedTags;
    /**
     * roomName and welcome hold trimmed copies of the inputs, cut to their limits by the text
     * watcher; submit sends welcome from this field but re-reads the title from the input.
     */
    private String roomName;
    private String roomImage;
    private String welcome;
    private TextWatcher textWatcher;

    private ChatRoomEntity room;

    @Override
    public MvpPresenter createPresenter() {
        return createEditPresenter();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_chat_room_edit_house;
    }


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (null != savedInstanceState) {
            // Reads the room under the same "chatRoom" key that onSaveInstanceState writes;
            // initData then reads the same key again from the intent extras.
            room = savedInstanceState.getParcelable("chatRoom");
        }
    }

    @Override
    protected void initData() {
        super.initData();
        Bundle bundle = getIntent().getExtras();
        // A missing extras bundle or room finishes the screen before any views or lists are set
        // up.
        if (null == bundle) {
            finish();
            return;
        }
        room = bundle.getParcelable("chatRoom");
        if (null == room) {
            finish();
            return;
        }
        roomId = room.getId();
        roomName = room.getTitle();
        welcome = room.getWelcome();
        roomImage = room.getT();
        room.getOwner();
        // Both lists start empty so that updateSaveButton and submit can call size() on them
        // before the tags arrive from the presenter.
        selectedTags = new ArrayList<>();
        allTags = new ArrayList<>();
        titleBar6 = (TitleBarWhite) findViewById(R.id.fragment_container_TB);
        tagLayout = (FlowLayout) findViewById(R.id.flow);
        roomIcon = (CircleImageView) findViewById(R.id.iv_room_icon);
        roomNameText = (TextView) findViewById(R.id.tv_chat_room_name);
        roomNameInput = (EditText) findViewById(R.id.et_input_room_name);
        welcomeInput = (EditText) findViewById(R.id.editTextContent);
         textWatcher = new TextWatcher() {


            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

                // Either field's change re-reads both fields. When a value is over its limit,
                // setText fires this watcher again, and on that second pass the value is within
                // the limit, so it stops. For example, 105 characters of welcome text become 100,
                // the selection moves to 100, and the re-entered call changes nothing more.
                edited = true;
                updateSaveButton();

                welcome = welcomeInput.getText().toString().trim();
                if (welcome.length() > 100) {
                    welcome = welcome.substring(0, 100);
                    welcomeInput.setText(welcome);
                    welcomeInput.setSelection(100);
                }

                roomName = roomNameInput.getText().toString().trim();
                if (roomName.length() > 30) {
                    roomName = roomName.substring(0, 30);
                    roomNameInput.setText(roomName);
                    roomNameInput.setSelection(30);
                }
            }
        };

        // The fields are filled in before the watchers are attached, so the prefill does not set
        // edited. A stored name longer than 30 characters is not cut here; only the cursor is
        // clamped to 30.
        if(!StringUtils.isEmptyOrNullStr(roomName)){
            roomNameInput.setText(roomName);
            roomNameInput.setSelection(roomName.length() > 30 ? 30 : roomName.length());
        }

        if (!StringUtils.isEmptyOrNullStr(welcome)) {
            welcomeInput.setText(welcome);
        }

        roomNameInput.addTextChangedListener(textWatcher);
        welcomeInput.addTextChangedListener(textWatcher);

        String id = String.valueOf(roomId);
        ImageLoader.getInstance().loadRoomIcon(roomIcon, id, roomImage);

        // The left action returns true only when edited is set, after handing off to confirmBack;
        // otherwise it returns false. The right action always calls submit, but updateSaveButton
        // may have disabled it.
        titleBar6.setTitleBarWithLeftAndRight(getString(R.string.a_1000034), getString(R.string.a_1000033),
                () -> {
                    if (edited) {
                        confirmBack();
                        return true;
                    }
                    return false;
                },
                v -> submit());
        titleBar6.setRightTextColor(ResUtil.getColor(this, R.color.color_title_right));
        updateSaveButton();
        setOnClickListener(roomIcon);

        // edited is cleared again after setup so the screen starts unchanged; loadTags answers
        // through onTagsLoaded.
        edited = false;
        ((ChatRoomEditContract.Presenter) presenter).loadTags();
    }

    private void submit() {
        //welcome
        if (StringUtils.isEmptyOrNullStr(welcome)) {
            ToastUtil.showShort(getContext(), ResUtil.getString(getContext(), R.string.a_2000128));
            return;
        } else if (StringUtils.isEmptyOrNullStr(roomNameInput.getText().toString().trim())) {
            ToastUtil.showShort(getContext(), ResUtil.getString(getContext(), R.string.a_2456));
            return;
        } else if (roomNameInput.getText().toString().length() > 30) {
            //房间名称最多30个
            ToastUtil.showToast(getContext(), getString(R.string.a_2458));
            return;
        } else if (null == selectedTags || selectedTags.size() == 0) {
            ToastUtil.showShort(getContext(), ResUtil.getString(getContext(), R.string.a_2457));
            return;
        }
        // A picked image is uploaded first, and the save is sent from the upload callback. Without
        // one, the JSON is sent at once with keys room_id, title (trimmed), tag (a list of tag
        // texts) and welcome. This map is built the same way in uploadRoomImage, so any change to
        // it must be made in both places.
        if (!StringUtils.isEmptyOrNullStr(selectedImagePath)) {
            showLoading();
            uploadRoomImage(selectedImagePath);
        } else {
            showLoading();
            List<String> tags = new ArrayList<>();
            for (ChatRoomTag tag : selectedTags) {
               tags.add(tag.getText());
            }
            Map<String, Object> params = new HashMap<>();
            params.put("room_id", roomId);
            params.put("title", roomNameInput.getText().toString().trim());
            params.put("tag", tags);
            params.put("welcome", welcome);
            String json = JSON.toJSONString(params);
            ((ChatRoomEditContract.Presenter) presenter).saveRoomInfo(json);
        }

    }

    private void confirmLeave() {
        // Confirm tries to save through submit, which may still stop on a failed check; cancel
        // finishes the screen and drops the edits.
        ChatRoomDialogUtil.showConfirm(this, 10, new ChatRoomCallback() {
            @Override
            public void onConfirm() {
                submit();
            }

            @Override
            public void onCancel() {
                finish();
            }
        });
    }

    private void populateTags() {
        tagLayout.removeAllViews();
        // index counts up in step with allTags, so each view's tag is its position in allTags, and
        // the click handler uses it to find the matching ChatRoomTag.
        int index = -1;

        // Exact match: a room tag "abc" marks only the offered tag whose text is "abc".
        List<String> curTags = room.getTag();
        if (null != curTags && curTags.size() > 0) {
            int size = curTags.size();
            for (int i = 0; i < size; i++) {
                String tagText = curTags.get(i);
                for (int j = 0; j < allTags.size(); j++) {
                    ChatRoomTag tag = allTags.get(j);
                    if (tagText.equals(tag.getText())) {
                        tag.setChecked(true);
                    }
                }
            }
        }
        // All views are kept so that a click can clear the others' selection. This makes the
        // picker single-select, even though several tags can start out checked from the room's
        // current tags.
        List<TextView> typeViews = new ArrayList<>();
        for (ChatRoomTag tag : allTags) {
            index++;
            TextView typeView = (TextView) LayoutInflater.from(getContext()).inflate(R.layout.item_chatroom_type, tagLayout, false);
            typeViews.add(typeView);
            typeView.setText(tag.getText());
            boolean isSelected = tag.isChecked();
            typeView.setSelected(isSelected);
            typeView.setTextColor(isSelected ? ResUtil.getColor(getContext(), R.color.white) : ResUtil.getColor(getContext(), R.color.lyg_font_color_30));
            if (isSelected) {
                selectedTags.add(tag);
            }
            typeView.setTag(index);
            typeView.setOnClickListener(v -> {
                edited = true;
                // The clicked view is cleared along with the others, so the toggle below always
                // turns it on. Clicking an already-selected tag therefore keeps it selected, and
                // exactly one tag ends up in selectedTags.
                selectedTags.clear();
                for (TextView innerView : typeViews) {
                    if (innerView.isSelected()) {
                        innerView.setSelected(false);
                        innerView.setTextColor(ResUtil.getColor(getContext(), R.color.lyg_font_color_30));
                    }
                }

                v.setSelected(!v.isSelected());
                ((TextView) v).setTextColor(v.isSelected() ? ResUtil.getColor(getContext(), R.color.white) : ResUtil.getColor(getContext(), R.color.lyg_font_color_30));
                if (null != typeView.getTag()) {
                    int idx = (int) typeView.getTag();
                    ChatRoomTag chatRoomTag = allTags.get(idx);
                    selectedTags.add(chatRoomTag);
                }
                updateSaveButton();
            });
            tagLayout.addView(typeView);
        }
    }

    @Override
    public boolean isAlived() {
        return !isFinishing();
    }

    @Override
    public boolean isImmersive() {
        return true;
    }

    @Override
    public void applyImmersiveMode() {
         // The status bar and navigation bar get separate colors here, and the final flag is true,
         // unlike the closed-room screen.
         ImmersiveModeUtils.immersiveAboveAPI23(this, ContextCompat.getColor(getContext(),R.color.colorPrimary),ContextCompat.getColor(getContext(),R.color.colorNavigation),true);

    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The room is saved under the same "chatRoom" key that onCreate and initData read.
        outState.putParcelable("chatRoom", room);
    }

    @Override
    public void onSaveSuccess(String s) {
        dismissLoading();
        Intent data = new Intent();
        // The room is updated only when it exists, the reply string is non-empty and the room has
        // an owner; the reply is stored as the room's image via setT.
        if (null != room && !StringUtils.isEmptyOrNullStr(s) && room.getOwner() != null) {
            //onSaveSuccess应该返回一个url
            room.setTitle(roomNameInput.getText().toString().trim());
            room.setT(s);
            List<String> tags = room.getTag_urls();
            // The tag is replaced only when a tag is selected and the room already had tag URLs.
            // In that case tag and tag_urls each become a one-element list from the first selected
            // tag, and only then is the room put into the result intent.
            boolean hasTag = null != selectedTags && selectedTags.size() > 0 && null != tags && tags.size() > 0;
            if (hasTag) {
                ChatRoomTag tag = selectedTags.get(0);

                List<String> techs = new ArrayList<>();
                techs.add(tag.getText());
                room.setTag(techs);

                List<String> tagUrls = new ArrayList<>();
                tagUrls.add(tag.getImg());
                room.setTag_urls(tagUrls);

                Bundle bundle = new Bundle();
                bundle.putParcelable("chatRoom", room);
                data.putExtras(bundle);
            }
        }
        // RESULT_OK is returned even when the intent carries no room, so callers must check for
        // the "chatRoom" extra.
        setResult(Activity.RESULT_OK, data);
        finish();
    }

    @Override
    public void onTagsLoaded(List<ChatRoomTag> chatRoomTags) {
        // The loaded list replaces the empty placeholder list, and the tag views are rebuilt from
        // it.
        this.allTags = chatRoomTags;
        populateTags();
    }

    public void requestPhonePermission() {

    }

    @Override
    public void showLoading() {
        if (isAlived())
            showCancelableLoading();
    }


    @Override
    public void dismissLoading() {
        // Like showLoading, this does nothing once the activity is finishing.
        if (isAlived())
            dismissLoadingDialog();
    }

    public ChatRoomEditContract.Presenter createEditPresenter() {
        return new ChatRoomEditPresenter();
    }


    @Override
    public void showError(String errorMsg) {
        // After base error handling, the loading dialog is dismissed, which ends both the save and
        // the upload paths on failure.
        super.showError(errorMsg);
        dismissLoading();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Request code 188 is matched in onActivityResult; cropping is fixed at a 1:1 ratio.
        if (v.getId() == R.id.iv_room_icon) {
            //这里其实只需要选一张就行了
            PictureSelector.create(this)
                    .openGallery(PictureMimeType.ofImage())
                    .selectionMode(PictureConfig.SINGLE)
                    .enableCrop(true)// 是否裁剪 true or false
                    .freeStyleCropEnabled(true)// 裁剪框是否可拖拽 true or false
                    .isDragFrame(false)// 是否可拖动裁剪框(固定)
                    .scaleEnabled(true)
                    .rotateEnabled(false)
                    .showCropGrid(false)
                    .withAspectRatio(1, 1)// int 裁剪比例 如16:9 3:2 3:4 1:1 可自定义
                    .forResult(188);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results that are not OK, such as a cancelled picker, change nothing.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 188:
                    List<LocalMedia> mediaList = PictureSelector.obtainMultipleResult(data);
                    // The cropped path of the first item is kept; with no items it becomes "",
                    // which makes submit take the path without an upload.
                    selectedImagePath = (mediaList != null && mediaList.size() > 0) ? mediaList.get(0).getCutPath() : "";
                    ImageLoader.getInstance().loadImage(selectedImagePath, roomIcon, 0, 0);
                    edited = true;
                    updateSaveButton();
                    break;
            }
        }
    }

    private void uploadRoomImage(String roomImagePath) {

        // The upload key comes from the work environment plus "r_" and the room id, so each room's
        // icon maps to one key per environment.
        String env = AppMaster.getInstance().getWorkEnvironment();

        Context context = AppMaster.getInstance().getAppContext();

        mOssAsyncService = new OssAsyncService(context);
        mOssAsyncService.setUploadManger(LocaleManager.getInstance().getUploadManager());
        mOssAsyncService.setHeadParams("r_head", OssContants.getHeadEtag(env + "r_",
                String.valueOf(roomId)), roomImagePath);
        mOssAsyncService.setCompletedCallback(new IOSSCompletedCallback() {
            @Override
            public void onSuccess(String imgUrl) {

                // An empty URL sends no save, but the loading dialog is dismissed below either
                // way, including while a save request is still running.
                if (!StringUtils.isEmptyOrNullStr(imgUrl)) {
                    Map<String, Object> params = new HashMap<>();
                    List<String> tags = new ArrayList<>();
                    for (ChatRoomTag tag : selectedTags) {
                        tags.add(tag.getText());
                    }
                    params.put("room_id", roomId);
                    params.put("title", roomNameInput.getText().toString().trim());
                    params.put("tag", tags);
                    params.put("welcome", welcome);
                    String json = JSON.toJSONString(params);
                    ((ChatRoomEditContract.Presenter) presenter).saveRoomInfo(json);
                }
                if ( isAlived()) dismissLoading();
            }

            @Override
            public void onSuccess(ArrayList<String> imgBpUrl) {

            }

            @Override
            public void onFailure(String idCardPositiveUrl, String msg, String e) {
                LogUtils.i("onFailure:上传失败！");
                showError(idCardPositiveUrl);
            }
        });

        // The upload runs asynchronously; the save continues in the callbacks above.
        mOssAsyncService.newStart();
    }

    @Override
    public void onBackPressed() {
        // Every back press goes through confirmBack; its super.onBackPressed calls are what
        // actually leave the screen.
        confirmBack();
    }

    private void updateSaveButton() {
        // This returns early while the title bar or its right text is not yet available, since the
        // text watcher and tag clicks can call it at any time.
        if (isFinishing() || null == titleBar6 || null == titleBar6.getRightText())
            return;
        boolean enabled = false;

        // An unchanged form keeps save enabled. After an edit, save needs a trimmed name of 1 to
        // 30 characters, at least one selected tag and a trimmed welcome of 1 to 100 characters.
        // The right text is recolored to match the enabled state.
        if (!edited) enabled = true;

        if (edited && roomNameInput.getText().toString().trim().length() > 0 && roomNameInput.getText().toString().trim().length() <= 30
                && selectedTags != null && !selectedTags.isEmpty()
                && welcomeInput.getText().toString().trim().length() > 0 && welcomeInput.getText().toString().trim().length() <= 100) {
            enabled = true;
        }
        titleBar6.getRightText().setEnabled(enabled);
        titleBar6.getRightText().setTextColor(enabled ? 0xFF32CEB3 : 0xFFB8BDC6);
    }

    private void confirmBack() {
        // A blank name or welcome leaves without asking, even if edited is set; otherwise only an
        // edited form opens the save-or-discard dialog.
        if (roomNameInput.getText().toString().trim().length() == 0 || welcomeInput.getText().toString().trim().length() == 0) {
            super.onBackPressed();
            return;
        }
        if (edited) {
            confirmLeave();
        } else {
            super.onBackPressed();
        }
    }
}
