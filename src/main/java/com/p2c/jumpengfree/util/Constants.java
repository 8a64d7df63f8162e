/*
 * Global settings and shared state for the game: preference keys, the logged-in user, sprite
 * bitmaps, screen size, speeds, scores and game-state codes. All fields are static, so every class
 * reads and changes one copy. The bitmap arrays stay null until they are assigned, and Monkey
 * indexes into them.
 */
package com.p2c.jumpengfree.util;

import android.graphics.Bitmap;

import java.util.Random;

public class Constants {

    public static final String PREF_USER_ID = "PREF_USER_ID";
    public static final String PREF_USER_PWD = "PREF_USER_PWD";
    public static final String PREF_HIGHSCORE = "PREF_HIGHSCORE";
    public static final String PREF_SOUND_YN = "PREF_SOUND_YN";
    public static final String PREF_VIBRATE_YN = "PREF_VIBRATE_YN";

    /**
     * Logged-in user's ID; ParserXml adds it to the ranking request and RankView highlights the
     * matching row.
     */
    public static String S_USER_ID;
    public static String S_USER_PWD;
    
    public static boolean S_SOUND_YN;
    public static boolean S_VIBRATE_YN;

    // 배경 이미지
    public static Bitmap lTwig;
    public static Bitmap rTwig;
    public static Bitmap lHole;
    public static Bitmap rHole;
    
    // 나무 이미지
    public static Bitmap[] arrTwig;

    // 캐릭터 이미지
    public static Bitmap[] arrLeftChar;
    public static Bitmap[] arrRightChar;
    public static Bitmap[] arrLeftMoveChar;
    public static Bitmap[] arrRightMoveChar;
    public static Bitmap[] arrLeftDropChar;
    public static Bitmap[] arrRightDropChar;
    
    // 숫자 이미지
    public static Bitmap[] arrNumber;

    public static final String GAME_CODE = "2";

    // 폰 사이즈
    public static int S_PHONE_WIDTH = 480;
    /**
     * Monkey places every hop step a fixed distance above S_PHONE_HEIGHT, so changing it moves the
     * whole arc.
     */
    public static int S_PHONE_HEIGHT = 800;
    
    // 캐릭터 이미지 사이즈
    public static final int S_MONKEY_WIDTH = 70;
    public static final int S_MONKEY_HEIGHT = 70;
    
    // 나무 이미지 사이즈
    public static final int S_TWIG_WIDTH = 100;
    public static final int S_TWIG_HEIGHT = 30;

    // 홀(Hole) 이미지 사이즈
    public static final int S_HOLE_HEIGTH = 70;

    // 숫자 이미지 사이즈
    public static final int S_NUMBER_CNT = 10;
    public static final int S_NUMBER_WIDTH = 33;
    public static final int S_NUMBER_HEIGHT = 38;
    
    public static int S_STEP = 1;
    public static int S_SPEED = 5;
    /**
     * Shared shield flag; while it is true Monkey.draw also paints the shield.
     */
    public static boolean S_SHIELD_EAT_YN = false;

    private static Random rand = new Random();

    // 스레드 갯수(게임 오브젝트 움직이는 스레드)
    public static int P_THREAD = 5;
    
    // 캐릭터 속도
    public static int P_INIT_SPEED = 5;
    public static int P_MAX_SPEED = 11;
    
    // 속도증가 간격
    public static int P_TERM_SPEED = 40;
    
    // 캐릭터 상하 이동속도
    public static int p_MONKEY_UP_SPEED = 5;
    
    // 캐릭터 추락속도
    public static int p_MONKEY_DROP_SPEED = 5;
    
    // 캐릭터 애니메이션 스피트
    public static int P_MONEKY_DRAW_TIME = 2;
    /**
     * Falling animation threshold; Monkey changes drop frames after this many ticks plus one, so
     * every fifth tick.
     */
    public static int P_MONEKY_DRAW_TIME2 = 4;

    public static final int S_DEFAULT_SCORE = 10;
    public static final int S_COIN_SCORE = 100;
    public static final int S_JUMP_SCORE = 5;
    public static final int S_DEFAULT_HIGH_SCORE = 0;
    
    // 코인 속도
    public static int p_COIN1_SPEED = 2;
    public static int p_COIN2_SPEED = 3;
    
    // 쉴드, 라이프 속도
    public static int p_SHIELD_SPEED = 4;
    public static int p_LIFE_SPEED = 4;
    
    // 돌 속도
    public static int p_STONE_SPEED = 5;

    // 게임 상태
    public static final int S_READY = 0;
    public static final int S_START = 1;
    public static final int S_PLAY = 2;
    public static final int S_IMPACT = 3;
    public static final int S_GAMEOVER = 4;
    public static final int S_STOP = 5;

    public static final int S_ITEM_X_CNT = 9;
    /**
     * Nine candidate x positions, matching S_ITEM_X_CNT, so rand(S_ITEM_X_CNT) picks a valid
     * index.
     */
    public static final int[] S_ITEM_X = new int[]{100, 120, 150, 180, 210, 240, 270, 300, 320};

    /**
     * Returns a value from 0 to i-1: the unsigned shift drops the sign bit, so the remainder is
     * never negative; for example, rand(9) gives 0 to 8. Passing 0 throws ArithmeticException.
     */
    public static int rand(int i) {
        return (rand.nextInt() >>> 1) % i;
    }
    
    public static String XML_URL = "http://rank-server.example";
}
