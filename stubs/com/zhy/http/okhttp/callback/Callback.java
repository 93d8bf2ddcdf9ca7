// Small working replacement for the okhttp-utils library's Callback: parses the response off the
// main thread; the other methods are called on the main thread.
package com.zhy.http.okhttp.callback;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

public abstract class Callback<T> {

    public void onBefore(Request request, int id) {
    }

    /** @param progress 0..1 */
    public void inProgress(float progress, long total, int id) {
    }

    /** 在后台线程调用 */
    public abstract T parseNetworkResponse(Response response, int id) throws Exception;

    /** response 在网络失败时为 null */
    public abstract void onError(Call call, Response response, Exception e, int id);

    public abstract void onResponse(T response, int id);

    /** 错误描述：有响应时带上 HTTP 状态码 */
    public String validateError(Exception e, Response response) {
        if (response != null) {
            return "code " + response.code() + ": " + e.getMessage();
        }
        return String.valueOf(e.getMessage());
    }
}
