/*
 * Displays the friend list kept by MyApplication in a ListView tied to a Sidebar, sorted by an
 * uppercased name key, or shows an empty-state view when that list is null or empty. onCreate sets
 * the layout and registers with ActivityHelper; initData fills the title bar and initViews binds
 * the list. The list is refreshed on every resume and on each EventRefreshFriendList through a
 * RefreshRunnable run on the UI thread. Static accessors expose the adapter, users, views and sort
 * step to code holding an activity reference.
 */
package com.evmebex.android.friends;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.evmebex.android.R;
import com.evmebex.android.common.BaseActivity;
import com.evmebex.android.common.MyApplication;
import com.evmebex.android.core.services.entitys.User;
import com.evmebex.android.core.utils.StringUtils;
import com.evmebex.android.events.friends.EventRefreshFriendList;
import com.evmebex.android.group.activity.CreateGroupListActivity;
import com.evmebex.android.widget.Sidebar;

import java.util.ArrayList;
import java.util.Collections;

import unnamed.ActionDialog;
import unnamed.ActivityHelper;
import unnamed.AddFriendListener;
import unnamed.FriendItemClickListener;
import unnamed.FriendListAdapter;
import unnamed.RefreshRunnable;
import unnamed.UserNameComparator;
import unnamed.ViewBlacklistListener;

public class FriendListActivity extends BaseActivity {

	private FriendListAdapter adapter;
	private ListView listView;
	private Sidebar sidebar;
	private View emptyView;
	private View createGroupView;
	private ArrayList<User> users;
	private ActionDialog popupMenu = null;

	/**
	 * 自定义标题栏
	 */
	@Override
	protected final void initData() {
		TextView title = (TextView) findViewById(R.id.title_text);
		title.setText("\u6211\u7684\u597d\u53cb");
		ImageView cancel = (ImageView) findViewById(R.id.button_cancel);
		cancel.setOnClickListener(this);
		cancel.setVisibility(View.VISIBLE);
		ImageView drop = (ImageView) findViewById(R.id.button_drop);
		// Any bitmap already on the drop button is cleared before the add selector is applied.
		drop.setImageBitmap(null);
		drop.setImageResource(R.drawable.common_add_btn_selector);
		drop.setOnClickListener(this);
		drop.setVisibility(View.VISIBLE);

	}

	/**
	 * 初始化视图控件
	 */
	@Override
	protected final void initViews() {
		listView = (ListView) findViewById(R.id.list);
		sidebar = (Sidebar) findViewById(R.id.sidebar);
		listView.setOnItemClickListener(new FriendItemClickListener(this));
		users = MyApplication.getInstance().getFriendList();
		emptyView = findViewById(R.id.text_empty);
		// On this branch adapter stays null, so code reached later through getAdapter must allow
		// for a null adapter.
		if (users == null || users.size() <= 0) {
			listView.setVisibility(View.GONE);
			sidebar.setVisibility(View.GONE);
			emptyView.setVisibility(View.VISIBLE);
		} else {
			emptyView.setVisibility(View.GONE);
			listView.setVisibility(View.VISIBLE);
			sidebar.setVisibility(View.VISIBLE);
			sortUsers(users);
			adapter = new FriendListAdapter(this, listView, users);
			listView.setAdapter(adapter);
			sidebar.setListView(listView);
		}
		createGroupView = findViewById(R.id.view_create_group);
		createGroupView.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.button_cancel:
			finish();
			break;
		case R.id.button_drop:
			// 显示下拉菜单
			if (popupMenu != null && popupMenu.isShowing()) {
				popupMenu.dismiss();
			}
			popupMenu = null;
			popupMenu = new ActionDialog.Builder(this)
					.addItem(new ActionDialog.ActionDialogItem(
							"\u6dfb\u52a0\u597d\u53cb",
							new AddFriendListener(this), getResources()
									.getColor(R.color.gray_dark)))
					.addItem(new ActionDialog.ActionDialogItem(
							"\u67e5\u770b\u6211\u7684\u9ed1\u540d\u5355",
							new ViewBlacklistListener(this), getResources()
									.getColor(R.color.gray_dark))).show();
			break;
		case R.id.view_create_group:
			startActivity(new Intent(this, CreateGroupListActivity.class));
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_friend_list);
		ActivityHelper.register(this);
	}

	public void onEvent(EventRefreshFriendList event) {
		refreshFriends();
	}

	@Override
	protected void onResume() {
		super.onResume();
		refreshFriends();
	}

	/**
	 * runOnUiThread runs the runnable at once when already on the UI thread and otherwise posts
	 * it, so an event delivered on another thread can still update views.
	 */
	private void refreshFriends() {
		runOnUiThread(new RefreshRunnable(this));

	}

	/**
	 * Turns each user's name_cn into a non-empty uppercase sort key, then sorts with
	 * UserNameComparator; null entries are skipped but stay in the list. A null or empty name_cn
	 * is first filled from StringUtils.getStringHead of the username, and an empty result becomes
	 * a single space. Example: "zhang" becomes "ZHANG"; an empty name whose head is also empty
	 * becomes " ".
	 */
	private void sortUsers(ArrayList<User> users) {
		for (int i = 0; i < users.size(); i++) {
			User user = users.get(i);
			if (user != null) {
				if (user.getName_cn() == null
						|| user.getName_cn().equalsIgnoreCase("")) {
					user.setName_cn(StringUtils.getStringHead(
							user.getUsername()).toLowerCase());
				}

				String tmp = user.getName_cn().toLowerCase();
				if (tmp == null || tmp.equalsIgnoreCase("")) {
					tmp = " ";
				}

				user.setName_cn(tmp);
				user.setName_cn(user.getName_cn().toUpperCase());
			}
		}

		Collections.sort(users, new UserNameComparator(this));
	}

	/**
	 * These static accessors let code holding only an activity reference read or replace the
	 * private adapter and users fields and reuse the sort step.
	 */
	public static FriendListAdapter setAdapter(FriendListActivity activity, FriendListAdapter adapter) {
		return activity.adapter = adapter;
	}

	public static ArrayList setUsers(FriendListActivity activity, ArrayList users) {
		return activity.users = users;
	}

	public static FriendListAdapter getAdapter(FriendListActivity activity) {
		return activity.adapter;
	}

	public static ArrayList getUsers(FriendListActivity activity) {
		return activity.users;
	}

	public static ActionDialog getPopupMenu(FriendListActivity activity) {
		return activity.popupMenu;
	}

	public static void sortFriends(FriendListActivity activity, ArrayList users) {
		activity.sortUsers(users);
	}

	public static ListView getListView(FriendListActivity activity) {
		return activity.listView;
	}

	public static View getEmptyView(FriendListActivity activity) {
		return activity.emptyView;
	}

	public static Sidebar getSidebar(FriendListActivity activity) {
		return activity.sidebar;
	}

}
