package com.evmebex.widgets.guideview;

public class Guide {
}
