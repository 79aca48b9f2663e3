package com.evmebex.base;

/**
 * The name some modules use for UserSession.
 */
public class AppConfig extends UserSession {
}
