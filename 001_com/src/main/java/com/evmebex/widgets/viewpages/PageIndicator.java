/*
 * Marks page indicators as plain ViewPager page-change listeners, adding no members.
 */
package com.evmebex.widgets.viewpages;

import android.support.v4.view.ViewPager;

public interface PageIndicator extends ViewPager.OnPageChangeListener {
}
