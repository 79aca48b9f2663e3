/*
 * Handler.Callback for NewsCommentListActivity that acts on three what codes. Code 1 toasts
 * msg.obj. Code 2 clears the activity's loading state, sends message 7 and stops the refresh
 * layout's refresh and load-more. Code 3 focuses the comment input and shows the soft keyboard for
 * it.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.evmebex.android.core.utils.ToastUtil;
import com.evmebex.android.tag.activity.NewsCommentListActivity;

/**
 * 处理消息的handler
 * 
 */
public final class NewsCommentMessageHandler implements Handler.Callback {

	private NewsCommentListActivity activity;

	public NewsCommentMessageHandler(NewsCommentListActivity activity) {
		this.activity = activity;
	}

	@Override
	public final boolean handleMessage(Message msg) {
		if (msg != null) {
			// 显示提示
			if (msg.what == 1) {
				if (msg.obj != null) {
					ToastUtil.show(activity, msg.obj.toString());
				}
			} else if (msg.what == 2) {
				// Both stopRefresh and stopLoadMore are called, so a single message 2 ends
				// whichever indicator is active.
				NewsCommentListActivity.clearLoading(activity, false);
				if (NewsCommentListActivity.getHandler(activity) != null) {
					NewsCommentListActivity.getRefreshHandler(activity)
							.sendEmptyMessage(7);
				}
				if (NewsCommentListActivity.getRefreshLayout(activity) != null) {
					NewsCommentListActivity.getRefreshLayout(activity)
							.stopRefresh();
					NewsCommentListActivity.getRefreshLayout(activity)
							.stopLoadMore();
				}
				// 打开输入法键盘
			} else if (msg.what == 3) {
				if ((NewsCommentListActivity.getInputMethodManager(activity) != null)
						&& (NewsCommentListActivity.getCommentInput(activity) != null)) {
					// 设置输入框获取焦点
					NewsCommentListActivity.getCommentInput(activity)
							.requestFocus();
					// 调用系统输入法
					NewsCommentListActivity.getInputMethodManager(activity)
							.showSoftInput(
									NewsCommentListActivity
											.getCommentInput(activity), 0);
				}
			}
		}
		// Returning false lets the owning Handler's own handleMessage run after this callback.
		return false;
	}

}
