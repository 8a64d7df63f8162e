/*
 * Help screen that shows the help layout and adds only volume-key handling. Volume up and volume
 * down step the music stream by one unit, clamped to 0 and the stream's maximum, and show the
 * system volume panel; every other key gets default activity handling.
 */
package com.p2c.jumpengfree;

import android.app.Activity;
import android.media.AudioManager;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;

public class Help extends Activity {

	private AudioManager mAudioManager;
	private int streamVolume;
	private int streamMaxVolume;

	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.help);

		//볼륨 버튼 관련
		mAudioManager = (AudioManager) getSystemService(AUDIO_SERVICE);
		streamVolume = mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
		streamMaxVolume = mAudioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
	}

	protected void onConfigurationChanged() {
       Log.d("======================>", "config");
    }
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Read again on each press, so the step starts from the current level even if it changed
		// elsewhere; streamMaxVolume is read only once, in onCreate.
		streamVolume = mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
		boolean result = true;
		switch (keyCode) {
			case KeyEvent.KEYCODE_VOLUME_UP:
				// At the maximum the same level is set again, and at 0 the down step leaves it at
				// 0.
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
				result = super.onKeyDown(keyCode, event);
				break;
		}
		return result;
	}
}
