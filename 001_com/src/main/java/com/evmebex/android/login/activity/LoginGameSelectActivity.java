/*
 * Lets the user pick a game from an endlessly cycling cover flow of three entries and then bind a
 * character for it; the same screen also offers login and register buttons. Each selection is
 * stored, and message 2 is sent to a Handler built with a callback that receives the activity. The
 * bind button starts the matching bind activity with request code 1; an OK result either closes
 * this screen or is forwarded to RegisterActivity. The has_login extra switches between these
 * modes, and while it is false each resume also runs a forced or optional update check driven by
 * MobclickAgent online parameters.
 */
package com.evmebex.android.login.activity;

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
import com.evmebex.android.bindcharacter.activity.BindDota2Activity;
import com.evmebex.android.bindcharacter.activity.BindLOLActivity;
import com.evmebex.android.bindcharacter.activity.BindWowActivity;
import com.evmebex.android.common.BaseActivity;
import com.evmebex.android.common.MyApplication;
import com.evmebex.android.core.AppConstants;
import com.evmebex.android.core.utils.SettingUtil;
import com.evmebex.android.core.utils.StringUtils;
import com.evmebex.android.core.utils.SysUtils;
import com.evmebex.android.login.entity.GameItem;
import com.evmebex.android.widget.coverfolw.FancyCoverFlow;
import com.umeng.analytics.MobclickAgent;
import com.umeng.update.UpdateConfig;
import com.umeng.update.UpdateResponse;

import java.util.ArrayList;

import unnamed.CoverFlowAdapter;
import unnamed.ForceUpdateCallback;
import unnamed.GameSelectHandlerCallback;
import unnamed.GameSelectListener;
import unnamed.OptionalUpdateCallback;
import unnamed.UpdateHelper;

public class LoginGameSelectActivity extends BaseActivity implements
		GameSelectListener {
	private GameItem selectedGame;
	private FancyCoverFlow gallery;
	private TextView tvGameName;
	private TextView tvHint;
	private TextView bindButton;
	private TextView loginButton;
	private TextView registerButton;
	private boolean hasLogin = false;
	private UpdateHelper updateHelper;
	private Handler handler = new Handler(new GameSelectHandlerCallback(this));

	/**
	 * Static getters give code holding only an activity reference read access to the current
	 * selection and the views tied to it.
	 */
	public static GameItem getSelectedGame(LoginGameSelectActivity activity) {
		return activity.selectedGame;
	}

	public static TextView getGameNameView(LoginGameSelectActivity activity) {
		return activity.tvGameName;
	}

	public static TextView getBindButton(LoginGameSelectActivity activity) {
		return activity.bindButton;
	}

	public static TextView getHintView(LoginGameSelectActivity activity) {
		return activity.tvHint;
	}

	/**
	 * Acts only on status 0 with a non-null response; other statuses are ignored. A forced check
	 * always shows the dialog. An optional check is limited per version: the last display time in
	 * seconds is stored under "new_version_sp" plus the version, and the dialog shows again only
	 * after update_frequency seconds. Example: with a frequency of 86400 and a last display at
	 * 1000, the next dialog appears at 87400 or later. A missing or empty frequency gives 0, so
	 * the dialog shows every time.
	 */
	public static void checkUpdate(LoginGameSelectActivity activity,
			boolean force, int updateStatus, UpdateResponse updateInfo) {
		if (updateStatus == 0) {
			if (updateInfo == null) {
				return;
			}
			if (force) {
				UpdateHelper.showUpdateDialog(activity, updateInfo);
			} else {
				String frequencyStr = MobclickAgent.getConfigParams(MyApplication
						.getInstance().getApplicationContext(), "update_frequency");
				long updateFrequency = 0;
				if (!StringUtils.isEmptyOrNull(frequencyStr)) {
					// Long.parseLong throws NumberFormatException if the online parameter is not a
					// whole number.
					updateFrequency = Long.parseLong(frequencyStr);
				}
				long value = SettingUtil.readLong(activity, "new_version_sp"
						+ updateInfo.version, 0);
				if (value == 0
						|| System.currentTimeMillis() / 1000 - value >= updateFrequency) {
					UpdateHelper.showUpdateDialog(activity, updateInfo);

					SettingUtil.write(activity, "new_version_sp"
							+ updateInfo.version,
							System.currentTimeMillis() / 1000);
				}
			}
		}
	}

	/**
	 * 自定义标题栏
	 */
	@Override
	protected final void initData() {
		TextView title = (TextView) findViewById(R.id.title_text);
		title.setText(getString(R.string.title_login_index));
		// The cancel button only appears when the screen was opened with has_login true.
		if (hasLogin) {
			ImageView cancel = (ImageView) findViewById(R.id.button_cancel);
			cancel.setOnClickListener(this);
			cancel.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * 初始化视图控件
	 */
	@Override
	protected final void initViews() {
		loginButton = (TextView) findViewById(R.id.button_login);
		registerButton = (TextView) findViewById(R.id.button_register);
		if (hasLogin) {
			loginButton.setVisibility(View.INVISIBLE);
			registerButton.setVisibility(View.INVISIBLE);
		}
		gallery = (FancyCoverFlow) findViewById(R.id.gallery);
		loginButton.setOnClickListener(this);
		GameCoverFlowAdapter adapter = new GameCoverFlowAdapter(this, this);
		gallery.setAdapter(adapter);
		// Spacing is -75 dp (-195 + 120), so neighbouring covers overlap.
		gallery.setSpacing(StringUtils.convertDpToPixel(this, -195 + 120));
		// Starting in the middle of the Integer.MAX_VALUE range allows long scrolling both ways.
		// 1073741823 % 3 is 0, which getGameAt maps to games index 1, so the LOL entry is shown
		// first.
		gallery.setSelection(Integer.MAX_VALUE / 2);
		tvGameName = (TextView) findViewById(R.id.textview_gamename);
		bindButton = (TextView) findViewById(R.id.button_bind);
		bindButton.setOnClickListener(this);
		tvHint = (TextView) findViewById(R.id.textview_hint);
	}

	/**
	 * 完成本次编辑，返回上一页
	 */
	@Override
	public void finish() {
		super.finish();
		// hasLogin is cleared after finishing so this instance no longer acts as the logged-in
		// variant.
		hasLogin = false;
	}

	/**
	 * activity之间数据跳转
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			// Request code 1 is the bind activity started from onClick. When logged in, the screen
			// closes; otherwise the returned Intent is retargeted to RegisterActivity and keeps
			// its extras. A null result does nothing.
			case 1:
				if (hasLogin) {
					finish();
				} else {
					if (data != null) {
						data.setClass(this, RegisterActivity.class);
						startActivity(data);
					}
				}
				break;
			default:
				break;
			}
		}
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.button_cancel:
			finish();
			break;
		case R.id.button_login:
			startActivity(new Intent(this, LoginActivity.class));
			break;
		case R.id.button_bind:
			// Nothing happens until onGameSelected has stored a game. The branches differ only in
			// target class and game value, and allow_not_exist_role is always the inverse of
			// hasLogin.
			if (selectedGame != null) {
				if (selectedGame.getGameTypes() == AppConstants.GameTypes.WOW) {
					Intent intent = new Intent(this, BindWowActivity.class);
					intent.putExtra("has_login", hasLogin);
					intent.putExtra("select_games",
							AppConstants.GameTypes.WOW.getVal());
					if (hasLogin) {
						intent.putExtra("allow_not_exist_role", false);
					} else {
						intent.putExtra("allow_not_exist_role", true);
					}
					startActivityForResult(intent, 1);
				} else if (selectedGame.getGameTypes() == AppConstants.GameTypes.LOL) {
					Intent intent = new Intent(this, BindLOLActivity.class);
					intent.putExtra("has_login", hasLogin);
					intent.putExtra("select_games",
							AppConstants.GameTypes.LOL.getVal());
					if (hasLogin) {
						intent.putExtra("allow_not_exist_role", false);
					} else {
						intent.putExtra("allow_not_exist_role", true);
					}
					startActivityForResult(intent, 1);
				} else if (selectedGame.getGameTypes() == AppConstants.GameTypes.DOTA2) {
					Intent intent = new Intent(this, BindDota2Activity.class);
					intent.putExtra("has_login", hasLogin);
					intent.putExtra("select_games",
							AppConstants.GameTypes.DOTA2.getVal());
					if (hasLogin) {
						intent.putExtra("allow_not_exist_role", false);
					} else {
						intent.putExtra("allow_not_exist_role", true);
					}
					startActivityForResult(intent, 1);
				}
			}
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// loginFlag is reset on every creation of this screen, before any base-class setup.
		MyApplication.getInstance().loginFlag = false;
		super.onCreate(savedInstanceState);
		Bundle bundle = getIntent().getExtras();
		if (bundle != null) {
			// initData and initViews read hasLogin; a missing extras bundle leaves it false.
			hasLogin = bundle.getBoolean("has_login", false);
		}
		setContentView(R.layout.activity_game_select);
		updateHelper = new UpdateHelper(this);
	}

	@Override
	protected void onDestroy() {
		updateHelper = null;
		super.onDestroy();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Login state is reset on each resume, whether or not the update check below runs.
		MyApplication.getInstance().resetLoginState();
		if (!hasLogin) {
			// 友盟在线参数
			MobclickAgent.updateOnlineConfig(MyApplication.getInstance()
					.getApplicationContext());
			String updateMode = MobclickAgent.getConfigParams(MyApplication
					.getInstance().getApplicationContext(), "update_mode");
			boolean isForced = false;
			// The update counts as forced when update_mode contains the current version string as
			// a substring. For example, "1.2.0,1.3.0" forces version "1.3.0" and, because
			// substring matching is used, also "1.2".
			if (updateMode != null && !updateMode.equalsIgnoreCase("")) {
				if (updateMode.contains(SysUtils.getVersion(this))) {
					isForced = true;
				}
			}
			// The force flag is set on UpdateConfig before the check starts, and the callback type
			// matches that flag.
			UpdateConfig.setUpdateForce(isForced);
			// 自动更新检测
			if (isForced) {
				updateHelper.checkForceUpdate(new ForceUpdateCallback(this));
			} else {
				updateHelper.checkUpdate(new OptionalUpdateCallback(this));
			}
		}
	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	public final void onGameSelected(GameItem item) {
		selectedGame = item;
		// Message 2 goes to GameSelectHandlerCallback through a handler bound to the thread that
		// created this activity.
		handler.obtainMessage(2).sendToTarget();
	}

	/**
	 * Presents three GameItems as an effectively endless strip: getCount reports Integer.MAX_VALUE
	 * and positions wrap modulo 3.
	 */
	static final class GameCoverFlowAdapter extends CoverFlowAdapter {
		private Context context;
		private GameSelectListener listener;

		private int[] nameIds = { R.string.game_name_dota2,
				R.string.game_name_wow, R.string.game_name_lol };
		private int[] imageIds = { R.drawable.dota2, R.drawable.wow,
				R.drawable.lol };
		/**
		 * The list order is DOTA2, LOL, WOW, built from the name and image arrays at indexes 0, 2
		 * and 1.
		 */
		private ArrayList<GameItem> games = new ArrayList<GameItem>();

		private GameCoverFlowAdapter(Context context) {
			this.context = context;
			games.add(new GameItem(imageIds[0], context
					.getString(nameIds[0]), true,
					AppConstants.GameTypes.DOTA2));
			games.add(new GameItem(imageIds[2], context
					.getString(nameIds[2]), true, AppConstants.GameTypes.LOL));
			games.add(new GameItem(imageIds[1], context
					.getString(nameIds[1]), true, AppConstants.GameTypes.WOW));
		}

		public GameCoverFlowAdapter(Context context,
				GameSelectListener listener) {
			this(context);
			this.listener = listener;
		}

		@Override
		public final int getCount() {
			return Integer.MAX_VALUE;
		}

		@Override
		public final Object getItem(int position) {
			return getGameAt(position);
		}

		/**
		 * Maps position p to games[(p + 1) % 3]: 0 gives LOL, 1 gives WOW and 2 gives DOTA2.
		 */
		private GameItem getGameAt(int position) {
			return games.get((position + 1) % 3);
		}

		@Override
		public final long getItemId(int position) {
			// Asking for an item id also reports that position's game to the listener, so the
			// stored selection follows whichever positions the cover flow queries ids for.
			if (listener != null) {
				listener.onGameSelected(getGameAt(position % 3));
			}
			return position;
		}

		@Override
		public final View getItemView(int position, View convertView,
				ViewGroup parent) {
			ViewHolder holder = null;
			// A recycled view keeps its ViewHolder in its tag, so inflation and findViewById run
			// only for new views.
			if (convertView == null) {
				View layout = LayoutInflater.from(parent.getContext()).inflate(
						R.layout.coverflow_item_view, null);
				holder = new ViewHolder();
				holder.imageView = (ImageView) layout
						.findViewById(R.id.imageview_game);
				holder.nameView = (TextView) layout.findViewById(R.id.tv_name);

				convertView = layout;
				layout.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			// Layout params are reapplied on every call, so recycled views also get the fixed 193
			// x 188 dp size.
			convertView.setLayoutParams(new FancyCoverFlow.LayoutParams(
					StringUtils.convertDpToPixel(parent.getContext(), 193),
					StringUtils.convertDpToPixel(parent.getContext(), 188)));
			GameItem item = getGameAt(position % 3);
			if (item != null) {
				holder.imageView.setImageResource(item.getImage_id());
				holder.nameView.setText(item.getGame_name());
				// Available games get the normal gray text colour and unavailable ones the
				// disabled gray.
				if (item.isIs_available()) {
					holder.nameView.setTextColor(parent.getContext()
							.getResources()
							.getColor(R.color.coverflow_text_gray_normal));
				} else {
					holder.nameView.setTextColor(parent.getContext()
							.getResources()
							.getColor(R.color.coverflow_text_gray_disable));
				}
			}
			return convertView;
		}

		final class ViewHolder {
			ImageView imageView;
			TextView nameView;
		}
	}
}
