/*
 * Builds the swipe menu for profile game rows. Only rows with view type 1 get an item, with a
 * fixed icon, a title, padding {0, 10, 0, 0} and a white title. Its width is 85 dp converted to
 * pixels with SysUtils.dip2px, so it scales with screen density. Other rows get no items.
 */
package unnamed;

import com.evmebex.android.widget.swipemenulistview.SwipeMenuItem;
import com.evmebex.android.widget.swipemenulistview.SwipeMenuCreator;
import com.evmebex.android.widget.swipemenulistview.SwipeMenu;
import com.evmebex.android.common.MyApplication;
import com.evmebex.android.core.utils.SysUtils;
import com.evmebex.android.main.fragment.MainProfileFragment;

public final class ProfileUnbindMenuCreator implements SwipeMenuCreator {
	public ProfileUnbindMenuCreator(MainProfileFragment fragment) {}
	
	@Override
	public final void createMenu(SwipeMenu menu) {
		if (menu.viewType == 1) {
			SwipeMenuItem item = new SwipeMenuItem(MyApplication.getInstance().getApplicationContext());
			item.padding = new Integer[]{0, 10, 0, 0};
			item.icon = item.context.getResources().getDrawable(2130837504);
			item.width = SysUtils.dip2px(MyApplication.getInstance().getApplicationContext(), 85);
			item.title = "解除活跃";
			item.titleSize = 15;
			// -1 as an ARGB int is 0xFFFFFFFF, the same value as Color.WHITE in the chat tag menu.
			item.titleColor = -1;
			menu.addMenuItem(item);
		}
	}
}
