/*
 * Displays one master's profile and a button that opens ApplyPlayActivity. The layout is inflated
 * and its views are bound with ButterKnife in onCreateView. onViewCreated then asks
 * MasterIntroPresenter to load the profile, and the data comes back through showMasterIntro, which
 * fills the text views and loads the avatar. The loading and liveness callbacks check isAdded, so
 * a call that arrives while the fragment is detached from its activity does nothing. The bindings
 * are released in onDestroyView, which sets every bound view field back to null.
 */
package com.evmebex.android.replay.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.evmebex.android.R;
import com.evmebex.android.lib.app.AppMaster;
import com.evmebex.android.lib.mvp.basemvps.MvpPresenter;
import com.evmebex.android.lib.utils.ToastUtil;
import com.evmebex.android.mvpbase.BaseMvpFragment;
import com.evmebex.android.replay.contract.MasterIntroContract;
import com.evmebex.android.replay.activity.ApplyPlayActivity;
import com.evmebex.android.replay.entity.MasterStoryItemEntity;
import com.evmebex.android.replay.presenter.MasterIntroPresenter;
import com.evmebex.base.UserSession;
import com.evmebex.image.ImageLoader;
import com.evmebex.widgets.imageview.CircleImageView;

/**
 * 【陪玩】爸爸简介
 */
public class MasterIntroFragment extends BaseMvpFragment implements MasterIntroContract.View {
    /**
     * Simple class name, returned by getPageName as this page's name.
     */
    public static final String TAG = MasterIntroFragment.class.getSimpleName();
    @BindView(R.id.master_intro_name_TV)
    TextView masterIntroNameTV;     //名字
    @BindView(R.id.master_intro_sex_TV)
    TextView masterIntroSexTV;      //性别
    @BindView(R.id.master_intro_age_TV)
    TextView masterIntroAgeTV;      //年龄
    @BindView(R.id.master_intro_constellation_TV)
    TextView masterIntroConstellationTV;    //星座
    @BindView(R.id.master_intro_job_TV)
    TextView masterIntroJobTV;      //职业
    @BindView(R.id.master_intro_says_TV)
    TextView masterIntroSaysTV;     //他说
    @BindView(R.id.master_intro_commit_TV)
    TextView masterIntroCommitTV;   //申请做爸爸
    @BindView(R.id.master_intro_avatar_IV)
    CircleImageView masterIntroAvatarIV;

    /**
     * Handle returned by ButterKnife.bind; its unbind nulls the bound view fields and may be
     * called only once per bind.
     */
    Unbinder unbinder;

    @Override
    public String getPageName() {
        return TAG;
    }

    /**
     * Attaches an empty argument Bundle; the fragment takes no parameters.
     */
    public static MasterIntroFragment newInstance() {

        Bundle args = new Bundle();

        MasterIntroFragment fragment = new MasterIntroFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public MvpPresenter createPresenter() {
        return newPresenter();
    }

    /**
     * Each call returns a new MasterIntroPresenter.
     */
    public MasterIntroContract.Presenter newPresenter() {
        return new MasterIntroPresenter();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_master_intro, container, false);
        // Binding must happen here, before onViewCreated, because the load started there ends in
        // showMasterIntro, which writes into these fields.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        // The profile is requested only after the views have been bound.
        super.onViewCreated(view, savedInstanceState);

        ((MasterIntroContract.Presenter) presenter).loadMasterInfo();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @OnClick(R.id.master_intro_commit_TV)
    public void askForMaster() {
        // Opens the application screen; the click listener that ButterKnife sets on the commit
        // text view calls this.
        startActivity(new Intent(getActivity(), ApplyPlayActivity.class));
    }

    @Override
    public void showLoading() {
        // getActivity is null once the fragment is detached, so the dialog is shown only while the
        // fragment is added.
        if (this.isAdded()) {
            this.showLoadingDialog(getActivity());
        }
    }

    @Override
    public void dismissLoading() {
        if (this.isAdded()) {
            this.dismissLoadingDialog();
        }
    }

    @Override
    public void showError(String errMessage) {
        // The application context is used so the toast can be shown even when the fragment has no
        // activity.
        ToastUtil.showToast(AppMaster.getInstance().getAppContext(), errMessage);
    }

    @Override
    public boolean isAlived() {
        // Reports the view as alive only while the fragment is attached to an activity.
        return this.isAdded();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the bindings made in onCreateView, pairing each bind with exactly one unbind.
        unbinder.unbind();
    }

    @Override
    public void showMasterIntro(MasterStoryItemEntity masterIntro, String title) {
        // A null profile leaves the views as they were.
        if (masterIntro != null) {
            this.masterIntroNameTV.setText(masterIntro.getName());
            this.masterIntroSexTV.setText(masterIntro.getSexStr());
            // The age is formatted into a string resource rather than shown as a bare number.
            this.masterIntroAgeTV.setText(this.getString(R.string.a_1628, masterIntro.getAge()));
            this.masterIntroConstellationTV.setText(masterIntro.getConstellation());
            this.masterIntroJobTV.setText(masterIntro.getJob());
            this.masterIntroSaysTV.setText(masterIntro.getSays());
            // The default avatar depends on the session's avatar type, and displayImage receives
            // it for both of its fallback image arguments.
            int defaultAvatar = ImageLoader.getInstance().getDefaultAvatar(UserSession.getAvatarType());
            ImageLoader.getInstance().displayImage(masterIntro.getAvatar(), this.masterIntroAvatarIV, defaultAvatar, defaultAvatar);
        }
    }
}
