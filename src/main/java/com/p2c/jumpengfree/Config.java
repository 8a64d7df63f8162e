/*
 * Settings screen that lets the player switch sound and vibration on or off, ask for the stored
 * high score to be reset, and open the login screen. Each on/off pair of images acts as a radio
 * button: a touch-down on either image repaints both images and sets a pending chk* flag. A
 * touch-down on confirm writes those flags to the default SharedPreferences and to Constants'
 * static fields. Releasing confirm then shows a non-cancelable dialog whose button closes the
 * activity. The volume keys step the music stream by one, and paramInit fills Constants' gameplay
 * fields from one of two presets.
 */
package com.p2c.jumpengfree;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.p2c.jumpengfree.util.Constants;
import com.p2c.jumpengfree.util.Util;

public class Config extends Activity {

	/**
	 * Each setting has an on image and an off image; the chosen one shows its *_on drawable and
	 * its partner shows the plain drawable.
	 */
	private ImageView soundOn;
	private ImageView soundOff;
	private ImageView vibrateOn;
	private ImageView vibrateOff;
	private ImageView confirm;
	private ImageView highscoreOn;
	private ImageView highscoreOff;
	private ImageView acntMng;

	private SharedPreferences prefs;
	/**
	 * Sample id returned by SoundPool.load, played on touch-down; volume is used for both the left
	 * and right channels.
	 */
	private int tickSnd;
	private SoundPool sPool;
	private float volume = 1.0f;

	private AudioManager mAudioManager;
	/**
	 * streamVolume is read again on each key press, so it follows changes made outside this
	 * activity; streamMaxVolume is read once in onCreate and bounds the upward step.
	 */
	private int streamVolume;
	private int streamMaxVolume;

	/**
	 * Pending choices: touches change them, and they reach storage only when confirm is pressed,
	 * so leaving by Back drops them.
	 */
	private boolean chkSound;
	private boolean chkVibrate;
	/**
	 * Never loaded from preferences and reset to false in updateUIFromPreferences, so a high score
	 * reset happens only if it is chosen on this visit.
	 */
	private boolean chkHighscore;

	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.config);

		soundOn = (ImageView) findViewById(R.id.sound_on);
		soundOff = (ImageView) findViewById(R.id.sound_off);
		vibrateOn = (ImageView) findViewById(R.id.vibrate_on);
		vibrateOff = (ImageView) findViewById(R.id.vibrate_off);
		highscoreOn = (ImageView) findViewById(R.id.highscore_on);
		highscoreOff = (ImageView) findViewById(R.id.highscore_off);
		confirm = (ImageView) findViewById(R.id.confirm);
		acntMng = (ImageView) findViewById(R.id.acnt_mng);

		soundOn.setOnTouchListener(mTouchListener);
		soundOff.setOnTouchListener(mTouchListener);
		vibrateOn.setOnTouchListener(mTouchListener);
		vibrateOff.setOnTouchListener(mTouchListener);
		highscoreOn.setOnTouchListener(mTouchListener);
		highscoreOff.setOnTouchListener(mTouchListener);
		confirm.setOnTouchListener(mTouchListener);
		acntMng.setOnTouchListener(mTouchListener);

		//세팅 데이터 불러오기
		Context context = getApplicationContext();
		// updateUIFromPreferences reads prefs and repaints the image views, so it has to run after
		// both are set up above.
		prefs = PreferenceManager.getDefaultSharedPreferences(context);
		updateUIFromPreferences();

		//사운드풀 만들기
		sPool = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
		// Loading is asynchronous; a touch that comes before the sample has loaded plays nothing.
		tickSnd = sPool.load(this, R.raw.tick, 1);

		//볼륨 버튼 관련
		mAudioManager = (AudioManager) getSystemService(AUDIO_SERVICE);
		streamVolume = mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
		streamMaxVolume = mAudioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
	}
	
	protected void onConfigurationChanged() {
       Log.d("======================>", "config");
   }
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// 100 is the result code Join sets after a successful registration; the toast shows the
		// user id followed by config_str4, and only when Util.isNotNull accepts both the static id
		// and the static password.
		if (resultCode == 100) {
            if (Util.isNotNull(Constants.S_USER_ID) && Util.isNotNull(Constants.S_USER_PWD) ) {
            	Toast.makeText(Config.this, Constants.S_USER_ID + getResources().getString(R.string.config_str4), Toast.LENGTH_SHORT).show();
            }
        }
	}
	
	//confirm button
	private void savePreferences(){
		// Writes the pending flags both to storage and to the static Constants fields, so running
		// code sees the change without rereading preferences.
		SharedPreferences.Editor editor = prefs.edit();
		editor.putBoolean(Constants.PREF_SOUND_YN, chkSound);
		editor.putBoolean(Constants.PREF_VIBRATE_YN, chkVibrate);
		Constants.S_SOUND_YN = chkSound;
		Constants.S_VIBRATE_YN = chkVibrate;
		
		// When a reset was chosen, the stored high score is overwritten with
		// Constants.S_DEFAULT_HIGH_SCORE; otherwise the stored value stays as it is.
		if(chkHighscore){
			//high score
			editor.putInt(Constants.PREF_HIGHSCORE, Constants.S_DEFAULT_HIGH_SCORE);
		}
		// commit writes synchronously, so the values are stored before the confirm dialog can
		// close the activity.
		editor.commit();
	}

	//starting
	private void updateUIFromPreferences(){
		// Both settings default to true when nothing is stored yet, such as on first launch.
		boolean soundYn = prefs.getBoolean(Constants.PREF_SOUND_YN, true);
		boolean vibrateYn = prefs.getBoolean(Constants.PREF_VIBRATE_YN, true);

		chkSound = soundYn;
		chkVibrate = vibrateYn;
		chkHighscore = false;

		// Only sound and vibration are repainted here; the high score images keep whatever the
		// layout gives them.
		if(soundYn){
			soundOn.setImageResource(R.drawable.btn_on_on);
			soundOff.setImageResource(R.drawable.btn_off);
		}else{
			soundOn.setImageResource(R.drawable.btn_on);
			soundOff.setImageResource(R.drawable.btn_off_on);
		}

		if(vibrateYn){
			vibrateOn.setImageResource(R.drawable.btn_on_on);
			vibrateOff.setImageResource(R.drawable.btn_off);
		}else{
			vibrateOn.setImageResource(R.drawable.btn_on);
			vibrateOff.setImageResource(R.drawable.btn_off_on);
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Frees the loaded sample; the pool cannot play after this.
		sPool.release();
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Read again so that the step starts from the current level.
		streamVolume = mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
		boolean result = true;
		switch (keyCode) {
			case KeyEvent.KEYCODE_VOLUME_UP:
				// The level is clamped at both ends. For example, with a maximum of 15, level 15
				// stays 15 and 14 becomes 15. FLAG_SHOW_UI shows the system volume panel.
				if (streamVolume == streamMaxVolume) {
					streamVolume = streamMaxVolume;
				} else {
					streamVolume = streamVolume + 1;
				}
	
				mAudioManager.setStreamVolume(AudioManager.STREAM_MUSIC, streamVolume, AudioManager.FLAG_SHOW_UI);
				result = true;
				break;
	
			case KeyEvent.KEYCODE_VOLUME_DOWN:
				if (streamVolume == 0) {
					streamVolume = 0;
				} else {
					streamVolume = streamVolume - 1;
				}
	
				mAudioManager.setStreamVolume(AudioManager.STREAM_MUSIC, streamVolume, AudioManager.FLAG_SHOW_UI);
				result = true;
				break;
	
			default:
				// Every other key, Back included, gets default handling, which leaves the screen
				// without saving.
				result = super.onKeyDown(keyCode, event);
				break;
		}
		return result;
	}
	
	//set param
	//1: first parameter set, otherwise: second parameter set
	public void paramInit(int performanceLevel){
		// Any value other than 1 selects the second preset. There the coin, shield, life, stone
		// and monkey up and drop speeds are exactly twice those of the first preset, both draw
		// times are lower, and P_TERM_SPEED falls from 40 to 20.
		if(performanceLevel == 1){
			Constants.P_THREAD = 5;
			Constants.P_INIT_SPEED = 5;
			Constants.P_MAX_SPEED = 11;
			Constants.P_TERM_SPEED = 40;
			Constants.p_MONKEY_UP_SPEED = 5;
			Constants.p_MONKEY_DROP_SPEED = 5;
			Constants.P_MONEKY_DRAW_TIME = 2;
			Constants.P_MONEKY_DRAW_TIME2 = 4;
			Constants.p_COIN1_SPEED = 2;
			Constants.p_COIN2_SPEED = 3;
			Constants.p_SHIELD_SPEED = 4;
			Constants.p_LIFE_SPEED = 4;
			Constants.p_STONE_SPEED = 5;
		}else{
			Constants.P_THREAD = 40;
			Constants.P_INIT_SPEED = 15;
			Constants.P_MAX_SPEED = 25;
			Constants.P_TERM_SPEED = 20;
			Constants.p_MONKEY_UP_SPEED = 10;
			Constants.p_MONKEY_DROP_SPEED = 10;
			Constants.P_MONEKY_DRAW_TIME = 0;
			Constants.P_MONEKY_DRAW_TIME2 = 1;
			Constants.p_COIN1_SPEED = 4;
			Constants.p_COIN2_SPEED = 6;
			Constants.p_SHIELD_SPEED = 8;
			Constants.p_LIFE_SPEED = 8;
			Constants.p_STONE_SPEED = 10;
		}
	}
	
	View.OnTouchListener mTouchListener = new View.OnTouchListener() {
		@Override
		public boolean onTouch(View v, MotionEvent event) {

			// The listener returns true for every event, so it consumes the whole gesture; confirm
			// and acnt_mng show a pressed image on down, then get their normal image back and run
			// their action on up.
			switch (event.getAction()) {
				case MotionEvent.ACTION_UP:
					
					switch (v.getId()) {
						// Preferences were already saved on touch-down; this step only informs the
						// user and closes the screen when the dialog's button is pressed.
						case R.id.confirm:
							confirm.setImageResource(R.drawable.btn_confirm);
							
							AlertDialog.Builder alert = new AlertDialog.Builder(Config.this);
							alert.setTitle(R.string.config_str1);
							alert.setMessage(getResources().getString(R.string.config_str2));
							alert.setCancelable(false);
							alert.setPositiveButton(R.string.config_str3, new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog, int which) {
									dialog.dismiss();
									Config.this.finish();
								}
							});
							alert.show();
							return true;
		
						case R.id.acnt_mng:
							acntMng.setImageResource(R.drawable.btn_set_id);
							Intent intent = new Intent(Config.this, Login.class);
							// Request code 0 is not checked; onActivityResult reacts only to
							// result code 100.
							startActivityForResult(intent, 0);
							return true;
						
						default:
							break;
					}
					break;
					
				// Toggles act on touch-down, so a press that slides off the view still counts.
				case MotionEvent.ACTION_DOWN:

					switch (v.getId()) {
						case R.id.sound_on:
							soundOn.setImageResource(R.drawable.btn_on_on);
							soundOff.setImageResource(R.drawable.btn_off);
							chkSound = true;
							break;

						case R.id.sound_off:
							soundOff.setImageResource(R.drawable.btn_off_on);
							soundOn.setImageResource(R.drawable.btn_on);
							chkSound = false;
							break;
							
						case R.id.vibrate_on:
							vibrateOn.setImageResource(R.drawable.btn_on_on);
							vibrateOff.setImageResource(R.drawable.btn_off);
							chkVibrate = true;
							break;

						case R.id.vibrate_off:
							vibrateOff.setImageResource(R.drawable.btn_off_on);
							vibrateOn.setImageResource(R.drawable.btn_on);
							chkVibrate = false;
							break;
							
						case R.id.highscore_on:
							highscoreOn.setImageResource(R.drawable.btn_on_on);
							highscoreOff.setImageResource(R.drawable.btn_off);
							chkHighscore = true;
							break;

						case R.id.highscore_off:
							highscoreOff.setImageResource(R.drawable.btn_off_on);
							highscoreOn.setImageResource(R.drawable.btn_on);
							chkHighscore = false;
							break;
							
						case R.id.confirm:
							confirm.setImageResource(R.drawable.btn_confirm_on);
							//데이터 저장
							savePreferences();
							break;
							
						case R.id.acnt_mng:
							acntMng.setImageResource(R.drawable.btn_set_id_on);
							break;
							
						default:
							break;
					}
					
					// Here the tick plays on every touch-down, whatever the sound setting is.
					sPool.play(tickSnd, volume, volume, 0, 0, 1.0f);
					break;
					
				default:
					break;
			}
			return true;
		}
	};
	
}
