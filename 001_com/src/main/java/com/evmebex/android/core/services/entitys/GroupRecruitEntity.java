package com.evmebex.android.core.services.entitys;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * A page of team recruitments with the summary of the user's own standing.
 */
public class GroupRecruitEntity implements Serializable {

    /**
     * status "1" when the user may recruit; add_right_msg explains why not.
     */
    public static class Summary implements Serializable {
        private String status;
        private String add_right_msg;

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public String getAdd_right_msg() {
            return add_right_msg;
        }

        public void setAdd_right_msg(String add_right_msg) {
            this.add_right_msg = add_right_msg;
        }
    }

    private Summary summary;
    private ArrayList<GroupRecruitInfoEntity> list;

    public Summary getSummary() {
        return summary;
    }

    public void setSummary(Summary summary) {
        this.summary = summary;
    }

    public ArrayList<GroupRecruitInfoEntity> getList() {
        return list;
    }

    public void setList(ArrayList<GroupRecruitInfoEntity> list) {
        this.list = list;
    }
}
