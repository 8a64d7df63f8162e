/*
 * A marker fixed to one of two lanes that scrolls down with the background by S_SPEED on each tick
 * and is drawn with its lane's bitmap. Lane 0 picks the left image; any other value picks the
 * right one.
 */
package com.p2c.jumpengfree.entity;

import com.p2c.jumpengfree.util.Constants;
import com.p2c.jumpengfree.util.Graphics;

public class Hole {

    private int y;
    private int course; // 0 = Left / 1 = Right

    public Hole(int y, int course) {
        this.y = y;
        this.course = course;
    }

    // 배경과 같이 아래로 스크롤
    public void tick() {
        y += Constants.S_SPEED;
    }

    // 원숭이가 매달리는 자리(x 40 / 370)에 그린다
    public void draw(Graphics g) {
        if (course == 0) {
            g.drawBitmap(Constants.lHole, 40, y);
        } else {
            g.drawBitmap(Constants.rHole, 370, y);
        }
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
