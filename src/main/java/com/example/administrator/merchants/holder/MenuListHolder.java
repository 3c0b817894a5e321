/*
 * Stores a single TextView reference behind a getter and setter; it stays null until setContent
 * runs.
 */
package com.example.administrator.merchants.holder;

import android.widget.TextView;

public class MenuListHolder {
    private TextView content;

    public TextView getContent() {
        return content;
    }

    public void setContent(TextView content) {
        this.content = content;
    }
}
