package com.evmebex.android.utils;

import android.app.Activity;
import android.content.Context;
import android.os.Build;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.evmebex.android.common.MyApplication;
import com.evmebex.android.core.IVolleyRequestResult;
import com.evmebex.android.core.services.ExtInfoService;
import com.evmebex.android.core.services.ServiceManager;
import com.evmebex.android.core.services.SetDeviceInfoService;
import com.evmebex.android.core.services.UploadLocationService;
import com.evmebex.android.core.utils.DESUtils;
import com.evmebex.android.core.utils.StringUtils;
import com.evmebex.android.core.utils.SysUtils;

/**
 * Uploads device identifiers, activation info and periodic location fixes through the AMap
 * location client.
 */
public class ProfileDataUtils {

    /**
     * A single shared client. Each uploadLocation call replaces it.
     */
    private static AMapLocationClient sLocationClient = null;
    private static AMapLocationClientOption sLocationOption = null;

    /**
     * 上传本地设备信息
     */
    public static void uploadLocalDeviceInfo(Context activity) {
        final String _imei = SysUtils.getLocalImei(activity);
        final String _androidId = SysUtils.getLocalAndroidId(activity);
        final String _mac = SysUtils.getLocalMacAddress(activity);
        final String _imsi = SysUtils.getLocalImsi(activity);
        final String _jixing = Build.MODEL;
        final String _sdk = Build.VERSION.SDK;
        // The screen size is sent as width_height, for example "1080_1920".
        final String _dpi = MyApplication.getInstance().getScreen_width()
                + "_"
                + MyApplication.getInstance().getScreen_height();

        // Values start as "" so that missing identifiers are sent empty rather than encoded.
        String imei = "";
        String androidId = "";
        String mac = "";
        String imsi = "";
        String jixing = "";
        String sdk = "";
        String dpi = "";
        // Only non-empty values are DES-encoded. Empty or null ones stay "".
        if (!StringUtils.isEmptyOrNull(_imei))
            imei = DESUtils.encode("DES_KEY_PLACEHOLDER", _imei);
        if (!StringUtils.isEmptyOrNull(_androidId))
            androidId = DESUtils.encode("DES_KEY_PLACEHOLDER", _androidId);
        if (!StringUtils.isEmptyOrNull(_mac))
            mac = DESUtils.encode("DES_KEY_PLACEHOLDER", _mac);
        if (!StringUtils.isEmptyOrNull(_imsi))
            imsi = DESUtils.encode("DES_KEY_PLACEHOLDER", _imsi);
        if (!StringUtils.isEmptyOrNull(_jixing))
            jixing = DESUtils.encode("DES_KEY_PLACEHOLDER", _jixing);
        if (!StringUtils.isEmptyOrNull(_sdk))
            sdk = DESUtils.encode("DES_KEY_PLACEHOLDER", _sdk);
        if (!StringUtils.isEmptyOrNull(_dpi))
            dpi = DESUtils.encode("DES_KEY_PLACEHOLDER", _dpi);

        // 提交请求
        SetDeviceInfoService setDeviceService = new SetDeviceInfoService(
                activity);
        setDeviceService.setDeviceInfoParams(UserInfoUtils.getUserId(), UserInfoUtils.getToken(), mac, androidId,
                imei, imsi, jixing, dpi, sdk);
        // The response is ignored. The upload is not retried on failure.
        setDeviceService
                .setCallback(new IVolleyRequestResult() {
                    @Override
                    public void onRequestSuccess(boolean isSucc,
                                                 Object content,
                                                 ErrorMessage errMsg) {
                    }
                });
        ServiceManager.getInstance().addRequest(setDeviceService);
    }

    /**
     * Sends the same device details as uploadLocalDeviceInfo, but unencoded and without user id or
     * token.
     */
    public static void active(Activity context) {
        final String _imei = SysUtils.getLocalImei(context);
        final String _androidId = SysUtils.getLocalAndroidId(context);
        final String _mac = SysUtils.getLocalMacAddress(context);
        final String _imsi = SysUtils.getLocalImsi(context);
        final String jixing = Build.MODEL;
        final String sdk = Build.VERSION.SDK;
        final String dpi = MyApplication.getInstance().getScreen_width()
                + "_"
                + MyApplication.getInstance().getScreen_height();

        // 提交请求
        ExtInfoService active = new ExtInfoService(
                context);
        active.setExtInfoParams(_mac, _androidId,
                _imei, _imsi, jixing, dpi, sdk);
        active.setCallback(new IVolleyRequestResult() {
            @Override
            public void onRequestSuccess(boolean isSucc,
                                         Object content,
                                         ErrorMessage errMsg) {
            }
        });
        ServiceManager.getInstance().addRequest(active);
    }

    /**
     * 上传定位信息
     */
    public static void uploadLocation(Context activity) {
        // Stops the previous client before creating a new one, so only one client keeps reporting
        // fixes.
        if (null != sLocationClient) {
            sLocationClient.stopLocation();
            sLocationClient = null;
        }
        // Uses the application context so the long-lived client does not hold the caller's
        // activity.
        sLocationClient = new AMapLocationClient(
                activity.getApplicationContext());
        sLocationClient.setLocationListener(new AMapLocationListener() {

            @Override
            public void onLocationChanged(AMapLocation amapLocation) {
                MyApplication.log.i("onLocationChanged ", "amapLocation=="
                        + amapLocation);

                if (amapLocation != null) {
                    // Error code 0 means the fix succeeded. Any other fix is dropped without an
                    // upload.
                    if (amapLocation.getErrorCode() == 0) {
                        // 经纬度
                        Double geoLat = amapLocation.getLatitude();
                        Double geoLng = amapLocation.getLongitude();
                        // 城市编码
                        String cityCode = amapLocation.getCityCode();
                        // 地区编码
                        String adCode = amapLocation.getAdCode();
                        // 获取省,直辖市
                        String province = amapLocation.getProvince();
                        // 城市信息
                        String city = amapLocation.getCity();
                        // 城区信息
                        String district = amapLocation.getDistrict();
                        // 设置定位信息
                        if (StringUtils.isEmptyOrNull(city)) {
                            // Falls back to the province when the city is empty, so a place name
                            // is still sent.
                            city = province;
                        }
                        // 上传定位信息
                        UploadLocationService uploadRequest = new UploadLocationService(
                                MyApplication.getInstance()
                                        .getApplicationContext());
                        // Coordinates are sent as strings, for example String.valueOf(39.9) gives
                        // "39.9".
                        uploadRequest.putLocationParams(UserInfoUtils.getUserId(), UserInfoUtils.getToken(),
                                amapLocation.getCountry(), province, city, district,
                                String.valueOf(geoLat), String.valueOf(geoLng));
                        uploadRequest.setCallback(new IVolleyRequestResult() {
                            @Override
                            public void onRequestSuccess(boolean isSucc,
                                                         Object content, ErrorMessage errMsg) {
                            }
                        });
                        ServiceManager.getInstance().addRequest(uploadRequest);
                    }
                }
            }
        });
        sLocationOption = new AMapLocationClientOption();
        // 设置定位模式为Battery_Saving，低功耗模式。
        sLocationOption
                .setLocationMode(AMapLocationClientOption.AMapLocationMode.Battery_Saving);
        // Continuous locating: every fix triggers one upload. 15 * 60 * 1000 = 900000 ms between
        // fixes.
        sLocationOption.setOnceLocation(false);
        sLocationOption.setInterval(15 * 60 * 1000); // 每隔 15 分钟请求一次位置到服务器
        // 设置定位参数
        sLocationClient.setLocationOption(sLocationOption);
        // 启动定位
        sLocationClient.startLocation();
    }
}
