/* Stand-in for the app's backend (not served): reports, app feedback and the fishing mini-game. */
package stubserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.evmebex.android.core.AppConstants;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Reports and feedback are kept as sent (reports()). The fishing game is the seed setting "fish":
 * {"daily": tries a day, "words_1": price text, "words_2": time text, "prizes": [{"id","title",
 * "pic","url","game_id"}]}; each try uses one of the day's tries and catches the next prize of
 * the list, which goes into the user's bag (the "fish" object of the profile).
 */
final class MeApi {

    private final List<JSONObject> reports = new ArrayList<>();

    private MeApi() {
    }

    static MeApi register(StubServer server) {
        MeApi api = new MeApi();
        String host = StubServer.APPV2;
        Envelope envelope = Envelope.ERRCODE;
        server.route(host, "/setting/report", envelope, call -> api.keep(call, "report"));
        server.route(host, "/setting/newFeedBack", envelope, call -> api.keep(call, "feedback"));
        server.route(host, AppConstants.Service_Setting_Feedback, envelope, call -> api.keep(call, "feedback"));
        server.route(host, AppConstants.Service_Fish_Count, envelope, MeApi::fishCount);
        server.route(host, AppConstants.Service_Fish_Try, envelope, MeApi::fishTry);
        server.route(host, AppConstants.Service_Fish_Rewards, envelope, MeApi::fishRewards);
        return api;
    }

    /**
     * The reports and feedback sent so far, each with its "kind", the sender and its fields.
     */
    List<JSONObject> reports() {
        synchronized (reports) {
            return new ArrayList<>(reports);
        }
    }

    private Object keep(Call call, String kind) throws ApiError {
        State.User user = call.user();
        call.need("content");
        JSONObject report = new JSONObject(new HashMap<>(call.params()));
        report.remove("token");
        report.put("kind", kind);
        report.put("user_id", user.id);
        synchronized (reports) {
            reports.add(report);
        }
        return null;
    }

    // ---- fishing game

    private static JSONObject config(Call call) {
        Object fish = call.state().config("fish");
        return fish instanceof JSONObject ? (JSONObject) fish : new JSONObject();
    }

    /**
     * The user's game state of today: {"date","used","caught","bag":[...]}; a new day starts with
     * no tries used.
     */
    private static JSONObject today(State state, State.User user) {
        JSONObject fish = state.profile(user).getJSONObject("fish");
        fish = fish == null ? new JSONObject() : JSON.parseObject(fish.toJSONString());
        String date = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        if (!date.equals(fish.getString("date"))) {
            fish.put("date", date);
            fish.put("used", 0);
        }
        return fish;
    }

    private static void save(State state, State.User user, JSONObject fish) {
        Map<String, Object> fields = new HashMap<>();
        fields.put("fish", fish);
        state.updateProfile(user, fields);
    }

    private static Object fishCount(Call call) throws ApiError {
        State.User user = call.user();
        JSONObject config = config(call);
        JSONObject fish = today(call.state(), user);
        JSONObject result = new JSONObject();
        result.put("count", Math.max(0, config.getIntValue("daily") - fish.getIntValue("used")));
        result.put("is_read", integer(call.param("is_read", "0")));
        result.put("words_1", config.getString("words_1"));
        result.put("words_2", config.getString("words_2"));
        return result;
    }

    private static Object fishTry(Call call) throws ApiError {
        State state = call.state();
        State.User user = call.user();
        JSONObject config = config(call);
        JSONObject result = new JSONObject();
        synchronized (state) {
            JSONObject fish = today(state, user);
            int left = config.getIntValue("daily") - fish.getIntValue("used");
            if (left <= 0) {
                throw new ApiError(ApiError.FAILED, "\u4eca\u5929\u635e\u4e00\u635e\u6b21\u6570\u4f7f\u7528\u5b8c\u6bd5\uff0c\u8bf7\u660e\u65e5\u518d\u6765");
            }
            fish.put("used", fish.getIntValue("used") + 1);
            JSONArray prizes = config.getJSONArray("prizes");
            if (prizes != null && !prizes.isEmpty()) {
                int caught = fish.getIntValue("caught");
                JSONObject bag = JSON.parseObject(prizes.getJSONObject(caught % prizes.size()).toJSONString());
                bag.put("create_time", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date()));
                JSONArray bags = fish.getJSONArray("bag");
                if (bags == null) {
                    bags = new JSONArray();
                }
                bags.add(bag);
                fish.put("bag", bags);
                fish.put("caught", caught + 1);
                result.put("bag", bag);
            }
            save(state, user, fish);
            result.put("count", left - 1);
        }
        return result;
    }

    /**
     * One page of the bag, newest first.
     */
    private static Object fishRewards(Call call) throws ApiError {
        State.User user = call.user();
        JSONObject fish = call.state().profile(user).getJSONObject("fish");
        JSONArray bags = fish == null ? null : fish.getJSONArray("bag");
        int page = Math.max(1, integer(call.param("page", "1")));
        int limit = Math.max(1, integer(call.param("limit", "30")));
        JSONArray result = new JSONArray();
        if (bags != null) {
            for (int i = bags.size() - 1 - (page - 1) * limit, n = 0; i >= 0 && n < limit; i--, n++) {
                result.add(bags.get(i));
            }
        }
        return result;
    }

    private static int integer(String text) throws ApiError {
        try {
            return Integer.parseInt(text.trim());
        } catch (RuntimeException e) {
            throw new ApiError(ApiError.FAILED, "\u53c2\u6570\u9519\u8bef");
        }
    }
}
