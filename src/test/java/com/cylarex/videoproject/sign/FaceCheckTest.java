/*
 * Checks how a sign request is routed for each order, both from a stay-sign list row and from the
 * order detail. The new order with "其它证件" is refused with a toast, order 1 opens the face check
 * with its order id, and order 2 goes straight to queuing. It also checks the face check screen's
 * success layout, its failure layout and a retry that turns failure into success.
 * SignFlow.faceResult must be "0" after queuing with no face check, "1" after a passed check, and
 * null for orders that were not queued. SignFlow.setUp and tearDown wrap each test.
 */
package com.cylarex.videoproject.sign;

import android.app.Activity;
import android.view.View;

import com.cylarex.videoproject.R;
import com.cylarex.videoproject.Screens;
import com.cylarex.videoproject.order.activity.OrderDetailActivity;
import com.webank.facelight.process.FaceVerifySdk;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class FaceCheckTest {

    /** Seed order 1: head image, sign modes "0,1". Seed order 2: "其它证件", no head image, remote only. */
    private static final String FACE_ORDER = "HT2024050001";
    private static final String REMOTE_ORDER = "HT2024050002";

    @Before
    public void setUp() {
        SignFlow.setUp();
    }

    @After
    public void tearDown() {
        SignFlow.tearDown();
    }

    @Test
    public void signDecisionOnStaySignRows() {
        Activity main = Screens.login();
        // The new order is saved first so its row shows on the list; it is the one expected to be
        // refused.
        SignFlow.postJson("order/saveOrder", SignFlow.NEW_ORDER);
        Activity list = SignFlow.staySignList(main);

        SignFlow.sign(list, SignFlow.NEW_CONTRACT);
        assertEquals("其它证件,不支持自助面签", Screens.toast());
        // The refused order must start no activity.
        assertNull(shadowOf(list).peekNextStartedActivity());

        // The check's outcome does not matter here; only the order id given to the face screen is
        // checked.
        Activity face = SignFlow.faceCheck(list, FACE_ORDER, false);
        assertEquals("1", face.getIntent().getStringExtra("orderId"));

        SignFlow.sign(list, REMOTE_ORDER);
        SignFlow.queuing();
        // Only the queued order gets a faceResult; the refused order and the one sent to the face
        // screen stay null.
        assertEquals("0", SignFlow.faceResult(REMOTE_ORDER));
        assertNull(SignFlow.faceResult(FACE_ORDER));
        assertNull(SignFlow.faceResult(SignFlow.NEW_CONTRACT));
    }

    @Test
    public void signDecisionOnTheOrderDetail() {
        Activity main = Screens.login();
        SignFlow.postJson("order/saveOrder", SignFlow.NEW_ORDER);
        Activity list = SignFlow.staySignList(main);

        // The detail screen must apply the same rule as the list row.
        Screens.click(detail(list, SignFlow.NEW_CONTRACT), R.id.tv_launch_sign_detail);
        assertEquals("其它证件,不支持自助面签", Screens.toast());

        Activity detail = detail(list, FACE_ORDER);
        Screens.click(detail, R.id.tv_launch_sign_detail);
        // The face screen starts asynchronously, so the test waits before reading its intent.
        Screens.until(() -> shadowOf(detail).peekNextStartedActivity() != null);
        assertEquals("1", Screens.next(detail).getIntent().getStringExtra("orderId"));

        Screens.click(detail(list, REMOTE_ORDER), R.id.tv_launch_sign_detail);
        SignFlow.queuing();
        assertEquals("0", SignFlow.faceResult(REMOTE_ORDER));
        assertNull(SignFlow.faceResult(FACE_ORDER));
        assertNull(SignFlow.faceResult(SignFlow.NEW_CONTRACT));
    }

    @Test
    public void faceCheckFromAStaySignRow() {
        Activity list = SignFlow.staySignList(Screens.login());
        Activity face = SignFlow.faceCheck(list, FACE_ORDER, true);
        assertTrue(Screens.texts(face).contains("恭喜您！识别成功！"));
        assertEquals(View.GONE, face.findViewById(R.id.ll_face_again).getVisibility());
        // The sign choices appear only after a wait, and both auto and remote must be offered.
        Screens.until(() -> face.findViewById(R.id.tv_or).getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, face.findViewById(R.id.ll_sign_auto).getVisibility());
        assertEquals(View.VISIBLE, face.findViewById(R.id.ll_sign_remote).getVisibility());

        Screens.click(face, R.id.ll_sign_remote);
        SignFlow.queuing();
        // Going remote after a passed check stores faceResult "1", unlike the "0" from a direct
        // queue.
        assertEquals("1", SignFlow.faceResult(FACE_ORDER));
    }

    @Test
    public void failedFaceCheckOffersARetry() {
        Activity list = SignFlow.staySignList(Screens.login());
        Activity face = SignFlow.faceCheck(list, FACE_ORDER, false);
        assertTrue(Screens.texts(face).contains("识别失败哦！"));
        // On failure the sign choices stay hidden; only the retry is offered.
        assertEquals(View.GONE, face.findViewById(R.id.ll_sign_select).getVisibility());

        // The next liveness check is primed to pass, so the retry succeeds.
        FaceVerifySdk.setNextLiveResult(true, "90.1");
        Screens.click(face, R.id.ll_face_again);
        Screens.until(() -> Screens.texts(face).contains("恭喜您！识别成功！"));
        assertEquals(View.VISIBLE, face.findViewById(R.id.ll_sign_select).getVisibility());
        assertEquals(View.GONE, face.findViewById(R.id.ll_face_again).getVisibility());
    }

    /** Opens the order's detail from its list row and waits until it is loaded. */
    private static Activity detail(Activity list, String contractNumber) {
        SignFlow.row(list, contractNumber).findViewById(R.id.ll_go_detail).performClick();
        Screens.idle(0);
        Activity detail = Screens.next(list);
        assertEquals(OrderDetailActivity.class, detail.getClass());
        // Seeing the contract number on the screen shows the detail data has loaded.
        Screens.until(() -> Screens.texts(detail).contains(contractNumber));
        return detail;
    }
}
