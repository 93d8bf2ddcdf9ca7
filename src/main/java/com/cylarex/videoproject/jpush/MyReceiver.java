/*
 * Turns each custom push message into an in-process broadcast carrying the message text, plus its
 * extras when they are not blank. Any other push action is ignored.
 */
package com.cylarex.videoproject.jpush;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.cylarex.videoproject.main.MainActivity;

import cn.jpush.android.api.JPushInterface;

/**
 * 推送 SDK 的自定义消息接收者：把消息转成 MainActivity.MESSAGE_RECEIVED_ACTION 进程内广播
 * （MainActivity 未登记时无人接收）。
 */
public class MyReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        if (!JPushInterface.ACTION_MESSAGE_RECEIVED.equals(intent.getAction())) {
            return;
        }
        Intent msgIntent = new Intent(MainActivity.MESSAGE_RECEIVED_ACTION);
        msgIntent.putExtra(MainActivity.KEY_MESSAGE, intent.getStringExtra(JPushInterface.EXTRA_MESSAGE));
        String extras = intent.getStringExtra(JPushInterface.EXTRA_EXTRA);
        // Blank or missing extras leave KEY_EXTRAS out entirely, so receivers must handle it being
        // absent.
        if (!ExampleUtil.isEmpty(extras)) {
            msgIntent.putExtra(MainActivity.KEY_EXTRAS, extras);
        }
        LocalBroadcastManager.getInstance(context).sendBroadcast(msgIntent);
    }
}
