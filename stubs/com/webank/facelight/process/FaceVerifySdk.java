// Stand-in for the face-verification SDK's entry point. There is no camera/live face here, so
// the "live" outcome is whatever a test set with setNextLiveResult (used once); with none set,
// or with a session lacking a faceId, verification fails. The answer comes on the main thread.
package com.webank.facelight.process;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.webank.facelight.contants.WbFaceVerifyResult;

public class FaceVerifySdk {

    public interface OnVerifyListener {
        void onFinish(WbFaceVerifyResult result);
    }

    private static WbFaceVerifyResult nextLiveResult;

    /** Test hook: the outcome of the next live face capture. */
    public static synchronized void setNextLiveResult(boolean success, String similarity) {
        nextLiveResult = new WbFaceVerifyResult(success, similarity, success ? null : "live face did not match");
    }

    private static synchronized WbFaceVerifyResult takeLiveResult() {
        WbFaceVerifyResult r = nextLiveResult;
        nextLiveResult = null;
        return r;
    }

    /** Runs a verification for the session faceId; the listener is called once, never with null. */
    public static void startVerify(Context context, String faceId, final OnVerifyListener listener) {
        WbFaceVerifyResult result;
        if (TextUtils.isEmpty(faceId)) {
            result = new WbFaceVerifyResult(false, "0", "no faceId in session");
        } else {
            result = takeLiveResult();
            if (result == null) {
                result = new WbFaceVerifyResult(false, "0", "no live face captured (no camera)");
            }
        }
        final WbFaceVerifyResult answer = result;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onFinish(answer);
            }
        });
    }
}
