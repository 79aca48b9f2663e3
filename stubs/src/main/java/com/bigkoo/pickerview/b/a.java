/* Stand-in for the Android-PickerView custom layout listener (obfuscated name b.a; not served): gets the picker's custom view to wire it. */
package com.bigkoo.pickerview.b;

import android.view.View;

public interface a {

    void a(View v);
}
