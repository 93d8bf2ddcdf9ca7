/*
 * RelativeLayout whose child layout pass can be switched off: after setCanLayout(false), onLayout
 * returns early and children keep their previous positions until layout is enabled again.
 */
package com.cylarex.videoproject.tool;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.RelativeLayout;

public class VideoLayout extends RelativeLayout {
	
	private static final String TAG = "VideoLayout";
	/**
	 * Starts true, so layout behaves normally until disabled.
	 */
	private boolean mCanLayout = true;
	
	public VideoLayout(Context context, AttributeSet attr) {
		super(context, attr);
	}
	
	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		if (!mCanLayout) {
			Log.d(TAG, "onLayout ignore");
			return;
		}
		super.onLayout(changed, l, t, r, b);
	}
	
	public void setCanLayout(boolean bLayout) {
		Log.d(TAG, "setCanLayout:" + bLayout);
		mCanLayout = bLayout;
	}
}
