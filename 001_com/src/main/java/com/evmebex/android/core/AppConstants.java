/*
 * Holds the app-wide constants: server addresses and a debug flag filled in at startup, fixed
 * storage names, the path of each server API, and enums that tie server values to constants. The
 * address fields are mutable statics that start as empty strings, so code reading them before
 * assignment sees "". Each enum built from an int keeps that wire value in a private field behind
 * getVal. WowSideType instead maps incoming text through transeType, and WEBVIEW_ACTION prints its
 * number from toString.
 */
package com.evmebex.android.core;

import com.evmebex.android.common.MyConsts;

/**
 * 应用的一些常量定义
 *
 */
public class AppConstants {
	/**
	 * Set by MyApplication from the manifest meta-data "debug". Debug builds may take the server
	 * addresses from the stored overrides.
	 */
	public static boolean DEBUG = false;

	/**
	 * Server addresses and environment name, set by MyApplication from the manifest meta-data (or,
	 * in debug builds, from the stored overrides).
	 */
	public static String SERVICE_ADDR = "";
	public static String H5_SERVICE_ADDR = "";
	public static String SERVICE_ENV = "";

	/**
	 * Name of the app's SharedPreferences file and of its folder on external storage.
	 */
	public static final String EVMEBEX_SP = "evmebex";

	/**
	 * Where a viewed picture is saved to the gallery; ends with a separator.
	 */
	public static final String IMAGE_SAVE_DIR = MyConsts.SAVE_IMAGE_PATH;

	/**
	 * API paths on the app server. A GET path is followed by "?" and the query; ComboService turns a
	 * path into its batch method name by dropping the leading "/" and replacing each "/" with "_",
	 * so no path holds an "_".
	 */
	public static final String Service_Act_List = "/act/list";
	/**
	 * Worked examples of the batch name rule: "/activity/batch" becomes "activity_batch" and
	 * "/feed/commonAreaList" becomes "feed_commonAreaList"; camel case inside a path is kept as
	 * is.
	 */
	public static final String Service_Activity_Batch = "/activity/batch";
	public static final String Service_Activity_Finish = "/activity/finish";
	public static final String Service_Activity_Games = "/activity/games";
	public static final String Service_Activity_MyList = "/activity/myList";
	public static final String Service_Activity_Publish = "/activity/publish";
	public static final String Service_Activity_Wakeup = "/activity/wakeup";
	public static final String Service_Batch_Delete_Tags = "/tag/batchDelete";
	public static final String Service_Chat_Square = "/chatroom/square";
	public static final String Service_ChatPic_Config = "/chat/picConfig";
	public static final String Service_ChatRoom_Status = "/chatroom/status";
	public static final String Service_CheckToken = "/loyouser/checkToken";
	public static final String Service_Combo_RequestMore = "/apiList/requestMore";
	public static final String Service_Contacts_AddContact = "/contacts/addContact";
	public static final String Service_Contacts_DeleteContact = "/contacts/deleteContact";
	public static final String Service_Contacts_searchAll = "/contacts/searchAll";
	public static final String Service_Contacts_VerifyContact = "/contacts/verifyContact";
	/**
	 * Points at "/group/createGame", a different endpoint from Service_Group_Create further down,
	 * which uses "/group/create".
	 */
	public static final String Service_Create_Group = "/group/createGame";
	public static final String Service_Feed_Area_List = "/feed/commonAreaList";
	public static final String Service_Feed_CommentList = "/feed/commentList";
	public static final String Service_Feed_Create = "/feed/create";
	public static final String Service_Feed_Delete = "/feed/delete";
	public static final String Service_Feed_Detail = "/feed/detail";
	/**
	 * Despite the name, the path is "/feed/userList"; the plain "/feed/list" endpoint is
	 * Service_Feed_List.
	 */
	public static final String Service_Feed_GetFeedList = "/feed/userList";
	public static final String Service_Feed_Like = "/feed/like";
	public static final String Service_Feed_LikeList = "/feed/likeList";
	public static final String Service_Feed_List = "/feed/list";
	public static final String Service_Feed_MessageList = "/feed/messageList";
	public static final String Service_Feed_Red = "/feed/red";
	public static final String Service_Feed_SetCommonArea = "/feed/setCommonArea";
	public static final String Service_Feed_UnLike = "/feed/unlike";
	public static final String Service_Feed_UnreadMessage = "/feed/unreadMessage";
	public static final String Service_Feed_UploadBackground = "/feed/uploadBackground";
	public static final String Service_Fish_Count = "/fish/count";
	public static final String Service_Fish_Rewards = "/fish/rewards";
	public static final String Service_Fish_Try = "/fish/try";
	public static final String Service_Forget_SendCode = "/loyouser/forgetSendCode";
	public static final String Service_Friend_Add = "/friend/add";
	/**
	 * The name reads BANED but the path is "/friend/ban". Several constants here differ from their
	 * paths like this, so search by path when tracing a request.
	 */
	public static final String Service_Friend_BANED = "/friend/ban";
	public static final String Service_Friend_Check = "/friend/check";
	public static final String Service_Friend_PhoneContactsNumber = "/friend/phoneContactsNumber";
	public static final String Service_Friend_SyncBlacks = "/friend/syncBlacks";
	public static final String Service_Game_Guild_List = "/game/guildList";
	public static final String Service_Game_Hero = "/game/hero";
	public static final String Service_Game_ServerList = "/game/serverList";
	public static final String Service_Game_Set_MainRole = "/game/setMainRole";
	public static final String Service_Game_Validate = "/game/validate";
	/**
	 * There are two bindCharacter endpoints: this one under "/game", and
	 * Service_Profile_Game_WoW_Bind_Character under "/profile". Choose by path, not by the shared
	 * name stem.
	 */
	public static final String Service_Game_WoW_Bind_Character = "/game/bindCharacter";
	public static final String Service_Game_Wow_Groups_List = "/game/guildGroups";
	public static final String Service_Game_WOW_GUILD_DETAIL = "/game/guildDetail";
	public static final String Service_Game_Wow_Members_List = "/game/guildMembers";
	/**
	 * Named GetFriendList but points at "/profile/queryUsers", under the profile group rather than
	 * "/friend".
	 */
	public static final String Service_GetFriendList = "/profile/queryUsers";
	public static final String Service_Group_Add = "/group/add";
	public static final String Service_Group_Apply = "/group/apply";
	public static final String Service_Group_Check = "/group/check";
	public static final String Service_Group_Create = "/group/create";
	public static final String Service_Group_Delete = "/group/delete";
	public static final String Service_Group_Join = "/group/join";
	public static final String Service_Group_Kick = "/group/kick";
	public static final String Service_Group_List = "/group/list";
	public static final String Service_Group_Members = "/group/members";
	public static final String Service_Group_Modify = "/group/modify";
	public static final String Service_Group_NextPublicTime = "/group/nextPublicTime";
	public static final String Service_Group_PublicList = "/group/publicList";
	public static final String Service_Group_Query = "/group/query";
	public static final String Service_Group_Quit = "/group/quit";
	public static final String Service_Group_SetApplyVerifyPersonal = "/group/setApplyVerifyPersonal";
	public static final String Service_Group_Sure = "/group/sure";
	public static final String Service_Group_TagAddPersonal = "/group/tagAddPersonal";
	public static final String Service_Group_TagDeletePersonal = "/group/tagDeletePersonal";
	public static final String Service_Group_TagLikePersonal = "/group/tagLikePersonal";
	public static final String Service_Group_TagsDetailPersonal = "/group/tagsDetailPersonal";
	public static final String Service_Group_TagsPersonal = "/group/tagsPersonal";
	public static final String Service_Login_SendCode = "/loyouser/loginSendCode";
	public static final String Service_Match_Data = "/match/data";
	public static final String Service_Match_Manager = "/match/manager";
	public static final String Service_Maybe_Recognize = "/friend/maybeRecognize";
	public static final String Service_Maybe_Recognize_Num = "/friend/maybeRecognizeNum";
	public static final String Service_ModifyPassword = "/loyouser/modifyPassword";
	public static final String Service_New_Detail = "/tag/newsDetail";
	/**
	 * This and the next constant differ by one "s" in the path ("avatarsUpload" against
	 * "avatarUpload") and by the case of "profile" in the name, so they are easy to swap by
	 * mistake.
	 */
	public static final String Service_Profile_AvatarsUpload = "/profile/avatarsUpload";
	public static final String Service_profile_AvatarUpload = "/profile/avatarUpload";
	public static final String Service_Profile_Game_WoW_Bind_Character = "/profile/bindCharacter";
	public static final String Service_profile_phoneContats = "/profile/phoneContacts";
	public static final String Service_profile_PhotoAlbum = "/profile/photoAlbum";
	public static final String Service_Profile_QueryUserTags = "/profile/queryUserTags";
	public static final String Service_Profile_SideClick = "/profile/sideClick";
	public static final String Service_Question_Batch = "/question/batch";
	public static final String Service_Question_Delete = "/question/delete";
	public static final String Service_Question_Detail = "/question/detail";
	public static final String Service_Question_History = "/question/history";
	public static final String Service_Question_Publish = "/question/publish";
	public static final String Service_Question_Query = "/question/query";
	public static final String Service_Question_RandOne = "/question/randOne";
	public static final String Service_Question_ReplyList = "/question/replyList";
	public static final String Service_Question_UploadPhoto = "/question/uploadPhoto";
	public static final String Service_Question_Viewed = "/question/viewed";
	public static final String Service_ResetValidateCode = "/loyouser/resetValidateCode";
	public static final String Service_Search_Friend = "/search/friend";
	/**
	 * Paired with Service_Set_Bind_Role_Unactived below; both live under "/profile", not "/game".
	 */
	public static final String Service_Set_Bind_Role_Actived = "/profile/roleActive";
	public static final String Service_Set_Bind_Role_Unactived = "/profile/roleUnactive";
	public static final String Service_Set_Device = "/setting/device";
	public static final String Service_SetPwd = "/loyouser/setPassword";
	public static final String Service_Setting_Customer = "/setting/customer";
	public static final String Service_Setting_Feedback = "/setting/feedback";
	public static final String Service_Setting_report = "/setting/report";
	public static final String Service_Stranger_Check = "/stranger/check";
	public static final String Service_Tag_Batch_List = "/tag/batchList";
	public static final String Service_Tag_Check = "/tag/check";
	public static final String Service_Tag_ClassDetail = "/tag/classDetail";
	public static final String Service_Tag_Delete = "/tag/delete";
	public static final String Service_Tag_Extra = "/tag/extra";
	public static final String Service_Tag_Favorite = "/tag/favorite";
	public static final String Service_Tag_GuildDetail = "/tag/guildDetail";
	public static final String Service_Tag_Join = "/tag/join";
	public static final String Service_Tag_List = "/tag/list";
	/**
	 * Named LoadRecommentTags, but the path is "/tag/recommend".
	 */
	public static final String Service_Tag_LoadRecommentTags = "/tag/recommend";
	public static final String Service_Tag_Match = "/tag/match";
	public static final String Service_Tag_Match_Delete = "/tag/matchDelete";
	public static final String Service_Tag_Match_Join = "/tag/matchJoin";
	public static final String Service_Tag_MessageList = "/tag/messageList";
	public static final String Service_Tag_PageInformation = "/tag/pageInformation";
	public static final String Service_Tag_PageList = "/tag/pageList";
	public static final String Service_Tag_Pull_Down = "/tag/pullDown";
	public static final String Service_Tag_Pull_Topic = "/tag/pullTopic";
	public static final String Service_Tag_Quit = "/tag/quit";
	public static final String Service_Tag_RealmDetail = "/tag/realmDetail";
	public static final String Service_Tag_Search = "/tag/search";
	public static final String Service_Tag_Search_More = "/tag/searchMore";
	public static final String Service_Tag_TalentDetail = "/tag/talentDetail";
	public static final String Service_Tag_Unfavorite = "/tag/unfavorite";
	/**
	 * The "/tagNew" group has its own join, quit and delete paths. Service_TagNew_Join and
	 * Service_Tag_Join, for example, are distinct endpoints.
	 */
	public static final String Service_TagNew_BatchJoin = "/tagNew/batchJoin";
	public static final String Service_TagNew_Delete = "/tagNew/delete";
	public static final String Service_TagNew_GroupList = "/tagNew/groupList";
	public static final String Service_TagNew_Join = "/tagNew/join";
	public static final String Service_TagNew_News = "/tagNew/news";
	public static final String Service_TagNew_Quit = "/tagNew/quit";
	public static final String Service_TagNew_SelectList = "/tagNew/selectList";
	public static final String Service_TagNew_SetPush = "/tagNew/setPush";
	public static final String Service_ThirdPlatformLogin = "/loyouser/thirdPlatformLogin";
	public static final String Service_Topic_Feed_List = "/topic/feedList";
	public static final String Service_Topic_Hot_List = "/topic/hotList";
	public static final String Service_Unique_Data = "/unique/data";
	public static final String Service_Unique_Manager = "/unique/manager";
	public static final String Service_Upgrade_Bundle = "/upgrade/bundle";
	/**
	 * The upload paths for the match and unique managers sit beside their read paths
	 * "/match/manager" and "/unique/manager", and must not be confused with them.
	 */
	public static final String Service_Upload_Match_Manager = "/match/uploadManager";
	public static final String Service_Upload_Unique_Manager = "/unique/uploadManager";

	/**
	 * Game ids as the server sends them. The value equals the ordinal, so a numeric game_id parsed
	 * by fastjson lands on the same constant.
	 */
	public static enum GameTypes {
		/**
		 * Declaration order is part of the contract. Inserting a constant before HOTS, or
		 * reordering, makes ordinal and value disagree. A new constant at position 1, for
		 * instance, would push WOW to ordinal 2 while its getVal still returns 1.
		 */
		UNKNOWN(0),
		WOW(1),
		LOL(2),
		DOTA2(3),
		DIABLO3(4),
		STARCRAFT(5),
		HOTS(6);

		/**
		 * The wire value; for every constant listed it equals ordinal().
		 */
		private int mVal;

		private GameTypes(int val) {
			this.mVal = val;
		}

		public int getVal() {
			return this.mVal;
		}
	}

	/**
	 * Faction of a WoW guild; the server names it in text.
	 */
	public static enum WowSideType {
		/**
		 * The names are stored as Unicode escapes and compared exactly, with only the input
		 * trimmed. Any difference in characters or inner spacing gives UNKNOWN.
		 */
		ALLIANCE("\u8054\u76df"),
		HORDE("\u90e8\u843d"),
		/**
		 * Skipped by the loop in transeType. Blank input such as "  " trims to "" and still ends
		 * as UNKNOWN through the final return.
		 */
		UNKNOWN("");

		private String mName;

		private WowSideType(String name) {
			this.mName = name;
		}

		/**
		 * Any text other than the two faction names gives UNKNOWN.
		 */
		public static WowSideType transeType(String side) {
			if (side != null) {
				for (WowSideType type : values()) {
					// trim() runs again on each pass. A null side never reaches here because of
					// the check above.
					if (type != UNKNOWN && type.mName.equals(side.trim())) {
						return type;
					}
				}
			}
			return UNKNOWN;
		}
	}

	/**
	 * Share targets offered in the share panel.
	 */
	public static enum SHARE_PLATFORM {
		All
	}

	/**
	 * Sort orders of a topic's feed list, sent as "sort".
	 */
	public static enum TOPIC_FEED_LIST_SORT {
		/**
		 * The only sort defined. Its value 2 differs from its ordinal 0, so use getVal when
		 * building the request.
		 */
		TYPE_HOT(2);

		private int mVal;

		private TOPIC_FEED_LIST_SORT(int val) {
			this.mVal = val;
		}

		public int getVal() {
			return this.mVal;
		}
	}

	/**
	 * Each constant's number is set explicitly and does not follow its ordinal: SHARE_WOW is 1 at
	 * ordinal 0, and REGISTER_BIND_GAME1 is 25 at ordinal 8. REGISTER_BIND_GAME1 and
	 * ENTER_NEWSDETAIL both carry 25, so a number alone does not pick out one constant.
	 */
	public static enum WEBVIEW_ACTION {

		// 分享道聊
		SHARE_WOW(1),
		// 分享
		SHARE(2),
		// 打开道聊某个页面
		OPEN(3),
		SHOW_SHARE(4),
		SHOW_RIGHT(5),
		GO_BACK_EVENT(6),
		MULTI_SHOW_RIGHT(7),

		// 跳转到注册/绑定页面
		REGISTER_BIND_GAME(8),
		// 跳转到注册/绑定页面
		REGISTER_BIND_GAME1(25),

		// 跳转到绑定填写昵称页面
		BIND_GAME(9),

		// 跳转到某个标签页面
		ENTER_TAG(10),

		// 跳转到某个文章详情
		ENTER_FEED(11),

		// 跳转到发表文章并选择某个活动页面
		PARTICIPATE_TOPIC(12),

		// 进入到某个道聊
		ENTER_GROUP(13),

		//点击头像跳转的页面
		ENTER_USER(14),
		//H5加载完成回调
		H5_LOADED(15),

		//网页视频播放
		PLAY_VIDEO(16),

		//网页直播播放
		PLAY_LIVE(17),

		//多图浏览
		BROWSE_PHOTOS(18),

		//用户反馈
		FEED_BACK(19),

		//进入新的网页
		ENTER_H5(20),

		//刷新角色信息
		REFRESH_ROLE(21),

		//刷新完成
		REFRESH_FINISH(22),

		//H5要求刷新界面
		H5_REFRESH(23),

		//H5要求底层提供图片上传
		UPLOAD_IMAGE(24),

		//H5要求底层进入新闻页
		ENTER_NEWSDETAIL(25),

		//显示问题反馈按钮
		SHOW_FEED_BACK(26),

		//注册自定义按钮
		REGISTER_BUTTON(27),

		//沉浸式标题栏
		IMMERSIVE(28),

		//私聊
		PRIVATE_CHAT(29),

		//H5要求保存图片
		SAVE_PHOTO(30),

		//H5要求进入登录/注册
		GO_SIGNUP(31),

		/**
		 * The three negative codes lie outside 1 to 31, the range of the numbered actions above,
		 * so no positive action can be taken for them.
		 */
		DEFAULT(-1),

		LYG_DEFAULT(-2),
		THIRDPARTY(-3);

		/**
		 * The initial -1 is always replaced in the constructor, since every constant passes a
		 * value.
		 */
		private int mType = -1;

		private WEBVIEW_ACTION(int type) {
			this.mType = type;
		}
		
		public int getVal(){
			return this.mType;
		}
		
		@Override
		public String toString() {
			// Returns the number as text, so OPEN gives "3", and string concatenation and logging
			// show the code, not the name. Enum.valueOf(String) still expects the name, so
			// toString output cannot be passed back to it.
			return mType + "";
		}
	}
}
