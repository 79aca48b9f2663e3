/*
 * Binds a game role for game id "11" in one of two ways. The user can type a role name, which the
 * presenter submits. Or the user can open a web authorization page, whose outcome comes back
 * through onActivityResult. Both paths end in the BindRoleView callbacks, and on success they
 * notify BindResultHelper and close the screen. A decor-view layout listener, attached in onStart
 * and removed in onStop, detects the soft keyboard and moves a panel above it; that panel can swap
 * the keyboard for a grid of special characters that are inserted at the cursor. The fields
 * specialCharShown and keyboardVisible are shared by the toggle, hide and listener code, and
 * together they decide whether the keyboard, the grid or neither is on screen.
 */
package com.evmebex.android.rebindgames.activity;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.evmebex.android.R;
import com.evmebex.android.bind.BindResultHelper;
import com.evmebex.android.common.BaseGreenWebViewActivity;
import com.evmebex.android.common.entity.BindSteamResultEntity;
import com.evmebex.android.lib.app.AppMaster;
import com.evmebex.android.lib.mvp.basemvps.MvpPresenter;
import com.evmebex.android.lib.utils.DeviceUtils;
import com.evmebex.android.lib.utils.DoubleClickCheck;
import com.evmebex.android.lib.utils.ResUtil;
import com.evmebex.android.lib.utils.StringUtils;
import com.evmebex.android.lib.utils.ToastUtil;
import com.evmebex.android.rebindgames.adapter.BindGameSpecialCharAdapter;
import com.evmebex.android.rebindgames.contract.BindRolePresenter;
import com.evmebex.android.rebindgames.contract.BindRoleView;
import com.evmebex.android.rebindgames.entity.BindGameSuccessEntity;
import com.evmebex.android.rebindgames.entity.GameRealmEntity;
import com.evmebex.android.rebindgames.entity.GameRegionEntity;
import com.evmebex.android.rebindgames.presenter.BindRolePresenterImpl;
import com.evmebex.base.activity.BaseMvpActivity;
import com.evmebex.widgets.ClearEditText;

import java.util.ArrayList;
import java.util.Map;

public class BindSteamActivity extends BaseMvpActivity implements BindRoleView {

    private boolean specialCharShown;// 是否现实了特殊字符选择界面
    private int screenHeight = 0;
    /**
     * Last keyboard state seen by KeyboardLayoutListener; it starts false because onCreate asks
     * for the keyboard to stay hidden, and it is compared on every layout pass so that work is
     * done only when the state flips.
     */
    private boolean keyboardVisible;
    private String roleName;
    private KeyboardLayoutListener keyboardListener;
    private BindGameSpecialCharAdapter specialCharAdapter;
    /**
     * Counts bind failures for onBindFailed; onActivityResult presets it before reporting a
     * failure from web authorization.
     */
    private int failCount;

    ImageView gameBgImage;
    ImageView gameLogoImage;
    RelativeLayout inputBoxLayout;
    ImageView backImage;
    ImageView facebookImage;
    GridView specialCharGrid;
    ImageView hideKeyboardImage;
    Button toggleModeButton;
    ClearEditText roleNameInput;
    RelativeLayout specialCharLayout;
    RelativeLayout rootLayout;
    View submitView;
    LinearLayout dividerLayout, submitLayout,steamInputLayout;

    @Override
    public MvpPresenter createPresenter() {


        return newPresenter();
    }

    @Override
    public boolean isImmersive() {
        return true;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_bind_stream;
    }

    public BindRolePresenterImpl newPresenter() {
        return new BindRolePresenterImpl();
    }

    @Override
    public boolean isAlived() {
        return !isFinishing();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setupWindow();
        // Keeps the keyboard closed when the window opens, which matches the false starting value
        // of keyboardVisible.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        // This first value is replaced by the real display metrics each time
        // KeyboardLayoutListener runs.
        screenHeight = getWindowManager().getDefaultDisplay().getHeight();// 获取屏幕高度
        // Kept in a field so that onStop removes the same instance that onStart added.
        keyboardListener = new KeyboardLayoutListener();
    }

    @Override
    protected void initView2() {
        super.initView2();
        gameBgImage = (ImageView) findViewById(R.id.bind_role_game_bg_IV);
        gameLogoImage = (ImageView) findViewById(R.id.bind_role_game_logo_IV);
        backImage = (ImageView) findViewById(R.id.bind_role_back_IV);
        facebookImage = (ImageView) findViewById(R.id.bind_role_fackbook_IV);
        specialCharGrid = (GridView) findViewById(R.id.bind_role_special_char_GV);
        hideKeyboardImage = (ImageView) findViewById(R.id.bind_role_hide_keyboard_IV);
        toggleModeButton = (Button) findViewById(R.id.bind_role_toggle_mode_keyboard_BN);
        specialCharLayout = (RelativeLayout) findViewById(R.id.bind_role_special_char_layout);
        rootLayout = (RelativeLayout) findViewById(R.id.bind_role_root_RL);
        inputBoxLayout = (RelativeLayout) findViewById(R.id.bind_role_input_box_root);
        dividerLayout = (LinearLayout) findViewById(R.id.bind_divider_RL);
        submitLayout = (LinearLayout) findViewById(R.id.bind_steam_submit_RL);
        steamInputLayout = (LinearLayout) findViewById(R.id.bind_role_steam_input_layout);
        submitView = findViewById(R.id.bind_role_steam_submit_TV);
        roleNameInput = (ClearEditText) findViewById(R.id.bind_role_input_box_role_name_steam_ET);

        toggleModeButton.setOnClickListener(v -> toggleSpecialChars());

        hideKeyboardImage.setOnClickListener(v -> hideSpecialChars());

        // Tapping the submit row opens web authorization, while the submit view sends the typed
        // name; both ignore taps that DoubleClickCheck reports as too fast.
        submitLayout.setOnClickListener(v -> {
            if (!DoubleClickCheck.isFastDoubleClick()) {
                openSteamAuth();
            }
        });
        backImage.setOnClickListener(v -> {
            goBack();
        });
        submitView.setOnClickListener(v -> {
            if (!DoubleClickCheck.isFastDoubleClick()) {
                submitRoleName();
            }
        });

        // Stays disabled until InputWatcher sees non-empty text.
        submitView.setEnabled(false);
        setupRoleInput();
        keyboardVisible = false;

        specialCharGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Inserts the tapped character at the cursor: "#" into "ab" with the cursor at 1
                // gives "a#b". A negative cursor, or one at or past the end, appends instead,
                // which for a cursor exactly at the end gives the same text.
                String value = specialCharAdapter.getSpecialChar(position);
                int index = roleNameInput.getSelectionStart();
                Editable editable = roleNameInput.getEditableText();
                if (index < 0 || index >= editable.length()) {
                    editable.append(value);
                } else {
                    editable.insert(index, value);
                }
            }
        });

        roleNameInput.addTextChangedListener(new InputWatcher());
        // The ClearEditText add-click callback disables submit; InputWatcher turns it back on
        // after the next change that leaves text in the field.
        roleNameInput.setOnAddClick((ClearEditText.OnAddClickListener) () -> submitView.setEnabled(false));

        // Sizes facebookImage once, after its first layout, because the listener removes itself on
        // the first call. Width is the screen width minus dp_30, and height is 2.518 times that,
        // truncated: a 1080 px screen with dp_30 at 90 px gives 990 by 2492.
        facebookImage.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                if (facebookImage != null) {
                    facebookImage.getViewTreeObserver().removeOnGlobalLayoutListener(this);

                    if (facebookImage.getLayoutParams() != null) {
                        int wd = DeviceUtils.getScreenWidth(AppMaster.getInstance().getAppContext()) - ResUtil.getDimens(AppMaster.getInstance().getAppContext(), R.dimen.dp_30);
                        facebookImage.getLayoutParams().width = wd;
                        facebookImage.getLayoutParams().height = (int) (wd * 2.518f);
                        facebookImage.requestLayout();
                    }
                }
            }
        });


    }

    @Override
    public void onStart() {
        super.onStart();
        getWindow().getDecorView().getViewTreeObserver().addOnGlobalLayoutListener(keyboardListener);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The listener is added in onStart and fullscreen here; both are removed in onStop, so
        // keyboard tracking and fullscreen only apply while the screen is in use.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }


    @Override
    public void onStop() {
        // Closing the panel and keyboard here resets specialCharShown and the toggle label, so the
        // screen comes back in keyboard-entry mode.
        hideSpecialChars();
        getWindow().getDecorView().getViewTreeObserver().removeOnGlobalLayoutListener(keyboardListener);
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onStop();
    }

    public void goBack() {

        onBackPressed();
    }

    /**
     * Switches between the soft keyboard and the special-character grid. Each branch sets
     * specialCharShown before touching the keyboard, so the new mode is already set when the
     * resulting layout pass reaches KeyboardLayoutListener. In particular, hiding the keyboard to
     * show the grid does not make the listener hide the panel.
     */
    public void toggleSpecialChars() {
        if (specialCharShown) {
            specialCharShown = false;
            specialCharGrid.setVisibility(View.GONE);
            specialCharLayout.setVisibility(View.GONE);
            showSoftKeyboard(roleNameInput);
            toggleModeButton.setText(getResources().getString(R.string.a_1307));
            // toggle input mode
        } else {

            specialCharShown = true;
            hideSoftKeyboard();
            // The adapter is built on the first switch to the grid and reused afterwards.
            if (this.specialCharAdapter == null) {


                specialCharAdapter = new BindGameSpecialCharAdapter(getContext());
                specialCharGrid.setAdapter(specialCharAdapter);
            }
            // While the keyboard is up, the listener lifts the panel by the keyboard height; with
            // the keyboard hidden for the grid, the margin goes back to zero so the panel sits at
            // the bottom.
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) specialCharLayout.getLayoutParams();
            params.setMargins(0, 0, 0, 0);
            specialCharLayout.setLayoutParams(params);
            specialCharGrid.setVisibility(View.VISIBLE);
            specialCharLayout.setVisibility(View.VISIBLE);
            toggleModeButton.setText(getResources().getString(R.string.a_1339));
        }
    }

    /**
     * Puts the screen in the neutral state, with grid, panel and keyboard all hidden and the
     * toggle label set back to the keyboard-mode text that toggleSpecialChars also uses.
     */
    public void hideSpecialChars() {
        specialCharGrid.setVisibility(View.GONE);
        specialCharLayout.setVisibility(View.GONE);
        hideSoftKeyboard();
        specialCharShown = false;
        toggleModeButton.setText(getResources().getString(R.string.a_1307));
    }

    /**
     * Does nothing without a presenter. An empty name shows a toast, and with no network the error
     * is shown and nothing is sent; otherwise the name goes to bindGameRole with game id "11" and
     * the other selectors null.
     */
    public void submitRoleName() {
        if (presenter != null) {
            roleName = roleNameInput.getText().toString();
            if (StringUtils.isEmpty(roleName)) {
                ToastUtil.showToast(AppMaster.getInstance().getAppContext(), getResources().getString(R.string.a_1299));
            } else {
                if(!DeviceUtils.isNetWorkConnected(AppMaster.getInstance().getAppContext())){
                    showError(ResUtil.getString(AppMaster.getInstance().getAppContext(), R.string.a_0108));
                    return;
                }
                // Only '&' is percent-encoded, as %26; every other character is passed on
                // unchanged.
                roleName = roleName.replace("&", "%26");
                ((BindRolePresenter) presenter).bindGameRole(0, "11", null, null, null, roleName);
            }
        }
    }

    /**
     * Launches the web authorization page with request code 0; onActivityResult reacts only to
     * result code 257 and does not check the request code.
     */
    public void openSteamAuth(){
        Intent intent = new Intent(this, BaseGreenWebViewActivity.class);
        intent.putExtra("webview_url", "/x/api-bind/oauth.html?gameId=11");
        startActivityForResult(intent,0);
    }

    @Override
    public void showLoading() {
        // Loading-dialog calls are skipped once the activity is finishing.
        if (this.isAlived()) {
            showLoadingDialog(false);
        }
    }

    @Override
    public void dismissLoading() {
        if (this.isAlived()) {
            dismissLoadingDialog();
        }
    }

    @Override
    public void showError(String error) {
        ToastUtil.showToast(AppMaster.getInstance().getAppContext(), error);
    }

    @Override
    public void refreshView() {

    }

    @Override
    public void showGameRegions(String name, String route, GameRegionEntity currentRegion, ArrayList<GameRegionEntity> gameArea, Map<String, ArrayList<GameRealmEntity>> gameRealms, Map<String, String> areaName) {

    }

    @Override
    public void resetView(boolean isReset) {

    }

    /**
     * Both the presenter path and a successful web authorization end here, so they share the
     * notify-then-finish step.
     */
    @Override
    public void onBindSuccess(BindGameSuccessEntity successEntity) {

        BindResultHelper.notifyGameBound();
        finish();

    }

    @Override
    public void onBindFailed(BindGameSuccessEntity partialSuccessEntity) {
        // Starting from zero, a failure raises the count to 1, shows the toast and resets the
        // count to 0. A web-authorization failure presets the count to 1, so it reaches 2 and
        // takes the second branch, which shows the same toast and leaves the count at 2.
        failCount++;
        if (failCount == 1) {
            ToastUtil.show(this, R.drawable.bind_game_fail, getResources().getString(R.string.a_1294));
            failCount = 0;
        } else {
            ToastUtil.show(this, R.drawable.bind_game_fail, getResources().getString(R.string.a_1294));

        }

    }

    @Override
    public void onBindRefused(BindGameSuccessEntity authorizedEntity) {
        ToastUtil.showToast(this, ResUtil.getString(AppMaster.getInstance().getAppContext(),R.string.a_2392));
    }

    /**
     * Applies single-line mode and the hint only when the layout supplied facebookImage.
     */
    private void setupRoleInput() {
        if (facebookImage != null) {
            roleNameInput.setSingleLine(true);
            String hint = getResources().getString(R.string.a_1334);
            roleNameInput.setHint(hint);
        }
    }


    /**
     * 输入内容监听
     */
    private class InputWatcher implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // Submit is enabled exactly when the field holds at least one character.
            if (submitView != null) {
                if (s.length() > 0) {
                    submitView.setEnabled(true);
                } else {
                    submitView.setEnabled(false);
                }
            }
        }
    }

    /*
	 * 内部类：键盘布局监听
	 */

    private class KeyboardLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

        /**
         * Treats the keyboard as open when the part it covers, screen height minus the visible
         * frame's bottom, is more than a third of the screen. On a 1920 px screen, a bottom of
         * 1100 gives 820 > 640, so the keyboard is open; a bottom of 1920 gives 0, so it is
         * closed.
         */
        @Override
        public void onGlobalLayout() {
            if(isAlived()){
                DisplayMetrics outMetrics = new DisplayMetrics();
                getWindowManager().getDefaultDisplay().getMetrics(outMetrics);
                // Read on every pass so that a changed display size is picked up.
                screenHeight = outMetrics.heightPixels;
                Rect r = new Rect();
                getWindow().getDecorView().getWindowVisibleDisplayFrame(r);
                int keyboardHeight = screenHeight - r.bottom;// 键盘高度
                boolean isShowKeyboard = keyboardHeight > screenHeight / 3;
                // Returning early when the state is unchanged also stops the layout-param changes
                // below, which trigger another layout pass, from being reapplied on every pass.
                if (keyboardVisible == isShowKeyboard) {
                    return;
                }
                keyboardVisible = isShowKeyboard;
                if (isShowKeyboard) {
                    // With the keyboard open, the panel shows only its bar, placed above the
                    // keyboard by a bottom margin equal to the keyboard height, and the grid stays
                    // hidden; the logo moves up to 100 dp from the top.
                    if (specialCharLayout != null) {
                        specialCharLayout.setVisibility(View.VISIBLE);
                    }
                    if (specialCharGrid != null) {
                        specialCharGrid.setVisibility(View.GONE);
                    }
                    if (specialCharLayout != null) {
                        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) specialCharLayout.getLayoutParams();

                        params.setMargins(0, 0, 0, keyboardHeight);
                        specialCharLayout.setLayoutParams(params);
                    }
                    // Typing on the keyboard ends grid mode, so the next toggle opens the grid
                    // again.
                    specialCharShown = false;
                    if (gameLogoImage != null) {
                        RelativeLayout.LayoutParams imageParams = (RelativeLayout.LayoutParams) gameLogoImage.getLayoutParams();
                        imageParams.setMargins(0, DeviceUtils.dip2px(AppMaster.getInstance().getAppContext(), 100), 0, 0);
                        gameLogoImage.setLayoutParams(imageParams);
                    }

                } else {
                    // If the keyboard closed because the grid was chosen, the panel stays;
                    // otherwise the panel and grid are hidden. In both cases the logo returns to
                    // 160 dp.
                    if (!specialCharShown) {
                        if (specialCharLayout != null) {
                            specialCharLayout.setVisibility(View.GONE);
                        }
                        if (specialCharGrid != null) {
                            specialCharGrid.setVisibility(View.GONE);
                        }
                    }

                    if (gameLogoImage != null) {
                        RelativeLayout.LayoutParams imageParams = (RelativeLayout.LayoutParams) gameLogoImage.getLayoutParams();
                        imageParams.setMargins(0, DeviceUtils.dip2px(AppMaster.getInstance().getAppContext(), 160), 0, 0);
                        gameLogoImage.setLayoutParams(imageParams);
                    }


                }

            }



        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result code 257 is handled. Error code 0 shows a success toast and runs
        // onBindSuccess; -1 is a failure, -2 a refusal and -3 an error message, while any other
        // code does nothing. A missing result shows a generic toast.
        if(resultCode == 257){
            BindSteamResultEntity result = (BindSteamResultEntity) data.getParcelableExtra("bind_result");
            if(result != null && result.getErrcode()==0){
                ToastUtil.showToast(AppMaster.getInstance().getAppContext(), getString(R.string.a_0082));

               onBindSuccess(result.getData());
            }else if(result != null){
                switch (result.getErrcode()){
                    case -1:
                        failCount = 1;
                        onBindFailed(result.getData());
                        break;
                    case -2:
                        onBindRefused(result.getData());
                        break;
                    case -3:
                        showError(ResUtil.getString(AppMaster.getInstance().getAppContext(), R.string.a_0210));
                        break;
                }
            }else{
                ToastUtil.showToast(AppMaster.getInstance().getAppContext(), getString(R.string.a_0083));
            }


        }
    }
}
