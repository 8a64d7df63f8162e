/*
 * Login screen: it cleans the id and password as they are typed, plays a tick when a button is
 * pressed, and when the login image is released it checks that both fields are filled before
 * posting them to the server on a worker thread. The thread parses the XML reply into serverResult
 * and then posts an empty message. handler reads that shared field on the UI thread. On code 100
 * it saves the credentials to preferences and to the static Constants, returns result 100 and
 * closes. The join image hands over to Join and forwards the caller's result. The volume keys step
 * the music stream that the tick plays on.
 */
package com.p2c.jumpengfree;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.preference.PreferenceManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.p2c.jumpengfree.util.Constants;
import com.p2c.jumpengfree.util.Util;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLEncoder;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;

public class Login extends Activity {

	// Sound Variable
	private SoundPool sPool;
	/**
	 * Sound id returned by SoundPool.load and passed to play on each press.
	 */
	private int tickSnd;
	private AudioManager mAudioManager;
	/**
	 * Refreshed from AudioManager on every key press before it is stepped.
	 */
	private int streamVolume;
	private int streamMaxVolume;
	/**
	 * Left and right play volume of the tick, relative to the stream volume.
	 */
	private float volume = 1.0f;

	// General Variable
	private EditText idEdit, pwdEdit;
	private ImageView login, join;
	/**
	 * Copied from the edit fields only when the login image is released; validationChk, the worker
	 * thread and handler all read these copies.
	 */
	private String id = "";
	private String pwd = "";
	/**
	 * Result code of the last server reply; it stays empty when the request or parse fails.
	 */
	private String serverResult = "";
	private SharedPreferences prefs;// Preference

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.login);

		// Sound Pool 생성과 튜닝 음 로드
		sPool = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
		tickSnd = sPool.load(this, R.raw.tick, 1);
		mAudioManager = (AudioManager) this
				.getSystemService(Context.AUDIO_SERVICE);
		streamVolume = mAudioManager
				.getStreamVolume(AudioManager.STREAM_MUSIC);
		streamMaxVolume = mAudioManager
				.getStreamMaxVolume(AudioManager.STREAM_MUSIC);

		idEdit = (EditText) findViewById(R.id.id_edit);
		pwdEdit = (EditText) findViewById(R.id.pwd_edit);
		login = (ImageView) findViewById(R.id.login_img);
		join = (ImageView) findViewById(R.id.join_img);

		// Both images share one listener that tells them apart by view id.
		login.setOnTouchListener(mTouchListener);
		join.setOnTouchListener(mTouchListener);

		Context mContext = getApplicationContext();
		prefs = PreferenceManager.getDefaultSharedPreferences(mContext);

		// 아이디 Edit 부분 글씨 변경 Event
		idEdit.addTextChangedListener(new TextWatcher() {
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
			}

			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			// When Util.chkStringYn flags the text, the field is replaced with Util.chkString's
			// result; setText fires this watcher again with the new text.
			public void afterTextChanged(Editable s) {
				if (Util.chkStringYn(s.toString())) {
					Toast.makeText(Login.this, R.string.login_str1,
							Toast.LENGTH_SHORT).show();
					idEdit.setText(Util.chkString(s.toString()));
				}
			}
		});

		// 비밀번호 Edit 부분 글씨 변경 Event
		pwdEdit.addTextChangedListener(new TextWatcher() {
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
			}

			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			public void afterTextChanged(Editable s) {
				if (Util.chkStringYn(s.toString())) {
					Toast.makeText(Login.this, R.string.login_str2,
							Toast.LENGTH_SHORT).show();
					pwdEdit.setText(Util.chkString(s.toString()));
				}
			}
		});
	}

	protected void onConfigurationChanged() {
		Log.d("======================>", "config");
	}

	// 아이디 및 비밀번호 체크
	public boolean validationChk() {
		if (Util.isNull(id)) {
			Toast.makeText(this, R.string.login_str3, Toast.LENGTH_SHORT)
					.show();
			return false;
		}
		if (Util.isNull(pwd)) {
			Toast.makeText(this, R.string.login_str3, Toast.LENGTH_SHORT)
					.show();
			return false;
		}
		return true;
	}

	// 서버 접속후 사용자 로그인 유무 결과값 받는다.
	public void setServerUser() {
		// Cleared first so that a reply from an earlier attempt cannot be taken for this one.
		serverResult = "";
		final ProgressDialog progress = new ProgressDialog(this);
		progress.setMessage(this.getResources().getString(R.string.common_str1));

		// The request runs off the UI thread; progress is shown before the start and dismissed
		// once the request ends, whether or not it succeeded.
		Thread thread = new Thread(new Runnable() {
			public void run() {
				// id and password go in the POST body, keeping the password out of the address.
				String m_sConnectUrl = Constants.XML_URL + "/xml/user/login.php";
				InputStream is = null;

				try {
					// Both values are URL-encoded, so an id of a&b is sent as a%26b instead of
					// splitting into an extra field.
					String params = "id=" + URLEncoder.encode(id, "utf-8")
							+ "&pwd=" + URLEncoder.encode(pwd, "utf-8");

					XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
					factory.setNamespaceAware(true);
					XmlPullParser xpp = factory.newPullParser();

					URL url = new URL(m_sConnectUrl);
					is = Util.post(url, params);
					xpp.setInput(is, "utf-8");
					int eventType = xpp.getEventType();

					// Walks every parse event and keeps the text of the last result_code element;
					// other tags are ignored.
					while (eventType != XmlPullParser.END_DOCUMENT) {
						if (eventType == XmlPullParser.START_DOCUMENT) {
						} else if (eventType == XmlPullParser.END_DOCUMENT) {
						} else if (eventType == XmlPullParser.START_TAG) {
							String tagName = xpp.getName();

							if (tagName.equals("result_code")) {
								serverResult = xpp.nextText();
							}
						}
						eventType = xpp.next();
					}
				} catch (Exception e) {
				} finally {
					// Any exception leaves serverResult empty; the stream is closed in every case.
					try { if (is != null) is.close(); } catch (IOException e) {}
				}
				progress.dismiss();
				// The message carries an empty bundle; handler reads serverResult directly, which
				// was set before sendMessage.
				Message msg = handler.obtainMessage();
				Bundle b = new Bundle();
				msg.setData(b);
				handler.sendMessage(msg);
			}
		});
		progress.show();
		thread.start();
	}

	// Touch Event
	View.OnTouchListener mTouchListener = new View.OnTouchListener() {
		public boolean onTouch(View v, MotionEvent event) {

			// Down shows the pressed image and, if sound is on, a tick; up restores the image and
			// performs the action.
			switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				switch (v.getId()) {
				case R.id.login_img:
					login.setImageResource(R.drawable.btn_login_on);
					break;
				case R.id.join_img:
					join.setImageResource(R.drawable.btn_join_on);
					break;
				}
				if (Constants.S_SOUND_YN)
					sPool.play(tickSnd, volume, volume, 0, 0, 1.0f);
				break;
			case MotionEvent.ACTION_UP:
				switch (v.getId()) {
				case R.id.login_img:
					login.setImageResource(R.drawable.btn_login);

					// 입력된 ID와 PW문자열을 얻는다.
					id = idEdit.getText().toString();
					pwd = pwdEdit.getText().toString();

					// Login goes ahead only when both fields are non-empty; otherwise
					// validationChk has already shown its toast.
					if (validationChk())
						setServerUser();

					break;
				case R.id.join_img:
					join.setImageResource(R.drawable.btn_join);
					Intent intent = new Intent(Login.this, Join.class);
					// Forwarding the result lets Join reply to the activity that started Login,
					// since Login finishes straight after.
					intent.addFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT);
					startActivity(intent);
					finish();
					break;
				}
				break;
			}
			// Consumes every event so that this view keeps receiving the matching ACTION_UP.
			return true;
		}
	};

	// Handler Event
	Handler handler = new Handler() {
		// Runs on the thread that created handler, the UI thread, so toasts and finish happen
		// there. On 100 it stores id and pwd, returns 100 to the caller and closes; 912 shows
		// login_str5; any other value, including the empty one left by a failure, shows
		// common_str2.
		public void handleMessage(Message m) {

			if (serverResult.equals("100")) {
				SharedPreferences.Editor edit = prefs.edit();
				edit.putString(Constants.PREF_USER_ID, id);
				edit.putString(Constants.PREF_USER_PWD, pwd);
				edit.commit();
				
				Constants.S_USER_ID = id;
				Constants.S_USER_PWD = pwd;
				
				Login.this.setResult(100);// 결과값 100으로 반환
				Login.this.finish();
			} else if (serverResult.equals("912")) {
				Toast.makeText(Login.this, R.string.login_str5,
						Toast.LENGTH_SHORT).show();
			} else {
				Toast.makeText(Login.this, R.string.common_str2,
						Toast.LENGTH_SHORT).show();
			}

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
		// Re-reads the level because it may have changed outside this screen. Each press moves it
		// by one within 0 and the maximum; with a maximum of 15, 15 stays 15 and 7 becomes 8.
		// Returning true keeps the system from handling the key as well.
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
