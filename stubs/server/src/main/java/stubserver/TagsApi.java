/* Stand-in for the app's backend (not served): the detail of one tag channel and joining it (/tagNew/detail, /tagNew/join), answered from the tag channels of GroupsApi. */
package stubserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * A tag's detail in the form of the app's V2TagInfo: {"taginfo", "is_new": 0 when the caller is
 * in the channel else 1, "push"}. Which tags there are and who is in which is what /tag/list,
 * /tag/recommend and /tagNew/batchJoin answer and keep.
 */
final class TagsApi {

    private final StubServer server;

    private TagsApi(StubServer server) {
        this.server = server;
    }

    static TagsApi register(StubServer server) {
        TagsApi api = new TagsApi(server);
        server.route(StubServer.APPV2, "/tagNew/detail", Envelope.ERRCODE, api::detail);
        server.route(StubServer.APPV2, "/tagNew/join", Envelope.ERRCODE, api::join);
        return api;
    }

    private Object detail(Call call) throws ApiError {
        String tagId = call.need("tag_id");
        JSONArray mine = ((JSONObject) server.forward(call, "/tag/list", call.params())).getJSONArray("taglist");
        for (int i = 0; i < mine.size(); i++) {
            JSONObject tag = mine.getJSONObject(i).getJSONObject("taginfo");
            if (tag != null && tagId.equals(tag.getString("id"))) {
                return info(tag, 0);
            }
        }
        JSONArray others = (JSONArray) server.forward(call, "/tag/recommend", call.params());
        for (int i = 0; i < others.size(); i++) {
            if (tagId.equals(others.getJSONObject(i).getString("id"))) {
                return info(others.getJSONObject(i), 1);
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

    private static JSONObject info(JSONObject tag, int isNew) {
        JSONObject info = new JSONObject();
        info.put("taginfo", tag);
        info.put("is_new", isNew);
        info.put("push", "0");
        return info;
    }
}
