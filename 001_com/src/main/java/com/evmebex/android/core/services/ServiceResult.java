package com.evmebex.android.core.services;

/**
 * Marks the parsed reply of LoginService.
 */
public interface ServiceResult {
}
