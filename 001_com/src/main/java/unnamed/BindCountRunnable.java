package unnamed;

import com.evmebex.android.R;
import com.evmebex.android.core.parse.entity.base.V2GameInfo;
import com.evmebex.android.core.utils.VolleyImageUtils;
import com.evmebex.android.main.fragment.LeftMenuFragment;
import com.evmebex.widgets.imageview.CircleImageView;

import java.util.ArrayList;

/**
 * Shows the user's games in the side menu's three slots: slot N shows the hero avatar of game N,
 * and a slot without a game (or hero avatar) shows the default icon.
 */
public final class BindCountRunnable implements Runnable {

    private final LeftMenuFragment fragment;

    public BindCountRunnable(LeftMenuFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        ArrayList icons = LeftMenuFragment.getGameIcons(fragment);
        if (icons == null || fragment.getActivity() == null || LeftMenuFragment.isFinishing2(fragment)) {
            return;
        }
        ArrayList games = LeftMenuFragment.getGameList();
        for (int i = 0; i < icons.size(); i++) {
            CircleImageView icon = (CircleImageView) icons.get(i);
            V2GameInfo game = games != null && i < games.size() ? (V2GameInfo) games.get(i) : null;
            String avatar = game != null && game.getHero() != null ? game.getHero().getAvatar() : null;
            if (avatar != null && avatar.length() > 0) {
                VolleyImageUtils.getInstance(fragment.getActivity()).loadImageToImageView(avatar, icon,
                        R.drawable.icon_default, R.drawable.icon_default);
            } else {
                icon.setImageResource(R.drawable.icon_default);
            }
        }
    }
}
