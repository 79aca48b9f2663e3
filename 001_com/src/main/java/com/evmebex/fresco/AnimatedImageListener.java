package com.evmebex.fresco;

public interface AnimatedImageListener {
}
