package com.evmebex.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.evmebex.android.common.MyApplication;
import com.evmebex.android.rebindgames.activity.BindGameActivity;
import com.evmebex.android.relogins.activity.RegisterAndLoginActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.net.URLEncoder;
import java.util.List;

/**
 * Job "login | register with phone + code": register on the login choice, a game without role data
 * on the game list, then the phone page asks the server for a code and checks it, and the flow
 * moves on to the last step (FillOtherRegisterInfoFragment), whose password makes the account.
 */
@RunWith(RobolectricTestRunner.class)
public class RegisterJobsTest {
    /** A game of bindgamelist without role data (support 0). */
    private static final String GAME_WITHOUT_DATA = "\u5766\u514b\u4e16\u754c";

    private Backend backend;

    @Before
    public void startBackend() throws Exception {
        LoginJobsTest.clearEarlierTests();
        backend = Backend.start();
    }

    @After
    public void stopBackend() {
        backend.stop();
    }

    @Test
    public void phoneAndCodeLeadToLastStepThatMakesTheAccount() throws Exception {
        String phone = "13910000001";
        Activity flow = openPhonePage();
        type(flow, R.id.register_phone_ET, phone);
        view(flow, R.id.register_send_verification_code_TV).performClick();
        String code = Backend.await(() -> backend.server.lastCode("+86" + phone));
        assertNotNull("the page asks the server for a code for the number with its country code", code);

        type(flow, R.id.register_phone_verification_code_ET, code);
        view(flow, R.id.register_finish_BN).performClick();
        assertNotNull("an accepted code opens the last step",
                Backend.await(() -> view(flow, R.id.fill_other_password_ET)));

        type(flow, R.id.fill_other_password_ET, "secret123");
        MyApplication app = MyApplication.getInstance();
        String before = app.getToken();
        view(flow, R.id.fill_other_finish_BN).performClick();
        String userId = Backend.await(() -> app.getToken() == null || app.getToken().isEmpty()
                || app.getToken().equals(before) ? null : app.getUserId2());
        assertNotNull("the new account's session is stored", userId);
        JSONObject user = backend.get("/profile/query?user_id=" + userId + "&token=" + app.getToken())
                .getJSONObject("data").getJSONObject("userinfo");
        assertEquals("+86" + phone, user.getString("phone"));
    }

    @Test
    public void registeredNumberOffersLoginInsteadOfCode() throws Exception {
        String phone = "13910000002";
        String identity = URLEncoder.encode("+86" + phone, "UTF-8");
        backend.post("/loyouser/registerSendCode", "identity=" + identity);
        backend.post("/loyouser/registerValidateCode", "identity=" + identity + "&code="
                + backend.server.lastCode("+86" + phone) + "&password=secret1");
        Activity flow = openPhonePage();
        type(flow, R.id.register_phone_ET, phone);
        view(flow, R.id.register_send_verification_code_TV).performClick();

        String prompt = flow.getString(R.string.a_0465);
        assertNotNull("the server's refusal shows the already-registered prompt", Backend.await(() -> {
            for (Dialog dialog : ShadowDialog.getShownDialogs()) {
                if (dialog.isShowing() && Backend.findText(dialog.getWindow().getDecorView(), prompt) != null) {
                    return dialog;
                }
            }
            return null;
        }));
        assertNull("the flow does not go on", view(flow, R.id.fill_other_password_ET));
    }

    /** Login choice -> register -> game list -> a game without data -> the phone page. */
    private static Activity openPhonePage() throws Exception {
        Activity choice = Robolectric.buildActivity(RegisterAndLoginActivity.class).setup().get();
        choice.findViewById(R.id.regist_BN).performClick();
        Intent next = shadowOf(choice.getApplication()).getNextStartedActivity();
        assertNotNull("register opens the game list", next);
        Activity flow = Robolectric.buildActivity(BindGameActivity.class, next).setup().get();
        TextView game = Backend.await(() -> Backend.findText(view(flow, R.id.recyclerView), GAME_WITHOUT_DATA));
        assertNotNull(game);
        View item = game;
        while (!(item.getParent() instanceof RecyclerView)) {
            item = (View) item.getParent();
        }
        item.performClick();
        assertNotNull("the game leads to the phone page", Backend.await(() -> view(flow, R.id.register_phone_ET)));
        return flow;
    }

    /** The view of the shown page (the host's own layout holds views of the same ids). */
    private static View view(Activity flow, int id) {
        List<Fragment> pages = ((FragmentActivity) flow).getSupportFragmentManager().getFragments();
        for (int i = pages.size() - 1; i >= 0; i--) {
            View found = pages.get(i).getView() == null ? null : pages.get(i).getView().findViewById(id);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private static void type(Activity activity, int field, String text) throws Exception {
        ((EditText) view(activity, field)).setText(text);
        Backend.idle();
    }
}
