/*
 * Lets the user pick a game from an endlessly scrolling cover flow and then launches the matching
 * binding activity. GameCoverAdapter supplies three games in a repeating cycle and reports the
 * current game through onGameItemSelected, which stores it and posts message 2 to uiHandler. The
 * bind button reads that stored game and starts the WOW, LOL or DOTA2 binding activity with
 * request code 1. A RESULT_OK for that code triggers a network request and, when the user is
 * logged in, closes this screen. hasLogin comes from the "has_login" extra; when it is false,
 * onResume runs an online-configured update check that is either forced or rate-limited.
 */
package com.evmebex.android.bindcharacter.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.evmebex.android.R;
import com.evmebex.android.common.BaseActivity;
import com.evmebex.android.common.MyApplication;
import com.evmebex.android.core.AppConstants;
import com.evmebex.android.core.utils.SettingUtil;
import com.evmebex.android.core.utils.StringUtils;
import com.evmebex.android.core.utils.SysUtils;
import com.evmebex.android.login.activity.LoginActivity;
import com.evmebex.android.login.entity.GameItem;
import com.evmebex.android.widget.coverfolw.FancyCoverFlow;
import com.umeng.analytics.MobclickAgent;
import com.umeng.update.UpdateConfig;
import com.umeng.update.UpdateResponse;

import java.util.ArrayList;

import unnamed.ActivityResultCallback;
import unnamed.CoverFlowAdapter;
import unnamed.FishNetwork;
import unnamed.ForceUpdateCallback;
import unnamed.GameSelectListener;
import unnamed.NormalUpdateCallback;
import unnamed.UiHandlerCallback;
import unnamed.UpdateHelper;

public class GameSelectActivity extends BaseActivity implements GameSelectListener
{
    private TextView loginButton;
    private TextView hintTextView;
    /**
     * Read from the "has_login" extra in onCreate. It decides whether the back button shows,
     * whether the login button and hint are hidden, whether update checks run, and what the
     * launched binding activities are told.
     */
    private boolean hasLogin = false;
    /**
     * Created in onCreate and cleared in onDestroy. onResume uses it, so update checks only run
     * between those two calls.
     */
    private UpdateHelper updateHelper;
    /**
     * 游戏选择的滚动控件
     */
    private FancyCoverFlow coverFlow;
    /**
     * 当前选择的游戏
     */
    private GameItem selectedGame;
    /**
     * 游戏名字
     */
    private TextView gameNameView;
    /**
     * 去绑定按钮
     */
    private TextView bindButton;
    /**
     * 提示文字
     */
    private TextView hintView;
    
    /**
     * 获取选择的游戏实体
     * @param context
     * @return
     */
    public static GameItem getSelectedGame(GameSelectActivity context)
    {
        // Returns null until the adapter has reported a game through onGameItemSelected.
        return context.selectedGame;
    }
    
    /**
     * 获取游戏名字控件
     * @param context
     * @return
     */
    public static TextView getGameNameView(GameSelectActivity context)
    {
        // These view accessors return null until initData has looked the views up.
        return context.gameNameView;
    }
    
    /**
     * 获取去绑定按钮控件
     * @param context
     * @return
     */
    public static TextView getBindButton(GameSelectActivity context)
    {
        return context.bindButton;
    }
    
    /**
     * 获取提示文字控件
     * @param context
     * @return
     */
    public static TextView getHintView(GameSelectActivity context)
    {
        return context.hintView;
    }

    /**
     * 初始化控件
     */
    @Override
    protected final void initViews()
    {
        TextView titleView = (TextView) findViewById(R.id.widget_page_title);
        titleView.setText(getString(R.string.string_choose_game_txt));
        if (hasLogin)
        {
            ImageView backView = (ImageView) findViewById(R.id.widget_page_back_btn);
            backView.setOnClickListener(this);
            backView.setVisibility(View.VISIBLE);
        }
    }
    
    /**
     * 选中新游戏的反馈
     */
    @Override
    public final void onGameItemSelected(GameItem game)
    {
        selectedGame = game;
        // The game is stored before message 2 is posted, so whatever handles that message on
        // uiHandler can read the new selection.
        uiHandler.obtainMessage(2).sendToTarget();
    }
    
    /**
     * 检测更新的回调
     */
    public final void checkUpdate(boolean appForceUpdateFlag, int updateStatus, UpdateResponse updateInfo)
    {
        // Only a status of 0 that comes with update details leads to a dialog; any other
        // combination is ignored.
        if (updateStatus == 0 && updateInfo != null)
        {
            if (appForceUpdateFlag)
            {
                // A forced update shows the dialog every time and skips the frequency throttle
                // below.
                UpdateHelper.showUpdateDialog(this, updateInfo);
                return ;
            }

            String updateFrequency = MobclickAgent.getConfigParams(MyApplication.getInstance().getApplicationContext(),
                    "update_frequency");
            // Minimum number of seconds between prompts, taken from the "update_frequency" online
            // parameter. When the parameter is empty or missing it is 0, so every check prompts. A
            // non-numeric value makes parseLong throw NumberFormatException.
            long frequency = !StringUtils.isEmptyOrNull(updateFrequency) ? Long.parseLong(updateFrequency) : 0L;

            // The key includes the offered version, so each new version starts with no stored time
            // (0) and prompts at once.
            long lastUpdateTime = SettingUtil.readLong(this,
                            "new_version_sp" + updateInfo.version, 0);

            // Converted to seconds to match the stored time and the frequency. For example, with a
            // frequency of 86400, a stored time of 1000 and a current time of 50000, the gap is
            // 49000, which is less than 86400, so no dialog is shown.
            long nowTime = System.currentTimeMillis() / 1000;
            if (lastUpdateTime == 0 || nowTime - lastUpdateTime >= frequency)
            {
                UpdateHelper.showUpdateDialog(this, updateInfo);
                // Records when this version was last offered, for the throttle above.
                SettingUtil.write(this, "new_version_sp"
                        + updateInfo.version, nowTime);
            }
        }
    }
    
    /**
     * 初始化数据
     */
    @Override
    protected final void initData()
    {
        loginButton = (TextView)findViewById(R.id.button_login);
        hintTextView = (TextView)findViewById(R.id.text_select_game_hint);
        if (hasLogin)
        {
            // Logged-in users do not need the login button or its hint. INVISIBLE keeps their
            // layout space, so the rest of the layout does not move.
            loginButton.setVisibility(View.INVISIBLE);
            hintTextView.setVisibility(View.INVISIBLE);
        }
        coverFlow = (FancyCoverFlow) findViewById(R.id.fancyCoverFlow);
        loginButton.setOnClickListener(this);
        GameCoverAdapter adapter = new GameCoverAdapter(this, this);
        coverFlow.setAdapter(adapter);
        // The negative spacing of 75 dp makes neighbouring covers overlap.
        coverFlow.setSpacing(StringUtils.convertDpToPixel(this, -75));
        // The adapter reports Integer.MAX_VALUE items, so starting in the middle leaves room to
        // scroll both ways. Here 1073741823 % 3 is 0, and getGameAt(0) returns index 1, which is
        // LOL, so LOL is shown first.
        coverFlow.setSelection(Integer.MAX_VALUE / 2);
        
        gameNameView = (TextView) findViewById(R.id.texttitlle);
        bindButton = (TextView) findViewById(R.id.button_bind);
        bindButton.setOnClickListener(this);
        hintView = (TextView) findViewById(R.id.textDes);
    }
    
    /**
     * 卸载 UI
     */
    @Override
    public void finish()
    {
        super.finish();
        // Runs after super.finish, so the rest of the closing sequence still sees the old
        // hasLogin.
        hasLogin = false;
    }

    /**
     * 处理请求回调数据
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK)
        {
            switch (requestCode)
            {
            // Request code 1 is the code used to start all three binding activities in onClick.
            case 1:
                // Runs for every successful bind, logged in or not, and comes before the optional
                // finish below.
                FishNetwork.request(this, new ActivityResultCallback(this));
                if (hasLogin)
                {
                    /*
                     * 绑定成功，卸载自己的UI
                     */
                    finish();
                }
                break;

            default:
                break;
            }
        }
    }
    
    /**
     * 按键反馈
     */
    @Override
    public void onBackPressed()
    {
        super.onBackPressed();
    }
    
    /**
     * 点击事件处理
     */
    @Override
    public void onClick(View view)
    {
        switch (view.getId())
        {
        case R.id.widget_page_back_btn:
            finish();
            break;
            
        case R.id.button_bind:
            // Nothing happens until the adapter has reported a selection. A GameItem of any other
            // type also starts nothing.
            if (selectedGame != null)
            {
                if (selectedGame.getGameTypes() == AppConstants.GameTypes.WOW)
                {
                    Intent wowIntent = new Intent(this, BindWowActivity.class);
                    // The three branches differ only in the target activity and game id. Each one
                    // passes the login state and sets allow_not_exist_role to the opposite of
                    // hasLogin.
                    wowIntent.putExtra("has_login", hasLogin);
                    wowIntent.putExtra("select_games", AppConstants.GameTypes.WOW.getVal());
                    if (hasLogin)
                    {
                        wowIntent.putExtra("allow_not_exist_role", false);
                    }
                    else
                    {
                        wowIntent.putExtra("allow_not_exist_role", true);
                    }
                    startActivityForResult(wowIntent, 1);
                }
                else if (selectedGame.getGameTypes() == AppConstants.GameTypes.LOL)
                {
                    Intent lolIntent = new Intent(this, BindLOLActivity.class);
                    lolIntent.putExtra("has_login", hasLogin);
                    lolIntent.putExtra("select_games", AppConstants.GameTypes.LOL.getVal());
                    if (hasLogin)
                    {
                        lolIntent.putExtra("allow_not_exist_role", false);
                    }
                    else
                    {
                        lolIntent.putExtra("allow_not_exist_role", true);
                    }
                    startActivityForResult(lolIntent, 1);
                }
                else if (selectedGame.getGameTypes() == AppConstants.GameTypes.DOTA2)
                {
                    Intent dota2Intent = new Intent(this, BindDota2Activity.class);
                    dota2Intent.putExtra("has_login", hasLogin);
                    dota2Intent.putExtra("select_games", AppConstants.GameTypes.DOTA2.getVal());
                    if (hasLogin)
                    {
                        dota2Intent.putExtra("allow_not_exist_role", false);
                    }
                    else
                    {
                        dota2Intent.putExtra("allow_not_exist_role", true);
                    }
                    startActivityForResult(dota2Intent, 1);
                }
            }
            
            break;
        case R.id.button_login:
            // Started without a request code, so coming back from login does not reach
            // onActivityResult.
            startActivity(new Intent(this, LoginActivity.class));
            break;

        default:
            break;
        }
    }

    /**
     * UI的创建
     * 
     * @param savedInstanceState
     *            原始的UI数据
     */
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        // Cleared before super.onCreate, so it is already false when the base class setup runs.
        MyApplication.getInstance().activeFlag = false;
        super.onCreate(savedInstanceState);
        Bundle bun = getIntent().getExtras();
        if (bun != null)
        {
            // An intent with no extras leaves hasLogin false, which is the not-logged-in mode with
            // update checks.
            hasLogin = bun.getBoolean("has_login", false);
        }
        setContentView(R.layout.fragment_select_games);
        updateHelper = new UpdateHelper(this);
    }
    
    /**
     * UI的销毁
     */
    @Override
    protected void onDestroy()
    {
        updateHelper = null;
        super.onDestroy();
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
        MyApplication.getInstance().onActivityResume();

        /*
         * 没有登陆的情况才能检测更新
         */
        if (!hasLogin)
        {
            /*
             * 检测更新
             */
            boolean appForceUpdateFlag = false;
            // Refreshes the online parameters before "update_mode" is read. The value read right
            // after may still be the cached one.
            MobclickAgent.updateOnlineConfig(MyApplication.getInstance().getApplicationContext());
            String appForceUpdate;
            appForceUpdate = MobclickAgent.getConfigParams(MyApplication.getInstance().getApplicationContext(), "update_mode");
            if (appForceUpdate != null && !appForceUpdate.equalsIgnoreCase(""))
            {
                // The update is forced when the "update_mode" text contains this app's version
                // string. This is a substring match, so it also matches any longer entry that
                // contains the version.
                appForceUpdateFlag = appForceUpdate.contains(SysUtils.getVersion(this));
            }
            // Sets the update library's force mode to match before either check starts.
            UpdateConfig.setUpdateForce(appForceUpdateFlag);
            if (appForceUpdateFlag)
            {
                updateHelper.checkForceUpdate(new ForceUpdateCallback(this));
            }
            else
            {
                /*
                 * 可以更新
                 */
                updateHelper.checkUpdate(new NormalUpdateCallback(this));
            }
        }
    }
    
    /**
     * UI的启动
     */
    @Override
    protected void onStart()
    {
        super.onStart();
    }
//====================================private class================================================//
    /**
     * 游戏选择显示控件的适配器
     *
     */
    static final class GameCoverAdapter extends CoverFlowAdapter 
    {
        private GameSelectListener listener;
        /**
         * imageIds and nameIds are parallel: the same index gives the image and name of one game.
         */
        private int[] imageIds = new int[]{
                R.drawable.btn_dota2_big_,
                R.drawable.btn_wow_big,
                R.drawable.btn_lol_big};
        private int[] nameIds = new int[]{
                R.string.string_game_name_dota2,
                R.string.string_game_name_wow,
                R.string.string_game_name_lol};
        private Context context;
        private ArrayList<GameItem> games = new ArrayList<GameItem>();

        private GameCoverAdapter(Context context) 
        {
            this.context = context;
            // The list order is DOTA2, LOL, WOW, which differs from the order of the resource
            // arrays, so indices 0, 2 and 1 are used.
            games.add(new GameItem(imageIds[0], context.getString(nameIds[0]), true, AppConstants.GameTypes.DOTA2));
            games.add(new GameItem(imageIds[2], context.getString(nameIds[2]), true, AppConstants.GameTypes.LOL));
            games.add(new GameItem(imageIds[1], context.getString(nameIds[1]), true, AppConstants.GameTypes.WOW));
        }
        
        public GameCoverAdapter(Context context, GameSelectListener listener)
        {
            this(context);
            this.listener = listener;
        }
        
        /**
         * 获取某个位置的游戏
         * @param position
         * @return
         */
        private GameItem getGameAt(int position)
        {
            // The offset of one shifts the cycle. Positions 0, 1 and 2 give LOL, WOW and DOTA2.
            // Positions stay below Integer.MAX_VALUE, so adding 1 cannot overflow.
            int index = (position + 1) % games.size();
            return games.get(index);
        }

        @Override
        public final View getCoverFlowItem(int position, View reuseableView, ViewGroup viewGroup) 
        {
            View v = reuseableView;
            ViewHolder holder;
            if (v == null) 
            {
                // A new view and holder are built only when there is no view to reuse. The holder
                // is stored as the tag so a reused view skips the findViewById calls.
                v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_select_games, null);
                holder = new ViewHolder();
                holder.imageView = (ImageView) v.findViewById(R.id.gameImageView);
                holder.nameView = (TextView) v.findViewById(R.id.textGameName);
                v.setTag(holder);
            } 
            else
            {
                holder = (ViewHolder) v.getTag();
            }
            // Each item is given fixed dimensions of 193 × 188 dp whenever it is bound, whether
            // new or reused.
            v.setLayoutParams(new FancyCoverFlow.LayoutParams(StringUtils.convertDpToPixel(viewGroup.getContext(), 193), StringUtils.convertDpToPixel(viewGroup.getContext(), 188)));
            // The extra modulo gives the same game as getGameAt alone, because getGameAt applies
            // the modulo again after adding one.
            final GameItem game = getGameAt(position % games.size());
            if (game != null)
            {
                holder.imageView.setImageResource(game.getImage_id());
                holder.nameView.setText(game.getGame_name());
                // Available games get white names and unavailable ones get a hint colour. All
                // three games are constructed as available.
                if (game.isIs_available())
                {
                    holder.nameView.setTextColor(viewGroup.getContext().getResources().getColor(R.color.white));
                }
                else
                {
                    holder.nameView.setTextColor(viewGroup.getContext().getResources().getColor(R.color.game_select_name_hint_txtcolor));
                }
            }
            
            return v;
        }

        @Override
        public final int getCount()
        {
            // A practically endless count lets the cover flow wrap around, because each position
            // maps back into the three games.
            return Integer.MAX_VALUE;
        }

        @Override
        public final Object getItem(int position)
        {
            return getGameAt(position);
        }

        @Override
        public final long getItemId(int position)
        {
            if (listener != null)
            {
                // Besides returning the position, this reports the game at that position to the
                // listener. This is the only place the adapter calls onGameItemSelected, which
                // updates selectedGame.
                listener.onGameItemSelected(getGameAt(position % games.size()));
            }
            return position;
        }
        
        /**
         * 游戏选择显示控件的 View holder 
         *
         */
        final class ViewHolder 
        {
            ImageView imageView;
            TextView nameView;
        }
    }
    
    
    /**
     *消息处理
     */
    private Handler uiHandler = new Handler(new UiHandlerCallback(this));
}
