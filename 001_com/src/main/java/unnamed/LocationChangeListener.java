/*
 * Receives each AMap location fix and, when its error code is 0, logs it and queues an upload of
 * country, province, city, district, latitude and longitude together with the current user id and
 * key.
 */
package unnamed;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.evmebex.android.common.MyApplication;
import com.evmebex.android.core.services.ServiceManager;
import com.evmebex.android.core.services.UploadLocationService;

final class LocationChangeListener implements AMapLocationListener{

	@Override
	public final void onLocationChanged(AMapLocation location) {
		// Null fixes and fixes with any non-zero error code are dropped with no log and no upload.
		if(location!=null){
			if(location.getErrorCode()==0){
				//定位成功回调信息，设置相关消息
				MyApplication.logger.i("onLocationChanged ", location.toString());
				Double geoLat  = location.getLatitude();
				Double geoLng  = location.getLongitude();
					
				//发给服务器
				UploadLocationService uploadLocationService=new UploadLocationService(MyApplication.getInstance().getApplicationContext());
				// Coordinates are sent as decimal strings via String.valueOf, e.g. 31.2304 becomes
				// "31.2304".
				uploadLocationService.putLocationParams(MyApplication.getInstance().getUserId2(),MyApplication.getInstance().getUserKey(), location.getCountry(), location.getProvince(), location.getCity(), location.getDistrict(), String.valueOf(geoLat), String.valueOf(geoLng));
				uploadLocationService.setCallback(new LocationUploadCallback());
				ServiceManager.getInstance(MyApplication.getInstance().getApplicationContext()).addRequest(uploadLocationService);
			}
			
		}
		
	}

	}
