/*
 * Drives the login flow end to end through Robolectric against the test server. It covers a full
 * login onto the main page, the field checks and a rejected password on the login screen, the
 * splash screen's touch and delay behaviour, and the splash screen's automatic re-login from the
 * stored credentials. The assertions read results both from the visible screens and from the
 * AppApplication singleton.
 */
package com.cylarex.videoproject.login;

import android.app.Activity;
import android.os.SystemClock;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.MotionEvent;
import android.widget.EditText;

import com.cylarex.videoproject.AppApplication;
import com.cylarex.videoproject.R;
import com.cylarex.videoproject.Screens;
import com.cylarex.videoproject.main.MainActivity;
import com.cylarex.videoproject.main.StartActivity;
import com.cylarex.videoproject.retrofit.UserManage;
import com.cylarex.videoproject.utils.SharedCacheUtils;

import java.lang.reflect.Field;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    @Before
    public void setUp() {
        Screens.server();
    }

    @Test
    public void logsInToTheMainPage() throws Exception {
        Activity main = Screens.login();
        assertEquals(MainActivity.class, main.getClass());
        assertTrue(Screens.texts(main).toString(), Screens.texts(main).contains("张伟"));
        assertTrue(Screens.texts(main).toString(), Screens.texts(main).contains("城东支行"));
        AppApplication app = AppApplication.getInstance();
        assertTrue(app.isLogin());
        assertEquals("1", app.getId());
        // The token value comes from the server, so only its presence is checked.
        assertFalse(app.getToken().isEmpty());
        assertEquals(Screens.AppServerUser.NAME, app.getAccount());
        assertEquals(Screens.AppServerUser.PASSWORD, app.getPwd());
        assertEquals("301", app.getOrganizationId());
        // 新进程里先由 UserManage 读：它读到同一份登录信息
        Field cached = SharedCacheUtils.class.getDeclaredField("sp");
        cached.setAccessible(true);
        cached.set(null, null);
        UserManage user = new UserManage();
        assertTrue(user.isLogin());
        assertEquals("1", user.getId());
        // Matching the application's own token shows that both readers see the same stored
        // session, not just some token.
        assertEquals(app.getToken(), user.getToken());
    }

    @Test
    public void checksTheFieldsThenThePasswordOnTheServer() {
        Activity start = Robolectric.buildActivity(StartActivity.class).setup().get();
        // Advancing 2100 ms lets the splash screen's delayed start of the login screen fire. After
        // only 500 ms nothing has started yet, as the touch test shows.
        Screens.idle(2100);
        Activity login = Screens.next(start);
        Screens.click(login, R.id.tv_login);
        assertEquals("请输入账号", Screens.toast());
        // An empty account is reported before the password, so the account is typed first to reach
        // the password check.
        Screens.type(login, R.id.et_account, Screens.AppServerUser.NAME);
        Screens.click(login, R.id.tv_login);
        assertEquals("请输入密码", Screens.toast());
        Screens.type(login, R.id.et_password, "wrong999");
        Screens.click(login, R.id.tv_login);
        // The wrong password passes the local checks, so the error text comes from the server's
        // answer, which until waits for rather than reading it at once.
        Screens.until(() -> "用户名或密码错误".equals(Screens.toast()));
        // A refused login starts no activity and leaves the application logged out.
        assertNull(Screens.next(login));
        assertFalse(AppApplication.getInstance().isLogin());
        // 清除按钮清空账号；眼睛切换密码可见
        EditText password = login.findViewById(R.id.et_password);
        // The password field starts masked, and each eye tap toggles it between masked and plain
        // text.
        assertTrue(password.getTransformationMethod() instanceof PasswordTransformationMethod);
        Screens.click(login, R.id.iv_password_eye);
        assertTrue(password.getTransformationMethod() instanceof HideReturnsTransformationMethod);
        Screens.click(login, R.id.iv_password_eye);
        assertTrue(password.getTransformationMethod() instanceof PasswordTransformationMethod);
        Screens.click(login, R.id.iv_account_delete);
        assertEquals("", ((EditText) login.findViewById(R.id.et_account)).getText().toString());
    }

    @Test
    public void splashOpensTheLoginScreenAtATouch() {
        Activity start = Robolectric.buildActivity(StartActivity.class).setup().get();
        // Half a second in, the delayed start has not fired yet, so any screen seen next can only
        // come from the touch.
        Screens.idle(500);
        assertNull(Screens.next(start));
        long t = SystemClock.uptimeMillis();
        // Down time and event time are the same instant, and a lone ACTION_DOWN is enough for the
        // splash screen to open the login screen.
        start.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
        assertEquals(LoginActivity.class, Screens.next(start).getClass());
        // 触摸后不再按延时再开一次登录页
        Screens.idle(2100);
        assertNull(Screens.next(start));
    }

    @Test
    public void splashLogsInAgainWithTheStoredLogin() {
        // Logging in once first stores the credentials that the splash screen reuses.
        Screens.login();
        Activity start = Robolectric.buildActivity(StartActivity.class).setup().get();
        Activity[] main = new Activity[1];
        // The one-element array lets the lambda keep the activity it found, since a lambda cannot
        // assign a local variable.
        Screens.until(() -> (main[0] = Screens.next(start)) != null);
        assertEquals(MainActivity.class, main[0].getClass());
        assertTrue(Screens.texts(main[0]).toString(), Screens.texts(main[0]).contains("张伟"));
        // 服务器不认存下的密码：显示服务器的话，停在启动页
        AppApplication.getInstance().setPwd("changed1");
        Activity again = Robolectric.buildActivity(StartActivity.class).setup().get();
        Screens.until(() -> "用户名或密码错误".equals(Screens.toast()));
        assertNull(Screens.next(again));
        // The splash screen is not finishing, so it stays open after the refusal.
        assertFalse(again.isFinishing());
    }
}
