/*
 * Shows the right-hand button described by a RightButtonInfo in the tv_right and iv_right views
 * and attaches a MultiRightButtonClickListener to it. H5WebViewClient posts it with runOnUiThread.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.evmebex.android.R;

final class MultiRightButtonShower implements Runnable {
	final H5WebViewClient owner;
	final RightButtonInfo info;

	MultiRightButtonShower(H5WebViewClient owner, RightButtonInfo info) {
		this.owner = owner;
		this.info = info;
	}

	@Override
	public final void run() {
		// A null info, such as when the url yields no button data, changes no view.
		if (info != null) {
	        TextView textView = (TextView) owner.activity.findViewById(R.id.tv_right);
	        ImageView imageView = (ImageView) owner.activity.findViewById(R.id.iv_right);
	        MultiRightButtonClickListener l = new MultiRightButtonClickListener(this, textView, imageView);
	        // A showIcon of "1", compared ignoring case, shows the image from buttonImageUrl with
	        // icon_empty for both drawable arguments; anything else, including null, shows
	        // buttonTitle as text. The other view's visibility is left unchanged.
	        if (info.showIcon != null && info.showIcon.equalsIgnoreCase("1")) {
	            ImageLoaderManager.getInstance();
	            ImageLoaderManager.loadImage(info.buttonImageUrl, imageView, R.drawable.icon_empty, R.drawable.icon_empty);
	            imageView.setVisibility(View.VISIBLE);
	            imageView.setOnClickListener(l);
	        } else {
	            textView.setVisibility(View.VISIBLE);
	            textView.setText(info.buttonTitle);
	            textView.setOnClickListener(l);
	        }
	    }
	}
}
