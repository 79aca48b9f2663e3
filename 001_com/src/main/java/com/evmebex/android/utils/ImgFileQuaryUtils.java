/*
 * Requests a media scan of the app's image save path, then reads from MediaStore the file paths of
 * external images of at least 1024 bytes, highest id first.
 */
package com.evmebex.android.utils;

import android.app.Activity;
import android.content.ContentResolver;
import android.database.Cursor;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.provider.MediaStore;

import com.evmebex.android.common.MyConsts;

import java.util.ArrayList;
import java.util.List;

public class ImgFileQuaryUtils {

    public synchronized static void allScanRootPath(Activity mContext) {
        // scanFile is asynchronous, so files written just before the query may not yet appear in
        // its results.
        MediaScannerConnection.scanFile(mContext, new String[]{MyConsts.SAVE_IMAGE_PATH}, null, null);
    }



    public synchronized static List<String> quaryGalleryForString(Activity mContext){
        allScanRootPath(mContext);
        List<String> galleryList = new ArrayList<String>();
        ContentResolver contentResolver =mContext.getContentResolver();
        String[] projection = {MediaStore.Images.Media._ID, MediaStore.Images.Media.DATA};
        Uri ext_uri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        Cursor c=MediaStore.Images.Media.query(contentResolver,ext_uri,projection , MediaStore.Images.Media.SIZE+">=?",new String[]{"1024"},MediaStore.Images.Media._ID+" desc");
        // Reads one path per row. moveToPosition(i) leaves the cursor on the row just read, so the
        // next moveToNext advances by one.
        for (int i = 0; c.moveToNext()&&i<c.getCount(); i++) {
            galleryList.add(c.getString(c.getColumnIndex(MediaStore.Images.Media.DATA)));//取出图片路径加入list
            c.moveToPosition(i);
        }
        c.close();
        return galleryList;
    }


}
