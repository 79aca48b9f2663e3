/* Stand-in for the app's backend (not served): the detail of one tag channel, joining it and its push setting (/tagNew/detail, /tagNew/join, /tagNew/setPush), answered from the tag channels of GroupsApi. */
package stubserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * A tag's detail in the form of the app's V2TagInfo: {"taginfo", "is_new": 0 when the caller is
 * in the channel else 1, "push": "0" while the caller gets the channel's pushes, "1" once turned off}. Which tags
 * there are and who is in which is what /tag/list, /tag/recommend and /tagNew/batchJoin answer and keep.
 */
final class TagsApi {

    private final StubServer server;
    /** user id -> the tags whose pushes the user turned off */
    private final Map<String, Set<String>> pushOff = new HashMap<>();

    private TagsApi(StubServer server) {
        this.server = server;
    }

    static TagsApi register(StubServer server) {
        TagsApi api = new TagsApi(server);
        server.route(StubServer.APPV2, "/tagNew/detail", Envelope.ERRCODE, api::detail);
        server.route(StubServer.APPV2, "/tagNew/join", Envelope.ERRCODE, api::join);
        server.route(StubServer.APPV2, "/tagNew/setPush", Envelope.ERRCODE, api::setPush);
        return api;
    }

    private Object detail(Call call) throws ApiError {
        String tagId = call.need("tag_id");
        JSONArray mine = ((JSONObject) server.forward(call, "/tag/list", call.params())).getJSONArray("taglist");
        for (int i = 0; i < mine.size(); i++) {
            JSONObject tag = mine.getJSONObject(i).getJSONObject("taginfo");
            if (tag != null && tagId.equals(tag.getString("id"))) {
                return info(tag, 0, push(call.user().id, tagId));
            }
        }
        JSONArray others = (JSONArray) server.forward(call, "/tag/recommend", call.params());
        for (int i = 0; i < others.size(); i++) {
            if (tagId.equals(others.getJSONObject(i).getString("id"))) {
                return info(others.getJSONObject(i), 1, push(call.user().id, tagId));
            }
        }
        throw new ApiError(ApiError.NOT_FOUND, "\u6807\u7b7e\u4e0d\u5b58\u5728");
    }

    private Object join(Call call) throws ApiError {
        Map<String, String> params = new HashMap<>(call.params());
        params.put("tag_ids", new JSONArray(Collections.<Object>singletonList(call.need("tag_id"))).toJSONString());
        server.forward(call, "/tagNew/batchJoin", params);
        return detail(call);
    }

    private Object setPush(Call call) throws ApiError {
        String tagId = call.need("tag_id");
        detail(call);
        synchronized (pushOff) {
            Set<String> off = pushOff.computeIfAbsent(call.user().id, id -> new HashSet<>());
            if ("1".equals(call.need("push"))) {
                off.add(tagId);
            } else {
                off.remove(tagId);
            }
        }
        return null;
    }

    private String push(String userId, String tagId) {
        synchronized (pushOff) {
            return pushOff.getOrDefault(userId, Collections.<String>emptySet()).contains(tagId) ? "1" : "0";
        }
    }

    private static JSONObject info(JSONObject tag, int isNew, String push) {
        JSONObject info = new JSONObject();
        info.put("taginfo", tag);
        info.put("is_new", isNew);
        info.put("push", push);
        return info;
    }
}
