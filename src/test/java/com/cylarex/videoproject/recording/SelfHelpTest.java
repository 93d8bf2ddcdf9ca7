/*
 * Robolectric tests of the self-help recording, run through the Recording helpers: login, the
 * stay-sign list, the face check, then the video screen playing clips, the statement and the
 * filmed signing. Each test relies on Recording.setUp registering its activity tracker, so that
 * tearDown can destroy what was created and leave the meeting.
 */
package com.cylarex.videoproject.recording;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;

import com.cylarex.videoproject.AppApplication;
import com.cylarex.videoproject.R;
import com.cylarex.videoproject.Screens;
import com.cylarex.videoproject.video.VideoActivity;
import com.cylarex.videoproject.video.model.AutoVideoModel;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class SelfHelpTest {

    @Before
    public void setUp() {
        Recording.setUp();
    }

    @After
    public void tearDown() {
        Recording.tearDown();
    }

    @Test
    public void recordsTheProcessAndSavesTheRecording() throws IOException {
        Activity main = Screens.login();
        Activity list = Recording.staySignList(main);
        VideoActivity video = Recording.selfHelp(list);
        Recording.playClips(video, 2);
        assertTrue(Screens.texts(video).toString(), Screens.texts(video).contains("朗读完成"));
        Screens.click(video, R.id.btn_finishread);
        assertTrue(Screens.texts(video).toString(), Screens.texts(video).contains("录制签约中……"));
        Screens.click(video, R.id.btn_finishread_record);

        List<AutoVideoModel> rows = Recording.rows();
        assertEquals(1, rows.size());
        AutoVideoModel row = rows.get(0);
        assertEquals("1", row.getOrderId());
        assertEquals("1001", row.getProcessNodeId());
        // The file name starts with the contract number, product, a stage label and the borrower
        // name.
        assertTrue(row.getFileName(), row.getFileName().startsWith("HT2024050001_新车按揭贷_客户面签_李明_"));
        // 录制文件: 两段视频、朗读的声明, 然后后置摄像头(2)录签字
        String journal = new String(Files.readAllBytes(new File(AppApplication.DEMO_FILE_DIR, row.getFileName()).toPath()),
                StandardCharsets.UTF_8);
        // Each search starts past the previous hit, so the assert requires clip 1, clip 2, the
        // statement and camera 2 in that order; indexOf gives -1 for a missing entry.
        int clip2 = journal.indexOf("statement-2.mp4");
        int statement = journal.indexOf("pic statement", clip2);
        assertTrue(journal, journal.indexOf("statement-1.mp4") < clip2 && statement > 0
                && journal.indexOf("camera 2", statement) > 0);

        Dialog end = ShadowDialog.getLatestDialog();
        // Recording.texts joins the visible texts with '|', so the four end buttons must appear in
        // this order.
        assertTrue(Recording.texts(end), Recording.texts(end).contains("回放|上传|重新录制|退出|"));
        end.findViewById(R.id.btn_exit).performClick();
        Screens.idle(0);
        // Exiting keeps the recording for a later upload and finishes the video screen.
        assertEquals("录制视频已保存到未上传视频列表", Screens.toast());
        assertTrue(video.isFinishing());
        // 列表收到刷新广播后, 该订单可上传录像
        Screens.until(() -> Recording.uploadOffered(list));
    }

    @Test
    public void playbackReturnsToTheEndDialogAndReRecordingReplacesTheRecording() {
        VideoActivity video = Recording.record(Recording.staySignList(Screens.login()));
        // Id of the first recording, compared against the id after re-recording.
        long first = Recording.rows().get(0).getId();
        Dialog end = ShadowDialog.getLatestDialog();
        end.findViewById(R.id.view_playback).performClick();
        Screens.idle(0);
        // Playback hides the end dialog and shows a stop button; stopping then opens a new end
        // dialog.
        assertFalse(end.isShowing());
        assertEquals(View.VISIBLE, video.findViewById(R.id.btn_stop_mediaplay).getVisibility());
        Screens.click(video, R.id.btn_stop_mediaplay);
        Dialog again = ShadowDialog.getLatestDialog();
        assertTrue(again != end && again.isShowing());

        again.findViewById(R.id.view_rerecord).performClick();
        Screens.idle(0);
        Recording.readAndSign(video);
        List<AutoVideoModel> rows = Recording.rows();
        // Re-recording replaces the row: there is still one recording, under a new id.
        assertEquals(1, rows.size());
        assertNotEquals(first, (long) rows.get(0).getId());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }
}
