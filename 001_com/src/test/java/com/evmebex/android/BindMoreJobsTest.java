package com.evmebex.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.Gallery;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.evmebex.android.bindcharacter.activity.BindDota2Activity;
import com.evmebex.android.bindcharacter.activity.BindWowActivity;
import com.evmebex.android.bindcharacter.activity.GameSelectActivity;
import com.evmebex.android.common.entity.ShareEntity;
import com.evmebex.android.profile.activity.MyWowGameInfoActivity;
import com.evmebex.android.rebindgames.activity.BindSteamActivity;
import com.evmebex.android.rebindgames.activity.JdqsSecondActivity;
import com.evmebex.android.rebindgames.activity.RoleDetailActivity;
import com.evmebex.android.rebindgames.adapter.JdqsMyDataKillAdapter;
import com.evmebex.android.rebindgames.entity.jdqs.JdqsKeyValueBean;
import com.evmebex.android.rebindgames.entity.jdqs.JdqsRDKillBean;
import com.evmebex.android.rebindgames.listener.JdqsJumpAction;
import com.evmebex.android.rebindgames.realm.GameRealmHelper;
import com.evmebex.android.reyard.activity.YardMomentDetailActivity;
import com.evmebex.android.share.ShareActivity;
import com.evmebex.android.share.ShareHelper;
import com.evmebex.base.UserSession;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Jobs of game binding left after BindGameTest and BindJobsTest: binding a Steam account by its name, and
 * the old bind screens (WoW picked, its server list, then the role on the picked server; Dota2 picked, then the role)
 * and the old role page of a WoW role (a moment that its page links to opens), and a PUBG role's page with its mode data and match records pages (a new role has
 * none: the pages show the server's word for it; a kill row reused for another record shows only that record's stats).
 */
@RunWith(RobolectricTestRunner.class)
public class BindMoreJobsTest {
    private Backend backend;
    private String userId;

    @Before
    public void startBackendWithLoggedInUser() throws Exception {
        backend = Backend.start();
        userId = backend.logInWithUserInfo("13760000001");
    }

    @After
    public void stopBackend() {
        backend.stop();
    }

    @Test
    public void steamAccountIsBoundAndThePageCloses() throws Exception {
        BindSteamActivity steam = backend.open(BindSteamActivity.class, new Intent());
        ((EditText) steam.findViewById(R.id.bind_role_input_box_role_name_steam_ET)).setText("Gordon");
        steam.findViewById(R.id.bind_role_steam_submit_TV).performClick();
        assertNotNull("the page closes after the server binds the account",
                Backend.await(() -> steam.isFinishing() ? true : null));
        JSONObject bound = backend.get("/profile/bindList?user_id=" + userId + "&token=" + UserSession.getToken())
                .getJSONObject("data").getJSONObject("steam_info");
        assertEquals("Gordon", bound.getString("hero_name"));
    }

    @Test
    public void wowCharacterIsBoundOnThePickedServer() throws Exception {
        backend.server.loadSeed("{\"game_servers\":{\"1\":[{\"name\":\"Asia\",\"world_realm\":3,\"data\":["
                + "{\"name\":\"Silvermoon\",\"alias\":\"S1\",\"realm\":7,\"world_realm\":3},"
                + "{\"name\":\"Argent Dawn\",\"alias\":\"S2\",\"realm\":8,\"world_realm\":3}]}]}}");
        GameSelectActivity games = backend.open(GameSelectActivity.class, new Intent()
                .putExtra("has_login", true));
        Gallery covers = games.findViewById(R.id.fancyCoverFlow);
        covers.setSelection(Integer.MAX_VALUE / 2 + 1); // the cover next to the first: WoW
        Backend.idle();
        games.findViewById(R.id.button_bind).performClick();
        Intent chosen = shadowOf(games).getNextStartedActivity();
        assertEquals(BindWowActivity.class.getName(), chosen.getComponent().getClassName());
        BindWowActivity bind = backend.open(BindWowActivity.class, chosen);
        ListView servers = bind.findViewById(R.id.listview);
        TextView server = Backend.await(() -> Backend.findText(servers, "Silvermoon"));
        assertNotNull("the server list of the district shows", server);
        View row = server;
        while (row.getParent() != servers) {
            row = (View) row.getParent();
        }
        int position = servers.getPositionForView(row);
        servers.performItemClick(row, position, servers.getItemIdAtPosition(position));
        Backend.idle();
        ((EditText) bind.findViewById(R.id.role_name)).setText("Thrall");
        bind.findViewById(R.id.bind_button).performClick();
        assertNotNull("the bind screen closes once the server binds the role",
                Backend.await(() -> bind.isFinishing() ? true : null));
        assertEquals(Activity.RESULT_OK, shadowOf(bind).getResultCode());
        shadowOf(games).receiveResult(chosen, Activity.RESULT_OK, null);
        assertTrue("the game picker closes too", games.isFinishing());
        JSONArray roles = backend.get("/profile/bindList?user_id=" + userId + "&token=" + UserSession.getToken())
                .getJSONObject("data").getJSONArray("gameinfo");
        assertEquals(1, roles.size());
        assertEquals("Thrall", roles.getJSONObject(0).getString("hero_name"));
        assertEquals(1, roles.getJSONObject(0).getIntValue("game_id"));
    }

    @Test
    public void backOnTheWowRoleFormReturnsToTheServerList() throws Exception {
        backend.server.loadSeed("{\"game_servers\":{\"1\":[{\"name\":\"Asia\",\"world_realm\":3,\"data\":["
                + "{\"name\":\"Silvermoon\",\"alias\":\"S1\",\"realm\":7,\"world_realm\":3}]}]}}");
        BindWowActivity bind = backend.open(BindWowActivity.class, new Intent()
                .putExtra("select_games", 1).putExtra("has_login", true)); // WoW, as the game picker starts it
        ListView servers = bind.findViewById(R.id.listview);
        View row = Backend.await(() -> Backend.findText(servers, "Silvermoon"));
        while (row.getParent() != servers) {
            row = (View) row.getParent();
        }
        int position = servers.getPositionForView(row);
        servers.performItemClick(row, position, servers.getItemIdAtPosition(position));
        Backend.idle();
        assertNotNull("the role form shows", bind.findViewById(R.id.role_name));
        bind.onBackPressed();
        Backend.idle();
        assertFalse("back leaves the bind screen open", bind.isFinishing());
        assertNotNull("on the server list", Backend.await(() ->
                Backend.findText(bind.findViewById(R.id.listview), "Silvermoon")));
    }

    @Test
    public void dota2CharacterIsBound() throws Exception {
        GameSelectActivity games = backend.open(GameSelectActivity.class, new Intent()
                .putExtra("has_login", true));
        Gallery covers = games.findViewById(R.id.fancyCoverFlow);
        covers.setSelection(Integer.MAX_VALUE / 2 + 2); // the cover after WoW: Dota2
        Backend.idle();
        games.findViewById(R.id.button_bind).performClick();
        Intent chosen = shadowOf(games).getNextStartedActivity();
        assertEquals(BindDota2Activity.class.getName(), chosen.getComponent().getClassName());
        BindDota2Activity bind = backend.open(BindDota2Activity.class, chosen);
        assertEquals("the form names the game", "Dota2",
                ((TextView) bind.findViewById(R.id.bind_lol_game_name_txt)).getText().toString());
        ((EditText) bind.findViewById(R.id.bind_lol_character_name_input)).setText("Invoker");
        bind.findViewById(R.id.bind_lol_button).performClick();
        assertNotNull("the bind screen closes once the server binds the role",
                Backend.await(() -> bind.isFinishing() ? true : null));
        JSONArray roles = backend.get("/profile/bindList?user_id=" + userId + "&token=" + UserSession.getToken())
                .getJSONObject("data").getJSONArray("gameinfo");
        assertEquals("Invoker", roles.getJSONObject(0).getString("hero_name"));
        assertEquals(3, roles.getJSONObject(0).getIntValue("game_id"));
    }

    @Test
    public void pubgRolePageAndItsModeAndRecordsPagesShowTheServersAnswer() throws Exception {
        String heroId = backend.get("/bind/bind?user_id=" + userId + "&gameId=19&regionId=AS&realmId=&name=Lone")
                .getJSONObject("data").getString("heroId");
        GameRealmHelper.openRolePage(RuntimeEnvironment.getApplication(), 19, heroId, "Lone", 1, ""); // as the role list opens it
        RoleDetailActivity page = backend.openNext(RoleDetailActivity.class);
        assertNotNull("the role page shows the role the server has", Backend.await(() ->
                Backend.findText(page.findViewById(R.id.jdqs_top_header), "Lone")));
        int picture = shareFromTheTitleBar(page);
        View content = page.findViewById(R.id.jdqs_container_layout);
        assertTrue("the page's content is longer than the screen", content.getHeight() > page.findViewById(R.id.jdqs_container_sv).getHeight());
        assertEquals("the shared picture holds the whole page", content.getHeight(), picture);
        JSONObject detail = backend.get("/role/pubg/detail?user_id=" + userId + "&token=" + UserSession.getToken()
                + "&hero_id=" + heroId).getJSONObject("data");
        String season = detail.getString("defaultSeason");
        assertNotNull("the server's page names the current season", season);
        assertNotNull("which the mode data's title shows", Backend.findText(page.findViewById(R.id.jdqs_model_data),
                page.getString(R.string.a_2122, season)));
        page.findViewById(R.id.jdqs_model_data).findViewById(R.id.common_item_more).performClick();
        JdqsSecondActivity modes = backend.openNext(JdqsSecondActivity.class);
        assertNotNull("its mode data page shows the server's word", Backend.await(() ->
                Backend.findText(modes.getWindow().getDecorView(), "\u6682\u65e0\u6a21\u5f0f\u6570\u636e")));
        JSONObject region = detail.getJSONArray("regionList").getJSONObject(0);
        JdqsKeyValueBean asia = new JdqsKeyValueBean();
        asia.setKey(region.getString("key"));
        asia.setName(region.getString("name"));
        asia.sourceId = region.getString("sourceId");
        // as the role page's "more records" link opens it
        new JdqsJumpAction().jump(RuntimeEnvironment.getApplication(), 10, asia);
        Intent open = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(JdqsSecondActivity.class.getName(), open.getComponent().getClassName());
        JdqsSecondActivity records = backend.open(JdqsSecondActivity.class, open);
        assertNotNull("the page tells the role has no matches yet", Backend.await(() ->
                Backend.findText(records.getWindow().getDecorView(), "\u6682\u65e0\u6218\u7ee9")));
        assertNotNull("under the region's title", Backend.findText(records.getWindow().getDecorView(), "AS"));
    }

    @Test
    @SuppressWarnings("unchecked")
    public void killRowReusedForARecordWithoutStatsShowsNoEarlierStats() {
        JdqsKeyValueBean kills = new JdqsKeyValueBean();
        kills.setName("Kills");
        kills.setValue("1249");
        JdqsRDKillBean withStats = new JdqsRDKillBean();
        withStats.setName("Lone");
        withStats.setList(new ArrayList<>(Arrays.asList(kills)));
        JdqsRDKillBean withoutStats = new JdqsRDKillBean();
        withoutStats.setName("Wolf");
        RecyclerView.Adapter<RecyclerView.ViewHolder> rows = (RecyclerView.Adapter) new JdqsMyDataKillAdapter(
                new ArrayList<>(Arrays.asList(withStats, withoutStats)));
        RecyclerView.ViewHolder row = rows.createViewHolder(new FrameLayout(RuntimeEnvironment.getApplication()), 0);
        rows.bindViewHolder(row, 0);
        rows.bindViewHolder(row, 1); // the row reused for the next record, as after scrolling
        assertEquals("Wolf", ((TextView) row.itemView.findViewById(R.id.tv_name)).getText().toString());
        assertEquals("-", ((TextView) row.itemView.findViewById(R.id.tv_kill_num_text)).getText().toString());
        assertEquals("-", ((TextView) row.itemView.findViewById(R.id.tv_kill_num)).getText().toString());
    }

    @Test
    public void honorOfKingsRolePageShowsTheRoleAndSharesTheWholePage() throws Exception {
        String heroId = backend.get("/bind/bind?user_id=" + userId + "&gameId=15&regionId=1&realmId=2&name=Arthur")
                .getJSONObject("data").getString("heroId");
        GameRealmHelper.openRolePage(RuntimeEnvironment.getApplication(), 15, heroId, "Arthur", 1, ""); // as the role list opens it
        RoleDetailActivity page = backend.openNext(RoleDetailActivity.class);
        View head = page.findViewById(R.id.wzry_personal_detail_layout);
        assertNotNull("the role page shows the role the server has", Backend.await(() -> Backend.findText(head, "Arthur")));
        int picture = shareFromTheTitleBar(page);
        View scroll = page.findViewById(R.id.wzry_container_SV);
        assertTrue("the head stands at the top of the page", head.getTop() == 0 && scroll.getHeight() > 0);
        int content = page.findViewById(R.id.wzry_container_LL).getHeight();
        assertTrue("the page's content is longer than the screen", content > scroll.getHeight());
        assertTrue("the shared picture holds the whole page, the share's band under it", picture > content);
    }

    /** Shares the role page from its title bar, storage allowed as a device would; gives the shared picture's height. */
    private static int shareFromTheTitleBar(RoleDetailActivity page) throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        page.getWindow().getDecorView().requestLayout();
        Backend.idle();
        page.findViewById(R.id.title_bar_title_right_IV).performClick();
        Intent share = Backend.await(() -> shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        assertNotNull("the share opens", share);
        assertEquals(ShareActivity.class.getName(), share.getComponent().getClassName());
        BitmapFactory.Options size = new BitmapFactory.Options();
        size.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(((ShareEntity) share.getParcelableExtra(ShareHelper.EXTRA_SHARE_ENTITY)).getLocalPicPath(), size);
        return size.outHeight;
    }

    @Test
    public void oldWowRolePageShowsTheBoundRole() throws Exception {
        String heroId = backend.get("/bind/bind?user_id=" + userId + "&gameId=1&regionId=3&realmId=7&name=Jaina")
                .getJSONObject("data").getString("heroId");
        MyWowGameInfoActivity page = backend.open(MyWowGameInfoActivity.class, new Intent()
                .putExtra("game_id", "1").putExtra("hero_id", heroId));
        TextView name = Backend.await(() -> Backend.findText(page.findViewById(R.id.character_name), "Jaina"));
        assertNotNull("the page shows the role the server has", name);
    }

    @Test
    public void momentLinkOnTheOldWowRolePageOpensTheMoment() throws Exception {
        String heroId = backend.get("/bind/bind?user_id=" + userId + "&gameId=1&regionId=3&realmId=7&name=Jaina")
                .getJSONObject("data").getString("heroId");
        MyWowGameInfoActivity page = backend.open(MyWowGameInfoActivity.class, new Intent()
                .putExtra("game_id", "1").putExtra("hero_id", heroId));
        WebView web = page.findViewById(R.id.common_web);
        // a tap on the page's link to a moment, as the web view hands it to its client
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "evmebex://enterfeed?result={\"id\":\"30001\",\"item_type\":1}");
        Intent open = shadowOf(page).getNextStartedActivity();
        assertNotNull("the moment opens", open);
        assertEquals(YardMomentDetailActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("30001", open.getStringExtra("yard_moment_id"));
    }
}
