package com.evmebex.apng;

public class ApngFrame {
}
