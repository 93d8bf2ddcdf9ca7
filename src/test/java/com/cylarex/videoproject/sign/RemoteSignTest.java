/*
 * Follows remote signing from the stay-sign list: queuing, the agent's call opening the video
 * screen, the command sent to the peer, the videos shown, and the call ending from either side. It
 * also covers cancelling the queue, going offline while queuing, and the failure paths where
 * saving the face result, the video login or meeting creation fails. Time moves only through
 * Screens.idle, and advancing CloudroomQueue.AGENT_CALL_DELAY_MS lets the agent's call arrive.
 * Tests read or set static CloudroomVideoMgr hooks (peerCmds, failNextLogin,
 * failNextCreateMeeting, agentHangup, lineOff), and SignFlow.setUp and tearDown wrap each test.
 */
package com.cylarex.videoproject.sign;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.cloudroom.cloudroomvideosdk.CloudroomQueue;
import com.cloudroom.cloudroomvideosdk.CloudroomVideoMgr;
import com.cloudroom.cloudroomvideosdk.VideoUIView;
import com.cylarex.videoproject.R;
import com.cylarex.videoproject.Screens;
import com.cylarex.videoproject.common.QueuingDialog;
import com.cylarex.videoproject.video.VideoActivity;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class RemoteSignTest {

    /** Seed order 2: "其它证件", no head image, remote sign mode. */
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
    public void remoteSigningFromAStaySignRow() throws Exception {
        Activity list = SignFlow.staySignList(Screens.login());
        SignFlow.sign(list, REMOTE_ORDER);
        QueuingDialog queuing = SignFlow.queuing();
        assertEquals("0", SignFlow.faceResult(REMOTE_ORDER));
        Screens.idle(3000);
        // After 3000 ms the dialog text must show three seconds waited; a failure prints all its
        // texts.
        assertTrue(SignFlow.texts(queuing), SignFlow.texts(queuing).contains("3秒"));

        // Advancing by the call delay must close the queuing dialog and open the video screen.
        Screens.idle(CloudroomQueue.AGENT_CALL_DELAY_MS);
        assertFalse(queuing.isShowing());
        Activity video = Screens.next(list);
        assertEquals(VideoActivity.class, video.getClass());
        Screens.idle(100);
        // Joining sends exactly one peer command, and its fields carry the order, the queue, the
        // wait and the face result.
        assertEquals(1, CloudroomVideoMgr.peerCmds.size());
        JSONObject cmd = new JSONObject(CloudroomVideoMgr.peerCmds.get(0));
        assertEquals("2", cmd.getString("orderId"));
        assertEquals("1", cmd.getString("queID"));
        assertEquals("5", cmd.getString("stayTime"));
        assertEquals("0", cmd.getString("isFaceSuccess"));
        assertEquals("1", cmd.getString("type"));
        // The ids are sorted, so only the set of visible videos is compared, not their layout
        // order.
        assertEquals(Arrays.asList("agent01", "agent1"), shownVideos(video));

        // A new order is saved before hanging up, so the list's refresh after the call can be
        // checked to show it.
        SignFlow.postJson("order/saveOrder", SignFlow.NEW_ORDER);
        Screens.click(video, R.id.btn_hangup);
        assertTrue(video.isFinishing());
        SignFlow.waitRow(list, SignFlow.NEW_CONTRACT);
    }

    @Test
    public void agentHangingUpEndsTheCall() {
        Activity list = SignFlow.staySignList(Screens.login());
        SignFlow.sign(list, REMOTE_ORDER);
        SignFlow.queuing();
        Screens.idle(CloudroomQueue.AGENT_CALL_DELAY_MS);
        Activity video = Screens.next(list);
        Screens.idle(100);

        CloudroomVideoMgr.agentHangup();
        Screens.idle(0);
        // The agent's hangup must raise an alert; confirming it must finish the video screen.
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("对方已挂断", shadowOf(dialog).getMessage().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Screens.idle(0);
        assertTrue(video.isFinishing());
    }

    @Test
    public void cancellingTheQueueStopsQueuingWithTheWaitedSeconds() {
        Activity list = SignFlow.staySignList(Screens.login());
        SignFlow.sign(list, REMOTE_ORDER);
        QueuingDialog queuing = SignFlow.queuing();
        Screens.idle(2000);
        cancelButton(queuing).performClick();
        Screens.idle(0);
        assertFalse(queuing.isShowing());

        Screens.idle(CloudroomQueue.AGENT_CALL_DELAY_MS);
        // After the cancel the stay time stays at the 2 seconds waited, and advancing past the
        // call delay must open no video screen.
        assertEquals(2, queuing.getStayTime());
        assertNull(shadowOf(list).getNextStartedActivity());
    }

    @Test
    public void lineOffWhileQueuingClosesTheQueuingDialog() {
        Activity list = SignFlow.staySignList(Screens.login());
        SignFlow.sign(list, REMOTE_ORDER);
        QueuingDialog queuing = SignFlow.queuing();
        CloudroomVideoMgr.lineOff();
        Screens.idle(0);
        // Going offline while queuing must close the queuing dialog.
        assertFalse(queuing.isShowing());
    }

    @Test
    public void failedFaceResultSaveLeavesNoVideoLoginBehind() {
        Activity list = SignFlow.staySignList(Screens.login());
        SignFlow.postJson("order/deleteOrder?orderId=2", "{}"); // deleted meanwhile elsewhere
        SignFlow.sign(list, REMOTE_ORDER);
        // Any toast shows the attempt for the deleted order has ended.
        Screens.until(() -> Screens.toast() != null);

        // a later video login elsewhere: remote signing after the face check of order 1
        Activity face = SignFlow.faceCheck(list, "HT2024050001", true);
        Screens.click(face, R.id.ll_sign_remote);
        SignFlow.queuing();
        Screens.idle(CloudroomQueue.AGENT_CALL_DELAY_MS);
        List<String> videoOrders = new ArrayList<>();
        // Drains every intent the list started; only the video screen for order 1 may appear, so
        // the failed attempt for order 2 left nothing behind.
        for (Intent i; (i = shadowOf(list).getNextStartedActivity()) != null; ) {
            videoOrders.add(i.getComponent().getShortClassName() + " " + i.getStringExtra("orderId"));
        }
        assertEquals(Arrays.asList(".video.VideoActivity 1"), videoOrders);
    }

    @Test
    public void faceResultScreenDropsItsLoadingWhenVideoLoginOrMeetingFails() {
        Activity list = SignFlow.staySignList(Screens.login());
        Activity face = SignFlow.faceCheck(list, "HT2024050001", true);

        // When the next video login fails, the loading dialog must be dismissed and the remote
        // button enabled again.
        CloudroomVideoMgr.failNextLogin = true;
        Screens.click(face, R.id.ll_sign_remote);
        Screens.until(() -> loading() != null);
        Screens.idle(0);
        assertFalse(loading().isShowing());
        assertTrue(face.findViewById(R.id.ll_sign_remote).isEnabled());

        // The same is expected on the auto path when the next meeting creation fails.
        CloudroomVideoMgr.failNextCreateMeeting = true;
        Screens.click(face, R.id.ll_sign_auto);
        Screens.idle(0);
        assertFalse(loading().isShowing());
        assertTrue(face.findViewById(R.id.ll_sign_auto).isEnabled());
    }

    /** The screen's "please wait" dialog, once shown. */
    private static Dialog loading() {
        // getShownDialogs also returns dialogs already dismissed, so the first ProgressDialog
        // found is checked, not just an open one.
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d instanceof ProgressDialog) {
                return d;
            }
        }
        return null;
    }

    private static Button cancelButton(Dialog dialog) {
        List<Button> buttons = new ArrayList<>();
        collectButtons(dialog.getWindow().getDecorView(), buttons);
        // The queuing dialog must hold exactly one button, the cancel-queue one.
        assertEquals(1, buttons.size());
        assertEquals("取消排队", buttons.get(0).getText().toString());
        return buttons.get(0);
    }

    /**
     * Depth-first walk of the view tree that collects every Button.
     */
    private static void collectButtons(View v, List<Button> buttons) {
        if (v instanceof Button) {
            buttons.add((Button) v);
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                collectButtons(((ViewGroup) v).getChildAt(i), buttons);
            }
        }
    }

    /** The users whose video the screen shows. */
    private static List<String> shownVideos(Activity video) {
        List<String> users = new ArrayList<>();
        collectVideos(video.getWindow().getDecorView(), users);
        java.util.Collections.sort(users);
        return users;
    }

    private static void collectVideos(View v, List<String> users) {
        // Only visible video views that have a user video id count.
        if (v instanceof VideoUIView && v.getVisibility() == View.VISIBLE && ((VideoUIView) v).getUsrVideoId() != null) {
            users.add(((VideoUIView) v).getUsrVideoId().userId);
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                collectVideos(((ViewGroup) v).getChildAt(i), users);
            }
        }
    }
}
