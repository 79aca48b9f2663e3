package com.evmebex.android.widget.swipemenulistview;

public class SwipeMenuItem {
}
