package com.evmebex.apng.player;

public interface ApngPlayListener {
}
