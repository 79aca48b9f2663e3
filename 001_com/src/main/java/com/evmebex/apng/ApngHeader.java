package com.evmebex.apng;

public class ApngHeader {
}
