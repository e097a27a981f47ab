// Stand-in for MPAndroidChart 2.0.x Highlight: only a parameter type of onValueSelected; the app reads nothing from it.
package com.github.mikephil.charting.utils;

public class Highlight {
}
