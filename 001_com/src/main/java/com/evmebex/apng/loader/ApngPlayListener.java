package com.evmebex.apng.loader;

public interface ApngPlayListener {
}
