/*
 * Reports a chat message when the user clicks the report action. It first closes the activity's
 * dialog and checks the network. It then derives the report content and a type code from the
 * message and queues a report request through ServiceManager. Image messages report the thumbnail
 * URL with type 2. Other messages report the "bigemoji" string attribute, falling back to the text
 * body, with type 1. When the content ends up empty, nothing is sent and no toast appears.
 */
package unnamed;

import android.view.View;

import com.easemob.chat.EMMessage;
import com.easemob.chat.ImageMessageBody;
import com.easemob.chat.TextMessageBody;
import com.easemob.exceptions.EaseMobException;
import com.evmebex.android.AppUtils;
import com.evmebex.android.R;
import com.evmebex.android.chat.activity.ChatActivity;
import com.evmebex.android.common.MyApplication;
import com.evmebex.android.core.services.ServiceManager;
import com.evmebex.android.core.services.SettingChatReportService;
import com.evmebex.android.core.utils.StringUtils;
import com.evmebex.android.core.utils.SysUtils;
import com.evmebex.android.core.utils.ToastUtil;

public final class ChatReportListener implements View.OnClickListener {
	private ChatActivity activity;
	private EMMessage message;
	
	public ChatReportListener(ChatActivity activity, EMMessage message) {
		this.activity = activity;
		this.message = message;
	}
	
	public final void onClick(View v) {
		if (!(ChatActivity.getDialog(activity) == null)) {
			ChatActivity.getDialog(activity).dismiss();
		} 
		if (SysUtils.isNetWorkConnected(activity)) {
			// Content starts empty, so a null body or an unexpected body class leaves it empty,
			// and the request is skipped below.
			String content = "";
			int type = 0;
			if (this.message.getType() == EMMessage.Type.IMAGE) {
				type = 2;
				if (!(this.message.getBody() == null)) {
					if (this.message.getBody() instanceof ImageMessageBody) {
						content = ((ImageMessageBody)this.message.getBody()).getThumbnailUrl();
					}
				}
			} else {
				type = 1;
				if (!(this.message.getBody() == null)) {
					if (this.message.getBody() instanceof TextMessageBody) {
						try {
							content = this.message.getStringAttribute("bigemoji");
						} catch (EaseMobException e) {}
						if (StringUtils.isEmptyOrNull(content)) {
							content = ((TextMessageBody)this.message.getBody()).getMessage();
							type = 1;
						}
					}
				}
			}
			
			if (!StringUtils
					.isEmptyOrNull(content)) {
				// R.cancelSettingChatReport() runs before R.settingChatReportService is
				// overwritten with the new service.
				R.cancelSettingChatReport();
				R.settingChatReportService = new SettingChatReportService(activity);
				
				// Parameters in order are the user id, user key, content, type as a string (for
				// example "2" for an image), and the sender of the message.
				R.settingChatReportService.setReportParams(MyApplication.getInstance().getUserId2(),
						MyApplication.getInstance().getUserKey(),
						content, "" + type,
						this.message.getFrom());
				R.settingChatReportService.setCallback(new NoOpVolleyRequestResult());
				ServiceManager.getInstance(activity).addRequest(R.settingChatReportService);
				// The success toast is shown as soon as the request is queued, without waiting for
				// the server's answer.
				ToastUtil
				.show(activity, R.drawable.ok_icon,
						"举报成功");
			}
		} else {
			ToastUtil.show(activity, "网络不给力");
		}
	}
}
