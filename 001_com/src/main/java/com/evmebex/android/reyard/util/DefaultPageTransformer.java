/*
 * Leaves every page untouched: all three position cases are empty, so pages keep their plain
 * sliding layout.
 */
package com.evmebex.android.reyard.util;

import android.view.View;

public class DefaultPageTransformer extends BasePageTransformer {

    @Override
    public void transformOffscreen(View page, float position) {
    }

    @Override
    public void transformRightPage(View page, float position) {
    }

    @Override
    public void transformLeftPage(View page, float position) {
    }
}
