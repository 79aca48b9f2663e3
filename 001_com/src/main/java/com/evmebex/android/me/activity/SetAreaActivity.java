/*
 * Lets the user pick an area and save it to the user's profile. It shows the area passed in by the
 * caller, opens ProvinceActivity to choose a new one, and reads the choice back in
 * onActivityResult. The title bar's right text triggers saveArea. That call sends the area through
 * the presenter's updateField; the presenter then calls back onFieldSaved on success or
 * onSaveFailed on failure. On success the activity sets its result and finishes. Leaving with an
 * unsaved area first asks the user whether to save or discard.
 */
package com.evmebex.android.me.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evmebex.android.R;
import com.evmebex.android.greendao.model.UserInfoBean;
import com.evmebex.android.lib.app.AppMaster;
import com.evmebex.android.lib.mvp.basemvps.MvpPresenter;
import com.evmebex.android.lib.utils.ImmersiveModeUtils;
import com.evmebex.android.lib.utils.ResUtil;
import com.evmebex.android.lib.utils.StringUtils;
import com.evmebex.android.me.contract.AreaContract;
import com.evmebex.android.me.presenter.ProfilePresenter;
import com.evmebex.android.mvpbase.BaseMvpActivity;
import com.evmebex.dialog.CommonDialog;
import com.evmebex.widgets.TitleBarWhite;

import java.util.List;

public class SetAreaActivity extends BaseMvpActivity implements AreaContract.View{
    @BindView(R.id.title_container)
    TitleBarWhite titleContainer;
    @BindView(R.id.select_area)
    TextView selectArea;
    @BindView(R.id.area_textview)
    TextView areaTextview;
    @BindView(R.id.area)
    RelativeLayout area;
    @BindView(R.id.show_switch)
    ImageView showSwitch;
    @BindView(R.id.choose_date_layout)
    RelativeLayout chooseDateLayout;

    /**
     * Starts true. It flips on each tap of showSwitch and decides in onFieldSaved which extra goes
     * back to the caller.
     */
    private boolean switchOn = true;
    private CommonDialog dialog;
    private UserInfoBean userInfo;
    /**
     * The area the screen opened with. It stays null when the caller passed none, so any area
     * picked later counts as a change.
     */
    private String originalArea = null;;


    @Override
    public MvpPresenter createPresenter(){
        return newPresenter();
    }

    @Override
    public boolean isImmersive() {
        return true;
    }

    @Override
    public void applyImmersiveMode() {
        ImmersiveModeUtils.immersiveAboveAPI23(this, ResUtil.getColor(AppMaster.getInstance().getAppContext(), R.color.colorPrimary),
                ResUtil.getColor(AppMaster.getInstance().getAppContext(), R.color.colorNavigation), true);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_set_area;
    }

    @Override
    public void initView() {
        ButterKnife.bind(this);
        // The caller supplies the current area as the "my_area" extra. When it is missing or
        // empty, the text view keeps its layout text and originalArea stays null.
        String areaName = getIntent().getStringExtra("my_area");
        if (!StringUtils.isEmpty(areaName)){
            originalArea = areaName;
            areaTextview.setText(areaName);
        }
        TitleBarWhite titleBarWhite = (TitleBarWhite) findViewById(R.id.title_container);
        titleBarWhite.setHeaderTitle(ResUtil.getString(AppMaster.getInstance().getAppContext(), R.string.a_2257));
        titleBarWhite.setRightText(ResUtil.getString(AppMaster.getInstance().getAppContext(), R.string.a_0089));
        titleBarWhite.setLeftImageVisiable(true);
        titleBarWhite.setUpLeftImage(new TitleBarWhite.OnLeftImageClickListener() {
            @Override
            public boolean onLeftImageClick() {
                onBackPressed();
                // onBackPressed is called directly here, so the unsaved-change prompt also applies
                // to the title bar's back arrow.
                return false;
            }
        });
        area.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(SetAreaActivity.this, ProvinceActivity.class);
                // Request code 0 is not checked in onActivityResult, which accepts any returned
                // data.
                startActivityForResult(intent, 0);
            }
        });
        showSwitch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                toggleSwitch(); //切换开关
            }
        });
        titleBarWhite.setRightTextOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                saveArea();
            }
        });
    }

    /**
     * Dismissing the dialog here keeps it from outliving the activity's window.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (null != dialog){
            dialog.dismiss();
        }
        dialog = null;
        userInfo = null;
        originalArea = null;
    }

    @Override
    public void showLoading() {
        showLoadingDialog();
    }

    @Override
    public void onHeadUploadDone() {

    }

    @Override
    public void onSaveSuccess() {

    }

    @Override
    public void onAvatarsUploaded(List<String> data) {

    }

    /**
     * Returns true only for a non-empty current text that differs from originalArea. For example,
     * if originalArea is null and the text is "X", it returns true. Empty text always counts as
     * unchanged.
     */
    private boolean isAreaChanged(){
        String currentAreaName = areaTextview.getText().toString();
        if (!TextUtils.isEmpty(currentAreaName)){
            if (!currentAreaName.equals(originalArea)){
                return true;
            }
        }
        return false;
    }

    /**
     * userInfo is created on the first save and reused on later saves. Empty text returns before
     * any request is sent, so no result arrives and the screen stays open.
     */
    private void saveArea(){
        if (null == userInfo){
            userInfo = new UserInfoBean();
        }
        String areaName = areaTextview.getText().toString();
        if (TextUtils.isEmpty(areaName)
                ) {
            return;
        }
        // The UserInfoBean's position field carries the area name. The "5" passed to updateField
        // is a literal code, used as given.
        userInfo.setPosition(areaName);
        ((AreaContract.Presenter)getPresenter()).updateField("5", userInfo);
    }

    public AreaContract.Presenter newPresenter() {
        return new ProfilePresenter();
    }

    /**
     * Only the icon and the flag change here; nothing is sent until the area is saved.
     */
    private void toggleSwitch(){
        switchOn = !switchOn;
        if (switchOn){
            showSwitch.setImageResource(R.drawable.switch_on);
        }else{
            showSwitch.setImageResource(R.drawable.switch_off);
        }
    }

    @Override
    public void onBackPressed() {
        if (isAreaChanged()){
            // Any earlier dialog is cancelled first, so repeated back presses replace the prompt
            // instead of stacking copies.
            if (null != dialog){
                dialog.cancel();
                dialog = null;
            }
            dialog = new CommonDialog.Builder(this)
                    .setTitle(getResources().getString(R.string.a_0813) +
                            getResources().getString(R.string.a_0961))
                            .setContent(getResources().getString(R.string.a_0963))
                            .setPositiveButton(getResources().getString(R.string.a_0089), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // saveArea does not finish the activity itself. The screen closes only when
                    // onFieldSaved reports success. If the save fails, the user stays here with
                    // the prompt dismissed.
                    dialog.dismiss();
                    saveArea();
                }
            }).setNegativeButton(getResources().getString(R.string.a_0160), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    // Discarding returns RESULT_CANCELED without saving.
                    setResult(RESULT_CANCELED);
                    finish();
                }
            }).show();
        }else{
            super.onBackPressed();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any returned intent replaces the shown text, whatever the request or result code. If
        // ProvinceActivity returns no data, as on a cancel, the previous text stays.
        if (data != null) {
            String areaName = data.getStringExtra("area_name");
            areaTextview.setText(areaName);
        }
    }

    @Override
    public void onFieldSaved(UserInfoBean userInfo, String places) {
        // The extras below are written to this activity's own getIntent(), which is then
        // passed to setResult as the data intent.
        if (switchOn){
            Intent intent0 = getIntent();
            intent0.putExtra("sec",true);
        }else{
            getIntent().putExtra("area_name",areaTextview.getText().toString());
        }
        this.setResult(RESULT_OK, getIntent());
        finish();
    }

    @Override
    public void onSaveFailed(int code) {
        // The user only sees the message. The activity stays open, so the area can be saved again.
        showError(ResUtil.getString(AppMaster.getInstance().getAppContext(), R.string.a_0066));
    }
}
