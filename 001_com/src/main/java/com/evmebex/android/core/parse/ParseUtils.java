package com.evmebex.android.core.parse;

/**
 * The name LoginService uses for UserInfoParser.
 */
public class ParseUtils extends UserInfoParser {
}
