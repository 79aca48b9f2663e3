package unnamed;

import android.graphics.Color;

import com.evmebex.android.R;
import com.evmebex.android.core.utils.SysUtils;
import com.evmebex.android.main.activity.StrangerListActivity;
import com.evmebex.android.widget.swipemenulistview.SwipeMenu;
import com.evmebex.android.widget.swipemenulistview.SwipeMenuCreator;
import com.evmebex.android.widget.swipemenulistview.SwipeMenuItem;

/**
 * Gives each stranger row a single delete item.
 */
public final class StrangerMenuCreator implements SwipeMenuCreator {

    private final StrangerListActivity activity;

    public StrangerMenuCreator(StrangerListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void create(SwipeMenu menu) {
        SwipeMenuItem deleteItem = new SwipeMenuItem(activity);
        deleteItem.icon = activity.getResources().getDrawable(R.drawable.swipe_delete_item_img);
        deleteItem.width = SysUtils.dip2px(activity, 62);
        deleteItem.title = "删除";
        deleteItem.titleSize = 15;
        deleteItem.titleColor = Color.WHITE;
        menu.addMenuItem(deleteItem);
    }
}
