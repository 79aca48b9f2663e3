/*
 * Loads a game's yard through the presenter and shows it as a tab bar: one tab for the parent yard
 * followed by one tab per sub yard, each backed by a child fragment in a shared container. The
 * lazy-load hook calls loadData, the presenter answers with onYardLoaded, and that builds the tabs
 * through setupTabs and initTabSelection, which then call showTabFragment. showTabFragment swaps
 * children by show/hide and caches them by tab title in soft references; onDestroyView removes
 * them and cancels requests. The selected tab position also picks the sub yard preset when a new
 * moment is posted.
 */
package com.evmebex.android.reyard.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evmebex.analytics.EventTracker;
import com.evmebex.android.R;
import com.evmebex.android.bind.BindResultHelper;
import com.evmebex.android.gamearea.activity.GameDetailActivity;
import com.evmebex.android.gamearea.callback.FragmentHost;
import com.evmebex.android.gamearea.view.NestedEmptyView;
import com.evmebex.android.lib.app.AppMaster;
import com.evmebex.android.lib.mvp.basemvps.MvpPresenter;
import com.evmebex.android.lib.utils.DeviceUtils;
import com.evmebex.android.lib.utils.ResUtil;
import com.evmebex.android.lib.utils.ToastUtil;
import com.evmebex.android.mvpbase.BaseLazyMvpFragment;
import com.evmebex.android.reyard.activity.YardNewMomentActivity;
import com.evmebex.android.reyard.bean.MyFocusonYardBean;
import com.evmebex.android.reyard.contract.GameYardContract;
import com.evmebex.android.reyard.presenter.GameYardPresenter;
import com.evmebex.android.reyard.view.YardDetailTabItemView;
import com.evmebex.chatroom.callback.ChatRoomCallback;
import com.evmebex.chatroom.util.ChatRoomDialogUtil;
import com.yhao.floatwindow.FloatWindow;

import java.lang.ref.SoftReference;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Game yard page shown in GameDetailActivity.
 * Lists the sub yards as tabs and shows one child fragment per tab.
 */
public class GameYardFragment extends BaseLazyMvpFragment implements GameYardContract.IYardView {
	/**
	 * Also returned by getYardTag as this page's yard tag.
	 */
	public static final String TAG = GameYardFragment.class.getSimpleName();
	/**
	 * Reassigned for every tab built in setupTabs, so afterwards it holds only the last tab's
	 * view; each tab keeps its own view as its custom view.
	 */
	private YardDetailTabItemView customTabView;


	/**
	 * Shown when offline; loadData replaces the click listener that onViewCreated sets on it.
	 */
	private NestedEmptyView emptyView;
	@Override
	public String getYardTag() {
		return TAG;
	}

	@Override
	public MvpPresenter createPresenter() {
		return newPresenter();
	}

	/**
	 * Builds a new GameYardPresenter on each call; the presenter field is later cast back to
	 * IYardPresenter for loadYard, followYard and cancelRequestOnDestroy.
	 */
	public GameYardContract.IYardPresenter newPresenter() {
		GameYardContract.IYardPresenter presenter = new GameYardPresenter();
		return presenter;
	}


	private String gameId;
	private String gameName;
	private String yardId;
	private MyFocusonYardBean yardBean;
	private TabLayout tabLayout;
	/**
	 * Sub yard id to preselect; when empty, onYardLoaded falls back to the parent yard's id and
	 * setupTabs leaves tab 0 selected.
	 */
	private String selectedYardId;
	/**
	 * Child fragments keyed by tab title; soft references let the collector clear them under
	 * memory pressure, and showTabFragment then creates a new instance.
	 */
	private Map<String, SoftReference<Fragment>> fragmentCache = new HashMap<String, SoftReference<Fragment>>();
	private FragmentManager childFragmentManager;
	/**
	 * Child currently shown in the container; null means nothing is shown yet, so the next
	 * showTabFragment takes the plain add-with-fade branch.
	 */
	private Fragment currentFragment;


	/**
	 * These argument keys must match the ones onCreate reads back.
	 */
	public static GameYardFragment newInstance(String gameId, String gameName, String yardId) {
		GameYardFragment instance = new GameYardFragment();
		Bundle args = new Bundle();
		args.putString("key_game_id", gameId);
		args.putString("key_game_name", gameName);
		args.putString("mPenartYardid", yardId);
		instance.setArguments(args);
		return instance;
	}

	@Override
	public void showLoading() {
	}

	@Override
	public void dismissLoading() {
	}

	@Override
	public void showError(String error) {
	}

	@Override
	public boolean isAlived() {
		// Alive only while the fragment is added to its activity.
		return isAdded();
	}

	private FragmentHost hostCallback;

	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
		// A host that is not a FragmentHost leaves hostCallback null, so notifyHost and
		// onYardLoaded skip the loading call.
		if (context != null && context instanceof FragmentHost) {
			this.hostCallback = (FragmentHost) context;
		}
	}

	public void notifyHost(boolean isTabFolded) {
		if (hostCallback != null) {
			hostCallback.setLoadingVisible(isTabFolded);
		}
	}


	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// With no arguments the ids stay null and loadYard receives a null yard id.
		Bundle args = getArguments();
		if (args != null) {
			gameId = args.getString("key_game_id");
			gameName = args.getString("key_game_name");
			yardId = args.getString("mPenartYardid");
		}
	}

	@Override
	@Nullable
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_game_yard_game_detail, container, false);
	}

	@Override
	public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		tabLayout = (TabLayout) view.findViewById(R.id.yardgame_tablayout);
		emptyView = (NestedEmptyView) view.findViewById(R.id.yardgame_emptylayout);
		FrameLayout.LayoutParams parentParams = new FrameLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		parentParams.width = ResUtil.getDimens(getContext(), R.dimen.lyg_padding_62);
		parentParams.height = ResUtil.getDimens(getContext(), R.dimen.lyg_padding_28);
		parentParams.gravity = Gravity.CENTER_VERTICAL;
		// First tap hides the empty view and reloads; if still offline, loadData shows it again
		// with its own listener.
		emptyView.setOnClickListener(getEmptyViewClickListener());

	}
	/**
	 * A tap on the empty view loads the yard again.
	 */
	private View.OnClickListener getEmptyViewClickListener() {
		return new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				emptyView.setVisibility(View.GONE);
				loadData();
			}
		};
	}

	/**
	 * Loads the yard, or shows the empty view with a retry listener when offline.
	 */
	private void loadData() {
		if (!DeviceUtils.isNetWorkConnected(AppMaster.getInstance().getAppContext())) {
			ToastUtil.showToast(AppMaster.getInstance().getAppContext(), getString(R.string.a_0210));
			emptyView.setVisibility(View.VISIBLE);
			// Each tap checks connectivity again, so a tap while still offline only shows the
			// toast and keeps the empty view up.
			emptyView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (!DeviceUtils.isNetWorkConnected(AppMaster.getInstance().getAppContext())) {
						ToastUtil.showToast(AppMaster.getInstance().getAppContext(), getString(R.string.a_0210));
					} else {
						emptyView.setVisibility(View.GONE);
						((GameYardContract.IYardPresenter) presenter).loadYard(yardId);
					}
				}
			});

		} else {
			((GameYardContract.IYardPresenter) presenter).loadYard(yardId);
		}
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Reset so the first showTabFragment after the view is rebuilt adds its child instead of
		// trying to hide a stale one.
		currentFragment = null;
		if (childFragmentManager != null && !fragmentCache.isEmpty()) {
			// One transaction removes every child still reachable through the cache and skips
			// cleared references; commitAllowingStateLoss avoids an exception if state is already
			// saved.
			FragmentTransaction ft = childFragmentManager.beginTransaction();
			for (SoftReference<Fragment> reference : fragmentCache.values()) {
				Fragment child = reference != null ? reference.get() : null;
				if (child != null) {
					ft.remove(child);
				}
			}
			ft.commitAllowingStateLoss();
		}
		fragmentCache.clear();
		if (tabLayout != null) {
			tabLayout.removeAllTabs();
			// Dropping listeners keeps a rebuilt view from gaining a second listener when
			// initTabSelection runs again.
			tabLayout.clearOnTabSelectedListeners();
		}
		if (presenter != null) {
			((GameYardContract.IYardPresenter) presenter).cancelRequestOnDestroy();
		}
	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		// isViewPrepared and isDataLoaded come from the lazy base class, so the host flag is set
		// only when the page becomes visible after its first load.
		if (isViewPrepared && isDataLoaded) {
			if (isVisibleToUser) {
				notifyHost(true);
			}
		}
		if (isVisibleToUser) {
			if (getActivity() != null && getActivity() instanceof GameDetailActivity) {
				((GameDetailActivity) getActivity()).showNewFeed();
			}
		} else {
			if (getActivity() != null && getActivity() instanceof GameDetailActivity) {
				((GameDetailActivity) getActivity()).hideNewFeed();
			}
		}
	}

	@Override
	public void onLazyLoad() {
		super.onLazyLoad();
		// The host's loading flag is set before the request; onYardLoaded sets it again.
		notifyHost(true);
		loadData();
	}

	private void showTabFragment(MyFocusonYardBean yardBean, final TabLayout.Tab tab,final String yardId) {
		final YardDetailTabItemView customTabView = (YardDetailTabItemView) tab.getCustomView();
		// The title is the cache key, so two tabs with equal titles share one child fragment.
		String key = customTabView.getTitle();
		Fragment targetFragment = null;
		if (fragmentCache.containsKey(key)) {
			SoftReference<Fragment> reference = fragmentCache.get(key);
			if (reference != null) {
				targetFragment = reference.get();
			}
		}
		if (targetFragment == null) {
			targetFragment = GameCommunityChildFragment.newInstance(yardBean, key,yardId);
		}
		// Showing the fragment already on screen does nothing.
		if (currentFragment != null && targetFragment == currentFragment) {
			return;
		}
		if (childFragmentManager == null) {
			//Do not use fragment's attribute,you should always use children fragment manager.
			childFragmentManager = getChildFragmentManager();
		}
		FragmentTransaction ft = childFragmentManager.beginTransaction();
		if (currentFragment == null) {
			ft.add(R.id.yardgame_container, targetFragment, key);
			ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
		} else {
			// A cached fragment that is already in the manager only needs show; one recreated
			// after its soft reference was cleared must be added first.
			if (!targetFragment.isAdded()) {
				ft.add(R.id.yardgame_container, targetFragment, key);
				ft.show(targetFragment);
			} else {
				ft.show(targetFragment);

			}
			ft.hide(currentFragment);
		}
		ft.commitAllowingStateLoss();
		fragmentCache.put(key, new SoftReference<>(targetFragment));
		currentFragment = targetFragment;
	}

	/**
	 * Setup tabs inside the tabLayout.
	 * Choose which tab to show, which to hide.
	 *
	 * @param tabItems   the list of subYards contained in game yard
	 * @param selectedId the initial selected tab id.
	 */
	private void setupTabs(ArrayList<MyFocusonYardBean> tabItems, String selectedId) {

		// Tab 0 is the parent yard tab, so a sub yard at list index i sits at tab i + 1.
		int position = 0;
		if (tabItems != null) {
			int count = tabItems.size();
			if (count > 1) {
				/**
				 * If tabs more than one,show tabLayout, put item at zero position
				 */
				tabLayout.setVisibility(View.VISIBLE);

				customTabView = new YardDetailTabItemView(getContext());
				customTabView.setTitle(getString(R.string.a_0672));
				customTabView.setKey(yardId);
				tabLayout.addTab(tabLayout.newTab().setCustomView(customTabView));
				for (int i = 0; i < count; i++) {
					MyFocusonYardBean subYard = tabItems.get(i);
					// This local shadows the field: sub yard tabs carry their own id as key, while
					// the parent tab above uses the field.
					String yardId = subYard.getYard_id();
					// Example: three sub yards with selectedYardId equal to the second one's id
					// gives position 2.
					if (!TextUtils.isEmpty(selectedYardId) && !TextUtils.isEmpty(yardId) && yardId.equals(selectedYardId)) {
						position = i + 1;
					}
					customTabView = new YardDetailTabItemView(getContext());
					customTabView.setTitle(tabItems.get(i).getYard_name());
					customTabView.setKey(yardId);
					tabLayout.addTab(tabLayout.newTab().setCustomView(customTabView));
				}

				initTabSelection(position,selectedId);
			} else {
				/**
				 * If tabs has only one item,hide it.If zero,also.
				 */
				customTabView = new YardDetailTabItemView(getContext());
				customTabView.setTitle(getString(R.string.a_0672));
				tabLayout.addTab(tabLayout.newTab().setCustomView(customTabView));
				initTabSelection(0,selectedId);
				tabLayout.setVisibility(View.GONE);

			}
		} else {
			// A null list adds the tab without initTabSelection, so no listener is registered and
			// no child fragment is shown.
			customTabView = new YardDetailTabItemView(getContext());
			customTabView.setTitle(getString(R.string.a_0672));
			tabLayout.addTab(tabLayout.newTab().setCustomView(customTabView));
			tabLayout.setVisibility(View.GONE);

		}
		// position stays 0 unless a sub yard matched; with a null list, computeTabOffset's loop
		// then never touches it.
		scrollTabIntoView(position,tabItems);

	}

	private void initTabSelection(int index,String selectedId) {
		TabLayout.Tab selectedTab = tabLayout.getTabAt(index);
		// Highlighted by hand because the listener that colours tabs is registered only after this
		// selection.
		final YardDetailTabItemView selectedTabItem = (YardDetailTabItemView) selectedTab.getCustomView();
		selectedTabItem.setTextColor(ResUtil.getColor(AppMaster.getInstance().getAppContext(), R.color.color_19c8a9));
		// Selecting before the listener exists fires no callback, which is why the first child is
		// shown by the explicit showTabFragment call at the end.
		selectedTab.select();
		tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
			@Override
			public void onTabSelected(TabLayout.Tab tab) {
				// yardBean is stored in onYardLoaded before setupTabs runs, so it is set by the
				// time tab events arrive.
				trackYardEvent(yardBean);
				/**
				 * 1.Show the child fragment of the selected tab.
				 */
				showTabFragment(yardBean,tab,((YardDetailTabItemView) tab.getCustomView()).getKey());

				/**
				 * 2.Highlight the selected tab.
				 */
				final YardDetailTabItemView selectedTabItem = (YardDetailTabItemView) tab.getCustomView();
				// Selected and unselected tabs share size 13 and differ only in colour.
				selectedTabItem.setTextSize(13);
				selectedTabItem.setTextColor(ResUtil.getColor(AppMaster.getInstance().getAppContext(), R.color.color_19c8a9));
			}

			@Override
			public void onTabUnselected(TabLayout.Tab tab) {
				YardDetailTabItemView customTabView = (YardDetailTabItemView) tab.getCustomView();
				customTabView.setTextSize(13);
				customTabView.setTextColor(ResUtil.getColor(AppMaster.getInstance().getAppContext(), R.color.color_999999));
			}

			@Override
			public void onTabReselected(TabLayout.Tab tab) {
			}
		});
		ViewTreeObserver viewTreeObserver = tabLayout.getViewTreeObserver();
		// Runs once: it removes itself on the first pre-draw, and returning true lets that draw
		// proceed with the new widths.
		viewTreeObserver.addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
			@Override
			public boolean onPreDraw() {
				tabLayout.getViewTreeObserver().removeOnPreDrawListener(this);
				alignTabWidths();
				return true;
			}
		});
		final TabLayout.Tab tab = selectedTab;
		// The first child gets selectedId from onYardLoaded as its yard id, while later selections
		// pass the tab's key.
		showTabFragment(yardBean,tab,selectedId);
	}

	private void trackYardEvent(MyFocusonYardBean yardBean) {
		// The yard id sent is the parent yard's; the yard name is taken from getYard_game.
		new EventTracker().event("ziyardforum")
				.put("source", "子院子")
				.put("yardID", this.yardId)
				.put("yardName", yardBean.getYard_game())
				.track();
	}


	/**
	 * manual adjusting tab width
	 */

	private void alignTabWidths() {
		Field field = null;
		try {
			// The TabLayout's first child is the strip holding one view per tab.
			LinearLayout slidingTabStrip = (LinearLayout) tabLayout.getChildAt(0);
			int layoutMargin = ResUtil.getDimens(AppMaster.getInstance().getAppContext(), R.dimen.lyg_padding_5);
			for (int i = 0; i < slidingTabStrip.getChildCount(); i++) {
				View v = slidingTabStrip.getChildAt(i);
				Class<?> tabClass = v.getClass();
				// Reads the tab view's private mCustomView by reflection; a missing field throws
				// out of the whole loop, leaving later tabs unadjusted.
				field = tabClass.getDeclaredField("mCustomView");
				field.setAccessible(true);
				v.setPadding(0, 0, 0, 0);
				View view = (View) field.get(v);
				TextView textView = (TextView) view.findViewById(R.id.tab_item_title);
				int originWidth = textView.getWidth();
				// A title not yet laid out reports width 0; measure(0, 0) passes UNSPECIFIED specs
				// so it reports its natural width.
				if (originWidth == 0) {
					//not laid out yet, measure it
					textView.measure(0, 0);
					originWidth = textView.getMeasuredWidth();
				}
				LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) v.getLayoutParams();
				// Each tab shrinks to its title width with the same margin on both sides, its own
				// padding zeroed above.
				params.width = originWidth;
				params.leftMargin = layoutMargin;
				params.rightMargin = layoutMargin;
				v.setLayoutParams(params);
				v.invalidate();


			}
		} catch (NoSuchFieldException e) {
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		}
	}


	@Override
	public void onYardLoadStart() {

	}

	@Override
	public void onYardLoaded(MyFocusonYardBean yardBean) {
		this.yardBean = yardBean;
		// A preset selectedYardId wins; otherwise the parent yard's id is used.
		String initialTabId = !TextUtils.isEmpty(selectedYardId) ? selectedYardId : yardBean.getYard_id();
		setupTabs(yardBean.getGame_yards(), initialTabId);
		if (hostCallback!=null){
			hostCallback.setLoadingVisible(true);
		}

	}

	@Override
	public void onYardLoadEnd() {

	}

	public void onPostClick() {
		// Unbound users are sent to binding first; with no yard loaded yet, a bound user's tap
		// does nothing.
		if (!BindResultHelper.isBound()) {
			BindResultHelper.requestBind(getContext());
		} else if (yardBean != null) {
			((GameYardContract.IYardPresenter) presenter).followYard(yardBean.getYard_id());
		}
	}

	@Override
	public void onNewMomentClick() {
		// While the chat room float window is showing, the user must confirm leaving it before the
		// post screen opens.
		if (FloatWindow.get("CHATROOM") != null && FloatWindow.get("CHATROOM").isShowing()) {
			ChatRoomDialogUtil.showExitDialog(getContext(), new ChatRoomCallback() {

				@Override
				public void onConfirm() {
					startNewMoment();
				}

				// Cancelling leaves the chat room open and starts nothing.
				@Override
				public void onCancel() {

				}
			});
		} else {
			startNewMoment();
		}

	}

	private void startNewMoment() {
		Intent postMomentIntent = new Intent(getContext(), YardNewMomentActivity.class);
		if (yardBean != null) {
			List<MyFocusonYardBean> subYards = yardBean.getGame_yards();
			// No sub yards: the intent carries no preset yard.
			if (subYards == null || subYards.isEmpty()) {
				//No sub yard, open without a preset yard.
			} else {
				int subYardsCount = subYards.size();
				// With a single sub yard the tab bar is hidden, so that sub yard is always preset.
				if (subYardsCount == 1) {
					//post on unique sub yard.
					postMomentIntent.putExtra("MyFocusonYardBean", (Parcelable) subYards.get(0));
					postMomentIntent.putExtra("mPenartYardid", yardId);
				} else {
					// Positions count the parent tab first, so p maps to subYards.get(p - 1): with
					// three sub yards and tab 2 selected, subYards.get(1) is preset.
					int selectedTabPosition = tabLayout.getSelectedTabPosition();
					if (selectedTabPosition > subYardsCount) {
						//Position out of range, open without a preset yard.
					} else {
						if (selectedTabPosition == 0) {
							//Parent yard tab selected, preset the first sub yard
							postMomentIntent.putExtra("MyFocusonYardBean", (Parcelable) subYards.get(0));
							postMomentIntent.putExtra("mPenartYardid", yardId);
						} else {
							//Post on current sub yard
							postMomentIntent.putExtra("MyFocusonYardBean", (Parcelable) subYards.get(selectedTabPosition - 1));
							postMomentIntent.putExtra("mPenartYardid", yardId);
						}
					}
				}
			}
		}
		// Also starts when yardBean is null, with no extras.
		startActivity(postMomentIntent);
	}

	/**
	 * Scroll tabLayout to show the target tab
	 *
	 * @param tabPosition the position of target tab
	 * @param tabItems    the list of tabItems, can be null
	 */
	private void scrollTabIntoView(int tabPosition, ArrayList<MyFocusonYardBean> tabItems) {
		final int tabIndex = tabPosition;
		// Reselects the target tab; when it is already selected only onTabReselected runs, which
		// does nothing.
		TabLayout.Tab tab = tabLayout.getTabAt(tabPosition);
		if (tab != null) {
			tab.select();
		}
		// computeTabOffset gives dp; multiplying by density converts to pixels, truncated to int.
		final int offset = (int) (computeTabOffset(tabIndex, tabItems) * (getResources().getDisplayMetrics().density));
		// Posted so the scroll runs after pending layout, once the TabLayout has a scroll range.
		tabLayout.post(new Runnable() {
			@Override
			public void run() {
				tabLayout.smoothScrollTo(offset, 0);
			}
		});
	}

	private int computeTabOffset(int toShowTabIndex, ArrayList<MyFocusonYardBean> tabItems) {
		//estimate the width of the tabs before the target tab from their names
		StringBuilder names = new StringBuilder();
		for (int i = 0; i < toShowTabIndex; i++) {
			names.append(tabItems.get(i).getYard_name());
		}

		// About 12 dp per tab plus 14 dp per name character: index 2 with names of 2 and 3
		// characters gives 2*12 + 5*14 = 94.
		int result = toShowTabIndex * 12 + names.length() * 14;
		return result;
	}


}
