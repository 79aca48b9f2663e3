package com.evmebex.android.gamearea.api;

import com.evmebex.android.gamearea.entity.DiscountBean;
import com.evmebex.android.gamearea.entity.DiscountChildBean;
import com.evmebex.android.gamearea.entity.GameAreaEntity;
import com.evmebex.android.gamearea.entity.GameDetailEntity;
import com.evmebex.android.gamearea.entity.GameEntity;
import com.evmebex.android.gamearea.entity.GameFlowEntity;
import com.evmebex.android.gamearea.entity.GameScoreEntity;
import com.evmebex.android.gamearea.entity.GameTagEntity;
import com.evmebex.android.gamearea.entity.GroupNameEntity;
import com.evmebex.android.gamearea.entity.HeroEntity;
import com.evmebex.android.gamearea.entity.LibraryEntity;
import com.evmebex.android.gamearea.entity.MixedFlowEntity;
import com.evmebex.android.gamearea.entity.MoreGameBean;
import com.evmebex.android.lib.retrofit.BaseHttpResult;
import com.evmebex.android.lib.retrofit.HttpResultFunc;
import com.evmebex.android.mvpbase.retrofitUtil.RetrofitHolder;
import com.evmebex.base.UserSession;
import com.evmebex.base.net.model.BaseModel;

import io.reactivex.Observable;
import io.reactivex.Observer;

import java.util.ArrayList;
import java.util.Map;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * The requests of the game area: its game tabs, label flows and columns, the game library, game
 * details, scores and comments, rankings, categories, heroes, and paying a game-area order.
 * Results arrive on the main thread.
 */
public class GameAreaApi extends BaseModel {

    private static GameAreaApi instance;

    private final Service service;

    public static synchronized GameAreaApi getInstance() {
        if (instance == null) {
            instance = new GameAreaApi();
        }
        return instance;
    }

    private GameAreaApi() {
        service = RetrofitHolder.getRetrofitInstance().create(Service.class);
    }

    // ---- game area tab

    /**
     * The games of the tab strip; the entry with game id "-1" is the library tab.
     */
    public void loadGames(Observer observer) {
        request(service.loadGames(uid(), token()), observer);
    }

    /**
     * A page of a game's area: its labels and the flow of a label (the default label when tagId
     * and childTagId are empty).
     */
    public void loadGameArea(String gameId, String tagId, String childTagId, int page, Observer observer) {
        request(service.loadGameArea(uid(), token(), gameId, tagId, childTagId, page), observer);
    }

    /**
     * A page of the videos of a game (gameId) or of a child label (childTagId).
     */
    public void loadVideos(String gameId, String childTagId, int page, Observer observer) {
        request(service.loadVideos(uid(), token(), gameId, childTagId, page), observer);
    }

    public void loadInsidePage(String childContentId, String lastTime, int page, Observer observer) {
        request(service.loadInsidePage(uid(), token(), childContentId, lastTime, page), observer);
    }

    /**
     * A page of a flow that is not tied to a game: "hot_evaluation" or "hot_prevue".
     */
    public void loadFlow(String type, int page, Observer observer) {
        request(service.loadFlow(uid(), token(), type, page), observer);
    }

    public void loadColumn(String zlId, String lastTime, int page, Observer observer) {
        request(service.loadColumn(uid(), token(), zlId, lastTime, page), observer);
    }

    /**
     * status "1" follows the column, "2" unfollows it.
     */
    public void followColumn(String status, String zlId, Observer observer) {
        request(service.followColumn(uid(), token(), zlId, status), observer);
    }

    // ---- game picker

    public void loadGameGroups(Observer observer) {
        request(service.loadGameGroups(uid(), token()), observer);
    }

    // ---- game library

    public void loadLibraryRec(String labelTag, int page, Observer observer) {
        request(service.loadLibraryRec(uid(), token(), labelTag, page), observer);
    }

    public void loadLibraryRanking(String labelTag, int page, Observer observer) {
        request(service.loadLibraryRanking(uid(), token(), labelTag, page), observer);
    }

    /**
     * A page of the coming-soon label: {"mixed_item": [...], "sale_list": [...]}.
     */
    public void loadLibrarySale(int page, Observer observer) {
        request(service.loadLibrarySale(uid(), token(), page), observer);
    }

    public void loadDiscounts(Observer observer) {
        request(service.loadDiscounts(uid(), token()), observer);
    }

    public void loadDiscountColumn(String columnId, int page, Observer observer) {
        request(service.loadDiscountColumn(uid(), token(), columnId, page), observer);
    }

    public void loadRecentPlayGames(int page, Observer observer) {
        request(service.loadRecentPlayGames(uid(), token(), page), observer);
    }

    // ---- rankings and categories

    public void loadRankTags(Observer observer) {
        request(service.loadRankTags(uid(), token()), observer);
    }

    public void loadRankList(String tagId, int page, Observer observer) {
        request(service.loadRankList(uid(), token(), tagId, page), observer);
    }

    public void loadCategory(int type, String categoryId, int page, Observer observer) {
        request(service.loadCategory(uid(), token(), type, categoryId, page), observer);
    }

    // ---- heroes

    /**
     * The hero tags of a course (heroTypeId empty), or a page of the heroes of one tag.
     */
    public void loadHeroes(String childContentId, String heroTypeId, int page, Observer observer) {
        request(service.loadHeroes(uid(), token(), childContentId, heroTypeId, page), observer);
    }

    // ---- game detail

    /**
     * The detail of a game with its overview rows; the game counts as played by the user.
     */
    public void loadGameDetail(String gameId, Observer observer) {
        request(service.loadGameDetail(uid(), token(), gameId), observer);
    }

    /**
     * Follows the game, or unfollows it when the user follows it already.
     */
    public void changeGameFollow(String gameId, Observer observer) {
        request(service.changeGameFollow(uid(), token(), gameId), observer);
    }

    public void loadScores(String gameId, int page, Observer observer) {
        request(service.loadScores(uid(), token(), gameId, page), observer);
    }

    public void loadGameNews(String gameId, Observer observer) {
        request(service.loadGameNews(uid(), token(), gameId), observer);
    }

    /**
     * Likes a comment of a game, or takes the like back when the user likes it already.
     */
    public void toggleCommentLike(String commentId, Observer observer) {
        request(service.toggleCommentLike(uid(), token(), commentId), observer);
    }

    // ---- paying a game-area order

    public void createOrder(String json, String userId, String orderId, String platform, Observer observer) {
        request(service.createOrder(userId, token(), orderId, platform, json), observer);
    }

    // ---- helpers

    private <T> void request(Observable<BaseHttpResult<T>> observable, Observer observer) {
        subscribeWithLifecycle(null, observable.map(new HttpResultFunc<T>()), observer);
    }

    private static String uid() {
        return UserSession.getUserId();
    }

    private static String token() {
        return UserSession.getToken();
    }

    interface Service {
        @GET("/gamearea/games")
        Observable<BaseHttpResult<ArrayList<GameEntity>>> loadGames(@Query("user_id") String userId, @Query("token") String token);

        @GET("/gamearea/area")
        Observable<BaseHttpResult<GameAreaEntity>> loadGameArea(@Query("user_id") String userId, @Query("token") String token,
                                                                @Query("game_id") String gameId, @Query("tag_id") String tagId,
                                                                @Query("child_tag_id") String childTagId, @Query("page") int page);

        @GET("/gamearea/videos")
        Observable<BaseHttpResult<GameAreaEntity>> loadVideos(@Query("user_id") String userId, @Query("token") String token,
                                                              @Query("game_id") String gameId, @Query("child_tag_id") String childTagId,
                                                              @Query("page") int page);

        @GET("/gamearea/inside")
        Observable<BaseHttpResult<GameAreaEntity>> loadInsidePage(@Query("user_id") String userId, @Query("token") String token,
                                                                  @Query("child_content_id") String childContentId,
                                                                  @Query("last_time") String lastTime, @Query("page") int page);

        @GET("/gamearea/flow")
        Observable<BaseHttpResult<ArrayList<MixedFlowEntity>>> loadFlow(@Query("user_id") String userId, @Query("token") String token,
                                                                        @Query("type") String type, @Query("page") int page);

        @GET("/gamearea/column")
        Observable<BaseHttpResult<GameAreaEntity>> loadColumn(@Query("user_id") String userId, @Query("token") String token,
                                                              @Query("zl_id") String zlId, @Query("last_time") String lastTime,
                                                              @Query("page") int page);

        @FormUrlEncoded
        @POST("/gamearea/column/follow")
        Observable<BaseHttpResult<Object>> followColumn(@Field("user_id") String userId, @Field("token") String token,
                                                        @Field("zl_id") String zlId, @Field("status") String status);

        @GET("/gamearea/game/groups")
        Observable<BaseHttpResult<ArrayList<GroupNameEntity>>> loadGameGroups(@Query("user_id") String userId, @Query("token") String token);

        @GET("/gamearea/library/rec")
        Observable<BaseHttpResult<ArrayList<LibraryEntity>>> loadLibraryRec(@Query("user_id") String userId, @Query("token") String token,
                                                                            @Query("label_tag") String labelTag, @Query("page") int page);

        @GET("/gamearea/library/ranking")
        Observable<BaseHttpResult<ArrayList<LibraryEntity>>> loadLibraryRanking(@Query("user_id") String userId, @Query("token") String token,
                                                                                @Query("label_tag") String labelTag, @Query("page") int page);

        @GET("/gamearea/library/sale")
        Observable<BaseHttpResult<Map<String, Object>>> loadLibrarySale(@Query("user_id") String userId, @Query("token") String token,
                                                                        @Query("page") int page);

        @GET("/gamearea/library/discount")
        Observable<BaseHttpResult<ArrayList<DiscountBean>>> loadDiscounts(@Query("user_id") String userId, @Query("token") String token);

        @GET("/gamearea/library/discount/column")
        Observable<BaseHttpResult<DiscountChildBean>> loadDiscountColumn(@Query("user_id") String userId, @Query("token") String token,
                                                                         @Query("column_id") String columnId, @Query("page") int page);

        @GET("/gamearea/library/recent")
        Observable<BaseHttpResult<ArrayList<GameEntity>>> loadRecentPlayGames(@Query("user_id") String userId, @Query("token") String token,
                                                                              @Query("page") int page);

        @GET("/gamearea/rank/tags")
        Observable<BaseHttpResult<ArrayList<GameTagEntity>>> loadRankTags(@Query("user_id") String userId, @Query("token") String token);

        @GET("/gamearea/rank/list")
        Observable<BaseHttpResult<ArrayList<GameEntity>>> loadRankList(@Query("user_id") String userId, @Query("token") String token,
                                                                       @Query("tag_id") String tagId, @Query("page") int page);

        @GET("/gamearea/category")
        Observable<BaseHttpResult<MoreGameBean>> loadCategory(@Query("user_id") String userId, @Query("token") String token,
                                                              @Query("type") int type, @Query("category_id") String categoryId,
                                                              @Query("page") int page);

        @GET("/gamearea/heroes")
        Observable<BaseHttpResult<HeroEntity>> loadHeroes(@Query("user_id") String userId, @Query("token") String token,
                                                          @Query("child_content_id") String childContentId,
                                                          @Query("hero_type_id") String heroTypeId, @Query("page") int page);

        @GET("/gamearea/game/detail")
        Observable<BaseHttpResult<GameDetailEntity>> loadGameDetail(@Query("user_id") String userId, @Query("token") String token,
                                                                    @Query("game_id") String gameId);

        @FormUrlEncoded
        @POST("/gamearea/game/follow")
        Observable<BaseHttpResult<Object>> changeGameFollow(@Field("user_id") String userId, @Field("token") String token,
                                                            @Field("game_id") String gameId);

        @GET("/gamearea/game/scores")
        Observable<BaseHttpResult<ArrayList<GameScoreEntity>>> loadScores(@Query("user_id") String userId, @Query("token") String token,
                                                                          @Query("game_id") String gameId, @Query("page") int page);

        @GET("/gamearea/game/news")
        Observable<BaseHttpResult<ArrayList<GameFlowEntity>>> loadGameNews(@Query("user_id") String userId, @Query("token") String token,
                                                                           @Query("game_id") String gameId);

        @FormUrlEncoded
        @POST("/gamearea/comment/like")
        Observable<BaseHttpResult<Object>> toggleCommentLike(@Field("user_id") String userId, @Field("token") String token,
                                                             @Field("comment_id") String commentId);

        @FormUrlEncoded
        @POST("/gamearea/order/create")
        Observable<BaseHttpResult<Object>> createOrder(@Field("user_id") String userId, @Field("token") String token,
                                                       @Field("order_id") String orderId, @Field("payment_type") String platform,
                                                       @Field("params") String json);
    }
}
