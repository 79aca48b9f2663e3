package com.evmebex.android.bind;

import com.evmebex.android.link.UrlParser;

/**
 * The app's link parser (UrlParser) under the name the game library views use.
 */
public class UrlUtil extends UrlParser {
}
