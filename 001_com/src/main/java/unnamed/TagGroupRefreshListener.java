/*
 * Connects the pull-to-refresh layout to the group fragment's loader: a pull-down calls loadData
 * with true, which makes the result replace the list, and a load-more calls it with false, which
 * appends.
 */
package unnamed;

import com.evmebex.android.tag.fragment.TagGroupFragment;
import com.evmebex.android.widget.PullAndRefresh.PullToRefreshLayout;

public final class TagGroupRefreshListener implements PullToRefreshLayout.OnRefreshListener {
    private TagGroupFragment fragment;

    public TagGroupRefreshListener(TagGroupFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onRefresh() {
        TagGroupFragment.loadData(fragment, true);
    }

    @Override
    public final void onLoadMore() {
        TagGroupFragment.loadData(fragment, false);
    }
}
