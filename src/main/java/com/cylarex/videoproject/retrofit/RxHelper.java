/*
 * Unwraps each BaseModel reply: a success code passes its data on, and any other code becomes a
 * ServerException error. The whole chain subscribes on the io scheduler and delivers to
 * subscribers on the Android main thread.
 */
package com.cylarex.videoproject.retrofit;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * 解包 BaseModel：成功 code 发出 data，否则发出 ServerException；请求在 io 线程，回调在主线程。
 */
public class RxHelper {
    /**
     * 成功码
     */
    public static final String SUCCESS_CODE = "000000";

    /**
     * data 为 null 的成功也照样 onNext(null)：登出、删除订单、全部已读等调用方在 _onNext 里无条件
     * 做事，而 Object 类接口的调用方自己判断 != null。
     */
    public static <T> Observable.Transformer<BaseModel<T>, T> handleResult() {
        return new Observable.Transformer<BaseModel<T>, T>() {
            @Override
            public Observable<T> call(Observable<BaseModel<T>> upstream) {
                // subscribeOn moves the upstream request itself onto io, while observeOn only
                // moves what subscribers receive.
                return upstream
                        .flatMap(new Func1<BaseModel<T>, Observable<T>>() {
                            @Override
                            public Observable<T> call(BaseModel<T> model) {
                                // The constant is on the left, so a reply with a null code takes
                                // the error branch instead of throwing NullPointerException.
                                if (SUCCESS_CODE.equals(model.getCode())) {
                                    return Observable.just(model.getData());
                                }
                                return Observable.error(new ServerException(model.getCode(), model.getMsg()));
                            }
                        })
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread());
            }
        };
    }
}
