package com.cylarex.videoproject.retrofit;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.ListView;

import com.cylarex.videoproject.R;
import com.cylarex.videoproject.Screens;
import com.cylarex.videoproject.login.LoginActivity;
import com.cylarex.videoproject.mine.MsgActivity;
import com.cylarex.videoproject.utils.SharedCacheUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import stubserver.AppServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;

@RunWith(RobolectricTestRunner.class)
public class RxSubscribeTest {

    @Before
    public void setUp() {
        Screens.server();
        // 每个测试都像新装的应用：丢掉上个测试缓存的 SharedPreferences
        ReflectionHelpers.setStaticField(SharedCacheUtils.class, "sp", null);
    }

    /** The stub server answers only 000005 for a token it does not know (it never sends 000007). */
    @Test
    public void aStaleTokenLeadsToTheLoginScreen() {
        Activity main = Screens.login();
        Screens.click(main, R.id.ll_tab_right);
        Screens.until(() -> main.findViewById(R.id.tv_isreader_center).getVisibility() == View.VISIBLE);
        Screens.click(main, R.id.tv_msg);
        Activity msg = Screens.next(main);
        assertEquals(MsgActivity.class, msg.getClass());
        Screens.until(() -> ((ListView) msg.findViewById(R.id.lv)).getAdapter().getCount() == 4);
        // 服务器重启后旧 token 失效
        AppServer.reset();
        Screens.click(msg, R.id.tv_right_text);
        Dialog loading = ShadowDialog.getLatestDialog();
        Activity[] login = new Activity[1];
        Screens.until(() -> (login[0] = Screens.next(msg)) != null);
        assertEquals(LoginActivity.class, login[0].getClass());
        assertFalse(loading.isShowing());
        assertNotEquals("登录已失效，请重新登录", Screens.toast());
    }
}
