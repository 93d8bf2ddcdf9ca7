package com.cylarex.videoproject;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.core.content.FileProvider;

import com.cylarex.videoproject.main.StartActivity;
import com.cylarex.videoproject.utils.SharedCacheUtils;

import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import stubserver.AppServer;

import static org.robolectric.Shadows.shadowOf;

/** Test helpers: the stub server, the main looper, the next screen and the texts a screen shows. */
public final class Screens {

    /** The seeded user of stubs/stubserver/seed.json. */
    public static final class AppServerUser {
        public static final String NAME = "agent01";
        public static final String PASSWORD = "abc12345";
    }

    private Screens() {
    }

    /** Starts (once) and resets the app server stand-in. */
    public static void server() {
        AppServer.start();
        AppServer.reset();
        // The preferences and FileProvider's paths are cached in static fields, which outlive the app
        // of an earlier test.
        ReflectionHelpers.setStaticField(SharedCacheUtils.class, "sp", null);
        ((Map<?, ?>) ReflectionHelpers.getStaticField(FileProvider.class, "sCache")).clear();
    }

    /** Runs the main looper, also its delayed tasks up to the given time. */
    public static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(millis, TimeUnit.MILLISECONDS);
    }

    /** Runs the main looper until the condition holds (network replies come in from other threads). */
    public static void until(Callable<Boolean> condition) {
        try {
            for (int i = 0; i < 500; i++) {
                shadowOf(Looper.getMainLooper()).idle();
                if (condition.call()) {
                    return;
                }
                Thread.sleep(10);
            }
        } catch (Exception e) {
            throw new AssertionError(e);
        }
        throw new AssertionError("condition not reached");
    }

    /** Starts the Activity that the given one asked for, or returns null when it asked for none. */
    public static Activity next(Activity from) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        // A permission request names no Activity class of the app: pass over it.
        while (intent != null && intent.getComponent() == null) {
            intent = shadowOf(from).getNextStartedActivity();
        }
        if (intent == null) {
            return null;
        }
        try {
            Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            ActivityController<? extends Activity> controller = Robolectric.buildActivity(cls, intent).setup();
            idle(0);
            return controller.get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** From the program's start to the main page: the splash, then the login screen with the seeded user. */
    public static Activity login() {
        Activity start = Robolectric.buildActivity(StartActivity.class).setup().get();
        idle(2100);
        Activity login = next(start);
        type(login, R.id.et_account, AppServerUser.NAME);
        type(login, R.id.et_password, AppServerUser.PASSWORD);
        click(login, R.id.tv_login);
        final Activity[] main = new Activity[1];
        until(() -> (main[0] = next(login)) != null);
        return main[0];
    }

    /** Types into an EditText of the screen. */
    public static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /** Clicks a view of the screen and runs what the click posted. */
    public static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        idle(0);
    }

    /** The latest toast's text, or null. */
    public static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** The texts the screen shows (an empty field shows its hint), in view order. */
    public static List<String> texts(Activity activity) {
        List<String> texts = new ArrayList<>();
        collect(activity.getWindow().getDecorView(), texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            if (text == null || text.length() == 0) {
                text = ((TextView) view).getHint();
            }
            if (text != null && text.length() > 0) {
                texts.add(text.toString());
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), texts);
            }
        }
    }
}
