/*
 * Shows a two-option gender picker under a title bar that has a back icon and a confirm text
 * button. Tapping an option only changes the local gender value and which check icon is shown. The
 * choice is handed back to the caller instead of being saved here. The confirm button returns the
 * current value under return_sex with RESULT_OK, and the back icon returns RESULT_CANCELED. The
 * title text and starting value come from the set_title and set_sex extras, and the screen closes
 * if there are no extras.
 */
package com.evmebex.android.common;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.evmebex.android.R;
import com.evmebex.android.greendao.model.UserInfoBean;
import com.evmebex.android.lib.app.AppMaster;
import com.evmebex.android.lib.mvp.basemvps.MvpPresenter;
import com.evmebex.android.lib.utils.ResUtil;
import com.evmebex.android.me.contract.AreaContract;
import com.evmebex.android.me.presenter.ProfilePresenter;
import com.evmebex.android.mvpbase.BaseMvpActivity;

import java.util.List;

public class SetSexActivity extends BaseMvpActivity implements View.OnClickListener,AreaContract.View
{
    private TextView titleView;
    private View femaleLayout;
    private View maleLayout;
    private ImageView femaleIcon;
    private ImageView maleIcon;

    private int gender;

    public AreaContract.Presenter newPresenter() {
        return new ProfilePresenter();
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before the extras are read, because it assigns titleView, which is used just
        // below.
        initTitleBar();

        Bundle extras = getIntent().getExtras();
        if (extras == null) {
            finish();
            return;
        }
        String title=extras.getString("set_title");
        titleView.setText(title);
        // Defaults to 0 when the key is missing.
        gender = extras.getInt("set_sex");
        femaleIcon = (ImageView) findViewById(R.id.female_choose_imageview);
        maleIcon = (ImageView) findViewById(R.id.male_choose_imageview);
        femaleLayout=findViewById(R.id.sex_female_layout);
        maleLayout=findViewById(R.id.sex_male_layout);
        femaleLayout.setOnClickListener(this);
        maleLayout.setOnClickListener(this);
        // Only 1 marks male. Any other value, such as 0 from a missing extra or 3, shows female as
        // checked while gender keeps that value.
        if(gender==1){
            femaleIcon.setVisibility(View.INVISIBLE);
            maleIcon.setVisibility(View.VISIBLE);
        }else{
            femaleIcon.setVisibility(View.VISIBLE);
            maleIcon.setVisibility(View.INVISIBLE);
        }

    }
    /**
     * Both title bar controls send their clicks to this activity's onClick, which tells them apart
     * by view id.
     */
    protected void initTitleBar() {
        titleView= (TextView) findViewById(R.id.txt_title);
        ImageView imgLefr = (ImageView) findViewById(R.id.iv_title_left);
        imgLefr.setVisibility(View.VISIBLE);
        imgLefr.setImageResource(R.drawable.back);
        imgLefr.setOnClickListener(this);


        TextView txtRight=(TextView) findViewById(R.id.txt_title_right);
        txtRight.setText(getString(R.string.a_0161));
        txtRight.setVisibility(View.VISIBLE);
        txtRight.setOnClickListener(this);
    }
    @Override
    public void onViewReady() {

    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_setsex;
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_title_left:
                setResult(Activity.RESULT_CANCELED);
                finish();
                break;
            // Each option tap sets gender and shows exactly one of the two check icons.
            case R.id.sex_female_layout:
                gender = 2;
                femaleIcon.setVisibility(View.VISIBLE);
                maleIcon.setVisibility(View.INVISIBLE);
                break;
            case R.id.sex_male_layout:
                gender = 1;
                femaleIcon.setVisibility(View.INVISIBLE);
                maleIcon.setVisibility(View.VISIBLE);
                break;
            // Returns whatever gender holds now. If no option was tapped, that is the starting
            // value, for example 0 when set_sex was missing, even though female is shown as
            // checked.
            case R.id.txt_title_right:
                Intent intent=new Intent();
                intent.putExtra("return_sex", gender);
                setResult(Activity.RESULT_OK, intent);
                finish();
                break;
        }
    }

    @Override
    public MvpPresenter createPresenter() {
        return newPresenter();
    }

    /**
     * Left empty because this screen never saves through the presenter itself. The caller receives
     * the value through the activity result instead.
     */
    @Override
    public void onFieldSaved(UserInfoBean userInfo, String introduce) {
    }

    @Override
    public void onSaveFailed(int res) {
        // Shows the same error string that SetGenderActivity shows when a save fails.
        showError(ResUtil.getString(AppMaster.getInstance().getAppContext(), R.string.a_0066));
    }

    @Override
    public void onAvatarsUploaded(List<String> options1Items) {

    }

    @Override
    public void onHeadUploadDone() {

    }

    @Override
    public void onSaveSuccess() {

    }

    @Override
    protected void onResume() {
        super.onResume();
    }

}
