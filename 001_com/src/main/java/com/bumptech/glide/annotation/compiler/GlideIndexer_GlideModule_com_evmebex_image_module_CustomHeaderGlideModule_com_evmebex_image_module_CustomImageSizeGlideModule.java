/*
 * Registers the two image module classes through the Index annotation so that Glide's annotation
 * processing can find them together.
 */
package com.bumptech.glide.annotation.compiler;

@Index(
    modules = {
        "com.evmebex.image.module.CustomHeaderGlideModule",
        "com.evmebex.image.module.CustomImageSizeGlideModule"
    }
)
public class GlideIndexer_GlideModule_com_evmebex_image_module_CustomHeaderGlideModule_com_evmebex_image_module_CustomImageSizeGlideModule {

}
