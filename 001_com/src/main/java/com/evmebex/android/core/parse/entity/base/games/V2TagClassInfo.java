/*
 * Serializable holder pairing tag info with a nested game-info record, which carries a text, a
 * number kept as a string and a list of circle entries. Both outer fields start null until their
 * setters run.
 */
package com.evmebex.android.core.parse.entity.base.games;

import com.evmebex.android.core.parse.entity.base.V2Tags;

import java.io.Serializable;
import java.util.ArrayList;

public class V2TagClassInfo implements Serializable {

	private static final long serialVersionUID = 5901269284506177949L;
	private V2Tags taginfo;
    private V2TagClassGameInfo gameinfo;

    public V2TagClassGameInfo getGameinfo() {
        return gameinfo;
    }

    public V2Tags getTaginfo() {
        return taginfo;
    }

    public void setGameinfo(V2TagClassGameInfo gameinfo) {
        this.gameinfo = gameinfo;
    }

    public void setTaginfo(V2Tags taginfo) {
        this.taginfo = taginfo;
    }
    
    /**
     * A non-static inner class, so each instance holds a hidden reference to an enclosing
     * V2TagClassInfo and can only be created through one. Serializing it also serializes that
     * outer object.
     */
    public class V2TagClassGameInfo implements Serializable{
    	private static final long serialVersionUID = -3133283681406771753L;
        /**
         * words and number default to empty strings so they can be shown directly, while
         * distribute stays null until set.
         */
        private String words = "";
        private ArrayList<V2BaseCircleInfo> distribute;
        private String number = "";

        public ArrayList<V2BaseCircleInfo> getDistribute() {
            return distribute;
        }

        public String getNumber() {
            return number;
        }

        public String getWords() {
            return words;
        }

        public void setDistribute(ArrayList<V2BaseCircleInfo> distribute) {
            this.distribute = distribute;
        }

        public void setNumber(String number) {
            this.number = number;
        }

        public void setWords(String words) {
            this.words = words;
        }
    }
}
