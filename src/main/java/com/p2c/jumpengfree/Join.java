/*
 * Registration screen that collects an id, a password and its confirmation, validates them, and
 * posts the id and password to the server's insert.php, then reads result_code from the XML reply.
 * The request and parsing run on a worker thread, which stores the code in serverResult and then
 * sends a message to handler. handler runs on the main thread and either saves the account to
 * preferences and Constants and finishes with result 100, or shows an error toast. Text watchers
 * filter the id and password fields as the user types, and a second button passes control to the
 * login screen.
 */
package com.p2c.jumpengfree;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.media.SoundPool;
import android.net.Uri;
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

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;

public class Join extends Activity {

	private ImageView join;
	private ImageView changeId;
	private EditText idEdit;
	private EditText pwdEdit;
	private EditText cPwdEdit;

	private SharedPreferences prefs;
	private int tickSnd;
	private SoundPool sPool;
	private float volume = 1.0f;

	private AudioManager mAudioManager;
	private int streamVolume;
	private int streamMaxVolume;

	/**
	 * Copied from the fields each time join is released; the worker thread and handler read these
	 * same values.
	 */
	private String id = "";
	private String pwd = "";
	private String cPwd = "";

	/**
	 * The worker thread writes it and handler reads it after the message arrives; it is cleared
	 * before each request, so a failed request cannot reuse an earlier code.
	 */
	private String serverResult = "";

	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.join);

		//효과음 만들기
		sPool = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
		tickSnd = sPool.load(this, R.raw.tick, 1);

		//볼륨 버튼 관련
		mAudioManager = (AudioManager) getSystemService(AUDIO_SERVICE);
		streamVolume = mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
		streamMaxVolume = mAudioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);

		idEdit = (EditText) findViewById(R.id.id_edit);
		pwdEdit = (EditText) findViewById(R.id.pwd_edit);
		cPwdEdit = (EditText) findViewById(R.id.pwd_confirm_edit);

		join = (ImageView) findViewById(R.id.join_img);
		changeId = (ImageView) findViewById(R.id.change_img);
		
		join.setOnTouchListener(mTouchListener);
		changeId.setOnTouchListener(mTouchListener);

		//세팅 데이터 불러오기
		Context context = getApplicationContext();
		prefs = PreferenceManager.getDefaultSharedPreferences(context);

		idEdit.addTextChangedListener(new TextWatcher() {
		    @Override
		    public void afterTextChanged(Editable str) {
				// When Util.chkStringYn flags the text, the field is replaced by Util.chkString's
				// result; setText fires this watcher again, so the replacement is checked too.
				if(Util.chkStringYn(str.toString())){
					Toast.makeText(Join.this, R.string.join_str1, Toast.LENGTH_SHORT).show();
					idEdit.setText(Util.chkString(str.toString()));
				}
		    }
		    
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {}
		});
		
		pwdEdit.addTextChangedListener(new TextWatcher() {
		    @Override
		    public void afterTextChanged(Editable str) {
		    	// Same filter for the password; the confirmation field has no watcher.
		    	if(Util.chkStringYn(str.toString())){
		    		Toast.makeText(Join.this, R.string.join_str2, Toast.LENGTH_SHORT).show();
		    		pwdEdit.setText(Util.chkString(str.toString()));
		    	}
		    }
		    
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {}
		});
	}
	
	protected void onConfigurationChanged() {
       Log.d("======================>", "config");
   }
	
	public boolean validationChk() {
		
		//검증
		boolean result = false;
		
		// Checks stop at the first failure and show a single toast, in this order: id, password,
		// confirmation, then match. For example, id "ab", password "x" and confirmation "y" fail
		// only on the mismatch.
		if(Util.isNull(id)){
			Toast.makeText(Join.this, R.string.join_str3, Toast.LENGTH_SHORT).show();
		}else if(Util.isNull(pwd)){
			Toast.makeText(Join.this, R.string.join_str4, Toast.LENGTH_SHORT).show();
		}else if(Util.isNull(cPwd)){
			Toast.makeText(Join.this, R.string.join_str5, Toast.LENGTH_SHORT).show();
		}else if(!pwd.equals(cPwd)){
			Toast.makeText(Join.this, R.string.join_str6, Toast.LENGTH_SHORT).show();
		}else{
			result = true;
		}
		
		return result;
	}
	
	public void setServerUser() {
		serverResult = "";
		// 사용자 등록
		final ProgressDialog progress = new ProgressDialog(this);
		progress.setMessage(getResources().getString(R.string.common_str1));
		
		Thread thread = new Thread(new Runnable() {
			@Override
			public void run() {
				// Task를 Runnable로 선언
				// id and password go in the POST body, keeping the password out of the address.
				String m_sConnectUrl = Constants.XML_URL + "/xml/user/insert.php";
				// Uri.encode escapes characters such as & and =, so a value cannot split or add
				// form fields.
				String params = "id=" + Uri.encode(id) + "&pwd=" + Uri.encode(pwd);
				InputStream in = null;
				
				try {
					XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
					factory.setNamespaceAware(true);
					XmlPullParser xpp = factory.newPullParser();
	
					URL u = new URL(m_sConnectUrl);
					in = Util.post(u, params);
					xpp.setInput(in, "utf-8");
					int eventType = xpp.getEventType();
					// Only the text of result_code is kept; if the tag appears more than once, the
					// last value wins.
					while (eventType != XmlPullParser.END_DOCUMENT) {
						if (eventType == XmlPullParser.START_DOCUMENT) {
						} else if (eventType == XmlPullParser.END_DOCUMENT) {
						} else if (eventType == XmlPullParser.START_TAG) {
							if (xpp.getName().equals("result_code")) {
								serverResult = xpp.nextText();
							}
						}
						eventType = xpp.next();
					}
				} catch (Exception e) {
					//xml 파싱 에러
				} finally {
					// The stream is closed whether parsing succeeded or not; after any exception
					// serverResult stays empty, and handler treats that as a generic failure.
					try { if (in != null) in.close(); } catch (IOException e) {}
				}
				progress.dismiss();

				// The bundle is empty and handler reads serverResult directly, so the message only
				// signals that work should continue on the main thread.
				Message msg = handler.obtainMessage();
				Bundle b = new Bundle();
				msg.setData(b);
				handler.sendMessage(msg);
			}

		});

		progress.show();
		thread.start(); // Task를 실행하는 Thread 생성.

	}
	
	/**
	 * Created while the activity is constructed, so it is bound to the main thread's looper and
	 * can show toasts and finish the activity.
	 */
	Handler handler = new Handler() {
		public void handleMessage(Message msg) {

			// "100" means success and "911" shows join_str7; any other value, including an empty
			// one, shows common_str2.
			if(serverResult.equals("100")){
				SharedPreferences.Editor editor = prefs.edit();
				editor.putString(Constants.PREF_USER_ID, id);
				editor.putString(Constants.PREF_USER_PWD, pwd);
				editor.commit();
				
				Constants.S_USER_ID = id;
				Constants.S_USER_PWD = pwd; 

				// Result code 100 is the value Config.onActivityResult checks for; the credentials
				// were stored above so later screens can use them.
				setResult(100);
				finish();
			}else if(serverResult.equals("911")){
				Toast.makeText(Join.this, R.string.join_str7, Toast.LENGTH_SHORT).show();
			}else{
				Toast.makeText(Join.this, R.string.common_str2, Toast.LENGTH_SHORT).show();
			}
		}
	};
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		sPool.release();
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The same clamped one-step volume handling used on the other screens.
		streamVolume = mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
		boolean result = true;
		switch (keyCode) {
			case KeyEvent.KEYCODE_VOLUME_UP:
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

	View.OnTouchListener mTouchListener = new View.OnTouchListener() {
		@Override
		public boolean onTouch(View v, MotionEvent event) {

			switch (event.getAction()) {
				case MotionEvent.ACTION_UP:
					
					switch (v.getId()) {
						case R.id.join_img:
							join.setImageResource(R.drawable.btn_join);
							
							id = idEdit.getText().toString();
							pwd = pwdEdit.getText().toString();
							cPwd = cPwdEdit.getText().toString();
							
							// Nothing is sent unless every validation check passes.
							if(validationChk()){
								setServerUser();
							}
							
							return true;
		
						case R.id.change_img:
							changeId.setImageResource(R.drawable.btn_change_id);
	
							Intent intent = new Intent(Join.this, Login.class);
							// FLAG_ACTIVITY_FORWARD_RESULT passes this activity's caller on to
							// Login, so Login's result goes to whoever started Join, and Join
							// finishes at once.
							intent.addFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT);
							startActivity(intent);
							finish();
							
							return true;
							
						default:
							break;
					}
					break;
					
				case MotionEvent.ACTION_DOWN:

					switch (v.getId()) {
						case R.id.join_img:
							join.setImageResource(R.drawable.btn_join_on);
							break;
	
						case R.id.change_img:
							changeId.setImageResource(R.drawable.btn_change_id_on);
							break;
							
						default:
							break;
					}
					
					// Unlike Config, this tick plays only when Constants.S_SOUND_YN is on.
					if(Constants.S_SOUND_YN){
						sPool.play(tickSnd, volume, volume, 0, 0, 1.0f);
					}
					break;
					
				default:
					break;
			}
			return true;
		}
	};
}
