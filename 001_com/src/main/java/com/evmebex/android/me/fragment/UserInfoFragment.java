/*
 * Shows one user's profile tab as a vertical list of the games the user plays. Above the list sits
 * a header titled by the viewer's relation to the user, and below it a footer holding a short feed
 * list with a show-more link. The host activity passes feed data in through setFeedData, which
 * builds the footer once and then asks the presenter to load the games. The results come back
 * through showPlayGames, showEmptyView or showError. Those callbacks share the games list, feed
 * items and relation fields with the header, footer and empty-state code.
 */
package com.evmebex.android.me.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.evmebex.android.R;
import com.evmebex.android.link.AgreementNavigator;
import com.evmebex.android.lib.app.AppMaster;
import com.evmebex.android.lib.base.WrapContentLinearLayoutManager;
import com.evmebex.android.lib.mvp.basemvps.MvpPresenter;
import com.evmebex.android.lib.utils.DensityUtil;
import com.evmebex.android.lib.utils.DoubleClickCheck;
import com.evmebex.android.lib.utils.ResUtil;
import com.evmebex.android.lib.utils.StringUtils;
import com.evmebex.android.me.contract.PlayGameContract;
import com.evmebex.android.me.activity.DynamicActivity;
import com.evmebex.android.me.activity.ReUserInfoActivity;
import com.evmebex.android.me.adapter.UserPlayGameAdapter;
import com.evmebex.android.me.bean.UserPlayGameEntity;
import com.evmebex.android.me.presenter.UserInfoPresenter;
import com.evmebex.android.mvpbase.BaseLazyMvpFragment;
import com.evmebex.android.replay.bean.GodPlayPrice;
import com.evmebex.android.reyard.adapter.YardGroomAdapter;
import com.evmebex.android.reyard.bean.YardItemBean;
import com.evmebex.widgets.DrawableHelper;
import com.evmebex.chatroom.widgets.LinearLayoutTopDecoration;
import com.evmebex.widgets.RecycleViewDivider;

import java.util.ArrayList;
import java.util.List;

/**
 * Works as the play-game view. onCreate casts the host to ReUserInfoActivity, so the fragment must
 * be hosted by that activity.
 */
public class UserInfoFragment extends BaseLazyMvpFragment implements View.OnClickListener,PlayGameContract.PlayGameView {
    private static final String TAG = UserInfoFragment.class.getSimpleName();
    /**
     * Read from the "god_id" argument. It is passed to the presenter and the navigator, and sent
     * to DynamicActivity as a string.
     */
    private int godId;
    private RecyclerView playGameRecycler;
    private UserPlayGameAdapter playGameAdapter;
    private List<UserPlayGameEntity> playGames;
    private TextView emptyText;
    private String userName;
    private TextView feedWhoText;
    private RecyclerView feedRecycler;
    private YardGroomAdapter feedAdapter;
    private ArrayList<YardItemBean> feedItems;
    private boolean isSelf;
    private int feedTotal;
    /**
     * getRelationText maps 1 and 2 to their own strings and every other value to a third one.
     */
    private int relation;
    /**
     * Set in onCreate only when arguments exist, otherwise it stays null. The show-more click
     * reads the user name from it.
     */
    private ReUserInfoActivity activity;

    @Override
    public MvpPresenter createPresenter() {
        return createPresenterImpl();
    }

    /**
     * Stores the values under the keys that onCreate reads back. The DynamicActivity intent reuses
     * the "mIsSelf" and "userName" keys.
     */
    public static UserInfoFragment newInstance(int godId,String userName,boolean isSelf) {
        UserInfoFragment userInfoFragment = new UserInfoFragment();
        Bundle args = new Bundle();
        args.putInt("god_id",godId);
        args.putString("userName",userName);
        args.putBoolean("mIsSelf",isSelf);
        userInfoFragment.setArguments(args);
        return userInfoFragment;
    }

    /**
     * Call this only after onCreateView, because it reads playGameAdapter, which initViews
     * creates. The fields are assigned first because initFeedViews reads feedTotal and relation
     * and builds the feed adapter from feedItems.
     */
    public void setFeedData(int feedTotal,ArrayList<YardItemBean> feedItems,int relation){
        this.feedItems = feedItems;
        this.feedTotal = feedTotal;
        this.relation = relation;
        // The footer count stops repeated calls from adding a second footer. If an earlier call
        // had no feed items, no footer was attached, so a later call inflates and tries again.
        if(playGameAdapter.getFooterLayoutCount() < 1){
            addFooter();
        }

        ((PlayGameContract.PlayGamePresenter)this.presenter).loadPlayGames(godId);
    }

    /**
     * Always builds the feed views, so feedRecycler, feedAdapter and feedWhoText exist even when
     * the feed is empty. The footer is attached only when there is at least one feed item.
     */
    private void addFooter(){
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_user_info_foot_view,null);
        initFeedViews(view);
        if(playGameAdapter != null && feedItems != null && !feedItems.isEmpty())
        playGameAdapter.addFooterView(view);
    }
    /**
     * Runs once, guarded by the header count in showPlayGames. It first re-applies the feed title
     * margin and adds a 6dp top decoration to the games list.
     */
    private void addHeader(){
        adjustHeaderMargin();
        int padding = ResUtil.getDimens(getContext(),R.dimen.dp_6);
        playGameRecycler.addItemDecoration(new LinearLayoutTopDecoration(padding,true));
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_user_info_head_view,null);
        TextView tvWhoPlay = (TextView) view.findViewById(R.id.who_play);
        // The user's own page uses a fixed prefix string. Other users get the prefix chosen from
        // relation.
        if(isSelf)
            tvWhoPlay.setText(getString(R.string.a_0692) + getString(R.string.a_3000007));
        else
            tvWhoPlay.setText(getRelationText(relation) + getString(R.string.a_3000007));
        if(playGameAdapter != null)
        playGameAdapter.addHeaderView(view);
    }

    @Override
    public String getPageName() {
        return TAG;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments, godId stays 0, isSelf stays false and activity stays null.
        if (getArguments() != null) {
            godId = getArguments().getInt("god_id");
            userName = getArguments().getString("userName");
            isSelf = getArguments().getBoolean("mIsSelf",false);
            activity = (ReUserInfoActivity) getActivity();

        }
    }

    @Override
    @Nullable
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_user_info, container, false);
        initViews(root);
        return root;
    }

    private void initViews(View root) {
        playGameRecycler = (RecyclerView) root.findViewById(R.id.recycle_paly);

        emptyText = (TextView) root.findViewById(R.id.empty_text);
        emptyText.setOnClickListener(this);
        playGames = new ArrayList<>();
        WrapContentLinearLayoutManager wrapContentLinearLayoutManager = new WrapContentLinearLayoutManager(getContext());
        wrapContentLinearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        playGameRecycler.setLayoutManager(wrapContentLinearLayoutManager);
        ((SimpleItemAnimator) playGameRecycler.getItemAnimator()).setSupportsChangeAnimations(false);
        playGameAdapter = new UserPlayGameAdapter(playGames);
        playGameRecycler.setFocusable(false);
        playGameRecycler.setAdapter(playGameAdapter);
        // Reads the playGames field, which showPlayGames replaces and showError sets to null. That
        // null makes clicks after an error return early.
        playGameAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                if(!DoubleClickCheck.isFastDoubleClick()){
                    if(playGames == null || playGames.size() <= 0){
                        return;
                    }
                    UserPlayGameEntity entity = playGames.get(position);
                    // A missing user name is sent as an empty string, and the game id is narrowed
                    // to int.
                    AgreementNavigator.open(getActivity(),godId,
                            StringUtils.isEmptyOrNullStr(userName)?"":userName,(int) entity.getGame_id()
                            ,0,"个态页",-1);
                }
            }
        });
    }



    private void initFeedViews(View root) {
        feedRecycler = (RecyclerView) root.findViewById(R.id.recycle_feed);
        feedWhoText = (TextView) root.findViewById(R.id.who_feed);
        TextView showMoreText = (TextView)root.findViewById(R.id.show_more_feed);
        // A feed total of zero hides the show-more link. Otherwise the link opens DynamicActivity
        // for this user, with the same self flag.
        if(feedTotal == 0){
            showMoreText.setVisibility(View.GONE);
        }else{
            showMoreText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(getActivity(),DynamicActivity.class);
                    intent.putExtra("mIsSelf",isSelf);
                    intent.putExtra("userName",activity.getUserName());
                    intent.putExtra("god_id",String.valueOf(godId));
                    startActivity(intent);
                }
            });
            showMoreText.setVisibility(View.VISIBLE);
        }
        if(isSelf)
            feedWhoText.setText(getString(R.string.a_0692) + getString(R.string.a_2239));
        else
            feedWhoText.setText(getRelationText(relation) + getString(R.string.a_2239));
        WrapContentLinearLayoutManager wrapContentLinearLayoutManager = new WrapContentLinearLayoutManager(getContext());
        wrapContentLinearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        feedRecycler.setLayoutManager(wrapContentLinearLayoutManager);
        // Built over the same feedItems list given to setFeedData, so showPlayGames can refresh it
        // with notifyDataSetChanged without passing new data.
        feedAdapter = new YardGroomAdapter(
                getActivity(),
                feedItems,
                null,
                true,
                false,
                7,true);
        // The feed sits in the footer of the outer games list, so it must not scroll on its own.
        feedRecycler.setNestedScrollingEnabled(false);
        feedRecycler.setFocusable(false);
        feedRecycler.setAdapter(feedAdapter);
        feedRecycler.addItemDecoration(new RecycleViewDivider(
                getContext(),LinearLayoutManager.VERTICAL,
                ResUtil.getDimens(AppMaster.getInstance().getAppContext(),R.dimen.lyg_padding_10),
                ResUtil.getColor(AppMaster.getInstance().getAppContext(), R.color.chat_notify_text)));
    }

    /**
     * For example, relation 1 gives a_2235, 2 gives a_2236, and 0 or 3 gives a_2237.
     */
    private String getRelationText(int relation){
        return relation == 1 ? getString(R.string.a_2235): relation == 2?getString(R.string.a_2236):getString(R.string.a_2237);
    }

    /**
     * Does nothing until the footer has built feedWhoText. The cast requires the title's parent in
     * the footer layout to stay a RelativeLayout.
     */
    private void adjustHeaderMargin(){
        if(feedWhoText != null) {
            // Sets a 10dp top margin, converted from dp to pixels by DensityUtil.
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) feedWhoText.getLayoutParams();
            layoutParams.setMargins(0,DensityUtil.dip2px(10),0,0);
            feedWhoText.setLayoutParams(layoutParams);
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    /**
     * Replaces the stored list with the one delivered, then adds the header only once and only for
     * a non-empty list.
     */
    @Override
    public void showPlayGames(List<UserPlayGameEntity> playGames) {
        this.playGames = playGames;
        if(this.playGames != null && !this.playGames.isEmpty() && playGameAdapter.getHeaderLayoutCount() < 1) {
            addHeader();
        }
        // Hidden on every delivery, even an empty or null list. An empty state must come through
        // showEmptyView.
        emptyText.setVisibility(View.GONE);
        playGameAdapter.setNewData(this.playGames);
        // Redraws the feed because the footer's layout may change once the header and games are
        // set. feedAdapter exists whenever feedItems is non-null, because setFeedData builds it
        // through addFooter.
        if(feedItems != null){
            feedAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Shows the empty text only when both the games list and the feed are missing or empty. If
     * either has data, the text is left as it is.
     */
    @Override
    public void showEmptyView() {
        boolean noPlayData = playGames == null || playGames.isEmpty();
        boolean noFeedData = feedItems == null || feedItems.isEmpty();
        if(noPlayData  && noFeedData ) {
            DrawableHelper.setTextDrawable(
                    getActivity(), emptyText,
                    noPlayData ? R.drawable.icon_data_null : R.drawable.icon_network_fail, 1);
            emptyText.setText(noPlayData?getString(R.string.a_0823):getString(R.string.a_2373));
            emptyText.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Acts only after the view is built. It clears the games so item clicks are ignored and the
     * adapter shows nothing.
     */
    @Override
    public void showError(String errMsg) {
        if(playGameAdapter != null) {
            playGames = null;
            boolean noFeedData = feedItems == null || feedItems.isEmpty();
            // When feed items exist, the error is not shown, because the feed footer still gives
            // the page content.
            if(noFeedData) {
                DrawableHelper.setTextDrawable(
                        getActivity(), emptyText,
                        R.drawable.icon_data_null, 1);
                emptyText.setText(getString(R.string.a_2373));
                emptyText.setVisibility(View.VISIBLE);
            }
            playGameAdapter.setNewData(playGames);
            // Re-applies the feed title margin, which would otherwise only be set when the header
            // is added.
            adjustHeaderMargin();
        }
    }

    /**
     * Left empty, because loading is started by setFeedData rather than by lazy loading.
     */
    @Override
    public void onLazyLoad() {

    }

    public UserInfoPresenter createPresenterImpl(){
        return new UserInfoPresenter();
    }

    @Override
    public void showLoading() {
        if(!isAlived()){
            return;
        }

    }

    /**
     * Passes the call pricing to the host. The instanceof check also skips a null activity after
     * the fragment is detached.
     */
    @Override
    public void onCallInfo(GodPlayPrice.CallBean callBean) {
        FragmentActivity activity = getActivity();
        if(activity!=null&& activity instanceof ReUserInfoActivity){
            ((ReUserInfoActivity)activity).setCallPrice(callBean);
        }
    }

    @Override
    public void dismissLoading() {
        if(!isAlived()){
            return;
        }
    }

    /**
     * Tapping the empty text asks the host activity to reload the user info.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.empty_text:
                // Shadows the activity field and reads getActivity() fresh, so it works even when
                // onCreate saw no arguments.
                ReUserInfoActivity activity = (ReUserInfoActivity) getActivity();
                if(activity != null)
                    activity.loadUserInfo();
                break;
        }
    }
}
