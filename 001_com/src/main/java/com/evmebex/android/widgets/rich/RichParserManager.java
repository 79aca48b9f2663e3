package com.evmebex.android.widgets.rich;

public class RichParserManager {
}
