// Small working replacement for the RxTools library's RxDialogChooseImage: a dialog built in code
// offering camera or gallery; the choice starts RxPhotoTool's intents from the given Activity.
package com.vondear.rxtools.view.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.vondear.rxtools.RxPhotoTool;

public class RxDialogChooseImage extends Dialog {

    /**
     * Only TITLE exists in this enum, while the RxTools dialog also offers NO_TITLE; here any type
     * other than TITLE, which can only be null, leaves the heading out.
     */
    public enum LayoutType {
        TITLE
    }

    private final TextView fromCameraView;

    public RxDialogChooseImage(final Activity activity, LayoutType type) {
        super(activity);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        int pad = (int) (16 * activity.getResources().getDisplayMetrics().density);
        LinearLayout root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        if (type == LayoutType.TITLE) {
            root.addView(newText(activity, "选择图片", pad));
        }
        fromCameraView = newText(activity, "相机", pad);
        TextView fromFileView = newText(activity, "从相册选择", pad);
        TextView cancelView = newText(activity, "取消", pad);
        root.addView(fromCameraView);
        root.addView(fromFileView);
        root.addView(cancelView);
        fromCameraView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RxPhotoTool.openCameraImage(activity);
                dismiss();
            }
        });
        fromFileView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RxPhotoTool.openLocalImage(activity);
                dismiss();
            }
        });
        cancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        setContentView(root);
    }

    private static TextView newText(Activity activity, String text, int pad) {
        TextView tv = new TextView(activity);
        tv.setText(text);
        tv.setTextSize(16);
        tv.setTextColor(Color.BLACK);
        tv.setGravity(Gravity.CENTER);
        tv.setPadding(pad, pad, pad, pad);
        return tv;
    }

    public TextView getFromCameraView() {
        return fromCameraView;
    }
}
