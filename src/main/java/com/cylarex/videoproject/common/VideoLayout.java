/*
 * RelativeLayout whose child positioning can be switched off. While setCanLayout(false) is in
 * effect, onLayout returns early and children keep their last positions. Layout resumes after
 * setCanLayout(true), and it starts enabled.
 */
package com.cylarex.videoproject.common;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.cylarex.videoproject.tool.CRLog;

//视频布局封装
public class VideoLayout extends RelativeLayout {
    private static final String TAG = "VideoLayout";
    private boolean mCanLayout = true;

    public VideoLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    //布局
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        if (!mCanLayout) {
            CRLog.debug(TAG, "onLayout ignore");
            return;
        }

        super.onLayout(changed, l, t, r, b);
    }
    public void setCanLayout(boolean canLayout) {
        CRLog.debug(TAG, "setCanLayout:" + canLayout);
        this.mCanLayout = canLayout;
    }
}
