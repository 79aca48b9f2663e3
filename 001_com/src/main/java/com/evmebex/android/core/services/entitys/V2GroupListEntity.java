/*
 * Serializable container for three lists of V2CreateGroupInfo, named the owner, join and admin
 * lists, each read and replaced whole through its getter and setter.
 */
package com.evmebex.android.core.services.entitys;

import com.evmebex.android.core.parse.entity.base.V2CreateGroupInfo;

import java.io.Serializable;
import java.util.ArrayList;

public class V2GroupListEntity implements Serializable {


    private static final long serialVersionUID = 3042821625766275962L;

    /**
     * All three lists start null until their setters run, so callers must null-check before
     * iterating; nothing here stops one group from appearing in more than one list.
     */
    private ArrayList<V2CreateGroupInfo> owner_list;
    private ArrayList<V2CreateGroupInfo> join_list;
    private ArrayList<V2CreateGroupInfo> admin_list;



    public ArrayList<V2CreateGroupInfo> getAdmin_list() {
		return admin_list;
	}

    public ArrayList<V2CreateGroupInfo> getJoin_list() {
        return join_list;
    }

    public ArrayList<V2CreateGroupInfo> getOwner_list() {
        return owner_list;
    }
    
    public void setAdmin_list(ArrayList<V2CreateGroupInfo> admin_list) {
		this.admin_list = admin_list;
	}
    
    public void setJoin_list(ArrayList<V2CreateGroupInfo> join_list) {
        this.join_list = join_list;
    }

    public void setOwner_list(ArrayList<V2CreateGroupInfo> owner_list) {
        this.owner_list = owner_list;
    }

}
