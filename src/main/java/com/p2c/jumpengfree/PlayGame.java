/*
 * Hosts the game screen. It adds a game view to the layout, decodes the character, digit, twig and
 * hole bitmaps into static Constants fields for the drawing code to share, and tracks the audio
 * service. Pausing or pressing back calls gameStop, which records the state to resume, and then
 * alertMsg, which lets the player quit or restore that state. Score submission posts the score on
 * a worker thread, stores the parsed reply in serverResult and hands control back through a
 * Handler. The volume keys are handled here, one step at a time.
 */
package com.p2c.jumpengfree;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Vibrator;
import android.view.KeyEvent;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.p2c.jumpengfree.util.BackgroundSoundService;
import com.p2c.jumpengfree.util.Constants;
import com.p2c.jumpengfree.util.Util;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;

public class PlayGame extends Activity {
	
	/**
	 * Added to the play frame in onCreate; gameStop and the stop dialog read and set its state.
	 */
	private GameView mView;
	/**
	 * Set by onPause and read by onResume, so returning to the activity brings up the stop dialog
	 * instead of resuming play at once.
	 */
	private boolean pauseYn = false;
	/**
	 * True only between startService and stopService, so the service is stopped once even when
	 * onPause and the back key both try.
	 */
	public  boolean backSndPlayYn = false;
	public Vibrator vibrator;
	/**
	 * Last state that was not STOP; the dialog's continue button restores it.
	 */
	private int prevState;
	private Intent svc;
	
	private AudioManager mAudioManager;
	/**
	 * Cached music volume, re-read on each key press before it is stepped.
	 */
	private int streamVolume, streamMaxVolume;
	
	/**
	 * Non-null while the stop dialog is open, so a second call cannot stack another dialog on top.
	 */
	private AlertDialog box = null;
	
	/**
	 * Written by the upload thread and read on the main thread by the handler.
	 */
	private String serverResult = "";
	
	@Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.play_game);
        
        FrameLayout layout = (FrameLayout) findViewById(R.id.play_frame);
        mView = new GameView(this);
        layout.addView(mView);
        
        // The display size is published in static fields so code outside this activity can read it
        // from Constants.
        Constants.S_PHONE_WIDTH  = super.getWindowManager().getDefaultDisplay().getWidth();
        Constants.S_PHONE_HEIGHT = super.getWindowManager().getDefaultDisplay().getHeight();
        
        vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
        
        mAudioManager    = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        streamVolume     = mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        streamMaxVolume  = mAudioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        
        // One intent is kept so start and stop both target the same service.
        svc = new Intent(getBaseContext(), BackgroundSoundService.class);
        
        Resources r = getResources();
        
        // 캐릭터 생성
        Constants.arrLeftChar = new Bitmap[4];
        // Four standing frames per direction, kept in static arrays for the drawing code.
        Constants.arrLeftChar[0] = BitmapFactory.decodeResource(r, R.drawable.l_monkey1);
        Constants.arrLeftChar[1] = BitmapFactory.decodeResource(r, R.drawable.l_monkey2);
        Constants.arrLeftChar[2] = BitmapFactory.decodeResource(r, R.drawable.l_monkey3);
        Constants.arrLeftChar[3] = BitmapFactory.decodeResource(r, R.drawable.l_monkey4);
        
        Constants.arrRightChar = new Bitmap[4];
        Constants.arrRightChar[0] = BitmapFactory.decodeResource(r, R.drawable.r_monkey1);
        Constants.arrRightChar[1] = BitmapFactory.decodeResource(r, R.drawable.r_monkey2);
        Constants.arrRightChar[2] = BitmapFactory.decodeResource(r, R.drawable.r_monkey3);
        Constants.arrRightChar[3] = BitmapFactory.decodeResource(r, R.drawable.r_monkey4);
        
        Constants.arrLeftMoveChar = new Bitmap[8];
        // Eight slots from four images: indexes 0 to 7 show frames 1,2,2,2,3,3,3,4, so the middle
        // frames last three ticks each.
        Constants.arrLeftMoveChar[0] = BitmapFactory.decodeResource(r, R.drawable.lj_monkey1);
        Constants.arrLeftMoveChar[1] = BitmapFactory.decodeResource(r, R.drawable.lj_monkey2);
        Constants.arrLeftMoveChar[2] = BitmapFactory.decodeResource(r, R.drawable.lj_monkey2);
        Constants.arrLeftMoveChar[3] = BitmapFactory.decodeResource(r, R.drawable.lj_monkey2);
        Constants.arrLeftMoveChar[4] = BitmapFactory.decodeResource(r, R.drawable.lj_monkey3);
        Constants.arrLeftMoveChar[5] = BitmapFactory.decodeResource(r, R.drawable.lj_monkey3);
        Constants.arrLeftMoveChar[6] = BitmapFactory.decodeResource(r, R.drawable.lj_monkey3);
        Constants.arrLeftMoveChar[7] = BitmapFactory.decodeResource(r, R.drawable.lj_monkey4);
        
        Constants.arrRightMoveChar = new Bitmap[8];
        Constants.arrRightMoveChar[0] = BitmapFactory.decodeResource(r, R.drawable.rj_monkey1);
        Constants.arrRightMoveChar[1] = BitmapFactory.decodeResource(r, R.drawable.rj_monkey2);
        Constants.arrRightMoveChar[2] = BitmapFactory.decodeResource(r, R.drawable.rj_monkey2);
        Constants.arrRightMoveChar[3] = BitmapFactory.decodeResource(r, R.drawable.rj_monkey2);
        Constants.arrRightMoveChar[4] = BitmapFactory.decodeResource(r, R.drawable.rj_monkey3);
        Constants.arrRightMoveChar[5] = BitmapFactory.decodeResource(r, R.drawable.rj_monkey3);
        Constants.arrRightMoveChar[6] = BitmapFactory.decodeResource(r, R.drawable.rj_monkey3);
        Constants.arrRightMoveChar[7] = BitmapFactory.decodeResource(r, R.drawable.rj_monkey4);
        
        Constants.arrLeftDropChar = new Bitmap[4];
        Constants.arrLeftDropChar[0] = BitmapFactory.decodeResource(r, R.drawable.ld_monkey1);
        Constants.arrLeftDropChar[1] = BitmapFactory.decodeResource(r, R.drawable.ld_monkey2);
        Constants.arrLeftDropChar[2] = BitmapFactory.decodeResource(r, R.drawable.ld_monkey3);
        Constants.arrLeftDropChar[3] = BitmapFactory.decodeResource(r, R.drawable.ld_monkey4);
        
        Constants.arrRightDropChar = new Bitmap[4];
        Constants.arrRightDropChar[0] = BitmapFactory.decodeResource(r, R.drawable.rd_monkey1);
        Constants.arrRightDropChar[1] = BitmapFactory.decodeResource(r, R.drawable.rd_monkey2);
        Constants.arrRightDropChar[2] = BitmapFactory.decodeResource(r, R.drawable.rd_monkey3);
        Constants.arrRightDropChar[3] = BitmapFactory.decodeResource(r, R.drawable.rd_monkey4);
        
        // 점수 숫자 생성
        Constants.arrNumber = new Bitmap[Constants.S_NUMBER_CNT];
        // Each digit is scaled to a fixed size and stored at its own index, so arrNumber[7] holds
        // the image for 7; S_NUMBER_CNT must be at least 10.
        Constants.arrNumber[0] = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(r, R.drawable.num_0), Constants.S_NUMBER_WIDTH, Constants.S_NUMBER_HEIGHT, false);
        Constants.arrNumber[1] = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(r, R.drawable.num_1), Constants.S_NUMBER_WIDTH, Constants.S_NUMBER_HEIGHT, false);
        Constants.arrNumber[2] = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(r, R.drawable.num_2), Constants.S_NUMBER_WIDTH, Constants.S_NUMBER_HEIGHT, false);
        Constants.arrNumber[3] = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(r, R.drawable.num_3), Constants.S_NUMBER_WIDTH, Constants.S_NUMBER_HEIGHT, false);
        Constants.arrNumber[4] = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(r, R.drawable.num_4), Constants.S_NUMBER_WIDTH, Constants.S_NUMBER_HEIGHT, false);
        Constants.arrNumber[5] = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(r, R.drawable.num_5), Constants.S_NUMBER_WIDTH, Constants.S_NUMBER_HEIGHT, false);
        Constants.arrNumber[6] = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(r, R.drawable.num_6), Constants.S_NUMBER_WIDTH, Constants.S_NUMBER_HEIGHT, false);
        Constants.arrNumber[7] = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(r, R.drawable.num_7), Constants.S_NUMBER_WIDTH, Constants.S_NUMBER_HEIGHT, false);
        Constants.arrNumber[8] = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(r, R.drawable.num_8), Constants.S_NUMBER_WIDTH, Constants.S_NUMBER_HEIGHT, false);
        Constants.arrNumber[9] = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(r, R.drawable.num_9), Constants.S_NUMBER_WIDTH, Constants.S_NUMBER_HEIGHT, false);
        
        // 나뭇가지 생성
        Constants.lTwig = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(r, R.drawable.l_twig), Constants.S_TWIG_WIDTH, Constants.S_TWIG_HEIGHT, false);
        Constants.rTwig = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(r, R.drawable.r_twig), Constants.S_TWIG_WIDTH, Constants.S_TWIG_HEIGHT, false);
        
        // 구멍 생성
        Constants.lHole = BitmapFactory.decodeResource(r, R.drawable.hole_02);
        Constants.rHole = BitmapFactory.decodeResource(r, R.drawable.hole_01);
        
    }
    
    @Override
    protected void onResume() {
    	super.onResume();
    	// The game stays frozen from onPause until the player picks a button in the dialog.
    	if(pauseYn) alertMsg();
    }
    
    @Override
    protected void onPause() {
    	super.onPause();
    	// Music stops whenever the activity leaves the foreground, then the game is frozen and the
    	// pause is recorded.
    	if(backSndPlayYn){
    		stopService(svc);
    		backSndPlayYn = false;
    	}
    	gameStop();
    	pauseYn = true;
    }
    
    /**************************************************************
     * 게임정지
     **************************************************************/
    public void gameStop(){

    	// Calling gameStop twice, such as back key then onPause, would otherwise save STOP; with
    	// PLAY running, the first call saves PLAY and the second leaves it.
    	if(mView.getState() != Constants.S_STOP){ 
    		// 현재 STATE 가 STOP 이 아닌경우에만 이전 STATE 를 저장한다.
    		prevState = mView.getState();
    	}
    	
    	// Keeping GAMEOVER means continuing from the dialog returns to the game-over screen, not
    	// to play.
    	if(prevState == Constants.S_GAMEOVER){ // 이전 STATE 가 GAMEOVER 인경우
    		// 현재 STATE 를 GAMEOVER 로 적용
    		mView.setInit(Constants.S_GAMEOVER);
    	}else{
    		// 현재 STATE 를 STOP 으로 적용
    		mView.setInit(Constants.S_STOP);
    	}
    }
    
    /**
     * Starts the service every time it is called; the flag lets backSoundStop and onPause stop it.
     */
    public void backSoundStart(){
		startService(svc);
		backSndPlayYn = true;
	}
	
	public void backSoundStop(){
		if(backSndPlayYn){
			stopService(svc);
			backSndPlayYn = false;
		}
	}
    
    public void alertMsg(){
        if (box == null){
         // Not cancelable, so the player must choose quit or continue before the game moves on.
         box = new AlertDialog.Builder(this)
           .setTitle("STOP")
           .setIcon(R.drawable.icon)
           .setMessage(getResources().getString(R.string.playgame_str1))
           .setCancelable(false)
           .setPositiveButton(R.string.playgame_str2, new DialogInterface.OnClickListener(){
    		   
               public void onClick(DialogInterface dialog, int whichButton){
            	   
            	   // These speed, step and shield values are static, so they are reset before
            	   // finishing or the next game would start with them.
            	   Constants.S_SPEED            = Constants.P_INIT_SPEED;
            	   Constants.S_STEP             = 1;
            	   Constants.S_SHIELD_EAT_YN    = false;
            	   
            	   // Cleared in both buttons so the next alertMsg call can build a fresh dialog.
            	   box = null;
            	   finish();
            	   
               }
           })
            .setNegativeButton(R.string.playgame_str3, new DialogInterface.OnClickListener(){

                public void onClick(DialogInterface dialog, int whichButton){
                	
                	// Restores the state saved by gameStop and hands the view the current time.
                	mView.setInit(prevState);
                    mView.setEndTime(System.currentTimeMillis());
                    // Music restarts only when the game was playing and sound is switched on.
                    if(prevState == Constants.S_PLAY && Constants.S_SOUND_YN){
                    	backSoundStart();
                	}
                	
                    box = null;
                	
                }
            })
            .show();
        }
    }
    
    /**
     * Lets code holding this activity end it.
     */
    public void callFinish(){
    	finish();
    }
    
    /**************************************************************
     * @method submitScore
     * @desc   로그인이 되어있으면 SERVER에 스코어 등록, 로그인이 안되있으면 메세지 노출
     **************************************************************/
    public void submitScore(){
    	
    	// Both stored id and password must pass Util.isNotNull; otherwise only a message is shown
    	// and nothing is sent.
    	if (Util.isNotNull(Constants.S_USER_ID) && Util.isNotNull(Constants.S_USER_PWD)){
    		setServerScore();
    	}else{
    		Toast.makeText(PlayGame.this, R.string.playgame_str4, Toast.LENGTH_SHORT).show();
    	}
    }
    
    /**************************************************************
     * @method setServerScore
     * @desc   SERVER에 USER SCORE 저장
     **************************************************************/
    public void setServerScore(){
			// Built on the main thread and shown before the worker starts; the worker dismisses it
			// when done.
			final ProgressDialog progress = new ProgressDialog(PlayGame.this);
			progress.setMessage(getResources().getString(R.string.common_str1));
			
			// The request and parsing run off the main thread, which would otherwise block while
			// waiting for the server.
			Thread thread = new Thread(new Runnable(){
				
				public void run(){
					String m_sConnectUrl = "";
					// The fields go in the POST body, keeping the password out of the address.
					m_sConnectUrl = Constants.XML_URL + "/xml/record/insert.php";
					// Form-encoded body; for a score of 120 it reads
					// id=…&pwd=…&score=120&type=1&code= followed by the game code.
					String params = new StringBuilder("id=")
													 									.append(Constants.S_USER_ID)
													 									.append("&pwd=")
													 									.append(Constants.S_USER_PWD)
													 									.append("&score=")
													 									.append(mView.getScore())
																						.append("&type=")
																						.append("1")
																						.append("&code=")
													 									.append(Constants.GAME_CODE).toString();
		        	   
					XmlPullParserFactory factory;
					InputStream in = null;
				    
					try {
						// A namespace-aware pull parser reads the response stream returned by
						// Util.post.
						factory = XmlPullParserFactory.newInstance();
				    	factory.setNamespaceAware(true);
				    	XmlPullParser xpp = factory.newPullParser();
				    	
				    	URL u = new URL(m_sConnectUrl);
				    	in = Util.post(u, params);
				    	xpp.setInput(in, "utf-8");
				    	
				    	int eventType = xpp.getEventType();
						
						// Walks every event to the end of the document, keeping only the text of a
						// result_code tag; if several appear, the last one wins.
						while(eventType != XmlPullParser.END_DOCUMENT) {
							switch(eventType) {
								case XmlPullParser.START_DOCUMENT:
								break;
								case XmlPullParser.START_TAG:
									if(xpp.getName().equals("result_code")){
										serverResult = xpp.nextText();
									}
								break;
							}
							eventType = xpp.next();
						}
				    
					} catch (Exception e) {
						
					} finally {
						// The stream is closed in every case, whether parsing finished or threw.
						try { if (in != null) in.close(); } catch (IOException e) {}
					}
					
					progress.dismiss();
					// The bundle is empty; the handler reads serverResult instead, and sending the
					// message moves the toast or screen change onto the main thread.
					Message msg = handler.obtainMessage();
					Bundle b = new Bundle();
					msg.setData(b);
					handler.sendMessage(msg);
					
				}
			});
			progress.show();
			thread.start();
    }
    
    /**
     * Shows the raw result code as received.
     */
    public void serverResult(){
		Toast.makeText(PlayGame.this, serverResult, Toast.LENGTH_SHORT).show();
    }
    
    /**
     * Created while the activity is built, so it handles messages on the main thread.
     */
    Handler handler = new Handler() {
    @Override
    public void handleMessage(Message msg) {
		// Only these three codes open the ranking screen; any other value shows the common error
		// message and the player stays here.
		if(serverResult.equals("100") || serverResult.equals("101") || serverResult.equals("102")){
			// Finishing first removes the play screen, so back from the ranking screen does not
			// return to it.
			finish();
			startActivity(new Intent(PlayGame.this, RankView.class));
		}else{
			Toast.makeText(PlayGame.this, R.string.common_str2, Toast.LENGTH_SHORT).show();
			}
		}
    };
    
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event){ 
        // Re-read so volume changes made outside this activity are taken into account.
        streamVolume = mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC);

        switch(keyCode){
            // Back does not leave directly: music stops, the game freezes and the stop dialog
            // asks; returning true consumes the key.
            case KeyEvent.KEYCODE_BACK:
            	backSoundStop();
            	gameStop();
            	alertMsg();
            	
            	return true;
            	
        	case KeyEvent.KEYCODE_VOLUME_UP:
        		
        		// Volume is clamped at the top: with a maximum of 15, 14 becomes 15 and 15 stays
        		// 15; FLAG_SHOW_UI shows the system volume bar.
        		if(streamVolume == streamMaxVolume){ 
        			streamVolume = streamMaxVolume;
        			    
        		}else{ 
        			streamVolume += 1;
        			
        		} 
                mAudioManager.setStreamVolume(AudioManager.STREAM_MUSIC, streamVolume, AudioManager.FLAG_SHOW_UI); 
                
        		return true;
        		
        	case KeyEvent.KEYCODE_VOLUME_DOWN:
        		
        		// Clamped at zero the same way, so a press at 0 leaves it at 0.
        		if(streamVolume == 0){ 
                	streamVolume = 0;   
                	
                }else{
                	streamVolume -= 1; 
                	
                } 
                mAudioManager.setStreamVolume(AudioManager.STREAM_MUSIC, streamVolume, AudioManager.FLAG_SHOW_UI);
                
                return true;
        }
        
        // Every other key gets the default handling.
        return super.onKeyDown(keyCode, event);
    }
    
}
