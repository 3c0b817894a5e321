/*
 * Edits one text field in a dialog. The EditText starts with the given TextView's current text;
 * confirm writes the trimmed input back into that TextView and closes, and cancel closes without
 * any change. The views are looked up in onCreate, which runs when the dialog is first shown, so
 * editText is null before that.
 */
package com.example.administrator.merchants.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.TextView;

import com.example.administrator.merchants.R;

/**
 * 修改商品的一项(名称、价格、返贝币、库存、详情): 确定后把输入写回给定的 TextView
 */
public class GoodsDetailEditDialog extends Dialog {
    private TextView textView;
    private EditText editText;

    public GoodsDetailEditDialog(Context context, TextView textView) {
        super(context);
        this.textView = textView;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_goods_detail_edit);
        editText = (EditText) findViewById(R.id.dialog_view_edit);
        editText.setText(textView.getText());
        findViewById(R.id.dialog_view_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        findViewById(R.id.dialog_view_sure).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only leading and trailing whitespace is removed, so "  12.5 " becomes "12.5". An
                // empty input writes an empty string, and nothing checks that a price or stock
                // value is a number.
                textView.setText(editText.getText().toString().trim());
                dismiss();
            }
        });
    }
}
