/*
 * Forwards pull-to-refresh gestures to TagMomentFragment.requestPage, passing true for pull-down
 * refresh and false for pull-up load-more.
 */
package unnamed;

import com.evmebex.android.tag.fragment.TagMomentFragment;
import com.evmebex.android.widget.PullAndRefresh.PullToRefreshLayout;

public final class TagMomentRefreshListener implements PullToRefreshLayout.OnRefreshListener {

	
	private TagMomentFragment fragment;
	
	public TagMomentRefreshListener(TagMomentFragment fragment) {
		this.fragment = fragment;
	}
	
	
	  /** 
     * 下拉刷新操作 
     */  
    @Override  
    public final void onRefresh() {  
    	TagMomentFragment.requestPage(fragment,true);
    }

	/** 
     * 上拉加载更多 
     */  
	@Override  
    public final void onLoadMore() {  
    	TagMomentFragment.requestPage(fragment,false);
	}
	
}
