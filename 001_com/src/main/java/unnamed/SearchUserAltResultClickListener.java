/*
 * Opens the search-by-type screen for a tapped user search result. It copies the result's title,
 * type and name into the TITLE, TYPE and SEARCH_INFO extras.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.evmebex.android.core.parse.entity.base.V2UserSearchResult;
import com.evmebex.android.main.activity.SearchWithTypeActivity;
import com.evmebex.android.main.fragment.SearchAllClassifyFragment;

/**
 * Class: SearchUserAltResultClickListener
 * <p>
 * Description: 搜索结果点击监听器
 * </p>
 */
public final class SearchUserAltResultClickListener implements
        View.OnClickListener {

    /* 所属 Fragment */
    private SearchAllClassifyFragment fragment;

    /* 所属结果 */
    private V2UserSearchResult result;

    /**
     * 初始化 SearchUserAltResultClickListener
     *
     * @param fragment
     * @param result
     */
    public SearchUserAltResultClickListener(
            SearchAllClassifyFragment fragment, V2UserSearchResult result) {
        super();
        this.fragment = fragment;
        // The user result is stored once at construction, so each row needs a separate listener.
        this.result = result;
    }

    @Override
    public final void onClick(View v) {
        /* 打开按类型搜索页面 */
        Intent intent = new Intent(fragment.getActivity(),
                SearchWithTypeActivity.class);
        intent.putExtra("TITLE", result.getTitle());
        intent.putExtra("TYPE", result.getType());
        // The name is passed as the search text. The extras match those of
        // SearchUserResultClickListener, which handles the same result type.
        intent.putExtra("SEARCH_INFO", result.getName());
        // The screen is launched from the fragment's activity without waiting for a result.
        fragment.getActivity().startActivity(intent);
    }
}
