/*
 * Lets the user pick a gender from three options, where each tap saves the choice at once through
 * ProfilePresenter's updateField. The screen returns the chosen value with RESULT_OK only after
 * the presenter calls onFieldSaved. The starting value comes from the set_gender extra, and the
 * screen closes at once if there are no extras. A save failure shows an error and keeps the screen
 * open for another try.
 */
package com.evmebex.android.common;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.evmebex.android.R;
import com.evmebex.android.greendao.model.UserInfoBean;
import com.evmebex.android.lib.app.AppMaster;
import com.evmebex.android.lib.mvp.basemvps.MvpPresenter;
import com.evmebex.android.lib.utils.ResUtil;
import com.evmebex.android.me.contract.AreaContract;
import com.evmebex.android.me.presenter.ProfilePresenter;
import com.evmebex.android.mvpbase.BaseMvpActivity;

import java.util.List;

public class SetGenderActivity extends BaseMvpActivity implements View.OnClickListener,AreaContract.View {

    private View femaleLayout;
    private View maleLayout;
    private View unknownLayout;
    private View genderLayout;
    /**
     * Created on the first tap and reused after that, so repeated taps send the same bean with
     * only its gender changed.
     */
    private UserInfoBean userInfo = null;

    /**
     * Holds the value from the extra until the first tap, then the last tapped value. onFieldSaved
     * returns this field, not the bean handed back to it.
     */
    private int gender;

    @Override
    public boolean isImmersive() {
        return true;
    }

    public AreaContract.Presenter newPresenter() {
        return new ProfilePresenter();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle extras = getIntent().getExtras();
        // Finishing here returns before any view is found, so no listener is ever attached.
        if (extras == null) {
            finish();
            return;
        }
        // getInt gives 0 when the key is missing.
        gender = extras.getInt("set_gender");
        femaleLayout = findViewById(R.id.set_female_layout);
        maleLayout = findViewById(R.id.set_male_layout);
        unknownLayout = findViewById(R.id.set_unknown_layout);
        genderLayout = findViewById(R.id.set_gender_layout);
        femaleLayout.setOnClickListener(this);
        maleLayout.setOnClickListener(this);
        unknownLayout.setOnClickListener(this);
        genderLayout.setOnClickListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }


    @Override
    public void onClick(View v) {
        if (null == userInfo) {
            userInfo = new UserInfoBean();
        }
        // Male is 1, female 2, unknown 3. set_gender_layout finishes without changing gender, and
        // the save below does not run.
        switch (v.getId()) {
            case R.id.set_female_layout:
                gender = 2;
                break;
            case R.id.set_male_layout:
                gender = 1;
                break;
            case R.id.set_gender_layout:
                finish();
                return;
            case R.id.set_unknown_layout:
                gender = 3;
                break;
        }
        // Every tap sends its own save request with field code 3, so two quick taps produce two
        // requests and possibly two onFieldSaved calls.
        userInfo.setGender(gender);
        ((AreaContract.Presenter) getPresenter()).updateField("3", userInfo);
    }

    @Override
    public void onBackPressed() {
        // The cancelled result is set explicitly before the default back handling finishes the
        // screen.
        setResult(Activity.RESULT_CANCELED);
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onHeadUploadDone() {

    }

    @Override
    public void onSaveSuccess() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_set_gender;
    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {

    }

    @Override
    public void onAvatarsUploaded(List<String> options1Items) {

    }

    @Override
    public void onFieldSaved(UserInfoBean userInfo, String introduce) {
        Intent intent = new Intent();
        intent.putExtra("return_gender", gender);
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    @Override
    public void onSaveFailed(int res) {
        // The screen stays open, so the user can tap again to retry.
        showError(ResUtil.getString(AppMaster.getInstance().getAppContext(), R.string.a_0066));
    }

    @Override
    public MvpPresenter createPresenter() {
        return newPresenter();
    }

    @Override
    public void onViewReady() {

    }
}
