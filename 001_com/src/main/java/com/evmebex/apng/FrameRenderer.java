package com.evmebex.apng;

public class FrameRenderer {
}
