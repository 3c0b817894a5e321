/*
 * Stacks all pages in the frame and shows one at a time by toggling visibility, with the dot row
 * added last. Every index change goes through show(), which wraps the index and recolours the
 * dots; flings and the repeating turn Runnable both call it. turn reposts itself on the shared
 * Handler every TURN_MILLIS while alive is true and there are two or more pages. setViewPageViews,
 * setIsAlive and detaching each remove a pending post first, so only one chain runs.
 */
package com.example.administrator.merchants.util;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * A picture carousel: shows one of the given views at a time with a row of dots under it. A
 * sideways fling turns to the next or previous page; while alive (the default) it also turns by
 * itself every few seconds. Taps go to the shown view.
 */
public class CustomerViewPage extends FrameLayout {
    /**
     * Delay in milliseconds between automatic turns, and also before the first one.
     */
    private static final long TURN_MILLIS = 3000;

    private final List<View> pages = new ArrayList<>();
    private final LinearLayout dots;
    private final GestureDetector gestures;
    private final Handler handler = new Handler();
    private int current;
    private boolean alive = true;

    /**
     * Stops rescheduling itself when alive is false or there are fewer than two pages; only
     * setViewPageViews or setIsAlive(true) starts it again.
     */
    private final Runnable turn = new Runnable() {
        @Override
        public void run() {
            if (alive && pages.size() > 1) {
                show(current + 1);
                handler.postDelayed(this, TURN_MILLIS);
            }
        }
    };

    public CustomerViewPage(Context context, AttributeSet attrs) {
        super(context, attrs);
        dots = new LinearLayout(context);
        dots.setGravity(Gravity.CENTER);
        gestures = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                // Only a fling that is more horizontal than vertical turns the page. A leftward
                // fling (negative velocityX) goes forward and a rightward one goes back; returning
                // false leaves vertical flings alone.
                if (Math.abs(velocityX) > Math.abs(velocityY)) {
                    show(velocityX < 0 ? current + 1 : current - 1);
                    return true;
                }
                return false;
            }
        });
    }

    /** The pages to show, from the first. */
    public void setViewPageViews(List<View> views) {
        removeAllViews();
        pages.clear();
        pages.addAll(views);
        dots.removeAllViews();
        for (View page : pages) {
            // A view can have only one parent, so a page still attached elsewhere is detached
            // before it is added here.
            if (page.getParent() instanceof ViewGroup) {
                ((ViewGroup) page.getParent()).removeView(page);
            }
            addView(page, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            View dot = new View(getContext());
            // Each dot is 16 by 16 with 6 of margin on every side, in raw pixels rather than dp.
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(16, 16);
            lp.setMargins(6, 6, 6, 6);
            dots.addView(dot, lp);
        }
        // Added after the pages so the dots draw above them, pinned to the bottom edge.
        addView(dots, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        show(0);
        // Cancels any pending turn, so repeated calls do not start parallel turning chains.
        handler.removeCallbacks(turn);
        handler.postDelayed(turn, TURN_MILLIS);
    }

    /** false stops the automatic turning; true starts it again. */
    public void setIsAlive(boolean alive) {
        this.alive = alive;
        handler.removeCallbacks(turn);
        if (alive) {
            handler.postDelayed(turn, TURN_MILLIS);
        }
    }

    public int getCurrentItem() {
        return current;
    }

    private void show(int index) {
        if (pages.isEmpty()) {
            return;
        }
        // Adding the size before the modulo wraps both ends. With 3 pages, index -1 gives (-1+3)%3
        // = 2 and index 3 gives 0.
        current = (index + pages.size()) % pages.size();
        for (int i = 0; i < pages.size(); i++) {
            pages.get(i).setVisibility(i == current ? VISIBLE : GONE);
            // Dots were added in page order, so child i of the dot row belongs to page i.
            dots.getChildAt(i).setBackgroundColor(i == current ? Color.WHITE : Color.GRAY);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Feeding events to the detector here lets a fling over a clickable page be taken by the
        // frame. Taps are not claimed, because the default onDown returns false, so they still
        // reach the page.
        return gestures.onTouchEvent(ev) || super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Covers events that come to the frame itself, such as after interception or when no page
        // takes the down event.
        return gestures.onTouchEvent(ev) || super.onTouchEvent(ev);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Drops the pending turn so the Handler no longer runs or holds it once the view leaves
        // the window.
        handler.removeCallbacks(turn);
        super.onDetachedFromWindow();
    }
}
