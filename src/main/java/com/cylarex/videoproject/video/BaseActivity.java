/*
 * Base activity that tells the application singleton about each activity's creation and
 * destruction, each time after the framework's own lifecycle call.
 */
package com.cylarex.videoproject.video;

import android.app.Activity;
import android.os.Bundle;

import com.cylarex.videoproject.AppApplication;

public class BaseActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppApplication.getInstance().onActivityCreate(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        AppApplication.getInstance().onActivityDestroy(this);
    }

}
