package com.evmebex.apng;

public class ApngRenderer {
}
