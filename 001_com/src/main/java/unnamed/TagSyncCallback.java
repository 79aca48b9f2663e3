/*
 * Handles the response to the tag-list request that syncTagList sends. On success it merges the
 * server's tags into the cached list held by MyApplication. On every path it posts exactly one
 * EventSyncTagList, whose flag tells listeners whether the sync succeeded. A failed request gives
 * false, and so does a success that carries no ErrorMessage. An empty payload, or a payload
 * without a tag list, counts as a successful sync that changes nothing.
 */
package unnamed;

import android.app.Activity;

import com.evmebex.android.common.MyApplication;
import com.evmebex.android.core.IVolleyRequestResult;
import com.evmebex.android.core.parse.entity.base.V2TagWithState;
import com.evmebex.android.core.parse.entity.base.V2TagsData;
import com.evmebex.android.core.utils.LogUtils;
import com.evmebex.android.core.utils.ToastUtil;
import com.evmebex.android.events.tag.EventSyncTagList;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

final class TagSyncCallback implements IVolleyRequestResult {
    /**
     * Used only as the context for the error toast.
     */
    private Activity activity;
    private LogUtils logger;
    TagSyncCallback(Activity activity, LogUtils logUtils){
        this.activity = activity;
        this.logger = logUtils;
    }

    @Override
    public final void onRequestSuccess(boolean isSuccess, Object data, ErrorMessage errMsg) {
        if (!isSuccess) {
            // Only error code 1000 is shown to the user; every failure is logged.
            if (errMsg.getErrorCode() == 1000){
                ToastUtil.show(activity,errMsg.getErrorMsg());
            }
            logger.e("请求TagList失败:" + errMsg.getErrorMsg());
            EventBus.getDefault().post(new EventSyncTagList(false));
        } else{

            if (errMsg == null){
                logger.e("请求TagList失败:errMsg==null");
                EventBus.getDefault().post(new EventSyncTagList(false));
                return;
            }

            // No content means there is nothing to sync, which is reported as success.
            if (data == null){
                logger.i("需要同步的数据(接口返回的content)为空");
                EventBus.getDefault().post(new EventSyncTagList(true));
                return;
            }

            ArrayList<V2TagWithState> oldTagList = MyApplication.getInstance().getMigratedTagStates();
            V2TagsData entity = (V2TagsData) data;
            if (entity == null || entity.getTaglist() == null){
                EventBus.getDefault().post(new EventSyncTagList(true));
                return;
            }
            ArrayList<V2TagWithState> newTagList = entity.getTaglist();

            // With no cached tags there is nothing to merge, so the server list becomes the cache
            // as it is.
            if (oldTagList == null || oldTagList.size() == 0){ // 如果没有历史数据,直接把同步下来的数据放到缓存中.
                logger.i("没有发现历史数据,把本次同步的tags直接存到cache中,共" + newTagList.size() + "条" );
                MyApplication.getInstance().setTagList(newTagList);
                EventBus.getDefault().post(new EventSyncTagList(true));
                return;
            }

            // mergeTagLists keeps the order of the cached tags, carries their last messages over
            // and puts tags that are new on the server in front.
            ArrayList<V2TagWithState> list = TagUtils.mergeTagLists(oldTagList,newTagList);

            MyApplication.getInstance().setTagList(list);
            logger.i("把新数据加到cache中,总共数量:" + (list == null ? "0" : list.size() + ""));
            EventBus.getDefault().post(new EventSyncTagList(true));
        }
    }
}
