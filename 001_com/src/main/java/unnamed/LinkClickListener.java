/*
 * Turns a tap on a shared link into navigation. The int type selects the target: 1 opens a feed
 * detail, 2 a topic page and 3 an in-app web view, with content supplying the id or URL.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.evmebex.android.common.BaseGreenWebViewActivity;
import com.evmebex.android.core.parse.entity.base.MomentItem;
import com.evmebex.android.core.parse.entity.base.V2FeedInfo;
import com.evmebex.android.core.utils.StringUtils;
import com.evmebex.android.moments.activity.FeedDetailActivity;
import com.evmebex.android.moments.activity.FeedTopicInfoActivity;

// 按链接类型打开动态详情、话题页或网页
final class LinkClickListener implements View.OnClickListener {

    private MessageAdapter adapter;
    private String content;
    private int type;
    private String title;

    LinkClickListener(MessageAdapter adapter, String content, int type, String title) {
        this.adapter = adapter;
        this.content = content;
        this.type = type;
        this.title = title;
    }

    @Override
    public void onClick(View v) {
        // Null or empty content does nothing, and so does any type other than 1, 2 or 3.
        if (!StringUtils.isEmptyOrNull(content)) {
            Intent intent;
            // 1 动态
            if (type == 1) {
                // The detail screen gets a MomentItem that wraps a V2FeedInfo carrying only the id
                // taken from content.
                V2FeedInfo info = new V2FeedInfo();
                info.setId(content);
                intent = new Intent(adapter.context, FeedDetailActivity.class);
                MomentItem item = new MomentItem(null, info);
                intent.putExtra("moment_item_key", item);
                // FLAG_ACTIVITY_NEW_TASK lets startActivity succeed even when adapter.context is
                // not an Activity context. Each of the three branches sets it.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                adapter.context.startActivity(intent);
                // 2 话题
            } else if (type == 2) {
                intent = new Intent(adapter.context, FeedTopicInfoActivity.class);
                intent.putExtra("topic_id", content);
                // Only the topic branch uses title; for the feed and web cases it is ignored.
                intent.putExtra("topic_title", title);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                adapter.context.startActivity(intent);
                //3 H5链接
            } else if (type == 3) {
                intent = new Intent(adapter.context, BaseGreenWebViewActivity.class);
                intent.putExtra("webview_url", content);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                adapter.context.startActivity(intent);
            }


        }
    }
}
