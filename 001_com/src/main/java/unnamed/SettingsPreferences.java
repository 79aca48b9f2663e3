/*
 * Holds the private "saveInfo" SharedPreferences and the key names for the notification, sound,
 * vibrate and speaker settings. init must run once with a Context before getInstance, which throws
 * otherwise. Later init calls keep the first instance.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

public final class SettingsPreferences {
	
	private static SettingsPreferences instance;
	/**
	 * Static, and assigned by the constructor when init first creates the instance.
	 */
	public static SharedPreferences preferences;
	/** 推送 */
	public String notificationKey = "shared_key_setting_notification";
	/** 声音 */
	public String soundKey = "shared_key_setting_sound";
	/** 振动 */
	public String vibrateKey = "shared_key_setting_vibrate";
	/** 扬声器 */
	public String speakerKey = "shared_key_setting_speaker";
	
	private SettingsPreferences(Context context){
	    preferences = context.getSharedPreferences("saveInfo", Context.MODE_PRIVATE);
	    SharedPreferences.Editor editor = preferences.edit();
	}
	
	/**
	 * 获取实例
	 */
	public static SettingsPreferences getInstance(){
		if(instance == null){
			throw new RuntimeException("please init first!");
		}
		
		return instance;
	}
	
	/**
	 * 使用参数初始化
	 */
	public synchronized static void init(Context context){
		
		// Only the first call creates the instance, so a Context passed to a later call is
		// ignored.
		if(instance == null){
			instance = new SettingsPreferences(context);
		}
		
	}
}
