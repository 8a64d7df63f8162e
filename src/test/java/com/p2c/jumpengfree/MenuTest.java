/*
 * Robolectric checks of the menu, help and settings screens. They cover which screen each button
 * opens, the greeting toasts for a saved or newly logged-in account, and whether settings written
 * to SharedPreferences and Constants reach a game started afterwards. Config in this file is the
 * app's settings activity in this package. No Robolectric Config annotation is imported, so the
 * name resolves to the activity.
 */
package com.p2c.jumpengfree;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.p2c.jumpengfree.util.Constants;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MenuTest {

    private SharedPreferences prefs;

    @Before
    public void setUp() {
        // These are the test application's default preferences, the same store the activities
        // read, so values put here are seen by them.
        prefs = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
    }

    @Test
    public void menuButtonsOpenTheirScreens() {
        Main main = Robolectric.buildActivity(Main.class).setup().get();
        int[] buttons = {R.id.mainMenu1_img, R.id.mainMenu2_img, R.id.mainMenu3_img, R.id.mainMenu4_img};
        // The three arrays are in button order, so index i pairs each button with the activity it
        // must start and the image it must show after release.
        Class<?>[] screens = {Config.class, Help.class, PlayGame.class, RankView.class};
        int[] released = {R.drawable.btn_setting, R.drawable.btn_help, R.drawable.btn_start, R.drawable.btn_rank};
        for (int i = 0; i < buttons.length; i++) {
            ImageView button = main.findViewById(buttons[i]);
            Touch.tap(button);
            // Takes the next started activity off Robolectric's queue, so each iteration reads the
            // one its own tap started.
            Intent started = shadowOf(main).getNextStartedActivity();
            assertEquals(screens[i].getName(), started.getComponent().getClassName());
            // After the tap the button shows its released image again, checked through the
            // drawable's source resource.
            assertEquals(released[i], shadowOf(button.getDrawable()).getCreatedFromResId());
        }
    }

    @Test
    public void savedAccountIsGreeted() {
        // commit writes synchronously, so Main's onCreate already finds the account.
        prefs.edit().putString(Constants.PREF_USER_ID, "kim").putString(Constants.PREF_USER_PWD, "pw1").commit();
        Main main = Robolectric.buildActivity(Main.class).setup().get();
        // The greeting is the saved ID followed by main_str1.
        assertEquals("kim" + main.getString(R.string.main_str1), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void helpShowsItsScreen() {
        Help help = Robolectric.buildActivity(Help.class).setup().get();
        ViewGroup content = help.findViewById(android.R.id.content);
        // Help's first content child carries help_bg as its background.
        assertEquals(R.drawable.help_bg, shadowOf(content.getChildAt(0).getBackground()).getCreatedFromResId());
    }

    @Test
    public void settingsAreSavedAndOkClosesSettings() throws Exception {
        // A stored best score of 500 lets the reset to 0 show.
        prefs.edit().putInt(Constants.PREF_HIGHSCORE, 500).commit();
        // Main is created first, so its start-up read of settings into Constants happens before
        // the taps below.
        Robolectric.buildActivity(Main.class).setup();
        Config config = Robolectric.buildActivity(Config.class).setup().get();
        Touch.tap(config.findViewById(R.id.sound_off));
        Touch.tap(config.findViewById(R.id.vibrate_off));
        // highscore_on clears the stored best score, as the 0 checked below shows.
        Touch.tap(config.findViewById(R.id.highscore_on));
        Touch.tap(config.findViewById(R.id.confirm));

        assertFalse(prefs.getBoolean(Constants.PREF_SOUND_YN, true));
        assertFalse(prefs.getBoolean(Constants.PREF_VIBRATE_YN, true));
        assertEquals(0, prefs.getInt(Constants.PREF_HIGHSCORE, -1));
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        // Confirm opens a dialog. Its positive button closes settings, and idling the main looper
        // runs the posted work.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(config.isFinishing());

        // The game started next, with Main not created again, sees sound and vibration off: no music.
        assertFalse(Constants.S_VIBRATE_YN);
        // Main ran before the taps, so the flags seen here were set by the settings screen, not by
        // a fresh read of the preferences.
        PlayGame game = Robolectric.buildActivity(PlayGame.class).setup().get();
        GameView view = (GameView) ((ViewGroup) game.findViewById(R.id.play_frame)).getChildAt(0);
        PlayGameTest.surfaceCreated(view);
        PlayGameTest.awaitState(view, Constants.S_PLAY);
        PlayGameTest.surfaceDestroyed(view);
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService());
    }

    @Test
    public void accountButtonOpensLoginAndGreetsOnSuccess() {
        Config config = Robolectric.buildActivity(Config.class).setup().get();
        Touch.tap(config.findViewById(R.id.acnt_mng));
        // Login is started for a result, which lets the code below deliver one back.
        Intent login = shadowOf(config).getNextStartedActivityForResult().intent;
        assertEquals(Login.class.getName(), login.getComponent().getClassName());

        // Sets the account as a successful login would, then delivers result code 100, the code
        // Login and Join return on success in OnlineTest.
        Constants.S_USER_ID = "kim";
        Constants.S_USER_PWD = "pw1";
        shadowOf(config).receiveResult(login, 100, null);
        // The greeting is the new ID followed by config_str4.
        assertEquals("kim" + config.getString(R.string.config_str4), ShadowToast.getTextOfLatestToast());
    }
}
