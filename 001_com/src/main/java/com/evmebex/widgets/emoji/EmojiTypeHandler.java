package com.evmebex.widgets.emoji;

public class EmojiTypeHandler {
}
