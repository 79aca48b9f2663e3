/* Stand-in for MPAndroidChart (not served): a radar data set, under its obfuscated name d.b.j. */
package com.github.mikephil.charting.d.b;

public interface j {
}
