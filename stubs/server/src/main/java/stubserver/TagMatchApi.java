/* Stand-in for the app's backend (not served): matching a chat partner by the topic of a tag. */
package stubserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.evmebex.android.core.AppConstants;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The tag match of the app host (TagMatch, TagMatchJoin). The topics of every tag are seed data:
 * the seed setting "tagmatch", or else this stand-in's own seed file (tagmatch.json beside this
 * class), {"topics":[{"type","title","desc","btn","icon","icon_default"}]}. Joining the match of a
 * tag's topic puts the user in that topic's open chat group, which closes for new joiners once two
 * are in it; the users alone in an open group are the ones waiting, as the match page lists them.
 */
final class TagMatchApi {

    private static final int PAIR = 2;
    private static final int SHOWN_USERS = 3;

    private final StubServer server;
    /** "tag id:topic type" -> the open group's members. */
    private final Map<String, Set<String>> open = new HashMap<>();
    private final Map<String, String> openGroupIds = new HashMap<>();
    private long nextGroup = 1;
    private JSONObject bundledSeed;

    private TagMatchApi(StubServer server) {
        this.server = server;
    }

    static TagMatchApi register(StubServer server) {
        TagMatchApi api = new TagMatchApi(server);
        server.route(StubServer.APPV2, AppConstants.Service_Tag_Match, Envelope.ERRCODE, api::match);
        server.route(StubServer.APPV2, AppConstants.Service_Tag_Match_Join, Envelope.ERRCODE, api::join);
        return api;
    }

    /** The topics of the tag, how many wait in it and the first few of them. */
    private Object match(Call call) throws ApiError {
        State.User user = call.user();
        String tagId = call.need("tag_id");
        List<String> waiting = new ArrayList<>();
        synchronized (this) {
            for (Map.Entry<String, Set<String>> group : open.entrySet()) {
                if (group.getKey().startsWith(tagId + ":") && group.getValue().size() < PAIR
                        && !group.getValue().contains(user.id)) {
                    waiting.addAll(group.getValue());
                }
            }
        }
        JSONArray users = new JSONArray();
        for (String id : waiting.subList(0, Math.min(SHOWN_USERS, waiting.size()))) {
            users.add(call.state().profile(call.state().userById(id)));
        }
        JSONObject data = new JSONObject();
        data.put("count", String.valueOf(waiting.size()));
        data.put("items", topics());
        data.put("users", users);
        return data;
    }

    /** Puts the user in the open chat group of the tag's topic; the answer is the tag with that group. */
    private Object join(Call call) throws ApiError {
        State.User user = call.user();
        String tagId = call.need("tag_id");
        String type = call.need("type");
        JSONObject topic = null;
        for (Object item : topics()) {
            if (type.equals(((JSONObject) item).getString("type"))) {
                topic = (JSONObject) item;
            }
        }
        if (topic == null) {
            throw new ApiError(ApiError.NOT_FOUND, "\u8bdd\u9898\u4e0d\u5b58\u5728");
        }
        String key = tagId + ":" + type;
        String groupId;
        synchronized (this) {
            Set<String> members = open.get(key);
            if (members == null || members.size() >= PAIR) {
                members = new LinkedHashSet<>();
                open.put(key, members);
                openGroupIds.put(key, "match" + nextGroup++);
            }
            members.add(user.id);
            groupId = openGroupIds.get(key);
        }
        JSONObject tag = new JSONObject();
        tag.put("id", tagId);
        JSONObject group = new JSONObject();
        group.put("group_id", groupId);
        group.put("title", topic.getString("title"));
        JSONObject data = new JSONObject();
        data.put("taginfo", tag);
        data.put("groupinfo", group);
        return data;
    }

    private JSONArray topics() {
        Object loaded = server.state.config("tagmatch");
        JSONObject seed = loaded instanceof JSONObject ? (JSONObject) loaded : bundledSeed();
        JSONArray topics = seed.getJSONArray("topics");
        return topics == null ? new JSONArray() : topics;
    }

    private synchronized JSONObject bundledSeed() {
        if (bundledSeed == null) {
            bundledSeed = new JSONObject();
            try (InputStream in = TagMatchApi.class.getResourceAsStream("tagmatch.json")) {
                if (in != null) {
                    bundledSeed = JSON.parseObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
                }
            } catch (IOException e) {
                System.err.println("[stubserver] tagmatch seed: " + e);
            }
        }
        return bundledSeed;
    }
}
