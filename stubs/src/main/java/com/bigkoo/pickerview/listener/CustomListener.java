/* Stand-in for the Android-PickerView custom layout listener CustomListener (not served): gets the picker's custom view to wire it. */
package com.bigkoo.pickerview.listener;

import android.view.View;

public interface CustomListener {

    void customLayout(View v);
}
