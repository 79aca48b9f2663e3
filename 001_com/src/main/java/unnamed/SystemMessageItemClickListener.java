/*
 * Opens a screen for a tapped system message, chosen by its type. Types 2000 and 2001 open
 * UserInfoActivity for the inviting user, types 1000 and 1003 open BaseGreenWebViewActivity on the
 * URL in the message extras, and other types do nothing. Each branch first checks that the
 * message's ext has the expected class, so a mismatched ext also does nothing. Any exception is
 * caught and only its message is logged.
 */
package unnamed;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.evmebex.android.common.BaseGreenWebViewActivity;
import com.evmebex.android.common.entity.SystemMessage;
import com.evmebex.android.core.utils.StringUtils;
import com.evmebex.android.entity.InviteMsg;
import com.evmebex.android.main.activity.SystemMessageActivity;
import com.evmebex.android.profile.activity.UserInfoActivity;
import com.evmebex.android.receiver.extras.JPushForbidExtras;
import com.evmebex.android.receiver.extras.JPushInfomationExtras;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public final class SystemMessageItemClickListener implements AdapterView.OnItemClickListener {
	private SystemMessageActivity activity;

	public SystemMessageItemClickListener(SystemMessageActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		try {
			// The list position is shifted down by one, so position 1 maps to the first message;
			// position 0 gives index -1, whose exception is caught below and logged.
			SystemMessage message = SystemMessageActivity.getMessages(this.activity).get(position - 1);
			if (message != null) {
				if (message.getType() == 2000) {
					Intent intent = new Intent(this.activity, UserInfoActivity.class);
					// The user screen opens only when ext is an InviteMsg; otherwise the intent is
					// built but never started.
					if ((message.getExt() != null) && ((message.getExt() instanceof InviteMsg))) {
						InviteMsg msg = (InviteMsg) message.getExt();
						intent.putExtra("user_id", msg.getUser_id()); // 用户ID
						intent.putExtra("name", msg.getNickname());// 用户昵称
						intent.putExtra("avatar", msg.getAvatar());// 用户头像
						intent.putExtra("need_finish", false);
						this.activity.startActivity(intent);
					}
				} else if (message.getType() == 2001) {
					Intent intent = new Intent(this.activity, UserInfoActivity.class);
					if ((message.getExt() != null) && ((message.getExt() instanceof InviteMsg))) {
						InviteMsg msg = (InviteMsg) message.getExt();
						intent.putExtra("user_id", msg.getUser_id()); // 用户ID
						intent.putExtra("name", msg.getNickname());// 用户昵称
						intent.putExtra("avatar", msg.getAvatar());// 用户头像
						intent.putExtra("need_finish", false);
						this.activity.startActivity(intent);
					}
				} else if (message.getType() == 1000) {
					// 跳转到用户被封禁页面
					if (message.getExt() != null && (message.getExt() instanceof JPushForbidExtras)) {
						JPushForbidExtras pAds = (JPushForbidExtras) message.getExt();
						if (pAds.getExt() != null) {
							String adUrl = pAds.getExt().getUrl();
							// The id is turned into a string with + "" so it fits the String map
							// sent as webview_params; the Serializable cast relies on HashMap
							// being Serializable.
							String adId = pAds.getId() + "";
							// A null or empty URL opens nothing; the page title here is fixed
							// text, while type 1003 takes it from getH5_title.
							if (adUrl != null && !adUrl.equalsIgnoreCase("")) {
								Intent intent = new Intent(this.activity, BaseGreenWebViewActivity.class);
								Map<String, String> adMap = new HashMap<String, String>();
								adMap.put("id", adId);
								intent.putExtra("webview_params", (Serializable) adMap);
								intent.putExtra("webview_title", "您已被禁言");
								intent.putExtra("webview_url", adUrl);
								this.activity.startActivity(intent);
							}
						}
					}
				} else if(message.getType() == 1003){
					// 跳转到H5页面
					if ((message.getExt() != null) && ((message.getExt() instanceof JPushInfomationExtras))) {
						JPushInfomationExtras msg = (JPushInfomationExtras) message.getExt();
						if(msg.getExt() != null){
							String jpushUrl = msg.getExt().getUrl();
							String jpushId = msg.getId() + "";
							if(!StringUtils.isEmptyOrNull(jpushUrl)){
								Intent intent = new Intent(this.activity, BaseGreenWebViewActivity.class);
								Map<String, String> jpushMap = new HashMap<String, String>();
								jpushMap.put("id", jpushId);
								intent.putExtra("webview_params", (Serializable) jpushMap);
								intent.putExtra("webview_title",msg.getExt().getH5_title());
								intent.putExtra("webview_url", jpushUrl);
								this.activity.startActivity(intent);
							}
						}
					}
				}
			}
		} catch (Exception e) {
			// Failures are swallowed here, so a bad position or a bad cast leaves the screen
			// unchanged.
			SystemMessageActivity.getLogUtils(this.activity).e(e.getMessage());
		}
	}
}
