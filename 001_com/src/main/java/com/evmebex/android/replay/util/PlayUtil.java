/*
 * Static helpers that keep expert-play settings and cached data in shared preferences through
 * SpHelper, plus a few format and order checks. Each value is stored under a fixed key prefix
 * joined with a game id, the user id, or both; keys that include the user id keep one account's
 * banners and last-game records apart from another's. Id lists are stored as "|"-joined text and
 * read back into integer lists, and JSON lists and objects are stored with fastjson. Setting the
 * master status also broadcasts ME_MASTER after saving, so listeners that read it see the new
 * value.
 */
package com.evmebex.android.replay.util;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.evmebex.android.link.SpHelper;
import com.evmebex.android.lib.broadcast.BroadcastCenter;
import com.evmebex.android.lib.utils.MoneyUtils;
import com.evmebex.android.lib.utils.StringUtils;
import com.evmebex.android.replay.bean.BannerBean;
import com.evmebex.android.replay.bean.LastGameBean;
import com.evmebex.android.replay.bean.MasterSettingGameInfo;
import com.evmebex.android.replay.bean.OrderDetailBean;
import com.evmebex.android.replay.bean.PlayTypeEntity;
import com.evmebex.base.UserSession;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PlayUtil {

    /**
     * True only when the order has god info whose user id equals the signed-in user's id.
     */
    public static boolean isCurrentUserGod(OrderDetailBean orderDetailBean){
        return orderDetailBean != null && orderDetailBean.getGod_info() !=null && orderDetailBean.getGod_info().getUser_id().equals(UserSession.getUserId());
    }

    public static void setMasterStatus(int status){
        SpHelper.putInt("MasterStatus" , status);
        BroadcastCenter.getInstance().action("ME_MASTER").broadcast();
    }

    /**
     * Returns -1 when no status has been saved.
     */
    public static int getMasterStatus(){
        return SpHelper.getInt("MasterStatus"  , -1);
    }

    public static void setFirstAcceptOrderShown(){
        SpHelper.putBoolean("showFirstAcceptOrder"  , true);
    }

    public static boolean isFirstAcceptOrderShown(){
        return SpHelper.getBoolean("showFirstAcceptOrder"  , false);
    }

    public static void setMasterHighestLevel(int gameId, int level){
        SpHelper.saveInt("MasterHighestLevel" + gameId , level);
    }

    /**
     * The int setters and String getters build the same key, because an int and its decimal string
     * concatenate alike: game 5 and "5" both give MasterHighestLevel5.
     */
    public static int getMasterHighestLevel(String gameId){
        return SpHelper.getInt("MasterHighestLevel" + gameId  , 0);
    }

    public static void setMasterGameAccount(int gameId, String account){
        SpHelper.putString("MasterGameAccount" + gameId , account);
    }

    public static String getMasterGameAccount(String gameId){
        return SpHelper.getString("MasterGameAccount" + gameId);
    }
    //游戏账号
    public static void setUserGameAccount(String gameId , String account){
        SpHelper.putString("UserGameAccount" + gameId , account);
    }

    public static String getUserGameAccount(String gameId){
        return SpHelper.getString("UserGameAccount" + gameId);
    }
    /**
     * 判断设置接单，默认是false
     */
    public static void setMasterAcceptOrder(String gameId, boolean isAccecpt) {
        // Stored as 1 for true and 0 for false, the same int the other overload takes, so
        // getMasterAcceptOrder reads both; nothing saved reads as 0.
        int state = isAccecpt ? 1 : 0;
        SpHelper.putInt("is_master_accecpt_order" + gameId, state);
    }
    /**
     * 判断设置接单，默认是0
     */
    public static void setMasterAcceptOrder(String gameId, int isAccecpt) {
        SpHelper.putInt("is_master_accecpt_order" + gameId, isAccecpt);
    }

    /**
     * 获取接单是否打开
     */
    public static int getMasterAcceptOrder(String gameId) {
        return SpHelper.getInt("is_master_accecpt_order" + gameId, 0);
    }

    /*保存游戏设置大区Id*/
    public static void saveMasterRegionIds(String id , MasterSettingGameInfo gameInfo){
        // Joins the region ids with "|" and drops the trailing one, e.g. [3, 7] builds "3|7|" and
        // stores "3|7". A null game info or an empty list stores an empty string, which
        // getMasterRegionIds reads as an empty list.
        StringBuilder builder = new StringBuilder();
        String regionIds = "";
        if(gameInfo != null && gameInfo.getRegion_id() != null
                && !gameInfo.getRegion_id().isEmpty() && gameInfo.getRegion_id().size() > 0) {
            for(int i=0;i<gameInfo.getRegion_id().size();i++) {
                builder.append(gameInfo.getRegion_id().get(i));
                builder.append("|");
            }
            regionIds = builder.substring(0,builder.length()-1);
        }
        SpHelper.putString("MasterGameRegionIds" + id,regionIds);
    }

    /*获取游戏设置大区Id*/
    public static ArrayList<Integer> getMasterRegionIds(String id) {
        // Splits on an escaped "|" because split takes a regex; each part must be an integer, or
        // Integer.valueOf throws NumberFormatException.
        String regionIds = SpHelper.getString("MasterGameRegionIds" + id);
        ArrayList<Integer> ids = new ArrayList<>();
        if(!TextUtils.isEmpty(regionIds)) {
            String[] idArray = regionIds.split("\\|");
            for(int i=0;i<idArray.length;i++) {
                ids.add(Integer.valueOf(idArray[i]));
            }
        }
        return ids;
    }

    /*清空游戏设置大区Id*/
    public static void clearMasterRegionIds(int gameId) {
        // Clears by storing an empty string, which the getter turns into an empty list.
        SpHelper.putString("MasterGameRegionIds" + gameId,"");
    }

    /*清空游戏设置段位*/
    public static void clearMasterLevelId(int gameId) {
        SpHelper.putString("MasterGameLevelId" + gameId,"");
    }

    /*保存游戏设置段位*/
    public static void saveMasterLevelIds(String id , MasterSettingGameInfo gameInfo){
        // Uses the same "|" format as the region ids, e.g. [2, 4, 6] is stored as "2|4|6".
        ArrayList<Integer> levelIds;
        String levelId = "";
        if(gameInfo != null && gameInfo.getLevel_id() != null
                && !gameInfo.getLevel_id().isEmpty() && gameInfo.getLevel_id().size() > 0) {
            levelIds = gameInfo.getLevel_id();
            StringBuilder builder = new StringBuilder();
            if(levelIds != null && levelIds.size() > 0) {
                for(int i=0;i<levelIds.size();i++) {
                    builder.append(levelIds.get(i));
                    builder.append("|");
                }
                levelId = builder.substring(0,builder.length()-1);
            }
        }
        SpHelper.putString("MasterGameLevelId" + id,levelId);
    }

    //获取游戏段位
    public static ArrayList<Integer> getMasterLevelIds(String id) {
        String levelIds = SpHelper.getString("MasterGameLevelId" + id);
        ArrayList<Integer> ids = new ArrayList<>();
        if(!TextUtils.isEmpty(levelIds)) {
            String[] idArray = levelIds.split("\\|");
            for(int i=0;i<idArray.length;i++) {
                ids.add(Integer.parseInt(idArray[i]));
            }
        }
        return ids;
    }

    /*保存游戏设置段位和大区*/
    public static void saveMasterSettings(String id,MasterSettingGameInfo gameInfo) {
        // A null game info leaves both stored values unchanged, whereas calling either save method
        // alone with null would overwrite its value with an empty string.
        if(gameInfo != null) {
            saveMasterRegionIds(id,gameInfo);
            saveMasterLevelIds(id,gameInfo);
        }
    }

    //默认游戏ID
    public static void setDefaultGameId(long gameId) {
        SpHelper.putLong("key_default_game_id", gameId);
    }

    public static long getDefaultGameId() {
        // Falls back to 15 when no default has been saved.
        return SpHelper.getLong("key_default_game_id", 15L);
    }
    //游戏玩家的游戏水平
    public static void setPlayLevel(int gameId , int level){
        SpHelper.putInt("key_play_level" + gameId , level);
    }
    public static int getPlayLevel(int gameId){
        // Falls back to level 1 for a game with no saved level.
        return SpHelper.getInt("key_play_level" + gameId  , 1);
    }

    //约会的游戏类型
    public static void savePlayTypes(List<PlayTypeEntity>types){
        // A null or empty list is not saved, so the list stored earlier stays.
        if(types == null || types.isEmpty()){
            return;
        }
        SpHelper.saveString("key_dateplay_type"  , JSON.toJSONString(types));
    }

    /**
     * Rebuilds the map from the stored JSON on each call, keyed by type id. With duplicate ids the
     * later entry wins, and no stored data gives an empty map.
     */
    public static Map<Integer,PlayTypeEntity> getPlayTypeMap(){
        Map<Integer, PlayTypeEntity> typeMap = new HashMap<>();
        String json = SpHelper.getString("key_dateplay_type");
        if(StringUtils.isEmpty(json)){
            return typeMap;
        }
        List<PlayTypeEntity> entities = JSONArray.parseArray(json, PlayTypeEntity.class);
        if(entities == null || entities.isEmpty()){
            return typeMap;
        }
        for(PlayTypeEntity entity : entities){
            typeMap.put(entity.getId()  , entity);
        }
        return typeMap;
    }

    public enum EPlayFragmentType{
        CUSTOMER(0),
        MASTER(2),
        MASTER_INTRO(3),
        PLAY(4),
        RANK(5),
        CHATROOM(6),
        ;
        private int value;
        EPlayFragmentType(int v){
            value = v;
        }
        public int getValue(){return value;}
        /**
         * Maps a stored int back to its type; a value with no type, such as 1, gives null.
         */
        public static EPlayFragmentType fromValue(int v){
            EPlayFragmentType type = null;
            switch (v){
                case 0: type = CUSTOMER;
                    break;
                case 2: type = MASTER;
                    break;
                case 3: type = MASTER_INTRO;
                    break;
                case 4: type = PLAY;
                    break;
                case 5: type = RANK;
                    break;
                case 6: type = CHATROOM;
                    break;
                default:
                    break;
            }
            return type;
        }
    }

    /**
     * Reads the hundreds as the major part and the last two digits as the minor part, e.g. 123
     * gives "1.23", 105 gives "1.05" and 1234 gives "12.34".
     */
    public static String formatVersion(int version){
        StringBuffer sb = new StringBuffer();
        int v1 = version / 100;//大
        int v2 = (version % 100)/10;//中
        int v3 = ((version % 100) % 10);//小
        return sb.append(v1).append(".").append(v2).append(v3).toString();
    }

    public static int parseVersion(String version){
        int result = 0;
        if(!StringUtils.isEmptyOrNullStr(version)){
            // Text from the split character on is dropped; the result is the major part times 100
            // plus the minor part, e.g. "1.23" gives 123. The text needs at least one ".", or
            // segs[1] is out of range.
            String[] segs = version.split("元")[0].split("\\.");
            result = Integer.parseInt(segs[0])*100 + Integer.parseInt(segs[1]);
        }
        return result;
    }

    public static void saveBanner(String bannerJson){
        // Banners are cached per user, so each signed-in user reads only their own.
        SpHelper.saveString("key_dateplay_banner" + UserSession.getUserId(),bannerJson);
    }

    public static String getBannerJson(){
        return SpHelper.getString("key_dateplay_banner" + UserSession.getUserId());
    }

    /**
     * Returns null, not an empty list, when nothing is cached.
     */
    public static List<BannerBean> getBanners(){
        String bannerJson = getBannerJson();
        if(StringUtils.isEmpty(bannerJson)){
            return null;
        }
        return JSON.parseArray(bannerJson,BannerBean.class);
    }

    public static void setRecordGameId(long gameId){
        SpHelper.saveLong(UserSession.getUserId() + "key_dateplay_record_gameid",gameId);
    }

    public static long getRecordGameId(){
        // Reads 0 when this user has no recorded game.
        return SpHelper.getLong(UserSession.getUserId() + "key_dateplay_record_gameid"  , 0L);
    }

    public static void setRecordGameType( long gameId, int type){
        SpHelper.saveInt(UserSession.getUserId()+"key_dateplay_record_game_type_" + gameId,type);
    }

    public static int getRecordGameType(long gameId){
        // Reads -1 when no type was recorded for this user and game.
        return SpHelper.getInt(UserSession.getUserId()+"key_dateplay_record_game_type_"+gameId,-1);
    }

    public static void saveLastGame(LastGameBean lastGameBean){
        if(lastGameBean == null){
            return;
        }
        // Stored under the game id read from the bean, so getLastGame(gameId) finds it only when
        // that id matches; a null bean saves nothing.
        long id = lastGameBean.getGame_id();
        String json = JSON.toJSONString(lastGameBean);
        SpHelper.saveString(UserSession.getUserId() + "key_dateplay_record_data_" + id,json);
    }

    public static LastGameBean getLastGame(long gameId){
        String json = SpHelper.getString(UserSession.getUserId()+"key_dateplay_record_data_"+gameId);
        if(StringUtils.isEmpty(json)){
            return null;
        }
        return JSON.parseObject(json,LastGameBean.class);
    }

    /**
     * A price in fen as the yuan text the pickers show (MoneyUtils.feeToYuan).
     */
    public static String formatPrice(int fen) {
        return MoneyUtils.feeToYuan(fen);
    }

    /**
     * The fen of a price text of formatPrice ("12.50" gives 1250); group commas and the text
     * after a "(" are left out.
     */
    public static int parsePrice(String text) {
        if (TextUtils.isEmpty(text)) {
            return 0;
        }
        // Keeps the text before the first "(", removes group commas and trims, e.g. "1,234.56 (x)"
        // becomes "1234.56". Rounding after the multiply keeps a value like 0.29, whose double
        // times 100 falls just under 29, from losing a fen.
        String number = text.split("\\(")[0].replace(",", "").trim();
        try {
            return (int) Math.round(Double.parseDouble(number) * 100);
        } catch (NumberFormatException e) {
            // Text that is not a number gives 0, the same as empty text.
            return 0;
        }
    }

    /**
     * Keeps the status of the master's setting of a game.
     */
    public static void saveGameStatus(String gameId, int status) {
        SpHelper.putInt("MasterGameStatus" + gameId, status);
    }

    /**
     * Whether the order is a companion-play order (type 1) rather than an expert's service.
     */
    public static boolean isPlayOrder(OrderDetailBean orderDetailBean) {
        // Only order type 1 counts; a null order gives false.
        return orderDetailBean != null && orderDetailBean.getOrder_type() == 1;
    }
}
