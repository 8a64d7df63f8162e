/*
 * Adds nothing to Item: position, falling and drawing all come from it.
 */
package com.p2c.jumpengfree.entity;

import android.graphics.Bitmap;

public class Coin extends Item {

    public Coin(int x, int y, Bitmap bmp) {
        super(x, y, bmp);
    }
}
