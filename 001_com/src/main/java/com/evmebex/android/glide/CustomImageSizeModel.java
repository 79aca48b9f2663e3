/*
 * A model that returns the URL to load for an image at a given width and height.
 */
package com.evmebex.android.glide;

public interface CustomImageSizeModel {
	 public String requestCustomSizeUrl(int width , int height);
}
