/*
 * Receives Meizu push SDK callbacks, and only the registration status does real work. When the SDK
 * reports a registration result, the push id is saved under the Meizu token key. If the id is
 * non-empty, it is passed as "mz_token" to IMPushService with the Meizu bind action so the service
 * can bind the device. Notification clicks are only logged, and every other callback, including
 * pass-through messages, is left empty.
 */
package com.android.evmebex.im_mzpush;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.evmebex.android.lib.utils.StringUtils;
import com.evmebex.im.sdk.IMPushService;
import com.evmebex.im.sdk.util.IMConfigToolkit;
import com.evmebex.im.sdk.util.IMUtil;
import com.meizu.cloud.pushsdk.MzPushMessageReceiver;
import com.meizu.cloud.pushsdk.handler.MzPushMessage;
import com.meizu.cloud.pushsdk.notification.PushNotificationBuilder;
import com.meizu.cloud.pushsdk.platform.message.PushSwitchStatus;
import com.meizu.cloud.pushsdk.platform.message.RegisterStatus;
import com.meizu.cloud.pushsdk.platform.message.SubAliasStatus;
import com.meizu.cloud.pushsdk.platform.message.SubTagsStatus;
import com.meizu.cloud.pushsdk.platform.message.UnRegisterStatus;

public class MZPushReceiver extends MzPushMessageReceiver {

	@Override
	public void onMessage(Context context, String message) {
		// 接收服务器推送的透传消息
	}

	@Override
	public void onUpdateNotificationBuilder(PushNotificationBuilder pushNotificationBuilder) {
	}

	@Override
	public void onRegister(Context context, String pushId) {
	}

	@Override
	public void onUnRegister(Context context, boolean success) {
	}

	@Override
	public void onPushStatus(Context context,PushSwitchStatus status ){

	}

		@Override
	public void onRegisterStatus(Context context, RegisterStatus newStatus) {

		Log.i("MZPushReceiver","魅族【onRegisterStatus】"+newStatus.toString());
		String pushId = newStatus.getPushId();
		// The push id is stored even when empty or null, replacing any earlier value; only the
		// start of the bind service is guarded.
		IMConfigToolkit.putString(context, MZPushConfigKey.MZToken, pushId);
		if (!StringUtils.isEmpty(pushId)) {
			Intent i = new Intent(context, IMPushService.class);
			i.setAction("com.evmebex.im.bind_meizu_device");
			i.putExtra("mz_token", pushId);
			// The Huawei receiver follows the same save-then-bind pattern with its own action and
			// extra key, so the service can tell the two push channels apart.
			IMUtil.startService(context, i);
		}

	}

		@Override
	public void onUnRegisterStatus(Context context, UnRegisterStatus unRegisterStatus) {
	}

	@Override
	public void onSubTagsStatus(Context context, SubTagsStatus subTagsStatus) {
	}

	@Override
	public void onSubAliasStatus(Context context, SubAliasStatus subAliasStatus) {
	}

		@Override
	public void onNotificationArrived(Context context, MzPushMessage mzPushMessage) {

	}

		@Override
	public void onNotificationClicked(Context context, MzPushMessage mzPushMessage) {

		Log.i("MZPushReceiver","魅族【onNotificationClicked】"+mzPushMessage.toString());
	}

	@Override
	public void onNotificationDeleted(Context context, MzPushMessage mzPushMessage) {

	}


}
