/*
 * Runs face verification in two steps. An HTTP request exchanges the head image address for a face
 * session, and the verification SDK is then started with its faceId. A request error only shows a
 * toast and never reaches the listener. Every SDK finish, successful or not, is passed to the
 * listener.
 */
package com.cylarex.videoproject.face;

import android.content.Context;
import android.util.Log;

import com.cylarex.videoproject.retrofit.HttpHelper;
import com.cylarex.videoproject.retrofit.RxHelper;
import com.cylarex.videoproject.retrofit.RxSubscribe;
import com.cylarex.videoproject.utils.ComUtils;
import com.webank.facelight.contants.WbFaceVerifyResult;
import com.webank.facelight.process.FaceVerifySdk;

/**
 * 人脸核身：向服务器取人脸会话（faceId 等），再启动核身 SDK，结果交给 OnResultListener。
 */
public class FaceLicenseUtil {

    public interface OnResultListener {
        void onFaceResult(WbFaceVerifyResult result);
    }

    private final Context context;
    /**
     * Should be set before requestFaceResult. When it is null, verification still runs, but its
     * result is dropped.
     */
    private OnResultListener onResultListener;

    public FaceLicenseUtil(Context context) {
        this.context = context;
    }

    public void setOnResultListener(OnResultListener onResultListener) {
        this.onResultListener = onResultListener;
    }

    /**
     * @param headImageUrl 用于比对的证件头像地址
     */
    public void requestFaceResult(String headImageUrl) {
        HttpHelper.getApiService().getFaceId(headImageUrl)
                .compose(RxHelper.<MyFaceResult>handleResult())
                .subscribe(new RxSubscribe<MyFaceResult>(context) {
                    @Override
                    protected void _onNext(MyFaceResult faceResult) {
                        startVerify(faceResult);
                    }

                    @Override
                    protected void _onError(String message) {
                        ComUtils.showToast(message);
                    }
                });
    }

    private void startVerify(MyFaceResult faceResult) {
        // A missing result passes a null faceId to the SDK rather than stopping here.
        String faceId = faceResult == null ? null : faceResult.getFaceId();
        FaceVerifySdk.startVerify(context, faceId, new FaceVerifySdk.OnVerifyListener() {
            @Override
            public void onFinish(WbFaceVerifyResult result) {
                // A failure is logged with the SDK's reason and still forwarded, so the listener
                // must check isSuccess itself.
                if (!result.isSuccess()) {
                    Log.e("人脸核身", "失败: " + result.getReason());
                }
                if (onResultListener != null) {
                    onResultListener.onFaceResult(result);
                }
            }
        });
    }
}
