/*
 * Shows League of Legends servers as titled groups and lets the user pick one. When the views are
 * built, loadServers either reuses the cached gameServers list or asks FishNetwork for the list,
 * passing this fragment to a LolServerLoadCallback. Groups reach the screen through showServers,
 * which posts a LolServerListUpdater to the UI thread. ServerAdapter then builds one block per
 * group, with a tappable row for each server. The static accessors open private fields to code
 * outside the class, and onDestroy cancels any pending load.
 */
package com.evmebex.android.bindcharacter.fragment.lol;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.evmebex.android.R;
import com.evmebex.android.bindcharacter.activity.BindLOLActivity;
import com.evmebex.android.common.BaseFragment;
import com.evmebex.android.common.BaseViewHold;
import com.evmebex.android.core.AppConstants;
import com.evmebex.android.core.services.entitys.GameServerInfo;
import com.evmebex.android.core.services.entitys.LOLAliasServerEntity;
import com.evmebex.android.core.services.entitys.LOLGameServer;

import java.util.ArrayList;

import unnamed.FishNetwork;
import unnamed.LolServerItemClickListener;
import unnamed.LolServerListUpdater;
import unnamed.LolServerLoadCallback;

/**
 * LOL服务器列表Fragment。
 */
public class LOLServerListFragment extends BaseFragment {
	
	/**
	 * 游戏类型。
	 */
	private int gameType = AppConstants.GameTypes.LOL.getVal();

	/**
	 * 顶部中间标题。
	 */
	private TextView titleView;
	/**
	 * 服务器列表组件。
	 */
	private ListView serverListView;
	/**
	 * 游戏服务器列表容器对象。
	 */
	private ArrayList<LOLGameServer> gameServers = new ArrayList<LOLGameServer>();
	/**
	 * 服务器列表的Adapter。
	 */
	private ServerAdapter serverAdapter;
	/**
	 * 空页面容器视图。
	 */
	private View emptyView;
	/**
	 * 重试按钮。
	 */
	private TextView retryButton;

	/**
	 * Each static accessor reads or writes one private field for code outside the class, taking
	 * the fragment as an explicit argument.
	 */
	public static ArrayList getGameServers(LOLServerListFragment fragment) {
		return fragment.gameServers;
	}

	/**
	 * Replaces the cached list reference and returns that same list. loadServers reads this list
	 * to decide whether a network load is needed.
	 */
	public static ArrayList setGameServers(LOLServerListFragment fragment, ArrayList gameServers) {
		fragment.gameServers = gameServers;
		return gameServers;
	}

	public static View getEmptyView(LOLServerListFragment fragment) {
		return fragment.emptyView;
	}

	public static ServerAdapter getServerAdapter(LOLServerListFragment fragment) {
		return fragment.serverAdapter;
	}

	public static int getGameType(LOLServerListFragment fragment) {
		return fragment.gameType;
	}

	@Override
	protected final int getLayoutId() {
		return R.layout.layout_lol_server_list_fragment;
	}

	@Override
	protected final void initData(View contentView) {
		// 标题栏
		titleView = (TextView) contentView.findViewById(R.id.text);
		ImageView homeLeftButton = (ImageView) contentView
				.findViewById(R.id.left_btn);
		homeLeftButton.setVisibility(View.VISIBLE);
		homeLeftButton.setOnClickListener(this);
		titleView.setText(R.string.lol);
	}

	@Override
	protected final void initViews(View contentView) {
		serverListView = (ListView) contentView
				.findViewById(R.id.listview);
		
		emptyView = contentView.findViewById(R.id.empty_ll);
		emptyView.setVisibility(View.GONE);
		
		retryButton = (TextView) contentView.findViewById(R.id.empty_retry);
		retryButton.setOnClickListener(this);
		// The constructor ignores its list argument, so groups stays null. The list therefore
		// shows nothing until the adapter's public groups field is filled from outside.
		serverAdapter = new ServerAdapter(getActivity(), null);
		serverListView.setAdapter(serverAdapter);
		// Runs last, after the list, empty view and adapter exist, because a cached result is
		// shown at once.
		this.loadServers();
	}
	
	private void loadServers() {
		// A non-empty cache skips the network. Only entries whose world_realm is 0 are shown, and
		// showServers runs once per such entry. For example, entries with realms 0 and 1 give one
		// call, with the first entry's data.
		if (gameServers != null && gameServers.size() > 0) {
			if (gameServers != null) {
				for (LOLGameServer gameServer : gameServers) {
					if (gameServer.getWorld_realm() == 0) {
						this.showServers(gameServer.getData());
					}
				}
			}
		} else {
			((BindLOLActivity) getActivity()).showLoading();
			// The host must be a BindLOLActivity, or the cast above throws ClassCastException. Its
			// loading state is shown before the request starts.
			FishNetwork.loadLolServers(getActivity(),
					AppConstants.GameTypes.LOL.getVal(),
					new LolServerLoadCallback(this));
		}
	}
	
	/**
	 * Builds nothing itself. It posts the update to the UI thread so it can be called off the main
	 * thread, which needs getActivity to be non-null at that moment.
	 */
	public final void showServers(final ArrayList<LOLAliasServerEntity> gameServerInfos) {
		getActivity()
		.runOnUiThread(new LolServerListUpdater(this, gameServerInfos));
	}
	
	/**
	 * 服务器列表视图Adapter。
	 */
	public final class ServerAdapter extends BaseAdapter {
		
		private Context context;

		/**
		 * Public and null until set from outside. Every read below treats null as zero groups.
		 */
		public ArrayList<LOLAliasServerEntity> groups = null;

		public ServerAdapter(Context context, ArrayList<LOLAliasServerEntity> groups) {
			this.context = context;
		}

		@Override
		public final int getCount() {
			return groups != null ? groups.size() : 0;
		}

		@Override
		public final Object getItem(int position) {
			// Checks only the upper bound. A position past the end yields null, which getView
			// renders as an empty group view with its title left unset.
			return groups != null && groups.size() > position ? groups.get(position) : null;
		}

		@Override
		public final long getItemId(int position) {
			return position;
		}

		@Override
		public final View getView(final int position, View convertView, ViewGroup parent) {
			LayoutInflater inflater = LayoutInflater.from(context);
			// convertView is never reused. Each call inflates a fresh group view, so server rows
			// added for one position never remain in a recycled view.
			View view = inflater.inflate(R.layout.layout_lol_server_itemview_group, null);
			GroupViewHolder holder = new GroupViewHolder();
			holder.container = (LinearLayout) view.findViewById(R.id.group_container);
			holder.titleText = (TextView) view.findViewById(R.id.title);
			
			LOLAliasServerEntity servers = (LOLAliasServerEntity) this.getItem(position);
			if (servers != null) {
				String titleText = servers.getTitle();
				holder.titleText.setVisibility(View.VISIBLE);
				holder.titleText.setText(titleText);
				
				ArrayList<GameServerInfo> serverList = servers.getData();
				if (serverList != null) {
					int serverSize = serverList.size();
					for (int i = 0; i < serverSize; i++) {
						GameServerInfo server = serverList.get(i);
						if (server != null) {
							View serverItemView = inflater.inflate(R.layout.layout_bind_lol_server_item, null);
							TextView nameText = (TextView) serverItemView.findViewById(R.id.server_name);
							TextView aliasText = (TextView) serverItemView.findViewById(R.id.server_alias);
							nameText.setText(server.getName());
							aliasText.setText(server.getAlias());
							
							holder.container.addView(serverItemView);
	
							// 第一个服务器和列表标题之间不加分割线。
							View serverDicider = serverItemView.findViewById(R.id.server_divider);
							// i counts positions in the group's data list, including skipped null
							// entries. So the divider is hidden only when index 0 itself is a
							// server.
							if (i == 0) {
								serverDicider.setVisibility(View.GONE);
							} else {
								serverDicider.setVisibility(View.VISIBLE);
							}
	
							// 绑定事件监听。
							serverItemView.setTag(server);
							// The tag set just above holds the row's GameServerInfo. Each row gets
							// its own listener, built with this adapter.
							serverItemView.setOnClickListener(new LolServerItemClickListener(this));
						}
					}
				}
			}
			
			return view;
		}

	}

	final class GroupViewHolder extends BaseViewHold {

		public LinearLayout container;

		public TextView titleText;

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.left_btn:
			getActivity().finish();
			break;
		// Hides the empty view before reloading. With an empty cache this starts a new network
		// request.
		case R.id.empty_retry:
			emptyView.setVisibility(View.GONE);
			loadServers();
			break;
		default:
			break;
		}
	}
	@Override
	public void onDestroy() {
		// Cancels any pending FishNetwork server load before the fragment is destroyed.
		FishNetwork.cancelLolServers();
		super.onDestroy();
	}

	@Override
	public void onResume() {
		super.onResume();
	}
}
