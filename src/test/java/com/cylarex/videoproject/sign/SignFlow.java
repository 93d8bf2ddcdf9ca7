package com.cylarex.videoproject.sign;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cloudroom.cloudroomvideosdk.CloudroomQueue;
import com.cloudroom.cloudroomvideosdk.CloudroomVideoMeeting;
import com.cloudroom.cloudroomvideosdk.CloudroomVideoMgr;
import com.cylarex.videoproject.AppApplication;
import com.cylarex.videoproject.R;
import com.cylarex.videoproject.Screens;
import com.cylarex.videoproject.common.QueuingDialog;
import com.cylarex.videoproject.order.activity.FaceLivenessResultActivity;
import com.cylarex.videoproject.video.LauncherVideoSignUtils;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.webank.facelight.process.FaceVerifySdk;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import stubserver.AppServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The way into signing shared by the sign tests: the stay-sign list, its rows, the queuing dialog, the server's record. */
final class SignFlow {

    /** An order another user enters meanwhile: "其它证件", no head image, product 102 (self-help sign mode only). */
    static final String NEW_CONTRACT = "HT2024059999";
    static final String NEW_ORDER = "{\"order\":{\"productId\":\"102\",\"res04\":\"301\"},\"contractVo\":{"
            + "\"contract\":{\"contractNumber\":\"" + NEW_CONTRACT + "\",\"clientType\":0},"
            + "\"clientVo\":{\"client\":{\"name\":\"郑平\"},\"personalCertificate\":{\"type\":\"其它证件\"}}}}";

    private SignFlow() {
    }

    /** Stub server reset and the permissions a user grants. */
    static void setUp() {
        Screens.server();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.READ_PHONE_STATE, Manifest.permission.RECORD_AUDIO,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        CloudroomVideoMgr.peerCmds.clear();
    }

    /** Leaves the video SDK stand-in as a new process finds it (its singletons outlive the test's screens). */
    static void tearDown() {
        CloudroomVideoMeeting.getInstance().exitMeeting();
        CloudroomVideoMgr.getInstance().logout();
        LauncherVideoSignUtils.getIntence().unRegisterCallBack();
        try {
            for (Object sdk : new Object[]{CloudroomVideoMgr.getInstance(), CloudroomQueue.getInstance(),
                    CloudroomVideoMeeting.getInstance()}) {
                Field callbacks = sdk.getClass().getDeclaredField("callbacks");
                callbacks.setAccessible(true);
                Field list = callbacks.getType().getDeclaredField("list");
                list.setAccessible(true);
                ((java.util.List<?>) list.get(callbacks.get(sdk))).clear();
            }
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        CloudroomVideoMgr.failNextLogin = false;
        CloudroomVideoMgr.failNextCreateMeeting = false;
    }

    /** Main page -> order page -> 待面签 list, with its rows loaded. */
    static Activity staySignList(Activity main) {
        Screens.click(main, R.id.ll_order_stay_sign);
        Activity list = Screens.next(main);
        Screens.until(() -> find(list, "HT") != null);
        return list;
    }

    /** Waits until the list shows a row of that contract number. */
    static void waitRow(Activity list, String contractNumber) {
        Screens.until(() -> find(list, contractNumber) != null);
    }

    private static View find(Activity list, String contractNumber) {
        RecyclerView rv = list.findViewById(R.id.rv_order_stay_sign_list);
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 4000);
        for (int i = 0; i < rv.getChildCount(); i++) {
            TextView tv = rv.getChildAt(i).findViewById(R.id.tv_contract_code_num);
            if (tv.getText().toString().contains(contractNumber)) {
                return rv.getChildAt(i);
            }
        }
        return null;
    }

    /** The list row of that contract number. */
    static View row(Activity list, String contractNumber) {
        View row = find(list, contractNumber);
        if (row == null) {
            throw new AssertionError("no row " + contractNumber);
        }
        return row;
    }

    /** Taps the row's sign button. */
    static void sign(Activity list, String contractNumber) {
        row(list, contractNumber).findViewById(R.id.tv_launch_sign).performClick();
        Screens.idle(0);
    }

    /** Taps the row's sign button for a face check with that live outcome; returns the face result screen. */
    static Activity faceCheck(Activity list, String contractNumber, boolean liveFaceMatches) {
        if (liveFaceMatches) {
            FaceVerifySdk.setNextLiveResult(true, "95.5");
        }
        sign(list, contractNumber);
        Screens.until(() -> shadowOf(list).peekNextStartedActivity() != null);
        Activity face = Screens.next(list);
        assertEquals(FaceLivenessResultActivity.class, face.getClass());
        return face;
    }

    /** Waits for the queuing dialog and returns it. */
    static QueuingDialog queuing() {
        Screens.until(() -> ShadowDialog.getLatestDialog() instanceof QueuingDialog
                && ShadowDialog.getLatestDialog().isShowing());
        return (QueuingDialog) ShadowDialog.getLatestDialog();
    }

    /** The texts a dialog shows. */
    static String texts(Dialog dialog) {
        StringBuilder sb = new StringBuilder();
        collect(dialog.getWindow().getDecorView(), sb);
        return sb.toString();
    }

    private static void collect(View v, StringBuilder sb) {
        if (v instanceof TextView) {
            sb.append(((TextView) v).getText()).append('|');
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                collect(((ViewGroup) v).getChildAt(i), sb);
            }
        }
    }

    /** The face result the server recorded on the order of that contract (order/resignResult), or null. */
    static String faceResult(String contractNumber) {
        try {
            Field f = AppServer.class.getDeclaredField("state");
            f.setAccessible(true);
            synchronized (AppServer.class) {
                for (JsonElement o : ((JsonObject) f.get(null)).getAsJsonArray("orders")) {
                    JsonObject order = o.getAsJsonObject();
                    if (contractNumber.equals(order.getAsJsonObject("contract").get("contractNumber").getAsString())) {
                        return order.has("faceResult") ? order.get("faceResult").getAsString() : null;
                    }
                }
            }
            return null;
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** Posts a JSON body to the app server as the logged-in user (data another user of the server enters). */
    static void postJson(String endpoint, String json) {
        try {
            Request request = new Request.Builder()
                    .url(System.getProperty("videoproject.server") + "/blade-person/videoApp/" + endpoint)
                    .header("Token", AppApplication.getInstance().getToken())
                    .post(RequestBody.create(MediaType.parse("application/json"), json))
                    .build();
            try (Response response = new OkHttpClient().newCall(request).execute()) {
                String body = response.body().string();
                assertTrue(body, body.contains("000000"));
            }
        } catch (java.io.IOException e) {
            throw new AssertionError(e);
        }
    }
}
