/*
 * Shows a friend list under a header of shortcut entries, filling it from DaoHelper off the main
 * thread and sorting the names before display. initData builds the header, the adapter over the
 * friends field, and the side-bar and item-click listeners. onActivityCreated starts the first
 * load, and an EventRefreshFriendList delivered to onEvent starts another. Each finished load
 * replaces the friends field and passes the new list to the adapter. Loads still pending when the
 * view is destroyed are disposed.
 */
package com.evmebex.android.friends.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.evmebex.analytics.EventTracker;
import com.evmebex.android.R;
import com.evmebex.android.core.entitys.FriendsEntity;
import com.evmebex.android.events.friends.EventRefreshFriendList;
import com.evmebex.android.link.AgreementNavigator;
import com.evmebex.android.link.LoginHelper;
import com.evmebex.android.friends.BlackListActivity;
import com.evmebex.android.friends.adapter.FriendListAdapter;
import com.evmebex.android.friends.inter.IMemberInfo;
import com.evmebex.android.greendao.DaoHelper;
import com.evmebex.android.lib.app.AppMaster;
import com.evmebex.android.lib.utils.StringUtils;
import com.evmebex.android.mvpbase.BaseMainFragment;
import com.evmebex.android.news.activity.PublicActivity;
import com.evmebex.android.rebindgames.widget.SideBar;
import com.evmebex.android.regroup.activity.GroupListActivity;
import com.evmebex.android.replay.util.PlayUtil;
import com.evmebex.base.UserSession;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;

public class FriendFragment extends BaseMainFragment implements View.OnClickListener {
    public final static String TAG = FriendFragment.class.getSimpleName();
    private ListView listView;
    private FriendListAdapter adapter;
    /**
     * List the adapter shows, and the one that the item-click and side-bar handlers index. A load
     * replaces the whole field rather than editing it, and updateData gives the adapter the new
     * reference.
     */
    private ArrayList<FriendsEntity> friends;
    private SideBar sideBar;
    /**
     * Holds the subscription of each load so onDestroyView can dispose of it; clear() disposes the
     * members but leaves the container usable for later loads.
     */
    private final CompositeDisposable loadDisposables = new CompositeDisposable();


    /**
     * Stores TAG under "name" in the arguments bundle.
     */
    public static FriendFragment newInstance() {
        FriendFragment fragment = new FriendFragment();
        Bundle args = new Bundle();
        args.putString("name", TAG);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public String getPageName() {
        return TAG;
    }

    @Override
    protected void initView(View view) {

    }

    @Override
    protected void initData(View view) {
        listView = view.findViewById(R.id.list_friend);
        sideBar = view.findViewById(R.id.sidebar);
        // The header is inflated with the application context and no parent. Once added as a list
        // header it takes position 0, which shifts every friend row down by one.
        LinearLayout header = (LinearLayout) View.inflate(AppMaster.getInstance().getAppContext(), R.layout.common_friend_item, null);
        TextView mTv_group = header.findViewById(R.id.mTv_group);
        mTv_group.setOnClickListener(this);
        TextView tv_black = header.findViewById(R.id.tv_black);
        tv_black.setOnClickListener(this);
        TextView mTv_secret = header.findViewById(R.id.mtv_secret);
        mTv_secret.setOnClickListener(this);
        TextView tvTitle = header.findViewById(R.id.tv_about);
        tvTitle.setOnClickListener(this);
        TextView blackLine = header.findViewById(R.id.black_line);
        int protocalEntryShow = PlayUtil.getMasterStatus();
        // The about entry and its divider show only when getMasterStatus returns 1 or 3; any other
        // value hides both.
        boolean isVisibly = protocalEntryShow == 1 || protocalEntryShow == 3;
        tvTitle.setVisibility(isVisibly ? View.VISIBLE : View.GONE);
        blackLine.setVisibility(isVisibly ? View.VISIBLE : View.GONE);
        listView.addHeaderView(header);
        // Keeps a list that is already assigned; otherwise the adapter starts on an empty one.
        if (friends == null) {
            friends = new ArrayList<>();
        }
        adapter = new FriendListAdapter(getActivity(), listView, friends);
        listView.setAdapter(adapter);
        // Side-bar touches are posted to the list's queue. The first character of the touched
        // label is mapped to a section start, and -1 means no row for that letter, so the
        // selection stays. With an empty list nothing happens.
        sideBar.setOnTouchingLetterChangedListener((SideBar.OnTouchingLetterChangedListener) s -> listView.post(() -> {
            int position;
            if (friends.size() > 0) {
                position = adapter.getPositionForSection(s.charAt(0));
                listView.requestFocusFromTouch();
                if (position != -1) {
                    listView.setSelection(position);
                }
            }
        }));
        listView.setOnItemClickListener((parent, view1, position, id) -> {
            // position 0 is the header view
            if (friends != null && position <= friends.size() && position > 0) {
                // Click position p maps to friends index p - 1. Example: with 3 friends, position
                // 3 opens friends.get(2); position 4 or more is ignored.
                IMemberInfo memberInfo = friends.get(position - 1);
                if (memberInfo != null) {
                    // FRIEND opens the user info page and PUBLIC opens PublicActivity; other
                    // member types do nothing.
                    if (memberInfo.getMemberType() == IMemberInfo.EMemberType.FRIEND) {
                        LoginHelper.showUserInfo(getActivity(), memberInfo.getUser_id(), false);
                    } else if (memberInfo.getMemberType() == IMemberInfo.EMemberType.PUBLIC) {
                        startActivity(new Intent(getActivity(), PublicActivity.class));
                    }


                }
            }
        });


    }


    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Starts the first load; its onNext uses the adapter, so the adapter must exist before a
        // result arrives.
        loadFriends();
    }

    @Override
    public void onDestroyView() {
        // Disposing here stops a late result from calling updateData on the adapter of a destroyed
        // view.
        loadDisposables.clear();
        super.onDestroyView();
    }

    private void loadFriends() {
        // The database read and the sort run on the io scheduler, and the result is delivered on
        // the main thread. One list, possibly empty, is emitted and then completion; an exception
        // from the read goes to onError.
        Observable<List<FriendsEntity>> observable = Observable.create(new ObservableOnSubscribe<List<FriendsEntity>>() {
            @Override
            public void subscribe(ObservableEmitter<List<FriendsEntity>> emitter) throws Exception {
                List<FriendsEntity> localFriends = new ArrayList<>();
                // Sorting acts on this new list, not on the list DaoHelper returned.
                localFriends.addAll(DaoHelper.getInstance().getFriends());
                if (!localFriends.isEmpty()) {
                    sortFriends(localFriends);
                }
                emitter.onNext(localFriends);
                emitter.onComplete();
            }
        });
        observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<List<FriendsEntity>>() {
            @Override
            public void onSubscribe(Disposable d) {
                loadDisposables.add(d);
            }

            @Override
            public void onNext(List<FriendsEntity> friendsEntities) {
                updateFriends(friendsEntities);
            }

            @Override
            public void onError(Throwable e) {
                // A failure is only logged, and the list on screen stays as it was.
                Log.e(TAG, "Failed to load friends", e);
            }

            @Override
            public void onComplete() {

            }

            // Null or empty input yields an empty list, which clears the display.
            private void updateFriends(List<FriendsEntity> entities) {
                friends = new ArrayList<>();
                if (entities != null && !entities.isEmpty()) {
                    friends.addAll(entities);
                }
                adapter.updateData(friends);
            }
        });
    }

    /**
     * A name of exactly "@" sorts first and exactly "#" sorts last. Other names compare after
     * upper-casing, so "a" and "A" are equal. Example: "#", "b", "@", "A" becomes "@", "A", "b",
     * "#". A null entry or an empty name sorts after "@" and before all other names.
     */
    private void sortFriends(List<FriendsEntity> data) {
        Collections.sort(data, (o1, o2) -> {
            String str1 = o1 == null || StringUtils.isEmpty(o1.getName_cn()) ? "" : o1.getName_cn().toUpperCase();
            String str2 = o2 == null || StringUtils.isEmpty(o2.getName_cn()) ? "" : o2.getName_cn().toUpperCase();
            // Rank decides first. Ties use String.compareTo on the upper-cased names, which orders
            // by UTF-16 code unit and ignores locale.
            int byRank = Integer.compare(nameRank(str1), nameRank(str2));
            return byRank != 0 ? byRank : str1.compareTo(str2);
        });
    }

    private static int nameRank(String name) {
        return "@".equals(name) ? 0 : "#".equals(name) ? 2 : 1;
    }


    @Subscribe
    public void onEvent(EventRefreshFriendList event) {
        loadFriends();
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.iv_title_right:
                // Sends message 4 to the main presenter only when one is available.
                if (getMainPresenter() != null) {
                    getMainPresenter().sendEmptyMessage(4);
                }
                break;
            case R.id.mTv_group:
                Intent intent = new Intent(getActivity(), GroupListActivity.class);
                // The group list is opened for the id from UserSession, passed as "user_id".
                intent.putExtra("user_id", UserSession.getUserId());
                startActivity(intent);
                break;
            case R.id.tv_black:
                startActivity(new Intent(getActivity(), BlackListActivity.class));
                break;
            case R.id.mtv_secret:
                startActivity(new Intent(getActivity(), PublicActivity.class));
                break;
            case R.id.tv_about:
                // Opens the arranged list and records an "arrangedlist" analytics event.
                AgreementNavigator.openArrangedList(getContext());
                new EventTracker().event("arrangedlist").put("arrangedlist", "看谁约过我").track();
                break;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_main_friend;
    }
}
