/*
 * Holds the app's shared constants: storage paths built from the external storage root, string
 * keys, numeric codes for pushes, notifications, requests and item kinds, relative web page paths,
 * and a cycle of label drawables. Only the path fields and the drawable array need work at class
 * initialization. The plain string and int fields are compile-time constants that Java copies into
 * each caller, so reading one of them does not initialize this class, and a change to its value
 * reaches a caller only when that caller is recompiled. Four paths are built from
 * IMAGE_PACKAGE_PATH, which must stay declared above them.
 */
package com.evmebex.android.common;

import android.os.Environment;

import com.evmebex.android.R;
import com.evmebex.android.core.AppConstants;

import java.io.File;

/**
 * Has only static members and no instance state. Nested classes and interfaces group codes by
 * topic. An interface's fields are public, static and final even where they are written as plain
 * "public int".
 */
public class MyConsts {

    /**
     * Built once, when the class is first initialized, from the external storage root at that
     * moment. Later storage changes are not picked up. It always ends in a separator, so a name
     * can be appended directly, e.g. "/storage/emulated/0" gives
     * "/storage/emulated/0/<EVMEBEX_SP>/".
     */
    public static final String IMAGE_PACKAGE_PATH =
            Environment.getExternalStorageDirectory().getAbsolutePath()
            + File.separator
            + AppConstants.EVMEBEX_SP
            + File.separator;

    /**
     * This is a directory path. The trailing separator lets a file name be appended directly, e.g.
     * "a.jpg" joins with no extra separator. It must stay below IMAGE_PACKAGE_PATH, because a
     * static initializer may not read a field declared further down by its simple name, and moving
     * it up would fail to compile.
     */
    public static final String MOMENT_IMAGE_PATH = IMAGE_PACKAGE_PATH + "moment" + File.separator;

    /**
     * Like MOMENT_IMAGE_PATH, this is a directory ending in a separator. It is built from the same
     * root, so it is fixed at the same moment of class initialization.
     */
    public static final String SAVE_IMAGE_PATH = IMAGE_PACKAGE_PATH + "LYG_Images" + File.separator;

    /**
     * Unlike the two directories above, no separator is added at the end. So this names a single
     * entry inside the package folder, not a folder to append to.
     */
    public static final String IMAGE_CROP = IMAGE_PACKAGE_PATH + "imagecrop";

    /**
     * Local file that a new group avatar is cropped into before upload; the group id is appended.
     */
    public static final String GROUP_AVATAR_URL = IMAGE_PACKAGE_PATH + "group_avatar_";

    /**
     * The feedback picture: the file that PhoneAlbumSelectActivity writes a single pick to.
     */
    public static final String FEEDBACK_IMG_PATH = ImagePickerPaths.SINGLE_IMAGE_PATH;


    public static final String MOMENT_NEW_TIP_EVENT_KEY     = "moment_new_tip_event_key";
    public static final String MOMENT_NEW_TIP_CONTENT_KEY   = "moment_new_tip_content_key";

    /**
     * Only the string value is matched at run time. A field can be renamed freely, but editing a
     * value cuts off anything written or looked up under the old string.
     */
    public static final String ACTION_MAX_ID_CACHE_KEY           = "action_max_id";
    public static final String ACTION_LAST_READ_MAX_ID_CACHE_KEY = "action_last_read_max_id";
    public static final String ACTION_NEW_IMAGE_CACHE_KEY        = "action_image_count";
    public static final String ACTION_NEW_TEXT_CACHE_KEY         = "action_text_count";
    public static final String ACTION_UNREAD_COUNT_CACHE_KEY     = "action_unread_count";
    public static final String ACTIVITY_TIP_PUBLISH              = "activity_tip_publish";

    /**
     * Lookups by string are case-sensitive, so the upper-case ALBUM_URL_LIST_INDEX value and the
     * lower-case one above must be used exactly as written.
     */
    public static final String NOUSERID_KEY                 = "nouserid";
    public static final String ALBUM_URL_LIST_INDEX         = "ALBUM_URL_LIST_INDEX";

    public static final String SPLASH_CONFIG                = "splash_config";
    
    public static final String LOGING_PHONE_NUMBER            = "login_phone_number";
    
    //深链接分享
    public static final String SHARE_INFO_KEY                     = "share_info_key";        //分享内容
    /**
     * Some values here equal the field name in lower case without the _KEY suffix (GROUP_TITLE_KEY
     * holds "group_title"), while others keep it (TOPIC_IMG_KEY holds "topic_img_key"). Always
     * take the value from the field, never rebuild it from the name.
     */
    public static final String GROUP_TITLE_KEY                    = "group_title";
    public static final String GROUP_AVATAR_KEY                   = "group_avatar";
    public static final String USER_ID_KEY                        = "user_id";
    public static final String GROUP_ID_KEY                       = "group_id";            //游聊Id
    public static final String MOMENT_ITEM_KEY                    = "moment_item_key";
    public static final String NEW_ID_KEY                         = "new_id";
    public static final String TOPIC_ID_KEY                       = "topic_id";
    public static final String TOPIC_IMG_KEY                      = "topic_img_key";
    public static final String TOPIC_TITLE_KEY                    = "topic_title";
    public static final String TOPIC_GAME_ID_KEY                  = "topic_game_id_key";
    public static final String TOPIC_GAME_NAME_KEY                = "topic_game_name_key";
    
    /**
     * These four keys share the "webview_" prefix and have distinct values, so all four can sit in
     * one key-value map without overwriting each other.
     */
    public static final String WEBVIEW_TITLE                      = "webview_title";
    public static final String WEBVIEW_URL                        = "webview_url";
    public static final String WEBVIEW_TYPE                       = "webview_type";
    public static final String WEBVIEW_PARAMS                     = "webview_params";
    public static final String SHOW_DEFAULT_AVATAR                = "show_default_avatar";
    
    /**
     * Its value is camelCase, unlike the snake_case keys around it. Comparisons are
     * case-sensitive, so it must be used verbatim.
     */
    public static final String SHARE_FROM_SHARE_SELECT_MEMBSER_KEY        = "isFromShareSelectMemberActivity";

    /**
     * These are short, generic values, "avatar" and "name". Any other key with the same string in
     * the same map would overwrite them.
     */
    public static final String USER_INFO_AVATAR_KEY            = "avatar";
    public static final String USER_INFO_NAME_KEY              = "name";

    public static final String CHAT_GAME_PIC_CONFIG                  = "chat_game_pic_config";
    
    public static final String CHAT_DRAFT_CACHE_KEY                         = "chat_draft_cahe_key";
    public static final String NOTIFY_FRIEND_FEED_ID                = "notify_friend_feed_id";
    public static final String NOTIFY_TYPE_KEY                      = "notify_type";

    public static final String PHONE_NUMBER_AREACODE            = "phone_number_areacode";


    /**
     * Each TYPE_ code from 1 to 5 pairs with the NAME_MAIN_ string of the same tab, e.g. TYPE_FIND
     * 3 with "main_find" and TYPE_GAMEAREA 5 with "main_game_area". TYPE_NONE and
     * NAME_BOTTOM_NAVIGATE have no partner.
     */
    public static final class Ui {
        /**
         * Zero is also the default value of an int field, so an int that is never assigned reads
         * as TYPE_NONE.
         */
        public static final int TYPE_NONE                           = 0;                    //no_type
        public static final int TYPE_CHAT                           = 1;                    //开口聊天
        public static final int TYPE_FRIEND                         = 2;                    //结识好友
        public static final int TYPE_FIND                           = 3;                    //遇见游戏
        public static final int TYPE_PROFILE                        = 4;                    //名声修炼
        public static final int TYPE_GAMEAREA                       = 5;                    //游戏专区

        public static final String NAME_BOTTOM_NAVIGATE             = "bottom_navigate";    //底部导航栏
        public static final String NAME_MAIN_CHAT                   = "main_chat";          //开口聊天
        public static final String NAME_MAIN_FRIEND                 = "main_friend";        //结识好友
        public static final String NAME_MAIN_FIND                   = "main_find";          //遇见游戏
        public static final String NAME_MAIN_PROFILE                = "main_profile";       //名声修炼
        public static final String NAME_MAIN_GAMEAREA               = "main_game_area";     //游戏专区
    }

    public static final class FEEDBACK {
        public static final String TYPE_1                           = "feed_from";
    }
    /**
     * Request codes only need to differ among the requests started from one screen. REQUEST_SHARE
     * shares the value 2 with REQUEST_CODE_CHANGE_COVER below, so a single screen that starts both
     * cannot tell their results apart by code.
     */
    public static final int REQUEST_SHARE               = 2;                                        //分享
    /**
     * The value 6 lies outside the 2 to 5 of the moment request codes below, so it does not
     * collide with any of them.
     */
    public static final int REQUEST_MESSAGE_LIST        = 6;                                     //我的消息列表

    public static final String MYSELF_MOMENT_MESSAGE_KEY                = "myself_moment_message";
    public static final String MYSELF_MOMENT_INFORMATION_KEY            = "myself_moment_information";

    /**
     * These four codes run 2, 3, 4, 5 in order. Any new code meant for the same screen must avoid
     * these values and REQUEST_SHARE's 2.
     */
    public static final int REQUEST_CODE_CHANGE_COVER               = 2;                                      //设置背景
    public static final int REQUEST_CODE_OPEN_FEED_LIST_BY_ID       = 3;
    public static final int REQUEST_MOMENT_ITEM_DETAIL              = 4;
    public static final int REQUEST_MOMENT_CREATE                 = 5;

    public static final String HAS_LOGIN_KEY                        ="has_login";



    public static final String TAG_DETAIL_CACHE_KEY                 = "tag_detail";
    public static final String STRANGERS_CACHE_KEY                  = "strangers_info";
    public static final String DISABLED_USERS_LIST_CACHE_KEY        = "disabled_user_key";
    public static final String DISABLED_GROUPS_LIST_CACHE_KEY       = "disabled_group_key";
    public static final String DISABLED_CHATROOM_LIST_CACHE_KEY     = "disabled_chatroom_key";
    public static final String FRIEND_CONTACTS                      = "friend_contacts";
    public static final String CLASS_NAME_KEY                       = "class_name";
    public static final String TAG_LIST_CACHE_KEY                   = "tag_list";
    public static final String TAG_INFO_KEY                         = "tag_info";
    public static final String TAG_ID_KEY                           = "tag_id";
    public static final String HAS_INIT                             = "has_init";
    /**
     * The value starts with a capital ("Chat_Type"), unlike the lower-case keys beside it, so it
     * must be used with exactly this casing.
     */
    public static final String CHAT_TYPE                            = "Chat_Type";
    public static final String CHAT_CARD                            = "chat_card";
    public static final String CHAT_CARD_TYPE                       = "chat_card_type";
    public static final String CHAT_GROUP                           = "chat_group";

    public static final String CHAT_JOIN_ROOM_KEY                   = "chat_join_room_key";
    public static final String CHAT_ROOM_LIST_KEY                   = "chat_room_list_key";
    public static final String CHAT_ROOM_MANAGER_KEY                = "chat_room_manager_key";

    public static final String CHAT_ROOM_SQUARE_LIST                = "chat_room_square_list";

    public static final String GROUP_PERSONAL_LIST_KEY              = "group_personal_list_key";

    public static final String GROUP_PERSONAL_ADMIN_LIST_KEY        = "group_personal_admin_list_key";

    public static final String GROUP_PERSONAL_OWNER_LIST_KEY        = "group_personal_owner_list_key";

    public static final String GROUP_PERSONAL_JOIN_LIST_KEY         = "group_personal_join_list_key";

    public static final String GROUP_PERSONAL_NOTICE_KEY            = "group_personal_notice_key";

    public static final String GROUP_PERSONAL_THEME                 = "group_personal_theme";
    public static final String GROUP_THEME_ID                       = "group_theme_id";

    public static final String GROUP_PERSONAL_ANCILLARY_THEME       = "group_personal_ancillary_theme";
    public static final String GROUP_ANCILLARY_THEME_ID             = "group_ancillary_theme_id";

    public static final String GROUP_RECRUIT_READ_NUM               = "group_recruit_rea_number";

    /**
     * The value is camelCase with a leading lower-case m, not snake_case like its neighbour
     * CHAT_NOTIFY_USER_ID, so it must be used verbatim.
     */
    public static final String CHAT_NOTIFY_JOINROOMROLEINFO         = "mjoinRoomRoleInfo";
    public static final String CHAT_NOTIFY_USER_ID                  = "chat_notify_user_id";

    public static final String FEED_THEME_LIST_NEW_KEY              = "feed_theme_list_new_key";
    public static final String FEED_GAME_LIST_KEY                   = "feed_game_list_key";
    public static final String FEED_GAME_TOPIC_LIST_KEY             = "feed_game_topic_list_key";

    public static final String FEED_GAME_AREA_ID                    = "feed_game_area_id";
    public static final String FEED_GAME_AREA_NAME                  = "feed_game_area_name";
    public static final String FEED_GAME_AREA_URL                   = "feed_game_area_url";

    public static final String FEED_CREATE_SELECT_GAME              = "feed_create_select_game";

    public static final String FRIEND_MOMENT_LIST_KEY               = "friend_moment_list_key";
    public static final String MYSELF_MOMENT_LIST_KEY               = "myself_moment_list_key";
    public static final String HOT_MOMENT_LIST_KEY                  = "hot_moment_list_key";
    public static final String GROUP_CREATE_LIST_KEY                = "group_create_list_key";

    public static final String SYS_MSG_LIST_KEY                     = "sys_msg_list_key";
    public static final String SYSTEM_MSG_UNREAD_COUNT              = "system_msg_unread_count";

    public static final String USER_MEDAL_LIST_KEY                  = "user_medal_list_key";

    public static final String CURR_USERINFO_CACHE_KEY              = "curr_user_info";
    public static final String CURR_USERGAME_CACHE_KEY              = "curr_user_game";
    public static final String ROLELIST_CACHE_KEY                   = "roles_list_new";
    public static final String SCORE_TIP_CACHE_KEY                  = "score_tip_popup";
    public static final String MULTI_IMAGES_KEY                     = "multi_images";
    public static final String CURR_IMG_INDEX_KEY                   = "curr_img_index";
    public static final String USERINFO_CACHE_KEY                   = "users_info";
    public static final String LOCAL_PAHT_KEY                       = "local_path_key";
    /**
     * Holds a bare host name with no scheme and no path. This is the opposite form from the web
     * paths further down, which carry a path and no host.
     */
    public static final String SHARE_SITE                           = "www.share-site.example";
    public static final String FILE_DIR_KEY                         = "FILE_DIR";
    public static final String LOCAL_ALBUM_CACHE_KEY                = "local_album_cache_key";
    public static final String SELECT_ALBUM_CACHE_KEY               = "select_album_cache_key";
    public static final String LAST_SHOW_NEW_VERSION_KEY            = "last_show_new_version";
    public static final String RIGHT_ROT_CACKE_KEY                  = "right_rot_cache";
    public static final String MOMENT_RIGHT_ROT_CACKE_KEY           = "moment_right_rot_cache";
    public static final String MULTI_BIG_IMG_TYPE_KEY               = "multi_big_img_type_key";
    public static final String SERVER_CACKE_KEY                     = "server_address";
    public static final String H5_SERVER_CACKE_KEY                  = "h5_server_address";
    public static final String SHOW_RECOMMEND_KEY                   = "show_recommend_key";
    public static final String ALREADY_RECOMMEND_KEY                = "already_recommend_key";
    public static final String SHOW_GAME_CENTER_KEY                 = "show_game_center_key";
    public static final String MAYBE_RECOGNIZE_KEY                  = "maybe_recognize_key";
    public static final String RECOMMEND_FRIEND_RED_NUM             = "recommend_friend_red_num";
    public static final String RECOMMEND_FRIEND_CONTACT_RED_DOT     = "recommend_friend_contact_red_num";
    public static final String SEARCH_ALL_HISTORY_RECORD            = "search_all_history_record";
    public static final String SEARCH_FRIEND_HISTORY_RECORD         = "search_friend_history_record";
    public static final String SELECT_PAY_PLATFOMR                  = "select_pay_platform";
    public static final String SELFIE_QUESTION_PUBLISH_TIP          = "selfie_question_publish_tip";
    public static final String OPEN_APP_COUNT                       = "open_app_count";
    public static final String BOTTOM_MENU                          = "top_menu";

    /**
     * The values are listed out of numeric order. They cluster as 0, then 6 to 16, then 1000 to
     * 1003, then 2000 to 2007 (no 2003). Keep any new code distinct from all of these.
     * TYPE_UNKNOWN is 0, the same as an unassigned int.
     */
    public interface PUSH_TYPE {
        public static final int TYPE_UNKNOWN                            = 0;                //未知
        public static final int TYPE_INVITE_MSG                         = 2000;             //邀请加入游聊
        public static final int TYPE_INVITE_PASSED                      = 2001;             //同意加入游聊
        public static final int TYPE_PULL_GROUP                         = 1002;             //邀请加入游聊
        public static final int TYPE_APPLY_GROUP                        = 2002;             //加入游聊申请
        public static final int TYPE_APPLY_GROUP_PASSED                 = 2004;             //加入游聊申请通过
        public static final int TYPE_INFORMATION                        = 1003;             //二级交互资讯/话题
        public static final int TYPE_INVITE_GROUP                       = 2005;             //邀请人接收到别人邀请
        public static final int TYPE_INVITE_GROUP_PASSED                = 2006;             //被邀请人同意加入
        public static final int UI_TYPE_QUIT_GROUP                      = 2007;             //退出某游聊，如果是群主则退出成功后退出该游聊
        public static final int TYPE_FORBID                             = 1000;             //封号
        public static final int TYPE_UNFORBID                           = 1001;             //解封
        public static final int TYPE_FEED_COMMENT                       = 7;                //消息评论
        public static final int TYPE_FEED_LIKE                          = 6;                //消息赞
        public static final int TYPE_WEBVIEW                            = 8;                //打开webview
        public static final int TYPE_NEWS                               = 9;                //新闻
        public static final int TYPE_TOPIC                              = 10;               //话题
        public static final int TYPE_FRIEND_FEED                        = 11;               //好友心情
        public static final int TYPE_SELFIE_REPLEY                      = 12;               //自拍问答回答
        public static final int TYPE_SELFIE_SETTING                     = 13;               //标记
        public static final int TYPE_FEED_COMMENT_AGREE                 = 14;               //评论点赞推送
        public static final int TYPE_TAG_COMMENT_AGREE                  = 15;               //标签评论点赞推送
        public static final int TYPE_TAG_REPLY                          = 16;               //标签回复推送
    }

    /**
     * The ids are not contiguous: 5, 8 and 15 have no constant. A loop or range check over 1 to 16
     * would therefore meet ids with no name here.
     */
    public static final class GameId {
        public static final int GAME_WOW                                = 1;                //魔兽世界
        public static final int GAME_DOTA2                              = 2;                //dota2
        public static final int GAME_DIABLO3                            = 3;                //暗黑破坏神
        public static final int GAME_LOL                                = 4;                //英雄联盟
        public static final int GAME_WOT                                = 6;                //坦克世界
        public static final int GAME_COC                                = 7;                //部落冲突
        public static final int GAME_OW                                 = 9;                //守望先锋
        public static final int GAME_CSGO                               = 10;               //CSGO
        public static final int GAME_STEAM                              = 11;               //Steam
        public static final int GAME_PSN                                = 12;               //PSN
        public static final int GAME_XBOX                               = 13;               //Xbox
        public static final int GAME_300HERO                            = 14;
        public static final int GAME_LUOQI                              = 16;               //洛奇

    }

    /**
     * These codes are Strings, so compare them with equals, not ==. This first group holds the
     * numeric codes "1" to "4" and "6". Video appears twice, as "4" here and as "video" below, and
     * the two are different strings.
     */
    public static final class GameAreaModuleType {
        public static final String GAME_AREA_MODULE_TYPE_FEED_ITEM         = "1";        //专区瀑布流
        public static final String GAME_AREA_MODULE_TYPE_GAME_AREA_TOPIC   = "2";        //专区话题
        public static final String GAME_AREA_MODULE_TYPE_INFO_ITEM         = "3";        //资讯
        public static final String GAME_AREA_MODULE_TYPE_VIDEO_ITEM        = "4";        //视频
        public static final String GAME_AREA_MODULE_TYPE_DATA_ITEM         = "6";        //数据

        /**
         * In this second group most codes are lower-case words, but the dating-team code is the
         * numeric "5". The last three values ("isFromGameArea", "mixedFlowEntity", "Splash") are
         * camelCase or capitalized, unlike every module code above.
         */
        public static final String GAME_AREA_MODULE_TYPE_PGC                = "pgc";
        public static final String GAME_AREA_MODULE_TYPE_DATING_TEAM        = "5";        //约战组队
        public static final String GAME_AREA_MODULE_TYPE_PLAYER             = "player";   //关注达人
        public static final String GAME_AREA_MODULE_TYPE_VIDEO              = "video";    //视频
        public static final String GAME_AREA_MODULE_TYPE_TOPIC              = "topic";    //话题
        public static final String GAME_AREA_MODULE_TYPE_MOMENT             = "moment";   //心情
        public static final String GAME_AREA_MODULE_TYPE_TEAM               = "team";     //专区组队
        public static final String GAME_AREA_IS_FROM_GAME_AREA              = "isFromGameArea";
        public static final String GAME_AREA_MIXED_FLOW_ENTITY              = "mixedFlowEntity";
        public static final String SPLASH_FLOW_ENTITY              = "Splash";
        
    }

    /**
     * There are six server-list names, each "server_list_" plus a lower-case game tag. They cover
     * only WOT, WOW, LUOQI, LOL, OW and DIABLO3 from GameId, so other games have no entry here.
     */
    public static final class GameServerName{
        public static final String SERVER_NAME_WOT   = "server_list_wot";
        public static final String SERVER_NAME_WOW   = "server_list_wow";
        public static final String SERVER_NAME_LUOQI = "server_list_luoqi";
        public static final String SERVER_NAME_LOL   = "server_list_lol";
        public static final String SERVER_NAME_OW    = "server_list_ow";
        public static final String SERVER_NAME_DIABLO3 = "server_list_diablo3";

    }


    public static final String GAME_ID_KEY                                        = "game_id";
    public static final String ACTIVE_USER_KEY                                    = "active_user";

    public static final String PERSONAL_GROUPINFO_KEY                             = "personal_group_info_ley";
    //资料页BannerRootView标签点击回调
    public static final String HIGHLIGHT_CLICK_TEXT                               = "highlight_click_text";
    public static final String HL_CLICK_TEXT                                      = "hl_click";
    public static final String MESSAGE_UUID                                       = "message_uuid";


    public static final String USERINFO_GAMEINFO_LIST                             = "userinfo_gameinfolist";

    //APP内部web跳转地址
    public static final String PUBLIC_NORM                                 = "/x/app/norm.html";
    /**
     * These are relative page paths. Each begins with a slash and carries no host, so join it to a
     * base address that has no trailing slash to avoid a double slash. Two of them,
     * APPLY_ROOM_ADMIN and APPLY_BAN, add a "zh-cn" segment that the others lack.
     */
    public static final String APPLY_ROOM_ADMIN                           = "/x/zh-cn/app/chatmanagerapply.html";
    public static final String PUBLIC_AGREEMENT                            = "/x/app/agreement.html";
    public static final String GAME_CENTER_INDEX                           = "/x/app/game-center.html";
    public static final String EVENT_CENTER                                = "/x/app/event-center.html";
    public static final String APPLY_BAN                                   = "/x/zh-cn/app/gagdelapply.html";
    public static final String PUBLIC_SHARE                                = "/x/app/share.html";

    public static final String USER_APEAL                                  = "/x/app/apeal.html";

    /**
     * Ends with a slash, so an image file name can be appended directly to form the full address.
     */
    public static final String BIG_EMOJI_URL                        = "https://imgx.image-host.example/static/img/app/package/dogs/";

    public static final String redirectUri                           = "http://appv2.login-host.example/account/loginExt";
    /**
     * The two account values differ in style: "account_removed" is snake_case while "isConflict"
     * is camelCase. Use each exactly as written.
     */
    public static final String ACCOUNT_REMOVED ="account_removed";
    public static final String ACCOUNT_CONFLICT="isConflict";

    //CDN_BINDCONFIGVERSION
    public static final String  CDN_BINDCONFIGVERSION                  = "10005";
    
    /**
     * The field names use an underscore, but the values use a hyphen. This is the form
     * java.util.Locale.toLanguageTag() returns, e.g. "zh-CN", while Locale.toString() gives
     * "zh_CN" and would not match.
     */
    public static final class LANGUAGE {
        public static final String zh_CN = "zh-CN";
        public static final String en_US = "en-US";
    }
    public static final String  KEY_GAME_CONFIG_VERSION ="game_config_version";
    public static final String  KEY_SELECTROOM ="selectroom";
    public static final String KEY_GAMESREENING = "GameSreening";
    public static final String KEY_GAME_REALM_HINT = "key_realm_hint_";

    
    
    /**
     * Each value repeats its field name's spelling exactly (userBindId holds "userBindId"), except
     * WHERE_FROM, which holds "whereFrom", and PLATFORM, which holds "platform". All values are
     * distinct, so they can share one map.
     */
    public static final class RegistBindGame{
    	
    	public static final String ALLBindRole="ALLBindRole";					 //请求能绑定的游戏角色集合

        public static final String  WHERE_FROM="whereFrom";
        public static final String  userBindId="userBindId";
        public static final String  bindId="bindId";
        public static final String  fristThree="fristThree";
        public static final String  bind_game_tagInfo="bind_game_tagInfo";
        public static final String  verifyCode="verifyCode";

        public static final String  realm                             ="realm";               //区服名
        public static final String  areaCode                          ="areaCode";            //地域名
        public static final String  phoneNumber                       ="phoneNumber";         //手机号
        public static final String  bindResult                        ="bindResult";          //绑定的结果
        public static final String  loginAndRegist                    ="loginAndRegist";      //注册页面是否打开登录页面
        public static final String  PLATFORM                          ="platform";
        public static final String  wishGame                          ="wishGame";
        public static final String  mainProFile                       ="mainProFile";
        /**
         * 注册不支持的游戏id
         * */
        public static final String registerUnSupportGameId="registerUnSupportGameId";
        

    }

    /**
     * Type1 to Type5 hold the Strings "1" to "5" in the order given by the list below. Compare
     * them with equals; an int 1 will never match "1".
     */
    public static final class BindGameType{
    	/**
    	 * 游戏类型
    	 * 1:注册指定绑定游戏
    	 * 2:修改密码时指定游戏
    	 * 3:登录指定游戏
    	 * 4:我的游戏界面中添加游戏
    	 * 5:标签专区中输入角色id
    	 * 0:用于注册界面判断不支持的游戏类型到登录界面
    	 * */
    	public static final String Type1="1";
    	public static final String Type2="2";
    	public static final String Type3="3";
    	public static final String Type4="4";
    	public static final String Type5="5";
    }

    public interface MOMENT_ITEM_TYPE {
        public int TYPE_MOMENT                  = 1;                //心情
        public int TYPE_TOPIC                   = 2;                //话题
        public int TYPE_AD_H5                   = 3;                //h5
        public int TYPE_SHARE                   = 4;                //分享
        public int TYPE_NEWS                   = 5;                //资讯
    }


    /**
     * Its codes 1 to 4 overlap the numbers of MOMENT_ITEM_TYPE, so a bare int does not show which
     * set it belongs to. Track the set alongside the value.
     */
    public interface FEED_FRIEND_TYPE {
        public int FEED_GAME_TYPE_MOMENT                  = 1;                //心情流
        public int FEED_GAME_TYPE_TOPIC                   = 2;                //话题流
        public int FEED_GAME_TYPE_HOT                     = 3;                //好友流（达人）
        public int FEED_TYPE_FRIEND                       = 4;                //好友流
    }

    /**
     * The codes 1, 2, 3 and 5 match MOMENT_ITEM_TYPE by value and by meaning. There is no 4 here,
     * while MOMENT_ITEM_TYPE uses 4 for share.
     */
    public interface MOMENT_CLICK_TYPE {
        public int TYPE_MOMENT                  = 1;                //心情
        public int TYPE_TOPIC                   = 2;                //话题
        public int TYPE_AD_H5                   = 3;                //h5
        public int TYPE_NEWS                   = 5;                //资讯
    }

    /**
     * Like the BindGameType codes, these are Strings "1" and "2", so compare them with equals.
     */
    public interface SAVE_TYPE {
        public String TYPE_SAVE1                   = "1";                //图片
        public String TYPE_SAVE2                   = "2";                //保存二维码
    }

    /**
     * 首页未读消息提示
     */
    public static final class NewTips {

        /**
         * 开口新消息事件
         */
        public static final String CHATROOM_NEW_TIP = "chat_room_new_tip";
        /**
         * 创建游聊新消息
         */
        public static final String CREATE_GROUP_NEW_TIP = "create_group_new_tip";
        /**
         * 游戏能力新消息
         */
        public static final String GAME_ABILITY_NEW_TIP = "game_ability_new_tip";
        /**
         * 隐私新消息
         */
        public static final String PRIVACY_NEW_TIP = "privacy_new_tip";

        /**
         * 搜索本地缓存KEY_WORD
         */
        public static final String SEARCH_NEW_TIP = "search_new_tip";

    }
    /**
     * 运营活动的肤色标记类型
     */
    public static final class HighlightClickType {
        /**
         * These are String codes as well; "1" and "2" here are distinct from the same strings in
         * SAVE_TYPE only by context.
         */
        public static final String TYPE_USER_INFO                   = "1";            //mob米
        public static final String TYPE_SELFIE_QUESTION             = "2";            //自拍问答
    }
    /**
     * The card codes start at 2: user 2, group 3, tag 4. No card kind uses 1.
     */
    public static final class CardType{
        public static final int USER_CARD=2;
        public static final int GROUP_CARD=3;
        public static final int TAG_CARD=4;
    }

    /**
     * Only 1 and 2 are defined for the switch value. A value of 0, or a missing switch that reads
     * as 0, matches neither SWITCH_OFF nor SWITCH_ON, so a caller needs its own fallback.
     */
    public interface HIT_EVENT {

        String SWITCH_KEY                   = "switch";
        //开关："switch":  1关 2开
        int SWITCH_OFF                      = 1;
        int SWITCH_ON                       = 2;

    }

	public static final class ModuleType {
		public static final String TYPE_FRIST = "frist";
	}

	public interface REPORT_TYPE{

        public int TYPE_USER = 1;

	}

    /**
     * The codes 8 to 13 equal the PUSH_TYPE codes of the same names (TYPE_WEBVIEW 8 through
     * TYPE_SELFIE_SETTING 13). Other numbers differ in meaning: 6 is a feed message here but a
     * like in PUSH_TYPE. The 10004 to 10007 codes are chat kinds.
     */
    public interface MainNotificationType{
        public int TYPE_SYS_MSG_UNKNOWN                    = 0;                //未知
        public int TYPE_NEW_TAG                            = 3;                //新标签
        public int TYPE_NEW_CHAT_MSG                       = 4;                //新聊天消息
        public int TYPE_FEED_MESSAGE                       = 6;                //新标签消息
        public int TYPE_SYS_MSG_FORBID                     = 1000;             //禁言
        /**
         * This is the only negative code here, so it cannot equal any other notification or push
         * code in this file.
         */
        public int TYPE_SPLASH_CONFIG                      = -1000;             //开机页广告
        public int TYPE_NEWS                               = 9;                //新资讯消息
        public int TYPE_TOPIC                              = 10;                //新话题消息
        public int TYPE_FRIEND_FEED                        = 11;                //好友心情
        public int TYPE_SELFIE_REPLEY                      = 12;                //自拍答案回答
        public int TYPE_SELFIE_SETTING                     = 13;                //自拍问答标记
        public int TYPE_WEBVIEW                            = 8;                //打开webview
        public int TYPE_FRIEND_CHAT                        = 10004;                //添加关注
        public int TYPE_GROUP_CHAT                         = 10005;                //游聊
        public int TYPE_STRANGER_CHAT                      = 10006;                //陌生人聊天
        public int TYPE_STRANGER_CHATROOM                  = 10007;                //陌生游聊
    }

    /**
     * Label backgrounds of the game info lists, used in turn by position.
     */
    public static final int[] LABEL_BACKGROUNDS = {R.drawable.icon_yinxiang_unselected_green,
            R.drawable.icon_yinxiang_unselected_darkblue, R.drawable.icon_yinxiang_unselected_orange,
            R.drawable.icon_yinxiang_unselected_blue};

}
