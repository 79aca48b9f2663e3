/* Stand-in for the app's backend (not served): game roles bound to accounts, and the data pages of bound roles. */
package stubserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.evmebex.android.core.AppConstants;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The game roles users bind (/bind/bind and the older /game/bindCharacter flow), listed, set
 * active, made main and unbound; the games bound without data and the games wished for; and the
 * data pages of bound PUBG and Honor of Kings roles, built from the bound role (no game server is
 * asked: a new role has no matches yet).
 * <p>
 * A role is found for any name that is not blank; a name that only holds blanks is "not found"
 * (errcode -1), and a role of a game, region, realm and name already bound to another account is
 * taken (errcode -3). A role bound before its account exists (registration) waits under its
 * bindId until the account registers with it (claim).
 * <p>
 * The old role pages read a role (/game/hero) and a user's roles (/game/guildList) as {"game_id",
 * "hero"}.
 * <p>
 * Seed settings: "game_names" {game id: name} names games in the role lists; "game_colors" {game id:
 * "#rrggbb"} colours them; "max_bind" is how many roles one account may bind; "game_servers"
 * {game id: [server, ...]} are the server lists of the old LOL and WoW bind screens.
 */
final class GameBindApi {

    private static final int GAME_STEAM = 11;
    private static final int GAME_WZRY = 15;
    private static final int GAME_JDQS = 19;
    /** The name of PUBG's current season, which a role page's mode data title shows. */
    private static final String PUBG_SEASON = "2026 S1";

    private final Map<String, List<JSONObject>> rolesByUser = new HashMap<>();
    private final Map<String, List<String>> likedGamesByUser = new HashMap<>();
    private final Map<String, List<String>> wishesByUser = new HashMap<>();
    private final Map<String, JSONObject> pendingByBindId = new LinkedHashMap<>();
    private long nextId = 1;

    private GameBindApi() {
    }

    static GameBindApi register(StubServer server) {
        GameBindApi api = new GameBindApi();
        String host = StubServer.APPV2;
        Envelope envelope = Envelope.ERRCODE;
        server.route(host, "/bind/bind", envelope, api::bind);
        server.route(host, "/bind/relate", envelope, api::bind);
        server.route(host, "/loyouser/noDataGameBind", envelope, api::bindWithoutData);
        server.route(host, "/profile/setWishGame", envelope, api::wish);
        server.route(host, "/profile/bindList", envelope, call -> api.roleList(call, call.user()));
        server.route(host, "/profile/gameUnbind", envelope, api::unbind);
        server.route(host, "/profile/steamInfo", envelope, api::steamInfo);
        server.route(host, "/profile/followAndComment", envelope, api::followAndComment);
        // the app reads actived 0 as the active role (MyApplication.findGameId, the role list's menu)
        server.route(host, AppConstants.Service_Set_Bind_Role_Actived, envelope, call -> api.setActive(call, 0));
        server.route(host, AppConstants.Service_Set_Bind_Role_Unactived, envelope, call -> api.setActive(call, 1));
        server.route(host, AppConstants.Service_Game_Set_MainRole, envelope, api::setMainRole);
        server.route(host, AppConstants.Service_Game_ServerList, envelope, GameBindApi::serverList);
        server.route(host, AppConstants.Service_Game_WoW_Bind_Character, envelope, api::findCharacter);
        server.route(host, AppConstants.Service_Profile_Game_WoW_Bind_Character, envelope, api::bindCharacter);
        server.route(host, AppConstants.Service_Game_Hero, envelope, api::hero);
        server.route(host, AppConstants.Service_Game_Guild_List, envelope, api::guildList);
        server.route(host, "/role/pubg/detail", envelope, api::pubgDetail);
        server.route(host, "/role/pubg/matches", envelope, api::pubgMatches);
        server.route(host, "/role/pubg/match", envelope, call -> {
            throw new ApiError(ApiError.NOT_FOUND, "\u6ca1\u6709\u8fd9\u573a\u6bd4\u8d5b");
        });
        server.route(host, "/role/pubg/modes", envelope, api::pubgModes);
        server.route(host, "/role/pubg/inventory", envelope, api::pubgInventory);
        server.route(host, "/role/pubg/friends", envelope, api::pubgFriends);
        server.route(host, "/role/pubg/activities", envelope, api::pubgActivities);
        server.route(host, "/role/wzry/detail", envelope, api::wzryDetail);
        return api;
    }

    // ---- binding

    private synchronized String newId() {
        return String.valueOf(nextId++);
    }

    private static String gameName(Call call, int gameId) {
        Object names = call.state().config("game_names");
        if (names instanceof JSONObject) {
            String name = ((JSONObject) names).getString(String.valueOf(gameId));
            if (name != null) {
                return name;
            }
        }
        return "";
    }

    /**
     * The colour the role lists mark the game's roles with: the seed setting "game_colors", or grey.
     */
    private static String gameColor(Call call, int gameId) {
        Object colors = call.state().config("game_colors");
        String color = colors instanceof JSONObject ? ((JSONObject) colors).getString(String.valueOf(gameId)) : null;
        return color != null ? color : "#ABABAC";
    }

    private static int gameId(Call call, String name) throws ApiError {
        try {
            return Integer.parseInt(call.need(name).trim());
        } catch (NumberFormatException e) {
            throw new ApiError(ApiError.FAILED, "\u6e38\u620f\u9519\u8bef");
        }
    }

    private synchronized List<JSONObject> roles(String userId) {
        return rolesByUser.computeIfAbsent(userId, id -> new ArrayList<>());
    }

    private static String describe(String region, String realm) {
        StringBuilder text = new StringBuilder();
        if (region != null && !region.isEmpty()) {
            text.append(region);
        }
        if (realm != null && !realm.isEmpty()) {
            text.append(text.length() > 0 ? " " : "").append(realm);
        }
        return text.toString();
    }

    /**
     * Whether another account holds the role already.
     */
    private synchronized boolean taken(String userId, int gameId, String server, String name) {
        for (Map.Entry<String, List<JSONObject>> entry : rolesByUser.entrySet()) {
            if (entry.getKey().equals(userId)) {
                continue;
            }
            for (JSONObject role : entry.getValue()) {
                if (role.getIntValue("game_id") == gameId && name.equals(role.getString("hero_name"))
                        && server.equals(role.getString("server"))) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Adds the role to the user's roles; a role of the same game and name is replaced.
     */
    private synchronized void addRole(String userId, JSONObject role) {
        List<JSONObject> roles = roles(userId);
        for (Iterator<JSONObject> it = roles.iterator(); it.hasNext(); ) {
            JSONObject old = it.next();
            if (old.getIntValue("game_id") == role.getIntValue("game_id")
                    && old.getString("hero_name").equals(role.getString("hero_name"))
                    && old.getString("server").equals(role.getString("server"))) {
                it.remove();
            }
        }
        roles.add(role);
    }

    private JSONObject newRole(Call call, int gameId, String name, String server) {
        String heroId = newId();
        JSONObject role = new JSONObject();
        role.put("game_id", gameId);
        role.put("game_name", gameName(call, gameId));
        role.put("color", gameColor(call, gameId));
        role.put("hero_id", heroId);
        role.put("hero_name", name);
        role.put("server", server);
        role.put("avatar", "");
        role.put("url", "/gameRole/detail?hero_id=" + heroId);
        role.put("isNative", gameId == GAME_WZRY || gameId == GAME_JDQS ? 1 : 0);
        role.put("actived", 1);
        role.put("visible", true);
        role.put("faker", "0");
        return role;
    }

    /**
     * /bind/bind and /bind/relate: finds the role by name and binds it to user_id, or, when no
     * account has that id yet, keeps it for the registration that names its bindId.
     */
    private Object bind(Call call) throws ApiError {
        int gameId = gameId(call, "gameId");
        String name = call.param("name", "");
        if (name.trim().isEmpty()) {
            throw new ApiError(ApiError.FAILED, "\u89d2\u8272\u4e0d\u5b58\u5728");
        }
        String userId = call.param("user_id", "");
        String server = describe(call.param("regionId"), call.param("realmId"));
        if (taken(userId, gameId, server, name)) {
            throw new ApiError(ApiError.NOT_FOUND, "\u89d2\u8272\u5df2\u88ab\u7ed1\u5b9a");
        }
        JSONObject role = newRole(call, gameId, name, server);
        String bindId = newId();
        State.User user = call.state().userById(userId);
        if (user != null) {
            addRole(user.id, role);
        } else {
            synchronized (this) {
                pendingByBindId.put(bindId, role);
            }
        }
        JSONObject result = new JSONObject();
        result.put("gameId", String.valueOf(gameId));
        result.put("heroId", role.getString("hero_id"));
        result.put("bindId", bindId);
        result.put("name", name);
        result.put("avatar", role.getString("avatar"));
        result.put("description", server);
        result.put("url", role.getString("url"));
        return result;
    }

    /**
     * Binds the role kept under bindId to the user who just registered with it.
     */
    void claim(String bindId, State.User user) {
        JSONObject role;
        synchronized (this) {
            role = bindId == null ? null : pendingByBindId.remove(bindId);
        }
        if (role != null) {
            addRole(user.id, role);
        }
    }

    private Object bindWithoutData(Call call) throws ApiError {
        State.User user = call.user();
        String gameId = String.valueOf(gameId(call, "game_id"));
        synchronized (this) {
            List<String> liked = likedGamesByUser.computeIfAbsent(user.id, id -> new ArrayList<>());
            if (!liked.contains(gameId)) {
                liked.add(gameId);
            }
        }
        return roleList(call, user);
    }

    synchronized List<String> wishes(String userId) {
        return new ArrayList<>(wishesByUser.getOrDefault(userId, new ArrayList<>()));
    }

    private Object wish(Call call) throws ApiError {
        State.User user = call.user();
        String game = call.need("wishGame");
        synchronized (this) {
            wishesByUser.computeIfAbsent(user.id, id -> new ArrayList<>()).add(game);
        }
        return new JSONObject();
    }

    /**
     * The user's roles (gameinfo), how many roles one may bind (max_bind: the seed setting, or 20),
     * the Steam account among them (steam_info) and the games bound without data
     * (user_like_game_list).
     */
    private synchronized JSONObject roleList(Call call, State.User user) {
        JSONObject result = new JSONObject();
        JSONArray roles = new JSONArray();
        JSONObject steam = null;
        for (JSONObject role : roles(user.id)) {
            if (role.getIntValue("game_id") == GAME_STEAM) {
                steam = role;
            } else {
                roles.add(role);
            }
        }
        result.put("gameinfo", roles);
        Object maxBind = call.state().config("max_bind");
        result.put("max_bind", maxBind instanceof Number ? maxBind : 20);
        if (steam != null) {
            result.put("steam_info", steam);
        }
        JSONArray liked = new JSONArray();
        for (String gameId : likedGamesByUser.getOrDefault(user.id, new ArrayList<>())) {
            JSONObject game = new JSONObject();
            game.put("game_id", Integer.parseInt(gameId));
            game.put("game_name", gameName(call, Integer.parseInt(gameId)));
            liked.add(game);
        }
        result.put("user_like_game_list", liked);
        return result;
    }

    private synchronized JSONObject findRole(String userId, String gameId, String heroId) {
        for (JSONObject role : roles(userId)) {
            if (role.getString("hero_id").equals(heroId)
                    && (gameId == null || gameId.isEmpty() || String.valueOf(role.getIntValue("game_id")).equals(gameId))) {
                return role;
            }
        }
        return null;
    }

    private Object unbind(Call call) throws ApiError {
        State.User user = call.user();
        String heroId = call.need("hero_id");
        synchronized (this) {
            JSONObject role = findRole(user.id, call.param("game_id"), heroId);
            if (role == null) {
                throw new ApiError(ApiError.NOT_FOUND, "\u89d2\u8272\u4e0d\u5b58\u5728");
            }
            roles(user.id).remove(role);
        }
        return roleList(call, user);
    }

    private Object setActive(Call call, int actived) throws ApiError {
        State.User user = call.user();
        synchronized (this) {
            JSONObject role = findRole(user.id, call.param("game_id"), call.need("hero_id"));
            if (role == null) {
                throw new ApiError(ApiError.NOT_FOUND, "\u89d2\u8272\u4e0d\u5b58\u5728");
            }
            role.put("actived", actived);
        }
        return roleList(call, user);
    }

    /**
     * The role goes first in the user's roles (and in the game's).
     */
    private Object setMainRole(Call call) throws ApiError {
        State.User user = call.user();
        synchronized (this) {
            JSONObject role = findRole(user.id, call.param("game_id"), call.need("role_id"));
            if (role == null) {
                throw new ApiError(ApiError.NOT_FOUND, "\u89d2\u8272\u4e0d\u5b58\u5728");
            }
            List<JSONObject> roles = roles(user.id);
            roles.remove(role);
            roles.add(0, role);
        }
        return new JSONObject();
    }

    private Object steamInfo(Call call) throws ApiError {
        State.User user = call.user();
        JSONObject result = new JSONObject();
        synchronized (this) {
            JSONObject role = findRole(user.id, call.param("game_id"), call.need("hero_id"));
            if (role == null) {
                throw new ApiError(ApiError.NOT_FOUND, "\u8d26\u53f7\u4e0d\u5b58\u5728");
            }
            result.put("steam_info", role);
        }
        result.put("steam_data", new JSONArray());
        return result;
    }

    /**
     * The games the user follows and commented on: the games bound without data are followed.
     */
    private Object followAndComment(Call call) throws ApiError {
        State.User user = call.user();
        JSONArray follow = new JSONArray();
        synchronized (this) {
            for (String gameId : likedGamesByUser.getOrDefault(user.id, new ArrayList<>())) {
                JSONObject game = new JSONObject();
                game.put("game_id", gameId);
                game.put("game_name", gameName(call, Integer.parseInt(gameId)));
                follow.add(game);
            }
        }
        JSONObject result = new JSONObject();
        result.put("follow", follow);
        result.put("comment", new JSONArray());
        result.put("want", new JSONArray());
        return result;
    }

    // ---- the old LOL, Dota2 and WoW bind screens

    private static Object serverList(Call call) throws ApiError {
        Object servers = call.state().config("game_servers");
        String gameId = String.valueOf(gameId(call, "game_id"));
        if (servers instanceof JSONObject && ((JSONObject) servers).get(gameId) instanceof JSONArray) {
            return ((JSONObject) servers).getJSONArray(gameId);
        }
        return new JSONArray();
    }

    private static String realmOf(Call call) {
        return describe(call.param("worldRealm"), call.param("realm"));
    }

    /**
     * /game/bindCharacter: looks a character up by name on a server (without an account); the
     * answer is what the screen shows and the bindId a registration can claim it with.
     */
    private Object findCharacter(Call call) throws ApiError {
        int gameId = gameId(call, "game_id");
        String name = call.param("name", "");
        if (name.trim().isEmpty()) {
            throw new ApiError(ApiError.FAILED, "\u89d2\u8272\u4e0d\u5b58\u5728");
        }
        JSONObject role = newRole(call, gameId, name, realmOf(call));
        String bindId = newId();
        synchronized (this) {
            pendingByBindId.put(bindId, role);
        }
        JSONObject hero = new JSONObject();
        hero.put("hero_id", role.getString("hero_id"));
        hero.put("charName", name);
        hero.put("avatar", "");
        hero.put("realm", call.param("realm", ""));
        hero.put("world_realm", call.param("worldRealm", ""));
        JSONObject result = new JSONObject();
        result.put("bindId", bindId);
        result.put("heroinfo", hero);
        return result;
    }

    /**
     * /profile/bindCharacter: binds a character by name on a server to the user.
     */
    private Object bindCharacter(Call call) throws ApiError {
        State.User user = call.user();
        int gameId = gameId(call, "game_id");
        String name = call.param("name", "");
        if (name.trim().isEmpty()) {
            throw new ApiError(ApiError.FAILED, "\u89d2\u8272\u4e0d\u5b58\u5728");
        }
        String server = realmOf(call);
        if (taken(user.id, gameId, server, name)) {
            throw new ApiError(ApiError.NOT_FOUND, "\u89d2\u8272\u5df2\u88ab\u7ed1\u5b9a");
        }
        addRole(user.id, newRole(call, gameId, name, server));
        JSONObject result = new JSONObject();
        result.put("binds", roleList(call, user));
        result.put("tags", new JSONArray());
        return result;
    }

    /**
     * A role as the old role pages read it: {"game_id", "hero": {"hero_id", "charName", "avatar",
     * "status", "gameStat"}} (no guild: none is known).
     */
    private static JSONObject gameInfo(JSONObject role) {
        JSONObject hero = new JSONObject();
        hero.put("hero_id", role.getString("hero_id"));
        hero.put("charName", role.getString("hero_name"));
        hero.put("avatar", role.getString("avatar"));
        hero.put("status", role.getIntValue("actived"));
        hero.put("gameStat", "");
        JSONObject info = new JSONObject();
        info.put("game_id", role.getIntValue("game_id"));
        info.put("hero", hero);
        return info;
    }

    /**
     * /game/hero: a bound role's (role_id) page of the old role screens.
     */
    private Object hero(Call call) throws ApiError {
        return gameInfo(ownedRole(call, call.need("role_id")));
    }

    /**
     * /game/guildList: the roles a user (user_id) has bound, each as the old role pages read it.
     */
    private synchronized Object guildList(Call call) throws ApiError {
        JSONArray games = new JSONArray();
        for (JSONObject role : roles(call.need("user_id"))) {
            if (role.getIntValue("game_id") != GAME_STEAM) {
                games.add(gameInfo(role));
            }
        }
        return games;
    }

    // ---- data pages of bound roles

    private JSONObject ownedRole(Call call, String heroId) throws ApiError {
        State.User user = call.user();
        synchronized (this) {
            for (List<JSONObject> roles : rolesByUser.values()) {
                for (JSONObject role : roles) {
                    if (role.getString("hero_id").equals(heroId)) {
                        return role;
                    }
                }
            }
        }
        throw new ApiError(ApiError.NOT_FOUND, user == null ? "" : "\u89d2\u8272\u4e0d\u5b58\u5728");
    }

    private static JSONObject region(String key, String sourceId, int index) {
        JSONObject region = new JSONObject();
        region.put("key", key);
        region.put("name", key);
        region.put("sourceId", sourceId);
        region.put("index", index);
        return region;
    }

    /**
     * A bound PUBG role's page: its name and region, with no matches or items yet, and its mode data
     * section (none yet, under the current season's name) with the link to the mode data page.
     */
    private Object pubgDetail(Call call) throws ApiError {
        JSONObject role = ownedRole(call, call.need("hero_id"));
        String server = role.getString("server");
        String regionKey = call.param("region", server.isEmpty() ? "default" : server);
        JSONArray regions = new JSONArray();
        regions.add(region(regionKey, role.getString("hero_id") + "_" + regionKey, 0));
        JSONObject detail = new JSONObject();
        detail.put("accountId", role.getString("hero_id"));
        detail.put("pubgTrackerId", role.getString("hero_id"));
        detail.put("playerName", role.getString("hero_name"));
        detail.put("avatar", role.getString("avatar"));
        detail.put("currentRegion", regionKey);
        detail.put("defaultSeason", PUBG_SEASON);
        detail.put("regionList", regions);
        detail.put("lastUpdated", String.valueOf(System.currentTimeMillis() / 1000));
        detail.put("modeData", noModes(regions.getJSONObject(0).getString("sourceId")));
        // what the page's share carries; no QR code picture (barcode): the stand-in serves none
        JSONObject share = new JSONObject();
        share.put("title", role.getString("hero_name") + "\u7684\u7edd\u5730\u6c42\u751f\u6218\u7ee9");
        share.put("subTitle", regionKey);
        share.put("img", role.getString("avatar"));
        detail.put("share", share);
        return detail;
    }

    private static JSONObject noData(String message) {
        JSONObject noData = new JSONObject();
        noData.put("msg", message);
        return noData;
    }

    private Object pubgMatches(Call call) throws ApiError {
        call.need("sc_id");
        JSONObject result = new JSONObject();
        result.put("list", new JSONArray());
        result.put("isMore", "0");
        result.put("noData", noData("\u6682\u65e0\u6218\u7ee9"));
        return result;
    }

    private Object pubgModes(Call call) throws ApiError {
        return noModes(call.need("sc_id"));
    }

    private static JSONObject noModes(String sourceId) {
        JSONObject result = new JSONObject();
        result.put("sourceId", sourceId);
        result.put("type", "0");
        result.put("isMore", "1");
        result.put("noData", noData("\u6682\u65e0\u6a21\u5f0f\u6570\u636e"));
        return result;
    }

    private Object pubgInventory(Call call) throws ApiError {
        call.need("sc_id");
        JSONObject list = new JSONObject();
        list.put("price", "0");
        list.put("list", new JSONArray());
        JSONObject result = new JSONObject();
        result.put("status", "1");
        result.put("isMore", "0");
        result.put("total", "0");
        result.put("list", list);
        return result;
    }

    private Object pubgFriends(Call call) throws ApiError {
        call.need("sc_id");
        JSONObject result = new JSONObject();
        result.put("status", "1");
        result.put("isMore", "0");
        result.put("list", new JSONArray());
        return result;
    }

    private Object pubgActivities(Call call) throws ApiError {
        call.need("sc_id");
        JSONObject result = new JSONObject();
        result.put("list", new JSONArray());
        result.put("banner", new JSONArray());
        return result;
    }

    /**
     * A bound Honor of Kings role's page as of now: its name and server and what its share carries, with no records yet.
     */
    private Object wzryDetail(Call call) throws ApiError {
        JSONObject role = ownedRole(call, call.need("hero_id"));
        JSONObject detail = new JSONObject();
        detail.put("roleId", role.getString("hero_id"));
        detail.put("roleName", role.getString("hero_name"));
        detail.put("areaServerText", role.getString("server"));
        detail.put("roleIcon", role.getString("avatar"));
        detail.put("lastUpdateTime", String.valueOf(System.currentTimeMillis() / 1000));
        // what the page's share carries; no QR code picture (qr_code): the stand-in serves none
        detail.put("share_title", role.getString("hero_name") + "\u7684\u738b\u8005\u8363\u8000\u6218\u7ee9");
        detail.put("share_content", role.getString("server"));
        return detail;
    }
}
