package com.evmebex.widgets;

public class DrawableHelper {
}
