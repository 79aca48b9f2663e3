/* Stand-in for the app's backend (not served): the game area (game tabs, label flows, columns, the game library, game details, scores, rankings, categories, heroes), current events and game-area orders. */
package stubserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

/**
 * The content of the game area is seed data: the seed setting "gamearea", or else this stand-in's
 * own seed file (gamearea.json beside this class). Its keys:
 * <ul>
 * <li>"games": the games ({"game_id","game_name","game_icon","game_cover","game_bg","category":[...],
 * "score","game_price","original_price","discount_rate","discount_time","sale_time","synopsis",...});</li>
 * <li>"tabs": the game ids of the game area's tab strip, in order ("-1" is the library tab, named
 * by "library_name");</li>
 * <li>"areas": per game id, {"game_tag": the labels with their child labels, "flows": per child
 * label id, the label's flow items};</li>
 * <li>"columns": per column id, {"detail": the column item, "items": its articles}; "inside": per
 * child content id, its items; "flows": per flow type ("hot_evaluation", "hot_prevue"), its
 * items;</li>
 * <li>"groups": the game picker's groups ({"group_name","game_ids"});</li>
 * <li>"library": {"rec": per label tag, its rows; "ranking": per label tag, its rows; "sale":
 * {"mixed_item", "game_ids"}; "discounts": [{"title","column_id","game_ids"}]};</li>
 * <li>"rank_tags": the ranking tags ({"id","name","type"}): a ranking lists the games of its
 * category by score;</li>
 * <li>"categories": per category id, {"tab": its sub-tags ({"id","categoryName"})}: a category lists the games whose
 * category holds the id;</li>
 * <li>"heroes": per child content id, {"hero_tag": [...], "hero_list": per hero type id, its
 * heroes};</li>
 * <li>"acts": the current events ({"id","title","description","pic","start_time","href","expire"});</li>
 * <li>"comments": per game id, the users' comments ({"id","user_id","user_name","stars","comment",
 * "create_time","likes_num"}); "tags": per game id, its labels.</li>
 * </ul>
 * What users do is kept from their requests: the games and columns they follow, the comments they
 * like, the games they opened (recently played) and the orders they create. Orders stay unpaid:
 * no payment provider stands behind this server.
 */
final class GameAreaApi {

    private static final int PAGE_SIZE = 10;
    private static final String LIBRARY_ID = "-1";

    private final StubServer server;
    private JSONObject bundledSeed;
    private final Map<String, Set<String>> followedGames = new HashMap<>();
    private final Map<String, Set<String>> followedColumns = new HashMap<>();
    private final Map<String, Set<String>> likedComments = new HashMap<>();
    private final Map<String, LinkedList<String>> recentGames = new HashMap<>();
    private final Map<String, JSONObject> orders = new HashMap<>();

    private GameAreaApi(StubServer server) {
        this.server = server;
    }

    static GameAreaApi register(StubServer server) {
        GameAreaApi api = new GameAreaApi(server);
        String host = StubServer.APPV2;
        Envelope envelope = Envelope.ERRCODE;
        server.route(host, "/gamearea/games", envelope, api::games);
        server.route(host, "/gamearea/area", envelope, api::area);
        server.route(host, "/gamearea/videos", envelope, api::videos);
        server.route(host, "/gamearea/inside", envelope, call -> api.pagedArea(api.seedList("inside", call.need("child_content_id")), call));
        server.route(host, "/gamearea/flow", envelope, call -> page(api.seedList("flows", call.need("type")), call));
        server.route(host, "/gamearea/column", envelope, api::column);
        server.route(host, "/gamearea/column/follow", envelope, api::followColumn);
        server.route(host, "/gamearea/game/groups", envelope, api::groups);
        server.route(host, "/gamearea/library/rec", envelope, call -> page(api.library("rec", call.need("label_tag")), call));
        server.route(host, "/gamearea/library/ranking", envelope, call -> page(api.library("ranking", call.need("label_tag")), call));
        server.route(host, "/gamearea/library/sale", envelope, api::sale);
        server.route(host, "/gamearea/library/discount", envelope, api::discounts);
        server.route(host, "/gamearea/library/discount/column", envelope, api::discountColumn);
        server.route(host, "/gamearea/library/recent", envelope, api::recent);
        server.route(host, "/gamearea/rank/tags", envelope, call -> api.seedArray("rank_tags"));
        server.route(host, "/gamearea/rank/list", envelope, api::rankList);
        server.route(host, "/gamearea/category", envelope, api::category);
        server.route(host, "/gamearea/heroes", envelope, api::heroes);
        server.route(host, "/gamearea/game/detail", envelope, api::detail);
        server.route(host, "/gamearea/game/follow", envelope, api::followGame);
        server.route(host, "/gamearea/game/scores", envelope, api::scores);
        server.route(host, "/gamearea/game/news", envelope, api::news);
        server.route(host, "/gamearea/comment/like", envelope, api::likeComment);
        server.route(host, "/gamearea/order/create", envelope, api::createOrder);
        server.route(host, "/act/list", envelope, api::acts);
        return api;
    }

    // ---- the game area tab

    private Object games(Call call) {
        JSONArray tabs = seedArray("tabs");
        JSONArray result = new JSONArray();
        for (int i = 0; i < tabs.size(); i++) {
            String id = tabs.getString(i);
            if (LIBRARY_ID.equals(id)) {
                JSONObject library = new JSONObject();
                library.put("game_id", LIBRARY_ID);
                library.put("game_name", seed().getString("library_name"));
                result.add(library);
            } else {
                JSONObject game = game(id);
                if (game != null) {
                    result.add(game);
                }
            }
        }
        return result;
    }

    /**
     * A page of a game's area: its labels and the flow of the asked child label, or of the first
     * child label of the first label whose tag_type is "1". An unknown game answers no data.
     */
    private Object area(Call call) throws ApiError {
        String gameId = call.need("game_id");
        JSONObject area = seedObject("areas").getJSONObject(gameId);
        if (area == null) {
            return null;
        }
        String childTagId = call.param("child_tag_id", defaultChildTag(area));
        JSONObject flows = area.getJSONObject("flows");
        JSONArray items = flows == null ? null : flows.getJSONArray(childTagId);
        JSONObject result = pagedArea(items == null ? new JSONArray() : items, call);
        JSONObject game = game(gameId);
        result.put("game_name", game == null ? null : game.getString("game_name"));
        result.put("game_mark_key", gameId);
        result.put("switch_game", "");
        result.put("game_tag", area.getJSONArray("game_tag"));
        return result;
    }

    private static String defaultChildTag(JSONObject area) {
        JSONArray labels = area.getJSONArray("game_tag");
        for (int i = 0; labels != null && i < labels.size(); i++) {
            JSONObject label = labels.getJSONObject(i);
            JSONArray children = label.getJSONArray("child_tag");
            if ("1".equals(label.getString("tag_type")) && children != null && !children.isEmpty()) {
                return children.getJSONObject(0).getString("child_tag_id");
            }
        }
        return "";
    }

    /**
     * The items with a video, from the flows of a game (game_id) or of one child label
     * (child_tag_id).
     */
    private Object videos(Call call) {
        String gameId = call.param("game_id");
        String childTagId = call.param("child_tag_id");
        JSONArray videos = new JSONArray();
        JSONObject areas = seedObject("areas");
        for (String id : areas.keySet()) {
            if (gameId != null && !gameId.equals(id)) {
                continue;
            }
            JSONObject flows = areas.getJSONObject(id).getJSONObject("flows");
            for (String tag : flows == null ? new HashSet<String>() : flows.keySet()) {
                if (childTagId != null && !childTagId.equals(tag)) {
                    continue;
                }
                JSONArray items = flows.getJSONArray(tag);
                for (int i = 0; i < items.size(); i++) {
                    String video = items.getJSONObject(i).getString("content_video");
                    if (video != null && !video.isEmpty()) {
                        videos.add(items.get(i));
                    }
                }
            }
        }
        return pagedArea(videos, call);
    }

    private Object column(Call call) throws ApiError {
        String zlId = call.need("zl_id");
        JSONObject column = seedObject("columns").getJSONObject(zlId);
        if (column == null) {
            return null;
        }
        JSONObject result = pagedArea(column.getJSONArray("items"), call);
        JSONObject detail = copy(column.getJSONObject("detail"));
        detail.put("content_zl_id", zlId);
        detail.put("content_follow_type", followed(followedColumns, userId(call), zlId) ? "1" : "2");
        result.put("zl_detail", detail);
        return result;
    }

    /**
     * status "1" follows the column, "2" unfollows it.
     */
    private Object followColumn(Call call) throws ApiError {
        State.User user = call.user();
        String zlId = call.need("zl_id");
        if (!seedObject("columns").containsKey(zlId)) {
            throw new ApiError(ApiError.NOT_FOUND, "no such column");
        }
        setFollowed(followedColumns, user.id, zlId, "1".equals(call.need("status")));
        return new JSONObject();
    }

    // ---- the game picker

    private Object groups(Call call) {
        JSONArray groups = seedArray("groups");
        JSONArray result = new JSONArray();
        for (int i = 0; i < groups.size(); i++) {
            JSONObject group = groups.getJSONObject(i);
            JSONObject entry = new JSONObject();
            entry.put("group_name", group.getString("group_name"));
            JSONArray items = new JSONArray();
            JSONArray games = games(group.getJSONArray("game_ids"));
            for (int j = 0; j < games.size(); j++) {
                JSONObject game = games.getJSONObject(j);
                JSONObject item = new JSONObject();
                item.put("game_id", game.getString("game_id"));
                item.put("game_name", game.getString("game_name"));
                item.put("game_icon", game.getString("game_icon"));
                items.add(item);
            }
            entry.put("group_items", items);
            result.add(entry);
        }
        return result;
    }

    // ---- the game library

    private JSONArray library(String kind, String labelTag) {
        JSONObject byTag = seedObject("library").getJSONObject(kind);
        JSONArray rows = byTag == null ? null : byTag.getJSONArray(labelTag);
        return rows == null ? new JSONArray() : rows;
    }

    private Object sale(Call call) {
        JSONObject sale = seedObject("library").getJSONObject("sale");
        JSONObject result = new JSONObject();
        result.put("mixed_item", page(sale == null ? new JSONArray() : sale.getJSONArray("mixed_item"), call));
        // The games on sale soon come with the first page only.
        result.put("sale_list", pageNumber(call) <= 1 && sale != null ? games(sale.getJSONArray("game_ids")) : new JSONArray());
        return result;
    }

    private Object discounts(Call call) {
        JSONArray columns = seedObject("library").getJSONArray("discounts");
        JSONArray result = new JSONArray();
        for (int i = 0; columns != null && i < columns.size(); i++) {
            JSONObject column = columns.getJSONObject(i);
            JSONObject entry = new JSONObject();
            JSONObject title = copy(column.getJSONObject("title"));
            title.put("id", column.getString("column_id"));
            entry.put("title", title);
            entry.put("list", games(column.getJSONArray("game_ids")));
            result.add(entry);
        }
        return result;
    }

    private Object discountColumn(Call call) throws ApiError {
        String columnId = call.need("column_id");
        JSONArray columns = seedObject("library").getJSONArray("discounts");
        for (int i = 0; columns != null && i < columns.size(); i++) {
            JSONObject column = columns.getJSONObject(i);
            if (columnId.equals(column.getString("column_id"))) {
                JSONObject result = new JSONObject();
                JSONObject info = new JSONObject();
                JSONObject title = column.getJSONObject("title");
                info.put("column_name", title == null ? null : title.getString("name"));
                result.put("column", info);
                result.put("list", page(games(column.getJSONArray("game_ids")), call));
                return result;
            }
        }
        return null;
    }

    /**
     * The games whose detail the user opened, the last one first.
     */
    private Object recent(Call call) throws ApiError {
        State.User user = call.user();
        List<String> ids;
        synchronized (recentGames) {
            LinkedList<String> list = recentGames.get(user.id);
            ids = list == null ? new ArrayList<String>() : new ArrayList<>(list);
        }
        return page(games(new JSONArray(new ArrayList<Object>(ids))), call);
    }

    // ---- rankings and categories

    /**
     * The games of the tag's category, the best scored first; the tag of type 0 ranks every game.
     */
    private Object rankList(Call call) throws ApiError {
        String tagId = call.need("tag_id");
        JSONObject tag = null;
        JSONArray tags = seedArray("rank_tags");
        for (int i = 0; i < tags.size(); i++) {
            if (tagId.equals(tags.getJSONObject(i).getString("id"))) {
                tag = tags.getJSONObject(i);
            }
        }
        if (tag == null) {
            throw new ApiError(ApiError.NOT_FOUND, "no such ranking");
        }
        String category = tag.getIntValue("type") == 0 ? null : tag.getString("name");
        JSONArray ranked = new JSONArray();
        for (JSONObject game : allGames()) {
            JSONArray categories = game.getJSONArray("category");
            if (category == null || (categories != null && categories.contains(category))) {
                ranked.add(game);
            }
        }
        ranked.sort(Comparator.comparingDouble((Object game) -> -number(((JSONObject) game).getString("score"))));
        return page(ranked, call);
    }

    private Object category(Call call) throws ApiError {
        String categoryId = call.need("category_id");
        JSONObject category = seedObject("categories").getJSONObject(categoryId);
        if (category == null) {
            throw new ApiError(ApiError.NOT_FOUND, "no such category");
        }
        JSONArray list = new JSONArray();
        for (JSONObject game : allGames()) {
            JSONArray ids = game.getJSONArray("category_ids");
            if (ids != null && ids.contains(categoryId)) {
                list.add(game);
            }
        }
        JSONObject result = new JSONObject();
        result.put("tab", category.getJSONArray("tab"));
        result.put("list", page(list, call));
        return result;
    }

    // ---- heroes

    /**
     * The hero tags of a course, or (hero_type_id given) a page of the heroes of one tag.
     */
    private Object heroes(Call call) throws ApiError {
        JSONObject course = seedObject("heroes").getJSONObject(call.need("child_content_id"));
        if (course == null) {
            return null;
        }
        JSONObject result = new JSONObject();
        String typeId = call.param("hero_type_id");
        if (typeId == null || typeId.isEmpty()) {
            result.put("hero_tag", course.getJSONArray("hero_tag"));
        } else {
            JSONObject lists = course.getJSONObject("hero_list");
            JSONArray heroes = lists == null ? null : lists.getJSONArray(typeId);
            result.put("hero_list", page(heroes == null ? new JSONArray() : heroes, call));
        }
        return result;
    }

    // ---- game detail, scores and comments

    /**
     * The detail of a game and its overview rows (synopsis, labels, score summary, the user's
     * score, hot and new comments, games of the same category). Opening it counts as playing it.
     */
    private Object detail(Call call) throws ApiError {
        String gameId = call.need("game_id");
        JSONObject game = game(gameId);
        if (game == null) {
            return null;
        }
        String userId = userId(call);
        if (userId != null) {
            synchronized (recentGames) {
                LinkedList<String> list = recentGames.computeIfAbsent(userId, k -> new LinkedList<>());
                list.remove(gameId);
                list.addFirst(gameId);
            }
        }
        List<JSONObject> comments = comments(gameId, userId);
        JSONObject mine = null;
        for (JSONObject comment : comments) {
            if (userId != null && userId.equals(comment.getString("user_id"))) {
                mine = comment;
            }
        }
        JSONObject detail = new JSONObject();
        detail.put("id", gameId);
        detail.put("play_game_id", game.getString("play_game_id"));
        detail.put("game_name", game.getString("game_name"));
        detail.put("game_cover", game.get("game_covers"));
        detail.put("category", game.get("category"));
        detail.put("category_id", game.getString("category_id"));
        detail.put("synopsis", game.getString("synopsis"));
        detail.put("developer", game.getString("developer"));
        detail.put("publisher", game.getString("publisher"));
        detail.put("publish_time", game.getString("publish_time"));
        detail.put("platform", game.get("platform"));
        detail.put("score", score(comments));
        detail.put("is_follow", followed(followedGames, userId, gameId) ? "1" : "0");
        detail.put("tab", seed().getJSONArray("detail_tabs"));
        detail.put("my_comment", mine);

        JSONArray survey = new JSONArray();
        survey.add(row("3", "synopsis_data", game.getString("synopsis")));
        JSONArray tags = seedObject("tags").getJSONArray(gameId);
        survey.add(row("4", "label_data", tags == null ? new JSONArray() : tags));
        survey.add(row("5", "stars_data", stars(comments)));
        survey.add(row("6", "my_comment_data", mine));
        List<JSONObject> hot = new ArrayList<>(comments);
        hot.sort(Comparator.comparingInt((JSONObject c) -> -c.getIntValue("likes_num")));
        survey.add(row("7", "hot_comment_data", new JSONArray(new ArrayList<Object>(hot.subList(0, Math.min(3, hot.size()))))));
        List<JSONObject> latest = new ArrayList<>(comments);
        latest.sort(Comparator.comparing((JSONObject c) -> String.valueOf(c.getString("create_time"))).reversed());
        survey.add(row("9", "new_comment_data", new JSONArray(new ArrayList<Object>(latest.subList(0, Math.min(3, latest.size()))))));
        JSONArray relevant = new JSONArray();
        JSONArray categories = game.getJSONArray("category");
        for (JSONObject other : allGames()) {
            JSONArray otherCategories = other.getJSONArray("category");
            if (!gameId.equals(other.getString("game_id")) && categories != null && otherCategories != null
                    && !java.util.Collections.disjoint(categories, otherCategories)) {
                relevant.add(other);
            }
        }
        survey.add(row("8", "relevant_data", relevant));

        JSONObject result = new JSONObject();
        result.put("detail", detail);
        result.put("survey", survey);
        return result;
    }

    private static JSONObject row(String id, String key, Object value) {
        JSONObject row = new JSONObject();
        row.put("id", id);
        row.put(key, value);
        return row;
    }

    /**
     * Follows the game, or unfollows it when the user follows it already.
     */
    private Object followGame(Call call) throws ApiError {
        State.User user = call.user();
        String gameId = call.need("game_id");
        if (game(gameId) == null) {
            throw new ApiError(ApiError.NOT_FOUND, "no such game");
        }
        boolean follow = !followed(followedGames, user.id, gameId);
        setFollowed(followedGames, user.id, gameId, follow);
        JSONObject result = new JSONObject();
        result.put("is_follow", follow ? "1" : "0");
        return result;
    }

    /**
     * The comments of a game as score rows, the newest first.
     */
    private Object scores(Call call) throws ApiError {
        String gameId = call.need("game_id");
        List<JSONObject> comments = comments(gameId, userId(call));
        comments.sort(Comparator.comparing((JSONObject c) -> String.valueOf(c.getString("create_time"))).reversed());
        JSONArray rows = new JSONArray();
        for (JSONObject comment : comments) {
            JSONObject row = new JSONObject();
            row.put("id", "9");
            row.put("myType", 100001);
            row.put("myTypeCommonData", comment);
            rows.add(row);
        }
        return page(rows, call);
    }

    /**
     * The news of a game: the news items of its area's flows.
     */
    private Object news(Call call) throws ApiError {
        String gameId = call.need("game_id");
        JSONObject area = seedObject("areas").getJSONObject(gameId);
        JSONArray news = new JSONArray();
        JSONObject flows = area == null ? null : area.getJSONObject("flows");
        for (String tag : flows == null ? new HashSet<String>() : flows.keySet()) {
            JSONArray items = flows.getJSONArray(tag);
            for (int i = 0; i < items.size(); i++) {
                JSONObject item = items.getJSONObject(i);
                if (item.getString("information_id") != null) {
                    news.add(item);
                }
            }
        }
        return news;
    }

    /**
     * Likes a comment, or takes the like back.
     */
    private Object likeComment(Call call) throws ApiError {
        State.User user = call.user();
        String commentId = call.need("comment_id");
        boolean like = !followed(likedComments, user.id, commentId);
        setFollowed(likedComments, user.id, commentId, like);
        JSONObject result = new JSONObject();
        result.put("is_like", like ? "1" : "0");
        return result;
    }

    /**
     * The seed comments of a game with the likes users gave and whether this user likes each.
     */
    private List<JSONObject> comments(String gameId, String userId) {
        JSONArray seeded = seedObject("comments").getJSONArray(gameId);
        List<JSONObject> comments = new ArrayList<>();
        for (int i = 0; seeded != null && i < seeded.size(); i++) {
            JSONObject comment = copy(seeded.getJSONObject(i));
            String id = comment.getString("id");
            int likes = comment.getIntValue("likes_num");
            synchronized (likedComments) {
                for (Set<String> liked : likedComments.values()) {
                    if (liked.contains(id)) {
                        likes++;
                    }
                }
            }
            comment.put("likes_num", String.valueOf(likes));
            comment.put("is_like", followed(likedComments, userId, id) ? "1" : "0");
            comments.add(comment);
        }
        return comments;
    }

    private static String score(List<JSONObject> comments) {
        if (comments.isEmpty()) {
            return "";
        }
        double sum = 0;
        for (JSONObject comment : comments) {
            sum += number(comment.getString("stars"));
        }
        // Stars go from 1 to 5; the score is out of 10.
        return String.format(java.util.Locale.ROOT, "%.1f", sum * 2 / comments.size());
    }

    private static JSONObject stars(List<JSONObject> comments) {
        int[] counts = new int[6];
        for (JSONObject comment : comments) {
            int stars = (int) number(comment.getString("stars"));
            if (stars >= 1 && stars <= 5) {
                counts[stars]++;
            }
        }
        JSONObject stars = new JSONObject();
        stars.put("stars", score(comments));
        stars.put("stars_num", String.valueOf(comments.size()));
        stars.put("one_stars", String.valueOf(counts[1]));
        stars.put("two_stars", String.valueOf(counts[2]));
        stars.put("three_stars", String.valueOf(counts[3]));
        stars.put("four_stars", String.valueOf(counts[4]));
        stars.put("five_stars", String.valueOf(counts[5]));
        return stars;
    }

    // ---- current events

    /**
     * The newest events first, each as {"actinfo": the event}; a timestamp (seconds) above 0
     * gives the events that started before it, at most limit of them.
     */
    private Object acts(Call call) {
        long before = (long) number(call.param("timestamp", "0"));
        int limit = (int) number(call.param("limit", "20"));
        List<JSONObject> events = new ArrayList<>();
        JSONArray seeded = seedArray("acts");
        for (int i = 0; i < seeded.size(); i++) {
            JSONObject event = seeded.getJSONObject(i);
            if (before <= 0 || event.getLongValue("start_time") < before) {
                events.add(event);
            }
        }
        events.sort(Comparator.comparingLong((JSONObject event) -> -event.getLongValue("start_time")));
        JSONArray result = new JSONArray();
        for (int i = 0; i < events.size() && (limit <= 0 || i < limit); i++) {
            JSONObject entry = new JSONObject();
            entry.put("actinfo", events.get(i).toJSONString());
            result.add(entry);
        }
        return result;
    }

    // ---- game-area orders

    private Object createOrder(Call call) throws ApiError {
        State.User user = call.user();
        String orderId = call.param("order_id", UUID.randomUUID().toString().replace("-", "").substring(0, 16));
        String tradeNo = "G" + UUID.randomUUID().toString().replace("-", "").substring(0, 16);
        JSONObject order = new JSONObject();
        order.put("order_id", orderId);
        order.put("payment_trans_no", tradeNo);
        order.put("user_id", user.id);
        order.put("params", call.param("params"));
        order.put("paid", false);
        synchronized (orders) {
            orders.put(tradeNo, order);
        }
        JSONObject payParams = new JSONObject();
        // 202 is Alipay in the app's codes; anything else is WeChat Pay.
        if ("202".equals(call.param("payment_type"))) {
            payParams.put("reco_type", "4");
            payParams.put("alipay_info", "out_trade_no=" + tradeNo);
        } else {
            JSONObject weixin = new JSONObject();
            weixin.put("partnerid", "stub");
            weixin.put("prepayid", tradeNo);
            weixin.put("package", "Sign=WXPay");
            weixin.put("noncestr", orderId);
            weixin.put("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
            weixin.put("sign", "");
            payParams.put("reco_type", "1");
            payParams.put("weixin_info", weixin.toJSONString());
        }
        JSONObject result = new JSONObject();
        result.put("order_id", orderId);
        result.put("payment_trans_no", tradeNo);
        result.put("pay_params", payParams.toJSONString());
        return result;
    }

    // ---- helpers

    private JSONObject pagedArea(JSONArray items, Call call) {
        JSONObject result = new JSONObject();
        JSONArray page = page(items == null ? new JSONArray() : items, call);
        result.put("mixed_item", page);
        result.put("last_time", String.valueOf(System.currentTimeMillis() / 1000));
        return result;
    }

    private static int pageNumber(Call call) {
        return (int) Math.max(1, number(call.param("page", "1")));
    }

    /**
     * Page "page" (from 1) of PAGE_SIZE items.
     */
    private static JSONArray page(JSONArray items, Call call) {
        int from = (pageNumber(call) - 1) * PAGE_SIZE;
        JSONArray page = new JSONArray();
        for (int i = from; i < items.size() && i < from + PAGE_SIZE; i++) {
            page.add(items.get(i));
        }
        return page;
    }

    private static double number(String text) {
        try {
            return text == null ? 0 : Double.parseDouble(text.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static String userId(Call call) {
        try {
            return call.user().id;
        } catch (ApiError e) {
            return null;
        }
    }

    private static boolean followed(Map<String, Set<String>> map, String userId, String id) {
        synchronized (map) {
            Set<String> set = userId == null ? null : map.get(userId);
            return set != null && set.contains(id);
        }
    }

    private static void setFollowed(Map<String, Set<String>> map, String userId, String id, boolean on) {
        synchronized (map) {
            Set<String> set = map.computeIfAbsent(userId, k -> new HashSet<>());
            if (on) {
                set.add(id);
            } else {
                set.remove(id);
            }
        }
    }

    private static JSONObject copy(JSONObject object) {
        return object == null ? new JSONObject() : JSON.parseObject(object.toJSONString());
    }

    private JSONObject game(String gameId) {
        for (JSONObject game : allGames()) {
            if (gameId != null && gameId.equals(game.getString("game_id"))) {
                return game;
            }
        }
        return null;
    }

    private List<JSONObject> allGames() {
        JSONArray games = seedArray("games");
        List<JSONObject> list = new ArrayList<>();
        for (int i = 0; i < games.size(); i++) {
            list.add(copy(games.getJSONObject(i)));
        }
        return list;
    }

    private JSONArray games(JSONArray ids) {
        JSONArray games = new JSONArray();
        for (int i = 0; ids != null && i < ids.size(); i++) {
            JSONObject game = game(ids.getString(i));
            if (game != null) {
                games.add(game);
            }
        }
        return games;
    }

    private JSONArray seedList(String key, String id) {
        Object value = seedObject(key).get(id);
        if (value instanceof JSONObject) {
            value = ((JSONObject) value).get("items");
        }
        return value instanceof JSONArray ? (JSONArray) value : new JSONArray();
    }

    private JSONArray seedArray(String key) {
        JSONArray array = seed().getJSONArray(key);
        return array == null ? new JSONArray() : array;
    }

    private JSONObject seedObject(String key) {
        JSONObject object = seed().getJSONObject(key);
        return object == null ? new JSONObject() : object;
    }

    /**
     * The seed setting "gamearea", or else this stand-in's own seed file.
     */
    private JSONObject seed() {
        Object loaded = server.state.config("gamearea");
        if (loaded instanceof JSONObject) {
            return (JSONObject) loaded;
        }
        synchronized (this) {
            if (bundledSeed == null) {
                bundledSeed = new JSONObject();
                try (InputStream in = GameAreaApi.class.getResourceAsStream("gamearea.json")) {
                    if (in != null) {
                        ByteArrayOutputStream out = new ByteArrayOutputStream();
                        byte[] buffer = new byte[8192];
                        for (int n; (n = in.read(buffer)) > 0; ) {
                            out.write(buffer, 0, n);
                        }
                        bundledSeed = JSON.parseObject(new String(out.toByteArray(), StandardCharsets.UTF_8));
                    }
                } catch (IOException e) {
                    System.err.println("[stubserver] gamearea seed: " + e);
                }
            }
            return bundledSeed;
        }
    }
}
