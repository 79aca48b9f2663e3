/*
 * Builds a V2CreateGroupInfo from one group JSON object. Plain fields are read with org.json's opt
 * getters, while nested objects and arrays are turned back into text and handed to fastjson for
 * typed parsing. Every value is then copied into the result through its setters. Absent strings
 * become "" and absent numbers 0, and absent or empty nested values become a fresh empty model or
 * list, so only a null input yields null.
 */
package com.evmebex.android.core.parse;

import com.alibaba.fastjson.JSON;
import com.evmebex.android.core.parse.entity.base.V2CreateGroupInfo;
import com.evmebex.android.core.parse.entity.base.V2GroupMemberInfo;
import com.evmebex.android.core.parse.entity.base.V2GroupNoticeInfo;
import com.evmebex.android.core.parse.entity.base.V2GroupTagAndCategory;
import com.evmebex.android.core.parse.entity.base.V2PersonalGroupState;
import com.evmebex.android.greendao.model.UserModel;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class ParsePersonalGroupInfo extends BaseParseJson {

	/**
	 * Returns null only for a null argument; a key holding the wrong type is treated like an
	 * absent one, since optJSONObject and optJSONArray return null in that case.
	 */
	public static V2CreateGroupInfo parse(JSONObject jsonObject) {
		if (jsonObject == null)
			return null;
		V2CreateGroupInfo info = null;
		String group_id = jsonObject.optString("group_id");
		String title = jsonObject.optString("title");
		String gouhao = jsonObject.optString("gouhao");
		String desc = jsonObject.optString("desc");
		String avatar = jsonObject.optString("avatar");
		String position = jsonObject.optString("position");
		// optInt returns 0 for a missing or non-numeric value, so a group with no type, role or
		// counts reads as 0 for each of them.
		int type = jsonObject.optInt("type");
		int is_chat_room = jsonObject.optInt("is_chat_room");
		int member_num = jsonObject.optInt("member_num");
		int member_max = jsonObject.optInt("member_max");
		int role = jsonObject.optInt("role");
		JSONObject user_info = jsonObject.optJSONObject("owner");
		// With no "owner" key, the owner is an empty UserModel rather than null.
		UserModel owner = new UserModel();
		if (user_info != null) {
			// Goes through toString because fastjson maps text, not org.json objects, onto
			// UserModel.
			owner = JSON.parseObject(user_info.toString(), UserModel.class);
		}
		JSONArray ms_array = jsonObject.optJSONArray("members_sl");
		ArrayList<V2GroupMemberInfo> members = new ArrayList<V2GroupMemberInfo>();
		// The length check keeps the empty list for [] without calling the parser; the cast
		// assumes parseArray hands back an ArrayList.
		if (ms_array != null && ms_array.length() > 0) {
			members = (ArrayList<V2GroupMemberInfo>) JSON.parseArray(ms_array.toString(), V2GroupMemberInfo.class);
		}
		JSONArray adminsArray = jsonObject.optJSONArray("admins");
		ArrayList<UserModel> admins = new ArrayList<UserModel>();
		if (adminsArray != null && adminsArray.length() > 0) {
			admins = (ArrayList<UserModel>) JSON.parseArray(adminsArray.toString(), UserModel.class);
		}
		int game_star = jsonObject.optInt("game_star");
		int privacy = jsonObject.optInt("privacy");
		int apply_verify = jsonObject.optInt("apply_verify");
		JSONObject category_object = jsonObject.optJSONObject("category");
		V2GroupTagAndCategory v2GroupTagAndCategory = new V2GroupTagAndCategory();
		if (category_object != null) {
			v2GroupTagAndCategory = JSON.parseObject(category_object.toString(), V2GroupTagAndCategory.class);
		}
		JSONArray tags_array = jsonObject.optJSONArray("tags");
		ArrayList<String> tags = new ArrayList<String>();
		if (tags_array != null && tags_array.length() > 0) {
			tags = (ArrayList<String>) JSON.parseArray(tags_array.toString(), String.class);
		}
		// member_stat and play_stat share the V2PersonalGroupState shape and are parsed the same
		// way into two separate lists.
		JSONArray member_stat = jsonObject.optJSONArray("member_stat");
		ArrayList<V2PersonalGroupState> memberState = new ArrayList<V2PersonalGroupState>();
		if (member_stat != null && member_stat.length() > 0) {
			memberState = (ArrayList<V2PersonalGroupState>) JSON.parseArray(member_stat.toString(),
					V2PersonalGroupState.class);
		}
		JSONArray play_stat = jsonObject.optJSONArray("play_stat");
		ArrayList<V2PersonalGroupState> playState = new ArrayList<V2PersonalGroupState>();
		if (play_stat != null && play_stat.length() > 0) {
			playState = (ArrayList<V2PersonalGroupState>) JSON.parseArray(play_stat.toString(),
					V2PersonalGroupState.class);
		}
		JSONArray member_ids_array = jsonObject.optJSONArray("member_ids");
		ArrayList<String> member_ids = new ArrayList<>();
		if (member_ids_array != null && member_ids_array.length() > 0) {
			member_ids = (ArrayList<String>) JSON.parseArray(member_ids_array.toString(), String.class);
		}
		// The group_public object is parsed as a V2GroupNoticeInfo and stored through
		// setGroup_public.
		JSONObject group_public = jsonObject.optJSONObject("group_public");
		V2GroupNoticeInfo noticeInfo = new V2GroupNoticeInfo();
		if (group_public != null) {
			noticeInfo = JSON.parseObject(group_public.toString(), V2GroupNoticeInfo.class);
		}
		// Created only after every field is parsed; an exception from fastjson above propagates
		// out of parse instead of leaving a partly filled result.
		info = new V2CreateGroupInfo();
		info.setGroup_id(group_id);
		info.setTitle(title);
		info.setAvatar(avatar);
		info.setGouhao(gouhao);
		info.setDesc(desc);
		info.setType(type);
		info.setIs_chat_room(is_chat_room);
		info.setMember_num(member_num);
		info.setMember_max(member_max);
		info.setRole(role);
		info.setOwner(owner);
		info.setMembers_sl(members);
		info.setPosition(position);
		info.setAdmins(admins);
		info.setGame_star(game_star);
		info.setPrivacy(privacy);
		info.setApply_verify(apply_verify);
		info.setCategory(v2GroupTagAndCategory);
		info.setTags(tags);
		info.setMember_stat(memberState);
		info.setPlay_stat(playState);
		info.setMember_ids(member_ids);
		info.setGroup_public(noticeInfo);
		return info;
	}
}
