package com.evmebex.widgets;

public class LinkMovementMethodOverride {
}
