/*
 * Copies a successful location fix into the group tag screen: latitude, longitude and a short
 * address built from province, city and district.
 */
package unnamed;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.evmebex.android.core.utils.StringUtils;
import com.evmebex.android.group.activity.SetGroupTagActivity;

public final class GroupLocationListener implements AMapLocationListener {

	public GroupLocationListener(SetGroupTagActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onLocationChanged(AMapLocation aMapLocation) {
		// Fixes that arrive after the screen has started finishing are ignored.
		if (activity.isFinishing())
			return;
		if (aMapLocation != null && aMapLocation.getErrorCode() == 0) {
			SetGroupTagActivity.setLatitude(activity,
					Double.valueOf(aMapLocation.getLatitude()));
			SetGroupTagActivity.setLongitude(activity,
					Double.valueOf(aMapLocation.getLongitude()));
			String province = aMapLocation.getProvince();
			String city = aMapLocation.getCity();
			String district = aMapLocation.getDistrict();
			// Province and city are used unless the province is empty or equals the city, ignoring
			// case; in that case city and district are used, so a fix whose province equals its
			// city gives "city district".
			if (!StringUtils.isEmptyOrNull(province)
					&& !province.equalsIgnoreCase(city))
				SetGroupTagActivity.setAddress(activity, (new StringBuilder())
						.append(province).append(" ").append(city).toString());
			else
				SetGroupTagActivity.setAddress(activity, (new StringBuilder())
						.append(city).append(" ").append(district).toString());
		}
	}

	private SetGroupTagActivity activity;
}
