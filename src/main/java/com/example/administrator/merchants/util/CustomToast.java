/*
 * Each getInstance call builds a new centred, content-sized Dialog from the custom_toast layout.
 * setMessage puts the text in it, shows it and schedules its own dismissal after mShowTime
 * milliseconds. Nothing is shared between calls, so two quick messages are two separate dialogs.
 */
package com.example.administrator.merchants.util;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.example.administrator.merchants.R;

/**
 * A short message in the middle of the screen that goes by itself, like CustomToastFinish but
 * leaving the screen open.
 */
public class CustomToast {
    private Dialog mDialog;
    private TextView mTipsText;
    /**
     * How long, in milliseconds, a message stays on screen before it is dismissed.
     */
    private int mShowTime = 1000;

    private CustomToast(Context context) {
        mDialog = new Dialog(context, R.style.Dialogs);
        mDialog.setContentView(R.layout.custom_toast);
        mTipsText = (TextView) mDialog.findViewById(R.id.toastText);
        Window dialogWindow = mDialog.getWindow();
        WindowManager.LayoutParams winLayoutParams = dialogWindow.getAttributes();
        dialogWindow.setGravity(Gravity.CENTER);
        winLayoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        winLayoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        dialogWindow.setAttributes(winLayoutParams);
    }

    public static CustomToast getInstance(Context context) {
        // Returns a fresh object every time, not a shared one, so each message gets its own Dialog
        // bound to the given context.
        return new CustomToast(context);
    }

    public void setMessage(CharSequence msg) {
        mTipsText.setText(msg);
        mDialog.show();
        // new Handler() binds to the calling thread's Looper, so setMessage must be called on a
        // thread that has one, normally the UI thread.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // The check skips dismissing a dialog that has already been closed some other way.
                if (mDialog.isShowing()) {
                    mDialog.dismiss();
                }
            }
        }, mShowTime);
    }
}
