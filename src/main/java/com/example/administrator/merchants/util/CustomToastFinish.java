/*
 * Shows a short centred message in an inner dialog and, after a delay, closes it and finishes the
 * Activity it was created with. setMessage sets the text and calls show, which displays the inner
 * dialog and starts a thread running run. That thread sleeps for mShowTime, dismisses the dialog
 * and calls tellFinish. The context passed in must be an Activity, because tellFinish casts it.
 */
package com.example.administrator.merchants.util;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Message;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.example.administrator.merchants.R;

public class CustomToastFinish extends Dialog implements Runnable , FinishListener {

    private static volatile CustomToastFinish mInstance = null;
    private Dialog mDialog;
    private Context mContext;
    /**
     * Delay in milliseconds; it stays 1000 unless showTime is called before setMessage.
     */
    private int mShowTime = 1000;
    private TextView mTipsText;
    /**
     * Never reset to true, so the timed close and finish happen only for the first show of an
     * instance.
     */
    private boolean waiting = true;
    private Thread thread;

    public CustomToastFinish(Context context){
        super(context, R.style.myStyle);
        mContext = context;
        mDialog = new Dialog(mContext, R.style.Dialogs);
        mDialog.setCancelable(false);
        initView();
        initData();
    }

    /**
     * Builds a new instance on every call and keeps it in mInstance, replacing any earlier one.
     */
    public static CustomToastFinish getInstance(Context context){
        mInstance = new CustomToastFinish(context);
        return mInstance;
    }

    /**
     * 初始化View
     */

    private void initView(){
        mDialog.setContentView(R.layout.custom_toast);
        mTipsText = (TextView) mDialog.findViewById(R.id.toastText);
    }

    /**
     * 初始化数据
     */
    private void initData(){
        // Dialog宽高等属性设置
        Window dialogWindow = mDialog.getWindow();
        WindowManager.LayoutParams winLayoutParams = dialogWindow
                .getAttributes();
        dialogWindow.setGravity(Gravity.CENTER);
        winLayoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        winLayoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        dialogWindow.setAttributes(winLayoutParams);

        // Dialog设置Key事件监听，点击返回按钮关闭对话框
        mDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode,
                                 KeyEvent event) {

                // Only key-down events are handled, and returning false lets the system process
                // the key as well.
                if(event.getAction() == KeyEvent.ACTION_DOWN){
                    switch (keyCode) {
                // 返回键
                case KeyEvent.KEYCODE_BACK:
                    // Back dismisses this outer dialog object, not mDialog.
                    CustomToastFinish.this.dismiss();
                    break;
                // 搜索键
                case KeyEvent.KEYCODE_SEARCH:
                    break;
                }
            }
                return false;
        }
    });
}

    @Override
    public void run() {
        while (waiting ){
            try {
                thread = new Thread();
                // sleep is static, so it pauses the thread running run (the one started in show),
                // not the new Thread object.
                thread.sleep(mShowTime);
                mDialog.dismiss();

                tellFinish();
                waiting = false;
                thread.interrupt();
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    protected void onStop() {
        thread.destroy();
        super.onStop();
    }

    private void sendMessage(int msg){
        Message message = new Message();
        message.what = msg;
    }


    public void setMessage(CharSequence msg){
        mTipsText.setText(msg);
        show();
    }

    public void showTime(int time){
        mShowTime = time;
    }

    @Override
    public void show(){
        mDialog.show();
        Thread finish = new Thread(this);
        finish.start();

    }

    @Override
    public void tellFinish() {
        Activity activity = (Activity) mContext;
        activity.finish();
    }
}
