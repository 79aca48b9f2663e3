/*
 * Lets the signed-in user edit their cached profile (avatar, nickname, birthday, gender,
 * signature, privacy switch, phone binding and a four-slot photo album) and saves the changes to
 * the server. Each row opens a picker screen through startActivityForResult; onActivityResult
 * stores the returned value in a pending field, posts a message to mHandler to refresh the view,
 * and recomputes whether the save button is shown as active. Saving runs as a chain: a changed
 * avatar is uploaded first through OssAsyncService, its callback may go on to upload pending local
 * album photos, and both paths end in startCommitUserInfo, which sends every pending value and, on
 * success, updates the caches and local database before finishing. Album photos are kept in three
 * lists: remote URLs (mUrlList), local files picked but not yet uploaded (tempUrlList), and the
 * list shown in the grid (urlParams), which is capped at four. Leaving with unsaved edits asks
 * whether to discard them or save them.
 */
package com.evmebex.android.profile.activity;

import android.app.Activity;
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
import com.evmebex.android.common.BaseActivity;
import com.evmebex.android.common.MultiBigImageActivity;
import com.evmebex.android.common.MyApplication;
import com.evmebex.android.common.PhoneAlbumSelectActivity;
import com.evmebex.android.common.SetDateActivity;
import com.evmebex.android.common.SetGenderActivity;
import com.evmebex.android.core.IVolleyRequestResult;
import com.evmebex.android.core.parse.entity.base.V2UserInfo;
import com.evmebex.android.core.services.ServiceManager;
import com.evmebex.android.core.services.SetUserProfilesService;
import com.evmebex.android.core.services.entitys.User;
import com.evmebex.android.core.utils.ImageUtil;
import com.evmebex.android.core.utils.SettingUtil;
import com.evmebex.android.core.utils.StringUtils;
import com.evmebex.android.core.utils.ToastUtil;
import com.evmebex.android.events.friends.EventRefreshFriendList;
import com.evmebex.android.greendao.utils.UserUtil;
import com.evmebex.android.utils.CardUtils;
import com.evmebex.android.lib.utils.FileUtils;
import com.evmebex.android.utils.ImageLoaderUtils;
import com.evmebex.android.utils.UserInfoAndGameInfoUtils;
import com.evmebex.android.utils.UserInfoUtils;
import com.evmebex.android.utils.UserUtils;
import com.evmebex.android.widget.AlbumGridView;
import com.evmebex.widgets.imageview.CircleImageView;
import com.evmebex.android.widget.CommonDialog;
import com.evmebex.android.widget.RoundAngleImageView;
import com.evmebex.oss.http.IOSSCompletedCallback;
import com.evmebex.oss.http.OssAsyncService;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.util.ArrayList;

import org.json.JSONArray;

/**
 * 描述:修改信息界面
 * 使用的地方:修改信息
 */
public class ProfileModifyActivity extends BaseActivity
{
    

    /**
     * Message codes for the Handler built in initHandler; each one refreshes a single part of the
     * screen, either from the message object or from a field such as mAvatarPath or the album
     * lists.
     */
    private final int MSG_TOAST = 0x0001;
    private final int MSG_NOTIFY_NAME = 0x0002;
    private final int MSG_NOTIFY_AVATAR_WITH_URL = 0x0003;
    private final int MSG_NOTIFY_AVATAR = 0x0004;
    private final int MSG_NOTIFY_BIRTHDAY = 0x0005;
    private final int MSG_NOTIFY_GENDER = 0x0006;
    private final int MSG_NOTIFY_SIGNATURE = 0x0007;
    private final int MSG_NOTIFY_ALBUM = 0x0008;
    
    /**
     * Request codes passed to startActivityForResult and matched in onActivityResult; they share
     * numeric values with the MSG_ codes, but the two sets are only ever compared in separate
     * switches.
     */
    private final int REQUEST_SET_AVATAR = 0X0001;
    private final int REQUEST_SET_NICKNAME = 0X0002;
    private final int REQUEST_SET_BIRTHDAY = 0X0003;
    private final int REQUEST_SET_GENDER = 0X0004;
    private final int REQUEST_SET_SIGNATURE = 0X0005;
    private final int REQUEST_ADD_PHOTO = 0X0006;
    private final int REQUEST_SET_IMAGE = 0X0007;
    private final int REQUEST_SET_PHONE = 0X0008;

    /**
     * Built in initHandler during onCreate, so its callback runs on the main thread; onDestroy
     * clears its queue and sets it to null, which is why every post first checks it for null.
     */
    private Handler mHandler;

    private CircleImageView mAvatar;
    private TextView mNickName;
    private TextView mBirthday;
    private TextView mGender;
    private TextView mtv_right;
    private TextView mSignature;
    private AlbumGridView mAlbumGridView;
    private RelativeLayout mRootLayout;
    private RelativeLayout mNewPrivacyTipLayout;

    /**
     * Title-bar save button; assigned in initData, re-colored by notifyRightButtonStatus and
     * watched by the TextWatcher added in onCreate.
     */
    private TextView txtRight;

    /**
     * Local file path of the avatar last returned by the picker; uploadAvatarComit uploads this
     * path and MSG_NOTIFY_AVATAR decodes it for the preview.
     */
    private String mAvatarPath;
    /**
     * Remote avatar URL sent in the profile commit; starts as the value held by CardUtils and is
     * replaced by the string returned from the avatar upload.
     */
    private String mAvatarUrl;
    /**
     * List shown in the album grid, rebuilt on each MSG_NOTIFY_ALBUM from mUrlList followed by
     * tempUrlList and capped at four; it is also handed to the big-image viewer as the images to
     * page through.
     */
    private ArrayList<String> urlParams;
    /**
     * Local photo paths picked on this screen and not yet uploaded; they are uploaded by
     * uploadAlbumWithPhoto and deleted from disk after a successful save or in onDestroy.
     */
    private ArrayList<String> tempUrlList;
    /**
     * Pending edits stay null until their picker returns a value; isEditInfoAvaliable treats null
     * as unchanged, so a field that was never edited is sent as null in the commit.
     */
    private String mNickNameStr;
    private String mBirthdayStr;
    /**
     * Pending gender code; 0 until the gender picker returns, and only values above 0 count as an
     * edit.
     */
    private int mGenderValue;
    private String mSignatureStr;
    private UploadAlbumAdapter mAdapter;

    /**
     * Album URLs to save, built right before the commit in uploadAlbumWithPhoto and limited to
     * four; it stays null when the save chain does not pass through the album step.
     */
    private JSONArray avatarsArray;
    /**
     * Cached profile snapshot taken in onCreate; isEditInfoAvaliable compares every pending value
     * against it, and the phone binding writes the masked number back into it.
     */
    private V2UserInfo mUserInfo;
    private CommonDialog dialog;
    /**
     * Privacy switch value as "0" or "1"; "0" shows the switch image as on and anything else as
     * off.
     */
    private String mCurrPrivancy;
    private ImageView mUndisturbedImg;
    /**
     * Held so that a repeated commit and onDestroy can cancel a request still in flight.
     */
    private SetUserProfilesService setUserProfilesService;
    /**
     * Avatar and album upload services; onDestroy cancels both, and uploadAlbumWithPhoto cancels
     * an earlier album upload before starting a new one.
     */
    private OssAsyncService uploadAvatarService;
    private OssAsyncService uploadPhotoAlbumService;
    /**
     * Remote album URLs: loaded from the profile in initViews, and after a viewer result only the
     * returned entries that do not start with the cache directory path.
     */
    private ArrayList<String> mUrlList;
    /**
     * Number of remote album URLs when the screen loaded; a later mUrlList size that differs from
     * it counts as an album change.
     */
    private int urlCount;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        // Lists are created before the layout so that initViews can fill mUrlList and urlParams.
        super.onCreate(savedInstanceState);
        tempUrlList = new ArrayList<String>();
        urlParams = new ArrayList<String>();
        mUrlList = new ArrayList<String>();
        // Without a cached profile there is nothing to edit, so the screen closes before any
        // layout is set.
        mUserInfo = UserInfoAndGameInfoUtils.getInstance()
                .getUserInfoInCache(UserInfoUtils.getUserId());
        if (null == mUserInfo)
        {
            finish();
        } else
        {
            // initViews posts the avatar and name only when mHandler is non-null, so the handler
            // is created before the layout is set.
            initHandler();
            setContentView(R.layout.activity_profilemodify);

            mAvatarUrl = CardUtils.getmAvatar();
            // txtRight must already hold the title-bar view here; it is assigned in initData. The
            // watcher re-colors the save button whenever the button's text changes.
            txtRight.addTextChangedListener(new TextWatcher()
            {
                @Override
                public void onTextChanged(CharSequence s, int start,
                        int before, int count)
                {
                }

                @Override
                public void beforeTextChanged(CharSequence s, int start,
                        int count, int after)
                {

                }

                @Override
                public void afterTextChanged(Editable s)
                {
                    if (!isEditInfoAvaliable())
                    {
                        notifyRightButtonStatus(false);
                    } else
                    {
                        notifyRightButtonStatus(true);
                    }
                }
            });

            // The adapter starts on mUrlList and is switched to urlParams by setAlbumList on every
            // album refresh.
            mAdapter = new UploadAlbumAdapter(ProfileModifyActivity.this, mUrlList);
            mAlbumGridView.setAdapter(mAdapter);
            mAlbumGridView.setOnItemClickListener(new AdapterView.OnItemClickListener()
            {
                @Override
                public void onItemClick(AdapterView<?> parent, View view,
                        int position, long id)
                {
                    // getItem returns "" past the end of the list, so an empty slot opens the
                    // picker to add a photo, while a filled slot opens the viewer at that index
                    // and comes back as REQUEST_SET_IMAGE with the edited list.
                    if (StringUtils.isEmptyOrNull(
                            (String) mAdapter.getItem(position)))
                    {
                        Intent intent = new Intent(ProfileModifyActivity.this, PhoneAlbumSelectActivity.class);
                        long currTime = System.currentTimeMillis();

                        intent.putExtra("NEED_CROP",
                                true);

                        startActivityForResult(intent, REQUEST_ADD_PHOTO);

                    } else
                    {
                        Intent intent = new Intent(ProfileModifyActivity.this,
                                MultiBigImageActivity.class);// 部分参数为共有参数，具体参照该Activity
                        intent.putExtra("multi_images",
                                urlParams);
                        intent.putExtra(
                                "multi_big_img_type_key",
                                1);
                        intent.putExtra(
                                "curr_img_index",
                                position);

                        intent.putExtra("top_menu", true);
                        startActivityForResult(intent, REQUEST_SET_IMAGE);
                    }
                }
            });
            getWindow().setBackgroundDrawable(null);
            if (mNewPrivacyTipLayout != null)
            {
                // The privacy tip is shown once per user id: the first visit shows it and stores
                // true under "privacy_new_tip" plus the id, so later visits keep it hidden.
                boolean tipFlag = SettingUtil.readBoolean(ProfileModifyActivity.this, "privacy_new_tip" + UserInfoUtils.getUserId(), false);
                if (!tipFlag)
                {
                    mNewPrivacyTipLayout.setVisibility(View.VISIBLE);
                    SettingUtil.write(ProfileModifyActivity.this, "privacy_new_tip" + UserInfoUtils.getUserId(), true);
                } else
                {
                    mNewPrivacyTipLayout.setVisibility(View.GONE);
                }
            }
        }

    }

    /**
     * Only changes the save button's text color, white when edits exist and grey otherwise; the
     * click handler rechecks isEditInfoAvaliable itself, so a grey button still does nothing. The
     * change is posted through runOnUiThread, so upload and request callbacks can call it from
     * other threads.
     */
    private void notifyRightButtonStatus(final boolean avaliable)
    {
        runOnUiThread(new Runnable()
        {
            @Override
            public void run()
            {
                if (avaliable)
                {
                    if (txtRight != null)
                    {
                        txtRight.setTextColor(getResources()
                                .getColor(R.color.lyg_white));
                    }
                } else
                {
                    if (txtRight != null)
                    {
                        txtRight.setTextColor(getResources()
                                .getColor(R.color.button_text_unavaiable));
                    }
                }
            }
        });
    }

    /**
     * With unsaved edits, a dialog asks whether to leave: the left button discards the edits and
     * finishes, the right button saves; with no edits, back behaves normally.
     */
    @Override
    public void onBackPressed()
    {
        if (isEditInfoAvaliable())
        {
            dialog = new CommonDialog.Builder(ProfileModifyActivity.this)
                    .setTitle(getResources().getString(R.string.a_0059))
                    .setContent(getResources().getString(R.string.a_0060))
                    .setLeftButtonInterface(
                            getResources().getString(R.string.a_0090),
                            new View.OnClickListener()
                            {
                                @Override
                                public void onClick(View v)
                                {
                                    dialog.dismiss();
                                    finish();
                                }
                            })
                    .setRightButtonInterface(
                            getResources().getString(R.string.a_0089),
                            new View.OnClickListener()
                            {
                                @Override
                                public void onClick(View v)
                                {
                                    dialog.dismiss();
                                    // Same save order as the title button: the avatar upload comes
                                    // first and its callback continues to the album or the commit,
                                    // otherwise the album upload, otherwise a direct commit.
                                    if (mHasModifyAvatar)
                                    {
                                        showLoadingDialog(false);
                                        uploadAvatarComit();
                                    } else if (mHasModifyAblum)
                                    {
                                        showLoadingDialog(false);
                                        uploadAlbumWithPhoto();
                                    } else
                                    {
                                        // Message 7 on baseHandler is sent here before the loading
                                        // dialog; the same message is sent after each upload
                                        // failure and each commit response.
                                        if (baseHandler != null)
                                        {
                                            baseHandler.sendEmptyMessage(7);
                                        }
                                        showLoadingDialog(false);
                                        startCommitUserInfo();
                                    }

                                }
                            })
                    .show();
        } else
            super.onBackPressed();
    }

    /**
     * 描述 : 是否有编辑
     */
    private boolean isEditInfoAvaliable()
    {
        // Returns true as soon as any pending value differs from the cached profile or an avatar
        // or album change is flagged.
        String oldNickName = mUserInfo.getUsername();
        String oldBirthday = mUserInfo.getBirthday2();
        String oldSignature = mUserInfo.getSignature();
        int oldGender = mUserInfo.getGender();
        String oldPrivancy = mUserInfo.getPrivacy();
        // A missing stored privacy counts as "0". Example: getPrivacy() is null, so mCurrPrivancy
        // starts null; the first toggle sets "0" (since "0".equals(null) is false), which equals
        // the defaulted old value, so no change is reported; a second toggle to "1" is a change.
        if (oldPrivancy == null)
        {
            oldPrivancy = "0";
        }
        // Text fields count only when set and different; the nickname is compared with case,
        // birthday and signature ignoring case. Gender counts only above 0, so a picker result of
        // 0 is never an edit.
        return mNickNameStr != null && !mNickNameStr.equals(oldNickName)
                || (mBirthdayStr != null
                        && !mBirthdayStr.equalsIgnoreCase(oldBirthday))
                || (mSignatureStr != null
                        && !mSignatureStr.equalsIgnoreCase(oldSignature))
                || (mGenderValue > 0 && oldGender != mGenderValue)
                || mHasModifyAvatar || mHasModifyAblum
                || (mCurrPrivancy != null && !oldPrivancy.equalsIgnoreCase(mCurrPrivancy));
    }

    @Override
    protected void onDestroy()
    {
        if (null != mHandler)
        {
            // Queued messages are dropped first so none of them reach the views while the screen
            // is torn down.
            mHandler.removeCallbacksAndMessages(null);
            mHandler = null;
        }
        if (null != urlParams)
        {
            urlParams.clear();
            urlParams = null;
        }
        // Local photos that were never saved are removed from disk through deleteDir before the
        // list is released.
        if (tempUrlList != null && tempUrlList.size() > 0)
        {
            for (int i = 0; i < tempUrlList.size(); i++)
            {
                if (!StringUtils.isEmptyOrNull(tempUrlList.get(i)))
                    FileUtils.deleteDir(tempUrlList.get(i));
            }
            tempUrlList.clear();
            tempUrlList = null;
        }
        if (mUrlList != null)
        {
            mUrlList.clear();
            mUrlList = null;
        }
        mAdapter = null;
        // In-flight profile request and uploads are cancelled and released together with the lists
        // they read.
        if (setUserProfilesService != null)
        {
            setUserProfilesService.cancel();
            setUserProfilesService = null;
        }
        avatarsArray = null;
        if (uploadAvatarService != null)
        {
            uploadAvatarService.cancle();
            uploadAvatarService = null;
        }
        if (uploadPhotoAlbumService != null)
        {
            uploadPhotoAlbumService.cancle();
            uploadPhotoAlbumService = null;
        }
        super.onDestroy();
    }

    @Override
    protected void initData()
    {
        // Sets the title, shows the back arrow and the save button; the save button starts grey
        // because nothing has been edited yet. The activity handles both clicks in onClick.
        TextView txtTitle = (TextView) this.findViewById(R.id.txt_title);
        txtTitle.setText(getString(R.string.a_0510));

        ImageView ivLeft = (ImageView) this.findViewById(R.id.iv_title_left);
        ivLeft.setVisibility(View.VISIBLE);
        ivLeft.setOnClickListener(this);

        txtRight = (TextView) findViewById(R.id.txt_title_right);
        txtRight.setText(getString(R.string.a_0089));
        txtRight.setVisibility(View.VISIBLE);
        txtRight.setTextColor(
                getResources().getColor(R.color.button_text_unavaiable));
        txtRight.setOnClickListener(this);

    }

    @Override
    protected void initViews()
    {
        // Every editable row forwards its click to this activity, where onClick dispatches on the
        // view id.
        mUndisturbedImg = ((ImageView) findViewById(R.id.set_undisturbed));
        mUndisturbedImg.setOnClickListener(this);

        View avatar_View = findViewById(R.id.avatar_item);
        mAvatar = (CircleImageView) findViewById(R.id.avatar);

        avatar_View.setOnClickListener(this);
        View name_View = findViewById(R.id.nickname_layout);
        mNickName = (TextView) findViewById(R.id.nickname_textview);
        name_View.setOnClickListener(this);

        View birthday_View = findViewById(R.id.birthday_item);
        mBirthday = (TextView) findViewById(R.id.birthday_textview);
        birthday_View.setOnClickListener(this);

        View gender_View = findViewById(R.id.gender_item);
        mGender = (TextView) findViewById(R.id.gender_textview);
        gender_View.setOnClickListener(this);

        View signature_View = findViewById(R.id.signature_item);
        mSignature = (TextView) findViewById(R.id.signature_textview);
        signature_View.setOnClickListener(this);

        View privacy_item = findViewById(R.id.privacy_item);
        privacy_item.setOnClickListener(this);

        View phone_item = findViewById(R.id.mrel_phone);
        mtv_right = (TextView) findViewById(R.id.mtv_right);
        phone_item.setOnClickListener(this);

        mAlbumGridView = ((AlbumGridView) findViewById(R.id.album_gridview));
        // The tip and the root layout also take clicks, so tapping either while the tip is visible
        // hides it.
        mNewPrivacyTipLayout = (RelativeLayout) findViewById(R.id.new_tips_privacy);
        mNewPrivacyTipLayout.setOnClickListener(this);
        mNewPrivacyTipLayout.setVisibility(View.GONE);
        mRootLayout = (RelativeLayout) findViewById(R.id.root_layout);
        mRootLayout.setOnClickListener(this);
        // With a bound phone the row shows the stored number and drops its trailing drawable;
        // onClick only opens the binding screen when no phone is stored.
        if (!TextUtils.isEmpty(mUserInfo.getPhone()))
        {
            mtv_right.setText(mUserInfo.getPhone());
            mtv_right.setTextColor(getResources().getColor(R.color.
                    lyg_font_color_3));
            mtv_right.setCompoundDrawables(null, null, null, null);
        }

        // Privacy "0" shows the switch as on; any other value, including null, shows it off.
        mCurrPrivancy = mUserInfo.getPrivacy();
        if (!TextUtils.isEmpty(mCurrPrivancy)
                && mCurrPrivancy.equals("0"))
        {
            mUndisturbedImg.setImageBitmap(null);
            mUndisturbedImg.setImageResource(R.drawable.switch_on);
        } else
        {
            mUndisturbedImg.setImageBitmap(null);
            mUndisturbedImg.setImageResource(R.drawable.switch_off);
        }

        String avatarurl = mUserInfo.getAvatar();
        // Avatar and name go through mHandler, while the other fields below are set directly on
        // their views.
        if (null != avatarurl && !avatarurl.equalsIgnoreCase("")
                && null != mHandler)
            mHandler.obtainMessage(MSG_NOTIFY_AVATAR_WITH_URL, avatarurl)
                    .sendToTarget();

        String name = mUserInfo.getUsername();
        if (null != name && !name.equalsIgnoreCase("") && null != mHandler)
            mHandler.obtainMessage(MSG_NOTIFY_NAME, name).sendToTarget();

        // An empty birthday shows "2000-1-1", and that text is also what the date picker receives
        // as curr_date.
        String birthday = mUserInfo.getBirthday2();
        if (!StringUtils.isEmptyOrNull(birthday))
            mBirthday.setText(birthday);
        else
            mBirthday.setText("2000-1-1");

        // Codes 1 and 2 map to the first two labels; any other value shows the third label.
        int gender = mUserInfo.getGender();
        switch (gender)
        {
            case 1:
                mGender.setText(getResources().getString(R.string.a_0061));
                break;
            case 2:
                mGender.setText(getResources().getString(R.string.a_0062));
                break;
            default:
                mGender.setText(getResources().getString(R.string.a_0058));
                break;
        }

        String signature = mUserInfo.getSignature();
        if (!StringUtils.isEmptyOrNull(signature))
            mSignature.setText(signature);

        // mUrlList is replaced by the profile's album when one exists; its size becomes the
        // baseline for detecting album changes, and the grid list is seeded with it.
        if (mUrlList != null && urlParams != null)
        {
            if (null != mUserInfo.getAvatars())
                mUrlList = mUserInfo.getAvatars();
            urlCount = mUrlList.size();
            urlParams.addAll(mUrlList);
        }
    }

    @Override
    protected void onResume()
    {
        super.onResume();
    }

    @Override
    public void finish()
    {
        // Clears both upload flags before closing, so isEditInfoAvaliable no longer reports a
        // pending avatar or album change.
        mHasModifyAvatar = false;
        mHasModifyAblum = false;
        super.finish();
    }

    @Override
    public void onClick(View v)
    {
        // While the privacy tip is visible, any handled click only hides the tip and the tapped
        // row's action is skipped.
        if (mNewPrivacyTipLayout.getVisibility() == View.VISIBLE)
        {
            mNewPrivacyTipLayout.setVisibility(View.GONE);
        } else
        {
            switch (v.getId())
            {
                case R.id.avatar_item:
                    // Avatar picker with cropping; the chosen path comes back under
                    // REQUEST_SET_AVATAR.
                    Intent intent = new Intent(this, PhoneAlbumSelectActivity.class);
                    intent.putExtra("NEED_CROP",
                            true);
                    startActivityForResult(intent, REQUEST_SET_AVATAR);
                    break;
                case R.id.nickname_layout:
                    // The nickname editor receives the current label text, a length limit of 10, a
                    // title, back_tip and type 1; the signature row opens the same editor with the
                    // same limit but without a type extra.
                    String nick = "";
                    if (null != mNickName.getText())
                        nick = mNickName.getText().toString();
                    Intent nick_intent = new Intent(ProfileModifyActivity.this,
                            ProfileModifyUserNameActivity.class);
                    nick_intent.putExtra("max_len", 10);// 最大长度
                    nick_intent.putExtra("curr_text", nick);
                    nick_intent.putExtra("set_title",
                            getResources().getString(R.string.a_0423));
                    nick_intent.putExtra("back_tip", true);
                    nick_intent.putExtra("type", 1);

                    startActivityForResult(nick_intent, REQUEST_SET_NICKNAME);
                    break;
                case R.id.birthday_item:
                    // Birthday picker starts from the date currently shown, which is "2000-1-1"
                    // when the profile has none.
                    String birthday = "";
                    if (null != mBirthday.getText())
                        birthday = mBirthday.getText().toString();
                    Intent dateIntent = new Intent(ProfileModifyActivity.this,
                            SetDateActivity.class);
                    dateIntent.putExtra("set_title",
                            getResources().getString(R.string.a_0424));// 生日
                    dateIntent.putExtra("curr_date", birthday);
                    dateIntent.putExtra("type", 1);

                    startActivityForResult(dateIntent, REQUEST_SET_BIRTHDAY);
                    break;
                case R.id.gender_item:
                    // Turns the gender label back into a code: 1 and 2 for the first two labels, 3
                    // for any other text, and -1 only when the text is null.
                    int gender = -1;
                    if (null != mGender.getText())
                    {
                        String sex = mGender.getText().toString();
                        if (sex.equals(getResources().getString(R.string.a_0061)))
                        {
                            gender = 1;
                        } else if (sex.equals(
                                getResources().getString(R.string.a_0062)))
                        {
                            gender = 2;
                        } else
                            gender = 3;
                    }

                    Intent genderIntent = new Intent(ProfileModifyActivity.this,
                            SetGenderActivity.class);
                    genderIntent.putExtra("set_gender", gender);
                    startActivityForResult(genderIntent, REQUEST_SET_GENDER);
                    break;
                case R.id.signature_item:
                    String signature = "";
                    if (null != mSignature.getText())
                        signature = mSignature.getText().toString();
                    Intent signatureIntent = new Intent(
                            ProfileModifyActivity.this,
                            ProfileModifyUserNameActivity.class);
                    signatureIntent.putExtra("max_len", 10);// 最大长度
                    signatureIntent.putExtra("curr_text", signature);
                    signatureIntent.putExtra("set_title",
                            getResources().getString(R.string.a_0425));
                    signatureIntent.putExtra("back_tip", true);

                    startActivityForResult(signatureIntent,
                            REQUEST_SET_SIGNATURE);
                    break;
                case R.id.privacy_item:
                case R.id.set_undisturbed:
                    // Flips between "0" and "1"; any value other than "0", including null, becomes
                    // "0". The save button is re-evaluated right away because no picker result
                    // follows this change.
                    if ("0".equals(mCurrPrivancy))
                    {
                        mCurrPrivancy = "1";
                        mUndisturbedImg.setImageBitmap(null);
                        mUndisturbedImg.setImageResource(R.drawable.switch_off);
                    } else
                    {
                        mUndisturbedImg.setImageBitmap(null);
                        mUndisturbedImg.setImageResource(R.drawable.switch_on);
                        mCurrPrivancy = "0";
                    }

                    if (!isEditInfoAvaliable())
                    {
                        notifyRightButtonStatus(false);
                    } else
                    {
                        notifyRightButtonStatus(true);
                    }
                    break;
                case R.id.mrel_phone:
                    // Re-reads the cached profile so a phone bound during this visit, written to
                    // the cache in onActivityResult, is seen; the binding screen opens only when
                    // no phone is stored. This local hides the field of the same name.
                    V2UserInfo mUserInfo = UserInfoAndGameInfoUtils.getInstance()
                            .getUserInfoInCache(UserInfoUtils.getUserId());
                    if (TextUtils.isEmpty(mUserInfo.getPhone()))
                    {
                        Intent bindintent = new Intent(
                                ProfileModifyActivity.this,
                                BindPhoneActivity.class);
                        bindintent.putExtra(BindPhoneActivity.TYPE, "1");
                        startActivityForResult(bindintent, REQUEST_SET_PHONE);
                    }
                    break;
                case R.id.txt_title_right:
                    // Saving runs only when something changed; the loading dialog is shown once
                    // for the whole upload and commit chain.
                    if (isEditInfoAvaliable())
                    {
                        showLoadingDialog(false);
                        if (mHasModifyAvatar)
                            uploadAvatarComit();
                        else if (mHasModifyAblum)
                            uploadAlbumWithPhoto();
                        else
                            startCommitUserInfo();
                    }
                    break;
                case R.id.iv_title_left:
                    // The back arrow behaves like onBackPressed: the same discard-or-save dialog
                    // when edits exist, otherwise a plain finish.
                    if (isEditInfoAvaliable())
                    {
                        dialog = new CommonDialog.Builder(ProfileModifyActivity.this)
                                .setTitle(
                                        getResources().getString(R.string.a_0059))
                                .setContent(
                                        getResources().getString(R.string.a_0060))
                                .setLeftButtonInterface(
                                        getResources()
                                                .getString(R.string.a_0090),
                                        new View.OnClickListener()
                                        {
                                            @Override
                                            public void onClick(View v)
                                            {
                                                dialog.dismiss();
                                                finish();
                                            }
                                        })
                                .setRightButtonInterface(
                                        getResources()
                                                .getString(R.string.a_0089),
                                        new View.OnClickListener()
                                        {
                                            @Override
                                            public void onClick(View v)
                                            {
                                                dialog.dismiss();
                                                if (mHasModifyAvatar)
                                                {
                                                    showLoadingDialog(false);
                                                    uploadAvatarComit();
                                                } else if (mHasModifyAblum)
                                                {
                                                    showLoadingDialog(false);
                                                    uploadAlbumWithPhoto();
                                                } else
                                                {
                                                    if (baseHandler != null)
                                                    {
                                                        baseHandler
                                                                .sendEmptyMessage(
                                                                        7);
                                                    }
                                                    showLoadingDialog(false);
                                                    startCommitUserInfo();
                                                }
                                            }
                                        })
                                .show();
                    } else
                        finish();

                    break;
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        // Each case ends by re-evaluating the save button, whether or not the picker returned
        // RESULT_OK.
        switch (requestCode)
        {
            case REQUEST_SET_AVATAR:
                if (Activity.RESULT_OK == resultCode)
                {
                    if (data != null)
                    {
                        // If no data came back, mAvatarPath keeps the previous pick and that
                        // earlier file is the one checked below.
                        mAvatarPath = data.getStringExtra(
                                "RETURN_URL");

                    }
                    File file = null;
                    if (!StringUtils.isEmptyOrNull(mAvatarPath))
                        file = new File(mAvatarPath);
                    // An empty path or a missing file shows an error toast and leaves
                    // mHasModifyAvatar as it was.
                    if (file == null || !file.exists())
                    {
                        if (null != mHandler)
                        {
                            mHandler.obtainMessage(MSG_TOAST,
                                    getResources().getString(R.string.a_0044)).sendToTarget();
                        }
                    } else
                    {
                        mHasModifyAvatar = true;
                        if (null != mHandler)
                            mHandler.obtainMessage(MSG_NOTIFY_AVATAR)
                                    .sendToTarget();
                    }
                }
                if (!isEditInfoAvaliable())
                {
                    notifyRightButtonStatus(false);
                } else
                {
                    notifyRightButtonStatus(true);
                }
                break;
            case REQUEST_ADD_PHOTO:
                if (Activity.RESULT_OK == resultCode)
                {
                    // The returned path is recorded in tempUrlList before its existence is
                    // checked, so onDestroy also tries to delete it if the save never happens.
                    String returnUrl = data.getStringExtra("RETURN_URL");
                    if (returnUrl != null && tempUrlList != null)
                    {
                        tempUrlList.add(returnUrl);
                    }
                    File file;
                    if (!StringUtils.isEmptyOrNull(returnUrl))
                    {
                        file = new File(returnUrl);
                        if (file.exists())
                        {
                            // Only an existing file flags the album as changed and refreshes the
                            // grid; an empty path shows a toast, while a non-empty path to a
                            // missing file does neither.
                            mHasModifyAblum = true;
                            if (null != mHandler)
                                mHandler.obtainMessage(MSG_NOTIFY_ALBUM)
                                        .sendToTarget();
                        }
                    } else
                    {
                        if (null != mHandler)
                        {
                            mHandler.obtainMessage(MSG_TOAST,
                                    getResources().getString(R.string.a_0371))
                                    .sendToTarget();
                        }
                    }

                }
                if (!isEditInfoAvaliable())
                {
                    notifyRightButtonStatus(false);
                } else
                {
                    notifyRightButtonStatus(true);
                }
                break;
            case REQUEST_SET_NICKNAME:
                if (Activity.RESULT_OK == resultCode)
                {
                    Bundle nick_bundle = data.getExtras();
                    if (nick_bundle != null)
                    {
                        // The returned nickname is stored and shown; isEditInfoAvaliable then
                        // compares it with the cached name.
                        mNickNameStr = nick_bundle.getString("return_text");
                        if (null != mHandler)
                            mHandler.obtainMessage(MSG_NOTIFY_NAME,
                                    mNickNameStr).sendToTarget();
                    }
                }
                if (!isEditInfoAvaliable())
                {
                    notifyRightButtonStatus(false);
                } else
                {
                    notifyRightButtonStatus(true);
                }
                break;
            case REQUEST_SET_BIRTHDAY:
                if (Activity.RESULT_OK == resultCode)
                {
                    Bundle birthday_bundle = data.getExtras();
                    if (birthday_bundle != null)
                    {
                        // The returned date string is stored as picked and shown as is; it is
                        // compared with the cached birthday ignoring case.
                        mBirthdayStr = birthday_bundle.getString("return_date");
                        if (null != mHandler)
                            mHandler.obtainMessage(MSG_NOTIFY_BIRTHDAY,
                                    mBirthdayStr).sendToTarget();
                    }
                }
                if (!isEditInfoAvaliable())
                {
                    notifyRightButtonStatus(false);
                } else
                {
                    notifyRightButtonStatus(true);
                }
                break;
            case REQUEST_SET_GENDER:
                if (Activity.RESULT_OK == resultCode)
                {
                    Bundle gender_bundle = data.getExtras();
                    if (gender_bundle != null)
                    {
                        // Bundle.getInt yields 0 when the key is missing, and isEditInfoAvaliable
                        // treats 0 as unchanged. The boxed value is sent to the handler, which
                        // parses it back from its string form.
                        mGenderValue = gender_bundle.getInt(
                                "return_gender");
                        if (null != mHandler)
                            mHandler.obtainMessage(MSG_NOTIFY_GENDER,
                                    mGenderValue).sendToTarget();
                    }
                }
                if (!isEditInfoAvaliable())
                {
                    notifyRightButtonStatus(false);
                } else
                {
                    notifyRightButtonStatus(true);
                }
                break;
            case REQUEST_SET_SIGNATURE:
                if (Activity.RESULT_OK == resultCode)
                {
                    Bundle signature_bundle = data.getExtras();
                    if (signature_bundle != null)
                    {
                        // The signature comes from the same editor as the nickname and uses the
                        // same return key.
                        mSignatureStr = signature_bundle.getString(
                                "return_text");
                        if (null != mHandler)
                            mHandler.obtainMessage(MSG_NOTIFY_SIGNATURE,
                                    mSignatureStr).sendToTarget();
                    }
                }
                if (!isEditInfoAvaliable())
                {
                    notifyRightButtonStatus(false);
                } else
                {
                    notifyRightButtonStatus(true);
                }
                break;
            case REQUEST_SET_IMAGE:
                if (Activity.RESULT_OK == resultCode)
                {
                    // The viewer returns the list left after the user's edits; entries starting
                    // with the cache directory path are local picks, the rest are remote URLs.
                    // Example: a remote entry followed by a cached file gives mUrlList with one
                    // entry and tempUrlList with one entry.
                    Bundle bundle = data.getExtras();
                    if (bundle != null && urlParams != null)
                    {
                        urlParams.clear();
                        // If the viewer returns no list, urlParams becomes null here and the
                        // MSG_NOTIFY_ALBUM handler creates a fresh one.
                        urlParams = bundle.getStringArrayList(
                                "multi_images");
                        if (urlParams != null && urlParams.size() > 0)
                        {
                            if (tempUrlList != null)
                            {
                                tempUrlList.clear();
                            } else
                            {
                                tempUrlList = new ArrayList<String>();
                            }
                            if (mUrlList != null)
                            {
                                mUrlList.clear();
                            } else
                            {
                                mUrlList = new ArrayList<String>();
                            }

                            for (int i = 0; i < urlParams.size(); i++)
                            {
                                if (urlParams.get(i).startsWith(
                                        getCacheDir().getPath()))
                                {
                                    tempUrlList.add(urlParams.get(i));
                                } else
                                {
                                    mUrlList.add(urlParams.get(i));
                                }
                            }
                        } else
                        {
                            // An empty returned list clears both remote and local photos.
                            if (tempUrlList != null)
                                tempUrlList.clear();
                            if (mUrlList != null)
                                mUrlList.clear();
                        }
                    }
                    // The album counts as changed when the remote count differs from the count at
                    // load time or any local photo remains. Example: 3 remote at load, one deleted
                    // in the viewer, so 2 ≠ 3 gives true; with nothing deleted and no local photo
                    // it is false.
                    mHasModifyAblum = (mUrlList != null
                            && mUrlList.size() != urlCount)
                            || (tempUrlList != null && tempUrlList.size() > 0);
                    if (null != mHandler)
                        mHandler.obtainMessage(MSG_NOTIFY_ALBUM)
                                .sendToTarget();
                }
                if (!isEditInfoAvaliable())
                {
                    notifyRightButtonStatus(false);
                } else
                {
                    notifyRightButtonStatus(true);
                }
                break;
            case REQUEST_SET_PHONE:
                // Runs for any result code as long as data came back.
                if (data != null)
                {
                    // Masks the middle four digits of the first run of eleven digits:
                    // "12345678901" becomes "123****8901"; a string without such a run passes
                    // unchanged. The masked value is what gets stored in the cached profile.
                    String mPhone = data.getStringExtra("phone").replaceAll(
                            "(\\d{3})\\d{4}(\\d{4})", "$1****$2");
                    mtv_right.setText(mPhone);
                    mtv_right.setTextColor(getResources().getColor(R.color.
                            lyg_font_color_3));
                    mtv_right.setCompoundDrawables(null, null, null, null);
                    mUserInfo.setPhone(mPhone);
                    UserInfoAndGameInfoUtils.getInstance()
                            .setUserInfoInCache(mUserInfo);
                }
                break;
        }
        // The base class still receives every result after the cases above.
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Set when a new avatar file or an album change is pending; together they choose where the
     * save chain starts, and finish clears both.
     */
    private boolean mHasModifyAvatar = false;
    private boolean mHasModifyAblum = false;

    /**
     * 描述:上传相册中的本地图片（若有），最后提交用户信息。
     */
    private void uploadAlbumWithPhoto()
    {
        // With local photos pending they are uploaded first and the commit runs from the upload
        // callback; otherwise the remote URLs alone become the saved album and the commit runs at
        // once.
        if (tempUrlList != null && tempUrlList.size() > 0)
        {
            // An earlier album upload is cancelled and replaced before a new one starts.
            if (uploadPhotoAlbumService != null)
            {
                uploadPhotoAlbumService.cancle();
                uploadPhotoAlbumService = null;
            }

            uploadPhotoAlbumService = new OssAsyncService(
                    MyApplication.getInstance().getApplicationContext());
            uploadPhotoAlbumService
                    .setCompletedCallback(new IOSSCompletedCallback()
                    {
                        @Override
                        public void onSuccess(String etag)
                        {
                        }

                        @Override
                        public void onSuccess(ArrayList<String> imageList)
                        {
                            if (mUrlList == null)
                                mUrlList = new ArrayList<>();
                            // The uploaded URLs are added to a copy, so a later save sends them once.
                            ArrayList<String> allUrls = new ArrayList<>(mUrlList);

                            // Uploaded URLs are appended after the remote ones, in the order the
                            // upload returned them.
                            if (imageList != null && imageList.size() > 0)
                            {
                                int size = imageList.size();
                                for (int i = 0; i < size; i++)
                                {
                                    allUrls.add(imageList.get(i));
                                }
                            }

                            // Only the first four URLs are saved. Example: 3 remote plus 2
                            // uploaded gives 5 entries, so the array holds the three remote URLs
                            // and the first uploaded one.
                            avatarsArray = new JSONArray();
                            int size = allUrls.size();
                            if (size > 0)
                            {
                                size = size > 4 ? 4 : size;
                                for (int i = 0; i < size; i++)
                                {
                                    avatarsArray.put(allUrls.get(i));
                                }
                            }

                            startCommitUserInfo();
                        }

                        @Override
                        public void onFailure(
                                PutObjectRequest request,
                                ClientException clientExcepion,
                                ServiceException serviceException)
                        {
                            // On failure the client error message is shown when present and
                            // message 7 is sent; no commit follows, so the screen stays open with
                            // the edits pending.
                            if (null != mHandler && clientExcepion != null
                                    && clientExcepion.getMessage() != null)
                                mHandler.obtainMessage(MSG_TOAST,
                                        clientExcepion.getMessage())
                                        .sendToTarget();
                            if (baseHandler != null)
                            {
                                baseHandler.sendEmptyMessage(7);
                            }
                        }
                    });

            // setParams receives the whole tempUrlList, and its results arrive in the list variant
            // of onSuccess.
            uploadPhotoAlbumService.setUploadManger(MyApplication.getInstance()
                    .getOssUploadManager());
            uploadPhotoAlbumService.setParams("evmebex-img",
                    "app_avatar", tempUrlList);
            uploadPhotoAlbumService.start();
        } else
        {
            // No local photos: the remote list alone is saved, again limited to four; an empty
            // list gives an empty array rather than null.
            if (mUrlList == null)
                mUrlList = new ArrayList<>();
            avatarsArray = new JSONArray();
            int size = mUrlList.size();
            if (size > 0)
            {
                size = size > 4 ? 4 : size;
                for (int i = 0; i < size; i++)
                {
                    avatarsArray.put(mUrlList.get(i));
                }
            }

            startCommitUserInfo();
        }
    }

    /**
     * Uploads the single file at mAvatarPath; the string returned on success becomes mAvatarUrl,
     * and the chain then continues to the album step or straight to the commit.
     */
    private void uploadAvatarComit()
    {
        uploadAvatarService = new OssAsyncService(
                MyApplication.getInstance().getApplicationContext());
        uploadAvatarService
                .setCompletedCallback(new IOSSCompletedCallback()
                {
                    @Override
                    public void onSuccess(String etag)
                    {
                        mAvatarUrl = etag;

                        // After the avatar upload, the album step runs when the album changed or
                        // no remote photo was removed (count unchanged) and local files are
                        // pending. Every other case goes straight to the profile commit.
                        if (mHasModifyAblum || mUrlList != null
                                && mUrlList.size() == urlCount
                                && tempUrlList != null && tempUrlList.size() > 0)
                        {
                            uploadAlbumWithPhoto();
                        } else
                        {
                            startCommitUserInfo();
                        }

                    }

                    @Override
                    public void onSuccess(ArrayList<String> etag)
                    {
                    }

                    @Override
                    public void onFailure(PutObjectRequest request,
                            ClientException clientExcepion,
                            ServiceException serviceException)
                    {
                        // An avatar upload failure ends the chain with message 7 only: no toast is
                        // shown and no commit is sent.
                        if (baseHandler != null)
                        {
                            baseHandler.sendEmptyMessage(7);
                        }
                    }
                });
        uploadAvatarService
                .setUploadManger(MyApplication.getInstance().getOssUploadManager());
        // setParams takes a single path here, so the result arrives in the String variant of
        // onSuccess.
        uploadAvatarService.setParams("evmebex-img", "app_avatar",
                mAvatarPath);
        uploadAvatarService.start();
    }

    private void startCommitUserInfo()
    {
        // A previous profile request still pending is cancelled so only the latest commit reports
        // back.
        if (setUserProfilesService != null)
        {
            setUserProfilesService.cancel();
            setUserProfilesService = null;
        }

        setUserProfilesService = new SetUserProfilesService(
                ProfileModifyActivity.this);
        // Unedited fields are passed as null and gender as 0; avatarsArray is null unless the
        // album step ran earlier in the same chain.
        setUserProfilesService.setProfileParams(UserInfoUtils.getUserId(),
                UserInfoUtils.getToken(), mNickNameStr, mAvatarUrl,
                mBirthdayStr, mGenderValue, mSignatureStr,
                avatarsArray, mCurrPrivancy, null);
        setUserProfilesService
                .setCallback(new IVolleyRequestResult()
                {
                    @Override
                    public void onRequestSuccess(boolean isSucc,
                            Object content, ErrorMessage errMsg)
                    {
                        // Message 7 is sent for every response before the result is examined.
                        if (baseHandler != null)
                        {
                            baseHandler.sendEmptyMessage(7);
                        }
                        if (isSucc)
                        {
                            // The success toast is shown as soon as isSucc is true, before the
                            // error code is checked.
                            ToastUtil.show(ProfileModifyActivity.this,
                                    getResources()
                                            .getString(R.string.a_0307));
                            if (errMsg != null)
                            {
                                int code = errMsg.getErrorCode();
                                // Only error code 0 with a V2UserInfo body updates local state and
                                // closes the screen; any other code shows errMsg's message and the
                                // screen stays open.
                                if (code == 0 && content != null
                                        && content instanceof V2UserInfo)
                                {
                                    // The server's profile replaces the cache, and the nickname,
                                    // avatar and gouhao copies held by CardUtils and UserInfoUtils
                                    // are updated from it.
                                    UserInfoAndGameInfoUtils.getInstance()
                                            .setUserInfoInCache(
                                                    (V2UserInfo) content);
                                    CardUtils.setmNickName(
                                            ((V2UserInfo) content).getUsername());
                                    CardUtils.setmAvatar(
                                            ((V2UserInfo) content).getAvatar());
                                    UserInfoUtils.setGouHao(
                                            ((V2UserInfo) content).getGouhao());

                                    V2UserInfo userInfo = (V2UserInfo) content;

                                    String userId = userInfo.getUser_id();

                                    // If the user also has a row in the local database, its name
                                    // and avatar are updated there, the tag list is refreshed, and
                                    // EventRefreshFriendList is posted.
                                    if (UserUtil.isExit(userId))
                                    {
                                        User user = UserUtil
                                                .getUserFromDB(userId);

                                        if (user != null)
                                        {
                                            user.setUsername(
                                                    userInfo.getUsername());
                                            user.setAvatar(
                                                    userInfo.getAvatar());
                                            UserUtil.updataUser(user);
                                        }
                                        UserUtils
                                                .updateTaglistWithFriendInfo();
                                        EventBus.getDefault()
                                                .post(new EventRefreshFriendList());
                                    }

                                    // The local album files are now uploaded, so they are deleted
                                    // and the list is set to null, leaving onDestroy nothing to
                                    // delete.
                                    if (tempUrlList != null
                                            && tempUrlList.size() > 0)
                                    {
                                        int size = tempUrlList.size();
                                        for (int i = 0; i < size; i++)
                                        {
                                            if (!StringUtils.isEmptyOrNull(
                                                    tempUrlList.get(i)))
                                            {
                                                FileUtils.deleteFile(
                                                        tempUrlList.get(i));
                                            }
                                        }

                                        tempUrlList.clear();
                                        tempUrlList = null;
                                    }

                                    // finish also clears the avatar and album flags.
                                    finish();
                                } else
                                {
                                    if (mHandler != null)
                                        mHandler.obtainMessage(MSG_TOAST,
                                                errMsg.getErrorMsg())
                                                .sendToTarget();
                                }
                            }
                        } else
                        {
                            if (mHandler != null)
                                mHandler.obtainMessage(MSG_TOAST,
                                        errMsg.getErrorMsg()).sendToTarget();
                        }
                    }
                });
        ServiceManager.getInstance().addRequest(setUserProfilesService);
    }

    private void initHandler()
    {
        // The callback returns false for every message, so the Handler's own handleMessage runs
        // afterwards as well.
        mHandler = new Handler(new Handler.Callback()
        {

            @Override
            public boolean handleMessage(Message msg)
            {
                if (null == msg)
                    return false;
                switch (msg.what)
                {
                    case MSG_TOAST:
                        if (null != msg.obj)
                            ToastUtil.show(ProfileModifyActivity.this,
                                    msg.obj.toString());
                        break;
                    case MSG_NOTIFY_NAME:
                        if (null != msg.obj && null != mNickName)
                            mNickName.setText(msg.obj.toString());
                        break;
                    // A remote avatar is loaded through ImageLoaderUtils with the default avatar
                    // for both placeholder and error.
                    case MSG_NOTIFY_AVATAR_WITH_URL:
                        if (null != msg.obj && null != mAvatar)
                        {
                            ImageLoaderUtils.getInstance().load(
                                    msg.obj.toString(), mAvatar,
                                    R.drawable.img_default_avatar, R.drawable.img_default_avatar);
                        }
                        break;
                    case MSG_NOTIFY_AVATAR:
                        if (mAvatar != null)
                        {
                            // Any failure decoding mAvatarPath is swallowed, leaving the previous
                            // image in place.
                            try
                            {
                                mAvatar.setImageBitmap(ImageUtil
                                        .getBitmapFromFile(mAvatarPath));
                            } catch (Exception e)
                            {
                            }
                        }
                        break;
                    case MSG_NOTIFY_BIRTHDAY:
                        if (null != msg.obj && null != mBirthday)
                            mBirthday.setText(msg.obj.toString());
                        break;
                    case MSG_NOTIFY_GENDER:
                        if (null != msg.obj && null != mGender)
                        {
                            // obj is the boxed int from the gender result, parsed back from its
                            // string form; codes map to labels as in initViews.
                            int gender = Integer
                                    .parseInt(msg.obj.toString());
                            switch (gender)
                            {
                                case 1:
                                    mGender.setText(getResources()
                                            .getString(R.string.a_0061));
                                    break;
                                case 2:
                                    mGender.setText(getResources()
                                            .getString(R.string.a_0062));
                                    break;
                                default:
                                    mGender.setText(getResources()
                                            .getString(R.string.a_0058));
                                    break;
                            }
                        }
                        break;
                    case MSG_NOTIFY_SIGNATURE:
                        if (null != msg.obj && null != mSignature)
                            mSignature.setText(msg.obj.toString());
                        break;
                    case MSG_NOTIFY_ALBUM:
                        // The displayed list is rebuilt from scratch: remote photos first, then
                        // local ones to fill the remaining slots up to four.
                        if (urlParams != null)
                        {
                            urlParams.clear();
                        } else
                        {
                            urlParams = new ArrayList<String>();
                        }

                        // Example: 3 remote and 2 local gives 4 - 3 = 1 free slot, so the grid
                        // shows the three remote photos and the first local one; 2 remote and 1
                        // local all fit.
                        if (mUrlList != null && mUrlList.size() > 0
                                && mUrlList.size() < 4)
                        {
                            urlParams.addAll(mUrlList);
                            if (tempUrlList != null && tempUrlList.size() > 0)
                            {
                                if (4 - mUrlList.size() >= tempUrlList.size())
                                {
                                    // urlParams holds exactly mUrlList.size() entries at this
                                    // point, so inserting at that index appends the local photos.
                                    urlParams.addAll(mUrlList.size(),
                                            tempUrlList);
                                } else
                                {
                                    for (int i = 0; i < 4 - mUrlList.size(); i++)
                                    {
                                        urlParams.add(tempUrlList.get(i));
                                    }
                                }
                            }
                        } else if (mUrlList != null && mUrlList.size() == 4)
                        {
                            // Four remote photos fill every slot, so pending local photos are
                            // dropped from tempUrlList and are neither shown nor uploaded.
                            urlParams.addAll(mUrlList);

                            if (tempUrlList != null && tempUrlList.size() > 0)
                            {
                                tempUrlList.clear();
                            }
                        } else if (mUrlList != null && mUrlList.size() > 4)
                        {
                            // More than four remote photos: only the first four are shown, and
                            // pending local photos are dropped as in the branch above.
                            for (int i = 0; i < 4; i++)
                            {
                                urlParams.add(mUrlList.get(i));
                            }

                            if (tempUrlList != null && tempUrlList.size() > 0)
                            {
                                tempUrlList.clear();
                            }
                        } else if (tempUrlList != null)
                        {
                            // Reached when mUrlList is null or empty: up to the first four local
                            // photos are shown; with both lists null or empty the grid gets an
                            // empty list.
                            if (tempUrlList.size() <= 4)
                            {
                                urlParams.addAll(tempUrlList);
                            } else
                            {
                                for (int i = 0; i < 4; i++)
                                {
                                    urlParams.add(tempUrlList.get(i));
                                }
                            }
                        }

                        if (mAdapter != null)
                        {
                            // The adapter now points at urlParams itself, so later changes to that
                            // list show up at the next redraw.
                            mAdapter.setAlbumList(urlParams);
                            mAdapter.notifyDataSetChanged();
                        }
                        break;
                }
                return false;
            }
        });
    }

    /**
     * Grid adapter with four fixed slots; each slot shows the photo at its index or an add icon
     * when the index is past the end of the list.
     */
    private class UploadAlbumAdapter extends BaseAdapter
    {

        private ArrayList<String> mImageList;
        private LayoutInflater layoutInflator;
        private ProfileModifyActivity mContext;
        /**
         * Same four-photo limit used when rebuilding urlParams and when building the saved album
         * array.
         */
        private final int MAX_LEN = 4;

        public UploadAlbumAdapter(ProfileModifyActivity mContext,
                ArrayList<String> mAvatarList)
        {
            this.mContext = mContext;
            mImageList = mAvatarList;
            layoutInflator = LayoutInflater.from(this.mContext);
        }

        public void setAlbumList(ArrayList<String> urlList)
        {
            // Stores the given reference without copying the list.
            mImageList = urlList;
        }

        @Override
        public int getCount()
        {
            // Always four rows whatever the list size; getItem pads the missing ones with "".
            return MAX_LEN;
        }

        @Override
        public Object getItem(int position)
        {
            return position < mImageList.size() ? mImageList.get(position) : "";
        }

        @Override
        public long getItemId(int position)
        {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent)
        {
            // A fresh row is inflated on every call, and convertView is not reused.
            ViewHolder holder = new ViewHolder();

            String avatarUrl = (String) getItem(position);

            View view = layoutInflator.inflate(R.layout.row_album_image, null);
            holder.mAlbumImage = (RoundAngleImageView) view
                    .findViewById(R.id.image);
            view.setTag(holder);

            if (StringUtils.isEmptyOrNull(avatarUrl))
            {
                holder.mAlbumImage.setImageResource(R.drawable.icon_add_image);
            } else
            {
                // Entries containing the app's package name are loaded through the overload that
                // takes 100; any other entry gets the default image as placeholder and on error.
                if (avatarUrl.contains("com.evmebex.android"))
                {
                    ImageLoaderUtils.getInstance()
                            .load(avatarUrl, holder.mAlbumImage, 100);
                } else
                {
                    ImageLoaderUtils.getInstance().load(
                            avatarUrl, holder.mAlbumImage,
                            R.drawable.img_ketai_default, R.drawable.img_ketai_default);
                }
            }
            return view;
        }

        private class ViewHolder
        {
            RoundAngleImageView mAlbumImage;
        }
    }

    // Accessors for the listeners and callbacks in package unnamed, which were inner classes of this screen.
    public static ArrayList<String> getLocalPhotos(ProfileModifyActivity activity)
    {
        // Returns the field itself, so a caller changing the list changes what the screen uploads
        // and deletes.
        return activity.tempUrlList;
    }

    public static ArrayList<String> setLocalPhotos(ProfileModifyActivity activity, ArrayList<String> photos)
    {
        // Each set accessor assigns the field and returns the value just assigned.
        return activity.tempUrlList = photos;
    }

    public static ArrayList<String> getRemotePhotos(ProfileModifyActivity activity)
    {
        return activity.mUrlList;
    }

    public static ArrayList<String> setRemotePhotos(ProfileModifyActivity activity, ArrayList<String> photos)
    {
        return activity.mUrlList = photos;
    }

    public static ArrayList<String> getDisplayPhotos(ProfileModifyActivity activity)
    {
        return activity.urlParams;
    }

    public static ArrayList<String> setDisplayPhotos(ProfileModifyActivity activity, ArrayList<String> photos)
    {
        return activity.urlParams = photos;
    }

    public static int getOriginalPhotoCount(ProfileModifyActivity activity)
    {
        // Baseline remote photo count recorded in initViews, used to detect album changes.
        return activity.urlCount;
    }

    public static JSONArray getPhotoJsonArray(ProfileModifyActivity activity)
    {
        // Null until an album step has run.
        return activity.avatarsArray;
    }

    public static JSONArray setPhotoJsonArray(ProfileModifyActivity activity, JSONArray photos)
    {
        return activity.avatarsArray = photos;
    }

    public static String setAvatarUrl(ProfileModifyActivity activity, String url)
    {
        // Replaces the URL sent in the next commit.
        return activity.mAvatarUrl = url;
    }

    public static OssAsyncService setUploadAvatarService(ProfileModifyActivity activity, OssAsyncService service)
    {
        // Replaces the field that onDestroy cancels; the old service is not cancelled here.
        return activity.uploadAvatarService = service;
    }

    public static BaseAdapter getPhotoAdapter(ProfileModifyActivity activity)
    {
        // Returns the four-slot grid adapter, or null after onDestroy.
        return activity.mAdapter;
    }

    public static CommonDialog getConfirmDialog(ProfileModifyActivity activity)
    {
        // The discard-or-save dialog last built by onBackPressed or the back arrow, or null before
        // either has run.
        return activity.dialog;
    }

    public static Handler getHandler(ProfileModifyActivity activity)
    {
        // Null after onDestroy, matching the null checks before every post in this class.
        return activity.mHandler;
    }

    public static Handler peekSaveHandler(ProfileModifyActivity activity)
    {
        // Every Handler accessor from here on returns the same baseHandler.
        return activity.baseHandler;
    }

    public static Handler getSaveHandler(ProfileModifyActivity activity)
    {
        return activity.baseHandler;
    }

    public static Handler peekSaveAltHandler(ProfileModifyActivity activity)
    {
        return activity.baseHandler;
    }

    public static Handler getSaveAltHandler(ProfileModifyActivity activity)
    {
        return activity.baseHandler;
    }

    public static Handler peekAlbumHandler(ProfileModifyActivity activity)
    {
        return activity.baseHandler;
    }

    public static Handler getAlbumHandler(ProfileModifyActivity activity)
    {
        return activity.baseHandler;
    }

    public static Handler peekSubmitHandler(ProfileModifyActivity activity)
    {
        return activity.baseHandler;
    }

    public static Handler getSubmitHandler(ProfileModifyActivity activity)
    {
        return activity.baseHandler;
    }

    public static boolean isAvatarChanged(ProfileModifyActivity activity)
    {
        // Both flags are cleared by finish.
        return activity.mHasModifyAvatar;
    }

    public static boolean isAlbumChanged(ProfileModifyActivity activity)
    {
        return activity.mHasModifyAblum;
    }

    public static boolean isModified(ProfileModifyActivity activity)
    {
        // Same check that gates the save button click and the back dialog.
        return activity.isEditInfoAvaliable();
    }

    public static void updateSaveButton(ProfileModifyActivity activity, boolean available)
    {
        // Only the color changes, posted to the UI thread.
        activity.notifyRightButtonStatus(available);
    }

    public static TextView getSaveView(ProfileModifyActivity activity)
    {
        // Returns the title-bar save view assigned in initData.
        return activity.txtRight;
    }

    public static CircleImageView getAvatarView(ProfileModifyActivity activity)
    {
        // Views bound in initViews; null if the screen closed in onCreate before the layout was
        // set.
        return activity.mAvatar;
    }

    public static TextView getNicknameView(ProfileModifyActivity activity)
    {
        return activity.mNickName;
    }

    public static TextView getGenderView(ProfileModifyActivity activity)
    {
        return activity.mGender;
    }

    public static TextView getDetailView(ProfileModifyActivity activity)
    {
        return activity.mSignature;
    }

    public static void saveProfile(ProfileModifyActivity activity)
    {
        // Commits directly, skipping the isEditInfoAvaliable check and showLoadingDialog that the
        // save button runs first; the response still sends message 7 and may finish the screen.
        activity.startCommitUserInfo();
    }

    public static void uploadAlbum(ProfileModifyActivity activity)
    {
        // Uploads pending local photos, or with none pending builds the album from remote URLs,
        // and then commits.
        activity.uploadAlbumWithPhoto();
    }

    public static void uploadAvatar(ProfileModifyActivity activity)
    {
        // Uploads the current mAvatarPath; on success the chain continues to the album step or the
        // commit.
        activity.uploadAvatarComit();
    }
}
