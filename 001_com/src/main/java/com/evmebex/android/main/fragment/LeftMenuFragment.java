/*
 * Drives the side menu. initViews binds the profile, badge and three game icon views, starts the
 * game list request and fills in user info. The game list is a static field shared by every
 * instance; setGameList fills it and onDestroy clears it, and onClick maps icon positions 0 to 2
 * onto its entries. A finishing flag guarded by lock is set in onPause when the host activity is
 * finishing and cleared in onResume. refreshBindCount checks that flag before writing the daily
 * bind count and posting a UI update.
 */
package com.evmebex.android.main.fragment;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.evmebex.android.R;
import com.evmebex.android.bindcharacter.activity.GameSelectActivity;
import com.evmebex.android.common.BaseFragment;
import com.evmebex.android.common.BaseGreenWebViewActivity;
import com.evmebex.android.common.MyApplication;
import com.evmebex.android.core.AppConstants;
import com.evmebex.android.core.cache.CacheManager;
import com.evmebex.android.core.parse.entity.base.V2GameInfo;
import com.evmebex.android.core.parse.entity.base.V2UserInfo;
import com.evmebex.android.core.utils.SysUtils;
import com.evmebex.android.core.utils.VolleyImageUtils;
import com.evmebex.android.events.jpush.EventJPushSysMessage;
import com.evmebex.android.friends.FriendListActivity;
import com.evmebex.android.main.activity.ActionListActivity;
import com.evmebex.android.main.activity.SettingActivity;
import com.evmebex.android.main.activity.SystemMessageActivity;
import com.evmebex.android.profile.activity.MyDota2GameInfoActivity;
import com.evmebex.android.profile.activity.MyLOLGameInfoActivity;
import com.evmebex.android.profile.activity.MyWowGameInfoActivity;
import com.evmebex.android.profile.activity.ProfileModifyActivity;
import com.evmebex.widgets.imageview.CircleImageView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;

import unnamed.BindCountDao;
import unnamed.BindCountRunnable;
import unnamed.FishNetwork;
import unnamed.GameListRequestCallback;
import unnamed.SysMessageRunnable;

public class LeftMenuFragment extends BaseFragment {

	/**
	 * Static, so every instance shares it; it is null until setGameList runs and again after any
	 * instance's onDestroy.
	 */
	private static ArrayList<V2GameInfo> gameList;
	/**
	 * Exposes the monitor guarding finishing, so outside code can synchronize on the same object
	 * as onPause, onResume and refreshBindCount.
	 */
	public static Object getLock(LeftMenuFragment i){
		return i.lock;
	}

	/**
	 * Holds the three icons in slot order, so index n matches gameList index n in onClick; it is
	 * null after onDestroy.
	 */
	private ArrayList<CircleImageView> gameIcons = new ArrayList<CircleImageView>();

	private boolean finishing = false;

	private Object lock = new Object();

	@Override
	protected final int getLayoutId() {
		return R.layout.fragment_left_menu;
	}

	@Override
	protected final void initData(View view) {
	}

	private CircleImageView avatarImage;
	private TextView loginHint;
	private TextView nickText;

	private TextView ticketText;
	//动态红点
	private ImageView redDot;
	private TextView gouhaoText;

	/**
	 * Synchronized on this fragment, the same monitor as bindUserInfo. A count of 0 hides its
	 * badge, and any other count is shown as its decimal text, so 3 shows "3". The dynamic count
	 * only toggles the red dot. Call this after initViews, since the views are null before it.
	 */
	public final synchronized void updateBadges() {

		int ticketCount = MyApplication.getInstance().getTicketCount();
		if (ticketCount == 0) {
			ticketText.setVisibility(View.GONE);
		} else {
			ticketText.setText("" + ticketCount);
			ticketText.setVisibility(View.VISIBLE);
		}

		int taskCount = MyApplication.getInstance().getTaskCount();
		if (taskCount == 0) {
			taskText.setVisibility(View.GONE);
		} else {
			taskText.setText("" + taskCount);
			taskText.setVisibility(View.VISIBLE);
		}

		if (MyApplication.getInstance().getDynamicCount() == 0) {
			redDot.setVisibility(View.GONE);
		} else {
			redDot.setVisibility(View.VISIBLE);
		}
	}

	private TextView taskText;

	@Override
	protected final void initViews(View rootView) {

		TextView versionText = (TextView) rootView.findViewById(R.id.tv_version);
		// The label is followed by the app version and the service environment, separated by a
		// space.
		versionText.setText("\u7248\u672c\u53F7:" + SysUtils.getVersion(getActivity()) + " " + AppConstants.SERVICE_ENV);

		avatarImage = (CircleImageView) rootView.findViewById(R.id.iv_avatar);
		loginHint = (TextView) rootView.findViewById(R.id.tv_login);
		gouhaoText = (TextView) rootView.findViewById(R.id.tv_gouhao);
		nickText = (TextView) rootView.findViewById(R.id.tv_nick);
		CircleImageView icon_bind_game_1 = (CircleImageView) rootView.findViewById(R.id.iv_bind_game_1);
		CircleImageView icon_bind_game_2 = (CircleImageView) rootView.findViewById(R.id.iv_bind_game_2);
		CircleImageView icon_bind_game_3 = (CircleImageView) rootView.findViewById(R.id.iv_bind_game_3);
		icon_bind_game_1.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.icon_default));
		icon_bind_game_2.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.icon_default));
		icon_bind_game_3.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.icon_default));
		gameIcons.add(icon_bind_game_1);
		gameIcons.add(icon_bind_game_2);
		gameIcons.add(icon_bind_game_3);
		icon_bind_game_1.setOnClickListener(this);
		icon_bind_game_2.setOnClickListener(this);
		icon_bind_game_3.setOnClickListener(this);

		rootView.findViewById(R.id.avatar_layout).setOnClickListener(this);
		rootView.findViewById(R.id.btn_setting).setOnClickListener(this);
		rootView.findViewById(R.id.rl_system_message).setOnClickListener(this);
		rootView.findViewById(R.id.btn_dynamic).setOnClickListener(this);
		rootView.findViewById(R.id.btn_friends).setOnClickListener(this);
		rootView.findViewById(R.id.btn_task).setOnClickListener(this);
		ticketText = (TextView) rootView.findViewById(R.id.tv_ticket_count);
		taskText = (TextView) rootView.findViewById(R.id.tv_task_count);
		redDot = (ImageView) rootView.findViewById(R.id.iv_active_status);
		// The game list result arrives later through GameListRequestCallback, which is given this
		// fragment; user info is bound without waiting for it.
		loadGameInfo();
		bindUserInfo();
	}

	public final void loadGameInfo() {
		FishNetwork.requestGameList(getActivity(), MyApplication.getInstance().getUserId2(), new GameListRequestCallback(this));
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.avatar_layout:
			Intent profileIntent = new Intent(getActivity(), ProfileModifyActivity.class);
			getActivity().startActivity(profileIntent);
			break;

		case R.id.btn_setting:
			Intent intent = new Intent(getActivity(), SettingActivity.class);
			getActivity().startActivity(intent);
			break;

		case R.id.btn_task:
			// The task badge count is cleared before the web view opens; the URL extra is a path
			// only.
			MyApplication.getInstance().clearTaskCount();
			Intent myGameIntent2 = new Intent(getActivity(), BaseGreenWebViewActivity.class);
			myGameIntent2.putExtra("webview_title", getString(R.string.tasks));
			myGameIntent2.putExtra("webview_url", "/match/center");
			startActivity(myGameIntent2);
			break;
		case R.id.btn_dynamic:
			Intent dynamic = new Intent(getActivity(), ActionListActivity.class);
			startActivity(dynamic);
			break;
		case R.id.btn_friends:
			Intent friends = new Intent(getActivity(), FriendListActivity.class);
			startActivity(friends);
			break;
		case R.id.rl_system_message:
			Intent intentSysMsg = new Intent(getActivity(), SystemMessageActivity.class);
			startActivity(intentSysMsg);
			break;

		case R.id.iv_bind_game_1:
			// Icon n opens the game at list index n when the list has that many entries, and the
			// game selector otherwise. With two games loaded, the third icon opens the selector; a
			// null list also leads there.
			V2GameInfo gameBean = null;
			if (gameList != null && gameList.size() > 0) {
				gameBean = gameList.get(0);
			}
			if (gameBean != null) {
				openGameInfo(gameBean);
			} else {
				openGameSelect();
			}
			break;

		case R.id.iv_bind_game_2:
			V2GameInfo gameBeanTwo = null;
			if (gameList != null && gameList.size() >= 2) {
				gameBeanTwo = gameList.get(1);
			}
			if (gameBeanTwo != null) {
				openGameInfo(gameBeanTwo);
			} else {
				openGameSelect();
			}
			break;
		case R.id.iv_bind_game_3:
			V2GameInfo gameBeanThree = null;
			if (gameList != null && gameList.size() >= 3) {
				gameBeanThree = gameList.get(2);
			}
			if (gameBeanThree != null) {
				openGameInfo(gameBeanThree);
			} else {
				openGameSelect();
			}
			break;


		}
	}

	private synchronized void bindUserInfo() {
		// A null or empty nickname falls back to a fixed literal. With no avatar URL, the small
		// default resource is set directly; otherwise that resource is passed for both image
		// arguments of the loader.
		if (MyApplication.getInstance().getNickname() != null && !MyApplication.getInstance().getNickname().equalsIgnoreCase("")) {
			nickText.setText(MyApplication.getInstance().getNickname());
		} else {
			nickText.setText("匿名狗");
		}
		String avatarUrl = MyApplication.getInstance().getAvatarUrl();
		if (avatarUrl != null && !avatarUrl.equalsIgnoreCase("")) {
			VolleyImageUtils.getInstance(getActivity()).loadImageToImageView(avatarUrl, avatarImage, R.drawable.ico_avatar_defaut_small, R.drawable.ico_avatar_defaut_small);
		} else {
			avatarImage.setImageResource(R.drawable.ico_avatar_defaut_small);
		}
		// The login hint is always hidden here; the gouhao text changes only when the user info
		// cache has an entry for this user, otherwise it keeps its previous text.
		loginHint.setVisibility(View.INVISIBLE);
		gouhaoText.setVisibility(View.VISIBLE);
		V2UserInfo userCache = FishNetwork.getUserInfoCache(MyApplication.getInstance().getUserId2());
		if(userCache !=null){
			gouhaoText.setText("狗号：" + userCache.getGouhao());
		}
	}

	public static void updateUserInfo(LeftMenuFragment i){
		i.bindUserInfo();
	}

	private void openGameInfo(V2GameInfo gb) {
		if (gb != null) {
			// Only WOW, DOTA2 and LOL open a screen, and only when the game has a hero; other
			// types or a missing hero do nothing. The game id is sent as the string of its value.
			// The host activity starts the screen with request code 2, so the result reaches that
			// activity's onActivityResult.
			if (gb.getGame_id() == AppConstants.GameTypes.WOW) {
				Intent i = new Intent(getActivity(), MyWowGameInfoActivity.class);
				i.putExtra("game_id", "" + gb.getGame_id().getVal());
				if (gb.getHero() != null) {
					i.putExtra("hero_id", gb.getHero().getHero_id());
					getActivity().startActivityForResult(i, 2);
				}
			} else if (gb.getGame_id() == AppConstants.GameTypes.DOTA2) {
				Intent i = new Intent(getActivity(), MyDota2GameInfoActivity.class);
				i.putExtra("game_id", "" + gb.getGame_id().getVal());
				if (gb.getHero() != null) {
					i.putExtra("hero_id", gb.getHero().getHero_id());
					getActivity().startActivityForResult(i, 2);
				}
			} else if (gb.getGame_id() == AppConstants.GameTypes.LOL) {
				Intent i = new Intent(getActivity(), MyLOLGameInfoActivity.class);
				i.putExtra("game_id", "" + gb.getGame_id().getVal());
				if (gb.getHero() != null) {
					i.putExtra("hero_id", gb.getHero().getHero_id());
					getActivity().startActivityForResult(i, 2);
				}
			}
		}
	}

	private void openGameSelect() {
		Intent selectIntent = new Intent(getActivity(), GameSelectActivity.class);
		selectIntent.putExtra("has_login", true);
		// Uses request code 1, distinct from the 2 in openGameInfo, and passes has_login as true.
		getActivity().startActivityForResult(selectIntent, 1);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public void onDestroy() {
		// The static list is emptied in place and nulled, so every instance and any other holder
		// of that list object see it empty.
		if (gameIcons != null) {
			gameIcons.clear();
			gameIcons = null;
		}
		if (gameList != null) {
			gameList.clear();
			gameList = null;
		}
		FishNetwork.release();
		super.onDestroy();
	}

	public void onEvent(EventJPushSysMessage event) {
		try {
			// If the fragment is detached, getActivity returns null and the resulting exception is
			// caught and logged.
			getActivity().runOnUiThread(new SysMessageRunnable(this));
		} catch (Exception ex) {
			logger.e(ex.getMessage());
		}
	}

	/**************************************/
	/*********** 生命周期管理 **************/
	/**************************************/

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return super.onCreateView(inflater, container, savedInstanceState);
	}


	@Override
	public void onPause() {

		// The flag is set only when the host activity is finishing, not on an ordinary pause, and
		// is written under lock.
		synchronized (lock) {
			if (getActivity().isFinishing()) {
				finishing = true;
			}
		}

		super.onPause();
	}

	@Override
	public void onResume() {
		super.onResume();
		// Clears the flag first so refreshBindCount works again, then redraws badges and user
		// info; exceptions from them are logged instead of propagating.
		synchronized (lock) {
			finishing = false;
		}
		try {
			updateBadges();
			bindUserInfo();
		} catch (Exception ex) {
			logger.e(ex.getMessage());
		}
	}

	/**
	 * Returns the flag set in onPause and cleared in onResume.
	 */
	public static boolean isFinishing2(LeftMenuFragment i) {
		return i.finishing;
	};

	/**
	 * Redraws the badges and the bound game count, e.g. when the drawer opens.
	 */
	public void refresh() {
		updateBadges();
		refreshBindCount(this);
	}

	// 刷新绑定游戏的次数
	public static void refreshBindCount(LeftMenuFragment i) {

		try {
			// Returns before any cache write or UI post while the host is finishing.
			synchronized (i.lock) {
				if (i.finishing) {
					return;
				}
			}
			String userId = MyApplication.getInstance().getUserId2();
			String keyName = "BINDCOUNT" + userId;
			// The cache under BINDCOUNT plus the user id holds the yyyyMMdd day of the last write.
			// todayStr is that stored day, or empty when nothing is cached; lastsavedDateStr is
			// the current day. A write happens only when the two differ.
			String date4way = CacheManager.getInstance().getSimpleStringCache(keyName);

			String todayStr = date4way == null ? "" : date4way;
			String lastsavedDateStr = new SimpleDateFormat("yyyyMMdd").format(System.currentTimeMillis());
			// The bind count is written at most once per calendar day per user. It is 0 when the
			// game list is empty, and nothing is written until the game list has loaded.
			if (gameList != null && !todayStr.equalsIgnoreCase(lastsavedDateStr)) {
				BindCountDao bindCountDao = new BindCountDao(i.getActivity());
				if (gameList != null && gameList.size() > 0) {
					int gameCount = MyApplication.getBindGameCount(gameList);
					bindCountDao.setCount(gameCount);
				} else {
					bindCountDao.setCount(0);
				}
				// If commit throws, the day is not cached and the next call tries the write again.
				bindCountDao.commit();
				CacheManager.getInstance().addSimpleStringCache(keyName, lastsavedDateStr);
			}

			// Posted on every call that gets past the finishing check, whether or not a write
			// happened; a null activity throws here and the exception is logged.
			i.getActivity().runOnUiThread(new BindCountRunnable(i));

		} catch (Exception e) {
			i.logger.e(e.getMessage());
		}

	};

	public static ArrayList getGameIcons(LeftMenuFragment i) {
		return i.gameIcons;
	};

	public static ArrayList getGameList() {
		return gameList;
	};

	/**
	 * Replaces the list for all instances and returns the argument; the list is not copied, so
	 * later changes by the caller show here.
	 */
	public static ArrayList setGameList(ArrayList gameList2){
		gameList = gameList2;
		return gameList2;
	}
}
