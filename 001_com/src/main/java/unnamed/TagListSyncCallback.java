/*
 * Synchronises the app's tag list with a successful response and posts EventSyncTagList(true)
 * whenever it has handled the response. A null payload keeps only local tags whose type is not
 * CLICKED. A payload without a tag list clears the stored list. A tag list is stored as it is when
 * nothing is held locally, or otherwise merged with the local list through TagUtils.
 */
package unnamed;

import com.evmebex.android.common.MyApplication;
import com.evmebex.android.core.IVolleyRequestResult;
import com.evmebex.android.core.parse.entity.base.V2TagWithState;
import com.evmebex.android.core.parse.entity.base.V2TagsData;
import com.evmebex.android.events.tag.EventSyncTagList;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

final class TagListSyncCallback implements IVolleyRequestResult {
    TagListSyncCallback() {
    }

    /**
     * 获取所有标签类型列表
     */
    @Override
    public final void onRequestSuccess(boolean isSuccess, Object value, ErrorMessage errMsg) {
        if (!isSuccess || errMsg == null) {
            return;
        }

        ArrayList<V2TagWithState> localTags = MyApplication.getInstance().getTagList();
        if (value == null) {
            // With no payload, CLICKED tags are removed: a local list of three tags, one of them
            // CLICKED, is cut to two. A null local list is left null but listeners are still
            // notified.
            if (localTags == null) {
                EventBus.getDefault().post(new EventSyncTagList(true));
            } else {
                ArrayList<V2TagWithState> tags = new ArrayList<V2TagWithState>();
                for (V2TagWithState t : localTags) {
                    if (t.getTagType() != V2TagWithState.TAGTYPE.CLICKED) {
                        tags.add(t);
                    }
                }
                MyApplication.getInstance().setTagList(tags);
                EventBus.getDefault().post(new EventSyncTagList(true));
            }
            return;
        }

        V2TagsData tagData = (V2TagsData) value;
        if (tagData == null || tagData.getTaglist() == null) {
            MyApplication.getInstance().setTagList(((ArrayList) null));
            EventBus.getDefault().post(new EventSyncTagList(true));
            return;
        }

        ArrayList<V2TagWithState> taglist1 = tagData.getTaglist();
        // An empty local list counts as absent, so the server list is stored directly with no
        // merge.
        if (localTags == null || localTags.size() == 0) {
            MyApplication.logger.i("没有发现历史数据,把本次同步的tags直接存到cache中,共" + taglist1.size() + "条");
            MyApplication.getInstance().setTagList(taglist1);
            EventBus.getDefault().post(new EventSyncTagList(true));
            return;
        }

        ArrayList<V2TagWithState> mergeList = TagUtils.mergeTagLists(localTags, taglist1);
        MyApplication.getInstance().setTagList(mergeList);
        MyApplication.logger.i("把新数据加到cache中,总共数量:" + (mergeList == null ? "0" : mergeList.size() + ""));
        EventBus.getDefault().post(new EventSyncTagList(true));
    }
}
