package com.evmebex.widgets.rich;

public class LygVideoInfo {
}
