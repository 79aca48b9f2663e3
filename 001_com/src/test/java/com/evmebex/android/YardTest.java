package com.evmebex.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.widget.EditText;

import com.evmebex.android.reyard.activity.YardDetailActivity;
import com.evmebex.android.reyard.activity.YardNewMomentActivity;
import com.evmebex.android.reyard.adapter.YardDetailAdapter;
import com.evmebex.android.reyard.bean.FeedInfoBean;
import com.evmebex.android.reyard.bean.MyFocusonYardBean;
import com.evmebex.android.reyard.bean.YardItemBean;
import com.evmebex.android.reyard.fragment.YardDetailItemFragment;
import com.evmebex.android.widgets.rich.RichTextEditor;
import com.evmebex.widgets.TitleBarWhite;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.entity.LocalMedia;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;

import android.support.v7.widget.RecyclerView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;


/**
 * Job "feed | Publish a moment": from a yard's page the user opens the new-moment screen, writes a
 * title and text and publishes; back on the yard's page its feed, as loaded from the server, holds
 * the moment.
 */
@RunWith(RobolectricTestRunner.class)
public class YardTest {
    private static final String YARD_ID = "1002";
    private Backend backend;

    @Before
    public void startBackendAndLogIn() throws Exception {
        backend = Backend.start();
        backend.logIn("13800000007");
    }

    @After
    public void stopBackend() {
        backend.stop();
    }

    @Test
    public void publishedMomentShowsInTheYardFeed() throws Exception {
        YardDetailActivity detail = openYard();
        String text = "Play the support hero near the river";
        publish(detail, text, null);
        assertNotNull("the yard's feed holds the published moment", publishedMoment(detail, text));
    }

    /** Picking a picture into the text puts it in the published moment, uploaded. */
    @Test
    public void momentWithAPickedPicturePublishesTheUploadedPicture() throws Exception {
        YardDetailActivity detail = openYard();
        File picture = File.createTempFile("river", ".png");
        Files.write(picture.toPath(), new byte[] {(byte) 0x89, 'P', 'N', 'G', 1});
        publish(detail, "Ward the river", picture);
        FeedInfoBean published = publishedMoment(detail, "Ward the river");
        assertNotNull("the yard's feed holds the published moment", published);
        assertEquals("the moment holds the uploaded picture", 1, published.getImages().size());
    }

    private YardDetailActivity openYard() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        MyFocusonYardBean yard = new MyFocusonYardBean();
        yard.setYard_id(YARD_ID);
        yard.setYard_name("Hero guides");
        Intent open = new Intent(app, YardDetailActivity.class).putExtra("YardBean", yard);
        YardDetailActivity detail = backend.open(YardDetailActivity.class, open);
        Backend.idle(10);
        return detail;
    }

    /** The moment in the yard page's feed that holds the text, once it shows. */
    private static FeedInfoBean publishedMoment(YardDetailActivity detail, String text) throws Exception {
        YardDetailItemFragment feed = null;
        for (Fragment fragment : detail.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof YardDetailItemFragment && feed == null) {
                feed = (YardDetailItemFragment) fragment;
            }
        }
        assertNotNull("the yard page shows its feed", feed);
        RecyclerView list = (RecyclerView) feed.getView().findViewById(R.id.yard_detail_item_RV);
        return Backend.await(() -> {
            for (Object item : ((YardDetailAdapter) list.getAdapter()).getData()) {
                if (item instanceof YardItemBean && ((YardItemBean) item).getFeedinfo() != null
                        && String.valueOf(((YardItemBean) item).getFeedinfo().getContent()).contains(text)) {
                    return ((YardItemBean) item).getFeedinfo();
                }
            }
            return null;
        });
    }

    /** From the yard's page, writes a moment (with the picture picked into it, if any) and publishes it. */
    private void publish(YardDetailActivity detail, String text, File picture) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        detail.findViewById(R.id.yard_detail_new_feed_IV).performClick();
        Intent next = nextStartedActivity(app);
        assertEquals(YardNewMomentActivity.class.getName(), next.getComponent().getClassName());
        YardNewMomentActivity write = backend.open(YardNewMomentActivity.class, next);

        ((EditText) write.findViewById(R.id.feed_title_edit)).setText("Support tips");
        ((RichTextEditor) write.findViewById(R.id.feed_content_edit)).getCurEditText().setText(text);
        if (picture != null) {
            write.findViewById(R.id.feed_photo_image).performClick();
            ArrayList<LocalMedia> picked = new ArrayList<>();
            picked.add(new LocalMedia(picture.getPath(), 0, 1, "image/png"));
            shadowOf(write).receiveResult(nextStartedActivity(app), Activity.RESULT_OK,
                    new Intent().putExtra(PictureConfig.EXTRA_RESULT_SELECTION, picked));
            Backend.idle(10);
        }
        // the screen's title bar as its view binding looks it up; its right text publishes
        ((TitleBarWhite) write.findViewById(R.id.new_moment_TB)).getRightText().performClick();
        Backend.await(() -> write.isFinishing() ? true : null);
        assertTrue("the screen closes after a successful publish", write.isFinishing());
    }

    private static Intent nextStartedActivity(Application app) throws InterruptedException {
        Intent next = Backend.await(() -> shadowOf(app).getNextStartedActivity());
        assertNotNull("a next screen opens", next);
        return next;
    }
}
