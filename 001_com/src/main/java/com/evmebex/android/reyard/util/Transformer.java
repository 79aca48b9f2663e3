/*
 * Names page transition styles; createTransformer maps each to DefaultPageTransformer.
 */
package com.evmebex.android.reyard.util;

public enum Transformer {
    Default,
    Alpha,
    Rotate,
    Cube,
    Flip,
    Accordion,
    ZoomFade,
    ZoomCenter,
    ZoomStack,
    Stack,
    Depth,
    Zoom,
}
