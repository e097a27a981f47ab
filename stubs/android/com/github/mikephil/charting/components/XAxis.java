// Stand-in for MPAndroidChart 2.0.x XAxis: only the settings this app makes, kept as given.
package com.github.mikephil.charting.components;

public class XAxis {

	public enum XAxisPosition {
		BOTTOM
	}

	private boolean mAvoidFirstLastClipping;
	private boolean mDrawLimitLinesBehindData;
	private XAxisPosition mPosition = XAxisPosition.BOTTOM;

	public void setAvoidFirstLastClipping(boolean enabled) {
		mAvoidFirstLastClipping = enabled;
	}

	public void setPosition(XAxisPosition position) {
		mPosition = position;
	}

	public void setDrawLimitLinesBehindData(boolean enabled) {
		mDrawLimitLinesBehindData = enabled;
	}
}
