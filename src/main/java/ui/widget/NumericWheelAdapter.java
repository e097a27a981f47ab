package ui.widget;

import com.syteza.lahm.util.LogUtils;

/**
 * Numeric Wheel adapter.
 */
public class NumericWheelAdapter implements WheelAdapter {

	/** The default min value */
	private static final int DEFAULT_MIN_VALUE = 0;

	/** The default max value */
	public static final int DEFAULT_MAX_VALUE = 9;

	// Values
	private int minValue;
	private int maxValue;

	// format
	private String format;

	// suffix appended to each item when no format is given
	private String flag;

	private final String[] COMMERCIAL = {"7折","7.5折","8折","8.5折","9折","9.5折","基准利率","1.05倍","1.1倍","1.15倍","1.2倍"};

	/**
	 * Constructor
	 */
	public NumericWheelAdapter(int minValue, int maxValue, String format, String flag) {
		this.minValue = minValue;
		this.maxValue = maxValue;
		this.format = format;
		this.flag = flag;
	}

	/**
	 * Default constructor
	 */
	public NumericWheelAdapter() {
		this(DEFAULT_MIN_VALUE, DEFAULT_MAX_VALUE, "");
	}

	/**
	 * Constructor
	 * 
	 * @param minValue
	 *            the wheel min value
	 * @param maxValue
	 *            the wheel max value
	 * @param flag
	 *            the suffix appended to each item
	 */
	public NumericWheelAdapter(int minValue, int maxValue, String flag) {
		this(minValue, maxValue, null, flag);
	}

	@Override
	public String getItem(int index) {
		if (index >= 0 && index < getItemsCount()) {
			// Items run upward from minValue, so index 0 is minValue and index 3 is minValue + 3.
			int value = minValue + index;
			String tempString = Integer.toString(value);
			// The "onSelectFinishedTwo" suffix is matched by exact text and always gets "折"
			// instead of the flag itself.
			if(flag.equals("onSelectFinishedTwo")){
				LogUtils.d("-------@@@@", COMMERCIAL[index]);
				return format != null ? String.format(format, value) : tempString + "折";
			}else{
				// When format is set, the suffix is not appended.
				return format != null ? String.format(format, value) : tempString + flag;
			}
		}
		return null;
	}

	@Override
	public int getItemsCount() {
		// Both ends are included, so a range of 1 to 12 gives 12 items.
		return maxValue - minValue + 1;
	}

	@Override
	public int getMaximumLength() {
		// A leading minus sign adds one character. For -5 to 12, "12" has 2 characters, so 3 is
		// returned.
		int max = Math.max(Math.abs(maxValue), Math.abs(minValue));
		int maxLen = Integer.toString(max).length();
		if (minValue < 0) {
			maxLen++;
		}
		return maxLen;
	}
}
