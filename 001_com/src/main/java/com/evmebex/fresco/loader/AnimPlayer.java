package com.evmebex.fresco.loader;

public class AnimPlayer {
}
