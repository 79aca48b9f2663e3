/*
 * Shows one game area list picked by `type` (1 moment feed, 3 hot moments, 2 topics) in a
 * pull-to-refresh list hosted by FeedGameActivity, keyed by FeedGameActivity.gameId. initListView
 * reads the cached list for that type from MyApplication, gives the matching adapter a clone and
 * then either starts the pull layout's refresh (empty cache) or calls refreshFeedList(true, true).
 * refreshFeedList requests one page from FeedGameAreaListService and appends the reply to the
 * field list under dataSync. It writes that list back to the MyApplication cache and posts a
 * message to mHandler, whose callback hands the adapter a fresh clone. onResume either forces a
 * refresh, when the application flag for this type is set, or redraws from the cache. `type` must
 * be set through setType or restored state before the view is built, since every branch keys on
 * it.
 */
package com.evmebex.android.moments.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.evmebex.android.R;
import com.evmebex.android.common.BaseFragment;
import com.evmebex.android.common.MyApplication;
import com.evmebex.android.core.IVolleyRequestResult;
import com.evmebex.android.core.parse.entity.base.MomentItem;
import com.evmebex.android.core.services.FeedGameAreaListService;
import com.evmebex.android.core.services.ServiceManager;
import com.evmebex.android.core.services.entitys.FeedGameRefreshResultEntity;
import com.evmebex.android.core.services.entitys.V2FeedGameTopicEntity;
import com.evmebex.android.core.utils.StringUtils;
import com.evmebex.android.core.utils.SysUtils;
import com.evmebex.android.core.utils.ToastUtil;
import com.evmebex.android.events.chat.EventChatConnect;
import com.evmebex.android.events.moments.EventFriendNewFeed;
import com.evmebex.android.main.adapter.MomentItemAdapter;
import com.evmebex.android.moments.activity.FeedGameActivity;
import com.evmebex.android.moments.activity.FeedTopicInfoActivity;
import com.evmebex.android.moments.adapter.FeedTopicItemAdapter;
import com.evmebex.android.utils.UserInfoUtils;
import com.evmebex.android.widget.PullAndRefresh.PullToRefreshLayout;
import com.evmebex.android.widget.PullAndRefresh.PullableListView;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class BaseFeedFriendFragment extends BaseFragment {
    /**
     * Page size sent with every request in refreshFeedList; a load-more asks for page curPage of
     * this many items.
     */
    private static final int LIMIT = 20;
    /**
     * Message codes read by the mHandler callback; the three list-notify codes act only when
     * `type` matches their list, so a notify for another list is ignored.
     */
    private final int MSG_NOTIFY_FEED_LIST = 1;
    private final int MSG_SHOW_NO_CONTENT = 2;
    private final int MSG_HIDEN_NO_CONTENT = 3;
    private final int MSG_HIDE_WINDOW = 5;
    private final int MSG_NOTIFY_TOPIC_LIST = 6;
    private final int MSG_NOTIFY_HOT_LIST = 7;
    private final int MSG_SHOW_PROGRESS = 8;
    private final int MSG_HIDEN_PROGRESS = 9;
    /**
     * 1 selects the moment feed, 2 the topic list, 3 the hot list; any other value builds no
     * adapter. It is saved in onSaveInstanceState, restored in onCreate and reset to 0 in
     * onDestroy.
     */
    private int type = 0;
    private RelativeLayout layoutFail;
    private PullToRefreshLayout ptrl;
    private PullableListView listMoments;
    private TextView txtFailInfo1;
    private TextView txtFailInfo2;
    private Handler mHandler;
    private FeedGameActivity mActivity;
    private MomentItemAdapter adapter;
    private MomentItemAdapter hotAdapter;
    /**
     * Adapters receive only shallow clones of these lists, so appending here changes nothing on
     * screen until a notify message delivers a new clone.
     */
    private ArrayList<MomentItem> momentItems;
      private ArrayList<MomentItem> hotMomentItems;
      private ArrayList<V2FeedGameTopicEntity> topicItems;
      private FeedTopicItemAdapter mTopicAdapter;
    private PopupWindow popupWindow;
    private FeedGameAreaListService gameFeedList;
    /**
     * Set just before a request is queued and cleared by the reply or the eight-second timer;
     * while true, refreshFeedList returns at once, so two requests never overlap.
     */
    private boolean isRefreshing;
    /**
     * Page index starting at 1: a reset sets it to 1 and a load-more raises it before the request.
     * Failed or empty load-mores step it back, so the next pull-up asks for the same page again.
     */
    private int curPage = 1;
    /**
     * Lock held while the three lists are created, cleared and appended to; the static getFeedLock
     * hands it out so outside code can take the same lock.
     */
    private Object dataSync = new Object();
    /**
     * False until the first onResume, which therefore skips the redraw from cache because
     * initListView has just filled the adapter.
     */
    private boolean isInit = false;
    /**
     * Set after a reply's items are appended and reset in onDestroy.
     */
    private boolean mHasReFreshFlag = false;
    public boolean isReLoad = true;
    /**
     * Sent with every request. A reset sends 0 and a successful reset stores the reply's summary
     * timestamp, so every following load-more sends that same value until the next reset; an empty
     * first page sets it back to 0.
     */
    private long timeStamp = 0;

    /**
     * Restores `type` before the handler is built and page-hit parameters are recorded, so the
     * "type" parameter matches the restored list.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
          if (savedInstanceState != null) {
               // -1 marks a missing key; in that case the value given by setType is kept.
               int type_int = savedInstanceState.getInt("type", -1);
               if (type_int != -1) {
                    type = type_int;
               }
          }
        initHandler();
          // Page-hit parameters carry the list type as a string, for example "3" for the hot list.
          Map<String, String> hashMap = new HashMap<>();
          hashMap.put("page_name", "feed_friend");
          hashMap.put("type", String.valueOf(getType()));
          setPageHitParams(hashMap);
    }

    /**
     * Must run before any request; refreshFeedList also calls it again when mHandler was nulled by
     * onDestroy.
     */
    private void initHandler() {
        // The Handler is bound to the looper of the thread that creates it, so adapter updates run
        // there. Returning false lets the Handler's own handleMessage run after this callback.
        mHandler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                if (msg != null) {
                    switch (msg.what) {
                        // The adapter gets a clone so that later appends to momentItems under
                        // dataSync do not change the list it is drawing.
                        case MSG_NOTIFY_FEED_LIST:
                            if (type == 1 && adapter != null) {
                                if (momentItems == null) {
                                    momentItems = new ArrayList<>();
                                }
                                adapter.setData((ArrayList<MomentItem>) momentItems.clone());
                            }
                            break;
                        case MSG_SHOW_NO_CONTENT:
                            showNoContents();
                            break;

                        case MSG_HIDEN_NO_CONTENT:
                            hideNoContents();
                            break;

                        // Closes popupWindow if one is set and drops the reference so it is not
                        // dismissed twice.
                        case MSG_HIDE_WINDOW:
                            if (popupWindow != null) {
                                popupWindow.dismiss();
                                popupWindow = null;
                            }
                            break;
                        // Same pattern as the feed case, for the topic adapter when type is 2.
                        case MSG_NOTIFY_TOPIC_LIST:
                            if (type == 2 && mTopicAdapter != null) {
                                if (topicItems == null) {
                                    topicItems = new ArrayList<>();
                                }
                                mTopicAdapter.setData((ArrayList<V2FeedGameTopicEntity>) topicItems.clone());
                            }
                            break;
                        // Same pattern for the hot adapter when type is 3.
                        case MSG_NOTIFY_HOT_LIST:
                            if (type == 3 && hotAdapter != null) {
                                if (hotMomentItems == null) {
                                    hotMomentItems = new ArrayList<>();
                                }
                                hotAdapter.setData((ArrayList<MomentItem>) hotMomentItems.clone());
                            }
                            break;
                    }
                }
                return false;
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_feed_friend;
    }

    @Override
    protected void initHeader(View view) {

    }

    /**
     * Hides the failure layout at start; showNoContents makes it visible when the first page comes
     * back empty.
     */
    @Override
    protected void initViews(View rootView) {
        layoutFail = (RelativeLayout) rootView.findViewById(R.id.loading_fail_layout);
        layoutFail.setVisibility(View.GONE);
        txtFailInfo1 = (TextView) rootView.findViewById(R.id.loading_fail_info1);
        txtFailInfo2 = (TextView) rootView.findViewById(R.id.loading_fail_info2);
        initListView(rootView);
    }

    /**
     * The host must be a FeedGameActivity, otherwise this cast throws ClassCastException.
     * mActivity is used to build the hot and topic adapters and to show or hide the activity
     * progress bar.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        mActivity = (FeedGameActivity) getActivity();
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    /**
     * Shows the empty view with the main message and blanks the second line; it is reached through
     * MSG_SHOW_NO_CONTENT when the first page has no items.
     */
    private void showNoContents() {
        if (layoutFail != null) {
            layoutFail.setVisibility(View.VISIBLE);
        }
        if (txtFailInfo1 != null) {
            txtFailInfo1.setText(getString(R.string.a_0178));
        }
        if (txtFailInfo2 != null) {
            txtFailInfo2.setText("");
        }
    }

    /**
     * Writes `type` under the key "type", which onCreate reads back so a recreated fragment shows
     * the same list.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
         if (outState == null) {
              outState = new Bundle();
         }
        outState.putInt("type", type);
        super.onSaveInstanceState(outState);
    }

    /**
     * Reached through MSG_HIDEN_NO_CONTENT when a first page has items, or through the static
     * hideEmptyView.
     */
    private void hideNoContents() {
        layoutFail.setVisibility(View.GONE);
    }

    /**
     * Each type has its own force-refresh flag in MyApplication. The flag is cleared before the
     * refresh starts, so it triggers only one refresh, and the list scrolls to the top first so
     * new items are visible.
     */
    @Override
    public void onResume() {

        if (getType() == 1 && MyApplication.getInstance().isForceRefreshGameMoments()) {
            MyApplication.getInstance().setForceRefreshGameMoments(false);
            listMoments.setSelection(0);
            if (ptrl != null) {
                ptrl.autoRefresh();
            }
        } else if (getType() == 2 && MyApplication.getInstance().isForceRefreshGameTopic()) {
            MyApplication.getInstance().setForceRefreshGameTopic(false);
            listMoments.setSelection(0);
            if (ptrl != null) {
                ptrl.autoRefresh();
            }
        } else if (getType() == 3 && MyApplication.getInstance().isForceRefreshHotMoments()) {
            MyApplication.getInstance().setForceRefreshHotMoments(false);
            listMoments.setSelection(0);
            if (ptrl != null) {
                ptrl.autoRefresh();
            }
        } else if (isInit) {
            if (adapter != null) {
                adapter.setRecordYardADView(false);
                if (type == 1) {
                    adapter.setData((ArrayList<MomentItem>) MyApplication.getInstance().getGameAreaFeedList(FeedGameActivity.gameId).clone());
                }
            }
            if (hotAdapter != null) {
                hotAdapter.setRecordYardADView(false);
                if (type == 3) {
                    hotAdapter.setData((ArrayList<MomentItem>) MyApplication.getInstance().getGameAreaHotList(FeedGameActivity.gameId).clone());
                }
            }
            if (mTopicAdapter != null && type == 2) {
                mTopicAdapter.setData((ArrayList<V2FeedGameTopicEntity>) MyApplication.getInstance().getGameAreaTopicList(FeedGameActivity.gameId).clone());
            }
        }
        // Set after the checks above, so only the second and later resumes reach the isInit
        // branch.
        isInit = true;

        super.onResume();
    }

    /**
     * 初始化动态列表控件
     */
    private void initListView(View rootView) {
        // The pull layout and list view must exist before the adapters below are attached and
        // before any refresh is started.
        ptrl = (PullToRefreshLayout) rootView.findViewById(R.id.refresh_content);
        listMoments = (PullableListView) rootView.findViewById(R.id.list_moments);
          // Clicks act only on the topic list; see ItemClickListener.
          listMoments.setOnItemClickListener(new ItemClickListener());
        // Pull-down resets to page 1 and pull-up requests the next page, both without the activity
        // progress bar because the pull layout shows its own indicator.
        ptrl.setOnRefreshListener(new PullToRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
                refreshFeedList(true, false);
            }

            @Override
            public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
                refreshFeedList(false, false);
            }
        });

        ptrl.setPullText(getResources().getString(R.string.a_0348));
        ptrl.setReleaseText(getResources().getString(R.string.a_0349));
        ptrl.setRefreshingText(getResources().getString(R.string.a_0350));
        // Starts from the cached feed for this game, or a new list if the cache has none. The
        // adapter gets a clone so the field list can grow without changing it.
        if (this.type == 1) {
            momentItems = MyApplication.getInstance().getGameAreaFeedList(FeedGameActivity.gameId);
            if (momentItems == null) {
                momentItems = new ArrayList<MomentItem>();
            }
            adapter = new MomentItemAdapter(mActivity, listMoments, (ArrayList<MomentItem>) momentItems.clone());
            listMoments.setAdapter(adapter);
        }
        if (this.type == 3) {
            hotMomentItems = MyApplication.getInstance().getGameAreaHotList(FeedGameActivity.gameId);
            if (hotMomentItems == null) {
                hotMomentItems = new ArrayList<MomentItem>();
            }
            // The hot and topic adapters are built only when the activity is known; without it the
            // list has no adapter.
            if (mActivity != null) {
                hotAdapter = new MomentItemAdapter(mActivity, listMoments, (ArrayList<MomentItem>) hotMomentItems.clone());
                listMoments.setAdapter(hotAdapter);
            }

        }

        // The null check keeps an existing topic adapter.
        if (mTopicAdapter == null && this.type == 2) {
            topicItems = MyApplication.getInstance().getGameAreaTopicList(FeedGameActivity.gameId);
            if (topicItems == null) {
                topicItems = new ArrayList<>();
            }
           if (mActivity != null) {
               mTopicAdapter = new FeedTopicItemAdapter(mActivity, listMoments, (ArrayList<V2FeedGameTopicEntity>) topicItems.clone());
               listMoments.setAdapter(mTopicAdapter);
           }
        }
        // An empty cache starts the pull layout's refresh. A non-empty cache is shown right away
        // and refreshed page 1 in the background, with the activity progress bar.
        if (this.type == 1) {
            if (momentItems == null || momentItems.isEmpty()) {
                ptrl.autoRefresh();
            } else {
                refreshFeedList(true, true);
            }
        } else if (this.type == 3) {
            if (hotMomentItems == null || hotMomentItems.isEmpty()) {
                ptrl.autoRefresh();
            } else {
                refreshFeedList(true, true);
            }
        } else if (this.type == 2){
            if (topicItems ==  null || topicItems.isEmpty()) {
                ptrl.autoRefresh();
            } else {
                refreshFeedList(true, true);
            }

        }
    }


    @Override
    public void onClick(View arg0) {

    }


    /**
     * 刷新动态列表
     *
     * @param isreset 刷新还是加载更多
     * @param isShowProgress 是否显示加载进度条
     */
    private void refreshFeedList(boolean isreset, boolean isShowProgress) {
        // Offline: shows a toast, closes both pull indicators and returns before curPage,
        // timeStamp or isRefreshing change.
        if (!SysUtils.isNetWorkConnected(MyApplication.getInstance().getApplicationContext())) {
            Toast.makeText(MyApplication.getInstance()
                    .getApplicationContext(), R.string.a_0210, Toast.LENGTH_SHORT)
                    .show();
            if (ptrl != null) {
                ptrl.refreshFinishSuccess();
                ptrl.loadmoreFinishSuccess();
            }
            return;
        }
        if (isRefreshing) {
            return;
        }
        // Only the background refresh from initListView shows the activity progress bar; pull
        // gestures hide it.
        if (isShowProgress) {
            if (mActivity != null) {
                mActivity.showProgressBar();
            }

        } else {
            if (mActivity != null) {
                mActivity.hideProgressBar();
            }

        }
        isRefreshing = true;
        // Example: after two load-mores curPage is 3, and a pull-down sets it back to 1 and sends
        // timestamp 0.
        if (isreset) {
            curPage = 1;
            timeStamp = 0;
        } else {
            curPage = curPage + 1;
        }
        // Cancels the previous service object before it is replaced.
        if (gameFeedList != null) {
            gameFeedList.cancel();
            gameFeedList = null;
        }
          // All three lists are made non-null here, because the reply clears and appends to them
          // without null checks.
          synchronized (dataSync) {
               if (momentItems == null) {
                    momentItems = new ArrayList<>();
               }
               if (hotMomentItems == null) {
                    hotMomentItems = new ArrayList<>();
               }
               if (topicItems == null) {
                    topicItems = new ArrayList<>();
               }
          }

        // A new timer handler is built for each request, and its callback closes over this call's
        // isreset.
        final Handler mFailHandler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                isRefreshing = false;
                if (gameFeedList != null) {
                    gameFeedList.cancel();
                    gameFeedList = null;
                }
                // The curPage > 1 check keeps the page at 1 or more; a reset is never stepped
                // back.
                if (!isreset && curPage > 1) {
                    curPage = curPage - 1;
                }
                if (ptrl != null) {
                    ptrl.refreshFinishSuccess();
                    ptrl.loadmoreFinishSuccess();
                }
                return false;
            }
        });
        // This timer is removed when the reply arrives. If no reply comes within eight seconds it
        // cancels the request, steps a load-more page back, clears isRefreshing and closes both
        // pull indicators. A request that never answers therefore blocks new refreshes for at
        // most 8 s.
        mFailHandler.sendEmptyMessageDelayed(1, 8000);
        gameFeedList = new FeedGameAreaListService(MyApplication.getInstance().getApplicationContext(),
                new IVolleyRequestResult() {
                    @Override
                    public void onRequestSuccess(boolean isSucc, Object content, ErrorMessage errMsg) {
                        // Removing the timer first stops it from later stepping back a page or
                        // closing indicators for a request that has already answered.
                        mFailHandler.removeMessages(1);
                        isRefreshing = false;
                        if (ptrl != null) {
                            ptrl.refreshFinishSuccess();
                            ptrl.loadmoreFinishSuccess();
                        }

                        // If the network dropped by the time the reply arrived, only the page is
                        // stepped back and the lists stay as they were.
                        if (!SysUtils.isNetWorkConnected(MyApplication.getInstance()
                                .getApplicationContext())) {
                            if (curPage > 1) {
                                curPage = curPage - 1;
                            }
                            return;
                        }
                        if (mActivity != null) {
                            mActivity.hideProgressBar();
                        }
                        if (isSucc) {
                            // Every successful reply posts EventFriendNewFeed on the default
                            // EventBus, even when it holds no items.
                            EventBus.getDefault().post(new EventFriendNewFeed());
                            // A reset empties all three lists and the application feed map before
                            // appending, so page 1 replaces the old items instead of extending
                            // them.
                            if (isreset) {
                                synchronized (dataSync) {
                                    momentItems.clear();
                                          hotMomentItems.clear();
                                          topicItems.clear();
                                    MyApplication.getInstance().clearFeedMap();
                                }
                            }
                            FeedGameRefreshResultEntity newData =
                                    (FeedGameRefreshResultEntity) content;
                            // Only the moment feed can enable feed creation, and only when the
                            // summary's add_right is exactly "1". Any other reply, or any other
                            // type, turns it off.
                            if (type == 1 && newData != null && newData.getSummary() != null
                                    && !StringUtils.isEmptyOrNull(newData.getSummary().getAdd_right())
                                    && "1".equals(newData.getSummary().getAdd_right())) {
                                if (mActivity != null && !mActivity.isFinishing()) {
                                    mActivity.setIsCreateFeed(true);
                                }
                            } else {
                                if (mActivity != null && !mActivity.isFinishing()) {
                                    mActivity.setIsCreateFeed(false);
                                }
                            }
                            // The reply counts as data only if the list for this type is
                            // non-empty: game_list for types 1 and 3, top_list for type 2.
                            // Otherwise the empty branch below runs.
                            if (newData != null && (type != 1 ||
                                    (newData.getGame_list() != null && newData.getGame_list().size() != 0)
                            )

                                    && (type != 3 ||
                                    (newData.getGame_list() != null && newData.getGame_list().size() != 0)
                            )

                                    && (type != 2 ||
                                    (newData.getTop_list() != null && newData.getTop_list().size() != 0)
                            )) {
                                // The timestamp is taken only on a reset and only when non-zero;
                                // load-mores keep the value from page 1.
                                if (isreset) {
                                    //刷新请求返回成功，更新刷新时间
                                    if (newData.getSummary() != null
                                            && newData.getSummary().getTimestamp() != 0) {
                                        if (type == 1) {
                                              timeStamp = newData.getSummary().getTimestamp();
                                        } else if (type == 3) {
                                              timeStamp = newData.getSummary().getTimestamp();
                                        } else if (type == 2) {
                                              timeStamp = newData.getSummary().getTimestamp();
                                        }
                                    }
                                }
                                  // onDestroy nulls mHandler; recreating it here keeps the
                                  // sendEmptyMessage calls below from throwing.
                                  if (mHandler == null) {
                                      initHandler();
                                  }
                                // The empty view is hidden only when page 1 brings items; a
                                // load-more leaves it as it is.
                                if (curPage == 1 && type == 1 && newData.getGame_list() != null) {
                                    mHandler.sendEmptyMessage(MSG_HIDEN_NO_CONTENT);
                                } else if (curPage == 1 && type == 3 && newData.getGame_list() != null) {
                                    mHandler.sendEmptyMessage(MSG_HIDEN_NO_CONTENT);
                                } else if (curPage == 1 && type == 2 && newData.getTop_list() != null) {
                                    mHandler.sendEmptyMessage(MSG_HIDEN_NO_CONTENT);
                                }
                                // Size before appending, used below to place the list. Example: 20
                                // items shown and a 20-item page added gives setSelection(21).
                                int count = 0;
                                if (type == 1) {
                                    if (momentItems != null) {
                                        count = momentItems.size();
                                    }
                                } else if (type == 3) {
                                    if (hotMomentItems != null) {
                                        count = hotMomentItems.size();
                                    }
                                } else if (type == 2) {
                                    if (topicItems != null) {
                                        count = topicItems.size();
                                    }
                                }
                                
                                // Appends and writes the list back to the MyApplication cache
                                // under the lock, so onResume and initListView later read the
                                // merged list. Only the moment lists are also added to the feed
                                // map.
                                synchronized (dataSync) {
                                    if (type == 1) {
                                        momentItems.addAll(newData != null ? newData.getGame_list() : new ArrayList<MomentItem>());
                                        MyApplication.getInstance().addFeedMap(momentItems);
                                        MyApplication.getInstance().setGameAreaFeedList(FeedGameActivity.gameId, momentItems);
                                    } else if (type == 3) {
                                        hotMomentItems.addAll(newData != null ? newData.getGame_list() : new ArrayList<MomentItem>());
                                        MyApplication.getInstance().addFeedMap(hotMomentItems);
                                        MyApplication.getInstance().setGameAreaHotList(FeedGameActivity.gameId, hotMomentItems);
                                    } else if (type == 2) {
                                        topicItems.addAll(newData != null ? newData.getTop_list() : new ArrayList<V2FeedGameTopicEntity>());
                                        MyApplication.getInstance().setGameAreaTopicList(FeedGameActivity.gameId, topicItems);
                                    }

                                  if (mHandler == null) {
                                      initHandler();
                                  }
                                // The notify message delivers a clone of the updated list to the
                                // adapter on the handler's thread.
                                if (type == 1) {
                                    mHandler.sendEmptyMessage(MSG_NOTIFY_FEED_LIST);
                                } else if (type == 3) {
                                    mHandler.sendEmptyMessage(MSG_NOTIFY_HOT_LIST);
                                } else if (type == 2) {
                                    mHandler.sendEmptyMessage(MSG_NOTIFY_TOPIC_LIST);
                                }
                                }
                                // A reset scrolls to the top; a load-more scrolls to just past the
                                // items that were already there.
                                if (isreset) {
                                    listMoments.setSelection(0);
                                } else {
                                    listMoments.setSelection(count + 1);
                                }

                                mHasReFreshFlag = true;
                            } else {
                                // An empty first page shows the empty view and zeroes the
                                // timestamp; an empty later page shows a toast instead.
                                if (curPage == 1) {
	                                 if  (mHandler != null) {
			                               mHandler.sendEmptyMessage(MSG_SHOW_NO_CONTENT);
		                                 }

                                    //无动态时更新刷新时间
                                    timeStamp = 0;
                                } else {
                                    if (mActivity != null) {
                                        ToastUtil.show(mActivity, getResources().getString(R.string.a_0646));
                                    }
                                }
                                // Example: an empty page 4 sets curPage back to 3, so the next
                                // pull-up asks for page 4 again.
                                if (curPage > 1) {
                                    curPage = curPage - 1;
                                }
                                // Writes the current list back to the cache. After a reset it was
                                // just cleared, so the cache for this game becomes empty.
                                if (type == 1) {
                                    MyApplication.getInstance().setGameAreaFeedList(
                                            FeedGameActivity.gameId, momentItems);
                                } else if (type == 3) {
                                    MyApplication.getInstance().setGameAreaHotList(
                                            FeedGameActivity.gameId, hotMomentItems);
                                } else if (type == 2) {
                                    MyApplication.getInstance().setGameAreaTopicList(
                                            FeedGameActivity.gameId, topicItems);
                                }
                            }
                        } else {
                            // A failed reply steps a load-more page back and keeps the lists and
                            // cache unchanged.
                            if (curPage > 1) {
                                curPage = curPage - 1;
                            }

                        }
                    }
                });
        log.e("setParams", "type" + type);


        // Parameters: user id, token, page, page size, game id, timestamp and list type. The
        // request is queued in ServiceManager and answers through the callback above.
        gameFeedList.setParams(UserInfoUtils.getUserId(), UserInfoUtils.getToken(), curPage,
                LIMIT, FeedGameActivity.gameId, timeStamp, type);
        ServiceManager.getInstance().addRequest(gameFeedList);

    }

    /**
     * Lets outside code start the same pull-layout refresh used when the cache is empty; it does
     * nothing before the view is built.
     */
    public void refreshMoments() {
        if (ptrl != null) {
            ptrl.autoRefresh();
        }

    }

    /**
     * greenrobot EventBus delivers EventChatConnect to this method by its name onEvent and
     * parameter type.
     */
    public void onEvent(EventChatConnect event) {
        // Refreshes only when the list for this type is null or empty.
        if ((type == 1 && (momentItems == null || (momentItems != null && momentItems.size() == 0)))
                || (type == 3 && (hotMomentItems == null || (hotMomentItems != null && hotMomentItems.size() == 0)))
                || (type == 2 && (topicItems == null || (topicItems != null && topicItems.size() == 0)))) {
            if (ptrl != null) {
                ptrl.autoRefresh();
            }
        }
    }

    /**
     * requestCode 5 scrolls the list to the top and starts a refresh; requestCode 4 and all other
     * codes do nothing.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        if (requestCode == 4) {

        } else if (requestCode == 5) {
            if (listMoments != null) {
                listMoments.setSelection(0);
            }
            if (ptrl != null) {
                ptrl.autoRefresh();
            }
        }

    }

    /**
     * Cancels the request in flight and removes queued messages, so no reply or notify runs
     * against the adapters. Setting `type` to 0 also makes any list-notify that still arrives do
     * nothing.
     */
    @Override
    public void onDestroy() {
        if (gameFeedList != null) {
            gameFeedList.cancel();
            gameFeedList = null;
        }
        mHasReFreshFlag = false;
        type = 0;
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
        }
        if (popupWindow != null) {
            popupWindow.dismiss();
            popupWindow = null;
        }
          mHandler = null;
          if (mActivity != null) {
               mActivity = null;
          }
        super.onDestroy();
    }

    /**
     * Read in onCreate for page-hit parameters and in onResume to pick the force-refresh flag.
     */
    public int getType() {
        return type;
    }

    /**
     * Has to be called before the view is built; initListView picks the list and adapter from this
     * value once.
     */
    public void setType(int type) {
        this.type = type;
    }

    @Override
    public void setShowing(boolean isShowing) {
        super.setShowing(isShowing);
    }

    /**
     * Handles clicks only for the topic list; other types ignore them.
     */
    private class  ItemClickListener implements AdapterView.OnItemClickListener {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            int type_clild = getType();
            if (mTopicAdapter != null && type_clild == 2) {
                // Checks the position against the adapter count before reading an item, so
                // positions beyond the adapter's items are ignored.
                if (mTopicAdapter.getCount() > position) {
                    V2FeedGameTopicEntity topicEntity = (V2FeedGameTopicEntity) mTopicAdapter.getItem(position);
                    if (topicEntity != null && mActivity != null && !mActivity.isFinishing()) {
                         // Opens the topic page with the entity's id under the "topic_id" extra,
                         // only while the activity is not finishing.
                         Intent intent = new Intent(mActivity, FeedTopicInfoActivity.class);
                         intent.putExtra("topic_id", topicEntity.getTopic_id());
                        startActivity(intent);
                    }
                }
            }

        }
    }

    // Accessors for the listeners and callbacks in package unnamed, which were inner classes of this screen.
    public static ArrayList<MomentItem> getFeedList(BaseFeedFriendFragment fragment) {
        // Returns the field list itself, the one refreshFeedList appends to; callers that change
        // it should hold getFeedLock.
        return fragment.momentItems;
    }

    public static ArrayList<MomentItem> getMoments(BaseFeedFriendFragment fragment) {
        return fragment.momentItems;
    }

    /**
     * Replaces the feed list and returns the new reference; the adapter still shows its old clone
     * until the next notify or resume.
     */
    public static ArrayList<MomentItem> setMoments(BaseFeedFriendFragment fragment, ArrayList<MomentItem> moments) {
        return fragment.momentItems = moments;
    }

    public static int getFeedType(BaseFeedFriendFragment fragment) {
        return fragment.type;
    }

    public static PullToRefreshLayout getRefreshLayout(BaseFeedFriendFragment fragment) {
        return fragment.ptrl;
    }

    public static PullableListView getListView(BaseFeedFriendFragment fragment) {
        return fragment.listMoments;
    }

    public static MomentItemAdapter getAdapter(BaseFeedFriendFragment fragment) {
        return fragment.adapter;
    }

    public static int getPage(BaseFeedFriendFragment fragment) {
        return fragment.curPage;
    }

    /**
     * Postfix decrement: with curPage 3 it returns 3 and leaves the field at 2.
     */
    public static int decreasePage(BaseFeedFriendFragment fragment) {
        return fragment.curPage--;
    }

    public static Object getFeedLock(BaseFeedFriendFragment fragment) {
        return fragment.dataSync;
    }

    /**
     * Writes isRefreshing directly; false lets the next refreshFeedList call run, and true makes
     * refreshFeedList return at once.
     */
    public static boolean setLoading(BaseFeedFriendFragment fragment, boolean refreshing) {
        return fragment.isRefreshing = refreshing;
    }

    /**
     * Same assignment as setLoading; it returns the value just written.
     */
    public static boolean finishLoading(BaseFeedFriendFragment fragment, boolean refreshing) {
        return fragment.isRefreshing = refreshing;
    }

    /**
     * Starts a reset or load-more without the activity progress bar, the same call the pull
     * gestures make.
     */
    public static void loadFeeds(BaseFeedFriendFragment fragment, boolean isReset) {
        fragment.refreshFeedList(isReset, false);
    }

    public static void hideEmptyView(BaseFeedFriendFragment fragment) {
        fragment.hideNoContents();
    }
}
