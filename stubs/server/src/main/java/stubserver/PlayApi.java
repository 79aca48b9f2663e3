/* Stand-in for the app's backend (not served): the play-companion service (games, masters, play orders). */
package stubserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The games and their play data come from the seed setting "play":
 * {"games": [RankGamesEntity fields plus "region1", "level1", "peiwan_price", "pay_text",
 * "god_tags", "god_highest_levels", "ext", "level_price" and "hour_price" (fen)],
 * "banners": [{"id","title","pic","j_url"}], "types": [{"id","name"}], "story": MasterStoryBean,
 * "group": the official masters' group (DBGroupInfoBean), "masters": [{"user_id","game_id",...}]
 * (approved applications), "default_game_id", "batch_gifts": the gift number choices
 * [{"id","text","giftNum"}], "gift_prices": {gift id: dog food per gift} (1 when not given)}.
 * <p>
 * Everything else is built from requests: applications (reviewed until approveMaster), masters'
 * order settings, orders, reviews and follows. Play orders that cost money are created unpaid and
 * stay unpaid (status 1 of the pay result) until markPaid, which only a test calls; an unpaid
 * order is neither shown to masters nor listed. Order states: 1 waiting for masters, 2 waiting for
 * the chosen master to accept, 3 in service, 4 service done, 5 under complaint, 6 cancelled or
 * refused, 7 cancel requested, 8 completed. Gifts sent from a master's video page cost dog food
 * from the sender's wallet (refused with -6001 when it is short) and rank the senders on the
 * master's gift rank.
 */
public final class PlayApi {

    private static final int PAGE_SIZE = 20;

    private final Map<String, JSONObject> orders = new LinkedHashMap<>();
    private final Map<String, JSONObject> applications = new LinkedHashMap<>();
    /** The real-name data of the applicants, by user id (the first step of applying, for any game). */
    private final Map<String, JSONObject> realNames = new HashMap<>();
    private final Map<String, JSONObject> settings = new HashMap<>();
    private final Map<String, List<JSONObject>> comments = new HashMap<>();
    private final Map<String, Set<String>> follows = new HashMap<>();
    private final Map<String, Integer> mutes = new HashMap<>();
    /** Gifts sent to masters from their video pages, oldest first. */
    private final List<JSONObject> gifts = new ArrayList<>();
    private State state;
    private boolean seeded;
    private long nextOrderId = 880001;

    private PlayApi() {
    }

    static PlayApi register(StubServer server) {
        PlayApi api = new PlayApi();
        api.state = server.state;
        String host = StubServer.APPV2;
        Envelope envelope = Envelope.ERRCODE;
        server.route(host, "/play/sync", envelope, api::sync);
        server.route(host, "/play/banners", envelope, call -> api.seedList("banners"));
        server.route(host, "/play/home/feeds", envelope, api::homeFeeds);
        server.route(host, "/play/home/rooms", envelope, call -> new JSONArray());
        server.route(host, "/play/games/info", envelope, api::gameInfo);
        server.route(host, "/play/games/acceptInfo", envelope, api::acceptInfo);
        server.route(host, "/play/price", envelope, api::price);
        server.route(host, "/play/direct/price", envelope, api::directPrice);
        server.route(host, "/play/dispatch/price", envelope, api::dispatchPrice);
        server.route(host, "/play/order/state", envelope, api::orderState);
        server.route(host, "/play/order/place", envelope, api::placeOrder);
        server.route(host, "/play/order/create", envelope, api::createOrder);
        server.route(host, "/play/order/result", envelope, api::orderResult);
        server.route(host, "/play/order/waiting", envelope, api::waitingOrder);
        server.route(host, "/play/order/acceptGods", envelope, api::acceptGods);
        server.route(host, "/play/order/detail", envelope, api::orderDetail);
        server.route(host, "/play/order/list", envelope, api::orderList);
        server.route(host, "/play/order/grab", envelope, api::grabOrder);
        server.route(host, "/play/order/operate", envelope, api::operate);
        server.route(host, "/play/order/comment", envelope, api::comment);
        server.route(host, "/play/order/complain", envelope, api::complain);
        server.route(host, "/play/order/screenshots", envelope, api::screenshots);
        server.route(host, "/play/order/progress", envelope, call -> api.note(call, "progress", "progress"));
        server.route(host, "/play/order/priceDifference", envelope, api::priceDifference);
        server.route(host, "/play/order/account", envelope, call -> {
            api.note(call, "account", "account");
            return null;
        });
        server.route(host, "/play/take/orders", envelope, api::pendingOrders);
        server.route(host, "/play/take/expire", envelope, api::expire);
        server.route(host, "/play/take/mute", envelope, api::mute);
        server.route(host, "/play/take/calls", envelope, call -> {
            call.user();
            JSONObject calls = new JSONObject();
            calls.put("count", 0);
            calls.put("items", new JSONArray());
            return calls;
        });
        server.route(host, "/play/god/info", envelope, api::masterInfo);
        server.route(host, "/play/god/setting", envelope, api::saveSetting);
        server.route(host, "/play/god/details", envelope, api::masterDetails);
        server.route(host, "/play/god/story", envelope, call -> api.seed().get("story"));
        server.route(host, "/play/god/comments", envelope, api::masterComments);
        server.route(host, "/play/god/danmu", envelope, api::danmu);
        server.route(host, "/play/gods", envelope, api::gods);
        server.route(host, "/play/god/list", envelope, api::masterList);
        server.route(host, "/play/god/rank", envelope, api::giftRank);
        server.route(host, "/play/god/message", envelope, api::masterMessage);
        server.route(host, "/play/gift/batch", envelope, api::batchGifts);
        server.route(host, "/play/god/subscribe", envelope, api::subscribe);
        server.route(host, "/play/god/aboutPersons", envelope, api::aboutPersons);
        server.route(host, "/play/god/videos", envelope, api::videos);
        server.route(host, "/play/god/games", envelope, api::directionalGames);
        server.route(host, "/play/apply/games", envelope, api::applyGames);
        server.route(host, "/play/apply/edit", envelope, api::editData);
        server.route(host, "/play/apply/setting", envelope, api::settingInfo);
        server.route(host, "/play/apply/code", envelope, call -> {
            call.user();
            call.state().sendCode("play_apply", call.need("phone"));
            return null;
        });
        server.route(host, "/play/apply/info", envelope, call -> {
            // the real-name step: the phone is confirmed by the code sent to it
            if (!call.state().codeMatches("play_apply", call.need("phone"), call.param("validate_code"))) {
                throw new ApiError(ApiError.WRONG_CODE, "\u9a8c\u8bc1\u7801\u9519\u8bef");
            }
            return api.realName(call);
        });
        server.route(host, "/play/apply/submit", envelope, call -> api.apply(call, true));
        server.route(host, "/play/apply/update", envelope, call -> api.apply(call, true));
        server.route(host, "/play/apply/group", envelope, call -> {
            call.user();
            return api.seed().get("group");
        });
        server.route(host, "/play/wallet", envelope, PlayApi::wallet);
        server.route(host, "/play/coupons", envelope, PlayApi::coupons);
        server.route(host, "/follow/order/detail", envelope, api::orderWithMaster);
        server.route(host, "/follow/god/price", envelope, api::masterPrices);
        return api;
    }

    // ---- what only a test calls

    /**
     * Pays the play order (as the payment provider would report): it goes to the masters, or to
     * the one master it was placed with.
     */
    public synchronized void markPaid(String orderId) {
        JSONObject order = orders.get(orderId);
        if (order != null && !order.getBooleanValue("paid")) {
            order.put("paid", true);
            order.put("status", order.getString("god_id") != null ? 2 : 1);
        }
    }

    /**
     * Approves the user's application for the game, as the service's staff would.
     */
    public synchronized void approveMaster(String userId, int gameId) {
        JSONObject application = applications.get(userId + ":" + gameId);
        if (application != null) {
            application.put("status", 1);
            setting(userId, gameId);
        }
    }

    /**
     * The orders kept, newest last.
     */
    public synchronized List<JSONObject> orders() {
        List<JSONObject> list = new ArrayList<>();
        for (JSONObject order : orders.values()) {
            list.add((JSONObject) order.clone());
        }
        return list;
    }

    // ---- seed data

    private JSONObject seed() {
        Object play = state.config("play");
        JSONObject seed = play instanceof JSONObject ? (JSONObject) play : new JSONObject();
        synchronized (this) {
            if (!seeded && play instanceof JSONObject) {
                seeded = true;
                JSONArray masters = seed.getJSONArray("masters");
                if (masters != null) {
                    for (int i = 0; i < masters.size(); i++) {
                        JSONObject master = masters.getJSONObject(i);
                        String userId = master.getString("user_id");
                        int gameId = master.getIntValue("game_id");
                        JSONObject application = new JSONObject();
                        application.putAll(master);
                        application.put("god_id", userId);
                        application.put("status", 1);
                        applications.put(userId + ":" + gameId, application);
                        JSONObject setting = setting(userId, gameId);
                        if (master.containsKey("uniprice")) {
                            setting.put("uniprice", master.getIntValue("uniprice"));
                        }
                        setting.put("grab_switch", 1);
                    }
                }
            }
        }
        return seed;
    }

    private JSONArray seedList(String name) {
        JSONArray list = seed().getJSONArray(name);
        return list == null ? new JSONArray() : list;
    }

    private JSONObject game(int gameId) {
        for (Object entry : seedList("games")) {
            JSONObject game = (JSONObject) entry;
            if (game.getIntValue("game_id") == gameId) {
                return game;
            }
        }
        return null;
    }

    private JSONObject needGame(String gameId) throws ApiError {
        JSONObject game = game(integer(gameId));
        if (game == null) {
            throw new ApiError(ApiError.NOT_FOUND, "\u6e38\u620f\u4e0d\u5b58\u5728");
        }
        return game;
    }

    /**
     * A game's entry for the app's game list (RankGamesEntity): the play data is left out.
     */
    private static JSONObject gameEntry(JSONObject game) {
        JSONObject entry = (JSONObject) game.clone();
        for (String key : new String[]{"region1", "level1", "peiwan_price", "pay_text", "god_tags",
                "god_highest_levels", "ext", "level_price", "hour_price"}) {
            entry.remove(key);
        }
        return entry;
    }

    // ---- masters

    /**
     * The master's (approved) setting of a game; made on first use.
     */
    private JSONObject setting(String userId, int gameId) {
        String key = userId + ":" + gameId;
        JSONObject setting = settings.get(key);
        if (setting == null) {
            setting = new JSONObject();
            setting.put("game_id", gameId);
            setting.put("level", 1);
            setting.put("grab_switch", 2);
            setting.put("status", 1);
            setting.put("accept_settings", new JSONObject()); // the regions and levels taken: none picked yet
            JSONObject game = game(gameId);
            JSONArray prices = game == null ? null : game.getJSONArray("peiwan_price");
            if (prices != null && !prices.isEmpty()) {
                JSONObject first = prices.getJSONObject(0);
                JSONArray values = first.getJSONArray("avalible_price");
                setting.put("uniprice", values == null || values.isEmpty() ? 0 : values.getIntValue(0));
                setting.put("unit_price_id", first.getIntValue("unit_price_id"));
            }
            settings.put(key, setting);
        }
        return setting;
    }

    private boolean isMaster(String userId, int gameId) {
        JSONObject application = applications.get(userId + ":" + gameId);
        return application != null && application.getIntValue("status") == 1;
    }

    /**
     * The approved masters of a game (all games when gameId is 0), in the order they applied.
     */
    private List<JSONObject> masters(int gameId) {
        seed();
        List<JSONObject> list = new ArrayList<>();
        synchronized (this) {
            for (JSONObject application : applications.values()) {
                if (application.getIntValue("status") == 1 && (gameId == 0 || application.getIntValue("game_id") == gameId)) {
                    list.add(application);
                }
            }
        }
        return list;
    }

    /**
     * 1 for an approved master, 0 while an application is reviewed, -1 for a user who never
     * applied.
     */
    private int masterStatus(String userId) {
        seed();
        int status = 0;
        synchronized (this) {
            for (JSONObject application : applications.values()) {
                if (userId.equals(application.getString("god_id"))) {
                    if (application.getIntValue("status") == 1) {
                        return 1;
                    }
                    status = 0;
                }
            }
        }
        return status;
    }

    private JSONObject profile(String userId) {
        State.User user = state.userById(userId);
        return user == null ? new JSONObject() : state.profile(user);
    }

    private String name(String userId) {
        String name = profile(userId).getString("username");
        return name == null ? userId : name;
    }

    private float score(String godId) {
        List<JSONObject> list = comments.get(godId);
        if (list == null || list.isEmpty()) {
            return 0;
        }
        float sum = 0;
        for (JSONObject comment : list) {
            sum += comment.getFloatValue("score");
        }
        return Math.round(sum * 10 / list.size()) / 10f;
    }

    private int completedOrders(String godId) {
        int count = 0;
        for (JSONObject order : orders.values()) {
            if (godId.equals(order.getString("god_id")) && order.getIntValue("status") == 8) {
                count++;
            }
        }
        return count;
    }

    // ---- handlers: play tab

    private Object sync(Call call) throws ApiError {
        State.User user = call.user();
        JSONObject seed = seed();
        JSONObject sync = new JSONObject();
        sync.put("god_status", masterStatus(user.id));
        JSONArray games = new JSONArray();
        for (Object game : seedList("games")) {
            games.add(gameEntry((JSONObject) game));
        }
        sync.put("games", games);
        sync.put("ss", seedList("types"));
        long defaultGame = seed.getLongValue("default_game_id");
        if (defaultGame == 0 && !games.isEmpty()) {
            defaultGame = games.getJSONObject(0).getLongValue("game_id");
        }
        sync.put("default_game_id", defaultGame);
        return sync;
    }

    /**
     * One page (all there is): the banners (block 1), the masters (block 3) and each game's
     * masters (block 5).
     */
    private Object homeFeeds(Call call) {
        JSONArray feeds = new JSONArray();
        JSONArray banners = new JSONArray();
        for (Object entry : seedList("banners")) {
            JSONObject banner = (JSONObject) entry;
            JSONObject item = new JSONObject();
            item.put("id", banner.getIntValue("id"));
            item.put("title", banner.getString("title"));
            item.put("img", banner.getString("pic"));
            item.put("jump", banner.getString("j_url"));
            banners.add(item);
        }
        if (!banners.isEmpty()) {
            feeds.add(feed(1, "", banners));
        }
        List<JSONObject> masters = masters(0);
        if (!masters.isEmpty()) {
            JSONArray gods = new JSONArray();
            for (JSONObject master : masters) {
                String godId = master.getString("god_id");
                JSONObject god = new JSONObject();
                god.put("god_id", integer(godId));
                god.put("game_id", master.getIntValue("game_id"));
                god.put("god_name", name(godId));
                god.put("img", firstImage(master));
                god.put("desc", master.getString("desc"));
                god.put("gender", profile(godId).getIntValue("gender"));
                gods.add(god);
            }
            feeds.add(feed(3, "\u5927\u795e", gods));
        }
        for (Object entry : seedList("games")) {
            JSONObject game = (JSONObject) entry;
            JSONArray gods = godsOf(game.getIntValue("game_id"), 0, PAGE_SIZE);
            if (!gods.isEmpty()) {
                JSONObject block = new JSONObject();
                block.put("game_id", game.getIntValue("game_id"));
                block.put("gods", gods);
                JSONArray body = new JSONArray();
                body.add(block);
                feeds.add(feed(5, game.getString("game_name"), body));
            }
        }
        JSONObject data = new JSONObject();
        data.put("p", -1);
        data.put("feeds", feeds);
        return data;
    }

    private static JSONObject feed(int type, String title, JSONArray body) {
        JSONObject feed = new JSONObject();
        feed.put("ty", type);
        feed.put("ti", title);
        feed.put("body", body.toJSONString());
        return feed;
    }

    private static String firstImage(JSONObject application) {
        JSONArray images = application.getJSONArray("god_imgs");
        return images == null || images.isEmpty() ? null : images.getString(0);
    }

    private Object gameInfo(Call call) throws ApiError {
        JSONObject game = needGame(call.need("game_id"));
        JSONObject info = new JSONObject();
        info.put("pay_text", game.get("pay_text"));
        info.put("region1", game.get("region1"));
        info.put("level1", game.get("level1"));
        return info;
    }

    /**
     * The play data of each asked game ([{"gameId","version"}]) that exists.
     */
    private Object acceptInfo(Call call) {
        JSONArray asked = JSON.parseArray(call.body() == null || call.body().length == 0 ? "[]"
                : new String(call.body(), java.nio.charset.StandardCharsets.UTF_8));
        JSONArray result = new JSONArray();
        for (int i = 0; i < asked.size(); i++) {
            JSONObject game = game(asked.getJSONObject(i).getIntValue("gameId"));
            if (game != null) {
                JSONObject info = new JSONObject();
                info.put("game_id", game.getIntValue("game_id"));
                info.put("peiwan_price", game.get("peiwan_price"));
                info.put("region1", game.get("region1"));
                info.put("level", game.get("level1"));
                result.add(info);
            }
        }
        return result;
    }

    /**
     * The price of rank boosting (the level steps between start and end, level_price each; twice
     * when playing together) or of playing num hours with a master (hour_price each).
     */
    private Object price(Call call) throws ApiError {
        JSONObject game = needGame(call.need("game_id"));
        int price;
        String name;
        if (call.param("num") != null) {
            int num = Math.max(1, integer(call.param("num")));
            price = num * game.getIntValue("hour_price");
            name = game.getString("game_name") + " " + num + "\u5c0f\u65f6";
        } else {
            int steps = levelSteps(game, integer(call.need("start_level1")), integer(call.param("start_level2", "0")),
                    integer(call.need("end_level1")), integer(call.param("end_level2", "0")));
            if (steps <= 0) {
                throw new ApiError(1, "\u76ee\u6807\u6bb5\u4f4d\u9700\u9ad8\u4e8e\u5f53\u524d\u6bb5\u4f4d");
            }
            price = steps * game.getIntValue("level_price") * ("1".equals(call.param("together")) ? 2 : 1);
            name = game.getString("game_name") + " \u4e0a\u5206";
        }
        JSONObject bean = new JSONObject();
        bean.put("price", price);
        bean.put("origin_price", price);
        bean.put("order_name", name);
        bean.put("discount", 100);
        return bean;
    }

    /**
     * The number of sub-levels from the start to the end level, counted through the game's levels
     * in order.
     */
    private static int levelSteps(JSONObject game, int start1, int start2, int end1, int end2) {
        List<String> ladder = new ArrayList<>();
        JSONArray levels = game.getJSONArray("level1");
        if (levels != null) {
            for (int i = 0; i < levels.size(); i++) {
                JSONObject level = levels.getJSONObject(i);
                JSONArray subs = level.getJSONArray("level2");
                if (subs == null || subs.isEmpty()) {
                    ladder.add(level.getIntValue("id") + ":0");
                } else {
                    for (int j = 0; j < subs.size(); j++) { // a game of one level sends its sub-levels as levels
                        ladder.add(levels.size() == 1 ? subs.getJSONObject(j).getIntValue("id") + ":0"
                                : level.getIntValue("id") + ":" + subs.getJSONObject(j).getIntValue("id"));
                    }
                }
            }
        }
        int from = ladder.indexOf(start1 + ":" + start2);
        int to = ladder.indexOf(end1 + ":" + end2);
        if (from < 0) {
            from = ladder.indexOf(start1 + ":0");
        }
        if (to < 0) {
            to = ladder.indexOf(end1 + ":0");
        }
        return from < 0 || to < 0 ? 0 : to - from;
    }

    private Object directPrice(Call call) throws ApiError {
        JSONObject game = needGame(call.need("game_id"));
        int price;
        if ("levels".equals(call.param("mode"))) {
            int steps = levelSteps(game, integer(call.param("start_level1", "0")), integer(call.param("start_level2", "0")),
                    integer(call.param("end_level1", "0")), integer(call.param("end_level2", "0")));
            if (steps <= 0) {
                throw new ApiError(1, "\u76ee\u6807\u6bb5\u4f4d\u9700\u9ad8\u4e8e\u5f53\u524d\u6bb5\u4f4d");
            }
            price = steps * game.getIntValue("level_price");
        } else {
            int hours = Math.max(1, integer(call.param("hours", "1")));
            String godId = call.param("god_id", "");
            int unit = game.getIntValue("hour_price");
            synchronized (this) {
                JSONObject setting = settings.get(godId + ":" + game.getIntValue("game_id"));
                if (setting != null && setting.getIntValue("uniprice") > 0) {
                    unit = setting.getIntValue("uniprice");
                }
            }
            price = hours * unit;
        }
        return priceBean(price, game.getString("game_name"));
    }

    private Object dispatchPrice(Call call) throws ApiError {
        JSONObject game = needGame(call.need("game_id"));
        JSONArray gods = JSON.parseArray(call.param("gods", "[]"));
        int price = 0;
        for (int i = 0; i < gods.size(); i++) {
            JSONObject god = gods.getJSONObject(i);
            int unit = game.getIntValue("hour_price");
            synchronized (this) {
                JSONObject setting = settings.get(god.getString("god_id") + ":" + game.getIntValue("game_id"));
                if (setting != null && setting.getIntValue("uniprice") > 0) {
                    unit = setting.getIntValue("uniprice");
                }
            }
            price += Math.max(1, god.getIntValue("hours")) * unit;
        }
        if (price == 0) {
            throw new ApiError(ApiError.FAILED, "\u8bf7\u9009\u62e9\u5927\u795e");
        }
        return priceBean(price, game.getString("game_name"));
    }

    private static JSONObject priceBean(int price, String name) {
        JSONObject bean = new JSONObject();
        bean.put("price", String.valueOf(price));
        bean.put("origin_price", price);
        bean.put("order_name", name);
        bean.put("discount", 100);
        return bean;
    }

    // ---- handlers: the customer's orders

    /**
     * The user's open order: status 0 when there is none, else its state (1 waiting, 2 taken) and
     * type (1 a play request, 2 a paid order).
     */
    private Object orderState(Call call) throws ApiError {
        State.User user = call.user();
        JSONObject bean = new JSONObject();
        bean.put("bannars", seedList("banners"));
        JSONObject open = openOrder(user.id);
        if (open == null) {
            bean.put("status", 0);
            return bean;
        }
        bean.put("order_id", open.getString("order_id"));
        bean.put("game_id", open.getIntValue("game_id"));
        bean.put("type", open.getIntValue("type"));
        int status = open.getIntValue("status");
        boolean taken = status >= 2 || !open.getJSONArray("accept_gods").isEmpty();
        bean.put("status", taken ? 2 : 1);
        bean.put("push_number", masters(open.getIntValue("game_id")).size());
        bean.put("pop_number", open.getJSONArray("accept_gods").size());
        bean.put("price", open.getIntValue("price"));
        return bean;
    }

    /**
     * The user's newest order that is paid (or free) and not over.
     */
    private synchronized JSONObject openOrder(String userId) {
        JSONObject open = null;
        for (JSONObject order : orders.values()) {
            int status = order.getIntValue("status");
            if (userId.equals(order.getString("user_id")) && order.getBooleanValue("paid") && status >= 1 && status <= 4) {
                open = order;
            }
        }
        return open;
    }

    /**
     * A request to play with a master (type 1, free): masters of the game may accept it.
     */
    private Object placeOrder(Call call) throws ApiError {
        State.User user = call.user();
        JSONObject game = needGame(call.need("game_id"));
        if (openOrder(user.id) != null) {
            throw new ApiError(102, "\u5df2\u6709\u8fdb\u884c\u4e2d\u7684\u8ba2\u5355");
        }
        JSONObject order = newOrder(user.id, game, 1, call.params());
        order.put("paid", true);
        order.put("status", 1);
        return orderState(call);
    }

    private synchronized JSONObject newOrder(String userId, JSONObject game, int type, Map<String, String> params) {
        String orderId = String.valueOf(nextOrderId++);
        JSONObject order = new JSONObject();
        order.put("order_id", orderId);
        order.put("order_type", type);
        order.put("type", type);
        order.put("user_id", userId);
        order.put("game_id", game == null ? 0 : game.getIntValue("game_id"));
        order.put("game", game == null ? "" : game.getString("game_name"));
        order.put("order_name", game == null ? "" : game.getString("game_name"));
        order.put("create_timestamp", (int) (System.currentTimeMillis() / 1000));
        order.put("params", new JSONObject(new HashMap<>(params)));
        order.put("accept_gods", new JSONArray());
        order.put("status", 0);
        order.put("paid", false);
        orders.put(orderId, order);
        return order;
    }

    /**
     * The payment order of a play order (kind rank, direct, call or price_difference): created
     * unpaid, answered with its ids and the channel parameters.
     */
    private Object createOrder(Call call) throws ApiError {
        State.User user = call.user();
        String kind = call.param("kind", "rank");
        JSONObject order;
        if ("price_difference".equals(kind)) {
            JSONObject base = order(call.need("order_id"));
            order = newOrder(user.id, game(base.getIntValue("game_id")), base.getIntValue("order_type"), call.params());
            order.put("master_order_id", base.getString("order_id"));
            order.put("kind", kind);
        } else {
            // A voice-call order may come without a game.
            String gameId = call.param("game_id");
            JSONObject game = gameId == null || gameId.isEmpty() ? null : needGame(gameId);
            order = newOrder(user.id, game, "direct".equals(kind) ? 1 : 2, call.params());
            String godId = call.param("god_id");
            // The master the order names (a direct order, hourly or by levels, or a call) takes it.
            if (godId != null && !godId.isEmpty()) {
                order.put("god_id", godId);
            }
            int hours = integer(call.param("hours", "1"));
            order.put("goods_num", Math.max(1, hours));
            order.put("region_level", call.param("region_level", ""));
            order.put("kind", kind);
        }
        order.put("price", integer(call.param("price", "0")));
        String tradeNo = "P" + order.getString("order_id");
        order.put("payment_trans_no", tradeNo);
        boolean alipay = integer(call.param("payment_type", "202")) == 202;
        JSONObject payParams = new JSONObject();
        if (alipay) {
            payParams.put("reco_type", "4");
            payParams.put("alipay_info", "out_trade_no=" + tradeNo);
        } else {
            JSONObject weixin = new JSONObject();
            weixin.put("partnerid", "stub");
            weixin.put("prepayid", tradeNo);
            weixin.put("package", "Sign=WXPay");
            weixin.put("noncestr", order.getString("order_id"));
            weixin.put("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
            weixin.put("sign", "");
            payParams.put("reco_type", "1");
            payParams.put("weixin_info", weixin.toJSONString());
        }
        JSONObject result = new JSONObject();
        result.put("order_id", order.getString("order_id"));
        result.put("payment_trans_no", tradeNo);
        result.put("pay_params", payParams.toJSONString());
        return result;
    }

    /**
     * 1 while unpaid, 2 once paid.
     */
    private Object orderResult(Call call) throws ApiError {
        State.User user = call.user();
        JSONObject order = order(call.need("order_id"));
        if (!user.id.equals(order.getString("user_id"))) {
            throw new ApiError(ApiError.NOT_FOUND, "\u8ba2\u5355\u4e0d\u5b58\u5728");
        }
        JSONObject result = new JSONObject();
        result.put("status", order.getBooleanValue("paid") ? 2 : 1);
        String godId = order.getString("god_id");
        if (godId != null) {
            result.put("user_id", integer(godId));
            result.put("user_name", name(godId));
        }
        return result;
    }

    /**
     * The open order with the masters it was shown to; status 2 once a master took it.
     */
    private Object waitingOrder(Call call) throws ApiError {
        State.User user = call.user();
        JSONObject order = openOrder(user.id);
        if (order == null) {
            return null;
        }
        return masterInfo(order, 0, PAGE_SIZE);
    }

    private Object acceptGods(Call call) throws ApiError {
        State.User user = call.user();
        JSONObject order = openOrder(user.id);
        if (order == null) {
            throw new ApiError(102, "\u8ba2\u5355\u5df2\u7ed3\u675f");
        }
        return masterInfo(order, integer(call.param("offset", "0")), integer(call.param("limit", "10")));
    }

    private JSONObject masterInfo(JSONObject order, int offset, int limit) {
        int gameId = order.getIntValue("game_id");
        JSONObject game = game(gameId);
        JSONObject info = new JSONObject();
        info.put("order_id", order.getString("order_id"));
        info.put("game_id", String.valueOf(gameId));
        info.put("order_name", order.getString("order_name"));
        info.put("order_desc", game == null ? "" : game.getString("unit"));
        info.put("game_icon", game == null ? null : game.getString("game_icon"));
        info.put("hours", Math.max(1, order.getIntValue("goods_num")));
        info.put("type", order.getIntValue("type"));
        JSONArray accepted = order.getJSONArray("accept_gods");
        info.put("status", order.getIntValue("status") >= 2 || (!accepted.isEmpty() && order.getIntValue("type") != 1) ? 2 : 1);
        List<JSONObject> masters = masters(gameId);
        info.put("push_number", String.valueOf(masters.size()));
        info.put("pop_number", String.valueOf(accepted.size()));
        JSONArray heads = new JSONArray();
        for (JSONObject master : masters) {
            heads.add(profile(master.getString("god_id")).getString("avatar"));
        }
        info.put("god_head_images", heads);
        JSONArray page = new JSONArray();
        for (int i = offset; i < accepted.size() && page.size() < limit; i++) {
            page.add(accepted.get(i));
        }
        info.put("accept_gods", page);
        return info;
    }

    private Object orderDetail(Call call) throws ApiError {
        State.User user = call.user();
        JSONObject order = order(call.need("order_id"));
        checkParty(order, user.id);
        return detail(order);
    }

    private synchronized JSONObject order(String orderId) throws ApiError {
        JSONObject order = orders.get(orderId);
        if (order == null) {
            throw new ApiError(ApiError.NOT_FOUND, "\u8ba2\u5355\u4e0d\u5b58\u5728");
        }
        return order;
    }

    private static void checkParty(JSONObject order, String userId) throws ApiError {
        if (!userId.equals(order.getString("user_id")) && !userId.equals(order.getString("god_id"))) {
            throw new ApiError(ApiError.NOT_FOUND, "\u8ba2\u5355\u4e0d\u5b58\u5728");
        }
    }

    /**
     * The order as the app shows it (OrderDetailBean).
     */
    private JSONObject detail(JSONObject order) {
        JSONObject bean = new JSONObject();
        for (String key : new String[]{"order_id", "order_type", "create_timestamp", "order_name", "goods_num", "price",
                "supplement", "game", "region_level", "status", "cancel_reason", "god_refuse_reason", "complain_reason",
                "is_refund", "is_comment", "screen_list_url"}) {
            if (order.containsKey(key)) {
                bean.put(key, order.get(key));
            }
        }
        bean.put("game_id", String.valueOf(order.getIntValue("game_id")));
        bean.put("goods_unitprice", order.getIntValue("goods_num") > 0 ? order.getIntValue("price") / order.getIntValue("goods_num") : order.getIntValue("price"));
        bean.put("user_total_price", order.getIntValue("price") + order.getIntValue("supplement"));
        bean.put("god_total_price", order.getIntValue("price") + order.getIntValue("supplement"));
        bean.put("is_can_comment", order.getIntValue("status") == 8 && !order.getBooleanValue("is_comment") ? 1 : 0);
        String userId = order.getString("user_id");
        JSONObject user = new JSONObject();
        user.put("user_id", userId);
        user.put("user_name", name(userId));
        user.put("orders_num", ordersOf(userId));
        user.put("update_time", profile(userId).getLongValue("update_time"));
        bean.put("user_info", user);
        String godId = order.getString("god_id");
        if (godId != null) {
            JSONObject god = new JSONObject();
            god.put("user_id", godId);
            god.put("user_name", name(godId));
            god.put("update_time", profile(godId).getIntValue("update_time"));
            god.put("accept_num", completedOrders(godId));
            god.put("accept_num_desc", String.valueOf(completedOrders(godId)));
            god.put("score", String.valueOf(score(godId)));
            JSONObject application = applications.get(godId + ":" + order.getIntValue("game_id"));
            god.put("highest_level_desc", application == null ? "" : application.getString("highest_level_desc"));
            bean.put("god_info", god);
        }
        return bean;
    }

    private synchronized int ordersOf(String userId) {
        int count = 0;
        for (JSONObject order : orders.values()) {
            if (userId.equals(order.getString("user_id")) && order.getBooleanValue("paid")) {
                count++;
            }
        }
        return count;
    }

    private Object orderList(Call call) throws ApiError {
        State.User user = call.user();
        boolean god = "god".equals(call.param("role"));
        int page = Math.max(1, integer(call.param("page", "1")));
        List<JSONObject> mine = new ArrayList<>();
        synchronized (this) {
            for (JSONObject order : orders.values()) {
                if (order.getBooleanValue("paid") && user.id.equals(order.getString(god ? "god_id" : "user_id"))) {
                    mine.add(order);
                }
            }
        }
        JSONArray result = new JSONArray();
        for (int i = mine.size() - 1 - (page - 1) * PAGE_SIZE, n = 0; i >= 0 && n < PAGE_SIZE; i--, n++) {
            result.add(detail(mine.get(i)));
        }
        return result;
    }

    /**
     * A master takes an order: a play request keeps waiting for the user's choice, a paid order
     * goes into service with this master.
     */
    private Object grabOrder(Call call) throws ApiError {
        State.User user = call.user();
        JSONObject order = order(call.need("order_id"));
        synchronized (this) {
            if (!order.getBooleanValue("paid") || order.getIntValue("status") != 1) {
                throw new ApiError(102, "\u8ba2\u5355\u5df2\u88ab\u62a2");
            }
            int gameId = order.getIntValue("game_id");
            if (!isMaster(user.id, gameId)) {
                throw new ApiError(303, "\u8bf7\u5148\u6210\u4e3a\u8be5\u6e38\u620f\u7684\u5927\u795e");
            }
            if (user.id.equals(order.getString("user_id"))) {
                throw new ApiError(ApiError.FAILED, "\u4e0d\u80fd\u63a5\u81ea\u5df1\u7684\u8ba2\u5355");
            }
            if (order.getIntValue("type") == 1) {
                JSONArray accepted = order.getJSONArray("accept_gods");
                for (int i = 0; i < accepted.size(); i++) {
                    if (String.valueOf(accepted.getJSONObject(i).getIntValue("god_id")).equals(user.id)) {
                        throw new ApiError(102, "\u5df2\u63a5\u8fc7\u8fd9\u4e2a\u8ba2\u5355");
                    }
                }
                accepted.add(acceptGod(user.id, gameId, order));
            } else {
                order.put("god_id", user.id);
                order.put("status", 3);
            }
        }
        JSONObject bean = new JSONObject();
        bean.put("order_info", detail(order));
        bean.put("result_code", 0);
        bean.put("user_id", order.getString("user_id"));
        bean.put("user_name", name(order.getString("user_id")));
        return bean;
    }

    private JSONObject acceptGod(String godId, int gameId, JSONObject order) {
        JSONObject profile = profile(godId);
        JSONObject application = applications.get(godId + ":" + gameId);
        JSONObject setting = setting(godId, gameId);
        JSONObject god = new JSONObject();
        god.put("god_id", integer(godId));
        god.put("god_name", name(godId));
        god.put("avatar", profile.getString("avatar"));
        god.put("sex", profile.getIntValue("gender"));
        god.put("hours", Math.max(1, order.getIntValue("goods_num")));
        god.put("score", String.valueOf(score(godId)));
        god.put("order_cnt", completedOrders(godId));
        god.put("uniprice_str", String.valueOf(setting.getIntValue("uniprice") / 100.0));
        if (application != null) {
            god.put("voice", application.getString("voice"));
            god.put("aac", application.getString("aac"));
            god.put("voice_duration", application.getIntValue("voice_duration"));
            god.put("imgs", application.get("god_imgs"));
        }
        return god;
    }

    /**
     * The actions on an order: "cancel" (either side), "reply_cancel" (1 agrees, 2 refuses) and
     * "state" (1 the master accepts, 2 refuses, 3 reports the service done, 5 the user confirms).
     */
    private Object operate(Call call) throws ApiError {
        State.User user = call.user();
        JSONObject order = order(call.need("order_id"));
        checkParty(order, user.id);
        boolean isGod = user.id.equals(order.getString("god_id"));
        String action = call.need("action");
        synchronized (this) {
            int status = order.getIntValue("status");
            switch (action) {
                case "cancel":
                    if (status == 1 || status == 2) {
                        order.put("status", 6);
                        order.put("is_refund", order.getBooleanValue("paid") && order.getIntValue("price") > 0 ? 1 : 0);
                    } else if (status == 3) {
                        order.put("status", 7);
                        order.put("cancel_by", user.id);
                    } else {
                        throw new ApiError(102, "\u8ba2\u5355\u5df2\u65e0\u6cd5\u53d6\u6d88");
                    }
                    order.put("cancel_reason", call.param("reason", ""));
                    break;
                case "reply_cancel":
                    if (status != 7 || user.id.equals(order.getString("cancel_by"))) {
                        throw new ApiError(102, "\u6ca1\u6709\u5f85\u5904\u7406\u7684\u53d6\u6d88\u7533\u8bf7");
                    }
                    if ("1".equals(call.param("reply"))) {
                        order.put("status", 6);
                        order.put("is_refund", 1);
                    } else {
                        order.put("status", 3);
                    }
                    break;
                case "state":
                    changeState(order, integer(call.need("state")), isGod, call.param("reason", ""));
                    break;
                default:
                    throw new ApiError(ApiError.FAILED, "\u672a\u77e5\u64cd\u4f5c");
            }
        }
        return result(order);
    }

    private static void changeState(JSONObject order, int state, boolean isGod, String reason) throws ApiError {
        int status = order.getIntValue("status");
        switch (state) {
            case 1:
                if (!isGod || status != 2) {
                    throw new ApiError(102, "\u8ba2\u5355\u72b6\u6001\u5df2\u53d8\u5316");
                }
                order.put("status", 3);
                break;
            case 2:
                if (!isGod || status != 2) {
                    throw new ApiError(102, "\u8ba2\u5355\u72b6\u6001\u5df2\u53d8\u5316");
                }
                order.put("status", 6);
                order.put("god_refuse_reason", reason);
                order.put("is_refund", 1);
                break;
            case 3:
                if (!isGod || status != 3) {
                    throw new ApiError(102, "\u8ba2\u5355\u72b6\u6001\u5df2\u53d8\u5316");
                }
                order.put("status", 4);
                break;
            case 5:
                if (isGod || (status != 4 && status != 3)) {
                    throw new ApiError(102, "\u8ba2\u5355\u72b6\u6001\u5df2\u53d8\u5316");
                }
                order.put("status", 8);
                break;
            default:
                throw new ApiError(ApiError.FAILED, "\u672a\u77e5\u72b6\u6001");
        }
    }

    private JSONObject result(JSONObject order) {
        JSONObject result = new JSONObject();
        result.put("order_info", detail(order));
        return result;
    }

    private Object comment(Call call) throws ApiError {
        State.User user = call.user();
        JSONObject order = order(call.need("order_id"));
        if (!user.id.equals(order.getString("user_id")) || order.getIntValue("status") != 8) {
            throw new ApiError(ApiError.FAILED, "\u8ba2\u5355\u5b8c\u6210\u540e\u624d\u80fd\u8bc4\u4ef7");
        }
        synchronized (this) {
            if (order.getBooleanValue("is_comment")) {
                throw new ApiError(ApiError.FAILED, "\u5df2\u8bc4\u4ef7\u8fc7");
            }
            JSONObject comment = new JSONObject();
            comment.put("user_id", user.id);
            comment.put("user_name", name(user.id));
            comment.put("avatar", profile(user.id).getString("avatar"));
            comment.put("score", Math.max(1, Math.min(5, integer(call.need("score")))));
            comment.put("comment", call.param("comment", ""));
            comment.put("game_id", order.getIntValue("game_id"));
            comment.put("timestamp", System.currentTimeMillis() / 1000);
            comments.computeIfAbsent(order.getString("god_id"), k -> new ArrayList<>()).add(comment);
            order.put("is_comment", 1);
        }
        return result(order);
    }

    /**
     * Keeps a field the app sends about an order (param) under the order's key.
     */
    private Object note(Call call, String key, String param) throws ApiError {
        State.User user = call.user();
        JSONObject order = order(call.need("order_id"));
        checkParty(order, user.id);
        synchronized (this) {
            order.put(key, call.param(param, ""));
        }
        return result(order);
    }

    /**
     * The user's complaint: the order is under complaint (status 5) with the reason kept.
     */
    private Object complain(Call call) throws ApiError {
        JSONObject order = order(call.need("order_id"));
        note(call, "complain_reason", "reason");
        synchronized (this) {
            order.put("status", 5);
        }
        return result(order);
    }

    private Object screenshots(Call call) throws ApiError {
        State.User user = call.user();
        JSONObject order = order(call.need("order_id"));
        if (!user.id.equals(order.getString("god_id"))) {
            throw new ApiError(ApiError.FAILED, "\u53ea\u6709\u63a5\u5355\u5927\u795e\u80fd\u4e0a\u4f20");
        }
        synchronized (this) {
            order.put("screen_list_url", call.param("screenshot", ""));
            if (order.getIntValue("status") == 3) {
                order.put("status", 4);
            }
        }
        return result(order);
    }

    private Object priceDifference(Call call) throws ApiError {
        State.User user = call.user();
        JSONObject order = order(call.param("order_id", call.param("master_order_id")));
        checkParty(order, user.id);
        synchronized (this) {
            order.put("price_difference", call.param("price", ""));
        }
        return null;
    }

    // ---- handlers: the master's take order centre

    private Object pendingOrders(Call call) throws ApiError {
        State.User user = call.user();
        JSONArray list = new JSONArray();
        synchronized (this) {
            for (JSONObject order : orders.values()) {
                if (order.getBooleanValue("paid") && order.getIntValue("status") == 1
                        && isMaster(user.id, order.getIntValue("game_id")) && !user.id.equals(order.getString("user_id"))) {
                    JSONObject pending = new JSONObject();
                    pending.put("order_id", order.getString("order_id"));
                    pending.put("game", order.getString("game"));
                    pending.put("game_id", order.getIntValue("game_id"));
                    pending.put("goods_num", order.getIntValue("goods_num"));
                    pending.put("price", String.valueOf(order.getIntValue("price")));
                    pending.put("price_str", String.format("%.2f", order.getIntValue("price") / 100.0));
                    pending.put("create_timestamp", order.getLongValue("create_timestamp"));
                    pending.put("status", 1);
                    // the order centre's card kinds: 0 rank boosting, 1 playing together
                    pending.put("type", "rank".equals(order.getString("kind")) ? 0 : 1);
                    pending.put("gender", profile(order.getString("user_id")).getIntValue("gender"));
                    list.add(pending);
                }
            }
        }
        JSONObject bean = new JSONObject();
        bean.put("mute", mutes.getOrDefault(user.id, 0));
        bean.put("orders", list);
        return bean;
    }

    /**
     * 2 while the order can still be taken, 1 once it is gone.
     */
    private Object expire(Call call) throws ApiError {
        call.user();
        JSONObject order;
        synchronized (this) {
            order = orders.get(call.need("order_id"));
        }
        JSONObject bean = new JSONObject();
        bean.put("expire", order != null && order.getIntValue("status") == 1 ? 2 : 1);
        return bean;
    }

    private Object mute(Call call) throws ApiError {
        State.User user = call.user();
        synchronized (this) {
            mutes.put(user.id, integer(call.need("mute")));
        }
        return null;
    }

    // ---- handlers: masters

    private Object masterInfo(Call call) throws ApiError {
        State.User user = call.user();
        seed();
        JSONObject info = new JSONObject();
        int status = masterStatus(user.id);
        info.put("status", status);
        JSONArray list = new JSONArray();
        int income = 0;
        synchronized (this) {
            for (JSONObject application : applications.values()) {
                if (user.id.equals(application.getString("god_id")) && application.getIntValue("status") == 1) {
                    JSONObject setting = (JSONObject) setting(user.id, application.getIntValue("game_id")).clone();
                    setting.put("god_imgs", application.get("god_imgs"));
                    setting.put("tags", application.get("tags"));
                    setting.put("desc", application.getString("desc"));
                    setting.put("voice", application.getString("voice"));
                    setting.put("order_cnt", completedOrders(user.id));
                    list.add(setting);
                }
            }
            for (JSONObject order : orders.values()) {
                if (user.id.equals(order.getString("god_id")) && order.getIntValue("status") == 8) {
                    income += order.getIntValue("price");
                }
            }
        }
        JSONObject base = new JSONObject();
        base.put("month_income", income);
        base.put("total_income", income);
        base.put("accept_num", completedOrders(user.id));
        List<JSONObject> mine = comments.get(user.id);
        base.put("comment_num", mine == null ? 0 : mine.size());
        info.put("income", base);
        info.put("accept_num", completedOrders(user.id));
        info.put("comment_num", mine == null ? 0 : mine.size());
        info.put("desc", profile(user.id).getString("god_desc"));
        info.put("order_settings", list);
        return info;
    }

    /**
     * Saves the master's setting of a game (the OrderSettingBean the app sends).
     */
    private Object saveSetting(Call call) throws ApiError {
        State.User user = call.user();
        int gameId = integer(call.need("game_id"));
        synchronized (this) {
            if (!isMaster(user.id, gameId)) {
                throw new ApiError(303, "\u8bf7\u5148\u6210\u4e3a\u8be5\u6e38\u620f\u7684\u5927\u795e");
            }
            JSONObject setting = setting(user.id, gameId);
            for (Map.Entry<String, String> entry : call.params().entrySet()) {
                String key = entry.getKey();
                if (key.equals("user_id") || key.equals("token") || key.equals("game_id")) {
                    continue;
                }
                String value = entry.getValue();
                if (value != null && (value.startsWith("{") || value.startsWith("["))) {
                    setting.put(key, JSON.parse(value));
                } else {
                    setting.put(key, value);
                }
            }
        }
        return masterInfo(call);
    }

    private Object masterDetails(Call call) throws ApiError {
        call.user();
        String godId = call.need("god_id");
        int gameId = integer(call.need("game_id"));
        seed();
        JSONObject application;
        synchronized (this) {
            application = applications.get(godId + ":" + gameId);
        }
        if (application == null || application.getIntValue("status") != 1) {
            throw new ApiError(ApiError.NOT_FOUND, "\u5927\u795e\u4e0d\u5b58\u5728");
        }
        return detailsOf(application, call.param("user_id"));
    }

    /**
     * A master's profile for one game (MasterDetailsEntity).
     */
    private JSONObject detailsOf(JSONObject application, String viewerId) {
        String godId = application.getString("god_id");
        int gameId = application.getIntValue("game_id");
        JSONObject profile = profile(godId);
        JSONObject setting = setting(godId, gameId);
        JSONObject game = game(gameId);
        JSONObject entity = new JSONObject();
        entity.put("god_id", integer(godId));
        entity.put("god_name", name(godId));
        entity.put("god_avatar", profile.getString("avatar"));
        entity.put("god_icon", game == null ? null : game.getString("game_icon"));
        entity.put("game_id", gameId);
        entity.put("sex", profile.getIntValue("gender"));
        entity.put("age", profile.getIntValue("age"));
        entity.put("level", setting.getIntValue("level"));
        entity.put("status", 1);
        entity.put("uniprice", setting.getIntValue("uniprice"));
        entity.put("price_unit", game == null ? "" : game.getString("unit"));
        entity.put("order_cnt", completedOrders(godId));
        entity.put("order_cnt_desc", String.valueOf(completedOrders(godId)));
        entity.put("score", score(godId));
        entity.put("score_desc", String.valueOf(score(godId)));
        List<JSONObject> list = comments.get(godId);
        entity.put("comments_cnt", list == null ? 0 : list.size());
        JSONArray recent = new JSONArray();
        if (list != null) {
            for (int i = list.size() - 1; i >= 0 && recent.size() < 3; i--) {
                recent.add(list.get(i));
            }
        }
        entity.put("comments", recent);
        entity.put("tags", new JSONArray());
        for (String key : new String[]{"highest_level_desc", "region_accept_desc", "desc", "voice", "aac",
                "voice_duration", "video", "videos", "god_imgs", "ext"}) {
            if (application.containsKey(key)) {
                entity.put(key, application.get(key));
            }
        }
        entity.put("god_show_images", application.get("god_imgs"));
        entity.put("god_tags", application.get("tags"));
        Set<String> followed = viewerId == null ? null : follows.get(viewerId);
        entity.put("sub", followed != null && followed.contains(godId) ? 1 : 0);
        entity.put("ut", (int) profile.getLongValue("update_time"));
        return entity;
    }

    private Object masterComments(Call call) throws ApiError {
        call.user();
        String godId = call.need("god_id");
        int gameId = integer(call.param("game_id", "-1"));
        int page = Math.max(1, integer(call.param("page", "1")));
        List<JSONObject> all = new ArrayList<>();
        synchronized (this) {
            List<JSONObject> list = comments.get(godId);
            if (list != null) {
                for (JSONObject comment : list) {
                    if (gameId <= 0 || comment.getIntValue("game_id") == gameId) {
                        all.add(comment);
                    }
                }
            }
        }
        JSONArray result = new JSONArray();
        for (int i = all.size() - 1 - (page - 1) * PAGE_SIZE, n = 0; i >= 0 && n < PAGE_SIZE; i--, n++) {
            result.add(all.get(i));
        }
        JSONObject bean = new JSONObject();
        bean.put("comment_num", all.size());
        bean.put("comments", result);
        bean.put("score", score(godId));
        bean.put("tags", new JSONArray());
        return bean;
    }

    private Object danmu(Call call) throws ApiError {
        call.user();
        JSONArray result = new JSONArray();
        synchronized (this) {
            List<JSONObject> list = comments.get(call.need("god_id"));
            if (list != null) {
                for (JSONObject comment : list) {
                    if (comment.getString("comment") != null && !comment.getString("comment").isEmpty()) {
                        JSONObject danmu = new JSONObject();
                        danmu.put("avatar", comment.getString("avatar"));
                        danmu.put("comment", comment.getString("comment"));
                        danmu.put("type", 1);
                        result.add(danmu);
                    }
                }
            }
        }
        return result;
    }

    private JSONArray godsOf(int gameId, int offset, int limit) {
        JSONArray gods = new JSONArray();
        List<JSONObject> masters = masters(gameId);
        for (int i = offset; i < masters.size() && gods.size() < limit; i++) {
            JSONObject application = masters.get(i);
            String godId = application.getString("god_id");
            JSONObject profile = profile(godId);
            JSONObject game = game(application.getIntValue("game_id"));
            JSONObject setting = setting(godId, application.getIntValue("game_id"));
            JSONObject god = new JSONObject();
            god.put("game_id", application.getIntValue("game_id"));
            god.put("game_name", game == null ? "" : game.getString("game_name"));
            god.put("uniprice", setting.getIntValue("uniprice"));
            god.put("god_id", integer(godId));
            god.put("sex", profile.getIntValue("gender"));
            god.put("god_name", name(godId));
            god.put("age", profile.getIntValue("age"));
            god.put("status", 1);
            god.put("voice", application.getString("voice"));
            god.put("aac", application.getString("aac"));
            god.put("voice_duration", application.getIntValue("voice_duration"));
            god.put("imgs", application.get("god_imgs"));
            god.put("order_cnt", completedOrders(godId));
            god.put("god_icon", profile.getString("avatar"));
            gods.add(god);
        }
        return gods;
    }

    /**
     * The masters of a game, sorted by price (sort 1 rising, 2 falling) and limited to the chosen
     * unit prices (the price ids of the game's peiwan_price).
     */
    private Object gods(Call call) {
        int gameId = integer(call.param("game_id", "0"));
        JSONArray all = godsOf(gameId, 0, Integer.MAX_VALUE);
        String prices = call.param("prices");
        List<JSONObject> list = new ArrayList<>();
        for (int i = 0; i < all.size(); i++) {
            JSONObject god = all.getJSONObject(i);
            if (prices != null && !prices.isEmpty()) {
                JSONObject setting = setting(String.valueOf(god.getIntValue("god_id")), god.getIntValue("game_id"));
                if (!("," + prices + ",").contains("," + setting.getIntValue("unit_price_id") + ",")) {
                    continue;
                }
            }
            list.add(god);
        }
        int sort = integer(call.param("sort", "0"));
        if (sort == 1) {
            list.sort((a, b) -> Integer.compare(a.getIntValue("uniprice"), b.getIntValue("uniprice")));
        } else if (sort == 2) {
            list.sort((a, b) -> Integer.compare(b.getIntValue("uniprice"), a.getIntValue("uniprice")));
        }
        int offset = Math.max(0, integer(call.param("offset", "0")));
        int limit = Math.max(1, integer(call.param("limit", String.valueOf(PAGE_SIZE))));
        JSONArray page = new JSONArray();
        for (int i = offset; i < list.size() && page.size() < limit; i++) {
            page.add(list.get(i));
        }
        JSONObject bean = new JSONObject();
        bean.put("rec", new JSONArray());
        bean.put("gods", page);
        return bean;
    }

    private Object masterList(Call call) throws ApiError {
        call.user();
        int gameId = integer(call.param("game_id", "0"));
        int sex = integer(call.param("sex", "0"));
        int offset = integer(call.param("offset", "0"));
        int limit = Math.max(1, integer(call.param("limit", "10")));
        JSONArray gods = new JSONArray();
        List<JSONObject> masters = masters(gameId);
        int skipped = 0;
        for (JSONObject application : masters) {
            if (sex > 0 && profile(application.getString("god_id")).getIntValue("gender") != sex) {
                continue;
            }
            if (skipped++ < offset) {
                continue;
            }
            if (gods.size() >= limit) {
                break;
            }
            gods.add(detailsOf(application, call.param("user_id")));
        }
        JSONObject bean = new JSONObject();
        bean.put("gods", gods);
        bean.put("total", skipped);
        return bean;
    }

    /**
     * The gift number choices of the video pages' gift panel (seed "batch_gifts", or 1, 10, 66,
     * 188, 520 and 1314).
     */
    private Object batchGifts(Call call) throws ApiError {
        call.user();
        JSONArray seeded = seed().getJSONArray("batch_gifts");
        if (seeded != null) {
            return seeded;
        }
        JSONArray list = new JSONArray();
        int[] numbers = {1, 10, 66, 188, 520, 1314};
        for (int i = 0; i < numbers.length; i++) {
            JSONObject gift = new JSONObject();
            gift.put("id", i + 1);
            gift.put("text", String.valueOf(numbers[i]));
            gift.put("giftNum", numbers[i]);
            list.add(gift);
        }
        return list;
    }

    /**
     * A message to a master from its video page: type 2 sends count paid gifts of gift_id, which
     * cost their price (seed "gift_prices", else 1) in dog food from the sender's wallet; type 3
     * sends backpack gifts, which cost nothing here. Answers the gift as shown
     * (ChatRoomReceiveGiftBean).
     */
    private Object masterMessage(Call call) throws ApiError {
        State.User user = call.user();
        String godId = call.need("god_id");
        int type = integer(call.param("type", "0"));
        int count = Math.max(1, integer(call.param("count", "1")));
        int giftId = integer(call.param("gift_id", "0"));
        if (type != 2 && type != 3) {
            return null;
        }
        if (godId.equals(user.id)) {
            throw new ApiError(ApiError.FAILED, "\u4e0d\u80fd\u7ed9\u81ea\u5df1\u9001\u793c");
        }
        long cost = 0;
        if (type == 2) {
            JSONObject prices = seed().getJSONObject("gift_prices");
            long price = prices != null && prices.containsKey(String.valueOf(giftId))
                    ? prices.getLongValue(String.valueOf(giftId)) : 1;
            cost = price * count;
            synchronized (call.state()) {
                JSONObject wallet = PayApi.wallet(call.state(), user);
                long left = wallet.getLongValue("gou_liang");
                if (left < cost) {
                    throw new ApiError(-6001, "\u72d7\u7cae\u4e0d\u8db3");
                }
                wallet.put("gou_liang", left - cost);
                PayApi.saveWallet(call.state(), user, wallet);
            }
        }
        JSONObject gift = new JSONObject();
        gift.put("gift_id", giftId);
        gift.put("sender_id", integer(user.id));
        gift.put("sender_name", name(user.id));
        gift.put("receiver_id", integer(godId));
        gift.put("receiver_name", name(godId));
        gift.put("combo", count);
        gift.put("gift_num", count);
        gift.put("game_id", integer(call.param("game_id", "0")));
        gift.put("s_time_stamp", System.currentTimeMillis() / 1000);
        gift.put("value", cost);
        synchronized (this) {
            gifts.add(gift);
        }
        return gift;
    }

    /**
     * A master's gift rank: the senders by the dog food they gave the master, most first, 20 a
     * page (RankUserBean).
     */
    private Object giftRank(Call call) throws ApiError {
        call.user();
        String godId = call.need("god_id");
        int page = Math.max(1, integer(call.param("page", "1")));
        Map<String, Long> totals = new LinkedHashMap<>();
        synchronized (this) {
            for (JSONObject gift : gifts) {
                if (godId.equals(gift.getString("receiver_id"))) {
                    totals.merge(gift.getString("sender_id"), Math.max(1, gift.getLongValue("value")), Long::sum);
                }
            }
        }
        List<Map.Entry<String, Long>> ranked = new ArrayList<>(totals.entrySet());
        ranked.sort((a, b) -> Long.compare(b.getValue(), a.getValue()));
        JSONArray list = new JSONArray();
        for (int i = (page - 1) * PAGE_SIZE; i < ranked.size() && list.size() < PAGE_SIZE; i++) {
            String userId = ranked.get(i).getKey();
            JSONObject profile = profile(userId);
            JSONObject rank = new JSONObject();
            rank.put("user_id", userId);
            rank.put("username", name(userId));
            rank.put("sex", profile.getString("gender"));
            rank.put("age", profile.getString("age"));
            rank.put("top_score", String.valueOf(ranked.get(i).getValue()));
            rank.put("update_time", profile.getString("update_time"));
            list.add(rank);
        }
        return list;
    }

    private Object subscribe(Call call) throws ApiError {
        State.User user = call.user();
        String godId = call.need("god_id");
        synchronized (this) {
            Set<String> followed = follows.computeIfAbsent(user.id, k -> new HashSet<>());
            if ("0".equals(call.param("follow"))) {
                followed.remove(godId);
            } else {
                followed.add(godId);
            }
        }
        return null;
    }

    /**
     * The users who ordered from the master, newest first.
     */
    private Object aboutPersons(Call call) throws ApiError {
        State.User user = call.user();
        List<String> users = new ArrayList<>();
        synchronized (this) {
            List<JSONObject> list = new ArrayList<>(orders.values());
            for (int i = list.size() - 1; i >= 0; i--) {
                JSONObject order = list.get(i);
                String userId = order.getString("user_id");
                if (user.id.equals(order.getString("god_id")) && !users.contains(userId)) {
                    users.add(userId);
                }
            }
        }
        int page = Math.max(1, integer(call.param("page", "1")));
        JSONArray result = new JSONArray();
        for (int i = (page - 1) * PAGE_SIZE; i < users.size() && result.size() < PAGE_SIZE; i++) {
            JSONObject profile = profile(users.get(i));
            JSONObject person = new JSONObject();
            person.put("user_id", users.get(i));
            person.put("user_name", name(users.get(i)));
            person.put("avatar", profile.getString("avatar"));
            person.put("desc", profile.getString("signature"));
            result.add(person);
        }
        JSONObject data = new JSONObject();
        data.put("tome_users", result);
        data.put("order_num", users.size());
        data.put("time_stamp", (int) (System.currentTimeMillis() / 1000));
        return data;
    }

    /**
     * Keeps a master's videos for a game, each as the play-video link the app reads back: the
     * address handed in is the video's key and its play url.
     */
    private Object videos(Call call) throws ApiError {
        State.User user = call.user();
        int gameId = integer(call.need("game_id"));
        JSONArray videos = new JSONArray();
        for (Object address : JSON.parseArray(call.param("videos", "[]"))) {
            JSONObject info = new JSONObject();
            info.put("url", address);
            JSONObject video = new JSONObject();
            video.put("key", address);
            video.put("videoInfo", info);
            videos.add("evmebex://playvideo?result=" + URLEncoder.encode(video.toJSONString(), StandardCharsets.UTF_8));
        }
        synchronized (this) {
            JSONObject application = applications.get(user.id + ":" + gameId);
            if (application == null) {
                throw new ApiError(ApiError.NOT_FOUND, "\u8bf7\u5148\u7533\u8bf7\u8be5\u6e38\u620f");
            }
            application.put("videos", videos);
        }
        return null;
    }

    /**
     * The games a master can be ordered for directly: each game's regions and its service type
     * (1 by the hour, 0 by levels when the game has level prices).
     */
    private Object directionalGames(Call call) throws ApiError {
        call.user();
        String godId = call.need("god_id");
        JSONArray games = new JSONArray();
        for (JSONObject application : masters(0)) {
            if (godId.equals(application.getString("god_id"))) {
                JSONObject game = game(application.getIntValue("game_id"));
                if (game == null) {
                    continue;
                }
                JSONObject entry = new JSONObject();
                entry.put("game_id", game.getIntValue("game_id"));
                entry.put("service_type", game.getIntValue("level_price") > 0 ? 0 : 1);
                entry.put("service_name", game.getString("game_name"));
                entry.put("region1", game.get("region1"));
                entry.put("highest_level_score", application.getIntValue("highest_level_score"));
                games.add(entry);
            }
        }
        JSONObject bean = new JSONObject();
        bean.put("god_id", integer(godId));
        bean.put("games", games);
        return bean;
    }

    // ---- handlers: applying to be a master

    /**
     * Each game with the user's application state (3 none or not handed in, 0 under review, 1 approved, 2 refused).
     */
    private Object applyGames(Call call) throws ApiError {
        State.User user = call.user();
        seed();
        JSONArray result = new JSONArray();
        for (Object entry : seedList("games")) {
            JSONObject game = (JSONObject) entry;
            JSONObject item = new JSONObject();
            item.put("game_id", game.getIntValue("game_id"));
            item.put("game_name", game.getString("game_name"));
            item.put("game_avatar", game.getString("game_icon"));
            JSONObject application;
            synchronized (this) {
                application = applications.get(user.id + ":" + game.getIntValue("game_id"));
            }
            int status = application == null ? 3 : application.getIntValue("status");
            item.put("status", status);
            item.put("status_desc", status == 1 ? "\u5df2\u8ba4\u8bc1" : status == 0 ? "\u5ba1\u6838\u4e2d" : "");
            result.add(item);
        }
        return result;
    }

    private Object editData(Call call) throws ApiError {
        State.User user = call.user();
        seed();
        synchronized (this) {
            JSONObject application = applications.get(user.id + ":" + integer(call.need("game_id")));
            return application == null ? null : application.clone();
        }
    }

    private Object settingInfo(Call call) throws ApiError {
        call.user();
        JSONObject game = needGame(call.need("game_id"));
        JSONObject info = new JSONObject();
        info.put("god_tags", game.get("god_tags"));
        info.put("god_highest_levels", game.get("god_highest_levels"));
        info.put("ext", game.get("ext"));
        info.put("region1", game.get("region1"));
        return info;
    }

    private Object realName(Call call) throws ApiError {
        State.User user = call.user();
        JSONObject fields = new JSONObject();
        for (Map.Entry<String, String> entry : call.params().entrySet()) {
            if (!entry.getKey().equals("user_id") && !entry.getKey().equals("token")) {
                fields.put(entry.getKey(), entry.getValue());
            }
        }
        synchronized (this) {
            realNames.put(user.id, fields);
        }
        return null;
    }

    /**
     * Keeps the fields of an application step; the last step (submit) puts the application under
     * review.
     */
    private Object apply(Call call, boolean submit) throws ApiError {
        State.User user = call.user();
        int gameId = integer(call.need("game_id"));
        needGame(String.valueOf(gameId));
        synchronized (this) {
            String key = user.id + ":" + gameId;
            JSONObject application = applications.get(key);
            if (application == null) {
                application = new JSONObject();
                application.put("god_id", user.id);
                application.put("game_id", gameId);
                application.put("status", 3);
                applications.put(key, application);
            }
            for (Map.Entry<String, String> entry : call.params().entrySet()) {
                String name = entry.getKey();
                if (name.equals("user_id") || name.equals("token") || name.equals("game_id") || name.equals("status")) {
                    continue;
                }
                String value = entry.getValue();
                application.put(name, value != null && (value.startsWith("[") || value.startsWith("{")) ? JSON.parse(value) : value);
            }
            if (submit && application.getIntValue("status") != 1) {
                application.put("status", 0);
            }
        }
        return null;
    }

    // ---- handlers: wallet

    private static Object wallet(Call call) throws ApiError {
        JSONObject wallet = PayApi.wallet(call.state(), call.user());
        JSONArray coupons = wallet.getJSONArray("coupons");
        int usable = 0;
        if (coupons != null) {
            for (int i = 0; i < coupons.size(); i++) {
                if (coupons.getJSONObject(i).getIntValue("status") == 1) {
                    usable++;
                }
            }
        }
        JSONObject bean = new JSONObject();
        long gouLiang = wallet.getLongValue("gou_liang");
        bean.put("gou_liang", gouLiang);
        bean.put("gou_liang_str", String.valueOf(gouLiang));
        bean.put("amount_str", PayApi.yuan(wallet.getLongValue("income")));
        bean.put("coupon_amount", usable);
        bean.put("favor", String.valueOf(wallet.getDoubleValue("favor")));
        bean.put("favor_str", String.valueOf(wallet.getDoubleValue("favor")));
        return bean;
    }

    /**
     * The coupons of one kind: 1 usable, 2 used or expired.
     */
    private static Object coupons(Call call) throws ApiError {
        JSONArray coupons = PayApi.wallet(call.state(), call.user()).getJSONArray("coupons");
        boolean usable = "1".equals(call.param("type", "1"));
        JSONArray result = new JSONArray();
        if (coupons != null) {
            for (int i = 0; i < coupons.size(); i++) {
                JSONObject coupon = coupons.getJSONObject(i);
                if ((coupon.getIntValue("status") == 1) == usable) {
                    result.add(coupon);
                }
            }
        }
        return result;
    }

    // ---- handlers: the order between a user and a master (FollowApi)

    private Object orderWithMaster(Call call) throws ApiError {
        State.User user = call.user();
        String godId = call.need("god_id");
        JSONObject found = null;
        synchronized (this) {
            for (JSONObject order : orders.values()) {
                int status = order.getIntValue("status");
                boolean between = (user.id.equals(order.getString("user_id")) && godId.equals(order.getString("god_id")))
                        || (godId.equals(order.getString("user_id")) && user.id.equals(order.getString("god_id")));
                if (between && order.getBooleanValue("paid") && status >= 2 && status <= 4) {
                    found = order;
                }
            }
        }
        return found == null ? null : detail(found);
    }

    /**
     * The master's games with their prices, for the cards in a private chat.
     */
    private Object masterPrices(Call call) throws ApiError {
        call.user();
        String godId = call.need("god_id");
        JSONArray items = new JSONArray();
        for (JSONObject application : masters(0)) {
            if (godId.equals(application.getString("god_id"))) {
                int gameId = application.getIntValue("game_id");
                JSONObject game = game(gameId);
                JSONObject item = new JSONObject();
                item.put("game_id", gameId);
                item.put("god_id", godId);
                item.put("game_name", game == null ? "" : game.getString("game_name"));
                item.put("status", 1);
                item.put("score", String.valueOf(score(godId)));
                item.put("accept_num", String.valueOf(completedOrders(godId)));
                item.put("highest_level_desc", application.getString("highest_level_desc"));
                item.put("pw_price", PayApi.yuan(setting(godId, gameId).getIntValue("uniprice")));
                items.add(item);
            }
        }
        JSONObject bean = new JSONObject();
        bean.put("items", items);
        // a voice master (seed "voice") is called at the own price of a minute, or at the seed's
        Object voice = state.config("voice");
        JSONArray voiceMasters = voice instanceof JSONObject ? ((JSONObject) voice).getJSONArray("masters") : null;
        for (int i = 0; voiceMasters != null && i < voiceMasters.size(); i++) {
            JSONObject master = voiceMasters.getJSONObject(i);
            if (godId.equals(master.getString("god_id"))) {
                JSONObject callPrice = new JSONObject();
                callPrice.put("price", String.valueOf(master.containsKey("uniprice") ? master.getLongValue("uniprice")
                        : ((JSONObject) voice).getLongValue("price")));
                bean.put("call", callPrice);
            }
        }
        return bean;
    }

    private static int integer(String text) {
        if (text == null || text.trim().isEmpty()) {
            return 0;
        }
        try {
            return (int) Double.parseDouble(text.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
