/* Stand-in for PictureAlbumDirectoryAdapter of PictureSelector 2.x (not served): only its folder listener is used. */
package com.luck.picture.lib.adapter;

import com.luck.picture.lib.entity.LocalMediaFolder;

public class PictureAlbumDirectoryAdapter {

    public interface OnItemClickListener {
        void onItemClick(int position, LocalMediaFolder folder);
    }
}
