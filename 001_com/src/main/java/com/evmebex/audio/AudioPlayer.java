package com.evmebex.audio;

public class AudioPlayer {
}
