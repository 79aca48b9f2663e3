package com.evmebex.im.sdk.constant;

/**
 * How a notification alerts the user. The values are bit flags: 1 sound, 2 vibration.
 */
public enum NotificationType {

	SoundOnly(1), VibrateOnly(2), VibrateSound(3);

	private int value;

	private NotificationType(final int value) {
		this.value = value;
	}

	public int getValue() {
		return value;
	}
}
