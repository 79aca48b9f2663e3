/*
 * A dialog with a title, a left button, a confirm button and up to three checkable options, which
 * reports the three checked flags when confirmed. Builder keeps defaults in CommonDialogParams.
 * The dialog reads its values and views from a DialogState, which must be assigned before
 * onCreate, since onCreate stores the found views into it and then calls render. render shows each
 * element only when its text is set, binds the checkbox and row listeners, and keeps at least one
 * option checked by undoing any change that would leave all three off. Tapping confirm passes the
 * current flags to the ConfirmListener and then dismisses.
 */
package com.evmebex.android.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.evmebex.android.R;
import com.evmebex.android.core.utils.StringUtils;

/**
 * 公用的Dialog 动态设置标题和弹窗
 * @ClassName: CommonCheckDialog
 */
public class CommonCheckDialog extends Dialog{
	
	protected CommonCheckDialog() {
		super(null);
	}

	/**
	 * Holds every value and view the dialog uses; it must be non-null, with dialog set, before
	 * onCreate runs.
	 */
	private DialogState state;
	
	public static class Builder {
		
		private CommonDialogParams params = null;
		
		public Builder(Context context){
			params = new CommonDialogParams(context);
		}
		
		/**
		 * Defaults: an empty text means the matching title, button or option is hidden, cancelable
		 * is false, and there is no confirm listener.
		 */
		private static class CommonDialogParams {
			
			/**
			 * 弹窗标题
			 */
			public String title = "";
			
			/**
			 * 按钮一Text
			 */
			public String leftText = "";
			
			/**
			 * 按钮二Text
			 */
			public String rightText = "";
			
			/**
			 * 按钮一点击监听
			 */
			public View.OnClickListener leftClickListener = null;
			
			public Context context = null;
			
			/**
			 * 	是否可以取消
			 */
			public boolean cancelable = false;
			
			
			/**
			 * 	选项1
			 * @Fields item1Text
			 */
			public String item1Text = "";
			/**
			 * 	选项2
			 * @Fields item2Text
			 */
			public String item2Text = "";
			/**
			 * 	选项3
			 * @Fields item3Text
			 */
			public String item3Text = "";
			
			/**
			 * 	选项1选中状态
			 * @Fields item1Checked
			 */
			public boolean item1Checked = false;
			/**
			 * 	选项2选中状态
			 * @Fields item2Checked
			 */
			public boolean item2Checked = false;
			/**
			 * 	选项3选中状态
			 * @Fields item3Checked
			 */
			public boolean item3Checked = false;
			
			/**
			 * 	选中颜色
			 */
			public int checkedColor = Color.parseColor("#19C8A9");
			
			/**
			 * 	未选中颜色
			 */
			public int uncheckedColor = Color.parseColor("#2A292E");
			
			/**
			 * 弹窗操作监听
			 */
			public ConfirmListener callback = null;
			
			public CommonDialogParams(Context context){
				
				this.context = context;
			}
			
			
		}
		
	}
	
	
	/**
	 * Non-static inner class holding the dialog's values and found views; render reads all of
	 * them.
	 */
	private class DialogState {
		
		/**
		 * 	是否可以取消
		 */
		private boolean cancelable;
		
		/**
		 * Used by render to dismiss, as the toast's context, and to apply cancelable.
		 */
		CommonCheckDialog dialog;
		
		/**
		 * 标题
		 */
		private String title;
		
		/**
		 * 左侧按钮文字
		 */
		private String leftText;
		
		/**
		 * 确认按鈕
		 */
		private String rightText;
		
		/**
		 * 左侧按钮点击监听
		 */
		private View.OnClickListener leftClickListener;
		
		/**
		 * 标题文本
		 */
		private TextView titleView;
		
		/**
		 * 左侧按钮
		 */
		private TextView leftButton;
		
		/**
		 * 确认按钮
		 */
		private TextView rightButton;
		
		/**
		 * 	单个按钮的容器布局
		 */
		private RelativeLayout oneButtonLayout;
		
		/**
		 * 	两个按钮的容器布局
		 */
		private RelativeLayout twoButtonLayout;
		
		/**
		 * 	选项1
		 * @Fields item1Text
		 */
		private String item1Text;
		/**
		 * 	选项2
		 * @Fields item2Text
		 */
		private String item2Text;
		/**
		 * 	选项3
		 * @Fields item3Text
		 */
		private String item3Text;
		
		/**
		 * 	选项1选中状态
		 * @Fields item1Checked
		 */
		private boolean item1Checked;
		/**
		 * 	选项2选中状态
		 * @Fields item2Checked
		 */
		private boolean item2Checked;
		/**
		 * 	选项3选中状态
		 * @Fields item3Checked
		 */
		private boolean item3Checked;
		
		/**
		 * 	选中颜色
		 */
		private int checkedColor;
		
		/**
		 * 	未选中颜色
		 */
		private int uncheckedColor;
		
		/**
		 * 	选项1容器
		 * @Fields item1Layout
		 */
		private View item1Layout;
		/**
		 * 	选项2容器
		 * @Fields item2Layout
		 */
		private View item2Layout;
		/**
		 * 	选项3容器
		 * @Fields item3Layout
		 */
		private View item3Layout;
		
		/**
		 * 	选项1标题
		 * @Fields item1TitleView
		 */
		private TextView item1TitleView;
		/**
		 * 	选项2标题
		 * @Fields item2TitleView
		 */
		private TextView item2TitleView;
		/**
		 * 	选项3标题
		 * @Fields item3TitleView
		 */
		private TextView item3TitleView;
		
		/**
		 * 选项1checkbox
		 */
		private CheckBox item1Check;
		
		/**
		 * 选项2checkbox
		 */
		private CheckBox item2Check;
		
		/**
		 * 选项3checkbox
		 */
		private CheckBox item3Check;
		
		/**
		 * 	回调接口
		 * @Fields confirmListener
		 */
		private ConfirmListener confirmListener;
		
		
		/**
		 * Runs once from onCreate after the views are found; each part is shown only when its text
		 * is non-empty and is hidden otherwise.
		 */
		private void render(){
			
			if(titleView != null){
				if(title != null && !title.equalsIgnoreCase("")){
					titleView.setVisibility(View.VISIBLE);
					titleView.setText(title);
				} else {
					titleView.setVisibility(View.GONE);
				}
			}
			
			// The two-button layout is always used, whatever texts are set.
			twoButtonLayout.setVisibility(View.VISIBLE);
			oneButtonLayout.setVisibility(View.GONE);
			

			if(leftButton != null){
				// The left button needs both text and a listener or it is hidden; it does not
				// dismiss the dialog itself.
				if(leftText != null && !leftText.equalsIgnoreCase("") && leftClickListener != null){
					leftButton.setText(leftText);
					leftButton.setOnClickListener(leftClickListener);
				} else {
					leftButton.setVisibility(View.GONE);
				}
			}
			if(rightButton != null){
				if(rightText != null && !rightText.equalsIgnoreCase("")){
					rightButton.setText(rightText);
					// Reports the flags as they are at the click, in option order 1, 2, 3, then
					// dismisses whether or not a listener is set.
					rightButton.setOnClickListener(new View.OnClickListener() {
						
						@Override
						public void onClick(View v) {
							if(confirmListener != null){
								confirmListener.onConfirm(item1Checked,item2Checked,item3Checked);
							}
							dialog.dismiss();
						}
					});
				} else {
					rightButton.setVisibility(View.GONE);
				}
			}
			
			if(item1Layout != null){
				// An option is controlled by its text: an empty text hides the row.
				if(!StringUtils.isEmpty(item1Text)){

					item1Layout.setVisibility(View.VISIBLE);
					// Tapping the row flips the flag and the checkbox; setChecked fires the
					// checkbox listener below, which applies the at-least-one rule before the
					// title is recolored here. e.g. with only option 1 checked, a row tap sets it
					// false, the listener finds all three false, shows the toast and sets it back
					// to true, so the title stays in the checked color.
					item1Layout.setOnClickListener(new View.OnClickListener() {
						
						@Override
						public void onClick(View v) {
							if(item1Check != null){
								item1Checked = !item1Checked;
								item1Check.setChecked(item1Checked);
								if(item1TitleView!=null){
									
									if (item1Checked) {
										item1TitleView.setTextColor(checkedColor);
									} else {
										item1TitleView.setTextColor(uncheckedColor);
									}
									
								}
								
							}
						}
					});
					
					// The initial color follows the flag passed in: checkedColor when set,
					// uncheckedColor otherwise.
					if(item1TitleView != null){
						item1TitleView.setText(item1Text);
						if (item1Checked) {
							item1TitleView.setTextColor(checkedColor);
						} else {
							item1TitleView.setTextColor(uncheckedColor);
						}
					}

					if(item1Check != null){
						// Set before the listener is attached, so the initial state triggers no
						// check and no toast.
						item1Check.setChecked(item1Checked);
						item1Check.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
							
							@Override
							public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
								// When this change would leave all three off, the flag is
								// restored, and setChecked re-enters this listener with it true;
								// the nested call passes the test, so there is no loop.
								item1Checked = isChecked;
								
								//1，2，3至少选中一项
								if (!item1Checked && !item2Checked && !item3Checked) {
									Toast.makeText(dialog.getContext(), dialog.getContext().getString(R.string.a_0761), Toast.LENGTH_LONG).show();
									item1Checked = !isChecked;
									item1Check.setChecked(item1Checked);
								}
								if(item1TitleView!=null){
									
									if (item1Checked) {
										item1TitleView.setTextColor(checkedColor);
									} else {
										item1TitleView.setTextColor(uncheckedColor);
									}
									
								}
							}
						});
					}
					
				} else {
					item1Layout.setVisibility(View.GONE);
				}
			}
			
			// Option 2 follows the same rules as option 1.
			if(item2Layout != null){
				if(!StringUtils.isEmpty(item2Text)){
					item2Layout.setVisibility(View.VISIBLE);
					
					item2Layout.setOnClickListener(new View.OnClickListener() {
						
						@Override
						public void onClick(View v) {
							if(item2Check != null){
								item2Checked = !item2Checked;
								item2Check.setChecked(item2Checked);
								if(item2TitleView!=null){
									
									if (item2Checked) {
										item2TitleView.setTextColor(checkedColor);
									} else {
										item2TitleView.setTextColor(uncheckedColor);
									}
									
								}
							}
						}
					});
					if(item2TitleView != null){
						item2TitleView.setText(item2Text);
						if (item2Checked) {
							item2TitleView.setTextColor(checkedColor);
						} else {
							item2TitleView.setTextColor(uncheckedColor);
						}
					}
					
					if(item2Check != null){
						item2Check.setChecked(item2Checked);
						item2Check.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
							
							@Override
							public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
								item2Checked = isChecked;
								
								//1，2，3至少选中一项
								if (!item1Checked && !item2Checked && !item3Checked) {
									Toast.makeText(dialog.getContext(), dialog.getContext().getString(R.string.a_0761), Toast.LENGTH_LONG).show();
									item2Checked = !isChecked;
									item2Check.setChecked(item2Checked);
								}

								if(item2TitleView!=null){
									
									if (item2Checked) {
										item2TitleView.setTextColor(checkedColor);
									} else {
										item2TitleView.setTextColor(uncheckedColor);
									}
									
								}
								
							}
						});
					}
					

				} else {
					item2Layout.setVisibility(View.GONE);
				}
			}
			
			// Option 3 follows the same rules as option 1.
			if(item3Layout != null){
				if(!StringUtils.isEmpty(item3Text)){
					
					item3Layout.setVisibility(View.VISIBLE);
					
					item3Layout.setOnClickListener(new View.OnClickListener() {
						
						@Override
						public void onClick(View v) {
							if(item3Check != null){
								item3Checked = !item3Checked;
								item3Check.setChecked(item3Checked);
								if(item3TitleView!=null){
									
									if (item3Checked) {
										item3TitleView.setTextColor(checkedColor);
									} else {
										item3TitleView.setTextColor(uncheckedColor);
									}
									
								}
							}
						}
					});
					if(item3TitleView != null){
						item3TitleView.setText(item3Text);
						if (item3Checked) {
							item3TitleView.setTextColor(checkedColor);
						} else {
							item3TitleView.setTextColor(uncheckedColor);
						}
					}
					
					if(item3Check != null){
						item3Check.setChecked(item3Checked);
						item3Check.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
							
							@Override
							public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
								item3Checked = isChecked;
								//1，2，3至少选中一项
								if (!item1Checked && !item2Checked && !item3Checked) {
									Toast.makeText(dialog.getContext(), dialog.getContext().getString(R.string.a_0761), Toast.LENGTH_LONG).show();
									item3Checked = !isChecked;
									item3Check.setChecked(item3Checked);
								}
								if(item3TitleView!=null){
									
									if (item3Checked) {
										item3TitleView.setTextColor(checkedColor);
									} else {
										item3TitleView.setTextColor(uncheckedColor);
									}
									
								}
							}
						});
					}

				} else {
					item3Layout.setVisibility(View.GONE);
				}
			}
			
			
			
			
			// One flag controls both the back key and touches outside the dialog.
			dialog.setCanceledOnTouchOutside(cancelable);
			dialog.setCancelable(cancelable);
		}
		
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.common_check_dialog);
		
		// Every lookup fills state before render, which reads them.
		state.titleView = (TextView) findViewById(R.id.dialog_title);
		state.leftButton = (TextView) findViewById(R.id.dialog_left_button);
		state.rightButton = (TextView) findViewById(R.id.dialog_right_button);
		state.oneButtonLayout = (RelativeLayout) findViewById(R.id.dialog_one_button);
		state.twoButtonLayout = (RelativeLayout) findViewById(R.id.dialog_two_button);
		state.item1Check = (CheckBox) findViewById(R.id.item_1_check);
		state.item2Check = (CheckBox) findViewById(R.id.item_2_check);
		state.item3Check = (CheckBox) findViewById(R.id.item_3_check);
		
		state.item1Layout = findViewById(R.id.item_1);
		state.item2Layout = findViewById(R.id.item_2);
		state.item3Layout = findViewById(R.id.item_3);
		
		state.item1TitleView = (TextView) findViewById(R.id.item_1_title);
		state.item2TitleView = (TextView) findViewById(R.id.item_2_title);
		state.item3TitleView = (TextView) findViewById(R.id.item_3_title);
		
		state.render();
	}
	
	/**
	 * close dialog.
	 **/
	@Override
	public void dismiss() {
		super.dismiss();
	}

	/**
	 * @ClassName: ConfirmListener
	 * @Description: 点击确定 返回结果
	 */
	public interface ConfirmListener {
		public void onConfirm(boolean item1Checked,boolean item2Checked,boolean item3Checked);
	}
}
