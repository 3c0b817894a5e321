/*
 * A plain Dialog, styled with R.style.Dialog, whose only button dismisses it. The layout is set in
 * the constructor, so the button is found there and the dialog can be shown as soon as it is
 * built.
 */
package com.example.administrator.merchants.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

import com.example.administrator.merchants.R;

/**
 * 验证有误的提示框
 */
public class DialogFragmentProveWrong extends Dialog {
    public DialogFragmentProveWrong(Context context) {
        super(context, R.style.Dialog);
        setContentView(R.layout.dialog_prove_wrong);
        findViewById(R.id.dialog_reset_password_cellphone_wrong_buttonConfirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
    }
}
