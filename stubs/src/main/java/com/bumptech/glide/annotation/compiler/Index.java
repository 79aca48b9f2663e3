/* Stand-in for Glide 4's compiler @Index (not in Glide 3.7.0): lists the Glide module classes. */
package com.bumptech.glide.annotation.compiler;

public @interface Index { String[] modules(); }
