/*
 * A bottom-styled dialog assembled by DialogBuilder, which collects text, listeners and flags into
 * a params object. create() copies them into the dialog's DialogController and calls show().
 * Showing the dialog triggers onCreate, which inflates the layout, binds the views into the
 * controller and calls setParams to apply the stored values. The controller is the only state
 * shared between the builder side and the view side.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evmebex.android.R;
import com.evmebex.android.core.utils.StringUtils;

/**
 * 通用样式的弹出框，用于样式要求不高的弹出框显示，如果特殊可以单独样式来写
 */
public final class CommonDialog extends Dialog {

	/**
	 * Created in the constructor so that create() can fill it before show() runs onCreate.
	 */
	private DialogController controller = null;

	protected CommonDialog(Context context) {
		super(context, R.style.customdialog_bottom);

		controller = new DialogController();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.layout_dialog);

		controller.titleView = (TextView) findViewById(R.id.title);
		controller.messageView = (TextView) findViewById(R.id.message);
		controller.leftButton = (TextView) findViewById(R.id.leftBtn);
		controller.rightButton = (TextView) findViewById(R.id.rightBtn);
		controller.singleButton = (TextView) findViewById(R.id.singleBtn);
		controller.inputView = (EditText) findViewById(R.id.contentInput);

		controller.singleButtonContainer = (RelativeLayout) findViewById(R.id.singleBtnContainer);
		controller.doubleButtonContainer = (RelativeLayout) findViewById(R.id.twoBtnContainer);

		// Must follow the findViewById calls because setParams only touches views whose fields are
		// non-null.
		controller.setParams();

		// 控制对话框点击外部是否隐藏,按返回键是否隐藏,默认都是“否”
		this.setCanceledOnTouchOutside(controller.cancelable);
		this.setCancelable(controller.cancelable);
	}

	/**
	 * Plain holder for builder input; its defaults (empty strings, null listeners, not cancelable)
	 * carry over unchanged into the dialog when a setter is never called.
	 */
	private static final class DialogBuilderParams {

		public String title = "";
		public String message = "";
		public int gravity; // 信息的gravity
		public int textSize; // 信息内容的textSize
		public String leftButtonText = "";
		public String rightButtonText = "";
		public String singleButtonText = "";
		public View.OnClickListener leftListener = null;
		public View.OnClickListener rightListener = null;
		public View.OnClickListener singleListener = null;
		private boolean flag = false; // 弹出框是否定义为输入框的标志
		public Context context = null;
		public boolean cancelable = false;

		public DialogBuilderParams(Context context) {

			this.context = context;
		}
	}

	/**
	 * Each setter returns the builder so calls can be chained; nothing is validated until
	 * setParams runs.
	 */
	public static final class DialogBuilder {

		private DialogBuilderParams params = null;

		public DialogBuilder(Context context) {
			super();

			this.params = new DialogBuilderParams(context);
		}

		public DialogBuilder setTitle(String title) {
			this.params.title = title;
			return this;
		}

		public DialogBuilder setMessage(String message) {
			this.params.message = message;
			return this;
		}

		public DialogBuilder setGravity(int gravity) {
			this.params.gravity = gravity;
			return this;
		}

		public DialogBuilder setTextSize(int textSize) {
			this.params.textSize = textSize;
			return this;
		}

		/**
		 * 只显示一个按钮（居中显示）
		 * 
		 * @param singleButton
		 *            ：按钮上面显示的文字
		 * @param singleButtonListener
		 *            ：按钮监听器
		 */
		public DialogBuilder setSingleButton(String singleButton,
				View.OnClickListener singleButtonListener) {
			this.params.singleButtonText = singleButton;
			this.params.singleListener = singleButtonListener;
			return this;
		}

		public DialogBuilder setCancelable(boolean cancelable) {
			this.params.cancelable = cancelable;
			return this;
		}

		/**
		 * 设置左侧的按钮的内容为需要click的
		 * 
		 * @param leftButton
		 *            ：按钮上面显示的文字
		 * @param leftButtonListener
		 *            ：按钮监听器
		 */
		public DialogBuilder setLeftButton(String leftButton,
				View.OnClickListener leftButtonListener) {
			this.params.leftButtonText = leftButton;
			this.params.leftListener = leftButtonListener;
			return this;
		}

		/**
		 * 设置右侧的按钮的内容为需要click的
		 * 
		 * @param rightButton
		 *            ：按钮上面显示的文字
		 * @param rightButtonListener
		 *            ：按钮监听器
		 */
		public DialogBuilder setRightButton(String rightButton,
				View.OnClickListener rightButtonListener) {
			this.params.rightButtonText = rightButton;
			this.params.rightListener = rightButtonListener;
			return this;
		}

		/**
		 * This both builds and shows the dialog, so callers must not call show() again on the
		 * result.
		 */
		public CommonDialog create() {
			final CommonDialog commonDialog = new CommonDialog(
					this.params.context);

			// 将构建参数复制到对话框
			DialogController controller = commonDialog.controller;
			controller.title = params.title;
			controller.message = params.message;
			controller.gravity = params.gravity;
			controller.textSize = params.textSize;
			controller.singleButtonText = params.singleButtonText;
			controller.leftButtonText = params.leftButtonText;
			controller.rightButtonText = params.rightButtonText;
			controller.leftListener = params.leftListener;
			controller.rightListener = params.rightListener;
			controller.singleListener = params.singleListener;
			// Always false here, so the input field is hidden for every dialog built this way.
			controller.inputVisible = false;
			controller.cancelable = params.cancelable;

			commonDialog.show();

			return commonDialog;
		}
	}

	/**
	 * Inner class that keeps both the values to display and the bound views, and joins the two in
	 * setParams.
	 */
	final class DialogController {

		public String title = "";
		public String message = "";
		public int gravity; // 信息的gravity
		public int textSize; // 信息内容的textSize
		public String leftButtonText = "";
		public String rightButtonText = "";
		public String singleButtonText = "";
		public View.OnClickListener leftListener = null;
		public View.OnClickListener rightListener = null;
		public View.OnClickListener singleListener = null;
		boolean inputVisible = false;

		TextView titleView = null;
		TextView messageView = null;

		TextView singleButton = null;
		TextView leftButton = null;
		TextView rightButton = null;
		EditText inputView = null;

		RelativeLayout singleButtonContainer = null;
		RelativeLayout doubleButtonContainer = null;

		// 控制对话框点击外部是否隐藏,按返回键是否隐藏,默认都是“否”
		boolean cancelable = false;

		public DialogController() {

			title = "";
			message = "";
			gravity = 0; // 信息的gravity
			textSize = 0; // 信息内容的textSize
			leftButtonText = "";
			rightButtonText = "";
			singleButtonText = "";
			leftListener = null;
			rightListener = null;
			singleListener = null;
			inputVisible = false;
		}

		/**
		 * A title that is null or "" hides the title view, and the message is hidden when
		 * StringUtils reports it empty or null. Gravity and text size are applied only when
		 * positive, so the default 0 keeps the layout's own values; for example, textSize 16
		 * becomes 16sp.
		 */
		public void setParams() {

			if (titleView != null) {
				if (title != null && !title.equalsIgnoreCase("")) {
					titleView.setVisibility(View.VISIBLE);
					titleView.setText(title);
				} else {
					titleView.setVisibility(View.GONE);
				}
			}

			if (messageView != null) {
				if (StringUtils.isEmptyOrNull(message)) {
					messageView.setVisibility(View.GONE);
				} else {
					messageView.setVisibility(View.VISIBLE);
					messageView.setText(message);
					if (gravity > 0) {
						messageView.setGravity(gravity);
					}
					if(textSize > 0){
						messageView.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
					}
				}
			}

			// A non-empty single-button text takes precedence: the two-button row is hidden and
			// the left and right settings are ignored.
			if (singleButton != null && !StringUtils.isEmptyOrNull(singleButtonText)) {
				// 只显示一个按钮（居中显示）
				singleButtonContainer.setVisibility(View.VISIBLE);
				doubleButtonContainer.setVisibility(View.GONE);

				singleButton.setText(singleButtonText);
				singleButton.setOnClickListener(singleListener);
			} else {
				// 显示两个按钮
				doubleButtonContainer.setVisibility(View.VISIBLE);
				singleButtonContainer.setVisibility(View.GONE);

				// 左边按钮
				if (leftButton != null) {
					// A button with text but no listener is also hidden, so both a label and a
					// listener are needed for it to appear.
					if (leftButtonText == null
							|| leftButtonText.equalsIgnoreCase("")
							|| leftListener == null) {
						leftButton.setVisibility(View.GONE);
					} else {
						leftButton.setText(leftButtonText);
						leftButton.setOnClickListener(leftListener);
					}
				}

				// 右边按钮
				if (rightButton != null) {
					if (rightButtonText == null
							|| rightButtonText.equalsIgnoreCase("")
							|| rightListener == null) {
						rightButton.setVisibility(View.GONE);
					} else {
						rightButton.setText(rightButtonText);
						rightButton.setOnClickListener(rightListener);
					}
				}
			}

			// Because create() forces inputVisible to false, this branch always hides the field
			// for builder-made dialogs.
			if (inputView != null) {
				if (inputVisible) {
					inputView.setVisibility(View.VISIBLE);
				} else {
					inputView.setVisibility(View.GONE);
				}
			}
		}
	}
}
