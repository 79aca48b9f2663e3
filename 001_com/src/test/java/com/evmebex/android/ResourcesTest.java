package com.evmebex.android;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The resources that aapt builds keep the values that the hand-written com.evmebex.android.R gives them. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class) // MyApplication joins the build with its part
public class ResourcesTest {

    @Test
    public void generatedPackagesShareTheHandWrittenValues() {
        Application app = RuntimeEnvironment.getApplication();
        // 2131296338 and 0x7f030000 are the values that R.java gives string/button_search and layout/activity_certain_image
        assertEquals(2131296338, com.evmebex.chatroom.R.string.button_search);
        assertEquals(0x7f030004, com.evmebex.chatroom.R.layout.activity_certain_image);
        assertEquals("button search", app.getString(2131296338));
        View screen = LayoutInflater.from(app).inflate(0x7f030004, null);
        TextView back = screen.findViewById(com.evmebex.chatroom.R.id.menu_return);
        assertEquals("menu_return", back.getText().toString());
    }
}
