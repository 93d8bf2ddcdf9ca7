/*
 * Checks that a custom push message broadcast to the main screen ends up in the log under the
 * "首页消息" tag, with the extras appended only when they are non-empty. Each push clears the
 * Robolectric log and sends the broadcast the push SDK would send, then lets the main looper run,
 * so the receiver has handled it before assertLogged reads the log.
 */
package com.cylarex.videoproject.jpush;

import android.app.Activity;
import android.content.Intent;

import com.cylarex.videoproject.Screens;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.List;

import cn.jpush.android.api.JPushInterface;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

@RunWith(RobolectricTestRunner.class)
public class PushTest {

    @Before
    public void setUp() {
        Screens.server();
    }

    @Test
    public void customMessageReachesTheMainPage() {
        Activity main = Screens.login();
        push(main, "新订单待面签", "{\"orderId\":\"1\"}");
        assertLogged("message : 新订单待面签\nextras : {\"orderId\":\"1\"}\n");
        // 没有附加字段时只记消息
        push(main, "系统通知", "");
        assertLogged("message : 系统通知\n");
    }

    /** What the push SDK broadcasts for a custom message. */
    private static void push(Activity main, String message, String extras) {
        // Clearing first means the later check sees only entries written for this broadcast, so
        // the second push is not confused with the first.
        ShadowLog.clear();
        // The action, the package category and the two extras together make up the custom-message
        // broadcast that the receiver reacts to.
        main.sendBroadcast(new Intent(JPushInterface.ACTION_MESSAGE_RECEIVED)
                .addCategory(main.getPackageName())
                .putExtra(JPushInterface.EXTRA_MESSAGE, message)
                .putExtra(JPushInterface.EXTRA_EXTRA, extras));
        Screens.idle(0);
    }

    /** MainActivity's receiver logs the message (receivers of earlier tests in this JVM log the same). */
    private static void assertLogged(String text) {
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("首页消息");
        // The log must not be empty, and every entry under the tag must equal the whole expected
        // text. Several receivers logging the same line still pass, while any differing line
        // fails.
        assertFalse(logs.isEmpty());
        for (ShadowLog.LogItem item : logs) {
            assertEquals(text, item.msg);
        }
    }
}
