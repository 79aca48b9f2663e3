package unnamed;

import android.content.Context;

import com.evmebex.android.clickaction.aliaction.H5Action;

/**
 * A web page told the app it has loaded ("evmebex://h5loaded"): the visit is recorded as the
 * "h5_action" statistic with the page's name and address.
 */
public final class H5PageLauncher {

    private final Context context;
    private String pageName;
    private String pageUrl;

    public H5PageLauncher(Context context) {
        this.context = context;
    }

    public void init(String pageName, String pageUrl) {
        this.pageName = pageName;
        this.pageUrl = pageUrl;
    }

    public void setPage(String pageName, String pageUrl) {
        init(pageName, pageUrl);
    }

    public void setPageInfo(String pageName, String pageUrl) {
        init(pageName, pageUrl);
    }

    /** Records the visit. */
    public void start() {
        if (context == null) {
            return;
        }
        H5Action action = new H5Action(context);
        action.setPageParams(pageName == null ? "" : pageName, pageUrl == null ? "" : pageUrl);
        action.track();
    }

    public void launch() {
        start();
    }
}
