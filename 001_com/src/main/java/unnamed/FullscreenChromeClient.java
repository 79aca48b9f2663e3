package unnamed;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

/**
 * The news page's chrome client: full-screen videos as VideoChromeHelper shows them, and the
 * page's title once it is known, when the activity shows none of its own.
 */
public final class FullscreenChromeClient extends VideoChromeHelper {

    private final Activity activity;

    public FullscreenChromeClient(Activity activity, View nonVideoLayout, ViewGroup videoLayout, View loadingView, WebView webView) {
        super(nonVideoLayout, videoLayout, loadingView, webView);
        this.activity = activity;
    }

    @Override
    public void onReceivedTitle(WebView view, String title) {
        super.onReceivedTitle(view, title);
        if (activity != null && !activity.isFinishing() && title != null && (activity.getTitle() == null || hasDefaultTitle())) {
            activity.setTitle(title);
        }
    }

    private boolean hasDefaultTitle() {
        try {
            PackageManager pm = activity.getPackageManager();
            CharSequence label = pm.getActivityInfo(activity.getComponentName(), 0).loadLabel(pm);
            return TextUtils.equals(activity.getTitle(), label);
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
