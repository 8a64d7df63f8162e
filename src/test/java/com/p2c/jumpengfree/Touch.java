package com.p2c.jumpengfree;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

/** Presses and releases a view the way a finger does, through its touch listener. */
final class Touch {

    static void tap(View view) {
        tap(view, 1, 1);
    }

    static void tap(View view, float x, float y) {
        send(view, MotionEvent.ACTION_DOWN, x, y);
        send(view, MotionEvent.ACTION_UP, x, y);
    }

    private static void send(View view, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }
}
