/*
 * Opens a title-less fragment container with immersive system bars. onCreate closes the activity
 * when it has no intent, then asks for storage permissions. finish replaces the base exit
 * animation with its own transition. The container id and layout come from getFragmentContainerId
 * and getLayoutId.
 */
package com.evmebex.android.rebindgames.activity;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import com.evmebex.android.R;
import com.evmebex.android.lib.app.AppMaster;
import com.evmebex.android.lib.utils.ImmersiveModeUtils;
import com.evmebex.android.lib.utils.ResUtil;
import com.evmebex.android.mvpbase.BaseFragmentActivity;
import com.tbruyelle.rxpermissions2.Permission;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.functions.Consumer;

public class LOLSecondActivity extends BaseFragmentActivity{

    public static final String TAG = LOLSecondActivity.class.getSimpleName();

    private View containerView;

    @Override
    public boolean isImmersive() {
        return true;
    }

    @Override
    public void applyImmersiveMode() {
        // Both bar colours are resolved through the app-wide AppMaster context: black first, then
        // colorNavigation.
        ImmersiveModeUtils.immersiveAboveAPI23(this,
                ResUtil.getColor(AppMaster.getInstance().getAppContext(), R.color.black),
                ResUtil.getColor(AppMaster.getInstance().getAppContext(), R.color.colorNavigation), false);
    }

    @Override
    public int getFragmentContainerId() {
        return R.id.fragment_container;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_fragment_container_notitle;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        containerView = findViewById(R.id.fragment_container);

        handleIntent(getIntent());

        //获取存储权限
        requestStoragePermission();
    }

    private void handleIntent(Intent intent){
        // A null intent ends the activity through the overridden finish, so the exit animation
        // below applies.
        if(intent == null) {
            finish();
        } else {
            intent.getStringExtra("sc_id");
            intent.getIntExtra("key_lol_fragment",0);
        }
    }

    @Override
    protected boolean isSwipeBackEnabled() {
        // Swipe-to-go-back is disabled here.
        return false;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void finish() {
        // The base finish animation is disabled first, and the transition set immediately after
        // super.finish is the one Android plays.
        setFinishAnimEnabled(false);
        super.finish();
        overridePendingTransition(R.anim.push_no_anim, R.anim.push_bottom_out);
    }

    /**
     * 存储权限
     */
    private void requestStoragePermission() {
        // Each of the two permissions yields its own result, and every result is ignored, so the
        // activity stays open whether access is granted or not.
        new RxPermissions(this).requestEach(Manifest.permission.MOUNT_UNMOUNT_FILESYSTEMS,
                Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .subscribe(new Consumer<Permission>() {
                    @Override
                    public void accept(Permission permission) throws Exception {
                    }
                });
    }
}
