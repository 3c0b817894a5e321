/*
 * Keeps at most one progress dialog in a static field. Showing a new one first dismisses any old
 * one, and cancelling also clears the field.
 */
package com.example.administrator.merchants.dialog;

import android.app.ProgressDialog;
import android.content.Context;

/**
 * 全局唯一的"加载中"对话框
 */
public class ShowDialog {
    private static ProgressDialog dialog;

    public static void showProgressDialog(Context context) {
        cancelProgressDialog();
        dialog = new ProgressDialog(context);
        dialog.setMessage("数据加载中...");
        dialog.setCancelable(true);
        dialog.show();
    }

    /**
     * Does nothing when no dialog is shown.
     */
    public static void cancelProgressDialog() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        // Cleared even when the dialog was not showing, so the next call starts from null.
        dialog = null;
    }
}
