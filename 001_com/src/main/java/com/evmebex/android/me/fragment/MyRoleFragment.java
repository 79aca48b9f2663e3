/*
 * Builds the profile section that shows a Steam card, a bound-role card, a horizontal list of
 * followed games and a vertical list of commented games. onViewCreated binds the views and sets up
 * both lists. onActivityCreated then asks the presenter for roles, primary data, the follow and
 * comment lists, and secondary data, and the presenter answers through showRoleInfo,
 * showFollowAndComment and refreshEmptyRows. The last role result is kept so the add-role click
 * can check the bind limit. EventBus events delivered on the main thread reload either the roles
 * or the follow and comment lists. Both setup methods return early when there is no presenter,
 * which leaves every view field null.
 */
package com.evmebex.android.me.fragment;

import android.graphics.Rect;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.TextView;

import com.evmebex.analytics.EventTracker;
import com.evmebex.android.R;
import com.evmebex.android.bind.GameNavigator;
import com.evmebex.android.core.parse.entity.base.V2GameInfoResult;
import com.evmebex.android.events.EventSyncBindRoleList;
import com.evmebex.android.events.EventSyncCommentList;
import com.evmebex.android.events.EventSyncGameFollowList;
import com.evmebex.android.gamearea.entity.GameEntity;
import com.evmebex.android.greendao.model.V2GameInfoEntityModel;
import com.evmebex.android.lib.app.AppMaster;
import com.evmebex.android.lib.base.WrapContentLinearLayoutManager;
import com.evmebex.android.lib.mvp.basemvps.MvpPresenter;
import com.evmebex.android.lib.utils.DeviceUtils;
import com.evmebex.android.lib.utils.DoubleClickCheck;
import com.evmebex.android.lib.utils.ResUtil;
import com.evmebex.android.lib.utils.ToastUtil;
import com.evmebex.android.me.adapter.MeMyFollowGameAdapter;
import com.evmebex.android.me.adapter.MyCommentGameAdapter;
import com.evmebex.android.me.bean.MyFollowAndComment;
import com.evmebex.android.me.contract.MyRoleContract;
import com.evmebex.android.me.presenter.MyRoleCardPresenter;
import com.evmebex.android.me.utils.GameInfoUtils;
import com.evmebex.android.me.utils.RecyclerViewHelper;
import com.evmebex.android.me.view.MySteamCard;
import com.evmebex.android.me.view.RoleCards;
import com.evmebex.android.mvpbase.BaseMvpFragment;
import com.evmebex.widgets.decoration.LinearLayoutTopBottomItemDecoration;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Profile section showing the Steam card, bound role cards, followed games and commented games.
 * All four are loaded by the presenter, which pushes results back through the View callbacks.
 */
public class MyRoleFragment extends BaseMvpFragment implements View.OnClickListener, MyRoleContract.View {

    public static final String TAG = MyRoleFragment.class.getSimpleName();


    private MySteamCard steamCard;
    private RoleCards roleCards;
    private View roleRow;
    private View newRoleRow;
    private View myRoleRow;
    private TextView myRoleText;

    private View followGameRow;
    private View followGameMore;
    private RecyclerView followGameList;
    private MeMyFollowGameAdapter followGameAdapter;

    private View commentGameRow;
    private View commentGameMore;
    private RecyclerView commentGameList;
    private MyCommentGameAdapter commentGameAdapter;
    /**
     * Last result passed to showRoleInfo, which may be null. onClick reads it to count bound roles
     * against getMax_bind().
     */
    private V2GameInfoResult roleInfo;
    /**
     * Set to true only after the four load calls in onActivityCreated, and cleared in
     * onDestroyView. onHiddenChanged ignores changes while it is false.
     */
    private boolean isDataReady;
    /**
     * Last hidden state recorded by onHiddenChanged. Repeated values with the same state are
     * skipped.
     */
    private boolean lastHidden;

    @Override
    public MvpPresenter createPresenter() {
        return newPresenter();
    }

    @Override
    public String getPageName() {
        return TAG;
    }

    public static MyRoleFragment newInstance() {
        MyRoleFragment myRoleFragment = new MyRoleFragment();
        Bundle bundle = new Bundle();
        bundle.putString("name", TAG);
        myRoleFragment.setArguments(bundle);
        return myRoleFragment;
    }

    public MyRoleContract.Presenter newPresenter() {
        return new MyRoleCardPresenter();
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void dismissLoading() {

    }

    @Override
    public void showError(String msg) {

    }

    @Override
    public boolean isAlived() {
        return isAdded();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_myrole, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Without a presenter nothing is bound, and onActivityCreated makes the same check, so no
        // load starts and no presenter callback can reach these null fields.
        if(presenter == null) return;

        steamCard = (MySteamCard) view.findViewById(R.id.steam_card);
        roleCards = (RoleCards) view.findViewById(R.id.my_roles_card);
        roleRow = view.findViewById(R.id.role_row);
        newRoleRow = view.findViewById(R.id.new_role_r);
        myRoleRow = view.findViewById(R.id.my_role_r);
        myRoleText = (TextView) view.findViewById(R.id.my_role);

        followGameRow = view.findViewById(R.id.my_follow_game_row);
        followGameMore = view.findViewById(R.id.my_follow_game_more);
        followGameList = (RecyclerView) view.findViewById(R.id.my_follow_game_list);
        commentGameRow = view.findViewById(R.id.my_comment_game_row);
        commentGameMore = view.findViewById(R.id.my_comment_game_more);
        commentGameList = (RecyclerView) view.findViewById(R.id.my_comment_game_list);

        followGameMore.setOnClickListener(this);
        commentGameMore.setOnClickListener(this);

        // The value 1 is passed to RoleCards as it stands, and its meaning is set inside that
        // class.
        roleCards.setFrom(1);
        // Both cards take half of the screen width (minus padding) as their height
        view.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Removing the listener first makes the resize run once. Each height change causes
                // a new layout pass, which would otherwise call this listener again.
                view.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                // Integer division truncates. For example, a 1080 px screen with the padding
                // resolved to 60 px gives (1080 - 60) / 2 = 510 px, and 1081 px also gives 510.
                int width = (DeviceUtils.getScreenWidth(AppMaster.getInstance().getAppContext()) - ResUtil.getDimens(AppMaster.getInstance().getAppContext(), R.dimen.lyg_padding_30)) / 2;
                if (steamCard != null && steamCard.getLayoutParams() != null) {
                    steamCard.getLayoutParams().height = width;
                }
                if (roleCards != null && roleCards.getLayoutParams() != null) {
                    roleCards.getLayoutParams().height = width;
                }

            }
        });

        followGameList.setNestedScrollingEnabled(false);
        final WrapContentLinearLayoutManager manager = new WrapContentLinearLayoutManager(getActivity());
        manager.setOrientation(OrientationHelper.HORIZONTAL);
        followGameList.setLayoutManager(manager);
        followGameList.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                // Insets: the first item gets a dp_15 left margin, every item gets dp_10 on the
                // right, and the last item's right margin is raised to dp_15. A single item gets
                // dp_15 on both sides.
                if (parent.getChildAdapterPosition(view) == 0) {
                    outRect.left = ResUtil.getDimens(AppMaster.getInstance().getAppContext(), R.dimen.dp_15);
                }
                outRect.right = ResUtil.getDimens(AppMaster.getInstance().getAppContext(), R.dimen.dp_10);
                // The last index comes from the layout manager's item count. With 4 items,
                // position 3 takes the wider right inset.
                if (parent.getChildAdapterPosition(view) == manager.getItemCount() - 1) {
                    outRect.right = ResUtil.getDimens(AppMaster.getInstance().getAppContext(), R.dimen.dp_15);
                }
            }
        });
        followGameAdapter = new MeMyFollowGameAdapter();
        followGameAdapter.bindToRecyclerView(followGameList);
        followGameList.addOnItemTouchListener(new RecyclerViewHelper());

        // Nested scrolling is turned off on both lists, so they do not take part in nested
        // scrolling with their parent.
        commentGameList.setNestedScrollingEnabled(false);
        commentGameList.addItemDecoration(new LinearLayoutTopBottomItemDecoration(ResUtil.getDimens(AppMaster.getInstance().getAppContext(), R.dimen.lyg_padding_15), ResUtil.getDimens(AppMaster.getInstance().getAppContext(), R.dimen.lyg_padding_10)));
        WrapContentLinearLayoutManager manager1 = new WrapContentLinearLayoutManager(view.getContext());
        manager1.setOrientation(OrientationHelper.VERTICAL);
        commentGameList.setLayoutManager(manager1);
        commentGameAdapter = new MyCommentGameAdapter();
        commentGameAdapter.setViewType(1);
        commentGameAdapter.bindToRecyclerView(commentGameList);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The four loads are only requested here. Their results arrive later through the View
        // callbacks below, which need the views already bound by onViewCreated.
        if(presenter ==null) return;
        ((MyRoleContract.Presenter) presenter).loadRoles();
        ((MyRoleContract.Presenter) presenter).loadPrimaryData();
        ((MyRoleContract.Presenter) presenter).loadFollowAndComment();
        ((MyRoleContract.Presenter) presenter).loadSecondaryData();
        isDataReady = true;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        isDataReady = false;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // A change is recorded only after the loads were started and only when the state differs
        // from the last one seen.
        if(!isDataReady ||lastHidden == hidden) return;
        lastHidden = hidden;
    }

    @Override
    public void showRoleInfo(V2GameInfoResult info) {
        roleInfo = info;
        // A null result leaves the Steam card, role cards and role row exactly as they were.
        if (roleInfo != null) {
            V2GameInfoEntityModel steamInfo = info.getSteam_info();
            steamCard.setSteam(steamInfo);

            List gameinfo = info.getGameinfo();
            GameInfoUtils.prepareRoles(gameinfo);
            roleCards.setRoleCards(gameinfo);

            // Click listeners for the add-role and my-roles rows are attached only when at least
            // one role exists. The label is formatted with the count, so three roles pass 3 into
            // a_7006.
            if (gameinfo != null && !gameinfo.isEmpty()) {
                roleRow.setVisibility(View.VISIBLE);
                newRoleRow.setOnClickListener(MyRoleFragment.this);
                myRoleRow.setOnClickListener(MyRoleFragment.this);
                myRoleText.setText(getString(R.string.a_7006, gameinfo.size()));
            } else {
                roleRow.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onNoRoleData() {
    }

    @Override
    public void showFollowAndComment(MyFollowAndComment info) {
        // Each list is shown or hidden on its own: a null or empty list hides its row and leaves
        // that adapter's previous data in place. A null result hides both rows.
        if (info != null) {
            List<GameEntity> follow = info.getFollow();
            if (follow != null && !follow.isEmpty()) {
                followGameRow.setVisibility(View.VISIBLE);
                followGameAdapter.setNewData(follow);
            } else {
                followGameRow.setVisibility(View.GONE);
            }
            List<GameEntity> comment = info.getComment();
            if (comment != null && !comment.isEmpty()) {
                commentGameRow.setVisibility(View.VISIBLE);
                commentGameAdapter.setNewData(comment);
            } else {
                commentGameRow.setVisibility(View.GONE);
            }
        } else {
            followGameRow.setVisibility(View.GONE);
            commentGameRow.setVisibility(View.GONE);
        }
    }

    @Override
    public void refreshEmptyRows() {
        // Hides a row only when its adapter holds no data and never makes a row visible. The null
        // checks cover a call that arrives before onViewCreated has bound the views, or when the
        // presenter was missing.
        if (followGameAdapter != null && followGameAdapter.getData().isEmpty() && followGameRow != null) {
            followGameRow.setVisibility(View.GONE);
        }
        if (commentGameAdapter != null && commentGameAdapter.getData().isEmpty() && commentGameRow != null) {
            commentGameRow.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.new_role_r:
                // The bind-limit check and navigation run only when the click is not a fast
                // repeat.
                if(!DoubleClickCheck.isFastDoubleClick()) {
                    // nums is the number of bound roles, taken as 0 when the role list is null. If
                    // roleInfo is null, the limit check below is skipped and the bind screen
                    // opens.
                    int nums = 0;
                    if(roleInfo != null){
                        if(roleInfo.getGameinfo() == null){
                            nums = 0;
                        }else{
                            nums = roleInfo.getGameinfo().size();
                        }
                    }

                    // Example: with getMax_bind() at 5 and 5 roles bound, the toast shows and the
                    // break leaves the switch before the tracking call. A fast repeat click, or a
                    // click under the limit, still reaches the tracker.
                    if (roleInfo != null && nums >= roleInfo.getMax_bind()) {
                        ToastUtil.showToast(getActivity(), getString(R.string.a_1320));
                        break;
                    }else {
                        GameNavigator.openBindRole(getActivity());
                    }
                }
                // Records a clickmedata event whose function field holds the fixed label string
                // shown.
                new EventTracker()
                        .event("clickmedata")
                        .put("function", "新增角色")
                        .track();
                break;
            case R.id.my_role_r:
                if(!DoubleClickCheck.isFastDoubleClick()) {
                    GameNavigator.openMyRoles(getActivity());
                }
                break;
            case R.id.my_follow_game_more:
                if(!DoubleClickCheck.isFastDoubleClick()) {
                    GameNavigator.openFollowGames(getActivity());
                }
                break;
            case R.id.my_comment_game_more:
                if(!DoubleClickCheck.isFastDoubleClick()) {
                    GameNavigator.openCommentGames(getActivity());
                }
                break;
            default:
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventSyncBindRoleList eventSyncBindRoleList) {
        // A bind-role change reloads only the roles, which refreshes the Steam card, role cards
        // and role row through showRoleInfo.
        if (presenter != null && eventSyncBindRoleList != null) {
            ((MyRoleContract.Presenter) presenter).loadRoles();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventSyncGameFollowList eventSyncGameFollowList) {
        // Follow changes and comment changes both reload the combined follow and comment result,
        // because showFollowAndComment updates both rows from a single call.
        if (presenter != null) {
            ((MyRoleContract.Presenter) presenter).loadFollowAndComment();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventSyncCommentList eventSyncCommentList) {
        if (presenter != null) {
            ((MyRoleContract.Presenter) presenter).loadFollowAndComment();
        }
    }
}
