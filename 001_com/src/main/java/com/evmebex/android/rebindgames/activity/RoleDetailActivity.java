/*
 * Shows a hero's role detail in one of two fragments, chosen by an integer code in the launch
 * data. showFragmentFromIntent checks three things in order: the bundle exists, the hero id passes
 * StringUtils.isEmptyOrNullStr, and the code is positive. The first failed check finishes the
 * activity. Code 15 gives a white page with a colorPrimary title bar and the Wzry fragment. Code
 * 19 gives the Jdqs background, a white back arrow, a transparent title bar and the Jdqs fragment.
 * Storage permissions are requested after setup, and finish uses its own exit transition.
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
import com.evmebex.android.lib.utils.StringUtils;
import com.evmebex.android.mvpbase.BaseFragmentActivity;
import com.evmebex.android.rebindgames.fragment.RoleDetailJdqsFragment;
import com.evmebex.android.rebindgames.fragment.RoleDetailWzryFragment;
import com.evmebex.widgets.TitleBarWhite;
import com.tbruyelle.rxpermissions2.Permission;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.functions.Consumer;

public class RoleDetailActivity extends BaseFragmentActivity {

    public static final String TAG = RoleDetailActivity.class.getSimpleName();

    private TitleBarWhite titleBar;
    private View detailLayout;

    @Override
    public int getFragmentContainerId() {
        return R.id.fragment_container_FL;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_fragment_container;
    }

    @Override
    public boolean isImmersive() {
        return true;
    }

    @Override
    public void applyImmersiveMode() {
        // Bar colours are resolved through the app-wide AppMaster context: black first, then
        // colorNavigation.
        ImmersiveModeUtils.immersiveAboveAPI23(this,
                ResUtil.getColor(AppMaster.getInstance().getAppContext(), R.color.black),
                ResUtil.getColor(AppMaster.getInstance().getAppContext(), R.color.colorNavigation), false);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Both views must be bound before showFragmentFromIntent, whose branches restyle the
        // layout background and the registered title bar.
        detailLayout = findViewById(R.id.role_detail_layout);
        titleBar = (TitleBarWhite) findViewById(R.id.fragment_container_TB);
        super.setTitleBar(titleBar);

        showFragmentFromIntent();

        //授权存储权限
        requestStoragePermission();
    }

    private void showFragmentFromIntent() {
        // No bundle means nothing to show, so the activity finishes before reading any key.
        BundleData data = IntentManager.get().getData(this);
        if (data == null) {
            finish();
            return;
        }

        // The value is cast without a type check, so a non-String under this key throws
        // ClassCastException.
        String heroId = (String) data.get("key_intent_hero_id");
        // An id rejected by isEmptyOrNullStr stops here, before the fragment code is read.
        if (StringUtils.isEmptyOrNullStr(heroId)) {
            finish();
            return;
        }

        // A missing key yields -1. Together with 0 and any negative value, it is turned away
        // before the switch.
        int fragmentInt = data.get("key_intent_fragment", -1);
        if (fragmentInt <= 0) {
            finish();
            return;
        }

        // A code that passes the positive check but is neither 15 nor 19, for example 7, still
        // reaches the default branch and finishes.
        switch (fragmentInt) {
            case 15:
                // The 15 branch leaves the title bar's left icon as the base class sets it. Only
                // the 19 branch swaps in the white arrow.
                detailLayout.setBackgroundColor(ResUtil.getColor(AppMaster.getInstance().getAppContext(), R.color.lyg_white));
                setTitleBarBackgroundColor(ResUtil.getColor(AppMaster.getInstance().getAppContext(), R.color.colorPrimary));
                showWzryRoleDetail(heroId);
                break;
            case 19:
                setTitleBarLeftIcon(ResUtil.getDrawable(AppMaster.getInstance().getAppContext(), R.drawable.icon_user_arrow_white));
                detailLayout.setBackgroundResource(R.drawable.bg_role_detail_jdqs);
                setTitleBarBackgroundColor(ResUtil.getColor(AppMaster.getInstance().getAppContext(), R.color.lyg_transparent));
                showJdqsRoleDetail(heroId);
                break;
            default:
                finish();
                break;
        }
    }

    /**
     * Both helpers pass the hero id to a fragment factory and give the result to the base class's
     * showFragment.
     */
    private void showWzryRoleDetail(String heroId) {
        showFragment(RoleDetailWzryFragment.newInstance(heroId));
    }

    private void showJdqsRoleDetail(String heroId) {
        showFragment(RoleDetailJdqsFragment.newInstance(heroId));
    }

    @Override
    protected boolean isSwipeBackEnabled() {
        // Swipe-to-go-back is disabled on this screen.
        return false;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void finish() {
        // The base finish animation is turned off before super.finish. Android then plays the pair
        // given to overridePendingTransition right after it. Every early exit in
        // showFragmentFromIntent leaves with this same transition.
        setFinishAnimEnabled(false);
        super.finish();
        overridePendingTransition(R.anim.push_no_anim, R.anim.push_bottom_out);
    }

    /**
     * 存储权限
     */
    private void requestStoragePermission() {
        // One Permission result arrives per requested permission. All of them are ignored, so the
        // detail view stays usable whether access is granted or denied.
        new RxPermissions(this).requestEach(Manifest.permission.MOUNT_UNMOUNT_FILESYSTEMS,
                Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .subscribe(new Consumer<Permission>() {
                    @Override
                    public void accept(Permission permission) throws Exception {
                    }
                });
    }
}
