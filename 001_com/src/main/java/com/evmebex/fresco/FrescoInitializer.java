package com.evmebex.fresco;

public class FrescoInitializer {
}
