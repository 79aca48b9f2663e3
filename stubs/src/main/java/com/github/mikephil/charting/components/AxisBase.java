/* Stand-in for MPAndroidChart (not served): the axis base under its plain name. */
package com.github.mikephil.charting.components;

public class AxisBase extends a {
}
