/*
 * Hosts the Dota 2 role-binding screen. onCreate reads the selected game id and two flags from the
 * launching intent, then places a Dota2BindRoleFragment in the fragment container and passes the
 * game id as its "game_id" argument. An intent with no usable game id gets a toast and the
 * activity closes. A game id other than DOTA2 closes it with no toast. The back key pops fragments
 * that were later pushed onto the back stack, and closes the activity once none are left.
 */
package com.evmebex.android.bindcharacter.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.evmebex.android.R;
import com.evmebex.android.lib.utils.LogUtils;
import com.evmebex.android.bindcharacter.fragment.dota2.Dota2BindRoleFragment;
import com.evmebex.android.common.BaseActivity;
import com.evmebex.android.core.AppConstants;
import com.evmebex.android.core.utils.ToastUtil;

public class BindDota2Activity extends BaseActivity
{
    /** 当前选择的游戏ID */
    private int gameType = 0;
    /**
     * Copied from the "has_login" extra, and false when that extra is absent; onDestroy resets it.
     */
    public boolean fromProfile = false;
    /**
     * Copied from the "allow_not_exist_role" extra, with false as the default.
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
            // Using UNKNOWN as the default makes an absent extra and an explicit UNKNOWN value
            // take the same path: log, toast, then close.
            if (intent.getIntExtra("select_games", AppConstants.GameTypes.UNKNOWN.getVal()) == AppConstants.GameTypes.UNKNOWN.getVal())
            {
                LogUtils.e("没有传入选择的GameId");
                ToastUtil.show(this, "请传入所选游戏ID");
                finish();
            }
            else
            {
                // The extra is read a second time with the same default, and at this point it is
                // known not to be UNKNOWN.
                gameType = intent.getIntExtra("select_games", AppConstants.GameTypes.UNKNOWN.getVal());
                fromProfile = intent.getBooleanExtra("has_login", false);
                allowNotExistRole = intent.getBooleanExtra("allow_not_exist_role", false);

                // Only DOTA2 gets a fragment here. For example, a WOW id falls to the else branch
                // and closes the activity silently.
                if (gameType == AppConstants.GameTypes.DOTA2.getVal())
                {
                    LogUtils.i("switch to dota2.");
                    Dota2BindRoleFragment dota2Fragment = new Dota2BindRoleFragment();
                    Bundle args = new Bundle();
                    args.putInt("game_id", gameType);
                    dota2Fragment.setArguments(args);
                    // replace is committed without addToBackStack, so this first fragment never
                    // counts in onBackPressed; back from it closes the activity.
                    getSupportFragmentManager().beginTransaction()
                        .replace(R.id.widget_fragment_container, dota2Fragment)
                        .commit();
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
        // Clears the public flags so that code still holding this instance after destruction reads
        // false.
        fromProfile = false;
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
