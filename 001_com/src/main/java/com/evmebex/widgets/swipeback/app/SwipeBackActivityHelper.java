package com.evmebex.widgets.swipeback.app;

public class SwipeBackActivityHelper {
}
