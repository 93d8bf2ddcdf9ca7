/*
 * Base Subscriber that wraps each request in a loading dialog and turns failures into a text
 * message. onStart shows the dialog and either onCompleted or onError dismisses it. Subclasses
 * receive results through _onNext and error text through _onError.
 */
package com.cylarex.videoproject.retrofit;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.cylarex.videoproject.login.LoginActivity;
import com.cylarex.videoproject.view.LoadingDialog;
import com.vondear.rxtools.RxNetTool;

import rx.Subscriber;

/**
 * @描述：网络请求返回封装，子类实现 _onNext 与 _onError
 * 设计模式：模板方法
 */
public abstract class RxSubscribe<T> extends Subscriber<T> {

    /**
     * 上下文
     */
    private Context mContext;

    /**
     * loading弹窗消息
     */
    private String msg;

    /**
     * 是否显示loading框
     */
    private boolean isShowLoading = true;

    /**
     * loading弹窗
     */
    private LoadingDialog dialog;


    public RxSubscribe(Context context) {
        this(context, "请稍后...", true);
    }

    public RxSubscribe(Context context, boolean isShowLoading) {
        this(context, "请稍后...", isShowLoading);
    }

    public RxSubscribe(Context context, String msg, boolean isShowLoading) {
        this.mContext = context;
        this.msg = msg;
        this.isShowLoading = isShowLoading;
    }

    /**
     * 成功后的回调方法
     *
     * @param t T
     */
    protected abstract void _onNext(T t);

    /**
     * 失败后的回调方法
     *
     * @param message 错误信息
     */
    protected abstract void _onError(String message);

    @Override
    public void onCompleted() {
        if (isShowLoading && this.dialog != null) {
            this.dialog.dismiss();
        }
    }

    /**
     * 显示loading框
     */
    @Override
    public void onStart() {
        super.onStart();
        // Rx calls onStart at subscription, before any result arrives. The dialog is not
        // cancelable, so the user cannot dismiss it while the call is pending.
        if (isShowLoading) {
            this.dialog = new LoadingDialog(mContext);
            this.dialog.setCancelable(false);
            this.dialog.show();
        }
    }

    @Override
    public void onNext(T t) {
        _onNext(t);
    }

    /**
     * @param e 错误回调
     */
    @Override
    public void onError(Throwable e) {
        // 关闭对话框
        if (isShowLoading && this.dialog != null) {
            // Rx ends a stream with either onCompleted or onError, never both, so the dialog also
            // has to be closed here.
            this.dialog.dismiss();
        }
        /**
         * 网络相关错误
         */
        if (!RxNetTool.isConnected(mContext)) {
            // Connectivity is checked first. While offline, every error, server codes included, is
            // reported only as the network-unavailable message.
            _onError("网络不可用");
            return;
        }
        if (e instanceof ServerException) {
            // Code 000005 only opens LoginActivity; 000007 also reports the message. Both branches
            // cast mContext to Activity, so a non-Activity context throws ClassCastException here.
            if ("000005".equals(((ServerException) e).getCode())) {
                Intent intent = new Intent(mContext, LoginActivity.class);
                ((Activity) mContext).startActivity(intent);
            } else if ("000007".equals(((ServerException) e).getCode())) {
                Intent intent = new Intent(mContext, LoginActivity.class);
                ((Activity) mContext).startActivity(intent);
                _onError(e.getMessage());
            } else {
                _onError(e.getMessage());
            }
        } else {
            _onError("服务器异常，请稍后再试...");
            Log.e("出错", Log.getStackTraceString(e));
        }
    }
}
