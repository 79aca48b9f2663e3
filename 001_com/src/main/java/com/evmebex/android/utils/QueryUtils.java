package com.evmebex.android.utils;

import android.content.Context;
import android.text.TextUtils;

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
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Local search over cached friends, strangers, groups and tags. Matched text is wrapped in
 * <lyg-hl>…</lyg-hl>.
 */
public class QueryUtils {

	private ArrayList<V2SearchUserState> userList;
	private ArrayList<V2SearchUserState> strangerList;
	private ArrayList<V2CreateGroupInfo> personalGroupList;
	private ArrayList<V2TagWithState> tagList;
	private ArrayList<V2CreateGroupInfo> groupList;

	/**
	 * One lock per result list, so different kinds of search can run at once while the same kind
	 * is serialised.
	 */
	private final Object friendLock = new Object();
	private final Object strangerLock = new Object();
	private final Object personalGroupLock = new Object();
	private final Object tagLock = new Object();
	private final Object groupLock = new Object();

	private Context mContext;

	private static volatile QueryUtils instance;

	private QueryUtils(Context mContext) {
		this.mContext = mContext;
	}

	public static QueryUtils getInstance(Context context) {
		if (instance == null) {
			synchronized (QueryUtils.class) {
				if (instance == null) {
					// Keeps the application context so the singleton does not hold an activity.
					// The first caller's context is the one kept.
					instance = new QueryUtils(context.getApplicationContext());
				}
			}
		}
		return instance;
	}

	/**
	 * 获取搜索列表中的陌生人数据
	 * 
	 * @param name
	 * @return
	 */
	public ArrayList<V2SearchUserState> getStrangerSearchList(String name) {
		// An empty query returns null. A missing or empty cache also returns null. A cache with no
		// match returns an empty list.
		synchronized (strangerLock) {
			if (StringUtils.isEmptyOrNull(name)) {
				return null;
			} else {
				CacheData data = CacheManager.getInstance().getCache(
						"strangers_info"
								+ UserInfoUtils.getUserId());
				if (data != null && data.getData() != null) {
					ArrayList<V2Stranger> strangers = (ArrayList<V2Stranger>) data
							.getData();
					if (strangers != null && strangers.size() != 0) {
						if (strangerList != null) {
							strangerList = null;
						}
						strangerList = new ArrayList<V2SearchUserState>();
						// Walks backwards, so results come out in reverse cache order.
						for (int i = strangers.size() - 1; i >= 0; i--) {
							V2Stranger stranger = strangers.get(i);
							String gouhao = stranger.getGouhao();
							String userName = stranger.getNickName();
							// A match is either a digit-only query equal to the whole number, or
							// the query found as a run of characters in the name.
							boolean isLegal = isNumLegal(gouhao, name);
							boolean isCon = isContain(userName, name);
							/**
							 * 1.输入数字匹配好号 2.输入含汉字
							 */
							if (isLegal || isCon) {
								String userId = stranger.getUserId();
								String avatar = stranger.getAvatar();
								ArrayList<String> gameIcons = stranger
										.getGame_icons();
								String name_hl = "";
								String gouhao_hl = "";
								// Highlight example: name "ab" in "xaby" gives
								// "x<lyg-hl>ab</lyg-hl>y".
								if (!StringUtils.isEmptyOrNull(userName)) {
									name_hl = userName.replace(name,
											"<lyg-hl>" + name + "</lyg-hl>");
								}
								if (!StringUtils.isEmptyOrNull(gouhao)) {
									gouhao_hl = gouhao.replace(name,
											"<lyg-hl>" + name + "</lyg-hl>");
								}
								V2SearchUserState state = new V2SearchUserState();
								state.setUser_id(userId);
								state.setUsername(userName);
								state.setAvatar(avatar);
								state.setGouhao(gouhao);
								state.setGame_icons(gameIcons);
								state.setName_hl(name_hl);
								state.setGouhao_hl(gouhao_hl);
								strangerList.add(state);
							}
						}
						// The next call assigns a new list and leaves this one untouched.
						return strangerList;
					}
				}
			}
		}
		return null;
	}

	/**
	 * 获取搜索列表中的朋友数据
	 * 
	 * @param name
	 * @return
	 */
	public ArrayList<V2SearchUserState> getFriendSearchList(String name) {
		synchronized (friendLock) {
			if (StringUtils.isEmptyOrNull(name)) {
				return null;
			} else {
				CacheData data = CacheManager.getInstance().getCache(
						"users_info"
								+ UserInfoUtils.getUserId());
				if (data != null && data.getData() != null) {
					ArrayList<User> users = (ArrayList<User>) data.getData();
					if (users != null && users.size() != 0) {
						if (userList != null) {
							userList = null;
						}
						userList = new ArrayList<V2SearchUserState>();
						for (int i = users.size() - 1; i >= 0; i--) {
							User user = users.get(i);
							String gouhao = user.getGouhao();
							String userName = user.getUsername();
							boolean isLegal = isNumLegal(gouhao, name);
							boolean isCon = isContain(userName, name);
							/**
							 * 1.输入数字匹配好号 2.输入含汉字
							 */
							if (isLegal || isCon) {
								String avatar = user.getAvatar();
								// The user id is turned into a String for the search result.
								String userId = user.getUser_id() + "";
								int gender = user.getGender();
								// Collects each game id's value as an icon entry. It stays empty
								// when the user has none.
								ArrayList<String> gameIcons = new ArrayList<>();
								if (user.getGame_ids() != null) {
									for (GameIconsString gameIcon : user
											.getGame_ids()) {
										gameIcons.add(gameIcon.getVal());
									}
								}
								String name_hl = userName == null ? "" : userName.replace(name,
										"<lyg-hl>" + name + "</lyg-hl>");
								String gouhao_hl = gouhao == null ? "" : gouhao.replace(name,
										"<lyg-hl>" + name + "</lyg-hl>");
								V2SearchUserState state = new V2SearchUserState();
								state.setUser_id(userId);
								state.setUsername(userName);
								state.setAvatar(avatar);
								state.setGender(gender);
								state.setGouhao(gouhao);
								state.setGame_icons(gameIcons);
								state.setName_hl(name_hl);
								state.setGouhao_hl(gouhao_hl);
								userList.add(state);
							}
						}
						return userList;
					}
				}
			}
		}
		return null;
	}

	/**
	 * 获取搜索列表中的 个人群聊 数据
	 * 
	 * @param name
	 * @return
	 */
	public ArrayList<V2CreateGroupInfo> getPersonalGroupSearchMap(String name) {
		synchronized (personalGroupLock) {
			if (StringUtils.isEmptyOrNull(name)) {
				return null;
			} else {
				CacheData data = CacheManager.getInstance().getCache(
						"group_personal_list_key"
								+ UserInfoUtils.getUserId());
				if (data != null && data.getData() != null) {
					ArrayList<V2CreateGroupInfo> personalGroups = (ArrayList<V2CreateGroupInfo>) data
							.getData();
					if (personalGroups != null && personalGroups.size() != 0) {
						if (personalGroupList != null) {
							personalGroupList = null;
						}
						personalGroupList = new ArrayList<V2CreateGroupInfo>();
						for (int i = personalGroups.size() - 1; i >= 0; i--) {
							V2CreateGroupInfo groupState = personalGroups
									.get(i);
							if (groupState != null) {
								String groupName = groupState.getTitle();
								String groupDesc = groupState.getDesc();
								String groupGouhao = groupState.getGouhao();
								boolean isCon = isContain(groupName, name);
								boolean isConDesc = isContain(groupDesc, name);
								boolean isLegal = isNumLegal(groupGouhao, name);
								/**
								 * 1.输入数字匹配好号 2.输入含汉字
								 */
								if (isCon || isConDesc || isLegal) {
									String name_hl = groupName == null ? "" : groupName.replace(name,
											"<lyg-hl>" + name + "</lyg-hl>");
									String desc_hl = groupDesc == null ? "" : groupDesc.replace(name,
											"<lyg-hl>" + name + "</lyg-hl>");
									String gouhao_hl = groupGouhao == null ? "" : groupGouhao.replace(
											name, "<lyg-hl>" + name
													+ "</lyg-hl>");
									// The highlight fields are set on the cached group objects
									// themselves, so they keep the last query's highlights.
									groupState.setName_hl(name_hl);
									groupState.setDesc_hl(desc_hl);
									groupState.setGouhao_hl(gouhao_hl);
									personalGroupList.add(groupState);
								}
							}
						}
						return personalGroupList;
					}
				}
			}
		}
		return null;
	}

	/**
	 * 获取群成员数据
	 * 
	 * @param name
	 * @param searchList
	 * @return
	 */
	public ArrayList<V2GroupMemberInfo> getGroupMemberSearchList(String name,
			ArrayList<V2GroupMemberInfo> searchList) {
		// Takes no lock and writes no shared field. It filters the caller's list and only returns
		// members with a non-empty group nickname.
		if (StringUtils.isEmptyOrNull(name)) {
			return null;
		} else {
			if (searchList != null && searchList.size() != 0) {
				ArrayList<V2GroupMemberInfo> members = new ArrayList<V2GroupMemberInfo>();
				for (int i = searchList.size() - 1; i >= 0; i--) {
					V2GroupMemberInfo member = searchList.get(i);
					if (member != null) {
						if (!StringUtils
								.isEmptyOrNull(member.getGroup_nickname())) {
							String memberName = member.getGroup_nickname();
							boolean isCon = isContain(memberName, name);
							if (isCon && member != null) {
								String name_hl = memberName.replace(name,
										"<lyg-hl>" + name + "</lyg-hl>");
								// The highlight is written onto the member's userinfo object, not
								// onto a copy.
								member.getUserinfo().setName_hl(name_hl);
								members.add(member);
							}
						}
					}
				}
				return members;
			}
		}
		return null;
	}

	/**
	 * 获取搜索列表中的标签
	 * 
	 * @param name
	 * @return
	 */
	public ArrayList<V2TagWithState> getTagSearchList(String name) {
		synchronized (tagLock) {
			if (StringUtils.isEmptyOrNull(name)) {
				return null;
			} else {
				ArrayList<V2TagWithState> tags = new ArrayList<V2TagWithState>();
				ArrayList<V2TagWithState> tagWithStateslist = MyApplication
						.getInstance().getTagList();
				if (tagWithStateslist != null && tagWithStateslist.size() > 0) {
					for (int i = 0; i < tagWithStateslist.size(); i++) {
						V2TagWithState.TAGTYPE type = tagWithStateslist.get(i)
								.getTagType();
						// Only tags whose type is not one of these five are searchable.
						if (type != V2TagWithState.TAGTYPE.SELF_GROUP
								&& type != V2TagWithState.TAGTYPE.STRANGER
								&& type != V2TagWithState.TAGTYPE.FRIENDS
								&& type != V2TagWithState.TAGTYPE.CONSULTINGRES
								&& type != V2TagWithState.TAGTYPE.CHAT_ROOM) {
							tags.add(tagWithStateslist.get(i));
						}
					}
					// Clearing also empties the list handed back by the previous tag search.
					if (tagList != null) {
						tagList.clear();
						tagList = null;
					}
					tagList = new ArrayList<V2TagWithState>();
					// Reversed walk, so matches come out in reverse tag-list order.
					for (int i = tags.size() - 1; i >= 0; i--) {
						V2TagWithState tagState = tags.get(i);
						if (tagState != null && tagState.getTaginfo() != null) {
							V2Tags tag = tagState.getTaginfo();
							String tagName = tag.getName();
							String tagGouhao = tag.getGouhao();
							boolean isCon = isContain(tagName, name);
							boolean isLegal = isNumLegal(tagGouhao, name);
							/**
							 * 1.输入数字匹配好号 2.输入含汉字
							 */
							if (isCon || isLegal) {
								String name_hl = "";
								String gouhao_hl = "";
								if (!StringUtils.isEmptyOrNull(tagName)) {
									name_hl = tagName.replace(name,
											"<lyg-hl>" + name + "</lyg-hl>");
								}
								if (!StringUtils.isEmptyOrNull(tagGouhao)) {
									gouhao_hl = tagGouhao.replace(name,
											"<lyg-hl>" + name + "</lyg-hl>");
								}
								tag.setName_hl(name_hl);
								tag.setGouhao_hl(gouhao_hl);
								tagList.add(tagState);
							}
						}
					}
					return tagList;
				}
			}
		}
		return null;
	}

	/**
	 * 获取搜索列表中的群列表
	 * 
	 * @param name
	 * @return
	 */
	public ArrayList<V2CreateGroupInfo> getGroupSearchList(String name) {
		synchronized (groupLock) {
			if (StringUtils.isEmptyOrNull(name)) {
				return null;
			} else {
				CacheData data = CacheManager.getInstance().getCache(
						"group_create_list_key"
								+ UserInfoUtils.getUserId());
				if (data != null && data.getData() != null) {
					ArrayList<V2CreateGroupInfo> groups = (ArrayList<V2CreateGroupInfo>) data
							.getData();
					if (groups != null && groups.size() != 0) {
						if (groupList != null) {
							groupList = null;
						}
						groupList = new ArrayList<V2CreateGroupInfo>();
						for (int i = groups.size() - 1; i >= 0; i--) {
							V2CreateGroupInfo groupState = groups.get(i);
							if (groupState != null) {
								String groupName = groupState.getTitle();
								String groupDesc = groupState.getDesc();
								String groupGouhao = groupState.getGouhao();
								boolean isCon = isContain(groupName, name);
								boolean isConDesc = isContain(groupDesc, name);
								boolean isLegal = isNumLegal(groupGouhao, name);
								/**
								 * 1.输入数字匹配好号 2.输入含汉字
								 */
								if (isCon || isConDesc || isLegal) {
									String name_hl = groupName == null ? "" : groupName.replace(name,
											"<lyg-hl>" + name + "</lyg-hl>");
									String desc_hl = groupDesc == null ? "" : groupDesc.replace(name,
											"<lyg-hl>" + name + "</lyg-hl>");
									String gouhao_hl = groupGouhao == null ? "" : groupGouhao.replace(
											name, "<lyg-hl>" + name
													+ "</lyg-hl>");
									groupState.setName_hl(name_hl);
									groupState.setDesc_hl(desc_hl);
									groupState.setGouhao_hl(gouhao_hl);
									groupList.add(groupState);
								}
							}
						}
						return groupList;
					}
				}
			}
		}
		return null;
	}

	/**
	 * True only for a digit-only query equal to the whole number. "123" matches "123" but not
	 * "1234" or "a123".
	 */
	private boolean isNumLegal(String str, String name) {
		boolean res = false;
		if (!StringUtils.isEmptyOrNull(name) && !StringUtils.isEmptyOrNull(str)) {
			Pattern p = Pattern.compile("^\\d+$");
			Matcher m = p.matcher(name);
			if (m.matches()) {
				if (name.equalsIgnoreCase(str)) {
					res = true;
				}
			}
		}
		return res;
	}

	/**
	 * Builds one bracketed class per query character, so "ab" becomes "[a][b]" and matches "ab"
	 * anywhere in str. Letter case must match.
	 */
	private boolean isContain(String str, String name) {
		boolean res = false;
		if (!StringUtils.isEmptyOrNull(name) && !StringUtils.isEmptyOrNull(str)) {
			String param = "";
			for (int i = 0; i < name.length(); i++) {
				// Inside brackets '^' would negate the class and '[' would open a nested one, so
				// both are skipped. "^ab" searches like "ab".
				if (!"[".equalsIgnoreCase((name.charAt(i) + ""))
						&& !"^".equalsIgnoreCase((name.charAt(i) + ""))) {
					param += "[" + (name.charAt(i) == '\\' ? "\\\\" : String.valueOf(name.charAt(i))) + "]";
				}
			}
			// A query made only of '[' and '^' leaves no pattern and matches nothing.
			if (!TextUtils.isEmpty(param)) {
				Pattern p = Pattern.compile(param.trim() + "");
				Matcher matcher = p.matcher(str);
				res = matcher.find();
			}
		}
		return res;
	}
}
