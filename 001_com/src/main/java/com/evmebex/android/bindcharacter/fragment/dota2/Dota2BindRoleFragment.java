/*
 * Binds a Dota2 character for the signed-in user by sending the typed text to the server and
 * showing the outcome in a result area. initViews looks up the views and wires the clicks.
 * initData reads the game_id argument, names the game, and fills the header and gameNameView. Both
 * bind buttons choose between a profile bind by role name and a friend-id bind, based on the host
 * activity's fromProfile flag. Listener and callback classes reach the private views, bindId and
 * the loading dialog through the static accessors, and onDestroy cancels any pending request.
 */
package com.evmebex.android.bindcharacter.fragment.dota2;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evmebex.android.R;
import com.evmebex.android.bindcharacter.activity.BindDota2Activity;
import com.evmebex.android.common.BaseFragment;
import com.evmebex.android.common.BaseGreenWebViewActivity;
import com.evmebex.android.common.MyApplication;
import com.evmebex.android.core.AppConstants.GameTypes;
import com.evmebex.android.core.services.BindGameDota2Character;
import com.evmebex.android.core.services.ProfileBindGameDota2Character;
import com.evmebex.android.core.services.ServiceManager;
import com.evmebex.android.core.utils.ToastUtil;
import com.evmebex.android.login.activity.RegisterActivity;

import unnamed.BindFriendCallback;
import unnamed.CharacterNameWatcher;
import unnamed.OptionOneClickListener;
import unnamed.OptionTwoClickListener;
import unnamed.ProfileBindCallback;
import unnamed.ProgressDialogHolder;
import unnamed.ShowLoadingRunnable;

public class Dota2BindRoleFragment extends BaseFragment {

	/**
	 * Read from the game_id argument, defaulting to 0, and sent unchanged with each bind request.
	 */
	private int gameId = 0;
	private String gameName = "";
	private TextView gameNameView;
	private EditText characterNameInput;
	private TextView bindButton;
	private TextView secondBindButton;
	private TextView registerButton;
	private LinearLayout resultLayout;
	private TextView resultText;
	private TextView actionText;
	/**
	 * At most one request of each kind is kept: starting a new one cancels the previous one first,
	 * and onDestroy cancels both.
	 */
	private BindGameDota2Character friendBindRequest = null;
	private ProfileBindGameDota2Character profileBindRequest = null;
	/**
	 * Reset to empty at the start of each bind and filled through setBindId; the register click
	 * parses it as an int.
	 */
	private String bindId = "";
	/**
	 * Stays null until setLoadingDialog runs, which is why dismissLoading checks it.
	 */
	private ProgressDialogHolder loadingDialog;

	// Accessors used by the listener and callback classes of this fragment
	public static TextView getBindButton(Dota2BindRoleFragment fragment) {
		return fragment.bindButton;
	}

	/**
	 * Returns the stored value so a caller can use the assignment as an expression.
	 */
	public static String setBindId(Dota2BindRoleFragment fragment, String bindId) {
		fragment.bindId = bindId;
		return bindId;
	}

	public static ProgressDialogHolder setLoadingDialog(Dota2BindRoleFragment fragment, ProgressDialogHolder loadingDialog) {
		fragment.loadingDialog = loadingDialog;
		return loadingDialog;
	}

	public static TextView getSecondBindButton(Dota2BindRoleFragment fragment) {
		return fragment.secondBindButton;
	}

	public static ProgressDialogHolder getLoadingDialog(Dota2BindRoleFragment fragment) {
		return fragment.loadingDialog;
	}

	public static TextView getResultText(Dota2BindRoleFragment fragment) {
		return fragment.resultText;
	}

	public static LinearLayout getResultLayout(Dota2BindRoleFragment fragment) {
		return fragment.resultLayout;
	}

	public static TextView getRegisterButton(Dota2BindRoleFragment fragment) {
		return fragment.registerButton;
	}

	@Override
	protected final int getLayoutId() {
		return 2130903114;
	}

	private void showLoading(final int resId) {
		// Posting through runOnUiThread lets the loading display be started from any thread while
		// the view work happens on the main thread.
		getActivity().runOnUiThread(new ShowLoadingRunnable(Dota2BindRoleFragment.this, true, 2131296551));
	}
	
	@Override
	protected final void initData(View view) {
		Bundle params = getArguments();
		// Without arguments the game is unknown, so the fragment shows a toast and pops itself;
		// the header and game name are left unset.
		if (params == null) {
			logger.e("没传arguments");
			ToastUtil.show(getActivity(), "缺少必要的信息.");
			getFragmentManager().popBackStack();
		} else {
			gameId = params.getInt("game_id", 0);
			// Any id that matches none of these GameTypes values gets the unknown-game label.
			if (gameId == GameTypes.WOW.getVal()) {
				gameName = "魔兽世界";
			} else if (gameId == GameTypes.LOL.getVal()) {
				gameName = "英雄联盟";
			}  else if (gameId == GameTypes.DOTA2.getVal()) {
				gameName = "Dota2";
			} else if (gameId == GameTypes.DIABLO3.getVal()) {
				gameName = "暗黑3";
			} else if (gameId == GameTypes.STARCRAFT.getVal()) {
				gameName = "星际2";
			}  else if (gameId == GameTypes.HOTS.getVal()) {
				gameName = "风暴英雄";
			}  else {
				gameName = "未知游戏";
			}
			gameNameView.setText(gameName);
			TextView titleText = (TextView) view.findViewById(R.id.commheader_txt);
			ImageView backButton = (ImageView) view.findViewById(R.id.commheader_img_back);
			backButton.setVisibility(View.VISIBLE);
			// The back arrow is handled in onClick, which finishes the whole activity.
			backButton.setOnClickListener(this);
			titleText.setText(gameName);
		}
	}

	@Override
	protected final void initViews(View view) {
		gameNameView = (TextView) view.findViewById(R.id.bind_lol_game_name_txt);
		characterNameInput = (EditText) view.findViewById(R.id.bind_lol_character_name_input);
		view.findViewById(R.id.bind_fps_link_btn).setOnClickListener(this);
		
		characterNameInput.requestFocus();
		characterNameInput.addTextChangedListener(new CharacterNameWatcher(Dota2BindRoleFragment.this));
		
		bindButton = (TextView) view.findViewById(R.id.bind_lol_button);
		bindButton.setOnClickListener(this);
		secondBindButton = (TextView) view.findViewById(R.id.bind_lol_second_button);
		secondBindButton.setOnClickListener(this);
		registerButton = (TextView) view.findViewById(R.id.bind_lol_register_leagueoflengend_button);
		registerButton.setOnClickListener(this);
		
		resultLayout = (LinearLayout) view.findViewById(R.id.bind_lol_result_layout);
		// The result area stays hidden until a bind request answers.
		resultLayout.setVisibility(View.GONE);
		
		resultText = (TextView) view.findViewById(R.id.bind_dota2_result_txt);
		actionText = (TextView) view.findViewById(R.id.bind_dota2_register_txt);
		
		// Hide the header on small screens
		if (MyApplication.getInstance().getScreenSize() == null || MyApplication.getInstance().getScreenSize().y <= 800) {
			// A null screen size is handled like a small screen, so the header is hidden then as
			// well.
			view.findViewById(R.id.bind_lol_header_layout).setVisibility(View.GONE);
		}
	}

	private void bindByRoleName() {
		// Clearing bindId and hiding the register button and results keeps an earlier answer from
		// showing during the new request.
		bindId = "";
		registerButton.setVisibility(View.GONE);
		resultLayout.setVisibility(View.GONE);
		((BindDota2Activity)getActivity()).hideSoftInput();
		// Whitespace-only input counts as empty, so only a toast is shown and no request is sent.
		if (characterNameInput.getText().toString().trim().length() == 0) {
			ToastUtil.show(getActivity(), "请填写您的角色名称");
		} else {
			showLoading(2131296551);
			if (profileBindRequest != null) {
				profileBindRequest.cancel();
				profileBindRequest = null;
			}
			profileBindRequest = new ProfileBindGameDota2Character(getActivity(), new ProfileBindCallback(Dota2BindRoleFragment.this));
			// Profile binding sends 0 and an empty string in the second and third slots, then the
			// untrimmed input text, the user id and the user token.
			profileBindRequest.setParams(gameId, 0, "", characterNameInput.getText().toString(),
					MyApplication.getInstance().getUserId2(), MyApplication.getInstance().getUserToken());
			ServiceManager.getInstance(getActivity()).addRequest(profileBindRequest);
		}
	}
	
	private void bindByFriendId() {
		bindId = "";
		// Unlike bindByRoleName, this path leaves the register button's visibility as it was.
		resultLayout.setVisibility(View.GONE);
		((BindDota2Activity)getActivity()).hideSoftInput();
		if (characterNameInput.getText().toString().trim().length() == 0) {
			ToastUtil.show(getActivity(), "请填写您的好友ID");
		} else {
			showLoading(2131296551);
			if (friendBindRequest != null) {
				friendBindRequest.cancel();
				friendBindRequest = null;
			}
			friendBindRequest = new BindGameDota2Character(getActivity(), new BindFriendCallback(Dota2BindRoleFragment.this));
			// The friend bind sends only the game id and the untrimmed input text.
			friendBindRequest.setParams(gameId, characterNameInput.getText().toString());
			ServiceManager.getInstance(getActivity()).addRequest(friendBindRequest);
		}
	}
	
	/**
     * Switches the action text to the first option.
     */
    public static void setOptionOne(final Dota2BindRoleFragment parent) {
        parent.actionText.setText(parent.getString(2131296655));
        // Each call installs a new listener, replacing the one set by setOptionTwo.
        parent.actionText.setOnClickListener(new OptionOneClickListener(parent));
    }
    
    /**
     * Switches the action text to the second option.
     */
    public static void setOptionTwo(final Dota2BindRoleFragment parent) {
        parent.actionText.setText(parent.getString(2131296656));
        // Each call installs a new listener, replacing the one set by setOptionOne.
        parent.actionText.setOnClickListener(new OptionTwoClickListener(parent));
    }
	
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.bind_lol_button:
			// Both bind buttons behave the same; the cast means the host must be a
			// BindDota2Activity.
			if (((BindDota2Activity)getActivity()).fromProfile) {
				bindByRoleName();
			} else {
				bindByFriendId();
			}
			break;
		case R.id.bind_lol_second_button:
			if (((BindDota2Activity)getActivity()).fromProfile) {
				bindByRoleName();
			} else {
				bindByFriendId();
			}
			break;
		case R.id.bind_fps_link_btn:
			Intent intent = new Intent(getActivity(), BaseGreenWebViewActivity.class);
			intent.putExtra("webview_title", "常见问题");
			// The relative FAQ path is handed to BaseGreenWebViewActivity together with the title.
			intent.putExtra("webview_url", "/gameDota2/faq");
			startActivity(intent);
			break;
		case R.id.commheader_img_back:
			getActivity().finish();
			break;
		case R.id.bind_lol_register_leagueoflengend_button:
			Intent overLayRole = new Intent();
			overLayRole.setClass(getActivity(), RegisterActivity.class);
			// Integer.parseInt needs bindId to hold a decimal integer, as stored through
			// setBindId.
			overLayRole.putExtra("bind_id", Integer.parseInt(bindId));
			overLayRole.putExtra("bind_game_id", GameTypes.DOTA2.getVal());
			getActivity().startActivity(overLayRole);
			// Finishing after starting registration means back does not return to this screen.
			getActivity().finish();
			break;
		}
	}

	@Override
	public void onDestroy() {
		// Pending requests are cancelled before super.onDestroy so their callbacks do not touch
		// this fragment afterwards.
		if (friendBindRequest != null) {
			friendBindRequest.cancel();
			friendBindRequest = null;
		}
		if (profileBindRequest != null) {
			profileBindRequest.cancel();
			profileBindRequest = null;
		}
		super.onDestroy();
	}

	public final void dismissLoading() {
		if (loadingDialog != null) {
			loadingDialog.dismiss();
		}
	}

}
