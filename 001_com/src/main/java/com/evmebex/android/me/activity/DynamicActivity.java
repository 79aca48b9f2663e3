/*
 * Hosts one UserDynamicFragment that shows a user's feed, and titles the screen with that user's
 * name. initView reads the flags and ids from the intent, sets up the title bar, and then inserts
 * the fragment with the isSelf flag and god_id read here. The back key is offered to
 * VideoBackHandler before the normal key handling.
 */
package com.evmebex.android.me.activity;

import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;

import com.evmebex.android.R;
import com.evmebex.android.lib.app.AppMaster;
import com.evmebex.android.lib.mvp.basemvps.MvpPresenter;
import com.evmebex.android.lib.utils.ImmersiveModeUtils;
import com.evmebex.android.lib.utils.ResUtil;
import com.evmebex.android.me.fragment.UserDynamicFragment;
import com.evmebex.android.mvpbase.BaseMvpActivity;
import com.evmebex.android.video.VideoBackHandler;
import com.evmebex.widgets.TitleBarWhite;

/**
 * 显示个人界面动态列表的Activity
 */
public class DynamicActivity extends BaseMvpActivity {

    private String userName;
    private TitleBarWhite titleBar;
    private UserDynamicFragment fragment;
    private boolean isSelf;
    private FragmentManager fragmentManager;
    private FragmentTransaction fragmentTransaction;
    private String godId;

    @Override
    public MvpPresenter createPresenter() {
        return null;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_dynamic_list;
    }

    @Override
    public void initView() {
        // mIsSelf defaults to false when the extra is absent; god_id and userName stay null if
        // they are not passed.
        isSelf = getIntent().getBooleanExtra("mIsSelf", false);
        godId = getIntent().getStringExtra("god_id");
        userName = getIntent().getStringExtra("userName");

        titleBar = findViewById(R.id.title_container);
        // The header is the passed user name followed by a fixed suffix string.
        titleBar.setHeaderTitle(userName + getString(R.string.a_2239));
        titleBar.setLeftImageVisiable(true);
        titleBar.setUpLeftImage(new TitleBarWhite.TitleBarLeftClickListener() {
            @Override public boolean onLeftClick() {
                finish();
                return false;
            }
        });

        // The fragment is added last, after the extras it needs have been read into isSelf and
        // godId.
        addFragment();
    }

    @Override public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // When VideoBackHandler consumes the back press, returning true keeps the activity
            // from handling it, so the screen stays open.
            if (VideoBackHandler.handleBack(this)) {
                return true;
            }
        }

        return super.onKeyDown(keyCode, event);
    }

    private void addFragment() {
        fragmentManager = getSupportFragmentManager();
        fragmentTransaction = fragmentManager.beginTransaction();
        fragment = UserDynamicFragment.newInstance(isSelf,godId);
        // replace rather than add, so any fragment already in content_fragment is removed first;
        // the fragment's page name is used as its tag.
        fragmentTransaction.replace(R.id.content_fragment, fragment,fragment.getPageName());
        fragmentTransaction.commit();
    }

    @Override
    public boolean isImmersive() {
        return true;
    }

    @Override
    public void applyImmersiveMode() {
        // Status bar and navigation bar take colorPrimary and colorNavigation.
        ImmersiveModeUtils.immersiveAboveAPI23(this, ResUtil.getColor(AppMaster.getInstance().getAppContext(), R.color.colorPrimary), ResUtil.getColor(AppMaster.getInstance().getAppContext(), R.color.colorNavigation),true);
    }


}
