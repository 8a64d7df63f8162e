/*
 * Main menu: it loads saved settings and credentials from the default preferences into the static
 * Constants fields that other screens read, and greets a user whose id and password are both
 * stored. Four images share one touch listener. Pressing one shows its highlighted image, plays a
 * tick when sound is on and stores the target activity in the shared intent field. Releasing
 * restores the image and starts that intent. The volume keys step the music stream that the tick
 * plays on.
 */
package com.p2c.jumpengfree;

import android.app.Activity;
import android.content.Context;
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

public class Main extends Activity {

	// Sound Variable
	private SoundPool sPool;
	/**
	 * Sound id returned by SoundPool.load and used on every press.
	 */
	private int tickSnd;
	private AudioManager mAudioManager;
	/**
	 * Refreshed from AudioManager on every key press before it is stepped.
	 */
	private int streamVolume;
	private int streamMaxVolume;
	private float volume = 1.0f;

	// General Variable
	private ImageView mainMenu1, mainMenu2, mainMenu3, mainMenu4;
	private SharedPreferences prefs;// Preference

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main);
		
		mainMenu1 = (ImageView) findViewById(R.id.mainMenu1_img);
		mainMenu2 = (ImageView) findViewById(R.id.mainMenu2_img);
		mainMenu3 = (ImageView) findViewById(R.id.mainMenu3_img);
		mainMenu4 = (ImageView) findViewById(R.id.mainMenu4_img);
		
		// All four images share one listener that tells them apart by view id.
		mainMenu1.setOnTouchListener(mTouchListener);
		mainMenu2.setOnTouchListener(mTouchListener);
		mainMenu3.setOnTouchListener(mTouchListener);
		mainMenu4.setOnTouchListener(mTouchListener);
		
		// Sound Pool 생성과 튜닝 음 로드
		sPool = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
		tickSnd = sPool.load(this, R.raw.tick, 1);
		mAudioManager = (AudioManager) this
				.getSystemService(Context.AUDIO_SERVICE);
		streamVolume = mAudioManager
				.getStreamVolume(AudioManager.STREAM_MUSIC);
		streamMaxVolume = mAudioManager
				.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
		
		Context mContext = getApplicationContext();
		prefs = PreferenceManager.getDefaultSharedPreferences(mContext);
		
		// Sound and vibration default to on, and id and password to empty, when nothing has been
		// saved yet.
		Constants.S_SOUND_YN = prefs.getBoolean(Constants.PREF_SOUND_YN, true);
		Constants.S_VIBRATE_YN = prefs.getBoolean(Constants.PREF_VIBRATE_YN, true);
		Constants.S_USER_ID = prefs.getString(Constants.PREF_USER_ID, "");
		Constants.S_USER_PWD = prefs.getString(Constants.PREF_USER_PWD, "");
		
		// The greeting, the saved id followed by main_str1, appears only when both id and password
		// were stored, as Login does after a 100 reply.
		if(Util.isNotNull(Constants.S_USER_ID) && Util.isNotNull(Constants.S_USER_PWD)){
			Toast.makeText(mContext, Constants.S_USER_ID + getResources().getString(R.string.main_str1), Toast.LENGTH_SHORT).show();
		}		
	}
	
	protected void onConfigurationChanged() {
		Log.d("======================>", "config");
	}

	/**
	 * Set on ACTION_DOWN and read on ACTION_UP, so a release starts whatever the last press chose.
	 */
	Intent intent = null;
	// Touch Event
	View.OnTouchListener mTouchListener = new View.OnTouchListener() {
		public boolean onTouch(View v, MotionEvent event) {

			// The target is fixed at press time; release only resets the image and starts the
			// chosen intent.
			switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:

				switch (v.getId()) {
				case R.id.mainMenu1_img:
					mainMenu1.setImageResource(R.drawable.btn_setting_on);	// setting					
					intent = new Intent(Main.this, Config.class);
					break;
				case R.id.mainMenu2_img:
					mainMenu2.setImageResource(R.drawable.btn_help_on);		// help
					intent = new Intent(Main.this, Help.class);
					break;
				case R.id.mainMenu3_img:
					mainMenu3.setImageResource(R.drawable.btn_start_on);	// start
					intent = new Intent(Main.this, PlayGame.class);
					break;
				case R.id.mainMenu4_img:
					mainMenu4.setImageResource(R.drawable.btn_rank_on);	// ranking
					intent = new Intent(Main.this, RankView.class);
					break;
				}

				if (Constants.S_SOUND_YN)
					sPool.play(tickSnd, volume,volume, 0, 0, 1.0f);
				break;
			case MotionEvent.ACTION_UP:
				
				switch (v.getId()) {
				case R.id.mainMenu1_img:
					mainMenu1.setImageResource(R.drawable.btn_setting);
					break;
				case R.id.mainMenu2_img:
					mainMenu2.setImageResource(R.drawable.btn_help);
					break;
				case R.id.mainMenu3_img:
					mainMenu3.setImageResource(R.drawable.btn_start);
					break;
				case R.id.mainMenu4_img:
					mainMenu4.setImageResource(R.drawable.btn_rank);
					break;
				}				
				// Starts the screen picked by the matching press; Main stays open underneath.
				startActivity(intent);			
				break;
			}
			// Consumes each event so that ACTION_UP reaches this listener.
			return true;
		}
	};
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Frees the pool's resources when the screen goes away.
		sPool.release();
	}
	
	//	사용자 Key Event 처리
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Re-reads the level because it may have changed elsewhere. Each press moves it by one
		// within 0 and the maximum; at 0, down stays 0, and at 4, up gives 5. Returning true stops
		// the system from handling the key as well.
		streamVolume = mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
		switch (keyCode) {
		case KeyEvent.KEYCODE_VOLUME_UP:
			if (streamVolume == streamMaxVolume) {
				streamVolume = streamMaxVolume;
			} else {
				++streamVolume;
			}
			mAudioManager.setStreamVolume(AudioManager.STREAM_MUSIC, streamVolume,
					AudioManager.FLAG_SHOW_UI);
			return true;
		case KeyEvent.KEYCODE_VOLUME_DOWN:
			if (streamVolume == 0) {
				streamVolume = 0;
			} else {
				--streamVolume;
			}
			mAudioManager.setStreamVolume(AudioManager.STREAM_MUSIC, streamVolume,
					AudioManager.FLAG_SHOW_UI);
			return true;
		default:
			break;
		}
		return super.onKeyDown(keyCode, event);
	}
}
