/*
 * Activity that hosts the game-binding flow in a single fragment container under a white title
 * bar, with immersive system bars in the primary and navigation colours. onCreate reads BundleData
 * from IntentManager and closes the screen if there is none. Otherwise it sets up the title bar
 * and uses "key_intent_fragment" to choose a fragment: 0 adds the game chooser, and 2 replaces the
 * container with the role-binding fragment. Both fragments get "whereFrom" and "platform" values
 * from the same data, and each defaults to 0.
 */
package com.evmebex.android.rebindgames.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;

import com.evmebex.android.R;
import com.evmebex.android.lib.app.AppMaster;
import com.evmebex.android.lib.intent.BundleData;
import com.evmebex.android.lib.intent.IntentManager;
import com.evmebex.android.lib.utils.ImmersiveModeUtils;
import com.evmebex.android.lib.utils.ResUtil;
import com.evmebex.android.mvpbase.BaseFragmentActivity;
import com.evmebex.android.rebindgames.entity.BindGameTagInfo;
import com.evmebex.android.rebindgames.fragment.BindRoleFragment;
import com.evmebex.android.rebindgames.fragment.ChooseGameFragment;
import com.evmebex.widgets.TitleBarWhite;

/**
 * 绑定游戏入口
 */

public class BindGameActivity extends BaseFragmentActivity {


    public static final String TAG = BindGameActivity.class.getSimpleName();
    /**
     * Only 0 and 2 are handled in onCreate; any other value leaves the container empty.
     */
    private int fragmentType = 0;//0-为选择游戏页面，2-选择英雄页面

    @Override
    public int getLayoutId() {
        return R.layout.activity_fragment_container;
    }

    @Override
    public int getContainerId() {
        return R.id.fragment_container_FL;
    }

    @Override
    public boolean isImmersive() {
        return true;
    }

    @Override
    public void applyImmersiveMode() {
        ImmersiveModeUtils.immersiveAboveAPI23(this,
        		ResUtil.getColor(AppMaster.getInstance().getAppContext(),R.color.colorPrimary),
        		ResUtil.getColor(AppMaster.getInstance().getAppContext(),R.color.colorNavigation),
                true);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        BundleData data = IntentManager.get().getData(this);
        // Finishing and returning before the title bar is set up means no fragment is shown
        // without intent data.
        if (data == null) {
            finish();
            return;
        }
        titleBar = (TitleBarWhite) findViewById(R.id.fragment_container_TB);
        super.initTitleBar(titleBar);
        // A missing key defaults to 0, so the game chooser is the default screen.
        fragmentType = data.get("key_intent_fragment", 0);
        switch (fragmentType) {
            case 0://选择游戏类型
                showChooseGameFragment(data);
                break;
            case 2://选择英雄和等级
                showBindRoleFragment(data);
                break;
            default:
                break;
        }
    }

    private void showChooseGameFragment(BundleData data) {
        addFragment(ChooseGameFragment.newInstance(data.get("whereFrom", 0),
                data.get("platform", 0)));
    }

    private void showBindRoleFragment(BundleData data) {
        BindGameTagInfo info = (BindGameTagInfo) data.get("bind_game_tagInfo");
        // The role count passed to BindRoleFragment is read under the "game_wzry" key and defaults
        // to 0.
        int allRoleSize = data.get("game_wzry", 0);
        // The tag info and "userBindId" are cast directly from the data, so they must hold a
        // BindGameTagInfo and a String.
        replaceFragment(BindRoleFragment.newInstance(info,
                data.get("whereFrom", 0),
                data.get("platform", 0),
                (String) data.get("userBindId"),
                allRoleSize));
    }

}
