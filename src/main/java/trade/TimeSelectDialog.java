/*
 * Shows a bottom-anchored, full-width dialog with wheels for month, day, hour and minute, while
 * the year is fixed to the current one, and reports the chosen time through OnSelectEnd. The
 * constructor inflates the layout and sizes the window, then initView binds the wheels and
 * captures the system time, and initDatePicker fills the wheels from that captured time. Turning
 * the month wheel calls judgeDays, which rebuilds the day wheel for that month's length. The
 * submit button runs getCurrentTime, which rejects a time earlier than the captured moment with a
 * toast, or else builds a display string and a formatted string, passes both to the callback and
 * dismisses.
 */
package trade;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;

import com.syteza.lahm.Retail.store.R;
import com.syteza.lahm.util.LogUtils;
import com.syteza.lahm.util.ToastUtils;

import java.text.SimpleDateFormat;
import java.util.Calendar;

import ui.widget.NumericWheelAdapter;
import ui.widget.OnWheelChangedListener;
import ui.widget.WheelView;

/**
 * @ClassName: TimeSelectDialog
 * @Description: 时间选择器
 */
public class TimeSelectDialog extends Dialog implements View.OnClickListener, OnWheelChangedListener
{

    /**
     * Set once in initView and only read by judgeDays.
     */
    private boolean flag = false;
    /**
     * 选择完成接口
     */
    private OnSelectEnd onSelectEnd;
    /**
     * Each wheel's current item is an index into its adapter, not a value: the month and day
     * indexes are the value minus one, and the hour and minute indexes equal the value, so month
     * index 0 shows 1月.
     */
    private WheelView month, day, hour, minute;
    private Button sumbit;
    /**
     * 用作显示给用户时间
     */
    private String showTime;
    /**
     * 年份数据
     */
    private String yearData[] = {String.valueOf(Calendar.getInstance().get(Calendar.YEAR))};
    /**
     * 用作给服务器的格式化时间
     */
    private String formatTime;
    private Context context;
    /**
     * Captured once in initView, so the wheels start at this moment and beforeCurrentTime compares
     * against it, not against the time of the click.
     */
    private Calendar calendar;

    public TimeSelectDialog(Context context, OnSelectEnd onSelectEnd)
    {
        super(context, R.style.zidingyidialog);
        this.context = context;
        this.onSelectEnd = onSelectEnd;
        // 加载布局
        View view = LayoutInflater.from(context).inflate(
                R.layout.time_select_dialog, null, false);
        setContentView(view);
        // Dismissing by an outside tap never reaches getCurrentTime, so onSelectEnd is not called.
        setCanceledOnTouchOutside(true);
        // 布局加载完
        Window window = getWindow();
        window.setGravity(Gravity.BOTTOM);// 设置显示在下方
        // 动画
        window.setWindowAnimations(R.style.DialogBottom);
        // 设置布局属性
        ViewGroup.LayoutParams params = view.getLayoutParams();
        // Inflating with a null root leaves the view without layout params, so a MATCH_PARENT by
        // WRAP_CONTENT set is created here.
        if (params == null)
        {
            params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        // The width is forced to the display width so the bottom-gravity dialog spans the screen.
        params.width = window.getWindowManager().getDefaultDisplay().getWidth();
        view.setLayoutParams(params);
        // initView has to run first, because it binds the wheels and sets calendar, and
        // initDatePicker reads both.
        initView();
        initDatePicker();

    }

    /**
     * @return void
     * @Title: initView
     * @Description: 初始化视图
     */
    private void initView()
    {
        // Leap-year flag is computed once from the current year; judgeDays uses it to give February
        // 29 or 28 days.
        flag = judgeYear(Integer.parseInt(yearData[0]));
        month = (WheelView) findViewById(R.id.wv_loan_proportion_month);
        month.addChangingListener(this);
        day = (WheelView) findViewById(R.id.wv_loan_proportion_day);
        hour = (WheelView) findViewById(R.id.wv_loan_proportion_hour);
        minute = (WheelView) findViewById(R.id.wv_loan_proportion_minute);
        // 确定按钮
        sumbit = (Button) findViewById(R.id.bt_time_select_submit);
        sumbit.setOnClickListener(this);
        // 系统时间
        calendar = Calendar.getInstance();
    }

    /**
     * @return void
     * @Title: initDatePicker
     * @Description: 初始化各滚轮的数据、当前值和显示样式
     */
    private void initDatePicker()
    {
        // Calendar.MONTH is zero-based, which matches the wheel index directly: MONTH 2 selects
        // index 2, shown as 3月.
        setWheelAdapter(month, 1, 12,
                calendar.get(Calendar.MONTH), "月", "");
        // The day wheel gets the current month's number of days before today is selected.
        judgeDays(calendar.get(Calendar.MONTH) + 1);
        // Runs after judgeDays has built the day adapter; day 15 becomes index 14.
        day.setCurrentItem(calendar.get(Calendar.DAY_OF_MONTH) - 1);
        setWheelAdapter(hour, 0, 23,
                calendar.get(Calendar.HOUR_OF_DAY), "时", "");
        setWheelAdapter(minute, 0, 59,
                calendar.get(Calendar.MINUTE), "分", "");
        // One pixel size is written into each wheel's TEXT_SIZE field.
        int TEXT_SIZE = context.getResources().getDimensionPixelSize(R.dimen.distance_to15);
        month.TEXT_SIZE = TEXT_SIZE;
        day.TEXT_SIZE = TEXT_SIZE;
        hour.TEXT_SIZE = TEXT_SIZE;
        minute.TEXT_SIZE = TEXT_SIZE;
        // 显示数量
        month.setVisibleItems(5);
        day.setVisibleItems(5);
        hour.setVisibleItems(5);
        minute.setVisibleItems(5);
    }

    @Override
    public void onClick(View v)
    {
        // Only the submit button is handled, and any other id falls through.
        switch (v.getId())
        {
            case R.id.bt_time_select_submit:
                // 获取当前选定时间
                getCurrentTime();
                break;

            default:
                break;
        }
    }

    /**
     * @param @param  year
     * @param @return
     * @return boolean
     * @Title: judgeYear
     * @Description: 闰年判断
     */
    private boolean judgeYear(int year)
    {
        LogUtils.d("闰年判断", year + "");
        boolean flag = false;
        // Gregorian rule: 2000 is divisible by 400 and so is leap, while 2100 is divisible by 100
        // but not by 400 and so is not.
        if ((year % 4 == 0 && year % 100 != 0) || (year % 400 == 0))
        {
            flag = true;
        } else
        {
            flag = false;
        }
        return flag;
    }

    /**
     * The adapter covers start to end inclusive, and current is an index into that range. Cyclic
     * wheels wrap, so scrolling past minute 59 reaches 0. Every caller here passes an empty
     * format.
     */
    private void setWheelAdapter(WheelView wv, int start, int end, int current, String label, String format)
    {
        wv.setAdapter(new NumericWheelAdapter(start, end, format));
        wv.setCyclic(true);
        wv.setCurrentItem(current);
        wv.setSelectColor(0xff333333);
        wv.setLabel(label);
    }

    /**
     * @return void
     * @Title: getCurrentTime
     * @Description: 校验并回调选定的时间
     */
    @SuppressLint("SimpleDateFormat")
    private void getCurrentTime()
    {
        // The indexes are turned back into values: month and day add one, while hour and minute
        // are used as they are.
        if (beforeCurrentTime(Integer.parseInt(yearData[0]), month.getCurrentItem() + 1, day.getCurrentItem() + 1, hour.getCurrentItem(), minute.getCurrentItem()))
        {
            // The dialog stays open, so the user can change the wheels and submit again.
            ToastUtils.showDefaultCenterMsg(context, "请选择正确的时间", false);
        } else
        {
            // 显示给用户的
            showTime = new StringBuilder().append(yearData[0]).append("年")
                    .append(month.getCurrentItem() + 1).append("月")
                    .append(day.getCurrentItem() + 1).append("日")
                    .append(hour.getCurrentItem()).append("时")
                    .append(minute.getCurrentItem()).append("分").toString();
            // 可以给服务器的
            Calendar c = Calendar.getInstance();
            // Calendar months are zero-based, so the raw month index is passed while the day gets
            // one added. The five-argument set leaves seconds and milliseconds at the values
            // getInstance gave.
            c.set(Integer.parseInt(yearData[0]), month.getCurrentItem(),
                    day.getCurrentItem() + 1, hour.getCurrentItem(),
                    minute.getCurrentItem());
            // H, m and s are not padded: hour 9, minute 5 gives "9:5:" followed by the seconds,
            // while MM and dd are padded, so month index 2 becomes 03.
            SimpleDateFormat format1 = new SimpleDateFormat("yyyy-MM-dd H:m:s");
            formatTime = format1.format(c.getTime());
            LogUtils.d("显示的时间", showTime);
            LogUtils.d("格式化后的时间", formatTime);
            // A null callback is allowed, and the dialog is dismissed in either case.
            if (onSelectEnd != null)
            {
                onSelectEnd.OnSelectEnd(showTime, formatTime);
            }
            dismiss();
        }
    }

    @Override
    public void onChanged(WheelView wheel, int oldValue, int newValue)
    {
        //只判断月份的改变
        if (wheel == month)
        {
            // newValue is an index, so index 1 calls judgeDays(2) and the day wheel becomes
            // February.
            judgeDays(newValue + 1);
        }
    }

    /**
     * @param @param month
     * @return void
     * @Title: judgeDays
     * @Description: 判断日期
     */
    private void judgeDays(int month)
    {
        // Every branch below replaces this starting value.
        int days = 28;
        LogUtils.d("月份判断", month + "");
        switch (month)
        {
            case 1:
            case 3:
            case 5:
            case 7:
            case 8:
            case 10:
            case 12:
                days = 31;
                // Rebuilds the day adapter keeping the current day index; switching from a 31-day
                // month to a shorter one limits the index to the new range.
                setWheelAdapter(day, 1, days, day.getCurrentItem(), "日", "");
                break;
            case 2:
                days = 29;
                // In a non-leap year 29 drops to 28, so a day index of 30 (31日) is clamped to 27
                // (28日).
                days = (flag ? days : (days - 1));
                setWheelAdapter(day, 1, days, Math.min(day.getCurrentItem(), days - 1), "日", "");
                break;
            default:
                days = 30;
                // For April, June, September and November a day index of 30 is clamped to 29,
                // which is 30日.
                setWheelAdapter(day, 1, days, Math.min(day.getCurrentItem(), days - 1), "日", "");
                break;
        }
    }

    /**
     * @param @param year
     * @return boolean
     * @Title: beforeCurrentTime
     * @Description: 判断选定时间是否早于当前时间
     */
    private boolean beforeCurrentTime(int year, int month, int days, int hour, int minute)
    {
        // Returns true only when the selection is strictly earlier, comparing year, then month,
        // day, hour and minute, and the first field that differs decides.
        boolean flag;
        // 系统当前的年、月、日
        int CurrentYear = calendar.get(Calendar.YEAR);
        int CurrentMonth = calendar.get(Calendar.MONTH) + 1;
        int CurrentDay = calendar.get(Calendar.DAY_OF_MONTH);
        int CurrentHour = calendar.get(Calendar.HOUR_OF_DAY);
        LogUtils.d("year", year + "");
        LogUtils.d("minute", minute + "");
        LogUtils.d("CurrentYear", CurrentYear + "");
        LogUtils.d("CurrentMonth", CurrentMonth + "");
        LogUtils.d("CurrentDay", CurrentDay + "");
        LogUtils.d("CurrentHour", CurrentHour + "");
        LogUtils.d("CurrentMinute", calendar.get(Calendar.MINUTE) + "");
        if (year > CurrentYear)
        {
            flag = false;
        } else if (year == CurrentYear)
        {
            if (month > CurrentMonth)
            {
                flag = false;
            } else if (month == CurrentMonth)
            {
                if (days > CurrentDay)
                {
                    flag = false;
                } else if (days == CurrentDay)
                {
                    if (hour > CurrentHour)
                    {
                        flag = false;
                    } else if (hour == CurrentHour)
                    {
                        // The same minute counts as not earlier and seconds are ignored: against a
                        // captured 14:30, choosing 14:30 returns false and 14:29 returns true.
                        if (minute >= calendar.get(Calendar.MINUTE))
                        {
                            flag = false;
                        } else
                        {
                            flag = true;
                        }
                    } else
                    {
                        flag = true;
                    }
                } else
                {
                    flag = true;
                }
            } else
            {
                flag = true;
            }
        } else
        {
            // A year before the captured year is earlier.
            flag = true;
        }
        return flag;
    }

    /**
     * @ClassName: OnSelectEnd
     * @Description: 选择完成呢
     */
    public interface OnSelectEnd
    {
        /**
         * @param showTime
         * @param formatTime
         * @return void
         * @Title: OnSelectEnd
         * @Description: 选择完成呢
         */
        void OnSelectEnd(String showTime, String formatTime);
    }
}
