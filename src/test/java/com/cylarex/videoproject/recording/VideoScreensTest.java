/*
 * Exercises the screens around a video signing: a network location fix becoming the sign address,
 * in-meeting chat with the agent, the queue list on the manager screen, business preparation
 * opening a meeting, and ID card OCR from camera photos. Tests run real activities under
 * Robolectric and move the main looper with Screens.idle and Screens.until. They play the outside
 * world themselves by simulating a location, pushing agent messages and answering the camera
 * intent. PlaceGeocoder replaces Geocoder lookups, so the address a test sets before the fix is
 * what the app resolves. Recording.setUp and tearDown wrap each test.
 */
package com.cylarex.videoproject.recording;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.cloudroom.cloudroomvideosdk.CloudroomQueue;
import com.cloudroom.cloudroomvideosdk.CloudroomVideoMeeting;
import com.cloudroom.cloudroomvideosdk.CloudroomVideoMgr;
import com.cloudroom.cloudroomvideosdk.model.LoginDat;
import com.cloudroom.cloudroomvideosdk.model.QueueInfo;
import com.cylarex.videoproject.AppApplication;
import com.cylarex.videoproject.R;
import com.cylarex.videoproject.Screens;
import com.cylarex.videoproject.common.QueuingDialog;
import com.cylarex.videoproject.video.BusinessPrepareActivity;
import com.cylarex.videoproject.video.IDCardOCRActivity;
import com.cylarex.videoproject.video.IMActivity;
import com.cylarex.videoproject.video.MgrActivity;
import com.cylarex.videoproject.video.VideoActivity;
import com.google.gson.JsonObject;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import stubserver.AppServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class VideoScreensTest {

    @Before
    public void setUp() {
        Recording.setUp();
    }

    @After
    public void tearDown() {
        Recording.tearDown();
    }

    @Test
    @Config(shadows = PlaceGeocoder.class)
    public void networkFixBecomesTheSignAddress() {
        Activity main = Screens.login();
        LocationManager lm = (LocationManager) AppApplication.getInstance().getSystemService(Context.LOCATION_SERVICE);
        // The simulated fix below is given for the network provider, so that provider is enabled
        // first.
        shadowOf(lm).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
        Address address = new Address(Locale.CHINA);
        address.setCountryName("中国");
        address.setAddressLine(0, "北京市朝阳区建国路88号");
        // Set before the list opens, so any lookup that the fix triggers sees this address.
        PlaceGeocoder.places = Collections.singletonList(address);
        Activity list = Recording.staySignList(main);
        Location fix = new Location(LocationManager.NETWORK_PROVIDER);
        fix.setLatitude(39.9);
        fix.setLongitude(116.46);
        shadowOf(lm).simulateLocation(fix);
        Screens.until(() -> "中国北京市朝阳区建国路88号".equals(AppApplication.getInstance().getLocationInfo()));
        // Recording only after the location info has changed means the new row must carry that
        // exact string as its sign address.
        Recording.record(list);
        assertEquals("中国北京市朝阳区建国路88号", Recording.rows().get(0).getSignAddress());
    }

    @Test
    public void chatsWithTheAgentInTheMeeting() {
        Activity list = Recording.staySignList(Screens.login());
        Recording.find(list, "HT2024050002").findViewById(R.id.tv_launch_sign).performClick();
        // The test waits for the queuing dialog first and then advances exactly
        // AGENT_CALL_DELAY_MS, so the next started activity is the meeting screen.
        Screens.until(() -> ShadowDialog.getLatestDialog() instanceof QueuingDialog);
        Screens.idle(CloudroomQueue.AGENT_CALL_DELAY_MS);
        Activity video = Screens.next(list);
        Screens.idle(100);
        Screens.click(video, R.id.btn_im);
        Activity im = Screens.next(video);
        assertEquals(IMActivity.class, im.getClass());

        // An empty send is refused with a toast and adds no list row.
        Screens.click(im, R.id.btn_send);
        assertEquals("发送内容不能为空", Screens.toast());
        Screens.type(im, R.id.et_send, "您好");
        Screens.click(im, R.id.btn_send);
        // A successful send clears the input field.
        assertEquals("", ((TextView) im.findViewById(R.id.et_send)).getText().toString());
        CloudroomVideoMeeting.agentSendIMmsg("请出示证件");
        Screens.idle(0);
        ListView lv = im.findViewById(R.id.lv_im);
        // Row 0 holds the sent text and row 1 the pushed one; each is prefixed by the first word
        // of its name-time line.
        assertEquals(2, lv.getAdapter().getCount());
        assertEquals("agent01 您好", message(lv, 0));
        assertEquals("agent1 请出示证件", message(lv, 1));
    }

    @Test
    public void mgrQueuesAndTakesTheAgentsCall() {
        Screens.login();
        videoLogin();
        // The order id travels as the orderId extra; the queue picked later is expected as queID
        // "2" on the video screen.
        Intent intent = new Intent(AppApplication.getInstance(), MgrActivity.class).putExtra("orderId", "2");
        Activity mgr = Robolectric.buildActivity(MgrActivity.class, intent).setup().get();
        ListView lv = mgr.findViewById(R.id.lv_user);
        // The queue list fills asynchronously; two entries are expected, and position 1 is the
        // second group.
        Screens.until(() -> lv.getAdapter().getCount() == 2);
        // Passing a null convertView makes the adapter build a fresh row, so its texts can be read
        // without a layout pass.
        View row = lv.getAdapter().getView(1, null, lv);
        assertEquals("面签坐席二组", ((TextView) row.findViewById(R.id.tv_user1)).getText().toString());
        assertEquals("(0人等待)", ((TextView) row.findViewById(R.id.tv_user2)).getText().toString());

        // Clicking position 1 joins that queue; the queuing dialog must appear before the agent's
        // call is let through.
        lv.performItemClick(row, 1, 1);
        Screens.idle(0);
        assertTrue(ShadowDialog.getLatestDialog() instanceof QueuingDialog);
        Screens.idle(CloudroomQueue.AGENT_CALL_DELAY_MS);
        Activity video = Screens.next(mgr);
        assertEquals(VideoActivity.class, video.getClass());
        assertEquals("2", video.getIntent().getStringExtra("queID"));
        assertTrue(mgr.isFinishing());
    }

    @Test
    public void businessPrepareCreatesAMeetingAndOpensIt() {
        Screens.login();
        videoLogin();
        // 如 MgrActivity.startBusinessPrepare (临柜录制)
        QueueInfo info = new QueueInfo();
        info.queID = 1;
        info.name = "面签坐席一组";
        BusinessPrepareActivity.mServiceQueueInfo = info;
        BusinessPrepareActivity.mServiceMode = VideoActivity.ServiceMode.LINGUI_REC;
        // The intent carries no extras, so the queue and the service mode reach the activity only
        // through the static fields set above.
        Activity prepare = Robolectric.buildActivity(BusinessPrepareActivity.class,
                new Intent(AppApplication.getInstance(), BusinessPrepareActivity.class)).setup().get();
        Screens.idle(0);
        Activity video = Screens.next(prepare);
        assertEquals(VideoActivity.class, video.getClass());
        // The meeting id is only checked to be positive, since it is assigned when the meeting is
        // created.
        assertTrue(video.getIntent().getIntExtra("meetID", 0) > 0);
        assertTrue(prepare.isFinishing());
        Screens.idle(100);
        // In LINGUI_REC mode the record button is expected to be visible once the screen has
        // settled.
        assertEquals(View.VISIBLE, video.findViewById(R.id.btn_record).getVisibility());
    }

    @Test
    public void idCardOcrReturnsTheCardsInfo() throws Exception {
        Screens.login();
        Activity ocr = Robolectric.buildActivity(IDCardOCRActivity.class).setup().get();
        photograph(ocr, R.id.view_get_idcard_front);
        // A side counts as read once its camera button turns INVISIBLE.
        Screens.until(() -> ocr.findViewById(R.id.view_get_idcard_front).getVisibility() == View.INVISIBLE);
        photograph(ocr, R.id.view_get_idcard_back);
        Screens.until(() -> ocr.findViewById(R.id.view_get_idcard_back).getVisibility() == View.INVISIBLE);
        // The title bar's right action must set RESULT_OK and finish the screen.
        Screens.click(ocr, R.id.titlebar_tv_right);
        assertTrue(ocr.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(ocr).getResultCode());
        // The result extra is a JSON string whose OCRInfo object holds the card's fields; exactly
        // nine are expected.
        JSONObject info = new JSONObject(shadowOf(ocr).getResultIntent().getStringExtra("OCRInfo")).getJSONObject("OCRInfo");
        assertEquals("李明", info.getString("name"));
        assertEquals("2035.06.01", info.getString("validDateEnd"));
        assertEquals(9, info.length());
    }

    @Test
    public void unreadSideGetsItsOwnPlaceholder() throws Exception {
        Screens.login();
        // With name and validDateBegin removed from the server's card, both sides are expected to
        // be refused, each with its own toast and its placeholder image put back.
        JsonObject card = serverIdCard();
        card.remove("name");
        card.remove("validDateBegin");
        Activity ocr = Robolectric.buildActivity(IDCardOCRActivity.class).setup().get();
        photograph(ocr, R.id.view_get_idcard_front);
        Screens.until(() -> "请上传身份证正面照片".equals(Screens.toast()));
        assertEquals(R.drawable.idcard_front, drawable(ocr, R.id.iv_idcard_front));
        photograph(ocr, R.id.view_get_idcard_back);
        Screens.until(() -> "请上传身份证反面照片".equals(Screens.toast()));
        assertEquals(R.drawable.idcard_back, drawable(ocr, R.id.iv_idcard_back));
        Screens.click(ocr, R.id.titlebar_tv_right);
        // With neither side read, the OCRInfo extra comes back as the empty string.
        assertEquals("", shadowOf(ocr).getResultIntent().getStringExtra("OCRInfo"));
    }

    /** Logs in to the video service as the app does (account as nick name and private account). */
    private static void videoLogin() {
        LoginDat dat = new LoginDat();
        dat.nickName = AppApplication.getInstance().getAccount();
        dat.privAcnt = AppApplication.getInstance().getAccount();
        CloudroomVideoMgr.getInstance().login(dat);
        // Idling lets the login callback run before the caller goes on.
        Screens.idle(0);
    }

    /** "agentId text" of an IM list row. */
    private static String message(ListView lv, int position) {
        View row = lv.getAdapter().getView(position, null, lv);
        String nameTime = ((TextView) row.findViewById(R.id.tv_name_time)).getText().toString();
        // The name-time text must be one token, a space, then a bracketed hh:mm:ss time, e.g.
        // "agent01 [ 10:05:33 ]"; splitting on spaces keeps "agent01".
        assertTrue(nameTime, nameTime.matches("\\S+ \\[ \\d\\d:\\d\\d:\\d\\d \\]"));
        return nameTime.split(" ")[0] + " " + ((TextView) row.findViewById(R.id.tv_msg_text)).getText();
    }

    /** Taps a side's camera button, then answers the camera with a photo written where the screen asked. */
    private static void photograph(Activity ocr, int id) throws IOException {
        Screens.click(ocr, id);
        // Robolectric records the camera intent instead of launching it, so the test plays the
        // camera.
        Intent camera = shadowOf(ocr).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        // The photo's target must be given as a content URI.
        assertEquals("content", ((Uri) camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getScheme());
        // The activity's static paths say where it will read each side's photo; the parent folder
        // may not exist yet.
        String path = id == R.id.view_get_idcard_front ? IDCardOCRActivity.mFrontImageFilePath : IDCardOCRActivity.mBackImageFilePath;
        new File(path).getParentFile().mkdirs();
        try (OutputStream out = new FileOutputStream(path)) {
            // A blank bitmap compressed to JPEG is enough to make a valid image file at that path.
            Bitmap.createBitmap(856, 540, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // RESULT_OK with null data tells the screen the photo was written to the target it gave.
        shadowOf(ocr).receiveResult(camera, Activity.RESULT_OK, null);
        Screens.idle(0);
    }

    private static int drawable(Activity activity, int id) {
        // getCreatedFromResId gives the resource the drawable was loaded from, so images can be
        // compared by resource id.
        return shadowOf(((ImageView) activity.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    /** The ID card the OCR stand-in reads from every picture (seed "idOcr"). */
    private static JsonObject serverIdCard() {
        // getAsJsonObject returns the member object itself, not a copy, so a caller's removals
        // change the server's state directly.
        return ReflectionHelpers.<JsonObject>getStaticField(AppServer.class, "state").getAsJsonObject("idOcr");
    }

    /** The device's geocoder: every Geocoder (the app makes one per fix) knows the same places. */
    @Implements(Geocoder.class)
    public static class PlaceGeocoder {
        /**
         * Static because the app makes its own Geocoder instances; an empty list means no address
         * is found.
         */
        static List<Address> places = Collections.emptyList();

        @Implementation
        protected List<Address> getFromLocation(double latitude, double longitude, int maxResults) {
            return places;
        }
    }
}
