package com.evmebex.android.core.services;

/**
 * Marks the parsed replies of the login, register and password services.
 */
public interface ILoginResult {
}
