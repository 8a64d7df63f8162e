package com.p2c.jumpengfree.entity;

import android.graphics.Bitmap;

import com.p2c.jumpengfree.util.Graphics;

// Coin, Life, Shield, Stone: a bitmap at (x, y) that falls down the screen
public class Item {

    private int x;
    private int y;
    private Bitmap bmp;

    public Item(int x, int y, Bitmap bmp) {
        this.x = x;
        this.y = y;
        this.bmp = bmp;
    }

    // 주어진 속도로 아래로 떨어진다
    public void tick(int speed) {
        y += speed;
    }

    public void draw(Graphics g) {
        g.drawBitmap(bmp, x, y);
    }

    public int getX() {
        return x;
    }

    public void setX(int x) {
        this.x = x;
    }

    public int getY() {
        return y;
    }

    public void setY(int y) {
        this.y = y;
    }
}
