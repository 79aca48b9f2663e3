package com.evmebex.android;

import com.evmebex.chatroom.download.GiftManageUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import static org.junit.Assert.assertTrue;

/** Chat-room job (see RoomJobs): a newer gift package is fetched from the CDN and unpacked. */
@RunWith(RobolectricTestRunner.class)
public class RoomGiftDownloadTest extends RoomJobs {
    @Test
    public void job() throws Exception {
        aNewerGiftPackageIsFetchedFromTheCdnAndUnpacked();
    }

    /** Zip tools write a folder's own entry before its files. */
    @Test
    public void aPackageWithFolderEntriesUnpacks() throws Exception {
        File zip = new File(RuntimeEnvironment.getApplication().getCacheDir(), "gifts.zip");
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zip))) {
            out.putNextEntry(new ZipEntry("11/"));
            out.closeEntry();
            out.putNextEntry(new ZipEntry("11/rose.png"));
            out.write(new byte[] {1, 2, 3});
            out.closeEntry();
        }
        GiftManageUtil util = GiftManageUtil.initInstance(RuntimeEnvironment.getApplication());
        String dir = util.getGiftUnzipDir("2");
        assertTrue("the package unpacks", util.unzipGiftFile(zip.getPath(), dir));
        assertTrue(new File(dir, "11/rose.png").isFile());
    }
}
