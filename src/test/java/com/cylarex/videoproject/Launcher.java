/*
 * Runs the app from its start screen and follows each Activity it starts until none follows. It
 * then prints the last screen's class and visible texts.
 */
package com.cylarex.videoproject;

import android.app.Activity;

import com.cylarex.videoproject.main.StartActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The program's start here: the stub server, the app from its manifest, StartActivity, the main looper. */
@RunWith(RobolectricTestRunner.class)
public class Launcher {

    @Test
    public void start() {
        Screens.server();
        Activity screen = Robolectric.buildActivity(StartActivity.class).setup().get();
        Screens.idle(3000);
        // The first pass only idles the start screen again; each later pass moves to the Activity
        // the current screen started.
        for (Activity next = screen; next != null; next = Screens.next(screen)) {
            screen = next;
            Screens.idle(3000);
        }
        System.out.println("Screen: " + screen.getClass().getName());
        System.out.println("Texts: " + Screens.texts(screen));
    }
}
