package com.evmebex.img.preview;

/** An image a preview pager can show: its local path or URL. */
public interface PreviewImage {

    String getPath();
}
