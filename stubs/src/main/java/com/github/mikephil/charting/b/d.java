/* Stand-in for MPAndroidChart (not served): axis label formatter under its obfuscated name b.d; a(value, axis) gives the label. */
package com.github.mikephil.charting.b;

import com.github.mikephil.charting.components.a;

public interface d {

    String a(float value, a axis);
}
