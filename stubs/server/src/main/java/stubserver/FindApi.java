/* Stand-in for the app's backend (not served): the match data and exclusive data pages, and the selfie quiz. */
package stubserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.evmebex.android.core.AppConstants;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

/**
 * The match data and exclusive data pages are edited by the operators, so they come from the
 * seed setting "find" (else find.json beside this class): "match" ({"banner","url","title",
 * "items":[section]}), "match_manager", "unique" and "unique_manager" (lists of sections), each
 * section {"title","items":[{"id","title","pic","game_icon","tip","event","url","right",
 * "game_id","type"}]}. Each user may block the messages of an item (type 1, else 0 receives them):
 * the manager lists show each item's setting ("right" is the label of it), and a blocked item
 * leaves the user's match and exclusive data.
 * "question_templates" ({"content","r","w1","w2"}) are what "random question" offers.
 * <p>
 * Selfie questions come from requests: a user uploads a photo, publishes a question about it
 * with one right answer ("r") and two wrong ones ("w1", "w2"), others get it in their batch (by
 * the asker's gender when select_sex is 1 or 2), viewing it counts as a view, and the answer
 * chosen with it is a reply that the asker sees in the reply list.
 */
final class FindApi {

    private static final int PAGE_SIZE = 10;

    private static final class Question {
        final String id;
        final String userId;
        final String content;
        final String pic;
        final String right;
        final String wrong1;
        final String wrong2;
        final long time = System.currentTimeMillis() / 1000;
        final Set<String> viewers = new LinkedHashSet<>();
        /** user id -> the answer the user chose ("r", "w1" or "w2"), in the order they came. */
        final Map<String, String> replies = new LinkedHashMap<>();
        final Map<String, Long> replyTimes = new LinkedHashMap<>();
        boolean deleted;

        Question(String id, String userId, String content, String pic, String right, String wrong1, String wrong2) {
            this.id = id;
            this.userId = userId;
            this.content = content;
            this.pic = pic;
            this.right = right;
            this.wrong1 = wrong1;
            this.wrong2 = wrong2;
        }
    }

    private final StubServer server;
    private JSONObject bundledSeed;
    private final Map<String, Question> questions = new LinkedHashMap<>();
    /** user id -> the last photo the user uploaded for a question. */
    private final Map<String, String> photos = new LinkedHashMap<>();
    /** user id + "|" + "match" or "unique" -> the ids of the items whose messages the user blocks. */
    private final Map<String, Set<String>> blocked = new HashMap<>();
    private long nextQuestionId = 1;
    private int nextTemplate;

    private FindApi(StubServer server) {
        this.server = server;
    }

    static FindApi register(StubServer server) {
        FindApi api = new FindApi(server);
        String host = StubServer.APPV2;
        Envelope envelope = Envelope.ERRCODE;
        server.route(host, AppConstants.Service_Match_Data, envelope, call -> api.matchData(call.user()));
        server.route(host, AppConstants.Service_Match_Manager, envelope, call -> api.managerList(call.user(), "match"));
        server.route(host, AppConstants.Service_Unique_Data, envelope, call -> api.received(call.user(), "unique", api.list("unique")));
        server.route(host, AppConstants.Service_Unique_Manager, envelope, call -> api.managerList(call.user(), "unique"));
        server.route(host, AppConstants.Service_Upload_Match_Manager, envelope, call -> api.upload(call, "match"));
        server.route(host, AppConstants.Service_Upload_Unique_Manager, envelope, call -> api.upload(call, "unique"));
        server.route(host, AppConstants.Service_Question_UploadPhoto, envelope, api::uploadPhoto);
        server.route(host, AppConstants.Service_Question_RandOne, envelope, api::randOne);
        server.route(host, AppConstants.Service_Question_Publish, envelope, api::publish);
        server.route(host, AppConstants.Service_Question_Batch, envelope, api::batch);
        server.route(host, AppConstants.Service_Question_History, envelope, api::history);
        server.route(host, AppConstants.Service_Question_Query, envelope, call -> api.replyList(call, true));
        server.route(host, AppConstants.Service_Question_Detail, envelope, call -> api.detail(call, false));
        server.route(host, AppConstants.Service_Question_ReplyList, envelope, call -> api.replyList(call, false));
        server.route(host, AppConstants.Service_Question_Viewed, envelope, api::viewed);
        server.route(host, AppConstants.Service_Question_Delete, envelope, api::delete);
        return api;
    }

    // ---- match and exclusive data

    private JSONObject seed() {
        Object loaded = server.state.config("find");
        if (loaded instanceof JSONObject) {
            return (JSONObject) loaded;
        }
        synchronized (this) {
            if (bundledSeed == null) {
                bundledSeed = new JSONObject();
                try (InputStream in = FindApi.class.getResourceAsStream("find.json")) {
                    if (in != null) {
                        ByteArrayOutputStream out = new ByteArrayOutputStream();
                        byte[] buffer = new byte[8192];
                        for (int n; (n = in.read(buffer)) > 0; ) {
                            out.write(buffer, 0, n);
                        }
                        bundledSeed = JSON.parseObject(new String(out.toByteArray(), StandardCharsets.UTF_8));
                    }
                } catch (IOException e) {
                    System.err.println("[stubserver] find seed: " + e);
                }
            }
            return bundledSeed;
        }
    }

    private JSONArray list(String key) {
        JSONArray list = seed().getJSONArray(key);
        return list == null ? new JSONArray() : list;
    }

    private synchronized Set<String> blocked(State.User user, String kind) {
        return new HashSet<>(blocked.getOrDefault(user.id + "|" + kind, Collections.emptySet()));
    }

    /**
     * The sections with the items the user blocks left out (and the sections left empty).
     */
    private JSONArray received(State.User user, String kind, JSONArray sections) {
        Set<String> off = blocked(user, kind);
        JSONArray result = new JSONArray();
        for (int i = 0; sections != null && i < sections.size(); i++) {
            JSONObject section = sections.getJSONObject(i).clone();
            JSONArray items = new JSONArray();
            for (Object item : section.getJSONArray("items")) {
                if (!off.contains(((JSONObject) item).getString("id"))) {
                    items.add(item);
                }
            }
            section.put("items", items);
            if (!items.isEmpty()) {
                result.add(section);
            }
        }
        return result;
    }

    private JSONObject matchData(State.User user) {
        JSONObject match = seed().getJSONObject("match");
        if (match == null) {
            return new JSONObject();
        }
        match = match.clone();
        match.put("items", received(user, "match", match.getJSONArray("items")));
        return match;
    }

    /**
     * The editor's list: each item with the user's setting (type 1 and "屏蔽消息" when blocked).
     */
    private JSONArray managerList(State.User user, String kind) {
        Set<String> off = blocked(user, kind);
        JSONArray result = new JSONArray();
        for (Object entry : list(kind + "_manager")) {
            JSONObject section = ((JSONObject) entry).clone();
            JSONArray items = new JSONArray();
            for (Object entryItem : section.getJSONArray("items")) {
                JSONObject item = ((JSONObject) entryItem).clone();
                boolean isBlocked = off.contains(item.getString("id"));
                item.put("type", isBlocked ? 1 : 0);
                item.put("right", isBlocked ? "\u5c4f\u853d\u6d88\u606f" : "\u63a5\u6536\u6d88\u606f");
                items.add(item);
            }
            section.put("items", items);
            result.add(section);
        }
        return result;
    }

    /**
     * Sets the user's setting of item "id" (type 1 blocks); gives the editor's list and the data
     * as they are now ("match_data" or "unique_data").
     */
    private Object upload(Call call, String kind) throws ApiError {
        State.User user = call.user();
        String id = call.need("id");
        boolean block = "1".equals(call.need("type"));
        synchronized (this) {
            Set<String> off = blocked.computeIfAbsent(user.id + "|" + kind, key -> new HashSet<>());
            if (block) {
                off.add(id);
            } else {
                off.remove(id);
            }
        }
        JSONObject result = new JSONObject();
        result.put("manager_data", managerList(user, kind));
        result.put(kind + "_data", "match".equals(kind) ? matchData(user) : received(user, kind, list(kind)));
        return result;
    }

    // ---- selfie questions

    private Object uploadPhoto(Call call) throws ApiError {
        State.User user = call.user();
        String avatar = call.need("avatar");
        synchronized (this) {
            photos.put(user.id, avatar);
        }
        JSONObject url = new JSONObject();
        url.put("l", avatar);
        JSONObject result = new JSONObject();
        result.put("url", url);
        return result;
    }

    /**
     * The next question template, in turn.
     */
    private Object randOne(Call call) throws ApiError {
        call.user();
        JSONArray templates = list("question_templates");
        if (templates.isEmpty()) {
            throw new ApiError(ApiError.NOT_FOUND, "\u6682\u65e0\u9898\u76ee");
        }
        synchronized (this) {
            return templates.getJSONObject(nextTemplate++ % templates.size());
        }
    }

    private Object publish(Call call) throws ApiError {
        State.User user = call.user();
        String content = call.need("content").trim();
        String right = call.need("r").trim();
        String wrong1 = call.need("w1").trim();
        String wrong2 = call.need("w2").trim();
        synchronized (this) {
            String pic = call.param("avatar", photos.get(user.id));
            if (pic == null || pic.isEmpty()) {
                throw new ApiError(ApiError.MISSING_PARAM, "\u8bf7\u5148\u4e0a\u4f20\u7167\u7247");
            }
            Question question = new Question(String.valueOf(nextQuestionId++), user.id, content, pic, right, wrong1, wrong2);
            questions.put(question.id, question);
            return info(question);
        }
    }

    /**
     * The answers in a fixed order that doesn't give the right one away (by the question's id).
     */
    private static JSONArray answers(Question question) {
        JSONArray answers = new JSONArray();
        String[][] all = {{"r", question.right}, {"w1", question.wrong1}, {"w2", question.wrong2}};
        int shift = (int) (Long.parseLong(question.id) % 3);
        for (int i = 0; i < 3; i++) {
            String[] answer = all[(i + shift) % 3];
            JSONObject json = new JSONObject();
            json.put("t", answer[0]);
            json.put("title", answer[1]);
            answers.add(json);
        }
        return answers;
    }

    private JSONObject info(Question question) {
        JSONObject json = new JSONObject(new LinkedHashMap<>());
        json.put("id", question.id);
        json.put("content", question.content);
        json.put("pic", question.pic);
        json.put("create_time", String.valueOf(question.time));
        json.put("total_reply", String.valueOf(question.replies.size()));
        json.put("views", String.valueOf(question.viewers.size()));
        json.put("answer", answers(question));
        return json;
    }

    private JSONObject userInfo(String userId) {
        State.User user = server.state.userById(userId);
        if (user == null) {
            JSONObject json = new JSONObject();
            json.put("user_id", userId);
            return json;
        }
        return FriendsApi.userJson(server.state, user);
    }

    private Integer genderOf(String userId) {
        State.User user = server.state.userById(userId);
        return user == null ? null : server.state.profile(user).getInteger("gender");
    }

    /**
     * Others' questions the caller hasn't seen, newest first, older than "timestamp" when given (above 0);
     * select_sex 1 or 2 keeps askers of that gender.
     */
    private Object batch(Call call) throws ApiError {
        State.User user = call.user();
        String sex = call.param("select_sex", "0");
        long before = Long.MAX_VALUE;
        try {
            before = Long.parseLong(call.param("timestamp", String.valueOf(Long.MAX_VALUE)));
        } catch (NumberFormatException ignored) {
            // No cursor: from the newest.
        }
        if (before <= 0) {
            before = Long.MAX_VALUE; // the first page's cursor is 0
        }
        synchronized (this) {
            List<Question> list = new ArrayList<>();
            for (Question question : questions.values()) {
                if (question.deleted || question.userId.equals(user.id) || question.viewers.contains(user.id)
                        || question.time >= before) {
                    continue;
                }
                Integer gender = genderOf(question.userId);
                if (("1".equals(sex) || "2".equals(sex)) && (gender == null || !sex.equals(String.valueOf(gender)))) {
                    continue;
                }
                list.add(0, question);
            }
            JSONArray result = new JSONArray();
            for (Question question : list.subList(0, Math.min(PAGE_SIZE, list.size()))) {
                JSONObject entry = new JSONObject();
                entry.put("userinfo", userInfo(question.userId));
                entry.put("questioninfo", info(question));
                result.add(entry);
            }
            return result;
        }
    }

    private Object history(Call call) throws ApiError {
        State.User user = call.user();
        synchronized (this) {
            JSONArray result = new JSONArray();
            for (Question question : questions.values()) {
                if (!question.deleted && question.userId.equals(user.id)) {
                    result.add(0, info(question));
                }
            }
            return result;
        }
    }

    private synchronized Question question(Call call) throws ApiError {
        Question question = questions.get(call.need("question_id"));
        if (question == null || question.deleted) {
            throw new ApiError(ApiError.NOT_FOUND, "\u95ee\u9898\u4e0d\u5b58\u5728");
        }
        return question;
    }

    /**
     * {"userinfo","questioninfo","summary":{"timestamp"}}; own asks only for the caller's
     * questions.
     */
    private Object detail(Call call, boolean own) throws ApiError {
        State.User user = call.user();
        synchronized (this) {
            Question question = question(call);
            if (own && !question.userId.equals(user.id)) {
                throw new ApiError(ApiError.FAILED, "\u6ca1\u6709\u6743\u9650");
            }
            JSONObject result = new JSONObject(new LinkedHashMap<>());
            result.put("userinfo", userInfo(question.userId));
            result.put("questioninfo", info(question));
            JSONObject summary = new JSONObject();
            summary.put("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
            result.put("summary", summary);
            return result;
        }
    }

    /**
     * question_ids: the questions the caller has seen, as {question id: chosen answer} (the
     * caller's first answer to a question stays), or comma separated / a JSON array of ids.
     */
    private Object viewed(Call call) throws ApiError {
        State.User user = call.user();
        String text = call.need("question_ids").trim();
        Map<String, String> seen = new LinkedHashMap<>();
        if (text.startsWith("{")) {
            for (Map.Entry<String, Object> entry : JSON.parseObject(text).entrySet()) {
                seen.put(entry.getKey().trim(), String.valueOf(entry.getValue()));
            }
        } else {
            for (String id : text.replace("[", "").replace("]", "").replace("\"", "").split(",")) {
                seen.put(id.trim(), null);
            }
        }
        synchronized (this) {
            for (Map.Entry<String, String> entry : seen.entrySet()) {
                Question question = questions.get(entry.getKey());
                if (question != null && !question.userId.equals(user.id)) {
                    question.viewers.add(user.id);
                    String answer = entry.getValue();
                    if (("r".equals(answer) || "w1".equals(answer) || "w2".equals(answer))
                            && !question.replies.containsKey(user.id)) {
                        question.replies.put(user.id, answer);
                        question.replyTimes.put(user.id, System.currentTimeMillis() / 1000);
                    }
                }
            }
        }
        return null;
    }

    /**
     * The question's detail (own: the caller's question) with its answers, newest first,
     * PAGE_SIZE a page: "list" of
     * {"userinfo","replyinfo":{"id","content" (the chosen answer),"pic" (the answerer's photo),
     * "result" ("r" when right),"show_time"}}.
     */
    private Object replyList(Call call, boolean own) throws ApiError {
        JSONObject result = (JSONObject) detail(call, own);
        int page = 1;
        try {
            page = Math.max(1, Integer.parseInt(call.param("page", "1").trim()));
        } catch (NumberFormatException ignored) {
            // The first page.
        }
        synchronized (this) {
            Question question = question(call);
            List<String> ids = new ArrayList<>(question.replies.keySet());
            Collections.reverse(ids);
            JSONArray list = new JSONArray();
            for (String id : ids.subList(Math.min(ids.size(), (page - 1) * PAGE_SIZE), Math.min(ids.size(), page * PAGE_SIZE))) {
                String answer = question.replies.get(id);
                JSONObject reply = new JSONObject(new LinkedHashMap<>());
                reply.put("id", question.id + "_" + id);
                reply.put("content", "r".equals(answer) ? question.right : "w1".equals(answer) ? question.wrong1 : question.wrong2);
                String photo = photos.get(id);
                reply.put("pic", photo == null ? "" : photo);
                reply.put("result", answer);
                reply.put("show_time", new SimpleDateFormat("MM-dd HH:mm", Locale.CHINA)
                        .format(new Date(question.replyTimes.get(id) * 1000)));
                JSONObject entry = new JSONObject(new LinkedHashMap<>());
                entry.put("userinfo", userInfo(id));
                entry.put("replyinfo", reply);
                list.add(entry);
            }
            result.put("list", list);
            return result;
        }
    }

    private Object delete(Call call) throws ApiError {
        State.User user = call.user();
        synchronized (this) {
            Question question = question(call);
            if (!question.userId.equals(user.id)) {
                throw new ApiError(ApiError.FAILED, "\u6ca1\u6709\u6743\u9650");
            }
            question.deleted = true;
            return null;
        }
    }
}
