/*
 * Builds the swipe menu for each system message row with a single delete item: an icon drawable, a
 * white title of size 15 and the padding values given.
 */
package unnamed;

import com.evmebex.android.widget.swipemenulistview.SwipeMenuItem;
import com.evmebex.android.widget.swipemenulistview.SwipeMenuCreator;
import com.evmebex.android.widget.swipemenulistview.SwipeMenu;
import android.graphics.Color;

import com.evmebex.android.R;
import com.evmebex.android.core.utils.SysUtils;
import com.evmebex.android.main.activity.SystemMessageActivity;

public final class SystemMessageMenuCreator implements SwipeMenuCreator {
    private SystemMessageActivity activity;

    public SystemMessageMenuCreator(SystemMessageActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void createMenu(SwipeMenu menu) {
        SwipeMenuItem deleteItem = new SwipeMenuItem(activity);

        deleteItem.padding = new Integer[]{0, 10, 0, 0};
        deleteItem.icon = activity.getResources().getDrawable(R.drawable.swipe_delete_item_img);
        // dip2px converts 62 dp to pixels, so the item width follows screen density, for example
        // about 124 px at density 2.0.
        deleteItem.width = SysUtils.dip2px(activity, 62);
        deleteItem.title = "删除";
        deleteItem.titleSize = 15;
        deleteItem.titleColor = Color.WHITE;
        menu.addMenuItem(deleteItem);
    }
}
