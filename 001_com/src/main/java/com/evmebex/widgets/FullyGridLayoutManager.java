package com.evmebex.widgets;

public class FullyGridLayoutManager {
}
