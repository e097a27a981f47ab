package ui.widget;

/**
 * Wheel adapter over an array of items; an item shows as its toString().
 */
public class ArrayWheelAdapter<T> implements WheelAdapter {

	/** The default maximum length of an item */
	public static final int DEFAULT_LENGTH = -1;

	private T[] items;
	private int length;

	/**
	 * @param items
	 *            the items
	 * @param length
	 *            the maximum length of an item
	 */
	public ArrayWheelAdapter(T[] items, int length) {
		this.items = items;
		this.length = length;
	}

	public ArrayWheelAdapter(T[] items) {
		this(items, DEFAULT_LENGTH);
	}

	@Override
	public String getItem(int index) {
		// An index out of range gives null rather than an exception. A null element still throws
		// on toString.
		if (index >= 0 && index < items.length) {
			return items[index].toString();
		}
		return null;
	}

	@Override
	public int getItemsCount() {
		return items.length;
	}

	@Override
	public int getMaximumLength() {
		// DEFAULT_LENGTH (-1) leaves the width to WheelView, which measures at least two
		// characters.
		return length;
	}
}
