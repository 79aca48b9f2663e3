/*
 * AMap location callback for the share screen. Error code 0 clears the locating flag, stores
 * latitude and longitude, builds a location label and refreshes the view. Error code 12 sets the
 * locating flag and refreshes. A null location or any other error code changes nothing.
 */
package unnamed;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.evmebex.android.core.utils.StringUtils;
import com.evmebex.android.moments.activity.ShareMomentActivity;

public final class ShareMomentLocationListener implements
		AMapLocationListener {
	private ShareMomentActivity activity;

	public ShareMomentLocationListener(ShareMomentActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onLocationChanged(AMapLocation amapLocation) {
		// Results arriving after the activity has begun finishing are dropped.
		if (activity.isFinishing()) {
			return;
		}

		if (amapLocation != null
				&& amapLocation.getErrorCode() == 0) {
			ShareMomentActivity.setLocating(activity, false);

			ShareMomentActivity.setLatitude(activity, Double.valueOf(amapLocation.getLatitude()));
			ShareMomentActivity.setLongitude(activity, Double.valueOf(amapLocation.getLongitude()));
			
			String province = amapLocation.getProvince();
			String city = amapLocation.getCity();
			String district = amapLocation.getDistrict();
			// Example: province "P" and city "C" give "P,C". An empty province, or a province
			// equal to the city ignoring case, gives "city,district" instead.
			if (!StringUtils.isEmptyOrNull(province)
					&& !province.equalsIgnoreCase(city)) {
				ShareMomentActivity.setLocation(activity, province + ","
						+ city);
			} else {
				ShareMomentActivity.setLocation(activity, city + "," + district);
			}
			ShareMomentActivity.refreshFromActivity(activity);
		} else if (amapLocation != null && amapLocation.getErrorCode() == 12) {
			// 定位失败是没有权限
			ShareMomentActivity.setLocating(activity, true);
			ShareMomentActivity.refreshFromActivity(activity);
		}
	}
}
