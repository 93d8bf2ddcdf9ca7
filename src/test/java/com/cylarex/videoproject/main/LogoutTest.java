/*
 * Checks that logging out from my page ends the session on the server, clears it locally and then
 * opens the login screen. codeFor asks the server directly with the token captured before logout,
 * so its answer code before and after shows the server-side effect.
 */
package com.cylarex.videoproject.main;

import android.app.Activity;

import com.cylarex.videoproject.AppApplication;
import com.cylarex.videoproject.R;
import com.cylarex.videoproject.Screens;
import com.cylarex.videoproject.login.LoginActivity;
import com.google.gson.JsonParser;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class LogoutTest {

    @Before
    public void setUp() {
        Screens.server();
    }

    @Test
    public void logsOutOnTheServerAndOpensTheLoginScreen() throws IOException {
        Activity main = Screens.login();
        String token = AppApplication.getInstance().getToken();
        // "000000" is the answer to a call made with a valid token, the same success code that
        // MessagesTest's call expects.
        assertEquals("000000", codeFor(token));
        Screens.click(main, R.id.ll_tab_right);
        Screens.click(main, R.id.tv_exit_login);
        Activity[] login = new Activity[1];
        Screens.until(() -> (login[0] = Screens.next(main)) != null);
        assertEquals(LoginActivity.class, login[0].getClass());
        assertTrue(main.isFinishing());
        AppApplication app = AppApplication.getInstance();
        assertFalse(app.isLogin());
        assertEquals("", app.getId());
        assertEquals("", app.getToken());
        // The same old token now gets "000005", so the server no longer accepts it.
        assertEquals("000005", codeFor(token));
    }

    /** The server's answer code to a call made with that token. */
    private static String codeFor(String token) throws IOException {
        // The base URL comes from the system property videoproject.server, and the request posts
        // an empty form with the token in the Token header.
        Request request = new Request.Builder()
                .url(System.getProperty("videoproject.server") + "/blade-person/videoApp/myPerson/getClientTel")
                .header("Token", token)
                .post(new FormBody.Builder().build())
                .build();
        // try-with-resources closes the response, and only the code field of the JSON body is
        // returned, as text.
        try (Response response = new OkHttpClient().newCall(request).execute()) {
            return new JsonParser().parse(response.body().string()).getAsJsonObject().get("code").getAsString();
        }
    }
}
