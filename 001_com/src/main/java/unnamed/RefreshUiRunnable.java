package unnamed;

import com.evmebex.android.main.fragment.MainFragment;

/**
 * Draws the tag list of the main screen again, on the UI thread, after its read states changed.
 */
public final class RefreshUiRunnable implements Runnable {

    private final MainFragment fragment;

    public RefreshUiRunnable(MainFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        if (MainFragment.getTagAdapter(fragment) != null) {
            MainFragment.getTagAdapter(fragment).notifyDataSetChanged();
        }
    }
}
