/*
 * Runs the game's drawing and logic loop on a SurfaceView. surfaceCreated loads bitmaps and
 * sounds, then starts a thread that runs run(). Each pass of run() first handles any pending
 * request in init by running the setup for that state. It then locks the surface, draws whatever
 * the current state shows, advances the entities and checks collisions, unlocks and sleeps.
 * onTouchEvent runs on the UI thread and talks to the loop only through shared fields: it starts
 * jumps, adds score and sets init to ask for a restart. Game-wide settings such as S_SPEED, S_STEP
 * and S_SHIELD_EAT_YN live as static fields on Constants, so run() resets them when a new game
 * starts or ends.
 */
package com.p2c.jumpengfree;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.media.AudioManager;
import android.media.SoundPool;
import android.preference.PreferenceManager;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.p2c.jumpengfree.entity.Coin;
import com.p2c.jumpengfree.entity.Hole;
import com.p2c.jumpengfree.entity.Life;
import com.p2c.jumpengfree.entity.Monkey;
import com.p2c.jumpengfree.entity.Shield;
import com.p2c.jumpengfree.entity.Stone;
import com.p2c.jumpengfree.entity.Twig;
import com.p2c.jumpengfree.util.Constants;
import com.p2c.jumpengfree.util.Graphics;

public class GameView extends SurfaceView implements SurfaceHolder.Callback, Runnable {
	/**
	 * Owning activity. The loop calls it for background music, vibration, finishing and score
	 * submission.
	 */
	private PlayGame game;
	/**
	 * One pool serves every effect. It is created with a limit of one stream, so only one effect
	 * plays at a time.
	 */
	private SoundPool sPool;
	private SurfaceHolder holder;
	private SharedPreferences prefs;	
	/**
	 * Drawing wrapper built on this view's SurfaceHolder. Every frame is bracketed by g.lock() and
	 * g.unlock().
	 */
	private Graphics g;
    /**
     * The loop runs only while this field is non-null. surfaceCreated sets it and surfaceDestroyed
     * clears it, which is what ends run().
     */
    private Thread thread;
    private Resources r = getResources();

    //초기화 코드(-: 정지상태, 0:main, 1: game init, 2:game space, 3:lost, 4:game over)
    private int init = Constants.S_READY, state;
    /**
     * time and gameInitTime both count whole seconds of play from the one-second timer in run().
     * gameInitTime only holds coins back for the first seconds; time drives the speed-up.
     * highScore is the stored best and is updated at game over.
     */
    private int score, gameInitTime, time, highScore;
    /**
     * Per-item second counters, each compared with its own spawn interval and zeroed when the item
     * leaves or is caught. lifeCnt starts at 3 and drops on each unshielded hit.
     */
    private int shieldTime, lifeTime, stoneTime, lifeCnt;
    /**
     * eatCoinCombo counts coins caught during the current jump. plusScoreTime counts the frames
     * for which the bonus image has been shown.
     */
    private int eatCoinCombo, plusScoreTime;
    /**
     * fbgYn stays true until the first background wrap, so the opening image scrolls away once and
     * is not shown again. lifeEatYn stops life items from spawning again in the same game after
     * one has been caught.
     */
    private boolean fbgYn, newRecordYn, lifeEatYn;
    /**
     * Each flag means the item must get a fresh random x and start above the screen the next time
     * it is due. The flag is set again whenever the item is removed.
     */
    private boolean coinInitYn1, coinInitYn2, lifeInitYn, shieldInitYn, stoneInitYn;
    /**
     * One-shot flags that lay out the first twig pattern of a step. twigInitYn4 is read by both
     * step 4 and step 5.
     */
    private boolean twigInitYn2, twigInitYn3, twigInitYn4;
    private boolean plusScoreYn;
    /**
     * Wall-clock time of the last one-second tick. run() compares it with the current time to
     * decide when to add the timed score.
     */
    private long endTime;
    
    //메인화면, 바닥화면 y좌표
    private int bgY1, bgY2;
    
    //캐릭터와 아이템 및 지형지물 선언
    private Twig twig1, twig2, twig3, twig4;
    /**
     * The player sprite. Its x, y, pos and isMoveYn() drive every pickup and collision test in
     * this class.
     */
    private Monkey monkey;
    private Coin coin1, coin2;
    private Shield shield;
    private Life life;
    private Stone stone;
    /**
     * The only hole. It is ticked, drawn and tested only in step 5, and step5Pattern positions it.
     */
    private Hole hole1;
    
    //소리 관련
    private int catchSnd, jumpSnd, tickSnd;
    /**
     * Full volume for pickups and menu ticks. The jump sound is played at half volume instead.
     */
    private float volume = 1.0f;
    
    //코인아이템 시간
    private int coinTime1, coinTime2;
    
    //배경 이미지 선언
    private Bitmap mainBg1 = null;
    /**
     * Scrolls together with mainBg1 and, after the first wrap, fills both background slots.
     */
    private Bitmap mainBg2 = null;    
    /**
     * Unlike the two backgrounds this bitmap is not scaled, so its own height decides where the
     * bottom bar is drawn.
     */
    private Bitmap bottomBg = null;
    private Bitmap gameoverBg = null;
    
    //이미지 선언
    private Bitmap lifeOnBmp = null;
    private Bitmap coinItemBmp = null;
    private Bitmap lifeItemBmp = null;
    private Bitmap shieldItemBmp = null;
    private Bitmap stoneItemBmp = null;
    private Bitmap shieldBmp = null;
    private Bitmap newRecordBmp = null;
    private Bitmap goMainBmp = null;
    private Bitmap retryBmp = null;
    private Bitmap submitBmp = null;
    private Bitmap plusBmp = null;

    //생성자. 초기화
	public GameView(Context context) {
		// Only sets up handles; bitmaps and sounds are loaded later, when the surface exists.
		super(context);
		// The view must be created from a PlayGame activity, or this cast throws.
		game = (PlayGame) context;
		prefs = PreferenceManager.getDefaultSharedPreferences(context);
		sPool = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
		holder = getHolder();
		// Registers this view for surface callbacks, which start and stop the game thread.
		holder.addCallback(this);
		g = new Graphics(holder);
	}//end 생성자.
	
	//이미지 리소스 초기화 
	public void initialization(){
		//전체 점수 불러오기
		highScore = prefs.getInt(Constants.PREF_HIGHSCORE, Constants.S_DEFAULT_HIGH_SCORE);
		
		//배경 이미지 로딩
        mainBg1 = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(r, R.drawable.game_bg_01), Constants.S_PHONE_WIDTH, Constants.S_PHONE_HEIGHT, false);
        // Both backgrounds are scaled to the full screen size so that two stacked copies tile
        // exactly during scrolling.
        mainBg2 = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(r, R.drawable.game_bg_02), Constants.S_PHONE_WIDTH, Constants.S_PHONE_HEIGHT, false);
        // The remaining images keep their natural size; all their on-screen positions are fixed
        // pixel coordinates in run() and onTouchEvent.
        bottomBg = BitmapFactory.decodeResource(r, R.drawable.game_bottom);
        gameoverBg = BitmapFactory.decodeResource(r, R.drawable.game_over_bg);
        
        //각종 이미지, 버튼 로딩
        lifeOnBmp = BitmapFactory.decodeResource(r, R.drawable.btn_life);
        coinItemBmp = BitmapFactory.decodeResource(r, R.drawable.item_coin);
        lifeItemBmp = BitmapFactory.decodeResource(r, R.drawable.item_life);
        shieldItemBmp = BitmapFactory.decodeResource(r, R.drawable.item_shield);
        stoneItemBmp = BitmapFactory.decodeResource(r, R.drawable.item_stone);
        shieldBmp = BitmapFactory.decodeResource(r, R.drawable.shield);
        newRecordBmp = BitmapFactory.decodeResource(r, R.drawable.new_record);
        goMainBmp = BitmapFactory.decodeResource(r, R.drawable.btn_go_main);
        retryBmp = BitmapFactory.decodeResource(r, R.drawable.btn_retry);
        submitBmp = BitmapFactory.decodeResource(r, R.drawable.btn_submit);
        plusBmp = BitmapFactory.decodeResource(r, R.drawable.plus_score);
        
        //사운드 로딩
        catchSnd = sPool.load(getContext(), R.raw.eat, 1);
        // SoundPool.load returns the IDs that are later passed to play(). Loading is asynchronous,
        // so a sound played very early may not be ready yet.
        jumpSnd = sPool.load(getContext(), R.raw.jump, 1);
        tickSnd = sPool.load(getContext(), R.raw.tick, 1);
	}//end initialization()
	
	//실제로 화면에 표시할 함수 관리 함수.(게임로직)
	@Override
	public void run(){
		// One pass of this loop is one frame. A request waiting in init is applied first, then the
		// frame is drawn, then the thread sleeps.
		while (thread != null) {
			//화면전환시 init관리
            if(init >= 0) {
                // A non-negative init is a requested state. It is copied into state and cleared to
                // -1, so the setup below runs once per request even though the state lasts many
                // frames.
                state = init;
                init = -1;

                //화면 초기화
                if(state == Constants.S_READY) {
                    // twig1 starts a full screen above the top, so the first step-1 twig reaches
                    // the monkey only after a whole screen of scrolling.
                    twig1 = new Twig(-Constants.S_PHONE_HEIGHT, 0);
                    twig2 = new Twig(0, 0);
                    twig3 = new Twig(0, 0);
                    twig4 = new Twig(0, 0);
                    coin1 = new Coin(0, 0, coinItemBmp);
                    coin2 = new Coin(0, 0, coinItemBmp);
                    life = new Life(0, 0, lifeItemBmp);
                    shield = new Shield(0, 0, shieldItemBmp);
                    stone = new Stone(0, 0, stoneItemBmp);
                    hole1 = new Hole(0,0);
                    // The monkey starts at x 370 with its top at the bottom edge of the screen;
                    // the START state then raises it into view.
                    monkey = new Monkey(370, Constants.S_PHONE_HEIGHT, Constants.arrRightChar[0], shieldBmp);	
                    // Restarts the one-second timer so time spent on the previous screen is not
                    // scored.
                    endTime = System.currentTimeMillis();
                    score = 0;
                    time = 0;
                    fbgYn = true;
                    newRecordYn = false;
                    lifeEatYn = false;
                    // Three lives. The top-left icons show lifeCnt minus one, so with one life
                    // left no icon is drawn.
                    lifeCnt = 3;
                    gameInitTime = 0;
                    // Two background slots one screen apart: bgY1 is directly above bgY2. Both
                    // scroll down and wrap in the PLAY block.
                    bgY1 = -Constants.S_PHONE_HEIGHT;
                    bgY2 = 0;
                    eatCoinCombo = 0;
                    plusScoreYn = false;
                    plusScoreTime = 0;
                    // Requests START straight away, so READY is drawn for a single frame before
                    // the next pass begins the climb.
                    init = Constants.S_START;

                    //속도 설정
                    Constants.S_SPEED = Constants.P_INIT_SPEED;

                    //배경 음악
                    if(Constants.S_SOUND_YN){
                        game.backSoundStart();
                    }
                }else if(state == Constants.S_START) {
                    // Runs after READY and after each life lost in IMPACT. It puts the monkey back
                    // at the bottom and re-arms every item with its timer at zero. Twig positions
                    // are not touched, so the twigs resume where they were.
                    monkey.setX(370);
                    monkey.setY(Constants.S_PHONE_HEIGHT);
                    monkey.setPos(2);				//위치초기화
                    monkey.setMoveIdx(-1);			//모션 초기화
                    monkey.setMoveYn(false);
                    // Forces each item to pick a new random x and restart above the screen when it
                    // is next due.
                    coinInitYn1 = true;
                    coinInitYn2 = true;
                    lifeInitYn = true;
                    shieldInitYn = true;
                    stoneInitYn = true;
                    twigInitYn2 = true;
                    twigInitYn3 = true;
                    twigInitYn4 = true;
                    coinTime1 = 0;
                    coinTime2 = 0;
                    lifeTime = 0;
                    shieldTime = 0;
                    stoneTime = 0;
                }else if(state == Constants.S_PLAY) {

                }else if(state == Constants.S_IMPACT) {

                }else if(state == Constants.S_GAMEOVER) {
                    // Puts the static game settings back to their starting values so a retry
                    // starts at step 1, base speed and with no shield.
                    if(Constants.S_SOUND_YN){
                        game.backSoundStop();
                    }
                    Constants.S_SPEED = Constants.P_INIT_SPEED;
                    Constants.S_STEP = 1;
                    Constants.S_SHIELD_EAT_YN = false;
                }
			}
			
			//화면그리기!
			g.lock();
			// Clears the whole frame before any bitmap is drawn.
			g.fillRect(0, 0, Constants.S_PHONE_WIDTH, Constants.S_PHONE_HEIGHT, Color.BLACK);
			
            if(state == Constants.S_READY) {

            	//메인화면 - 나뭇가지만 보이는 화면
                g.drawBitmap(mainBg1, 0, bgY2);
 
                //하단바
                g.drawBitmap(bottomBg, 0, (Constants.S_PHONE_HEIGHT-bottomBg.getHeight()));

            }
            
            if(state == Constants.S_START) {
            		
                // While climbing, the backgrounds stay still and the twigs are neither ticked nor
                // drawn; only the monkey moves.
                g.drawBitmap(mainBg2, 0, bgY1);

                //메인화면 - 나뭇가지만 보이는 화면
                if(fbgYn){
                    g.drawBitmap(mainBg1, 0, bgY2);
                }else{
                    g.drawBitmap(mainBg2, 0, bgY2);
                }
                    
                //각종 캐릭터와 조건들 설정
            	monkey.tickUp();
            	monkey.draw(g);

                //각종설명창
                //하단바
                g.drawBitmap(bottomBg, 0, (Constants.S_PHONE_HEIGHT-bottomBg.getHeight()));

                //현재점수
                callScore(score, 155, Constants.S_PHONE_HEIGHT-65);

                //베스트 스코어
                if(score > highScore) {
                    // The best-score display shows the current score once it passes the stored
                    // best, even before it is saved.
                    callScore(score, 412, Constants.S_PHONE_HEIGHT -65);
                }else{
                    callScore(highScore, 412, Constants.S_PHONE_HEIGHT -65);
                }

                //라이프
                if(lifeCnt == 3){
                    g.drawBitmap(lifeOnBmp, 5, 85);
                    g.drawBitmap(lifeOnBmp, 60, 85);
                }else if(lifeCnt == 2){
                    g.drawBitmap(lifeOnBmp, 5, 85);
                }

            	//화면전환
            	if(monkey.getY() <= Constants.S_PHONE_HEIGHT - 300) {
            		// Reached once the monkey has climbed 300 px. For example, with a 800 px
            		// screen, a y of 500 or less switches to PLAY.
            		init = Constants.S_PLAY;   
            	}
            }
            
            if(state == Constants.S_PLAY) {

                g.drawBitmap(mainBg2, 0, bgY1);

                //메인화면 - 나뭇가지만 보이는 화면
                if(fbgYn){
                    g.drawBitmap(mainBg1, 0, bgY2);
                }else{
                    g.drawBitmap(mainBg2, 0, bgY2);
                }

                //나뭇가지. 각 step에 따라 보여지는 나뭇가지 다름
                if (Constants.S_STEP == 1) {
                    // Step 1 uses a single twig that loops. When it nears the bottom it jumps back
                    // to y -50 with a random side, 0 or 1.
                    twig1.tick();
                    twig1.draw(g);

                    if (twig1.getY() > Constants.S_PHONE_HEIGHT-50) {
                        twig1.setY(-50);	//초기화
                        twig1.setCourse(Constants.rand(2));
                    }
                } else if (Constants.S_STEP == 2) {
                    //패턴 설정
                    if (twigInitYn2) {
                        // The first frame of a new step lays out a fresh pattern, replacing
                        // whatever positions the earlier step left.
                        step2Pattern();
                        twigInitYn2 = false;
                    }

                    twig1.tick();
                    twig1.draw(g);
                    twig2.tick();
                    twig2.draw(g);

                    // The last twig of the pattern, here twig2, marks the end of the pattern. When
                    // it passes H-50 a new random pattern is placed above the screen.
                    if (twig2.getY() > Constants.S_PHONE_HEIGHT-50) {
                        //패턴 설정
                        step2Pattern();
                    }
                } else if (Constants.S_STEP == 3) {
                    //패턴 설정
                    if (twigInitYn3) {
                        step3Pattern();
                        twigInitYn3 = false;
                    }

                    twig1.tick();
                    twig1.draw(g);
                    twig2.tick();
                    twig2.draw(g);
                    twig3.tick();
                    twig3.draw(g);

                    if (twig3.getY() > Constants.S_PHONE_HEIGHT-50) {
                        //패턴 설정
                        step3Pattern();
                    }
                } else if (Constants.S_STEP == 4) {
                    //패턴 설정
                    if (twigInitYn4) {
                        step4Pattern();
                        twigInitYn4 = false;
                    }

                    twig1.tick();
                    twig1.draw(g);
                    twig2.tick();
                    twig2.draw(g);
                    twig3.tick();
                    twig3.draw(g);
                    twig4.tick();
                    twig4.draw(g);

                    if (twig4.getY() > Constants.S_PHONE_HEIGHT-50) {
                        //패턴 설정
                        step4Pattern();
                    }
                } else if (Constants.S_STEP == 5) {
                    //패턴 설정
                    if (twigInitYn4) {
                        // Step 5 reads the same flag as step 4. After a run through step 4 it is
                        // already false, so the first step-5 pattern comes from the twig4 check
                        // below, which fires a frame later.
                        step5Pattern();
                        twigInitYn4 = false;
                    }

                    twig1.tick();
                    twig1.draw(g);
                    twig2.tick();
                    twig2.draw(g);
                    twig3.tick();
                    twig3.draw(g);
                    twig4.tick();
                    twig4.draw(g);
                    // Only step 5 moves and draws the hole.
                    hole1.tick();
                    hole1.draw(g);

                    if (twig4.getY() > Constants.S_PHONE_HEIGHT-50) {
                        //패턴 설정
                        step5Pattern();
                    }
                }

                //화면 스크롤
                bgY1 += Constants.S_SPEED;
                // Both slots scroll by the current speed each frame.
                bgY2 += Constants.S_SPEED;
                // When the lower slot passes a full screen, both slots move up by one screen and
                // keep the overshoot. For example, with H=800, bgY2 at 805 becomes 5 and bgY1
                // becomes -795. From then on both slots show mainBg2.
                if(bgY2 - Constants.S_PHONE_HEIGHT > 0){
                    bgY1 = (-Constants.S_PHONE_HEIGHT) + (bgY2 - Constants.S_PHONE_HEIGHT);
                    bgY2 = bgY2 - Constants.S_PHONE_HEIGHT;
                    fbgYn = false;
                }

                //시간에 따라 점수와 난이도 변경
                if ((int)(System.currentTimeMillis() - endTime) > 1000) {
                    // The score is also changed from the UI thread in onTouchEvent, so each
                    // addition is synchronized on this view.
                    synchronized(this) { score += Constants.S_DEFAULT_SCORE; }
                    time += 1;
                    // Coin timers start only after six seconds of play, because gameInitTime must
                    // already be above 5 when the tick runs.
                    if (gameInitTime > 5) {
                        coinTime1 += 1;
                        coinTime2 += 1;
                    }
                    shieldTime += 1;
                    stoneTime += 1;
                    gameInitTime += 1;

                    // The life-item timer runs only while a life has been lost.
                    if(lifeCnt < 3) {
                        lifeTime += 1;
                    }

                    // The next tick is measured from now, not from the previous tick's time, so
                    // any lateness of a frame is not made up.
                    endTime = System.currentTimeMillis();

                    //난이도 조정
                    if (Constants.S_SPEED < Constants.P_MAX_SPEED && time % Constants.P_TERM_SPEED == 0 && time > 0) {
                        // Speed rises by one every P_TERM_SPEED seconds until it reaches
                        // P_MAX_SPEED. For example, if P_TERM_SPEED were 10, the raises would come
                        // at 10 s, 20 s and so on.
                        Constants.S_SPEED += 1;
                    }
                }

                //코인 아이템
                if(gameInitTime > 5){
                    // coin1 becomes due 3 s after it was last cleared and coin2 after 4 s. Each
                    // coin falls at its own fixed speed and not at the scroll speed.
                    if (coinTime1 >= 3) {
                        if (coinInitYn1) {
                            // The x comes from a random slot in S_ITEM_X. Starting 100 px above
                            // the top lets the coin slide into view.
                            coin1.setX(Constants.S_ITEM_X[Constants.rand(Constants.S_ITEM_X_CNT)]);
                            coin1.setY(-100);
                            coinInitYn1 = false;
                        }
                        coin1.tick(Constants.p_COIN1_SPEED);
                        coin1.draw(g);

                        //화면밖으로 나갔을때
                        if (coin1.getY() > Constants.S_PHONE_HEIGHT-50) {
                            // A coin that falls past the bottom is parked at (0,0) and its timer
                            // restarts.
                            coinTime1 = 0;
                            coin1.setX(0);
                            coin1.setY(0);
                            coinInitYn1 = true;
                        }
                    }

                    if (coinTime2 >= 4) {
                        if (coinInitYn2) {
                            coin2.setX(Constants.S_ITEM_X[Constants.rand(Constants.S_ITEM_X_CNT)]);
                            coin2.setY(-100);
                            coinInitYn2 = false;
                        }
                        coin2.tick(Constants.p_COIN2_SPEED);
                        coin2.draw(g);

                        //화면밖으로 나갔을때
                        if (coin2.getY() > Constants.S_PHONE_HEIGHT-50) {
                            coinTime2 = 0;
                            coin2.setX(0);
                            coin2.setY(0);
                            coinInitYn2 = true;
                        }
                    }
                }

                //돌멩이
                if(Constants.S_STEP == 2){
                    // The stone interval shrinks as steps rise: 7, 5, then 3 seconds. Step 1 gets
                    // no stones.
                    stoneDraw(7);
                }else if(Constants.S_STEP == 3){
                    stoneDraw(5);
                }else if(Constants.S_STEP == 4){
                    stoneDraw(3);
                }else if(Constants.S_STEP == 5){
                    stoneDraw(3);
                }

                //실드
                if (shieldTime >= 20) {
                    // The shield becomes due 20 s after it was last cleared. It stays pending
                    // while one is already stored in S_SHIELD_EAT_YN.
                    if (shieldInitYn) {
                        shield.setX(Constants.S_ITEM_X[Constants.rand(Constants.S_ITEM_X_CNT)]);
                        shield.setY(-100);
                        shieldInitYn = false;
                    }
                    shield.tick();
                    shield.draw(g);

                    //화면밖으로 나갔을때
                    if (shield.getY() > Constants.S_PHONE_HEIGHT-50) {
                        shieldTime = 0;
                        shield.setX(0);
                        shield.setY(0);
                        shieldInitYn = true;
                    }
                }

                //라이프
                if(lifeEatYn == false && lifeCnt < 3) {
                    // A life item can appear only while lives are below three and none has been
                    // caught this game. It appears 30 s after the first loss or after the previous
                    // one left the screen.
                    if (lifeTime >= 30) {
                        if (lifeInitYn) {
                            life.setX(Constants.S_ITEM_X[Constants.rand(Constants.S_ITEM_X_CNT)]);
                            life.setY(-100);
                            lifeInitYn = false;
                        }
                        life.tick();
                        life.draw(g);

                        //화면밖으로 나갔을때
                        if (life.getY() > Constants.S_PHONE_HEIGHT-50) {
                            lifeTime = 0;
                            life.setX(0);
                            life.setY(0);
                            lifeInitYn = true;
                        }
                    }
                }


                //원숭이
                monkey.tick();
                // The monkey is ticked and drawn after the items, so it is painted on top of them.
                monkey.draw(g);

                //아이템을 먹었는지 체크
                if(monkey.isMoveYn() == true){
                    // Pickups count only while the monkey is mid-jump. On the trunk it can neither
                    // collect coins, shields or lives nor keep a coin combo.
                    if(eatCoin1() == true){
                        coinTime1 = 0;
                        coin1.setX(0);
                        coin1.setY(0);
                        coinInitYn1 = true;
                        synchronized(this) { score += Constants.S_COIN_SCORE; }
                        eatCoinCombo ++;
                        if(Constants.S_SOUND_YN) {
                            sPool.play(catchSnd, volume, volume, 0, 0, 1.0f);
                        }
                    }

                    if(eatCoin2() == true){
                        coinTime2 = 0;
                        coin2.setX(0);
                        coin2.setY(0);
                        coinInitYn2 = true;
                        synchronized(this) { score += Constants.S_COIN_SCORE; }
                        eatCoinCombo ++;
                        if (Constants.S_SOUND_YN) {
                            sPool.play(catchSnd, volume, volume, 0, 0, 1.0f);
                        }
                    }

                    // Two coins caught in the same jump earn a bonus of 100 and show the plus
                    // image. Landing resets the count in the else branch.
                    if(eatCoinCombo == 2){
                        synchronized(this) { score += 100; }
                        plusScoreYn = true;
                        eatCoinCombo = 0;
                    }

                    if(eatShield() == true){
                        shieldTime = 0;
                        shield.setX(0);
                        shield.setY(0);
                        shieldInitYn = true;
                        // The shield is not a timed effect. It is a stored flag that the next
                        // twig, stone or hole hit uses up.
                        Constants.S_SHIELD_EAT_YN = true;
                        if(Constants.S_SOUND_YN){
                            sPool.play(catchSnd, volume, volume, 0, 0, 1.0f);
                        }
                    }

                    if(eatLife() == true){
                        lifeTime = 0;
                        life.setX(0);
                        life.setY(0);
                        lifeInitYn = true;
                        // Stays true for the rest of the game and blocks further life items, even
                        // after more lives are lost.
                        lifeEatYn = true;
                        lifeCnt ++;
                        if(Constants.S_SOUND_YN){
                            sPool.play(catchSnd, volume, volume, 0, 0, 1.0f);
                        }
                    }
                }else{
                    eatCoinCombo = 0;
                }

                if(plusScoreYn == true){
                    // The bonus image stays up for 16 frames: the counter goes from 1 to 16 and is
                    // hidden when it passes 15.
                    g.drawBitmap(plusBmp, 190, 380);
                    plusScoreTime ++;

                    if(plusScoreTime > 15){
                        plusScoreYn = false;
                        plusScoreTime = 0;
                    }
                }

                //충돌 함수 설정
                if(impactTwig(1) == true){
                    // A shielded hit uses up the shield and moves the twig that was hit out of the
                    // way instead of costing a life.
                    if(Constants.S_SHIELD_EAT_YN == true){
                        Constants.S_SHIELD_EAT_YN = false;
                        if (Constants.S_STEP == 1) {
                            twig1.setY(-50);	//초기화
                            twig1.setCourse(Constants.rand(2));
                        } else if (Constants.S_STEP == 2) {
                            // The struck twig is placed one screen above the pattern's last twig.
                            // For example, with twig2 at -100 and H=800, twig1 moves to -900.
                            twig1.setY(twig2.getY() - Constants.S_PHONE_HEIGHT);
                        }else if (Constants.S_STEP == 3) {
                            twig1.setY(twig3.getY() - Constants.S_PHONE_HEIGHT);
                        }else if (Constants.S_STEP == 4) {
                            twig1.setY(twig4.getY() - Constants.S_PHONE_HEIGHT);
                        }else if (Constants.S_STEP == 5) {
                                twig1.setY(twig4.getY() - Constants.S_PHONE_HEIGHT);
                        }
                    }else{
                        // An unshielded hit costs a life and requests IMPACT. The monkey then
                        // falls and either restarts or ends the game.
                        lifeCnt --;
                        init = Constants.S_IMPACT;
                    }

                    if(Constants.S_VIBRATE_YN){
                        // The phone vibrates for 500 ms on every twig hit, shielded or not, when
                        // vibration is enabled.
                        game.vibrator.vibrate(500);
                    }
                }

                if(impactTwig(2) == true){
                    if(Constants.S_SHIELD_EAT_YN == true){
                        Constants.S_SHIELD_EAT_YN = false;
                        if (Constants.S_STEP == 2) {
                            // In step 2, twig2 is the pattern's last twig, so a shielded hit on it
                            // lays out a whole new pattern.
                            step2Pattern();
                        } else if (Constants.S_STEP == 3) {
                            twig2.setY(twig3.getY() - Constants.S_PHONE_HEIGHT);
                        } else if (Constants.S_STEP == 4) {
                            twig2.setY(twig4.getY() - Constants.S_PHONE_HEIGHT);
                        } else if (Constants.S_STEP == 5) {
                                twig2.setY(twig4.getY() - Constants.S_PHONE_HEIGHT);
                        }
                    }else{
                        lifeCnt --;
                        init = Constants.S_IMPACT;
                    }

                    if(Constants.S_VIBRATE_YN){
                        game.vibrator.vibrate(500);
                    }
                }

                if(impactTwig(3) == true){
                    if(Constants.S_SHIELD_EAT_YN == true){
                        Constants.S_SHIELD_EAT_YN = false;
                        if (Constants.S_STEP == 3) {
                            step3Pattern();
                        } else if (Constants.S_STEP == 4) {
                            twig3.setY(twig4.getY() - Constants.S_PHONE_HEIGHT);
                        }else if (Constants.S_STEP == 5) {
                            twig3.setY(twig4.getY() - Constants.S_PHONE_HEIGHT);
                        }
                    }else{
                        lifeCnt --;
                        init = Constants.S_IMPACT;
                    }

                    if(Constants.S_VIBRATE_YN){
                        game.vibrator.vibrate(500);
                    }
                }

                if(impactTwig(4) == true){
                    if(Constants.S_SHIELD_EAT_YN == true){
                        Constants.S_SHIELD_EAT_YN = false;
                        if (Constants.S_STEP == 4) {
                            // Hitting the last twig of a step-4 or step-5 pattern with a shield
                            // regenerates the pattern for that step.
                            step4Pattern();
                        }else if (Constants.S_STEP == 5) {
                            step5Pattern();
                        }
                    }else{
                        lifeCnt --;
                        init = Constants.S_IMPACT;
                    }

                    if(Constants.S_VIBRATE_YN){
                        game.vibrator.vibrate(500);
                    }
                }

                //돌멩이와의 충돌
                if(impactStone() == true){
                    // A shielded stone hit only uses up the shield. In both cases the stone is
                    // then removed below and its timer restarts.
                    if(Constants.S_SHIELD_EAT_YN == true){
                        Constants.S_SHIELD_EAT_YN = false;
                    }else{
                        lifeCnt --;
                        init = Constants.S_IMPACT;
                    }

                    if(Constants.S_VIBRATE_YN){
                        game.vibrator.vibrate(500);
                    }

                    stoneTime = 0;
                    stone.setX(0);
                    stone.setY(0);
                    stoneInitYn = true;
                }

                if(impactHole(1) == true){
                    if(Constants.S_SHIELD_EAT_YN == true){
                        Constants.S_SHIELD_EAT_YN = false;
                        if (Constants.S_STEP == 5) {
                            // A shielded hole hit moves the hole one screen above twig4, as is
                            // done for the twigs.
                            hole1.setY(twig4.getY() - Constants.S_PHONE_HEIGHT);
                        }
                    }else{
                        lifeCnt --;
                        init = Constants.S_IMPACT;
                    }

                    if(Constants.S_VIBRATE_YN){
                        game.vibrator.vibrate(500);
                    }
                }

                //하단바
                g.drawBitmap(bottomBg, 0, (Constants.S_PHONE_HEIGHT-bottomBg.getHeight()));

                //현재점수
                callScore(score, 155, Constants.S_PHONE_HEIGHT-65);

                //베스트 스코어
                if(score > highScore) {
                    callScore(score, 412, Constants.S_PHONE_HEIGHT -65);
                }else{
                    callScore(highScore, 412, Constants.S_PHONE_HEIGHT -65);
                }

                //라이프
                if(lifeCnt == 3){
                    g.drawBitmap(lifeOnBmp, 5, 85);
                    g.drawBitmap(lifeOnBmp, 60, 85);
                }else if(lifeCnt == 2){
                    g.drawBitmap(lifeOnBmp, 5, 85);
                }

                //step설정 조건
                if(score > 1000 && score <= 3000){
                    // Steps advance by score thresholds of 1000, 3000, 7000 and 12000. The change
                    // waits until the current pattern's last twig is near the bottom, so a new
                    // step always starts with a fresh layout rather than cutting a pattern in
                    // half.
                    if(twig1.getY() > Constants.S_PHONE_HEIGHT - 60) {
                        Constants.S_STEP = 2;
                    }
                }else if(score > 3000 && score <= 7000){
                    if(twig2.getY() > Constants.S_PHONE_HEIGHT - 60) {
                        Constants.S_STEP = 3;
                    }
                }else if(score > 7000 && score <= 12000){
                    if(twig3.getY() > Constants.S_PHONE_HEIGHT - 60) {
                        Constants.S_STEP = 4;
                    }
                }else if(score > 12000){
                    // Step 4 replaces its pattern once twig4 passes H-50, earlier in this frame.
                    // The window is therefore widened by one frame's movement so that twig4 is
                    // caught just before it is reset.
                    if(twig4.getY() > Constants.S_PHONE_HEIGHT - 50 - Constants.S_SPEED) {
                        Constants.S_STEP = 5;
                    }
                }
            }
            
            if(state == Constants.S_IMPACT) {
            	// During the fall both slots show mainBg2 and scrolling stops.
            	g.drawBitmap(mainBg2, 0, bgY1);
            	g.drawBitmap(mainBg2, 0, bgY2);
            	
                //각종 캐릭터와 조건들 설정
            	monkey.tickDrop();
            	monkey.draw(g);

                //하단바
                g.drawBitmap(bottomBg, 0, (Constants.S_PHONE_HEIGHT-bottomBg.getHeight()));

                //현재점수
                callScore(score, 155, Constants.S_PHONE_HEIGHT-65);

                //베스트 스코어
                if(score > highScore) {
                    callScore(score, 412, Constants.S_PHONE_HEIGHT -65);
                }else{
                    callScore(highScore, 412, Constants.S_PHONE_HEIGHT -65);
                }

                //라이프
                if(lifeCnt == 3){
                    g.drawBitmap(lifeOnBmp, 5, 85);
                    g.drawBitmap(lifeOnBmp, 60, 85);
                }else if(lifeCnt == 2){
                    g.drawBitmap(lifeOnBmp, 5, 85);
                }
            	
            	// With no lives left, the fall leads to GAMEOVER; otherwise it leads to START to
            	// climb again.
            	if(lifeCnt <= 0) {
            		if(monkey.getY() > Constants.S_PHONE_HEIGHT) {
                        init = Constants.S_GAMEOVER;
            		}
            	}else {
                	if(monkey.getY() > Constants.S_PHONE_HEIGHT) {
                		if(Constants.S_STEP == 1) {
		                    // Step 1's lone twig is sent back to the top so it does not meet the
		                    // monkey again at once. Multi-twig steps keep their layout.
		                    twig1.setY(-50);	//초기화
                		}
	                    init = Constants.S_START;
                	}
            	}
            }

            if(state == Constants.S_GAMEOVER) {

                //최고 기록일때 표시
                if(score > highScore) {
                    // Runs only once per game over: after highScore takes the score, the condition
                    // fails on later frames while newRecordYn keeps the badge showing.
                    SharedPreferences.Editor editor = prefs.edit();
                    editor.putInt(Constants.PREF_HIGHSCORE, score);
                    // commit() writes the preference synchronously on the game thread.
                    editor.commit();
                    highScore = score;
                    newRecordYn = true;
                }

                //게임 오버 창
                g.drawBitmap(gameoverBg, 0, 0);

                //점수
                callScore(score, 270, 400);

                //버튼들
                g.drawBitmap(retryBmp, 18, 540);
                // These draw positions match the hit boxes in onTouchEvent: retry at (18,540),
                // submit at (289,540) and main at (289,690), each 173 by 71 px.
                g.drawBitmap(submitBmp, 289, 540);
                g.drawBitmap(goMainBmp, 289, 690);

                //신기록
                if(newRecordYn){
                    g.drawBitmap(newRecordBmp, 10, 345);
                }
            }

            if(state == Constants.S_STOP) {
                // This state only draws the backgrounds, frozen where they were, with no entities
                // and no logic.
                g.drawBitmap(mainBg2, 0, bgY1);

                //메인화면 - 나뭇가지만 보이는 화면
                if(fbgYn){
                    g.drawBitmap(mainBg1, 0, bgY2);
                }else{
                    g.drawBitmap(mainBg2, 0, bgY2);
                }
            }
			
        	// Unlocks the frame started by g.lock() so it is shown. This must happen on every
        	// pass, whatever the state.
        	g.unlock();
        	
        	//딜레이
        	try {
                // P_THREAD sets the frame pace. All motion is counted per frame, while the score
                // and spawn timers use wall-clock seconds.
                Thread.sleep(Constants.P_THREAD);
        	} catch (Exception e) {

            }
		} // end while
	}//end run
	
	//터치 이벤트
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		int touchX, touchY;
		
        // During play, any touch event starts a jump if the monkey is not already mid-jump,
        // whatever the action type or position.
        if(state == Constants.S_PLAY) {
            if(monkey.isMoveYn() == false){
                if(Constants.S_SOUND_YN) {
                    sPool.play(jumpSnd, 0.5f, 0.5f, 0, 0, 1.0f);
                }

                monkey.setMoveYn(true);
                // Each jump is worth S_JUMP_SCORE. The lock matches the one in run(), which also
                // adds to score.
                synchronized(this) { score += Constants.S_JUMP_SCORE; }
            }
        }else if(state == Constants.S_GAMEOVER) {
            // Game-over buttons use fixed pixel boxes with exclusive edges, so the boundary pixels
            // do not count.
            touchX = (int) event.getX();
            touchY = (int) event.getY();

            int action = event.getAction();
            switch (action) {
                // Pressing a button only swaps in its highlighted image and plays a tick. The
                // action waits for release.
                case MotionEvent.ACTION_DOWN: //터치시
                    //재시작
                    if(touchX > 18 && touchX < 191 && touchY > 540 && touchY < 611) {
                        retryBmp = BitmapFactory.decodeResource(r, R.drawable.btn_retry_on);
                        if(Constants.S_SOUND_YN) {
                            sPool.play(tickSnd, volume, volume, 0, 0, 1.0f);
                        }
                    }else if(touchX > 289 && touchX < 462 && touchY > 690 && touchY < 761) { //메인으로 가기
                        goMainBmp = BitmapFactory.decodeResource(r, R.drawable.btn_go_main_on);
                        if(Constants.S_SOUND_YN) {
                            sPool.play(tickSnd, volume, volume, 0, 0, 1.0f);
                        }
                    }else if(touchX > 289 && touchX < 462 && touchY > 540 && touchY < 611) { //서브밋
                        submitBmp = BitmapFactory.decodeResource(r, R.drawable.btn_submit_on);
                        if(Constants.S_SOUND_YN) {
                            sPool.play(tickSnd, volume, volume, 0, 0, 1.0f);
                        }
                    }
                    break;

                // Release inside the same box restores the normal image and acts. A release
                // outside every box leaves a highlighted image in place.
                case MotionEvent.ACTION_UP: //눌렀다 뗐을때
                    //재시작
                    if(touchX > 18 && touchX < 191 && touchY > 540 && touchY < 611) {
                        retryBmp = BitmapFactory.decodeResource(r, R.drawable.btn_retry);
                        // Requesting READY makes run() rebuild every entity and reset the counters
                        // on its next pass.
                        init = Constants.S_READY;
                    }else if(touchX > 289 && touchX < 462 && touchY > 690 && touchY < 761) {
                        goMainBmp = BitmapFactory.decodeResource(r, R.drawable.btn_go_main);
                        game.callFinish();
                    }else if(touchX > 289 && touchX < 462 && touchY > 540 && touchY < 611) {
                        submitBmp = BitmapFactory.decodeResource(r, R.drawable.btn_submit);
                        game.submitScore();
                    }
                    break;
            }
        }
		
		// Returning true consumes every event, so the later moves and the release of a gesture
		// keep arriving.
		return true;
	}//end onTouchEvent()

	/**
	 * Draws a number right-aligned, with x as the position of the last digit and 33 px between
	 * digits. For example, 1234 at x=155 puts its digits at 56, 89, 122 and 155. Values from 10000
	 * up all take the last branch, which lays out five digits.
	 */
	public void callScore(int tmpScore, int x, int y) {
		if(tmpScore > -1 && tmpScore < 10) {
    		drawScoreImg(tmpScore, x, y);
    	}else if(tmpScore > 9 && tmpScore < 100) {
    		String tmp = tmpScore+"";
    		// The digits are read from the decimal string, one character at a time, most
    		// significant first.
    		drawScoreImg(Integer.parseInt(tmp.substring(0, 1)), x-33, y);
    		drawScoreImg(Integer.parseInt(tmp.substring(1, 2)), x, y);
    	}else if(tmpScore > 99 && tmpScore < 1000) {
    		String tmp = tmpScore+"";
    		drawScoreImg(Integer.parseInt(tmp.substring(0, 1)), x-66, y);
    		drawScoreImg(Integer.parseInt(tmp.substring(1, 2)), x-33, y);
    		drawScoreImg(Integer.parseInt(tmp.substring(2, 3)), x, y);
    	}else if(tmpScore > 999 && tmpScore < 10000) {
    		String tmp = tmpScore+"";
    		drawScoreImg(Integer.parseInt(tmp.substring(0, 1)), x-99, y);
    		drawScoreImg(Integer.parseInt(tmp.substring(1, 2)), x-66, y);
    		drawScoreImg(Integer.parseInt(tmp.substring(2, 3)), x-33, y);
    		drawScoreImg(Integer.parseInt(tmp.substring(3, 4)), x, y);
    	}else {
    		String tmp = tmpScore+"";
    		drawScoreImg(Integer.parseInt(tmp.substring(0, 1)), x-132, y);
    		drawScoreImg(Integer.parseInt(tmp.substring(1, 2)), x-99, y);
    		drawScoreImg(Integer.parseInt(tmp.substring(2, 3)), x-66, y);
    		drawScoreImg(Integer.parseInt(tmp.substring(3, 4)), x-33, y);
    		drawScoreImg(Integer.parseInt(tmp.substring(4, 5)), x, y);
    	}
	}//end callScore()
	
	//스코어 표시
	public void drawScoreImg(int number, int x, int y) {
        // Number bitmaps are indexed by digit, so callers pass 0 to 9 only.
        g.drawBitmap(Constants.arrNumber[number], x, y);
	}//end drawScoreImg()
	
	//돌멩이 설정
	public void stoneDraw(int time) {
		// time is the spawn interval in seconds, compared with the stone's second counter. After a
		// stone leaves or hits the monkey, the next one waits the full interval again.
		if(stoneTime >= time) {
            if (stoneInitYn) {
            		stone.setX(Constants.S_ITEM_X[Constants.rand(Constants.S_ITEM_X_CNT)]);
            		stone.setY(-100);
            		stoneInitYn = false;
            }
            stone.tick();
            stone.draw(g);

            //화면밖으로 나갔을때
            if (stone.getY() > Constants.S_PHONE_HEIGHT-50) {
            		stoneTime = 0;
            		stone.setX(0);
            		stone.setY(0);
            		stoneInitYn = true;
            }
        }
	}//end stoneDraw()
	
	//코인을 먹었는지 체크
	public boolean eatCoin1() {
		// The coin is tested through four corners of a box inset from its image: 15 to 50 across
		// and 15 to 45 down.
		int coinX1  = coin1.getX() + 15;
		int coinY1  = coin1.getY() + 15;
		int coinX2  = coin1.getX() + 50;
		int coinY2  = coin1.getY() + 15;
		int coinX3  = coin1.getX() + 15;
		int coinY3  = coin1.getY() + 45;
		int coinX4  = coin1.getX() + 50;
		int coinY4  = coin1.getY() + 45;
		
		// The monkey's hit box spans 15 to 60 on both axes. monkeyX2 is the right edge and
		// monkeyY3 the bottom edge.
		int monkeyX1 = monkey.getX() + 15;
		int monkeyY1 = monkey.getY() + 15;
		int monkeyX2 = monkey.getX() + 60;
		int monkeyY3 = monkey.getY() + 60;
		
		// True as soon as any one corner lies strictly inside the monkey's box. For example, a
		// monkey at (370,500) has a box from x 385 to 430 and y 515 to 560; a coin at (380,500)
		// has its corner (395,515) on the top edge and so misses, but its corner (395,545) is
		// inside and hits.
		if((monkeyX1 < coinX1 && coinX1 < monkeyX2) && (monkeyY1 < coinY1 && coinY1 < monkeyY3)) {
			return true;
		}else if((monkeyX1 < coinX2 && coinX2 < monkeyX2) && (monkeyY1 < coinY2 && coinY2 < monkeyY3)) {
			return true;
		}else if((monkeyX1 < coinX3 && coinX3 < monkeyX2) && (monkeyY1 < coinY3 && coinY3 < monkeyY3)) {
			return true;
		}else if((monkeyX1 < coinX4 && coinX4 < monkeyX2) && (monkeyY1 < coinY4 && coinY4 < monkeyY3)) {
			return true;
		}
		
		return false;
    }//end eatCoin1()
	
	/**
	 * Same corner test as eatCoin1, applied to coin2.
	 */
	public boolean eatCoin2() {
		int coinX1  = coin2.getX() + 15;
		int coinY1  = coin2.getY() + 15;
		int coinX2  = coin2.getX() + 50;
		int coinY2  = coin2.getY() + 15;
		int coinX3  = coin2.getX() + 15;
		int coinY3  = coin2.getY() + 45;
		int coinX4  = coin2.getX() + 50;
		int coinY4  = coin2.getY() + 45;
		
		int monkeyX1 = monkey.getX() + 15;
		int monkeyY1 = monkey.getY() + 15;
		int monkeyX2 = monkey.getX() + 60;
		int monkeyY3 = monkey.getY() + 60;
		
		if((monkeyX1 < coinX1 && coinX1 < monkeyX2) && (monkeyY1 < coinY1 && coinY1 < monkeyY3)) {
			return true;
		}else if((monkeyX1 < coinX2 && coinX2 < monkeyX2) && (monkeyY1 < coinY2 && coinY2 < monkeyY3)) {
			return true;
		}else if((monkeyX1 < coinX3 && coinX3 < monkeyX2) && (monkeyY1 < coinY3 && coinY3 < monkeyY3)) {
			return true;
		}else if((monkeyX1 < coinX4 && coinX4 < monkeyX2) && (monkeyY1 < coinY4 && coinY4 < monkeyY3)) {
			return true;
		}
		
		return false;
    }//end eatCoin2()
	
	//실드를 먹었는지 체크
	public boolean eatShield() {
		// The shield uses a larger inset box, from 25 to 60 across and 30 to 65 down, against the
		// same monkey box.
		int shieldX1  = shield.getX() + 25;
		int shieldY1  = shield.getY() + 30;
		int shieldX2  = shield.getX() + 60;
		int shieldY2  = shield.getY() + 30;
		int shieldX3  = shield.getX() + 25;
		int shieldY3  = shield.getY() + 65;
		int shieldX4  = shield.getX() + 60;
		int shieldY4  = shield.getY() + 65;
		
		int monkeyX1 = monkey.getX() + 15;
		int monkeyY1 = monkey.getY() + 15;
		int monkeyX2 = monkey.getX() + 60;
		int monkeyY3 = monkey.getY() + 60;
		
		if((monkeyX1 < shieldX1 && shieldX1 < monkeyX2) && (monkeyY1 < shieldY1 && shieldY1 < monkeyY3)) {
			return true;
		}else if((monkeyX1 < shieldX2 && shieldX2 < monkeyX2) && (monkeyY1 < shieldY2 && shieldY2 < monkeyY3)) {
			return true;
		}else if((monkeyX1 < shieldX3 && shieldX3 < monkeyX2) && (monkeyY1 < shieldY3 && shieldY3 < monkeyY3)) {
			return true;
		}else if((monkeyX1 < shieldX4 && shieldX4 < monkeyX2) && (monkeyY1 < shieldY4 && shieldY4 < monkeyY3)) {
			return true;
		}
		
		return false;
    }//end eatShield()
	
	//라이프를 먹었는지 체크
	public boolean eatLife() {
		// The life item is tested at three points: two near the top corners and one at the bottom
		// middle, to fit the shape of its image.
		int lifeX1  = life.getX() + 5;
		int lifeY1  = life.getY() + 5;
		int lifeX2  = life.getX() + 45;
		int lifeY2  = life.getY() + 5;
		int lifeX3  = life.getX() + 25;
		int lifeY3  = life.getY() + 40;
		
		int monkeyX1 = monkey.getX() + 15;
		int monkeyY1 = monkey.getY() + 15;
		int monkeyX2 = monkey.getX() + 60;
		int monkeyY3 = monkey.getY() + 60;
		
		if((monkeyX1 < lifeX1 && lifeX1 < monkeyX2) && (monkeyY1 < lifeY1 && lifeY1 < monkeyY3)) {
			return true;
		}else if((monkeyX1 < lifeX2 && lifeX2 < monkeyX2) && (monkeyY1 < lifeY2 && lifeY2 < monkeyY3)) {
			return true;
		}else if((monkeyX1 < lifeX3 && lifeX3 < monkeyX2) && (monkeyY1 < lifeY3 && lifeY3 < monkeyY3)) {
			return true;
		}
		
		return false;
    }//end eatLife()
	
	//나뭇가지와 충돌
	public boolean impactTwig(int idx) {
		// Returns whether the chosen twig's tip point lies inside the monkey's full-size box. An
		// idx outside 1 to 4 tests a point at (30,0).
		int monkeyX1 = 0, monkeyY1 = 0, twigX1 = 0, twigY1 = 0;
		
		monkeyX1 = monkey.getX();
		monkeyY1 = monkey.getY();

		// Course 0 means a left-side twig; any other value is treated as right-side.
		int twigCourse = 1;
		
		if(idx == 1) {
			twigX1 = twig1.getX();
			twigY1 = twig1.getY();
			twigCourse = twig1.getCourse();
		}else if(idx == 2) {
			twigX1 = twig2.getX();
			twigY1 = twig2.getY();
			twigCourse = twig2.getCourse();
		}else if(idx == 3) {
			twigX1 = twig3.getX();
			twigY1 = twig3.getY();
			twigCourse = twig3.getCourse();
		}else if(idx == 4) {
			twigX1 = twig4.getX();
			twigY1 = twig4.getY();
			twigCourse = twig4.getCourse();
		}
		
		//나뭇가지가 왼쪽에 있을때
		if(twigCourse == 0) {
			// For a left twig the test point is 30 px in from its right end (x + S_TWIG_WIDTH -
			// 30). For a right twig it is 30 px in from its left end. Either way, only one x and
			// the twig's top y are tested, both strictly inside the monkey's box.
			if(monkeyX1 < twigX1 - 30 + Constants.S_TWIG_WIDTH && twigX1 - 30 + Constants.S_TWIG_WIDTH < monkeyX1 + Constants.S_MONKEY_WIDTH) {	//이미지 폭조절..( 나무이미지 + @ - (원숭이폭 + #) )
				if(monkeyY1 < twigY1 && twigY1 < monkeyY1 + Constants.S_MONKEY_HEIGHT) {
					return true;
				}
			}
		}else {
			if(monkeyX1 < twigX1 + 30 && twigX1 + 30 < monkeyX1 + Constants.S_MONKEY_WIDTH) {	//이미지 폭조절..( 나무이미지 + @ - (원숭이폭 + #) )
				if(monkeyY1 < twigY1 && twigY1 < monkeyY1 + Constants.S_MONKEY_HEIGHT) {
					return true;
				}
			}
		}
		
		return false;
    }//end impactTwig()
	
	//돌멩이와의 충돌
	public boolean impactStone() {
		// Four points, each placed by hand, trace the stone's outline and are tested against the
		// same inset monkey box used for pickups.
		int stoneX1  = stone.getX() + 7;
		int stoneY1  = stone.getY() + 6;
		int stoneX2  = stone.getX() + 50;
		int stoneY2  = stone.getY() + 10;
		int stoneX3  = stone.getX() + 13;
		int stoneY3  = stone.getY() + 28;
		int stoneX4  = stone.getX() + 40;
		int stoneY4  = stone.getY() + 33;
		
		int monkeyX1 = monkey.getX() + 15;
		int monkeyY1 = monkey.getY() + 15;
		int monkeyX2 = monkey.getX() + 60;
		int monkeyY3 = monkey.getY() + 60;
		
		if((monkeyX1 < stoneX1 && stoneX1 < monkeyX2) && (monkeyY1 < stoneY1 && stoneY1 < monkeyY3)) {
			return true;
		}else if((monkeyX1 < stoneX2 && stoneX2 < monkeyX2) && (monkeyY1 < stoneY2 && stoneY2 < monkeyY3)) {
			return true;
		}else if((monkeyX1 < stoneX3 && stoneX3 < monkeyX2) && (monkeyY1 < stoneY3 && stoneY3 < monkeyY3)) {
			return true;
		}else if((monkeyX1 < stoneX4 && stoneX4 < monkeyX2) && (monkeyY1 < stoneY4 && stoneY4 < monkeyY3)) {
			return true;
		}
		
		return false;
    }//end impactStone()
	
	//구멍과의 충돌
	public boolean impactHole(int idx) {
		// Only the monkey's vertical span is compared with the hole; the side is matched through
		// pos and course instead of x.
		int monkeyY1 = 0, monkeyY3 = 0, monkeyPos = 0, holeY1 = 0, holeY2 = 0, holeCourse = 0;
		
		monkeyY1 = monkey.getY();
		monkeyY3 = monkey.getY() + Constants.S_MONKEY_HEIGHT;
		monkeyPos = monkey.getPos();

		if(idx == 1) {
			holeY1 = hole1.getY();
			holeY2 = hole1.getY() + Constants.S_HOLE_HEIGTH;
			holeCourse = hole1.getCourse();
		}

		// getPos() minus one is compared with the hole's course, so the pos of 2 set at each start
		// lines up with course 1.
		if(monkeyPos-1 == holeCourse) {
			// A jumping monkey clears the hole. Only a monkey resting on the trunk can be caught.
			if(monkey.isMoveYn() == false) {
                // A hit is either edge of the hole, top or bottom, lying strictly between the
                // monkey's top and bottom.
                if ((holeY2 < monkeyY3) && (holeY2 > monkeyY1) ){
                    return true;
                } else if ((holeY1 < monkeyY3) && (holeY1 > monkeyY1) ) {
                    return true;
                }
            }
		}
		
		return false;
	}//end impactHole()
	
	//나뭇가지 배치 패턴 in step2
	public void step2Pattern() {
		// Twigs are spaced 250 px apart above the screen, starting at -50. This method is called
		// when the step begins and each time twig2 passes the bottom.
		twig1.setY(-50);	//초기화
        twig2.setY(-300);	//초기화
		// Four equally likely layouts cover every left/right combination of the two twigs.
		int pattern = Constants.rand(4);
		if(pattern == 0) {
			twig1.setCourse(0);
			twig2.setCourse(1);
		}else if(pattern == 1) {
			twig1.setCourse(1);
			twig2.setCourse(0);
		}else if(pattern == 2) {
			twig1.setCourse(0);
			twig2.setCourse(0);
		}else {
			twig1.setCourse(1);
			twig2.setCourse(1);
		}
	}//end step2Pattern()
	
	//나뭇가지 배치 패턴 in step3
	public void step3Pattern() {
		// Three twigs at -50, -300 and -550, with sides from one of six layouts.
		twig1.setY(-50);	//초기화
        twig2.setY(-300);	//초기화
        twig3.setY(-550);	//초기화
		int pattern = Constants.rand(6);
		if(pattern == 0) {
			twig1.setCourse(0);
			twig2.setCourse(0);
			twig3.setCourse(0);
		}else if(pattern == 1) {
			twig1.setCourse(1);
			twig2.setCourse(1);
			twig3.setCourse(1);
		}else if(pattern == 2) {
			twig1.setCourse(0);
			twig2.setCourse(1);
			twig3.setCourse(0);
		}else if(pattern == 3) {
			twig1.setCourse(1);
			twig2.setCourse(0);
			twig3.setCourse(1);
		}else if(pattern == 4) {
			twig1.setCourse(0);
			twig2.setCourse(1);
			twig3.setCourse(1);
		}else{
			twig1.setCourse(0);
			twig2.setCourse(0);
			twig3.setCourse(1);
		}
	}//end step3Pattern()
	
	//나뭇가지 배치 패턴 in step4
	public void step4Pattern() {
		// Four twigs 250 px apart, with sides from one of fourteen layouts.
		twig1.setY(-50);	//초기화
        twig2.setY(-300);	//초기화
        twig3.setY(-550);	//초기화
        twig4.setY(-800);	//초기화
		int pattern = Constants.rand(14);
		if(pattern == 0) {
			twig1.setCourse(0);
			twig2.setCourse(0);
			twig3.setCourse(0);
			twig4.setCourse(0);
		}else if(pattern == 1) {
			twig1.setCourse(1);
			twig2.setCourse(0);
			twig3.setCourse(0);
			twig4.setCourse(0);
		}else if(pattern == 2) {
			twig1.setCourse(0);
			twig2.setCourse(1);
			twig3.setCourse(0);
			twig4.setCourse(0);
		}else if(pattern == 3) {
			twig1.setCourse(0);
			twig2.setCourse(0);
			twig3.setCourse(1);
			twig4.setCourse(0);
		}else if(pattern == 4) {
			twig1.setCourse(0);
			twig2.setCourse(0);
			twig3.setCourse(0);
			twig4.setCourse(1);
		}else if(pattern == 5) {
			twig1.setCourse(1);
			twig2.setCourse(1);
			twig3.setCourse(0);
			twig4.setCourse(0);
		}else if(pattern == 6) {
			twig1.setCourse(1);
			twig2.setCourse(0);
			twig3.setCourse(1);
			twig4.setCourse(0);
		}else if(pattern == 7) {
			twig1.setCourse(1);
			twig2.setCourse(0);
			twig3.setCourse(0);
			twig4.setCourse(1);
		}else if(pattern == 8) {
			twig1.setCourse(0);
			twig2.setCourse(1);
			twig3.setCourse(1);
			twig4.setCourse(0);
		}else if(pattern == 9) {
			twig1.setCourse(0);
			twig2.setCourse(1);
			twig3.setCourse(0);
			twig4.setCourse(1);
		}else if(pattern == 10) {
			twig1.setCourse(0);
			twig2.setCourse(0);
			twig3.setCourse(1);
			twig4.setCourse(1);
		}else if(pattern == 11) {
			twig1.setCourse(1);
			twig2.setCourse(1);
			twig3.setCourse(0);
			twig4.setCourse(1);
		}else if(pattern == 12) {
			twig1.setCourse(1);
			twig2.setCourse(1);
			twig3.setCourse(1);
			twig4.setCourse(0);
		}else{
			twig1.setCourse(1);
			twig2.setCourse(1);
			twig3.setCourse(1);
			twig4.setCourse(1);
		}
	}//end step4Pattern()
	
	//나뭇가지 배치 패턴 in step5
	public void step5Pattern() {
		// Same four-twig spacing as step 4, plus the hole. The hole's y is always one of -150,
		// -200, -400, -450, -650 or -700, so it lies in a gap between two twig rows.
		twig1.setY(-50);	//초기화
        twig2.setY(-300);	//초기화
        twig3.setY(-550);	//초기화
        twig4.setY(-800);	//초기화
		// Each of the twelve twig layouts has its own set of allowed hole spots, and a second
		// random pick chooses among them.
		int pattern = Constants.rand(12);
		int patternHole = 0;
		if(pattern == 0) {
			twig1.setCourse(1);
			twig2.setCourse(0);
			twig3.setCourse(0);
			twig4.setCourse(0);

			// Pattern 0 offers two hole spots in the first gap: course 1 at -150 or course 0 at
			// -200.
			if(Constants.rand(2) == 0) {
                hole1.setCourse(1);
                hole1.setY(-150);
            }else {
                hole1.setCourse(0);
                hole1.setY(-200);
            }
		}else if(pattern == 1) {
			twig1.setCourse(0);
			twig2.setCourse(1);
			twig3.setCourse(0);
			twig4.setCourse(0);

			patternHole = Constants.rand(3);
			if(patternHole == 0) {
                hole1.setCourse(0);
                hole1.setY(-150);
            }else if(patternHole == 1) {
                hole1.setCourse(1);
                hole1.setY(-400);
            }else{
                hole1.setCourse(0);
                hole1.setY(-450);
            }
		}else if(pattern == 2) {
			twig1.setCourse(0);
			twig2.setCourse(0);
			twig3.setCourse(1);
			twig4.setCourse(0);

			patternHole = Constants.rand(4);
			if(patternHole == 0) {
                hole1.setCourse(0);
                hole1.setY(-400);
            }else if(patternHole == 1) {
                hole1.setCourse(1);
                hole1.setY(-450);
            }else if(patternHole == 2) {
                hole1.setCourse(1);
                hole1.setY(-650);
            }else{
                hole1.setCourse(0);
                hole1.setY(-700);
            }
		}else if(pattern == 3) {
			twig1.setCourse(0);
			twig2.setCourse(0);
			twig3.setCourse(0);
			twig4.setCourse(1);

			if(Constants.rand(2) == 0) {
                hole1.setCourse(0);
                hole1.setY(-650);
            }else {
                hole1.setCourse(1);
                hole1.setY(-700);
            }
		}else if(pattern == 4) {
			twig1.setCourse(1);
			twig2.setCourse(1);
			twig3.setCourse(0);
			twig4.setCourse(0);

			if(Constants.rand(2) == 0) {
                hole1.setCourse(1);
                hole1.setY(-400);
            }else {
                hole1.setCourse(0);
                hole1.setY(-450);
            }
		}else if(pattern == 5) {
			twig1.setCourse(1);
			twig2.setCourse(0);
			twig3.setCourse(1);
			twig4.setCourse(0);

			patternHole = Constants.rand(6);
			if(patternHole == 0) {
                hole1.setCourse(1);
                hole1.setY(-150);
            }else if(patternHole == 1) {
                hole1.setCourse(0);
                hole1.setY(-200);
            }else if(patternHole == 2) {
                hole1.setCourse(0);
                hole1.setY(-400);
            }else if(patternHole == 3) {
                hole1.setCourse(1);
                hole1.setY(-450);
            }else if(patternHole == 4) {
                hole1.setCourse(1);
                hole1.setY(-650);
            }else{
                hole1.setCourse(0);
                hole1.setY(-700);
            }
		}else if(pattern == 6) {
			twig1.setCourse(1);
			twig2.setCourse(0);
			twig3.setCourse(0);
			twig4.setCourse(1);

			patternHole = Constants.rand(4);
			if(patternHole == 0) {
                hole1.setCourse(1);
                hole1.setY(-150);
            }else if(patternHole == 1) {
                hole1.setCourse(0);
                hole1.setY(-200);
            }else if(patternHole == 2) {
                hole1.setCourse(0);
                hole1.setY(-650);
            }else{
                hole1.setCourse(1);
                hole1.setY(-700);
            }
		}else if(pattern == 7) {
			twig1.setCourse(0);
			twig2.setCourse(1);
			twig3.setCourse(1);
			twig4.setCourse(0);

			patternHole = Constants.rand(4);
			if(patternHole == 0) {
                hole1.setCourse(0);
                hole1.setY(-150);
            }else if(patternHole == 1) {
                hole1.setCourse(1);
                hole1.setY(-200);
            }else if(patternHole == 2) {
                hole1.setCourse(1);
                hole1.setY(-650);
            }else{
                hole1.setCourse(0);
                hole1.setY(-700);
            }
		}else if(pattern == 8) {
			twig1.setCourse(0);
			twig2.setCourse(1);
			twig3.setCourse(0);
			twig4.setCourse(1);

			patternHole = Constants.rand(6);
			if(patternHole == 0) {
                hole1.setCourse(0);
                hole1.setY(-150);
            }else if(patternHole == 1) {
                hole1.setCourse(1);
                hole1.setY(-200);
            }else if(patternHole == 2) {
                hole1.setCourse(1);
                hole1.setY(-400);
            }else if(patternHole == 3) {
                hole1.setCourse(0);
                hole1.setY(-450);
            }else if(patternHole == 4) {
                hole1.setCourse(0);
                hole1.setY(-650);
            }else{
                hole1.setCourse(1);
                hole1.setY(-700);
            }
		}else if(pattern == 9) {
			twig1.setCourse(0);
			twig2.setCourse(0);
			twig3.setCourse(1);
			twig4.setCourse(1);

			if(Constants.rand(2) == 0) {
                hole1.setCourse(0);
                hole1.setY(-400);
            }else {
                hole1.setCourse(1);
                hole1.setY(-450);
            }
		}else if(pattern == 10) {
			twig1.setCourse(1);
			twig2.setCourse(1);
			twig3.setCourse(0);
			twig4.setCourse(1);

			patternHole = Constants.rand(4);
			if(patternHole == 0) {
                hole1.setCourse(1);
                hole1.setY(-400);
            }else if(patternHole == 1) {
                hole1.setCourse(0);
                hole1.setY(-450);
            }else if(patternHole == 2) {
                hole1.setCourse(0);
                hole1.setY(-650);
            }else{
                hole1.setCourse(1);
                hole1.setY(-700);
            }
		}else{
			twig1.setCourse(1);
			twig2.setCourse(1);
			twig3.setCourse(1);
			twig4.setCourse(0);

			if(Constants.rand(2) == 0) {
                hole1.setCourse(1);
                hole1.setY(-650);
            }else {
                hole1.setCourse(0);
                hole1.setY(-700);
            }
		}
	}//end step5Pattern()
	
	//화면 변화가 있을때
	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
	}

	//화면이 만들어지면
	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		// Runs each time a surface is created, so bitmaps are decoded again and sounds loaded
		// again into the same pool before the loop restarts.
		initialization();
		// A new thread is created each time, since a finished Thread cannot be started again.
		thread = new Thread(this);
		thread.start();
	}

	//화면이 종료될때
	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		// Clearing the field ends run(). This waits for the thread to finish its current frame,
		// so no frame is drawn after the surface is gone and a new thread never runs beside it.
		Thread old = thread;
		thread = null;
		if(old != null) {
			try { old.join(); } catch (InterruptedException e) {}
		}
	}
	
	//엑세스 함수들
	public long getEndTime() {
		// Wall-clock time of the last scoring tick.
		return endTime;
	}

	public void setEndTime(long endTime) {
		// Setting this to the current time restarts the one-second interval, so time that passes
		// outside the loop's ticking is not scored at once.
		this.endTime = endTime;
	}

	public int getInit() {
		return init;
	}

	public void setInit(int init) {
		// Lets outside code request a transition. run() applies any non-negative value at the
		// start of its next pass.
		this.init = init;
	}

	public int getState() {
		return state;
	}

	public void setState(int state) {
		// Sets the drawn state directly, without running that state's setup block in run().
		this.state = state;
	}

	public int getScore() {
		return score;
	}

	public void setScore(int score) {
		// Writes the score without the lock used by the in-game additions.
		this.score = score;
	}
}
