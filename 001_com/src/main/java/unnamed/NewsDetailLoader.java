package unnamed;

import com.evmebex.android.tag.activity.NewsDetailWebViewActivity;

import java.util.HashMap;

/**
 * Records the opening of a news page with its title and its page address.
 */
public final class NewsDetailLoader {

    private final NewsDetailWebViewActivity activity;
    private String title = "";

    public NewsDetailLoader(NewsDetailWebViewActivity activity) {
        this.activity = activity;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void load() {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("title", title == null ? "" : title);
        String url = activity.getIntent().getStringExtra("webview_url");
        params.put("url", url == null ? "" : url);
        params.put("new_id", String.valueOf(activity.getIntent().getStringExtra("new_id")));
        BiEventTracker.getInstance().trackEvent("news_detail_open", params);
    }
}
