/*
 * Builds a title-less dialog in code: one horizontal row holding a spinner and a fixed wait text,
 * padded by 16dp on every side.
 */
package com.cylarex.videoproject.view;

import android.app.Dialog;
import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * 网络请求时的模态“请稍后...”对话框（RxSubscribe 使用），界面用代码搭建。
 */
public class LoadingDialog extends Dialog {

    public LoadingDialog(Context context) {
        super(context);
        // Must come before setContentView, as Android requires for window features.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Converts 16dp to pixels for this screen, e.g. 32 px at density 2.
        int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16,
                context.getResources().getDisplayMetrics());
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.HORIZONTAL);
        root.setGravity(Gravity.CENTER_VERTICAL);
        root.setPadding(pad, pad, pad, pad);
        root.addView(new ProgressBar(context));
        TextView text = new TextView(context);
        text.setText("请稍后...");
        // Left padding only, to separate the text from the spinner.
        text.setPadding(pad, 0, 0, 0);
        root.addView(text);
        setContentView(root);
    }
}
