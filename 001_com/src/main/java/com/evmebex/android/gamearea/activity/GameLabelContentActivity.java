/*
 * Shows a label's content page. It reads the game id, game name, game info, selected child label
 * and child-label list from the launching intent, and places a GameLabelTypeFragment built from
 * them in the container. The title bar shows the game name. When an id is known but neither the
 * name extra nor the game info supplies a name, the game is queried from GameAreaManager on an IO
 * thread, and the bar is retitled on the main thread if a match is found. The subscription is kept
 * so onDestroy can dispose it.
 */
package com.evmebex.android.gamearea.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;

import com.evmebex.android.R;
import com.evmebex.android.gamearea.entity.ChildLabelInfo;
import com.evmebex.android.gamearea.entity.GameEntity;
import com.evmebex.android.gamearea.fragment.GameLabelTypeFragment;
import com.evmebex.android.gamearea.dao.GameAreaManager;
import com.evmebex.android.lib.utils.StringUtils;
import com.evmebex.android.mvpbase.BaseFragmentActivity;
import com.evmebex.widgets.TitleBarWhite;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

/**
 * 标签类别 内容页。
 */
public class GameLabelContentActivity extends BaseFragmentActivity{
    public static final String TAG = GameLabelContentActivity.class.getSimpleName();
    private String gameId;
    /**
     * Prefers the name extra. When that is empty it falls back to the game info's name, and to an
     * empty string when there is no game info.
     */
    private String resolveGameName() {
        return !StringUtils.isEmpty(gameName ) ? gameName :
                ( gameEntity == null ? "" : gameEntity.getGame_name() );
    }

    /**
     * Uses the same fallback as the name: the id extra, then the game info's id, then an empty
     * string.
     */
    public String getGameId() {
        return !StringUtils.isEmpty(gameId) ? gameId :
                ( gameEntity == null ? "" : gameEntity.getGame_id() );
    }

    private String gameName;

    /**
     * 标签对应的游戏信息
     */
    private GameEntity gameEntity;

    /**
     * 子标签信息
     */
    private ChildLabelInfo childLabel;

    private List<ChildLabelInfo> childLabelList;

    private TitleBarWhite titleBar;

    /**
     * Kept so onDestroy can cancel a lookup that is still running when the activity goes away.
     */
    private Disposable gameEntityDisposable;

    @Override
    public int getContainerId() {
        return R.ViewIds.gamelabel_container;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_label_content;
    }

    @Override
    public boolean isImmersive() {
        return true;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        readIntentExtras();
        initViews();
    }

    /**
     * Any of these extras may be missing; the resolve methods cover a missing id or name through
     * the game info.
     */
    private void readIntentExtras() {
        Intent intent = getIntent();
        gameId = intent.getStringExtra( "key_game_id" );
        gameName = intent.getStringExtra( "key_game_name" );
        gameEntity = intent.getParcelableExtra( "key_game_info" );
        childLabel = intent.getParcelableExtra( "key_child_label" );
        childLabelList = intent.getParcelableArrayListExtra( "key_List" );
    }

    private void initViews() {
        String gameName = resolveGameName();
        String gameId = getGameId();
        // The fragment receives the resolved id, which is empty when neither the extra nor the
        // game info supplies one.
        showFragmentNoAnimation( GameLabelTypeFragment.newInstanceWithChildLabels( gameId, childLabel, false, childLabelList  ) );
        titleBar  = findViewById(R.ViewIds.gamelabel_titlebar );
        titleBar.setTitleBarWithLeftImage(gameName );
        // A lookup helps only when there is an id to query and no name to show, e.g. an id extra
        // with no name extra and no game info.
        if( StringUtils.isEmpty( gameName ) && ! StringUtils.isEmpty( gameId ) ){
            loadGameEntity( gameId );
        }
    }

    private void loadGameEntity( final String id ){
        Observable.create(new ObservableOnSubscribe<GameEntity>() {
            @Override
            public void subscribe(ObservableEmitter<GameEntity> emitter) throws Exception {
                // Runs on an IO thread. When no game matches, the stream completes without a value
                // and the title stays unchanged.
                GameEntity gameEntity = GameAreaManager.queryGameEntity( id );
                if( gameEntity != null ){
                    emitter.onNext(gameEntity);
                }
                emitter.onComplete();
            }
        }).subscribeOn( Schedulers.io() )
        .observeOn( AndroidSchedulers.mainThread() )
        .subscribe( new Observer<GameEntity>() {
            @Override
            public void onSubscribe(Disposable d) {
                gameEntityDisposable = d;

            }

            @Override
            public void onNext(GameEntity value) {
                onGameEntityLoaded( value );
            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onComplete() {

            }

            // Stores the loaded game so later resolveGameName and getGameId calls can fall back to
            // it, then retitles the bar on the main thread.
            public void onGameEntityLoaded( GameEntity gameEntity ){
                GameLabelContentActivity.this.gameEntity = gameEntity;
                titleBar.setTitleBarWithLeftImage( GameLabelContentActivity.this.gameEntity == null ? "" : GameLabelContentActivity.this.gameEntity.getGame_name() );
            }
        } );
    }

    @Override
    protected void onDestroy() {
        // Disposing before super stops a late result from retitling the bar of a destroyed
        // activity.
        if( gameEntityDisposable != null ){
            gameEntityDisposable.dispose();
        }
        super.onDestroy();
    }
}
