/*
 * Lets the signed-in user view and edit their profile: nickname, gender, birthday, area,
 * signature, phone, head image and a grid of up to 8 photos. The user record is read from the
 * local database on an io thread, avatar entries containing "u_head" are dropped, and the rows,
 * photo grid and progress bar are filled from the shared profileData holder. Each row opens a
 * picker or a sub-activity by request code. onActivityResult writes the returned value into
 * profileData.userInfo and sends it to the presenter with a field code, and onFieldSaved redraws
 * that row. Saving uploads changed photos first (onAvatarsUploaded, then field "1"), then the
 * profile, then finishes with RESULT_OK. Cropped temp files are deleted in onDestroy.
 */
package com.evmebex.android.me.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bigkoo.pickerview.TimePickerView;
import com.evmebex.android.R;
import com.evmebex.android.common.SetGenderActivity;
import com.evmebex.android.greendao.UserInfoDaoHelper;
import com.evmebex.android.greendao.model.UserInfoBean;
import com.evmebex.android.lib.app.AppMaster;
import com.evmebex.android.lib.mvp.basemvps.MvpPresenter;
import com.evmebex.android.lib.utils.FileUtils;
import com.evmebex.android.lib.utils.ResUtil;
import com.evmebex.android.lib.utils.RxUtils;
import com.evmebex.android.lib.utils.StringUtils;
import com.evmebex.android.lib.utils.ToastUtil;
import com.evmebex.android.me.contract.AreaContract;
import com.evmebex.android.me.presenter.ProfilePresenter;
import com.evmebex.android.me.view.InfoProgressView;
import com.evmebex.android.me.view.KeyImageValueView;
import com.evmebex.android.me.view.KeyValueView;
import com.evmebex.android.me.view.PicAddView;
import com.evmebex.android.mvpbase.BaseMvpActivity;
import com.evmebex.android.relogins.activity.UpdataPassWordActivity;
import com.evmebex.base.UserSession;
import com.evmebex.dialog.CommonDialog;
import com.evmebex.image.ImageLoader;
import com.evmebex.img.preview.ImagePreviewBuilder;
import com.evmebex.widgets.TitleBarWhite;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;

import java.io.File;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

public class ReProfileModifyActivity extends BaseMvpActivity implements AreaContract.View {

    /**
     * Request codes for startActivityForResult, dispatched in onActivityResult. The add-photo cell
     * passes the literal 6, which case 6 handles, so no constant here may reuse 6.
     */
    private final int REQUEST_HEAD = 1;
    private final int REQUEST_NICKNAME = 2;
    private final int REQUEST_GENDER = 4;
    private final int REQUEST_SIGNATURE = 5;
    private final int REQUEST_ADD_PHOTOS = 7;
    public final int REQUEST_AREA = 9;
    public final int REQUEST_PHONE = 8;

    @BindView(R.id.nickname_item)
    KeyValueView nameItem;
    @BindView(R.id.signature_item)
    KeyValueView signatureItem;
    @BindView(R.id.save)
    TitleBarWhite barWhite;
    @BindView(R.id.phone_item)
    KeyValueView phoneItem;
    @BindView(R.id.head_item)
    KeyImageValueView headItem;
    @BindView(R.id.picAdd)
    PicAddView picAdd;
    @BindView(R.id.gender_item)
    KeyValueView genderItem;
    @BindView(R.id.birthday_item)
    KeyValueView birthdayItem;
    @BindView(R.id.area_item)
    KeyValueView areaItem;
    @BindView(R.id.progressBar)
    InfoProgressView progressBar;

    /**
     * Built on the first birthday tap and reused after that; dismissed and nulled in onDestroy.
     */
    private TimePickerView birthdayPicker;
    /**
     * Rebuilt on each showExitDialog call; its button listeners read this field to dismiss it.
     */
    private CommonDialog exitDialog;
    /**
     * Shared edit state: the loaded UserInfoBean, the head image path, the registered rows and the
     * initial snapshot that hasChanged and saveProfile compare against.
     */
    private final ProfileDataHolder profileData = new ProfileDataHolder();
    /**
     * Cropped image paths added to the grid in this session; each is deleted from disk in
     * onDestroy.
     */
    private final List<String> tempFiles = new ArrayList<>();
    /**
     * Photo paths shown in picAdd. It drives the add-cell position, the 8-photo cap and the
     * preview list, and onAvatarsUploaded replaces its contents with the uploaded values.
     */
    private final List<String> photoList = new ArrayList<>();


    @Override
    public MvpPresenter createPresenter() {
        return createPresenterImpl();
    }

    @Override
    public boolean isImmersive() {
        return true;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_re_profilemodify;
    }

    @Override
    public void initView() {
        // Must run before bindEditItems and the listener setup below, which all dereference the
        // @BindView fields.
        ButterKnife.bind(this);
        bindEditItems();
        barWhite.setLeftImageVisiable(true);
        barWhite.setTitle(ResUtil.getString(AppMaster.getInstance().getAppContext(), R.string.a_2258));
        barWhite.setUpLeftImage(new TitleBarWhite.TitleBarLeftClickListener() {
            @Override
            public boolean onLeftClick() {
                onBackPressed();
                return false;
            }
        });
        // A tap at index photoList.size(), one past the last photo, counts as the add cell when
        // adding is enabled. With 3 photos, pos 3 opens the gallery and pos 0 to 2 open the
        // preview.
        picAdd.setOnItemClick(new PicAddView.OnItemClickListener() {
            @Override
            public void onItemClick(int pos, View itemView) {
                if (pos == photoList.size() && picAdd.isAddEnable()) {
                    // With 8 photos the toast is shown instead of the gallery, so the grid holds
                    // at most 8 entries added here.
                    if (photoList.size() >= 8) {
                        ToastUtil.showToast(ReProfileModifyActivity.this, getString(R.string.a_2270) + 8 + getString(R.string.a_2271));
                    } else {
                        Context context = itemView.getContext();
                        if (context != null && context instanceof Activity) {
                            // Single image, square free-style crop. The result returns under
                            // request code 6 and goes to handleAddPhotoResult.
                            PictureSelector.create(ReProfileModifyActivity.this)
                                    .openGallery(PictureMimeType.ofImage())
                                    .selectionMode(PictureConfig.SINGLE)
                                    .enableCrop(true)
                                    .freeStyleCropEnabled(true)
                                    .isDragFrame(false)
                                    .scaleEnabled(true)
                                    .rotateEnabled(false)
                                    .showCropGrid(false)
                                    .withAspectRatio(1, 1)
                                    .forResult(6);
                        }
                    }
                } else {
                    // The preview gets the whole list and the tapped index. Its edited list comes
                    // back under REQUEST_ADD_PHOTOS to handlePhotosResult.
                    ImagePreviewBuilder.with(ReProfileModifyActivity.this)
                            .setMode(0)
                            .setImages((ArrayList<String>) photoList, pos)
                            .startForResult(REQUEST_ADD_PHOTOS);
                }
            }
        });
        // doSth loads the record on the io thread and onNext applies it. getDefault supplies an
        // empty UserInfoBean.
        RxUtils.io(null, new RxUtils.RxSimpleTask() {
            UserInfoBean loadUserInfo(Object... args) {
                UserInfoBean user = null;
                // A missing record becomes a new empty bean instead of null, so applyUserInfo
                // always receives an object. refreshUserInfo still skips it if it has no user id.
                user = UserInfoDaoHelper.getUserInfo(UserSession.getUserId());
                if (user == null) user = emptyUserInfo();
                return user;
            }

            UserInfoBean emptyUserInfo() {
                return new UserInfoBean();
            }

            void applyUserInfo(UserInfoBean user) {
                if (user != null) {
                    // Entries containing "u_head" are taken out before the bean is stored, so
                    // neither the photo grid nor the change snapshot sees them.
                    user.setAvatars(removeHeadAvatars(user.getAvatars()));
                    profileData.setUserInfo(user);
                    refreshUserInfo();
                }
            }

            @Override
            public Object doSth(Object[] objects) {
                return loadUserInfo(objects);
            }

            @Override
            public Object getDefault() {
                return emptyUserInfo();
            }

            @Override
            public void onNext(Object o) {
                applyUserInfo((UserInfoBean) o);
            }
        });
    }

    /**
     * Mutates the given list in place through the iterator. Null or empty input returns a new
     * empty ArrayList, so the result is never null. Example: ["x/u_head_1.jpg", "y.jpg"] becomes
     * ["y.jpg"].
     */
    private List<String> removeHeadAvatars(List<String> avatars) {
        if (avatars != null && avatars.size() > 0) {
            Iterator<String> it = avatars.iterator();
            int index;
            while (it.hasNext()) {
                index = it.next().indexOf("u_head");
                if (index != -1) it.remove();
            }
        } else {
            avatars = new ArrayList<>();
        }
        return avatars;
    }

    private void refreshUserInfo() {
        // Rows are filled only when the record carries a user id; otherwise every row keeps its
        // layout text and the snapshot is not taken.
        if (null != profileData.userInfo.getUser_id()) {
            //Birthday
            String birthday = profileData.userInfo.getBirthday2();
            birthdayItem.setText(defaultIfEmpty(birthday));
            // Gender
            updateGenderText(profileData.userInfo.getGender());
            //Area
            showAreaText(defaultIfEmpty(profileData.userInfo.getPosition()));

            //signature
            String signature = profileData.userInfo.getSignature();
            signatureItem.setText(defaultIfEmpty(signature));
            //nickname
            String uName = profileData.userInfo.getUsername();
            nameItem.setText(defaultIfEmpty(uName));
            //phone
            String uPhone = defaultIfEmpty(StringUtils.getSecFomatPhone(profileData.userInfo.getUnique_phone()));
            // An empty phone was turned into the a_2256 default text by defaultIfEmpty, so
            // comparing against that string detects "no phone" and toggles the row's index marker.
            boolean isPhoneEmpty = ResUtil.getString(AppMaster.getInstance().getAppContext(), R.string.a_2256).equals(uPhone);
            phoneItem.showIndex(isPhoneEmpty);
            phoneItem.setText(uPhone);
            //avatars
            List<String> avatars = profileData.userInfo.getAvatars();
            // The avatar count and original list are recorded before saveInitialState, so the
            // snapshot that hasChanged compares against includes them.
            if (avatars != null) {
                profileData.avatarCount = avatars.size();
                profileData.setOriginalAvatars(avatars);
                setPhotoList(avatars);
            } else {
                setPhotoList((List<String>) null);
            }
            // Called after every userInfo field and the photo list are set, so later edits are
            // measured against the loaded values.
            profileData.saveInitialState();
            ImageLoader.getInstance()
                    .displayImage(profileData.headPath,
                            headItem.getImageView(),
                            ImageLoader.getInstance().getDefaultAvatar(profileData.userInfo.getUser_id()),
                            ImageLoader.getInstance().getDefaultAvatar(profileData.userInfo.getUser_id()));
            // The grid is rebuilt from photoList, which now holds the loaded avatars or nothing.
            picAdd.clear().addDatas(photoList).notifyDataSetChange();
            refreshProgress();
        }
    }

    /**
     * Copies into the existing final list that the grid listener and preview read; null leaves it
     * empty.
     */
    private void setPhotoList(List<String> photos) {
        photoList.clear();
        if (photos != null)
            photoList.addAll(photos);
    }

    /**
     * Only these five rows are registered with the holder; phone and head rows are not.
     */
    private void bindEditItems() {
        profileData.addItem(nameItem);
        profileData.addItem(genderItem);
        profileData.addItem(birthdayItem);
        profileData.addItem(signatureItem);
        profileData.addItem(areaItem);
    }

    /**
     * getPresenter() returns this object, and the rest of the class casts it to
     * AreaContract.Presenter.
     */
    public AreaContract.Presenter createPresenterImpl() {
        return new ProfilePresenter();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    /**
     * This and the two loading methods post to the UI thread, so they can be called from any
     * thread.
     */
    @Override
    public void showError(final String msg) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ToastUtil.showToast(ReProfileModifyActivity.this, msg);
            }
        });

    }

    @Override
    public void showLoading() {

        runOnUiThread(new Runnable() {
            @Override
            public void run() {

                showLoadingDialog(true);
            }
        });

    }

    @Override
    public void dismissLoading() {

        runOnUiThread(new Runnable() {
            @Override
            public void run() {

                dismissLoadingDialog();
            }
        });
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public boolean isAlived() {
        // Reports the view as alive until the activity starts finishing.
        return !(isFinishing());
    }

    private boolean hasChanged() {
        // Photo changes are judged from the grid's current data rather than photoList.
        boolean hasAddedPhotos = profileData.isPhotosChanged(picAdd.getDatas());
        return profileData.isInfoChanged() || hasAddedPhotos;
    }

    @Override
    public void onBackPressed() {
        // Unsaved info or photo changes show the discard/save dialog instead of closing.
        if (hasChanged()) {
            showExitDialog();
        } else
            super.onBackPressed();
    }

    @OnClick({R.id.save, R.id.head_layout, R.id.nickname_layout
            , R.id.birthday_item, R.id.gender_item, R.id.area_item
            , R.id.signature_item, R.id.phone_item})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.save:
                saveProfile();
                break;
            case R.id.head_layout:
                pickHeadImage();
                break;
            case R.id.nickname_layout:
                editNickname();
                break;
            case R.id.gender_item:
                editGender();
                break;
            case R.id.birthday_item:
                // Passes the stored yyyy-MM-dd birthday so the picker can start on it.
                showBirthdayPicker(profileData.userInfo.getBirthday2());
                break;
            case R.id.area_item:
                chooseArea();
                break;
            case R.id.signature_item:
                editSignature();
                break;
            case R.id.phone_item:
                bindPhone();
                break;
        }
    }

    private void pickHeadImage() {
        // Same crop settings as the add-photo cell, but the result goes to handleHeadResult under
        // REQUEST_HEAD.
        PictureSelector.create(this)
                .openGallery(PictureMimeType.ofImage())
                .selectionMode(PictureConfig.SINGLE)
                .enableCrop(true)
                .freeStyleCropEnabled(true)
                .isDragFrame(false)
                .scaleEnabled(true)
                .rotateEnabled(false)
                .showCropGrid(false)
                .withAspectRatio(1, 1)
                .forResult(REQUEST_HEAD);
    }

    private void bindPhone() {
        // Only a user with no phone is sent to the bind flow, with mFrom_where set to 5. When a
        // phone exists the tap does nothing.
        if (TextUtils.isEmpty(profileData.userInfo.getPhone())) {
            Intent intent = new Intent(getContext(), UpdataPassWordActivity.class);
            intent.putExtra("mFrom_where", 5);
            startActivityForResult(intent, REQUEST_PHONE);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Each edit case stores the returned value in profileData.userInfo and then calls
        // submitField with its field code, so the presenter gets the updated bean. The row text
        // changes later, in onFieldSaved.
        switch (requestCode) {
            case REQUEST_HEAD:
                handleHeadResult(resultCode, data);
                break;
            case REQUEST_NICKNAME:
                if (RESULT_OK == resultCode) {
                    // A null bundle skips the update, so the nickname and server state stay
                    // unchanged.
                    Bundle bund = data.getExtras();
                    if (bund != null) {
                        String new_text = bund.getString("return_text");
                        profileData.userInfo.setUsername(new_text);
                        submitField("2");
                    }
                }
                break;
            // The literal code used by the grid's add cell; the progress bar is refreshed after
            // the new photo is added.
            case 6:
                handleAddPhotoResult(resultCode, data);
                refreshProgress();
                break;
            case REQUEST_ADD_PHOTOS:
                handlePhotosResult(resultCode, data);
                refreshProgress();
                break;
            case REQUEST_PHONE:
                handlePhoneResult(resultCode, data);
                refreshProgress();
                break;
            case REQUEST_GENDER:
                if (RESULT_OK == resultCode) {
                    Bundle extras1;
                    int gen;
                    extras1 = data.getExtras();
                    if (extras1 != null) {
                        // A missing extra gives 0, which updateGenderText shows as the a_0058
                        // text.
                        gen = extras1.getInt("return_gender", 0);
                        profileData.userInfo.setGender(gen);
                        submitField("3");
                    }
                }
                break;
            case REQUEST_AREA:
                // Checks data for null before reading the area_name extra.
                if (data != null && RESULT_OK == resultCode) {
                    String area = data.getStringExtra("area_name");
                    profileData.userInfo.setPosition(area);
                    submitField("5");
                }
                break;
            case REQUEST_SIGNATURE:
                if (RESULT_OK == resultCode) {
                    Bundle bund = data.getExtras();
                    String sig = bund.getString("return_text");
                    profileData.userInfo.setSignature(sig);
                    submitField("6");
                }
                break;
        }
    }

    private void handlePhoneResult(int resultCode, Intent data) {
        if (resultCode == RESULT_OK) {
            // The new phone is read from UserSession, not the intent. Only the row text changes;
            // profileData.userInfo is not updated here.
            String phone = UserSession.getPhone();
            if (!TextUtils.isEmpty(phone)) {
                String formatPhone = StringUtils.getSecFomatPhone(phone);
                phoneItem.setText(formatPhone);
            }
        }
    }

    private void handlePhotosResult(int resultCode, Intent data) {
        if (RESULT_OK == resultCode) {
            // The preview's returned list replaces the grid's contents, so removals made in the
            // preview show up here.
            List<String> album = data.getStringArrayListExtra("multi_images");
            if (album != null) {
                setPhotoList(album);
                photoList.clear();
                photoList.addAll(album);
                picAdd.clear().addDatas(photoList).notifyDataSetChange();
            }
        }
    }

    private void showBirthdayPicker(String birth) {
        Calendar cBirth_tmp = null;
        // The birthday is parsed as yyyy-MM-dd. A parse failure leaves cBirth_tmp null, and the
        // picker then opens on the current date.
        if (!StringUtils.isEmpty(birth)) {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
            try {
                Date dBirth_tmp = sdf.parse(birth);
                cBirth_tmp = Calendar.getInstance();
                cBirth_tmp.setTime(dBirth_tmp);
            } catch (ParseException e) {
            }
        }

        // The starting date and year range are set only when the picker is first built; later
        // calls reuse that instance.
        if (birthdayPicker == null) {
            birthdayPicker = new TimePickerView.Builder(this, new TimePickerView.OnTimeSelectListener() {
                @Override
                public void onTimeSelect(Date date, View v) {
                    // The chosen date is stored, shown and sent straight to the presenter as field
                    // "4", without going through onActivityResult.
                    String new_birth = formatDate(date);
                    profileData.userInfo.setBirthday2(new_birth);
                    updateBirthdayText(new_birth);
                    ((AreaContract.Presenter) getPresenter()).updateField("4", profileData.userInfo);
                }
            }).setType(new boolean[]{true, true, true, false, false, false})
                    .setCancelText(ResUtil.getString(AppMaster.getInstance().getAppContext(), R.string.a_0160))
                    .setSubmitText(ResUtil.getString(AppMaster.getInstance().getAppContext(), R.string.a_0173))
                    .setContentSize(16)
                    .setOutSideCancelable(true)
                    .setSubmitColor(Color.parseColor("#00cca8"))
                    .setCancelColor(Color.parseColor("#00cca8"))
                    .setTitleBgColor(Color.parseColor("#ffffff"))
                    .setTitleColor(Color.parseColor("#ffffff"))
                    .setBgColor(Color.parseColor("#f2f2f2"))
                    .setTextColorCenter(Color.parseColor("#333333"))
                    .setLineSpacingMultiplier(2.5f)
                    .isCenterLabel(false)
                    .setRange(Calendar.getInstance().get(Calendar.YEAR) - 100,
                            Calendar.getInstance().get(Calendar.YEAR))
                    .setDate((cBirth_tmp != null) ? cBirth_tmp : Calendar.getInstance())
                    .setLabel(ResUtil.getString(AppMaster.getInstance().getAppContext(), R.string.a_0030)
                            , ResUtil.getString(AppMaster.getInstance().getAppContext(), R.string.a_0031)
                            , ResUtil.getString(AppMaster.getInstance().getAppContext(), R.string.a_0032)
                            , "", "", "")
                    .build();
        }
        birthdayPicker.show();
    }

    private void updateBirthdayText(String birthday) {
        String uBirthday = birthday;
        // Writes the text as given, with no default for empty input, then updates the progress
        // bar.
        birthdayItem.setText(uBirthday);
        refreshProgress();
    }

    private String formatDate(Date date) {
        // Same pattern used for parsing in showBirthdayPicker; day 5 of month 3 in 1990 becomes
        // "1990-03-05".
        SimpleDateFormat formatter =
                new SimpleDateFormat("yyyy-MM-dd");
        return formatter.format(date);
    }

    private void showExitDialog() {
        exitDialog = new CommonDialog.Builder(ReProfileModifyActivity.this)
                .setTitle(ResUtil.getString(AppMaster.getInstance().getAppContext(), R.string.a_0059))
                .setMessage(ResUtil.getString(AppMaster.getInstance().getAppContext(), R.string.a_0060))
                .setNegativeButton(ResUtil.getString(AppMaster.getInstance().getAppContext(), R.string.a_0090)
                        , new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // The negative button discards the edits and finishes without
                                // setting a result.
                                exitDialog.dismiss();
                                ReProfileModifyActivity.this.finish();
                            }
                        }
                ).setPositiveButton(ResUtil.getString(AppMaster.getInstance().getAppContext(), R.string.a_0089)
                        , new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                exitDialog.dismiss();
                                // The positive button runs the normal save path, which finishes
                                // only after the presenter reports success.
                                saveProfile();
                            }
                        }).show();
    }

    private void editNickname() {

        String curText = "";
        // The default text is turned back into "" so the editor opens empty. The editor gets max
        // length 10 and type 1.
        if (nameItem.getText() != null)
            curText = emptyIfDefault(nameItem.getText().toString());
        Intent intent = new Intent(this, ProfileModifySingleTextActivity.class);
        intent.putExtra("max_len", 10);
        intent.putExtra("curr_text", curText);
        intent.putExtra("set_title", ResUtil.getString(AppMaster.getInstance().getAppContext(), R.string.a_0423));
        intent.putExtra("back_tip", true);
        intent.putExtra("type", 1);
        startActivityForResult(intent, REQUEST_NICKNAME);
    }

    private void editGender() {
        // Turns row text back into a code: a_0061 gives 1, a_0062 gives 2, any other text gives 3,
        // and null text leaves -1. This is the reverse of updateGenderText.
        int curGender = -1;

        if (genderItem.getText() != null) {
            String text = genderItem.getText().toString();
            if (text.equals(ResUtil.getString(AppMaster.getInstance().getAppContext(), R.string.a_0061))) {
                curGender = 1;
            } else if (text.equals(ResUtil.getString(AppMaster.getInstance().getAppContext(), R.string.a_0062)))
            {
                curGender = 2;
            } else curGender = 3;
        }
        Intent set_label = new Intent(this, SetGenderActivity.class);
        set_label.putExtra("set_gender", curGender);
        startActivityForResult(set_label, REQUEST_GENDER);
    }

    private void saveProfile() {
        boolean hasAdded = profileData.isPhotosChanged(picAdd.getDatas());
        // With nothing changed the screen just closes, with no loading dialog and no request.
        if (!profileData.isInfoChanged() && !hasAdded) {
            finish();
            return;
        }
        showLoading();
        // Changed photos are uploaded first, and onAvatarsUploaded continues the chain through
        // field "1". Otherwise the profile and head path are saved directly.
        if (hasAdded)
            ((AreaContract.Presenter) getPresenter()).uploadAvatars(picAdd.getDatas());
        else
            ((AreaContract.Presenter) getPresenter()).saveProfile(profileData.userInfo, profileData.headPath);
    }

    private void chooseArea() {

        // The area picker returns its choice as area_name under REQUEST_AREA.
        startActivityForResult(new Intent(this, ProvinceActivity.class), REQUEST_AREA);
    }

    private void editSignature() {
        String curSignature = "";
        if (signatureItem.getText() != null) {
            // Same default stripping as the nickname; the editor gets max length 20 and type 2.
            curSignature = emptyIfDefault(signatureItem.getText().toString());
        }
        Intent intent = new Intent(this, ProfileModifySingleTextActivity.class);
        intent.putExtra("max_len", 20);
        intent.putExtra("curr_text", curSignature);
        intent.putExtra("set_title", ResUtil.getString(AppMaster.getInstance().getAppContext(), R.string.a_0425));
        intent.putExtra("back_tip", true);
        intent.putExtra("type", 2);
        startActivityForResult(intent, REQUEST_SIGNATURE);
    }

    /**
     * Reverse of defaultIfEmpty: the a_2256 text becomes "", and any other value, including null,
     * passes through.
     */
    private String emptyIfDefault(String info) {
        String nullString = "";
        if (ResUtil.getString(AppMaster.getInstance().getAppContext(), R.string.a_2256).equals(info)) {
            nullString = "";
        } else nullString = info;
        return nullString;
    }

    /**
     * Null or empty text becomes the a_2256 string, so every row shows something.
     */
    private String defaultIfEmpty(String info) {
        String defaultInfo = "";
        if (TextUtils.isEmpty(info)) {
            defaultInfo = ResUtil.getString(AppMaster.getInstance().getAppContext(), R.string.a_2256);
        } else {
            defaultInfo = info;
        }
        return defaultInfo;
    }

    private void setAreaAndPosition(String posName) {
        boolean posSec = showAreaText(posName);
        // showAreaText returns false in every case, so posSec is stored as false.
        profileData.userInfo.setPosSec(posSec);
        profileData.userInfo.setPosition(posName);
    }

    private boolean showAreaText(String posName) {
        boolean sec = false;
        // An empty name leaves the area row's current text in place.
        if (!TextUtils.isEmpty(posName)) {
            areaItem.setText(posName);
        }
        return sec;
    }

    private void handleAddPhotoResult(int resultCode, Intent data) {
        if (RESULT_OK == resultCode) {
            List<LocalMedia> mSelectList;
            String headPath;
            mSelectList = PictureSelector.obtainMultipleResult(data);
            if (mSelectList != null && mSelectList.size() > 0) {
                // Only the cropped path is used. A selection without one, or an empty result, ends
                // in the a_0371 error.
                headPath = mSelectList.get(0).getCutPath();
            } else headPath = "";
            if (!StringUtils.isEmpty(headPath)) {
                File inFile = new File(headPath);
                // A path whose file is missing is dropped silently, without the error toast.
                if (inFile.exists()) {
                    // The grid, photoList and tempFiles each get the path, and the photos-changed
                    // flag makes saveProfile upload them.
                    profileData.setPhotosChanged(true);
                    tempFiles.add(headPath);
                    photoList.add(headPath);
                    picAdd.addData(headPath).notifyDataSetChange();
                }
            } else {
                showError(ResUtil.getString(AppMaster.getInstance().getAppContext(), R.string.a_0371));
            }
        }
    }

    private void updateSignature(String signature) {
        // Null leaves the row unchanged, while "" shows the default text.
        if (signature != null)
            signatureItem.setText(defaultIfEmpty(signature));
    }

    private void updateGenderText(int gender) {
        // The switch matches the codes editGender produces: 1 and 2 have their own text, and 0, 3
        // or any other value shows a_0058.
        if (genderItem != null) {
            switch (gender) {
                case 1:
                    genderItem.setText(getResources().getString(R.string.a_0061));
                    break;
                case 2:
                    genderItem.setText(getResources().getString(R.string.a_0062));
                    break;
                default:
                    genderItem.setText(getResources().getString(R.string.a_0058));
                    break;
            }
        }
    }

    private void updateNickname(String nickname) {
        // Updates the bean and the row together; a null nickname changes neither.
        if (nameItem != null && nickname != null) {
            profileData.userInfo.setUsername(nickname);
            nameItem.setText(defaultIfEmpty(nickname));
        }
    }

    private void refreshProgress() {
        // The value comes from the holder's state, so callers run this after each edit that
        // changes it.
        progressBar.setProgress(profileData.getProgress(), true);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (photoList != null) photoList.clear();
        // Cropped files added this session are removed from disk when the screen is torn down.
        deleteTempFiles();
        if (birthdayPicker != null) {
            birthdayPicker.dismiss();
            birthdayPicker = null;
        }

    }


    private void deleteTempFiles() {
        if (tempFiles != null && tempFiles.size() > 0) {
            // Each non-empty path is removed with FileUtils.deleteDir, and the list is cleared
            // afterwards.
            for (int i = 0, ii = tempFiles.size(); i < ii; i++) {
                if (!StringUtils.isEmpty(tempFiles.get(i)))
                    FileUtils.deleteDir(tempFiles.get(i));
            }
            tempFiles.clear();
        }
    }


    // AreaContract.View
    @Override
    public void onFieldSaved(UserInfoBean curInfo, String fieldType) {
        // Field codes match the submitters: "2" nickname, "3" gender, "4" birthday, "5" area, "6"
        // signature, and "1" for the avatar list sent from onAvatarsUploaded.
        switch (fieldType) {
            case "4":
                updateBirthdayText(curInfo.getBirthday2());
                break;
            case "3":
                updateGenderText(curInfo.getGender());
                refreshProgress();
                break;
            case "2":
                updateNickname(curInfo.getUsername());
                refreshProgress();
                break;
            case "6":
                updateSignature(curInfo.getSignature());
                refreshProgress();
                break;
            case "5":
                setAreaAndPosition(curInfo.getPosition());
                refreshProgress();
                break;
            case "1":
                // After the avatars are saved, a changed head image goes on to saveProfile.
                // Otherwise the success toast is shown and the screen finishes with RESULT_OK.
                if (profileData.isHeadChanged())
                    ((AreaContract.Presenter) getPresenter()).saveProfile(profileData.userInfo, profileData.headPath);
                else {
                    dismissLoadingDialog();
                    showError(ResUtil.getString(AppMaster.getInstance().getAppContext(), R.string.a_0065));
                    finishWithResult();
                }
                break;
        }
        // Runs after every case, including "1", so the caller sees RESULT_OK even when only one
        // field was saved.
        setResult(RESULT_OK);
        dismissLoadingDialog();
    }

    @Override
    public void onSaveFailed(int errCode) {
        // Only closes the loading dialog and shows the a_0066 message; local edits stay in
        // profileData.
        dismissLoadingDialog();
        showError(ResUtil.getString(AppMaster.getInstance().getAppContext(), R.string.a_0066));
    }

    @Override
    public void onAvatarsUploaded(List<String> avatars) {
        // The local paths are replaced by the list the presenter returns, stored on the bean, and
        // sent as field "1". Its success comes back through onFieldSaved.
        photoList.clear();
        photoList.addAll(avatars);
        profileData.userInfo.setAvatars(photoList);
        ((AreaContract.Presenter) getPresenter()).updateProfile(2, "1", profileData.userInfo);
    }

    @Override
    public void onHeadUploadDone() {
        dismissLoadingDialog();
    }

    @Override
    public void onSaveSuccess() {
        dismissLoadingDialog();
        // Called when the full profile save succeeds; the screen closes with RESULT_OK.
        finishWithResult();
    }

    private void finishWithResult() {
        setResult(RESULT_OK);
        finish();
    }

    public void handleHeadResult(int resultCode, Intent data) {
        if (RESULT_OK == resultCode) {
            List<LocalMedia> mSelectList = PictureSelector.obtainMultipleResult(data);
            // The cropped path is used when the media was cut, otherwise the original path. An
            // empty result keeps the previous headPath, which the existence check below then
            // tests.
            if (mSelectList != null && mSelectList.size() > 0) {
                LocalMedia cutMedia = mSelectList.get(0);
                if (cutMedia.isCut()) {
                    profileData.headPath = cutMedia.getCutPath();
                } else {
                    profileData.headPath = cutMedia.getPath();
                }
            }
            File inFile = null;
            if (!StringUtils.isEmpty(profileData.headPath)) {
                inFile = new File(profileData.headPath);
            }
            // The head is marked changed only when the file exists, and it is shown from disk with
            // the user's default avatar as the placeholder and error image.
            if (inFile != null && inFile.exists()) {
                profileData.setHeadChanged(true);
                int head = ImageLoader.getInstance().getDefaultAvatar(profileData.userInfo.getUser_id());
                ImageLoader.getInstance().displayFile(inFile, headItem.getImageView(), head, head);
            } else {
                showError(ResUtil.getString(AppMaster.getInstance().getAppContext(), R.string.a_0044));
            }
        }
    }


    /**
     * Sends the whole bean with the field code; the presenter's reply arrives through onFieldSaved
     * or onSaveFailed.
     */
    private void submitField(String filedType) {
        ((AreaContract.Presenter) getPresenter()).updateField(filedType, profileData.userInfo);
    }
}
