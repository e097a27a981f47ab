/*
 * Shows a bottom-anchored dialog with one or two wheels and passes the selected indices to a
 * callback when the confirm text is tapped. Each constructor stretches the container to the
 * display width, stores its callback and data, then calls init. init parses the starting index,
 * and initDatePicker picks the mode: a numeric wheel from START to maxVlaue or the items array,
 * plus a second items wheel only for an OnSelectFinishedTwo callback. Cancel just dismisses.
 */
package ui.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syteza.lahm.Retail.store.R;

/**
 * 计算器分期图列表
 * 
 */
public class WheelDialog extends Dialog implements View.OnClickListener {

	/**
	 * Lower bound of the numeric first wheel; because it is static and not final, a change applies
	 * to every dialog built afterwards.
	 */
	public static int START = 0;
	public static int END = 9;

	private WheelView mFirstView;
	private WheelView mSecondView;
	private TextView mTitle;
	private TextView tv_loan_cancel;
	private TextView tv_loan_accomplish;
	private Context mContext;
	private OnSelectFinished onSelectFinished;
	private OnSelectFinishedTwo onSelectFinishedTwo;
	/**
	 * Starting index parsed from the constructors' string; it is used for the first wheel and, in
	 * two-wheel mode, for the second as well.
	 */
	int curValueOne = 0;
	private String format = "";
	private int maxVlaue;
	private String[] items;
	/**
	 * When true the first wheel shows items instead of numbers; only the third constructor sets
	 * it.
	 */
	private boolean onlyOne = false;

	public interface OnSelectFinished {
		void onSelectFinished(int first);
	}

	public interface OnSelectFinishedTwo {
		void onSelectFinishedTwo(int first, int second);
	}

	/**
	 * Single numeric wheel from START to maxVlaue, with format passed on as each item's suffix.
	 */
	public WheelDialog(Context context, String curValueOne, int maxVlaue, String format,
			OnSelectFinished onSelectFinished) {
		super(context, R.style.MyDialog);
		setContentView(R.layout.wheeldialog_calcuate);

		Window w = getWindow();
		w.setGravity(Gravity.BOTTOM);

		RelativeLayout rl_dialog_container = (RelativeLayout) findViewById(R.id.rl_dialog_container);
		ViewGroup.LayoutParams p = rl_dialog_container.getLayoutParams();
		if (p == null) {
			p = new ViewGroup.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.WRAP_CONTENT);
		}
		WindowManager m = w.getWindowManager();
		Display d = m.getDefaultDisplay();
		// The display's pixel width makes the dialog span the screen; WRAP_CONTENT height applies
		// only when the layout had no params.
		p.width = d.getWidth();
		rl_dialog_container.setLayoutParams(p);

		this.mContext = context;
		this.maxVlaue = maxVlaue;
		this.onSelectFinished = onSelectFinished;
		this.format = format;

		init(curValueOne);
	}

	/**
	 * Two wheels: a numeric first wheel and a second one showing items.
	 */
	public WheelDialog(Context context, String curValueOne, int maxVlaue, String format,
			String[] items, OnSelectFinishedTwo onSelectFinishedTwo) {
		super(context, R.style.MyDialog);
		setContentView(R.layout.wheeldialog_calcuate);
		Window w = getWindow();
		w.setGravity(Gravity.BOTTOM);

		RelativeLayout rl_dialog_container = (RelativeLayout) findViewById(R.id.rl_dialog_container);
		ViewGroup.LayoutParams p = rl_dialog_container.getLayoutParams();
		if (p == null) {
			p = new ViewGroup.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.WRAP_CONTENT);
		}
		WindowManager m = w.getWindowManager();
		Display d = m.getDefaultDisplay();
		p.width = d.getWidth();
		rl_dialog_container.setLayoutParams(p);

		this.mContext = context;
		this.maxVlaue = maxVlaue;
		this.onSelectFinishedTwo = onSelectFinishedTwo;
		this.format = format;
		this.items = items;

		init(curValueOne);
	}

	/**
	 * maxVlaue is not set here and keeps its default of 0.
	 */
	public WheelDialog(Context context, String curValueOne, String[] items, String format, boolean onlyOne,
			OnSelectFinished onSelectFinished) {
		super(context, R.style.MyDialog);
		setContentView(R.layout.wheeldialog_calcuate);
		Window w = getWindow();
		w.setGravity(Gravity.BOTTOM);

		RelativeLayout rl_dialog_container = (RelativeLayout) findViewById(R.id.rl_dialog_container);
		ViewGroup.LayoutParams p = rl_dialog_container.getLayoutParams();
		if (p == null) {
			p = new ViewGroup.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.WRAP_CONTENT);
		}

		WindowManager m = w.getWindowManager();
		Display d = m.getDefaultDisplay();
		p.width = d.getWidth();
		rl_dialog_container.setLayoutParams(p);

		this.mContext = context;
		this.onSelectFinished = onSelectFinished;
		this.items = items;
		this.format = format;
		this.onlyOne = onlyOne;
		init(curValueOne);
	}

	private void init(String curValueOne) {

		// Integer.parseInt throws NumberFormatException for null or non-numeric text, so
		// construction fails before any view is wired.
		this.curValueOne = Integer.parseInt(curValueOne);
		mFirstView = (WheelView) findViewById(R.id.wv_loan_proportion_one);
		mSecondView = (WheelView) findViewById(R.id.wv_loan_proportion_two);
		tv_loan_cancel = (TextView) findViewById(R.id.tv_loan_cancel);
		tv_loan_accomplish = (TextView) findViewById(R.id.tv_loan_accomplish);
		tv_loan_cancel.setOnClickListener(this);
		tv_loan_accomplish.setOnClickListener(this);
		initDatePicker();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_loan_cancel:
			this.dismiss();
			break;
		case R.id.tv_loan_accomplish:
			int data;

			// onSelectFinished is checked first. The callbacks get wheel indices, not the
			// displayed text; on the numeric wheel the index equals the value only while START is
			// 0.
			if (onSelectFinished != null) {
				data = mFirstView.getCurrentItem();
				onSelectFinished.onSelectFinished(data);
			} else if (onSelectFinishedTwo != null) {
				data = mFirstView.getCurrentItem();
				int data1 = mSecondView.getCurrentItem();
				onSelectFinishedTwo.onSelectFinishedTwo(data, data1);
			}

			// Dismisses after the callback returns, and also when neither callback is set.
			this.dismiss();
			break;

		default:
			break;
		}
	}

	private void initDatePicker() {
		if(onlyOne){
			setWheelAdapters(mFirstView, curValueOne,items);
		}else{
			setWheelAdapter(mFirstView, START, maxVlaue, curValueOne);
		}
		// The second wheel is shown only for an OnSelectFinishedTwo callback; otherwise GONE
		// removes it from the layout.
		if (onSelectFinishedTwo != null) {
			setWheelAdapters(mSecondView, curValueOne, items);
			mSecondView.setVisibility(View.VISIBLE);
		} else {
			mSecondView.setVisibility(View.GONE);
		}
		int textSize = mContext.getResources().getDimensionPixelSize(R.dimen.distance_to15);
		mFirstView.TEXT_SIZE = textSize;
		mSecondView.TEXT_SIZE = textSize;
		mFirstView.setVisibleItems(5);
		mSecondView.setVisibleItems(5);
	}

	private void setWheelAdapter(WheelView v, int minDate, int maxDate, int currentDate) {
		v.setAdapter(new NumericWheelAdapter(minDate, maxDate, format));
		v.setCyclic(false);
		v.setCurrentItem(currentDate);
		v.setSelectColor(0xFF333333);
	}
	
	private void setWheelAdapters(WheelView v, int currentDate,String[] items) {
		v.setAdapter(new ArrayWheelAdapter<String>(items,20));
		v.setCyclic(false);
		v.setCurrentItem(currentDate);
		v.setSelectColor(0xFF333333);
	}

	/***
	 * 设置单列选择完成回调
	 * @param onSelectFinished
	 */
	public void setOnSelectFinished(OnSelectFinished onSelectFinished) {
		// Because onClick checks this callback first, setting it on a two-wheel dialog makes
		// confirm report only the first wheel.
		this.onSelectFinished = onSelectFinished;
	}
}
