/* Stand-in for the app's backend (not served): groups (new group screens and the older "personal" groups), their members, admins, notices and applications; the groups of a tag channel. */
package stubserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

/**
 * One group model behind two sets of calls: the new group screens (/groups/*, answered in the
 * form of the app's DBGroupInfoBean, DBGroupBean and DBGroupMemberBean) and the older personal
 * groups (/group/*Personal, answered in the form of V2CreateGroupInfo and V2GroupMemberInfo), and
 * the team recruits (/activity/*), each of which brings a personal group of its poster. The tag
 * channels (/tag/list, /tag/recommend, /tagNew/batchJoin) come from tags.json beside this class;
 * who is in which comes from requests.
 * <p>
 * Roles as the app reads them: 2 owner, 1 admin, 0 member, -1 not in the group. A group with
 * verify 1 (a personal group's apply_verify) lets anyone join at once; otherwise a join is an application that an owner or admin
 * agrees to. Every change of the member list moves the group's version, so a member list asked
 * for with the current version comes back without members (nothing changed). A kick, a dissolution
 * and an agreed application reach the member concerned as IM commands (group_user_removed,
 * group_destroy, group_application_accept), as the friend commands do.
 */
final class GroupsApi {

    static final int OWNER = 2;
    static final int ADMIN = 1;
    static final int MEMBER = 0;
    static final int NONE = -1;

    private static final class Member {
        final String userId;
        String alias = "";
        final long joined = System.currentTimeMillis();
        long lastActive = System.currentTimeMillis();

        Member(String userId) {
            this.userId = userId;
        }
    }

    private static final class Group {
        final String id;
        final String gouhao;
        final boolean personal;
        String title = "";
        String desc = "";
        String avatar = "";
        String gameId = "";
        String gameName = "";
        String theme = "";
        String position = "";
        String tagId = "";
        int verify;
        int privacy;
        String ownerId;
        final Set<String> admins = new LinkedHashSet<>();
        final Map<String, Member> members = new LinkedHashMap<>();
        final Map<String, String> applications = new LinkedHashMap<>();
        final List<String> tags = new ArrayList<>();
        final Set<String> mutedBy = new LinkedHashSet<>();
        JSONObject notice;
        long version = 1;
        long updated = System.currentTimeMillis() / 1000;

        Group(String id, String gouhao, boolean personal) {
            this.id = id;
            this.gouhao = gouhao;
            this.personal = personal;
        }

        int roleOf(String userId) {
            if (userId.equals(ownerId)) {
                return OWNER;
            }
            if (!members.containsKey(userId)) {
                return NONE;
            }
            return admins.contains(userId) ? ADMIN : MEMBER;
        }

        void changed() {
            version++;
            updated = System.currentTimeMillis() / 1000;
        }
    }

    /** A team recruit: a running ("0") or ended ("1") call for players to a personal group of its poster. */
    private static final class Recruit {
        final String id;
        final String groupId;
        final String userId;
        final String content;
        final String pic;
        final long created = System.currentTimeMillis() / 1000;
        String status = "0";

        Recruit(String id, String groupId, String userId, String content, String pic) {
            this.id = id;
            this.groupId = groupId;
            this.userId = userId;
            this.content = content;
            this.pic = pic;
        }
    }

    private static final int RECRUIT_PAGE = 10;
    private static final int SEARCH_PAGE = 20;

    private final StubServer server;
    private final Map<String, Group> groups = new LinkedHashMap<>();
    private final List<Recruit> recruits = new ArrayList<>();
    /** user id -> the ids of the tag channels the user is in, in the order joined. */
    private final Map<String, Set<String>> joinedTags = new LinkedHashMap<>();
    private JSONObject tagCatalogue;
    private long nextGroupId = 20001;
    private long nextRecruitId = 1;

    private GroupsApi(StubServer server) {
        this.server = server;
    }

    static GroupsApi register(StubServer server) {
        GroupsApi api = new GroupsApi(server);
        String host = StubServer.APPV2;
        Envelope envelope = Envelope.ERRCODE;
        // The new group screens (RegroupApi).
        server.route(host, "/groups/create", envelope, call -> api.create(call, false));
        server.route(host, "/groups/modify", envelope, api::modify);
        server.route(host, "/groups/alias", envelope, api::alias);
        server.route(host, "/groups/info", envelope, call -> api.info(call.user(), api.group(call)));
        server.route(host, "/groups/join", envelope, api::join);
        server.route(host, "/groups/quit", envelope, call -> {
            api.quit(call);
            return null;
        });
        server.route(host, "/groups/members", envelope, api::members);
        server.route(host, "/groups/setAdmin", envelope, call -> api.setAdmin(call, call.need("member_id"), true));
        server.route(host, "/groups/unsetAdmin", envelope, call -> api.setAdmin(call, call.need("member_id"), false));
        server.route(host, "/groups/kick", envelope, call -> api.kick(call, call.need("member_id")));
        server.route(host, "/groups/inactiveMembers", envelope, api::inactiveMembers);
        server.route(host, "/groups/invite", envelope, api::invite);
        server.route(host, "/groups/mine", envelope, call -> api.groupsOf(call.user().id, call.user()));
        server.route(host, "/groups/ofUser", envelope, call -> api.groupsOf(call.need("query_user_id"), call.user()));
        server.route(host, "/groups/notice", envelope, call -> api.notice(api.memberGroup(call)));
        server.route(host, "/groups/publishNotice", envelope, api::publishNotice);
        // The older personal groups.
        server.route(host, "/group/createPersonal", envelope, call -> api.create(call, true));
        server.route(host, "/group/queryPersonal", envelope, call -> api.personalInfo(call.user(), api.group(call)));
        server.route(host, "/group/listPersonal", envelope, call -> api.personalList(call, call.user().id));
        server.route(host, "/profile/queryUserGroups", envelope, call -> api.personalList(call, call.need("query_user_id")));
        server.route(host, "/group/membersPersonal", envelope, api::personalMembers);
        server.route(host, "/group/queryAdminsPersonal", envelope, api::personalMembers);
        server.route(host, "/group/quitPersonal", envelope, api::quit);
        server.route(host, "/group/deletePersonal", envelope, api::delete);
        server.route(host, "/group/selfJoinPersonal", envelope, api::selfJoin);
        server.route(host, "/group/applyPersonal", envelope, api::apply);
        server.route(host, "/group/agreePersonal", envelope, api::agree);
        server.route(host, "/group/invitePersonal", envelope, api::invite);
        server.route(host, "/group/joinPersonal", envelope, api::invite);
        server.route(host, "/group/kickPersonal", envelope, call -> api.kick(call, call.need("kick_id")));
        server.route(host, "/group/setAdminPersonal", envelope, call -> api.setAdmin(call, call.need("admin_id"), true));
        server.route(host, "/group/unSetAdminPersonal", envelope, call -> api.setAdmin(call, call.need("admin_id"), false));
        server.route(host, "/group/modifyPersonal", envelope, api::modify);
        server.route(host, "/group/setApplyVerifyPersonal", envelope, api::modify);
        server.route(host, "/group/setCardPersonal", envelope, api::alias);
        server.route(host, "/group/theme", envelope, call -> {
            call.user();
            return api.catalogue("themes");
        });
        server.route(host, "/group/announcement", envelope, api::personalNotice);
        server.route(host, "/group/publishAnnouncement", envelope, api::publishNotice);
        server.route(host, "/group/disactiveMembersPersonal", envelope, api::inactiveMembers);
        server.route(host, "/group/searchMemberPersonal", envelope, api::searchPersonalMembers);
        // The personal groups made from a tag channel's group list (tag.activity.TagGroupListActivity).
        server.route(host, "/tagNew/groupList", envelope, api::tagGroups);
        // GroupCheck, before the old group chat sends: the caller must be in the group
        server.route(host, "/group/check", envelope, call -> {
            api.memberGroup(call);
            return null;
        });
        // Team recruitment (find.activity.GroupRecruit*).
        server.route(host, "/activity/publish", envelope, api::publishRecruit);
        server.route(host, "/activity/batch", envelope, api::recruits);
        server.route(host, "/activity/myList", envelope, api::myRecruits);
        server.route(host, "/activity/finish", envelope, call -> api.setRecruitStatus(call, "1"));
        server.route(host, "/activity/wakeup", envelope, call -> api.setRecruitStatus(call, "0"));
        server.route(host, "/activity/games", envelope, api::recruitGames);
        // Tag channels (tag.TagListActivity, SelectAndJoinTagActivity).
        server.route(host, "/tag/list", envelope, api::myTags);
        server.route(host, "/tag/recommend", envelope, api::recommendTags);
        server.route(host, "/tagNew/batchJoin", envelope, api::joinTags);
        server.route(host, "/tagNew/quit", envelope, api::quitTag);
        return api;
    }

    // ---- lookups

    private synchronized Group group(Call call) throws ApiError {
        Group group = groups.get(call.need("group_id"));
        if (group == null) {
            throw new ApiError(ApiError.NOT_FOUND, "\u7fa4\u7ec4\u4e0d\u5b58\u5728");
        }
        return group;
    }

    /**
     * The group of the call, of which the caller must be a member.
     */
    private synchronized Group memberGroup(Call call) throws ApiError {
        Group group = group(call);
        if (group.roleOf(call.user().id) == NONE) {
            throw new ApiError(ApiError.FAILED, "\u4f60\u4e0d\u5728\u8be5\u7fa4\u7ec4\u4e2d");
        }
        return group;
    }

    /**
     * The group of the call, which the caller must own or manage.
     */
    private synchronized Group managedGroup(Call call) throws ApiError {
        Group group = group(call);
        int role = group.roleOf(call.user().id);
        if (role != OWNER && role != ADMIN) {
            throw new ApiError(ApiError.FAILED, "\u6ca1\u6709\u6743\u9650");
        }
        return group;
    }

    private static int intParam(Call call, String name, int fallback) {
        try {
            return Integer.parseInt(call.param(name, String.valueOf(fallback)).trim());
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    private static List<String> ids(String text) {
        List<String> ids = new ArrayList<>();
        if (text != null) {
            for (String part : text.replace("[", "").replace("]", "").replace("\"", "").split(",")) {
                if (!part.trim().isEmpty()) {
                    ids.add(part.trim());
                }
            }
        }
        return ids;
    }

    // ---- changes

    private Object create(Call call, boolean personal) throws ApiError {
        State.User user = call.user();
        String title = call.need("title").trim();
        synchronized (this) {
            String id = String.valueOf(nextGroupId++);
            Group group = new Group(id, String.valueOf(800000 + nextGroupId), personal);
            group.title = title;
            group.desc = call.param("desc", "");
            group.avatar = call.param("avatar", "");
            group.gameId = call.param("game_id", "");
            group.gameName = gameName(group.gameId);
            group.theme = call.param("theme", "");
            group.position = call.param("position", "");
            group.tagId = call.param("tag_id", "");
            group.tags.addAll(ids(call.param("tags")));
            // New groups start open to all; personal groups start with applications checked.
            group.verify = personal ? 0 : 1;
            group.ownerId = user.id;
            group.members.put(user.id, new Member(user.id));
            groups.put(id, group);
            return personal ? personalInfo(user, group) : info(user, group);
        }
    }

    private Object modify(Call call) throws ApiError {
        State.User user = call.user();
        synchronized (this) {
            Group group = managedGroup(call);
            group.title = call.param("title", group.title);
            group.desc = call.params().containsKey("desc") ? call.param("desc") : group.desc;
            group.avatar = call.param("avatar", group.avatar);
            group.gameId = call.param("game_id", group.gameId);
            group.gameName = gameName(group.gameId);
            group.theme = call.param("theme", group.theme);
            group.privacy = intParam(call, "privacy", group.privacy);
            group.verify = intParam(call, "verify", group.verify);
            group.updated = System.currentTimeMillis() / 1000;
            return group.personal ? personalInfo(user, group) : info(user, group);
        }
    }

    /**
     * The caller's name card in the group ("alias", or "name" for personal groups).
     */
    private Object alias(Call call) throws ApiError {
        State.User user = call.user();
        synchronized (this) {
            Group group = memberGroup(call);
            group.members.get(user.id).alias = call.param("alias", call.param("name", ""));
            group.changed();
            return group.personal ? personalInfo(user, group) : info(user, group);
        }
    }

    /**
     * Joins at once when the group is open (verify 1), else files an application.
     */
    private Object join(Call call) throws ApiError {
        State.User user = call.user();
        synchronized (this) {
            Group group = group(call);
            if (group.roleOf(user.id) == NONE) {
                if (group.verify == 1) {
                    group.members.put(user.id, new Member(user.id));
                    group.changed();
                } else {
                    group.applications.put(user.id, call.param("message", ""));
                }
            }
            return info(user, group);
        }
    }

    private Object selfJoin(Call call) throws ApiError {
        State.User user = call.user();
        synchronized (this) {
            Group group = group(call);
            if (group.roleOf(user.id) == NONE) {
                group.members.put(user.id, new Member(user.id));
                group.changed();
            }
            return personalInfo(user, group);
        }
    }

    private Object apply(Call call) throws ApiError {
        State.User user = call.user();
        synchronized (this) {
            Group group = group(call);
            if (group.roleOf(user.id) == NONE) {
                if (group.verify == 1) {
                    group.members.put(user.id, new Member(user.id));
                    group.changed();
                } else {
                    group.applications.put(user.id, call.param("reason", ""));
                }
            }
            return personalInfo(user, group);
        }
    }

    /**
     * An owner or admin lets the applicants in (members: their ids).
     */
    private Object agree(Call call) throws ApiError {
        State.User user = call.user();
        synchronized (this) {
            Group group = managedGroup(call);
            for (String id : ids(call.need("members"))) {
                if (group.applications.remove(id) != null && server.state.userById(id) != null) {
                    group.members.put(id, new Member(id));
                    groupCommand(user.id, id, "group_application_accept", group);
                }
            }
            group.changed();
            return personalInfo(user, group);
        }
    }

    /**
     * A member brings friends in (members: their ids); they join at once.
     */
    private Object invite(Call call) throws ApiError {
        State.User user = call.user();
        synchronized (this) {
            Group group = memberGroup(call);
            for (String id : ids(call.need("members"))) {
                if (server.state.userById(id) != null && !group.members.containsKey(id)) {
                    group.members.put(id, new Member(id));
                }
            }
            group.changed();
            return group.personal ? personalInfo(user, group) : null;
        }
    }

    /**
     * Leaves the group; the owner leaving dissolves it.
     */
    private Object quit(Call call) throws ApiError {
        State.User user = call.user();
        synchronized (this) {
            Group group = memberGroup(call);
            if (user.id.equals(group.ownerId)) {
                dissolve(user.id, group);
            } else {
                group.members.remove(user.id);
                group.admins.remove(user.id);
                group.changed();
            }
            return group.personal ? personalInfo(user, group) : null;
        }
    }

    private Object delete(Call call) throws ApiError {
        State.User user = call.user();
        synchronized (this) {
            Group group = group(call);
            if (!user.id.equals(group.ownerId)) {
                throw new ApiError(ApiError.FAILED, "\u53ea\u6709\u7fa4\u4e3b\u53ef\u4ee5\u89e3\u6563");
            }
            dissolve(user.id, group);
            return null;
        }
    }

    /** Removes the group; its other members get the command "group_destroy". */
    private void dissolve(String ownerId, Group group) {
        groups.remove(group.id);
        for (String memberId : group.members.keySet()) {
            if (!memberId.equals(ownerId)) {
                groupCommand(ownerId, memberId, "group_destroy", group);
            }
        }
    }

    /** Pushes a group command ({"group_id"} as its body) to one user, as the friend commands go. */
    private void groupCommand(String fromId, String toId, String action, Group group) {
        JSONObject body = new JSONObject();
        body.put("group_id", group.id);
        server.friends().command(fromId, toId, action, body);
    }

    private Object setAdmin(Call call, String memberId, boolean admin) throws ApiError {
        State.User user = call.user();
        synchronized (this) {
            Group group = group(call);
            if (!user.id.equals(group.ownerId)) {
                throw new ApiError(ApiError.FAILED, "\u53ea\u6709\u7fa4\u4e3b\u53ef\u4ee5\u8bbe\u7f6e\u7ba1\u7406\u5458");
            }
            if (!group.members.containsKey(memberId) || memberId.equals(group.ownerId)) {
                throw new ApiError(ApiError.NOT_FOUND, "\u6210\u5458\u4e0d\u5b58\u5728");
            }
            if (admin) {
                group.admins.add(memberId);
            } else {
                group.admins.remove(memberId);
            }
            group.changed();
            return null;
        }
    }

    /**
     * The owner removes anyone; an admin removes plain members only.
     */
    private Object kick(Call call, String memberId) throws ApiError {
        State.User user = call.user();
        synchronized (this) {
            Group group = managedGroup(call);
            int mine = group.roleOf(user.id);
            int theirs = group.roleOf(memberId);
            if (theirs == NONE) {
                throw new ApiError(ApiError.NOT_FOUND, "\u6210\u5458\u4e0d\u5b58\u5728");
            }
            if (theirs >= mine) {
                throw new ApiError(ApiError.FAILED, "\u6ca1\u6709\u6743\u9650");
            }
            group.members.remove(memberId);
            group.admins.remove(memberId);
            group.changed();
            groupCommand(user.id, memberId, "group_user_removed", group);
            return group.personal ? personalInfo(user, group) : null;
        }
    }

    private Object publishNotice(Call call) throws ApiError {
        State.User user = call.user();
        synchronized (this) {
            Group group = managedGroup(call);
            JSONObject notice = new JSONObject(new LinkedHashMap<>());
            notice.put("content", call.param("content", ""));
            notice.put("date", new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(new Date()));
            notice.put("status", 1);
            notice.put("user_id", user.id);
            notice.put("username", server.state.profile(user).getString("username"));
            group.notice = notice;
            group.updated = System.currentTimeMillis() / 1000;
            return notice(group);
        }
    }

    // ---- answers of the new screens

    private JSONObject userFields(String userId) {
        State.User user = server.state.userById(userId);
        return user == null ? new JSONObject() : server.state.profile(user);
    }

    private synchronized JSONObject info(State.User viewer, Group group) {
        JSONObject json = new JSONObject(new LinkedHashMap<>());
        json.put("group_id", group.id);
        json.put("user_id", group.ownerId);
        json.put("gouhao", group.gouhao);
        json.put("title", group.title);
        json.put("update_time", String.valueOf(group.updated));
        json.put("member_num", group.members.size());
        json.put("game_id", group.gameId);
        json.put("game_name", group.gameName);
        int role = group.roleOf(viewer.id);
        json.put("role", role);
        Member me = group.members.get(viewer.id);
        json.put("alias", me == null ? "" : me.alias);
        json.put("mute", group.mutedBy.contains(viewer.id) ? 1 : 0);
        json.put("admins", new JSONArray(new ArrayList<Object>(group.admins)));
        JSONArray few = new JSONArray();
        for (String id : group.members.keySet()) {
            if (few.size() >= 5) {
                break;
            }
            String avatar = userFields(id).getString("avatar");
            few.add(avatar == null ? "" : avatar);
        }
        json.put("few_members", few);
        json.put("desc", group.desc);
        json.put("notice", group.notice == null ? "" : group.notice.getString("content"));
        json.put("share_url", "");
        json.put("verify", group.verify);
        json.put("avatar", group.avatar);
        return json;
    }

    private synchronized JSONArray groupsOf(String userId, State.User viewer) {
        JSONArray list = new JSONArray();
        for (Group group : groups.values()) {
            if (group.personal || group.roleOf(userId) == NONE) {
                continue;
            }
            JSONObject json = info(viewer, group);
            json.put("role", group.roleOf(userId)); // the listed user's role: the list is sorted by it
            json.put("groupIdAndUserId", group.id + "_" + userId);
            json.put("url", group.avatar);
            list.add(json);
        }
        return list;
    }

    private JSONObject memberJson(Group group, Member member) {
        JSONObject profile = userFields(member.userId);
        JSONObject json = new JSONObject(new LinkedHashMap<>());
        json.put("user_id", member.userId);
        json.put("group_id", group.id);
        json.put("gouhao", profile.getString("gouhao"));
        json.put("username", profile.getString("username"));
        json.put("avatar", profile.getString("avatar"));
        json.put("game_ids", new JSONArray());
        json.put("update_time", String.valueOf(profile.get("update_time") == null ? "" : profile.get("update_time")));
        json.put("gender", profile.getInteger("gender") == null ? 0 : profile.getInteger("gender"));
        json.put("role", group.roleOf(member.userId));
        json.put("alias", member.alias);
        json.put("join_date", new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date(member.joined)));
        return json;
    }

    /**
     * {"v","members"}: members is left out when the caller's version "v" is the current one.
     */
    private Object members(Call call) throws ApiError {
        call.user();
        synchronized (this) {
            Group group = group(call);
            JSONObject page = new JSONObject();
            String version = String.valueOf(group.version);
            page.put("v", version);
            if (!version.equals(call.param("v", call.param("version", "")))) {
                JSONArray list = new JSONArray();
                for (Member member : group.members.values()) {
                    list.add(memberJson(group, member));
                }
                page.put("members", list);
            }
            return page;
        }
    }

    /**
     * The members who have never written in the group's conversation, in one section:
     * [{"title","items":[member]}] (none when every member has written). The owner is left out.
     */
    private Object inactiveMembers(Call call) throws ApiError {
        Group group = managedGroup(call);
        Set<String> writers = server.messages().writers("3:" + group.id + ":0");
        synchronized (this) {
            JSONArray silent = new JSONArray();
            for (Member member : group.members.values()) {
                if (group.roleOf(member.userId) != OWNER && !writers.contains(member.userId)) {
                    silent.add(personalMember(group, member));
                }
            }
            JSONArray sections = new JSONArray();
            if (!silent.isEmpty()) {
                JSONObject section = new JSONObject(new LinkedHashMap<>());
                section.put("title", "\u4ece\u672a\u53d1\u8a00");
                section.put("items", silent);
                sections.add(section);
            }
            return sections;
        }
    }

    private synchronized JSONObject notice(Group group) {
        return group.notice == null ? new JSONObject() : (JSONObject) group.notice.clone();
    }

    // ---- answers of the older screens

    private synchronized JSONObject personalInfo(State.User viewer, Group group) {
        JSONObject json = new JSONObject(new LinkedHashMap<>());
        json.put("group_id", group.id);
        json.put("title", group.title);
        json.put("desc", group.desc);
        json.put("gouhao", group.gouhao);
        json.put("avatar", group.avatar);
        json.put("position", group.position);
        json.put("member_num", group.members.size());
        json.put("member_ids", new JSONArray(new ArrayList<Object>(group.members.keySet())));
        JSONArray shown = new JSONArray();
        for (Member member : group.members.values()) {
            shown.add(personalMember(group, member));
        }
        json.put("members_sl", shown);
        json.put("member_max", 50);
        json.put("tag_id", group.tagId);
        json.put("role", groups.containsKey(group.id) ? group.roleOf(viewer.id) : NONE);
        Member me = group.members.get(viewer.id);
        json.put("group_card", me == null ? "" : me.alias);
        json.put("apply_verify", group.verify);
        json.put("privacy", group.privacy);
        json.put("game_id", group.gameId);
        json.put("game_name", group.gameName);
        json.put("theme", group.theme);
        json.put("tags", new JSONArray(new ArrayList<Object>(group.tags)));
        JSONObject owner = userFields(group.ownerId);
        json.put("owner", owner);
        return json;
    }

    /**
     * {"owner_list","admin_list","join_list"}: the groups of a user (the caller, or the one asked about) by their role in them.
     */
    private Object personalList(Call call, String ofUserId) throws ApiError {
        State.User user = call.user();
        synchronized (this) {
            JSONArray owned = new JSONArray();
            JSONArray managed = new JSONArray();
            JSONArray joined = new JSONArray();
            for (Group group : groups.values()) {
                int role = group.roleOf(ofUserId);
                if (role == OWNER) {
                    owned.add(personalInfo(user, group));
                } else if (role == ADMIN) {
                    managed.add(personalInfo(user, group));
                } else if (role == MEMBER) {
                    joined.add(personalInfo(user, group));
                }
            }
            JSONObject result = new JSONObject();
            result.put("owner_list", owned);
            result.put("admin_list", managed);
            result.put("join_list", joined);
            return result;
        }
    }

    private JSONObject personalMember(Group group, Member member) {
        JSONObject json = new JSONObject(new LinkedHashMap<>());
        State.User user = server.state.userById(member.userId);
        json.put("userinfo", user == null ? new JSONObject() : FriendsApi.userJson(server.state, user));
        // without a card of their own, members go by their user name
        json.put("group_nickname", member.alias.isEmpty() && user != null
                ? server.state.profile(user).getString("username") : member.alias);
        json.put("role_type", group.roleOf(member.userId));
        return json;
    }

    /**
     * {"owner","admins","members"} (members: the plain members).
     */
    private Object personalMembers(Call call) throws ApiError {
        call.user();
        synchronized (this) {
            Group group = group(call);
            JSONObject result = new JSONObject();
            JSONArray admins = new JSONArray();
            JSONArray members = new JSONArray();
            for (Member member : group.members.values()) {
                int role = group.roleOf(member.userId);
                if (role == OWNER) {
                    result.put("owner", personalMember(group, member));
                } else if (role == ADMIN) {
                    admins.add(personalMember(group, member));
                } else {
                    members.add(personalMember(group, member));
                }
            }
            result.put("admins", admins);
            result.put("members", members);
            return result;
        }
    }

    /**
     * {"members"}: the members of a personal group whose name in it holds "search_key", a page
     * ("page", from 1) of SEARCH_PAGE at a time.
     */
    private Object searchPersonalMembers(Call call) throws ApiError {
        call.user();
        String key = call.param("search_key", "").trim().toLowerCase(Locale.ROOT);
        int from = (Math.max(1, intParam(call, "page", 1)) - 1) * SEARCH_PAGE;
        synchronized (this) {
            Group group = group(call);
            JSONArray found = new JSONArray();
            for (Member member : group.members.values()) {
                JSONObject json = personalMember(group, member);
                String name = json.getString("group_nickname");
                if (name != null && name.toLowerCase(Locale.ROOT).contains(key)) {
                    found.add(json);
                }
            }
            JSONObject result = new JSONObject();
            result.put("members", new JSONArray(found.subList(Math.min(from, found.size()), Math.min(from + SEARCH_PAGE, found.size()))));
            return result;
        }
    }

    /**
     * {"summary":{"title": the tag's name, "timestamp"}, "list"}: the personal groups made for
     * the tag channel "tag_id" (and, when "id" is given, with that theme), newest first, a page
     * ("page", from 1) of SEARCH_PAGE at a time.
     */
    private Object tagGroups(Call call) throws ApiError {
        State.User user = call.user();
        String tagId = call.need("tag_id");
        String theme = call.param("id", "");
        int from = (Math.max(1, intParam(call, "page", 1)) - 1) * SEARCH_PAGE;
        synchronized (this) {
            JSONObject tag = tag(tagId);
            if (tag == null) {
                throw new ApiError(ApiError.NOT_FOUND, "\u6807\u7b7e\u4e0d\u5b58\u5728");
            }
            List<Group> made = new ArrayList<>();
            for (Group group : groups.values()) {
                if (group.personal && tagId.equals(group.tagId) && (theme.isEmpty() || theme.equals(group.theme))) {
                    made.add(0, group);
                }
            }
            JSONArray list = new JSONArray();
            for (int i = from; i < Math.min(from + SEARCH_PAGE, made.size()); i++) {
                list.add(personalInfo(user, made.get(i)));
            }
            JSONObject summary = new JSONObject();
            summary.put("title", tag.getString("name"));
            summary.put("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
            JSONObject result = new JSONObject();
            result.put("summary", summary);
            result.put("list", list);
            return result;
        }
    }

    /**
     * {"group_public": notice, "role"}.
     */
    private Object personalNotice(Call call) throws ApiError {
        State.User user = call.user();
        synchronized (this) {
            Group group = group(call);
            JSONObject result = new JSONObject();
            result.put("group_public", notice(group));
            result.put("role", group.roleOf(user.id));
            return result;
        }
    }

    // ---- team recruitment

    private boolean recruiting(String userId) {
        for (Recruit recruit : recruits) {
            if (recruit.userId.equals(userId) && "0".equals(recruit.status) && groups.containsKey(recruit.groupId)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Opens a personal group for the poster (named by the text, its game the recruit's game) and
     * a running recruit for it. A user has one running recruit at a time.
     */
    private Object publishRecruit(Call call) throws ApiError {
        State.User user = call.user();
        String content = call.need("content").trim();
        synchronized (this) {
            if (recruiting(user.id)) {
                throw new ApiError(ApiError.FAILED, "\u4f60\u5df2\u6709\u8fdb\u884c\u4e2d\u7684\u62db\u52df");
            }
            String id = String.valueOf(nextGroupId++);
            Group group = new Group(id, String.valueOf(800000 + nextGroupId), true);
            group.title = content.length() > 15 ? content.substring(0, 15) : content;
            group.avatar = call.param("avatar", "");
            group.gameId = call.param("game_id", "");
            group.gameName = gameName(group.gameId);
            group.position = call.param("position", "");
            group.verify = 1; // a call for players: anyone who answers joins at once
            group.ownerId = user.id;
            group.members.put(user.id, new Member(user.id));
            groups.put(id, group);
            Recruit recruit = new Recruit(String.valueOf(nextRecruitId++), id, user.id, content, call.param("avatar", ""));
            recruits.add(recruit);
            return recruitJson(user, recruit);
        }
    }

    private JSONObject recruitJson(State.User viewer, Recruit recruit) {
        Group group = groups.get(recruit.groupId);
        JSONObject groupInfo = personalInfo(viewer, group);
        groupInfo.put("activity_id", recruit.id);
        groupInfo.put("finish", "0".equals(recruit.status) ? 0 : 1);
        JSONObject activity = new JSONObject(new LinkedHashMap<>());
        activity.put("id", recruit.id);
        activity.put("title", recruit.content);
        activity.put("pic", recruit.pic);
        activity.put("url", "");
        activity.put("status", recruit.status);
        activity.put("create_time", String.valueOf(recruit.created));
        State.User poster = server.state.userById(recruit.userId);
        JSONObject json = new JSONObject(new LinkedHashMap<>());
        json.put("groupinfo", groupInfo);
        json.put("activityinfo", activity);
        json.put("userinfo", poster == null ? new JSONObject() : FriendsApi.userJson(server.state, poster));
        return json;
    }

    /**
     * {"summary":{"status","add_right_msg"},"list"}: the running recruits of others, newest first,
     * of the games in game_id (ids joined with commas; all when empty), older than the timestamp
     * cursor, ten at a time. Status "0" tells that the caller runs a recruit already.
     */
    private Object recruits(Call call) throws ApiError {
        State.User user = call.user();
        List<String> games = ids(call.param("game_id"));
        long before = Long.MAX_VALUE;
        try {
            before = Long.parseLong(call.param("timestamp", "").trim());
        } catch (NumberFormatException e) {
            // the first page
        }
        synchronized (this) {
            JSONArray list = new JSONArray();
            for (int i = recruits.size() - 1; i >= 0 && list.size() < RECRUIT_PAGE; i--) {
                Recruit recruit = recruits.get(i);
                Group group = groups.get(recruit.groupId);
                if (group == null || !"0".equals(recruit.status) || recruit.userId.equals(user.id)
                        || recruit.created >= before || (!games.isEmpty() && !games.contains(group.gameId))) {
                    continue;
                }
                list.add(recruitJson(user, recruit));
            }
            JSONObject summary = new JSONObject();
            summary.put("status", recruiting(user.id) ? "0" : "1");
            summary.put("add_right_msg", "");
            JSONObject result = new JSONObject();
            result.put("summary", summary);
            result.put("list", list);
            return result;
        }
    }

    private synchronized Object myRecruits(Call call) throws ApiError {
        State.User user = call.user();
        JSONArray list = new JSONArray();
        for (int i = recruits.size() - 1; i >= 0; i--) {
            Recruit recruit = recruits.get(i);
            if (recruit.userId.equals(user.id) && groups.containsKey(recruit.groupId)) {
                list.add(recruitJson(user, recruit));
            }
        }
        return list;
    }

    /**
     * Ends or wakes up the caller's recruit; waking one up needs no other running recruit.
     */
    private synchronized Object setRecruitStatus(Call call, String status) throws ApiError {
        State.User user = call.user();
        String id = call.need("activity_id");
        for (Recruit recruit : recruits) {
            if (recruit.id.equals(id) && recruit.userId.equals(user.id)) {
                if ("0".equals(status) && !"0".equals(recruit.status) && recruiting(user.id)) {
                    throw new ApiError(ApiError.FAILED, "\u4f60\u5df2\u6709\u8fdb\u884c\u4e2d\u7684\u62db\u52df");
                }
                recruit.status = status;
                return recruitJson(user, recruit);
            }
        }
        throw new ApiError(ApiError.NOT_FOUND, "\u62db\u52df\u4e0d\u5b58\u5728");
    }

    /**
     * The games of the running recruits, [{"game_id","game_name"}], for the game filter.
     */
    private synchronized Object recruitGames(Call call) throws ApiError {
        call.user();
        Map<String, JSONObject> games = new LinkedHashMap<>();
        for (Recruit recruit : recruits) {
            Group group = groups.get(recruit.groupId);
            if (group != null && "0".equals(recruit.status) && !group.gameId.isEmpty() && !games.containsKey(group.gameId)) {
                JSONObject game = new JSONObject(new LinkedHashMap<>());
                game.put("game_id", group.gameId);
                game.put("game_name", group.gameName);
                games.put(group.gameId, game);
            }
        }
        return new JSONArray(new ArrayList<Object>(games.values()));
    }

    // ---- tag channels

    /**
     * The tag channels there are: "tags" of tags.json beside this class, [{"id","name","pic",
     * "description","tag_type","gouhao"}], and a channel's bottom menu ("menu": [{"title","type","value"}]).
     */
    private JSONArray tags() {
        return catalogue("tags");
    }

    /**
     * A list of tags.json beside this class: "tags", or "themes" (the game channels a personal group
     * may have, [{"game_id","game_name","game_icon"}]).
     */
    private synchronized JSONArray catalogue(String key) {
        if (tagCatalogue == null) {
            tagCatalogue = new JSONObject();
            try (InputStream in = GroupsApi.class.getResourceAsStream("tags.json")) {
                if (in != null) {
                    tagCatalogue = JSON.parseObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
                }
            } catch (IOException e) {
                System.err.println("[stubserver] tags: " + e);
            }
        }
        JSONArray list = tagCatalogue.getJSONArray(key);
        return list == null ? new JSONArray() : list;
    }

    /**
     * The name of the game channel (themes of tags.json), or "" for another game.
     */
    private String gameName(String gameId) {
        for (Object theme : catalogue("themes")) {
            if (gameId.equals(((JSONObject) theme).getString("game_id"))) {
                return ((JSONObject) theme).getString("game_name");
            }
        }
        return "";
    }

    private synchronized JSONObject tag(String id) {
        for (int i = 0; i < tags().size(); i++) {
            if (id.equals(tags().getJSONObject(i).getString("id"))) {
                return tags().getJSONObject(i);
            }
        }
        return null;
    }

    /**
     * {"taglist":[{"taginfo","type"}]}: the caller's tag channels.
     */
    private synchronized Object myTags(Call call) throws ApiError {
        State.User user = call.user();
        JSONArray list = new JSONArray();
        for (String id : joinedTags.getOrDefault(user.id, new LinkedHashSet<String>())) {
            JSONObject entry = new JSONObject(new LinkedHashMap<>());
            entry.put("taginfo", tag(id));
            entry.put("type", 0);
            list.add(entry);
        }
        JSONObject result = new JSONObject();
        result.put("taglist", list);
        return result;
    }

    /**
     * The tag channels the caller is not in.
     */
    private synchronized Object recommendTags(Call call) throws ApiError {
        State.User user = call.user();
        Set<String> mine = joinedTags.getOrDefault(user.id, new LinkedHashSet<String>());
        JSONArray list = new JSONArray();
        for (int i = 0; i < tags().size(); i++) {
            if (!mine.contains(tags().getJSONObject(i).getString("id"))) {
                list.add(tags().getJSONObject(i));
            }
        }
        return list;
    }

    /**
     * tag_ids: a JSON array of tag ids, all of which must exist; answers like /tag/list.
     */
    private Object joinTags(Call call) throws ApiError {
        State.User user = call.user();
        List<String> ids = ids(call.need("tag_ids"));
        synchronized (this) {
            for (String id : ids) {
                if (tag(id) == null) {
                    throw new ApiError(ApiError.NOT_FOUND, "\u6807\u7b7e\u4e0d\u5b58\u5728");
                }
            }
            joinedTags.computeIfAbsent(user.id, id -> new LinkedHashSet<>()).addAll(ids);
        }
        return myTags(call);
    }

    /** The caller leaves one tag channel (tag.TagDetailActivity). */
    private Object quitTag(Call call) throws ApiError {
        State.User user = call.user();
        String tagId = call.need("tag_id");
        synchronized (this) {
            if (!joinedTags.getOrDefault(user.id, new LinkedHashSet<String>()).remove(tagId)) {
                throw new ApiError(ApiError.NOT_FOUND, "\u672a\u52a0\u5165\u8be5\u6807\u7b7e");
            }
        }
        return myTags(call);
    }

    // ---- for tests

    /**
     * The ids of the members of a group, or an empty list when it doesn't exist.
     */
    synchronized List<String> memberIds(String groupId) {
        Group group = groups.get(groupId);
        return group == null ? new ArrayList<String>() : new ArrayList<>(group.members.keySet());
    }
}
