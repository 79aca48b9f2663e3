/*
 * Opens the search-by-type screen for a tapped user search result, passing its title, type and
 * name as the TITLE, TYPE and SEARCH_INFO extras.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.evmebex.android.core.parse.entity.base.V2UserSearchResult;
import com.evmebex.android.main.activity.SearchWithTypeActivity;
import com.evmebex.android.main.fragment.SearchAllClassifyFragment;

public final class SearchUserResultClickListener implements View.OnClickListener {

    /* 所属 Fragment */
    private SearchAllClassifyFragment fragment;

    /* 所属结果 */
    private V2UserSearchResult result;

    /**
     * 初始化 SearchUserResultClickListener
     *
     * @param fragment
     * @param result
     */
    public SearchUserResultClickListener(SearchAllClassifyFragment fragment,
                                         V2UserSearchResult result) {
        super();
        this.fragment = fragment;
        // Each user row is bound to its own listener through the result kept here.
        this.result = result;
    }

    @Override
    public final void onClick(View v) {
        /* 打开按类型搜索页面 */
        Intent intent = new Intent(fragment.getActivity(),
                SearchWithTypeActivity.class);
        intent.putExtra("TITLE", result.getTitle());
        intent.putExtra("TYPE", result.getType());
        // The user's name becomes the search text, under the same key every search click listener
        // uses.
        intent.putExtra("SEARCH_INFO", result.getName());
        // The screen is started from the fragment's host activity, and no result is expected back.
        fragment.getActivity().startActivity(intent);
    }
}
