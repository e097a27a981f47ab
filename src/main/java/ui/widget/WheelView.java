/*
 * Draws a vertical wheel of text rows supplied by a WheelAdapter and lets the user change the
 * current item by dragging or tapping. onTouchEvent adds finger movement to scrollOffset, and each
 * time that offset passes half a row it steps currentItem through setCurrentItem, which notifies
 * the changing listeners. onDraw then paints the rows around currentItem, shifted by whatever
 * offset is left over. Scrolling listeners hear about a drag when the first move passes the touch
 * slop and again on up or cancel. Row height comes from TEXT_SIZE, so measuring, drawing and touch
 * handling all use the same row pitch.
 */
package ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import java.util.LinkedList;
import java.util.List;

/**
 * A wheel of text rows with the current item in the middle, drawn in the select colour and
 * followed by the label. Dragging moves the current item row by row (around the ends when
 * cyclic) and a tap on a row makes it current. Changing listeners hear every change of the
 * current item; scrolling listeners hear the start and end of a drag.
 */
public class WheelView extends View {

	/** Text size of the items in px. */
	public int TEXT_SIZE;

	private static final int ITEMS_TEXT_COLOR = 0xFF999999;
	private static final int LINE_COLOR = 0xFFDDDDDD;

	/**
	 * While this is null, nothing is drawn and setCurrentItem ignores every call.
	 */
	private WheelAdapter adapter = null;
	private int currentItem = 0;
	private int visibleItems = 5;
	private boolean isCyclic = false;
	private String label;
	private int selectColor = 0xFF333333;

	/**
	 * Measuring and drawing share this paint, so each of them sets its own text size and colour
	 * before use.
	 */
	private Paint paint;
	private int touchSlop;
	/**
	 * The y of ACTION_DOWN. It stays fixed for the whole gesture and is used only for the
	 * touch-slop test; lastTouchY moves with every event.
	 */
	private float downY;
	private float lastTouchY;
	/**
	 * Pixels of drag not yet turned into item steps. While dragging it is kept within plus or
	 * minus half a row, and up or cancel sets it back to 0.
	 */
	private float scrollOffset;
	private boolean isScrollingPerformed;

	private List<OnWheelChangedListener> changingListeners = new LinkedList<OnWheelChangedListener>();
	private List<OnWheelScrollListener> scrollingListeners = new LinkedList<OnWheelScrollListener>();

	public WheelView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	public WheelView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public WheelView(Context context) {
		super(context);
		init(context);
	}

	private void init(Context context) {
		// Converts 16sp to whole pixels. At a density of 2 this gives 32, which makes a row 64 px
		// high.
		TEXT_SIZE = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 16,
				getResources().getDisplayMetrics());
		paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		paint.setTextAlign(Paint.Align.CENTER);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
	}

	public WheelAdapter getAdapter() {
		return adapter;
	}

	/**
	 * Sets the adapter; the current item is kept, or moved to the last item of a shorter one.
	 */
	public void setAdapter(WheelAdapter adapter) {
		this.adapter = adapter;
		// Only an index past the end of the new adapter is changed. With currentItem 7 and a new
		// adapter of 5 items, it becomes 4 and listeners get (7, 4). An empty adapter gives 0, and
		// listeners hear nothing if the index was already 0.
		if (adapter != null && currentItem >= adapter.getItemsCount()) {
			int old = currentItem;
			currentItem = Math.max(0, adapter.getItemsCount() - 1);
			if (old != currentItem) {
				for (OnWheelChangedListener listener : changingListeners) {
					listener.onChanged(this, old, currentItem);
				}
			}
		}
		requestLayout();
		invalidate();
	}

	public int getVisibleItems() {
		return visibleItems;
	}

	public void setVisibleItems(int count) {
		visibleItems = count;
		requestLayout();
		invalidate();
	}

	public String getLabel() {
		return label;
	}

	public void setLabel(String newLabel) {
		label = newLabel;
		invalidate();
	}

	public void setSelectColor(int color) {
		selectColor = color;
		invalidate();
	}

	public boolean isCyclic() {
		return isCyclic;
	}

	public void setCyclic(boolean isCyclic) {
		this.isCyclic = isCyclic;
		invalidate();
	}

	public void addChangingListener(OnWheelChangedListener listener) {
		changingListeners.add(listener);
	}

	public void removeChangingListener(OnWheelChangedListener listener) {
		changingListeners.remove(listener);
	}

	public void addScrollingListener(OnWheelScrollListener listener) {
		scrollingListeners.add(listener);
	}

	public void removeScrollingListener(OnWheelScrollListener listener) {
		scrollingListeners.remove(listener);
	}

	public int getCurrentItem() {
		return currentItem;
	}

	/**
	 * Makes the item at index current. An index out of range wraps around on a cyclic wheel and
	 * is ignored otherwise.
	 */
	public void setCurrentItem(int index) {
		if (adapter == null || adapter.getItemsCount() == 0) {
			return;
		}
		int count = adapter.getItemsCount();
		if (index < 0 || index >= count) {
			if (!isCyclic) {
				return;
			}
			// This wraps in both directions: -1 with 5 items gives ((-1 % 5) + 5) % 5 = 4, and 12
			// gives 2.
			index = ((index % count) + count) % count;
		}
		// Setting the same index again neither notifies listeners nor redraws.
		if (index != currentItem) {
			int old = currentItem;
			currentItem = index;
			for (OnWheelChangedListener listener : changingListeners) {
				listener.onChanged(this, old, currentItem);
			}
			invalidate();
		}
	}

	private int getItemHeight() {
		return TEXT_SIZE * 2;
	}

	/** The text of the item at index, wrapped on a cyclic wheel; null when there is none. */
	private String getItemText(int index) {
		if (adapter == null || adapter.getItemsCount() == 0) {
			return null;
		}
		int count = adapter.getItemsCount();
		if (index < 0 || index >= count) {
			if (!isCyclic) {
				return null;
			}
			index = ((index % count) + count) % count;
		}
		return adapter.getItem(index);
	}

	private boolean canMoveTo(int index) {
		// On a cyclic wheel this is true even with no adapter. The step then does nothing, because
		// setCurrentItem returns early.
		return isCyclic || (adapter != null && index >= 0 && index < adapter.getItemsCount());
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		paint.setTextSize(TEXT_SIZE);
		int maxLength = adapter != null ? adapter.getMaximumLength() : 0;
		StringBuilder sample = new StringBuilder();
		// The sample text has at least two zeros, so DEFAULT_LENGTH (-1) measures as "00". The
		// label is added after the zeros because onDraw appends it to the selected row.
		for (int i = 0; i < Math.max(maxLength, 2); i++) {
			sample.append('0');
		}
		if (label != null) {
			sample.append(label);
		}
		int width = (int) paint.measureText(sample.toString()) + TEXT_SIZE * 2
				+ getPaddingLeft() + getPaddingRight();
		// For example, 5 visible rows of 64 px give 320 plus padding. resolveSize then lets the
		// parent's measure spec cap or fix the result.
		int height = getItemHeight() * visibleItems + getPaddingTop() + getPaddingBottom();
		setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		int itemHeight = getItemHeight();
		float centerY = getHeight() / 2f;
		float x = getWidth() / 2f;
		paint.setColor(LINE_COLOR);
		canvas.drawLine(0, centerY - itemHeight / 2f, getWidth(), centerY - itemHeight / 2f, paint);
		canvas.drawLine(0, centerY + itemHeight / 2f, getWidth(), centerY + itemHeight / 2f, paint);
		paint.setTextSize(TEXT_SIZE);
		// ascent is negative, so subtracting the mean of descent and ascent moves the baseline
		// down until the glyphs are centred on the row's middle.
		float textOffset = (paint.descent() + paint.ascent()) / 2;
		int half = visibleItems / 2;
		// One extra row is drawn above and below the visible ones so that rows slide in during a
		// drag. With 5 visible rows, half is 2 and i runs from -3 to 3, which is 7 rows.
		for (int i = -half - 1; i <= half + 1; i++) {
			String text = getItemText(currentItem + i);
			if (text == null) {
				continue;
			}
			if (i == 0) {
				paint.setColor(selectColor);
				if (label != null) {
					text = text + label;
				}
			} else {
				paint.setColor(ITEMS_TEXT_COLOR);
			}
			canvas.drawText(text, x, centerY + i * itemHeight + scrollOffset - textOffset, paint);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		int itemHeight = getItemHeight();
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			downY = lastTouchY = event.getY();
			if (getParent() != null) {
				// Stops an enclosing scrolling parent from taking the move events away from the
				// wheel.
				getParent().requestDisallowInterceptTouchEvent(true);
			}
			return true;
		case MotionEvent.ACTION_MOVE:
			// A drag starts only once the finger is more than touchSlop away from downY. Until
			// then the gesture still counts as a tap on ACTION_UP.
			if (!isScrollingPerformed && Math.abs(event.getY() - downY) > touchSlop) {
				isScrollingPerformed = true;
				for (OnWheelScrollListener listener : scrollingListeners) {
					listener.onScrollingStarted(this);
				}
			}
			if (isScrollingPerformed) {
				scrollOffset += event.getY() - lastTouchY;
				// A positive offset means the finger moved down, which pulls the previous item
				// into the centre. With 64 px rows, an offset of 70 is over 32, so the wheel steps
				// back one and 6 remains. The loop can take several steps for one fast move.
				while (scrollOffset > itemHeight / 2f && canMoveTo(currentItem - 1)) {
					scrollOffset -= itemHeight;
					setCurrentItem(currentItem - 1);
				}
				while (scrollOffset < -itemHeight / 2f && canMoveTo(currentItem + 1)) {
					scrollOffset += itemHeight;
					setCurrentItem(currentItem + 1);
				}
				// At the end of a non-cyclic wheel the loops cannot step any further, so this
				// clamp stops the offset from growing past half a row.
				scrollOffset = Math.max(-itemHeight / 2f, Math.min(itemHeight / 2f, scrollOffset));
				invalidate();
			}
			lastTouchY = event.getY();
			return true;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			scrollOffset = 0;
			if (isScrollingPerformed) {
				isScrollingPerformed = false;
				for (OnWheelScrollListener listener : scrollingListeners) {
					listener.onScrollingFinished(this);
				}
			} else if (event.getActionMasked() == MotionEvent.ACTION_UP) {
				// A tap picks the row nearest to where it landed. With a height of 320, a tap at
				// y=250 gives (250-160)/64 = 1.41, which rounds to 1, so the next item becomes
				// current. A cancel never counts as a tap.
				int steps = Math.round((event.getY() - getHeight() / 2f) / itemHeight);
				if (steps != 0 && canMoveTo(currentItem + steps)) {
					setCurrentItem(currentItem + steps);
				}
			}
			invalidate();
			return true;
		}
		return super.onTouchEvent(event);
	}
}
