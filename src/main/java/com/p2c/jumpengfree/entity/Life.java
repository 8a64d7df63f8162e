/*
 * Falls by Constants.p_LIFE_SPEED pixels on each call of its no-argument tick.
 */
package com.p2c.jumpengfree.entity;

import android.graphics.Bitmap;

import com.p2c.jumpengfree.util.Constants;

public class Life extends Item {

    public Life(int x, int y, Bitmap bmp) {
        super(x, y, bmp);
    }

    public void tick() {
        tick(Constants.p_LIFE_SPEED);
    }
}
