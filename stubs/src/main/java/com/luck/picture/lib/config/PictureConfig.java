/* Stand-in for PictureConfig of PictureSelector 2.x (not served): selection modes, the default request code and the result keys. */
package com.luck.picture.lib.config;

public final class PictureConfig {

    public static final int SINGLE = 1;
    public static final int MULTIPLE = 2;
    public static final int CHOOSE_REQUEST = 188;

    /** Intent extra and Bundle key holding the selected media. */
    public static final String EXTRA_RESULT_SELECTION = "extra_result_media";

    private PictureConfig() {
    }
}
