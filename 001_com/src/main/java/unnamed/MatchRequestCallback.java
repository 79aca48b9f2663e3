package unnamed;

import com.evmebex.android.chat.activity.TagMatchActivity;
import com.evmebex.android.core.IVolleyRequestResult;

/**
 * Result of joining a match: hands it to the match screen, which opens the chat or shows the
 * error.
 */
public final class MatchRequestCallback implements IVolleyRequestResult {

    private final TagMatchActivity activity;

    public MatchRequestCallback(TagMatchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(boolean isSuccess, Object result, ErrorMessage errorMessage) {
        TagMatchActivity.onMatchResult(activity, isSuccess ? result : null, isSuccess, errorMessage);
    }
}
