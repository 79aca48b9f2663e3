/*
 * Serializable bundle of a guild's detail: a list of related groups, a member summary, the basic
 * V2WowGuild record and a list of kill entries. The member summary and kill entries are nested
 * non-static inner classes. All four top-level fields start null until their setters run, and
 * toString prints each part through its own toString.
 */
package com.evmebex.android.core.parse.entity.base.games;

import com.evmebex.android.core.parse.entity.base.V2GroupInfoAndGameInfo;

import java.io.Serializable;
import java.util.ArrayList;

public class V2WowGuildDetail implements Serializable {

	private static final long serialVersionUID = -1207258465475862384L;
    /**
     * Each group entry pairs group info with game info through V2GroupInfoAndGameInfo.
     */
    private ArrayList<V2GroupInfoAndGameInfo> groups;
    private V2WowGuildMember members;
    private V2WowGuild basic_info;
    private ArrayList<V2WowKillData> kill_data;

    public V2WowGuild getBasic_info() {
        return basic_info;
    }

    public ArrayList<V2GroupInfoAndGameInfo> getGroups() {
        return groups;
    }

    public ArrayList<V2WowKillData> getKill_data() {
        return kill_data;
    }

    public V2WowGuildMember getMembers() {
        return members;
    }

    public void setBasic_info(V2WowGuild basic_info) {
        this.basic_info = basic_info;
    }

    public void setGroups(ArrayList<V2GroupInfoAndGameInfo> groups) {
        this.groups = groups;
    }

    public void setKill_data(ArrayList<V2WowKillData> kill_data) {
        this.kill_data = kill_data;
    }

    public void setMembers(V2WowGuildMember members) {
        this.members = members;
    }

    /**
     * V2WowGuildMember has no toString of its own, so members appears in this output as its class
     * name and hash.
     */
    @Override
    public String toString() {
        return "V2WowGuildDetail{" +
                "groups=" + groups +
                ", members=" + members +
                ", basic_info=" + basic_info +
                ", kill_data=" + kill_data +
                '}';
    }

    /**
     * Inner rather than static, so instances need an enclosing V2WowGuildDetail and serialize it
     * along with themselves.
     */
    public class V2WowGuildMember implements Serializable {

		private static final long serialVersionUID = 3028492895326360107L;
		/**
		 * total and vip_total default to 0, and nothing ties either of them to the size of list,
		 * which starts null.
		 */
		private int total;
        private ArrayList<String> list;
        private int vip_total;

        public ArrayList<String> getList() {
            return list;
        }

        public int getTotal() {
            return total;
        }

        public int getVip_total() {
            return vip_total;
        }

        public void setList(ArrayList<String> list) {
            this.list = list;
        }

        public void setTotal(int total) {
            this.total = total;
        }

        public void setVip_total(int vip_total) {
            this.vip_total = vip_total;
        }

    }

    /**
     * Also an inner class needing an enclosing V2WowGuildDetail. Its three strings start null, and
     * its toString quotes them, so an unset one prints as 'null'.
     */
    public class V2WowKillData implements Serializable {

		private static final long serialVersionUID = 4890401728810707412L;
		private String icon;
        private String time;
        private String name;

        public String getIcon() {
            return icon;
        }

        public String getName() {
            return name;
        }

        public String getTime() {
            return time;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setTime(String time) {
            this.time = time;
        }

        @Override
        public String toString() {
            return "V2WowKillData{" +
                    "icon='" + icon + '\'' +
                    ", time='" + time + '\'' +
                    ", name='" + name + '\'' +
                    '}';
        }
    }
}
