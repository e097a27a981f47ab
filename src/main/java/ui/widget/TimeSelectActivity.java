/*
 * Lets the user pick a date and time on five wheels and returns it as two intent extras, rejecting
 * a time earlier than when the screen opened. initView finds the wheels and captures one Calendar,
 * and initDatePicker fills each wheel from it. onChanged rebuilds the day wheel when the year or
 * month wheel moves, so the day count matches the month. On submit, getCurrentTime turns wheel
 * indices into values, checks them with beforeCurrentTime and finishes with RESULT_OK.
 */
package ui.widget;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.syteza.lahm.Retail.store.R;
import com.syteza.lahm.util.LogUtils;
import com.syteza.lahm.util.ToastUtils;
import com.syteza.oms.pos.view.TitleView;

import java.text.SimpleDateFormat;
import java.util.Calendar;

public class TimeSelectActivity extends Activity implements View.OnClickListener,OnWheelChangedListener{

	private TitleView mTitleView;
	private WheelView year, month, day,hour,minute;
	private Button sumbit;
	private Calendar calendar;
	private String formatTime;
	private String showTime;
	/**
	 * Year wheel index i maps to yearData[i]; the wheel spans 2015 to 2020 in the same order, so
	 * both ranges must change together.
	 */
	private String[] yearData = { "2015", "2016", "2017", "2018", "2019", "2020" };
	/**
	 * True when the selected year is a leap year; it starts false and is only recomputed when the
	 * year wheel moves, so until then judgeDays gives February 28 days.
	 */
	private boolean flag = false;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_time_select_wheel);
		initView();
		initDatePicker();
	}

	private void initView() {
		mTitleView = (TitleView) findViewById(R.id.tiv_time_select);
		mTitleView.setLeftToBack(this);

		year = (WheelView) findViewById(R.id.wv_loan_proportion_year);
		year.addChangingListener(this);//给年、月轮子添加滚动变化监听，这样可以实时更改天的长度
		month = (WheelView) findViewById(R.id.wv_loan_proportion_month);
		month.addChangingListener(this);
		day = (WheelView) findViewById(R.id.wv_loan_proportion_day);
		hour = (WheelView) findViewById(R.id.wv_loan_proportion_hour);
		minute = (WheelView) findViewById(R.id.wv_loan_proportion_minute);
		sumbit = (Button) findViewById(R.id.bt_time_select_submit);
		sumbit.setOnClickListener(this);
		// Captured once: initDatePicker and beforeCurrentTime both use this moment, not the time
		// of submit.
		calendar = Calendar.getInstance();
	}

	private void initDatePicker(){
		// The index is the offset from 2015, e.g. 2017 gives index 2, which shows 2017.
		setWheelAdapter(year, 2015, 2020, calendar.get(Calendar.YEAR) - 2015, "年", "");
		// Calendar.MONTH is zero-based, so it is already the index: March gives 2, which shows 3.
		setWheelAdapter(month, 1, 12, calendar.get(Calendar.MONTH), "月", "");
		setWheelAdapter(day, 1, calendar.getActualMaximum(Calendar.DAY_OF_MONTH), calendar.get(Calendar.DAY_OF_MONTH) - 1, "日","");
		setWheelAdapter(hour,0,23,calendar.get(Calendar.HOUR_OF_DAY),"时","");
		setWheelAdapter(minute,0,59,calendar.get(Calendar.MINUTE),"分","");
		
		int textSize = getResources().getDimensionPixelSize(R.dimen.distance_to15);
		year.TEXT_SIZE = textSize;
		month.TEXT_SIZE = textSize;
		day.TEXT_SIZE = textSize;
		hour.TEXT_SIZE = textSize;
		minute.TEXT_SIZE = textSize;
		year.setVisibleItems(5);
		month.setVisibleItems(5);
		day.setVisibleItems(5);
		hour.setVisibleItems(5);
		minute.setVisibleItems(5);
	}
	
	private void setWheelAdapter(WheelView v, int minDate, int maxDate, int currentDate, String mark, String format) {
		// The format argument reaches the three-argument constructor, so it becomes each item's
		// suffix, not a format pattern; the unit text goes on the label instead. Every wheel here
		// wraps around.
		v.setAdapter(new NumericWheelAdapter(minDate, maxDate, format));
		v.setCyclic(true);
		v.setCurrentItem(currentDate);
		v.setSelectColor(0xFF333333);
		v.setLabel(mark);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.bt_time_select_submit:
			getCurrentTime();
			break;

		default:
			break;
		}

	}

	@SuppressLint("SimpleDateFormat")
	private void getCurrentTime() {
		// Month and day indices get 1 added to turn them into values; hour and minute indices are
		// the values.
		if(beforeCurrentTime(
				Integer.parseInt(yearData[year.getCurrentItem()]),
				month.getCurrentItem()+1,day.getCurrentItem()+1,hour.getCurrentItem(),minute.getCurrentItem())){
			ToastUtils.showDefaultCenterMsg(TimeSelectActivity.this, "请选择正确的时间", false);
		}else{
		showTime = yearData[year.getCurrentItem()] + "年" + (month.getCurrentItem() + 1) + "月" + (day.getCurrentItem()+1) + "日" + hour.getCurrentItem() + "时" + minute.getCurrentItem() + "分";
		Calendar c1 = Calendar.getInstance();
		// Month is passed as the raw index because Calendar months are zero-based; seconds keep
		// the current second from getInstance, giving e.g. 2016-03-05 9:7:42.
		c1.set(Integer.parseInt(yearData[year.getCurrentItem()]),month.getCurrentItem(),day.getCurrentItem()+1,hour.getCurrentItem(),minute.getCurrentItem());//日的选择器从1开始
	    SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd H:m:s");
	    formatTime = f.format(c1.getTime());
	    LogUtils.d("格式化后的时间", formatTime);
		// Extras go onto the intent that started this activity, which is handed back as the
		// result.
		getIntent().putExtra("showTime", showTime);
		getIntent().putExtra("formatTime", formatTime);
		/** 
		 * setResult(RESULT_OK,intent);通过intent返回该结果 
		 */  
		setResult(RESULT_OK, getIntent());  
		/** 
		 * 在该activity调用finish，会回调onActivityResult函数,这样就通过抽象方法执行了原activity  
		 */  
		finish();  
	    }
	}
		
	@Override
	public void onChanged(WheelView wheel, int oldValue, int newValue) {
			if (wheel ==year) {
					// Leap status must be set before judgeDays so February gets the right length.
					flag = judgeYear(Integer.parseInt(yearData[newValue]));
					judgeDays(month.getCurrentItem()+1);
			} else if (wheel == month) {
			judgeDays(newValue+1);
			}
	}

	
	private boolean judgeYear(int year) {
		boolean leapYear = false;
		LogUtils.d("闰年判断", year+"");
		// Gregorian rule: in 2015 to 2020 only 2016 and 2020 pass.
		if ((year % 4 == 0 && year % 100 != 0) || year % 400 == 0) {
				leapYear = true;
		} else {
				flag = false;//flag标志全局定义
		}
		return leapYear;
	}

	/*
	 *判断月数中天的长度
	 */
	private void judgeDays(int month){
		LogUtils.d("月份判断", month+"");
		if (month == 1 || month == 3 || month == 5 
			|| month == 7 || month == 8 || month == 10
			|| month == 12) {		 
			setWheelAdapter(day,1,31,day.getCurrentItem(), "日","");			
		} else if (month == 2) {
			// 29 days only after the year wheel has selected 2016 or 2020; otherwise 28.
			setWheelAdapter(day,1,flag ? 29 : 28,day.getCurrentItem(), "日","");
		} else {
			setWheelAdapter(day,1,30,day.getCurrentItem(), "日","");
		}
	}
	
	//判断是否早于当前时间
	private boolean beforeCurrentTime(int year,int month,int day,int hour,int minute) {
		// Local flag, separate from the leap field: true means the chosen time is earlier than
		// calendar.
		boolean flag = true;//当年时间小于当前时间	 
		int CurrentYear = calendar.get(Calendar.YEAR);
		int CurrentMonth = calendar.get(Calendar.MONTH)+1;
		int CurrentDay = calendar.get(Calendar.DAY_OF_MONTH);
		int CurrentHour = calendar.get(Calendar.HOUR_OF_DAY);
		LogUtils.d("year", year+"");
		LogUtils.d("minute", minute+"");
		LogUtils.d("CurrentYear", CurrentYear+"");
		LogUtils.d("CurrentMonth", CurrentMonth+"");
		LogUtils.d("CurrentDay", CurrentDay+"");
		LogUtils.d("CurrentHour", CurrentHour+"");
		LogUtils.d("CurrentMinute", calendar.get(Calendar.MINUTE)+"");
		
		 // Compares field by field; a later field decides only when all earlier ones are equal.
		 // The same minute counts as not earlier, so it is accepted.
		 if (year > CurrentYear) { //当年大于运行的年  
			flag = false;
		 } else if (year == CurrentYear) {
			 if(month>CurrentMonth){
				flag = false;
			 }else if(month == CurrentMonth){
				if(day>CurrentDay){
					flag = false;
				}else if(day == CurrentDay){
					if(hour>CurrentHour){
						flag = false;
					}else if(hour == CurrentHour){
						if(minute >= calendar.get(Calendar.MINUTE)){
							flag = false;
						}
					}
				}
			}
		} 
		return flag;
	}
}
