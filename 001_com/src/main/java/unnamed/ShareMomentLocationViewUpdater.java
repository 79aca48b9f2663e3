/*
 * Redraws the location bar in one of three states. While locating, it shows the disabled
 * background, hides the clear icon, and shows grey "locating" text. With a non-empty location and
 * hasLocation false, it shows the selectable background, the sign icon, the location in black, and
 * the clear icon. All other cases show the disabled look with grey hide_location or show_location
 * text.
 */
package unnamed;

import android.view.View;

import com.evmebex.android.R;
import com.evmebex.android.core.utils.StringUtils;
import com.evmebex.android.moments.activity.ShareMomentActivity;

public final class ShareMomentLocationViewUpdater implements Runnable {
	private ShareMomentActivity activity;
	
	public ShareMomentLocationViewUpdater(ShareMomentActivity activity) {
		this.activity = activity;
	}
	
	@Override
    public final void run() {
        // The locating flag is set by ShareMomentLocationListener: true on error 12, false after a
        // successful fix.
        if (!ShareMomentActivity.isLocating(this.activity)) {
            // Both conditions must hold. An empty location, or hasLocation true, falls through to
            // the disabled layout.
            if (!StringUtils.isEmptyOrNull(ShareMomentActivity.getLocation(activity)) && !ShareMomentActivity.hasLocation(activity)) {
            	ShareMomentActivity.getLocationBar(this.activity).setBackgroundResource(R.drawable.selector_grey_btn);
            	if (ShareMomentActivity.getLocationIcon(activity) != null) {
            		ShareMomentActivity.getLocationIcon(this.activity).setImageResource(R.drawable.location_sign_icon);
            	}
            	if (ShareMomentActivity.getLocationText(activity) != null) {
            		ShareMomentActivity.getLocationText(this.activity).setText(ShareMomentActivity.getLocation(activity));
            		ShareMomentActivity.getLocationText(this.activity).setTextColor(
                            this.activity.getResources().getColor(R.color.black));

            	}
            	// The location bar and clear icon are used without null checks, unlike the icon
            	// and text views.
            	ShareMomentActivity.getLocationClearIcon(activity).setVisibility(View.VISIBLE);
            } else {
            	ShareMomentActivity.getLocationBar(activity).setBackgroundResource(R.drawable.forbid_check_btn);
            	ShareMomentActivity.getLocationClearIcon(activity).setVisibility(View.GONE);

            	if (ShareMomentActivity.getLocationIcon(activity) != null) {
            		ShareMomentActivity.getLocationIcon(activity).setImageResource(R.drawable.locate_icon);
            	}
            	
            	if (ShareMomentActivity.getLocationText(activity) != null) {
            		// hasLocation true shows hide_location and false shows show_location, in both
            		// cases in grey.
            		if (ShareMomentActivity.hasLocation(activity)) {
            			ShareMomentActivity.getLocationText(activity).setText(this.activity.getString(R.string.hide_location));
            		} else {
            			ShareMomentActivity.getLocationText(activity).setText(this.activity.getString(R.string.show_location));
            		}
            		ShareMomentActivity.getLocationText(activity).setTextColor(
                            this.activity.getResources().getColor(R.color.grey));
            	}
            }
        } else {
        	// Locating state: the bar looks disabled whatever location is stored.
        	ShareMomentActivity.getLocationBar(activity).setBackgroundResource(R.drawable.forbid_check_btn);
        	ShareMomentActivity.getLocationClearIcon(activity).setVisibility(View.GONE);
            if (ShareMomentActivity.getLocationIcon(activity) != null) {
            	ShareMomentActivity.getLocationIcon(activity).setImageResource(R.drawable.locate_icon);
            }
            if (ShareMomentActivity.getLocationText(activity) != null) {
                ShareMomentActivity.getLocationText(activity).setText(this.activity.getString(R.string.locating));
                ShareMomentActivity.getLocationText(this.activity).setTextColor(
                        this.activity.getResources().getColor(R.color.grey));
            }
        }
    }
}
