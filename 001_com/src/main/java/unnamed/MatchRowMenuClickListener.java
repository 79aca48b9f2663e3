/*
 * Created by MatchListRenderer for a row's right-hand area, this listener opens the activity's
 * item menu for the item captured when the row was built, so each row's menu acts on that row's
 * own data.
 */
package unnamed;

import android.view.View;

import com.evmebex.android.core.parse.entity.base.V2UniqueInfoAndMatchInfo;
import com.evmebex.android.find.activity.ManagerMatchDataActivity;

final class MatchRowMenuClickListener implements View.OnClickListener {
    private V2UniqueInfoAndMatchInfo info;
    private MatchListRenderer parent;

    MatchRowMenuClickListener(MatchListRenderer matchlistrenderer,
            V2UniqueInfoAndMatchInfo info) {
        parent = matchlistrenderer;
        this.info = info;
    }

    public final void onClick(View v) {
        ManagerMatchDataActivity.showItemMenu(parent.activity, info);
    }
}
