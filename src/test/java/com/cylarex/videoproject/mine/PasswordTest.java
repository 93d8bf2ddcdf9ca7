/*
 * Tests the change-password screen reached from my page. A valid change logs the user out to the
 * login screen, where only the new password then works. Invalid input is refused with a toast,
 * either locally or by the server. fill types all three fields and taps submit, and await polls
 * until the given screen has started another one.
 */
package com.cylarex.videoproject.mine;

import android.app.Activity;
import android.widget.EditText;

import com.cylarex.videoproject.AppApplication;
import com.cylarex.videoproject.R;
import com.cylarex.videoproject.Screens;
import com.cylarex.videoproject.login.LoginActivity;
import com.cylarex.videoproject.main.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PasswordTest {

    /**
     * This is the shared expected toast for the three new-password cases below: digits only,
     * letters only and a five-character mix.
     */
    private static final String RULE = "请输入6-20位数字和字母的组合密码";

    @Before
    public void setUp() {
        Screens.server();
    }

    @Test
    public void changesThePasswordAndLogsInAgainWithTheNewOne() {
        Activity psd = open();
        fill(psd, Screens.AppServerUser.PASSWORD, "abc123", "abc123");
        Activity login = await(psd);
        assertEquals(LoginActivity.class, login.getClass());
        assertEquals("修改密码成功", Screens.toast());
        assertTrue(psd.isFinishing());
        // Both the stored password and the login field are emptied, so the next login has to type
        // the password.
        assertEquals("", AppApplication.getInstance().getPwd());
        assertEquals("", ((EditText) login.findViewById(R.id.et_password)).getText().toString());
        // 服务器已换成新密码
        Screens.type(login, R.id.et_password, "abc123");
        Screens.click(login, R.id.tv_login);
        assertEquals(MainActivity.class, await(login).getClass());
    }

    @Test
    public void checksTheFieldsInOrderThenTheOldPasswordOnTheServer() {
        Activity psd = open();
        // Each row holds old, new and repeat password plus the expected toast. The order shows the
        // checks run as old password present, new password present, format, repeat present, then
        // repeat matching.
        String[][] cases = {
                {"", "", "", "请输入旧密码"},
                {"abc12345", "", "", "请输入新密码"},
                {"abc12345", "123456", "", RULE},
                {"abc12345", "abcdef", "", RULE},
                {"abc12345", "ab12c", "", RULE},
                {"abc12345", "abc123", "", "请再次输入新密码"},
                {"abc12345", "abc123", "abc124", "两次输入的新密码不一致"}};
        for (String[] c : cases) {
            fill(psd, c[0], c[1], c[2]);
            assertEquals(c[3], Screens.toast());
        }
        // All the local checks pass here, so the wrong old password can only be caught by the
        // server.
        fill(psd, "abc99999", "abc123", "abc123");
        Screens.until(() -> "原密码错误".equals(Screens.toast()));
        assertFalse(psd.isFinishing());
        assertNull(shadowOf(psd).getNextStartedActivity());
    }

    /** From the program's start: my page, then "修改密码". */
    private static Activity open() {
        Activity main = Screens.login();
        shadowOf(main).getNextStartedActivity(); // 启动时的存储权限请求（不授予）
        Screens.click(main, R.id.ll_tab_right);
        Screens.click(main, R.id.update_pwd);
        Activity psd = Screens.next(main);
        assertEquals(UpdatePsdActivity.class, psd.getClass());
        return psd;
    }

    private static void fill(Activity psd, String old, String pwd, String again) {
        Screens.type(psd, R.id.old_pwd, old);
        Screens.type(psd, R.id.new_pwd, pwd);
        Screens.type(psd, R.id.new_pwd_two, again);
        Screens.click(psd, R.id.user_sucsess);
    }

    /**
     * Returns the first screen started from the given one, polling until there is one, and the
     * one-element array carries it out of the lambda.
     */
    private static Activity await(Activity from) {
        Activity[] next = new Activity[1];
        Screens.until(() -> (next[0] = Screens.next(from)) != null);
        return next[0];
    }
}
