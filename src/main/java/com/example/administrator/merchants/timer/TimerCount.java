/*
 * Counts down a verification-code button. Each tick disables the TextView and shows the whole
 * seconds left, and the finish re-enables it with its retry text. Counting starts with
 * CountDownTimer's start().
 */
package com.example.administrator.merchants.timer;

import android.os.CountDownTimer;
import android.widget.TextView;

/**
 * 获取验证码按钮的倒计时: 计时中不可点, 显示剩余秒数, 结束后恢复
 */
public class TimerCount extends CountDownTimer {
    private TextView textView;

    public TimerCount(long millisInFuture, long countDownInterval, TextView textView) {
        super(millisInFuture, countDownInterval);
        this.textView = textView;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        textView.setEnabled(false);
        // Integer division drops the remainder, so 5999 ms left shows as 5.
        textView.setText(millisUntilFinished / 1000 + "秒后重新获取");
    }

    @Override
    public void onFinish() {
        textView.setText("重新获取验证码");
        textView.setEnabled(true);
    }
}
