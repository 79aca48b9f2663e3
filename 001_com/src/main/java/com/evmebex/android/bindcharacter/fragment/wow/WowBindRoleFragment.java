/*
 * Binds a World of Warcraft character by role name, for a server and district passed in as
 * fragment arguments. initHeader reads the game id, server, district and district id and sets the
 * title. initViews then fills the read-only fields from that state, so it relies on values
 * initHeader has set. Both bind buttons send a request: bindProfileRole when the host
 * BindWowActivity reports hasLogin, otherwise bindRole. Each of these replaces any earlier request
 * of its own kind. Request callbacks are built with this fragment, the static accessors expose its
 * buttons, dialog holder, bind id and profile request, and onDestroy cancels both requests.
 */
package com.evmebex.android.bindcharacter.fragment.wow;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.evmebex.android.R;
import com.evmebex.android.bindcharacter.activity.BindWowActivity;
import com.evmebex.android.common.BaseFragment;
import com.evmebex.android.common.BaseGreenWebViewActivity;
import com.evmebex.android.common.MyApplication;
import com.evmebex.android.core.AppConstants;
import com.evmebex.android.core.services.BindGameWowCharacter;
import com.evmebex.android.core.services.ProfileBindGameWowCharacter;
import com.evmebex.android.core.services.ServiceManager;
import com.evmebex.android.core.services.entitys.GameServerInfo;
import com.evmebex.android.core.utils.ToastUtil;
import com.evmebex.android.login.activity.RegisterActivity;

import unnamed.HeroHelpTouchListener;
import unnamed.ProgressDialogHolder;
import unnamed.ProgressShower;
import unnamed.RoleNameTextWatcher;
import unnamed.WowBindCallback;
import unnamed.WowProfileBindCallback;

/**
 * 绑定魔兽角色页面。
 */
public class WowBindRoleFragment extends BaseFragment {
	
	/**
	 * 游戏ID。
	 */
	private int gameId = 0;
	/**
	 * 游戏名称。
	 */
	private String gameName = "";
	/**
	 * 角色所属服务器对象。
	 */
	private GameServerInfo serverInfo = null;
	/**
	 * 角色所属区域名称。
	 */
	private String district = "";
	/**
	 * 角色所在区域ID。
	 */
	private int districtId = 1;
	/**
	 * 绑定按钮。
	 */
	private TextView bindButton;
	/**
	 * 立即绑定按钮。
	 */
	private TextView confirmButton;
	/**
	 * 注册按钮。
	 */
	private TextView registerButton;
	/**
	 * 游戏类型显示控件。
	 */
	private TextView gameTypeView;
	/**
	 * 区域显示控件。
	 */
	private TextView districtView;
	/**
	 * 服务器显示控件。
	 */
	private TextView serverNameView;
	/**
	 * 角色名称输入控件。
	 */
	private EditText roleNameInput;
	/**
	 * 查无此英雄提示语控件。
	 */
	private TextView heroHelpView;
	/**
	 * 绑定角色请求对象。
	 */
	private BindGameWowCharacter bindRequest = null;
	/**
	 * Profile接口绑定请求请求对象。
	 */
	private ProfileBindGameWowCharacter profileBindRequest = null;
	/**
	 * 绑定ID(注册页面需要此ID)。
	 */
	private String bindId = "";
	/**
	 * 进度对话框。
	 */
	private ProgressDialogHolder progressDialog;

	/**
	 * Each static accessor reads or writes one private field for code outside the class, taking
	 * the fragment as its first argument.
	 */
	public static TextView getBindButton(WowBindRoleFragment fragment) {
		return fragment.bindButton;
	}

	/**
	 * 清空Profile接口绑定请求对象，传入的参数不使用。
	 */
	public static ProfileBindGameWowCharacter clearProfileBindRequest(WowBindRoleFragment fragment,
			ProfileBindGameWowCharacter request) {
		// Always returns null, whatever request is passed.
		fragment.profileBindRequest = null;
		return null;
	}

	/**
	 * Stores the id that the register button later parses with Integer.parseInt. It must therefore
	 * hold a decimal integer string before that button is pressed.
	 */
	public static String setBindId(WowBindRoleFragment fragment, String bindId) {
		fragment.bindId = bindId;
		return bindId;
	}

	public static ProgressDialogHolder setProgressDialog(WowBindRoleFragment fragment,
			ProgressDialogHolder progressDialog) {
		fragment.progressDialog = progressDialog;
		return progressDialog;
	}

	public static TextView getConfirmButton(WowBindRoleFragment fragment) {
		return fragment.confirmButton;
	}

	public static TextView getHeroHelpView(WowBindRoleFragment fragment) {
		return fragment.heroHelpView;
	}

	public static ProgressDialogHolder getProgressDialog(WowBindRoleFragment fragment) {
		return fragment.progressDialog;
	}

	public static ProfileBindGameWowCharacter getProfileBindRequest(WowBindRoleFragment fragment) {
		return fragment.profileBindRequest;
	}

	public static TextView getRegisterButton(WowBindRoleFragment fragment) {
		return fragment.registerButton;
	}
	
	@Override
	protected final int getLayoutId() {
		return R.layout.layout_wow_bind_role_fragment;
	}

	@Override
	protected final void initHeader(View contentView) {
		// 获取跳转的时候传递过来的参数。
		Bundle args = this.getArguments();
		// Without arguments the page has no server to bind to. It warns the user, logs, and pops
		// itself off the back stack, and all fields keep their initial values.
		if (args == null) {
			logger.e("没传arguments");
			ToastUtil.show(getActivity(),
					"缺少必要的信息.");
			this.getFragmentManager().popBackStack();
		} else {
			// A missing game_id gives 0. Any id that matches none of the listed types gets the
			// unknown-game name.
			gameId = args.getInt("game_id", 0);

			if (gameId == AppConstants.GameTypes.WOW.getVal()) {
				gameName = "魔兽世界";
			} else if (gameId == AppConstants.GameTypes.LOL.getVal()) {
				gameName = "英雄联盟";
			} else if (gameId == AppConstants.GameTypes.DOTA2.getVal()) {
				gameName = "Dota2";
			} else if (gameId == AppConstants.GameTypes.DIABLO3.getVal()) {
				gameName = "暗黑3";
			} else if (gameId == AppConstants.GameTypes.STARCRAFT.getVal()) {
				gameName = "星际2";
			} else if (gameId == AppConstants.GameTypes.HOTS.getVal()) {
				gameName = "风暴英雄";
			} else {
				gameName = "未知游戏";
			}

			serverInfo = (GameServerInfo) args.getSerializable("server");
			district = args.getString("district");
			// districtid defaults to 1, the same as the field's initial value.
			districtId = args.getInt("districtid", 1);

			// 标题栏
			TextView titleView = (TextView) contentView.findViewById(R.id.text);
			ImageView homeLeftButton = (ImageView) contentView
					.findViewById(R.id.left_btn);
			homeLeftButton.setVisibility(View.VISIBLE);
			homeLeftButton.setOnClickListener(this);
			titleView.setText(gameName);
			
			// 屏幕高度不超过800时隐藏帮助区域。
			if (MyApplication.getInstance().getScreenSize() == null
					|| MyApplication.getInstance().getScreenSize().y <= 800) {
				// Also reached when the screen size is unknown. A height of 800 hides the help
				// area, while 801 keeps it.
				contentView.findViewById(R.id.header_need_help_ll).setVisibility(View.GONE);
			}
		}
	}

	@Override
	protected final void initViews(View contentView) {
		gameTypeView = (TextView) contentView.findViewById(R.id.game_type);
		serverNameView = (TextView) contentView
				.findViewById(R.id.server_name);
		districtView = (TextView) contentView.findViewById(R.id.district);
		roleNameInput = (EditText) contentView.findViewById(R.id.role_name);
		roleNameInput.requestFocus();
		roleNameInput.addTextChangedListener(new RoleNameTextWatcher(this));
		heroHelpView = (TextView) contentView.findViewById(R.id.heroHelp);
		heroHelpView.setOnClickListener(this);
		heroHelpView.setOnTouchListener(new HeroHelpTouchListener(this));

		gameTypeView.setText(gameName);
		// serverInfo is null when no server argument was given. The shown name is then empty, and
		// the blank check in both bind methods refuses every bind attempt.
		serverNameView.setText(serverInfo == null ? "" : serverInfo.getName());
		districtView.setText(district);

		bindButton = (TextView) contentView.findViewById(R.id.bind_button);
		bindButton.setOnClickListener(this);

		confirmButton = (TextView) contentView
				.findViewById(R.id.bind_confirm_button);
		confirmButton.setOnClickListener(this);

		registerButton = (TextView) contentView
				.findViewById(R.id.register_button);
		registerButton.setOnClickListener(this);
	}

	/**
	 * 绑定角色。
	 */
	private void bindRole() {
		// 先清空绑定ID，并隐藏existGame视图。
		bindId = "";
		// Clears bindId and hides the existGame view before anything else, so the state from an
		// earlier attempt is reset even when validation then fails.
		this.getView().findViewById(R.id.existGame).setVisibility(
				View.GONE);

		((BindWowActivity) getActivity()).hideSoftInput();

		// Both the server name and the role name must be non-blank after trimming. The values sent
		// below are the untrimmed text.
		if (serverNameView.getText().toString().trim().length() == 0
				|| roleNameInput.getText().toString().trim().length() == 0) {
			ToastUtil.show(getActivity(),
					"请填写您的角色名称");
		} else {
			showProgress(R.string.physical_bind_loading_txt);
			// Only one plain bind request is held. An earlier one is cancelled and dropped before
			// the new one is created.
			if (bindRequest != null) {
				bindRequest.cancel();
				bindRequest = null;
			}

			bindRequest = new BindGameWowCharacter(this.getActivity(),
					new WowBindCallback(this));
			bindRequest.setParams(gameId, districtId, serverNameView.getText()
					.toString(), roleNameInput.getText().toString());

			// Handed to ServiceManager to send. The result goes to WowBindCallback, which was
			// built with this fragment.
			ServiceManager.getInstance(this.getActivity()).addRequest(
					bindRequest);
		}
	}
	private void showProgress(int resId) {
		// Posts a ProgressShower with true and the message resource id to the UI thread, so it can
		// be called from any thread.
		this.getActivity().runOnUiThread(new ProgressShower(this, true, resId));
	}

	public final void dismissProgress() {
		// Does nothing when no dialog holder has been set. Any exception thrown by dismiss is
		// logged with its message and not rethrown.
		if(this.progressDialog != null) {
			try {
				this.progressDialog.dismiss();
			} catch(Exception ex) {
				MyApplication.logger.e(ex.getMessage());
			}
		}
	}

	/**
	 * Profile接口绑定角色。
	 */
	private void bindProfileRole() {
		// 先清空绑定ID，并隐藏existGame视图。
		bindId = "";
		this.getView().findViewById(R.id.existGame).setVisibility(
				View.GONE);

		((BindWowActivity) getActivity()).hideSoftInput();

		if (serverNameView.getText().toString().trim().length() == 0
				|| roleNameInput.getText().toString().trim().length() == 0) {
			ToastUtil.show(getActivity(),
					"请填写您的角色名称");
		} else {
			showProgress(R.string.physical_bind_loading_txt);
			// Cancels only an earlier profile request. A pending plain request from bindRole is
			// left untouched.
			if (profileBindRequest != null) {
				profileBindRequest.cancel();
				profileBindRequest = null;
			}

			profileBindRequest = new ProfileBindGameWowCharacter(this.getActivity(),
					new WowProfileBindCallback(this));
			// Uses the same game, district, server and role values as bindRole, plus the user id
			// and token from MyApplication.
			profileBindRequest.setParams(gameId, districtId, serverNameView.getText()
					.toString(), roleNameInput.getText().toString(), MyApplication.getInstance().getUserId2(),
					MyApplication.getInstance().getToken());

			ServiceManager.getInstance(this.getActivity()).addRequest(
					profileBindRequest);
		}
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// 左上角按钮。
		case R.id.left_btn:
			// Pops this page, then hides the keyboard through the host activity.
			this.getFragmentManager().popBackStack();
			((BindWowActivity) getActivity()).hideSoftInput();
			break;

		// 立即绑定按钮。
		case R.id.bind_button: {
			// Both bind buttons make the same choice. The host must be a BindWowActivity, and
			// hasLogin selects the profile path.
			if (((BindWowActivity) getActivity()).hasLogin) {
				this.bindProfileRole();
			} else {
				this.bindRole();
			}
			break;
		}
		// 确定按钮
		case R.id.bind_confirm_button: {
			if (((BindWowActivity) getActivity()).hasLogin) {
				this.bindProfileRole();
			} else {
				this.bindRole();
			}
			break;
		}
		// 注册按钮
		case R.id.register_button: {
			Intent it = new Intent();
			// Passes the bind id as an int together with the WOW game id. The host activity is
			// then finished after RegisterActivity is started.
			it.putExtra("bind_id", Integer.parseInt(bindId));
			it.putExtra("bind_game_id", AppConstants.GameTypes.WOW.getVal());
			it.setClass(getActivity(), RegisterActivity.class);
			getActivity().startActivity(it);
			getActivity().finish();
			break;
		}
		// 查无此英雄提示按钮。
		case R.id.heroHelp: {
			Intent it = new Intent(getActivity(), BaseGreenWebViewActivity.class);
			it.putExtra("webview_title", getString(R.string.bind_hero_help));
			// The URL is a relative path, handed to BaseGreenWebViewActivity as webview_url along
			// with the help title.
			it.putExtra("webview_url", "/game/heroNotFound");
			startActivity(it);
			break;
		}
		default:
			break;
		}
	}
	
	@Override
	public void onDestroy() {
		// Cancels and drops both bind requests, whichever are still held, before the fragment is
		// destroyed.
		if (bindRequest != null) {
			bindRequest.cancel();
			bindRequest = null;
		}
		
		if (profileBindRequest != null) {
			profileBindRequest.cancel();
			profileBindRequest = null;
		}
		
		super.onDestroy();
	}
}
