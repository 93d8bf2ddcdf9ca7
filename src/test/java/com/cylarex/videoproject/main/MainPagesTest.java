/*
 * Walks the two tabs of the main screen after login. The right tab shows the server's contact
 * number, the user's details, the unread-message dot and the order counts, and the left tab shows
 * the organization name. A back press then ends the process. Values filled in by server calls are
 * awaited with Screens.until, while tab switches are checked at once.
 */
package com.cylarex.videoproject.main;

import android.app.Activity;
import android.os.Process;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.cylarex.videoproject.R;
import com.cylarex.videoproject.Screens;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowProcess;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class MainPagesTest {

    @Before
    public void setUp() {
        Screens.server();
    }

    @Test
    public void tabsSwitchPagesAndTheMyPageShowsTheServersData() {
        Activity main = Screens.login();
        ViewPager pager = main.findViewById(R.id.vp_content);
        assertEquals(0, pager.getCurrentItem());
        Screens.click(main, R.id.ll_tab_right);
        assertEquals(1, pager.getCurrentItem());
        // The number arrives from a server call after the tab switch, so the test waits for the
        // text instead of asserting straight away.
        Screens.until(() -> text(main, R.id.tv_tel_phone).contains("400"));
        assertEquals("呼叫咨询客服400-800-1234", text(main, R.id.tv_tel_phone));
        assertEquals("13800138000", text(main, R.id.tv_phone));
        assertEquals("张伟", text(main, R.id.tv_nickname));
        assertEquals("1.0", text(main, R.id.tv_version_name));
        // 种子里有未读消息：红点
        Screens.until(() -> main.findViewById(R.id.tv_isreader_center).getVisibility() == View.VISIBLE);
        // 种子：10 单，通过/待审核/待面签/拒绝 各 2 单
        Screens.until(() -> "10".equals(text(main, R.id.tv_order_all)));
        assertEquals("2", text(main, R.id.tv_order_passed));
        assertEquals("2", text(main, R.id.tv_order_stay_verify));
        assertEquals("2", text(main, R.id.tv_order_stay_sign));
        assertEquals("2", text(main, R.id.tv_order_reject));
        Screens.click(main, R.id.ll_tab_left);
        assertEquals(0, pager.getCurrentItem());
        assertEquals("城东支行", text(main, R.id.tv_jgName));
        // 返回键退出整个应用
        assertFalse(ShadowProcess.wasKilled(Process.myPid()));
        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        Screens.idle(600);
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
    }

    /**
     * Reads the text of a TextView by id, and the cast throws if the id names another kind of
     * view.
     */
    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
