/*
 * Lets the signed-in user edit their profile (avatar, nickname, birthday, gender, signature,
 * privacy switch, bound phone and a four-slot photo album) and save it in one chain. Each row
 * opens a picker activity. onActivityResult stores the returned value in a field, posts a message
 * to uiHandler to refresh the view, and re-runs resetLogObserver to recolour the save button.
 * Saving runs in a fixed order, each step starting the next from its success callback:
 * cancelUpgradeService uploads a new avatar, uploadAlbumImages uploads new album photos and builds
 * avatarJsonArray, and requestPhonePermission sends the profile request. A successful reply
 * updates the stored user, session, card and friend records, deletes temporary photos and finishes
 * the activity.
 */
package com.evmebex.android.me.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.evmebex.android.R;
import com.evmebex.android.manager.UserInfoManager;
import com.evmebex.base.UserSession;
import com.evmebex.android.helper.ApplyHandler;
import com.evmebex.file.FileHelper;
import com.evmebex.android.utils.CardUtils;
import com.evmebex.image.ImageLoader;
import com.evmebex.android.common.BaseActivity;
import com.evmebex.android.common.MultiBigImageActivity;
import com.evmebex.android.common.MyApplication;
import com.evmebex.android.common.PhoneAlbumSelectActivity;
import com.evmebex.android.common.SetDateActivity;
import com.evmebex.android.common.SetGenderActivity;
import com.evmebex.android.core.IVolleyRequestResult;
import com.evmebex.android.core.services.RequestManager;
import com.evmebex.android.core.services.SetUserProfilesService;
import com.evmebex.android.core.services.entitys.User;
import com.evmebex.android.core.utils.BitmapUtils;
import com.evmebex.android.core.utils.PreferenceUtils;
import com.evmebex.android.core.utils.StringUtils;
import com.evmebex.android.core.utils.ToastUtils;
import com.evmebex.android.events.friends.EventRefreshFriendList;
import com.evmebex.android.greendao.dao.FriendDao;
import com.evmebex.android.greendao.model.V2UserInfoModel;
import com.evmebex.android.widget.AlbumGridView;
import com.evmebex.widgets.imageview.CircleImageView;
import com.evmebex.android.widget.CommonDialog;
import com.evmebex.android.widget.RoundAngleImageView;
import com.evmebex.oss.OssContants;
import com.evmebex.oss.http.IOSSCompletedCallback;
import com.evmebex.oss.http.OssAsyncService;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.util.ArrayList;

import org.json.JSONArray;

/**
 * 修改个人资料
 */
public class ProfileModifyActivity extends BaseActivity {
    private TextView saveTextView, nicknameView, birthdayView, genderView, signatureView, phoneView;
    private CircleImageView avatarView;
    private ImageView undisturbedSwitch;
    private RelativeLayout rootLayout, privacyTipLayout;
    /**
     * Edited values stay null until the matching picker returns, and resetLogObserver treats null
     * as unchanged. privacySetting is seeded from the stored profile in initViews and then toggled
     * between "0" and "1". avatarUrl starts as the key from getAvatarKey and is replaced only by a
     * successful avatar upload. avatarFilePath is the cropped file returned by the avatar picker.
     */
    private String avatarUrl, birthday, nickname, signature, privacySetting, avatarFilePath;
    /**
     * Built only by uploadAlbumImages, from at most four entries of avatarUrls. It is the album
     * value requestPhonePermission sends, so it stays null when no album step has run.
     */
    private JSONArray avatarJsonArray;
    private ProfileImageAdapter adapter;
    private V2UserInfoModel userInfo;
    /**
     * gender is 0 until the gender picker returns, and 0 never counts as a change.
     * originalAvatarCount is the album size loaded in initViews. It is the baseline that later
     * decides whether the album changed.
     */
    private int gender, originalAvatarCount;
    private AlbumGridView albumGridView;
    /**
     * Main-thread handler whose message codes drive view updates: 1 shows a toast, 2 sets the
     * nickname, 3 loads the avatar URL, 4 shows the avatar from its local file, 5 sets the
     * birthday, 6 sets the gender, 7 sets the signature and 8 rebuilds the album grid. It is a
     * separate object from the inherited handler field used elsewhere.
     */
    private Handler uiHandler;
    private CommonDialog confirmDialog;
    private SetUserProfilesService profileService;
    private OssAsyncService avatarUploadService, albumUploadService;
    /**
     * newPhotoPaths holds local files picked for the album but not yet uploaded. avatarUrls holds
     * album entries already on the server. selectedImages is the list of up to four entries shown
     * in the grid and handed to the image viewer.
     */
    private ArrayList<String> newPhotoPaths, avatarUrls, selectedImages;
    /**
     * These are compile-time constant request codes, which is what lets onActivityResult use them
     * as switch labels.
     */
    private final int avatarRequestCode = 1, nicknameRequestCode = 2, birthdayRequestCode = 3, genderRequestCode = 4, signatureRequestCode = 5, albumRequestCode = 6, multiImageRequestCode = 7, phoneRequestCode = 8;
    private final int avatarResultCode = 1, nicknameResultCode = 2, birthdayResultCode = 3, genderResultCode = 4, signatureResultCode = 5, albumResultCode = 6, multiImageResultCode = 7, phoneResultCode = 8;
    /**
     * Set by onActivityResult and cleared by finish. Together they decide which upload steps the
     * save chain runs before the profile request.
     */
    private boolean avatarChanged = false, albumChanged = false;

    /*
       初始化handler
    */
    private void initHandler() {
        // The handler is built on the current thread's looper in onCreate, which is the main
        // thread. Messages posted from pickers and upload callbacks therefore touch views there.
        // Returning false lets the Handler's own handleMessage run too; that method does nothing
        // here because Handler is not subclassed.
        uiHandler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                if (msg != null) {
                    switch (msg.what) {
                        case 1:
                            if (msg.obj != null) {
                                // Lets a background callback show a toast without switching
                                // threads itself.
                                ToastUtils.showToast(ProfileModifyActivity.this, msg.obj.toString());
                            }
                            break;
                        case 2:
                            if (msg.obj != null && nicknameView != null) {
                                nicknameView.setText(msg.obj.toString());
                            }
                            break;
                        case 3:
                            if (msg.obj != null && avatarView != null) {
                                // Loads the remote avatar, using the default avatar drawable both
                                // as the placeholder and as the error image.
                                ImageLoader.getInstance().displayImage(msg.obj.toString(), avatarView, R.drawable.img_default_avatar, R.drawable.img_default_avatar);
                            }
                            break;
                        case 4:
                            if (avatarView != null) {
                                try {
                                    // Decodes the cropped file at avatarFilePath. Any decode
                                    // failure is swallowed, so the previous image stays on screen.
                                    avatarView.setImageBitmap(BitmapUtils.decodeFile(avatarFilePath));
                                } catch (Exception e) { }
                            }
                            break;
                        case 5:
                            if (msg.obj != null && birthdayView != null) {
                                birthdayView.setText(msg.obj.toString());
                            }
                            break;
                        case 6:
                            if (msg.obj != null && genderView != null) {
                                // obj is the Integer gender from onActivityResult, parsed back
                                // from its text. Codes 1 and 2 get their own strings and any other
                                // code gets a_0058, the same mapping initViews uses.
                                switch (Integer.parseInt(msg.obj.toString())) {
                                    case 1:
                                        genderView.setText(getResources().getString(R.string.a_0061));
                                        break;
                                    case 2:
                                        genderView.setText(getResources().getString(R.string.a_0062));
                                        break;
                                    default:
                                        genderView.setText(getResources().getString(R.string.a_0058));
                                        break;
                                }
                            }
                            break;
                        case 7:
                            if (msg.obj != null && signatureView != null) {
                                signatureView.setText(msg.obj.toString());
                            }
                            break;
                        case 8:
                            /*
                                刷新相册列表
                            */
                            if (selectedImages != null) {
                                // The list object is reused rather than replaced, unless
                                // onActivityResult left it null.
                                selectedImages.clear();
                            } else {
                                selectedImages = new ArrayList<>();
                            }

                            // Rebuilds the grid list with at most four entries, server URLs first
                            // and then new local photos. Example: 2 URLs and 3 new paths leave 4 -
                            // 2 = 2 free slots, which is fewer than 3. Only the first two new
                            // paths are added, giving 4 entries in total.
                            if (avatarUrls != null && avatarUrls.size() > 0 && avatarUrls.size() < 4) {
                                selectedImages.addAll(avatarUrls);
                                if (newPhotoPaths != null && newPhotoPaths.size() > 0) {
                                    if ((4 - avatarUrls.size()) >= newPhotoPaths.size()) {
                                        // The insert index avatarUrls.size() is the current end of
                                        // selectedImages, so this acts as an append of every new
                                        // path.
                                        selectedImages.addAll(avatarUrls.size(), newPhotoPaths);
                                    } else {
                                        for (int i = 0; i < (4 - avatarUrls.size()); i++) {
                                            selectedImages.add(newPhotoPaths.get(i));
                                        }
                                    }
                                }

                            } else if (avatarUrls != null && avatarUrls.size() == 4) {
                                selectedImages.addAll(avatarUrls);
                                if (newPhotoPaths != null && newPhotoPaths.size() > 0) {
                                    newPhotoPaths.clear();
                                }
                            } else if (avatarUrls != null && avatarUrls.size() > 4) {
                                // With more than four server URLs, only the first four are shown,
                                // and pending new photos are again dropped from newPhotoPaths.
                                for (int i = 0; i < 4; i++) {
                                    selectedImages.add(avatarUrls.get(i));
                                }
                                if (newPhotoPaths != null && newPhotoPaths.size() > 0) {
                                    newPhotoPaths.clear();
                                }
                            } else if (newPhotoPaths != null) {
                                if (newPhotoPaths.size() <= 4) {
                                    selectedImages.addAll(newPhotoPaths);
                                } else {
                                    for (int i = 0; i < 4; i++) {
                                        selectedImages.add(newPhotoPaths.get(i));
                                    }
                                }
                            }

                            if (adapter != null) {
                                // The adapter gets the same list object, so later changes to
                                // selectedImages reach it on the next notify.
                                adapter.setImages(selectedImages);
                                adapter.notifyDataSetChanged();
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

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The three lists are created before anything reads them. If the current user's profile
        // cannot be loaded, the activity finishes at once and all view setup is skipped.
        super.onCreate(savedInstanceState);
        newPhotoPaths = new ArrayList<>();
        selectedImages = new ArrayList<>();
        avatarUrls = new ArrayList<>();
        userInfo = UserInfoManager.getInstance().getUserInfo(UserSession.getUserId());
        if (userInfo == null) {
            finish();
        } else {
            // initHandler runs before setContentView so uiHandler already exists when views are
            // filled with the stored values.
            initHandler();
            setContentView(R.layout.activity_profilemodify);
            // avatarUrl starts as the stored avatar key. requestPhonePermission sends it unchanged
            // unless an avatar upload replaces it.
            avatarUrl = ImageLoader.getInstance().getAvatarKey(userInfo.getUser_id(), userInfo.getUpdate_time());
            // saveTextView must already be assigned by initData at this point. The watcher
            // recolours the save button whenever that text changes.
            saveTextView.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    if (!resetLogObserver()) {
                        updateSaveButton(false);
                    } else {
                        updateSaveButton(true);
                    }
                }
            });
            // The adapter starts with avatarUrls as its list and later receives selectedImages
            // through message 8.
            adapter = new ProfileImageAdapter(this, avatarUrls);
            albumGridView.setAdapter(adapter);
            albumGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // getItem returns "" for slots past the list end, which marks the add tile.
                    // Such slots open the album picker with cropping; filled tiles open the
                    // multi-image viewer at the tapped index.
                    if (StringUtils.isEmpty((String) adapter.getItem(position))) {
                        Intent intent = new Intent(ProfileModifyActivity.this, PhoneAlbumSelectActivity.class);
                        System.currentTimeMillis();
                        intent.putExtra("NEED_CROP", true);
                        startActivityForResult(intent, albumRequestCode);
                    } else {
                        Intent intent = new Intent(ProfileModifyActivity.this, MultiBigImageActivity.class);
                        // The viewer receives the current grid list and returns the edited list
                        // under the same multi_images key, which onActivityResult splits again.
                        intent.putExtra("multi_images", selectedImages);
                        intent.putExtra("multi_big_img_type_key", 1);
                        intent.putExtra("curr_img_index", position);
                        intent.putExtra("top_menu", true);
                        startActivityForResult(intent, multiImageRequestCode);
                    }
                }
            });

            if (privacyTipLayout != null) {
                // The privacy tip shows once per user: the flag keyed by the user id is written
                // the first time the tip is made visible.
                if (!PreferenceUtils.getBoolean(this, "privacy_new_tip" + UserSession.getUserId(), false)) {
                    privacyTipLayout.setVisibility(View.VISIBLE);
                    PreferenceUtils.putBoolean(ProfileModifyActivity.this, "privacy_new_tip" + UserSession.getUserId(), true);
                } else {
                    privacyTipLayout.setVisibility(View.GONE);
                }
            }
        }

    }


    /**
     * 保存按钮设置
     */
    private void updateSaveButton(final boolean isClick) {
        // Posts to the main thread, so it may be called from any thread. It only recolours the
        // text; a tap on txt_title_right still re-checks resetLogObserver before saving.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (isClick) {
                    if (saveTextView != null) {
                        saveTextView.setTextColor(getResources().getColor(R.color.lyg_white));
                    }
                } else {
                    if (saveTextView != null) {
                        saveTextView.setTextColor(getResources().getColor(R.color.button_text_unavaiable));
                    }

                }
            }
        });

    }

    /*
      重写back
    */
    @Override
    public void onBackPressed() {
        // With unsaved edits, back builds a confirm dialog instead of leaving. The left button
        // discards and finishes. The right button runs the same save chain as the save button.
        if (resetLogObserver()) {
            confirmDialog = new CommonDialog.Builder(ProfileModifyActivity.this)
                    .setTitle(getResources().getString(R.string.a_0059))
                    .setMessage(getResources().getString(R.string.a_0060))
                    .setLeftButton(getResources().getString(R.string.a_0090), new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            confirmDialog.dismiss();
                            finish();
                        }
                    })
                    .setRightButton(getResources().getString(R.string.a_0089), new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            confirmDialog.dismiss();
                            if (avatarChanged) {
                                showLoadingDialog(false);
                                // The avatar upload goes first; its callback continues to the
                                // album step or straight to the profile request.
                                cancelUpgradeService();
                            } else if (albumChanged) {
                                showLoadingDialog(false);
                                uploadAlbumImages();
                            } else {
                                if (handler != null) {
                                    // Only the branch without uploads sends message 7 to the
                                    // inherited handler before the loading dialog opens.
                                    handler.sendEmptyMessage(7);
                                }
                                showLoadingDialog(false);
                                requestPhonePermission();
                            }
                        }
                    })
                    .create();
        } else {
            super.onBackPressed();
        }

    }

    /**
     * 设置判断条件
     */
    private boolean resetLogObserver() {
        // Returns true when any edited field differs from the stored profile, either upload flag
        // is set, or privacy changed. Edited strings that are still null count as unchanged. The
        // nickname is compared case-sensitively, while the birthday and signature ignore case.
        boolean resetCondition = false;
        String currentNickname = userInfo.getUsername();
        String currentBirthday = userInfo.getBirthday2();
        String currentSignature = userInfo.getSignature();
        int currentGender = userInfo.getGender();
        String privacySettingTime = userInfo.getPrivacy();
        String tempPrivacySetting = privacySettingTime;
        // A stored null privacy counts as "0". Example: stored null with privacySetting "0" is no
        // change, while privacySetting "1" is a change.
        if (privacySettingTime == null) {
            tempPrivacySetting = "0";
        }
        if (
                (nickname != null && !nickname.equals(currentNickname))
                        ||
                        (birthday != null && !birthday.equalsIgnoreCase(currentBirthday))
                        ||
                        (signature != null && !signature.equalsIgnoreCase(currentSignature))
                        ||
                        (gender > 0 && (currentGender != gender))
                        ||
                        (avatarChanged)
                        ||
                        (albumChanged)
                        ||
                        (privacySetting != null && !tempPrivacySetting.equalsIgnoreCase(privacySetting))

                ) {
            resetCondition = true;
        }
        return resetCondition;
    }

    @Override
    protected void onDestroy() {
        // Drops pending messages and clears uiHandler, so the null checks elsewhere skip view
        // updates after teardown.
        if (uiHandler != null) {
            uiHandler.removeCallbacksAndMessages(null);
            uiHandler = null;
        }
        if (selectedImages != null) {
            selectedImages.clear();
            selectedImages = null;
        }
        // Local album photos that were never uploaded are deleted here. After a successful save
        // newPhotoPaths is already null, so this step is skipped.
        if (newPhotoPaths != null && newPhotoPaths.size() > 0) {
            for (int i = 0; i < newPhotoPaths.size(); i++) {
                if (!StringUtils.isEmpty(newPhotoPaths.get(i))) {
                    FileHelper.deleteFile(newPhotoPaths.get(i));//删除临时照片
                }
            }
            newPhotoPaths.clear();
            newPhotoPaths = null;
        }
        if (avatarUrls != null) {
            avatarUrls.clear();
            avatarUrls = null;
        }
        adapter = null;
        // Cancels any profile request or upload still running so their callbacks do not continue
        // the save chain on a destroyed screen.
        if (profileService != null) {
            profileService.cancel();
            profileService = null;
        }
        avatarJsonArray = null;
        if (avatarUploadService != null) {
            avatarUploadService.cancle();
            avatarUploadService = null;
        }
        if (albumUploadService != null) {
            albumUploadService.cancle();
            albumUploadService = null;
        }
        super.onDestroy();
    }

    /**
     * 初始化标题栏
     */
    @Override
    protected void initData() {
        ((TextView) findViewById(R.id.txt_title)).setText(getString(R.string.a_0510));
        // Sets up the title bar. The back icon and the save text both route to onClick. The save
        // text starts in the unavailable colour until an edit makes resetLogObserver true.
        ImageView leftImageView = (ImageView) findViewById(R.id.iv_title_left);
        leftImageView.setVisibility(View.VISIBLE);
        leftImageView.setOnClickListener(this);
        saveTextView = (TextView) findViewById(R.id.txt_title_right);
        saveTextView.setText(getString(R.string.a_0089));
        saveTextView.setVisibility(View.VISIBLE);
        saveTextView.setTextColor(getResources().getColor(R.color.button_text_unavaiable));
        saveTextView.setOnClickListener(this);
    }

    /**
     * 初始化子控件
     */
    @Override
    protected void initViews() {
        // Binds each row and its click target, then fills in values from userInfo. The nickname
        // and avatar are posted through uiHandler, so they appear only after this method returns
        // and only if uiHandler was already created.
        undisturbedSwitch = (ImageView) findViewById(R.id.set_undisturbed);
        undisturbedSwitch.setOnClickListener(this);
        View avatarLayout = findViewById(R.id.avatar_item);
        avatarView = (CircleImageView) findViewById(R.id.avatar);
        avatarLayout.setOnClickListener(this);

        View nickLayout = findViewById(R.id.nickname_layout);
        nicknameView = (TextView) findViewById(R.id.nickname_textview);
        nickLayout.setOnClickListener(this);

        View birthdayLayout = findViewById(R.id.birthday_item);
        birthdayView = (TextView) findViewById(R.id.birthday_textview);
        birthdayLayout.setOnClickListener(this);
        View genderLayout = findViewById(R.id.gender_item);
        genderView = (TextView) findViewById(R.id.gender_textview);
        genderLayout.setOnClickListener(this);
        View signatureLayout = findViewById(R.id.signature_item);
        signatureView = (TextView) findViewById(R.id.signature_textview);
        signatureLayout.setOnClickListener(this);

        findViewById(R.id.privacy_item).setOnClickListener(this);

        View phoneLayout = findViewById(R.id.mrel_phone);
        phoneView = (TextView) findViewById(R.id.mtv_right);
        phoneLayout.setOnClickListener(this);

        albumGridView = (AlbumGridView) findViewById(R.id.album_gridview);
        // The tip starts hidden here; onCreate then decides, from the per-user preference flag,
        // whether it shows.
        privacyTipLayout = (RelativeLayout) findViewById(R.id.new_tips_privacy);
        privacyTipLayout.setOnClickListener(this);
        privacyTipLayout.setVisibility(View.GONE);
        rootLayout = (RelativeLayout) findViewById(R.id.root_layout);
        rootLayout.setOnClickListener(this);

        // A bound phone is shown in a different colour and without the row's drawables. An unbound
        // row keeps its layout text and stays tappable for binding.
        if (!TextUtils.isEmpty(userInfo.getUnique_phone())) {
            phoneView.setText(userInfo.getUnique_phone());
            phoneView.setTextColor(getResources().getColor(R.color.lyg_font_color_3));
            phoneView.setCompoundDrawables(null, null, null, null);
        }

        privacySetting = userInfo.getPrivacy();
        // "0" shows the switch on; any other value, including null, shows it off.
        if (!TextUtils.isEmpty(privacySetting) && (privacySetting.equals("0"))) {
            undisturbedSwitch.setImageBitmap(null);
            undisturbedSwitch.setImageResource(R.drawable.switch_on);
        } else {
            undisturbedSwitch.setImageBitmap(null);
            undisturbedSwitch.setImageResource(R.drawable.switch_off);
        }

        //init avatar
        String avatarUrl = ImageLoader.getInstance().getAvatarUrl(userInfo.getUser_id(), userInfo.getUpdate_time());
        // The URL from getAvatarUrl is shown only when non-empty; otherwise the avatar view keeps
        // its layout image.
        if (avatarUrl != null && !avatarUrl.equalsIgnoreCase("") && uiHandler != null) {
            // 设置头像
            uiHandler.obtainMessage(3, avatarUrl).sendToTarget();
        }

        String currentNickName = userInfo.getUsername();
        if (currentNickName != null && !currentNickName.equalsIgnoreCase("") && uiHandler != null) {
            uiHandler.obtainMessage(2, currentNickName).sendToTarget();
        }

        String birth = userInfo.getBirthday2();
        if (!StringUtils.isEmpty(birth)) {
            birthdayView.setText(birth);
        } else {
            // An empty birthday shows "2000-1-1". This displayed text is what the birthday picker
            // receives as curr_date.
            birthdayView.setText("2000-1-1");
        }

        int gender = userInfo.getGender();
        // Codes 1 and 2 have their own strings, and 3 or any other code falls to a_0058.
        switch (gender) {
            case 1:
                genderView.setText(getResources().getString(R.string.a_0061));
                break;
            case 2:
                genderView.setText(getResources().getString(R.string.a_0062));
                break;
            case 3:
            default:
                genderView.setText(getResources().getString(R.string.a_0058));
                break;
        }

        String tempSignature = userInfo.getSignature();
        if (!StringUtils.isEmpty(tempSignature)) {
            signatureView.setText(tempSignature);
        }

        // Replaces the empty avatarUrls with the stored album list itself, cast to ArrayList. Its
        // size is recorded as the baseline for albumChanged, and the grid list is seeded with the
        // same entries.
        if (avatarUrls != null && selectedImages != null) {
            if (userInfo.getAvatars() != null) {
                avatarUrls = (ArrayList<String>) userInfo.getAvatars();
            }
            originalAvatarCount = avatarUrls.size();
            selectedImages.addAll(avatarUrls);
        }
    }


    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void finish() {
        // Both flags are cleared on every finish, whether the user discarded edits or the save
        // succeeded.
        avatarChanged = false;
        albumChanged = false;
        super.finish();
    }

    /**
     * 处理子控件的点击响应事件
     *
     * @param v 点击的子View
     */
    @Override
    public void onClick(View v) {
        // While the privacy tip is visible, any click only hides it, including taps on the root
        // layout or the tip. The row under the finger is not acted on until the next tap.
        if (privacyTipLayout.getVisibility() == View.VISIBLE) {
            privacyTipLayout.setVisibility(View.GONE);
        } else {
            switch (v.getId()) {
                case R.id.avatar_item: {
                    // Opens the photo picker with cropping. The cropped file path comes back as
                    // RETURN_URL under avatarRequestCode.
                    Intent intent = new Intent(this, PhoneAlbumSelectActivity.class);
                    intent.putExtra("NEED_CROP", true);//是否剪切
                    startActivityForResult(intent, avatarRequestCode);
                }
                break;
                case R.id.nickname_layout: {
                    // Passes the current text, a max length of 10 and type 1 to the editor. The
                    // result comes back as return_text.
                    String nicknameTemp = nicknameView.getText() != null ? nicknameView.getText().toString() : "";
                    Intent intent = new Intent(this, ProfileModifyUserNameActivity.class);
                    intent.putExtra("max_len", 10);
                    intent.putExtra("curr_text", nicknameTemp);
                    intent.putExtra("set_title", getResources().getString(R.string.a_0423));
                    intent.putExtra("back_tip", true);
                    intent.putExtra("type", 1);
                    startActivityForResult(intent, nicknameRequestCode);
                }
                break;
                case R.id.birthday_item: {
                    String currDate = birthdayView.getText() != null ? birthdayView.getText().toString() : "";
                    Intent intent = new Intent(this, SetDateActivity.class);
                    intent.putExtra("set_title", getResources().getString(R.string.a_0424));
                    intent.putExtra("curr_date", currDate);
                    intent.putExtra("type", 1);
                    startActivityForResult(intent, birthdayRequestCode);
                }
                break;
                case R.id.gender_item:
                    // Maps the displayed text back to a code: 1 or 2 when it matches those
                    // strings, 3 for anything else, and -1 only if the text is null.
                    int currGender = -1;
                    if (genderView.getText() != null) {
                        String genderString = genderView.getText().toString();
                        if (genderString.equals(getResources().getString(R.string.a_0061))) {
                            currGender = 1;
                        } else if (genderString.equals(getResources().getString(R.string.a_0062))) {
                            currGender = 2;
                        } else {
                            currGender = 3;
                        }
                    }
                    Intent setGender = new Intent(this, SetGenderActivity.class);
                    setGender.putExtra("set_gender", currGender);
                    startActivityForResult(setGender, genderRequestCode);
                    break;
                case R.id.signature_item: {
                    String currSignature = signatureView.getText() != null ? signatureView.getText().toString() : "";
                    // Uses the same editor as the nickname with a length of 10 but no type extra,
                    // and also returns return_text.
                    Intent signatureIntent = new Intent(this, ProfileModifyUserNameActivity.class);
                    signatureIntent.putExtra("max_len", 10);
                    signatureIntent.putExtra("curr_text", currSignature);
                    signatureIntent.putExtra("set_title", getResources().getString(R.string.a_0425));
                    signatureIntent.putExtra("back_tip", true);
                    startActivityForResult(signatureIntent, signatureRequestCode);
                }
                break;

                case R.id.privacy_item:
                case R.id.set_undisturbed:
                    // Flips between "0" (switch on) and "1" (switch off). From a null setting the
                    // first tap goes to the else branch and sets "0".
                    if ("0".equals(privacySetting)) {
                        privacySetting = "1";
                        undisturbedSwitch.setImageBitmap(null);
                        undisturbedSwitch.setImageResource(R.drawable.switch_off);
                    } else {
                        undisturbedSwitch.setImageBitmap(null);
                        undisturbedSwitch.setImageResource(R.drawable.switch_on);
                        privacySetting = "0";
                    }
                    // Re-evaluates the save button immediately, because a toggle does not go
                    // through onActivityResult.
                    if (!resetLogObserver()) {
                        updateSaveButton(false);
                    } else {
                        updateSaveButton(true);
                    }
                    break;
                case R.id.mrel_phone:
                    // Opens phone binding only while the stored user has no phone; once a phone is
                    // bound, taps do nothing.
                    if (TextUtils.isEmpty(UserInfoManager.getInstance().getUserInfo(UserSession.getUserId()).getUnique_phone())) {
                        Intent _intent = new Intent(this, BindPhoneActivity.class);
                        _intent.putExtra("type", "1");
                        startActivityForResult(_intent, phoneRequestCode);
                    }
                    break;
                case R.id.txt_title_right:
                    // Nothing happens when there are no edits. Otherwise the loading dialog opens
                    // and the first needed step of the save chain starts.
                    if (resetLogObserver()) {
                        showLoadingDialog(false);
                        if (avatarChanged) {
                            cancelUpgradeService();
                        } else if (albumChanged) {
                            uploadAlbumImages();
                        } else {
                            requestPhonePermission();
                        }
                    }
                    break;
                case R.id.iv_title_left:
                    if (resetLogObserver()) {
                        // The same confirm dialog as onBackPressed, built when the title back icon
                        // is tapped with unsaved edits.
                        confirmDialog = new CommonDialog.Builder(ProfileModifyActivity.this)
                                .setTitle(getResources().getString(R.string.a_0059))
                                .setMessage(getResources().getString(R.string.a_0060))
                                .setLeftButton(getResources().getString(R.string.a_0090), new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        confirmDialog.dismiss();
                                        finish();
                                    }
                                })
                                .setRightButton(getResources().getString(R.string.a_0089), new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        confirmDialog.dismiss();
                                        if (avatarChanged) {
                                            showLoadingDialog(false);
                                            cancelUpgradeService();
                                        } else if (albumChanged) {
                                            showLoadingDialog(false);
                                            uploadAlbumImages();
                                        } else {
                                            if (handler != null) {
                                                handler.sendEmptyMessage(7);
                                            }
                                            showLoadingDialog(false);
                                            requestPhonePermission();
                                        }
                                    }
                                })
                                .create();
                    } else {
                        // With no edits, the back icon simply closes the screen.
                        finish();
                    }
                    break;
            }
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Each picker branch stores the returned value, posts a view update and re-evaluates the
        // save button. The re-evaluation runs even when the picker was cancelled.
        File file = null;
        switch (requestCode) {
            case avatarRequestCode:
                if (resultCode == RESULT_OK) {
                    if (data != null) {
                        // The cropped file must exist before avatarChanged is set. If the path is
                        // empty or the file is missing, message 1 shows a_0044 instead.
                        avatarFilePath = data.getStringExtra("RETURN_URL");
                    }
                    if (!StringUtils.isEmpty(avatarFilePath)) {
                        file = new File(avatarFilePath);
                    }
                    if (file != null && file.exists()) {
                        avatarChanged = true;
                        // 设置头像
                        if (uiHandler != null) {
                            uiHandler.obtainMessage(4).sendToTarget();
                        }
                    } else {
                        if (uiHandler != null) {
                            uiHandler.obtainMessage(1, getResources().getString(R.string.a_0044)).sendToTarget();
                        }
                    }
                }
                if (!resetLogObserver()) {
                    updateSaveButton(false);
                } else {
                    updateSaveButton(true);
                }
                break;
            case nicknameRequestCode:
                if (resultCode == RESULT_OK) {
                    // Assumes a RESULT_OK reply carries an intent. The new name comes back under
                    // return_text, is stored in nickname and then shown through message 2.
                    Bundle bundle = data.getExtras();
                    if (bundle != null) {
                        nickname = bundle.getString("return_text");
                        if (uiHandler != null) {
                            uiHandler.obtainMessage(2, nickname).sendToTarget();
                        }
                    }
                }
                if (!resetLogObserver()) {
                    updateSaveButton(false);
                } else {
                    updateSaveButton(true);
                }
                break;
            case birthdayRequestCode:
                if (resultCode == RESULT_OK) {
                    Bundle bundle = data.getExtras();
                    if (bundle != null) {
                        // The date string is stored as returned and compared with the stored
                        // birthday ignoring case.
                        birthday = bundle.getString("return_date");
                        if (uiHandler != null) {
                            uiHandler.obtainMessage(5, birthday).sendToTarget();
                        }
                    }
                }
                if (!resetLogObserver()) {
                    updateSaveButton(false);
                } else {
                    updateSaveButton(true);
                }
                break;
            case genderRequestCode:
                if (resultCode == RESULT_OK) {
                    Bundle bundle = data.getExtras();
                    if (bundle != null) {
                        // A missing return_gender extra yields 0, which resetLogObserver never
                        // counts as a change.
                        gender = bundle.getInt("return_gender");
                        if (uiHandler != null) {
                            uiHandler.obtainMessage(6, gender).sendToTarget();
                        }
                    }
                }
                if (!resetLogObserver()) {
                    updateSaveButton(false);
                } else {
                    updateSaveButton(true);
                }
                break;
            case signatureRequestCode:
                if (resultCode == RESULT_OK) {
                    Bundle bundle = data.getExtras();
                    if (bundle != null) {
                        // The signature is shown through message 7 and compared with the stored
                        // one ignoring case.
                        signature = bundle.getString("return_text");
                        if (uiHandler != null) {
                            uiHandler.obtainMessage(7, signature).sendToTarget();
                        }
                    }
                }
                if (!resetLogObserver()) {
                    updateSaveButton(false);
                } else {
                    updateSaveButton(true);
                }
                break;
            case albumRequestCode:
                if (resultCode == RESULT_OK) {
                    // A non-null path is added to newPhotoPaths before the existence check.
                    // albumChanged and the grid refresh happen only when the file exists. An empty
                    // path shows a_0371.
                    String albumPath = data.getStringExtra("RETURN_URL");
                    if (albumPath != null && newPhotoPaths != null) {
                        newPhotoPaths.add(albumPath);
                    }
                    if (!StringUtils.isEmpty(albumPath)) {
                        file = new File(albumPath);
                        if (file.exists()) {
                            albumChanged = true;
                            if (uiHandler != null) {
                                uiHandler.obtainMessage(8).sendToTarget();
                            }
                        }
                    } else {
                        if (uiHandler != null) {
                            uiHandler.obtainMessage(1, getResources().getString(R.string.a_0371)).sendToTarget();
                        }
                    }
                }
                if (!resetLogObserver()) {
                    updateSaveButton(false);
                } else {
                    updateSaveButton(true);
                }
                break;
            case multiImageRequestCode:
                if (resultCode == RESULT_OK) {
                    Bundle dataBundle = data.getExtras();
                    if (dataBundle != null && selectedImages != null) {
                        selectedImages.clear();
                        // selectedImages is replaced by the returned list, which may be null.
                        // Message 8 creates a fresh list in that case.
                        selectedImages = dataBundle.getStringArrayList("multi_images");
                        if (selectedImages != null && selectedImages.size() > 0) {

                            if (newPhotoPaths != null) {
                                newPhotoPaths.clear();
                            } else {
                                newPhotoPaths = new ArrayList<>();
                            }
                            if (avatarUrls != null) {
                                avatarUrls.clear();
                            } else {
                                avatarUrls = new ArrayList<>();
                            }

                            for (int i = 0; i < selectedImages.size(); i++) {
                                // Entries under the app's cache directory are treated as new local
                                // photos, and all others as server URLs.
                                if (selectedImages.get(i).startsWith(getCacheDir().getPath())) {
                                    newPhotoPaths.add(selectedImages.get(i));
                                } else {
                                    avatarUrls.add(selectedImages.get(i));
                                }
                            }
                        } else {
                            if (newPhotoPaths != null) {
                                newPhotoPaths.clear();
                            }
                            if (avatarUrls != null) {
                                avatarUrls.clear();
                            }
                        }

                    }
                    // Example: 3 stored photos with one deleted leaves 2 URLs, and 2 != 3, so
                    // albumChanged is true. Keeping all 3 and adding none leaves it false.
                    albumChanged = ((avatarUrls != null && avatarUrls.size() != originalAvatarCount) || (newPhotoPaths != null && newPhotoPaths.size() > 0));

                    if (uiHandler != null) {
                        uiHandler.obtainMessage(8).sendToTarget();
                    }
                }
                if (!resetLogObserver()) {
                    updateSaveButton(false);
                } else {
                    updateSaveButton(true);
                }
                break;
            case phoneRequestCode:
                // Handled whenever an intent comes back, regardless of resultCode.
                if (data != null) {
                    String phoneNum = data.getStringExtra("phone");
                    // Masks the middle four digits of an 11-digit run, so 12345678901 becomes
                    // 123****8901. The masked form is what is shown and also what is saved to the
                    // stored user.
                    phoneNum = phoneNum.replaceAll("(\\d{3})\\d{4}(\\d{4})", "$1****$2");
                    phoneView.setText(phoneNum);
                    phoneView.setTextColor(getResources().getColor(R.color.lyg_font_color_3));
                    phoneView.setCompoundDrawables(null, null, null, null);
                    userInfo.setUnique_phone(phoneNum);
                    UserInfoManager.getInstance().saveUserInfo(userInfo);
                }
                break;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Fixed four-tile adapter. getCount is always 4, and tiles past the end of the list are blanks
     * that show the add icon.
     */
    private class ProfileImageAdapter extends BaseAdapter {
        private ProfileModifyActivity activity;
        private LayoutInflater inflater;
        private ArrayList<String> images;
        private final int maxImageCount = 4;

        public ProfileImageAdapter(ProfileModifyActivity activity, ArrayList<String> images) {
            this.activity = activity;
            this.images = images;
            this.inflater = LayoutInflater.from(this.activity);
        }

        /**
         * Swaps the backing list. The caller must call notifyDataSetChanged afterwards, as message
         * 8 does.
         */
        public void setImages(ArrayList<String> images) {
            this.images = images;
        }

        @Override
        public int getCount() {
            return 4;
        }

        @Override
        public Object getItem(int position) {
            // Positions past the list end return "", which getView and the grid click listener
            // both read as an empty slot.
            if (position < images.size()) return images.get(position);
            return "";
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            // A new row is inflated on every call, so convertView is not reused.
            ViewHolder viewHolder = new ViewHolder();
            String path = (String) getItem(position);
            convertView = inflater.inflate(R.layout.row_album_image, null);
            viewHolder.imageView = (RoundAngleImageView) convertView.findViewById(R.id.image);
            if (StringUtils.isEmpty(path)) {
                viewHolder.imageView.setImageResource(R.drawable.icon_add_image);
            } else {
                // Paths containing "com.evmebex.android" are loaded from disk at size 100, and
                // all others through the remote image call.
                if (path.contains("com.evmebex.android")) {
                    ImageLoader.getInstance().displayLocalImage(path, viewHolder.imageView, 100);
                } else {
                    ImageLoader.getInstance().displayImage(path, viewHolder.imageView, R.drawable.img_ketai_default, R.drawable.img_ketai_default);
                }
            }

            convertView.setTag(viewHolder);

            return convertView;

        }

        private class ViewHolder {
            RoundAngleImageView imageView;
        }
    }

    /**
     * 上传相册新图片
     */
    private void uploadAlbumImages() {
        // With new photos, any earlier album upload is cancelled and a new one starts. The
        // list-form onSuccess appends the returned URLs to avatarUrls, builds avatarJsonArray and
        // moves on to requestPhonePermission. Without new photos the same array is built at once
        // from avatarUrls, which then reflects only deletions.
        if (newPhotoPaths != null && newPhotoPaths.size() > 0) {
            if (albumUploadService != null) {
                albumUploadService.cancle();
                albumUploadService = null;
            }
            albumUploadService = new OssAsyncService(MyApplication.getInstance().getApplicationContext());
            albumUploadService.setCompletedCallback(new IOSSCompletedCallback() {
                @Override
                public void onSuccess(String url) {

                }

                @Override
                public void onSuccess(ArrayList<String> avatars) {
                    if (avatarUrls == null) {
                        avatarUrls = new ArrayList<>();
                    }
                    if (avatars != null && avatars.size() > 0) {
                        for (int i = 0, size = avatars.size(); i < size; i++) {
                            avatarUrls.add(avatars.get(i));
                        }
                    }
                    // At most four URLs are sent. Example: 2 existing URLs plus 3 uploaded ones
                    // give 5, capped to the first 4.
                    avatarJsonArray = new JSONArray();
                    int size = avatarUrls.size();
                    if (size > 0) {
                        if (size > 4) size = 4;
                        for (int i = 0; i < size; i++) {
                            avatarJsonArray.put(avatarUrls.get(i));
                        }
                    }
                    requestPhonePermission();
                }

                @Override
                public void onFailure(PutObjectRequest request, ClientException clientExcepion, ServiceException serviceException) {
                    // On failure the client message, if any, is toasted and 7 goes to the
                    // inherited handler. The profile request is not sent.
                    if (uiHandler != null && clientExcepion != null && clientExcepion.getMessage() != null) {
                        uiHandler.obtainMessage(1, clientExcepion.getMessage()).sendToTarget();
                    }
                    if (handler != null) {
                        handler.sendEmptyMessage(7);
                    }
                }
            });
            albumUploadService.setUploadManger(MyApplication.getInstance().getUploadManager());
            // Uploads every path in newPhotoPaths with these two fixed string parameters.
            albumUploadService.setParams("evmebex-img", "app_avatar", newPhotoPaths);
            albumUploadService.start();
        } else {
            if (avatarUrls == null) {
                avatarUrls = new ArrayList<>();
            }
            avatarJsonArray = new JSONArray();
            int size = avatarUrls.size();
            if (size > 0) {
                if (size > 4) size = 4;
                for (int i = 0; i < size; i++) {
                    avatarJsonArray.put(avatarUrls.get(i));
                }
            }
            requestPhonePermission();
        }
    }

    /**
     * Fixed first argument of setHeadParams for the avatar upload.
     */
    private final String PATH_CURRENT = "u_head";

    /**
     * 开始上传
     */
    private void cancelUpgradeService() {
        // Uploads avatarFilePath through setHeadParams and newStart. Only the single-URL onSuccess
        // is used; the list form is left empty.
        avatarUploadService = new OssAsyncService(MyApplication.getInstance().getApplicationContext());
        avatarUploadService.setCompletedCallback(new IOSSCompletedCallback() {
            @Override
            public void onSuccess(String url) {
                // The uploaded URL replaces the stored avatar key that requestPhonePermission
                // sends.
                avatarUrl = url;
                // After the avatar upload, the album step runs when the album changed or new
                // photos exist. Otherwise the profile request goes out directly with whatever
                // avatarJsonArray holds.
                if (albumChanged || (avatarUrls != null && avatarUrls.size() == originalAvatarCount && newPhotoPaths != null && newPhotoPaths.size() > 0)) {
                    // The album step runs when albumChanged is set, or when the album count is
                    // unchanged but new photos are pending.
                    uploadAlbumImages();
                } else {
                    requestPhonePermission();
                }
            }

            @Override
            public void onSuccess(ArrayList<String> avatars) {

            }

            @Override
            public void onFailure(PutObjectRequest request, ClientException clientExcepion, ServiceException serviceException) {
                // A failed avatar upload only sends 7 to the inherited handler; no toast is posted
                // and the chain stops.
                if (handler != null) {
                    handler.sendEmptyMessage(7);
                }
            }
        });
        avatarUploadService.setUploadManger(MyApplication.getInstance().getUploadManager());
        avatarUploadService.setHeadParams(PATH_CURRENT, OssContants.getHeadEtag("u_", UserSession.getUserId()), avatarFilePath);
        avatarUploadService.newStart();
    }


    /**
     * 执行服务
     */
    private void requestPhonePermission() {
        // Any profile request still in flight is cancelled before a new one is sent with all
        // current values. Unedited strings go out as null and gender as 0.
        if (profileService != null) {
            profileService.cancel();
            profileService = null;
        }
        profileService = new SetUserProfilesService(ProfileModifyActivity.this);
        profileService.setProfileParams(UserSession.getUserId(), UserSession.getToken(), nickname, avatarUrl, birthday, gender, signature, avatarJsonArray, privacySetting, null);


        profileService.setResultCallback(new IVolleyRequestResult() {
            @Override
            public void onResult(boolean isSuccess, Object object, ErrorMessage errorMsg) {
                // Message 7 goes to the inherited handler before the result is examined, on both
                // success and failure.
                if (handler != null) {
                    handler.sendEmptyMessage(7);
                }
                if (isSuccess) {
                    ToastUtils.showToast(ProfileModifyActivity.this, getResources().getString(R.string.a_0307));
                    // Full success needs errorMsg to be non-null, its code to be 0 and the object
                    // to be a V2UserInfoModel. If isSuccess comes with a null errorMsg, only the
                    // toast shows and the screen stays open.
                    if (errorMsg != null) {
                        if (errorMsg.getErrorCode() == 0 && object != null && object instanceof V2UserInfoModel) {
                            UserInfoManager.getInstance().saveUserInfo((V2UserInfoModel) object);
                            V2UserInfoModel userinfo = (V2UserInfoModel) object;
                            CardUtils.setmNickName(userinfo.getUsername());
                            UserSession.setUpdateTime(userinfo.getUpdate_time());
                            // The card avatar URL is rebuilt from the new update time, so it
                            // follows the freshly uploaded avatar.
                            CardUtils.setmAvatar(ImageLoader.getInstance().getAvatarUrl(userinfo.getUser_id(), userinfo.getUpdate_time()));
                            UserSession.setGouhao(userinfo.getGouhao());

                            String userId = userinfo.getUser_id();
                            // A friend record for the same user id is updated with the new name
                            // and time, then friend listeners are notified.
                            if (FriendDao.exists(userId)) {
                                User user = FriendDao.getUser(userId);
                                if (user != null) {
                                    user.setUsername(userinfo.getUsername());
                                    user.setUpdate_time(userinfo.getUpdate_time());
                                    FriendDao.updateUser(user);
                                }
                                ApplyHandler.notifyFriendsChanged();
                                EventBus.getDefault().post(new EventRefreshFriendList());
                            }

                            // Uploaded temporary photos are deleted and the list is set to null,
                            // so onDestroy skips its own deletion.
                            if (newPhotoPaths != null && newPhotoPaths.size() > 0) {
                                int pathSize = newPhotoPaths.size();
                                for (int i = 0; i < pathSize; i++) {
                                    if (!StringUtils.isEmpty(newPhotoPaths.get(i))) {
                                        FileHelper.deleteTempFile(newPhotoPaths.get(i));
                                    }
                                }
                                newPhotoPaths.clear();
                                newPhotoPaths = null;
                            }
                            finish();
                        } else {
                            if (uiHandler != null) {
                                uiHandler.obtainMessage(1, errorMsg.getErrorMsg()).sendToTarget();
                            }
                        }
                    }
                } else {
                    // On failure errorMsg is read directly and its message toasted; the screen
                    // stays open for another try.
                    if (uiHandler != null) {
                        uiHandler.obtainMessage(1, errorMsg.getErrorMsg()).sendToTarget();
                    }
                }
            }
        });
        // The request is queued here; its result arrives in the callback above.
        RequestManager.getInstance().addRequest(profileService);
    }
}
