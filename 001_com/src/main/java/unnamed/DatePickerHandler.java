/*
 * Message handler for the date screen. What 1 shows obj's text as a toast. What 2 writes the
 * selected date into the activity's date view, and any other code is ignored. For what 2 it reads
 * year, month and day through SetDateActivity's static accessors. A day past the month's end is
 * rolled into the next month; any other date is printed as year-MM-DD.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.evmebex.android.common.SetDateActivity;
import com.evmebex.android.core.utils.ToastUtil;

/**
 * DatePicker页面的消息分发处理器
 */
public final class DatePickerHandler extends Handler {
    private SetDateActivity activity;

    public DatePickerHandler(SetDateActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void handleMessage(Message msg) {
        super.handleMessage(msg);
        // A null message, or a what-1 message with null obj, does nothing.
        if (msg != null) {
            switch (msg.what) {
                case 1:
                    //显示提示
                    if (msg.obj != null) {
                        ToastUtil.show(activity, msg.obj.toString());
                    }
                    break;
                case 2:
                    // Month and day are zero-padded to two digits, e.g. 3 becomes "03" and 12
                    // stays "12".
                    String month = SetDateActivity.getSelectedMonth(activity) < 10 ?
                            ("0" + SetDateActivity.getSelectedMonth(activity)) : (SetDateActivity.getSelectedMonth(activity) + "");
                    String day = SetDateActivity.getSelectedDay(activity) < 10 ?
                            ("0" + SetDateActivity.getSelectedDay(activity)) : (SetDateActivity.getSelectedDay(activity) + "");
                    // Only the roll-over branches below use this; it is padded the same way, e.g.
                    // selected month 2 gives "03".
                    int next = SetDateActivity.getSelectedMonth(activity) + 1;
                    String nextMonth = next < 10 ? ("0" + next) : (next + "");

                    // Every branch repeats the leap test: divisible by 4 and not by 100, or
                    // divisible by 400. In a common year, February 29, 30 and 31 become days 1, 2
                    // and 3 of the next month. In a leap year, February 30 and 31 become 1 and 2,
                    // so the new day is the count of days past the month's end. Day 31 of a month
                    // in thirtyDayMonthList becomes day 1 of the next month in either kind of
                    // year; the list is matched on unpadded month text such as "4". The new day is
                    // written unpadded, e.g. common February 30 shows year-03-2.
                    if (!((SetDateActivity.getSelectedYear(activity) % 4 == 0 && SetDateActivity.getSelectedYear(activity) % 100 != 0)
                            || (SetDateActivity.getSelectedYear(activity) % 400 == 0))
                            && (SetDateActivity.getSelectedMonth(activity) == 2)
                            && (SetDateActivity.getSelectedDay(activity) == 29)) {
                        //平年2月29日换成1号
                        SetDateActivity.getDateView(activity).setText(SetDateActivity.getSelectedYear(activity) + "-" + nextMonth + "-1");
                    } else if (!((SetDateActivity.getSelectedYear(activity) % 4 == 0 && SetDateActivity.getSelectedYear(activity) % 100 != 0)
                            || (SetDateActivity.getSelectedYear(activity) % 400 == 0))
                            && (activity.thirtyDayMonthList.contains(SetDateActivity.getSelectedMonth(activity) + ""))
                            && (SetDateActivity.getSelectedDay(activity) == 31)) {
                        //列表中月份的31号换成1号
                        SetDateActivity.getDateView(activity).setText(SetDateActivity.getSelectedYear(activity) + "-" + nextMonth + "-1");
                    } else if (!((SetDateActivity.getSelectedYear(activity) % 4 == 0 && SetDateActivity.getSelectedYear(activity) % 100 != 0)
                            || (SetDateActivity.getSelectedYear(activity) % 400 == 0))
                            && (SetDateActivity.getSelectedMonth(activity) == 2)
                            && (SetDateActivity.getSelectedDay(activity) == 31)) {
                        //平年2月31日换成3号
                        SetDateActivity.getDateView(activity).setText(SetDateActivity.getSelectedYear(activity) + "-" + nextMonth + "-3");
                    } else if (!((SetDateActivity.getSelectedYear(activity) % 4 == 0 && SetDateActivity.getSelectedYear(activity) % 100 != 0)
                            || (SetDateActivity.getSelectedYear(activity) % 400 == 0))
                            && (SetDateActivity.getSelectedMonth(activity) == 2)
                            && (SetDateActivity.getSelectedDay(activity) == 30)) {
                        //平年2月30日换成2号
                        SetDateActivity.getDateView(activity).setText(SetDateActivity.getSelectedYear(activity) + "-" + nextMonth + "-2");
                    } else if (((SetDateActivity.getSelectedYear(activity) % 4 == 0 && SetDateActivity.getSelectedYear(activity) % 100 != 0)
                            || (SetDateActivity.getSelectedYear(activity) % 400 == 0))
                            && (activity.thirtyDayMonthList.contains(SetDateActivity.getSelectedMonth(activity) + ""))
                            && (SetDateActivity.getSelectedDay(activity) == 31)) {
                        //列表中月份的31号换成1号
                        SetDateActivity.getDateView(activity).setText(SetDateActivity.getSelectedYear(activity) + "-" + nextMonth + "-1");
                    } else if (((SetDateActivity.getSelectedYear(activity) % 4 == 0 && SetDateActivity.getSelectedYear(activity) % 100 != 0)
                            || (SetDateActivity.getSelectedYear(activity) % 400 == 0))
                            && (SetDateActivity.getSelectedMonth(activity) == 2)
                            && (SetDateActivity.getSelectedDay(activity) == 31)) {
                        //闰年2月31日换成2号
                        SetDateActivity.getDateView(activity).setText(SetDateActivity.getSelectedYear(activity) + "-" + nextMonth + "-2");
                    } else if (((SetDateActivity.getSelectedYear(activity) % 4 == 0 && SetDateActivity.getSelectedYear(activity) % 100 != 0)
                            || (SetDateActivity.getSelectedYear(activity) % 400 == 0))
                            && (SetDateActivity.getSelectedMonth(activity) == 2)
                            && (SetDateActivity.getSelectedDay(activity) == 30)) {
                        //闰年2月30日换成1号
                        SetDateActivity.getDateView(activity).setText(SetDateActivity.getSelectedYear(activity) + "-" + nextMonth + "-1");
                    } else {//其余日期原样显示
                        // Reached by valid dates, leap February 29 included, and by any case not
                        // matched above; e.g. month 7, day 5 shows year-07-05.
                        SetDateActivity.getDateView(activity).setText(SetDateActivity.getSelectedYear(activity) + "-" + month + "-" + day);
                    }
                    break;
            }
        }
    }
}
