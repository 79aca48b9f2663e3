package unnamed;

import android.view.View;

import com.evmebex.android.core.IVolleyRequestResult;
import com.evmebex.android.core.parse.entity.base.V2NewsEntity;
import com.evmebex.android.tag.activity.NewsDetailWebViewActivity;

/**
 * The news detail of the news page: its comment count goes into the title bar.
 */
public final class DetailCallback implements IVolleyRequestResult {

    private final NewsDetailWebViewActivity activity;

    public DetailCallback(NewsDetailWebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRequestSuccess(boolean isSuccess, Object result, ErrorMessage errorMessage) {
        if (!isSuccess || !(result instanceof V2NewsEntity)) {
            return;
        }
        String total = ((V2NewsEntity) result).getComments_total();
        if (total == null || total.isEmpty() || NewsDetailWebViewActivity.getHandler(activity) == null) {
            return;
        }
        NewsDetailWebViewActivity.getHandler(activity).post(new Runnable() {
            @Override
            public void run() {
                if (NewsDetailWebViewActivity.getCommentCountView(activity) != null) {
                    NewsDetailWebViewActivity.getCommentCountView(activity).setVisibility(View.VISIBLE);
                }
            }
        });
        NewsDetailWebViewActivity.getHandler(activity).obtainMessage(3, total).sendToTarget();
    }
}
