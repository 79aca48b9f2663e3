package com.evmebex.apng;

public class ApngDecoder {
}
