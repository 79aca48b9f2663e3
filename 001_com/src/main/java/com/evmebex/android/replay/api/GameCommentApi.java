package com.evmebex.android.replay.api;

import com.evmebex.android.gamearea.entity.CommentEntity;
import com.evmebex.android.gamearea.entity.GameTagEntity;
import com.evmebex.android.lib.retrofit.BaseHttpResult;
import com.evmebex.android.lib.retrofit.HttpResultFunc;
import com.evmebex.android.mvpbase.retrofitUtil.RetrofitHolder;
import com.evmebex.base.UserSession;
import com.evmebex.base.net.model.BaseModel;

import java.util.List;

import io.reactivex.Observable;
import io.reactivex.Observer;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * The game page's score and tag requests made from its dialogs (ScoreDialog, TagDialog): the
 * user's score and comment of a game, the game's tags and the tags the user picks.
 */
public class GameCommentApi extends BaseModel {

    private static GameCommentApi instance;

    private final Service service;

    public static synchronized GameCommentApi getInstance() {
        if (instance == null) {
            instance = new GameCommentApi();
        }
        return instance;
    }

    private GameCommentApi() {
        service = RetrofitHolder.getRetrofitInstance().create(Service.class);
    }

    /** Scores a game (1 to 5 stars) with a comment; answers the game's comments (CommentEntity). */
    public void submitScore(String gameId, int stars, String comment, Observer observer) {
        request(service.submitScore(UserSession.getUserId(), UserSession.getToken(), gameId, stars, comment), observer);
    }

    /** The game's tags (a List of GameTagEntity; is_my "1" marks the user's). */
    public void loadTags(String gameId, Observer observer) {
        request(service.loadTags(UserSession.getUserId(), UserSession.getToken(), gameId), observer);
    }

    /** Gives the game the user's tags (ids joined by commas); answers the tags given. */
    public void saveTags(String gameId, String tagIds, Observer observer) {
        request(service.saveTags(UserSession.getUserId(), UserSession.getToken(), gameId, tagIds), observer);
    }

    private <T> void request(Observable<BaseHttpResult<T>> observable, Observer observer) {
        subscribeWithLifecycle(null, observable.map(new HttpResultFunc<T>()), observer);
    }

    interface Service {

        @FormUrlEncoded
        @POST("/gamearea/game/score")
        Observable<BaseHttpResult<CommentEntity>> submitScore(@Query("user_id") String userId, @Query("token") String token,
                                                              @Field("game_id") String gameId, @Field("stars") int stars,
                                                              @Field("comment") String comment);

        @GET("/gamearea/game/tags")
        Observable<BaseHttpResult<List<GameTagEntity>>> loadTags(@Query("user_id") String userId, @Query("token") String token,
                                                                @Query("game_id") String gameId);

        @FormUrlEncoded
        @POST("/gamearea/game/tags/save")
        Observable<BaseHttpResult<List<GameTagEntity>>> saveTags(@Query("user_id") String userId, @Query("token") String token,
                                                                @Field("game_id") String gameId, @Field("tag_ids") String tagIds);
    }
}
