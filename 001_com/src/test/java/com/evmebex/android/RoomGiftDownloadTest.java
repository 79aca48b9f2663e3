package com.evmebex.android;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Chat-room job (see RoomJobs): a newer gift package is fetched from the CDN and unpacked. */
@RunWith(RobolectricTestRunner.class)
public class RoomGiftDownloadTest extends RoomJobs {
    @Test
    public void job() throws Exception {
        aNewerGiftPackageIsFetchedFromTheCdnAndUnpacked();
    }
}
