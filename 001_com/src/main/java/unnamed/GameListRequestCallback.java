package unnamed;

import com.evmebex.android.core.IVolleyRequestResult;
import com.evmebex.android.main.fragment.LeftMenuFragment;

import java.util.ArrayList;

/**
 * The user's games for the side menu: the list is kept for the game slots, then the bind count
 * and the slots refresh. A failed request keeps the slots as they are.
 */
public final class GameListRequestCallback implements IVolleyRequestResult {

    private final LeftMenuFragment fragment;

    public GameListRequestCallback(LeftMenuFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onRequestSuccess(boolean isSuccess, Object result, ErrorMessage errorMessage) {
        if (isSuccess && result instanceof ArrayList) {
            LeftMenuFragment.setGameList((ArrayList) result);
            LeftMenuFragment.refreshBindCount(fragment);
        }
    }
}
