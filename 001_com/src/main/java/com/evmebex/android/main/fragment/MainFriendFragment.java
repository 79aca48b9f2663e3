/*
 * Shows the user's friends in a list sorted by name, below a header row with group chat and black
 * list entries, with a letter side bar that jumps the list to a section. Friends are read from
 * FriendDao on a plain background thread, sorted there and handed as message 1 to a main-thread
 * Handler, which refills mFriends and refreshes the adapter. The load runs once the activity is
 * created and again on each EventRefreshFriendList. mFriends is one list shared by the adapter,
 * the handler, the click listeners and the static accessors, and this class changes it only on the
 * main thread.
 */
package com.evmebex.android.main.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evmebex.android.R;
import com.evmebex.android.link.LoginHelper;
import com.evmebex.base.UserSession;
import com.evmebex.android.common.MyApplication;
import com.evmebex.android.core.services.entitys.User;
import com.evmebex.android.core.utils.StringUtils;
import com.evmebex.android.events.friends.EventRefreshFriendList;
import com.evmebex.android.friends.BlackListActivity;
import com.evmebex.android.friends.adapter.FriendListAdapter;
import com.evmebex.android.greendao.dao.FriendDao;
import com.evmebex.android.rebindgames.widget.FriendHelper;
import com.evmebex.android.rebindgames.widget.SideBar;

import de.greenrobot.event.Subscribe;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class MainFriendFragment extends BaseMainFragment {
	
	public static final String TAG = MainFriendFragment.class.getSimpleName();
	
	public FriendHelper mHelper;
	private ArrayList<User> mFriends;
    private SideBar mSideBar;
    private ListView mListView;
    private FriendListAdapter mAdapter;
    private final int mDefaultType = 1;
	/**
	 * Created at the end of initViews and cleared in onDestroyView; the loader thread posts its
	 * result only while it is set.
	 */
	private Handler mHandler;

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	protected void initViews(View view) {
		mListView = (ListView) view.findViewById(com.evmebex.android.R.id.list_friend);
		mSideBar = (SideBar) view.findViewById(com.evmebex.android.R.id.sidebar);
		// Inflated with the application context and added as the list header, so it takes position
		// 0 and every friend row is shifted down by one.
		LinearLayout layout = (LinearLayout) View.inflate(MyApplication.getInstance().getApplicationContext(), 
				com.evmebex.android.R.layout.common_friend_item, null);
		RelativeLayout groupListLayout = (RelativeLayout) layout.findViewById(com.evmebex.android.R.id.group_list_layout);
		RelativeLayout blackLayout = (RelativeLayout) layout.findViewById(com.evmebex.android.R.id.black_list_layout);
		groupListLayout.setOnClickListener(this);
		blackLayout.setOnClickListener(this);
		mListView.addHeaderView(layout);
		// Kept across view re-creation: the new adapter is built around the same list.
		if(mFriends == null) {
            mFriends = new ArrayList<User>();
		}
		mAdapter = new FriendListAdapter(getActivity(), mListView, mFriends);
		mListView.setAdapter(mAdapter);
        mSideBar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {
            @SuppressLint("NewApi")
            @Override
            public void onTouchingLetterChanged(final String s) {
                // Posted so the jump runs on the list's message queue after the touch event; a
                // position of -1 is skipped. s.charAt(0) needs a non-empty letter from the side
                // bar.
                mListView.post(new Runnable() {
                    public void run() {
                        if (mFriends.size() > 0) {
                            int i = mAdapter.getPositionForSection(s.charAt(0));
                            mListView.requestFocusFromTouch();
                            if (i != -1) {
                                mListView.setSelection(i);
                            }
                        }
                    }
                });
            }
        });
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Positions count the header: 0 is the header and is ignored, and position 1 maps
                // to mFriends.get(0).
                if (mFriends == null || i > mFriends.size()
                        || i <= 0) {
                    return;
                }
                User user = mFriends.get(i - 1);
                if (user == null) {
                    return;
                }
                // 打开个人详情
                LoginHelper.openUserProfile(getActivity(), String.valueOf(user.getUser_id()), false);

            }
        });
		initHandler();
	}

    @Override
    protected void initTitleBar(View view) {
        ((TextView) view.findViewById(R.id.txt_title)).setText((getResources().getString(R.string.a_0236)));
        ImageView ivRight2 = ((ImageView) view.findViewById(R.id.iv_title_right));
        ivRight2.setImageResource(R.drawable.icon_add_haoyou);
        ivRight2.setVisibility(View.VISIBLE);
        ivRight2.setOnClickListener(this);
    }
	
	private void initHandler() {
		mHandler = new Handler(Looper.getMainLooper()) {
			public void handleMessage(android.os.Message msg) {
				if (msg != null && msg.what == 1) {
					// The list's contents are replaced, not the list, so the adapter and accessors
					// keep the same instance; a null or empty load leaves the list empty.
					List<User> tempFriends = (ArrayList) msg.obj;
					mFriends.clear();
					if (tempFriends != null && !tempFriends.isEmpty()) {
						mFriends.addAll(tempFriends);
					}
					mAdapter.refreshData(mFriends);
				}
			}
		};
	}

	@Override
	public String getPageName() {
		return TAG;
	}

	@Override
	public void onActivityCreated(@Nullable Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		mHelper = new FriendHelper();
		loadFriendsAsync();
	}
	
	private void loadFriendsAsync() {
		new Thread(new Runnable() {
			@Override
			public void run() {
				List<User> tempUsers = FriendDao.getAllFriends();
				// The DAO result is sorted in place before it leaves this thread.
				if (!tempUsers.isEmpty()) {
					sortByName(tempUsers);
				}
				
				// Read once into a local so the check and the send use the same value; if
				// onDestroyView has already cleared it, the result is dropped.
				Handler handler = mHandler;
				if(handler != null) {
					Message msg = handler.obtainMessage();
					msg.obj = tempUsers;
					msg.what = 1;
					handler.sendMessage(msg);
				}
			}
		}).start();
	}
	
	private void sortByName(List<User> tempUsers) {
		Collections.sort(tempUsers, new Comparator() {
			@Override
			public int compare(Object lhs, Object rhs) {
				return this.compareUsers((User)lhs, (User)rhs);
			}
			
			// Compares names case-insensitively after upper-casing. Users that are null or have
			// no name_cn sort after named users and compare as equal to each other.
			public int compareUsers(User sender, User receiver) {
				int result = 0;
				boolean senderNamed = null != sender && !StringUtils.isNullOrEmpty(sender.getName_cn());
				boolean receiverNamed = null != receiver && !StringUtils.isNullOrEmpty(receiver.getName_cn());
				if(senderNamed && receiverNamed) {
					result = sender.getName_cn().toUpperCase().compareTo(receiver.getName_cn().toUpperCase());
				} else if(senderNamed != receiverNamed) {
					result = senderNamed ? -1 : 1;
				}
				
				return result;
			}
		});
	}

	@Subscribe
	public void onEvent(EventRefreshFriendList event) {
		// Each event starts a new thread; each result clears and refills the list, so the last one
		// handled wins.
		loadFriendsAsync();
	}
	
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		   case R.id.iv_title_right :
			   //添加好友
			   if(getHandler() != null) {
                 // Codes 4 and 8 go to the handler supplied by the base class, not to mHandler,
                 // which only acts on 1.
                 getHandler().sendEmptyMessage(4);
			   }
			   break;
		   case R.id.group_list_layout:
			   //群聊列表
			   if(getHandler() != null) {
				   getHandler().sendEmptyMessage(8);
			   }
			   break;
		   case R.id.black_list_layout:
			   startActivity(new Intent(getActivity(),BlackListActivity.class));
			   break;
		
		}
	}

	@Override
	protected int getLayoutId() {
		return com.evmebex.android.R.layout.fragment_main_friend;
	}
	
	@Override
	public void onDestroyView() {
		if(mHandler != null) {
			// Drops a pending result so it is not applied after the view is gone.
			mHandler.removeCallbacksAndMessages(null);
			mHandler = null;
		}
		super.onDestroyView();
	}
	
	@Override
	public void onStop() {
        super.onStop();
	}
	

	// Accessors for the listeners and callbacks in package unnamed, which were inner classes of this screen.
	public static ArrayList<User> getFriends(MainFriendFragment fragment) {
		// Returns the live list, not a copy.
		return fragment.mFriends;
	}

	public static ListView getListView(MainFriendFragment fragment) {
		return fragment.mListView;
	}

	public static SideBar getSidebar(MainFriendFragment fragment) {
		return fragment.mSideBar;
	}

	public static FriendListAdapter getAdapter(MainFriendFragment fragment) {
		return fragment.mAdapter;
	}
}
