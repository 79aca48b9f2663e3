/*
 * Opens the full-size image viewer for the list of image URLs stored as the clicked view's tag.
 * The viewer starts at the position fixed when this listener was built.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.evmebex.android.common.img.activity.ShowSwitchBigImage;
import com.evmebex.android.moments.activity.FeedTopicInfoActivity;

import java.util.ArrayList;

public final class ImageClickListener implements View.OnClickListener {
	
	private FeedTopicInfoActivity activity ;
	private int position ;
	
	public ImageClickListener(FeedTopicInfoActivity parent, int pos) {
		activity = parent ;
		position = pos ;
	}

	@Override
	public final void onClick(View v) {
		Object tags = v.getTag() ;
		if(tags != null && tags instanceof ArrayList)
		{
			@SuppressWarnings("unchecked")
			ArrayList<String> images = (ArrayList<String>) tags ;
			// Tags that are not an ArrayList, and empty lists, open nothing; the element type of
			// the list is not checked.
			if(images != null && images.size() > 0)
			{
				Intent intent1 = new Intent(activity,
						ShowSwitchBigImage.class);
				intent1.putExtra("position", position);
				intent1.putExtra("messageurls", images) ;
				activity.startActivity(intent1);
			}
		}
	}

}
