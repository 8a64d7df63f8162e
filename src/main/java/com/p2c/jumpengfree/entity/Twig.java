/*
 * A twig sticking out of one of two trees. It scrolls down by S_SPEED on each tick and is drawn
 * flush against its tree's edge of the screen. getX derives the left edge from the lane, so
 * drawing and callers share one position.
 */
package com.p2c.jumpengfree.entity;

import com.p2c.jumpengfree.util.Constants;
import com.p2c.jumpengfree.util.Graphics;

public class Twig {

    private int y;
    private int course; // 0 = Left / 1 = Right

    public Twig(int y, int course) {
        this.y = y;
        this.course = course;
    }

    // 배경과 같이 아래로 스크롤
    public void tick() {
        y += Constants.S_SPEED;
    }

    public void draw(Graphics g) {
        // Lane 0 draws lTwig. Any other value draws rTwig, and getX also places it on the right.
        g.drawBitmap(course == 0 ? Constants.lTwig : Constants.rTwig, getX(), y);
    }

    // 왼쪽 나무는 왼쪽 끝, 오른쪽 나무는 오른쪽 끝에 붙는다
    public int getX() {
        return course == 0 ? 0 : Constants.S_PHONE_WIDTH - Constants.S_TWIG_WIDTH;
    }

    public int getY() {
        return y;
    }

    public void setY(int y) {
        this.y = y;
    }

    public int getCourse() {
        return course;
    }

    public void setCourse(int course) {
        this.course = course;
    }
}
