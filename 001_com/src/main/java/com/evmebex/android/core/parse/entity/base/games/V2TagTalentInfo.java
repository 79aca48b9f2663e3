/*
 * Serializable holder pairing tag info with a nested talent record of a title, a rank title, a
 * maximum value and a list of rank entries. The two outer fields start null until their setters
 * run.
 */
package com.evmebex.android.core.parse.entity.base.games;

import com.evmebex.android.core.parse.entity.base.V2Tags;

import java.io.Serializable;
import java.util.ArrayList;

public class V2TagTalentInfo implements Serializable {

	private static final long serialVersionUID = 1263267270469240746L;
	private V2Tags taginfo;
    private V2TagTalentGameInfo gameinfo;

    public V2TagTalentGameInfo getGameinfo() {
        return gameinfo;
    }

    public V2Tags getTaginfo() {
        return taginfo;
    }

    public void setGameinfo(V2TagTalentGameInfo gameinfo) {
        this.gameinfo = gameinfo;
    }

    public void setTaginfo(V2Tags taginfo) {
        this.taginfo = taginfo;
    }

    /**
     * A non-static inner class, so each instance needs an enclosing V2TagTalentInfo to be
     * constructed. It keeps a hidden reference to that object and carries it along when
     * serialized.
     */
    public class V2TagTalentGameInfo implements Serializable{
		
		private static final long serialVersionUID = 4468142247882068002L;
		/**
		 * The three strings default to empty so they can be displayed without null checks, while
		 * ranks stays null until set.
		 */
		private String rank_title = "";
        /**
         * max_value is text, not a number, so any caller comparing it against the ranks must parse
         * it first.
         */
        private String max_value = "";
        private String title = "";
        private ArrayList<V2BaseCircleInfo> ranks;

        public String getMax_value() {
            return max_value;
        }

        public String getRank_title() {
            return rank_title;
        }

        public ArrayList<V2BaseCircleInfo> getRanks() {
            return ranks;
        }

        public String getTitle() {
            return title;
        }

        public void setMax_value(String max_value) {
            this.max_value = max_value;
        }

        public void setRank_title(String rank_title) {
            this.rank_title = rank_title;
        }

        public void setRanks(ArrayList<V2BaseCircleInfo> ranks) {
            this.ranks = ranks;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }
}
