/*
 * Builds the swipe menu for a row of the bound-role list from the menu's type. Type 1 and type 2
 * each get two buttons, a type-specific first button and a shared second one with the same icon,
 * and any other type gets none. BindRoleMenuItemClickListener relies on that order: index 0 calls
 * activateRole for type 1 or deactivateRole for type 2, and index 1 opens the delete confirmation.
 * After building, it installs a new BindRoleMenuItemClickListener on the activity's list view,
 * which reaches the activity through this creator.
 */
package unnamed;

import com.evmebex.android.widget.swipemenulistview.SwipeMenuItem;
import com.evmebex.android.widget.swipemenulistview.SwipeMenuCreator;
import com.evmebex.android.widget.swipemenulistview.SwipeMenu;
import com.evmebex.android.common.MyApplication;
import com.evmebex.android.core.utils.SysUtils;
import com.evmebex.android.profile.activity.AllBindRoleActivity;

public final class BindRoleMenuCreator implements SwipeMenuCreator{

    /**
     * Package-visible so BindRoleMenuItemClickListener and the dialog listeners can reach the
     * activity through owner.activity.
     */
    final AllBindRoleActivity activity;

    public BindRoleMenuCreator(AllBindRoleActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void create(SwipeMenu swipeMenu) {
        switch (swipeMenu.type) {
            case 1:
                SwipeMenuItem swipeMenuItem = new SwipeMenuItem(MyApplication.getInstance().getApplicationContext());
                // Every button gets the same four margin values, so rows of both types line up.
                swipeMenuItem.margins = new Integer[]{0, 5, 0, 5};
                swipeMenuItem.icon = activity.getResources().getDrawable(2130838171);
                // Widths are given in dp and converted to device pixels; first buttons are 75 dp
                // wide and second buttons 60 dp.
                swipeMenuItem.width = SysUtils.dip2px(activity, 75);
                swipeMenuItem.title = "设置活跃";
                swipeMenuItem.titleSize = 15;
                // -1 is the ARGB int 0xFFFFFFFF, opaque white.
                swipeMenuItem.titleColor = -1;
                swipeMenu.addMenuItem(swipeMenuItem);
                SwipeMenuItem swipeMenuItem2 = new SwipeMenuItem(MyApplication.getInstance().getApplicationContext());
                swipeMenuItem2.margins = new Integer[]{0, 5, 0, 5};
                swipeMenuItem2.icon = activity.getResources().getDrawable(2130837504);
                swipeMenuItem2.width = SysUtils.dip2px(activity, 60);
                swipeMenuItem2.title = "删除";
                swipeMenuItem2.titleSize = 15;
                swipeMenuItem2.titleColor = -1;
                swipeMenu.addMenuItem(swipeMenuItem2);
                break;
            // Same layout as type 1 with a different first icon and title, keeping index 0 as the
            // first button.
            case 2:
                SwipeMenuItem swipeMenuItem3 = new SwipeMenuItem(MyApplication.getInstance().getApplicationContext());
                swipeMenuItem3.margins = new Integer[]{0, 5, 0, 5};
                swipeMenuItem3.icon = activity.getResources().getDrawable(2130838172);
                swipeMenuItem3.width = SysUtils.dip2px(activity, 75);
                swipeMenuItem3.title = "解除活跃";
                swipeMenuItem3.titleSize = 15;
                swipeMenuItem3.titleColor = -1;
                swipeMenu.addMenuItem(swipeMenuItem3);
                SwipeMenuItem swipeMenuItem4 = new SwipeMenuItem(MyApplication.getInstance().getApplicationContext());
                swipeMenuItem4.margins = new Integer[]{0, 5, 0, 5};
                swipeMenuItem4.icon = activity.getResources().getDrawable(2130837504);
                swipeMenuItem4.width = SysUtils.dip2px(activity, 60);
                swipeMenuItem4.title = "删除";
                swipeMenuItem4.titleSize = 15;
                swipeMenuItem4.titleColor = -1;
                swipeMenu.addMenuItem(swipeMenuItem4);
                break;
        }
        // Runs on every create call, so the list's listener is replaced each time a menu is built;
        // each replacement wraps this same creator, so the click handling stays the same.
        AllBindRoleActivity.getRoleListView(activity).setOnMenuItemClickListener(new BindRoleMenuItemClickListener(this));
    }
}
