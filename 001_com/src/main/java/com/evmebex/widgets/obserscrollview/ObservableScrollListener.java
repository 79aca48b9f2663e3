package com.evmebex.widgets.obserscrollview;

public interface ObservableScrollListener {
}
