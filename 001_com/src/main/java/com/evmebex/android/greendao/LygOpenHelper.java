/*
 * Opens the app's greenDAO SQLite database, by default named table_evmebex.db at schema version
 * 115. On first creation it builds every table through Tables.createAllTables. On upgrade,
 * onUpgrade runs a chain of migration steps keyed by the stored old version, so a database at
 * version N runs the step for N and every later step. Steps create missing tables, drop and
 * recreate tables (which empties them), or add columns. addColumn first checks columnExists, so a
 * column the table already has is left alone.
 */
package com.evmebex.android.greendao;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.green.dao.ApplyGameEntityDao;
import com.green.dao.BannerEntityDao;
import com.green.dao.BindRecordDao;
import com.green.dao.CourseHeaderInfoDao;
import com.green.dao.CurrentVideoPositionBeanDao;
import com.green.dao.DBGameNameBeanDao;
import com.green.dao.DBGroupNoticeBeanDao;
import com.green.dao.DbCollectBeanDao;
import com.green.dao.GamDateTypeDao;
import com.green.dao.GameChatroomEntityDao;
import com.green.dao.GameYardEntityDao;
import com.green.dao.GamesInfoGodAcceptEntityDao;
import com.green.dao.GodAcceptEntityDao;
import com.green.dao.GodByIdAllEntityDao;
import com.green.dao.MasterStoryItemEntityDao;
import com.green.dao.MenuEntityDao;
import com.green.dao.MixedFlowEntityDao;
import com.green.dao.MyFocusonYardBeanDao;
import com.green.dao.OkAmiInfoEntityDao;
import com.green.dao.OrderCenterEntityDao;
import com.green.dao.PlayBannerEntityDao;
import com.green.dao.PlayGodsEntityDao;
import com.green.dao.PlayImOrderInfoEntityDao;
import com.green.dao.PlayPriceEntityDao;
import com.green.dao.QuickMsgEntityDao;
import com.green.dao.RankGamesEntityDao;
import com.green.dao.ReBillingDetaiEntityDao;
import com.green.dao.RecUserEntityDao;
import com.green.dao.RoleDetailEntityDao;
import com.green.dao.RoleInfoModelDao;
import com.green.dao.Tables;
import com.green.dao.UserInfoBeanDao;
import com.green.dao.V2GameInfoEntityDao;
import com.green.dao.YardFeedRecBeanDao;
import com.evmebex.android.lib.utils.LogUtils;

import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseOpenHelper;

public class LygOpenHelper extends DatabaseOpenHelper {

    public LygOpenHelper(Context context) {
        // The no-name constructor fixes the database file name; the constructors below chain down
        // to the full one, filling in version 115 and a null cursor factory.
        this(context, "table_evmebex.db");
    }

    public LygOpenHelper(Context context, String name) {
        // When the version on disk is lower than 115, the platform open helper calls onUpgrade
        // with the stored version as oldVersion.
        this(context, name, 115);
    }

    public LygOpenHelper(Context context, String name, int version) {
        this(context, name, null, version);
    }

    public LygOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
        super(context, name, factory, version);
        LogUtils.i("LygOpenHelper", "==MyOpenHelper==name==" + name + "==version==" + version);
    }

    @Override
    public void onCreate(Database db) {
        super.onCreate(db);
        LogUtils.i("LygOpenHelper", "==onCreate==");
        // The true flag makes each create statement use IF NOT EXISTS, so tables already present
        // are left untouched.
        Tables.createAllTables(db, true);
    }

    @Override
    public void onUpgrade(Database db, int oldVersion, int newVersion) {
        super.onUpgrade(db, oldVersion, newVersion);
        LogUtils.i("LygOpenHelper", "onUpgrade==oldVersion==" + oldVersion + "==newVersion==" + newVersion);
        // Cases fall through so every later migration step runs as well
        switch (oldVersion) {
            // Only old versions from 80 to 113 match a case; anything below 80 or at 114 and above
            // falls to default and migrates nothing. For example, oldVersion 105 runs the steps
            // for 105, 106–107, 108–110 and 111–113, then stops at the break.
            case 80:
                /*
                 * 在game_area_flow_table数据表中新增加字段
                 * */
                addColumn(db, "game_area_flow_table", "MARK_TEXT", "TEXT");
                addColumn(db, "game_area_flow_table", "MARK_COLOR", "TEXT");
                addColumn(db, "game_area_flow_table", "VIEW_COUNT", "TEXT");
                addColumn(db, "game_area_flow_table", "CONTENT_VIDEO", "TEXT");
                addColumn(db, "game_area_flow_table", "IMAGE_TYPE", "TEXT");
            case 81:
            case 82:
            case 83:
                // These tables exist only from version 84 on, so every device coming from 80
                // through 83 gets them here.
                DBGroupNoticeBeanDao.createTable(db, true);
                ReBillingDetaiEntityDao.createTable(db, true);
                MasterStoryItemEntityDao.createTable(db, true);
                PlayImOrderInfoEntityDao.createTable(db, true);
                OrderCenterEntityDao.createTable(db, true);
                PlayPriceEntityDao.createTable(db, true);
            case 84:
            case 85:
                RoleDetailEntityDao.createTable(db, true);
                QuickMsgEntityDao.createTable(db, true);
                GodByIdAllEntityDao.createTable(db, true);
                OkAmiInfoEntityDao.createTable(db, true);
                addColumn(db, "V2GameInfo_table", "isNative", "INTEGER");
                addColumn(db, "play_price_entity", "god_accept_level", "TEXT");
            case 86:
            case 87:
                PlayGodsEntityDao.createTable(db, true);
                PlayBannerEntityDao.createTable(db, true);
                // This table was already created in the 84–85 step; a device entering at 86 or 87
                // skips that step, so it is created again here, which is a no-op on the longer
                // path.
                OkAmiInfoEntityDao.createTable(db, true);
                GodAcceptEntityDao.createTable(db, true);
                GamesInfoGodAcceptEntityDao.createTable(db, true);
                RankGamesEntityDao.createTable(db, true);
                addColumn(db, "master_info_table", "last_update", "INTEGER");
                addColumn(db, "master_info_table", "highest_level_desc", "TEXT");
                ApplyGameEntityDao.createTable(db, true);
                addColumn(db, "play_im_order_entity", "order_name", "TEXT");
                CurrentVideoPositionBeanDao.createTable(db, true);
                GamDateTypeDao.createTable(db, true);
                // Dropping and recreating gives this table the entity's current columns, at the
                // cost of its rows. A device coming from 84 or 85 created it a few lines above and
                // gets an empty one either way.
                RoleDetailEntityDao.dropTable(db, true);
                RoleDetailEntityDao.createTable(db, true);
            case 88:
                // This table is rebuilt again in the 89–93, 94–100 and 101 steps, so a device
                // coming from 88 recreates it four times and ends with an empty table in the
                // latest shape.
                RankGamesEntityDao.dropTable(db, true);
                RankGamesEntityDao.createTable(db, true);
                GameYardEntityDao.createTable(db, true);
                CourseHeaderInfoDao.createTable(db, true);
                // All four drops run before the creates, so each table is rebuilt from the current
                // entity definition rather than kept if it already existed.
                BannerEntityDao.dropTable(db, true);
                MenuEntityDao.dropTable(db, true);
                RecUserEntityDao.dropTable(db, true);
                MixedFlowEntityDao.dropTable(db, true);
                BannerEntityDao.createTable(db, true);
                MenuEntityDao.createTable(db, true);
                RecUserEntityDao.createTable(db, true);
                MixedFlowEntityDao.createTable(db, true);
            case 89:
            case 90:
            case 91:
            case 92:
            case 93:
                RankGamesEntityDao.dropTable(db, true);
                RankGamesEntityDao.createTable(db, true);
                // These columns follow a fresh createTable, so columnExists skips any the current
                // entity already declares and adds only those it lacks.
                addColumn(db, "rank_games_entity", "level_select_start", "TEXT");
                addColumn(db, "rank_games_entity", "level_select_end", "TEXT");
                addColumn(db, "rank_games_entity", "pay_confirm_text", "TEXT");
                addColumn(db, "rank_games_entity", "region_select_text", "TEXT");
                addColumn(db, "rank_games_entity", "play_hightest", "TEXT");
                addColumn(db, "rank_games_entity", "play_platform", "TEXT");
                addColumn(db, "rank_games_entity", "play_region", "TEXT");
                addColumn(db, "rank_games_entity", "selectable", "TEXT");
                addColumn(db, "rank_games_entity", "play_unit", "TEXT");
                addColumn(db, "FriendsEntity", "user_v_icon", "TEXT");
                DbCollectBeanDao.createTable(db, true);
                YardFeedRecBeanDao.createTable(db, true);
                // This table is dropped with raw SQL by its name, then recreated through its DAO
                // just below.
                db.execSQL("DROP TABLE  IF EXISTS \"myfocusonyard_table\"");
                MyFocusonYardBeanDao.createTable(db, true);
                YardFeedRecBeanDao.createTable(db, true);
                addColumn(db, "game_area_flow_table", "USER_V_ICON", "TEXT");
            case 94:
            case 95:
            case 96:
            case 97:
            case 98:
            case 99:
            case 100:
                // The added column starts as NULL in existing rows, since ALTER TABLE ADD COLUMN
                // is given no default here.
                addColumn(db, "rebillingdetaientity_table", "TYPE", "TEXT");
                RankGamesEntityDao.dropTable(db, true);
                RankGamesEntityDao.createTable(db, true);
                addColumn(db, "rank_games_entity", "game_class", "INTEGER");
            case 101:
                addColumn(db, "play_gods_table", "aac", "TEXT");
                RankGamesEntityDao.dropTable(db, true);
                RankGamesEntityDao.createTable(db, true);
            case 102:
                CourseHeaderInfoDao.dropTable(db, true);
                BannerEntityDao.dropTable(db, true);
                MenuEntityDao.dropTable(db, true);
                RecUserEntityDao.dropTable(db, true);
                MixedFlowEntityDao.dropTable(db, true);
                // The chat-room table created here is the one the 111–113 step later gives a
                // template column.
                GameChatroomEntityDao.createTable(db, true);
                CourseHeaderInfoDao.createTable(db, true);
                BannerEntityDao.createTable(db, true);
                MenuEntityDao.createTable(db, true);
                RecUserEntityDao.createTable(db, true);
                MixedFlowEntityDao.createTable(db, true);
                DBGameNameBeanDao.createTable(db, true);

                addColumn(db, "group_game_name", "area_game_type", "TEXT");
                addColumn(db, "group_game_name", "game_icon", "TEXT");
            case 103:
            case 104:
                addColumn(db, "SystemMessage_table", "errorCode", "INTEGER");
                addColumn(db, "SystemMessage_table", "errorMsg", "TEXT");
            case 105:
                BindRecordDao.dropTable(db, true);
                // Tables dropped here are recreated with the entity's current columns.
                V2GameInfoEntityDao.dropTable(db, true);
                BindRecordDao.createTable(db, true);
                V2GameInfoEntityDao.createTable(db, true);
                RoleInfoModelDao.createTable(db, true);
                // This runs on every path through 105, including devices that entered at 89–93,
                // where the table was recreated earlier, so the existence check decides whether
                // the ALTER runs.
                addColumn(db, "re_myfocusonyard_table", "p_game_id", "TEXT");
            case 106:
            case 107:
                UserInfoBeanDao.createTable(db, true);
            case 108:
            case 109:
            case 110:
                addColumn(db, "userinfo_table", "vip_plate", "TEXT");
                addColumn(db, "userinfo_table", "vip_mic", "TEXT");
                addColumn(db, "userinfo_table", "bubble", "TEXT");
                addColumn(db, "userinfo_table", "vip_bg", "TEXT");
                addColumn(db, "userinfo_table", "vip_seatframe", "TEXT");
                addColumn(db, "userinfo_table", "jctx", "TEXT");
            case 111:
            case 112:
            case 113:
                addColumn(db, "game_area_chatroom", "template", "INTEGER");
                // The break ends the fall-through chain; no step exists for version 114.
                break;
            default:
                break;
        }
    }

    /**
     * The table and column names are joined straight into the ALTER TABLE statement, so they must
     * be plain identifiers; all the calls above pass constant names.
     */
    private void addColumn(Database db, String tableName, String columnName, String typeSql) {
        if (!columnExists(db, tableName, columnName)) {
            LogUtils.i("LygOpenHelper", "addColumnForTable==" + tableName + "==" + columnName + "==" + typeSql);
            db.execSQL("ALTER TABLE " + tableName + " ADD COLUMN " + columnName + " " + typeSql);
        }
    }

    /**
     * A query with LIMIT 0 returns no rows, but its cursor still lists every column name, so
     * getColumnIndex can find the column without reading data. If the query throws, for example
     * because the table is missing, the error is logged and false is returned. addColumn then goes
     * on to the ALTER TABLE.
     */
    private boolean columnExists(Database db, String tableName, String columnName) {
        boolean result = false;
        Cursor cursor = null;
        try {
            cursor = db.rawQuery("SELECT * FROM " + tableName + " LIMIT 0", null);
            result = cursor != null && cursor.getColumnIndex(columnName) != -1;
        } catch (Exception e) {
            LogUtils.e("LygOpenHelper", "checkColumnExists1..." + e.getMessage());
        } finally {
            // The cursor is closed in finally, so it is released whether the lookup succeeded or
            // threw.
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
        }
        return result;
    }

}
