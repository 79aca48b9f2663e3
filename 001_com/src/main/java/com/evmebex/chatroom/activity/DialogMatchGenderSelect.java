/*
 * A centered dialog where the user picks a gender by tapping one of two image buttons. The room id
 * and the user profile travel in the fragment arguments set by newInstance and are read back in
 * initWidgets. onViewCreated then asks the notice presenter to load the room notice. A tap swaps
 * both button images and sends the choice to the server. After a successful reply for the current
 * user, the profile's gender is updated and the profile is written to preferences as JSON on a
 * background thread. The dialog closes once that write finishes.
 */
package com.evmebex.chatroom.activity;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.TextView;

import com.google.gson.GsonBuilder;
import com.evmebex.android.greendao.model.UserInfoBean;
import com.evmebex.android.lib.app.AppMaster;
import com.evmebex.android.lib.mvp.basemvps.MvpPresenter;
import com.evmebex.android.lib.utils.RxUtils;
import com.evmebex.android.lib.utils.StringUtils;
import com.evmebex.android.lib.utils.ToastUtil;
import com.evmebex.android.lib.utils.ValueOf;
import com.evmebex.base.UserSession;
import com.evmebex.base.api.ApiRequest;
import com.evmebex.base.fragment.BaseMvpDialogFragment;
import com.evmebex.project.prefs.PreferenceUtil;
import com.evmebex.chatroom.R;
import com.evmebex.chatroom.contract.ChatRoomNoticeShowContract;
import com.evmebex.chatroom.entity.Notice;
import com.evmebex.chatroom.presenter.ChatRoomNoticePresenter;
import com.evmebex.user.api.UserApiHelper;

public class DialogMatchGenderSelect extends BaseMvpDialogFragment implements ChatRoomNoticeShowContract.GenderSelectView {

    // UI Object
    private ImageButton manButton, womanButton, closeButton;
    private TextView titleView;

    // fields
    private UserInfoBean userInfo;

    /**
     * Kept as a string and converted to a long only when the notice is loaded.
     */
    private String chatRoomId;


    /**
     * Arguments survive fragment recreation, which constructor parameters would not. The keys here
     * must match the ones read in initWidgets.
     */
    public static DialogMatchGenderSelect newInstance(String chatRoomId, UserInfoBean userInfo) {
        DialogMatchGenderSelect df = new DialogMatchGenderSelect();
        Bundle args = new Bundle();
        args.putString("chatRoomId", chatRoomId);
        args.putParcelable("userInfo", userInfo);
        df.setArguments(args);
        return df;
    }

    @Override
    public boolean isAlived() {
        // True only while the fragment is attached to an activity.
        return isAdded();
    }

    public ChatRoomNoticeShowContract.GenderSelectPresenter triggerLazyLoad() {
        return new ChatRoomNoticePresenter();
    }


    /**
     * The returned presenter is cast to GenderSelectPresenter in onViewCreated, so it must
     * implement that contract.
     */
    @Override
    public MvpPresenter createPresenter() {
        return triggerLazyLoad();
    }

    @Override
    public void showLoading() {

    }

    @Override
    protected void initWidgets() {
        super.initWidgets();
        titleView = (TextView) findViewById(R.id.tvTitle);
        closeButton = (ImageButton) findViewById(R.id.ibClose);
        closeButton.setOnClickListener(view -> {
            dismiss();
        });

        manButton = (ImageButton) findViewById(R.id.ibMan);
        womanButton = (ImageButton) findViewById(R.id.ibWoman);

        GenderClickListener listener = new GenderClickListener();
        manButton.setOnClickListener(listener);
        womanButton.setOnClickListener(listener);

        // Without arguments both fields stay null. A null userInfo later stops the profile update
        // and the dismiss.
        Bundle bu = getArguments();
        if (bu != null) {
            userInfo = (UserInfoBean) bu.getParcelable("userInfo");
            chatRoomId = bu.getString("chatRoomId");
        }
    }

    @Override
    public int getResourceId() {
        return R.layout.dialog_fragment_jy_gender_select;
    }

    /**
     * Loads the notice for this room, converting the room id string with ValueOf.toLong.
     * showNotice and onNoticeFailed are empty, so the result leaves the dialog unchanged.
     */
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        ((ChatRoomNoticeShowContract.GenderSelectPresenter) presenter).loadNotice(ValueOf.toLong(chatRoomId));
    }

    @Override
    public String getFragmentTag() {
        return "DialogMatchGenderSelect";
    }

    @Override
    public void onLazyLoad() {

    }

    @Override
    public void showNotice(Notice info) {

    }

    @Override
    public void onNoticeFailed() {

    }

    @Override
    public void showError(String msg) {
        ToastUtil.showShort(getContext(), msg);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The no-title feature has to be requested before the dialog's content is set, which is
        // why this runs before the base class builds the view. The transparent background lets the
        // layout's own shape show.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        getDialog().getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onStart() {
        super.onStart();
        // The dialog window exists at this point, so gravity and the animation style are set again
        // on every start.
        setupWindow();
    }

    @Override
    public void onResume() {
        super.onResume();

    }

    private void setupWindow() {
        Dialog dialog = getDialog();
        if (dialog != null) {
            Window window = dialog.getWindow();
            DisplayMetrics dm = new DisplayMetrics();
            getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);

            window.setGravity(Gravity.CENTER);
            window.setWindowAnimations(R.style.dialogFragmentAnim);
        }
    }

    /// inner class
    class GenderClickListener implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            // Any click that is not the woman button counts as male; only the two gender buttons
            // use this listener.
            if (view.getId() == R.id.ibWoman) {
                womanButton.setImageResource(R.drawable.chatroom_icon_girl_enabled);
                manButton.setImageResource(R.drawable.chatroom_icon_boy_disabled);
                updateGender(false);
            } else {
                manButton.setImageResource(R.drawable.chatroom_icon_boy_enabled);
                womanButton.setImageResource(R.drawable.chatroom_icon_girl_disabled);
                updateGender(true);
            }
        }
    }

    /**
     * The images change before the request is sent. The gender echoed back by the server, not the
     * local choice, is what gets copied into userInfo.
     */
    private void updateGender(final boolean ismale) {
        // 更新性别: 1 男, 2 女
        UserApiHelper.getInstance().updateGender(ismale ? 1 : 2, new ApiRequest<UserApiHelper.UserResult>(getMvpView(), resultInfo -> {
            // Drops the reply if the dialog is no longer showing.
            if (!isShowing()) return;
            if (resultInfo != null && resultInfo.user != null) {
                // Only the signed-in user's own profile is updated and cached. In any other case
                // the dialog stays open.
                if (userInfo != null && UserSession.isCurrentUser(userInfo.getUser_id())) {
                    userInfo.setGender(resultInfo.user.getGender());
                    // The preference write runs off the main thread, and onNext dismisses the
                    // dialog afterwards.
                    RxUtils.newThread(null, new RxUtils.RxSimpleTask() {
                        @Override
                        public Object doSth(Object... params) {
                            // 缓存更新后的个人信息
                            PreferenceUtil.save(AppMaster.getInstance().getAppContext(), "module_user_info",
                                    new GsonBuilder().create().toJson(userInfo));
                            // onNext does not use this return value.
                            return "";
                        }

                        @Override
                        public void onNext(Object obj) {
                            dismiss();
                        }
                    });
                }
            }
        }, error -> {
            // Errors that have no message are not shown.
            if (error != null) {
                if (!StringUtils.isEmptyOrNullStr(error.getErrorMsg())) {
                    DialogMatchGenderSelect.this.showError(error.getErrorMsg());
                }
            }
        }));
    }
}
