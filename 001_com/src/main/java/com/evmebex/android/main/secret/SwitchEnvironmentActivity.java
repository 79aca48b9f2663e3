/*
 * Lets the app be pointed at another backend branch. One typed branch name is previewed live,
 * confirmed in a dialog, then expanded into both the H5 and the app server addresses. initView
 * wires the inputs and labels, onClick checks the input and builds the dialog, and the dialog's
 * confirm button calls saveServerAddresses. That method writes both addresses to preferences and
 * to the MyApplication instance before finishing. The H5 input is hidden, so both addresses come
 * from serverInput.
 */
package com.evmebex.android.main.secret;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.evmebex.android.R;
import com.evmebex.android.common.MyApplication;
import com.evmebex.android.lib.app.AppMaster;
import com.evmebex.android.lib.utils.ImmersiveModeUtils;
import com.evmebex.android.lib.utils.ResUtil;
import com.evmebex.android.lib.utils.StringUtils;
import com.evmebex.android.lib.utils.ToastUtil;
import com.evmebex.android.mvpbase.BaseActivity;
import com.evmebex.dialog.CommonDialog;
import com.evmebex.project.prefs.PreferenceUtil;
import com.evmebex.widgets.TitleBarWhite;

public class SwitchEnvironmentActivity extends BaseActivity implements View.OnClickListener {
    private TextView confirmButton;
    private EditText serverInput;
    private EditText h5ServerInput;
    private TextView currH5Server;
    private TextView currAppServer;
    private TextView changeH5Server;
    private TextView changeAppServer;

    /**
     * Held in a field because the button listeners are built inside the builder chain, before the
     * dialog exists. They read it only on click, after show() has returned and the assignment is
     * done.
     */
    private CommonDialog confirmDialog;

    @Override
    public boolean isImmersive() {
        return true;
    }

    @Override
    public void applyImmersiveMode() {
        ImmersiveModeUtils.immersiveAboveAPI23(this,
                ResUtil.getColor(AppMaster.getInstance().getAppContext(), R.color.colorPrimary),
                ResUtil.getColor(AppMaster.getInstance().getAppContext(), R.color.colorNavigation), true);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_switch_environment;
    }

    @Override
    protected void initData() {
        // The title bar is looked up and handed to the base class through setTitleBar before the
        // title text is set.
        titleBar = (TitleBarWhite) findViewById(R.id.title_container);
        super.setTitleBar(titleBar);
        setTitleText(getString(R.string.switch_environment_title));
    }

    @Override
    protected void initView() {

        serverInput = (EditText) findViewById(R.id.input_server);
        h5ServerInput = (EditText) findViewById(R.id.input_server_h5);
        h5ServerInput.setVisibility(View.GONE);
        confirmButton = (TextView) findViewById(R.id.confirm_btn);
        confirmButton.setOnClickListener(this);

        currH5Server = (TextView) findViewById(R.id.curr_h5_server);
        currAppServer = (TextView) findViewById(R.id.curr_app_server);
        changeH5Server = (TextView) findViewById(R.id.change_h5_server);
        changeAppServer = (TextView) findViewById(R.id.change_app_server);

        // The labels start with the built-in default addresses, the same defaults that
        // saveServerAddresses splits to form new ones.
        currH5Server.setText("https://master-h5v2.host.example");
        currAppServer.setText("https://master-appv2.host.example");

        serverInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Only non-empty text is mirrored into the preview label, so clearing the field
                // leaves the last shown value. Typing "dev" shows d, de, dev, and deleting it all
                // back leaves "d".
                if (s != null && !StringUtils.isEmpty(s.toString())) {
                    changeAppServer.setText(s.toString());
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });


        h5ServerInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Same rule for the H5 input, whose label also keeps its last non-empty value.
                if (s != null && !StringUtils.isEmpty(s.toString())) {
                    changeH5Server.setText(s.toString());
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.iv_title_left:
                finish();
                break;
            case R.id.confirm_btn:


                // An empty or null input shows a toast and opens no dialog, so saveServerAddresses
                // is only reached with a non-empty branch name.
                if (serverInput.getText() != null && !StringUtils.isEmpty(serverInput.getText().toString())
                ) {
                    confirmDialog = new CommonDialog.Builder(this)
                            /** 设置对话框标题 */
                            .setTitle(getResources().getString(R.string.switch_environment_dialog_title))
                            /** 设置取消按钮和事件 */
                            .setNegativeButton(getResources().getString(R.string.switch_environment_cancel),
                                    new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            confirmDialog.dismiss();
                                        }
                                    })
                            /** 设置中性按钮和事件 */
                            .setNeutralButton(getResources().getString(R.string.switch_environment_confirm),
                                    new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            confirmDialog.dismiss();
                                            // The same branch text is passed as both arguments, so
                                            // the H5 and app addresses always share one branch.
                                            saveServerAddresses(serverInput.getText().toString(), serverInput.getText().toString());
                                        }
                                    })
                            .show();
                } else {
                    ToastUtil.showToast(this, getResources().getString(R.string.switch_environment_input_empty));
                }

                break;

        }
    }

    private void saveServerAddresses(String server, String appServer) {
        if (!StringUtils.isEmpty(server)) {
            String defaultServerAddress = "https://master-h5v2.host.example";
            int httpsIndexLen = "https://".length();
            int branchIndex = defaultServerAddress.indexOf("-") - httpsIndexLen;
            // keep the default address from the branch separator on
            String extraRealTest = defaultServerAddress.substring(httpsIndexLen + branchIndex);
            String h5Server = "https://" + server + extraRealTest;
            PreferenceUtil.putString(SwitchEnvironmentActivity.this, "h5_server_address", h5Server);
            MyApplication.getInstance().setH5ServerAddress(h5Server);
        }

        // The app address goes through the same split on its own default, whose first hyphen is
        // also at index 14, keeping the suffix from there.
        if (!StringUtils.isEmpty(appServer)) {
            String defaultServerAddress = "https://master-appv2.host.example";
            int httpsIndexLen = "https://".length();
            int branchIndex = defaultServerAddress.indexOf("-") - httpsIndexLen;
            String extraRealTest = defaultServerAddress.substring(httpsIndexLen + branchIndex);
            String newAppServer = "https://" + appServer + extraRealTest;
            PreferenceUtil.putString(SwitchEnvironmentActivity.this, "server_address", newAppServer);
            MyApplication.getInstance().setServerAddress(newAppServer);

        }
        // The raw branch name is stored unchanged under "X-Branch", whether or not either address
        // was written.
        PreferenceUtil.putString(SwitchEnvironmentActivity.this, "X-Branch", server);
        Toast.makeText(this, getResources().getString(R.string.switch_environment_saved), Toast.LENGTH_LONG).show();
        // Closes the screen right after saving, returning to the screen that opened it.
        finish();
    }
}
