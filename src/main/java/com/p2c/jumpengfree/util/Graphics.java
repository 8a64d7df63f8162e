package com.p2c.jumpengfree.util;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.SurfaceHolder;

/**
 * Wraps a SurfaceHolder one frame at a time. lock takes the canvas, the draw calls paint on it,
 * and unlock posts it. Any draw made while no canvas is held does nothing, so a frame whose lock
 * returned null is skipped.
 */
public class Graphics {

    private SurfaceHolder holder;
    private Canvas canvas;
    /**
     * One Paint is reused by every fillRect call, and its colour is reset on each call.
     */
    private Paint paint = new Paint();

    public Graphics(SurfaceHolder holder) {
        this.holder = holder;
    }

    // 한 프레임 동안 캔버스를 잡는다. Surface가 없으면 null이고 그 프레임은 그리지 않는다.
    public void lock() {
        canvas = holder.lockCanvas();
    }

    public void unlock() {
        if (canvas != null) {
            holder.unlockCanvasAndPost(canvas);
            // Clearing the canvas makes later draws no-ops until the next lock.
            canvas = null;
        }
    }

    public void fillRect(int x, int y, int w, int h, int color) {
        if (canvas == null) return;
        paint.setColor(color);
        canvas.drawRect(x, y, x + w, y + h, paint);
    }

    public void drawBitmap(Bitmap bitmap, int x, int y) {
        if (canvas == null) return;
        canvas.drawBitmap(bitmap, x, y, null);
    }
}
