/*
 * Shows a paged ranking of users for one god id and game id. onCreate reads both ids from the
 * intent and asks the presenter for page 1, and the presenter answers through onRankListLoaded or
 * onRankListFailed. On the first page the top three entries fill a header with avatars, names and
 * scores, and any further entries go to the list adapter. Later pages are requested by the
 * adapter's load-more callback and appended. The page field is shared by both paths: loadRankData
 * sets it to 1, and it is incremented only after a non-empty result, so it names the next page to
 * request.
 */
package com.evmebex.playvideo.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.evmebex.android.lib.base.WrapContentLinearLayoutManager;
import com.evmebex.android.lib.mvp.basemvps.MvpPresenter;
import com.evmebex.android.lib.utils.DeviceUtils;
import com.evmebex.android.lib.utils.LogUtils;
import com.evmebex.android.lib.utils.ResUtil;
import com.evmebex.android.lib.utils.StringUtils;
import com.evmebex.base.activity.BaseMvpActivity;
import com.evmebex.base.UserSession;
import com.evmebex.services.AppServices;
import com.evmebex.services.ChatRoomCallback;
import com.evmebex.chatroom.widgets.ChatRoomHeadLayout;
import com.evmebex.playvideo.R;
import com.evmebex.playvideo.contract.RankContract;
import com.evmebex.playvideo.presenter.RankPresenter;
import com.evmebex.playvideo.adapter.PlayVideoRankAdapter;
import com.evmebex.playvideo.bean.RankUserBean;
import com.evmebex.widgets.TitleBarWhite;
import com.evmebex.widgets.DrawableHelper;

import java.util.List;

public class PlayVideoRankActivity extends BaseMvpActivity implements RankContract.IView{

    /**
     * Sentinel id for a header slot with no user; openUserProfile ignores it, so tapping an empty
     * slot does nothing.
     */
    private final String DEFAULT_USER = "0";
    private ChatRoomHeadLayout topHeadLayout1;
    private ChatRoomHeadLayout topHeadLayout2;
    private ChatRoomHeadLayout topHeadLayout3;
    private TextView nameView1;
    private TextView scoreView1;
    private TextView nameView2;
    private TextView scoreView2;
    private TextView nameView3;
    private TextView scoreView3;
    private RecyclerView recyclerView;
    private TextView emptyView;
    private View headerView;
    private PlayVideoRankAdapter adapter;
    /**
     * Top-three entries of the first page; they stay null for slots the list could not fill, which
     * decides whether a score is shown.
     */
    private RankUserBean firstUser;
    private RankUserBean secondUser;
    private RankUserBean thirdUser;
    private int godId;
    private int gameId;
    private int page;
    /**
     * Slot ids start at the sentinel and are overwritten only when the first page has enough
     * entries. For example, a two-entry list leaves the third avatar at "0".
     */
    private String firstUserId = DEFAULT_USER;
    private String secondUserId = DEFAULT_USER;
    private String thirdUserId = DEFAULT_USER;
    /**
     * Passed with the user ids to setHeadImage; they stay empty for unfilled slots.
     */
    private String firstUpdateTime = "";
    private String secondUpdateTime = "";
    private String thirdUpdateTime = "";
    /**
     * Set to a placeholder string in showRankList before real names are copied in.
     */
    private String firstName;
    private String secondName;
    private String thirdName;

    @Override
    public MvpPresenter createPresenter() {
        return initHandler();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_playvideo_rank;
    }

    @Override
    public boolean isAlived() {
        return !isFinishing();
    }

    @Override
    protected void initView2() {
        super.initView2();
    }

    @Override
    public boolean isImmersive() {
        return true;
    }

    public RankPresenter initHandler() {
        return new RankPresenter();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent =getIntent();
        if(intent!=null){
            // Both ids default to 0 when the extra is missing, and a zero id is logged and
            // finishes the activity.
            godId =  intent.getIntExtra("god_id",0);
            gameId =  intent.getIntExtra("game_id",0);
            if(godId ==0||gameId==0){
                LogUtils.e("error, god id and game id can not 0");
                finish();
            }
            loadRankData();
        }

    }

    @Override
    protected void initData() {
        super.initData();
        TitleBarWhite titleBar = (TitleBarWhite)findViewById(R.id.title_bar);
        titleBar.setTitleBarWithLeftImage(getString(R.string.s_0027),()->false);
        // Inflated without a parent and attached as the adapter's header. It stays hidden until a
        // non-empty first page arrives.
        headerView = LayoutInflater.from(getContext()).inflate( R.layout.video_rank_header,null);
        topHeadLayout1 = (ChatRoomHeadLayout)headerView.findViewById(R.id.chatroom_head_1);
        topHeadLayout2 = (ChatRoomHeadLayout)headerView.findViewById(R.id.chatroom_head_2);
        topHeadLayout3 = (ChatRoomHeadLayout)headerView.findViewById(R.id.chatroom_head_3);
        nameView1 = (TextView)headerView.findViewById(R.id.tv_chatroom_head_1);
        scoreView1 = (TextView)headerView.findViewById(R.id.tv_chatroom_head_value_1);
        nameView2 = (TextView)headerView.findViewById(R.id.tv_chatroom_head_2);
        scoreView2 = (TextView)headerView.findViewById(R.id.tv_chatroom_head_value_2);
        nameView2 = (TextView)headerView.findViewById(R.id.tv_chatroom_head_2);
        scoreView2 = (TextView)headerView.findViewById(R.id.tv_chatroom_head_value_2);
        nameView3 = (TextView)headerView.findViewById(R.id.tv_chatroom_head_3);
        scoreView3 = (TextView)headerView.findViewById(R.id.tv_chatroom_head_value_3);
        recyclerView = (RecyclerView)findViewById(R.id.rv_chatroom_rank);
        emptyView = (TextView)findViewById(R.id.tv_empty_text);
        adapter = new PlayVideoRankAdapter();
        WrapContentLinearLayoutManager wrapContentLinearLayoutManager =  new WrapContentLinearLayoutManager(getContext());
        wrapContentLinearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(wrapContentLinearLayoutManager);
        recyclerView.setHasFixedSize(true);
        adapter.setHasStableIds(true);
        ((SimpleItemAnimator) recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        adapter.addHeaderView(headerView);
        headerView.setVisibility(View.GONE);
        recyclerView.setAdapter(adapter);
        // Requests whatever page showRankList last advanced to; after a failed load the value is
        // unchanged, so the same page is retried.
        adapter.setOnLoadMoreListener(() -> {
            if (presenter != null) {
                ((RankContract.IPresenter) presenter).loadRankList(godId,gameId,page);
            }
        }, recyclerView);
        // The position indexes the adapter's data list, which holds only ranks four and below from
        // the first page. Row 0 is therefore the fourth-ranked user.
        adapter.setOnItemClickListener(((adapter, view, position) -> {
            List<RankUserBean> list = adapter.getData();
            RankUserBean rankUserBean = list.get(position);
            String userId = rankUserBean.getUser_id();
            String userName = rankUserBean.getUsername();
            openUserProfile(godId,userId,userName);
        }));

        // Header avatar taps are routed to onViewClick.
        setOnClickListener(topHeadLayout1,topHeadLayout2,topHeadLayout3);
    }



    /**
     * Restarts paging at page 1. It is used at start-up and by the retry tap on the empty view.
     */
    private void loadRankData(){
        page =1;
        if (presenter != null) {
            ((RankContract.IPresenter) presenter).loadRankList(godId,gameId,page);
        }

    }

     //排行榜获取成功
    @Override
    public void onRankListLoaded(List<RankUserBean> list) {
        showRankList(list);
    }

 //排行榜获取失败
    @Override
    public void onRankListFailed() {
        // A failed first page swaps the content for the error state. A failed later page only
        // marks the load-more footer as failed.
        if(page ==1){
            adapter.loadMoreFail();
            showEmptyState(false,true);
        }else{
            if(adapter!=null){
                adapter.loadMoreFail();
            }
        }

    }


    /**
     * Page 1 splits the result between the header and the list. Later pages append and complete
     * load-more. An empty later page calls loadMoreEnd so no further pages are requested.
     */
    private void showRankList(List<RankUserBean> list) {
        if (page ==1) {
            if (list!=null && !list.isEmpty()) {
                // Advanced before the header is filled, so the next load-more asks for page 2.
                page++;

                headerView.setVisibility(View.VISIBLE);
                // Placeholder names for slots the list cannot fill.
                firstName = ResUtil.getString(getContext(),R.string.a_2449);
                secondName = ResUtil.getString(getContext(),R.string.a_2449);
                thirdName = ResUtil.getString(getContext(),R.string.a_2449);
                // Fills as many slots as there are entries. Five entries fill all three, two fill
                // the first two, and one fills only the first. Unfilled slots keep their earlier
                // values: the sentinel id, an empty update time and the placeholder name.
                if(list!=null&&list.size()>= 3){
                    firstUser = list.get(0);
                    secondUser = list.get(1);
                    thirdUser = list.get(2);
                    firstUpdateTime = firstUser.getUpdate_time();
                    secondUpdateTime = secondUser.getUpdate_time();
                    thirdUpdateTime = thirdUser.getUpdate_time();
                    firstUserId = firstUser.getUser_id();
                    secondUserId = secondUser.getUser_id();
                    thirdUserId =thirdUser.getUser_id();
                    firstName = firstUser.getUsername();
                    secondName = secondUser.getUsername();
                    thirdName =thirdUser.getUsername();
                }else if(list!=null&&list.size()>= 2){
                    firstUser = list.get(0);
                    secondUser = list.get(1);
                    firstUserId = firstUser.getUser_id();
                    secondUserId = secondUser.getUser_id();
                    firstUpdateTime = firstUser.getUpdate_time();
                    secondUpdateTime = secondUser.getUpdate_time();
                    firstName = firstUser.getUsername();
                    secondName = secondUser.getUsername();
                }else if(list!=null&&list.size()>= 1){
                    firstUser = list.get(0);
                    firstUserId = firstUser.getUser_id();
                    firstUpdateTime = firstUser.getUpdate_time();
                    firstName = firstUser.getUsername();
                }

                this.topHeadLayout1.setHeadImage(firstUserId,firstUpdateTime);
                this.topHeadLayout2.setHeadImage(secondUserId,secondUpdateTime);
                this.topHeadLayout3.setHeadImage(thirdUserId,thirdUpdateTime);
                nameView1.setText(firstName);
                nameView2.setText(secondName);
                nameView3.setText(thirdName);
                // A score is written only for slots that hold a user, so unfilled slots keep their
                // layout text.
                if(firstUser!=null){
                    scoreView1.setText(ResUtil.getString(getContext(),R.string.s_0028,firstUser.getTop_score()));
                }
                if(secondUser!=null){
                    scoreView2.setText(ResUtil.getString(getContext(),R.string.s_0028,secondUser.getTop_score()));
                }
                if(thirdUser!=null){
                    scoreView3.setText(ResUtil.getString(getContext(),R.string.s_0028,thirdUser.getTop_score()));
                }


                // the first three are shown in the header, the rest in the list
                if(list!=null&&list.size()>3){
                    // subList is a view backed by the list. With 10 entries it gives indices 3 to
                    // 9 as list rows. With three or fewer entries setNewData is not called, and
                    // the list keeps its previous data.
                    List<RankUserBean> sublists = list.subList(3,list.size());
                    adapter.setNewData(sublists);
                }



                showEmptyState(false, false);
            } else {
                showEmptyState(true, false);
            }
        } else {
            if (list!=null && !list.isEmpty()) {
                if (adapter != null ) {
                    adapter.addData(list);
                    adapter.loadMoreComplete();
                }
                page++;
            } else {
                if (adapter != null) {
                    adapter.loadMoreEnd();
                }
            }
        }
    }


    /**
     * The empty view and the header always take opposite visibility, so passing two false flags
     * shows the header. For showError, the icon and text depend on connectivity checked at the
     * moment of the call.
     */
    private void showEmptyState(boolean showEmpty, boolean showError) {
        if (emptyView != null) {
            boolean isConnect = DeviceUtils.isNetWorkConnected(getContext());
            emptyView.setVisibility(showEmpty || showError ? View.VISIBLE : View.GONE);
            headerView.setVisibility((showEmpty || showError) ? View.GONE : View.VISIBLE);
            if (showEmpty || showError) {
                if (showEmpty) {
                    DrawableHelper.setDrawable(getContext(), emptyView,
                            R.drawable.icon_chat_room_empty, 1);
                    emptyView.setText(ResUtil.getString(getContext(), R.string.a_1000056));
                }
                if (showError) {
                    DrawableHelper.setDrawable(getContext(), emptyView,
                            isConnect ? R.drawable.icon_data_null : R.drawable.icon_network_fail, 1);
                    emptyView.setText(isConnect ? ResUtil.getString(getContext(), R.string.s_0029) : ResUtil.getString(getContext(), R.string.a_2373));
                }
                // Tapping the empty or error view reloads from page 1.
                emptyView.setOnClickListener(v -> loadRankData());
            }
        }
    }


    @Override
    public void showLoading() {

    }

    @Override
    public void dismissLoading() {

    }

    /**
     * Each header avatar opens the user stored for its slot. A slot still holding the sentinel is
     * ignored by openUserProfile.
     */
    @Override
    protected void onViewClick(View v) {
        if(v.getId() == R.id.chatroom_head_1){
            openUserProfile(godId,firstUserId,firstName);
        }else if(v.getId() == R.id.chatroom_head_2){
            openUserProfile(godId,secondUserId,secondName);
        }else if(v.getId() == R.id.chatroom_head_3){
            openUserProfile(godId,thirdUserId,thirdName);
        }
    }


    private void openUserProfile(int godId, String userId, String userName){
        // Opens only when the user id is non-empty, is not the sentinel and UserSession accepts
        // the god id. If no chat room callback is registered, nothing happens.
        if(!(StringUtils.isEmptyOrNullStr(userId)||DEFAULT_USER.equals(userId))&&UserSession.isGodIdValid(godId)){
            ChatRoomCallback blackListCallback = AppServices.getInstance().getChatRoomCallback();
            if(blackListCallback!=null){
                blackListCallback.openUser(userId, userName);
            }
        }
    }


}
