/*
 * Holds the three views of one list row (content label, count label, divider line) for reuse;
 * every getter returns what its setter last stored, or null before that.
 */
package com.example.administrator.merchants.holder;

import android.view.View;
import android.widget.TextView;

/**
 * MyListView的holder
 */
public class NewMenuListHolder {
    //显示内容
   private TextView content;
   //显示数量
    private TextView count;
    //显示线条
    private View line;

    public TextView getCount() {
        return count;
    }

    public void setCount(TextView count) {
        this.count = count;
    }

    public View getLine() {
        return line;
    }

    public void setLine(View line) {
        this.line = line;
    }

    public TextView getContent() {
        return content;
    }

    public void setContent(TextView content) {
        this.content = content;
    }


}
