/*
 * Handler callback for the splash screen. what=2 picks the next screen from a per-version guide
 * flag and finishes the splash, what=1 calls SplashActivity.routeToNextPage, and other values are
 * ignored. Returning false lets the Handler's own handleMessage run as well.
 */
package unnamed;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.evmebex.android.R;
import com.evmebex.android.core.parse.entity.base.V2SplashConfigEntity;
import com.evmebex.android.core.utils.SettingUtil;
import com.evmebex.android.core.utils.SysUtils;
import com.evmebex.android.main.activity.GuideActivity;
import com.evmebex.android.main.activity.MainActivity;
import com.evmebex.android.main.activity.SplashActivity;

public final class SplashHandlerCallback implements Handler.Callback {
	private SplashActivity activity;

	public SplashHandlerCallback(SplashActivity activity) {
		this.activity = activity;
	}

	@Override
	public final boolean handleMessage(Message msg) {
		switch (msg.what) {
		case 2:
			// The key includes the app version, so a version with no stored flag reads false and
			// opens GuideActivity.
			String key = "guide_sp"+SysUtils.getVersion(activity);
			boolean first = SettingUtil.readBoolean(activity,key, false);
			SplashActivity.getLogger(activity).i("guild key:"+key+",first time:"+first);
			if (first) {
				Intent homeIntent = new Intent(activity,MainActivity.class);
				// A nonzero notify type is passed on to MainActivity; when it is 0, -1000 may be
				// set instead.
				if(SplashActivity.getNotifyType(activity)!=0){
					//推送
					homeIntent.putExtra("notify_type", SplashActivity.getNotifyType(activity));
				}else{
					//广告
					V2SplashConfigEntity adSplash = R.getSplashConfig();
					// The path lookup runs twice, once to test for null and once for an empty
					// string; with no config or no path, no extra is added.
					if(adSplash != null && !(R.getSplashFilePath(activity, adSplash.getPic(), true) == null || R.getSplashFilePath(activity, adSplash.getPic(), true).equalsIgnoreCase(""))){
						homeIntent.putExtra("notify_type", -1000);
					}
				}
				
				activity.startActivity(homeIntent);
			} else {
				Intent guildIntent = new Intent(activity, GuideActivity.class);
				activity.startActivity(guildIntent);
			}
			activity.finish();
			break;
		case 1:
			SplashActivity.routeToNextPage(activity);
		default:
			break;
		}
		return false;
	}
}
