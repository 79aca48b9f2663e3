/*
 * A settings screen that shows the current H5 and app server addresses and takes a new server from
 * a text field. An InputServerWatcher is attached to the field. Confirming with non-empty input
 * builds a ConfirmDialog whose buttons use ConfirmNegativeListener and ConfirmPositiveListener.
 * The static methods take the activity as an argument and hand its private views, dialog, handler
 * and logout step to these other classes. logout submits one LogoutService request through
 * ServiceManager, carrying the user id and token.
 */
package com.evmebex.android.secret;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.evmebex.android.R;
import com.evmebex.android.common.BaseActivity;
import com.evmebex.android.common.MyApplication;
import com.evmebex.android.core.AppConstants;
import com.evmebex.android.core.services.LogoutService;
import com.evmebex.android.core.services.ServiceManager;
import com.evmebex.android.core.utils.StringUtils;
import com.evmebex.android.core.utils.SysUtils;
import com.evmebex.android.core.utils.ToastUtil;

import unnamed.ConfirmDialog;
import unnamed.ConfirmNegativeListener;
import unnamed.ConfirmPositiveListener;
import unnamed.InputServerWatcher;
import unnamed.LogoutCallback;
import unnamed.ShowLoadingRunnable;

/**
 * 当前环境配置页面
 */
public class SwitchEnvironmentActivity extends BaseActivity {

	private EditText inputServer;

	private TextView confirmButton;
	private TextView h5ServerText;
	private TextView appServerText;

	private TextView changeH5ServerText;
	private TextView changeAppServerText;
	private ConfirmDialog dialog;
	private LogoutService logoutService;

	/**
	 * The static accessors below expose private fields to classes that receive this activity. Two
	 * of them return the same inherited handler.
	 */
	public static TextView getChangeAppServerText(SwitchEnvironmentActivity activity) {
		return activity.changeAppServerText;
	}

	/**
	 * Stores and returns the service. Once the field is non-null, logout does nothing until it is
	 * cleared.
	 */
	public static LogoutService setLogoutService(SwitchEnvironmentActivity activity, LogoutService service) {
		activity.logoutService = service;
		return service;
	}

	public static TextView getChangeH5ServerText(SwitchEnvironmentActivity activity) {
		return activity.changeH5ServerText;
	}

	public static ConfirmDialog getDialog(SwitchEnvironmentActivity activity) {
		return activity.dialog;
	}

	public static EditText getInputServer(SwitchEnvironmentActivity activity) {
		return activity.inputServer;
	}

	public static void startLogout(SwitchEnvironmentActivity activity) {
		activity.logout();
	}

	public static Handler getHandler(SwitchEnvironmentActivity activity) {
		return activity.handler;
	}

	public static Handler getActivityHandler(SwitchEnvironmentActivity activity) {
		return activity.handler;
	}

	@Override
	protected void initData() {
		TextView txt_title = (TextView) findViewById(R.id.txt_title);
		txt_title.setText("环境设置");

		ImageView back = (ImageView) findViewById(R.id.iv_title_left);
		back.setVisibility(View.VISIBLE);
		back.setOnClickListener(this);
	}

	@Override
	protected void initViews() {
		inputServer = (EditText) findViewById(R.id.input_server);

		confirmButton = (TextView) findViewById(R.id.confirm_btn);
		confirmButton.setOnClickListener(this);

		h5ServerText = (TextView) findViewById(R.id.curr_h5_server);
		appServerText = (TextView) findViewById(R.id.curr_app_server);

		changeH5ServerText = (TextView) findViewById(R.id.change_h5_server);
		changeAppServerText = (TextView) findViewById(R.id.change_app_server);

		// Shows the addresses currently held in AppConstants when the views are set up.
		h5ServerText.setText(AppConstants.H5_SERVICE_ADDR);
		appServerText.setText(AppConstants.SERVICE_ADDR);

		inputServer.addTextChangedListener(new InputServerWatcher(this));

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_switch_environment);
	}

	/**
	 * 退出登录
	 * */
	private void logout() {
		// A request is issued only when no service exists, so repeated calls while one is stored
		// add nothing. When offline, a toast is shown and the field stays null, so a later call
		// can try again.
		if (logoutService == null) {
			if (!SysUtils.isNetWorkConnected(this)) {
				ToastUtil.show(this, "网络不给力");
			} else {
				// The loading indicator is posted through runOnUiThread and takes the activity as
				// its argument.
				runOnUiThread(new ShowLoadingRunnable(this));
				logoutService = new LogoutService(getApplicationContext());
				// The request carries the current user id and token; the LogoutCallback set next
				// also takes this activity.
				logoutService.setParams(MyApplication.getInstance().getUserId2(), MyApplication
						.getInstance().getToken());
				logoutService.setCallback(new LogoutCallback(this));
				ServiceManager.getInstance(
						getApplicationContext()).addRequest(logoutService);
			}
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_title_left:
			finish();
			break;
		case R.id.confirm_btn:
			// A null or empty input only shows a toast and returns without building a dialog.
			if (inputServer.getText() == null
					|| StringUtils.isEmptyOrNull(inputServer.getText()
							.toString())) {
				ToastUtil.show(this, "空的还想玩？");
				return;
			} else {
				// The built dialog is kept in the field, where the listeners' classes can reach it
				// through getDialog.
				dialog = new ConfirmDialog.Builder(this).setTitle("想好了没").setNegativeButton("再想想",
						new ConfirmNegativeListener(this)).setPositiveButton("想好了",
						new ConfirmPositiveListener(this)).build();
			}
			break;

		default:
			break;
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
}
