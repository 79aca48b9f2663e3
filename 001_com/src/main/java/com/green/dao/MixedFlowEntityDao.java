package com.green.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.evmebex.android.gamearea.entity.MixedFlowEntity;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "game_area_flow_table": the cached mixed feed items of the game areas.
 */
public class MixedFlowEntityDao extends AbstractDao<MixedFlowEntity, Void> {

    public static final String TABLENAME = "game_area_flow_table";

    /**
     * Properties of entity MixedFlowEntity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property Mixed_item_type = new Property(0, int.class, "mixed_item_type", false, "MIXED_ITEM_TYPE");
        public final static Property Cur_game_id = new Property(1, String.class, "cur_game_id", false, "CUR_GAME_ID");
        public final static Property Game_id = new Property(2, String.class, "game_id", false, "GAME_ID");
        public final static Property Game_name = new Property(3, String.class, "game_name", false, "GAME_NAME");
        public final static Property Game_icon = new Property(4, String.class, "game_icon", false, "GAME_ICON");
        public final static Property Feed_id = new Property(5, String.class, "feed_id", false, "FEED_ID");
        public final static Property Information_id = new Property(6, String.class, "information_id", false, "INFORMATION_ID");
        public final static Property Topic_id = new Property(7, String.class, "topic_id", false, "TOPIC_ID");
        public final static Property Topic_title = new Property(8, String.class, "topic_title", false, "TOPIC_TITLE");
        public final static Property Topic_pic = new Property(9, String.class, "topic_pic", false, "TOPIC_PIC");
        public final static Property Topic_tag = new Property(10, String.class, "topic_tag", false, "TOPIC_TAG");
        public final static Property Group_id = new Property(11, String.class, "group_id", false, "GROUP_ID");
        public final static Property User_id = new Property(12, String.class, "user_id", false, "USER_ID");
        public final static Property Nick_name = new Property(13, String.class, "nick_name", false, "NICK_NAME");
        public final static Property User_pic = new Property(14, String.class, "user_pic", false, "USER_PIC");
        public final static Property User_sex = new Property(15, String.class, "user_sex", false, "USER_SEX");
        public final static Property User_v_icon = new Property(16, String.class, "user_v_icon", false, "USER_V_ICON");
        public final static Property Owner_name = new Property(17, String.class, "owner_name", false, "OWNER_NAME");
        public final static Property Owner_pic = new Property(18, String.class, "owner_pic", false, "OWNER_PIC");
        public final static Property Owner_sex = new Property(19, String.class, "owner_sex", false, "OWNER_SEX");
        public final static Property Tag_id = new Property(20, String.class, "tag_id", false, "TAG_ID");
        public final static Property Tag_name = new Property(21, String.class, "tag_name", false, "TAG_NAME");
        public final static Property Tag_icon = new Property(22, String.class, "tag_icon", false, "TAG_ICON");
        public final static Property Mark_text = new Property(23, String.class, "mark_text", false, "MARK_TEXT");
        public final static Property Content_title = new Property(24, String.class, "content_title", false, "CONTENT_TITLE");
        public final static Property Content_title_sub = new Property(25, String.class, "content_title_sub", false, "CONTENT_TITLE_SUB");
        public final static Property Content_update_title = new Property(26, String.class, "content_update_title", false, "CONTENT_UPDATE_TITLE");
        public final static Property Content_text = new Property(27, String.class, "content_text", false, "CONTENT_TEXT");
        public final static Property Content_pic = new Property(28, String.class, "content_pic", false, "CONTENT_PIC");
        public final static Property Content_video = new Property(29, String.class, "content_video", false, "CONTENT_VIDEO");
        public final static Property Content_bg = new Property(30, String.class, "content_bg", false, "CONTENT_BG");
        public final static Property Content_tag = new Property(31, String.class, "content_tag", false, "CONTENT_TAG");
        public final static Property Content_tag_color = new Property(32, String.class, "content_tag_color", false, "CONTENT_TAG_COLOR");
        public final static Property Content_zl_id = new Property(33, String.class, "content_zl_id", false, "CONTENT_ZL_ID");
        public final static Property Content_follow_type = new Property(34, String.class, "content_follow_type", false, "CONTENT_FOLLOW_TYPE");
        public final static Property Content_finish_type = new Property(35, String.class, "content_finish_type", false, "CONTENT_FINISH_TYPE");
        public final static Property Video_title = new Property(36, String.class, "video_title", false, "VIDEO_TITLE");
        public final static Property Video_url = new Property(37, String.class, "video_url", false, "VIDEO_URL");
        public final static Property Video_ground = new Property(38, String.class, "video_ground", false, "VIDEO_GROUND");
        public final static Property Comment_view = new Property(39, String.class, "comment_view", false, "COMMENT_VIEW");
        public final static Property Like_view = new Property(40, String.class, "like_view", false, "LIKE_VIEW");
        public final static Property View_count = new Property(41, String.class, "view_count", false, "VIEW_COUNT");
        public final static Property Read_view = new Property(42, String.class, "read_view", false, "READ_VIEW");
        public final static Property Play_view = new Property(43, String.class, "play_view", false, "PLAY_VIEW");
        public final static Property Join_view = new Property(44, String.class, "join_view", false, "JOIN_VIEW");
        public final static Property Join_type = new Property(45, String.class, "join_type", false, "JOIN_TYPE");
        public final static Property Date_view = new Property(46, String.class, "date_view", false, "DATE_VIEW");
        public final static Property Agree_type = new Property(47, String.class, "agree_type", false, "AGREE_TYPE");
        public final static Property Share_url = new Property(48, String.class, "share_url", false, "SHARE_URL");
        public final static Property Web_url = new Property(49, String.class, "web_url", false, "WEB_URL");
        public final static Property Recommend_text = new Property(50, String.class, "recommend_text", false, "RECOMMEND_TEXT");
        public final static Property Child_content_type = new Property(51, String.class, "child_content_type", false, "CHILD_CONTENT_TYPE");
        public final static Property Child_content_sub_title = new Property(52, String.class, "child_content_sub_title", false, "CHILD_CONTENT_SUB_TITLE");
        public final static Property Child_content_sub_title_more = new Property(53, String.class, "child_content_sub_title_more", false, "CHILD_CONTENT_SUB_TITLE_MORE");
    }

    public MixedFlowEntityDao(DaoConfig config) {
        super(config);
    }

    public MixedFlowEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"game_area_flow_table\" (" + //
                "\"MIXED_ITEM_TYPE\" INTEGER NOT NULL ," + // 0: mixed_item_type
                "\"CUR_GAME_ID\" TEXT," + // 1: cur_game_id
                "\"GAME_ID\" TEXT," + // 2: game_id
                "\"GAME_NAME\" TEXT," + // 3: game_name
                "\"GAME_ICON\" TEXT," + // 4: game_icon
                "\"FEED_ID\" TEXT," + // 5: feed_id
                "\"INFORMATION_ID\" TEXT," + // 6: information_id
                "\"TOPIC_ID\" TEXT," + // 7: topic_id
                "\"TOPIC_TITLE\" TEXT," + // 8: topic_title
                "\"TOPIC_PIC\" TEXT," + // 9: topic_pic
                "\"TOPIC_TAG\" TEXT," + // 10: topic_tag
                "\"GROUP_ID\" TEXT," + // 11: group_id
                "\"USER_ID\" TEXT," + // 12: user_id
                "\"NICK_NAME\" TEXT," + // 13: nick_name
                "\"USER_PIC\" TEXT," + // 14: user_pic
                "\"USER_SEX\" TEXT," + // 15: user_sex
                "\"USER_V_ICON\" TEXT," + // 16: user_v_icon
                "\"OWNER_NAME\" TEXT," + // 17: owner_name
                "\"OWNER_PIC\" TEXT," + // 18: owner_pic
                "\"OWNER_SEX\" TEXT," + // 19: owner_sex
                "\"TAG_ID\" TEXT," + // 20: tag_id
                "\"TAG_NAME\" TEXT," + // 21: tag_name
                "\"TAG_ICON\" TEXT," + // 22: tag_icon
                "\"MARK_TEXT\" TEXT," + // 23: mark_text
                "\"CONTENT_TITLE\" TEXT," + // 24: content_title
                "\"CONTENT_TITLE_SUB\" TEXT," + // 25: content_title_sub
                "\"CONTENT_UPDATE_TITLE\" TEXT," + // 26: content_update_title
                "\"CONTENT_TEXT\" TEXT," + // 27: content_text
                "\"CONTENT_PIC\" TEXT," + // 28: content_pic
                "\"CONTENT_VIDEO\" TEXT," + // 29: content_video
                "\"CONTENT_BG\" TEXT," + // 30: content_bg
                "\"CONTENT_TAG\" TEXT," + // 31: content_tag
                "\"CONTENT_TAG_COLOR\" TEXT," + // 32: content_tag_color
                "\"CONTENT_ZL_ID\" TEXT," + // 33: content_zl_id
                "\"CONTENT_FOLLOW_TYPE\" TEXT," + // 34: content_follow_type
                "\"CONTENT_FINISH_TYPE\" TEXT," + // 35: content_finish_type
                "\"VIDEO_TITLE\" TEXT," + // 36: video_title
                "\"VIDEO_URL\" TEXT," + // 37: video_url
                "\"VIDEO_GROUND\" TEXT," + // 38: video_ground
                "\"COMMENT_VIEW\" TEXT," + // 39: comment_view
                "\"LIKE_VIEW\" TEXT," + // 40: like_view
                "\"VIEW_COUNT\" TEXT," + // 41: view_count
                "\"READ_VIEW\" TEXT," + // 42: read_view
                "\"PLAY_VIEW\" TEXT," + // 43: play_view
                "\"JOIN_VIEW\" TEXT," + // 44: join_view
                "\"JOIN_TYPE\" TEXT," + // 45: join_type
                "\"DATE_VIEW\" TEXT," + // 46: date_view
                "\"AGREE_TYPE\" TEXT," + // 47: agree_type
                "\"SHARE_URL\" TEXT," + // 48: share_url
                "\"WEB_URL\" TEXT," + // 49: web_url
                "\"RECOMMEND_TEXT\" TEXT," + // 50: recommend_text
                "\"CHILD_CONTENT_TYPE\" TEXT," + // 51: child_content_type
                "\"CHILD_CONTENT_SUB_TITLE\" TEXT," + // 52: child_content_sub_title
                "\"CHILD_CONTENT_SUB_TITLE_MORE\" TEXT);"); // 53: child_content_sub_title_more
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"game_area_flow_table\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, MixedFlowEntity entity) {
        stmt.clearBindings();

        stmt.bindLong(1, entity.getMixed_item_type());

        String cur_game_id = entity.getCur_game_id();
        if (cur_game_id != null) {
            stmt.bindString(2, cur_game_id);
        }

        String game_id = entity.getGame_id();
        if (game_id != null) {
            stmt.bindString(3, game_id);
        }

        String game_name = entity.getGame_name();
        if (game_name != null) {
            stmt.bindString(4, game_name);
        }

        String game_icon = entity.getGame_icon();
        if (game_icon != null) {
            stmt.bindString(5, game_icon);
        }

        String feed_id = entity.getFeed_id();
        if (feed_id != null) {
            stmt.bindString(6, feed_id);
        }

        String information_id = entity.getInformation_id();
        if (information_id != null) {
            stmt.bindString(7, information_id);
        }

        String topic_id = entity.getTopic_id();
        if (topic_id != null) {
            stmt.bindString(8, topic_id);
        }

        String topic_title = entity.getTopic_title();
        if (topic_title != null) {
            stmt.bindString(9, topic_title);
        }

        String topic_pic = entity.getTopic_pic();
        if (topic_pic != null) {
            stmt.bindString(10, topic_pic);
        }

        String topic_tag = entity.getTopic_tag();
        if (topic_tag != null) {
            stmt.bindString(11, topic_tag);
        }

        String group_id = entity.getGroup_id();
        if (group_id != null) {
            stmt.bindString(12, group_id);
        }

        String user_id = entity.getUser_id();
        if (user_id != null) {
            stmt.bindString(13, user_id);
        }

        String nick_name = entity.getNick_name();
        if (nick_name != null) {
            stmt.bindString(14, nick_name);
        }

        String user_pic = entity.getUser_pic();
        if (user_pic != null) {
            stmt.bindString(15, user_pic);
        }

        String user_sex = entity.getUser_sex();
        if (user_sex != null) {
            stmt.bindString(16, user_sex);
        }

        String user_v_icon = entity.getUser_v_icon();
        if (user_v_icon != null) {
            stmt.bindString(17, user_v_icon);
        }

        String owner_name = entity.getOwner_name();
        if (owner_name != null) {
            stmt.bindString(18, owner_name);
        }

        String owner_pic = entity.getOwner_pic();
        if (owner_pic != null) {
            stmt.bindString(19, owner_pic);
        }

        String owner_sex = entity.getOwner_sex();
        if (owner_sex != null) {
            stmt.bindString(20, owner_sex);
        }

        String tag_id = entity.getTag_id();
        if (tag_id != null) {
            stmt.bindString(21, tag_id);
        }

        String tag_name = entity.getTag_name();
        if (tag_name != null) {
            stmt.bindString(22, tag_name);
        }

        String tag_icon = entity.getTag_icon();
        if (tag_icon != null) {
            stmt.bindString(23, tag_icon);
        }

        String mark_text = entity.getMark_text();
        if (mark_text != null) {
            stmt.bindString(24, mark_text);
        }

        String content_title = entity.getContent_title();
        if (content_title != null) {
            stmt.bindString(25, content_title);
        }

        String content_title_sub = entity.getContent_title_sub();
        if (content_title_sub != null) {
            stmt.bindString(26, content_title_sub);
        }

        String content_update_title = entity.getContent_update_title();
        if (content_update_title != null) {
            stmt.bindString(27, content_update_title);
        }

        String content_text = entity.getContent_text();
        if (content_text != null) {
            stmt.bindString(28, content_text);
        }

        String content_pic = entity.getContent_pic();
        if (content_pic != null) {
            stmt.bindString(29, content_pic);
        }

        String content_video = entity.getContent_video();
        if (content_video != null) {
            stmt.bindString(30, content_video);
        }

        String content_bg = entity.getContent_bg();
        if (content_bg != null) {
            stmt.bindString(31, content_bg);
        }

        String content_tag = entity.getContent_tag();
        if (content_tag != null) {
            stmt.bindString(32, content_tag);
        }

        String content_tag_color = entity.getContent_tag_color();
        if (content_tag_color != null) {
            stmt.bindString(33, content_tag_color);
        }

        String content_zl_id = entity.getContent_zl_id();
        if (content_zl_id != null) {
            stmt.bindString(34, content_zl_id);
        }

        String content_follow_type = entity.getContent_follow_type();
        if (content_follow_type != null) {
            stmt.bindString(35, content_follow_type);
        }

        String content_finish_type = entity.getContent_finish_type();
        if (content_finish_type != null) {
            stmt.bindString(36, content_finish_type);
        }

        String video_title = entity.getVideo_title();
        if (video_title != null) {
            stmt.bindString(37, video_title);
        }

        String video_url = entity.getVideo_url();
        if (video_url != null) {
            stmt.bindString(38, video_url);
        }

        String video_ground = entity.getVideo_ground();
        if (video_ground != null) {
            stmt.bindString(39, video_ground);
        }

        String comment_view = entity.getComment_view();
        if (comment_view != null) {
            stmt.bindString(40, comment_view);
        }

        String like_view = entity.getLike_view();
        if (like_view != null) {
            stmt.bindString(41, like_view);
        }

        String view_count = entity.getView_count();
        if (view_count != null) {
            stmt.bindString(42, view_count);
        }

        String read_view = entity.getRead_view();
        if (read_view != null) {
            stmt.bindString(43, read_view);
        }

        String play_view = entity.getPlay_view();
        if (play_view != null) {
            stmt.bindString(44, play_view);
        }

        String join_view = entity.getJoin_view();
        if (join_view != null) {
            stmt.bindString(45, join_view);
        }

        String join_type = entity.getJoin_type();
        if (join_type != null) {
            stmt.bindString(46, join_type);
        }

        String date_view = entity.getDate_view();
        if (date_view != null) {
            stmt.bindString(47, date_view);
        }

        String agree_type = entity.getAgree_type();
        if (agree_type != null) {
            stmt.bindString(48, agree_type);
        }

        String share_url = entity.getShare_url();
        if (share_url != null) {
            stmt.bindString(49, share_url);
        }

        String web_url = entity.getWeb_url();
        if (web_url != null) {
            stmt.bindString(50, web_url);
        }

        String recommend_text = entity.getRecommend_text();
        if (recommend_text != null) {
            stmt.bindString(51, recommend_text);
        }

        String child_content_type = entity.getChild_content_type();
        if (child_content_type != null) {
            stmt.bindString(52, child_content_type);
        }

        String child_content_sub_title = entity.getChild_content_sub_title();
        if (child_content_sub_title != null) {
            stmt.bindString(53, child_content_sub_title);
        }

        String child_content_sub_title_more = entity.getChild_content_sub_title_more();
        if (child_content_sub_title_more != null) {
            stmt.bindString(54, child_content_sub_title_more);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, MixedFlowEntity entity) {
        stmt.clearBindings();

        stmt.bindLong(1, entity.getMixed_item_type());

        String cur_game_id = entity.getCur_game_id();
        if (cur_game_id != null) {
            stmt.bindString(2, cur_game_id);
        }

        String game_id = entity.getGame_id();
        if (game_id != null) {
            stmt.bindString(3, game_id);
        }

        String game_name = entity.getGame_name();
        if (game_name != null) {
            stmt.bindString(4, game_name);
        }

        String game_icon = entity.getGame_icon();
        if (game_icon != null) {
            stmt.bindString(5, game_icon);
        }

        String feed_id = entity.getFeed_id();
        if (feed_id != null) {
            stmt.bindString(6, feed_id);
        }

        String information_id = entity.getInformation_id();
        if (information_id != null) {
            stmt.bindString(7, information_id);
        }

        String topic_id = entity.getTopic_id();
        if (topic_id != null) {
            stmt.bindString(8, topic_id);
        }

        String topic_title = entity.getTopic_title();
        if (topic_title != null) {
            stmt.bindString(9, topic_title);
        }

        String topic_pic = entity.getTopic_pic();
        if (topic_pic != null) {
            stmt.bindString(10, topic_pic);
        }

        String topic_tag = entity.getTopic_tag();
        if (topic_tag != null) {
            stmt.bindString(11, topic_tag);
        }

        String group_id = entity.getGroup_id();
        if (group_id != null) {
            stmt.bindString(12, group_id);
        }

        String user_id = entity.getUser_id();
        if (user_id != null) {
            stmt.bindString(13, user_id);
        }

        String nick_name = entity.getNick_name();
        if (nick_name != null) {
            stmt.bindString(14, nick_name);
        }

        String user_pic = entity.getUser_pic();
        if (user_pic != null) {
            stmt.bindString(15, user_pic);
        }

        String user_sex = entity.getUser_sex();
        if (user_sex != null) {
            stmt.bindString(16, user_sex);
        }

        String user_v_icon = entity.getUser_v_icon();
        if (user_v_icon != null) {
            stmt.bindString(17, user_v_icon);
        }

        String owner_name = entity.getOwner_name();
        if (owner_name != null) {
            stmt.bindString(18, owner_name);
        }

        String owner_pic = entity.getOwner_pic();
        if (owner_pic != null) {
            stmt.bindString(19, owner_pic);
        }

        String owner_sex = entity.getOwner_sex();
        if (owner_sex != null) {
            stmt.bindString(20, owner_sex);
        }

        String tag_id = entity.getTag_id();
        if (tag_id != null) {
            stmt.bindString(21, tag_id);
        }

        String tag_name = entity.getTag_name();
        if (tag_name != null) {
            stmt.bindString(22, tag_name);
        }

        String tag_icon = entity.getTag_icon();
        if (tag_icon != null) {
            stmt.bindString(23, tag_icon);
        }

        String mark_text = entity.getMark_text();
        if (mark_text != null) {
            stmt.bindString(24, mark_text);
        }

        String content_title = entity.getContent_title();
        if (content_title != null) {
            stmt.bindString(25, content_title);
        }

        String content_title_sub = entity.getContent_title_sub();
        if (content_title_sub != null) {
            stmt.bindString(26, content_title_sub);
        }

        String content_update_title = entity.getContent_update_title();
        if (content_update_title != null) {
            stmt.bindString(27, content_update_title);
        }

        String content_text = entity.getContent_text();
        if (content_text != null) {
            stmt.bindString(28, content_text);
        }

        String content_pic = entity.getContent_pic();
        if (content_pic != null) {
            stmt.bindString(29, content_pic);
        }

        String content_video = entity.getContent_video();
        if (content_video != null) {
            stmt.bindString(30, content_video);
        }

        String content_bg = entity.getContent_bg();
        if (content_bg != null) {
            stmt.bindString(31, content_bg);
        }

        String content_tag = entity.getContent_tag();
        if (content_tag != null) {
            stmt.bindString(32, content_tag);
        }

        String content_tag_color = entity.getContent_tag_color();
        if (content_tag_color != null) {
            stmt.bindString(33, content_tag_color);
        }

        String content_zl_id = entity.getContent_zl_id();
        if (content_zl_id != null) {
            stmt.bindString(34, content_zl_id);
        }

        String content_follow_type = entity.getContent_follow_type();
        if (content_follow_type != null) {
            stmt.bindString(35, content_follow_type);
        }

        String content_finish_type = entity.getContent_finish_type();
        if (content_finish_type != null) {
            stmt.bindString(36, content_finish_type);
        }

        String video_title = entity.getVideo_title();
        if (video_title != null) {
            stmt.bindString(37, video_title);
        }

        String video_url = entity.getVideo_url();
        if (video_url != null) {
            stmt.bindString(38, video_url);
        }

        String video_ground = entity.getVideo_ground();
        if (video_ground != null) {
            stmt.bindString(39, video_ground);
        }

        String comment_view = entity.getComment_view();
        if (comment_view != null) {
            stmt.bindString(40, comment_view);
        }

        String like_view = entity.getLike_view();
        if (like_view != null) {
            stmt.bindString(41, like_view);
        }

        String view_count = entity.getView_count();
        if (view_count != null) {
            stmt.bindString(42, view_count);
        }

        String read_view = entity.getRead_view();
        if (read_view != null) {
            stmt.bindString(43, read_view);
        }

        String play_view = entity.getPlay_view();
        if (play_view != null) {
            stmt.bindString(44, play_view);
        }

        String join_view = entity.getJoin_view();
        if (join_view != null) {
            stmt.bindString(45, join_view);
        }

        String join_type = entity.getJoin_type();
        if (join_type != null) {
            stmt.bindString(46, join_type);
        }

        String date_view = entity.getDate_view();
        if (date_view != null) {
            stmt.bindString(47, date_view);
        }

        String agree_type = entity.getAgree_type();
        if (agree_type != null) {
            stmt.bindString(48, agree_type);
        }

        String share_url = entity.getShare_url();
        if (share_url != null) {
            stmt.bindString(49, share_url);
        }

        String web_url = entity.getWeb_url();
        if (web_url != null) {
            stmt.bindString(50, web_url);
        }

        String recommend_text = entity.getRecommend_text();
        if (recommend_text != null) {
            stmt.bindString(51, recommend_text);
        }

        String child_content_type = entity.getChild_content_type();
        if (child_content_type != null) {
            stmt.bindString(52, child_content_type);
        }

        String child_content_sub_title = entity.getChild_content_sub_title();
        if (child_content_sub_title != null) {
            stmt.bindString(53, child_content_sub_title);
        }

        String child_content_sub_title_more = entity.getChild_content_sub_title_more();
        if (child_content_sub_title_more != null) {
            stmt.bindString(54, child_content_sub_title_more);
        }
    }

    @Override
    public Void readKey(Cursor cursor, int offset) {
        return null;
    }

    @Override
    public MixedFlowEntity readEntity(Cursor cursor, int offset) {
        MixedFlowEntity entity = new MixedFlowEntity();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, MixedFlowEntity entity, int offset) {
        entity.setMixed_item_type(cursor.getInt(offset + 0));
        entity.setCur_game_id(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setGame_id(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setGame_name(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setGame_icon(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setFeed_id(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setInformation_id(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setTopic_id(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setTopic_title(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setTopic_pic(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setTopic_tag(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setGroup_id(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setUser_id(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setNick_name(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setUser_pic(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        entity.setUser_sex(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
        entity.setUser_v_icon(cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16));
        entity.setOwner_name(cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17));
        entity.setOwner_pic(cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18));
        entity.setOwner_sex(cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19));
        entity.setTag_id(cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20));
        entity.setTag_name(cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21));
        entity.setTag_icon(cursor.isNull(offset + 22) ? null : cursor.getString(offset + 22));
        entity.setMark_text(cursor.isNull(offset + 23) ? null : cursor.getString(offset + 23));
        entity.setContent_title(cursor.isNull(offset + 24) ? null : cursor.getString(offset + 24));
        entity.setContent_title_sub(cursor.isNull(offset + 25) ? null : cursor.getString(offset + 25));
        entity.setContent_update_title(cursor.isNull(offset + 26) ? null : cursor.getString(offset + 26));
        entity.setContent_text(cursor.isNull(offset + 27) ? null : cursor.getString(offset + 27));
        entity.setContent_pic(cursor.isNull(offset + 28) ? null : cursor.getString(offset + 28));
        entity.setContent_video(cursor.isNull(offset + 29) ? null : cursor.getString(offset + 29));
        entity.setContent_bg(cursor.isNull(offset + 30) ? null : cursor.getString(offset + 30));
        entity.setContent_tag(cursor.isNull(offset + 31) ? null : cursor.getString(offset + 31));
        entity.setContent_tag_color(cursor.isNull(offset + 32) ? null : cursor.getString(offset + 32));
        entity.setContent_zl_id(cursor.isNull(offset + 33) ? null : cursor.getString(offset + 33));
        entity.setContent_follow_type(cursor.isNull(offset + 34) ? null : cursor.getString(offset + 34));
        entity.setContent_finish_type(cursor.isNull(offset + 35) ? null : cursor.getString(offset + 35));
        entity.setVideo_title(cursor.isNull(offset + 36) ? null : cursor.getString(offset + 36));
        entity.setVideo_url(cursor.isNull(offset + 37) ? null : cursor.getString(offset + 37));
        entity.setVideo_ground(cursor.isNull(offset + 38) ? null : cursor.getString(offset + 38));
        entity.setComment_view(cursor.isNull(offset + 39) ? null : cursor.getString(offset + 39));
        entity.setLike_view(cursor.isNull(offset + 40) ? null : cursor.getString(offset + 40));
        entity.setView_count(cursor.isNull(offset + 41) ? null : cursor.getString(offset + 41));
        entity.setRead_view(cursor.isNull(offset + 42) ? null : cursor.getString(offset + 42));
        entity.setPlay_view(cursor.isNull(offset + 43) ? null : cursor.getString(offset + 43));
        entity.setJoin_view(cursor.isNull(offset + 44) ? null : cursor.getString(offset + 44));
        entity.setJoin_type(cursor.isNull(offset + 45) ? null : cursor.getString(offset + 45));
        entity.setDate_view(cursor.isNull(offset + 46) ? null : cursor.getString(offset + 46));
        entity.setAgree_type(cursor.isNull(offset + 47) ? null : cursor.getString(offset + 47));
        entity.setShare_url(cursor.isNull(offset + 48) ? null : cursor.getString(offset + 48));
        entity.setWeb_url(cursor.isNull(offset + 49) ? null : cursor.getString(offset + 49));
        entity.setRecommend_text(cursor.isNull(offset + 50) ? null : cursor.getString(offset + 50));
        entity.setChild_content_type(cursor.isNull(offset + 51) ? null : cursor.getString(offset + 51));
        entity.setChild_content_sub_title(cursor.isNull(offset + 52) ? null : cursor.getString(offset + 52));
        entity.setChild_content_sub_title_more(cursor.isNull(offset + 53) ? null : cursor.getString(offset + 53));
    }

    @Override
    protected final Void updateKeyAfterInsert(MixedFlowEntity entity, long rowId) {
        // Rows of this table have no key.
        return null;
    }

    @Override
    public Void getKey(MixedFlowEntity entity) {
        return null;
    }

    @Override
    public boolean hasKey(MixedFlowEntity entity) {
        // Rows of this table have no key.
        return false;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
