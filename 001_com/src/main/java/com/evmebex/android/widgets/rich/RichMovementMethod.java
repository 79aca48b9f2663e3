package com.evmebex.android.widgets.rich;

public class RichMovementMethod extends android.text.method.LinkMovementMethod {
}
