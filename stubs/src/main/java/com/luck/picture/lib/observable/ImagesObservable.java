/* Stand-in for ImagesObservable of PictureSelector 2.x (not served): the media list kept for the preview screen. */
package com.luck.picture.lib.observable;

import com.luck.picture.lib.entity.LocalMedia;

import java.util.ArrayList;
import java.util.List;

public class ImagesObservable {

    private static final ImagesObservable instance = new ImagesObservable();

    private final List<LocalMedia> medias = new ArrayList<>();

    public static ImagesObservable getInstance() {
        return instance;
    }

    public void clearLocalMedia() {
        medias.clear();
    }
}
