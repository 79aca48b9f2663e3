/*
 * Shares the topic of the feed in the tapped view's tag. It goes ahead only when the tag is a
 * MomentItem whose feed has a topic id, plus a share URL for which R.parseWebviewAction returns
 * SHARE. The entity from R.parseShareLink is then given click type 2 with the topic id as ext and
 * handed to MomentFeedAdapter.shareTopicEntity. Last, the share is reported through a
 * TopicActionLogger.
 */
package unnamed;

import android.view.View;

import com.evmebex.android.R;
import com.evmebex.android.common.entity.ShareEntity;
import com.evmebex.android.core.AppConstants;
import com.evmebex.android.core.parse.entity.base.MomentItem;
import com.evmebex.android.core.utils.StringUtils;

final class TopicShareClickListener implements View.OnClickListener {
    private MomentFeedAdapter owner;

    TopicShareClickListener(MomentFeedAdapter paramAdapter) {
        this.owner = paramAdapter;
    }

    @Override
    public final void onClick(View paramView) {
        Object localTag = paramView.getTag();
        if ((localTag != null) && (localTag instanceof MomentItem)) {

            MomentItem localMomentItem = (MomentItem) localTag;
            if ((localMomentItem != null) && (((MomentItem) localMomentItem).getFeedinfo() != null) && (!StringUtils.isEmptyOrNull(((MomentItem) localMomentItem).getFeedinfo().getTopic_id())) && (!StringUtils.isEmptyOrNull(((MomentItem) localMomentItem).getFeedinfo().getShareurl())) && (R.parseWebviewAction(((MomentItem) localMomentItem).getFeedinfo().getShareurl()) == AppConstants.WEBVIEW_ACTION.SHARE)) {

                ShareEntity localShareEntity = R.parseShareLink(((MomentItem) localMomentItem).getFeedinfo().getShareurl());
                // Click type 2 with a topic id as ext is the same pair that ShareInfoClickListener
                // routes to the topic screen.
                localShareEntity.setClick_type(2);
                localShareEntity.setExt(((MomentItem) localMomentItem).getFeedinfo().getTopic_id());
                MomentFeedAdapter.shareTopicEntity(this.owner, localShareEntity);
                // Logging runs after the share call and uses the same topic id.
                TopicActionLogger localTopicActionLogger = new TopicActionLogger(this.owner.activity);
                localTopicActionLogger.setTopicId(((MomentItem) localMomentItem).getFeedinfo().getTopic_id());
                localTopicActionLogger.report();
            }
        }
    }
}
