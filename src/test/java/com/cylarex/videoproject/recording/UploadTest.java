/*
 * Drives the upload of a saved recording from three places: the not-uploaded list, the
 * end-of-recording dialog and the order row. Each test logs in and records through the Recording
 * helper, whose setUp and tearDown wrap every test. A successful upload is judged three ways: the
 * local recording rows are empty, the uploaded file exists under a date-stamped path, and the
 * server's video list names the file. One test resets the server before uploading, so the app's
 * token is no longer known; it expects the login screen, with the recording still kept.
 */
package com.cylarex.videoproject.recording;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.cloudroom.cloudroomvideosdk.CloudroomVideoMeeting;
import com.cylarex.videoproject.R;
import com.cylarex.videoproject.Screens;
import com.cylarex.videoproject.login.LoginActivity;
import com.cylarex.videoproject.video.RecUploadDialog;
import com.cylarex.videoproject.video.VideoActivity;
import com.cylarex.videoproject.video.VideoNoUploadActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.util.Date;

import stubserver.AppServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class UploadTest {

    @Before
    public void setUp() {
        Recording.setUp();
    }

    @After
    public void tearDown() {
        Recording.tearDown();
    }

    @Test
    public void uploadsASavedRecordingFromTheNotUploadedList() {
        Activity main = Screens.login();
        Recording.record(Recording.staySignList(main));
        // The file name is read while the end dialog is still open, so it can later be matched in
        // the list and in the server's record.
        String name = Recording.rows().get(0).getFileName();
        // Choosing exit leaves exactly one recording that is saved but not uploaded, which is what
        // the list below must show.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_exit).performClick();
        Screens.idle(0);

        Screens.click(main, R.id.ll_tab_right);
        Screens.click(main, R.id.ll_no_upload_video);
        Activity upload = Screens.next(main);
        assertEquals(VideoNoUploadActivity.class, upload.getClass());
        RecyclerView rv = upload.findViewById(R.id.rv_video_no_upload);
        // Without a measure and layout pass, the RecyclerView binds no rows and getChildCount
        // would be zero.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 1920);
        assertEquals(1, rv.getChildCount());
        assertTrue(Screens.texts(upload).contains(name));
        rv.getChildAt(0).findViewById(R.id.tv_upload_video).performClick();
        uploaded();

        assertTrue(Recording.rows().isEmpty());
        assertEquals(View.VISIBLE, upload.findViewById(R.id.ll_no_data).getVisibility());
        // The remote path is a slash, the current date as yyyy-MM-dd, another slash and the file
        // name, so the test assumes the date does not change between the upload and this line.
        String path = "/" + new SimpleDateFormat("yyyy-MM-dd").format(new Date()) + "/" + name;
        assertTrue(CloudroomVideoMeeting.getUploadedFile(path).isFile());
        String videos = Recording.serverVideos("1");
        // The failure message is the whole server reply, so a mismatch shows what was stored;
        // faceResult "1" is expected on this path.
        assertTrue(videos, videos.contains("\"videoName\":\"" + name + "\"") && videos.contains("\"address\":\"" + path + "\"")
                && videos.contains("\"faceResult\":\"1\""));
    }

    @Test
    public void endDialogUploadStopsAndUploadsAgain() {
        Activity list = Recording.staySignList(Screens.login());
        VideoActivity video = Recording.record(list);
        Dialog end = ShadowDialog.getLatestDialog();
        end.findViewById(R.id.view_upload).performClick();
        Dialog upload = ShadowDialog.getLatestDialog();
        assertTrue(upload instanceof RecUploadDialog);
        // Stopping must close the dialog, store nothing on the server (serverVideos gives the text
        // "null") and keep the single recording row.
        upload.findViewById(R.id.btn_stopupload).performClick();
        Screens.idle(2000);
        assertFalse(upload.isShowing());
        assertEquals("null", Recording.serverVideos("1"));
        assertEquals(1, Recording.rows().size());

        // The same end dialog is used for a second attempt, which this time must succeed and
        // finish the video screen.
        end.findViewById(R.id.view_upload).performClick();
        uploaded();
        assertTrue(Recording.rows().isEmpty());
        assertTrue(video.isFinishing());
        // 列表刷新后订单 1 已转入待审核
        Screens.until(() -> Recording.find(list, Recording.CONTRACT) == null);
    }

    @Test
    public void uploadsFromTheOrderRow() {
        Activity list = Recording.staySignList(Screens.login());
        Recording.record(list);
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_exit).performClick();
        Screens.idle(0);
        // The row's upload control is pressed only once the refreshed list offers it.
        Screens.until(() -> Recording.uploadOffered(list));
        Recording.find(list, Recording.CONTRACT).findViewById(R.id.tv_upload_autovideo).performClick();
        uploaded();
        assertTrue(Recording.rows().isEmpty());
        Screens.until(() -> Recording.find(list, Recording.CONTRACT) == null);
    }

    @Test
    public void staleTokenLeadsToTheLoginScreen() {
        Activity list = Recording.staySignList(Screens.login());
        VideoActivity video = Recording.record(list);
        AppServer.reset(); // 服务器重启, 登录已失效
        ShadowDialog.getLatestDialog().findViewById(R.id.view_upload).performClick();
        Screens.idle(1500); // 文件上传的进度
        Screens.until(() -> shadowOf(video).peekNextStartedActivity() != null);
        assertEquals(LoginActivity.class.getName(), shadowOf(video).getNextStartedActivity().getComponent().getClassName());
        // The failed upload must not delete the local recording.
        assertEquals(1, Recording.rows().size());
    }

    /** Runs the file upload's progress, then waits for the server's answer. */
    private static void uploaded() {
        Screens.idle(1500);
        Screens.until(() -> "上传成功".equals(Screens.toast()));
    }
}
