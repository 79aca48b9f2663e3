/*
 * Shows the user's blacklist, filled from the local database first and then refreshed from the
 * server. initView loads the stored rows on a background thread and posts them to the handler,
 * which swaps the contents of blackList and toggles the list and empty views on the handler's
 * thread. The server request then parses the response, replaces or clears the stored rows, and
 * posts EventSyncBlackList. onEvent answers that by reloading the database, so the screen shows
 * what was written locally. blackList is shared by the handler, the item click listener, the
 * adapter and onDestroy.
 */
package com.evmebex.android.friends;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.evmebex.android.R;
import com.evmebex.android.events.EventSyncBlackList;
import com.evmebex.android.friends.adapter.BlackListAdapter;
import com.evmebex.android.friends.service.FriendService;
import com.evmebex.android.greendao.DaoHelper;
import com.evmebex.android.greendao.callback.DbCallback;
import com.evmebex.android.greendao.gsonadpter.UserBlankListTypeAdapter;
import com.evmebex.android.greendao.model.UserBlankModel;
import com.evmebex.android.link.LoginHelper;
import com.evmebex.android.lib.app.AppMaster;
import com.evmebex.android.lib.retrofit.ApiException;
import com.evmebex.android.lib.utils.ImmersiveModeUtils;
import com.evmebex.android.lib.utils.ResUtil;
import com.evmebex.android.lib.utils.ToastUtil;
import com.evmebex.android.mvpbase.BaseActivity;
import com.evmebex.base.UserSession;
import com.evmebex.base.net.ApiRequest;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class BlackListActivity extends BaseActivity implements View.OnClickListener {

    private ListView listView;
    private View emptyView;
    private ArrayList<UserBlankModel> blackList;
    private final int pageType;
    private Handler handler;

    public BlackListActivity() {
        super();
        pageType = 1;
        // Created without a Looper argument, so it binds to the looper of the thread that builds
        // the activity, and handleMessage runs on that thread.
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                switch (msg.what) {
                    case 1:
                        // The list is cleared before the empty check, so an empty load also drops
                        // old entries from the shared list.
                        List<UserBlankModel> blackListTemp = (ArrayList<UserBlankModel>) msg.obj;
                        if (blackList != null) {
                            blackList.clear();
                        }
                        if (blackListTemp == null || blackListTemp.isEmpty()) {
                            emptyView.setVisibility(View.VISIBLE);
                            listView.setVisibility(View.GONE);
                        } else if (blackList != null) {
                            blackList.addAll(blackListTemp);
                            emptyView.setVisibility(View.GONE);
                            listView.setVisibility(View.VISIBLE);
                            // The adapter gets the same shared list instance after each refill.
                            blackListAdapter.setData(blackList);
                        }
                        break;
                }
            }
        };
    }

    @Override
    public boolean isImmersive() {
        return true;
    }

    @Override
    public void applyImmersiveMode() {
        ImmersiveModeUtils.immersiveAboveAPI23(this, ResUtil.getColor(AppMaster.getInstance().getAppContext(), R.color.colorPrimary), ResUtil.getColor(AppMaster.getInstance().getAppContext(), R.color.colorNavigation), true);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_blacklist;
    }

    @Override
    protected void initData() {
        titleBar = findViewById(R.id.fragment_container_TB);
        super.setTitleBar(titleBar);
        setTitleText(getString(R.string.black_list_title));
    }

    @Override
    protected void initView() {
        emptyView = findViewById(R.id.no_black_view);
        listView = findViewById(R.id.list_black);
        // blackList can still be null here on first creation; loadLocalBlackList below creates it,
        // and the handler later passes it to the adapter through setData.
        blackListAdapter = new BlackListAdapter(this, listView, blackList);
        listView.setAdapter(blackListAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                // The bounds check guards against a position beyond the current list, for example
                // after a reload has cleared it.
                if (blackList != null && blackList.size() > position) {
                    UserBlankModel blankEntity = blackList.get(position);
                    if (blankEntity != null) {
                        LoginHelper.openUserInfo(BlackListActivity.this, blankEntity.getUser_id(), true);
                    }
                }
            }
        });
        // Local rows are shown first. The server request then updates the database, which triggers
        // a second local load through onEvent.
        loadLocalBlackList();
        requestBlackList();
    }

    private class BlackListErrorCallback implements ApiRequest.ErrorCallback {
        @Override
        public void onError(ApiException exception) {
            ToastUtil.showToast(BlackListActivity.this, exception.getErrorMsg());
        }
    }

    /**
     * 接口返回的黑名单写入本地数据库，完成后通知刷新
     */
    private class BlackListSuccessCallback implements ApiRequest.SuccessCallback<Object> {
        @Override
        public void onSuccess(Object mobile) {
            try {
                GsonBuilder builder = new GsonBuilder();
                builder.registerTypeAdapter(UserBlankModel.class, new UserBlankListTypeAdapter());
                Gson gson = builder.create();
                // Re-serializes the untyped response and parses it again so UserBlankListTypeAdapter can
                // build typed UserBlankModel objects.
                List<UserBlankModel> blackRequestList = gson.fromJson(gson.toJson(mobile), new TypeToken<List<UserBlankModel>>() {
                }.getType());
                if (blackRequestList == null || blackRequestList.isEmpty()) {
                    DaoHelper.getBlackListManager().deleteAll();
                    EventBus.getDefault().post(new EventSyncBlackList());
                } else {
                    DaoHelper.getBlackListManager().saveAll(blackRequestList, new DbCallback() {
                        @Override
                        public void onComplete() {
                            EventBus.getDefault().post(new EventSyncBlackList());
                        }
                    });
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private ApiRequest blackListRequest;

    /**
     * Replaces blackListRequest with a new request on each call; the session user id and token are
     * passed along with it.
     */
    public synchronized void requestBlackList() {
        blackListRequest = new ApiRequest<>(null,
                new BlackListSuccessCallback(), new BlackListErrorCallback());
        FriendService.getInstance().getBlackList(UserSession.getUserId(), UserSession.getToken(), blackListRequest);
    }

    // 在子线程读取本地黑名单，再通过 handler 回到主线程刷新列表
    private void loadLocalBlackList() {
        // Created here if needed so that the handler has a list to fill.
        if (blackList == null) {
            blackList = new ArrayList<>();
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                // The database read runs off the main thread. The results travel as msg.obj with
                // what set to 1, the only code the handler acts on.
                List<UserBlankModel> blackListTemp = DaoHelper.getBlackListManager().loadAll();

                Message msg = handler.obtainMessage();
                msg.obj = blackListTemp;
                msg.what = 1;
                handler.sendMessage(msg);
            }
        }).start();
    }

    @Override
    public void onClick(View view) {
        // Only the left title icon reacts, by closing the screen.
        switch (view.getId()) {
            case R.id.iv_title_left:
                finish();
                break;
            default:
                break;
        }
    }

    private BlackListAdapter blackListAdapter;

    @Override
    protected void onDestroy() {

        // Once the list is nulled, late handler messages skip refilling and item clicks do
        // nothing; the pending request is then cancelled and dropped.
        if (blackList != null) {
            blackList.clear();
            blackList = null;
        }
        if (blackListRequest != null) {
            blackListRequest.cancel();
            blackListRequest = null;
        }
        super.onDestroy();
    }

    @Subscribe
    public void onEvent(EventSyncBlackList event){
        loadLocalBlackList();
    }

    // Accessors for the listeners and callbacks in package unnamed, which were inner classes of this screen.
    public static ArrayList<UserBlankModel> getBlackList(BlackListActivity activity) {
        return activity.blackList;
    }

    /**
     * Assigns the list and returns the same reference, as an assignment expression does.
     */
    public static ArrayList<UserBlankModel> setBlackList(BlackListActivity activity, ArrayList<UserBlankModel> list) {
        return activity.blackList = list;
    }

    public static ListView getListView(BlackListActivity activity) {
        return activity.listView;
    }

    public static View getEmptyView(BlackListActivity activity) {
        return activity.emptyView;
    }

    public static BlackListAdapter getBlackListAdapter(BlackListActivity activity) {
        return activity.blackListAdapter;
    }
}
