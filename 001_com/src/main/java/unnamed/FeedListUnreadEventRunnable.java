package unnamed;

import android.view.View;

import com.evmebex.android.R;
import com.evmebex.android.core.parse.entity.base.V2UserInfo;
import com.evmebex.android.events.moments.EventFeedUnreadMessage;
import com.evmebex.android.moments.activity.FeedListOfAssignUserActivity;

/**
 * Performs the same banner update as FeedListUnreadRunnable, but reads the entity from the event.
 */
public final class FeedListUnreadEventRunnable implements Runnable {
    private FeedListOfAssignUserActivity activity;
    private EventFeedUnreadMessage event;

    public FeedListUnreadEventRunnable(FeedListOfAssignUserActivity activity, EventFeedUnreadMessage event) {
        this.activity=activity;
        this.event=event;
    }

    /**
     * Starts executing the active part of the class' code. This method is
     * called when a thread is started that has been created with a class which
     * implements {@code Runnable}.
     *
     * @see Runnable#run()
     */
    @Override
    public final void run() {
        FeedListOfAssignUserActivity.getMessageEntryView(activity).setVisibility(View.VISIBLE);
        // Expects the event to carry an unread entity. The title is set as it is, with no turning
        // of null into text.
        FeedListOfAssignUserActivity.getMessageTextView(activity).setText(event.getUnreadMessageEntity().getTitle());
        V2UserInfo thumb = event.getUnreadMessageEntity().getUserinfo();
        if (thumb != null) {
            ImageLoaderManager.getInstance();
            ImageLoaderManager.loadImage(thumb.getAvatar(), FeedListOfAssignUserActivity.getMessageAvatarView(activity), R.drawable.logo, R.drawable.logo);
        }
    }
}
