/*
 * Fills this FrameLayout with the title bar layout, and lets callers show its right-hand button
 * with a text.
 */
package com.cylarex.videoproject.common;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.cylarex.videoproject.R;

/**
 * 标题栏：加载 layout_titlebar，其中左侧返回与右侧按钮的点击（android:onClick="onViewClick"）
 * 交给所在 Activity 的 onViewClick。
 */
public class TitleView extends FrameLayout {

    public TitleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // attachToRoot true adds the inflated views as children of this view.
        LayoutInflater.from(context).inflate(R.layout.layout_titlebar, this, true);
    }

    /**
     * 设置右侧按钮文字并显示
     */
    public void setRightBtnTextResId(int resId) {
        // resId must name a string resource. setVisibility shows the button even if the layout hid
        // it.
        TextView right = (TextView) findViewById(R.id.titlebar_tv_right);
        right.setText(resId);
        right.setVisibility(VISIBLE);
    }
}
