// Small working replacement for the RxPermissions library (RxJava 1): request(...) emits once
// whether all asked permissions are granted, asking for the missing ones first.
package com.tbruyelle.rxpermissions;

import android.app.Activity;
import android.app.Application;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Subscriber;

/**
 * Requests only the permissions not yet granted. Unlike the library, which takes the answer from
 * the permission-result callback, this stub infers it from the activity pausing and resuming or
 * from polling the granted state.
 */
public class RxPermissions {

    private static final int REQUEST_CODE = 42;
    /** 没有出现权限弹窗（界面未 pause）时，最多轮询这么多次（每次 100ms）后给出结果 */
    private static final int MAX_POLLS = 10;

    private final Activity activity;

    public RxPermissions(Activity activity) {
        this.activity = activity;
    }

    public Observable<Boolean> request(final String... permissions) {
        return Observable.create(new Observable.OnSubscribe<Boolean>() {
            @Override
            public void call(Subscriber<? super Boolean> subscriber) {
                List<String> missing = missing(permissions);
                if (missing.isEmpty()) {
                    emit(subscriber, true);
                    return;
                }
                ActivityCompat.requestPermissions(activity, missing.toArray(new String[0]), REQUEST_CODE);
                new Waiter(subscriber, permissions).start();
            }
        });
    }

    private List<String> missing(String[] permissions) {
        List<String> list = new ArrayList<>();
        for (String p : permissions) {
            if (ContextCompat.checkSelfPermission(activity, p) != PackageManager.PERMISSION_GRANTED) {
                list.add(p);
            }
        }
        return list;
    }

    private static void emit(Subscriber<? super Boolean> subscriber, boolean granted) {
        if (!subscriber.isUnsubscribed()) {
            subscriber.onNext(granted);
            subscriber.onCompleted();
        }
    }

    /**
     * 等待用户答复：权限弹窗会让界面 pause，回到 resume 时给出结果；若界面一直没有 pause
     * （没有弹窗），轮询权限状态，全部授予或轮询结束时给出结果。
     */
    private class Waiter implements Runnable, Application.ActivityLifecycleCallbacks {
        private final Subscriber<? super Boolean> subscriber;
        private final String[] permissions;
        private final Handler handler = new Handler(Looper.getMainLooper());
        private boolean paused;
        private boolean done;
        private int polls;

        Waiter(Subscriber<? super Boolean> subscriber, String[] permissions) {
            this.subscriber = subscriber;
            this.permissions = permissions;
        }

        void start() {
            activity.getApplication().registerActivityLifecycleCallbacks(this);
            handler.postDelayed(this, 100);
        }

        @Override
        public void run() {
            if (done || paused) {
                return;
            }
            polls++;
            // If no dialog pauses the activity, ten polls 100 ms apart (about one second) end the
            // wait, and the result is false if any permission is still missing.
            if (missing(permissions).isEmpty() || polls >= MAX_POLLS) {
                finish(true);
            } else {
                handler.postDelayed(this, 100);
            }
        }

        private void finish(boolean send) {
            if (done) {
                return;
            }
            done = true;
            handler.removeCallbacks(this);
            activity.getApplication().unregisterActivityLifecycleCallbacks(this);
            if (send) {
                emit(subscriber, missing(permissions).isEmpty());
            }
        }

        @Override
        public void onActivityPaused(Activity a) {
            if (a == activity) {
                paused = true;
            }
        }

        @Override
        public void onActivityResumed(Activity a) {
            if (a == activity && paused) {
                finish(true);
            }
        }

        @Override
        public void onActivityDestroyed(Activity a) {
            if (a == activity) {
                finish(false);
            }
        }

        @Override
        public void onActivityCreated(Activity a, Bundle savedInstanceState) {
        }

        @Override
        public void onActivityStarted(Activity a) {
        }

        @Override
        public void onActivityStopped(Activity a) {
        }

        @Override
        public void onActivitySaveInstanceState(Activity a, Bundle outState) {
        }
    }
}
