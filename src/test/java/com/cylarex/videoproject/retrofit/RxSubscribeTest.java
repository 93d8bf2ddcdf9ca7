/*
 * Checks that both re-login response codes send the user from the messages screen to the login
 * screen, the first with a toast and the second with none. The test logs in and opens the messages
 * screen. It then makes the app's token invalid twice: first by logging in again directly over
 * HTTP, then by resetting the server. Each time, tapping the screen's right action must start
 * LoginActivity.
 */
package com.cylarex.videoproject.retrofit;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.ListView;

import com.cylarex.videoproject.R;
import com.cylarex.videoproject.Screens;
import com.cylarex.videoproject.login.LoginActivity;
import com.cylarex.videoproject.mine.MsgActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import stubserver.AppServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

@RunWith(RobolectricTestRunner.class)
public class RxSubscribeTest {

    @Before
    public void setUp() {
        // Only the server is prepared; this test has no tearDown.
        Screens.server();
    }

    /** 000007 (the account logged in elsewhere) and 000005 (a token the server does not know) lead to the login screen. */
    @Test
    public void reLoginCodesLeadToTheLoginScreen() throws Exception {
        Activity main = Screens.login();
        Screens.click(main, R.id.ll_tab_right);
        // tv_isreader_center turning visible shows the mine tab has loaded before the message
        // entry is tapped.
        Screens.until(() -> main.findViewById(R.id.tv_isreader_center).getVisibility() == View.VISIBLE);
        Screens.click(main, R.id.tv_msg);
        Activity msg = Screens.next(main);
        assertEquals(MsgActivity.class, msg.getClass());
        // The seed holds four messages; waiting for them ensures the screen is fully loaded first.
        Screens.until(() -> ((ListView) msg.findViewById(R.id.lv)).getAdapter().getCount() == 4);

        // 同一账号在别处登录：旧 token 收到 000007，消息照常提示
        HttpURLConnection login = (HttpURLConnection) new URL(APIService.BASEURL + APIService.LOGIN).openConnection();
        login.setDoOutput(true);
        login.getOutputStream().write(("username=" + Screens.AppServerUser.NAME + "&password="
                + Screens.AppServerUser.PASSWORD).getBytes(StandardCharsets.UTF_8));
        // A 200 shows the second login went through before the app makes its next request.
        assertEquals(200, login.getResponseCode());
        Screens.click(msg, R.id.tv_right_text);
        Dialog loading = ShadowDialog.getLatestDialog();
        // A one-element array lets the lambda store the started activity for the checks that
        // follow.
        Activity[] next = new Activity[1];
        Screens.until(() -> (next[0] = Screens.next(msg)) != null);
        assertEquals(LoginActivity.class, next[0].getClass());
        // The loading dialog must be dismissed, not left behind over the login screen.
        assertFalse(loading.isShowing());
        assertEquals("账号已在其他设备登录，请重新登录", Screens.toast());

        // 服务器重启后旧 token 失效：000005 只回登录页，不再提示
        AppServer.reset();
        // Clearing old toasts makes the null check below meaningful.
        ShadowToast.reset();
        Screens.click(msg, R.id.tv_right_text);
        Screens.until(() -> (next[0] = Screens.next(msg)) != null);
        assertEquals(LoginActivity.class, next[0].getClass());
        assertNull(Screens.toast());
    }
}
