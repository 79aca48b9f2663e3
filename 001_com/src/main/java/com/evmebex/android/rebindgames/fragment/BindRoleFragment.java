/*
 * Lets the user type a game role name, plus a region and realm for some games, and binds that role
 * through a presenter. Arguments from newInstance are read in onCreate. onViewCreated then picks
 * the input rows and asks the presenter for regions, and onRegionsLoaded stores the lookup maps
 * that the region dialog and realm screen rely on. Submitting sends whereFrom, game, region, realm
 * and name to the presenter, whose callbacks finish the activity or report failure. Games accepted
 * by isSteamGame bind through a web page whose result comes back in onActivityResult. A global
 * layout listener watches the visible window frame to detect the soft keyboard and moves the logo,
 * input box and special-character bar to fit.
 */
package com.evmebex.android.rebindgames.fragment;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.evmebex.android.R;
import com.evmebex.android.bind.BindResultHelper;
import com.evmebex.android.common.BaseGreenWebViewActivity;
import com.evmebex.android.common.entity.BindSteamResultEntity;
import com.evmebex.android.events.EventSyncBindRoleList;
import com.evmebex.android.lib.app.AppMaster;
import com.evmebex.android.lib.mvp.basemvps.MvpPresenter;
import com.evmebex.android.lib.utils.DeviceUtils;
import com.evmebex.android.lib.utils.ResUtil;
import com.evmebex.android.lib.utils.ResourcesId;
import com.evmebex.android.lib.utils.StringUtils;
import com.evmebex.android.lib.utils.ToastUtil;
import com.evmebex.android.lib.utils.ValueOf;
import com.evmebex.android.mvpbase.BaseMvpFragment;
import com.evmebex.android.rebindgames.activity.ChooseRealmActivity;
import com.evmebex.android.rebindgames.adapter.BindGameSpecialCharAdapter;
import com.evmebex.android.rebindgames.mvp.contract.BindRolePresenter;
import com.evmebex.android.rebindgames.mvp.contract.BindRoleView;
import com.evmebex.android.rebindgames.entity.BindGameSuccessEntity;
import com.evmebex.android.rebindgames.entity.BindGameTagInfo;
import com.evmebex.android.rebindgames.entity.GameRealmEntity;
import com.evmebex.android.rebindgames.entity.GameRegionEntity;
import com.evmebex.android.rebindgames.presenter.BindRolePresenterImpl;
import com.evmebex.android.rebindgames.realm.GameRealmHelper;
import com.evmebex.android.rebindgames.widget.ChooseBindGameRegionDialogBuilder;
import com.evmebex.widgets.ClearEditText;

import java.util.ArrayList;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class BindRoleFragment extends BaseMvpFragment implements BindRoleView {

    /**
     * Also returned by getPageName, so the page name is the simple class name.
     */
    public static final String TAG = BindRoleFragment.class.getSimpleName();

    /**
     * The bundle keys written here must match the ones onCreate reads; a key spelled differently
     * there would silently give null or 0.
     */
    public static BindRoleFragment newInstance(BindGameTagInfo tagInfo, int whereFrom, int platform, String userBindId, int gameWzry) {
        // userBindId is stored as given, and onCreate reads it with an empty-string default only
        // when the key is absent.
        BindRoleFragment bindRoleFragment = new BindRoleFragment();
        Bundle mBundle = new Bundle();
        mBundle.putParcelable("bind_game_tagInfo", tagInfo);
        mBundle.putInt("game_wzry", gameWzry);
        mBundle.putInt("whereFrom", whereFrom);
        mBundle.putInt("platform", platform);
        mBundle.putString("userBindId",userBindId);
        bindRoleFragment.setArguments(mBundle);
        return bindRoleFragment;
    }

    /**
     * submitBindRole and setupInputLayout cast the presenter field to BindRolePresenter, so
     * buildPresenter must keep returning that type.
     */
    @Override
    public MvpPresenter createPresenter() {
        return buildPresenter();
    }

    @Override
    public String getPageName() {
        return TAG;
    }

    public BindRolePresenter buildPresenter() {
        return new BindRolePresenterImpl();
    }

    @BindView(R.id.bind_role_fackbook_IV)
    ImageView bindRoleFackbookIV;
    @BindView(R.id.bind_role_game_bg_IV)
    ImageView bindRoleGameBgIV;
    @BindView(R.id.bind_role_game_logo_IV)
    ImageView bindRoleGameLogoIV;
    @BindView(R.id.bind_role_special_char_GV)
    GridView bindRoleSpecialCharGV;
    @BindView(R.id.bind_role_back_IV)
    ImageView bindRoleBackIV;
    @BindView(R.id.bind_role_root_RL)
    RelativeLayout bindRoleRootRL;
    @BindView(R.id.bind_role_special_char_layout)
    RelativeLayout bindRoleSpecialCharLayout;
    @BindView(R.id.bind_role_hide_keyboard_IV)
    ImageView bindRoleHideKeyboardIV;

    @BindView(R.id.bind_role_input_box_root)
    RelativeLayout bindRoleInputBoxRoot;

    @BindView(R.id.bind_role_input_box_region_RL)
    RelativeLayout bindRoleInputBoxRegionRL;
    @BindView(R.id.bind_role_input_box_realm_RL)
    RelativeLayout bindRoleInputBoxRealmRL;
    @BindView(R.id.bind_role_input_box_region_name_TV)
    TextView bindRoleInputBoxRegionNameTV;
    @BindView(R.id.bind_role_input_box_realm_name_TV)
    TextView bindRoleInputBoxRealmNameTV;
    @BindView(R.id.bind_role_input_box_realm_IV)
    ImageView bindRoleInputBoxRealmIV;
    @BindView(R.id.bind_role_input_box_realm_PB)
    ProgressBar bindRoleInputBoxRealmPB;
    @BindView(R.id.bind_role_input_box_line2)
    View bindRoleInputBoxLine2;
    @BindView(R.id.bind_role_input_box_line3)
    View bindRoleInputBoxLine3;

    @BindView(R.id.bind_bn_container_LL)
    LinearLayout bindBnContainerLL;
    /**
     * Not bound by ButterKnife: onCreateView assigns it from one of two layout ids, depending on
     * isSteamGame.
     */
    ClearEditText roleNameInput;
    @BindView(R.id.bind_divider_RL)
    LinearLayout bindDividerRL;

    /**
     * Assigned in onCreateView from one of two ids. It starts disabled and is enabled by
     * TextChangeWatcher only while the name field holds text.
     */
    View submitView;
    @BindView(R.id.bind_role_submit_PB)
    ProgressBar bindRoleSubmitPB;
    @BindView(R.id.bind_role_submit_TV)
    TextView bindRoleSubmitTV;
    @BindView(R.id.bind_role_toggle_mode_keyboard_BN)
    Button bindRoleToggleModeKeyboardBN;
    @BindView(R.id.bind_role_normal_input_layout)
    LinearLayout bindRoleNormalInputLayout;
    @BindView(R.id.bind_role_steam_input_layout)
    LinearLayout bindRoleSteamInputLayout;

    //Steam报名按钮
    @BindView(R.id.bind_steam_submit_RL)
    LinearLayout bindSteamSubmitRL;

    Unbinder unbinder;

    private GlobalLayoutListener layoutListener;
    /**
     * Last keyboard state the layout listener acted on. Layout changes run only when a new
     * measurement differs from it.
     */
    private boolean keyboardVisible;
    /**
     * Seeded in onCreate and measured again on every layout pass, so only the listener's own value
     * is used for the keyboard test.
     */
    private int screenHeight = 0;
    private BindGameSpecialCharAdapter specialCharAdapter;
    private BindGameTagInfo tagInfo;
    /**
     * True while the special-character grid is shown in place of the soft keyboard. The listener's
     * keyboard-hidden branch keeps the bar visible when this is set.
     */
    private boolean specialCharVisible;
    private String roleName;
    private int gameWzry, whereFrom, platform;
    private String userBindId;
    /**
     * Counts failure reports for onBindFailed. A presenter failure from 0 reaches 1 and is reset
     * to 0, while a -1 web result presets it to 1.
     */
    private int resultCount;

    private ChooseBindGameRegionDialogBuilder regionDialog;
    private ArrayList<GameRegionEntity> regionList;
    private String regionId;
    private String realmId;
    /**
     * Realm lists keyed by region name, not region id. Filled only by onRegionsLoaded; chooseRealm
     * and applyRegion look up by the current regionName.
     */
    private Map<String, ArrayList<GameRealmEntity>> realmsByRegion;
    /**
     * Maps a region name to its id, as used by applyRegion. Null until onRegionsLoaded runs, which
     * onViewCreated uses to decide whether to request regions again.
     */
    private Map<String, String> regionIds;
    private String regionName;
    /**
     * Makes the no-transition branch of the listener apply its one-time margins only once, on the
     * first pass where bindRoleGameLogoIV is bound.
     */
    private boolean logoAdjusted;

    /**
     * Runs on every layout pass of the decor view between onStart and onStop, so each step is
     * guarded against a detached fragment or unbound views.
     */
    private class GlobalLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
        @Override
        public void onGlobalLayout() {
            // The host activity supplies the display metrics and visible frame, so nothing can be
            // measured without it.
            if (getHostActivity() == null)
                return;
            if (!isAlived())
                return;

            // Game id 0 stands in when tagInfo is missing, so none of the game-15 margin cases
            // match.
            int game = 0;
            if (tagInfo != null) {
                game = ValueOf.toInt(tagInfo.getGameId());
            }

            DisplayMetrics dm = new DisplayMetrics();
            getHostActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
            screenHeight = dm.heightPixels;
            Rect rect = new Rect();
            getHostActivity().getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);
            // The part of the screen below the visible frame is taken as the keyboard. For
            // example, a 1920 px screen whose visible frame ends at 1100 gives 820.
            int keyboardHeight = screenHeight - rect.bottom;
            // A third of the screen filters out smaller insets such as a navigation bar. With 1920
            // px the limit is 640, so 820 counts as a keyboard and 0 does not.
            boolean visible = keyboardHeight > screenHeight / 3;
            // Acting only on a change matters: setLayoutParams below triggers another layout pass,
            // which returns here with the same state and changes nothing.
            if (keyboardVisible != visible) {
                keyboardVisible = visible;
                if (keyboardVisible) {
                    // With the keyboard up, only the toggle bar is shown. The grid stays hidden,
                    // and the bottom margin set below lifts the bar to sit just above the
                    // keyboard.
                    if (bindRoleSpecialCharLayout != null)
                        bindRoleSpecialCharLayout.setVisibility(View.VISIBLE);
                    if (bindRoleSpecialCharGV != null)
                        bindRoleSpecialCharGV.setVisibility(View.GONE);
                    // 重新定位特殊字符布局的margin
                    if (bindRoleSpecialCharLayout != null) {
                        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) bindRoleSpecialCharLayout.getLayoutParams();
                        lp.setMargins(0, 0, 0, keyboardHeight);
                        bindRoleSpecialCharLayout.setLayoutParams(lp);
                    }
                    // Opening the soft keyboard ends grid mode, matching
                    // toggleSpecialCharKeyborad's keyboard branch.
                    specialCharVisible = false;
                    if (bindRoleGameLogoIV != null && tagInfo != null) {
                        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) bindRoleGameLogoIV.getLayoutParams();
                        // The logo is raised less when more input rows must fit above the
                        // keyboard. Three rows, or a game accepted by isSteamGame, get 66 dp (46
                        // dp for game 15), two rows 91 dp and one row 139 dp.
                        if (tagInfo.getInputNum() == 3 || isSteamGame()) {
                            if (game == 15)
                                lp.setMargins(0, DeviceUtils.dip2px(AppMaster.getInstance().getAppContext(), 46), 0, 0);
                            else
                                lp.setMargins(0, DeviceUtils.dip2px(AppMaster.getInstance().getAppContext(), 66), 0, 0);
                        } else if (tagInfo.getInputNum() == 2) {
                            lp.setMargins(0, DeviceUtils.dip2px(AppMaster.getInstance().getAppContext(), 91), 0, 0);
                        } else if (tagInfo.getInputNum() == 1) {
                            lp.setMargins(0, DeviceUtils.dip2px(AppMaster.getInstance().getAppContext(), 139), 0, 0);
                        }
                        bindRoleGameLogoIV.setLayoutParams(lp);
                    }
                    if (bindRoleInputBoxRoot != null) {
                        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) bindRoleInputBoxRoot.getLayoutParams();
                        if (game == 15)
                            lp.setMargins(DeviceUtils.dip2px(AppMaster.getInstance().getAppContext(), 10), DeviceUtils.dip2px(AppMaster.getInstance().getAppContext(), 55), DeviceUtils.dip2px(AppMaster.getInstance().getAppContext(), 10), DeviceUtils.dip2px(AppMaster.getInstance().getAppContext(), 3));
                        else
                            lp.setMargins(DeviceUtils.dip2px(AppMaster.getInstance().getAppContext(), 10), DeviceUtils.dip2px(AppMaster.getInstance().getAppContext(), 35), DeviceUtils.dip2px(AppMaster.getInstance().getAppContext(), 10), DeviceUtils.dip2px(AppMaster.getInstance().getAppContext(), 3));
                        bindRoleInputBoxRoot.setLayoutParams(lp);
                    }

                } else {
                    // If the keyboard was hidden to show the grid, specialCharVisible is already
                    // true, so the bar and grid stay visible instead of being hidden here.
                    if (!specialCharVisible) {
                        if (bindRoleSpecialCharLayout != null)
                            bindRoleSpecialCharLayout.setVisibility(View.GONE);
                        if (bindRoleSpecialCharGV != null)
                            bindRoleSpecialCharGV.setVisibility(View.GONE);
                    }
                    // These are the keyboard-hidden top margins: 135 dp for three rows or
                    // isSteamGame games (115 dp for game 15), and 160 dp for two or one rows, the
                    // same values setupInputLayout uses.
                    if (bindRoleGameLogoIV != null) {
                        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) bindRoleGameLogoIV.getLayoutParams();
                        if (tagInfo != null && tagInfo.getInputNum() == 3 || isSteamGame()) {
                            if (game == 15) {
                                lp.setMargins(0, DeviceUtils.dip2px(AppMaster.getInstance().getAppContext(), 115), 0, 0);
                            } else {
                                lp.setMargins(0, DeviceUtils.dip2px(AppMaster.getInstance().getAppContext(), 135), 0, 0);
                            }
                        } else if (tagInfo.getInputNum() == 2) {
                            lp.setMargins(0, DeviceUtils.dip2px(AppMaster.getInstance().getAppContext(), 160), 0, 0);
                        } else if (tagInfo.getInputNum() == 1) {
                            lp.setMargins(0, DeviceUtils.dip2px(AppMaster.getInstance().getAppContext(), 160), 0, 0);
                        }
                        bindRoleGameLogoIV.setLayoutParams(lp);
                    }
                    if (bindRoleInputBoxRoot != null) {
                        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) bindRoleInputBoxRoot.getLayoutParams();
                        if (game == 15)
                            lp.setMargins(DeviceUtils.dip2px(AppMaster.getInstance().getAppContext(), 10), DeviceUtils.dip2px(AppMaster.getInstance().getAppContext(), 55), DeviceUtils.dip2px(AppMaster.getInstance().getAppContext(), 10), DeviceUtils.dip2px(AppMaster.getInstance().getAppContext(), 3));
                        else
                            lp.setMargins(DeviceUtils.dip2px(AppMaster.getInstance().getAppContext(), 10), DeviceUtils.dip2px(AppMaster.getInstance().getAppContext(), 35), DeviceUtils.dip2px(AppMaster.getInstance().getAppContext(), 10), DeviceUtils.dip2px(AppMaster.getInstance().getAppContext(), 3));
                        bindRoleInputBoxRoot.setLayoutParams(lp);
                    }
                }
            } else {
                // Runs when the keyboard state has not changed, usually the first layout pass.
                // Only game 15 gets its 115 dp logo margin and 55 dp box margin here, because
                // setupInputLayout does not special-case it.
                if (!logoAdjusted) {
                    if (bindRoleGameLogoIV != null) {
                        logoAdjusted = true;
                        if (game == 15) {
                            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) bindRoleGameLogoIV.getLayoutParams();
                            lp.setMargins(0, DeviceUtils.dip2px(AppMaster.getInstance().getAppContext(), 115), 0, 0);
                            bindRoleGameLogoIV.setLayoutParams(lp);
                        }
                    }
                    if (bindRoleInputBoxRoot != null && game == 15) {
                        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) bindRoleInputBoxRoot.getLayoutParams();
                        lp.setMargins(DeviceUtils.dip2px(AppMaster.getInstance().getAppContext(), 10), DeviceUtils.dip2px(AppMaster.getInstance().getAppContext(), 55), DeviceUtils.dip2px(AppMaster.getInstance().getAppContext(), 10), DeviceUtils.dip2px(AppMaster.getInstance().getAppContext(), 3));
                        bindRoleInputBoxRoot.setLayoutParams(lp);
                    }
                }
            }
        }
    }

    /**
     * override time methods
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Tells the base activity a fragment is being created. onActivityCreated sends the
        // matching notice later.
        super.onCreate(savedInstanceState);
        getBaseActivity().onFragmentCreate();
        Bundle bundle = getArguments();
        if (bundle != null) {
            tagInfo = (BindGameTagInfo) bundle.getParcelable("bind_game_tagInfo");
            gameWzry = bundle.getInt("game_wzry");
            whereFrom = bundle.getInt("whereFrom");
            platform = bundle.getInt("platform");
            // The empty default means userBindId is never null when the key is missing from the
            // arguments.
            userBindId = bundle.getString("userBindId", "");
            // Region and realm ids from tagInfo are the starting choice. onRegionsLoaded keeps
            // realmId when it is non-empty but overwrites regionId.
            if(tagInfo != null){
                regionId = tagInfo.getRegionId();
                realmId = tagInfo.getRealmId();
            }
        }
        // Keeps the soft keyboard closed when the screen opens. It appears only when the name
        // field is tapped or showSoftKeyboard is called.
        getHostActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        screenHeight = getHostActivity().getWindowManager().getDefaultDisplay().getHeight();

        // Created here and added or removed in onStart and onStop, so the same instance is removed
        // as was added.
        layoutListener = new GlobalLayoutListener();
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // ButterKnife binds the annotated fields here, and onDestroyView releases them through
        // unbinder.
        View view = inflater.inflate(R.layout.re_fragment_bind_role, container, false);
        unbinder = ButterKnife.bind(this, view);

        // The two layouts hold separate submit and name views, and only the set for the current
        // mode is used.
        if(isSteamGame()){
            submitView = view.findViewById(R.id.bind_role_steam_submit_TV);
            roleNameInput = (ClearEditText)view.findViewById(R.id.bind_role_input_box_role_name_steam_ET);
        }else{
            submitView = view.findViewById(R.id.bind_role_submit_RL);
            roleNameInput = (ClearEditText)view.findViewById(R.id.bind_role_input_box_role_name_ET);
        }

        // Starts disabled because a name set before the watcher is attached does not fire it (see
        // onViewCreated).
        submitView.setEnabled(false);

        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // 设置背景和游戏logo
        if (null != tagInfo) {
            setBackgroundByResName(bindRoleGameBgIV, tagInfo.getBgName());
            setBackgroundByResName(bindRoleGameLogoIV, tagInfo.getLogoIconName());
        }

        // Must come before setupInputLayout so the right layout is visible when rows and margins
        // are set.
        updateInputLayout();

        // When a region id is set and the region lists are already loaded, the region is applied
        // directly and no region list is requested. Only setupInputLayout calls loadRegions.
        if(!TextUtils.isEmpty(regionId) && regionIds != null){
            applyRegion(regionName);
            setHintForGame();
        }else{
            setupInputLayout();
        }

        // Resets the listener state so the first measured layout with the keyboard up counts as a
        // change.
        keyboardVisible = false;

        bindRoleSpecialCharGV.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Inserts the tapped character at the cursor. Index -1 (no selection) or an index
                // equal to the length, for example 3 in "abc", falls through to append, which
                // gives the same result at the end.
                String specialChar = specialCharAdapter.getSpecialChar(position);
                int index = roleNameInput.getSelectionStart();
                Editable editable = roleNameInput.getEditableText();
                if (index >= 0 && index < editable.length()) {
                    editable.insert(index, specialChar);
                } else {
                    editable.append(specialChar);
                }

            }
        });

        // Only whereFrom 0 pre-fills the saved nickname. This runs before the watcher is added, so
        // the submit view stays disabled until the user edits the field.
        if (whereFrom == 0 && tagInfo != null) {
            roleNameInput.setText(tagInfo.getGameNickName());
        }

        roleNameInput.addTextChangedListener(new TextChangeWatcher());
        // The ClearEditText add action disables submitting until the text changes again.
        roleNameInput.setOnAddClick(new ClearEditText.OnAddClickListener() {
            @Override
            public void onAddClick() {
                submitView.setEnabled(false);
            }
        });
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        getBaseActivity().onFragmentActivityCreated();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Paired with the removal in onStop, so the listener only runs while the fragment is
        // started.
        getHostActivity().getWindow().getDecorView().getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The listener is added in onStart and the fullscreen flag here; both are removed in
        // onStop. Keep that pairing so a stopped fragment does not keep reacting to layout passes.
        getHostActivity().getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onStop() {
        // Closes both the soft keyboard and the grid so neither stays open on the next screen.
        hideKeyborad();
        // removeOnGlobalLayoutListener exists from API 16 onward. Older devices need the
        // removeGlobalOnLayoutListener variant.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            getHostActivity().getWindow().getDecorView().getViewTreeObserver().removeOnGlobalLayoutListener(layoutListener);
        } else {
            getHostActivity().getWindow().getDecorView().getViewTreeObserver().removeGlobalOnLayoutListener(layoutListener);
        }
        // Undoes the fullscreen flag set in onResume.
        getHostActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onStop();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both chooseRealm and bindSteam start for result with request code 0, so the result code
        // tells them apart: 256 carries a "realm" extra and 257 a "bind_result" extra.
        if (resultCode == 256) {
            if(submitView != null)
                submitView.setEnabled(false);

            GameRealmEntity gameRealmEntity = (GameRealmEntity) data.getParcelableExtra("realm");
            if (null != bindRoleInputBoxRealmNameTV)
                bindRoleInputBoxRealmNameTV.setText(gameRealmEntity.getRealmName());

            // A new realm clears the typed name, and the watcher then keeps the submit view
            // disabled until a name is entered again.
            if (null != roleNameInput)
                roleNameInput.setText("");

            realmId = String.valueOf(gameRealmEntity.getRealmId());

        } else if(resultCode == 257) {
            BindSteamResultEntity result = (BindSteamResultEntity) data.getParcelableExtra("bind_result");

            // Error code 0 is a success. -2 shows a message, -3 a fixed error string and -1 a
            // failure; any other code does nothing, and a missing result shows a general toast.
            if(result != null && result.getErrcode() == 0){
                ToastUtil.showToast(AppMaster.getInstance().getAppContext(), getString(R.string.a_0082));
                onBindSuccess(result.getData());
            }else if(result != null){
                switch (result.getErrcode()){
                    case -2:
                        onBindMessage(result.getData());
                        break;
                    case -3:
                        showError(ResUtil.getString(AppMaster.getInstance().getAppContext(),R.string.a_0210));
                        break;
                    case -1:
                        // Presetting 1 makes onBindFailed increment to 2 and take its else branch,
                        // so only the failure toast is shown and no sync event is posted.
                        resultCount = 1;
                        onBindFailed(result.getData());
                        break;
                    default:break;
                }
            }else{
                ToastUtil.showToast(AppMaster.getInstance().getAppContext(), getString(R.string.a_0083));
            }
        }
    }

    /**
     * end override
     */

    @OnClick(R.id.bind_role_back_IV)
    public void goback() {
        getBaseActivity().onBackPressed();
    }

    @OnClick(R.id.bind_role_toggle_mode_keyboard_BN)
    public void toggleSpecialCharKeyborad() {
        // Switches between the soft keyboard and the character grid. The button label shows which
        // mode the next tap gives.
        if (specialCharVisible) {
            specialCharVisible = false;
            bindRoleSpecialCharGV.setVisibility(View.GONE);
            bindRoleSpecialCharLayout.setVisibility(View.GONE);
            getBaseActivity().showSoftKeyboard(roleNameInput);
            bindRoleToggleModeKeyboardBN.setText(getResources().getString(R.string.a_1307));
        } else {
            // The flag is set before hiding the keyboard so the listener's hidden branch,
            // triggered by that hide, leaves the bar and grid visible.
            specialCharVisible = true;
            getBaseActivity().hideSoftKeyboard();
            // The adapter is created once and kept across toggles.
            if (specialCharAdapter == null) {
                specialCharAdapter = new BindGameSpecialCharAdapter(getContext());
                bindRoleSpecialCharGV.setAdapter(specialCharAdapter);
            }
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) bindRoleSpecialCharLayout.getLayoutParams();
            // With the keyboard closed, the bottom margin is reset from the keyboard height the
            // listener set, so the bar sits at the bottom.
            lp.setMargins(0, 0, 0, 0);
            bindRoleSpecialCharLayout.setLayoutParams(lp);
            bindRoleSpecialCharGV.setVisibility(View.VISIBLE);
            bindRoleSpecialCharLayout.setVisibility(View.VISIBLE);
            bindRoleToggleModeKeyboardBN.setText(getResources().getString(R.string.a_1339));
        }
    }

    @OnClick(R.id.bind_role_hide_keyboard_IV)
    public void hideKeyborad() {
        // Also called from onStop. It resets grid mode and the button label as well as the
        // keyboard.
        bindRoleSpecialCharGV.setVisibility(View.GONE);
        bindRoleSpecialCharLayout.setVisibility(View.GONE);
        getBaseActivity().hideSoftKeyboard();
        specialCharVisible = false;
        bindRoleToggleModeKeyboardBN.setText(getResources().getString(R.string.a_1307));
    }

    @OnClick(R.id.bind_role_input_box_region_RL)
    public void showChooseRegion() {
        // The dialog and its listener are built once. The region list is passed again on each show
        // and is null until onRegionsLoaded has run.
        if (regionDialog == null) {
            regionDialog = ChooseBindGameRegionDialogBuilder.getInstance(getContext());
            regionDialog.setListener(new RegionSelectListener());
        }

        regionDialog.setRegions(regionList);
        regionDialog.show();
    }

    @OnClick(R.id.bind_role_input_box_realm_RL)
    public void chooseRealm() {
        // Does nothing until regions are loaded. The list sent is the one for the current
        // regionName, which can be null if that name has no entry.
        if (null != realmsByRegion) {
            Intent intent = new Intent(getHostActivity(), ChooseRealmActivity.class);
            intent.putParcelableArrayListExtra("game_realm_list", realmsByRegion.get(regionName));
            startActivityForResult(intent, 0);
        }
    }

    @OnClick(R.id.bind_role_submit_RL)
    public void submitBindRole() {
        // Wired only to the normal-layout submit id. isSteamGame games submit through bindSteam
        // instead.
        roleName = roleNameInput.getText().toString();
        if (StringUtils.isEmpty(roleName)) {
            ToastUtil.showToast(AppMaster.getInstance().getAppContext(), getResources().getString(R.string.a_1299));
        } else {
            // Without tagInfo there is no game id, so nothing is sent and no message is shown.
            if (tagInfo != null) {
                if(!DeviceUtils.isNetWorkConnected(AppMaster.getInstance().getAppContext())){
                    showError(ResUtil.getString(AppMaster.getInstance().getAppContext(),R.string.a_0108));
                    return;
                }

                // Only the ampersand is percent-encoded here, as %26. Every other character is
                // passed unchanged to bindRole.
                roleName = roleName.replace("&","%26");

                ((BindRolePresenter) presenter).bindRole(whereFrom, tagInfo.getGameId(), regionId, realmId, userBindId, roleName);
            }
        }
    }

    @OnClick(R.id.bind_steam_submit_RL)
    public void bindSteam(){
        if(tagInfo != null){
            // A relative path with the game id appended. The web activity reports its outcome
            // through onActivityResult with result code 257.
            String url = "/x/api-bind/oauth.html?gameId=" + tagInfo.getGameId();
            Intent intent = new Intent(getActivity(), BaseGreenWebViewActivity.class);
            intent.putExtra("webview_url", url);
            startActivityForResult(intent, 0);
        }
    }

    /**
     * Looks up a drawable id by resource name at runtime, so a name passed in from tagInfo must
     * match a drawable in the app.
     */
    public void setBackgroundByResName(ImageView imageView, String resName) {
        if (imageView != null) {
            imageView.setBackgroundResource(ResourcesId.getResourcesId(getHostActivity(), "drawable", resName));
        }
    }

    /**
     * Needs regionIds, and for three inputs realmsByRegion, to be loaded first. Both callers reach
     * it only after onRegionsLoaded.
     */
    private void applyRegion(String regionName) {
        // A name with no entry in the map gives a null regionId.
        regionId = regionIds.get(regionName);

        setPsnIcon(regionId);

        // Three inputs take the region's first realm as the default, or fall back to the region
        // row alone with an empty realmId when the region has no realm list. Two inputs always
        // clear the realm.
        if (tagInfo.getInputNum() == 3) {
            bindRoleInputBoxRegionNameTV.setText(regionName);
            ArrayList<GameRealmEntity> realms = realmsByRegion.get(this.regionName);
            if (realms == null) {
                showRegionRow();
                realmId = "";
            } else {
                showRealmRow();
                bindRoleInputBoxRealmPB.setVisibility(View.GONE);
                bindRoleInputBoxRealmNameTV.setText(realms.get(0).getRealmName());
                realmId = String.valueOf(realms.get(0).getRealmId());
            }
        } else if (tagInfo.getInputNum() == 2) {
            showRegionRow();
            realmId = "";
            bindRoleInputBoxRegionNameTV.setText(regionName);
        }
        // The role name is cleared on every region change, since a name typed for one region is
        // not kept for another.
        roleNameInput.setText("");
    }

    @Override
    public void showLoading() {
        // Presenter callbacks can arrive after the fragment is detached, so view and resource
        // access is skipped then.
        if(!isAdded())
            return;

        // isSteamGame games show a dialog because their submit view has no progress bar or label;
        // the normal layout swaps the label and shows the bar.
        if(isSteamGame()){
            showLoadingDialog(getActivity());
        }else{
        	bindRoleSubmitTV.setText(getString(R.string.a_1300));
			bindRoleSubmitPB.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void dismissLoading() {
        if(!isAdded())
            return;

        if(isSteamGame()){
            dismissLoadingDialog();
        }else{
            bindRoleSubmitTV.setText(getResources().getString(R.string.a_1295));
            bindRoleSubmitPB.setVisibility(View.GONE);
        }
    }

    @Override
    public void showError(String message) {
        ToastUtil.showToast(AppMaster.getInstance().getAppContext(), message);
    }

    @Override
    public boolean isAlived() {
        // The presenter checks this before calling back. It follows isAdded, which is also what
        // the layout listener tests.
        return isAdded();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the ButterKnife bindings. Views are unbound after this, which is why the
        // listener and helpers check them for null.
        unbinder.unbind();
    }

    @Override
    public void showRealmLoading() {
        bindRoleInputBoxRealmPB.setVisibility(View.VISIBLE);
    }

    @Override
    public void onRegionsLoaded(String defRegionName, String defRealmName, GameRegionEntity defRegion, ArrayList<GameRegionEntity> regionList, Map<String, ArrayList<GameRealmEntity>> realmsByRegion, Map<String, String> regionIds) {
        // Stored first so applyRegion, chooseRealm and the region dialog can use the maps even for
        // the one-input case, which sets no labels.
        this.realmsByRegion = realmsByRegion;
        this.regionIds = regionIds;
        this.regionList = regionList;

        bindRoleInputBoxRealmPB.setVisibility(View.GONE);

        // For three inputs the default region's first server names the realm. realmId is filled
        // only when still empty, so a realm id passed in through tagInfo is kept.
        if (tagInfo.getInputNum() == 3) {
            bindRoleInputBoxRegionNameTV.setText(defRegionName);
            bindRoleInputBoxRegionRL.setEnabled(true);
            bindRoleInputBoxRealmRL.setEnabled(true);

            String regionName = defRegion.getRegionName();
            // The label is compared as text and reset only when it differs from the default
            // region's name.
            if (!bindRoleInputBoxRegionNameTV.getText().equals(regionName)) {
                bindRoleInputBoxRegionNameTV.setText(regionName);
            }

            if (defRegion.getServerList() != null && defRegion.getServerList().size() > 0) {
                String realmName = defRegion.getServerList().get(0).getRealmName();
                if (!bindRoleInputBoxRealmNameTV.getText().equals(realmName)) {
                    bindRoleInputBoxRealmNameTV.setText(realmName);
                }

                if(StringUtils.isEmpty(realmId))
                    realmId = String.valueOf(defRegion.getServerList().get(0).getRealmId());
            }

            // The default region replaces any regionId set in onCreate, and regionName is stored
            // for the realmsByRegion lookups that follow.
            regionId = defRegion.getRegionId();
            this.regionName = regionName;
        } else if (tagInfo.getInputNum() == 2) {
            bindRoleInputBoxRegionRL.setEnabled(true);

            String regionName = defRegion.getRegionName();
            bindRoleInputBoxRegionNameTV.setText(regionName);
            regionId = defRegion.getRegionId();
            this.regionName = regionName;
        }

        // A non-empty default realm name overrides whatever realm label was set above, whatever
        // the input count.
        if(!StringUtils.isEmpty(defRealmName)){
            bindRoleInputBoxRealmNameTV.setText(defRealmName);
        }
    }

    @Override
    public void onBindSuccess(BindGameSuccessEntity entity) {
        // Notifies the bind helper before closing the host activity.
        BindResultHelper.notifyBindSuccess();
        getActivity().finish();
    }

    @Override
    public void onBindFailed(BindGameSuccessEntity entity) {
        resultCount++;
        // A first failure posts a sync event and, for whereFrom 0 or 7, a toast; whereFrom 1
        // closes the activity instead. The counter is then reset, so a later presenter failure
        // takes the same path.
        if(resultCount == 1){
            switch (whereFrom) {
                case 0:
                case 7:
                    EventBus.getDefault().post(new EventSyncBindRoleList());
                    ToastUtil.show(getHostActivity(), R.drawable.bind_game_fail, getResources().getString(R.string.a_1294));
                    break;
                case 1:
                    getActivity().finish();
                    EventBus.getDefault().post(new EventSyncBindRoleList());
                    break;
                default:break;
            }

            resultCount = 0;

        }else{
            ToastUtil.show(getHostActivity(), R.drawable.bind_game_fail, getResources().getString(R.string.a_1294));
        }
    }

    @Override
    public void onBindMessage(BindGameSuccessEntity entity) {
        // The message toast is shown only for whereFrom 0 or 1. Other callers get nothing.
        switch (whereFrom) {
            case 0:
            case 1:
                ToastUtil.showToast(getActivity(), ResUtil.getString(AppMaster.getInstance().getAppContext(),R.string.a_2392));
                break;
            default:break;
        }
    }

    @Override
    public void setInputEnabled(boolean enabled) {
        if(roleNameInput != null){
            // The clear icon comes back only if there is text to clear. Disabling always hides it.
            if (enabled) {
                roleNameInput.setEnabled(true);
                roleNameInput.setClearIconVisible(roleNameInput.getText().length() > 0);
            } else {
                roleNameInput.setEnabled(false);
                roleNameInput.setClearIconVisible(false);
            }
        }
    }

    /**
     * private methods
     */
    private void setupInputLayout() {
        // Without tagInfo no rows are set and no regions are requested.
        if (tagInfo == null)
            return;

        // The logo margins below are written into the params object the logo already holds.
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) bindRoleGameLogoIV.getLayoutParams();

        // The input count chooses the rows: 3 shows region and realm, 2 shows region only, and 1
        // hides both. All three request regions from the presenter; any other count does neither.
        switch (tagInfo.getInputNum()) {
            case 3:
                showRealmRow();
                lp.setMargins(0, DeviceUtils.dip2px(AppMaster.getInstance().getAppContext(), 135), 0, 0);
                // The remembered or default realm name is shown before the region request returns.
                showDefaultRealm(tagInfo.getGameId());
                ((BindRolePresenter) presenter).loadRegions(tagInfo.getFileName(), regionId, realmId);
                break;
            case 2:
                showRegionRow();
                lp.setMargins(0, DeviceUtils.dip2px(AppMaster.getInstance().getAppContext(), 160), 0, 0);
                showDefaultRealm(tagInfo.getGameId());
                ((BindRolePresenter) presenter).loadRegions(tagInfo.getFileName(), regionId, realmId);
                break;
            case 1:
                hideInputRows();
                lp.setMargins(0, DeviceUtils.dip2px(AppMaster.getInstance().getAppContext(), 160), 0, 0);
                ((BindRolePresenter) presenter).loadRegions(tagInfo.getFileName(), regionId, realmId);
                break;
        }

        setHintForGame();
    }

    /**
     * Hides both input rows and their divider lines.
     */
    private void hideInputRows(){
        if(bindRoleInputBoxRegionRL != null)
            bindRoleInputBoxRegionRL.setVisibility(View.GONE);
        if(bindRoleInputBoxLine2 != null)
            bindRoleInputBoxLine2.setVisibility(View.GONE);
        if(bindRoleInputBoxRealmRL != null)
            bindRoleInputBoxRealmRL.setVisibility(View.GONE);
        if(bindRoleInputBoxLine3 != null)
            bindRoleInputBoxLine3.setVisibility(View.GONE);
    }

    /**
     * Shows only the region row and its line.
     */
    private void showRegionRow(){
        if(bindRoleInputBoxRegionRL != null)
            bindRoleInputBoxRegionRL.setVisibility(View.VISIBLE);
        if(bindRoleInputBoxLine2 != null)
            bindRoleInputBoxLine2.setVisibility(View.VISIBLE);
        if(bindRoleInputBoxRealmRL != null)
            bindRoleInputBoxRealmRL.setVisibility(View.GONE);
        if(bindRoleInputBoxLine3 != null)
            bindRoleInputBoxLine3.setVisibility(View.GONE);
    }

    /**
     * Shows the region and realm rows and both lines.
     */
    private void showRealmRow(){
        if(bindRoleInputBoxRegionRL != null)
            bindRoleInputBoxRegionRL.setVisibility(View.VISIBLE);
        if(bindRoleInputBoxLine2 != null)
            bindRoleInputBoxLine2.setVisibility(View.VISIBLE);
        if(bindRoleInputBoxRealmRL != null)
            bindRoleInputBoxRealmRL.setVisibility(View.VISIBLE);
        if(bindRoleInputBoxLine3 != null)
            bindRoleInputBoxLine3.setVisibility(View.VISIBLE);
    }

    private void setHintForGame() {
        // Runs only when the hint image view is bound.
        if (bindRoleFackbookIV != null) {
            String hint = "";

            roleNameInput.setSingleLine(true);
            // Integer.parseInt throws NumberFormatException if the game id is not numeric. Each
            // listed id sets its own hint and image, and any other id gets the default hint and a
            // generic tip image.
            switch (Integer.parseInt(tagInfo.getGameId())) {
                case 1://魔兽
                    hint = getResources().getString(R.string.a_1326);
                    bindRoleFackbookIV.setImageResource(R.drawable.bg_bindgame_wow);
                    break;
                case 3://暗黑
                    hint = getResources().getString(R.string.a_1328);
                    bindRoleFackbookIV.setImageResource(R.drawable.bg_bindgame_diablo3);
                    break;
                case 4://lol
                    hint = getResources().getString(R.string.a_1329);
                    bindRoleFackbookIV.setImageResource(R.drawable.bg_bindgame_lol);
                    break;
                case 6://坦克世界
                    hint = getResources().getString(R.string.a_1330);
                    bindRoleFackbookIV.setImageResource(R.drawable.bg_bindgame_wot);
                    break;
                case 11://蒸汽平台
                    hint = getResources().getString(R.string.a_1334);
                    bindRoleFackbookIV.setImageResource(R.drawable.bg_bindgame_steam);
                    break;
                case 14:
                    hint = getResources().getString(R.string.a_1337);
                    bindRoleFackbookIV.setImageResource(R.drawable.bg_bindgame_300hero);
                    break;
                case 15://王者荣耀
                    hint = getResources().getString(R.string.a_1337);
                    bindRoleFackbookIV.setImageResource(R.drawable.bg_bindgame_wzry);
                    break;
                case 19://绝地求生大逃杀
                    hint = getResources().getString(R.string.a_1337);
                    bindRoleFackbookIV.setImageResource(R.drawable.bg_bindgame_juediqiusheng);
                    break;
                case 24:
                    hint = getResources().getString(R.string.a_2390);
                    bindRoleFackbookIV.setImageResource(R.drawable.bg_bindgame_pnganjing);
                    break;
                case 26://刺激战场
                    hint = getResources().getString(R.string.a_1337);
                    bindRoleFackbookIV.setImageResource(R.drawable.bg_bindgame_cijizhanc);
                    break;
                case 29://荒野行动
                    hint = getResources().getString(R.string.a_1337);
                    bindRoleFackbookIV.setImageResource(R.drawable.bg_bindgame_huangyeaiction);
                    break;
                case 30://终结者
                    hint = getResources().getString(R.string.a_1337);
                    bindRoleFackbookIV.setImageResource(R.drawable.bg_bindgame_zhongjiezhe);
                    break;
                case 32:
                    hint = getResources().getString(R.string.a_2404);
                    bindRoleFackbookIV.setImageResource(R.drawable.bg_bindgame_fortnight_show);
                    break;
                case 33://第五人格
                    hint = getResources().getString(R.string.a_1000123);
                    bindRoleFackbookIV.setImageResource(R.drawable.bg_bindgame_five_show);
                    break;
                case 40://火线
                    hint = getResources().getString(R.string.a_2307);
                    bindRoleFackbookIV.setImageResource(R.drawable.bg_bindgame_crossing_thelineoffire);
                    break;
                default:
                    hint = getResources().getString(R.string.a_1337);
                    bindRoleFackbookIV.setImageResource(R.drawable.bind_game_input_ok_tips);
                    break;
            }

            // The hint is applied once after the switch, so every case only has to choose the
            // string.
            roleNameInput.setHint(hint);
        }
    }

    /**
     * end private methods
     */

    /***
     * 展示默认Realm名称
     */
    private void showDefaultRealm(String gameId) {
        // Only games 1, 4 and 15 show a remembered realm name. For others the realm label is left
        // as it is.
        int game = Integer.parseInt(gameId);
        if (game == 1 || game == 4 || game == 15) {
            // A stored realm name takes priority. The resource strings below are used only when
            // none is stored or it is empty.
            String realm = GameRealmHelper.readRealmName(GameRealmHelper.realmKeyOf(Integer.parseInt(gameId)));
            if (TextUtils.isEmpty(realm)) {
                switch (game) {
                    case 1://wow
                        realm = getString(R.string.a_1296);
                        break;
                    case 4://lol
                        realm = getString(R.string.a_1297);
                        break;
                    case 15:
                        realm = getString(R.string.a_1898);
                        break;
                    default:
                        break;
                }

            }
            // Game 15 also gets a fixed region label alongside its realm.
            if(game == 15 && bindRoleInputBoxRegionNameTV != null)
                bindRoleInputBoxRegionNameTV.setText(R.string.a_1899);

            bindRoleInputBoxRealmNameTV.setText(realm);
        }
    }

    private void setPsnIcon(String regionId) {
        // Applies only to game id "9", and only when the region id ends in "3", for example "103"
        // or "13". Otherwise the image set by setHintForGame stays.
        if (tagInfo != null && !TextUtils.isEmpty(tagInfo.getGameId()) && "9".equals(tagInfo.getGameId())) {
            if (!TextUtils.isEmpty(regionId) && regionId.endsWith("3")) {
                // 设置psn图标
                bindRoleFackbookIV.setImageResource(R.drawable.bg_bindgame_sw_psn);
            }

        }
    }

    private class TextChangeWatcher implements TextWatcher {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            if (submitView != null) {
                if (s.length() > 0) {
                    submitView.setEnabled(true);
                } else {
                    submitView.setEnabled(false);
                }
            }
        }
    }

    private void updateInputLayout() {
        // Without tagInfo neither layout is changed, and the layout file's own visibility stays.
        if (tagInfo != null) {
            // isSteamGame games show their own input layout and hide the normal layout together
            // with its button bar.
            if (isSteamGame()) {
                if (bindRoleSteamInputLayout != null)
                    bindRoleSteamInputLayout.setVisibility(View.VISIBLE);
                if (bindRoleNormalInputLayout != null)
                    bindRoleNormalInputLayout.setVisibility(View.GONE);
                if (bindBnContainerLL != null)
                    bindBnContainerLL.setVisibility(View.GONE);
            } else {
                if (bindRoleSteamInputLayout != null)
                    bindRoleSteamInputLayout.setVisibility(View.GONE);
                if (bindRoleNormalInputLayout != null)
                    bindRoleNormalInputLayout.setVisibility(View.VISIBLE);
                if (bindBnContainerLL != null)
                    bindBnContainerLL.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * True for game ids 2, 10, 11 and 19 only, and false when tagInfo is null. A non-numeric id
     * throws from parseInt.
     */
    private boolean isSteamGame(){
        if(tagInfo != null){
            switch (Integer.parseInt(tagInfo.getGameId())){
                case 19:
                case 10:
                case 11:
                case 2:
                    return true;
            }
        }

        return false;
    }

    private class RegionSelectListener implements ChooseBindGameRegionDialogBuilder.RegionSelectedListener {

        @Override
        public void onRegionSelected(String region) {
            // An empty choice leaves the region, the realm and the typed name unchanged.
            if (StringUtils.isEmpty(region))
                return;

            // Submitting stays off until a name is typed again, because applyRegion clears the
            // name field.
            submitView.setEnabled(false);

            // regionName is set before applyRegion because applyRegion reads the realm list
            // through this field, not its parameter.
            regionName = region;
            applyRegion(regionName);
        }
    }
}
