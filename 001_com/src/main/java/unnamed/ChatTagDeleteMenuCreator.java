/*
 * Builds the swipe menu for chat tag rows. Only rows with view type 1 get an item: a delete entry
 * with an icon, a title and a width read from the fragment. Rows of any other type get a menu with
 * no items.
 */
package unnamed;

import com.evmebex.android.widget.swipemenulistview.SwipeMenuItem;
import com.evmebex.android.widget.swipemenulistview.SwipeMenuCreator;
import com.evmebex.android.widget.swipemenulistview.SwipeMenu;
import android.graphics.Color;

import com.evmebex.android.common.MyApplication;
import com.evmebex.android.main.fragment.MainChatFragment;

public final class ChatTagDeleteMenuCreator implements SwipeMenuCreator {
	private MainChatFragment fragment;
	
	public ChatTagDeleteMenuCreator(MainChatFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public final void createMenu(SwipeMenu menu) {
		if (menu.viewType == 1) {
			SwipeMenuItem item = new SwipeMenuItem(MyApplication.getInstance().getApplicationContext());
			// Four zero entries, one per side, so the item has no padding.
			item.padding = new Integer[]{0,0,0,0};
			item.icon = fragment.getResources().getDrawable(2130837659);
			// The width is taken from the fragment instead of being fixed here. The profile unbind
			// item, by contrast, converts a fixed 85 dp.
			item.width = MainChatFragment.getMenuWidth(fragment);
			item.title = "删除";
			item.titleSize = 15;
			item.titleColor = Color.WHITE;
			menu.addMenuItem(item);
		}
	}
}
