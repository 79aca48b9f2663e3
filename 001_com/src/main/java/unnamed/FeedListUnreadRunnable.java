package unnamed;

import android.view.View;

import com.evmebex.android.R;
import com.evmebex.android.core.parse.entity.base.V2UserInfo;
import com.evmebex.android.core.services.entitys.FeedUnreadMessageEntity;
import com.evmebex.android.moments.activity.FeedListOfAssignUserActivity;

/**
 * Shows the unread-message banner with the entity's title. When the entity carries a user, that
 * user's avatar is shown too.
 */
public final class FeedListUnreadRunnable implements Runnable {
    private FeedListOfAssignUserActivity activity;
    private FeedUnreadMessageEntity entity;

    public FeedListUnreadRunnable(FeedListOfAssignUserActivity activity, FeedUnreadMessageEntity entity) {
        this.activity=activity;
        this.entity=entity;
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
        // Joining with "" shows a null title as the text "null" instead of failing.
        FeedListOfAssignUserActivity.getMessageTextView(activity).setText("" + entity.getTitle());
        V2UserInfo thumb = entity.getUserinfo();
        if (thumb != null) {
            // With no user the avatar load is skipped, and the avatar view keeps whatever it
            // showed before.
            ImageLoaderManager.getInstance();
            ImageLoaderManager.loadImage(thumb.getAvatar(),
                    FeedListOfAssignUserActivity.getMessageAvatarView(activity), R.drawable.logo, R.drawable.logo);
        }
    }
}
