/*
 * Shows the signed-in user's profile screen: a header with name, avatar and gouhao text, a message
 * badge, and two grids, one for bound game roles and one for liked games. The lists are first
 * filled from a disk cache by a background task, which also starts a network fetch. Both paths
 * replace roleList and likeGameList and send msgRefresh to a handler created on the main thread,
 * whose callback runs refreshProfileViews to choose the visible layouts and resize the grids after
 * layout. A manage toggle puts the role grid into edit mode, where a role can be unbound through a
 * dialog and a request. Navigation uses started activities or numbered messages sent to the host's
 * main handler.
 */
package com.evmebex.android.main.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.evmebex.android.R;
import com.evmebex.android.manager.UserInfoManager;
import com.evmebex.base.UserSession;
import com.evmebex.image.ImageLoader;
import com.evmebex.android.common.BaseActivity;
import com.evmebex.android.common.MyApplication;
import com.evmebex.android.core.IVolleyRequestResult;
import com.evmebex.android.core.cache.CacheData;
import com.evmebex.android.core.cache.CacheManager;
import com.evmebex.android.core.parse.entity.base.V2GameInfoEntity;
import com.evmebex.android.core.parse.entity.base.V2GameInfoResult;
import com.evmebex.android.core.services.GetBindGameCharacterList;
import com.evmebex.android.core.services.ProfileUnbindGameCharacter;
import com.evmebex.android.core.services.RequestManager;
import com.evmebex.android.core.utils.PreferenceUtils;
import com.evmebex.android.core.utils.StringUtils;
import com.evmebex.android.core.utils.DensityUtils;
import com.evmebex.android.core.utils.ToastUtils;
import com.evmebex.android.events.EventProfileMyMsg;
import com.evmebex.android.events.EventSyncBindRoleList;
import com.evmebex.android.events.chat.EventChatMessage;
import com.evmebex.android.events.yard.EventYardRecomBindGame;
import com.evmebex.android.greendao.model.V2UserInfoModel;
import com.evmebex.android.main.adapter.PerfileLikeGameAdapter;
import com.evmebex.android.main.adapter.PerfileMyRoleAdapter;
import com.evmebex.android.me.activity.MyFeedActivity;
import com.evmebex.android.me.activity.MyJoinActivity;
import com.evmebex.android.me.activity.MyMessageActivity;
import com.evmebex.android.rebindgames.activity.BindGameActivity;
import com.evmebex.android.widget.AlbumGridView;
import com.evmebex.widgets.imageview.CircleImageView;
import com.evmebex.android.widget.CommonListDialog;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class MainProfileFragment extends BaseMainFragment {
    /**
     * Returned as the page name and also used as the log tag.
     */
    private static final String TAG = MainProfileFragment.class.getSimpleName();
    /**
     * Set in onCreate and cleared in onDestroy; handler cases use it only while the activity is
     * still reachable, so a toast or loading dialog is skipped once the activity is gone.
     */
    private WeakReference<BaseActivity> activityRef;
    private View userInfoLayout;
    private CircleImageView avatarView;
    private TextView nameText;
    private TextView gouhaoText;
    private TextView addButton;
    private TextView managementText;
    /**
     * Both list fields are replaced outright by cache or network results rather than refilled, so
     * refreshProfileViews must hand the current objects back to the adapters each time.
     */
    private ArrayList<V2GameInfoEntity> roleList;
    private ArrayList<V2GameInfoEntity> likeGameList;

    private View settingLayout;
    private View walletLayout;

    private View gameContentLayout;
    private View likeGameLayout;
    private View myRoleLayout;
    private AlbumGridView myRoleGrid;
    private AlbumGridView likeGameGrid;
    private FrameLayout msgLayout;
    private TextView msgNumText;
    private TextView feedText;
    private TextView joinText;
    private PerfileMyRoleAdapter roleAdapter;
    private PerfileLikeGameAdapter likeGameAdapter;
    /**
     * handler与弹框
     */
    private CommonListDialog dialog;
    private Handler handler;
    /**
     * Message codes matched by the callback built in initHandler.
     */
    private final int msgRefresh = 1;
    private final int msgToast = 2;
    private final int msgRoleList = 3;
    private final int msgLikeList = 4;
    private final int msgBindResult = 6;
    private final int msgProfileMsg = 7;
    @Override
    public String getPageName() {
        return TAG;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_main_profile;
    }

    @Override
    public void onClick(View v) {
        // Dispatches on view id; the numeric messages sent to getMainHandler are handled by the
        // host, and each send is skipped when that handler is null.
        switch (v.getId()) {
            case R.id.userinfo_layout://点击用户信息
                if (getMainHandler() != null) {
                    getMainHandler().sendEmptyMessage(12);
                }
                break;
            case R.id.my_msg_fl://我的消息
                startActivity(new Intent(getActivity(), MyMessageActivity.class));
                // Sets the stored unread count for this user to 0 before refreshing, so
                // refreshMsgBadge reads 0 and hides the badge.
                PreferenceUtils.putInt(MyApplication.getInstance().getApplicationContext(), "MyMsgNum" + UserSession.getUserId(), 0);
                refreshMsgBadge();
                break;
            case R.id.my_feed_text://我的分享
                startActivity(new Intent(getActivity(), MyFeedActivity.class));
                break;
            case R.id.my_join://我加入的约
                startActivity(new Intent(getActivity(), MyJoinActivity.class));
                break;
            case R.id.wallet_layout://我的钱包
                if (getMainHandler() != null) {
                    getMainHandler().sendEmptyMessage(16);
                }
                break;
            case R.id.mTv_add://添加游戏角色
                if (roleList != null) {
                    // Caps bound roles at 20: with 20 or more a toast is shown and the bind screen
                    // is not opened; a null list skips the check.
                    if (roleList.size() >= 20) {
                        ToastUtils.showToast(getResources().getString(R.string.a_1320));
                        return;
                    }
                }
                Intent intent = new Intent(getActivity(), BindGameActivity.class);
                intent.putExtra("key_intent_fragment", 0);
                intent.putExtra("whereFrom", 0);
                startActivity(intent);
                break;
            case R.id.mTv_management://管理绑定的角色
                // The flag flips before anything else; switchManageMode reads it to pick the UI,
                // and the role click listener reads it to ignore taps while managing.
                manageMode = !manageMode;
                if (roleList != null && roleAdapter != null) {
                    switchManageMode();
                }
                break;
            case R.id.setting_layout://设置界面
                if (getMainHandler() != null) {
                    getMainHandler().sendEmptyMessage(10);
                }
                break;
            default:
                break;
        }
    }


    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        Log.e(TAG, "onHiddenChanged");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The cast requires the host activity to be a BaseActivity, otherwise a ClassCastException
        // is thrown here.
        activityRef = new WeakReference<>((BaseActivity) getActivity());
        // Created in onCreate, before any view exists, so the load paths can post to it.
        initHandler();
    }


    private void initHandler() {
        // The one-argument Handler constructor binds to the current thread's looper, here the main
        // thread, so messages sent from request callbacks or the AsyncTask are handled where views
        // may be touched.
        handler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                if (msg != null) {
                    switch (msg.what) {
                        case msgRefresh:
                            refreshProfileViews();
                            break;
                        case msgToast:
                            if (msg.obj != null && activityRef != null && activityRef.get() != null) {
                                ToastUtils.showToast(activityRef.get(), msg.obj.toString());
                            }
                            break;
                        case msgRoleList:
                            if (activityRef != null && activityRef.get() != null) {
                                // msgRoleList shows the loading dialog and msgLikeList dismisses
                                // it, both only while the activity reference still resolves.
                                showLoadingDialog(activityRef.get());
                            }
                            break;
                        case msgLikeList:
                            if (activityRef != null && activityRef.get() != null) {
                                dismissLoadingDialog();
                            }
                            break;
                        case msgProfileMsg:
                            if (msg.obj != null) {
                                if (!StringUtils.isEmpty(msg.obj.toString())) {

                                }
                            }
                            break;
                    }
                }
                // Returning false lets the Handler's own handleMessage also run after this
                // callback.
                return false;
            }
        });
    }

    /**
     * 根据数据的多少重新布局
     *
     * @param gridView
     * @param numColumns
     */
    public void resizeGridView(GridView gridView, int numColumns) {
        // Without an adapter there is nothing to measure, so the height is left unchanged.
        ListAdapter listAdapter = gridView.getAdapter();
        if (listAdapter == null) {
            return;
        }
        int totalHeight = 0;
        // Steps by numColumns so only the first view of each row is measured; for 7 items and 3
        // columns i is 0, 3 and 6, giving three rows whose heights are summed.
        for (int i = 0; i < listAdapter.getCount(); i = i + numColumns) {
            View listItem = listAdapter.getView(i, null, gridView);
            // measure(0, 0) passes UNSPECIFIED for both sides, so each item reports its natural
            // height.
            listItem.measure(0, 0);
            totalHeight = totalHeight + listItem.getMeasuredHeight();
        }
        ViewGroup.LayoutParams params = gridView.getLayoutParams();
        // Adds 18dp to the row total; the cast requires the grid's layout params to be
        // MarginLayoutParams.
        params.height = totalHeight + DensityUtils.dip2px(getContext(), 18);
        ((ViewGroup.MarginLayoutParams) params).setMargins(10, 10, 10, 0);
        gridView.setLayoutParams(params);

        // The column count selects the adapter to notify, so callers pass 3 for the role grid and
        // 5 for the liked-game grid.
        if (numColumns == 3) {
            roleAdapter.notifyDataSetChanged();
        } else {
            likeGameAdapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void initViews(View view) {
        // Starts with empty lists shared with the adapters, so the grids have data before any load
        // finishes.
        roleList = new ArrayList<V2GameInfoEntity>();
        likeGameList = new ArrayList<V2GameInfoEntity>();
        userInfoLayout = view.findViewById(R.id.userinfo_layout);
        avatarView = (CircleImageView) view.findViewById(R.id.avatar);
        nameText = (TextView) view.findViewById(R.id.name_tv);
        gouhaoText = (TextView) view.findViewById(R.id.gouhao_tv);
        addButton = (TextView) view.findViewById(R.id.mTv_add);
        managementText = (TextView) view.findViewById(R.id.mTv_management);
        //设置钱包信息栏
        settingLayout = view.findViewById(R.id.setting_layout);
        walletLayout = view.findViewById(R.id.wallet_layout);
        //游戏内容
        gameContentLayout = view.findViewById(R.id.mrel_gamecontent);
        likeGameLayout = view.findViewById(R.id.mRel_likegame);
        myRoleLayout = view.findViewById(R.id.mRel_myRole);
        myRoleGrid = (AlbumGridView) view.findViewById(R.id.grid_myrole);
        likeGameGrid = (AlbumGridView) view.findViewById(R.id.grid_likegame);
        //我的信息栏
        feedText = (TextView) view.findViewById(R.id.my_feed_text);
        joinText = (TextView) view.findViewById(R.id.my_join);
        msgLayout = (FrameLayout) view.findViewById(R.id.my_msg_fl);
        msgNumText = (TextView) view.findViewById(R.id.my_msg_num);
        // The empty-state layout is visible until the first refresh decides otherwise.
        gameContentLayout.setVisibility(View.VISIBLE);
        roleAdapter = new PerfileMyRoleAdapter(getContext(), roleList);
        myRoleGrid.setAdapter(roleAdapter);
        likeGameAdapter = new PerfileLikeGameAdapter(getContext(), likeGameList);
        likeGameGrid.setAdapter(likeGameAdapter);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Relies on the view fields already set by initViews; ends by showing the stored badge
        // count and starting LoadCacheTask to fill the lists.
        userInfoLayout.setOnClickListener(this);
        addButton.setOnClickListener(this);
        managementText.setOnClickListener(this);
        managementText.setText(getString(R.string.a_1312));
        managementText.setTextColor(getResources().getColor(R.color.comment_repaly_text));
        Drawable drawable = getContext().getResources().getDrawable(R.drawable.icon_profile_mune);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        managementText.setCompoundDrawables(drawable, null, null, null);
        settingLayout.setOnClickListener(this);
        walletLayout.setOnClickListener(this);
        feedText.setOnClickListener(this);
        joinText.setOnClickListener(this);
        msgLayout.setOnClickListener(this);
        refreshMsgBadge();
        (new LoadCacheTask()).execute();
    }

    /**
     * cachedRoles, userInfo and cachedGameInfo are written by LoadCacheTask on a background thread
     * and read afterwards on the main thread.
     */
    private CacheData cachedRoles = null;
    private V2UserInfoModel userInfo = null;
    private boolean manageMode = false;
    private V2GameInfoResult cachedGameInfo = null;
    private void refreshProfileViews(){
        // Chooses layouts: with both lists empty, the liked-game area hides and manage mode shows
        // the role area instead of the empty-state layout; otherwise the empty-state layout hides
        // and each area shows only when its list has items, except that manage mode keeps an empty
        // role area visible.
        if (((roleList == null || (roleList != null && roleList.size() == 0))
                && (likeGameList == null || (likeGameList != null && likeGameList.size() == 0)))) {
            likeGameLayout.setVisibility(View.GONE);
            if (manageMode) {
                myRoleLayout.setVisibility(View.VISIBLE);
                gameContentLayout.setVisibility(View.GONE);
            } else {
                myRoleLayout.setVisibility(View.GONE);
                gameContentLayout.setVisibility(View.VISIBLE);
            }
        } else {
            gameContentLayout.setVisibility(View.GONE);
            // A null list from a result is swapped for an empty one, so the adapters below never
            // receive null.
            if (roleList == null) {
                roleList = new ArrayList<>();
            }
            if (roleList == null || (roleList != null && roleList.isEmpty())) {
                if (manageMode) {
                    myRoleLayout.setVisibility(View.VISIBLE);
                } else {
                    myRoleLayout.setVisibility(View.GONE);
                }
            } else {
                myRoleLayout.setVisibility(View.VISIBLE);
            }
            if (likeGameList == null) {
                likeGameList = new ArrayList<>();
            }
            if (likeGameList == null || (likeGameList != null && likeGameList.isEmpty())) {
                likeGameLayout.setVisibility(View.GONE);
            } else {
                likeGameLayout.setVisibility(View.VISIBLE);
            }
        }
        // Each listener removes itself after its first global layout, so resizeGridView runs once
        // per refresh, after the grid has been laid out with the new data.
        roleAdapter.setDataSource(roleList);
        if (myRoleGrid != null) {
            myRoleGrid.getViewTreeObserver().addOnGlobalLayoutListener(
                    new ViewTreeObserver.OnGlobalLayoutListener() {
                        @Override
                        public void onGlobalLayout() {
                            resizeGridView(myRoleGrid, 3);
                            myRoleGrid.getViewTreeObserver()
                                    .removeOnGlobalLayoutListener(this);
                        }
                    });
        }
        // The role click and delete callbacks are set again on every refresh.
        bindAdapterListeners();
        likeGameAdapter.setData(likeGameList);
        if (likeGameGrid != null) {
            likeGameGrid.getViewTreeObserver().addOnGlobalLayoutListener(
                    new ViewTreeObserver.OnGlobalLayoutListener() {
                        @Override
                        public void onGlobalLayout() {
                            resizeGridView(likeGameGrid, 5);
                            likeGameGrid
                                    .getViewTreeObserver()
                                    .removeOnGlobalLayoutListener(this);
                        }
                    });
        }
    }

    /**
     * Loads the cached role result off the main thread, then publishes it through the handler; the
     * network fetch is started from the same background call.
     */
    class LoadCacheTask extends AsyncTask<Void,Void,Boolean> {
        boolean hasCache = false;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Boolean doInBackground(Void... params) {
            // The cache key is "roles_list_new" plus the user id, the same key loadBindGameList
            // writes, and the cast assumes the stored data is a V2GameInfoResult as written there.
            userInfo = UserInfoManager.getInstance().getUserInfo(UserSession.getUserId());
            cachedRoles = CacheManager.getInstance().getCache("roles_list_new" + UserSession.getUserId());
            if (cachedRoles != null) {
                hasCache = true;
                cachedGameInfo = (V2GameInfoResult) cachedRoles.getData();
            }else{
                hasCache = false;
            }
            // Runs whether or not a cache entry exists, so cached lists appear first and are then
            // replaced by the fetched ones.
            loadBindGameList();
            return hasCache;
        }

        @Override
        protected void onPostExecute(Boolean result) {
              applyCachedResult(result);
        }

        /**
         * Acts only when a cache entry was found and held data; the lists are taken from it and a
         * refresh is posted unless the handler has been cleared.
         */
        protected void applyCachedResult(Boolean result) {
            super.onPostExecute(result);
            if (result) {
                if (cachedGameInfo != null) {
                    roleList = cachedGameInfo.getGameinfo();
                    likeGameList = cachedGameInfo.getUser_like_game_list();
                    if (handler != null) {
                        handler.sendEmptyMessage(msgRefresh);
                    }
                }
            }
        }
    }


    /**
     * 管理模式与原始模式切换
     */
    private void switchManageMode() {
        // getString and getResources need the fragment attached, so the whole switch is skipped
        // when it is not.
        if (!isAdded()) {
            return;
        }

        if (manageMode) {
            gameContentLayout.setVisibility(View.GONE);
            myRoleLayout.setVisibility(View.VISIBLE);
            if (roleList != null && roleAdapter != null) {
                // Edit mode hides the add button and replaces the manage label with a different
                // string and color and no icon.
                roleAdapter.setEditMode(roleList);
                resizeGridView(myRoleGrid, 3);
            }
            addButton.setVisibility(View.GONE);
            managementText.setText(getString(R.string.a_0161));
            managementText
                    .setTextColor(getResources().getColor(R.color.comment_hot_more));
            managementText.setCompoundDrawables(null, null, null, null);
        } else {
            if (roleList != null && roleAdapter != null) {
                roleAdapter.setNormalMode(roleList);
                // 重新根据数据定义GridView的大小
                resizeGridView(myRoleGrid, 3);
            }
            // Normal mode repeats the visibility rule from refreshProfileViews: the empty-state
            // layout only when both lists are empty.
            if ((likeGameList != null && likeGameList.size() != 0)
                    || (roleList != null && roleList.size() != 0)) {
                gameContentLayout.setVisibility(View.GONE);
                if (roleList.size() == 0) {
                    myRoleLayout.setVisibility(View.GONE);
                } else {
                    myRoleLayout.setVisibility(View.VISIBLE);
                }
            } else {
                gameContentLayout.setVisibility(View.VISIBLE);
                myRoleLayout.setVisibility(View.GONE);
                likeGameLayout.setVisibility(View.GONE);
            }
            addButton.setVisibility(View.VISIBLE);
            managementText.setText(getString(R.string.a_1312));
            managementText.setTextColor(getResources().getColor(
                    R.color.comment_repaly_text));
            // The icon gets explicit bounds because setCompoundDrawables draws nothing for a
            // drawable without bounds.
            Drawable drawable = getContext().getResources().getDrawable(
                    R.drawable.icon_profile_mune);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(),
                    drawable.getMinimumHeight());
            managementText.setCompoundDrawables(drawable, null, null, null);
        }
    }

    /**
     * 设置角色解绑与点击的listener
     */
    private void bindAdapterListeners() {
        // delete opens the unbind dialog for the tapped role; onRel handles a normal tap.
        roleAdapter.setmDeleteGame(new PerfileMyRoleAdapter.DeleteGame() {

            @Override
            public void delete(int game_id, String game_character_id,
                          String game_character,
                          int position) {
                showUnbindDialog(game_id, game_character_id, game_character,
                        position);
            }

            @Override
            public void onRel(V2GameInfoEntity game, int position) {
                if (manageMode) {
                    return;
                }
                if (getMainHandler() != null && game != null) {
                    // An entry whose faker value is "1", compared ignoring case, opens the bind
                    // screen instead of sending message 19 with that role.
                    if (!StringUtils.isEmpty(game.getFaker()) && "1".equalsIgnoreCase(game.getFaker())) {
                        Intent intent = new Intent(getActivity(), BindGameActivity.class);
                        intent.putExtra("key_intent_fragment", 0);
                        intent.putExtra("whereFrom", 0);
                        getContext().startActivity(intent);
                        return;
                    }
                    // Sends the role taken from roleList at the given position, not the game
                    // argument passed in.
                    getMainHandler().obtainMessage(19, roleList.get(position)).sendToTarget();
                }
            }
        });
    }

    /**
     * 显示解绑dialog
     *
     * @param game_id
     * @param roleId
     * @param name
     * @param position
     */
    private void showUnbindDialog(final int game_id, final String roleId,
                                  final String name, final int position) {
        // The title joins a resource string with the role name in single quotes and a question
        // mark, e.g. name Abc gives the prefix followed by 'Abc'?.
        String title = getResources().getString(R.string.a_1346) + "'" + name
                + "'?";
        // The first item is a label with no listener; the second starts the unbind request, and
        // the dialog stays in the field until that request succeeds.
        dialog = new CommonListDialog.Builder(getContext())
                .addItem(
                        new CommonListDialog.ListItem(title, null, getResources().getColor(
                                R.color.comment_repaly_text), 14))
                .addItem(
                        new CommonListDialog.ListItem(getResources().getString(
                                R.string.a_1347), new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                unbindGameCharacter(game_id, roleId, position);
                            }
                        }, getResources().getColor(
                                R.color.comment_name_f_color), 20)).show();
    }

    /**
     * 刷新用户信息
     */
    private void refreshUserInfo() {
        // Does nothing without user info; an empty name falls back to a default string, and the
        // gouhao line is hidden when that value is empty.
        if (userInfo != null) {
            if (!StringUtils.isEmpty(userInfo.getUsername())) {
                nameText.setText(userInfo.getUsername());
            } else {
                nameText.setText(getResources().getString(R.string.a_0127));
            }
            ImageLoader.getInstance().displayAvatar(avatarView, userInfo.getUser_id(),
                    userInfo.getUpdate_time(), R.drawable.img_default_avatar,
                    R.drawable.img_default_avatar);
            if (userInfo != null && !StringUtils.isEmpty(userInfo.getGouhao())) {
                gouhaoText.setVisibility(View.VISIBLE);
                gouhaoText.setText(getResources().getString(R.string.a_0284)
                        + userInfo.getGouhao());
            } else {
                gouhaoText.setVisibility(View.GONE);
            }
        }
    }
    @Override
    protected void setTitle(View v) {
        TextView titleText = (TextView) v.findViewById(R.id.txt_title);

        // Sets the header title from a fixed string resource.
        titleText.setText(R.string.a_0692);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Subscribe
    public void onEvent(EventSyncBindRoleList event) {
        // When an EventSyncBindRoleList is delivered, the role and liked-game lists are fetched
        // again.
        loadBindGameList();
    }
    @Override
    public void onResume() {
        super.onResume();
        // User info is read again on every resume, so header changes made on other screens show on
        // return.
        userInfo = UserInfoManager.getInstance().getUserInfo(UserSession.getUserId());
        refreshUserInfo();
    }

    @Override
    public void onDestroy() {
        // Clears the last unbind result and empties its role list.
        if (lastUnbindResult != null) {
            if (lastUnbindResult.getGameinfo() != null) {
                lastUnbindResult.getGameinfo().clear();
            }
            lastUnbindResult = null;
        }
        avatarView = null;
        // Drops pending refresh and toast messages and nulls the handler; every callback that
        // posts checks for null, so late request results change no views.
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
        if(activityRef != null){
            activityRef.clear();
        }
        activityRef = null;
        super.onDestroy();
    }

    /**
     * Fetches bound roles and liked games for the current user and token. On success with a
     * V2GameInfoResult it replaces both lists, posts a refresh, posts EventChatMessage and caches
     * the result for LoadCacheTask; any other successful result removes the stored game info. Any
     * successful result then posts EventYardRecomBindGame and notifies of a game info change; a
     * failed request changes nothing.
     */
    public void loadBindGameList() {
        GetBindGameCharacterList getList = new GetBindGameCharacterList(MyApplication
                .getInstance().getApplicationContext());
        getList.setBindListParams(UserSession.getUserId(),
                UserSession.getToken());
        getList.setCallback(new IVolleyRequestResult() {
            @Override
            public void onResult(boolean result, Object resultObj, ErrorMessage error) {
                if (result) {
                    if (resultObj != null && resultObj instanceof V2GameInfoResult) {
                        V2GameInfoResult res = (V2GameInfoResult)resultObj;
                        roleList = res.getGameinfo();
                        likeGameList = res.getUser_like_game_list();
                        if (handler != null) {
                            handler.sendEmptyMessage(msgRefresh);
                        }
                        EventBus.getDefault().post(new EventChatMessage());
                        CacheManager.getInstance().putCache(new CacheData("roles_list_new" + UserSession.getUserId(), resultObj));
                    } else {
                        UserInfoManager.getInstance().removeGameInfo(UserSession.getUserId());
                    }
                    EventBus.getDefault().post(new EventYardRecomBindGame());
                    UserInfoManager.getInstance().notifyGameInfoChanged(getContext());
                }
            }
        });
        RequestManager.getInstance().addRequest(getList);
    }

    /**
     * The latest unbind request and its result; the result's list is cleared in onDestroy.
     */
    private ProfileUnbindGameCharacter unbindRequest;
    private V2GameInfoResult lastUnbindResult;

    private void unbindGameCharacter(int game_id, String game_character_id,
                                     final int position) {
        unbindRequest = new ProfileUnbindGameCharacter(getContext());
        // The game id is turned into a string by concatenating it with an empty string.
        unbindRequest.setParams(UserSession.getUserId(), UserSession.getToken(), ""
                + game_id, game_character_id);
        unbindRequest.setCallback(new IVolleyRequestResult() {
            @Override
            public void onResult(boolean result, Object resultObj, ErrorMessage error) {
                // Success needs both a true result and an error object with code 0; a true result
                // with a null error or a nonzero code still shows an error toast.
                if (result) {
                    EventBus.getDefault().post(new EventYardRecomBindGame());
                    if (error != null && error.getErrorCode() == 0) {
                        if (resultObj != null) {
                            if (resultObj instanceof V2GameInfoResult) {
                                lastUnbindResult = (V2GameInfoResult) resultObj;
                                UserInfoManager.getInstance().saveGameInfo(UserSession.getUserId(), lastUnbindResult);

                                // Removes the role by position only when it is still in range,
                                // e.g. position 2 with three roles removes the last; later entries
                                // shift down one place.
                                if (roleList != null && position < roleList.size()) {
                                    roleList.remove(position);
                                }
                                if (handler != null) {
                                    handler.sendEmptyMessage(msgRefresh);
                                }
                            }
                        } else {
                            UserInfoManager.getInstance().removeGameInfo(UserSession.getUserId());
                        }
                        UserInfoManager.getInstance().notifyGameInfoChanged(getContext());
                    } else {
                        showRequestError(error);
                    }
                    // The dialog is dismissed only when the request returned true; on failure it
                    // stays open with the error toast.
                    if (dialog != null && dialog.isShowing()) {
                        dialog.dismiss();
                        dialog = null;
                    }
                } else {
                    showRequestError(error);
                }
            }

        });
        RequestManager.getInstance().addRequest(unbindRequest);
    }

    /**
     * Uses the server message when present, otherwise a fallback resource string; the toast goes
     * through the handler and is dropped if the handler has been cleared.
     */
    private void showRequestError(IVolleyRequestResult.ErrorMessage error) {
        if (error != null && error.getErrorMsg() != null) {
            if (handler != null) {
                Message error_toast = handler.obtainMessage(msgToast, error.getErrorMsg());
                error_toast.sendToTarget();
            }
        } else {
            if (handler != null) {
                Message error_toast = handler.obtainMessage(msgToast,
                        getResources().getString(R.string.a_0724));
                error_toast.sendToTarget();
            }
        }
    }

    @Subscribe
    public void onEvent(EventProfileMyMsg event) {
        // Delivered EventProfileMyMsg events re-read the stored count and update the badge.
        refreshMsgBadge();
    }

    /**
     * Reads the unread count stored under "MyMsgNum" plus the user id, defaulting to 0; 0 hides
     * the badge, 5 shows "5", and 150 shows "99+".
     */
    public void refreshMsgBadge() {
        int msgNum = PreferenceUtils.getInt(MyApplication
                        .getInstance().getApplicationContext(), "MyMsgNum" + UserSession.getUserId(),
                0);
        // Skipped before the badge view has been found in initViews.
        if (msgNumText != null) {
            if (msgNum == 0) {
                msgNumText.setVisibility(View.GONE);
            } else {
                if (msgNum > 99) {
                    msgNumText.setText("99+");
                } else {
                    msgNumText.setText("" + msgNum);
                }
                msgNumText.setVisibility(View.VISIBLE);
            }
        }

    }

    // Accessors for the listeners and callbacks in package unnamed, which were inner classes of this screen.
    public static Handler getHandler(MainProfileFragment fragment) {
        // Static accessors exposing private state to code outside this class; setGameInfo returns
        // the value it assigns.
        return fragment.handler;
    }

    public static V2GameInfoResult getGameInfo(MainProfileFragment fragment) {
        return fragment.cachedGameInfo;
    }

    public static V2GameInfoResult setGameInfo(MainProfileFragment fragment, V2GameInfoResult gameInfo) {
        return fragment.cachedGameInfo = gameInfo;
    }

    public static WeakReference<BaseActivity> getActivityRef(MainProfileFragment fragment) {
        return fragment.activityRef;
    }

    public static void refreshGameList(MainProfileFragment fragment) {
        // Changes views, so callers must run it on the main thread; the same holds for
        // refreshHeader.
        fragment.refreshProfileViews();
    }

    public static void refreshHeader(MainProfileFragment fragment) {
        fragment.refreshUserInfo();
    }

    public static void reloadRoles(MainProfileFragment fragment) {
        // Queues the same network fetch as the event handler and the cache task.
        fragment.loadBindGameList();
    }
}
