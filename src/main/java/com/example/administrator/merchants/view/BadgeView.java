package com.example.administrator.merchants.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * A small red count badge. It stays hidden until show(); setBadgePosition picks the corner of its
 * parent it sits in (one of the POSITION_ constants) when the parent is a FrameLayout.
 */
public class BadgeView extends TextView {
    public static final int POSITION_TOP_LEFT = 1;
    public static final int POSITION_TOP_RIGHT = 2;
    public static final int POSITION_BOTTOM_LEFT = 3;
    public static final int POSITION_BOTTOM_RIGHT = 4;

    private int badgePosition = POSITION_TOP_RIGHT;

    public BadgeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setTextColor(Color.WHITE);
        setBackgroundColor(Color.parseColor("#e93441"));
        setGravity(Gravity.CENTER);
        setVisibility(GONE);
    }

    public void setBadgePosition(int position) {
        badgePosition = position;
        ViewGroup.LayoutParams lp = getLayoutParams();
        if (lp instanceof FrameLayout.LayoutParams) {
            int vertical = position <= POSITION_TOP_RIGHT ? Gravity.TOP : Gravity.BOTTOM;
            int horizontal = position % 2 == 1 ? Gravity.LEFT : Gravity.RIGHT;
            ((FrameLayout.LayoutParams) lp).gravity = vertical | horizontal;
            setLayoutParams(lp);
        }
    }

    public int getBadgePosition() {
        return badgePosition;
    }

    public void show() {
        setVisibility(VISIBLE);
    }

    public void hide() {
        setVisibility(GONE);
    }
}
