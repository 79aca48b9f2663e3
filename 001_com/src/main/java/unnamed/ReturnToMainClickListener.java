/*
 * Returns the user to MainActivity on tap.
 */
package unnamed;

import android.view.View;

import com.evmebex.android.chat.activity.ChatActivity;
import com.evmebex.android.core.utils.AppManager;
import com.evmebex.android.main.activity.MainActivity;

public final class ReturnToMainClickListener
        implements View.OnClickListener {
    /**
     * The activity argument is not stored.
     */
    public ReturnToMainClickListener(ChatActivity activity) {
    }

    @Override
    public final void onClick(View view) {
        // The flag is set before the other activities are finished, so it is already set when
        // MainActivity is the only one left.
        MainActivity.setReturnToMain(true);

        AppManager.getAppManager().finishActivitysExceptAssign(MainActivity.class);
    }
}
