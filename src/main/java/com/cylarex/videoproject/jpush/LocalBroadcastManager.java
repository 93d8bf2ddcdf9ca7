/*
 * Delivers intents only to receivers registered with this process-wide singleton. Each intent is
 * matched against every receiver's IntentFilter, and onReceive runs on the main thread with the
 * application context. Receivers and filters are kept in two parallel lists at the same indexes.
 */
package com.cylarex.videoproject.jpush;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

/**
 * 进程内广播：只发给通过 registerReceiver 登记的接收者，在主线程回调。
 */
public class LocalBroadcastManager {
    private static LocalBroadcastManager instance;

    /**
     * Holds the application context, so the singleton does not keep the Activity passed to the
     * first getInstance call.
     */
    private final Context appContext;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final List<BroadcastReceiver> receivers = new ArrayList<>();
    private final List<IntentFilter> filters = new ArrayList<>();

    private LocalBroadcastManager(Context context) {
        appContext = context.getApplicationContext();
    }

    public static synchronized LocalBroadcastManager getInstance(Context context) {
        if (instance == null) {
            instance = new LocalBroadcastManager(context);
        }
        return instance;
    }

    public synchronized void registerReceiver(BroadcastReceiver receiver, IntentFilter filter) {
        receivers.add(receiver);
        filters.add(filter);
    }

    public synchronized void unregisterReceiver(BroadcastReceiver receiver) {
        // Walks backwards, so removing index i does not shift entries not yet checked. A receiver
        // registered twice loses every entry.
        for (int i = receivers.size() - 1; i >= 0; i--) {
            if (receivers.get(i) == receiver) {
                receivers.remove(i);
                filters.remove(i);
            }
        }
    }

    public synchronized void sendBroadcast(final Intent intent) {
        final List<BroadcastReceiver> targets = new ArrayList<>();
        for (int i = 0; i < receivers.size(); i++) {
            // match returns a negative code when there is no match, so zero or above means the
            // filter accepts the intent.
            if (filters.get(i).match(intent.getAction(), intent.getType(), intent.getScheme(),
                    intent.getData(), intent.getCategories(), "LocalBroadcastManager") >= 0) {
                targets.add(receivers.get(i));
            }
        }
        // Targets are fixed under the lock and run later, even when sent from the main thread. A
        // receiver unregistered in between still gets this intent.
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                for (BroadcastReceiver receiver : targets) {
                    receiver.onReceive(appContext, intent);
                }
            }
        });
    }
}
