/*
 * Opens the search-by-type screen for a tapped group search result. The result's title, type and
 * name are passed as the TITLE, TYPE and SEARCH_INFO extras.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.evmebex.android.core.parse.entity.base.V2GroupSearchResult;
import com.evmebex.android.main.activity.SearchWithTypeActivity;
import com.evmebex.android.main.fragment.SearchAllClassifyFragment;

/**
 * Class: SearchGroupResultClickListener
 * <p>
 * Description: 群组搜索结果点击监听器
 * </p>
 */
public final class SearchGroupResultClickListener implements
        View.OnClickListener {

    /* 所属Fragment */
    private SearchAllClassifyFragment fragment;

    /* 所属结果 */
    private V2GroupSearchResult result;

    /**
     * 初始化 SearchGroupResultClickListener
     *
     * @param fragment
     * @param result
     */
    public SearchGroupResultClickListener(
            SearchAllClassifyFragment fragment, V2GroupSearchResult result) {
        super();
        this.fragment = fragment;
        // The result is fixed per listener, so each result row needs its own instance.
        this.result = result;
    }

    @Override
    public final void onClick(View v) {
        /* 打开按类型搜索页面 */
        Intent intent = new Intent(fragment.getActivity(),
                SearchWithTypeActivity.class);
        intent.putExtra("TITLE", result.getTitle());
        intent.putExtra("TYPE", result.getType());
        // The group's name becomes the search text of the opened screen. The tag and user
        // listeners use the same three extra keys.
        intent.putExtra("SEARCH_INFO", result.getName());
        // The screen is started from the fragment's host activity, and no result is expected back.
        fragment.getActivity().startActivity(intent);
    }

}
