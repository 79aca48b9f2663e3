package com.evmebex.widgets.viewpages;

public class ViewPagerScrollerHelper {
}
