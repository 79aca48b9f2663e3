/*
 * Shows World of Warcraft servers in a main list with a Sidebar bound to it, plus a search box and
 * a slide-down panel holding a second list. initViews wires the main list (areaListView with
 * AreaAdapter over serverInfos) and the panel list (serverListView with searchAdapter), then calls
 * loadServers. loadServers reuses the cached gameServers or fetches them through FishNetwork with
 * a WowServerLoadCallback. Results are drawn by posting a ServerListShower to the UI thread.
 * districtId, gameServers and serverInfos are open to outside code through static accessors, and
 * sortServers orders GameServerInfo lists by their name_cn key.
 */
package com.evmebex.android.bindcharacter.fragment.wow;

import android.content.Context;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evmebex.android.R;
import com.evmebex.android.bindcharacter.activity.BindWowActivity;
import com.evmebex.android.common.BaseFragment;
import com.evmebex.android.core.AppConstants;
import com.evmebex.android.core.services.entitys.GameServerInfo;
import com.evmebex.android.core.services.entitys.WowGameServer;
import com.evmebex.android.core.utils.StringUtils;
import com.evmebex.android.widget.Sidebar;

import java.util.ArrayList;
import java.util.Collections;

import unnamed.AreaAdapter;
import unnamed.AreaItemClickListener;
import unnamed.FishNetwork;
import unnamed.PanelHideAnimationListener;
import unnamed.PanelShowAnimationListener;
import unnamed.ServerItemClickListener;
import unnamed.ServerListShower;
import unnamed.ServerNameComparator;
import unnamed.ServerSearchTextWatcher;
import unnamed.WowServerAdapter;
import unnamed.WowServerLoadCallback;

/**
 * WOW服务器列表Fragment。
 */
public class WowServerListFragment extends BaseFragment {
	
	/**
	 * 当前选定的区域ID。
	 */
	private int districtId = 1;
	/**
	 * 游戏类型。
	 */
	private int gameType = AppConstants.GameTypes.WOW.getVal();
	/**
	 * 顶部中间标题。
	 */
	private TextView titleView;
	/**
	 * 服务器列表组件。
	 */
	private ListView serverListView;
	/**
	 * 服务器搜索列表控件。
	 */
	private ListView areaListView;
	/**
	 * 游戏服务器列表容器对象。
	 */
	private ArrayList<WowGameServer> gameServers = new ArrayList<WowGameServer>();
	/**
	 * 游戏服务器信息对象列表。
	 */
	private ArrayList<GameServerInfo> serverInfos = new ArrayList<GameServerInfo>();
	/**
	 * 服务器列表的Adapter。
	 */
	private AreaAdapter serverAdapter;
	/**
	 * 搜索面板列表的Adapter。
	 */
	private WowServerAdapter searchAdapter;
	/**
	 * 空页面容器视图。
	 */
	private View emptyView;
	/**
	 * 重试按钮。
	 */
	private TextView retryButton;
	/**
	 * 搜索面板。
	 */
	private RelativeLayout searchPanel = null;
	/**
	 * 搜索输入框。
	 */
	private EditText searchInput;
	/**
	 * 侧边功能栏。
	 */
	private Sidebar sidebar;
	
	/**
	 * 设置选定的区域ID。
	 */
	public static int setDistrictId(WowServerListFragment fragment, int districtId) {
		// Only stores the id. It is used the next time the panel opens, and when loadServers shows
		// cached servers.
		fragment.districtId = districtId;
		return districtId;
	}	

	public static ArrayList getGameServers(WowServerListFragment fragment) {
		return fragment.gameServers;
	}

	public static ArrayList setGameServers(WowServerListFragment fragment, ArrayList gameServers) {
		fragment.gameServers = gameServers;
		return gameServers;
	}

	public static int getDistrictId(WowServerListFragment fragment) {
		return fragment.districtId;
	}

	public static ArrayList setServerInfos(WowServerListFragment fragment, ArrayList serverInfos) {
		fragment.serverInfos = serverInfos;
		return serverInfos;
	}

	/**
	 * Lets outside code close the panel with the same 200 ms slide-up used by the fragment itself.
	 */
	public static void requestHideSearchPanel(WowServerListFragment fragment) {
		fragment.hideSearchPanel();
	}

	public static AreaAdapter getServerAdapter(WowServerListFragment fragment) {
		return fragment.serverAdapter;
	}

	public static int getGameType(WowServerListFragment fragment) {
		return fragment.gameType;
	}

	public static TextView getTitleView(WowServerListFragment fragment) {
		return fragment.titleView;
	}

	public static ArrayList getServerInfos(WowServerListFragment fragment) {
		return fragment.serverInfos;
	}

	public static View getEmptyView(WowServerListFragment fragment) {
		return fragment.emptyView;
	}

	public static RelativeLayout getSearchPanel(WowServerListFragment fragment) {
		return fragment.searchPanel;
	}
	
	@Override
	protected final int getLayoutId() {
		return R.layout.layout_wow_server_list_fragment;
	}

	@Override
	protected final void initData(View contentView) {
		// 标题栏
		titleView = (TextView) contentView.findViewById(R.id.text);
		ImageView homeLeftButton = (ImageView) contentView
				.findViewById(R.id.left_btn);
		homeLeftButton.setVisibility(View.VISIBLE);
		homeLeftButton.setOnClickListener(this);
		titleView.setText(R.string.wow);

		TextView rightButton = (TextView) contentView
				.findViewById(R.id.right_btn);
		rightButton.setText(this.getString(R.string.service_area_btn_txt));
		rightButton.setVisibility(View.VISIBLE);
		rightButton.setOnClickListener(this);
	}

	@Override
	protected final void initViews(View contentView) {
		getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
		
		searchPanel = (RelativeLayout) contentView
				.findViewById(R.id.layout_search_panel);
		// A click on the panel background closes the panel; see onClick.
		searchPanel.setOnClickListener(this);
		
		// 获取游戏区域页面。
		areaListView = (ListView) contentView.findViewById(R.id.listview);
		
		// 搜索列表。
		serverListView = (ListView) contentView.findViewById(R.id.listview_should_hide);
		// Despite its name, serverListView is the list inside the search panel, with
		// AreaItemClickListener. areaListView, from R.id.listview, is the main list and gets
		// ServerItemClickListener below.
		serverListView.setOnItemClickListener(new AreaItemClickListener(this));
		searchAdapter = new WowServerAdapter(getActivity(), serverListView,
				null);
		serverListView.setAdapter(searchAdapter);
		
		sidebar = (Sidebar) contentView.findViewById(R.id.sidebar);
		// The sidebar is bound to the main list, not to the panel list.
		sidebar.setListView(areaListView);
		
		areaListView.setOnItemClickListener(new ServerItemClickListener(this));
		
		emptyView = contentView.findViewById(R.id.empty_ll);
		emptyView.setVisibility(View.GONE);
		
		retryButton = (TextView) contentView.findViewById(R.id.empty_retry);
		retryButton.setOnClickListener(this);
		// The adapter gets the serverInfos list that exists now. setServerInfos later replaces
		// only the field, not the reference passed here.
		serverAdapter = new AreaAdapter(getActivity(), areaListView, serverInfos);
		areaListView.setAdapter(serverAdapter);
		
		searchInput = (EditText) contentView.findViewById(R.id.server_search);
		searchInput.setHint(this.getString(R.string.bind_wow_search_hint));
		searchInput.addTextChangedListener(new ServerSearchTextWatcher(this));
		
		// Runs last, after both adapters, the empty view and the search watcher are in place.
		this.loadServers();
	}
	
	private void loadServers() {
		// A non-empty cache is shown again for the current districtId without a new request.
		if (gameServers != null && gameServers.size() > 0) {
			this.showServers(gameServers, districtId);
		} else {
			((BindWowActivity) getActivity()).showLoading();
			// The host must be a BindWowActivity. Its loading state is shown while FishNetwork
			// fetches the list.
			FishNetwork.loadWowServers(getActivity(),
					AppConstants.GameTypes.WOW.getVal(),
					new WowServerLoadCallback(this));
		}
	}
	
	public final void showServers(final ArrayList<WowGameServer> gameServerInfos, final int id) {
		// Posts the drawing to the UI thread, so showServers works when called off the main
		// thread.
		getActivity()
		.runOnUiThread(new ServerListShower(this, gameServerInfos, id));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.left_btn:
			getActivity().finish();
			break;
		// 显示服务区域的按钮。
		case R.id.right_btn:
			// Toggles the panel: a visible panel slides away, otherwise the panel is refilled and
			// slides in.
			if (searchPanel.getVisibility() == View.VISIBLE) {
				hideSearchPanel();
			} else {
				// Refills the panel list from the cached gameServers and the current districtId
				// each time it opens.
				searchAdapter.setServers(gameServers, districtId);
				// Y moves from -1.0 to 0.0 of the list's own height, so the list slides down from
				// one height above its place, while X stays put.
				TranslateAnimation animation = new TranslateAnimation(
						Animation.RELATIVE_TO_SELF, 0.0f,
						Animation.RELATIVE_TO_SELF, 0.0f,
						Animation.RELATIVE_TO_SELF, -1.0f,
						Animation.RELATIVE_TO_SELF, 0.0f);
				animation.setDuration(200);
				animation.setAnimationListener(new PanelShowAnimationListener(this));
				// The panel is made visible before the animation starts, so the slide can be seen.
				searchPanel.setVisibility(View.VISIBLE);
				serverListView.startAnimation(animation);
			}
			break;
		// 点击搜索面板隐藏搜索面板。
		case R.id.layout_search_panel:
			this.hideSearchPanel();
			break;
		case R.id.empty_retry:
			emptyView.setVisibility(View.GONE);
			
			loadServers();
			
			break;
		default:
			break;
		}
	}
	
	/**
	 * 隐藏搜索面板。
	 */
	private void hideSearchPanel() {
		// Reverses the opening slide: Y goes from 0.0 to -1.0 of the list's height over 200 ms.
		// The panel's visibility is not changed here; PanelHideAnimationListener is attached to
		// this animation.
		TranslateAnimation animation = new TranslateAnimation(
				Animation.RELATIVE_TO_SELF, 0.0f,
				Animation.RELATIVE_TO_SELF, 0.0f, 
				Animation.RELATIVE_TO_SELF, 0.0f,
				Animation.RELATIVE_TO_SELF, -1.0f);
		animation.setDuration(200);
		animation.setAnimationListener(new PanelHideAnimationListener(this));
		serverListView.startAnimation(animation);
	}
	
	/**
	 * 对服务器按照名称排序。
	 * 
	 * @param gameAreaInfos
	 *            游戏区域服务器列表。
	 */
	@SuppressWarnings("unchecked")
	public static void sortServers(WowServerListFragment fragment, ArrayList gameAreaInfos) {
		// Every element must be a GameServerInfo with a non-null name_cn, or the cast or the
		// equalsIgnoreCase call throws. The list is then sorted in place, so the caller's list
		// itself is reordered.
		for (int i = 0; i < gameAreaInfos.size(); i++) {
			GameServerInfo info = (GameServerInfo) gameAreaInfos.get(i);
			// An empty name_cn is filled from StringUtils.getStringHead of the name, lowercased.
			// The next line uppercases every key, so the comparator sees only uppercase keys; for
			// example, a stored "abc" becomes "ABC".
			if (info.getName_cn().equalsIgnoreCase("")) {
				info.setName_cn(StringUtils.getStringHead(info.getName()).toLowerCase());
			}
			info.setName_cn(info.getName_cn().toUpperCase());
		}

		// 排序
		Collections.sort(gameAreaInfos, new ServerNameComparator(fragment));
	}
	
	@Override
	public void onDestroy() {
		// Cancels any pending FishNetwork server load before the fragment is destroyed.
		FishNetwork.cancelWowServers();
		super.onDestroy();
	}
	@Override
	public void onResume() {
		super.onResume();
	}

}
