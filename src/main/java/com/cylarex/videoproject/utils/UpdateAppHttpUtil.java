/*
 * Implements the update library's HttpManager on top of OkHttpUtils, so the update manager can
 * fetch version data and download the package. GET and POST requests carry a Token header read
 * from the application singleton at call time, while the download request sends none. POST reads
 * the body as a string and passes it, or the result of validateError, to the library callback. The
 * download forwards the start, progress, the saved file and errors to the library's FileCallback.
 */
package com.cylarex.videoproject.utils;

import androidx.annotation.NonNull;

import com.cylarex.videoproject.AppApplication;
import com.vector.update_app.HttpManager;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.FileCallBack;

import java.io.File;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

//app更新
class UpdateAppHttpUtil implements HttpManager{
/**
 * 异步GET请求
 *
 * @param url     请求url
 * @param params  请求参数
 * @param callback 执行请求的回调
 */

@Override
public void asyncGet(@NonNull String url, @NonNull Map<String, String> params, @NonNull final Callback callback) {
    // The token is fetched anew on every request, so it follows the current login state.
    OkHttpUtils
            .get()
            .url(url)
            .params(params)
            .addHeader("Token", AppApplication.getInstance().getToken())
            .build()
            .execute(new com.zhy.http.okhttp.callback.Callback() {
                @Override
                public Object parseNetworkResponse(Response response, int id) throws Exception {
                    System.out.println("hah;"+response.toString());
                    // The raw Response object becomes the value handed to onResponse.
                    return response;
                }

                @Override
                public void onError(Call call, Response response, Exception e, int id) {

                }

                @Override
                public void onResponse(Object response, int id) {

                }
            });
}

/**
 * 异步POST请求
 *
 * @param url      请求url
 * @param params   请求参数
 * @param callBack 执行请求的回调
 */
@Override
public void asyncPost(@NonNull String url, @NonNull Map<String, String> params, @NonNull final HttpManager.Callback callBack) {
    OkHttpUtils.post()
            .url(url)
            .params(params)
            .addHeader("Token", AppApplication.getInstance().getToken())
            .build()
            .execute(new com.zhy.http.okhttp.callback.Callback<String>() {

                @Override
                public String parseNetworkResponse(Response response, int id) throws Exception {
                    // Reads the whole body into memory; a body can be read only once, so nothing
                    // else may consume it after this.
                    return response.body().string();
                }

                @Override
                public void onError(Call call, Response response, Exception e, int id) {
                    e.printStackTrace();
                    // The exception and response go through validateError before they reach the
                    // library callback.
                    callBack.onError(validateError(e,response));
                }

                @Override
                public void onResponse(String response, int id) {
                    callBack.onResponse(response);
                }
            });
}

/**
 * 下载
 *
 * @param url      请求url
 * @param destDir      保存路径
 * @param fileName     保存文件名
 * @param callback 执行请求的回调
 */
@Override
public void download(@NonNull String url, @NonNull String destDir, @NonNull String fileName, @NonNull final FileCallback callback) {
    // Unlike asyncGet and asyncPost, no Token header is added to this request.
    OkHttpUtils.get()
            .url(url)
            .build()
            .execute(new FileCallBack(destDir,fileName){
                @Override
                public void onError(Call call, Response response, Exception e, int id) {
                    callback.onError(validateError(e,response));
                }

                @Override
                public void inProgress(float progress, long total, int id) {
                    // The superclass hook runs first, and then progress and total bytes are
                    // forwarded unchanged to the update library's callback.
                    super.inProgress(progress, total, id);
                    callback.onProgress(progress,total);
                }

                // Receives the File that FileCallBack saved under destDir with fileName.
                @Override
                public void onResponse(File response, int id) {
                    callback.onResponse(response);
                }

                @Override
                public void onBefore(Request request, int id) {
                    // Fires before the request is sent, which lets the library react to the start
                    // of the download.
                    super.onBefore(request, id);
                    callback.onBefore();
                }

            });
}

    }
