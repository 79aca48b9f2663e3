package unnamed;

import android.app.Activity;

import com.evmebex.android.common.MyConsts;
import com.evmebex.android.core.cache.CacheManager;

/**
 * Drops the cached detail of one tag (the "tag_detail" and "tag_detail_default" entries keyed by
 * its id), so a deleted tag is fetched afresh when it is opened again.
 */
final class TagCacheRemover {
	private String tagId;

	TagCacheRemover(Activity activity) {
	}

	final void setTagId(String tagId) {
		this.tagId = tagId;
	}

	final void remove() {
		if (tagId == null || tagId.length() == 0) {
			return;
		}
		CacheManager.getInstance().deleteCache(MyConsts.TAG_DETAIL_CACHE_KEY + tagId);
		CacheManager.getInstance().deleteCache("tag_detail_default" + tagId);
	}
}
