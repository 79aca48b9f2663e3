/*
 * Hosts the character-binding flow selected by the launching intent's game id. This is the
 * activity GameSelectActivity starts for World of Warcraft. onCreate validates "select_games",
 * keeps "has_login" and "allow_not_exist_role" in public fields, and puts the first fragment into
 * the container. WOW gets a WowServerListFragment with empty arguments, and DOTA2 gets a
 * Dota2BindRoleFragment with "game_id". A missing or UNKNOWN id shows a toast and closes the
 * screen. Back pops any fragments pushed later before it closes, and onDestroy clears both flags.
 */
package com.evmebex.android.bindcharacter.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.evmebex.android.R;
import com.evmebex.android.lib.utils.LogUtils;
import com.evmebex.android.bindcharacter.fragment.dota2.Dota2BindRoleFragment;
import com.evmebex.android.bindcharacter.fragment.wow.WowServerListFragment;
import com.evmebex.android.common.BaseActivity;
import com.evmebex.android.core.AppConstants;
import com.evmebex.android.core.utils.ToastUtil;

public class BindWowActivity extends BaseActivity
{
    /** 当前选择的游戏ID */
    private int gameType = 0;
    /**
     * Copied from the "has_login" extra (false if absent). GameSelectActivity fills that extra
     * from its own login state.
     */
    public boolean hasLogin = false;
    /**
     * Copied from the "allow_not_exist_role" extra. GameSelectActivity sends true when the user is
     * not logged in and false otherwise.
     */
    public boolean allowNotExistRole;
    /**
     * 初始化控件
     */
    @Override
    protected final void initViews()
    {
        
    }
    
    /**
     * 初始化数据
     */
    @Override
    protected final void initData()
    {
        
    }

    /**
     * 按键监听
     */
    @Override
    public void onBackPressed()
    {
        // The first fragment is added by replace with no back stack entry, so this count covers
        // only entries pushed later. With no entry, back closes the activity; otherwise it pops
        // the top entry.
        if (getSupportFragmentManager().getBackStackEntryCount() > 0)
        {
            getSupportFragmentManager().popBackStack();
        } else
        {
            finish();
        }
    }

    /**
     * 点击事件监听处理函数
     */
    @Override
    public void onClick(View v)
    {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) 
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bindcharacter);
        Intent intent = getIntent();
        if (intent != null)
        {
            // UNKNOWN doubles as the getIntExtra default, so an intent without "select_games" is
            // rejected exactly like one carrying UNKNOWN.
            if (intent.getIntExtra("select_games", AppConstants.GameTypes.UNKNOWN.getVal()) == AppConstants.GameTypes.UNKNOWN.getVal())
            {
                LogUtils.e("没有传入选择的GameId");
                ToastUtil.show(this, "请传入所选游戏ID");
                finish();
            }
            else
            {
                // The second read uses the same default and yields the already validated id.
                gameType = intent.getIntExtra("select_games", AppConstants.GameTypes.UNKNOWN.getVal());
                hasLogin = intent.getBooleanExtra("has_login", false);
                allowNotExistRole = intent.getBooleanExtra("allow_not_exist_role", false);
                // GameSelectActivity sends WOW to this activity, so this branch is the usual path.
                // It opens the server list with an empty, non-null argument Bundle.
                if (gameType == AppConstants.GameTypes.WOW.getVal())
                {
                    LogUtils.i("switch to wow.");
                    WowServerListFragment wowFragment = new WowServerListFragment();
                    wowFragment.setArguments(new Bundle());
                    getSupportFragmentManager().beginTransaction()
                        .replace(R.id.widget_fragment_container, wowFragment)
                        .commit();
                }
                else if (gameType == AppConstants.GameTypes.DOTA2.getVal())
                {
                    LogUtils.i("switch to dota2.");
                    Dota2BindRoleFragment dota2Fragment = new Dota2BindRoleFragment();
                    Bundle args = new Bundle();
                    // Passes the id under "game_id", the key the Dota 2 fragment's arguments are
                    // built with here.
                    args.putInt("game_id", gameType);
                    dota2Fragment.setArguments(args);
                    getSupportFragmentManager().beginTransaction()
                        .replace(R.id.widget_fragment_container, dota2Fragment)
                        .commit();
                }
                else if (gameType == AppConstants.GameTypes.DIABLO3.getVal())
                {
                    LogUtils.i("switch to diablo3.");
                }
                else if (gameType == AppConstants.GameTypes.LOL.getVal())
                {
                    LogUtils.i("switch to lol.");
                }
                else if (gameType == AppConstants.GameTypes.STARCRAFT.getVal())
                {
                    LogUtils.i("switch to starcraft.");
                }
                else if (gameType == AppConstants.GameTypes.HOTS.getVal())
                {
                    LogUtils.i("switch to hots.");
                }
                else
                {
                    /*
                     * 不支持的游戏
                     */
                    finish();
                }
            }
        }
        else
        {
            // Reached when getIntent returns null: it shows the same toast as the missing-id case
            // and closes.
            ToastUtil.show(this, "请传入所选游戏ID");
            finish();
        }
    }
    
    /**
     * UI的销毁
     */
    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        // Resets the public flags after destruction so a leftover reference reads false.
        hasLogin = false;
        allowNotExistRole = false;
    }
    
    /**
     * 停止的UI
     */
    @Override
    protected void onPause() 
    {
        super.onPause();
    }

    /**
     * 重新启动
     */
    @Override
    protected void onResume()
    {
        super.onResume();
    }
}
