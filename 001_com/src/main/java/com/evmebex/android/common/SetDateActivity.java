/*
 * Lets the user pick a date on three wheels (year, month, day) and hands it back to the caller as
 * year-MM-dd text under return_date. initViews reads the starting date from the curr_date extra,
 * seeds the DatePickerWheel, and registers this activity as listener on each wheel. onWheelChanged
 * updates the selected fields and posts MSG_UPDATE_DATE so handler4 redraws dateText. Confirming
 * goes through resetLogObserver, which rejects dates after today; leaving with a changed selection
 * first asks for confirmation through a CommonDialog.
 */
package com.evmebex.android.common;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evmebex.android.R;
import com.evmebex.android.core.utils.StringUtils;
import com.evmebex.android.core.utils.ToastUtils;
import com.evmebex.android.widget.CommonDialog;
import com.evmebex.android.widget.time.DatePickerWheel;
import com.evmebex.android.widget.time.OnWheelChangedListener;
import com.evmebex.android.widget.time.TimeWheelHelper;
import com.evmebex.android.widget.time.WheelView;

import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

public class SetDateActivity extends BaseActivity implements OnWheelChangedListener{
	/**
	 * DATA
	 */
	private static int minYear = 1920;
	/**
	 * Upper bound of the year wheel. initViews overwrites it with the current year before handing
	 * it to DatePickerWheel, so later years cannot be picked. Being static, the value is shared by
	 * every instance.
	 */
	private static int maxYear = 2015;
	/**
	 * Compared against the selected fields to decide whether leaving needs confirmation; the month
	 * here is 1-based.
	 */
	private int[] originalDate; // 原始时间[0]year_[1]month_[2]day

	private WheelView yearWheel;
	private WheelView monthWheel;
	private WheelView dayWheel;
	
	private TextView dateText;
	
	private CommonDialog confirmDialog;
	
	/**
	 * MESSAGE
	 */
	// TOAST
	private final int MSG_TOAST = 1;
	private final int MSG_UPDATE_DATE = 2;
	//动态显示时间
	private int selectedYear = 1900;
	private int selectedMonth = 1;
	private int selectedDay = 1;
	
	
	/**
	 * Today's date, filled in initViews. It is the upper limit resetLogObserver checks against,
	 * and the date the picker is reset to when that check fails.
	 */
	private int currentYear = 1900;
	private int currentMonth = 1;
	private int currentDay = 1;
	
	private TextView titleText;
	private DatePickerWheel datePicker;
	
	String[] monthsWith31Days = {"1","3","5","7","8","10","12"};
	String[] monthsWith30Days = {"4","6","9","11"};
	final List<String> monthsWith31DaysList = Arrays.asList(monthsWith31Days);
	final List<String> monthsWith30DaysList = Arrays.asList(monthsWith30Days);

	/**
	 * Created on the activity's thread, so posted messages update dateText and show toasts from
	 * the main message queue.
	 */
	private Handler handler4 = new Handler() {

		@Override
		public void handleMessage(Message msg) {

			super.handleMessage(msg);

			if (msg == null) {
				return;
			}
			switch (msg.what) {
			case MSG_TOAST:
				if (msg.obj != null) {
					ToastUtils.showToast(SetDateActivity.this,
							msg.obj.toString());
				}
				break;
			// Month and day are zero-padded to two digits, e.g. month 3 and day 9 give -03-09
			// after the year; the year is written as is.
			case MSG_UPDATE_DATE:
				String month = "";
				String day = "";
				if (selectedMonth < 10) {
					month = "0" + selectedMonth;
				} else {
					month = "" + selectedMonth;
				}
				if (selectedDay < 10) {
					day = "0" + selectedDay;
				} else {
					day = "" + selectedDay;
				}
				dateText.setText(selectedYear + "-" + month + "-"
						+ day);
				break;
			default:
				break;
			}
		}
	};


	
	/*******************************
	 * ANDROID 生命周期回调
	 *******************************/
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_setdate);
	}

	@Override
	protected void initData() {

		
		// titleText is looked up here and filled in initViews, so this must run first.
		titleText = (TextView) findViewById(R.id.txt_title);
		
		
		ImageView backImage = (ImageView)findViewById(R.id.iv_title_left);
		backImage.setVisibility(View.VISIBLE);
		backImage.setImageResource(R.drawable.back);
		// Both the back icon and the right-hand text are routed to onClick below.
		backImage.setOnClickListener(this);
		TextView rightText = (TextView) findViewById(R.id.txt_title_right);
		rightText.setText(getString(R.string.a_0161));
		rightText.setVisibility(View.VISIBLE);
		rightText.setOnClickListener(this);
	}

	@Override
	protected void initViews() {

		dateText = (TextView) findViewById(R.id.set_date_item_info);
		//当前日期
		Calendar calendar = Calendar.getInstance();
		currentYear = calendar.get(Calendar.YEAR);
		// Calendar months are 0-based, hence the +1 to match the 1-based selected fields.
		currentMonth = calendar.get(Calendar.MONTH)+1;
		currentDay = calendar.get(Calendar.DATE);
		maxYear = currentYear;
		
		Intent intent = getIntent();
		Bundle bundle = intent.getExtras();
		// Without extras there is no title or date to show, so the screen closes at once.
		if (bundle == null) {
			finish();
			return;
		}
		/*
		 * 获取actiity参数
		 */
		String titleString = bundle.getString("set_title");
		titleText.setText(titleString);
		
		String date = bundle.getString("curr_date");
		// A missing date, or one StringUtils.parseDate cannot turn into an array, falls back to
		// year 2000, month 1, day 1.
		if (StringUtils.isEmpty(date)) {
			date = "2000-1-1";
		}
		originalDate = StringUtils.parseDate(date);
		if (originalDate == null) {
			originalDate = new int[3];
			originalDate[0] = 2000;
			originalDate[1] = 1;
			originalDate[2] = 1;
		}
		selectedYear = originalDate[0];
		selectedMonth = originalDate[1];
		selectedDay = originalDate[2];
		TimeWheelHelper helper = new TimeWheelHelper(this);
		// The picker's year range comes from these static setters, called before the picker is
		// built. onWheelChanged later reads the start year back to turn a wheel index into a year.
		DatePickerWheel.setStartYear(minYear);
		DatePickerWheel.setEndYear(maxYear);
		View timepickerview=  LayoutInflater.from(this).inflate(R.layout.timepicker, null);
		datePicker = new DatePickerWheel(this,timepickerview,false);
		datePicker.screenHeight = helper.getHeight();
		// setDate takes a 0-based month, hence selectedMonth - 1.
		datePicker.setDate(selectedYear,selectedMonth - 1,selectedDay);
		RelativeLayout timeLayout=(RelativeLayout)findViewById(R.id.set_date_time_layout);
		timeLayout.addView(timepickerview);
		yearWheel = ((WheelView) timepickerview.findViewById(R.id.year));
		// The activity listens on all three wheels; onWheelChanged tells them apart by view id.
		yearWheel.addChangingListener(this);
		
		
		monthWheel = ((WheelView) timepickerview.findViewById(R.id.month));
		monthWheel.addChangingListener(this);
		dayWheel = ((WheelView) timepickerview.findViewById(R.id.day));
		dayWheel.addChangingListener(this);
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		timepickerview.setLayoutParams(params);
		// Posting this message makes handler4 write the starting date into dateText.
		handler4.obtainMessage(MSG_UPDATE_DATE).sendToTarget();
	}

	
	@Override
	protected void onDestroy() {

		super.onDestroy();
		selectedDay=selectedMonth=selectedYear=0;
	}

	@Override
	protected void onPause() {

		super.onPause();
	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		// The right-hand title text confirms through the same date check as the dialog's confirm
		// button.
		case R.id.txt_title_right:
			resetLogObserver();
			break;
	
		case R.id.iv_title_left:
			// Leaving with a changed date asks first: the right button confirms via
			// resetLogObserver, and the left one discards with RESULT_CANCELED. Any earlier dialog
			// is cancelled so confirmDialog holds only one.
			if (originalDate != null
			&& (originalDate[0] != selectedYear
			|| originalDate[1] != selectedMonth
			|| originalDate[2] != selectedDay)) {
				if (confirmDialog != null) {
					confirmDialog.cancel();
					confirmDialog = null;
				}
				confirmDialog = new CommonDialog.Builder(this)
				.setTitle(
				getResources().getString(
				R.string.a_0956))
						.setMessage(
								getResources()
										.getString(
												R.string.a_0957))
										.setRightButton(
												getResources()
														.getString(
																R.string.a_0089),
														new View.OnClickListener() {

															@Override
															public void onClick(
																	View v) {

																confirmDialog
																		.dismiss();
																resetLogObserver();
																		 

															}
														})
														.setLeftButton(
																getResources()
																		.getString(
																				R.string.a_0160),
																		new View.OnClickListener() {

																			@Override
																			public void onClick(
																					View v) {

																				confirmDialog
																						.dismiss();
																						setResult(RESULT_CANCELED);
																						finish();
																			}
																		})
																		.create();
				// break skips the direct cancel below while the dialog decides.
				break;
			}
			setResult(RESULT_CANCELED);
			finish();
			break;

		default:
			break;
		}

	}
	

	@Override
	protected void onResume() {

		super.onResume();
	}


	/*******************************
	 * MODEL FUNC
	 ******************************/

	/**
	 * 
	 * 提示所选日期无效，并将选择器重置为今天
	 * 
	 */

	private void initHandler() {
		// Posts a toast and moves the picker back to today, with the month again passed 0-based.
		handler4.obtainMessage(MSG_TOAST,getResources().getString(R.string.a_0958))
		.sendToTarget();
//等于今天，允许用户修改
		datePicker.setDate(currentYear,currentMonth-1,currentDay);
}

	/*************************
	 * WHEEL-VIEW Change-Listener
	 ************************/
	@Override
	public void onWheelChanged(WheelView wheel, int oldValue, int newValue) {

		// newValue is the wheel index. The year is the start year plus the index, e.g. start 1920
		// and index 80 give 2000. Month and day indices are 0-based, hence the +1.
		switch (wheel.getId()) {
		case R.id.year:
			selectedYear = DatePickerWheel.getStartYear() + newValue;
			handler4.obtainMessage(MSG_UPDATE_DATE).sendToTarget();
			break;
		case R.id.month:
			selectedMonth = newValue + 1;
			handler4.obtainMessage(MSG_UPDATE_DATE).sendToTarget();
			break;
		case R.id.day:
			selectedDay = newValue + 1;
			handler4.obtainMessage(MSG_UPDATE_DATE).sendToTarget();
			break;
		}
		

	}
	
	/**
	 * 完成时间选择
	 */
	private void resetLogObserver() {
		// The returned text is whatever handler4 last wrote into dateText, not a fresh format of
		// the fields.
		String date = dateText.getText().toString();

		// Compares year, then month, then day. Any selection after today calls initHandler and
		// keeps the screen open. For example, the same year and month with selectedDay 12 against
		// currentDay 10 is rejected, while today itself or any earlier date is returned with
		// RESULT_OK.
		if(currentYear<selectedYear ){
			initHandler();
		}else if(currentYear==selectedYear){
			if(currentMonth<selectedMonth){
				initHandler();
			}else if(currentMonth==selectedMonth){
				if(currentDay<selectedDay){
					initHandler();
				}else{
						Intent datedata1 = new Intent();
						datedata1.putExtra("return_date", date);
						setResult(RESULT_OK,datedata1);
						finish();
				}
			}else{
				Intent datedata1 = new Intent();
				datedata1.putExtra("return_date", date);
				setResult(RESULT_OK,datedata1);
				finish();
			}
		}else {
			Intent datedata1 = new Intent();
			datedata1.putExtra("return_date", date);
			setResult(RESULT_OK,datedata1);
			finish();
		}
	}

	@Override
	public void onBackPressed() {
		// Same confirmation flow as the back icon in onClick.
		if (originalDate != null
		&& (originalDate[0] != selectedYear
		|| originalDate[1] != selectedMonth
		|| originalDate[2] != selectedDay)) {
			if (confirmDialog != null) {
				confirmDialog.cancel();
				confirmDialog = null;
			}
			confirmDialog = new CommonDialog.Builder(this)
			.setTitle(
			getResources().getString(
			R.string.a_0956))
					.setMessage(
							getResources()
									.getString(
											R.string.a_0957))
									.setRightButton(
											getResources()
													.getString(
															R.string.a_0089),
													new View.OnClickListener() {

														@Override
														public void onClick(
																View v) {

															confirmDialog
																	.dismiss();
															resetLogObserver();
																	 

														}
													})
													.setLeftButton(
															getResources()
																	.getString(
																			R.string.a_0160),
																	new View.OnClickListener() {

																		@Override
																		public void onClick(
																				View v) {

																			confirmDialog
																					.dismiss();
																					setResult(RESULT_CANCELED);
																					finish();
																		}
																	})
																	.create();
		}else{
			setResult(RESULT_CANCELED);
			finish();
		}
	
	}

	// Accessors for the listeners and callbacks in package unnamed, which were inner classes of this screen.
	public static int getSelectedYear(SetDateActivity activity) {
		return activity.selectedYear;
	}

	public static int getSelectedMonth(SetDateActivity activity) {
		return activity.selectedMonth;
	}

	public static int getSelectedDay(SetDateActivity activity) {
		return activity.selectedDay;
	}

	public static TextView getDateView(SetDateActivity activity) {
		return activity.dateText;
	}
}
