/* Stand-in for the app's backend (not served): yards (community boards), the moments posted in them, their likes, collections and comments, and the comments of news articles. */
package stubserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

/**
 * The yards are set by the seed setting "yards" (else by yards.json beside this class):
 * {"games":[{"game_id","game_name","yards":[{"yard_id","yard_name","yard_icon","yard_pic",
 * "yard_description","children":[yard...]}]}]}. Everything else comes from requests: who follows
 * which yard, the moments posted (in the form of the app's YardItemBean: "userinfo", "feedinfo",
 * "yardinfo"), likes, collections, comments and their replies (FeedCommentEntity: "userinfo",
 * "commentinfo"). A posted moment is listed by its yard, by the recommended and featured lists,
 * by the nearby list when it has a position, and by the friends list of the other followers of
 * its yard.
 * <p>
 * A moment's content is the JSON array of blocks the app writes; the text blocks make its text and
 * the "url" of picture blocks its pictures. Comment lists are sorted by "sort": 1 oldest first,
 * 2 newest first; pages hold 20 comments.
 */
final class YardsApi {

    private static final int PAGE_SIZE = 20;
    /** The moments a profile shows. */
    private static final int PROFILE_MOMENTS = 3;
    private static final String AGREED = "1";
    private static final String NOT_AGREED = "2";

    private static final class Comment {
        final String id;
        final String targetId;
        final String userId;
        final String content;
        final List<String> images;
        final Comment parent;
        final long time = System.currentTimeMillis();
        final Set<String> agrees = new LinkedHashSet<>();
        final List<Comment> replies = new ArrayList<>();
        boolean deleted;

        Comment(String id, String targetId, String userId, String content, List<String> images, Comment parent) {
            this.id = id;
            this.targetId = targetId;
            this.userId = userId;
            this.content = content;
            this.images = images;
            this.parent = parent;
        }
    }

    private static final class Moment {
        final String id;
        final String userId;
        final String yardId;
        final String title;
        final String content;
        final String text;
        final List<String> images;
        final String position;
        final long time = System.currentTimeMillis();
        final Set<String> likes = new LinkedHashSet<>();
        final Set<String> collects = new LinkedHashSet<>();
        final List<Comment> comments = new ArrayList<>();
        String movedYardId;
        boolean featured;
        boolean deleted;

        Moment(String id, String userId, String yardId, String title, String content, String text,
               List<String> images, String position) {
            this.id = id;
            this.userId = userId;
            this.yardId = yardId;
            this.title = title;
            this.content = content;
            this.text = text;
            this.images = images;
            this.position = position;
        }

        String yard() {
            return movedYardId != null ? movedYardId : yardId;
        }
    }

    private final StubServer server;
    private JSONObject bundledSeed;
    private final Map<String, Set<String>> follows = new HashMap<>();
    private final Map<String, Moment> moments = new LinkedHashMap<>();
    private final Map<String, Comment> comments = new LinkedHashMap<>();
    /** news id -> its comments. */
    private final Map<String, List<Comment>> newsComments = new HashMap<>();
    private final Map<String, Long> lastSeen = new HashMap<>();
    private final List<JSONObject> reports = new ArrayList<>();
    private final List<JSONObject> bans = new ArrayList<>();
    private long nextMomentId = 1;
    private long nextCommentId = 1;

    private YardsApi(StubServer server) {
        this.server = server;
    }

    static YardsApi register(StubServer server) {
        YardsApi api = new YardsApi(server);
        String host = StubServer.APPV2;
        Envelope envelope = Envelope.ERRCODE;
        server.route(host, "/yard/all", envelope, api::allYards);
        server.route(host, "/yard/mine", envelope, api::myYards);
        server.route(host, "/yard/detail", envelope, api::yardDetail);
        server.route(host, "/yard/follow", envelope, api::follow);
        server.route(host, "/yard/newCount", envelope, api::newCount);
        server.route(host, "/yard/checkPost", envelope, call -> {
            call.user();
            api.yard(call.need("yard_id"));
            return null;
        });
        server.route(host, "/yard/feeds", envelope, api::yardFeeds);
        server.route(host, "/yard/recommend", envelope, call -> api.list(call, "recommend"));
        server.route(host, "/yard/near", envelope, call -> api.list(call, "near"));
        server.route(host, "/yard/friends", envelope, call -> api.list(call, "friends"));
        server.route(host, "/yard/groom", envelope, call -> api.list(call, "groom"));
        server.route(host, "/yard/userFeeds", envelope, api::userFeeds);
        server.route(host, "/yard/collectList", envelope, api::collectList);
        server.route(host, "/yard/myJoinList", envelope, api::myJoinList);
        server.route(host, "/yard/feed/create", envelope, api::create);
        server.route(host, "/yard/feed/detail", envelope, api::detail);
        server.route(host, "/yard/feed/praise", envelope, call -> api.like(call, true));
        server.route(host, "/yard/feed/cancelPraise", envelope, call -> api.like(call, false));
        server.route(host, "/yard/feed/collect", envelope, api::collect);
        server.route(host, "/yard/feed/report", envelope, call -> api.report(call, "feed", call.need("feed_id")));
        server.route(host, "/yard/feed/delete", envelope, api::delete);
        server.route(host, "/yard/feed/manage", envelope, api::manage);
        server.route(host, "/yard/feed/remove", envelope, api::delete);
        server.route(host, "/yard/feed/move", envelope, api::move);
        server.route(host, "/yard/feed/likes", envelope, api::likes);
        server.route(host, "/yard/feed/comments", envelope, api::commentList);
        server.route(host, "/yard/feed/hotComments", envelope, call -> api.hotComments(call, api.feedComments(call)));
        server.route(host, "/yard/feed/comment", envelope, call -> api.comment(call, api.moment(call).comments,
                call.need("feed_id")));
        server.route(host, "/yard/comment/replies", envelope, api::replies);
        server.route(host, "/news/replies", envelope, api::replies);
        for (String kind : new String[]{"comment", "roomComment", "topicComment"}) {
            server.route(host, "/yard/" + kind + "/agree", envelope, call -> api.agree(call, true));
            server.route(host, "/yard/" + kind + "/unagree", envelope, call -> api.agree(call, false));
        }
        server.route(host, "/news/comment/agree", envelope, call -> api.agree(call, true));
        server.route(host, "/news/comment/unagree", envelope, call -> api.agree(call, false));
        server.route(host, "/yard/comment/report", envelope, call -> api.report(call, "comment", call.need("comment_id")));
        server.route(host, "/yard/feedComment/report", envelope, call -> api.report(call, "comment", call.need("comment_id")));
        server.route(host, "/yard/comment/delete", envelope, api::deleteComment);
        server.route(host, "/yard/newsComment/delete", envelope, api::deleteComment);
        server.route(host, "/yard/banUser", envelope, api::ban);
        server.route(host, "/yard/link", envelope, api::link);
        server.route(host, "/yard/gift/receive", envelope, call -> {
            call.user();
            throw new ApiError(ApiError.NOT_FOUND, "\u793c\u7269\u4e0d\u5b58\u5728");
        });
        server.route(host, "/news/detail", envelope, api::newsDetail);
        // the older news page (ArticleDetailService) asks for the same article by "id"
        server.route(host, "/article/detail", envelope, call -> {
            Map<String, String> params = new HashMap<>(call.params());
            params.put("new_id", call.need("id"));
            return api.newsDetail(call.with(call.path, params));
        });
        server.route(host, "/news/comments", envelope, api::newsCommentList);
        server.route(host, "/tag/newsCommentList", envelope, api::newsCommentList);   // the older news page's list
        server.route(host, "/news/hotComments", envelope, call -> api.hotComments(call, api.news(call)));
        server.route(host, "/news/comment", envelope, call -> api.comment(call, api.news(call), call.need("new_id")));
        return api;
    }

    // ---- yards (seeded)

    private JSONObject seed() {
        Object loaded = server.state.config("yards");
        if (loaded instanceof JSONObject) {
            return (JSONObject) loaded;
        }
        synchronized (this) {
            if (bundledSeed == null) {
                bundledSeed = new JSONObject();
                try (InputStream in = YardsApi.class.getResourceAsStream("yards.json")) {
                    if (in != null) {
                        ByteArrayOutputStream out = new ByteArrayOutputStream();
                        byte[] buffer = new byte[8192];
                        for (int n; (n = in.read(buffer)) > 0; ) {
                            out.write(buffer, 0, n);
                        }
                        bundledSeed = JSON.parseObject(new String(out.toByteArray(), StandardCharsets.UTF_8));
                    }
                } catch (IOException e) {
                    System.err.println("[stubserver] yards seed: " + e);
                }
            }
            return bundledSeed;
        }
    }

    private JSONArray games() {
        JSONArray games = seed().getJSONArray("games");
        return games == null ? new JSONArray() : games;
    }

    /**
     * Every yard (top-level and child) by id, each with the id of its top-level yard.
     */
    private Map<String, JSONObject> yardsById() {
        Map<String, JSONObject> all = new LinkedHashMap<>();
        for (int g = 0; g < games().size(); g++) {
            JSONObject game = games().getJSONObject(g);
            JSONArray yards = game.getJSONArray("yards");
            for (int y = 0; yards != null && y < yards.size(); y++) {
                JSONObject yard = (JSONObject) yards.getJSONObject(y).clone();
                yard.put("p_game_id", game.getString("game_id"));
                yard.put("parent", yard.getString("yard_id"));
                all.put(yard.getString("yard_id"), yard);
                JSONArray children = yard.getJSONArray("children");
                for (int c = 0; children != null && c < children.size(); c++) {
                    JSONObject child = (JSONObject) children.getJSONObject(c).clone();
                    child.put("p_game_id", game.getString("game_id"));
                    child.put("parent", yard.getString("yard_id"));
                    all.put(child.getString("yard_id"), child);
                }
            }
        }
        return all;
    }

    private JSONObject yard(String yardId) throws ApiError {
        JSONObject yard = yardsById().get(yardId);
        if (yard == null) {
            throw new ApiError(ApiError.NOT_FOUND, "\u5706\u5b50\u4e0d\u5b58\u5728");
        }
        return yard;
    }

    private synchronized Set<String> followsOf(String userId) {
        return follows.computeIfAbsent(userId, id -> new LinkedHashSet<>());
    }

    private synchronized int followers(String yardId) {
        int count = 0;
        for (Set<String> set : follows.values()) {
            if (set.contains(yardId)) {
                count++;
            }
        }
        return count;
    }

    /**
     * A yard in the form of MyFocusonYardBean for the viewer; withChildren adds its child yards.
     */
    private JSONObject yardJson(JSONObject yard, String viewerId, boolean withChildren) {
        JSONObject json = new JSONObject(new LinkedHashMap<>());
        String id = yard.getString("yard_id");
        json.put("yard_id", id);
        json.put("yard_name", yard.getString("yard_name"));
        json.put("yard_icon", yard.getString("yard_icon"));
        json.put("yard_pic", yard.getString("yard_pic"));
        json.put("yard_description", yard.getString("yard_description"));
        json.put("p_game_id", yard.getString("p_game_id"));
        String parent = yard.getString("parent");
        json.put("yard_associated", id.equals(parent) ? "" : parent);
        json.put("yard_ptype", id.equals(parent) ? "1" : "2");
        json.put("yard_num", String.valueOf(followers(id)));
        json.put("link_yard_type", followsOf(viewerId).contains(id) ? 1 : 2);
        json.put("yard_right", 0);
        if (withChildren) {
            JSONArray children = new JSONArray();
            JSONArray raw = yard.getJSONArray("children");
            for (int c = 0; raw != null && c < raw.size(); c++) {
                JSONObject child = (JSONObject) raw.getJSONObject(c).clone();
                child.put("p_game_id", yard.getString("p_game_id"));
                child.put("parent", id);
                children.add(yardJson(child, viewerId, false));
            }
            json.put("game_yards", children);
            json.put("top_three", topThree(id));
        }
        return json;
    }

    private synchronized JSONArray topThree(String yardId) {
        JSONArray top = new JSONArray();
        for (Moment moment : newestFirst()) {
            if (moment.featured && inYard(moment, yardId) && top.size() < 3) {
                JSONObject item = new JSONObject();
                item.put("feed_id", moment.id);
                item.put("feed_title", moment.title);
                top.add(item);
            }
        }
        return top;
    }

    private JSONArray myYardList(String userId) {
        JSONArray mine = new JSONArray();
        Map<String, JSONObject> all = yardsById();
        for (String id : new ArrayList<>(followsOf(userId))) {
            JSONObject yard = all.get(id);
            if (yard != null) {
                mine.add(yardJson(yard, userId, false));
            }
        }
        return mine;
    }

    private Object allYards(Call call) throws ApiError {
        State.User user = call.user();
        JSONArray games = new JSONArray();
        for (int g = 0; g < games().size(); g++) {
            JSONObject game = games().getJSONObject(g);
            JSONObject json = new JSONObject(new LinkedHashMap<>());
            json.put("game_id", game.getString("game_id"));
            json.put("game_name", game.getString("game_name"));
            JSONArray yards = new JSONArray();
            JSONArray raw = game.getJSONArray("yards");
            for (int y = 0; raw != null && y < raw.size(); y++) {
                JSONObject yard = (JSONObject) raw.getJSONObject(y).clone();
                yard.put("p_game_id", game.getString("game_id"));
                yard.put("parent", yard.getString("yard_id"));
                yards.add(yardJson(yard, user.id, false));
            }
            json.put("game_yards", yards);
            games.add(json);
        }
        JSONObject result = new JSONObject();
        result.put("game_yard_list", games);
        result.put("my_yard_list", myYardList(user.id));
        return result;
    }

    /**
     * {"game_yard_list": top-level yards with their children, "my_yard_list": followed yards}
     * of the target user (the caller when target_id is empty).
     */
    private Object myYards(Call call) throws ApiError {
        State.User user = call.user();
        String target = call.param("target_id", user.id);
        JSONArray parents = new JSONArray();
        for (JSONObject yard : yardsById().values()) {
            if (yard.getString("yard_id").equals(yard.getString("parent"))) {
                parents.add(yardJson(yard, user.id, true));
            }
        }
        JSONObject result = new JSONObject();
        result.put("game_yard_list", parents);
        result.put("my_yard_list", myYardList(target));
        return result;
    }

    private Object yardDetail(Call call) throws ApiError {
        State.User user = call.user();
        JSONObject yard = yard(call.need("yard_id"));
        synchronized (this) {
            lastSeen.put(user.id + "/" + yard.getString("yard_id"), System.currentTimeMillis());
        }
        JSONObject result = new JSONObject();
        result.put("yard_detail", yardJson(yard, user.id, true));
        return result;
    }

    /**
     * state "1" follows the yard, "2" leaves it.
     */
    private Object follow(Call call) throws ApiError {
        State.User user = call.user();
        String yardId = yard(call.need("yard_id")).getString("yard_id");
        synchronized (this) {
            if ("2".equals(call.param("state", "1"))) {
                followsOf(user.id).remove(yardId);
            } else {
                followsOf(user.id).add(yardId);
            }
        }
        return null;
    }

    private Object newCount(Call call) throws ApiError {
        State.User user = call.user();
        String yardId = yard(call.need("yard_id")).getString("yard_id");
        synchronized (this) {
            Long seen = lastSeen.get(user.id + "/" + yardId);
            int count = 0;
            for (Moment moment : moments.values()) {
                if (!moment.deleted && inYard(moment, yardId) && (seen == null || moment.time > seen)) {
                    count++;
                }
            }
            JSONObject result = new JSONObject();
            result.put("count", count);
            return result;
        }
    }

    // ---- moments

    private boolean inYard(Moment moment, String yardId) {
        if (yardId.equals(moment.yard())) {
            return true;
        }
        JSONObject yard = yardsById().get(moment.yard());
        return yard != null && yardId.equals(yard.getString("parent"));
    }

    private synchronized List<Moment> newestFirst() {
        List<Moment> list = new ArrayList<>();
        for (Moment moment : moments.values()) {
            if (!moment.deleted) {
                list.add(0, moment);
            }
        }
        return list;
    }

    private synchronized Moment moment(Call call) throws ApiError {
        Moment moment = moments.get(call.need("feed_id"));
        if (moment == null || moment.deleted) {
            throw new ApiError(ApiError.NOT_FOUND, "\u52a8\u6001\u4e0d\u5b58\u5728");
        }
        return moment;
    }

    private JSONObject userInfo(String userId) {
        State.User user = server.state.userById(userId);
        if (user == null) {
            JSONObject json = new JSONObject();
            json.put("user_id", userId);
            return json;
        }
        JSONObject profile = server.state.profile(user);
        JSONObject json = new JSONObject(new LinkedHashMap<>());
        json.put("user_id", userId);
        for (String key : new String[]{"username", "avatar", "gouhao", "signature"}) {
            if (profile.get(key) != null) {
                json.put(key, profile.getString(key));
            }
        }
        if (profile.getInteger("gender") != null) {
            json.put("gender", profile.getInteger("gender"));
        }
        return json;
    }

    private static String time(long millis) {
        return new SimpleDateFormat("MM-dd HH:mm", Locale.CHINA).format(new Date(millis));
    }

    private JSONObject feedInfo(Moment moment, String viewerId) {
        JSONObject json = new JSONObject(new LinkedHashMap<>());
        json.put("feed_id", moment.id);
        json.put("yard_id", moment.yard());
        JSONObject yard = yardsById().get(moment.yard());
        json.put("parent_yard_id", yard == null ? moment.yard() : yard.getString("parent"));
        JSONObject parent = yard == null ? null : yardsById().get(yard.getString("parent"));
        json.put("parent_yard_name", parent == null ? "" : parent.getString("yard_name"));
        json.put("forum_title", moment.title);
        json.put("feed_title", moment.title);
        json.put("forum_content", moment.content);
        json.put("content", moment.text);
        json.put("type_content", moment.text);
        json.put("images", new JSONArray(new ArrayList<Object>(moment.images)));
        json.put("show_time", time(moment.time));
        json.put("position", moment.position);
        json.put("is_like", moment.likes.contains(viewerId) ? "1" : "0");
        json.put("is_right", "0");
        json.put("collection_type", moment.collects.contains(viewerId) ? "1" : "2");
        int comments = liveCount(moment.comments);
        json.put("comments_count", String.valueOf(comments));
        json.put("comments_count_n", comments);
        json.put("comments_count_view", String.valueOf(comments));
        json.put("likes_count", String.valueOf(moment.likes.size()));
        json.put("likes_count_n", moment.likes.size());
        json.put("likes_count_view", String.valueOf(moment.likes.size()));
        return json;
    }

    private synchronized JSONObject item(Moment moment, String viewerId) {
        JSONObject json = new JSONObject(new LinkedHashMap<>());
        json.put("userinfo", userInfo(moment.userId));
        json.put("feedinfo", feedInfo(moment, viewerId));
        JSONObject yard = yardsById().get(moment.yard());
        if (yard != null) {
            json.put("yardinfo", yardJson(yard, viewerId, false));
        }
        json.put("model_type", "1");
        json.put("show_time", time(moment.time));
        return json;
    }

    private static List<String> jsonList(String text) {
        List<String> list = new ArrayList<>();
        if (text == null || text.trim().isEmpty()) {
            return list;
        }
        try {
            JSONArray array = JSON.parseArray(text);
            for (int i = 0; i < array.size(); i++) {
                list.add(array.getString(i));
            }
        } catch (RuntimeException e) {
            list.add(text);
        }
        return list;
    }

    private Object create(Call call) throws ApiError {
        State.User user = call.user();
        String yardId = yard(call.need("yard_id")).getString("yard_id");
        String title = call.param("title", "").trim();
        String content = call.param("content", "");
        StringBuilder text = new StringBuilder();
        List<String> images = new ArrayList<>();
        try {
            JSONArray blocks = JSON.parseArray(content);
            for (int i = 0; blocks != null && i < blocks.size(); i++) {
                JSONObject block = blocks.getJSONObject(i);
                String url = block.getString("url");
                if (url != null && !url.isEmpty()) {
                    images.add(url);
                } else if (block.getString("content") != null) {
                    text.append(block.getString("content"));
                }
            }
        } catch (RuntimeException e) {
            text.append(content);
        }
        if (title.isEmpty() && text.toString().trim().isEmpty() && images.isEmpty()) {
            throw new ApiError(ApiError.MISSING_PARAM, "\u5185\u5bb9\u4e0d\u80fd\u4e3a\u7a7a");
        }
        synchronized (this) {
            Moment moment = new Moment(String.valueOf(nextMomentId++), user.id, yardId, title, content,
                    text.toString(), images, call.param("position", ""));
            moments.put(moment.id, moment);
            return feedInfo(moment, user.id);
        }
    }

    private Object detail(Call call) throws ApiError {
        State.User user = call.user();
        return item(moment(call), user.id);
    }

    private Object like(Call call, boolean like) throws ApiError {
        State.User user = call.user();
        synchronized (this) {
            Moment moment = moment(call);
            if (like) {
                moment.likes.add(user.id);
            } else {
                moment.likes.remove(user.id);
            }
            return null;
        }
    }

    /**
     * type "1" collects, "2" takes the collection back.
     */
    private Object collect(Call call) throws ApiError {
        State.User user = call.user();
        synchronized (this) {
            Moment moment = moment(call);
            if ("2".equals(call.param("type", "1"))) {
                moment.collects.remove(user.id);
            } else {
                moment.collects.add(user.id);
            }
            return null;
        }
    }

    private Object report(Call call, String kind, String targetId) throws ApiError {
        State.User user = call.user();
        synchronized (this) {
            JSONObject report = new JSONObject();
            report.put("kind", kind);
            report.put("target_id", targetId);
            report.put("user_id", user.id);
            reports.add(report);
        }
        return null;
    }

    /**
     * Only the author removes a moment (delete, or remove from the yard).
     */
    private Object delete(Call call) throws ApiError {
        State.User user = call.user();
        synchronized (this) {
            Moment moment = moment(call);
            if (!moment.userId.equals(user.id)) {
                throw new ApiError(ApiError.FAILED, "\u6ca1\u6709\u6743\u9650");
            }
            moment.deleted = true;
            return null;
        }
    }

    /**
     * Features the moment (or takes the feature back): it leads the featured list and the yard's
     * top moments.
     */
    private Object manage(Call call) throws ApiError {
        call.user();
        synchronized (this) {
            Moment moment = moment(call);
            moment.featured = !moment.featured;
            return null;
        }
    }

    private Object move(Call call) throws ApiError {
        State.User user = call.user();
        String yardId = yard(call.need("yard_id")).getString("yard_id");
        synchronized (this) {
            Moment moment = moment(call);
            if (!moment.userId.equals(user.id)) {
                throw new ApiError(ApiError.FAILED, "\u6ca1\u6709\u6743\u9650");
            }
            moment.movedYardId = yardId;
            return null;
        }
    }

    private Object likes(Call call) throws ApiError {
        call.user();
        synchronized (this) {
            Moment moment = moment(call);
            List<String> ids = new ArrayList<>(moment.likes);
            JSONArray list = new JSONArray();
            for (String id : page(ids, intParam(call, "page", 1))) {
                list.add(userInfo(id));
            }
            return list;
        }
    }

    private static <T> List<T> page(List<T> all, int page) {
        int from = Math.max(0, (page - 1) * PAGE_SIZE);
        if (from >= all.size()) {
            return new ArrayList<>();
        }
        return new ArrayList<>(all.subList(from, Math.min(all.size(), from + PAGE_SIZE)));
    }

    private static int intParam(Call call, String name, int fallback) {
        try {
            return Integer.parseInt(call.param(name, String.valueOf(fallback)).trim());
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    /**
     * A yard's moments, newest first (sort 3, hot: most liked first), in "game_list" and
     * "feed_list".
     */
    private Object yardFeeds(Call call) throws ApiError {
        State.User user = call.user();
        String yardId = yard(call.need("yard_id")).getString("yard_id");
        synchronized (this) {
            List<Moment> list = new ArrayList<>();
            for (Moment moment : newestFirst()) {
                if (inYard(moment, yardId)) {
                    list.add(moment);
                }
            }
            if (intParam(call, "sort", 1) == 3) {
                list.sort((a, b) -> Integer.compare(b.likes.size(), a.likes.size()));
            }
            return feedPage(list, intParam(call, "page", 1), user.id, topThree(yardId));
        }
    }

    /**
     * A user's own moments, newest first: {"list":[item]} ("limit" per page).
     */
    private Object userFeeds(Call call) throws ApiError {
        State.User user = call.user();
        String ownerId = call.param("query_user_id", user.id);
        int limit = Math.max(1, intParam(call, "limit", PAGE_SIZE));
        int from = Math.max(0, (intParam(call, "page", 1) - 1) * limit);
        synchronized (this) {
            JSONArray items = new JSONArray();
            for (Moment moment : newestFirst()) {
                if (moment.userId.equals(ownerId) && from-- <= 0 && items.size() < limit) {
                    items.add(item(moment, user.id));
                }
            }
            JSONObject result = new JSONObject();
            result.put("list", items);
            return result;
        }
    }

    /**
     * Puts into a profile answer the user's newest moments (feed_list, at most PROFILE_MOMENTS) and
     * the number of all of them (feed_more, 0 when there are none).
     */
    synchronized void putProfileFeed(JSONObject profile, String ownerId, String viewerId) {
        JSONArray items = new JSONArray();
        int total = 0;
        for (Moment moment : newestFirst()) {
            if (moment.userId.equals(ownerId) && total++ < PROFILE_MOMENTS) {
                items.add(item(moment, viewerId));
            }
        }
        profile.put("feed_list", items);
        profile.put("feed_more", total);
    }

    /**
     * The moments the caller collected, newest first: {"timestamp","list":[item]}.
     */
    private Object collectList(Call call) throws ApiError {
        State.User user = call.user();
        synchronized (this) {
            List<Moment> list = new ArrayList<>();
            for (Moment moment : newestFirst()) {
                if (moment.collects.contains(user.id)) {
                    list.add(moment);
                }
            }
            JSONArray items = new JSONArray();
            for (Moment moment : page(list, intParam(call, "page", 1))) {
                items.add(item(moment, user.id));
            }
            JSONObject result = new JSONObject(new LinkedHashMap<>());
            result.put("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
            result.put("list", items);
            return result;
        }
    }

    /**
     * The moments the caller joined by commenting, latest comment first, in the form of the app's
     * MyJoinBean ("limit" per page): the moment's title, text and pictures, the caller's comment.
     */
    private Object myJoinList(Call call) throws ApiError {
        State.User user = call.user();
        int limit = Math.max(1, intParam(call, "limit", PAGE_SIZE));
        int from = Math.max(0, (intParam(call, "page", 1) - 1) * limit);
        synchronized (this) {
            List<Comment> latest = new ArrayList<>();
            Set<String> seen = new LinkedHashSet<>();
            List<Comment> all = new ArrayList<>(comments.values());
            for (int i = all.size() - 1; i >= 0; i--) {
                Comment comment = all.get(i);
                Moment moment = moments.get(comment.targetId);
                if (!comment.deleted && comment.userId.equals(user.id) && moment != null && !moment.deleted
                        && seen.add(moment.id)) {
                    latest.add(comment);
                }
            }
            JSONArray items = new JSONArray();
            for (Comment comment : latest.subList(Math.min(from, latest.size()), Math.min(from + limit, latest.size()))) {
                Moment moment = moments.get(comment.targetId);
                JSONObject join = new JSONObject(new LinkedHashMap<>());
                join.put("message_type", "1");
                join.put("message_item_title", moment.title.isEmpty() ? moment.text : moment.title);
                join.put("message_item_id", moment.id);
                join.put("message_item_content", comment.content);
                join.put("message_item_pic", String.join(",", moment.images));
                join.put("image_type", moment.images.size() > 1 ? "1" : "0");
                join.put("view_time", time(comment.time));
                join.put("comment_id", comment.id);
                join.put("yard_id", moment.yard());
                items.add(join);
            }
            return items;
        }
    }

    private JSONObject feedPage(List<Moment> list, int page, String viewerId, JSONArray topThree) {
        JSONArray items = new JSONArray();
        for (Moment moment : page(list, page)) {
            items.add(item(moment, viewerId));
        }
        JSONObject result = new JSONObject(new LinkedHashMap<>());
        result.put("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
        result.put("tip", "");
        result.put("game_list", items);
        result.put("feed_list", items);
        result.put("feed_rec", new JSONArray());
        result.put("top_three", topThree == null ? new JSONArray() : topThree);
        return result;
    }

    /**
     * The lists of the yards tab: recommended (every moment), near (moments with a position),
     * friends (moments of the other followers of the caller's yards), groom (featured moments
     * first, the head showing up to three of them).
     */
    private Object list(Call call, String kind) throws ApiError {
        State.User user = call.user();
        synchronized (this) {
            Set<String> myYards = followsOf(user.id);
            List<Moment> list = new ArrayList<>();
            for (Moment moment : newestFirst()) {
                boolean take;
                switch (kind) {
                    case "near":
                        take = !moment.position.isEmpty();
                        break;
                    case "friends":
                        take = !moment.userId.equals(user.id) && followsOf(moment.userId).stream().anyMatch(myYards::contains);
                        break;
                    default:
                        take = true;
                }
                if (take) {
                    list.add(moment);
                }
            }
            JSONArray rec = new JSONArray();
            if ("groom".equals(kind)) {
                list.sort((a, b) -> Boolean.compare(b.featured, a.featured));
                for (Moment moment : list) {
                    if (moment.featured && rec.size() < 3) {
                        JSONObject bean = new JSONObject(new LinkedHashMap<>());
                        bean.put("feed_id", moment.id);
                        bean.put("pic", moment.images.isEmpty() ? "" : moment.images.get(0));
                        bean.put("title", moment.title);
                        bean.put("tag", "");
                        bean.put("url", "");
                        rec.add(bean);
                    }
                }
            }
            JSONObject result = feedPage(list, intParam(call, "page", 1), user.id, null);
            result.put("feed_rec", rec);
            return result;
        }
    }

    // ---- comments

    private static int liveCount(List<Comment> list) {
        int count = 0;
        for (Comment comment : list) {
            if (!comment.deleted) {
                count++;
            }
        }
        return count;
    }

    private JSONObject commentJson(Comment comment, String viewerId, boolean withReplies) {
        JSONObject info = new JSONObject(new LinkedHashMap<>());
        info.put("id", comment.id);
        info.put("comment_id", comment.id);
        info.put("content", comment.deleted ? "" : comment.content);
        info.put("at_comment_id", comment.parent == null ? "" : comment.parent.id);
        info.put("at", comment.parent == null ? "" : comment.parent.userId);
        info.put("show_time", time(comment.time));
        info.put("create_time", comment.time / 1000);
        info.put("is_agree", comment.agrees.contains(viewerId) ? AGREED : NOT_AGREED);
        info.put("agree_count", comment.agrees.size());
        info.put("agree_count_view", String.valueOf(comment.agrees.size()));
        info.put("images", new JSONArray(new ArrayList<Object>(comment.deleted ? new ArrayList<String>() : comment.images)));
        int replies = liveCount(comment.replies);
        info.put("reply_count", replies);
        info.put("reply_count_view", String.valueOf(replies));
        info.put("isDeleted", comment.deleted ? 1 : 0);
        if (withReplies) {
            JSONArray first = new JSONArray();
            for (Comment reply : comment.replies) {
                if (!reply.deleted && first.size() < 2) {
                    first.add(commentJson(reply, viewerId, false));
                }
            }
            info.put("reply_list", first);
        }
        JSONObject json = new JSONObject(new LinkedHashMap<>());
        json.put("userinfo", userInfo(comment.userId));
        json.put("commentinfo", info);
        return json;
    }

    private synchronized List<Comment> feedComments(Call call) throws ApiError {
        return moment(call).comments;
    }

    private synchronized List<Comment> news(Call call) throws ApiError {
        return newsComments.computeIfAbsent(call.need("new_id"), id -> new ArrayList<>());
    }

    /**
     * A page of top-level comments: {"comment_list","count" (pages),"page","hot_list","like_list",
     * "timestamp","is_right"}.
     */
    private JSONObject commentPage(Call call, List<Comment> all, String viewerId) {
        List<Comment> list = new ArrayList<>();
        for (Comment comment : all) {
            if (!comment.deleted || !comment.replies.isEmpty()) {
                list.add(comment);
            }
        }
        if (intParam(call, "sort", 1) == 2) {
            java.util.Collections.reverse(list);
        }
        int page = Math.max(1, intParam(call, "page", 1));
        JSONArray items = new JSONArray();
        for (Comment comment : page(list, page)) {
            items.add(commentJson(comment, viewerId, true));
        }
        JSONObject result = new JSONObject(new LinkedHashMap<>());
        result.put("timestamp", System.currentTimeMillis() / 1000);
        result.put("comment_list", items);
        result.put("count", Math.max(1, (list.size() + PAGE_SIZE - 1) / PAGE_SIZE));
        result.put("page", page);
        result.put("is_right", "0");
        JSONObject hot = new JSONObject();
        hot.put("item_list", hotList(all, viewerId, 3));
        hot.put("is_more", 0);
        result.put("hot_list", hot);
        result.put("like_list", new JSONArray());
        result.put("link_feed", new JSONArray());
        return result;
    }

    private JSONArray hotList(List<Comment> all, String viewerId, int max) {
        List<Comment> list = new ArrayList<>();
        for (Comment comment : all) {
            if (!comment.deleted && !comment.agrees.isEmpty()) {
                list.add(comment);
            }
        }
        list.sort((a, b) -> Integer.compare(b.agrees.size(), a.agrees.size()));
        JSONArray items = new JSONArray();
        for (Comment comment : list) {
            if (items.size() >= max) {
                break;
            }
            items.add(commentJson(comment, viewerId, true));
        }
        return items;
    }

    private Object commentList(Call call) throws ApiError {
        State.User user = call.user();
        synchronized (this) {
            Moment moment = moment(call);
            JSONObject result = commentPage(call, moment.comments, user.id);
            JSONArray likes = new JSONArray();
            for (String id : moment.likes) {
                likes.add(userInfo(id));
            }
            result.put("like_list", likes);
            return result;
        }
    }

    /**
     * A news article (V2NewsDetailEntity): the news item of that id in the game area's seed, with
     * its comment count and its latest comments for the marquee.
     */
    private Object newsDetail(Call call) throws ApiError {
        call.user();
        String id = call.need("new_id");
        JSONObject item = findNews(gameAreaSeed(), id);
        if (item == null) {
            throw new ApiError(ApiError.NOT_FOUND, "\u8d44\u8baf\u4e0d\u5b58\u5728");
        }
        synchronized (this) {
            List<Comment> all = news(call);
            JSONArray latest = new JSONArray();
            for (int i = all.size() - 1; i >= 0 && latest.size() < 5; i--) {
                Comment comment = all.get(i);
                if (!comment.deleted) {
                    JSONObject line = new JSONObject(new LinkedHashMap<>());
                    line.put("userid", comment.userId);
                    line.put("avatar", userInfo(comment.userId).getString("avatar"));
                    line.put("content", comment.content);
                    latest.add(line);
                }
            }
            JSONObject detail = new JSONObject(new LinkedHashMap<>());
            detail.put("id", id);
            detail.put("title", item.getString("content_title"));
            detail.put("body", "<h3>" + item.getString("content_title") + "</h3><p>" + item.getString("content_text") + "</p>");
            detail.put("shareurl", "");
            detail.put("comments_total", String.valueOf(liveCount(all)));
            detail.put("comments_total_count", String.valueOf(liveCount(all)));
            detail.put("images", new JSONArray());
            detail.put("comment_list", latest);
            return detail;
        }
    }

    /** The first object under the value whose "information_id" is id, or null. */
    private static JSONObject findNews(Object value, String id) {
        if (value instanceof JSONObject) {
            JSONObject object = (JSONObject) value;
            if (id.equals(object.getString("information_id"))) {
                return object;
            }
            value = object.values();
        }
        if (value instanceof java.util.Collection) {
            for (Object child : (java.util.Collection<?>) value) {
                JSONObject found = findNews(child, id);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The game area's seed (the seed setting "gamearea", or else its seed file), where the news items are. */
    private JSONObject gameAreaSeed() {
        Object loaded = server.state.config("gamearea");
        if (loaded instanceof JSONObject) {
            return (JSONObject) loaded;
        }
        try (InputStream in = YardsApi.class.getResourceAsStream("gamearea.json")) {
            if (in != null) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buffer = new byte[8192];
                for (int n; (n = in.read(buffer)) > 0; ) {
                    out.write(buffer, 0, n);
                }
                return JSON.parseObject(new String(out.toByteArray(), StandardCharsets.UTF_8));
            }
        } catch (IOException e) {
            System.err.println("[stubserver] gamearea seed: " + e);
        }
        return new JSONObject();
    }

    private Object newsCommentList(Call call) throws ApiError {
        State.User user = call.user();
        synchronized (this) {
            return commentPage(call, news(call), user.id);
        }
    }

    /**
     * {"item_list": the comments with the most agrees (page 1 only), "is_right"}.
     */
    private Object hotComments(Call call, List<Comment> all) throws ApiError {
        State.User user = call.user();
        synchronized (this) {
            JSONObject result = new JSONObject();
            result.put("item_list", intParam(call, "page", 1) > 1 ? new JSONArray() : hotList(all, user.id, PAGE_SIZE));
            result.put("is_right", "0");
            return result;
        }
    }

    /**
     * A comment, or (at_comment_id) an answer to one; the answer hangs under the top-level
     * comment of the thread.
     */
    private Object comment(Call call, List<Comment> list, String targetId) throws ApiError {
        State.User user = call.user();
        String content = call.param("content", "").trim();
        List<String> images = jsonList(call.param("images", call.param("pic_url", "")));
        if (content.isEmpty() && images.isEmpty()) {
            throw new ApiError(ApiError.MISSING_PARAM, "\u5185\u5bb9\u4e0d\u80fd\u4e3a\u7a7a");
        }
        synchronized (this) {
            String atId = call.param("at_comment_id", "");
            Comment parent = atId.isEmpty() ? null : comments.get(atId);
            if (!atId.isEmpty() && (parent == null || !parent.targetId.equals(targetId))) {
                throw new ApiError(ApiError.NOT_FOUND, "\u8bc4\u8bba\u4e0d\u5b58\u5728");
            }
            Comment comment = new Comment(String.valueOf(nextCommentId++), targetId, user.id, content, images, parent);
            comments.put(comment.id, comment);
            Comment head = parent;
            while (head != null && head.parent != null) {
                head = head.parent;
            }
            if (head == null) {
                list.add(comment);
            } else {
                head.replies.add(comment);
            }
            JSONObject json = commentJson(comment, user.id, false);
            json.put("comments_total", String.valueOf(liveCount(list)));
            if (head != null) {
                json.put("all_comment_info", commentJson(head, user.id, true));
            }
            return json;
        }
    }

    /**
     * A comment with its answers: "item_list" is the comment, then a page of its answers.
     */
    private Object replies(Call call) throws ApiError {
        State.User user = call.user();
        synchronized (this) {
            Comment head = comments.get(call.need("comment_id"));
            if (head == null) {
                throw new ApiError(ApiError.NOT_FOUND, "\u8bc4\u8bba\u4e0d\u5b58\u5728");
            }
            int page = Math.max(1, intParam(call, "page", 1));
            JSONArray items = new JSONArray();
            if (page == 1) {
                items.add(commentJson(head, user.id, false));
            }
            List<Comment> live = new ArrayList<>();
            for (Comment reply : head.replies) {
                if (!reply.deleted) {
                    live.add(reply);
                }
            }
            for (Comment reply : page(live, page)) {
                items.add(commentJson(reply, user.id, false));
            }
            JSONObject result = new JSONObject(new LinkedHashMap<>());
            result.put("item_list", items);
            result.put("all_comment_info", commentJson(head, user.id, true));
            result.put("is_right", "0");
            return result;
        }
    }

    private Object agree(Call call, boolean agree) throws ApiError {
        State.User user = call.user();
        synchronized (this) {
            Comment comment = comments.get(call.need("comment_id"));
            if (comment == null || comment.deleted) {
                throw new ApiError(ApiError.NOT_FOUND, "\u8bc4\u8bba\u4e0d\u5b58\u5728");
            }
            if (agree) {
                comment.agrees.add(user.id);
            } else {
                comment.agrees.remove(user.id);
            }
            return null;
        }
    }

    /**
     * The author (or the moment's author) deletes a comment; one with answers stays as a deleted
     * placeholder.
     */
    private Object deleteComment(Call call) throws ApiError {
        State.User user = call.user();
        synchronized (this) {
            Comment comment = comments.get(call.need("comment_id"));
            if (comment == null || comment.deleted) {
                throw new ApiError(ApiError.NOT_FOUND, "\u8bc4\u8bba\u4e0d\u5b58\u5728");
            }
            Moment moment = moments.get(comment.targetId);
            boolean momentAuthor = moment != null && moment.userId.equals(user.id);
            if (!comment.userId.equals(user.id) && !momentAuthor) {
                throw new ApiError(ApiError.FAILED, "\u6ca1\u6709\u6743\u9650");
            }
            comment.deleted = true;
            return null;
        }
    }

    private Object ban(Call call) throws ApiError {
        State.User user = call.user();
        synchronized (this) {
            JSONObject ban = new JSONObject();
            ban.put("by", user.id);
            ban.put("target_id", call.need("target_id"));
            ban.put("user_id", call.need("ban_user_id"));
            ban.put("type", call.param("type", ""));
            ban.put("target_type", call.param("target_type", ""));
            bans.add(ban);
        }
        return null;
    }

    /**
     * The title of a link put into a moment: the given title, else the URL's host.
     */
    private Object link(Call call) throws ApiError {
        call.user();
        String url = call.need("url").trim();
        String title = call.param("title", "").trim();
        if (title.isEmpty()) {
            title = url.replaceFirst("^[a-zA-Z]+://", "").replaceFirst("/.*$", "");
        }
        JSONObject result = new JSONObject();
        result.put("link_title", title);
        result.put("link_url", url);
        result.put("open_url", url.matches("^[a-zA-Z]+://.*") ? url : "http://" + url);
        return result;
    }

    // ---- for tests

    synchronized List<JSONObject> reports() {
        return new ArrayList<>(reports);
    }
}
