package com.p2c.jumpengfree.entity;

import android.graphics.Bitmap;

import com.p2c.jumpengfree.util.Constants;
import com.p2c.jumpengfree.util.Graphics;

public class Monkey {

    private int idx = 0;
    private int x;
    private int y;
    private int pos; // 1 = Left / otherwise Right
    private Bitmap monkeyBmp;
    private Bitmap shieldBmp;
    private boolean moveYn;
    private int idx2 = -1;
    private int idx3 = -1;

    public Monkey(int x, int y, Bitmap monkeyBmp, Bitmap shieldBmp) {
        this.x = x;
        this.y = y;
        this.monkeyBmp = monkeyBmp;
        this.shieldBmp = shieldBmp;
    }

    public void tick() {

    	idx++;

    	// 애니메이션
    	if(idx > Constants.P_MONEKY_DRAW_TIME){
    		if(pos == 1){ // 좌측
    			if(moveYn){ // 이동
    				idx2++;
    				monkeyBmp = Constants.arrLeftMoveChar[idx2];
    				if(idx2 == 0){
    					x = 40;
    					y = Constants.S_PHONE_HEIGHT - 300;
    				}else if(idx2 == 1){
    					x = 88;
    					y = Constants.S_PHONE_HEIGHT - 310;
    				}else if(idx2 == 2){
    					x = 135;
    					y = Constants.S_PHONE_HEIGHT - 320;
    				}else if(idx2 == 3){
    					x = 182;
    					y = Constants.S_PHONE_HEIGHT - 330;
    				}else if(idx2 == 4){
    					x = 229;
    					y = Constants.S_PHONE_HEIGHT - 330;
    				}else if(idx2 == 5){
    					x = 276;
    					y = Constants.S_PHONE_HEIGHT - 320;
    				}else if(idx2 == 6){
    					x = 323;
    					y = Constants.S_PHONE_HEIGHT - 310;
    				}else if(idx2 == 7){
	    				x = 370;
	    				y = Constants.S_PHONE_HEIGHT - 300;
    					pos = 2;
    					moveYn = false;
    					idx2 = -1;
    				}
    			}else{ // 대기
    				idx3++;
    				monkeyBmp = Constants.arrLeftChar[idx3];
    				if(idx3 == 3){
    					idx3 = -1;
    				}
    			}
    		}else{ // 우측
    			if(moveYn){ // 이동
    				idx2++;
    				monkeyBmp = Constants.arrRightMoveChar[idx2];
    				if(idx2 == 0){
    					x = 370;
    					y = Constants.S_PHONE_HEIGHT - 300;
    				}else if(idx2 == 1){
    					x = 323;
    					y = Constants.S_PHONE_HEIGHT - 310;
    				}else if(idx2 == 2){
    					x = 276;
    					y = Constants.S_PHONE_HEIGHT - 320;
    				}else if(idx2 == 3){
    					x = 229;
    					y = Constants.S_PHONE_HEIGHT - 330;
    				}else if(idx2 == 4){
    					x = 182;
    					y = Constants.S_PHONE_HEIGHT - 330;
    				}else if(idx2 == 5){
    					x = 135;
    					y = Constants.S_PHONE_HEIGHT - 320;
    				}else if(idx2 == 6){
    					x = 88;
    					y = Constants.S_PHONE_HEIGHT - 310;
    				}else if(idx2 == 7){
	    				x = 40;
	    				y = Constants.S_PHONE_HEIGHT - 300;
    					pos = 1;
    					moveYn = false;
    					idx2 = -1;
    				}
    			}else{ // 대기
    				idx3++;
    				monkeyBmp = Constants.arrRightChar[idx3];
    				if(idx3 == 3){
    					idx3 = -1;
    				}
    			}
    		}
        	idx = 0;    
    	}

    }
    
    public void tick2() {
        y -= Constants.p_MONKEY_UP_SPEED;

    	idx++;
    	// 애니메이션
    	if(idx > Constants.P_MONEKY_DRAW_TIME){
			idx3++;
			monkeyBmp = Constants.arrRightChar[idx3];
			if(idx3 == 3){
				idx3 = -1;
			}
        	idx = 0;    
    	}
    }
    
    public void tick3() {
        y += Constants.p_MONKEY_DROP_SPEED;

    	idx++;
    	// 애니메이션
    	if(idx > Constants.P_MONEKY_DRAW_TIME2){
			idx3++;
			if(pos == 1){ // 좌측
				monkeyBmp = Constants.arrLeftDropChar[idx3];
			}else{
				monkeyBmp = Constants.arrRightDropChar[idx3];
			}
			if(idx3 == 3){
				idx3 = -1;
			}
        	idx = 0;    
    	}
    }

    public void draw(Graphics g) {
		g.drawBitmap(monkeyBmp, x, y);
		
		if(Constants.S_SHIELD_EAT_YN){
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

	public int getIdx2() {
		return idx2;
	}

	public void setIdx2(int idx2) {
		this.idx2 = idx2;
	}

}
