/*
 * Tests the call-service flow on my page: tapping the phone row shows a confirm dialog, and the
 * call intent is started only once the user confirms and CALL_PHONE has been granted. myPage logs
 * in, drains the pending start-up activity start and waits for the server's number. ask taps the
 * row and returns the newest dialog.
 */
package com.cylarex.videoproject.main;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.cylarex.videoproject.R;
import com.cylarex.videoproject.Screens;
import com.vondear.rxtools.view.dialog.RxDialogSureCancel;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ServicePhoneTest {

    @Before
    public void setUp() {
        Screens.server();
    }

    @Test
    public void confirmsAndCallsTheServersNumber() {
        Activity main = myPage();
        shadowOf(main.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        RxDialogSureCancel dialog = ask(main);
        // 标签互换：左边“取消”，右边“确定”
        assertEquals("取消", dialog.getSureView().getText().toString());
        assertEquals("确定", dialog.getCancelView().getText().toString());
        // Because the labels are swapped, clicking the cancel view is the confirmation that leads
        // to the call.
        dialog.getCancelView().performClick();
        Screens.idle(0);
        Intent call = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        // The dialled number is the one the server supplied, shown on the page after the prompt
        // text.
        assertEquals("tel:400-800-1234", call.getDataString());
    }

    @Test
    public void cancelAndARefusedPermissionDoNotCall() {
        Activity main = myPage();
        RxDialogSureCancel dialog = ask(main);
        dialog.getSureView().performClick();
        // The 1100 ms idle leaves time for any delayed action after the click, so the missing
        // started activity really means no call was made.
        Screens.idle(1100);
        assertFalse(dialog.isShowing());
        assertNull(shadowOf(main).getNextStartedActivity());

        // Confirming without a CALL_PHONE grant, which only the first test makes, produces the
        // refusal toast instead of a call.
        ask(main).getCancelView().performClick();
        Screens.idle(1100);
        assertEquals("授权失败，无法拨打电话", Screens.toast());
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    /** Logs in, opens my page and waits for the service number from the server. */
    private static Activity myPage() {
        Activity main = Screens.login();
        // Draining this start keeps it from being taken for the call intent later.
        shadowOf(main).getNextStartedActivity(); // 启动时的存储权限请求（不授予）
        Screens.click(main, R.id.ll_tab_right);
        TextView tel = main.findViewById(R.id.tv_tel_phone);
        Screens.until(() -> tel.getText().toString().equals("呼叫咨询客服400-800-1234"));
        return main;
    }

    private static RxDialogSureCancel ask(Activity main) {
        Screens.click(main, R.id.rl_call_phone);
        return (RxDialogSureCancel) ShadowDialog.getLatestDialog();
    }
}
