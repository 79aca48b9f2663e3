package com.evmebex.android.widget.swipemenulistview;

public interface b {
}
