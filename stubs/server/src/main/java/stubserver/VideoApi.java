/* Stand-in for the app's backend (not served): the live rooms that users follow from the live player. */
package stubserver;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * A user follows a live room (room_id of a src) and leaves it again; the follows are kept from the
 * requests. Following a room twice answers -906 (already followed); leaving a room that is not
 * followed is refused.
 */
final class VideoApi {

    static final int ALREADY_FOLLOWED = -906;

    private final Map<String, Set<String>> followedRooms = new HashMap<>();

    private VideoApi() {
    }

    static VideoApi register(StubServer server) {
        VideoApi api = new VideoApi();
        server.route(StubServer.APPV2, "/tv/focus", Envelope.ERRCODE, api::focus);
        server.route(StubServer.APPV2, "/tv/unfocus", Envelope.ERRCODE, api::unfocus);
        return api;
    }

    private Object focus(Call call) throws ApiError {
        State.User user = call.user();
        String room = call.need("src") + ":" + call.need("room_id");
        synchronized (this) {
            if (!followedRooms.computeIfAbsent(user.id, k -> new HashSet<>()).add(room)) {
                throw new ApiError(ALREADY_FOLLOWED, "\u5df2\u5173\u6ce8");
            }
        }
        return room(room, 1);
    }

    private Object unfocus(Call call) throws ApiError {
        State.User user = call.user();
        String room = call.need("src") + ":" + call.need("room_id");
        synchronized (this) {
            if (!followedRooms.computeIfAbsent(user.id, k -> new HashSet<>()).remove(room)) {
                throw new ApiError(ApiError.NOT_FOUND, "\u672a\u5173\u6ce8");
            }
        }
        return room(room, 0);
    }

    private static Map<String, Object> room(String room, int focus) {
        Map<String, Object> data = new HashMap<>();
        data.put("room", room);
        data.put("focus", focus);
        return data;
    }
}
