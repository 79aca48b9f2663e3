package com.evmebex.widgets.viewpagerhorizontal;

public class HorizontalScrollerHelper {
}
