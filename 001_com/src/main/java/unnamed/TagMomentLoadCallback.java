/*
 * Applies one page of tag moments to a TagMomentFragment and signals its handler. For a
 * V2TagPageEntity result it records the page timestamp as the next offset, clears the list on
 * refresh and appends the page's moments. It then stores the fragment's list in
 * MyApplication.pairMoments under tag id plus filter and sends message 1 after a refresh or 6
 * after a load-more. An empty page on load-more, and server error text, are each posted as message
 * 7 carrying a string.
 */
package unnamed;

import com.evmebex.android.common.MyApplication;
import com.evmebex.android.core.IVolleyRequestResult;
import com.evmebex.android.core.services.V2TagPageEntity;
import com.evmebex.android.core.utils.StringUtils;
import com.evmebex.android.tag.fragment.TagMomentFragment;

import java.util.ArrayList;
import java.util.HashMap;

public final class TagMomentLoadCallback implements IVolleyRequestResult {

	private TagMomentFragment fragment;
	private boolean refresh;
	
	public TagMomentLoadCallback(TagMomentFragment fragment,boolean refresh) {
		this.fragment = fragment;
		this.refresh = refresh;
	}
	
	@Override
	public final void onRequestSuccess(boolean successed, Object result,
			ErrorMessage errorMessage) {
		
		// Messages 2 and 3 go out on every response, before the result is examined.
		if(TagMomentFragment.getHandler(fragment)!=null){
			TagMomentFragment.getHandler(fragment).sendEmptyMessage(2);
			TagMomentFragment.getHandler(fragment).sendEmptyMessage(3);
		}
		
		if(successed){
			if(result!=null && (result instanceof V2TagPageEntity)){
				V2TagPageEntity entity = (V2TagPageEntity) result;
				//替换保存
				if(TagMomentFragment.getMoments(fragment)==null){
					// The list is created when missing so that a first response can be stored even
					// if the fragment had no list yet.
					TagMomentFragment.setMoments(fragment, new ArrayList<>());
				}
				// The offset is taken from the page even when the page carries no moments.
				fragment.setOffset(entity.getTimestamp());
				if(refresh){
					TagMomentFragment.getMoments(fragment).clear();
				}
				
				if(entity.getMomentList()!=null && entity.getMomentList().size()>0){
					TagMomentFragment.getMoments(fragment).addAll(entity.getMomentList());
				}else{
					// An empty page after a refresh posts nothing extra; the cleared list is kept
					// and message 1 still follows.
					if(!refresh){
						if(TagMomentFragment.getHandler(fragment)!=null){
							TagMomentFragment.getHandler(fragment).obtainMessage(7,"没有更多啦").sendToTarget();
						}
						
					}
				}

				//缓存到内存
				MyApplication application = MyApplication.getInstance();
				String tagId = TagMomentFragment.getTag(fragment).getId();
				String filter = ""+TagMomentFragment.getFilter(fragment);
				ArrayList moments = TagMomentFragment.getMoments(fragment);
				// The key is the tag id followed by the filter as text, e.g. tag 15 with filter 2
				// gives 152.
				String key = tagId + filter;
				synchronized (application.pairMomentsLock) {
					if(!StringUtils.isEmptyOrNull(key)){
						if(MyApplication.pairMoments == null){
							MyApplication.pairMoments = new HashMap<>();
						}
						// The map stores the fragment's own list object, not a copy, so later
						// changes to that list also show up in the map.
						MyApplication.pairMoments.put(key, moments);
					}
				}
				
				
				if(refresh){
					if(TagMomentFragment.getHandler(fragment)!=null){
						TagMomentFragment.getHandler(fragment).sendEmptyMessage(1);
					}
				}else{
					if(TagMomentFragment.getHandler(fragment)!=null){
						TagMomentFragment.getHandler(fragment).sendEmptyMessage(6);
					}
					
				}
			}else{
				if(!refresh){
					if(TagMomentFragment.getHandler(fragment)!=null){
						TagMomentFragment.getHandler(fragment).obtainMessage(7,"没有更多啦").sendToTarget();
					}
					
				}
			}
		}else{
			// A failure with a null errorMessage or empty error text posts nothing beyond messages
			// 2 and 3.
			if(errorMessage!=null && !StringUtils.isEmptyOrNull(errorMessage.getErrorMsg())){
				String msg1 = errorMessage.getErrorMsg();
				if(TagMomentFragment.getHandler(fragment)!=null){
					TagMomentFragment.getHandler(fragment).obtainMessage(7,msg1).sendToTarget();
				}
			}
		}
	}
}
