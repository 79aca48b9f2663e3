package unnamed;

import com.evmebex.android.group.activity.InvitationFriendActivity;

import java.util.ArrayList;

/**
 * Helpers of the older group screens around the user's friends and the group chat.
 */
public final class FriendListCache {

    private FriendListCache() {
    }

    /**
     * Prepares the friend picker: it learns the user's current game from the cached roles, which
     * the group notices it sends carry.
     */
    public static void register(InvitationFriendActivity activity) {
        InvitationFriendActivity.loadGameId(activity);
    }

    /**
     * Sends a notice into the group chat, such as "I just changed %1$s"; the arguments are
     * highlighted in it.
     */
    public static void addGroupNotice(String groupId, int gameId, String groupName, String text, ArrayList<String> args,
                                      com.easemob.EMCallBack callBack) {
        FriendManager.sendHighlightedGroupMessage(groupId, gameId, groupName, text, args, callBack);
    }
}
