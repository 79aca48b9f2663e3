/* Stand-in for GracePageTransformer of GraceViewPager (not served): hands each page's position to a(view, position). */
package com.lancewu.graceviewpager;

import android.support.annotation.NonNull;
import android.support.v4.view.ViewPager;
import android.view.View;

public abstract class GracePageTransformer implements ViewPager.PageTransformer {

    private final GracePagerAdapter adapter;

    public GracePageTransformer(@NonNull GracePagerAdapter adapter) {
        this.adapter = adapter;
    }

    /** position: 0 in the centre, -1 one page to the left, 1 one page to the right. */
    public abstract void a(@NonNull View view, float position);

    @Override
    public void transformPage(@NonNull View page, float position) {
        a(page, position);
    }
}
