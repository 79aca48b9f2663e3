/*
 * Holds a two-level catalogue of bindable games: the root keeps a list of tag groups, and each
 * group keeps a name and its own list of game records. The classes only carry data and do no
 * parsing or checking. The upper two levels expose public fields, while each game record uses
 * getters and setters. Every level implements Serializable, so the whole tree can be written out
 * or handed on as one object.
 */
package com.evmebex.android.login.bindgame.entity;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * The games that can be bound during registration, by tag (raw file bindgamegson).
 */
public class BindGameEntity implements Serializable {

    /**
     * Nothing initialises this list, so it is null rather than empty until something assigns it,
     * and readers must check it before iterating.
     */
    public ArrayList<TagsEntity> allTagsList;

    /**
     * Being a static nested class, a group keeps no reference to an enclosing BindGameEntity and
     * can be built or serialized on its own.
     */
    public static class TagsEntity implements Serializable {
        public String tagsName;
        /**
         * This list is also null until assigned, and nothing checks tagsName for uniqueness, so
         * two groups may share a name.
         */
        public ArrayList<TagInfo> tagInfoList;

        /**
         * One game: support 1 binds a role (inputNum fields: 1 name, 2 region and name, 3 region,
         * realm and name, with the server list in fileName), support 0 has no data.
         */
        public static class TagInfo implements Serializable {
            private String gameId;
            private String gameName;
            private String gameNickName;
            private String gamelon;
            private String logoIconName;
            private String bgName;
            /**
             * This is 0 when never set, and no setter here limits it to the counts described
             * above.
             */
            private int inputNum;
            private String fileName;
            /**
             * This also defaults to 0, so a record whose support is never set reads as having no
             * data.
             */
            private int support;
            /**
             * The region and realm ids are kept as strings and stay null until set.
             */
            private String regionId;
            private String realmId;

            public String getGameId() {
                return gameId;
            }

            public void setGameId(String gameId) {
                this.gameId = gameId;
            }

            public String getGameName() {
                return gameName;
            }

            public void setGameName(String gameName) {
                this.gameName = gameName;
            }

            public String getGameNickName() {
                return gameNickName;
            }

            public void setGameNickName(String gameNickName) {
                this.gameNickName = gameNickName;
            }

            public String getGamelon() {
                return gamelon;
            }

            public void setGamelon(String gamelon) {
                this.gamelon = gamelon;
            }

            public String getLogoIconName() {
                return logoIconName;
            }

            public void setLogoIconName(String logoIconName) {
                this.logoIconName = logoIconName;
            }

            public String getBgName() {
                return bgName;
            }

            public void setBgName(String bgName) {
                this.bgName = bgName;
            }

            public int getInputNum() {
                return inputNum;
            }

            public void setInputNum(int inputNum) {
                this.inputNum = inputNum;
            }

            public String getFileName() {
                return fileName;
            }

            public void setFileName(String fileName) {
                this.fileName = fileName;
            }

            public int getSupport() {
                return support;
            }

            public void setSupport(int support) {
                this.support = support;
            }

            public String getRegionId() {
                return regionId;
            }

            public void setRegionId(String regionId) {
                this.regionId = regionId;
            }

            public String getRealmId() {
                return realmId;
            }

            public void setRealmId(String realmId) {
                this.realmId = realmId;
            }
        }
    }
}
