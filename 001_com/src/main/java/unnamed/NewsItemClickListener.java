/*
 * Click listener for a news row that opens NewsDetailWebViewActivity for the entity captured at
 * bind time, passing its url, title, id and comment total as extras.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.evmebex.android.core.parse.entity.base.V2NewsEntity;
import com.evmebex.android.core.utils.StringUtils;
import com.evmebex.android.tag.activity.NewsDetailWebViewActivity;

final class NewsItemClickListener implements View.OnClickListener {

    private NewsAdapter adapter;
    private V2NewsEntity entity;

    NewsItemClickListener(NewsAdapter adapter, V2NewsEntity entity) {
        this.adapter = adapter;
        this.entity = entity;
    }

    @Override
    public final void onClick(View view) {
        // The url is read at click time; a null or empty url, a missing activity or one that is
        // finishing means no activity is started.
        if (!StringUtils.isEmptyOrNull(entity.getUrl()) && adapter.activity != null && !adapter.activity.isFinishing()){
            Intent intent = new Intent(adapter.activity, NewsDetailWebViewActivity.class);
            intent.putExtra("webview_url", entity.getUrl());
            intent.putExtra("webview_title", entity.getTitle());
            intent.putExtra("new_id", entity.getId());
            intent.putExtra("comment_num", entity.getComments_total());
            adapter.activity.startActivity(intent);
        }
    }
}
