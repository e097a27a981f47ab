/*
 * Draws a list of Cityinfo names as a vertical wheel and turns touch gestures into a selected
 * index. onTouchEvent and onDraw share two fields: selected is the index drawn at the centre, and
 * offset is the partial drag in pixels, kept within half a row, that shifts every drawn row. A
 * drag moves selected each time offset passes half a row height. A touch that never exceeds the
 * system touch slop counts as a tap on the row under the finger. Only the end of a touch calls the
 * listener; setDatas, setDefault and setDefaults change the selection silently.
 */
package areaPicker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import java.util.ArrayList;

/**
 * One scrolling column of the city picker. It shows five rows with the selected one in the
 * middle; dragging moves the selection row by row, and a tap on a row selects it. When a touch
 * ends on a new selection, the OnSelectListener is told.
 */
public class ScrollerNumberPicker extends View {

	/**
	 * Rows that fit in the measured height; onDraw centres the selected row among them.
	 */
	private static final int SHOW_COUNT = 5;

	public interface OnSelectListener {
		void endSelect(int id, String text);
	}

	private ArrayList<Cityinfo> dataList = new ArrayList<Cityinfo>();
	private int selected = 0;
	private OnSelectListener onSelectListener;
	private Paint paint;
	private int itemHeight;
	private int touchSlop;
	private float downY;
	private float lastY;
	private float offset;
	private boolean dragging;
	/**
	 * Selection at the moment the finger went down; compared when the touch ends to decide whether
	 * the listener fires.
	 */
	private int selectedAtDown;

	public ScrollerNumberPicker(Context context) {
		this(context, null);
	}

	public ScrollerNumberPicker(Context context, AttributeSet attrs) {
		super(context, attrs);
		paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		paint.setTextAlign(Paint.Align.CENTER);
		paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 15,
				getResources().getDisplayMetrics()));
		itemHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 36,
				getResources().getDisplayMetrics());
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
	}

	public void setOnSelectListener(OnSelectListener onSelectListener) {
		this.onSelectListener = onSelectListener;
	}

	/**
	 * Replaces the rows; the first row becomes selected.
	 */
	public void setDatas(ArrayList<Cityinfo> datas) {
		// The given list is kept as is, so later changes to it by the caller show up here. Null
		// becomes an empty list, so the getters and onDraw never see null.
		dataList = datas != null ? datas : new ArrayList<Cityinfo>();
		selected = 0;
		invalidate();
	}

	/**
	 * Selects a row by index, without telling the listener.
	 */
	public void setDefault(int index) {
		if (index >= 0 && index < dataList.size()) {
			selected = index;
			invalidate();
		}
	}

	/**
	 * Selects the row with this code, without telling the listener.
	 */
	public void setDefaults(String code) {
		for (Cityinfo info : dataList) {
			// Stops at the first row whose code equals the argument and selects the index stored
			// in that Cityinfo. CityPicker stores each row's list position there, so it names the
			// same row.
			if (info.getCode().equals(code)) {
				setDefault(info.getCity_select());
				return;
			}
		}
	}

	public int getSelected() {
		return selected;
	}

	public String getSelectedText() {
		// An empty list yields an empty string instead of an index error.
		return dataList.isEmpty() ? "" : dataList.get(selected).getCity_name();
	}

	public String getSelectedCode() {
		return dataList.isEmpty() ? "" : dataList.get(selected).getCode();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Asks for exactly five rows plus padding, e.g. 5 × 36dp = 180dp of content; resolveSize
		// lets an exact or smaller parent limit override it.
		int height = itemHeight * SHOW_COUNT + getPaddingTop() + getPaddingBottom();
		setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
				resolveSize(height, heightMeasureSpec));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		float centerY = getHeight() / 2f;
		float x = getWidth() / 2f;
		paint.setColor(0xFFDDDDDD);
		canvas.drawLine(0, centerY - itemHeight / 2f, getWidth(), centerY - itemHeight / 2f, paint);
		canvas.drawLine(0, centerY + itemHeight / 2f, getWidth(), centerY + itemHeight / 2f, paint);
		// Half of descent plus ascent is the distance from the baseline to the text centre, so
		// subtracting it centres each label on its row.
		float textOffset = (paint.descent() + paint.ascent()) / 2;
		// Draws one extra row above and below the five visible ones (i from -3 to 3), so a row
		// sliding in during a drag is already painted.
		for (int i = -SHOW_COUNT / 2 - 1; i <= SHOW_COUNT / 2 + 1; i++) {
			int index = selected + i;
			if (index < 0 || index >= dataList.size()) {
				continue;
			}
			paint.setColor(i == 0 ? 0xFF333333 : 0xFF999999);
			canvas.drawText(dataList.get(index).getCity_name(), x,
					centerY + i * itemHeight + offset - textOffset, paint);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			downY = lastY = event.getY();
			dragging = false;
			selectedAtDown = selected;
			if (getParent() != null) {
				getParent().requestDisallowInterceptTouchEvent(true);
			}
			return true;
		case MotionEvent.ACTION_MOVE:
			if (!dragging && Math.abs(event.getY() - downY) > touchSlop) {
				dragging = true;
			}
			if (dragging) {
				// offset accumulates finger movement since the last event; moving down makes it
				// positive and walks the selection towards index 0.
				offset += event.getY() - lastY;
				// Example with itemHeight 100px: an offset of 130 passes the 50 threshold once,
				// becomes 30, and selected drops by one. Both loops stop at the list ends.
				while (offset > itemHeight / 2f && selected > 0) {
					offset -= itemHeight;
					selected--;
				}
				while (offset < -itemHeight / 2f && selected < dataList.size() - 1) {
					offset += itemHeight;
					selected++;
				}
				// At either end of the list the loops no longer consume offset, so it is clamped
				// to half a row either way. That limits how far the first or last row can be
				// pulled past centre.
				offset = Math.max(-itemHeight / 2f, Math.min(itemHeight / 2f, offset));
				invalidate();
			}
			lastY = event.getY();
			return true;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			// A tap with no drag selects the row under the finger, e.g. with itemHeight 100 and
			// height 500 a tap at y 420 gives round(170 / 100) = 2, two rows below the current
			// one. Taps past the list ends are ignored, and a cancel never selects.
			if (!dragging && event.getActionMasked() == MotionEvent.ACTION_UP) {
				int index = selected + Math.round((event.getY() - getHeight() / 2f) / itemHeight);
				if (index >= 0 && index < dataList.size()) {
					selected = index;
				}
			}
			offset = 0;
			dragging = false;
			invalidate();
			// Fires once per touch and only when the index differs from the one at touch-down, so
			// dragging away and back to the same row reports nothing.
			if (selected != selectedAtDown && onSelectListener != null) {
				onSelectListener.endSelect(selected, getSelectedText());
			}
			return true;
		}
		return super.onTouchEvent(event);
	}
}
