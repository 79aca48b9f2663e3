/*
 * Posted by MatchBlockCallback after an ArrayList result, this UI-thread task calls reloadData on
 * the activity reached through the callback's listener.
 */
package unnamed;

import com.evmebex.android.find.activity.ManagerMatchDataActivity;

final class MatchListUpdateTask implements Runnable {
    private MatchBlockCallback parent;

    MatchListUpdateTask(MatchBlockCallback matchblockcallback) {
        parent = matchblockcallback;
    }

    @Override
    public final void run() {
        ManagerMatchDataActivity.reloadData(parent.parent.activity);
    }
}
