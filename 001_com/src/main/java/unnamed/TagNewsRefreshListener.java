/*
 * Connects a PullToRefreshLayout to a TagNewsFragment: a refresh calls requestPage with true and a
 * load-more calls it with false.
 */
package unnamed;

import com.evmebex.android.tag.fragment.TagNewsFragment;
import com.evmebex.android.widget.PullAndRefresh.PullToRefreshLayout;

public final class TagNewsRefreshListener
      implements PullToRefreshLayout.OnRefreshListener {

   private TagNewsFragment fragment;

   public TagNewsRefreshListener(TagNewsFragment frag) {
      this.fragment = frag;
   }

   @Override
   public final void onRefresh() {
      TagNewsFragment.requestPage(this.fragment, true);
   }

   @Override
   public final void onLoadMore() {
      TagNewsFragment.requestPage(this.fragment, false);
   }
}
