package com.evmebex.apng.loader;

public interface ApngAnimationListener {
}
