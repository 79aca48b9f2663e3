/*
 * Decides whether the splash screen may be shown, by combining a cached list of splash configs
 * with counters and timestamps kept in settings. getSplashConfig picks the config that is active
 * right now, and checkLocalSplashCache then also requires that config's picture file to be on the
 * device. Showing is limited in three ways: a daily show count that resets on each new calendar
 * day, a minimum number of seconds since the app last went to the background, and a ten-minute
 * throttle on user activation events. The public setters store the values these checks read later,
 * and the stored timestamps must be in seconds because every check compares them with
 * currentTimeMillis()/1000.
 */
package com.evmebex.android.utils;

import android.content.Context;

import com.evmebex.android.common.MyApplication;
import com.evmebex.android.core.cache.CacheData;
import com.evmebex.android.core.cache.CacheManager;
import com.evmebex.android.core.parse.entity.base.V2SplashConfigEntity;
import com.evmebex.android.core.utils.SettingUtil;
import com.evmebex.android.core.utils.StringUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;

/**
 * 
 *@功能描述 闪屏配置的缓存读取以及展示次数、间隔等状态位
 */
public class SplashConfigUtils {

	/**
	 * Setting keys; each getter and setter pair shares one key, so renaming a key loses the value
	 * already stored on devices.
	 */
	private final static String SPLASH_CONFIG_INTERVAL_KEY = "splash_interval_key";
	private final static String SPLASH_CONFIG_COUNT_KEY = "splash_count_key";
	private final static String SPLASH_CONFIG_LAST_TO_BACKGROUND_KEY = "splash_last_to_background_key";
	private final static String SHOW_SPLASH_CONFIG_COUNT_KEY = "show_splash_count_key";
	private final static String SPLASH_CONFIG_LAST_SHOW_TIME_KEY = "splash_last_show_time_key";
	private final static String PUSH_TIME_KEY = "push_time_key";

	/**
	 * Discription:获取当前时间内有效的配置
	 * @return
	 */
	public static synchronized V2SplashConfigEntity getSplashConfig(){

		// The cache key includes the user id, so each user sees only the splash list cached for
		// them.
		CacheData cacheData = CacheManager.getInstance().getCache("splash_config" + UserInfoUtils.getUserId());
		if(null != cacheData){
			Object entity = cacheData.getData();
			// Config start and end times are compared in seconds, not milliseconds.
			long timeStamp = System.currentTimeMillis() / 1000;
			if (null != entity && entity instanceof ArrayList<?>) {
				ArrayList<V2SplashConfigEntity> splashList = (ArrayList<V2SplashConfigEntity>) entity;
				if(null != splashList){
					for (V2SplashConfigEntity splashConfig : splashList) {
						// Returns the first entry in list order whose picture is non-empty and
						// whose window strictly contains now; for example, with start 100 and end
						// 200, a time of 150 matches, but 100 or 200 does not.
						if(null != splashConfig 
								&& null != splashConfig.getPic()
								&& !splashConfig.getPic().equalsIgnoreCase("")
								&& timeStamp > splashConfig.getStart_time()
								&& timeStamp < splashConfig.getEnd_time()){
							return splashConfig;
						}
					}
				}
			}
		}
		
		return null;
	}
	/**
	 * Discription:配置项对应的闪屏文件是否准备完毕
	 * @return
	 */
	public static synchronized boolean checkLocalSplashCache(Context mContext){
		V2SplashConfigEntity configEntity = SplashConfigUtils.getSplashConfig();
		if(null == configEntity) return false;
		// The final true argument is passed through to getSplashFilePath; an empty or null path
		// means the picture for the active config is not ready, so no splash is shown.
		String path = com.evmebex.android.R.getSplashFilePath(mContext, configEntity.getPic(), true);
		return !StringUtils.isEmptyOrNull(path);

	}
	
	/**
	 * Discription:写入闪屏配置
	 * @param seconds 间隔秒数
	 */
	public static void setSplashCfgInterval(int seconds){
		SettingUtil.write(MyApplication.getInstance().getApplicationContext(), SPLASH_CONFIG_INTERVAL_KEY, seconds); 
	}
	
	/**
	 * Discription:闪屏配置项 间隔时间
	 * @return
	 */
	private static int getSplashCfgInterval(){
		// Defaults to 600 seconds (ten minutes) when no interval has been written.
		return SettingUtil.readInt(MyApplication.getInstance().getApplicationContext(), SPLASH_CONFIG_INTERVAL_KEY, 60*10);
	}

	/**
	 * Discription:闪屏配置项 每日展示次数
	 * @param count
	 */
	public static void setSplashCfgCount(int count){
		SettingUtil.write(MyApplication.getInstance().getApplicationContext(), SPLASH_CONFIG_COUNT_KEY, count);
	}
	
	/**
	 * Discription:闪屏配置项 每日展示次数
	 * @return
	 */
	public static int getSplashCfgCount(){
		return SettingUtil.readInt(MyApplication.getInstance().getApplicationContext(), SPLASH_CONFIG_COUNT_KEY, 0);
	}

	/**
	 * Discription:闪屏当前展示次数
	 * @return
	 */
	public static int getShowSplashCfgCount(){
		return SettingUtil.readInt(MyApplication.getInstance().getApplicationContext(), SHOW_SPLASH_CONFIG_COUNT_KEY, 0);
	}
	/**
	 * Discription:写入闪屏配置
	 * @param count 展示次数
	 */
	public static void setShowSplashCfgCount(int count){
		SettingUtil.write(MyApplication.getInstance().getApplicationContext(), SHOW_SPLASH_CONFIG_COUNT_KEY, count);
		// Every write of the shown count also stamps today's date, which isNewDay compares against
		// on the next check.
		updateLastShowSplashTime();
	}	

	/**
	 * Discription:是否为新的一天了
	 * @return
	 */
	private static boolean isNewDay(){
		String lastShowSplashTime = SettingUtil.readString(MyApplication.getInstance().getApplicationContext(), SPLASH_CONFIG_LAST_SHOW_TIME_KEY,"");
		
		SimpleDateFormat df = new SimpleDateFormat("yyyyMMdd");//设置日期格式
        String date = df.format(System.currentTimeMillis());
		
		// The day is compared as a yyyyMMdd string in the device's default time zone, so a missing
		// stamp or any other date counts as a new day.
		if(StringUtils.isEmptyOrNull(lastShowSplashTime)
				|| !lastShowSplashTime.equalsIgnoreCase(date) ) return true;
		
		return false;
	}
	
	/**
	 * Discription:写闪屏展示时间
	 */
	private static void updateLastShowSplashTime(){
		SimpleDateFormat df = new SimpleDateFormat("yyyyMMdd");//设置日期格式
        String date = df.format(System.currentTimeMillis());
		
		SettingUtil.write(MyApplication.getInstance().getApplicationContext(), SPLASH_CONFIG_LAST_SHOW_TIME_KEY, date);
	}
	
	/**
	 * Discription:闪屏展示次数是否超过上限
	 * @return 
	 */
	public static boolean canShowSplashInCount(){
		// On a new day the counter is reset to 0 and showing is allowed; the reset also stamps
		// today, so later calls the same day use the else branch.
		if(isNewDay()){
			setShowSplashCfgCount(0);	
		}else{
			// With a limit of 3, a shown count of 3 gives 0 and is allowed, while a count of 4
			// gives 1 and is refused; a limit left at its default of 0 allows only a count of 0.
			int remain = getShowSplashCfgCount() - getSplashCfgCount();
			if(remain > 0) return false;
		}
		return true;
	}
	
	/**
	 * Discription:获取切换到background的最后时间戳
	 * @return
	 */
	private static long getLastToBackGroundTimeStamp(){
		// Falls back to 600 when nothing has been stored, which is a positive value and so passes
		// the timeStamp > 0 guard below.
		return SettingUtil.readLong(MyApplication.getInstance().getApplicationContext(), SPLASH_CONFIG_LAST_TO_BACKGROUND_KEY, 60*10);
	}
	
	/**
	 * Discription:设置切换到background的最后时间戳
	 * @param timeStamp
	 */
	public static void setLastToBackGroundTimeStamp(long timeStamp){
		SettingUtil.write(MyApplication.getInstance().getApplicationContext(), SPLASH_CONFIG_LAST_TO_BACKGROUND_KEY, timeStamp);
	}
	/**
	 * Discription:获取用户激活切换到background的最后时间戳
	 * @return
	 */
	private static long getUserActivateBackGroundTimeStamp(){
		return SettingUtil.readLong(MyApplication.getInstance().getApplicationContext(), PUSH_TIME_KEY, 60*10);
	}
	
	/**
	 * Discription:设置用户激活切换到background的最后时间戳
	 * @param timeStamp
	 */
	public static void setUserActivateBackGroundTimeStamp(long timeStamp){
		SettingUtil.write(MyApplication.getInstance().getApplicationContext(), PUSH_TIME_KEY, timeStamp);
	}
	/**
	 * Discription:距离用户上次激活的最后时间戳定义的时间10分钟内不再处理用户激活事件
	 */
	public static boolean canUserActivateTime(){
		long timeStamp = getUserActivateBackGroundTimeStamp();
		long curTimeStamp = System.currentTimeMillis() / 1000;
		// True only when a positive stored time is more than 600 seconds old; for example, a time
		// stored at 1000 allows activation from 1601 onward.
		if(timeStamp > 0 && curTimeStamp - timeStamp > 60*10) return true;
		return false;
	}
	/**
	 * Discription:距离上次activity切换到background的最后时间戳定义的时间是否可以展示闪屏配置界面
	 */
	public static boolean canShowSplashConfigInTime(){
		long timeStamp = getLastToBackGroundTimeStamp();
		long curTimeStamp = System.currentTimeMillis() / 1000;
		// Uses the configurable interval; with the default of 600 and a background time of 5000, a
		// splash may show from second 5601 onward.
		if(timeStamp > 0 && curTimeStamp - timeStamp > getSplashCfgInterval()) return true;
		return false;
	}
}
