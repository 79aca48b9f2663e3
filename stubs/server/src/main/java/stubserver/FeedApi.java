/* Stand-in for the app's backend (not served): moments, their likes and comments, the moments page cover, the search over users and moments, and sign-ins to topics. */
package stubserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.evmebex.android.core.AppConstants;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

/**
 * The moments (feeds) of the old moment screens. A posted moment is listed by the lists that
 * match it: everyone's list, its author's list, its game area and its topic; a like or comment
 * changes the counts and lists that the detail screen shows.
 * <p>
 * A moment in a list is {"userinfo","feedinfo","shareinfo"}; feedinfo carries "id", "content",
 * "images", "topic_id", "game_Id", "item_type" (1, a moment), "is_like" (1 when the caller likes it), "likes_count(_n)" and
 * "comments_count(_n)" and "area_item" (the game area, {"area_id"}). A comment is
 * {"userinfo","commentinfo"}; commentinfo carries "id", "content", "at_comment_id" (the comment
 * answered), "images", "is_agree" ("1" agreed, "2" not),
 * "agree_count", "reply_count" and "reply_list" (the first two replies).
 * <p>
 * The search answers sections {"title","type","more","more_title","name","items"}: users
 * (10000000, items {"userinfo"}) whose name or number holds the word, and moments (10000, items
 * {"feedinfo":{"feed_id","name_hl","bg_img"}}) whose text holds it; the matched word is marked
 * with &lt;lyg-hl&gt;.
 */
final class FeedApi {

    static final int SEARCH_USERS = 10000000;
    static final int SEARCH_MOMENTS = 10000;
    private static final int SEARCH_PREVIEW = 3;
    private static final int DEFAULT_LIMIT = 20;
    private static final String AGREED = "1";
    private static final String NOT_AGREED = "2";

    private static final class Comment {
        final String id;
        final String feedId;
        final String userId;
        final String content;
        final String atCommentId;
        final String pic;
        final long time;
        /** The comment this one answers, or null for a comment on the moment. */
        final Comment parent;
        final Set<String> agrees = new LinkedHashSet<>();
        final List<Comment> replies = new ArrayList<>();
        boolean deleted;

        Comment(String id, String feedId, String userId, String content, Comment parent, String atCommentId, String pic) {
            this.id = id;
            this.feedId = feedId;
            this.userId = userId;
            this.content = content;
            this.parent = parent;
            this.atCommentId = atCommentId;
            this.pic = pic;
            this.time = System.currentTimeMillis();
        }
    }

    private static final class Moment {
        final String id;
        final String userId;
        final JSONObject fields = new JSONObject();
        final long time;
        final Set<String> likes = new LinkedHashSet<>();
        final List<Comment> comments = new ArrayList<>();
        boolean deleted;

        Moment(String id, String userId) {
            this.id = id;
            this.userId = userId;
            this.time = System.currentTimeMillis();
        }

        String field(String name) {
            String value = fields.getString(name);
            return value == null ? "" : value;
        }
    }

    private final StubServer server;
    /** All moments, oldest first. */
    private final Map<String, Moment> moments = new LinkedHashMap<>();
    private final Map<String, Comment> comments = new LinkedHashMap<>();
    private final List<JSONObject> reports = new ArrayList<>();
    /** topic id -> the users signed in to it. */
    private final Map<String, Set<String>> topicSigns = new LinkedHashMap<>();
    private long nextMomentId = 1;
    private long nextCommentId = 1;

    private FeedApi(StubServer server) {
        this.server = server;
    }

    static void register(StubServer server) {
        FeedApi api = new FeedApi(server);
        String host = StubServer.APPV2;
        Envelope envelope = Envelope.ERRCODE;
        server.route(host, AppConstants.Service_Feed_Create, envelope, api::create);
        server.route(host, AppConstants.Service_Feed_List, envelope, api::list);
        server.route(host, AppConstants.Service_Feed_GetFeedList, envelope, api::userList);
        server.route(host, AppConstants.Service_Feed_UploadBackground, envelope, api::uploadBackground);
        server.route(host, AppConstants.Service_Feed_MessageList, envelope, api::messageList);
        server.route(host, "/message/myList", envelope, api::myMessages);
        server.route(host, "/feed/gameList", envelope, api::gameList);
        server.route(host, AppConstants.Service_Topic_Feed_List, envelope, api::topicList);
        server.route(host, "/topic/detail", envelope, api::topicList);
        server.route(host, "/topic/sign", envelope, call -> {
            String userId = call.user().id;
            synchronized (api) {
                api.topicSigns.computeIfAbsent(call.need("topic_id"), id -> new LinkedHashSet<>()).add(userId);
            }
            return null;
        });
        server.route(host, AppConstants.Service_Topic_Hot_List, envelope, api::topicHotList);
        server.route(host, AppConstants.Service_Feed_Detail, envelope, api::detail);
        server.route(host, AppConstants.Service_Feed_Delete, envelope, api::delete);
        server.route(host, AppConstants.Service_Feed_Like, envelope, call -> api.like(call, true));
        server.route(host, AppConstants.Service_Feed_UnLike, envelope, call -> api.like(call, false));
        server.route(host, AppConstants.Service_Feed_LikeList, envelope, api::likeList);
        server.route(host, "/feed/report", envelope, call -> api.report(call, "feed"));
        server.route(host, "/feed/commentPost", envelope, api::comment);
        server.route(host, AppConstants.Service_Feed_CommentList, envelope, api::commentList);
        server.route(host, "/feed/hotCommentList", envelope, api::hotCommentList);
        server.route(host, "/feed/commentReplyList", envelope, api::replyList);
        server.route(host, "/feed/commentAgree", envelope, call -> api.agree(call, true));
        server.route(host, "/feed/commentUnAgree", envelope, call -> api.agree(call, false));
        server.route(host, "/feed/commentReport", envelope, call -> api.report(call, "comment"));
        server.route(host, "/search/all", envelope, call -> api.search(call, true));
        server.route(host, "/search/user", envelope, call -> api.search(call, false));
        server.route(host, "/search/more", envelope, api::searchMore);
    }

    // ---- moments

    private Object create(Call call) throws ApiError {
        State.User user = call.user();
        String content = call.param("content", "");
        JSONArray images = images(call.param("avatar"));
        if (content.trim().isEmpty() && images.isEmpty()) {
            throw new ApiError(ApiError.MISSING_PARAM, "\u5185\u5bb9\u4e0d\u80fd\u4e3a\u7a7a");
        }
        synchronized (this) {
            Moment moment = new Moment(String.valueOf(nextMomentId++), user.id);
            moment.fields.put("content", content);
            moment.fields.put("images", images);
            for (String name : new String[]{"topic_id", "tag_id", "position", "latitude", "longtitude",
                    "type_content", "come_device"}) {
                moment.fields.put(name, call.param(name, ""));
            }
            moment.fields.put("game_Id", call.param("game_id", ""));
            moment.fields.put("type", parseInt(call.param("type"), 0));
            moments.put(moment.id, moment);
            JSONObject data = new JSONObject();
            data.put("feedinfo", feedInfo(moment, user.id));
            return data;
        }
    }

    /**
     * The images as sent: a JSON array of URLs, or URLs separated by commas.
     */
    private static JSONArray images(String avatar) {
        JSONArray images = new JSONArray();
        if (avatar == null || avatar.trim().isEmpty()) {
            return images;
        }
        String text = avatar.trim();
        if (text.startsWith("[")) {
            for (Object url : JSON.parseArray(text)) {
                if (url != null && !url.toString().isEmpty()) {
                    images.add(url.toString());
                }
            }
        } else {
            for (String url : text.split(",")) {
                if (!url.trim().isEmpty()) {
                    images.add(url.trim());
                }
            }
        }
        return images;
    }

    private Object list(Call call) throws ApiError {
        State.User user = call.user();
        synchronized (this) {
            return page(items(newestFirst(null, null, null), user.id), call);
        }
    }

    private Object userList(Call call) throws ApiError {
        State.User user = call.user();
        String queried = call.param("query_user_id", user.id);
        State.User owner = server.state.userById(queried);
        if (owner == null) {
            throw new ApiError(ApiError.NOT_FOUND, "\u7528\u6237\u4e0d\u5b58\u5728");
        }
        synchronized (this) {
            JSONObject data = new JSONObject();
            data.put("userinfo", server.state.profile(owner));
            data.put("feedlist", page(items(newestFirst(queried, null, null), user.id), call));
            return data;
        }
    }

    /**
     * The user's new cover: "avatar" is the address of the picture the app put to the object
     * store. It becomes the profile's "backgroud_image" and is answered as {"o"}.
     */
    private Object uploadBackground(Call call) throws ApiError {
        State.User user = call.user();
        String cover = call.need("avatar");
        server.state.updateProfile(user, Collections.<String, Object>singletonMap("backgroud_image", cover));
        JSONObject data = new JSONObject();
        data.put("o", cover);
        return data;
    }

    /**
     * A game area's moments: type 1 the newest, 3 the most liked; type 2 asks for the area's
     * topics, of which there are none.
     */
    private Object gameList(Call call) throws ApiError {
        State.User user = call.user();
        int type = parseInt(call.param("type"), 1);
        String gameId = call.param("game_id", "");
        synchronized (this) {
            JSONObject data = new JSONObject();
            JSONArray list = new JSONArray();
            if (type != 2) {
                List<Moment> found = newestFirst(null, gameId.isEmpty() ? null : gameId, null);
                if (type == 3) {
                    found.sort(Comparator.comparingInt((Moment m) -> m.likes.size()).reversed());
                }
                list = page(items(found, user.id), call);
            }
            data.put("game_list", list);
            data.put("top_list", new JSONArray());
            JSONObject summary = new JSONObject();
            summary.put("timestamp", System.currentTimeMillis() / 1000);
            data.put("summary", summary);
            return data;
        }
    }

    /**
     * A topic's moments (/topic/feedList, and the topic page's /topic/detail): sort 1 the newest,
     * any other the most liked; the most liked also come as "hotlist"; "topicinfo" with whether the caller signed in to it.
     */
    private Object topicList(Call call) throws ApiError {
        State.User user = call.user();
        String topicId = call.need("topic_id");
        synchronized (this) {
            List<Moment> found = newestFirst(null, null, topicId);
            List<Moment> hot = new ArrayList<>(found);
            hot.sort(Comparator.comparingInt((Moment m) -> m.likes.size()).reversed());
            JSONObject data = new JSONObject();
            data.put("feedlist", page(items(parseInt(call.param("sort"), 1) == 1 ? found : hot, user.id), call));
            data.put("hotlist", items(hot.subList(0, Math.min(hot.size(), SEARCH_PREVIEW)), user.id));
            data.put("hotmore", hot.size() > SEARCH_PREVIEW ? 1 : 0);
            // the topic as its moments name it: its id and the game of its first moment
            JSONObject topic = new JSONObject();
            topic.put("id", topicId);
            topic.put("topic_id", topicId);
            topic.put("game_id", found.isEmpty() ? "" : found.get(found.size() - 1).field("game_Id"));
            // "1" once the caller has signed in to the topic (/topic/sign), "0" before
            topic.put("sign_type", topicSigns.getOrDefault(topicId, Collections.emptySet()).contains(user.id) ? "1" : "0");
            data.put("topicinfo", topic);
            return data;
        }
    }

    /**
     * A topic's moments, most liked first (the hot list page).
     */
    private Object topicHotList(Call call) throws ApiError {
        State.User user = call.user();
        String topicId = call.need("topic_id");
        synchronized (this) {
            List<Moment> hot = newestFirst(null, null, topicId);
            hot.sort(Comparator.comparingInt((Moment m) -> m.likes.size()).reversed());
            JSONObject data = new JSONObject();
            data.put("feedlist", page(items(hot, user.id), call));
            return data;
        }
    }

    private Object detail(Call call) throws ApiError {
        State.User user = call.user();
        synchronized (this) {
            Moment moment = moment(call);
            JSONObject data = item(moment, user.id);
            data.put("likelist", likers(moment, 0, moment.likes.size()));
            return data;
        }
    }

    private Object delete(Call call) throws ApiError {
        State.User user = call.user();
        synchronized (this) {
            Moment moment = moment(call);
            if (!moment.userId.equals(user.id)) {
                throw new ApiError(ApiError.FAILED, "\u53ea\u80fd\u5220\u9664\u81ea\u5df1\u7684\u52a8\u6001");
            }
            moment.deleted = true;
            return null;
        }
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

    private Object likeList(Call call) throws ApiError {
        call.user();
        synchronized (this) {
            Moment moment = moment(call);
            int limit = parseInt(call.param("limit"), DEFAULT_LIMIT);
            int page = Math.max(1, parseInt(call.param("page"), 1));
            return likers(moment, (page - 1) * limit, limit);
        }
    }

    private JSONArray likers(Moment moment, int from, int limit) {
        JSONArray list = new JSONArray();
        List<String> ids = new ArrayList<>(moment.likes);
        for (int i = from; i < ids.size() && i < from + limit; i++) {
            State.User liker = server.state.userById(ids.get(i));
            if (liker != null) {
                list.add(server.state.profile(liker));
            }
        }
        return list;
    }

    private Object report(Call call, String kind) throws ApiError {
        State.User user = call.user();
        synchronized (this) {
            moment(call);
            JSONObject report = new JSONObject();
            report.putAll(call.params());
            report.remove("token");
            report.put("kind", kind);
            report.put("user_id", user.id);
            reports.add(report);
            return null;
        }
    }

    // ---- comments

    private Object comment(Call call) throws ApiError {
        State.User user = call.user();
        String content = call.param("content", "");
        String pic = call.param("pic_url", "");
        if (content.trim().isEmpty() && pic.isEmpty()) {
            throw new ApiError(ApiError.MISSING_PARAM, "\u8bc4\u8bba\u4e0d\u80fd\u4e3a\u7a7a");
        }
        synchronized (this) {
            Moment moment = moment(call);
            String atCommentId = call.param("at_comment_id", "");
            Comment answered = atCommentId.isEmpty() ? null : comments.get(atCommentId);
            if (!atCommentId.isEmpty() && (answered == null || !answered.feedId.equals(moment.id))) {
                throw new ApiError(ApiError.NOT_FOUND, "\u8bc4\u8bba\u4e0d\u5b58\u5728");
            }
            Comment top = answered == null ? null : (answered.parent == null ? answered : answered.parent);
            Comment comment = new Comment(String.valueOf(nextCommentId++), moment.id, user.id, content, top,
                    atCommentId, pic);
            comments.put(comment.id, comment);
            if (top == null) {
                moment.comments.add(comment);
            } else {
                top.replies.add(comment);
            }
            return commentEntity(comment, user.id);
        }
    }

    /**
     * The moment's comments, a page at a time: order 1 the oldest first, any other the newest
     * first; with the likers and the most agreed comments.
     */
    private Object commentList(Call call) throws ApiError {
        State.User user = call.user();
        synchronized (this) {
            Moment moment = moment(call);
            List<Comment> list = liveComments(moment);
            if (parseInt(call.param("order"), 2) != 1) {
                java.util.Collections.reverse(list);
            }
            JSONObject data = new JSONObject();
            data.put("like_list", likers(moment, 0, moment.likes.size()));
            JSONObject hot = new JSONObject();
            List<Comment> hotComments = hotComments(moment);
            hot.put("item_list", commentEntities(hotComments.subList(0, Math.min(hotComments.size(), SEARCH_PREVIEW)), user.id));
            hot.put("is_more", hotComments.size() > SEARCH_PREVIEW ? 1 : 0);
            data.put("hot_list", hot);
            data.put("comment_list", page(commentEntities(list, user.id), call));
            return data;
        }
    }

    private Object hotCommentList(Call call) throws ApiError {
        State.User user = call.user();
        synchronized (this) {
            Moment moment = moment(call);
            JSONObject data = new JSONObject();
            data.put("item_list", page(commentEntities(hotComments(moment), user.id), call));
            data.put("is_right", moment.userId.equals(user.id) ? "1" : "0");
            return data;
        }
    }

    private Object replyList(Call call) throws ApiError {
        State.User user = call.user();
        synchronized (this) {
            Moment moment = moment(call);
            Comment comment = comments.get(call.need("comment_id"));
            if (comment == null || !comment.feedId.equals(moment.id)) {
                throw new ApiError(ApiError.NOT_FOUND, "\u8bc4\u8bba\u4e0d\u5b58\u5728");
            }
            Comment top = comment.parent == null ? comment : comment.parent;
            List<Comment> thread = new ArrayList<>();
            thread.add(top);
            for (Comment reply : top.replies) {
                if (!reply.deleted) {
                    thread.add(reply);
                }
            }
            JSONObject data = new JSONObject();
            data.put("item_list", page(commentEntities(thread, user.id), call));
            data.put("is_right", moment.userId.equals(user.id) ? "1" : "0");
            return data;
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

    private List<Comment> liveComments(Moment moment) {
        List<Comment> list = new ArrayList<>();
        for (Comment comment : moment.comments) {
            if (!comment.deleted) {
                list.add(comment);
            }
        }
        return list;
    }

    /**
     * The comments that someone agreed with, the most agreed first.
     */
    private List<Comment> hotComments(Moment moment) {
        List<Comment> hot = new ArrayList<>();
        for (Comment comment : liveComments(moment)) {
            if (!comment.agrees.isEmpty()) {
                hot.add(comment);
            }
        }
        hot.sort(Comparator.comparingInt((Comment c) -> c.agrees.size()).reversed());
        return hot;
    }

    private JSONArray commentEntities(List<Comment> list, String viewerId) {
        JSONArray array = new JSONArray();
        for (Comment comment : list) {
            array.add(commentEntity(comment, viewerId));
        }
        return array;
    }

    private JSONObject commentEntity(Comment comment, String viewerId) {
        JSONObject entity = new JSONObject();
        State.User author = server.state.userById(comment.userId);
        entity.put("userinfo", author == null ? new JSONObject() : server.state.profile(author));
        JSONObject info = new JSONObject();
        info.put("id", comment.id);
        info.put("comment_id", comment.parent == null ? comment.id : comment.parent.id);
        info.put("at_comment_id", comment.atCommentId);
        info.put("content", comment.content);
        JSONArray images = new JSONArray();
        if (!comment.pic.isEmpty()) {
            images.add(comment.pic);
        }
        info.put("images", images);
        info.put("create_time", comment.time / 1000);
        info.put("show_time", showTime(comment.time));
        info.put("is_agree", comment.agrees.contains(viewerId) ? AGREED : NOT_AGREED);
        info.put("agree_count", comment.agrees.size());
        info.put("agree_count_view", String.valueOf(comment.agrees.size()));
        Comment answered = comment.atCommentId.isEmpty() ? null : comments.get(comment.atCommentId);
        if (answered != null) {
            State.User at = server.state.userById(answered.userId);
            info.put("at", answered.userId);
            info.put("at_info", at == null ? new JSONObject() : server.state.profile(at));
        }
        if (comment.parent == null) {
            List<Comment> replies = new ArrayList<>();
            for (Comment reply : comment.replies) {
                if (!reply.deleted) {
                    replies.add(reply);
                }
            }
            info.put("reply_count", replies.size());
            info.put("reply_count_view", String.valueOf(replies.size()));
            info.put("reply_list", commentEntities(replies.subList(0, Math.min(2, replies.size())), viewerId));
        }
        info.put("isDeleted", comment.deleted ? 1 : 0);
        entity.put("commentinfo", info);
        return entity;
    }

    // ---- search

    /**
     * Everything (users and moments) or users only.
     */
    private Object search(Call call, boolean everything) throws ApiError {
        State.User user = call.user();
        String name = call.param("name", "").trim();
        JSONArray sections = new JSONArray();
        if (name.isEmpty()) {
            return sections;
        }
        List<JSONObject> users = matchingUsers(name);
        if (!users.isEmpty()) {
            sections.add(section(SEARCH_USERS, name, users, users.size() > SEARCH_PREVIEW));
        }
        if (everything) {
            synchronized (this) {
                List<JSONObject> found = matchingMoments(name, user.id);
                if (!found.isEmpty()) {
                    sections.add(section(SEARCH_MOMENTS, name, found, found.size() > SEARCH_PREVIEW));
                }
            }
        }
        return sections;
    }

    private Object searchMore(Call call) throws ApiError {
        State.User user = call.user();
        String name = call.param("name", "").trim();
        int type = parseInt(call.param("type"), 0);
        List<JSONObject> found = new ArrayList<>();
        if (!name.isEmpty()) {
            if (type == SEARCH_USERS) {
                found = matchingUsers(name);
            } else if (type == SEARCH_MOMENTS) {
                synchronized (this) {
                    found = matchingMoments(name, user.id);
                }
            }
        }
        JSONArray items = new JSONArray();
        items.addAll(found);
        JSONObject section = sectionHead(type, name);
        section.put("items", page(items, call));
        return section;
    }

    private List<JSONObject> matchingUsers(String name) {
        List<JSONObject> found = new ArrayList<>();
        for (State.User candidate : server.state.users()) {
            JSONObject profile = server.state.profile(candidate);
            String username = profile.getString("username");
            String gouhao = profile.getString("gouhao");
            boolean nameMatches = username != null && username.contains(name);
            boolean numberMatches = gouhao != null && gouhao.contains(name);
            if (nameMatches || numberMatches) {
                profile.put("name_hl", nameMatches ? mark(username, name) : username);
                profile.put("gouhao_hl", numberMatches ? mark(gouhao, name) : gouhao);
                JSONObject item = new JSONObject();
                item.put("userinfo", profile);
                found.add(item);
            }
        }
        return found;
    }

    private List<JSONObject> matchingMoments(String name, String viewerId) {
        List<JSONObject> found = new ArrayList<>();
        for (Moment moment : newestFirst(null, null, null)) {
            String content = moment.field("content");
            if (content.contains(name)) {
                JSONObject info = new JSONObject();
                info.put("feed_id", moment.id);
                info.put("name_hl", mark(content, name));
                JSONArray images = moment.fields.getJSONArray("images");
                info.put("bg_img", images == null || images.isEmpty() ? "" : images.getString(0));
                JSONObject item = new JSONObject();
                item.put("feedinfo", info);
                found.add(item);
            }
        }
        return found;
    }

    private static JSONObject section(int type, String name, List<JSONObject> items, boolean more) {
        JSONObject section = sectionHead(type, name);
        section.put("more", more ? 1 : 0);
        JSONArray preview = new JSONArray();
        preview.addAll(items.subList(0, Math.min(items.size(), SEARCH_PREVIEW)));
        section.put("items", preview);
        return section;
    }

    private static JSONObject sectionHead(int type, String name) {
        JSONObject section = new JSONObject();
        section.put("type", type);
        section.put("name", name);
        section.put("title", type == SEARCH_USERS ? "\u7528\u6237" : "\u52a8\u6001");
        section.put("more_title", "\u67e5\u770b\u66f4\u591a");
        section.put("more", 0);
        return section;
    }

    private static String mark(String text, String word) {
        return text.replace(word, "<lyg-hl>" + word + "</lyg-hl>");
    }

    // ---- helpers

    private Moment moment(Call call) throws ApiError {
        Moment moment = moments.get(call.need("feed_id"));
        if (moment == null || moment.deleted) {
            throw new ApiError(ApiError.NOT_FOUND, "\u52a8\u6001\u4e0d\u5b58\u5728");
        }
        return moment;
    }

    /**
     * The moments that are not deleted, newest first; a null filter lets every moment through.
     */
    private List<Moment> newestFirst(String userId, String gameId, String topicId) {
        List<Moment> found = new ArrayList<>();
        for (Moment moment : moments.values()) {
            if (moment.deleted
                    || (userId != null && !userId.equals(moment.userId))
                    || (gameId != null && !gameId.equals(moment.field("game_Id")))
                    || (topicId != null && !topicId.equals(moment.field("topic_id")))) {
                continue;
            }
            found.add(0, moment);
        }
        return found;
    }

    private JSONArray items(List<Moment> list, String viewerId) {
        JSONArray array = new JSONArray();
        for (Moment moment : list) {
            array.add(item(moment, viewerId));
        }
        return array;
    }

    /**
     * /feed/messageList: what other users did to the user's moments, the newest moment first:
     * their comments and replies (type 2) and their likes (type 1).
     */
    private Object messageList(Call call) throws ApiError {
        State.User user = call.user();
        synchronized (this) {
            JSONArray list = new JSONArray();
            for (Moment moment : newestFirst(user.id, null, null)) {
                for (Comment comment : moment.comments) {
                    List<Comment> thread = new ArrayList<>(comment.replies);
                    thread.add(0, comment);
                    for (Comment said : thread) {
                        if (!said.deleted && !said.userId.equals(user.id)) {
                            list.add(message(moment, said.userId, "2", said, user.id));
                        }
                    }
                }
                for (String likerId : moment.likes) {
                    if (!likerId.equals(user.id)) {
                        list.add(message(moment, likerId, "1", null, user.id));
                    }
                }
            }
            return page(list, call);
        }
    }

    /**
     * The message centre (ProfileApi.getMessages): what others said on the user's moments, newest
     * first, each as a comment message (ST 1005) with its author, its comment and the moment.
     */
    private Object myMessages(Call call) throws ApiError {
        State.User user = call.user();
        synchronized (this) {
            List<Comment> said = new ArrayList<>();
            for (Moment moment : newestFirst(user.id, null, null)) {
                for (Comment comment : moment.comments) {
                    for (Comment one : comment.replies) {
                        said.add(one);
                    }
                    said.add(comment);
                }
            }
            said.sort((a, b) -> Long.compare(b.time, a.time));
            JSONArray list = new JSONArray();
            for (Comment comment : said) {
                if (comment.deleted || comment.userId.equals(user.id)) {
                    continue;
                }
                Moment moment = moments.get(comment.feedId);
                JSONObject commentInfo = new JSONObject();
                commentInfo.put("comment_id", comment.id);
                commentInfo.put("comment", comment.content);
                Comment answered = comment.atCommentId.isEmpty() ? null : comments.get(comment.atCommentId);
                if (answered != null) {
                    commentInfo.put("at_comment_user_id", answered.userId);
                    commentInfo.put("at_comment_username", server.state.profile(server.state.userById(answered.userId))
                            .getString("username"));
                }
                JSONObject feedInfo = new JSONObject();
                feedInfo.put("feed_id", moment.id);
                feedInfo.put("content", moment.field("content"));
                State.User author = server.state.userById(comment.userId);
                JSONObject message = new JSONObject();
                message.put("ST", "1005");
                message.put("user_info", author == null ? new JSONObject() : server.state.profile(author));
                message.put("comment_info", commentInfo);
                message.put("feed_info", feedInfo);
                message.put("show_time", comment.time / 1000);
                list.add(message);
            }
            return page(list, call);
        }
    }

    private JSONObject message(Moment moment, String actorId, String type, Comment comment, String viewerId) {
        JSONObject info = new JSONObject();
        info.put("type", type);
        if (comment != null) {
            info.put("id", comment.id);
            info.put("comment_id", comment.id);
            info.put("content", comment.content);
            info.put("show_time", showTime(comment.time));
        }
        JSONObject message = item(moment, viewerId);
        State.User actor = server.state.userById(actorId);
        message.put("userinfo", actor == null ? new JSONObject() : server.state.profile(actor));
        message.put("messageinfo", info);
        return message;
    }

    private JSONObject item(Moment moment, String viewerId) {
        JSONObject item = new JSONObject();
        State.User author = server.state.userById(moment.userId);
        item.put("userinfo", author == null ? new JSONObject() : server.state.profile(author));
        item.put("feedinfo", feedInfo(moment, viewerId));
        return item;
    }

    private JSONObject feedInfo(Moment moment, String viewerId) {
        JSONObject info = new JSONObject();
        info.putAll(moment.fields);
        info.put("id", moment.id);
        info.put("item_type", 1); // a moment (2 topic card, 3 web ad, 4 shared item)
        info.put("create_time", String.valueOf(moment.time / 1000));
        info.put("show_time", showTime(moment.time));
        info.put("is_like", moment.likes.contains(viewerId) ? 1 : 0);
        int commentCount = 0;
        for (Comment comment : moment.comments) {
            if (!comment.deleted) {
                commentCount += 1 + (int) comment.replies.stream().filter(reply -> !reply.deleted).count();
            }
        }
        info.put("likes_count", String.valueOf(moment.likes.size()));
        info.put("likes_count_n", moment.likes.size());
        info.put("comments_count", String.valueOf(commentCount));
        info.put("comments_count_n", commentCount);
        info.put("come_from", moment.userId.equals(viewerId) ? "0" : "1");
        JSONObject area = new JSONObject();
        area.put("area_id", moment.field("game_Id"));
        area.put("area_name", "");
        area.put("area_note", "");
        info.put("area_item", area);
        return info;
    }

    /**
     * The page asked for by "page" (from 1) and "limit".
     */
    private static JSONArray page(JSONArray all, Call call) {
        int limit = Math.max(1, parseInt(call.param("limit"), DEFAULT_LIMIT));
        int page = Math.max(1, parseInt(call.param("page"), 1));
        JSONArray slice = new JSONArray();
        for (int i = (page - 1) * limit; i < all.size() && i < page * limit; i++) {
            slice.add(all.get(i));
        }
        return slice;
    }

    private static String showTime(long millis) {
        return new SimpleDateFormat("MM-dd HH:mm", Locale.CHINA).format(new Date(millis));
    }

    private static int parseInt(String text, int fallback) {
        try {
            return text == null || text.isEmpty() ? fallback : Integer.parseInt(text.trim());
        } catch (NumberFormatException e) {
            return fallback;
        }
    }
}
