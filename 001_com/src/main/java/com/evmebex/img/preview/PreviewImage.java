package com.evmebex.img.preview;

public class PreviewImage {
}
