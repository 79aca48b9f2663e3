package com.evmebex.apng.cache;

public class ApngCachePaths {
}
