package com.evmebex.apng.utils;

public class BitmapCache {
}
