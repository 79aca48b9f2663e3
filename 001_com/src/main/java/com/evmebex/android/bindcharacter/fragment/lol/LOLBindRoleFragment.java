/*
 * Binds a League of Legends character on a chosen server, either by character name or through the
 * user's profile. It also offers an expandable grid of hero names. initData accepts only the LOL
 * game id plus a GameServerInfo passed as "server", and pops the fragment otherwise. initViews
 * shows that server's name, sets up the hero grid and three filler rows, and forces the keyboard
 * open. Both bind buttons pick a request type from the host activity's fromProfile flag, keeping
 * one request of each kind and cancelling them in onDestroy. Listener and callback classes reach
 * private state through the static accessors, including hideKeyboardOnClick.
 */
package com.evmebex.android.bindcharacter.fragment.lol;

import android.content.Context;
import android.content.Intent;
import android.graphics.Point;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evmebex.android.R;
import com.evmebex.android.bindcharacter.activity.BindLOLActivity;
import com.evmebex.android.common.BaseFragment;
import com.evmebex.android.common.BaseGreenWebViewActivity;
import com.evmebex.android.common.MyApplication;
import com.evmebex.android.core.AppConstants.GameTypes;
import com.evmebex.android.core.services.BindGameLOLCharacter;
import com.evmebex.android.core.services.ProfileBindGameLOLCharacter;
import com.evmebex.android.core.services.ServiceManager;
import com.evmebex.android.core.services.entitys.GameServerInfo;
import com.evmebex.android.core.utils.SysUtils;
import com.evmebex.android.core.utils.ToastUtil;
import com.evmebex.android.login.activity.RegisterActivity;

import unnamed.BindCharacterCallback;
import unnamed.HeroItemClickListener;
import unnamed.HeroNotFoundTouchListener;
import unnamed.LayoutChangeListener;
import unnamed.LolCharacterNameWatcher;
import unnamed.LolShowLoadingRunnable;
import unnamed.ProfileBindCharacterCallback;
import unnamed.ProgressDialogHolder;

public class LOLBindRoleFragment extends BaseFragment {

	/**
	 * Watched by a LayoutChangeListener that receives this fragment.
	 */
	private RelativeLayout rootLayout;
	private int gameId = 0;
	private String gameName = "";
	/**
	 * Comes from the "server" argument. Its world realm and realm go into every bind request, and
	 * its name and alias go into serverNameView.
	 */
	private GameServerInfo serverInfo = null;
	private TextView gameNameView;
	private TextView serverNameView;
	private EditText characterNameInput;
	private RelativeLayout heroListLayout;
	private GridView heroGrid;
	/**
	 * Created only while null, so one fragment instance keeps the same adapter.
	 */
	private HeroAdapter heroAdapter;
	private TextView expandButton;
	private TextView bindButton;
	private TextView bindProfileButton;
	private TextView heroNotFoundLink;
	private TextView registerButton;
	private BindGameLOLCharacter friendBindRequest = null;
	private ProfileBindGameLOLCharacter profileBindRequest = null;
	private String bindId = "";
	private ProgressDialogHolder loadingDialog;
	/**
	 * Set through setHideKeyboardOnClick. When true, expanding the hero grid toggles the keyboard;
	 * when false, collapsing it does.
	 */
	private boolean hideKeyboardOnClick = false;
	
	/**
	 * Loaded from a string array resource in initViews. Its length gives both the grid's item
	 * count and the filler-row layout.
	 */
	private String[] heroNames;
	/**
	 * These three filler views pad out the last partly filled grid row; they stay hidden until the
	 * grid is expanded.
	 */
	private View heroRow1;
	private View heroRow2;
	private View heroRow3;

	// Accessors used by the listener and callback classes of this fragment
	public static TextView getBindButton(LOLBindRoleFragment fragment) {
		return fragment.bindButton;
	}

	public static String setBindId(LOLBindRoleFragment fragment, String bindId) {
		fragment.bindId = bindId;
		return bindId;
	}

	public static ProgressDialogHolder setLoadingDialog(LOLBindRoleFragment fragment, ProgressDialogHolder loadingDialog) {
		fragment.loadingDialog = loadingDialog;
		return loadingDialog;
	}

	/**
	 * Returns the stored value so a caller can use the assignment as an expression.
	 */
	public static boolean setHideKeyboardOnClick(LOLBindRoleFragment fragment, boolean hideKeyboardOnClick) {
		fragment.hideKeyboardOnClick = hideKeyboardOnClick;
		return hideKeyboardOnClick;
	}

	public static TextView getBindProfileButton(LOLBindRoleFragment fragment) {
		return fragment.bindProfileButton;
	}

	public static TextView getHeroNotFoundLink(LOLBindRoleFragment fragment) {
		return fragment.heroNotFoundLink;
	}

	public static TextView getExpandButton(LOLBindRoleFragment fragment) {
		return fragment.expandButton;
	}

	public static RelativeLayout getHeroListLayout(LOLBindRoleFragment fragment) {
		return fragment.heroListLayout;
	}

	public static GridView getHeroGrid(LOLBindRoleFragment fragment) {
		return fragment.heroGrid;
	}

	public static View getHeroRow1(LOLBindRoleFragment fragment) {
		return fragment.heroRow1;
	}

	public static View getHeroRow2(LOLBindRoleFragment fragment) {
		return fragment.heroRow2;
	}

	public static View getHeroRow3(LOLBindRoleFragment fragment) {
		return fragment.heroRow3;
	}

	public static ProgressDialogHolder getLoadingDialog(LOLBindRoleFragment fragment) {
		return fragment.loadingDialog;
	}

	public static TextView getRegisterButton(LOLBindRoleFragment fragment) {
		return fragment.registerButton;
	}

	public static String[] getHeroNames(LOLBindRoleFragment fragment) {
		return fragment.heroNames;
	}

	public static EditText getCharacterNameInput(LOLBindRoleFragment fragment) {
		return fragment.characterNameInput;
	}
	
	@Override
	protected final int getLayoutId() {
		return 2130903116;
	}

	private void showLoading(final int resId) {
		// Posting through runOnUiThread keeps the loading display on the main thread whatever
		// thread calls this.
		getActivity().runOnUiThread(new LolShowLoadingRunnable(LOLBindRoleFragment.this, true, 2131296551));
	}
	
	@Override
	protected final void initData(View view) {
		Bundle params = getArguments();
		if (params == null) {
			logger.e("没传arguments");
			ToastUtil.show(getActivity(), "缺少必要的信息.");
			getFragmentManager().popBackStack();
		} else {
			gameId = params.getInt("game_id", 0);
			// Only the LOL id is accepted. Any other id shows a toast, pops the fragment and
			// returns before the server is read.
			if (gameId == GameTypes.LOL.getVal()) {
				gameName = "英雄联盟";
			} else {
				ToastUtil.show(getActivity(), "游戏类型错误.");
				getFragmentManager().popBackStack();
				return;
			}
			serverInfo = (GameServerInfo) params.getSerializable("server");
			// A missing server argument aborts the same way as missing arguments, leaving
			// serverInfo null.
			if (serverInfo == null) {
				logger.e("没传arguments");
				ToastUtil.show(getActivity(), "缺少必要的信息.");
				getFragmentManager().popBackStack();
				return;
			}
			TextView titleText = (TextView) view.findViewById(R.id.commheader_txt);
			ImageView backButton = (ImageView) view.findViewById(R.id.commheader_img_back);
			backButton.setVisibility(View.VISIBLE);
			// The back arrow is handled in onClick, which pops the back stack and then hides the
			// keyboard.
			backButton.setOnClickListener(this);
			titleText.setText(gameName);
		}
	}

	@Override
	protected final void initViews(View view) {

		heroRow1 = view.findViewById(R.id.bind_lol_hero_row_1);
		heroRow2 = view.findViewById(R.id.bind_lol_hero_row_2);
		heroRow3 = view.findViewById(R.id.bind_lol_hero_row_3);
		
		// The filler rows start hidden and are only laid out when the expand button is clicked.
		heroRow1.setVisibility(View.GONE);
		heroRow2.setVisibility(View.GONE);
		heroRow3.setVisibility(View.GONE);
		
		heroNames = getResources().getStringArray(2131099648);
		
		expandButton = (TextView) view.findViewById(R.id.bind_lol_show_hero_button);
		expandButton.setOnClickListener(this);
		heroListLayout = (RelativeLayout) view.findViewById(R.id.bind_lol_hero_list_layout);
		// The list layout is clickable; a click on it collapses the grid again in onClick.
		heroListLayout.setVisibility(View.GONE);
		heroListLayout.setOnClickListener(this);
		heroGrid = (GridView) view.findViewById(R.id.bind_lol_hero_grid);
		if (heroAdapter == null) {
			heroAdapter = new HeroAdapter();
			heroGrid.setAdapter(heroAdapter);
		}
		
		gameNameView = (TextView) view.findViewById(R.id.bind_lol_game_name_txt);
		serverNameView = (TextView) view.findViewById(R.id.bind_lol_server_name_txt);
		characterNameInput = (EditText) view.findViewById(R.id.bind_lol_character_name_input);
		characterNameInput.addTextChangedListener(new LolCharacterNameWatcher(LOLBindRoleFragment.this));
		heroNotFoundLink = (TextView) view.findViewById(R.id.bind_lol_hero_notfound_btn);
		heroNotFoundLink.setOnClickListener(this);
		// The link has both a click listener, which opens the help page, and a separate touch
		// listener.
		heroNotFoundLink.setOnTouchListener(new HeroNotFoundTouchListener(LOLBindRoleFragment.this));
		
		gameNameView.setText(gameName);
		// For example, name "A" and alias "B" display as "A(B)".
		serverNameView.setText(serverInfo.getName() + "("+ serverInfo.getAlias() +")");
		
		bindButton = (TextView) view.findViewById(R.id.bind_lol_button);
		bindButton.setOnClickListener(this);
		bindProfileButton = (TextView) view.findViewById(R.id.bind_lol_second_button);
		bindProfileButton.setOnClickListener(this);
		registerButton = (TextView) view.findViewById(R.id.bind_lol_register_leagueoflengend_button);
		registerButton.setOnClickListener(this);
		
		rootLayout = (RelativeLayout) view.findViewById(R.id.bind_lol_root_layout);
		rootLayout.addOnLayoutChangeListener(new LayoutChangeListener(LOLBindRoleFragment.this));
		
		// Focuses the name field and asks the input method to show the keyboard at once with
		// SHOW_FORCED.
		characterNameInput.requestFocus();
		((InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE)).showSoftInput(characterNameInput, InputMethodManager.SHOW_FORCED);

		// Hide the header on small screens
		if (MyApplication.getInstance().getScreenSize() == null || MyApplication.getInstance().getScreenSize().y <= 800) {
			// A null screen size is handled like a small screen, so the header is hidden then as
			// well.
			view.findViewById(R.id.bind_lol_header_layout).setVisibility(View.GONE);
		}
	}
	
	private void bindByCharacterName() {
		bindId = "";
		// INVISIBLE rather than GONE keeps the result area's space, so the layout does not shift
		// while a request runs.
		getView().findViewById(R.id.bind_lol_result_layout).setVisibility(View.INVISIBLE);
		((BindLOLActivity)getActivity()).hideSoftInput();
		// Both the server text and the trimmed character name must be non-empty, or only a toast
		// is shown.
		if (serverNameView.getText().toString().trim().length() == 0 || characterNameInput.getText().toString().trim().length() == 0) {
			ToastUtil.show(getActivity(), "请填写您的角色名称");
		} else {
			showLoading(2131296551);
			if (friendBindRequest != null) {
				friendBindRequest.cancel();
				friendBindRequest = null;
			}
			friendBindRequest = new BindGameLOLCharacter(getActivity(), new BindCharacterCallback(LOLBindRoleFragment.this));
			// The realm is turned into a string by concatenation before being sent along with the
			// world realm and the untrimmed name.
			friendBindRequest.setParams(gameId, serverInfo.getWorld_realm(), serverInfo.getRealm()+"", characterNameInput.getText().toString());
			ServiceManager.getInstance(getActivity()).addRequest(friendBindRequest);
		}
	}

	private void bindByProfile() {
		bindId = "";
		getView().findViewById(R.id.bind_lol_result_layout).setVisibility(View.INVISIBLE);
		((BindLOLActivity)getActivity()).hideSoftInput();
		if (serverNameView.getText().toString().trim().length() == 0 || characterNameInput.getText().toString().trim().length() == 0) {
			ToastUtil.show(getActivity(), "请填写您的角色名称");
		} else {
			showLoading(2131296551);
			if (profileBindRequest != null) {
				profileBindRequest.cancel();
				profileBindRequest = null;
			}
			profileBindRequest = new ProfileBindGameLOLCharacter(getActivity(), new ProfileBindCharacterCallback(LOLBindRoleFragment.this));
			// Same fields as bindByCharacterName, plus the user id and token that profile binding
			// needs.
			profileBindRequest.setParams(gameId, serverInfo.getWorld_realm(), ""+serverInfo.getRealm(), characterNameInput.getText().toString(), 
					MyApplication.getInstance().getUserId2(), MyApplication.getInstance().getUserToken());
			ServiceManager.getInstance(getActivity()).addRequest(profileBindRequest);
		}
	}
	
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.bind_lol_hero_notfound_btn:
			Intent intent = new Intent(getActivity(), BaseGreenWebViewActivity.class);
			// Opens the help page for heroes that are not found, with its title taken from a
			// string resource.
			intent.putExtra("webview_title", getString(2131296545));
			intent.putExtra("webview_url", "/gameLol/heroNotFound");
			startActivity(intent);
			break;
		case R.id.bind_lol_button:
			// Both bind buttons behave the same; the cast means the host must be a
			// BindLOLActivity.
			if (((BindLOLActivity)getActivity()).fromProfile) {
				bindByProfile();
			} else {
				bindByCharacterName();
			}
			break;
		case R.id.bind_lol_second_button:
			if (((BindLOLActivity)getActivity()).fromProfile) {
				bindByProfile();
			} else {
				bindByCharacterName();
			}
			break;
		case R.id.commheader_img_back:
			// Going back pops this fragment instead of finishing the activity, then hides the
			// keyboard.
			getFragmentManager().popBackStack();
			((BindLOLActivity)getActivity()).hideSoftInput();
			break;
		case R.id.bind_lol_register_leagueoflengend_button:
			Intent overLayRole = new Intent();
			// Integer.parseInt needs bindId to hold a decimal integer, as stored through
			// setBindId.
			overLayRole.putExtra("bind_id", Integer.parseInt(bindId));
			overLayRole.putExtra("bind_game_id", GameTypes.LOL.getVal());
			overLayRole.setClass(getActivity(), RegisterActivity.class);
			getActivity().startActivity(overLayRole);
			getActivity().finish();
			break;
		case R.id.bind_lol_show_hero_button:
			// When hideKeyboardOnClick is true, expanding the grid toggles the keyboard.
			if (hideKeyboardOnClick) {
				((BindLOLActivity)getActivity()).toggleSoftInput(characterNameInput);
			}
			expandButton.setVisibility(View.GONE);
			heroListLayout.setVisibility(View.VISIBLE);
			heroGrid.setVisibility(View.VISIBLE);
			
			// Size the filler views that pad out the last, partially filled row of the hero grid
			Point size = new Point();
			getActivity().getWindowManager().getDefaultDisplay().getSize(size);
			// heroItemHeight divides 140dp, converted to pixels, less the spacing into three row
			// heights. For example, 420 px with spacing 5 gives (420 - 5) / 3 = 138.
			int viewSize = SysUtils.dip2px(getActivity(), 140);
			// Taller screens (height over 800 px) use 5 px of spacing, others 2.
			int spaceSize = size.y > 800 ? 5 : 2;
			int heroItemHeight = ((viewSize - spaceSize) / 3) ;
			// For example, a 1080 px wide screen gives (1076 / 5) + 1 = 216.
			int heroItemWidth = ((size.x - 4) / 5) + 1;
			// legLen is the number of heroes in the last partial row; for example, 12 heroes give
			// 2.
			int legLen = heroNames.length % 5;
			
			// With fewer than 5 heroes, all three fillers show, and row 1 takes the width left
			// beside the heroes. For example, 3 heroes at 216 px on 1080 px leaves 432 px.
			if (heroNames.length < 5) {
				heroRow1.setVisibility(View.VISIBLE);
				heroRow2.setVisibility(View.VISIBLE);
				heroRow3.setVisibility(View.VISIBLE);
				// When legLen is 0 the last row is full, so no filler needs resizing.
				if (legLen != 0) {
					RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) heroRow1.getLayoutParams();
					layoutParams.width = size.x - (heroItemWidth * legLen);
					layoutParams.height = heroItemHeight + 1;
					heroRow1.setLayoutParams(layoutParams);
				}
			} else if (heroNames.length >= 5 && heroNames.length < 10) {
				heroRow1.setVisibility(View.INVISIBLE);
				heroRow2.setVisibility(View.VISIBLE);
				heroRow3.setVisibility(View.VISIBLE);
				if (legLen != 0) {
					RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) heroRow1.getLayoutParams();
					layoutParams.height = heroItemHeight + 1;
					heroRow1.setLayoutParams(layoutParams);
					layoutParams = (RelativeLayout.LayoutParams) heroRow2.getLayoutParams();
					layoutParams.width = size.x - (heroItemWidth * legLen);
					layoutParams.height = heroItemHeight + 1;
					heroRow2.setLayoutParams(layoutParams);
				}
			} else if (heroNames.length >= 10 && heroNames.length < 15) {
				heroRow1.setVisibility(View.INVISIBLE);
				heroRow2.setVisibility(View.INVISIBLE);
				heroRow3.setVisibility(View.VISIBLE);
				if (legLen != 0) {
					RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) heroRow1.getLayoutParams();
					layoutParams.height = heroItemHeight + 1;
					heroRow1.setLayoutParams(layoutParams);
					layoutParams = (RelativeLayout.LayoutParams) heroRow2.getLayoutParams();
					layoutParams.height = heroItemHeight + 1;
					heroRow2.setLayoutParams(layoutParams);
					layoutParams = (RelativeLayout.LayoutParams) heroRow3.getLayoutParams();
					layoutParams.width = size.x - (heroItemWidth * legLen);
					layoutParams.height = heroItemHeight + 1;
					heroRow3.setLayoutParams(layoutParams);
				}
			}
			break;
		case R.id.bind_lol_hero_list_layout:
			// Collapsing hides the fillers and the grid and shows the expand button again. The
			// keyboard is toggled only when hideKeyboardOnClick is false, the opposite of
			// expanding.
			heroRow1.setVisibility(View.GONE);
			heroRow2.setVisibility(View.GONE);
			heroRow3.setVisibility(View.GONE);
			if (hideKeyboardOnClick == false) {
				((BindLOLActivity)getActivity()).toggleSoftInput(characterNameInput);
			}
			expandButton.setVisibility(View.VISIBLE);
			heroListLayout.setVisibility(View.GONE);
			heroGrid.setVisibility(View.GONE);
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

	/**
	 * Supplies one grid cell per entry of heroNames, reading the outer fragment's array directly.
	 */
	public final class HeroAdapter extends BaseAdapter {

		/**
		 * The private constructor leaves creation to the enclosing fragment, which makes it in
		 * initViews.
		 */
		private HeroAdapter() {
		}

		@Override
		public final int getCount() {
			return heroNames.length;
		}

		@Override
		public final Object getItem(int position) {
			return heroNames[position];
		}

		@Override
		public final long getItemId(int position) {
			// Every item reports id 0; the position alone identifies a hero.
			return 0;
		}

		@Override
		public final View getView(int position, View view, ViewGroup parent) {
			// A fresh cell is inflated on every call without a parent, so the view passed in for
			// reuse is never reused.
			view = LayoutInflater.from(getActivity()).inflate(2130903148, null);
			TextView heroNameText = (TextView) view.findViewById(R.id.bind_lol_hero_item_name_txt);
			heroNameText.setText(heroNames[position]);
			// The click listener receives the adapter and the position to identify which hero was
			// picked.
			view.setOnClickListener(new HeroItemClickListener(HeroAdapter.this, position));
			return view;
		}
		
	}

	public final void dismissLoading() {
		if (loadingDialog != null) {
			// Any exception thrown while dismissing is caught and only its message is logged.
			try {
				loadingDialog.dismiss();
			} catch (Exception e) {
				MyApplication.log.e(e.getMessage());
			}
		}
	}

}
