package com.evmebex.android;
import com.evmebex.android.chat.activity.ChatActivity;
import com.evmebex.android.widget.ChatListView;

public class R implements ChatListView.OnRefreshListener {

    public final ChatActivity chatActivity;

    public static final class drawable
	{
		public static final int icon_qunzu_type_unselecet = 0x7f020136;

		public static final int icon_recommend = 0x7f020137;

		public static final int icon_red_circle = 0x7f020138;

		public static final int icon_red_circle_bg = 0x7f020139;

		public static final int icon_red_dot = 0x7f02013a;

		public static final int icon_release_failed = 0x7f02013b;

		public static final int icon_release_success = 0x7f02013c;

		public static final int icon_remind = 0x7f02013d;

		public static final int icon_role = 0x7f02013e;

		public static final int icon_role_point = 0x7f02013f;

		public static final int icon_saishi = 0x7f020140;

		public static final int icon_score = 0x7f020141;

		public static final int icon_search = 0x7f020142;

		public static final int icon_search_contacts = 0x7f020143;

        public static final int icon_search_list_arrow = 0x7f020144;

		public static final int icon_search_list_search = 0x7f020145;

		public static final int icon_selected = 0x7f020146;

		public static final int icon_send = 0x7f020147;

		public static final int icon_send_press = 0x7f020148;

		public static final int icon_server = 0x7f020149;

		public static final int icon_set_silence = 0x7f02014a;

		public static final int icon_setting = 0x7f02014b;

		public static final int icon_setting_arrow = 0x7f02014c;

		public static final int icon_setting_group = 0x7f02014d;

		public static final int icon_setting_group_press = 0x7f02014e;

		public static final int icon_share = 0x7f02014f;

		public static final int icon_share_default = 0x7f020150;

		public static final int icon_share_evmebex = 0x7f020151;

		public static final int icon_share_yuanzi = 0x7f020152;

		public static final int icon_shuju = 0x7f020153;

		public static final int icon_side_dota = 0x7f020154;

		public static final int icon_side_lol = 0x7f020155;

		public static final int icon_side_wow = 0x7f020156;

		public static final int icon_sidebar = 0x7f020157;

		public static final int icon_sidebar_arrow = 0x7f020158;

		public static final int icon_sidebar_huodong = 0x7f020159;

		public static final int icon_sidebar_notifics = 0x7f02015a;

		public static final int icon_sidebar_saishi = 0x7f02015b;

		public static final int icon_sign_game_default = 0x7f02015c;

		public static final int icon_small_lady = 0x7f02015d;

		public static final int icon_small_male = 0x7f02015e;

		public static final int icon_small_red = 0x7f02015f;

		public static final int icon_small_unknown = 0x7f020160;

		public static final int icon_steam = 0x7f020161;

		public static final int icon_system_notifics = 0x7f020162;

		public static final int icon_tab_chat = 0x7f020163;

		public static final int icon_tab_chat_pressed = 0x7f020164;

		public static final int icon_tab_find = 0x7f020165;

		public static final int icon_tab_find_pressed = 0x7f020166;

		public static final int icon_tab_friend = 0x7f020167;

		public static final int icon_tab_friend_pressed = 0x7f020168;

		public static final int icon_tab_profile = 0x7f020169;

		public static final int icon_tab_profile_pressed = 0x7f02016a;

		public static final int icon_tag_chat = 0x7f02016b;

		public static final int icon_tag_chat_android = 0x7f02016c;

		public static final int icon_tag_cup = 0x7f02016d;

		public static final int icon_tag_default = 0x7f02016e;

		public static final int icon_tag_dota = 0x7f02016f;

		public static final int icon_tag_favorites = 0x7f020170;

		public static final int icon_tag_huodong = 0x7f020171;

		public static final int icon_tag_huodong_android = 0x7f020172;

		public static final int icon_tag_lol = 0x7f020173;

		public static final int icon_tag_match_default_off = 0x7f020174;

		public static final int icon_tag_match_default_on = 0x7f020175;

		public static final int icon_tag_overdue = 0x7f020176;

		public static final int icon_tag_overdue_android = 0x7f020177;

		public static final int icon_tag_qunliao = 0x7f020178;

		public static final int icon_tag_qunliao_android = 0x7f020179;

		public static final int icon_tag_stranger = 0x7f02017a;

		public static final int icon_tag_tab_curor = 0x7f02017b;

		public static final int icon_tag_wow = 0x7f02017c;

		public static final int icon_tag_xiaoxi_android = 0x7f02017d;

		public static final int icon_tianfu = 0x7f02017e;

		public static final int icon_title_chat_xiangqing = 0x7f02017f;

		public static final int icon_title_more = 0x7f020180;

		public static final int icon_title_setting = 0x7f020181;

		public static final int icon_title_xiangqing = 0x7f020182;

		public static final int icon_tuijian = 0x7f020183;

		public static final int icon_unknown = 0x7f020184;

		public static final int icon_update = 0x7f020185;

		public static final int icon_update_arrow = 0x7f020186;

		public static final int icon_v = 0x7f020187;

		public static final int icon_verify = 0x7f020188;

		public static final int icon_videos = 0x7f020189;

		public static final int icon_voice_receiver_1 = 0x7f02018a;

		public static final int icon_voice_receiver_2 = 0x7f02018b;

		public static final int icon_voice_receiver_3 = 0x7f02018c;

		public static final int icon_voice_sender_1 = 0x7f02018d;

		public static final int icon_voice_sender_2 = 0x7f02018e;

		public static final int icon_voice_sender_3 = 0x7f02018f;

		public static final int icon_wow_default = 0x7f020190;

		public static final int icon_wow_yellow = 0x7f020191;

		public static final int icon_xiangqing = 0x7f020192;

		public static final int icon_yellow_circle = 0x7f020193;

		public static final int icon_yellow_circle_bg = 0x7f020194;

		public static final int icon_yinxiang_delete = 0x7f020195;

		public static final int icon_yinxiang_selected_blue = 0x7f020196;

		public static final int icon_yinxiang_selected_darkblue = 0x7f020197;

		public static final int icon_yinxiang_selected_green = 0x7f020198;

		public static final int icon_yinxiang_selected_orange = 0x7f020199;

		public static final int icon_yinxiang_selected_red = 0x7f02019a;

		public static final int icon_yinxiang_selected_yellow = 0x7f02019b;

		public static final int icon_yinxiang_small = 0x7f02019c;

		public static final int icon_yinxiang_unselected = 0x7f02019d;

		public static final int icon_yinxiang_unselected_blue = 0x7f02019e;

		public static final int icon_yinxiang_unselected_darkblue = 0x7f02019f;

		public static final int icon_yinxiang_unselected_green = 0x7f0201a0;

		public static final int icon_yinxiang_unselected_orange = 0x7f0201a1;

		public static final int icon_yinxiang_unselected_red = 0x7f0201a2;

		public static final int icon_yinxiang_unselected_yellow = 0x7f0201a3;

		public static final int icon_yuanzi = 0x7f0201a4;

		public static final int icon_yuanzi_add = 0x7f0201a5;

		public static final int icon_yuanzi_delete = 0x7f0201a6;

		public static final int icon_zuixin = 0x7f0201a7;

		public static final int icon_zuixzao = 0x7f0201a8;

		public static final int image_action_default = 0x7f0201a9;

		public static final int image_error = 0x7f0201aa;

		public static final int image_feed_default = 0x7f0201ab;

		public static final int image_h5_default = 0x7f0201ac;

		public static final int image_login = 0x7f0201ad;

		public static final int image_match_unique_defualt = 0x7f0201ae;

		public static final int imagedownloadfail = 0x7f0201af;

		public static final int img_about = 0x7f0201b0;

		public static final int img_about_logo = 0x7f0201b1;

		public static final int img_add_image = 0x7f0201b2;

		public static final int img_address = 0x7f0201b3;

		public static final int img_common_empty = 0x7f0201b4;

		public static final int img_contact = 0x7f0201b5;

		public static final int img_default_avatar = 0x7f0201b6;

		public static final int img_default_chat_share = 0x7f0201b7;

		public static final int img_default_news = 0x7f0201b8;

		public static final int img_default_role_avatar = 0x7f0201b9;

		public static final int img_default_yuanzi_share = 0x7f0201ba;

		public static final int img_dota2 = 0x7f0201bb;

		public static final int img_empty = 0x7f0201bc;

		public static final int img_fail_bind = 0x7f0201bd;

		public static final int img_fail_bound = 0x7f0201be;

		public static final int img_find_person = 0x7f0201bf;

		public static final int img_find_quan = 0x7f0201c0;

		public static final int img_find_qun = 0x7f0201c1;

		public static final int img_hint_detail = 0x7f0201c2;

		public static final int img_information = 0x7f0201c3;

		public static final int img_ketai_default = 0x7f0201c4;

		public static final int img_like_empty = 0x7f0201c5;

		public static final int img_loading_fail = 0x7f0201c6;

		public static final int img_logo = 0x7f0201c7;

		public static final int img_lol = 0x7f0201c8;

		public static final int img_no_tiezi = 0x7f0201c9;

		public static final int img_noimg_chat_share = 0x7f0201ca;

		public static final int img_qq = 0x7f0201cb;

		public static final int img_qun_default = 0x7f0201cc;

		public static final int img_scanning = 0x7f0201cd;

		public static final int img_tongzhi = 0x7f0201ce;

		public static final int img_toutu_default = 0x7f0201cf;

		public static final int img_toutu_personalgroup = 0x7f0201d0;

		public static final int img_toutu_quanzi = 0x7f0201d1;

		public static final int img_toutu_ren = 0x7f0201d2;

		public static final int img_unbind_00 = 0x7f0201d3;

		public static final int img_unbind_01 = 0x7f0201d4;

		public static final int img_unbind_02 = 0x7f0201d5;

		public static final int img_unbind_03 = 0x7f0201d6;

		public static final int img_unbind_04 = 0x7f0201d7;

		public static final int img_unbind_05 = 0x7f0201d8;

		public static final int img_unbind_06 = 0x7f0201d9;

		public static final int img_unbind_07 = 0x7f0201da;

		public static final int img_unbind_08 = 0x7f0201db;

		public static final int img_unbind_09 = 0x7f0201dc;

		public static final int img_unbind_10 = 0x7f0201dd;

		public static final int img_unbind_11 = 0x7f0201de;

		public static final int img_unbind_12 = 0x7f0201df;

		public static final int img_unbind_13 = 0x7f0201e0;

		public static final int img_unbind_14 = 0x7f0201e1;

		public static final int img_unbind_15 = 0x7f0201e2;

		public static final int img_unbind_16 = 0x7f0201e3;

		public static final int img_unbind_17 = 0x7f0201e4;

		public static final int img_unbind_18 = 0x7f0201e5;

		public static final int img_unbind_19 = 0x7f0201e6;

		public static final int img_unbind_20 = 0x7f0201e7;

		public static final int img_unbind_21 = 0x7f0201e8;

		public static final int img_unbind_22 = 0x7f0201e9;

		public static final int img_unbind_23 = 0x7f0201ea;

		public static final int img_unbind_24 = 0x7f0201eb;

		public static final int img_unbind_25 = 0x7f0201ec;

		public static final int img_unbind_26 = 0x7f0201ed;

		public static final int img_unbind_27 = 0x7f0201ee;

		public static final int img_unbind_28 = 0x7f0201ef;

		public static final int img_unbind_29 = 0x7f0201f0;

		public static final int img_unbind_30 = 0x7f0201f1;

		public static final int img_unbind_31 = 0x7f0201f2;

		public static final int img_unbind_32 = 0x7f0201f3;

		public static final int img_unbind_33 = 0x7f0201f4;

		public static final int img_unbind_34 = 0x7f0201f5;

		public static final int img_unbind_35 = 0x7f0201f6;

		public static final int img_weibo = 0x7f0201f7;

		public static final int img_weixin = 0x7f0201f8;

		public static final int img_wow = 0x7f0201f9;

		public static final int iocn_star = 0x7f0201fa;

		public static final int iocn_star_half = 0x7f0201fb;

		public static final int iocn_star_hui = 0x7f0201fc;

		public static final int iocn_triangle_down = 0x7f0201fd;

		public static final int iocn_triangle_up = 0x7f0201fe;

		public static final int evmebex_home = 0x7f0201ff;

		public static final int left_menu_background = 0x7f020200;

		public static final int listitem_selector = 0x7f020201;

		public static final int loading = 0x7f020202;

		public static final int loading4_01 = 0x7f020203;

		public static final int loading4_02 = 0x7f020204;

		public static final int loading4_03 = 0x7f020205;

		public static final int loading4_04 = 0x7f020206;

		public static final int loading4_05 = 0x7f020207;

		public static final int loading4_06 = 0x7f020208;

		public static final int loading4_07 = 0x7f020209;

		public static final int loading4_08 = 0x7f02020a;

		public static final int loading4_09 = 0x7f02020b;

		public static final int loading4_10 = 0x7f02020c;

		public static final int loading4_11 = 0x7f02020d;

		public static final int loading4_12 = 0x7f02020e;

		public static final int loading_1 = 0x7f02020f;

		public static final int loading_2 = 0x7f020210;

		public static final int loading_3 = 0x7f020211;

		public static final int loading_4 = 0x7f020212;

		public static final int logo_copy = 0x7f020213;

		public static final int logo_qq = 0x7f020214;

		public static final int logo_qq_disable = 0x7f020215;

		public static final int logo_qzone = 0x7f020216;

		public static final int logo_qzone_disable = 0x7f020217;

		public static final int logo_sinaweibo = 0x7f020218;

		public static final int logo_sinaweibo_disable = 0x7f020219;

		public static final int logo_wechat = 0x7f02021a;

		public static final int logo_wechat_disable = 0x7f02021b;

		public static final int logo_wechatmoments = 0x7f02021c;

		public static final int logo_wechatmoments_disable = 0x7f02021d;

		public static final int lyg_ee1 = 0x7f02021e;

		public static final int lyg_ee10 = 0x7f02021f;

		public static final int lyg_ee11 = 0x7f020220;

		public static final int lyg_ee12 = 0x7f020221;

		public static final int lyg_ee13 = 0x7f020222;

		public static final int lyg_ee14 = 0x7f020223;

		public static final int lyg_ee15 = 0x7f020224;

		public static final int lyg_ee16 = 0x7f020225;

		public static final int lyg_ee2 = 0x7f020226;

		public static final int lyg_ee3 = 0x7f020227;

		public static final int lyg_ee4 = 0x7f020228;

		public static final int lyg_ee5 = 0x7f020229;

		public static final int lyg_ee6 = 0x7f02022a;

		public static final int lyg_ee7 = 0x7f02022b;

		public static final int lyg_ee8 = 0x7f02022c;

		public static final int lyg_ee9 = 0x7f02022d;

		public static final int lyg_rating_bar = 0x7f02022e;

		public static final int lyg_small_ee1 = 0x7f02022f;

		public static final int lyg_small_ee10 = 0x7f020230;

		public static final int lyg_small_ee11 = 0x7f020231;

		public static final int lyg_small_ee12 = 0x7f020232;

		public static final int lyg_small_ee13 = 0x7f020233;

		public static final int lyg_small_ee14 = 0x7f020234;

		public static final int lyg_small_ee15 = 0x7f020235;

		public static final int lyg_small_ee16 = 0x7f020236;

		public static final int lyg_small_ee2 = 0x7f020237;

		public static final int lyg_small_ee3 = 0x7f020238;

		public static final int lyg_small_ee4 = 0x7f020239;

		public static final int lyg_small_ee5 = 0x7f02023a;

		public static final int lyg_small_ee6 = 0x7f02023b;

		public static final int lyg_small_ee7 = 0x7f02023c;

		public static final int lyg_small_ee8 = 0x7f02023d;

		public static final int lyg_small_ee9 = 0x7f02023e;

		public static final int lyl_tag_bg = 0x7f02023f;

		public static final int main_tab_chat_selector = 0x7f020240;

		public static final int main_tab_find_selector = 0x7f020241;

		public static final int main_tab_friend_selector = 0x7f020242;

		public static final int main_tab_profile_selector = 0x7f020243;

		public static final int main_tab_text_color_selector = 0x7f020244;

		public static final int menu_backgroud = 0x7f020245;

		public static final int message_loading = 0x7f020246;

		public static final int moment_new_message_bg = 0x7f020247;

		public static final int moment_tag_bg = 0x7f020248;

		public static final int msg_state_fail_resend = 0x7f020249;

		public static final int msg_state_fail_resend_pressed = 0x7f02024a;

		public static final int msg_state_failed_resend = 0x7f02024b;

		public static final int pic_a1 = 0x7f02024c;

		public static final int pic_a10 = 0x7f02024d;

		public static final int pic_a11 = 0x7f02024e;

		public static final int pic_a12 = 0x7f02024f;

		public static final int pic_a13 = 0x7f020250;

		public static final int pic_a14 = 0x7f020251;

		public static final int pic_a15 = 0x7f020252;

		public static final int pic_a16 = 0x7f020253;

		public static final int pic_a17 = 0x7f020254;

		public static final int pic_a18 = 0x7f020255;

		public static final int pic_a19 = 0x7f020256;

		public static final int pic_a2 = 0x7f020257;

		public static final int pic_a20 = 0x7f020258;

		public static final int pic_a21 = 0x7f020259;

		public static final int pic_a22 = 0x7f02025a;

		public static final int pic_a23 = 0x7f02025b;

		public static final int pic_a24 = 0x7f02025c;

		public static final int pic_a25 = 0x7f02025d;

		public static final int pic_a26 = 0x7f02025e;

		public static final int pic_a27 = 0x7f02025f;

		public static final int pic_a28 = 0x7f020260;

		public static final int pic_a29 = 0x7f020261;

		public static final int pic_a3 = 0x7f020262;

		public static final int pic_a30 = 0x7f020263;

		public static final int pic_a31 = 0x7f020264;

		public static final int pic_a32 = 0x7f020265;

		public static final int pic_a33 = 0x7f020266;

		public static final int pic_a34 = 0x7f020267;

		public static final int pic_a35 = 0x7f020268;

		public static final int pic_a36 = 0x7f020269;

		public static final int pic_a37 = 0x7f02026a;

		public static final int pic_a38 = 0x7f02026b;

		public static final int pic_a39 = 0x7f02026c;

		public static final int pic_a4 = 0x7f02026d;

		public static final int pic_a5 = 0x7f02026e;

		public static final int pic_a6 = 0x7f02026f;

		public static final int pic_a7 = 0x7f020270;

		public static final int pic_a8 = 0x7f020271;

		public static final int pic_a9 = 0x7f020272;

		public static final int pin = 0x7f020273;

		public static final int progress_bar_ani = 0x7f020274;

		public static final int progress_chat = 0x7f020275;

		public static final int progress_image = 0x7f020276;

		public static final int progress_little = 0x7f020277;

		public static final int progress_message_loading = 0x7f020278;

		public static final int pull_down_loading = 0x7f020279;

		public static final int pull_icon_big = 0x7f02027a;

		public static final int pullup_icon_big = 0x7f02027b;

		public static final int qunzu_bz_i2_2 = 0x7f02027c;

		public static final int qunzu_bz_i2_3 = 0x7f02027d;

		public static final int qunzu_bz_i2_4 = 0x7f02027e;

		public static final int record_animate_01 = 0x7f02027f;

		public static final int record_animate_02 = 0x7f020280;

		public static final int record_animate_03 = 0x7f020281;

		public static final int record_animate_04 = 0x7f020282;

		public static final int record_animate_05 = 0x7f020283;

		public static final int record_animate_06 = 0x7f020284;

		public static final int record_animate_07 = 0x7f020285;

		public static final int record_animate_08 = 0x7f020286;

		public static final int record_animate_09 = 0x7f020287;

		public static final int record_animate_10 = 0x7f020288;

		public static final int record_animate_11 = 0x7f020289;

		public static final int record_animate_12 = 0x7f02028a;

		public static final int record_animate_13 = 0x7f02028b;

		public static final int recording_hint_bg = 0x7f02028c;

		public static final int recording_text_hint_bg = 0x7f02028d;

		public static final int refresh_failed = 0x7f02028e;

		public static final int refresh_succeed = 0x7f02028f;

		public static final int refreshing = 0x7f020290;

		public static final int seabar_input = 0x7f020291;

		public static final int search_bar_icon_normal = 0x7f020292;

		public static final int search_clear = 0x7f020293;

		public static final int search_clear_normal = 0x7f020294;

		public static final int search_clear_pressed = 0x7f020295;

		public static final int search_user_bg_selector = 0x7f020296;

		public static final int searchbar_input_dark = 0x7f020297;

		public static final int searchbar_input_green = 0x7f020298;

		public static final int selector_button_text_color = 0x7f020299;

		public static final int selector_button_text_color_with_transparent = 0x7f02029a;

		public static final int set_active_bg = 0x7f02029b;

		public static final int set_unactive_bg = 0x7f02029c;

		public static final int shade_praise = 0x7f02029d;

		public static final int shadow = 0x7f02029e;

		public static final int share_bg = 0x7f02029f;

		public static final int show_head_toast_bg = 0x7f0202a0;

		public static final int sidebar_background_pressed = 0x7f0202a1;

		public static final int skyblue_actionbar_back_btn = 0x7f0202a2;

		public static final int skyblue_actionbar_ok_btn = 0x7f0202a3;

		public static final int skyblue_editpage_bg = 0x7f0202a4;

		public static final int skyblue_editpage_close = 0x7f0202a5;

		public static final int skyblue_editpage_divider = 0x7f0202a6;

		public static final int skyblue_editpage_image_bg = 0x7f0202a7;

		public static final int skyblue_editpage_image_remove = 0x7f0202a8;

		public static final int skyblue_logo_qq = 0x7f0202a9;

		public static final int skyblue_logo_qq_checked = 0x7f0202aa;

		public static final int skyblue_logo_qzone = 0x7f0202ab;

		public static final int skyblue_logo_qzone_checked = 0x7f0202ac;

		public static final int skyblue_logo_sinaweibo = 0x7f0202ad;

		public static final int skyblue_logo_sinaweibo_checked = 0x7f0202ae;

		public static final int skyblue_logo_wechat = 0x7f0202af;

		public static final int skyblue_logo_wechat_checked = 0x7f0202b0;

		public static final int skyblue_logo_wechatmoments = 0x7f0202b1;

		public static final int skyblue_logo_wechatmoments_checked = 0x7f0202b2;

		public static final int skyblue_platform_checked = 0x7f0202b3;

		public static final int skyblue_platform_checked_disabled = 0x7f0202b4;

		public static final int skyblue_platform_list_item = 0x7f0202b5;

		public static final int skyblue_platform_list_item_selected = 0x7f0202b6;

		public static final int skyblue_platform_list_selector = 0x7f0202b7;

		public static final int splash_bg = 0x7f0202b8;

		public static final int splash_logo = 0x7f0202b9;

		public static final int splash_moon = 0x7f0202ba;

		public static final int ssdk_auth_title_back = 0x7f0202bb;

		public static final int ssdk_back_arr = 0x7f0202bc;

		public static final int ssdk_logo = 0x7f0202bd;

		public static final int ssdk_oks_ptr_ptr = 0x7f0202be;

		public static final int ssdk_oks_shake_to_share_back = 0x7f0202bf;

		public static final int ssdk_oks_yaoyiyao = 0x7f0202c0;

		public static final int ssdk_title_div = 0x7f0202c1;

		public static final int switch_off = 0x7f0202c2;

		public static final int switch_on = 0x7f0202c3;

		public static final int tag_detail_members_divider = 0x7f0202c4;

		public static final int tag_drawable1 = 0x7f0202c5;

		public static final int tag_drawable2 = 0x7f0202c6;

		public static final int tag_drawable3 = 0x7f0202c7;

		public static final int tag_drawable4 = 0x7f0202c8;

		public static final int tag_list_guide_image = 0x7f0202c9;

		public static final int tag_listitem_selector = 0x7f0202ca;

		public static final int tag_match_ani = 0x7f0202cb;

		public static final int take_photo = 0x7f0202cc;

		public static final int tb_munion_icon = 0x7f0202cd;
	}
}
