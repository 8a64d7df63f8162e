/*
 * Moves and animates the player's monkey sprite. tick plays the idle frames or, while moveYn is
 * set, an eight-step hop to the other side that ends by flipping pos and clearing moveYn; tickUp
 * moves the sprite up and tickDrop moves it down. All three count calls in drawTime and take the
 * next frame from the bitmap arrays in Constants only once a threshold is passed. draw paints the
 * current frame, plus the shield while the shared shield flag is set.
 */
package com.p2c.jumpengfree.entity;

import android.graphics.Bitmap;

import com.p2c.jumpengfree.util.Constants;
import com.p2c.jumpengfree.util.Graphics;

public class Monkey {

    private int drawTime = 0;
    private int x;
    private int y;
    /**
     * Starts at 0, so a new monkey counts as on the right until setPos is called.
     */
    private int pos; // 1 = Left / otherwise Right
    private Bitmap monkeyBmp;
    private Bitmap shieldBmp;
    private boolean moveYn;
    /**
     * A value of -1 means the next frame change shows frame 0.
     */
    private int moveIdx = -1;
    private int charIdx = -1;

    public Monkey(int x, int y, Bitmap monkeyBmp, Bitmap shieldBmp) {
        this.x = x;
        this.y = y;
        this.monkeyBmp = monkeyBmp;
        this.shieldBmp = shieldBmp;
    }

    public void tick() {

    	drawTime++;

    	// 애니메이션
    	if(drawTime > Constants.P_MONEKY_DRAW_TIME){
    		if(pos == 1){ // 좌측
    			if(moveYn){ // 이동
    				// Steps 0 to 7 place the monkey at fixed points from x 40 to 370, rising 30
    				// pixels mid-hop and coming back down. Step 7 lands on the right and resets
    				// for idling, so arrLeftMoveChar needs at least 8 frames.
    				moveIdx++;
    				monkeyBmp = Constants.arrLeftMoveChar[moveIdx];
    				if(moveIdx == 0){
    					x = 40;
    					y = Constants.S_PHONE_HEIGHT - 300;
    				}else if(moveIdx == 1){
    					x = 88;
    					y = Constants.S_PHONE_HEIGHT - 310;
    				}else if(moveIdx == 2){
    					x = 135;
    					y = Constants.S_PHONE_HEIGHT - 320;
    				}else if(moveIdx == 3){
    					x = 182;
    					y = Constants.S_PHONE_HEIGHT - 330;
    				}else if(moveIdx == 4){
    					x = 229;
    					y = Constants.S_PHONE_HEIGHT - 330;
    				}else if(moveIdx == 5){
    					x = 276;
    					y = Constants.S_PHONE_HEIGHT - 320;
    				}else if(moveIdx == 6){
    					x = 323;
    					y = Constants.S_PHONE_HEIGHT - 310;
    				}else if(moveIdx == 7){
	    				x = 370;
	    				y = Constants.S_PHONE_HEIGHT - 300;
    					pos = 2;
    					moveYn = false;
    					moveIdx = -1;
    				}
    			}else{ // 대기
    				charIdx++;
    				monkeyBmp = Constants.arrLeftChar[charIdx];
    				// Idle frames cycle 0 to 3.
    				if(charIdx == 3){
    					charIdx = -1;
    				}
    			}
    		}else{ // 우측
    			if(moveYn){ // 이동
    				// Mirror of the left hop, from x 370 to 40, ending with pos set to 1.
    				moveIdx++;
    				monkeyBmp = Constants.arrRightMoveChar[moveIdx];
    				if(moveIdx == 0){
    					x = 370;
    					y = Constants.S_PHONE_HEIGHT - 300;
    				}else if(moveIdx == 1){
    					x = 323;
    					y = Constants.S_PHONE_HEIGHT - 310;
    				}else if(moveIdx == 2){
    					x = 276;
    					y = Constants.S_PHONE_HEIGHT - 320;
    				}else if(moveIdx == 3){
    					x = 229;
    					y = Constants.S_PHONE_HEIGHT - 330;
    				}else if(moveIdx == 4){
    					x = 182;
    					y = Constants.S_PHONE_HEIGHT - 330;
    				}else if(moveIdx == 5){
    					x = 135;
    					y = Constants.S_PHONE_HEIGHT - 320;
    				}else if(moveIdx == 6){
    					x = 88;
    					y = Constants.S_PHONE_HEIGHT - 310;
    				}else if(moveIdx == 7){
	    				x = 40;
	    				y = Constants.S_PHONE_HEIGHT - 300;
    					pos = 1;
    					moveYn = false;
    					moveIdx = -1;
    				}
    			}else{ // 대기
    				charIdx++;
    				monkeyBmp = Constants.arrRightChar[charIdx];
    				if(charIdx == 3){
    					charIdx = -1;
    				}
    			}
    		}
        	drawTime = 0;    
    	}

    }
    
    public void tickUp() {
        // Always uses the right idle frames and shares charIdx with idling, so the frame cycle
        // continues where it stopped.
        y -= Constants.p_MONKEY_UP_SPEED;

    	drawTime++;
    	// 애니메이션
    	if(drawTime > Constants.P_MONEKY_DRAW_TIME){
			charIdx++;
			monkeyBmp = Constants.arrRightChar[charIdx];
			if(charIdx == 3){
				charIdx = -1;
			}
        	drawTime = 0;    
    	}
    }
    
    public void tickDrop() {
        y += Constants.p_MONKEY_DROP_SPEED;

    	drawTime++;
    	// 애니메이션
    	if(drawTime > Constants.P_MONEKY_DRAW_TIME2){
			charIdx++;
			if(pos == 1){ // 좌측
				monkeyBmp = Constants.arrLeftDropChar[charIdx];
			}else{
				monkeyBmp = Constants.arrRightDropChar[charIdx];
			}
			if(charIdx == 3){
				charIdx = -1;
			}
        	drawTime = 0;    
    	}
    }

    public void draw(Graphics g) {
		g.drawBitmap(monkeyBmp, x, y);
		
		if(Constants.S_SHIELD_EAT_YN){
			// Drawn 23 pixels up and to the left of the monkey's corner.
			g.drawBitmap(shieldBmp, x-23, y-23);
		}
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

	public Bitmap getMonkeyBmp() {
		return monkeyBmp;
	}

	public void setMonkeyBmp(Bitmap monkeyBmp) {
		this.monkeyBmp = monkeyBmp;
	}

	public int getPos() {
		return pos;
	}

	public void setPos(int pos) {
		this.pos = pos;
	}

	public boolean isMoveYn() {
		return moveYn;
	}

	public void setMoveYn(boolean moveYn) {
		this.moveYn = moveYn;
	}

	public int getMoveIdx() {
		return moveIdx;
	}

	public void setMoveIdx(int moveIdx) {
		this.moveIdx = moveIdx;
	}

}
