/*
 * Hosts one of six Jdqs fragments, picked by an integer code in the launch data, inside a shared
 * fragment-container layout with a title bar. onCreate binds the background layout and title bar
 * first. showFragmentFromIntent then reads "sc_id" and the code, applies the same background,
 * white back arrow and transparent title bar in every known branch, and shows the matching
 * fragment. Missing data or an unknown code finishes the activity instead. Storage permissions are
 * requested afterwards, and finish swaps the base exit animation for its own transition.
 */
package com.evmebex.android.rebindgames.activity;

import android.Manifest;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import com.evmebex.android.R;
import com.evmebex.android.lib.app.AppMaster;
import com.evmebex.android.lib.intent.BundleData;
import com.evmebex.android.lib.intent.IntentManager;
import com.evmebex.android.lib.utils.ImmersiveModeUtils;
import com.evmebex.android.lib.utils.ResUtil;
import com.evmebex.android.mvpbase.BaseFragmentActivity;
import com.evmebex.android.rebindgames.entity.jdqs.JdqsKeyValueBean;
import com.evmebex.android.rebindgames.fragment.jdqs.JdqsAdvertListFragment;
import com.evmebex.android.rebindgames.fragment.jdqs.JdqsFriendListFragment;
import com.evmebex.android.rebindgames.fragment.jdqs.JdqsModelDataFragment;
import com.evmebex.android.rebindgames.fragment.jdqs.JdqsRecordDetailsFragment;
import com.evmebex.android.rebindgames.fragment.jdqs.JdqsRecordListFragment;
import com.evmebex.android.rebindgames.fragment.jdqs.JdqsStockListFragment;
import com.evmebex.widgets.TitleBarWhite;
import com.tbruyelle.rxpermissions2.Permission;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.functions.Consumer;

public class JdqsSecondActivity extends BaseFragmentActivity {

    public static final String TAG = JdqsSecondActivity.class.getSimpleName();

    private TitleBarWhite titleBar;
    private View detailLayout;

    @Override
    public boolean isImmersive() {
        return true;
    }

    @Override
    public void applyImmersiveMode() {
        // Both bar colours are resolved through the app-wide context from AppMaster rather than
        // this activity: black first, then colorNavigation.
        ImmersiveModeUtils.immersiveAboveAPI23(this,
                ResUtil.getColor(AppMaster.getInstance().getAppContext(), R.color.black),
                ResUtil.getColor(AppMaster.getInstance().getAppContext(), R.color.colorNavigation), false);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Must be assigned before showFragmentFromIntent, because every known branch calls
        // setBackgroundResource on it.
        detailLayout = findViewById(R.id.role_detail_layout);
        titleBar = (TitleBarWhite) findViewById(R.id.fragment_container_TB);
        // Registered with the base class before showFragmentFromIntent, whose branches change this
        // bar's icon and colour through setTitleBarLeftIcon and setTitleBarBackgroundColor.
        super.setTitleBar(titleBar);

        showFragmentFromIntent();

        //授权存储权限
        requestStoragePermission();
    }

    private void showFragmentFromIntent() {
        // With no bundle there is nothing to show, so the activity finishes and returns before any
        // view is touched.
        BundleData data = IntentManager.get().getData(this);
        if (data == null) {
            finish();
            return;
        }

        // This is a cast, not a check: a non-String value stored under "sc_id" throws
        // ClassCastException here. Every fragment below receives this id.
        String scId = (String) data.get("sc_id");
        JdqsKeyValueBean jdqsKeyValueBean = null;
        // Defaults to 0 when the key is absent. No case matches 0, so such a launch ends in the
        // default branch and finishes.
        int jdqsFragment = data.get("key_jdqs_fragment", 0);
        // Only codes 10 and 12 also read "sc_rg", and only 12 reads "sc_mode_type". For example,
        // code 12 applies the shared styling and then shows JdqsModelDataFragment with all three
        // values. Codes 11, 13, 14 and 1 pass just scId.
        switch (jdqsFragment) {
            case 10:
                // The cast throws if "sc_rg" holds something other than a JdqsKeyValueBean.
                jdqsKeyValueBean = (JdqsKeyValueBean) data.get("sc_rg");
                detailLayout.setBackgroundResource(R.drawable.bg_role_detail_jdqs);
                setTitleBarLeftIcon(ResUtil.getDrawable(AppMaster.getInstance().getAppContext(), R.drawable.icon_user_arrow_white));
                setTitleBarBackgroundColor(ResUtil.getColor(AppMaster.getInstance().getAppContext(), R.color.lyg_transparent));
                showRecordListFragment(scId, jdqsKeyValueBean);
                break;
            case 11:
                detailLayout.setBackgroundResource(R.drawable.bg_role_detail_jdqs);
                setTitleBarLeftIcon(ResUtil.getDrawable(AppMaster.getInstance().getAppContext(), R.drawable.icon_user_arrow_white));
                setTitleBarBackgroundColor(ResUtil.getColor(AppMaster.getInstance().getAppContext(), R.color.lyg_transparent));
                showRecordDetailsFragment(scId);
                break;
            case 12:
                jdqsKeyValueBean = (JdqsKeyValueBean) data.get("sc_rg");
                String scModelType = (String) data.get("sc_mode_type");
                detailLayout.setBackgroundResource(R.drawable.bg_role_detail_jdqs);
                setTitleBarLeftIcon(ResUtil.getDrawable(AppMaster.getInstance().getAppContext(), R.drawable.icon_user_arrow_white));
                setTitleBarBackgroundColor(ResUtil.getColor(AppMaster.getInstance().getAppContext(), R.color.lyg_transparent));
                showModelDataFragment(scId, jdqsKeyValueBean, scModelType);
                break;
            case 14:
                detailLayout.setBackgroundResource(R.drawable.bg_role_detail_jdqs);
                setTitleBarLeftIcon(ResUtil.getDrawable(AppMaster.getInstance().getAppContext(), R.drawable.icon_user_arrow_white));
                setTitleBarBackgroundColor(ResUtil.getColor(AppMaster.getInstance().getAppContext(), R.color.lyg_transparent));
                showStockListFragment(scId);
                break;
            case 1:
                detailLayout.setBackgroundResource(R.drawable.bg_role_detail_jdqs);
                setTitleBarLeftIcon(ResUtil.getDrawable(AppMaster.getInstance().getAppContext(), R.drawable.icon_user_arrow_white));
                setTitleBarBackgroundColor(ResUtil.getColor(AppMaster.getInstance().getAppContext(), R.color.lyg_transparent));
                showAdvertListFragment(scId);
                break;
            case 13:
                detailLayout.setBackgroundResource(R.drawable.bg_role_detail_jdqs);
                setTitleBarLeftIcon(ResUtil.getDrawable(AppMaster.getInstance().getAppContext(), R.drawable.icon_user_arrow_white));
                setTitleBarBackgroundColor(ResUtil.getColor(AppMaster.getInstance().getAppContext(), R.color.lyg_transparent));
                showFriendListFragment(scId);
                break;
            // Any other code, including the 0 default, closes the screen. finish is overridden
            // below, so the same exit animation applies here.
            default:
                finish();
                return;
        }
    }

    @Override
    public int getFragmentContainerId() {
        return R.id.fragment_container_FL;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_fragment_container;
    }

    /**
     * Each show* helper builds one fragment through its newInstance factory and hands it to the
     * base class's showFragment.
     */
    private void showRecordDetailsFragment(String scId) {
        showFragment(JdqsRecordDetailsFragment.newInstance(scId));
    }

    private void showModelDataFragment(String scId, JdqsKeyValueBean jdqsKeyValueBean, String scModelType) {
        showFragment(JdqsModelDataFragment.newInstance(scId, jdqsKeyValueBean, scModelType));
    }

    private void showStockListFragment(String scId) {
        showFragment(JdqsStockListFragment.newInstance(scId));
    }

    private void showFriendListFragment(String scId) {
        showFragment(JdqsFriendListFragment.newInstance(scId));
    }

    private void showAdvertListFragment(String scId) {
        showFragment(JdqsAdvertListFragment.newInstance(scId));
    }

    private void showRecordListFragment(String scId, JdqsKeyValueBean jdqsKeyValueBean) {
        showFragment(JdqsRecordListFragment.newInstance(scId, jdqsKeyValueBean));
    }

    @Override
    protected boolean isSwipeBackEnabled() {
        // Swipe-to-go-back is switched off for this screen.
        return false;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void finish() {
        // The base finish animation is turned off before super.finish. Android then uses the pair
        // given to overridePendingTransition right after finish: push_no_anim for the screen
        // coming in and push_bottom_out for this one.
        setFinishAnimEnabled(false);
        super.finish();
        overridePendingTransition(R.anim.push_no_anim, R.anim.push_bottom_out);
    }

    /**
     * 存储权限
     */
    private void requestStoragePermission() {
        // requestEach emits one Permission result per requested permission. The consumer ignores
        // every result, so a denial neither blocks nor closes the screen.
        new RxPermissions(this).requestEach(Manifest.permission.MOUNT_UNMOUNT_FILESYSTEMS,
                Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .subscribe(new Consumer<Permission>() {
                    @Override
                    public void accept(Permission permission) throws Exception {
                    }
                });
    }
}
