/* Stand-in for the Easemob IM SDK 2.x (not served): a small local replacement that keeps conversations and messages on the device. */
package com.easemob.chat;

import com.easemob.exceptions.EaseMobException;

import java.util.LinkedHashSet;
import java.util.Set;

/** The groups joined on this device. */
public class EMGroupManager {

    private static final EMGroupManager INSTANCE = new EMGroupManager();

    private final Set<String> joinedGroups = new LinkedHashSet<>();

    public static EMGroupManager getInstance() {
        return INSTANCE;
    }

    public synchronized void joinGroup(String groupId) throws EaseMobException {
        if (groupId == null || groupId.isEmpty()) {
            throw new EaseMobException("empty group id");
        }
        joinedGroups.add(groupId);
    }

    /** The joined groups are already in memory. */
    public void loadAllGroups() {
    }
}
