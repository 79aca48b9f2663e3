package com.evmebex.android.events.chat;

/**
 * A message sent from outside the chat screen (a card, a greeting, a share) has finished sending,
 * so an open chat reloads its messages.
 */
public class EventExternalSendSuccess {
}
