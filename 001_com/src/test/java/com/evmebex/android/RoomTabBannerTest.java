package com.evmebex.android;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Chat-room job (see RoomJobs): a banner of the chat-room tab opens its page. */
@RunWith(RobolectricTestRunner.class)
public class RoomTabBannerTest extends RoomJobs {
    @Test
    public void job() throws Exception {
        aBannerOfTheChatRoomTabOpensItsPage();
    }
}
