package com.cylarex.videoproject.recording;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cloudroom.cloudroomvideosdk.CloudroomVideoMeeting;
import com.cloudroom.cloudroomvideosdk.CloudroomVideoMgr;
import com.cylarex.videoproject.AppApplication;
import com.cylarex.videoproject.R;
import com.cylarex.videoproject.Screens;
import com.cylarex.videoproject.video.VideoActivity;
import com.cylarex.videoproject.video.model.AutoVideoModel;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.webank.facelight.process.FaceVerifySdk;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import stubserver.AppServer;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The way to a self-help recording shared by the recording tests: the stay-sign list, its rows, the video screen. */
final class Recording {

    /** Order 1: product 101, two clips, the signing is filmed too. */
    static final String CONTRACT = "HT2024050001";

    private Recording() {
    }

    /** A fresh app user: stub server reset, the permissions a user grants, the app's folder on the storage. */
    static void setUp() {
        Screens.server();
        // DEMO_FILE_DIR is fixed when the first test of the JVM loads the app: keep the storage there
        ShadowEnvironment.setExternalStorageDirectory(new File(AppApplication.DEMO_FILE_DIR).getParentFile().toPath());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.READ_PHONE_STATE, Manifest.permission.RECORD_AUDIO,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        RuntimeEnvironment.getApplication().registerActivityLifecycleCallbacks(TRACKER);
    }

    /** Leaves the video SDK stand-in as a new user finds it: the test's dialogs and screens gone (no callbacks left), logged out. */
    static void tearDown() {
        // a dialog left open (an upload the server refused) would keep its SDK callback
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            d.dismiss();
        }
        Screens.idle(0); // onDismiss runs posted
        for (Activity a : CREATED) {
            if (!a.isDestroyed()) {
                ReflectionHelpers.callInstanceMethod(a, "performDestroy");
            }
        }
        CREATED.clear();
        CloudroomVideoMeeting.getInstance().exitMeeting();
        CloudroomVideoMgr.getInstance().logout();
    }

    /** Every screen the current test created (the system would destroy them once finished). */
    private static final List<Activity> CREATED = new ArrayList<>();

    private static final Application.ActivityLifecycleCallbacks TRACKER = new Application.ActivityLifecycleCallbacks() {
        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            CREATED.add(activity);
        }

        @Override
        public void onActivityStarted(Activity activity) {
        }

        @Override
        public void onActivityResumed(Activity activity) {
        }

        @Override
        public void onActivityPaused(Activity activity) {
        }

        @Override
        public void onActivityStopped(Activity activity) {
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
        }
    };

    /** Main page -> 待面签 list, with the row of CONTRACT loaded. */
    static Activity staySignList(Activity main) {
        Screens.click(main, R.id.ll_order_stay_sign);
        Activity list = Screens.next(main);
        Screens.until(() -> find(list, CONTRACT) != null);
        return list;
    }

    /** The list row of that contract number, or null. */
    static View find(Activity list, String contract) {
        RecyclerView rv = list.findViewById(R.id.rv_order_stay_sign_list);
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 4000);
        for (int i = 0; i < rv.getChildCount(); i++) {
            TextView tv = rv.getChildAt(i).findViewById(R.id.tv_contract_code_num);
            if (tv != null && tv.getText().toString().contains(contract)) {
                return rv.getChildAt(i);
            }
        }
        return null;
    }

    /** Whether the row of CONTRACT offers to upload a saved recording. */
    static boolean uploadOffered(Activity list) {
        View row = find(list, CONTRACT);
        return row != null && row.findViewById(R.id.tv_upload_autovideo).getVisibility() == View.VISIBLE;
    }

    /** Row sign button -> passed face check -> 自助面签 -> the video screen, its meeting entered. */
    static VideoActivity selfHelp(Activity list) {
        FaceVerifySdk.setNextLiveResult(true, "92.5");
        find(list, CONTRACT).findViewById(R.id.tv_launch_sign).performClick();
        Screens.until(() -> shadowOf(list).peekNextStartedActivity() != null);
        Activity face = Screens.next(list);
        // the process (sign modes, clips) has loaded once its loading dialog is gone
        Screens.until(() -> !ShadowDialog.getLatestDialog().isShowing());
        Screens.click(face, R.id.ll_sign_auto);
        Screens.until(() -> shadowOf(face).peekNextStartedActivity() != null);
        Activity video = Screens.next(face);
        assertEquals(VideoActivity.class, video.getClass());
        Screens.idle(100);
        return (VideoActivity) video;
    }

    /** Plays the given number of clips to their end, tapping 下一步 after each. */
    static void playClips(Activity video, int clips) {
        for (int i = 0; i < clips; i++) {
            Screens.idle(CloudroomVideoMeeting.MEDIA_LENGTH_MS + 100);
            Screens.click(video, R.id.btn_play_media_next);
        }
        Screens.idle(200);
    }

    /** Records order 1 from its row to the end dialog (clips, statement, signing). */
    static VideoActivity record(Activity list) {
        VideoActivity video = selfHelp(list);
        readAndSign(video);
        return video;
    }

    /** Plays both clips, reads the statement, films the signing: the end dialog shows. */
    static void readAndSign(Activity video) {
        playClips(video, 2);
        Screens.click(video, R.id.btn_finishread);
        Screens.click(video, R.id.btn_finishread_record);
    }

    /** The texts a dialog shows, joined by '|'. */
    static String texts(Dialog dialog) {
        StringBuilder sb = new StringBuilder();
        collect(dialog.getWindow().getDecorView(), sb);
        return sb.toString();
    }

    private static void collect(View v, StringBuilder sb) {
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        if (v instanceof TextView) {
            sb.append(((TextView) v).getText()).append('|');
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                collect(((ViewGroup) v).getChildAt(i), sb);
            }
        }
    }

    /** The recordings the app server recorded on the order (uploadVideo), as JSON text. */
    static String serverVideos(String orderId) {
        synchronized (AppServer.class) {
            JsonObject state = ReflectionHelpers.getStaticField(AppServer.class, "state");
            for (JsonElement o : state.getAsJsonArray("orders")) {
                JsonObject order = o.getAsJsonObject();
                if (orderId.equals(order.getAsJsonObject("order").get("orderId").getAsString())) {
                    return String.valueOf(order.get("videos"));
                }
            }
        }
        return null;
    }

    /** The saved recordings (AutoVideoModel rows). */
    static List<AutoVideoModel> rows() {
        return AppApplication.getInstance().getDaoSession().getAutoVideoModelDao().loadAll();
    }
}
