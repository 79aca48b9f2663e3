package com.evmebex.android.widgets.voice;

public class VoicePlayer {
}
