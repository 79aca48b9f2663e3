/*
 * Opens ShowSwitchBigImage for a feed's images when an image view is clicked. The clicked view's
 * tag must be a non-empty ArrayList, which is sent as the "messageurls" extra. The "position"
 * extra is the index fixed when this listener was built, and the adapter's activity starts the
 * screen.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.evmebex.android.common.img.activity.ShowSwitchBigImage;

import java.util.ArrayList;

final class ImageListClickListener implements View.OnClickListener {
	
	private MomentFeedAdapter holder;
	private int position;
	
	ImageListClickListener(MomentFeedAdapter holder, int position) {
		this.holder = holder;
		this.position = position;
	}

	@Override
	public final void onClick(View view) {
		Object arrayList = view.getTag();
		if (arrayList != null && (arrayList instanceof ArrayList)) {
			ArrayList data = (ArrayList) arrayList;
			if (data != null && data.size() > 0) {
				Intent intent = new Intent(holder.activity, ShowSwitchBigImage.class);
				intent.putExtra("position", this.position);
				intent.putExtra("messageurls", data);
				holder.activity.startActivity(intent);
			}
		}
	}
}
