// Stand-in for MPAndroidChart 2.0.x Easing: the easing option this app names (the stand-in charts do not animate).
package com.github.mikephil.charting.animation;

public class Easing {

	public enum EasingOption {
		EaseInOutQuad
	}
}
