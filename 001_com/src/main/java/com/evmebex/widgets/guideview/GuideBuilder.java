package com.evmebex.widgets.guideview;

public class GuideBuilder {
}
