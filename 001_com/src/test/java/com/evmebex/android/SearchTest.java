package com.evmebex.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.evmebex.android.common.MyApplication;
import com.evmebex.android.core.services.entitys.User;
import com.evmebex.android.main.activity.SearchActivity;
import com.evmebex.android.main.activity.SearchWithTypeActivity;
import com.evmebex.android.search.adapter.SearchAllResultDataAdapter;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import stubserver.Envelope;
import stubserver.StubServer;

/**
 * Job "search | Search everything or friends": a logged-in user types part of another user's nickname into the
 * search screen and submits it, or part of that user's number; the backend's users' section lists that user. A word
 * that matches nobody shows the empty-result message.
 */
@RunWith(RobolectricTestRunner.class)
public class SearchTest {
    private static final String PHONE = "13800000088";
    private static final String OTHER_PHONE = "13800000089";
    private static final String OTHER_NAME = "Zephyrine Quill";

    private Backend backend;
    /** The other user's number, as the stand-in gave it. */
    private String otherGouhao;

    @Before
    public void startBackendWithLoggedInUser() throws Exception {
        backend = Backend.start();
        backend.logIn(PHONE);
        // a second user on the backend, who names himself
        JSONObject other = backend.register(OTHER_PHONE);
        otherGouhao = other.getJSONObject("userinfo").getString("gouhao");
        backend.post("/profile/modify", "user_id=" + other.getJSONObject("userinfo").getString("user_id") + "&token="
                + other.getString("token") + "&username=" + URLEncoder.encode(OTHER_NAME, "UTF-8"));
    }

    @After
    public void stopBackend() {
        backend.stop();
    }

    @Test
    public void partOfANicknameFindsThatUser() throws Exception {
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class).setup().get();
        ((EditText) search.findViewById(R.id.query_edit)).setText("phyri");
        search.findViewById(R.id.query_btn).performClick();

        RecyclerView results = search.findViewById(R.id.recycler);
        Backend.await(() -> results.getAdapter() instanceof SearchAllResultDataAdapter ? true : null);
        assertTrue("the results replace the history", results.getAdapter() instanceof SearchAllResultDataAdapter);
        assertEquals("one section: the users", 1, results.getAdapter().getItemCount());
        List<String> names = rowNames(results);
        assertEquals(names.toString(), 1, names.size());
        assertEquals(OTHER_NAME, names.get(0));
    }

    @Test
    public void partOfANumberFindsThatUser() throws Exception {
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class).setup().get();
        ((EditText) search.findViewById(R.id.query_edit)).setText(otherGouhao.substring(2));
        search.findViewById(R.id.query_btn).performClick();

        RecyclerView results = search.findViewById(R.id.recycler);
        Backend.await(() -> results.getAdapter() instanceof SearchAllResultDataAdapter ? true : null);
        List<String> names = rowNames(results);
        assertEquals(names.toString(), 1, names.size());
        assertEquals(OTHER_NAME, names.get(0));
        assertEquals("the row shows the number", otherGouhao,
                ((TextView) results.findViewById(R.id.txt_gouhao)).getText().toString());
    }

    @Test
    public void aFriendWithoutANicknameIsFoundByNumber() throws Exception {
        // the friend list kept on the device holds a friend who never set a nickname
        JSONObject info = backend.register("13800000090").getJSONObject("userinfo");
        User friend = new User();
        friend.setUser_id(info.getString("user_id"));
        friend.setGouhao(info.getString("gouhao"));
        MyApplication.getInstance().setUsers(new ArrayList<>(Collections.singletonList(friend)));
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class).setup().get();
        ((EditText) search.findViewById(R.id.query_edit)).setText(friend.getGouhao());
        search.findViewById(R.id.query_btn).performClick();

        RecyclerView results = search.findViewById(R.id.recycler);
        Backend.await(() -> results.getAdapter() instanceof SearchAllResultDataAdapter ? true : null);
        rowNames(results);
        assertEquals("the row shows the number", friend.getGouhao(),
                ((TextView) results.findViewById(R.id.txt_gouhao)).getText().toString());
    }

    @Test
    public void aWordThatMatchesNobodyShowsTheEmptyMessage() throws Exception {
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class).setup().get();
        ((EditText) search.findViewById(R.id.query_edit)).setText("nobodyhasthis");
        search.findViewById(R.id.query_btn).performClick();

        TextView empty = search.findViewById(R.id.empty_text);
        String expected = search.getString(R.string.search_result_empty);
        Backend.await(() -> expected.contentEquals(empty.getText()) && empty.isShown() ? true : null);
        assertEquals(expected, empty.getText().toString());
        assertEquals(View.VISIBLE, empty.getVisibility());
    }

    @Test
    public void aFailedSearchOfOneKindShowsTheErrorRatherThanABlankPage() throws Exception {
        backend.server.route(StubServer.APPV2, "/search/more", Envelope.ERRCODE, call -> {
            throw new IllegalStateException("the search is down");
        });
        SearchWithTypeActivity more = Robolectric.buildActivity(SearchWithTypeActivity.class,
                new Intent().putExtra("TYPE", 10000000).putExtra("SEARCH_INFO", "phyri")).setup().get();

        TextView empty = more.findViewById(R.id.empty_text);
        String expected = more.getString(R.string.a_0245);
        Backend.await(() -> expected.contentEquals(empty.getText()) && empty.isShown() ? true : null);
        assertEquals("the failure is shown", expected, empty.getText().toString());
    }

    /** Lays the result list out and gives the names its rows show. */
    private static List<String> rowNames(RecyclerView results) {
        results.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        results.layout(0, 0, 1080, 1920);
        List<String> names = new ArrayList<>();
        collectNames(results, names);
        return names;
    }

    private static void collectNames(View view, List<String> names) {
        if (view.getId() == R.id.txt_result_name) {
            names.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collectNames(group.getChildAt(i), names);
            }
        }
    }
}
