/*
 * Runs in-memory keyword searches over lists the app already holds: strangers, friends, personal
 * groups, created groups and tags, plus a filter over a member list the caller supplies. Each
 * search reads its source from CacheManager under a key ending in the current user id (tags come
 * from MyApplication instead) and walks it from last to first. It keeps entries whose number
 * equals an all-digit keyword or whose text contains the keyword, and writes highlight strings
 * wrapped in lyg-hl tags. Each search holds its own lock and keeps its latest result list in a
 * field. A null or empty keyword, or a missing or empty source, returns null rather than an empty
 * list.
 */
package unnamed;

import android.content.Context;

import com.evmebex.android.common.MyApplication;
import com.evmebex.android.core.cache.CacheData;
import com.evmebex.android.core.cache.CacheManager;
import com.evmebex.android.core.parse.entity.base.V2CreateGroupInfo;
import com.evmebex.android.core.parse.entity.base.V2GroupMemberInfo;
import com.evmebex.android.core.parse.entity.base.V2SearchUserState;
import com.evmebex.android.core.parse.entity.base.V2Stranger;
import com.evmebex.android.core.parse.entity.base.V2TagWithState;
import com.evmebex.android.core.parse.entity.base.V2Tags;
import com.evmebex.android.core.services.entitys.User;
import com.evmebex.android.core.utils.StringUtils;
import com.evmebex.android.greendao.model.GameIconsString;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SearchCache {

	/**
	 * Single shared instance, created on the first getInstance call.
	 */
	private static SearchCache instance;

	// 只有这5中结果保留在内存中
	private ArrayList<V2SearchUserState> strangerResults;
	/**
	 * userResults, personalGroupResults and createGroupResults, like strangerResults, are replaced
	 * by a new list on each call, so a list already handed out stays as it is; tagResults is
	 * cleared first, which empties the list returned by the previous searchTags call.
	 */
	private ArrayList<V2SearchUserState> userResults;
	private ArrayList<V2CreateGroupInfo> personalGroupResults;
	private ArrayList<V2TagWithState> tagResults;
	private ArrayList<V2CreateGroupInfo> createGroupResults;

	/**
	 * One lock for each search, so searches of different kinds can run at the same time while two
	 * searches of the same kind take turns on their shared result field.
	 */
	private Object usersLock = new Object();
	private Object strangersLock = new Object();
	private Object personalGroupLock = new Object();
	private Object tagLock = new Object();
	private Object createGroupLock = new Object();

	/**
	 * 唯一获取实例
	 * 
	 * @param context
	 * @return
	 */
	public static SearchCache getInstance(Context context) {
		// The check is repeated inside the class lock so that two threads passing the first check
		// together still create only one instance.
		if (instance == null) {
			synchronized (SearchCache.class) {
				if (instance == null) {
					instance = new SearchCache();
				}
			}
		}

		return instance;
	}

	/*
	 * 用正则来匹配
	 */
	private static boolean matchesDigits(String key,String keywords){
		// True only when keywords consists of the digits 0-9 and equals key exactly, so this is a
		// whole-number lookup and not a prefix match: keywords 12345 matches key 12345 but not
		// 123456. Null or empty input on either side gives false.
		boolean matchDigits = false;
		if(!StringUtils.isEmptyOrNull(keywords)&& !StringUtils.isEmptyOrNull(key)){
			String patStr = "^\\d+$";
			Pattern pattern = Pattern.compile(patStr);
			Matcher match=pattern.matcher(keywords);
			if(match.matches()&&(keywords.equalsIgnoreCase(key))){
				matchDigits = true;
			}
		}
		return matchDigits;
	}
	
	/*
	 * 模糊匹配
	 */
	private static boolean containsFuzzy(String value,String keywords){
		// Each character of keywords is quoted separately and the pieces are joined, so the
		// pattern is the keyword as a literal, case-sensitive, contiguous run: keywords a.b
		// becomes \Qa\E\Q.\E\Qb\E and finds only the text a.b, not axb. Null or empty input on
		// either side gives false.
		boolean contain = false;
		if(!StringUtils.isEmptyOrNull(keywords)&& !StringUtils.isEmptyOrNull(value)){
			String rex="";
			for(int i = 0; i<keywords.length();i++){
				rex+=Pattern.quote(String.valueOf(keywords.charAt(i)));
			}
			String patStr2 = ""+rex.trim();
			Pattern p = Pattern.compile(patStr2);//匹配的模式
			Matcher m = p.matcher(value);
			if(m.find()){ 
				contain = true;
			}
		}
		return contain;
	}
	
	
	public final ArrayList<V2SearchUserState> searchStrangers(String keywords) {
		synchronized (strangersLock) {
			if (StringUtils.isEmptyOrNull(keywords)) {
				return null;
			}
			// Strangers are read from the cache entry strangers_info plus the current user id, and
			// the cast below assumes that entry holds V2Stranger objects.
			CacheData<Object> cData = CacheManager.getInstance().getCache(
					"strangers_info"
							+ MyApplication.getInstance().getUserId2());
			if (cData == null || cData.getData() == null) {
				return null;
			}

			ArrayList<V2Stranger> strangers = (ArrayList<V2Stranger>) cData
					.getData();
			if (strangers == null || strangers.size() == 0) {
				return null;
			}

			if (strangerResults != null) {
				strangerResults = null;
			}

			strangerResults = new ArrayList<>();

			// Walking from the end puts the results in the reverse of the cached order.
			for (int i = strangers.size() - 1; i >= 0; i--) {
				V2Stranger stranger = strangers.get(i);

				String gouhao = stranger.getGouhao();
				boolean matchDigits = matchesDigits(gouhao, keywords);

				String name = stranger.getNickName();
				boolean containsKeywords = containsFuzzy(name, keywords);

				// 如果某一项匹配，就把结果添加进去
				if (matchDigits || containsKeywords) {
					String userId = stranger.getUserId();
					String avatar = stranger.getAvatar();
					ArrayList<String> icons = stranger.getGame_icons();

					// Highlighting wraps every literal occurrence of the keyword, e.g. name abcab
					// with keyword ab gives <lyg-hl>ab</lyg-hl>c<lyg-hl>ab</lyg-hl>; a match found
					// only through the number leaves name_hl equal to the name.
					String name_hl = "";
					String gouhao_hl = "";

					if (!StringUtils.isEmptyOrNull(name)) {
						name_hl = name.replace(keywords, "<lyg-hl>"
								+ keywords + "</lyg-hl>");
					}

					if (!StringUtils.isEmptyOrNull(gouhao)) {
						gouhao_hl = gouhao.replace(keywords, "<lyg-hl>"
								+ keywords + "</lyg-hl>");
					}

					V2SearchUserState v2user = new V2SearchUserState();
					v2user.setUser_id(userId);
					v2user.setUsername(name);
					v2user.setAvatar(avatar);
					v2user.setGouhao(gouhao);
					v2user.setGame_icons(icons);

					v2user.setName_hl(name_hl);
					v2user.setGouhao_hl(gouhao_hl);

					strangerResults.add(v2user);
				}
			}
			return strangerResults;
		}

	}

	/**
	 * 模糊搜索群内信息
	 * 
	 * @param totalMember
	 */

	public final ArrayList<V2GroupMemberInfo> filterGroupMembers(
			String keywords, ArrayList<V2GroupMemberInfo> totalMember) {
		// Unlike the searches, this filter takes no lock, uses no shared field and returns a new
		// list; it looks only at group_nickname and never at a number.
		if (StringUtils.isEmptyOrNull(keywords) || totalMember == null
				|| totalMember.size() == 0) {
			return null;
		}

		ArrayList<V2GroupMemberInfo> results = new ArrayList<>();

		for (int i = totalMember.size() - 1; i >= 0; i--) {

			V2GroupMemberInfo info = totalMember.get(i);
			// Members without a group nickname are skipped even when other fields would match.
			if (info == null || StringUtils.isEmptyOrNull(info.getGroup_nickname())) {
				continue;
			}
			String group_nickname = info.getGroup_nickname();

			if (!StringUtils.isEmptyOrNull(group_nickname)) {

				boolean containsKeywords = containsFuzzy(group_nickname, keywords);
				if (containsKeywords) {
					String group_nickname_hl = group_nickname.replace(
							keywords, "<lyg-hl>" + keywords
									+ "</lyg-hl>");

					// The highlight is written onto the member's user info object, so entries in
					// the caller's list are changed in place; getUserinfo must be non-null for
					// every member that matches.
					info.getUserinfo().setName_hl(group_nickname_hl);

					results.add(info);
				}

			}

		}
		return results;
	}

	/**
	 * 模糊搜索所有好友
	 * 
	 * @param keywords
	 */
	public final ArrayList<V2SearchUserState> searchUsers(String keywords) {
		synchronized (usersLock) {
			if (StringUtils.isEmptyOrNull(keywords)) {
				return null;
			}
			// Friends come from the users_info cache entry for the current user, under the same
			// null rules as searchStrangers.
			CacheData<Object> cData = CacheManager.getInstance().getCache(
					"users_info"
							+ MyApplication.getInstance().getUserId2());
			if (cData == null || cData.getData() == null) {
				return null;
			}

			ArrayList<User> users = (ArrayList<User>) cData.getData();

			if (users == null || users.size() == 0) {
				return null;
			}

			if (userResults != null) {
				userResults = null;
			}

			userResults = new ArrayList<>();

			for (int i = users.size() - 1; i >= 0; i--) {

				User u = users.get(i);
				String gouhao = u.getGouhao();
				boolean matchDigits = matchesDigits(gouhao, keywords);

				String name = u.getUsername();
				boolean containsKeywords = containsFuzzy(name, keywords);

				// 如果某一项匹配，就把结果添加进去
				if (matchDigits || containsKeywords) {
					String avatar = u.getAvatar();

					String userId = u.getUser_id();

					int gender = u.getGender();

					Integer[] game_ids = null;
					ArrayList<String> gameIcons = null;
					// game_ids stays null when the user has none; otherwise each val must parse as
					// a decimal int, e.g. "27" gives 27, or Integer.valueOf throws.
					if (u.getGame_ids() != null) {
						// Each stored row holds one game id as text in val.
						List<Integer> list = new ArrayList<Integer>();
						for (GameIconsString id : u.getGame_ids()) {
							list.add(Integer.valueOf(id.getVal()));
						}
						game_ids = list.toArray(new Integer[0]);
					}
					if (u.getGame_icons() != null) {
						gameIcons = u.getGame_icons();
					}

					// A null name or number gives an empty highlight string rather than null.
					String name_hl = name == null ? "" : name.replace(keywords, "<lyg-hl>"
							+ keywords + "</lyg-hl>");
					String gouhao_hl = gouhao == null ? "" : gouhao.replace(keywords, "<lyg-hl>"
							+ keywords + "</lyg-hl>");

					V2SearchUserState result = new V2SearchUserState();
					result.setUser_id(userId);
					result.setUsername(name);
					result.setAvatar(avatar);
					result.setGender(gender);
					result.setGouhao(gouhao);
					result.setGame_ids(game_ids);
					result.setGame_icons(gameIcons);

					result.setName_hl(name_hl);
					result.setGouhao_hl(gouhao_hl);

					userResults.add(result);
				}

			}
			return userResults;
		}
	}

	/**
	 * 模糊搜索个人群
	 * 
	 * @param keywords
	 */
	public final ArrayList<V2CreateGroupInfo> searchPersonalGroups(String keywords) {
		synchronized (personalGroupLock) {
			if (StringUtils.isEmptyOrNull(keywords)) {
				return null;
			}
			// Personal groups come from group_personal_list_key plus the user id, and null entries
			// are skipped.
			CacheData<Object> cData = CacheManager.getInstance().getCache(
					"group_personal_list_key"
							+ MyApplication.getInstance().getUserId2());
			if (cData == null || cData.getData() == null) {
				return null;
			}

			ArrayList<V2CreateGroupInfo> cGroups = (ArrayList<V2CreateGroupInfo>) cData
					.getData();

			if (cGroups == null || cGroups.size() == 0) {
				return null;
			}

			if (personalGroupResults != null) {
				personalGroupResults = null;
			}

			personalGroupResults = new ArrayList<>();

			for (int i = cGroups.size() - 1; i >= 0; i--) {

				V2CreateGroupInfo g = cGroups.get(i);
				if (g == null) {
					continue;
				}
				String text = g.getTitle();

				String desc = g.getDesc();

				String gouhao = g.getGouhao();
				boolean matchDigits = matchesDigits(gouhao, keywords);

				boolean contained = containsFuzzy(text, keywords);
				boolean containedInDesc = containsFuzzy(desc, keywords);

				// A group matches on its title, its description or an exact all-digit number.
				if (contained || containedInDesc || matchDigits) {

					String name_hl = text == null ? "" : text.replace(keywords, "<lyg-hl>"
							+ keywords + "</lyg-hl>");

					String desc_hl = desc == null ? "" : desc.replace(keywords, "<lyg-hl>"
							+ keywords + "</lyg-hl>");

					String gouhao_hl = gouhao == null ? "" : gouhao.replace(keywords, "<lyg-hl>"
							+ keywords + "</lyg-hl>");

					// The highlights are set on the cached group objects themselves, so they stay
					// there until the next search overwrites them, and the returned list shares
					// those instances.
					g.setName_hl(name_hl);
					g.setDesc_hl(desc_hl);
					g.setGouhao_hl(gouhao_hl);

					personalGroupResults.add(g);
				}
			}
			return personalGroupResults;
		}
	}

	/**
	 * 模糊搜索所有标签，除去自己的群、陌生人和好友
	 * 
	 * @param keywords
	 */
	public final ArrayList<V2TagWithState> searchTags(String keywords) {
		synchronized (tagLock) {
			if (StringUtils.isEmptyOrNull(keywords)) {
				return null;
			}

			ArrayList<V2TagWithState> tags = new ArrayList<V2TagWithState>();
			// Tags are taken from MyApplication's migrated tag states instead of CacheManager, and
			// those of type SELF_GROUP, STRANGER or FRIENDS are dropped; a null or empty source
			// returns null, while a source holding only excluded types returns an empty list.
			ArrayList<V2TagWithState> allTags = MyApplication.getInstance()
					.getMigratedTagStates();

			if (allTags != null && allTags.size() > 0) {
				for (int i = 0; i < allTags.size(); i++) {
					V2TagWithState.TAGTYPE ttype = allTags.get(i).getTagType();
					if (ttype != V2TagWithState.TAGTYPE.SELF_GROUP && ttype != V2TagWithState.TAGTYPE.STRANGER
							&& ttype != V2TagWithState.TAGTYPE.FRIENDS) {
						tags.add(allTags.get(i));
					}

				}
			} else {
				return null;
			}

			if (tagResults != null) {
				// Clearing before dropping the reference empties the list the previous call handed
				// out, which none of the other searches do.
				tagResults.clear();
				tagResults = null;
			}

			tagResults = new ArrayList<V2TagWithState>();

			for (int i = tags.size() - 1; i >= 0; i--) {
				V2TagWithState tagWithState = tags.get(i);

				// Entries without tag info are skipped; highlights are written onto the V2Tags
				// inside each entry that is kept.
				if (tagWithState == null || tagWithState.getTaginfo() == null) {
					continue;
				}

				V2Tags tag = tagWithState.getTaginfo();

				String name = tag.getName();

				String gouhao = tag.getGouhao();
				boolean matchDigits = matchesDigits(gouhao, keywords);
				boolean containsInTag = containsFuzzy(name, keywords);

				if (matchDigits || containsInTag) {
					String name_hl = "";
					String gouhao_hl = "";

					if (!StringUtils.isEmptyOrNull(name)) {
						name_hl = name.replace(keywords, "<lyg-hl>"
								+ keywords + "</lyg-hl>");
					}

					if (!StringUtils.isEmptyOrNull(gouhao)) {
						gouhao_hl = gouhao.replace(keywords, "<lyg-hl>"
								+ keywords + "</lyg-hl>");
					}

					tag.setName_hl(name_hl);
					tag.setGouhao_hl(gouhao_hl);

					tagResults.add(tagWithState);

				}

			}
			return tagResults;
		}
	}

	/**
	 * 模糊搜索创建的群
	 * 
	 * @param keywords
	 */
	public final ArrayList<V2CreateGroupInfo> searchCreateGroups(String keywords) {
		synchronized (createGroupLock) {
			if (StringUtils.isEmptyOrNull(keywords)) {
				return null;
			}
			// Created groups come from group_create_list_key plus the user id and use the same
			// matching and in-place highlighting as searchPersonalGroups.
			CacheData<Object> cData = CacheManager.getInstance().getCache(
					"group_create_list_key"
							+ MyApplication.getInstance().getUserId2());
			if (cData == null || cData.getData() == null) {
				return null;
			}

			ArrayList<V2CreateGroupInfo> cFGroups = (ArrayList<V2CreateGroupInfo>) cData
					.getData();

			if (cFGroups == null || cFGroups.size() == 0) {
				return null;
			}

			if (createGroupResults != null) {
				createGroupResults = null;
			}

			createGroupResults = new ArrayList<>();

			for (int i = cFGroups.size() - 1; i >= 0; i--) {

				V2CreateGroupInfo g = cFGroups.get(i);
				if (g == null) {
					continue;
				}

				String text = g.getTitle();
				String desc = g.getDesc();
				boolean contained = containsFuzzy(text, keywords);
				boolean containedInDesc = containsFuzzy(desc, keywords);

				String gouhao = g.getGouhao();
				boolean matchDigits = matchesDigits(gouhao, keywords);

				if (contained || containedInDesc || matchDigits) {
					String name_hl = text == null ? "" : text.replace(keywords, "<lyg-hl>"
							+ keywords + "</lyg-hl>");
					String desc_hl = desc == null ? "" : desc.replace(keywords, "<lyg-hl>"
							+ keywords + "</lyg-hl>");
					String gouhao_hl = gouhao == null ? "" : gouhao.replace(keywords, "<lyg-hl>"
							+ keywords + "</lyg-hl>");

					g.setName_hl(name_hl);
					g.setDesc_hl(desc_hl);
					g.setGouhao_hl(gouhao_hl);

					createGroupResults.add(g);
				}
			}
			return createGroupResults;
		}
	}
}
