package com.evmebex.widgets;

public class ClickableMovementMethod extends android.text.method.LinkMovementMethod {
}
