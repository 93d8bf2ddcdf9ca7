/*
 * Shows and hides one modal progress dialog per Activity, tracked in a map keyed by that Activity.
 * It also shows a two-button confirm dialog that reports the user's choice through a callback.
 */
package com.cylarex.videoproject.tool;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;

import java.util.Map;
import java.util.WeakHashMap;

/**
 * 进度框与确认框的小工具（视频、身份证识别界面使用）。
 */
public class UITool {

    /**
     * Receives which button of showMessageDialog was pressed; the callback may be null, in which
     * case a press only closes the dialog.
     */
    public interface ConfirmDialogCallback {
        void onOk();

        void onCancel();
    }

    /**
     * 每个 Activity 至多一个进度框
     */
    private static final Map<Activity, ProgressDialog> processDialogs = new WeakHashMap<>();

    public static void showProcessDialog(Activity activity, String text) {
        // Hiding first means a second call for the same Activity replaces the earlier dialog
        // instead of leaving it on screen untracked.
        hideProcessDialog(activity);
        // A finishing Activity gets no dialog, and its old one was already removed above.
        if (activity.isFinishing()) {
            return;
        }
        ProgressDialog dialog = new ProgressDialog(activity);
        dialog.setMessage(text);
        // Not cancelable, so the back key cannot close it; only hideProcessDialog does.
        dialog.setCancelable(false);
        dialog.show();
        processDialogs.put(activity, dialog);
    }

    public static void hideProcessDialog(Activity activity) {
        // Removing before dismissing makes a repeated hide do nothing.
        ProgressDialog dialog = processDialogs.remove(activity);
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    public static void showMessageDialog(Activity activity, String text, final ConfirmDialogCallback callback) {
        if (activity.isFinishing()) {
            return;
        }
        new AlertDialog.Builder(activity)
                .setMessage(text)
                .setCancelable(false)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (callback != null) {
                            callback.onOk();
                        }
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (callback != null) {
                            callback.onCancel();
                        }
                    }
                })
                .show();
    }
}
