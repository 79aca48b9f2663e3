/*
 * Opens the search-by-type screen for a tapped tag search result. The tag's title, type and name
 * are passed as the TITLE, TYPE and SEARCH_INFO extras.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.evmebex.android.core.parse.entity.base.V2TagSearchResult;
import com.evmebex.android.main.activity.SearchWithTypeActivity;
import com.evmebex.android.main.fragment.SearchAllClassifyFragment;

/**
 * Class: SearchTagResultClickListener
 * <p>
 * Description: 标签搜索结果点击监听器
 * </p>
 */
public final class SearchTagResultClickListener implements
        View.OnClickListener {

    /* 所属Fragment */
    private SearchAllClassifyFragment fragment;

    /* 结果 */
    private V2TagSearchResult result;

    /**
     * 初始化 SearchTagResultClickListener
     *
     * @param fragment
     * @param result
     */
    public SearchTagResultClickListener(
            SearchAllClassifyFragment fragment, V2TagSearchResult result) {
        super();
        this.fragment = fragment;
        // Each tag row gets its own listener, because the result it opens is fixed here.
        this.result = result;
    }

    @Override
    public final void onClick(View v) {
        /* 打开按类型搜索页面 */
        Intent intent = new Intent(fragment.getActivity(),
                SearchWithTypeActivity.class);
        intent.putExtra("TITLE", result.getTitle());
        intent.putExtra("TYPE", result.getType());
        // The tag's name is sent as the search text, under the same key the group and user
        // listeners use.
        intent.putExtra("SEARCH_INFO", result.getName());
        // The screen is started through the fragment's host activity with startActivity, so no
        // result comes back.
        fragment.getActivity().startActivity(intent);
    }

}
