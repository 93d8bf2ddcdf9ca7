// Stand-in for the cloud video SDK: the registered callbacks of one SDK object. Events are posted
// to the main thread (after the current call returns) and reach every callback still registered,
// in registration order.
package com.cloudroom.cloudroomvideosdk;

import java.util.ArrayList;

class Callbacks<T> {
    interface Event<T> {
        void on(T cb);
    }

    private final ArrayList<T> list = new ArrayList<>();

    void add(T cb) {
        if (cb != null && !list.contains(cb)) {
            list.add(cb);
        }
    }

    void remove(T cb) {
        list.remove(cb);
    }

    void post(final Event<T> event) {
        CloudroomVideoSDK.post(new Runnable() {
            @Override
            public void run() {
                fire(event);
            }
        }, 0);
    }

    //立即分发(已在主线程上)
    void fire(Event<T> event) {
        for (T cb : new ArrayList<>(list)) {
            if (list.contains(cb)) { //分发途中被注销的不再通知
                event.on(cb);
            }
        }
    }
}
