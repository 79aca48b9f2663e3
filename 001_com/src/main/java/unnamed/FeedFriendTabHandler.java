/*
 * Handles message 1 from the friend feed pager by restyling the three tabs for the selected page.
 * The fragment at index arg1 supplies a feed type. All tabs are first reset to the normal size and
 * color, then the tab matching that type is enlarged, recolored and has its red dot hidden. If a
 * red-dot entity with a non-empty event exists for that type, the event is added to RightCache.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;
import android.util.TypedValue;
import android.view.View;

import com.evmebex.android.R;
import com.evmebex.android.core.services.entitys.FeedRedEntity;
import com.evmebex.android.core.utils.StringUtils;
import com.evmebex.android.moments.activity.FeedFriendActivity;
import com.evmebex.android.moments.fragment.BaseFeedFriendFragment;

public final class FeedFriendTabHandler implements Handler.Callback {
    private FeedFriendActivity activity;

    public FeedFriendTabHandler(FeedFriendActivity activity) {
        this.activity=activity;
    }

    /**
     * Callback interface you can use when instantiating a Handler to avoid
     * having to implement your own subclass of Handler.
     *
     * @param msg A {@link android.os.Message Message} object
     * @return True if no further handling is desired
     */
    @Override
    public final boolean handleMessage(Message msg) {
        // Null messages and any other message code fall through with no effect.
        if(msg!=null) {
            if (msg.what == 1) {
                int position = msg.arg1;
                // A null fragment list or an index at or past the list size skips all restyling.
                // The index is not checked against a lower bound.
                if(FeedFriendActivity.getFragments(activity)!=null && position<FeedFriendActivity.getFragments(activity).size()){
                    BaseFeedFriendFragment currentFragment = (BaseFeedFriendFragment) FeedFriendActivity.getFragments(activity).get(position);
                    int feedType = currentFragment.getType();

                    // Every tab is reset first because the switch below highlights at most one
                    // tab. This keeps the previous selection from staying highlighted.
                    FeedFriendActivity.getTabFirst(activity).setTextSize(TypedValue.COMPLEX_UNIT_SP, 17.33f);
                    FeedFriendActivity.getTabFirst(activity).setTextColor(activity.getResources().getColor(R.color.c_58626e));
                    FeedFriendActivity.getTabThird(activity).setTextSize(TypedValue.COMPLEX_UNIT_SP, 17.33f);
                    FeedFriendActivity.getTabThird(activity).setTextColor(activity.getResources().getColor(R.color.c_58626e));
                    FeedFriendActivity.getTabSecond(activity).setTextSize(TypedValue.COMPLEX_UNIT_SP, 17.33f);
                    FeedFriendActivity.getTabSecond(activity).setTextColor(activity.getResources().getColor(R.color.c_58626e));
                    // Type 3 maps to the first tab, type 4 to the second and type 2 to the third.
                    // With any other type all tabs keep the normal style and no red dot is hidden.
                    switch (feedType) {
                        case 3:
                            FeedFriendActivity.getTabFirst(activity).setTextColor(activity.getResources().getColor(R.color.c_efff00));
                            FeedFriendActivity.getTabFirst(activity).setTextSize(TypedValue.COMPLEX_UNIT_SP, 20f);
                            FeedFriendActivity.getFirstRedDot(activity).setVisibility(View.GONE);
                            break;
                        case 4:
                            FeedFriendActivity.getTabSecond(activity).setTextColor(activity.getResources().getColor(R.color.c_efff00));
                            FeedFriendActivity.getTabSecond(activity).setTextSize(TypedValue.COMPLEX_UNIT_SP, 20f);
                            FeedFriendActivity.getSecondRedDot(activity).setVisibility(View.GONE);
                            break;
                        case 2:
                            FeedFriendActivity.getTabThird(activity).setTextColor(activity.getResources().getColor(R.color.c_efff00));
                            FeedFriendActivity.getTabThird(activity).setTextSize(TypedValue.COMPLEX_UNIT_SP, 20f);
                            FeedFriendActivity.getThirdRedDot(activity).setVisibility(View.GONE);
                            break;
                    }
                    // The red-dot entity is looked up by the same feed type, and its event is
                    // recorded only when it is non-empty.
                    FeedRedEntity redEntity = R.getFeedRedEntity(feedType);
                    if (redEntity != null && !StringUtils.isEmptyOrNull(redEntity.getEvent())) {
                        RightCache.getInstance().add(redEntity.getEvent());
                    }
                }

            }
        }
        // Returning false lets the Handler's own handleMessage run as well.
        return false;
    }
}
