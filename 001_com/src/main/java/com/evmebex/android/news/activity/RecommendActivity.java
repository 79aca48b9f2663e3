/*
 * Shows the signed-in user's recommendation list, where each row is a user, a group or a chat
 * contact. The first page of 20 rows is read from local storage on a LoadRecommendsThread and
 * handed back to the main thread through a RecommendHandler that holds the activity weakly.
 * Further pages come from the presenter through onLoadMore and onRecommendLoaded, which share the
 * page and hasMore fields. A tap acts on the row's type: follow or unfollow a user, open or join a
 * group, or launch a chat. A long press offers deletion, which is finished in onRecommendDeleted.
 */
package com.evmebex.android.news.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewStub;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.alibaba.fastjson.JSON;
import com.evmebex.android.R;
import com.evmebex.android.common.MyApplication;
import com.evmebex.android.core.parse.entity.base.TagType;
import com.evmebex.android.events.friends.EventRefreshFriendList;
import com.evmebex.android.events.tag.EventRefreshRecommendList;
import com.evmebex.android.link.GroupSyncHelper;
import com.evmebex.android.link.LoginHelper;
import com.evmebex.android.friends.bean.FocusonState;
import com.evmebex.android.friends.manager.FriendFocusManager;
import com.evmebex.android.greendao.DaoHelper;
import com.evmebex.android.im.activity.GroupChatActivity;
import com.evmebex.android.lib.app.AppMaster;
import com.evmebex.android.lib.base.WrapContentLinearLayoutManager;
import com.evmebex.android.lib.mvp.basemvps.MvpPresenter;
import com.evmebex.android.lib.retrofit.ApiException;
import com.evmebex.android.lib.utils.ImmersiveModeUtils;
import com.evmebex.android.lib.utils.ResUtil;
import com.evmebex.android.lib.utils.StringUtils;
import com.evmebex.android.lib.utils.ToastUtil;
import com.evmebex.android.mvpbase.BaseMvpActivity;
import com.evmebex.android.news.FollowRelationHelper;
import com.evmebex.android.news.contract.recommend.RecommendPresenter;
import com.evmebex.android.news.contract.recommend.RecommendView;
import com.evmebex.android.news.adapter.RecommendAdapter;
import com.evmebex.android.news.bean.DBRecommend;
import com.evmebex.android.news.presenter.RecommendPresenterImpl;
import com.evmebex.android.regroup.activity.JoinGroupActivity;
import com.evmebex.android.regroup.db.converter.GroupDbHelper;
import com.evmebex.android.regroup.bean.dbbean.DBGroupBean;
import com.evmebex.android.regroup.listener.ItemClickListener;
import com.evmebex.android.replay.util.ChatLauncher;
import com.evmebex.android.reyard.view.ActionSheetDialog;
import com.evmebex.base.UserSession;
import com.evmebex.base.api.ApiRequest;
import com.evmebex.android.im.utils.ChatConsts;
import com.evmebex.dialog.CommonDialog;
import com.evmebex.dialog.CommonListDialog;
import com.evmebex.project.prefs.PreferenceUtil;
import com.evmebex.refresh.lib.listener.OnLoadMoreListener;
import com.evmebex.refresh.lib.listener.OnRefreshListener;
import com.evmebex.refresh.lib.api.RefreshEvent;
import com.evmebex.refresh.lib.layout.EvmeBexRefreshLayout;
import com.evmebex.widgets.TitleBarWhite;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 推荐列表
 */
public class RecommendActivity extends BaseMvpActivity implements View.OnClickListener, RecommendView, OnLoadMoreListener, OnRefreshListener {

    /**
     * Passed as the caller tag to FriendFocusManager in both followUser and unfollowUser.
     */
    private final static String className = RecommendActivity.class.getSimpleName();

    /**
     * Row list; the handler switches it and mEmptyTextView so that only one of them is visible.
     */
    @BindView(R.id.bg_view)
    RecyclerView mRecommendView;

    /**
     * Empty-state text, made visible when the first local read returns no rows.
     */
    @BindView(R.id.tv_empty)
    TextView mEmptyTextView;

    /**
     * Comes from ButterKnife.bind in onCreate and is released in onDestroy, so bound views must
     * not be used after that.
     */
    Unbinder unbinder;

    /**
     * Holds the displayed rows: setData replaces them with the first page, addData appends later
     * pages and onRecommendDeleted removes from getData.
     */
    private RecommendAdapter adapter;
    private WrapContentLinearLayoutManager layoutManager;
    /**
     * Main-thread handler that receives the first page; onDestroy sets it to null so that messages
     * arriving late are ignored.
     */
    private RecommendHandler handler;

    @BindView(R.id.titleBar)
    TitleBarWhite titleBarWhite;

    /**
     * Inflated at most once per user to show the first-visit tip.
     */
    @BindView(R.id.vs_newTips)
    ViewStub vsNewTips;

    /**
     * Stays null until the stub is inflated; a click on the tip or on the title bar hides it.
     */
    private View tipsView;
    /**
     * Set by the stub's inflate listener so this instance never inflates the stub twice, because a
     * ViewStub can be inflated only once.
     */
    private boolean tipsShown;
    /**
     * Keeps the most recent confirm dialog so its button handlers can dismiss it; each new dialog
     * replaces it.
     */
    private CommonDialog dialog;

    /**
     * Pull-to-refresh is turned off in setupRecommendList, so only load-more is used.
     */
    @BindView(R.id.refreshLayout)
    EvmeBexRefreshLayout mRefreshContent;

    /**
     * Page 0 is the first 20 rows, which LoadRecommendsThread reads at startup. onLoadMore
     * requests the next page and onRecommendLoaded increments once it arrives, so the first
     * load-more asks for offset 20 and the second for offset 40.
     */
    private int page = 0;

    /**
     * Cleared when a presenter page returns fewer than 20 rows or none; after that onLoadMore only
     * stops the spinner.
     */
    private boolean hasMore = true;

    /**
     * The base class keeps this presenter; every call in this activity casts it to
     * RecommendPresenter.
     */
    @Override
    public MvpPresenter createPresenter() {

        return createNewsPresenter();
    }

    /**
     * The order matters: views are bound before the title and list setup use them, and the handler
     * exists before the thread starts, because the thread reads activity.handler and drops its
     * result when that is null.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        unbinder = ButterKnife.bind(this);
        titleBarWhite.setTitleBarWithLeftImage(getString(R.string.a_1565), new TitleBarWhite.OnLeftClickListener() {
            @Override
            public boolean onLeftClick() {
                return false;
            }
        });
        // Clears the unread count of the "lyg_recommend" session on entry; onDestroy clears it
        // again on exit.
        DaoHelper.getSessionDao().clearUnread("lyg_recommend");
        // Created on the main thread, so handleMessage runs there and can touch views.
        handler = new RecommendHandler(this);
        setupRecommendList();
        // Reads the first page off the main thread; the result arrives as message 1 when there are
        // rows and message 2 when there are none.
        new LoadRecommendsThread(this).start();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (unbinder != null) {
            unbinder.unbind();
        }
        // Removing queued messages and nulling the field work together: RecommendHandler also
        // drops any message whose activity no longer points to that handler.
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
        DaoHelper.getSessionDao().clearUnread("lyg_recommend");
        // Tells EventBus subscribers to refresh the friend list after this screen closes.
        EventBus.getDefault().post(new EventRefreshFriendList());
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_recommend_list;
    }

    @Override
    public boolean isImmersive() {
        return true;
    }

    @Override
    public void applyImmersiveMode() {
        ImmersiveModeUtils.immersiveAboveAPI23(this, ResUtil.getColor(AppMaster.getInstance().getAppContext(), R.color.colorPrimary), ResUtil.getColor(AppMaster.getInstance().getAppContext(), R.color.colorNavigation), true);
    }


    /**
     * Returns a new RecommendPresenterImpl on each call; createPresenter delegates here.
     */
    public RecommendPresenter createNewsPresenter() {

        return new RecommendPresenterImpl();
    }

    /**
     * Left empty; the empty state is shown by the handler through mEmptyTextView instead.
     */
    @Override
    public void onEmptyPlaceholder() {
    }


    /**
     * Connects the adapter, the tap and long-press handlers and load-more, turns pull-to-refresh
     * off, then shows the tip and wires the title bar.
     */
    private void setupRecommendList() {
        setTitleWithRightText(getString(R.string.a_1565), null, null, null);
        mRecommendView.setVisibility(View.VISIBLE);
        layoutManager = new WrapContentLinearLayoutManager(CommonListDialog.context);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecommendView.setLayoutManager(new WrapContentLinearLayoutManager(getContext()));
        adapter = new RecommendAdapter(this);
        adapter.setOnItemClickListener(new ItemClickListener<DBRecommend>() {
            // Handles a tap according to the row type: 1 is a user, 2 is a group, 3 is a chat
            // contact. A null row is ignored.
            @Override
            public void onItemClick(int position, DBRecommend recommend) {
                if (recommend != null) {
                    if (recommend.getType() == 1) {
                        String userId = recommend.getUser_id();
                        if (!StringUtils.isEmpty(userId)) {
                            // A user row with status 2 or 3 asks for confirmation before
                            // followUser runs; any other status calls unfollowUser at once. A row
                            // whose user id is empty does nothing.
                            if (recommend.getStatus() == 2 || recommend.getStatus() == 3) {
                                showRemoveConfirmDialog(position, userId);
                                if (recommend.getStatus() == 2) {

                                } else if (recommend.getStatus() == 3) {

                                }
                            } else {
                                unfollowUser(position, userId);
                            }
                        }
                    } else if (recommend.getType() == 2) {
                        // Local group record; it is non-null only when the group is stored
                        // locally, and that decides between opening the chat and joining.
                        DBGroupBean groupBean = GroupDbHelper.getGroup(recommend.getGroup_id());

                        // For status 0, a local group with role 0, 1 or 2 opens its chat. With no
                        // local group, verify 0 opens JoinGroupActivity with the group id, and any
                        // other verify value applies through the presenter only when the network
                        // check passes.
                        if (recommend.getStatus() == 0) {
                            if (groupBean != null) {
                                if (groupBean.getRole() == 2 || groupBean.getRole() == 1 || groupBean.getRole() == 0) {
                                    // The row is marked status 1 and saved before the chat opens,
                                    // so the next read of the list sees the new state.
                                    recommend.setStatus(1);
                                    FollowRelationHelper.saveRecommend(recommend.getGroup_id(), 2, recommend);

                                    GroupChatActivity.startChat(RecommendActivity.this, groupBean.getGroup_id(), ChatConsts.ChatType.Group);
                                    GroupSyncHelper.syncGroup(groupBean, TagType.SELF_GROUP);
                                }
                            } else {
                                if (recommend.getVerify() == 0) {
                                    Intent intent = new Intent(RecommendActivity.this, JoinGroupActivity.class);
                                    intent.putExtra("apply_group_id", recommend.getGroup_id());
                                    startActivity(intent);
                                } else {
                                    if (MyApplication.getInstance2().checkNetwork()) {
                                        ((RecommendPresenter) presenter).applyJoinGroup(recommend.getGroup_id(), null);
                                    }
                                }
                            }
                        } else {
                            // Any nonzero status opens the chat only for a local group with role
                            // 0, 1 or 2; otherwise the tap does nothing.
                            if (groupBean != null && (groupBean.getRole() == 2 || groupBean.getRole() == 1 || groupBean.getRole() == 0)) {
                                GroupChatActivity.startChat(RecommendActivity.this, groupBean.getGroup_id(), ChatConsts.ChatType.Group);
                                GroupSyncHelper.syncGroup(groupBean, TagType.SELF_GROUP);
                            }
                        }
                    } else if (recommend.getType() == 3) {
                        // Opens a one-to-one chat with the row's user, then closes this list.
                        ChatLauncher.launch(RecommendActivity.this, recommend.getUser_id(), recommend.getUsername());
                        finish();
                    }


                }
            }
        });
        mRecommendView.setAdapter(adapter);
        adapter.setOnItemLongClickListener(new RecommendAdapter.OnItemLongClickListener() {
            @Override
            public void onItemLongClick(int position, DBRecommend recommend) {
                showItemMenu(position, recommend);
            }
        });
        // The list grows only through onLoadMore, since refresh is turned off.
        mRefreshContent.setEnableRefresh(false);
        mRefreshContent.setOnLoadMoreListener(this);

        showNewTipsAndTitle();
    }

    /**
     * The tip is shown once per user. The preference key is "recommend_list_tips" followed by the
     * user id, so user id 42 uses "recommend_list_tips42". The key is set to true right after
     * inflation, so later visits skip the tip.
     */
    private void showNewTipsAndTitle() {

        if (!PreferenceUtil.getBoolean(AppMaster.getInstance().getAppContext(), "recommend_list_tips" + UserSession.getUserId(), false) &&
                !tipsShown) {
            vsNewTips.setOnInflateListener(new ViewStub.OnInflateListener() {
                @Override
                public void onInflate(ViewStub stub, View inflated) {
                    tipsShown = true;
                }
            });
            tipsView = vsNewTips.inflate();
            if (tipsView != null) {
                tipsView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        tipsView.setVisibility(View.GONE);
                    }
                });
            }
            PreferenceUtil.putBoolean(AppMaster.getInstance().getAppContext(), "recommend_list_tips" + UserSession.getUserId(), true);
        }
        // Set on every call whether or not the tip was inflated; when tipsView is null a click
        // does nothing.
        titleBarWhite.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (tipsView != null) {
                    tipsView.setVisibility(View.GONE);
                }
            }
        });

    }


    /**
     * On confirm, asks the presenter to delete the row. Types 1 and 3 are keyed by user id and
     * type 2 by group id; any other type does nothing.
     */
    private void showItemMenu(final int position, final DBRecommend recommend) {

        new ActionSheetDialog(this, new ActionSheetDialog.ActionSheetListener() {
            @Override
            public void onConfirm() {

                if (recommend.getType() == 1) {
                    ((RecommendPresenter) presenter).deleteRecommend(recommend, recommend.getType(), recommend.getUser_id());
                } else if (recommend.getType() == 2) {
                    ((RecommendPresenter) presenter).deleteRecommend(recommend, recommend.getType(), recommend.getGroup_id());

                } else if (recommend.getType() == 3) {
                    ((RecommendPresenter) presenter).deleteRecommend(recommend, recommend.getType(), recommend.getUser_id());
                }

            }
        });
    }


    /**
     * The neutral button runs followUser for this row and then dismisses; the negative button only
     * dismisses.
     */
    private void showRemoveConfirmDialog(final int position, final String userId) {
        dialog = new CommonDialog.Builder(this)
                .setTitle(ResUtil.getString(AppMaster.getInstance().getAppContext(), R.string.a_0112))
                .setContent(ResUtil.getString(AppMaster.getInstance().getAppContext(), R.string.a_2245))
                .setNeutralButton(ResUtil.getString(AppMaster.getInstance().getAppContext(), R.string.a_0173), new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        followUser(position, userId);
                        if (dialog != null) {
                            dialog.dismiss();
                        }
                    }
                }).setNegativeButton(ResUtil.getString(AppMaster.getInstance().getAppContext(), R.string.a_0160), new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (dialog != null) {
                            dialog.dismiss();
                        }
                    }
                }).show();

    }


    /**
     * Follows through FriendFocusManager. On success it updates the focus state, removes the
     * user's friend-table row and stores the new relation on the saved recommendation. It then
     * rebinds the row at the given position, passing the recommendation (which may be null) as the
     * payload.
     */
    public void followUser(final int position, final String userId) {
        final ApiRequest<FocusonState> followRequest = new ApiRequest<>(null, new ApiRequest.SuccessCallback<FocusonState>() {
            @Override
            public void onSuccess(FocusonState focusonState) {
                LoginHelper.updateFocusState(focusonState);
                DBRecommend recommend = FollowRelationHelper.getRecommend(userId, 1);
                DaoHelper.getFriendDao().deleteByUserId(userId);
                if (recommend != null) {
                    // The relation must be a numeric string: "2" stores status 2, and a
                    // non-numeric value makes Integer.parseInt throw NumberFormatException.
                    recommend.setStatus(Integer.parseInt(focusonState.getRelation()));
                    FollowRelationHelper.saveRecommend(userId, 1, recommend);
                }
                adapter.notifyItemChanged(position, recommend);
            }
        }, new ApiRequest.ErrorCallback() {
            @Override
            public void onError(ApiException e) {
                DBRecommend recommend;
                // Error -9999 carries a FocusonState in its data. It is re-serialized with
                // fastjson and parsed, then handled like a success, except that the friend row is
                // kept and a null state is skipped.
                if (e.getErrorCode() == -9999) {
                    FocusonState focusonState = JSON.parseObject(JSON.toJSONString(e.getData()), FocusonState.class);
                    LoginHelper.updateFocusState(focusonState);
                    recommend = FollowRelationHelper.getRecommend(userId, 1);
                    if (recommend != null && focusonState != null) {
                        recommend.setStatus(Integer.parseInt(focusonState.getRelation()));
                        FollowRelationHelper.saveRecommend(userId, 1, recommend);
                    }
                    adapter.notifyItemChanged(position, recommend);
                } else if (e.getErrorCode() == -9998) {
                    // Error -9998 sets the stored status to 1 and shows the server message; the
                    // adapter is not notified in this branch.
                    recommend = FollowRelationHelper.getRecommend(userId, 1);
                    if (recommend != null) {
                        recommend.setStatus(1);
                        FollowRelationHelper.saveRecommend(userId, 1, recommend);
                    }
                    ToastUtil.showToast(AppMaster.getInstance().getAppContext(), e.getErrorMsg());
                } else {
                    // Any other error only shows the server message and changes no stored state.
                    ToastUtil.showToast(AppMaster.getInstance().getAppContext(), e.getErrorMsg());
                }
            }
        });

        FriendFocusManager.getInstance().follow(userId, className, followRequest);
    }

    /**
     * Works like followUser but calls unfollow and leaves the friend table untouched; the position
     * is used again to rebind the row.
     */
    public void unfollowUser(final int position, final String userId) {

        final ApiRequest<FocusonState> followRequest = new ApiRequest<>(null, new ApiRequest.SuccessCallback<FocusonState>() {
            @Override
            public void onSuccess(FocusonState focusonState) {
                LoginHelper.updateFocusState(focusonState);
                DBRecommend recommend = FollowRelationHelper.getRecommend(userId, 1);
                if (recommend != null) {
                    recommend.setStatus(Integer.parseInt(focusonState.getRelation()));
                    FollowRelationHelper.saveRecommend(userId, 1, recommend);
                }
                adapter.notifyItemChanged(position, recommend);
            }
        }, new ApiRequest.ErrorCallback() {
            @Override
            public void onError(ApiException e) {
                if (e.getErrorCode() == -9999) {
                    FocusonState focusonState = JSON.parseObject(JSON.toJSONString(e.getData()), FocusonState.class);
                    LoginHelper.updateFocusState(focusonState);
                    DBRecommend recommend = FollowRelationHelper.getRecommend(userId, 1);
                    if (recommend != null) {
                        recommend.setStatus(Integer.parseInt(focusonState.getRelation()));
                        FollowRelationHelper.saveRecommend(userId, 1, recommend);
                    }
                    adapter.notifyItemChanged(position, recommend);
                } else if (e.getErrorCode() == -9998) {
                    DBRecommend recommend = FollowRelationHelper.getRecommend(userId, 1);
                    if (recommend != null) {
                        recommend.setStatus(1);
                        FollowRelationHelper.saveRecommend(userId, 1, recommend);
                    }
                    ToastUtil.showToast(AppMaster.getInstance().getAppContext(), e.getErrorMsg());
                } else {
                    ToastUtil.showToast(AppMaster.getInstance().getAppContext(), e.getErrorMsg());
                }
            }
        });

        FriendFocusManager.getInstance().unfollow(userId, className, followRequest);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * Left empty; load failures are reported through onLoadError instead.
     */
    @Override
    public void showError(String errorMsg) {

    }

    @Override
    public void showLoading() {
        this.showLoading(true);
    }

    @Override
    public void dismissLoading() {
        super.dismissLoading();
    }

    /**
     * Returns false once finishing has begun, even before onDestroy runs.
     */
    @Override
    public boolean isAlived() {
        return !this.isFinishing();
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public void onClick(View view) {
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Dismisses the loading state first. Then, only for a group with a non-empty id, it syncs the
     * group, marks the stored type-2 recommendation as status 1 and opens the group chat.
     */
    @Override
    public void onGroupJoined(DBGroupBean groupBean) {

        super.dismissLoading();
        if (groupBean != null && !StringUtils.isEmpty(groupBean.getGroup_id())) {

            GroupSyncHelper.syncGroup(groupBean, TagType.SELF_GROUP);
            DBRecommend recommend = FollowRelationHelper.getRecommend(groupBean.getGroup_id(), 2);
            if (recommend != null) {
                recommend.setStatus(1);

                FollowRelationHelper.saveRecommend(groupBean.getGroup_id(), 2, recommend);
            }

            GroupChatActivity.startChat(this, groupBean.getGroup_id(), ChatConsts.ChatType.Group);

        }
    }

    /**
     * The page counter advances even when the result is empty. For example, 20 rows are appended
     * and load-more stays on; 7 rows are appended and load-more is turned off; null or empty turns
     * it off. The spinner is stopped in every case.
     */
    @Override
    public void onRecommendLoaded(List<DBRecommend> recommends) {

        page++;
        if (recommends != null && !recommends.isEmpty()) {
            if (adapter != null) {
                adapter.addData(recommends);
            }
            if (recommends.size() < 20) {
                hasMore = false;
                if (mRecommendView != null) {
                    mRefreshContent.setEnableLoadMore(false);
                }
            }
        } else {
            if (mRecommendView != null) {
                mRefreshContent.setEnableLoadMore(false);
            }
            hasMore = false;
        }
        finishRefreshing();
    }

    /**
     * The page and hasMore are left unchanged, so the next load-more asks for the same offset
     * again. A null message shows no toast.
     */
    @Override
    public void onLoadError(String errorMsg) {

        super.dismissLoading();
        finishRefreshing();
        if (errorMsg != null) {
            ToastUtil.showToast(this, errorMsg);
        }
    }

    /**
     * An empty group id is ignored; otherwise the presenter joins the group.
     */
    @Override
    public void joinGroupById(String groupId) {

        if (!StringUtils.isEmpty(groupId)) {
            ((RecommendPresenter) presenter).joinGroup(groupId, null);
        }
    }

    /**
     * The row is removed with List.remove(Object), so the match depends on DBRecommend equality.
     * The stored row is deleted whether or not a list element matched, and the whole list is then
     * redrawn.
     */
    @Override
    public void onRecommendDeleted(DBRecommend recommend) {

        adapter.getData().remove(recommend);

        FollowRelationHelper.deleteRecommend(recommend);
        adapter.notifyDataSetChanged();
    }


    /**
     * 推荐列表刷新事件
     */
    @Subscribe
    public void onEvent(EventRefreshRecommendList event) {
        // Only events of type 1 with a non-empty user id redraw the list; the rows themselves are
        // not reloaded here.
        if (event != null && event.getType() == 1 && !StringUtils.isEmpty(event.getUser_id())) {
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * When hasMore is false, this only stops the load-more spinner so that it does not spin
     * forever.
     */
    @Override
    public void onLoadMore(RefreshEvent refreshEvent) {
        if (hasMore) {
            // The offset is the next page times 20. For example, page 3 requests rows 60 to 79. The size 20
            // must match the threshold in onRecommendLoaded and the count in LoadRecommendsThread.
            ((RecommendPresenter) presenter).loadRecommends(UserSession.getUserId(), (page + 1) * 20, 20);
        } else {
            finishRefreshing();
        }
    }

    @Override
    public void onRefresh(RefreshEvent refreshEvent) {
    }

    /**
     * Stops both indicators; the null check covers calls made after the views have been released.
     */
    private void finishRefreshing() {
        if (mRefreshContent != null) {
            mRefreshContent.finishLoadMore();
            mRefreshContent.finishRefresh();
        }
    }

    /**
     * Holds the activity weakly so that queued messages do not keep a finished activity in memory.
     */
    private static class RecommendHandler extends Handler {

        private final WeakReference<RecommendActivity> activityRef;

        public RecommendHandler(RecommendActivity activity) {
            activityRef = new WeakReference<RecommendActivity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg == null || activityRef == null || activityRef.get() == null) {
                return;
            }
            RecommendActivity activity = activityRef.get();
            // Requiring activity.handler to be this handler drops messages that arrive after
            // onDestroy set the field to null.
            if (activity == null || activity.isFinishing() || activity.handler != this) {
                return;
            }
            // Message 1 carries the first page in obj; message 2 means there were no rows.
            switch (msg.what) {
                case 1:
                    activity.mRecommendView.setVisibility(View.VISIBLE);
                    activity.mEmptyTextView.setVisibility(View.GONE);
                    ArrayList<DBRecommend> recommends = (ArrayList<DBRecommend>) msg.obj;
                    // An empty or null list is shown the same way as message 2, with the empty
                    // text in place of the list.
                    if (recommends == null || recommends.isEmpty()) {
                        if (activity.mRecommendView != null) {
                            activity.mRecommendView.setVisibility(View.GONE);
                        }
                        if (activity.mEmptyTextView != null) {
                            activity.mEmptyTextView.setVisibility(View.VISIBLE);
                        }
                        return;
                    }
                    if (activity.adapter != null) {
                        activity.adapter.setData(recommends);
                    }
                    if (activity.mRecommendView != null) {
                        activity.mRecommendView.setVisibility(View.VISIBLE);
                        // A short first page turns load-more off. For example, 12 rows leave
                        // nothing to fetch, while exactly 20 keep it on, so the first onLoadMore
                        // asks for offset 20.
                        if (recommends.size() < 20) {
                            activity.mRefreshContent.setEnableLoadMore(false);
                            activity.finishRefreshing();
                        }
                    }
                    if (activity.mEmptyTextView != null) {
                        activity.mEmptyTextView.setVisibility(View.GONE);
                    }
                    break;

                case 2:
                    activity.mRecommendView.setVisibility(View.GONE);
                    activity.mEmptyTextView.setVisibility(View.VISIBLE);
                    break;
                default:
                    break;
            }
        }

    }

    /**
     * Reads the first page, offset 0 and count 20, on a worker thread. It holds the activity
     * weakly and gives up when the activity is gone or finishing.
     */
    private static class LoadRecommendsThread extends Thread {
        private WeakReference<RecommendActivity> activityRef;

        public LoadRecommendsThread(RecommendActivity activity) {
            this.activityRef = new WeakReference<RecommendActivity>(activity);
        }

        @Override
        public void run() {
            super.run();
            if (activityRef == null) {
                return;
            }
            RecommendActivity activity = activityRef.get();
            if (activity == null || activity.isFinishing()) {
                return;
            }


            List<DBRecommend> recommends = FollowRelationHelper.getRecommends(UserSession.getUserId(), 0, 20);
            // The handler field is read from this worker thread; when onDestroy has already set it
            // to null, the result is dropped.
            RecommendHandler handler = activity.handler;
            if (recommends == null || recommends.isEmpty()) {
                if (handler != null) {
                    Message message = handler.obtainMessage();
                    message.what = 2;
                    handler.sendMessage(message);
                }
            } else {
                if (handler != null) {
                    Message message = handler.obtainMessage();
                    message.obj = recommends;
                    message.what = 1;
                    handler.sendMessage(message);
                }
            }
        }
    }
}
