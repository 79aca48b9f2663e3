package unnamed;

import android.content.Context;

import com.evmebex.android.clickaction.aliaction.SharedAction;

/**
 * Counts one finished share: the target (0 copy link, 1 WeChat moments, 2 WeChat, 3 Weibo, 4 QQ,
 * 5 QZone, 7 moment, 8 custom) and the type of what was shared ("-1" when it has none), sent as
 * the user_shared event.
 */
public final class ShareReporter {
    private final Context context;
    private int target;
    private String type = "-1";

    public ShareReporter(Context context) {
        this.context = context;
    }

    public void setShareInfo(int target, String type) {
        this.target = target;
        this.type = type;
    }

    public void report(int target, String type) {
        setShareInfo(target, type);
        report();
    }

    public void report() {
        SharedAction action = new SharedAction(context);
        action.setParams(target, type);
        action.track();
    }
}
