/*
 * Screen for binding a game role. It reads a game descriptor from the launching intent and shows
 * one of three input panels, depending on how many fields the game needs: role only; region and
 * role; or region, realm and role. It submits the entered role name through BindGameUtils. For
 * two- and three-field games, MyTask parses the game's server list off the main thread through
 * getData, which fills the shared region list and the region-to-realms and region-to-id maps that
 * the region dialog, the realm chooser and the submit path later read. A global layout listener
 * detects the soft keyboard from the visible window height and moves the panels and the
 * special-character bar; toggleSpecialCharKeyborad and the isShowShengPc flag coordinate with it.
 * The submit callbacks branch on the entry flow chosen by intent flags to open the next screen,
 * prune the activity stack and post EventBus events.
 */
package com.evmebex.android.login.bindgame.activity;

import android.content.Intent;
import android.graphics.Rect;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evmebex.android.R;
import com.evmebex.android.common.BaseActivity;
import com.evmebex.android.common.MyApplication;
import com.evmebex.android.core.IVolleyRequestResult;
import com.evmebex.android.core.parse.entity.base.V2GameInfoEntity;
import com.evmebex.android.core.utils.AppManager;
import com.evmebex.android.core.utils.StringUtils;
import com.evmebex.android.core.utils.SysUtils;
import com.evmebex.android.core.utils.ToastUtil;
import com.evmebex.android.events.EventSyncBindRoleList;
import com.evmebex.android.events.chat.EventChatMessage;
import com.evmebex.android.events.gamearea.EventBindGameid;
import com.evmebex.android.login.activity.RegisterActivity;
import com.evmebex.android.login.bindgame.adapter.BindGameShengPCADpater;
import com.evmebex.android.login.bindgame.entity.BindGameEntity;
import com.evmebex.android.login.bindgame.entity.RegionEntity;
import com.evmebex.android.login.bindgame.entity.RegisterBindGameSuccessEntity;
import com.evmebex.android.login.bindgame.utils.BindUtils;
import com.evmebex.android.login.bindgame.widget.ChooseBindGameRegionDialogBuilder;
import com.evmebex.android.main.activity.MainActivity;
import com.evmebex.android.profile.activity.BindPhoneActivity;
import com.evmebex.android.profile.activity.MyGameInfoActivity;
import com.evmebex.android.utils.BindGameUtils;
import com.evmebex.android.widget.ClearEditText;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Also acts as the region dialog's save listener, so onSaveChooseRegion receives the name of the
 * region the user picked.
 */
public class BindThreeTundredHeroActivity extends BaseActivity implements ChooseBindGameRegionDialogBuilder.OnSaveChoosePainLister {
    private String regionId;
    /**
     * Counts -1 failures from submitBindInfo. The second one runs the flow-specific fallback and
     * resets the count to zero. Other error codes do not reset it, and it lives as long as the
     * activity, so the two failures need not be back to back.
     */
    private int count;
    /**
     * Existing binding id passed by the caller. When non-empty it is sent with the submit request;
     * otherwise an empty string is sent.
     */
    private String userBindId;
    private boolean isFromALLBindRole;
    /**
     * Game descriptor from the intent. Setup dereferences it right away, so the launching intent
     * must carry it under bind_game_tagInfo.
     */
    private BindGameEntity.TagsEntity.TagInfo bindGameTagInfo;
    /**
     * Realm id from the descriptor. On submit it is replaced by the picked realm's id whenever a
     * realm has been chosen or defaulted.
     */
    private String realmId;
    private TextView region_name;
    private TextView realm_name;
    private TextView region_twoname;
    private ClearEditText role_edt;
    private MyTask task;
    /**
     * Realm lists keyed by region name, filled by getData. The region entries themselves keep no
     * server list, so realms are reachable only through this map.
     */
    private Map<String, List<RegionEntity.Realm>> realmMap;
    private List<RegionEntity.Realm> realms;
    /**
     * Regions parsed by getData, in file order, with their server lists stripped. The list is
     * static and is cleared in onDestroy, so a new instance starts from an empty list.
     */
    public static List<RegionEntity> regions;
    /**
     * Realms of the current region, stored here just before ChooseRealmActivity is started.
     */
    public static List<RegionEntity.Realm> mChooseRealms;
    private ProgressBar bind_game_progressBar;
    private ImageView gameBg;
    private View bind_middle_view_two;
    private View bind_middle_view_three;
    private View bind_middle_view_two_exit;
    /**
     * Realm name matched from the descriptor's region and realm ids. When set, it overrides the
     * realm label once loading finishes.
     */
    private String realmNameForMainP;
    /**
     * Name of the currently shown region, used as the key into realmMap when the realm chooser is
     * opened.
     */
    private String regionKey;
    /**
     * Realm picked in the chooser, or defaulted to the first realm after loading. When non-null,
     * its id is what gets submitted.
     */
    private RegionEntity.Realm realm;
    private boolean isFromMainProFile;
    private TextView submitRoleTv;
    private ProgressBar bind_game_submit_progressBar;
    private RelativeLayout submitRoleTvRL;
    private ImageView mImagefackbook;
    private ImageView three_hundred_hero_log;
    /**
     * Region ids keyed by region name, used to turn a picked region name back into an id.
     */
    private Map<String, String> regionIds;
    private View bindMiddleViewRoot;
    private View bindMiddleTwoViewRoot;
    private ImageView btn_set_mode_keyboard;
    private RelativeLayout region_rl;
    private RelativeLayout regmal_rl;
    private RelativeLayout region_tworl;
    /**
     * Single static callback notified after a successful bind; it is cleared in onDestroy.
     */
    private static NotifyMainProFileInterface notifyMainProFileInterface;
    private ChooseBindGameRegionDialogBuilder mChooseBindGameRegionDialogBuilder;
    private boolean isFromLoginAndRegist;
    private RelativeLayout btn_sheng_pi_ci_layout;
    private GridView bind_game_sheng_pi_ci_gv;
    /**
     * Last keyboard state seen by the layout listener, so the listener only reacts when the state
     * changes.
     */
    private boolean mIsSoftKeyboardShowing;
    private ViewTreeObserver.OnGlobalLayoutListener mLayoutChangeListener;
    private Button btn_shengpizi;
    /**
     * True while the special-character grid is open. It keeps the layout listener from hiding the
     * bar when the keyboard closes to make room for the grid.
     */
    private boolean isShowShengPc;
    private BindGameShengPCADpater mBindGameShengPCADpater;
    /**
     * Taken from the display at creation and refreshed from DisplayMetrics on every layout pass.
     */
    private int screenHeight = 0;
    private Map<String, String> realmIds;
    private ImageView gameLogo;
    private boolean isFromFristThree;
    private ImageView backBtn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Android requires window features to be requested before setContentView, so this and the
        // fullscreen flag come first.
        super.requestWindowFeature(Window.FEATURE_NO_TITLE);

        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_bind_three_hundred_hero);
        screenHeight = this.getWindowManager().getDefaultDisplay().getHeight();

        // Keeps the soft keyboard hidden when the screen first opens.
        this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initViews() {

        // The boolean extras below select the entry flow that the submit callbacks branch on.
        // mainProFile, ALLBindRole, loginAndRegist and fristThree are read independently. The
        // descriptor is required, since it is dereferenced a few lines further down.
        bindGameTagInfo = (BindGameEntity.TagsEntity.TagInfo) getIntent().getSerializableExtra("bind_game_tagInfo");
        isFromMainProFile = getIntent().getBooleanExtra("mainProFile", false);
        isFromALLBindRole = getIntent().getBooleanExtra("ALLBindRole", false);
        userBindId = getIntent().getStringExtra("userBindId");
        isFromLoginAndRegist = getIntent().getBooleanExtra("loginAndRegist", false);
        isFromFristThree = getIntent().getBooleanExtra("fristThree", false);
        bind_game_progressBar = (ProgressBar) findViewById(R.id.bind_game_progressBar);
        bind_game_submit_progressBar = (ProgressBar) findViewById(R.id.bind_game_submit_progressBar);
        submitRoleTvRL = (RelativeLayout) findViewById(R.id.submitRoleTvRL);
        submitRoleTv = (TextView) findViewById(R.id.submitRoleTv);
        submitRoleTvRL.setOnClickListener(this);
        backBtn = (ImageView) findViewById(R.id.back_imag);
        backBtn.setOnClickListener(this);
        gameBg = (ImageView) findViewById(R.id.game_bg);
        gameLogo = (ImageView) findViewById(R.id.game_logo);
        mImagefackbook = (ImageView) findViewById(R.id.mImagefackbook);
        bindMiddleViewRoot = findViewById(R.id.bind_middle_view_three);
        bindMiddleTwoViewRoot = findViewById(R.id.bind_middle_view_two_exit);
        setImageResource(gameBg, bindGameTagInfo.getBgName());
        setImageResource(gameLogo, bindGameTagInfo.getLogoIconName());
        bind_middle_view_three = findViewById(R.id.bind_middle_view_three);
        bind_middle_view_two = findViewById(R.id.bind_middle_view_two);
        bind_middle_view_two_exit = findViewById(R.id.bind_middle_view_two_exit);
        three_hundred_hero_log = (ImageView) findViewById(R.id.game_logo);
        btn_sheng_pi_ci_layout = (RelativeLayout) findViewById(R.id.btn_sheng_pi_ci_layout);
        btn_shengpizi = (Button) findViewById(R.id.btn_shengpizi);
        btn_shengpizi.setOnClickListener(this);
        bind_game_sheng_pi_ci_gv = (GridView) findViewById(R.id.bind_game_sheng_pi_ci_gv);

        btn_set_mode_keyboard = (ImageView) findViewById(R.id.btn_set_mode_keyboard);
        btn_set_mode_keyboard.setOnClickListener(this);
        // The input count picks the panel: 3 shows region, realm and role; 2 shows region and
        // role; 1 shows only the role field. Only the 2- and 3-field panels load the server list,
        // in MyTask on a background thread; onDestroy cancels that task.
        if (bindGameTagInfo.getInputNum() == 3) {
            // 填3个
            InputNumForThree();
            setInitRealmName(bindGameTagInfo.getGameId());

            task = new MyTask();
            task.execute(bindGameTagInfo.getFileName());
        } else if (bindGameTagInfo.getInputNum() == 1) {
            // 填1个
            InputNumForOne();
        } else if (bindGameTagInfo.getInputNum() == 2) {
            // 填2个
            InputNumFoTwo();
            setInitRealmName(bindGameTagInfo.getGameId());

            task = new MyTask();
            task.execute(bindGameTagInfo.getFileName());
        }

        // The starting ids come from the descriptor. getData matches against them to find the
        // initial region and realm names, and MyTask later replaces regionId with the first
        // region's id.
        regionId = bindGameTagInfo.getRegionId();
        realmId = bindGameTagInfo.getRealmId();

        //监听键盘的打开与关闭事件
        mIsSoftKeyboardShowing = false;
        mLayoutChangeListener = new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {

                DisplayMetrics metric = new DisplayMetrics();
                getWindowManager().getDefaultDisplay().getMetrics(metric);
                screenHeight = metric.heightPixels;

                Rect r = new Rect();
                /**
                 * rect, 代表的是显示的区域, 在全屏模式下返回的是(0, 0 - 屏幕宽, 屏幕高).
                 * 通过下面的运算可以得到键盘的高度.
                 */
                // r will be populated with the coordinates of your view
                // that area still visible.
                Window window = getWindow();
                View decorView = window.getDecorView();
                decorView.getWindowVisibleDisplayFrame(r);

                // Hidden height example: with a 1920 px screen and a visible frame of 1100 px, the
                // difference is 820. That is above 1920 / 3 = 640, so the keyboard counts as open.
                int heightDifference = screenHeight - (r.bottom - r.top);
                boolean isKeyboardShowing = false;
                // more than a third of the screen hidden: probably a keyboard
                if (heightDifference > screenHeight / 3) {
                    isKeyboardShowing = true;
                } else {
                    isKeyboardShowing = false;
                }
                // 如果前一个状态和当前状态不一样，说明状态改变了，才做处理
                if ((mIsSoftKeyboardShowing && !isKeyboardShowing) || (!mIsSoftKeyboardShowing && isKeyboardShowing)) {
                    mIsSoftKeyboardShowing = isKeyboardShowing;
                    if (mIsSoftKeyboardShowing) {
                        // Keyboard opened: the special-character bar is pinned just above it with
                        // a bottom margin equal to the hidden height. The grid is hidden and its
                        // flag reset.
                        btn_sheng_pi_ci_layout.setVisibility(View.VISIBLE);
                        bind_game_sheng_pi_ci_gv.setVisibility(View.GONE);
                        RelativeLayout.LayoutParams relativeParams = (RelativeLayout.LayoutParams) btn_sheng_pi_ci_layout.getLayoutParams();
                        relativeParams.setMargins(0, 0, 0, heightDifference);
                        btn_sheng_pi_ci_layout.setLayoutParams(relativeParams);
                        isShowShengPc = false;

                        // While the keyboard is open, the logo and the active middle panel move
                        // up: 195 dp and 50 dp for the three-field panel, 145 dp and 50 dp for the
                        // two-field panel. The one-field panel is not moved.
                        if(bindGameTagInfo.getInputNum() ==3){
                            FrameLayout.LayoutParams gameLogolayoutParams = (FrameLayout.LayoutParams) gameLogo.getLayoutParams();
                            gameLogolayoutParams.setMargins(0, 0, 0, SysUtils.dip2px(BindThreeTundredHeroActivity.this, 195));
                            gameLogo.setLayoutParams(gameLogolayoutParams);

                            FrameLayout.LayoutParams bindMiddleViewRootlayoutParams = (FrameLayout.LayoutParams) bindMiddleViewRoot.getLayoutParams();
                            bindMiddleViewRootlayoutParams.setMargins(SysUtils.dip2px(BindThreeTundredHeroActivity.this, 15), 0, SysUtils.dip2px(BindThreeTundredHeroActivity.this, 15), SysUtils.dip2px(BindThreeTundredHeroActivity.this, 50));
                            bindMiddleViewRoot.setLayoutParams(bindMiddleViewRootlayoutParams);

                        }else if(bindGameTagInfo.getInputNum() ==2){
                            FrameLayout.LayoutParams gameLogolayoutParams = (FrameLayout.LayoutParams) gameLogo.getLayoutParams();
                            gameLogolayoutParams.setMargins(0, 0, 0, SysUtils.dip2px(BindThreeTundredHeroActivity.this, 145));
                            gameLogo.setLayoutParams(gameLogolayoutParams);

                            FrameLayout.LayoutParams bindMiddleViewRootlayoutParams = (FrameLayout.LayoutParams) bindMiddleTwoViewRoot.getLayoutParams();
                            bindMiddleViewRootlayoutParams.setMargins(SysUtils.dip2px(BindThreeTundredHeroActivity.this, 15), 0, SysUtils.dip2px(BindThreeTundredHeroActivity.this, 15), SysUtils.dip2px(BindThreeTundredHeroActivity.this, 50));
                            bindMiddleTwoViewRoot.setLayoutParams(bindMiddleViewRootlayoutParams);
                        }
                    } else {
                        // Keyboard closed: the bar is hidden only when the grid is not open,
                        // because toggleSpecialCharKeyborad closes the keyboard itself when it
                        // shows the grid.
                        if (!isShowShengPc) {
                            btn_sheng_pi_ci_layout.setVisibility(View.GONE);
                            bind_game_sheng_pi_ci_gv.setVisibility(View.GONE);
                        }

                        // Margins return to the closed-keyboard values: 145 dp and 8 dp for three
                        // fields, 107 dp and 8 dp for two.
                        if(bindGameTagInfo.getInputNum() ==3){
                            FrameLayout.LayoutParams gameLogolayoutParams = (FrameLayout.LayoutParams) gameLogo.getLayoutParams();
                            gameLogolayoutParams.setMargins(0, 0, 0, SysUtils.dip2px(BindThreeTundredHeroActivity.this, 145));
                            gameLogo.setLayoutParams(gameLogolayoutParams);

                            FrameLayout.LayoutParams bindMiddleViewRootlayoutParams = (FrameLayout.LayoutParams) bindMiddleViewRoot.getLayoutParams();
                            bindMiddleViewRootlayoutParams.setMargins(SysUtils.dip2px(BindThreeTundredHeroActivity.this, 15), 0, SysUtils.dip2px(BindThreeTundredHeroActivity.this, 15), SysUtils.dip2px(BindThreeTundredHeroActivity.this, 8));
                            bindMiddleViewRoot.setLayoutParams(bindMiddleViewRootlayoutParams);

                        }else if(bindGameTagInfo.getInputNum() ==2){
                            FrameLayout.LayoutParams gameLogolayoutParams = (FrameLayout.LayoutParams) gameLogo.getLayoutParams();
                            gameLogolayoutParams.setMargins(0, 0, 0, SysUtils.dip2px(BindThreeTundredHeroActivity.this, 107));
                            gameLogo.setLayoutParams(gameLogolayoutParams);

                            FrameLayout.LayoutParams bindMiddleViewRootlayoutParams = (FrameLayout.LayoutParams) bindMiddleTwoViewRoot.getLayoutParams();
                            bindMiddleViewRootlayoutParams.setMargins(SysUtils.dip2px(BindThreeTundredHeroActivity.this, 15), 0, SysUtils.dip2px(BindThreeTundredHeroActivity.this, 15), SysUtils.dip2px(BindThreeTundredHeroActivity.this, 8));
                            bindMiddleTwoViewRoot.setLayoutParams(bindMiddleViewRootlayoutParams);
                        }
                    }
                }

            }
        };
        // Tapping a character in the grid puts it into the role field at the cursor.
        bind_game_sheng_pi_ci_gv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                String shengpizi = (String) mBindGameShengPCADpater.getItem(position);
                int index = role_edt.getSelectionStart();

                Editable edit = role_edt.getEditableText();
                // 向EditText的当前光标位置插入所选字符
                if (index < 0 || index >= edit.length()) {
                    edit.append(shengpizi);
                } else {
                    edit.insert(index, shengpizi);
                }
            }
        });
        // 注册软键盘的展开&收起监听
        getWindow().getDecorView().getViewTreeObserver().addOnGlobalLayoutListener(mLayoutChangeListener);

        // Arriving from the profile prefills the current nickname. The text watcher is attached
        // afterwards, so this prefill does not change the submit button's state.
        if (isFromMainProFile) {
            role_edt.setText(bindGameTagInfo.getGameNickName());
        }

        role_edt.addTextChangedListener(new CustomTextWatcher());
        // Clearing the field with its clear control disables submit directly.
        role_edt.setOnAddClick(new ClearEditText.OnClearClickListener() {
            @Override
            public void onClear() {
                submitRoleTvRL.setBackgroundResource(R.drawable.bg_submit_bindgame);
                submitRoleTvRL.setClickable(false);

            }
        });
    }

    /**
     * 游戏1和4显示缓存的或默认的服务器名
     */
    private void setInitRealmName(String gameId) {
        // Only games 1 and 4 show a realm name up front. That name is the cached one, looked up by
        // the game's server file name, or a per-game string resource when the cache is empty. A
        // non-numeric game id makes parseInt throw.
        int gameidInt = Integer.parseInt(gameId);

        switch (gameidInt) {
            case 1:
            case 4:
                String serverName = BindUtils.getGameServerFileNameById(Integer.parseInt(gameId));
                String realmName = BindUtils.getRealmNameCache(serverName);
                if (TextUtils.isEmpty(realmName)) {
                    switch (gameidInt) {
                        case 1:
                            realmName = getString(R.string.a_1296);
                            break;
                        case 4:
                            realmName = getString(R.string.a_1297);
                            break;
                    }
                }
                realm_name.setText(realmName);
                break;
            default:
                break;
        }
    }

    /**
     * Shows the three-field panel and binds its views. The region and realm rows stay disabled
     * until MyTask has loaded the server list and re-enables them.
     */
    private void InputNumForThree() {
        bind_middle_view_two.setVisibility(View.GONE);
        bind_middle_view_two_exit.setVisibility(View.GONE);
        bind_middle_view_three.setVisibility(View.VISIBLE);
        FrameLayout.LayoutParams layoutParam = (FrameLayout.LayoutParams) three_hundred_hero_log.getLayoutParams();
        // The margin is set on the existing params object without setLayoutParams, so it applies
        // on the view's next layout.
        layoutParam.setMargins(0, 0, 0, SysUtils.dip2px(this, 143));

        region_rl = (RelativeLayout) findViewById(R.id.region_rl);
        regmal_rl = (RelativeLayout) findViewById(R.id.regmal_rl);
        region_rl.setOnClickListener(this);
        regmal_rl.setOnClickListener(this);
        regmal_rl.setEnabled(false);
        region_rl.setEnabled(false);
        region_name = (TextView) findViewById(R.id.region_name);
        realm_name = (TextView) findViewById(R.id.realm_name);
        role_edt = (ClearEditText) findViewById(R.id.input_three_role_edt);
        initEditText();

    }

    /**
     * Two-field panel: only a region row and the role field. The region row is enabled by MyTask
     * once the regions are loaded.
     */
    private void InputNumFoTwo() {
        bind_middle_view_two.setVisibility(View.GONE);
        bind_middle_view_three.setVisibility(View.GONE);
        bind_middle_view_two_exit.setVisibility(View.VISIBLE);
        region_tworl = (RelativeLayout) findViewById(R.id.region_tworl);
        region_tworl.setOnClickListener(this);
        region_tworl.setEnabled(false);
        region_twoname = (TextView) findViewById(R.id.region_twoname);
        role_edt = (ClearEditText) findViewById(R.id.input_two_role_edt);
        initEditText();

    }

    /**
     * One-field panel: only the role field, and no server list is loaded.
     */
    private void InputNumForOne() {
        bind_middle_view_two.setVisibility(View.VISIBLE);
        bind_middle_view_three.setVisibility(View.GONE);
        bind_middle_view_two_exit.setVisibility(View.GONE);
        role_edt = (ClearEditText) findViewById(R.id.input_one_role_edt);
        initEditText();
    }

    /**
     * Sets the role field's hint and the example illustration by numeric game id. Unknown ids get
     * the same hint as game 14 with a generic illustration. It must run after one of the panel
     * methods has bound role_edt.
     */
    private void initEditText() {
        role_edt.setSingleLine(true);
        String hintStr;
        int gameId = Integer.parseInt(bindGameTagInfo.getGameId());
        switch (gameId) {
            case 1:
                hintStr = getResources().getString(R.string.a_1326);
                mImagefackbook.setImageResource(R.drawable.bg_bindgame_wow);
                break;
            case 2:
                hintStr = getResources().getString(R.string.a_1327);
                mImagefackbook.setImageResource(R.drawable.bg_bindgame_dota2);
                break;
            case 3:
                hintStr = getResources().getString(R.string.a_1328);
                mImagefackbook.setImageResource(R.drawable.bg_bindgame_diablo3);
                break;
            case 4:
                hintStr = getResources().getString(R.string.a_1329);
                mImagefackbook.setImageResource(R.drawable.bg_bindgame_lol);
                break;
            case 6:
                hintStr = getResources().getString(R.string.a_1330);
                mImagefackbook.setImageResource(R.drawable.bg_bindgame_wot);
                break;
            case 7:
                hintStr = getResources().getString(R.string.a_1331);
                mImagefackbook.setImageResource(R.drawable.bg_bindgame_coc);
                break;
            case 9:
                hintStr = getResources().getString(R.string.a_1332);
                mImagefackbook.setImageResource(R.drawable.bg_bindgame_ow);
                break;
            case 10:
                hintStr = getResources().getString(R.string.a_1333);
                mImagefackbook.setImageResource(R.drawable.bg_bindgame_csgo);
                break;
            case 11:
                hintStr = getResources().getString(R.string.a_1334);
                mImagefackbook.setImageResource(R.drawable.bg_bindgame_steam);
                break;
            case 12:
                hintStr = getResources().getString(R.string.a_1335);
                mImagefackbook.setImageResource(R.drawable.bg_bindgame_psn);
                break;
            case 13:
                hintStr = getResources().getString(R.string.a_1336);
                mImagefackbook.setImageResource(R.drawable.bg_bindgame_xbox);
                break;
            case 14:
                hintStr = getResources().getString(R.string.a_1337);
                mImagefackbook.setImageResource(R.drawable.bg_bindgame_300hero);
                break;
            case 16:
                hintStr = getResources().getString(R.string.a_1338);
                mImagefackbook.setImageResource(R.drawable.bg_bindgame_luoqi);
                break;
            default:
                hintStr = getResources().getString(R.string.a_1337);
                mImagefackbook.setImageResource(R.drawable.bind_game_input_ok_tips);
                break;
        }
        role_edt.setHint(hintStr);
    }

    /**
     * 绑定游戏提交
     */
    public void submitThreeFristBindInfo(String realmId, String bindId) {
        String name = role_edt.getText().toString();
        // An empty name only shows a toast and sends nothing.
        if (StringUtils.isEmptyOrNull(name)) {
            ToastUtil.show(getResources().getString(R.string.a_1299));
        } else {
            if (bindGameTagInfo == null) {
                return;
            }
            final String gameId = bindGameTagInfo.getGameId();

            // The button label and spinner show a request in flight until the callback restores
            // them, before any branching.
            submitRoleTv.setText(getString(R.string.a_1300));
            bind_game_submit_progressBar.setVisibility(View.VISIBLE);

            BindGameUtils.getInstance().getBindThreeFristGameReloService(MyApplication.getInstance().getApplicationContext(), gameId, regionId, realmId, bindId, name, userBindId, new IVolleyRequestResult() {

                @Override
                public void onRequestSuccess(boolean isSucc, Object content, ErrorMessage errMsg) {
                    submitRoleTv.setText(getResources().getString(R.string.a_1295));
                    bind_game_submit_progressBar.setVisibility(View.GONE);

                    // Navigation happens only for the four entry flows. A screen opened any other
                    // way just posts EventChatMessage.
                    if (isFromMainProFile || isFromALLBindRole || isFromLoginAndRegist || isFromFristThree) {
                        if (isSucc) {
                            if (notifyMainProFileInterface != null) {
                                notifyMainProFileInterface.notifydata();
                            }
                            // First-three success: MainActivity's switch-to-profile flag is set
                            // and the phone-binding screen is opened. Every activity except the
                            // main and phone-binding screens is then finished.
                            if (isFromFristThree) {
                                MainActivity.setmNeedSwitchToProfile(true);
                                Intent phoneIntent = new Intent(BindThreeTundredHeroActivity.this,
                                        BindPhoneActivity.class);
                                phoneIntent.putExtra("fristThree", true);
                                startActivity(phoneIntent);
                                AppManager.getAppManager().finishActivitysExceptAssign(MainActivity.class, BindPhoneActivity.class);
                                EventBus.getDefault().post(new EventBindGameid(gameId, bindGameTagInfo.getGameName()));
                            }
                        } else {
                            // Failures -1 and -2 in the first-three flow both go to
                            // startActivityError. A -2 in the other flows opens RegisterActivity
                            // with a data-exception result. Other codes, and -1 outside the
                            // first-three flow, do nothing further.
                            if (errMsg.getErrorCode() == -1) {
                                if (isFromFristThree) {
                                    startActivityError();
                                }
                            } else if (errMsg.getErrorCode() == -2) {
                                if (isFromFristThree) {
                                    startActivityError();
                                } else {
                                    startActivity(-1, new RegisterBindGameSuccessEntity());
                                }
                            }
                        }
                        return;
                    }
                    EventBus.getDefault().post(new EventChatMessage());

                }

            });

        }
    }

    /**
     * 绑定游戏提交
     */
    public void submitBindInfo(String realmId, String bindId) {
        String name = role_edt.getText().toString();
        if (StringUtils.isEmptyOrNull(name)) {
            ToastUtil.show(getResources().getString(R.string.a_1299));
        } else {
            if (bindGameTagInfo == null) {
                return;
            }
            final String gameId = bindGameTagInfo.getGameId();

            submitRoleTv.setText(getString(R.string.a_1300));
            bind_game_submit_progressBar.setVisibility(View.VISIBLE);

            BindGameUtils.getInstance().getBindGameReloService(MyApplication.getInstance().getApplicationContext(), gameId, regionId, realmId, bindId, name, userBindId, new IVolleyRequestResult() {

                @SuppressWarnings("static-access")
                @Override
                public void onRequestSuccess(boolean isSucc, Object content, ErrorMessage errMsg) {
                    submitRoleTv.setText(getResources().getString(R.string.a_1295));
                    bind_game_submit_progressBar.setVisibility(View.GONE);

                    if (isFromMainProFile || isFromALLBindRole || isFromLoginAndRegist || isFromFristThree) {
                        if (isSucc) {
                            if (notifyMainProFileInterface != null) {
                                notifyMainProFileInterface.notifydata();
                            }
                            // Login/registration flow: the returned entity is marked success 1
                            // with the success tip and handed to RegisterActivity. If the response
                            // has no entity, no screen opens, but the bind event is still posted.
                            if (isFromLoginAndRegist) {
                                RegisterBindGameSuccessEntity registerBindGameSuccessEntity = (RegisterBindGameSuccessEntity) content;
                                Intent register = new Intent(BindThreeTundredHeroActivity.this, RegisterActivity.class);
                                Bundle bundle = new Bundle();
                                if (registerBindGameSuccessEntity != null) {
                                    registerBindGameSuccessEntity.setSuccess(1);
                                    registerBindGameSuccessEntity.setTipsPicRes("bind_game_suc_tip");
                                    bundle.putParcelable("bindResult", registerBindGameSuccessEntity);
                                    register.putExtras(bundle);
                                    startActivity(register);
                                }
                                EventBus.getDefault().post(new EventBindGameid(gameId, bindGameTagInfo.getGameName()));
                            } else if (isFromFristThree) {
                                MainActivity.setmNeedSwitchToProfile(true);
                                Intent phoneIntent = new Intent(BindThreeTundredHeroActivity.this,
                                        BindPhoneActivity.class);
                                phoneIntent.putExtra("fristThree", true);
                                startActivity(phoneIntent);
                                RegisterBindGameSuccessEntity registerBindGameEntity = (RegisterBindGameSuccessEntity) content;
                                Intent roleInfoIntent = new Intent(BindThreeTundredHeroActivity.this,
                                        MyGameInfoActivity.class);
                                V2GameInfoEntity v2GameInfoEntity = new V2GameInfoEntity();
                                v2GameInfoEntity.setUrl(registerBindGameEntity.getUrl());
                                v2GameInfoEntity.setHero_id(registerBindGameEntity.getHeroId());
                                roleInfoIntent.putExtra("gameinfo", v2GameInfoEntity);
                                roleInfoIntent.putExtra("frist", true);
                                startActivity(roleInfoIntent);
                                AppManager.getAppManager().finishActivitysExceptAssign(MainActivity.class, BindPhoneActivity.class, MyGameInfoActivity.class);
                                EventBus.getDefault().post(new EventBindGameid(gameId, bindGameTagInfo.getGameName()));
                            } else {
                                AppManager.getAppManager().finishActivitysExceptAssign(MainActivity.class);
                                EventBus.getDefault().post(new EventSyncBindRoleList());
                                EventBus.getDefault().post(new EventBindGameid(gameId, bindGameTagInfo.getGameName()));

                            }
                        } else {
                            // Error -1 is tolerated once: the first shows a failure toast, and the
                            // second runs the flow's fallback and resets the counter. For example,
                            // count 0 becomes 1 (toast), then the next -1 makes it 2 (fallback)
                            // and count is 0 again.
                            if (errMsg.getErrorCode() == -1) {
                                count++;
                                if (count == 2) {
                                    if (isFromLoginAndRegist) {
                                        RegisterBindGameSuccessEntity registerBindGameSuccessEntity = (RegisterBindGameSuccessEntity) content;
                                        startActivity(-1, registerBindGameSuccessEntity);
                                    } else if (isFromMainProFile) {
                                        ToastUtil.show(BindThreeTundredHeroActivity.this, R.drawable.bind_game_fail, getResources().getString(R.string.a_1294));
                                    } else if (isFromFristThree) {
                                        RegisterBindGameSuccessEntity registerBindGameEntity = (RegisterBindGameSuccessEntity) content;
                                        // In the first-three flow, the fallback retries through
                                        // the first-three service with the bind id from the failed
                                        // response.
                                        submitThreeFristBindInfo(realmId, registerBindGameEntity.getBindId());
                                    } else {
                                        AppManager.getAppManager().finishActivitysExceptAssign(MainActivity.class);
                                        EventBus.getDefault().post(new EventSyncBindRoleList());
                                    }
                                    count = 0;
                                } else {
                                    ToastUtil.show(BindThreeTundredHeroActivity.this, R.drawable.bind_game_fail, getResources().getString(R.string.a_1294));
                                }
                            } else if (errMsg.getErrorCode() == -2) {
                                // Error -2 acts at once without counting: a retry for first-three,
                                // a failure result with the API-exception tip for
                                // login/registration, and a data-exception result otherwise.
                                if (isFromFristThree) {
                                    RegisterBindGameSuccessEntity registerBindGameEntity = (RegisterBindGameSuccessEntity) content;
                                    submitThreeFristBindInfo(realmId, registerBindGameEntity.getBindId());
                                } else if (isFromLoginAndRegist) {
                                    RegisterBindGameSuccessEntity registerBindGameSuccessEntity = (RegisterBindGameSuccessEntity) content;
                                    Intent register = new Intent(BindThreeTundredHeroActivity.this, RegisterActivity.class);
                                    Bundle bundle = new Bundle();
                                    if (registerBindGameSuccessEntity != null) {
                                        registerBindGameSuccessEntity.setSuccess(2);
                                        registerBindGameSuccessEntity.setTipsPicRes("expression_illustration_api_zhale_exception");
                                        bundle.putParcelable("bindResult", registerBindGameSuccessEntity);
                                        register.putExtras(bundle);
                                        startActivity(register);
                                    }
                                } else {
                                    startActivity(-1, new RegisterBindGameSuccessEntity());
                                }
                            }
                            // Error -3 is checked on its own and shows a resource message.
                            if (errMsg.getErrorCode() == -3) {
                                ToastUtil.show(getResources().getString(R.string.a_0210));
                            }

                        }
                        return;
                    }
                    EventBus.getDefault().post(new EventChatMessage());

                }

            });

        }
    }

    /**
     * Failure exit of the first-three flow. It works like the success path, except that
     * MainActivity's switch-to-game-area flag is set instead of the profile one.
     */
    private void startActivityError() {
        MainActivity.setmNeedSwitchToGamearea(true);
        Intent phoneIntent = new Intent(BindThreeTundredHeroActivity.this, BindPhoneActivity.class);
        phoneIntent.putExtra("fristThree", true);
        startActivity(phoneIntent);
        AppManager.getAppManager().finishActivitysExceptAssign(MainActivity.class, BindPhoneActivity.class);
    }

    /**
     * Overload that opens RegisterActivity with a bind result. Code -1 marks the result failed (2)
     * with the data-exception tip, and -2 with the API-exception tip; any other code sends the
     * entity unchanged. For -1 and -2 the entity must be non-null.
     */
    private void startActivity(int code, RegisterBindGameSuccessEntity registerBindGameSuccessEntity) {
        Intent register = new Intent(BindThreeTundredHeroActivity.this, RegisterActivity.class);
        Bundle bundle = new Bundle();
        if (code == -1) {
            registerBindGameSuccessEntity.setSuccess(2);
            registerBindGameSuccessEntity.setTipsPicRes("expression_illustration_data_exception");
        } else if (code == -2) {
            registerBindGameSuccessEntity.setSuccess(2);
            registerBindGameSuccessEntity.setTipsPicRes("expression_illustration_api_zhale_exception");
        }
        bundle.putParcelable("bindResult", registerBindGameSuccessEntity);
        register.putExtras(bundle);
        startActivity(register);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * Runs on MyTask's background thread. Each parsed region is appended to the static regions
     * list after its realm list is moved into realmMap and its id into regionIds; regions sharing
     * a name overwrite earlier map entries. Returns the name of the region whose id equals
     * regionId, or an empty string when none matches.
     */
    public String getData(String fileName) {
        List<RegionEntity> regionList = regions;
        if (regionList == null) {
            regionList = new ArrayList<RegionEntity>();
            regions = regionList;
        }

        if (realms == null) {
            realms = new ArrayList<RegionEntity.Realm>();
        }
        if (realmMap == null) {
            realmMap = new HashMap<String, List<RegionEntity.Realm>>();
        }
        if (regionIds == null) {
            regionIds = new HashMap<String, String>();
        }
        if (realmIds == null) {
            realmIds = new HashMap<String, String>();
        }
        List<RegionEntity> data = BindUtils.getGameServerListJsonArray(this, fileName);
        int size = data.size();
        String regionName = "";
        for (int i = 0; i < size; i++) {
            RegionEntity region = data.get(i);
            List<RegionEntity.Realm> realmss = region.getServerList();
            realmMap.put(region.getRegionName(), realmss);
            regionIds.put(region.getRegionName(), region.getRegionId());
            // The server list is cleared on the entry kept in regions, so the list holds regions
            // only.
            region.setServerList(null);
            regionList.add(region);
            if (!StringUtils.isEmptyOrNull(regionId) && region.getRegionId().equals(regionId)) {
                regionName = region.getRegionName();
            }

        }

        // When there is both a realm id and a matched region, the realm name is looked up for the
        // label. The realm id is compared as text, and the last match wins.
        if (!StringUtils.isEmptyOrNull(realmId) && !StringUtils.isEmptyOrNull(regionName)) {
            List<RegionEntity.Realm> realms = realmMap.get(regionName);
            for (RegionEntity.Realm realm : realms) {
                if (String.valueOf(realm.getRealmId()).equals(realmId)) {
                    realmNameForMainP = realm.getRealmName();
                }
            }
        }

        return regionName;
    }

    /**
     * The dialog builder is created once and reused, with this activity as its save listener.
     */
    private void showChooseBindGameRegion() {
        if (mChooseBindGameRegionDialogBuilder == null) {
            mChooseBindGameRegionDialogBuilder = ChooseBindGameRegionDialogBuilder.getInstance(this);
            mChooseBindGameRegionDialogBuilder.setOnSaveChoosePainLister(this);
        }
        mChooseBindGameRegionDialogBuilder.show();
    }

    /**
     * Ignores empty names. A new region invalidates the entered role, so submit is disabled and
     * the field cleared. For three fields, the realm label defaults to the region's first realm,
     * or the realm row is hidden when the region has no realm list.
     */
    @Override
    public void onSaveChooseRegion(String region) {
        if (!StringUtils.isEmptyOrNull(region)) {
            submitRoleTvRL.setBackgroundResource(R.drawable.bg_submit_bindgame);
            submitRoleTvRL.setClickable(false);

            regionKey = region;
            regionId = regionIds.get(region);
            setImageBg(regionId);
            if (bindGameTagInfo.getInputNum() == 3) {
                region_name.setText(region);
                List<RegionEntity.Realm> realms = realmMap.get(region);
                if (realms == null) {
                    regmal_rl.setVisibility(View.GONE);
                } else {
                    realm_name.setText(realms.get(0).getRealmName());
                    regmal_rl.setVisibility(View.VISIBLE);
                }
            } else if (bindGameTagInfo.getInputNum() == 2) {
                region_twoname.setText(regionKey);
            }

            role_edt.setText("");
        }
    }

    /**
     * 根据大区id动态处理游戏背景
     */
    private void setImageBg(String mNum) {
        // Only for game id "9". The illustration follows the last digit of the region id, 1, 2 or
        // 3; for example, region id "12" picks the second image. Any other last digit keeps the
        // current image.
        if (bindGameTagInfo == null || TextUtils.isEmpty(bindGameTagInfo.getGameId()) || !bindGameTagInfo.getGameId().equals("9")) {
            return;
        }
        if (!TextUtils.isEmpty(mNum)) {
            if (mNum.endsWith("1")) {
                mImagefackbook.setImageResource(R.drawable.bg_bindgame_ow);
            } else if (mNum.endsWith("2")) {
                mImagefackbook.setImageResource(R.drawable.bg_bindgame_sw_xbox);
            } else if (mNum.endsWith("3")) {
                mImagefackbook.setImageResource(R.drawable.bg_bindgame_sw_psn);
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result code 256 carries a picked realm in the "realm" extra, so data must be present.
        // The realm becomes the one submitted and its name is shown. The role field is cleared and
        // submit disabled.
        if (resultCode == 256) {
            submitRoleTvRL.setBackgroundResource(R.drawable.bg_submit_bindgame);
            submitRoleTvRL.setClickable(false);
            realm = (RegionEntity.Realm) data.getSerializableExtra("realm");
            realm_name.setText(realm.getRealmName());
            role_edt.setText("");
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pending recommendation requests are cancelled and the static region state cleared, so a
        // new instance reloads it.
        BindGameUtils.getInstance().cancelRecommend();
        regions = null;
        realms = null;
        // Cancels the loading task with interruption. A cancelled AsyncTask skips onPostExecute,
        // so the views are not updated after destruction.
        if (task != null) {
            task.cancel(true);
        }
        // The listener removal method was renamed in API 16, so older devices need the deprecated
        // name.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            getWindow().getDecorView().getViewTreeObserver().removeOnGlobalLayoutListener(mLayoutChangeListener);
        } else {
            getWindow().getDecorView().getViewTreeObserver().removeGlobalOnLayoutListener(mLayoutChangeListener);
        }
        // The static callback is dropped, so a caller must register again for the next instance.
        notifyMainProFileInterface = null;
    }

    /**
     * Resolves a drawable by name and sets it as the view's background, not its image. An unknown
     * name resolves to 0, which removes the background.
     */
    public void setImageResource(ImageView imageView, String imageName) {
        int resId = getResources().getIdentifier(imageName, "drawable", getPackageName());
        imageView.setBackgroundResource(resId);
    }

    /**
     * Loads the server list file named by the descriptor in the background, then fills the region
     * and realm rows on the main thread.
     */
    public class MyTask extends AsyncTask<String, Void, String> {

        @Override
        protected void onPreExecute() {
        }

        @Override
        protected String doInBackground(String... params) {
            String fileName = params[0];
            return getData(fileName);
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            bind_game_progressBar.setVisibility(View.GONE);
            // For three fields, the region label ends up as the first region's name whatever
            // getData returned, with the first realm of that region. regionId also becomes the
            // first region's id.
            if (bindGameTagInfo.getInputNum() == 3) {
                region_name.setText(result);
                regmal_rl.setEnabled(true);
                region_rl.setEnabled(true);
                String regionName = regions.get(0).getRegionName();
                if (!region_name.getText().equals(regionName)) {
                    region_name.setText(regionName);
                }
                List<RegionEntity.Realm> realms = realmMap.get(regionName);
                String realmName = realms.get(0).getRealmName();
                if (!realm_name.getText().equals(realmName)) {
                    realm_name.setText(realmName);
                }
                regionId = regions.get(0).getRegionId();
                // The first realm becomes the submitted default only when the descriptor gave no
                // realm id.
                if (StringUtils.isEmptyOrNull(realmId)) {
                    realm = realmMap.get(regionName).get(0);
                }
                regionKey = regionName;
            } else if (bindGameTagInfo.getInputNum() == 2) {
                region_tworl.setEnabled(true);
                String regionName = regions.get(0).getRegionName();
                region_twoname.setText(regions.get(0).getRegionName());
                regionId = regions.get(0).getRegionId();
                regionKey = regionName;
            }
            // A realm name matched in getData replaces the default realm label.
            if (!StringUtils.isEmptyOrNull(realmNameForMainP)) {
                realm_name.setText(realmNameForMainP);
            }
        }

        @Override
        protected void onCancelled() {
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.region_rl:
            case R.id.region_tworl:
                   showChooseBindGameRegion();
                break;
            case R.id.regmal_rl:
                // The current region's realm list is put in the static mChooseRealms before the
                // chooser starts with request code 0.
                Intent intent = new Intent(this, ChooseRealmActivity.class);
                mChooseRealms = realmMap.get(regionKey);
                startActivityForResult(intent, 0);
                break;
            case R.id.back_imag:
                finish();
                break;
            case R.id.submitRoleTvRL:
                // A picked realm overrides the descriptor's realm id. realmId is stored back so
                // later submits reuse it.
                realmId = realm == null ? realmId : (realm.getRealmId() + "");
                if (!TextUtils.isEmpty(userBindId)) {
                    submitBindInfo(realmId, userBindId);
                } else {
                    submitBindInfo(realmId, "");
                }
                break;
            case R.id.btn_set_mode_keyboard:
                // Closes both the special-character grid and the keyboard, and clears the grid
                // flag.
                bind_game_sheng_pi_ci_gv.setVisibility(View.GONE);
                btn_sheng_pi_ci_layout.setVisibility(View.GONE);
                hideKeybroad();
                isShowShengPc = false;
                break;
            case R.id.btn_shengpizi:
                toggleSpecialCharKeyborad();
                break;
            default:
                break;
        }
    }
    /**
     * 键盘切换
     */
    private void toggleSpecialCharKeyborad() {
        if (isShowShengPc) {// 如果可见
            isShowShengPc = false;
            bind_game_sheng_pi_ci_gv.setVisibility(View.GONE);
            btn_sheng_pi_ci_layout.setVisibility(View.GONE);
            showKeybroad(role_edt);
            btn_shengpizi.setText(getResources().getString(R.string.a_1307));
        } else {// 不可见
            isShowShengPc = true;
            hideKeybroad();
            if (mBindGameShengPCADpater == null) {
                mBindGameShengPCADpater = new BindGameShengPCADpater(this);
                bind_game_sheng_pi_ci_gv.setAdapter(mBindGameShengPCADpater);
            }
            RelativeLayout.LayoutParams relativeParams = (RelativeLayout.LayoutParams) btn_sheng_pi_ci_layout.getLayoutParams();
            relativeParams.setMargins(0, 0, 0, 0);
            btn_sheng_pi_ci_layout.setLayoutParams(relativeParams);

            bind_game_sheng_pi_ci_gv.setVisibility(View.VISIBLE);
            btn_sheng_pi_ci_layout.setVisibility(View.VISIBLE);
            btn_shengpizi.setText(getResources().getString(R.string.a_1339));
        }
    }

    /**
     * 根据输入内容切换提交按钮的状态
     */
    private class CustomTextWatcher implements TextWatcher {
        private CharSequence temp;

        @Override
        public void beforeTextChanged(CharSequence s, int start,
                                      int count, int after) {
            temp = s;
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before,
                                  int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            if (s.length() > 0) {
                submitRoleTvRL.setBackgroundResource(R.drawable.bind_game_submit_bg);
                submitRoleTvRL.setClickable(true);
            } else {
                submitRoleTvRL.setBackgroundResource(R.drawable.bg_submit_bindgame);
                submitRoleTvRL.setClickable(false);
            }
        }
    }


    /**
     * Callback for a successful bind in any of the four entry flows.
     */
    public interface NotifyMainProFileInterface {
        void notifydata();
    }

    /**
     * Replaces any previously registered callback; only one is held, in a static field.
     */
    public static void addNotifyMainProFileInterface(
            NotifyMainProFileInterface mNotifyMainProFileInterface) {
        notifyMainProFileInterface = mNotifyMainProFileInterface;
    }

}
