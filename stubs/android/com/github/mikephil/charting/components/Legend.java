// Stand-in for MPAndroidChart 2.0.x Legend: only the settings this app makes, kept as given.
package com.github.mikephil.charting.components;

public class Legend {

	public enum LegendForm {
		LINE
	}

	private boolean mEnabled = true;
	private LegendForm mForm = LegendForm.LINE;

	public void setEnabled(boolean enabled) {
		mEnabled = enabled;
	}

	public void setForm(LegendForm form) {
		mForm = form;
	}
}
