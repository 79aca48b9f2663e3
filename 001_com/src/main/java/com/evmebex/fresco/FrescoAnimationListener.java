package com.evmebex.fresco;

public interface FrescoAnimationListener {
}
