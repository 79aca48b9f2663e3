/*
 * Serializable hero record that V2Dota2Hero and V2LOLHero extend. It holds an id, a status,
 * display strings, two tag arrays, two V2BaseAction entries, a list of V2BaseCircleInfo and an
 * inner Share. Strings start empty, status at -1 and main_4 as an empty list, while the arrays,
 * actions and share start null. toString prints nested objects through their own toString, so it
 * gives a full dump of the record.
 */
package com.evmebex.android.core.parse.entity.base.games;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;

public class V2BaseHero implements Serializable{
    private static final long serialVersionUID = 6276065153090207721L;

    private String hero_id = "";//": "1",
    /**
     * Stays -1 until setStatus is called.
     */
    private int status = -1;//": "1"
    private String avatar = "";
    private String charName = "";//pvp昵称
    private String gameStat = ""; //最后一次游戏数据
    /**
     * tags and guest_tags have no default, so their getters return null until set and toString
     * prints null for them through Arrays.toString.
     */
    private String tags[];
    private String guest_tags[];
    private V2BaseAction act;
    private V2BaseAction guest_act;
    /**
     * Starts as an empty list, so a caller can iterate over it without a null check unless
     * setMain_4 later stores null.
     */
    private ArrayList<V2BaseCircleInfo> main_4 = new ArrayList<V2BaseCircleInfo>();
    private Share share;




    public V2BaseAction getAct() {
        return act;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getCharName() {
        return charName;
    }

    public String getGameStat() {
        return gameStat;
    }

    public V2BaseAction getGuest_act() {
        return guest_act;
    }

    public String[] getGuest_tags() {
        return guest_tags;
    }

    public String getHero_id() {
        return hero_id;
    }

    /**
     * Returns the stored list itself, so adding to it changes this hero.
     */
    public ArrayList<V2BaseCircleInfo> getMain_4() {
        return main_4;
    }

    public Share getShare() {
        return share;
    }

    public int getStatus() {
        return status;
    }

    /**
     * Arrays are stored and returned by reference, not copied.
     */
    public String[] getTags() {
        return tags;
    }

    public void setAct(V2BaseAction act) {
        this.act = act;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setCharName(String charName) {
        this.charName = charName;
    }

    public void setGameStat(String gameStat) {
        this.gameStat = gameStat;
    }

    public void setGuest_act(V2BaseAction guest_act) {
        this.guest_act = guest_act;
    }

    public void setGuest_tags(String[] guest_tags) {
        this.guest_tags = guest_tags;
    }

    public void setHero_id(String hero_id) {
        this.hero_id = hero_id;
    }

    public void setMain_4(ArrayList<V2BaseCircleInfo> main_4) {
        this.main_4 = main_4;
    }

    public void setShare(Share share) {
        this.share = share;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setTags(String[] tags) {
        this.tags = tags;
    }

    /**
     * Share is a non-static inner class, so each instance holds a reference to its enclosing
     * V2BaseHero. It can only be created through an existing hero, and Java serialization of a
     * Share also writes out that hero.
     */
    public class Share implements  Serializable{

        private String pic;
        private String title;
        private String url;

        public String getHref() {
            return href;
        }

        public String getPic() {
            return pic;
        }

        public String getText() {
            return text;
        }

        public String getTitle() {
            return title;
        }

        public String getUrl() {
            return url;
        }

        public void setHref(String href) {
            this.href = href;
        }

        public void setPic(String pic) {
            this.pic = pic;
        }

        public void setText(String text) {
            this.text = text;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        private String text;
        private String href;

        private static final long serialVersionUID = 8855596247243336744L;

        /**
         * Prints only pic, title and url; text and href are left out.
         */
        @Override
        public String toString() {
            return "Share{" +
                    "pic='" + pic + '\'' +
                    ", title='" + title + '\'' +
                    ", url='" + url + '\'' +
                    '}';
        }
    }

    @Override
    public String toString() {
        return "V2BaseHero{" +
                "hero_id='" + hero_id + '\'' +
                ", status=" + status +
                ", avatar='" + avatar + '\'' +
                ", charName='" + charName + '\'' +
                ", gameStat='" + gameStat + '\'' +
                ", tags=" + Arrays.toString(tags) +
                ", guest_tags=" + Arrays.toString(guest_tags) +
                ", act=" + act +
                ", guest_act=" + guest_act +
                ", main_4=" + main_4 +
                ", share=" + share +
                '}';
    }
}
