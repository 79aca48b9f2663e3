/*
 * Shows game sections in a vertical list under a white title bar. onCreate builds two titled
 * sections from the rank games manager on an io thread. It also gives the ids of all rank games to
 * the presenter. Then it adds the sections to the adapter on the main thread. The presenter later
 * calls onGamesInfoLoaded with info for each game, and that info is matched by index to the
 * gameList captured during loading.
 */
package com.evmebex.android.replay.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;

import com.evmebex.android.R;
import com.evmebex.android.lib.base.WrapContentLinearLayoutManager;
import com.evmebex.android.lib.mvp.basemvps.MvpPresenter;
import com.evmebex.android.lib.utils.ImmersiveModeUtils;
import com.evmebex.android.lib.utils.ResUtil;
import com.evmebex.android.mvpbase.BaseMvpActivity;
import com.evmebex.android.replay.contract.allgame.AllGameListPresenterContract;
import com.evmebex.android.replay.contract.allgame.AllGameListView;
import com.evmebex.android.replay.adapter.AllGameAdapter;
import com.evmebex.android.replay.data.GameDataHelper;
import com.evmebex.android.replay.manager.RankGamesManager;
import com.evmebex.android.replay.bean.GamesInfoBatchGodAcceptBean;
import com.evmebex.android.replay.entity.AllGameEntity;
import com.evmebex.android.replay.entity.RankGamesEntity;
import com.evmebex.android.replay.presenter.AllGamePresenter;
import com.evmebex.chatroom.widgets.LinearLayoutBottomDecoration;
import com.evmebex.widgets.TitleBarWhite;

import io.reactivex.Observable;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class AllGameListActivity extends BaseMvpActivity implements AllGameListView {
    private TitleBarWhite titleBar;
    private RecyclerView recyclerView;
    private AllGameAdapter adapter;

    @Override
    public MvpPresenter createPresenter() {
        return newPresenter();
    }

    public AllGamePresenter newPresenter() {
        return new AllGamePresenter();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_all_game_list;
    }

    public void initRecyclerView() {

    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        titleBar = findViewById(R.id.fragment_container_TB);
        titleBar.setTitleBarWithLeftImage(getString(R.string.a_2480));
        recyclerView = findViewById(R.id.recycle);
        // Despite the variable name, this manager lays items out in a single vertical column.
        WrapContentLinearLayoutManager gridLayoutManager =
                new WrapContentLinearLayoutManager(getContext());
        gridLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(gridLayoutManager);
        // Adds dp_15 of spacing below each item.
        recyclerView.addItemDecoration(new LinearLayoutBottomDecoration(ResUtil.getDimens(this,R.dimen.dp_15)));
        // With change animations off, rows updated in place are redrawn without a cross-fade. The
        // cast expects the default animator, which is a SimpleItemAnimator.
        RecyclerView.ItemAnimator itemAnimator = recyclerView.getItemAnimator();
        ((SimpleItemAnimator)itemAnimator).setSupportsChangeAnimations(false);
        // The lambda runs on an io thread because of subscribeOn below. Only the subscriber
        // touches views.
        Observable.create((ObservableOnSubscribe<List<AllGameEntity>>) emitter -> {
            List<RankGamesEntity> userGames = RankGamesManager.getInstance().getGamesByClass(AllGameEntity.GAME_CLASS);
            List<RankGamesEntity> moreGames = RankGamesManager.getInstance().getGamesByClass(AllGameEntity.GAME_MORE_CLASS);
            // This field is written on the io thread and read later in onGamesInfoLoaded. It is
            // assigned before saveGameIds so the callback sees the same list whose ids were sent.
            gameList = RankGamesManager.getInstance().getRankGames();
            //添加陪玩游戏
            List<AllGameEntity> data = new ArrayList<>();

            AllGameEntity titleEntity = new AllGameEntity();
            titleEntity.setTitle(getString(R.string.a_2473));
            titleEntity.setList(userGames);
            data.add(titleEntity);

            AllGameEntity titleMoreEntity = new AllGameEntity();
            titleMoreEntity.setTitle(getString(R.string.a_2474));
            titleMoreEntity.setList(moreGames);
            data.add(titleMoreEntity);

            // Ids go to the presenter only when rank games exist. Each long id is narrowed to int,
            // in list order, so the info returned can be matched by position.
            if (gameList != null) {
                List<Integer> gameIds = new ArrayList<>();
                for (RankGamesEntity rankGamesEntity : gameList) {
                    gameIds.add((int) rankGamesEntity.getGame_id());
                }
                ((AllGameListPresenterContract) presenter).saveGameIds(gameIds);
            }

            emitter.onNext(data);
            emitter.onComplete();

        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(allGames -> {
                    // The adapter field is assigned later in onCreate. This callback is posted to
                    // the main thread, so it runs only after onCreate has returned and the adapter
                    // exists.
                    adapter.addData(allGames);
                });
        adapter = new AllGameAdapter();
        recyclerView.setAdapter(adapter);
    }

    /**
     * 是否统一状态栏
     */
    @Override
    public boolean isImmersive() {
        return true;
    }

    /**
     * 统一状态栏
     */
    @Override
    public void applyImmersiveMode() {
        ImmersiveModeUtils.immersiveAboveAPI23(this,
                ContextCompat.getColor(getContext(), R.color.colorPrimary),
                ContextCompat.getColor(getContext(), R.color.colorNavigation), true);
    }

    /**
     * This field holds the rank games captured during loading and sets the order in which game
     * info is matched.
     */
    private List<RankGamesEntity> gameList;
    @Override
    public void onGamesInfoLoaded(List<GamesInfoBatchGodAcceptBean> info) {
        // Info is stored only when its count equals the game count, so each entry pairs with the
        // game at the same index. For example, 5 games and 5 infos store 5 entries, while 5 games
        // and 4 infos store none.
        if(gameList!=null&&info!=null&&gameList.size()==info.size()){
            for(int i=0;i<gameList.size();i++){
                RankGamesEntity rankGamesEntity = gameList.get(i);
                if(info!=null&&!info.isEmpty()&&info.size()>i){
                    // Each info is saved under that game's int id together with the game's getV
                    // value.
                    GameDataHelper.saveGameInfo((int) rankGamesEntity.getGame_id(),rankGamesEntity.getV(),info.get(i));
                }
            }
        }
    }
}
