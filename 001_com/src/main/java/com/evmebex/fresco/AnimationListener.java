package com.evmebex.fresco;

/** Listener of an animated image; see {@link FrescoAnimationListener}. */
public class AnimationListener extends FrescoAnimationListener {
}
