/*
 * Shows up to three game areas as tabs over a non-swipeable pager, each page a
 * GameAreaItemFragment, with a theme image behind the tab bar. On creation it shows the game list
 * cached in GameAreaDao and restores the last tab from GameAreaIndexStore, or fetches the list
 * through GameAreaService when nothing is cached. The adapter's list is set from three sources:
 * the cache, a server response handled by applyGameList, and switchToGame, which is fed by the
 * GameSwitchActivity result and by EventBindGameid. Only one GameAreaService is kept in mService,
 * and each new request cancels the previous one. mLoading marks a request in flight, so
 * requestPage starts no second one.
 */
package com.evmebex.android.main.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evmebex.android.R;
import com.evmebex.image.ImageLoader;
import com.evmebex.android.clickaction.selfaction.GameAreaClubSelfAction;
import com.evmebex.android.core.IVolleyRequestResult;
import com.evmebex.android.core.services.RequestManager;
import com.evmebex.android.core.utils.DensityUtils;
import com.evmebex.android.core.utils.StringUtils;
import com.evmebex.android.core.utils.ToastUtils;
import com.evmebex.android.events.gamearea.EventBackGameArea;
import com.evmebex.android.events.gamearea.EventBindGameid;
import com.evmebex.android.gamearea.activity.GameSwitchActivity;
import com.evmebex.android.gamearea.dao.GameAreaDao;
import com.evmebex.android.gamearea.entity.GameAreaEntity;
import com.evmebex.android.gamearea.entity.GameEntity;
import com.evmebex.android.gamearea.fragment.GameAreaItemFragment;
import com.evmebex.android.gamearea.service.GameAreaIndexStore;
import com.evmebex.android.gamearea.service.GameAreaService;
import com.evmebex.android.gamearea.view.GameAreaContentView;
import com.evmebex.android.greendao.helper.GameIconHelper;
import com.evmebex.android.main.adapter.GameAreaAdapter;
import com.evmebex.android.rebindgames.entity.BindGameTagInfo;
import com.evmebex.android.widget.ViewPagerNoScroll;
import com.evmebex.android.widget.ViewPagerScroller;

import de.greenrobot.event.Subscribe;

import java.util.ArrayList;
import java.util.List;

public class GameAreaFragment extends BaseMainFragment {

	public static final String TAG = GameAreaFragment.class.getSimpleName();
	
	private Activity mActivity;
	
	private ImageView mThemeImage;
	private RelativeLayout mTitleContainer;
	/**
	 * Fixed at three slots, and selectTab loops over exactly three tabs, which is why switchToGame
	 * caps the game list at three.
	 */
	private LinearLayout[] mAreaLayouts = new LinearLayout[3];
	private TextView[] mTabTitles = new TextView[3];
	private ImageView[] mTabLines = new ImageView[3];
	
	/**
	 * Only set from the stored index in loadCachedGames; the live tab is always read from
	 * mPager.getCurrentItem().
	 */
	private int mCurrentIndex = 0;
	
	private GameAreaAdapter mAdapter;
	private ViewPagerNoScroll mPager;
	
	private float mSelectedTextSize, mNormalTextSize;
	private int mHorizontalPadding, mBottomPadding, mTopPadding;
	
	private LinearLayout mEmptyLayout;
	private ImageView mEmptyImage;
	private TextView mEmptyText;
	
	private GameAreaService mService;
	/**
	 * True from sending a GameAreaService request until its callback runs; requestPage checks it
	 * to avoid overlapping requests.
	 */
	private boolean mLoading;
	
	/**
	 * Loading placeholder shown at start and on retry; updateEmptyView hides it whatever the
	 * outcome.
	 */
	private FrameLayout mDefaultLayout;
	
	@Override
	public String getPageName() {
		return TAG;
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		mActivity = getActivity();
		return super.onCreateView(inflater, container, savedInstanceState);
	}
	
	@Override
	protected int getLayoutId() {
		return R.layout.fragment_game_area;
	}
	
	@Override
	protected void initTitleBar(View view) {
		mThemeImage = (ImageView)view.findViewById(R.id.game_theme_image);
		mTitleContainer = (RelativeLayout)view.findViewById(R.id.title_game_container);
		
		LinearLayout layout1 = (LinearLayout)view.findViewById(R.id.game_area_layout1);
		LinearLayout layout2 = (LinearLayout)view.findViewById(R.id.game_area_layout2);
		LinearLayout layout3 = (LinearLayout)view.findViewById(R.id.game_area_layout3);
		mAreaLayouts[0] = layout1;
		mAreaLayouts[1] = layout2;
		mAreaLayouts[2] = layout3;
		
		TextView tab1 = (TextView)view.findViewById(R.id.game_area_tab1);
		TextView tab2 = (TextView)view.findViewById(R.id.game_area_tab2);
		TextView tab3 = (TextView)view.findViewById(R.id.game_area_tab3);
		mTabTitles[0] = tab1;
		mTabTitles[1] = tab2;
		mTabTitles[2] = tab3;
		
		ImageView line1 = (ImageView)view.findViewById(R.id.game_area_line1);
		ImageView line2 = (ImageView)view.findViewById(R.id.game_area_line2);
		ImageView line3 = (ImageView)view.findViewById(R.id.game_area_line3);
		mTabLines[0] = line1;
		mTabLines[1] = line2;
		mTabLines[2] = line3;
		
		// Each tab container sends its clicks to onClick, which matches the clicked view by
		// identity against these slots.
		for(int i=0; i<mAreaLayouts.length; ++i) {
			mAreaLayouts[i].setOnClickListener(this);
		}
		
		LinearLayout rightSwitch = (LinearLayout)view.findViewById(R.id.game_right_switch);
		rightSwitch.setOnClickListener(this);
	}
	
	/**
	 * 初始化数据
	 * */
	@Override
	protected void initViews(View view) {
		mDefaultLayout = (FrameLayout)view.findViewById(R.id.default_layout);
		mEmptyLayout = (LinearLayout)view.findViewById(R.id.game_empty_layout);
		mEmptyImage = (ImageView)view.findViewById(R.id.game_empty_image);
		mEmptyText = (TextView)view.findViewById(R.id.game_empty_text);
		
		mPager = (ViewPagerNoScroll)view.findViewById(R.id.game_pager);
		// The adapter is given the tab containers and titles; getItemFragment later casts it to
		// FragmentStatePagerAdapter, so it must extend that class.
		mAdapter = new GameAreaAdapter(mActivity, getChildFragmentManager(), mAreaLayouts, mTabTitles);
		
		ViewPagerScroller scroller = new ViewPagerScroller(getActivity());
		scroller.initViewPagerScroll(mPager);

		// A limit of 2 keeps pages up to two positions away alive, so with three pages every item
		// fragment stays attached while another tab is shown.
		mPager.setOffscreenPageLimit(2);
		mPager.setAdapter(mAdapter);
		
		// getDimension returns pixels, which is why selectTab sets text size with COMPLEX_UNIT_PX.
		mSelectedTextSize = mActivity.getResources().getDimension(R.dimen.lyg_font_size_15sp);
		mNormalTextSize = mActivity.getResources().getDimension(R.dimen.lyg_font_size_12sp);
		mHorizontalPadding = mActivity.getResources().getDimensionPixelSize(R.dimen.lyg_common_padding_10);
		mBottomPadding = mActivity.getResources().getDimensionPixelSize(R.dimen.lyg_padding_5);
		mTopPadding = mActivity.getResources().getDimensionPixelSize(R.dimen.lyg_padding_6);
		
		mEmptyLayout.setOnClickListener(this);
		
		// Order matters: loadCachedGames fills the adapter and selects a tab first, so
		// getCurrentGameId returns that tab's game, or an empty id when nothing was cached.
		mDefaultLayout.setVisibility(View.VISIBLE);
		loadCachedGames();
		openGameClub(getCurrentGameId());
	}
	
	private void openGameClub(String gameId){
		new GameAreaClubSelfAction(getContext()).trackHome(gameId);
	}
	
	private void openGameClubAt(int index){
		new GameAreaClubSelfAction(getContext()).trackHome(mAdapter.getGame(index).getGame_id());
	}
	
	@Override
	public void onClick(View view) {
		if(view == mAreaLayouts[0]) {
			selectTab(0);
			openGameClubAt(0);
		} else if(view == mAreaLayouts[1]) {
			selectTab(1);
			openGameClubAt(1);
		} else if(view == mAreaLayouts[2]) {
			selectTab(2);
			openGameClubAt(2);
		} else if(view.getId() == R.id.game_right_switch) {
			Intent startIntent = new Intent();
			startIntent.setClass(getActivity(), GameSwitchActivity.class);
			// Request code 0x11 is the one onActivityResult handles, turning the picked game into
			// a switchToGame call.
			getActivity().startActivityForResult(startIntent, 0x11);
			getActivity().overridePendingTransition(R.anim.push_bottom_in, R.anim.push_no_anim);
		} else if(view.getId() == R.id.game_empty_layout) {
			// Retry from the empty view: show the placeholder again and fetch for the current
			// game, which is an empty id when the list is empty.
			mDefaultLayout.setVisibility(View.VISIBLE);
			requestGameArea(getCurrentGameId(), 2, getLastUpdateTime());
		}
	}
	
	private void selectTab(int index) {
		// With no games there is no page to show, so the empty view is shown instead of selecting
		// anything.
		if(mAdapter.getCount() == 0) {
			updateEmptyView(false);
		} else {
			mPager.setCurrentItem(index, true);
			
			// The selected tab gets the large text, a visible underline, bottom gravity and
			// mBottomPadding at its bottom; the others get small text, a hidden underline and
			// mTopPadding on both sides. Gravity is only set on the selected tab, so a tab keeps
			// its last gravity after losing selection.
			for(int i = 0; i < 3; ++i) {
				if(i == index) {
					mTabTitles[i].setSelected(true);
					mTabTitles[i].setTextSize(TypedValue.COMPLEX_UNIT_PX, mSelectedTextSize);
					mTabLines[i].setVisibility(View.VISIBLE);
					mTabTitles[i].setPadding(mHorizontalPadding, mTopPadding, mHorizontalPadding, mBottomPadding);
					mAreaLayouts[i].setGravity(Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM);
				} else {
					mTabTitles[i].setSelected(false);
					mTabTitles[i].setTextSize(TypedValue.COMPLEX_UNIT_PX, mNormalTextSize);
					mTabLines[i].setVisibility(View.INVISIBLE);
					mTabTitles[i].setPadding(mHorizontalPadding, mTopPadding, mHorizontalPadding, mTopPadding);
				}
			}
			
			String gameBg = getGameBgUrl(index);
			loadGameBackground(gameBg);
			updateEmptyView(true);
			// Saved so loadCachedGames can reopen this tab next time.
			GameAreaIndexStore.getInstance().setIndex(index);
		}
	}
	
	private GameAreaItemFragment getItemFragment(int index) {
		// instantiateItem returns the fragment already held for that position, or creates one if
		// none is held.
		FragmentStatePagerAdapter adapter = (FragmentStatePagerAdapter) mPager.getAdapter();
		final GameAreaItemFragment fragment = (GameAreaItemFragment) adapter.instantiateItem(mPager, 
				index);
		return fragment;
	}
	
	/**
	 * 设置广场内的主题背景
	 * */
	public void loadGameBackground(String bgUrl) {
		ImageLoader.getInstance().displayImage(bgUrl, mThemeImage, 
				R.color.lyg_color_gray_6_new, R.color.lyg_color_gray_6_new);
	}
	
	private void updateEmptyView(boolean hasData) {
		// Every outcome hides the loading placeholder. Without data the title bar turns solid gray
		// instead of transparent over the theme image.
		mDefaultLayout.setVisibility(View.GONE);
		if(hasData) {
			mEmptyLayout.setVisibility(View.GONE);
			mTitleContainer.setBackgroundColor(Color.TRANSPARENT);
		} else {
			mEmptyLayout.setVisibility(View.VISIBLE);
			mEmptyImage.setImageResource(R.drawable.icon_new_load_fail);
			mEmptyText.setText(R.string.a_0245);
			mTitleContainer.setBackgroundColor(getResources().getColor(R.color.lyg_color_gray_6_new));
		}
	}
	
	/**
	 * 相应点击切换游戏事件
	 * */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch(requestCode) {
		case 0x11:
			// A cancelled pick or a result without data returns here, before the super call.
			if (resultCode != Activity.RESULT_OK || data == null) {
				return;
			}
			BindGameTagInfo gameInfo = data.getParcelableExtra("gameInfo");
			// Only id and name come from the picked game; switchToGame then marks it as switched
			// in.
			GameEntity game = new GameEntity();
			game.setGame_id(gameInfo.getGameId());
			game.setGame_name(gameInfo.getGameName());
			switchToGame(game);
			break;
		}
		super.onActivityResult(requestCode, resultCode, data);
	}
	
	private void switchToGame(GameEntity game) {
		int count = mAdapter.getCount();

		// Already the first tab's game: the list is not rebuilt, and the pager only moves if
		// another tab is showing.
		if(count > 0 && mAdapter.getGame(0).getGame_id().equals(game.getGame_id())) {
			if(mPager.getCurrentItem() != 0) {
				selectTab(0);
			}
		} else {
			// Otherwise the picked game is put first, ahead of the existing games, its later copy
			// is dropped and the list is cut to three. Example: [A, B, C] switched to B gives [B,
			// A, B, C], then [B, A, C]; switched to D gives [D, A, B, C], then [D, A, B].
			List<GameEntity> games = new ArrayList<GameEntity>();
			game.setIsSwitch(1);//切换游戏为1
			games.add(game);
			if(count > 0) {
				games.addAll(mAdapter.getGames());
				// Scans from the end down to index 1 so the new head at index 0 is never removed,
				// and stops after the first match.
				for(int i = games.size() - 1; i > 0; --i) {
					if(games.get(i).getGame_id().equals(game.getGame_id())) {
						games.remove(i);
						break;
					}
				}
				
				int size = games.size();
				if(size > 3) {
					for(int i = size - 1; i >= 3; --i) {
						games.remove(i);
					}
				}
			}
			mAdapter.setGames(games);
			mAdapter.notifyDataSetChanged();
			selectTab(0);
		}
	}
	
	/**
	 * 加载本地缓存数据
	 * */
	private void loadCachedGames() {
		List<GameEntity> games = GameAreaDao.loadGames();
		if(games != null && games.size() > 0) {
			mAdapter.setGames(games);
			mAdapter.notifyDataSetChanged();
			
			int size = games.size();
			// The stored index may point past a shorter cached list, e.g. index 2 with two cached
			// games, so it falls back to the first tab.
			mCurrentIndex = GameAreaIndexStore.getInstance().getIndex();//reselect last tab.
			if(mCurrentIndex >= size) {
				mCurrentIndex = 0;
			}
			selectTab(mCurrentIndex);
		} else {
			// Nothing cached, so the adapter is empty and the game id and last update time passed
			// here are both empty strings.
			requestGameArea(getCurrentGameId(), 2, getLastUpdateTime());
		}
	}

	@Override
	public void onDestroy() {
		cancelRequest();
		release();
		super.onDestroy();
	}
	
	/**
	 * 从缓存中获取对应游戏背景图url,如果背景图为空，则取当前游戏的默认背景
	 * */
	private String getGameBgUrl(int position){
		String bgUrl = "";
		// A background stored via GameIconHelper for this game wins; the game's own game_bg is the
		// fallback, also used when the fragment has no activity.
		if(getActivity()!=null&&!TextUtils.isEmpty(GameIconHelper.getGameBackground(getActivity(), mAdapter.getGame(position).getGame_id()))){
			bgUrl = GameIconHelper.getGameBackground(getActivity(), mAdapter.getGame(position).getGame_id());
        }else{
        	bgUrl = mAdapter.getGame(position).getGame_bg();
        }
       return bgUrl;
	}
	
	@Subscribe
	public void onEvent(EventBindGameid bindGameid){
		// A bound game takes the same path as a pick in GameSwitchActivity.
		if(bindGameid!=null){			
			GameEntity game = new GameEntity();
			game.setGame_id(bindGameid.getGameid());
			game.setGame_name(bindGameid.getGameName());
			switchToGame(game);
		}
	}
	
	@Subscribe
	public void onEvent(EventBackGameArea event) {
		// Refetches for the tab being shown; applyGameList then finds that id and keeps the same
		// tab when the list is unchanged.
		String cachedGameId = getCurrentGameId();
		requestGameArea(cachedGameId, 2, getLastUpdateTime());
	}
	
	public String getCurrentGameId() {
		String gameId = "";
		// Empty before initViews creates the adapter and pager, or when there are no games;
		// applyGameList treats an empty id as "select the first game".
		if(mAdapter == null || mPager == null) return gameId;
		if(mAdapter.getCount() > 0) {
			int currentItem = mPager.getCurrentItem();
			GameEntity game = mAdapter.getGame(currentItem);
			if(game != null) {
				gameId = game.getGame_id();
			}
		}
		
		return gameId;
	}
	
	public String getLastUpdateTime() {
		String lastUpdateTime = "";
		// Taken from the current page's fragment; empty when there are no games or sendPageHit on
		// that fragment returns null.
		if(mAdapter.getCount() > 0) {
			final GameAreaItemFragment fragment = getItemFragment(mPager.getCurrentItem());
			if(fragment != null && fragment.sendPageHit() != null) {
				lastUpdateTime = fragment.sendPageHit().getGameAreaLastTime();
			}
		}
		
		return lastUpdateTime;
	}
	
	private void cancelRequest() {
		// Cancels the pending request and drops the reference, so a finished or replaced request
		// is not cancelled again.
		if(mService != null) {
			mService.cancel();
			mService = null;
		}
	}
	
	public void requestGameArea(final String gameId, int count, String lastUpdateTime) {
		// Without network only the refresh indicator and empty view are updated, and mLoading
		// stays false.
		if(!DensityUtils.isNetworkAvailable(getActivity())) {
			finishRefresh();
			updateEmptyState();
		} else {
			mLoading = true;
			
			// The target page is reset to page 1 before fetching; a successful response moves it
			// to page 2.
			if(!StringUtils.isEmpty(gameId)) {
				final GameAreaItemFragment fragment = getItemFragment(indexOfGame(gameId));
				if(fragment != null) {
					fragment.setPage(1);
				}
			}
			
			// Any earlier request is cancelled so only this callback updates the list.
			cancelRequest();
			mService = new GameAreaService(getActivity(), new IVolleyRequestResult() {
	
				@Override
				public void onResult(boolean isSuccess, Object bindData, ErrorMessage errorMessage) {
					if(isSuccess) {
						GameAreaEntity entity = (GameAreaEntity)bindData;
						if(null != entity) {
							List<GameEntity> games = entity.getGame_list();
							// applyGameList runs before the id fallback below, so for an empty
							// gameId and a non-empty result getCurrentGameId returns the first
							// game of the new list, which applyGameList has just selected.
							applyGameList(games, gameId);
							
							//如果 item的 gameid为空，则取头部游戏的gameid
							String resultGameId = gameId;
							if(StringUtils.isEmpty(resultGameId)) {
								resultGameId = getCurrentGameId();
							}
							
							GameAreaDao.saveGameArea(entity, resultGameId);
						
							if(mAdapter.getCount()>0){
								int index = indexOfGame(resultGameId);
								final GameAreaItemFragment fragment = getItemFragment(index);
								if(fragment != null) {
									fragment.setPage(2);
									if(fragment.sendPageHit() != null) {
										fragment.sendPageHit().setRefreshing(false);
									}
								}
							}
							updateEmptyState();
						}else{
							finishRefresh();
							updateEmptyState();
						}
					} else {
						finishRefresh();
						updateEmptyState();
						ToastUtils.show(getString(com.evmebex.android.R.string.a_1350));
					}
					mLoading = false;
					// Clearing mService here marks this callback's own request as finished.
					cancelRequest();
				}
			});
			mService.setParams(gameId, count, "", 1);
			RequestManager.getInstance().addRequest(mService);
		}
	}

	/**
	 * 如果游戏列表实质上有变化则刷新列表，并定位到默认的tab或指定的tab
	 * 如果游戏列表无变化则无需刷新列表，若默认的tab或指定的tab与当前的tab不同则做tab切换
	 * @param games 新的游戏列表
	 * @param gameId 指定的游戏id
	 */
	private boolean applyGameList(
			List<GameEntity> games, String gameId) {
		// An empty or missing list leaves the adapter's current games in place.
		if (games == null || games.isEmpty()) {
			finishRefresh();
			updateEmptyState();
			return false;
		}
		boolean bRefreshList = false;
		int defaultIndex = 0;
		//如果当前游戏id为空，则取第一个item为默认
		if(StringUtils.isEmpty(gameId)) {
			bRefreshList = true;
		} else {
			// With a specific id, start from the tab now shown, then move to the game's index if
			// the new list holds it; the loops do not break, so the last match wins.
			List<GameEntity> cachedGames = mAdapter.getGames();
			int cachedGamesCount = 0;
			if (cachedGames != null) {
				cachedGamesCount = cachedGames.size();
			}
			if(cachedGamesCount > 0) {
				defaultIndex = mPager.getCurrentItem();
			}
			
			int count = games.size();
			// A different size always rebuilds the list; with the same size it is rebuilt only if
			// some position holds a different game id. Example: cached [A, B, C] with tab 1 shown
			// and new [A, C, B] for id C differ at index 1, so the list is rebuilt and tab 1, now
			// C, is selected; new [A, B, C] for id C keeps the list and only switches to tab 2.
			if(cachedGamesCount != count) {
				bRefreshList = true;
				for (int i=0; i<count; ++i) {
					if (games.get(i).getGame_id().equals(gameId)) {
						defaultIndex = i;
					}
				}
			} else {
				for (int i=0; i<count; ++i) {
					GameEntity newGame = games.get(i);
					GameEntity oldGame = cachedGames.get(i);
					if (bRefreshList == false && !newGame.getGame_id().equals(oldGame.getGame_id())) {
						bRefreshList = true;
					}
					if (newGame.getGame_id().equals(gameId)) {
						defaultIndex = i;
					}
				}
			}
		}
		
		if (bRefreshList) {
			mAdapter.setGames(games);
			mAdapter.notifyDataSetChanged();
			selectTab(defaultIndex);
		} else {
			// The background is reloaded in this branch because selectTab, which otherwise loads
			// it, is skipped when the tab is already current.
			if (mPager.getCurrentItem() != defaultIndex) {
				selectTab(defaultIndex);
			}
			//换背景图
			String gameBg = getGameBgUrl(defaultIndex);
			loadGameBackground(gameBg);
		}
		// Saved whether or not the adapter changed, so the next loadCachedGames sees this list.
		GameAreaDao.saveGames(games);
		
		return bRefreshList;
	}
	
	private int indexOfGame(String gameId) {
		List<GameEntity> games = mAdapter.getGames();
		// An unknown id, or no list yet, maps to the first tab.
		if(games == null) return 0;
		
		int count = games.size();
		for(int i = 0; i < count; ++i) {
			if(games.get(i).getGame_id().equals(gameId)) {
				return i;
			}
		}
		
		return 0;
	}
	
	/**
	 * 在子线程保存数据，完成后通知contentView刷新
	 */
	private void saveGameArea(final GameAreaContentView contentView, final GameAreaEntity entity,
			final String gameId, final boolean sex) {
		// The DAO write runs off the main thread; onPostExecute then runs on the main thread,
		// where the content view can be updated.
		new AsyncTask<Integer, Integer, Boolean>(){

			@Override
			protected Boolean doInBackground(Integer... params) {
				GameAreaDao.saveGameArea(entity, gameId);
				// Returns null, so the result handed to onPostSave is always null.
				return null;
			}

			@Override
			protected void onPostExecute(Boolean result) {
				onPostSave(result);
			}
			
			protected void onPostSave(Boolean result) {
				if (contentView != null) {
					// Reloads the page from the data just saved, then sets page 2, as
					// requestGameArea does after its own fetch.
					contentView.loadCachedData(sex);
					contentView.setPageNum(2);
					contentView.refresh();
				}
				super.onPostExecute(result);
			}
			
		}.execute();
	}

	public void requestPage(final GameAreaContentView contentView, final String gameId,
			String lastUpdateTime, final boolean sex) {
		// While any request is in flight no second one is started; only the content view is
		// refreshed.
		if (mLoading) {
			contentView.refresh();
		} else if(!DensityUtils.isNetworkAvailable(getActivity())) {
			contentView.refresh();
			//如果这次请求是下拉刷新，请求的数据无效还需要更新一下fragment的标识
			if (sex) {
				finishRefresh();
			}
		} else {			
			// As in requestGameArea, a named game restarts at page 1 and the save step later sets
			// page 2.
			if(!StringUtils.isEmpty(gameId)) {
				contentView.setPageNum(1);
			}
			
			mLoading = true;
			cancelRequest();
			mService = new GameAreaService(getActivity(), new IVolleyRequestResult() {

				@Override
				public void onResult(boolean isSuccess, Object bindData, ErrorMessage errorMessage) {
					// Cleared first, so the request counts as done before the save starts;
					// mLoading also drops at the end of this callback, before saveGameArea's
					// background write finishes.
					cancelRequest();
					if(isSuccess) {
						GameAreaEntity entity = (GameAreaEntity)bindData;
						if(null != entity) {
							String resultGameId = gameId;
							//如果 item的 gameid为空，则取头部游戏的gameid
							if(StringUtils.isEmpty(resultGameId)) {
								resultGameId = getCurrentGameId();
							}
							
							saveGameArea(contentView, entity, resultGameId, sex);
						}else{
							if (sex) {
								finishRefresh();
							}
							contentView.refresh();
						}
					} else {
						ToastUtils.show(getString(com.evmebex.android.R.string.a_1350));
						if (sex) {
							finishRefresh();
						}
						contentView.refresh();
					}
					mLoading = false;
				}
			});
			mService.setParams(gameId, 2, "", 1);
			RequestManager.getInstance().addRequest(mService);
		}
	}
	
	private void finishRefresh() {
		// Stops the pull-to-refresh indicator of the page shown now, which need not be the page
		// that started the request.
		if(mAdapter.getCount() > 0) {
			final GameAreaItemFragment fragment = getItemFragment(mPager.getCurrentItem());
			if(fragment != null && fragment.sendPageHit() != null) {
				fragment.sendPageHit().setRefreshing(false);
			}
		}
	}
	
	private void updateEmptyState() {
		if(mAdapter.getCount()==0){
			updateEmptyView(false);
		}else{
			updateEmptyView(true);
		}
	}
}
