/*
 * Gathers device identifiers, model, SDK level, screen size and location, and queues each set as
 * an upload request on the shared ServiceManager. reportDevice sends the user id, the user key and
 * the JPush registration id. reportDeviceDetails sends the hardware fields, each DES-encoded with
 * one fixed key, and reportExtInfo sends the same fields unencoded. startLocationUpdates keeps one
 * AMap client in a static field and hands each fix to LocationChangeListener, which uploads it.
 * Every request here uses a callback that does nothing with the response.
 */
package unnamed;

import android.content.Context;
import android.graphics.Point;
import android.os.Build;

import cn.jpush.android.api.JPushInterface;

import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.evmebex.android.common.MyApplication;
import com.evmebex.android.core.services.ExtInfoService;
import com.evmebex.android.core.services.ServiceManager;
import com.evmebex.android.core.services.SetDeviceInfoService;
import com.evmebex.android.core.services.SetDeviceService;
import com.evmebex.android.core.utils.DESUtils;
import com.evmebex.android.core.utils.StringUtils;
import com.evmebex.android.core.utils.SysUtils;

/**
 * 工具类 ，专门用于上传设备信息
 */
public final class DeviceInfoUploader {
	/**
	 * Created on the first startLocationUpdates call and reused after that; the option object
	 * beside it is rebuilt on every call.
	 */
	private static AMapLocationClient locationClient =null;
	// 声明mLocationOption对象  
	private static AMapLocationClientOption locationOption = null;  
   

    /**
     * 上传用户信息和推送设备id
     * @param context
     */
    public static void reportDevice(Context context){
    	// User id and key are read from the application singleton at call time, and the request is
    	// queued on the ServiceManager built from the application context rather than the passed
    	// context.
    	SetDeviceService setDeviceService=new SetDeviceService(context);
    	setDeviceService.setParams(MyApplication.getInstance().getUserId2(), MyApplication.getInstance().getUserKey(), JPushInterface.getRegistrationID(context),"");
    	setDeviceService.setCallback(new DeviceSetCallback());
    	ServiceManager.getInstance(MyApplication.getInstance().getApplicationContext()).addRequest(setDeviceService);
    }

    /**
     * 向服务器上传设备信息以及移动应用的相对稳定的信息
     * @param context
     */
    public static void reportDeviceDetails(Context context){
    	// Every value is read fresh on each call; nothing is kept between reports.
    	String imei=SysUtils.getLocalImei(context);
    	String androidId=SysUtils.getLocalAndroidId(context);
    	String macAddress=SysUtils.getLocalMacAddress(context);
    	String operators = SysUtils.getLocalImsi(context);
    	String mModel =Build.MODEL ;
    	String mSDK =Build.VERSION.SDK;
    	Point screen = MyApplication.getInstance().getScreenSize();
    	String scrSize="";
    	// A null point or any zero or negative dimension leaves the size empty; otherwise it is
    	// width_height, e.g. 1080 by 1920 gives 1080_1920.
    	if(screen!=null && screen.x>0 && screen.y>0){
    		scrSize=screen.x+"_"+screen.y;
    	}
    	
    	
    	// Each field follows the same rule: a non-empty value is replaced by its DES encoding
    	// under one fixed key, and a null or empty one becomes an empty string, so the request
    	// never carries null here.
    	if(!StringUtils.isEmptyOrNull(imei)){
    		imei=DESUtils.encode("YOUR_KEY", imei);
    	}else{
    		imei="";
    	}
    	if(!StringUtils.isEmptyOrNull(androidId)){
    		androidId=DESUtils.encode("YOUR_KEY", androidId);
    	}else{
    		androidId="";
    	}
    	if(!StringUtils.isEmptyOrNull(macAddress)){
    		macAddress=DESUtils.encode("YOUR_KEY", macAddress);
    	}else{
    		macAddress="";
    	}
    	if(!StringUtils.isEmptyOrNull(operators)){
    		operators=DESUtils.encode("YOUR_KEY", operators);
    	}else{
    		operators="";
    	}
    	if(!StringUtils.isEmptyOrNull(mModel)){
    		mModel=DESUtils.encode("YOUR_KEY", mModel);
    	}else{
    		mModel="";
    	}
    	if(!StringUtils.isEmptyOrNull(mSDK)){
    		mSDK=DESUtils.encode("YOUR_KEY", mSDK);
    	}else{
    		mSDK="";
    	}
    	// There is no else branch because scrSize was set to an empty string above and cannot be
    	// null.
    	if(!StringUtils.isEmptyOrNull(scrSize)){
    		scrSize=DESUtils.encode("YOUR_KEY", scrSize);
    	}
    	
    	
    	SetDeviceInfoService setDeviceInfoService=new SetDeviceInfoService(context);
    	// The argument order differs from the order the variables were built in: mac, android id,
    	// imei, operator, model, screen size, then SDK.
    	setDeviceInfoService.setDeviceInfoParams(MyApplication.getInstance().getUserId2(),MyApplication.getInstance().getUserKey(), macAddress, androidId, imei, operators, mModel, scrSize, mSDK);
    	setDeviceInfoService.setCallback(new DeviceInfoCallback());
    	ServiceManager.getInstance(MyApplication.getInstance().getApplicationContext()).addRequest(setDeviceInfoService);
    }
    
    
    /**
     * Collects the same seven fields as reportDeviceDetails but sends them raw and without user id
     * or key, so null identifiers pass through unchanged.
     */
    public static void reportExtInfo(Context context){
       	String imei=SysUtils.getLocalImei(context);
    	String androidId=SysUtils.getLocalAndroidId(context);
    	String macAddress=SysUtils.getLocalMacAddress(context);
    	String operators = SysUtils.getLocalImsi(context);
    	String mModel =Build.MODEL ;
    	String mSDK =Build.VERSION.SDK;
    	Point screen = MyApplication.getInstance().getScreenSize();
    	String scrSize="";
    	if(screen!=null && screen.x>0 && screen.y>0){
    		scrSize=screen.x+"_"+screen.y;
    	}
    	ExtInfoService extInfoService=new ExtInfoService(context);
    	extInfoService.setExtInfoParams(macAddress, androidId, imei, operators, mModel, scrSize, mSDK);
    	extInfoService.setCallback(new ExtInfoCallback());
    	ServiceManager.getInstance(MyApplication.getInstance().getApplicationContext()).addRequest(extInfoService);
    }


    public static void startLocationUpdates(Context context){
    	if(locationClient == null){
    		// The application context is used so the long-lived static client does not keep a
    		// reference to a shorter-lived context.
    		locationClient = new AMapLocationClient(context.getApplicationContext());
    	}
    	// Each call installs a fresh listener and option and starts again with battery-saving
    	// mode, repeated rather than one-shot fixes, and an interval of 60*60*1000 = 3,600,000 ms,
    	// one hour.
    	locationClient.setLocationListener(new LocationChangeListener());
    	 // 初始化定位参数  
    	locationOption = new AMapLocationClientOption(); 
    	//设置定位模式为低功耗模式  
    	locationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Battery_Saving);
    	//设置是否只定位一次
    	locationOption.setOnceLocation(false);
    	//设置定位间隔,单位毫秒
    	locationOption.setInterval(60*60*1000);
    	// 设置定位参数  
    	locationClient.setLocationOption(locationOption);  
    	// 启动定位  
    	locationClient.startLocation(); 
    }
    
}
