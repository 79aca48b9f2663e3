package com.evmebex.android.widget;

public class LinkMovementClickMethod extends android.text.method.LinkMovementMethod {
}
