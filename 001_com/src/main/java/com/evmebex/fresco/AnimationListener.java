package com.evmebex.fresco;

public interface AnimationListener {
}
