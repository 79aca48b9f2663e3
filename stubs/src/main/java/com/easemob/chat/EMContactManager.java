/* Stand-in for the Easemob IM SDK 2.x (not served): a small local replacement that keeps conversations and messages on the device. */
package com.easemob.chat;

import com.easemob.exceptions.EaseMobException;

import java.util.ArrayList;
import java.util.List;

/** The black list, kept on the device (which also stands for the server's copy). */
public class EMContactManager {

    private static final EMContactManager INSTANCE = new EMContactManager();

    private final List<String> blackList = new ArrayList<>();

    public static EMContactManager getInstance() {
        return INSTANCE;
    }

    public synchronized List<String> getBlackListUsernames() {
        return new ArrayList<>(blackList);
    }

    public List<String> getBlackListUsernamesFromServer() throws EaseMobException {
        return getBlackListUsernames();
    }

    public synchronized void saveBlackList(List<String> usernames) {
        blackList.clear();
        if (usernames != null) {
            blackList.addAll(usernames);
        }
    }

    public synchronized void addUserToBlackList(String username, boolean both) throws EaseMobException {
        if (!blackList.contains(username)) {
            blackList.add(username);
        }
    }

    public synchronized void deleteUserFromBlackList(String username) throws EaseMobException {
        blackList.remove(username);
    }
}
