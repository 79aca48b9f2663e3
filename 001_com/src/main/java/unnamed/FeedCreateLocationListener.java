/*
 * Receives location results for the feed editor and turns them into coordinates, a two-part
 * address and a pending flag on the activity. It then asks the activity to reset its input state.
 * Results that arrive after the activity has started finishing are ignored.
 */
package unnamed;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.evmebex.android.core.utils.StringUtils;
import com.evmebex.android.moments.activity.FeedCreateActivity;

/**
 * Class: FeedCreateLocationListener <br>
 * Description: 定位监听器<br>
 */
public final class FeedCreateLocationListener implements
        AMapLocationListener {

    /* 所属 Activity */
    private FeedCreateActivity activity;

    /**
     * 默认构造器，注入Activity
     *
     * @param activity
     */
    public FeedCreateLocationListener(FeedCreateActivity activity) {
        this.activity = activity;
    }

    /*
     * (non-Javadoc)
     *
     * @see
     * com.amap.api.location.AMapLocationListener#onLocationChanged(com.amap
     * .api.location.AMapLocation)
     */
    @Override
    public final void onLocationChanged(AMapLocation location) {
        /* 如果当前 Activity 没有正在结束 */
        if (!activity.isFinishing()) {
            // Error code 0 means a fix was obtained. It clears the pending flag before latitude
            // and longitude are stored.
            if (location != null && location.getErrorCode() == 0) {
                FeedCreateActivity.setHasPendingUpload(activity, false);
                FeedCreateActivity
                        .setLatitude(activity, location.getLatitude());
                FeedCreateActivity.setLongitude(activity,
                        location.getLongitude());
                /* 省份 */
                final String province = location.getProvince();
                /* 城市 */
                final String city = location.getCity();
                /* 区县 */
                final String district = location.getDistrict();
                /* 省份为空或与城市相同时，使用城市和区县 */
                if (StringUtils.isEmptyOrNull(province)
                        || province.equalsIgnoreCase(city)) {
                    // When the province is empty or equals the city, ignoring case, the city and
                    // district are used. For example, province "A" with city "A" and district "B"
                    // gives "A,B" rather than repeating "A".
                    FeedCreateActivity
                            .setAddress(activity, city + "," + district);
                } /* 否则使用省份和城市 */
                else {
                    // Otherwise the address is province then city, comma separated, and the
                    // district is dropped.
                    FeedCreateActivity.setAddress(activity, province + ","
                            + city);
                }
                /* 重置 */
                FeedCreateActivity.resetInputStateOf(activity);
            } /* 错误码 12 */
            else if (location != null && location.getErrorCode() == 12) {
                // Error code 12 sets the pending flag, which FeedCreateImageStateUpdater draws as
                // its greyed state. A null location or any other error code changes nothing and
                // does not reset the input state.
                FeedCreateActivity.setHasPendingUpload(activity, true);
                /* 重置 */
                FeedCreateActivity.resetInputStateOf(activity);
            }
        }
    }
}
