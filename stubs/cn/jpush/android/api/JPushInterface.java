// Stand-in for the push SDK's entry class: no push service runs here; it only carries the calls
// the app makes and the intent action/extras of a custom message.
package cn.jpush.android.api;

import android.content.Context;
import android.util.Log;

public class JPushInterface {
    /** Action of the broadcast that delivers a custom message. */
    public static final String ACTION_MESSAGE_RECEIVED = "cn.jpush.android.intent.MESSAGE_RECEIVED";
    /** String extra: the message body. */
    public static final String EXTRA_MESSAGE = "cn.jpush.android.MESSAGE";
    /** String extra: the message's extra fields (JSON text). */
    public static final String EXTRA_EXTRA = "cn.jpush.android.EXTRA";

    private static boolean debug;

    public static void setDebugMode(boolean debugMode) {
        debug = debugMode;
    }

    public static void init(Context context) {
        if (debug) {
            Log.d("JPushInterface", "init (stand-in, no push service)");
        }
    }
}
