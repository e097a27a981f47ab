// Stand-in for MPAndroidChart 2.0.x YAxis: only the settings this app makes, kept as given.
package com.github.mikephil.charting.components;

public class YAxis {

	private boolean mEnabled = true;
	private boolean mInverted;

	public void setEnabled(boolean enabled) {
		mEnabled = enabled;
	}

	public void setInverted(boolean inverted) {
		mInverted = inverted;
	}
}
