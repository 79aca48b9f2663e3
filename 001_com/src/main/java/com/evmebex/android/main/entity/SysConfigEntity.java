/*
 * Holds a system configuration decoded from JSON and carried between components as a Parcelable.
 * Gson annotations rename three keys: amr_avaiable, voice_config and open_type. Fields mix
 * strings, nested parcelables, typed lists, a string list, an Integer list and a string map, and
 * two helpers turn "1" strings into booleans. writeToParcel and the Parcel constructor walk every
 * field in one fixed sequence that differs from the declaration order. A new field must be added
 * at the matching position in both methods.
 */
package com.evmebex.android.main.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.evmebex.android.core.entitys.SplashConfigEntity;
import com.evmebex.android.greendao.model.GameIconEntity;
import com.evmebex.android.greendao.model.GameIconInfoEntity;
import com.evmebex.android.greendao.model.GameYardEntity;
import com.evmebex.android.regroup.bean.dbbean.DBGameNamesBean;
import com.evmebex.android.replay.bean.MasterStoryBean;
import com.evmebex.android.replay.bean.SelectBean;
import com.evmebex.android.replay.entity.GamDateType;
import com.evmebex.android.replay.entity.QuickMsgEntity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class SysConfigEntity implements Parcelable {

    /**
     * The JSON key is spelled "amr_avaiable", and the field keeps that spelling.
     */
    @SerializedName("amr_avaiable")
    private String amrAvaiable;

    public String getAmrAvaiable() {
        return amrAvaiable;
    }

    public void setAmrAvaiable(String amrAvaiable) {
        this.amrAvaiable = amrAvaiable;
    }

    /**
     * True only for the exact string "1"; null, "0", "true" or " 1" all give false.
     */
    public boolean isAmrAvaiable() {
        return "1".equals(amrAvaiable);
    }

    private String rn_config_list;

    public String getRn_config_list() {
        return rn_config_list;
    }

    public void setRn_config_list(String rn_config_list) {
        this.rn_config_list = rn_config_list;
    }

    public String getUn_login_key() {
        return un_login_key;
    }

    public void setUn_login_key(String un_login_key) {
        this.un_login_key = un_login_key;
    }

    private String un_login_key;

    public String getLogin_note_text() {
        return login_note_text;
    }

    public void setLogin_note_text(String login_note_text) {
        this.login_note_text = login_note_text;
    }

    private String login_note_text;

    public ArrayList<GameIconEntity> getUser_info_game_bg() {
        return user_info_game_bg;
    }

    public void setUser_info_game_bg(ArrayList<GameIconEntity> user_info_game_bg) {
        this.user_info_game_bg = user_info_game_bg;
    }

    public ArrayList<GamDateType> getGame_data_type() {
        return game_data_type;
    }

    public void setGame_data_type(ArrayList<GamDateType> game_data_type) {
        this.game_data_type = game_data_type;
    }

    public GameIconInfoEntity getAll_icon() {
        return all_icon;
    }

    public void setAll_icon(GameIconInfoEntity all_icon) {
        this.all_icon = all_icon;
    }

    private ArrayList<GameIconEntity> user_info_game_bg;
    private ArrayList<GamDateType> game_data_type;
    private GameIconInfoEntity all_icon;


    public DBGameNamesBean getGame_name() {
        return game_name;
    }

    public void setGame_name(DBGameNamesBean game_name) {
        this.game_name = game_name;
    }

    private DBGameNamesBean game_name;


    public MasterStoryBean getPlay_story() {
        return play_story;
    }

    public void setPlay_story(MasterStoryBean play_story) {
        this.play_story = play_story;
    }

    private MasterStoryBean play_story;

    public SelectBean getPlay_price() {
        return play_price;
    }

    public void setPlay_price(SelectBean play_price) {
        this.play_price = play_price;
    }

    private SelectBean play_price;

    public ArrayList<GameYardEntity> getGame_yard_map() {
        return game_yard_map;
    }

    public void setGame_yard_map(ArrayList<GameYardEntity> game_yard_map) {
        this.game_yard_map = game_yard_map;
    }

    private String isNativeBindGame;

    public ArrayList<QuickMsgEntity> getPlay_reply() {
        return play_reply;
    }

    public void setPlay_reply(ArrayList<QuickMsgEntity> play_reply) {
        this.play_reply = play_reply;
    }

    private ArrayList<QuickMsgEntity> play_reply;

    private ArrayList<GameYardEntity> game_yard_map;

    @SerializedName("voice_config")
    private VoiceConfigEntity voiceConfig;

    public VoiceConfigEntity getVoiceConfig() {
        return voiceConfig;
    }

    public void setVoiceConfig(VoiceConfigEntity voiceConfig) {
        this.voiceConfig = voiceConfig;
    }

    private String search_word;

    private String feedback_greeting;

    public Map<String, String> getAddrs() {
        return addrs;
    }

    public void setAddrs(Map<String, String> addrs) {
        this.addrs = addrs;
    }

    public String getSearch_word() {
        return search_word;
    }

    public void setSearch_word(String search_word) {
        this.search_word = search_word;
    }

    /**
     * After unparceling this map is never null, because the constructor always builds a new map.
     */
    private Map<String, String> addrs;

    private ArrayList<String> schema_list;

    private SplashConfigEntity splash_cfg;

    public String getFeedback_greeting() {
        return feedback_greeting;
    }

    public void setFeedback_greeting(String feedback_greeting) {
        this.feedback_greeting = feedback_greeting;
    }

    public ArrayList<String> getSchema_list() {
        return schema_list;
    }

    public void setSchema_list(ArrayList<String> schema_list) {
        this.schema_list = schema_list;
    }

    public SplashConfigEntity getSplash_cfg() {
        return splash_cfg;
    }

    public void setSplash_cfg(SplashConfigEntity splash_cfg) {
        this.splash_cfg = splash_cfg;
    }

    /**
     * Holds boxed Integers, which are parceled through writeList and readList rather than as an
     * int array.
     */
    private ArrayList<Integer> using_game;

    public ArrayList<Integer> getUsing_game() {
        return using_game;
    }

    public void setUsing_game(ArrayList<Integer> using_game) {
        this.using_game = using_game;
    }

    public BindBg getBind_bg() {
        return bind_bg;
    }

    public void setBind_bg(BindBg bind_bg) {
        this.bind_bg = bind_bg;
    }

    private BindBg bind_bg;

    public String getUser_web_h5() {
        return user_web_h5;
    }

    public void setUser_web_h5(String user_web_h5) {
        this.user_web_h5 = user_web_h5;
    }

    private String user_web_h5;

    /**
     * Vip入口开关. 1 显示
     */
    @SerializedName("open_type")
    private String vipOpenType;

    public String getVipOpenType() {
        return vipOpenType;
    }

    public void setVipOpenType(String vipOpenType) {
        this.vipOpenType = vipOpenType;
    }

    /**
     * Same rule as isAmrAvaiable: only the exact string "1" enables the entry, so null or "2" give
     * false.
     */
    public boolean isVipOpenType() {
        return "1".equals(vipOpenType);
    }

    public SysConfigEntity() {
    }

    public String getIsNativeBindGame() {
        return isNativeBindGame;
    }

    public void setIsNativeBindGame(String isNativeBindGame) {
        this.isNativeBindGame = isNativeBindGame;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This sequence is the parcel format. For example, inserting a string between search_word
        // and feedback_greeting here without doing the same in the constructor would load that
        // string into feedback_greeting and shift every later field.
        dest.writeTypedList(this.user_info_game_bg);
        // Nested parcelables get the caller's flags and are read back with their own class
        // loaders.
        dest.writeParcelable(this.all_icon, flags);
        dest.writeParcelable(this.game_name, flags);
        dest.writeParcelable(this.play_story, flags);
        dest.writeParcelable(this.play_price, flags);
        dest.writeTypedList(this.play_reply);
        dest.writeTypedList(this.game_yard_map);
        dest.writeString(this.search_word);
        dest.writeString(this.feedback_greeting);
        dest.writeString(this.un_login_key);
        dest.writeString(this.isNativeBindGame);
        dest.writeString(this.amrAvaiable);
        dest.writeParcelable(this.bind_bg, flags);
        dest.writeString(this.user_web_h5);
        dest.writeString(this.vipOpenType);
        dest.writeParcelable(this.voiceConfig, flags);
        // game_data_type is written here, after voiceConfig, even though it is declared near the
        // top.
        dest.writeTypedList(this.game_data_type);
        // A null addrs is written as an empty map. Its size is written first, then each key and value as
        // strings; for example, a map with 2 entries writes 2, k1, v1, k2, v2.
        Map<String, String> addrs = this.addrs != null ? this.addrs : new HashMap<String, String>();
        dest.writeInt(addrs.size());
        for (Map.Entry<String, String> entry : addrs.entrySet()) {
            dest.writeString(entry.getKey());
            dest.writeString(entry.getValue());
        }
        // writeStringList writes the strings directly, so no class loader is needed to read them
        // back.
        dest.writeStringList(this.schema_list);
        dest.writeParcelable(this.splash_cfg, flags);
        // writeList tags each element with its type, so the read side passes the Integer class
        // loader.
        dest.writeList(this.using_game);
        dest.writeString(this.login_note_text);
        // rn_config_list is the last value written, and the constructor reads it last.
        dest.writeString(rn_config_list);
    }

    protected SysConfigEntity(Parcel in) {
        // Reads follow exactly the order of writeToParcel, starting with the GameIconEntity list.
        this.user_info_game_bg = in.createTypedArrayList(GameIconEntity.CREATOR);
        this.all_icon = in.readParcelable(GameIconInfoEntity.class.getClassLoader());
        this.game_name = in.readParcelable(DBGameNamesBean.class.getClassLoader());
        this.play_story = in.readParcelable(MasterStoryBean.class.getClassLoader());
        this.play_price = in.readParcelable(SelectBean.class.getClassLoader());
        this.play_reply = in.createTypedArrayList(QuickMsgEntity.CREATOR);
        this.game_yard_map = in.createTypedArrayList(GameYardEntity.CREATOR);
        this.search_word = in.readString();
        this.feedback_greeting = in.readString();
        this.un_login_key = in.readString();
        this.isNativeBindGame = in.readString();
        this.amrAvaiable = in.readString();
        this.bind_bg = in.readParcelable(BindBg.class.getClassLoader());
        this.user_web_h5 = in.readString();
        this.vipOpenType = in.readString();
        this.voiceConfig = in.readParcelable(VoiceConfigEntity.class.getClassLoader());
        this.game_data_type = in.createTypedArrayList(GamDateType.CREATOR);
        // The size prefix comes first and presizes the map. A written size of 0, which includes a
        // null addrs on the write side, yields an empty map here.
        int addrsSize = in.readInt();
        this.addrs = new HashMap<String, String>(addrsSize);
        for (int i = 0; i < addrsSize; i++) {
            // The key is read before the value, matching the key-then-value order used when
            // writing each entry.
            String key = in.readString();
            String value = in.readString();
            this.addrs.put(key, value);
        }
        this.schema_list = in.createStringArrayList();
        this.splash_cfg = in.readParcelable(SplashConfigEntity.class.getClassLoader());
        // readList fills an existing list, so the list is allocated first; using_game is therefore
        // non-null after unparceling.
        this.using_game = new ArrayList<Integer>();
        in.readList(this.using_game, Integer.class.getClassLoader());
        this.login_note_text = in.readString();
        // The final read consumes rn_config_list, which keeps the read and write sequences the
        // same length.
        this.rn_config_list = in.readString();
    }

    /**
     * Android uses this CREATOR to rebuild SysConfigEntity from a Parcel and to allocate typed
     * arrays.
     */
    public static final Creator<SysConfigEntity> CREATOR = new Creator<SysConfigEntity>() {
        @Override
        public SysConfigEntity createFromParcel(Parcel source) {
            return new SysConfigEntity(source);
        }

        @Override
        public SysConfigEntity[] newArray(int size) {
            return new SysConfigEntity[size];
        }
    };
}
