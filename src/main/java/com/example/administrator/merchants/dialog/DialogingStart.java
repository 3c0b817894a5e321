/*
 * Builds, but does not show, a dialog whose whole content is one TextView holding msg.
 */
package com.example.administrator.merchants.dialog;

import android.app.Dialog;
import android.content.Context;
import android.widget.TextView;

import com.example.administrator.merchants.R;

/**
 * 加载中对话框; 由调用者决定何时显示
 */
public class DialogingStart {
    public static Dialog createLoadingDialog(Context context, String msg) {
        Dialog dialog = new Dialog(context, R.style.Dialogs);
        TextView text = new TextView(context);
        text.setText(msg);
        // Padding is given in pixels, not dp; setCancelable(true) below lets the back key close
        // the dialog.
        text.setPadding(40, 30, 40, 30);
        dialog.setContentView(text);
        dialog.setCancelable(true);
        return dialog;
    }
}
