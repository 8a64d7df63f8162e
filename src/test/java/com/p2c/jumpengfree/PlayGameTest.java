/*
 * Robolectric tests that drive a real GameView through its render thread: climb-in to play,
 * jumping, losing lives to game over, retry, pause and quit, step 5 at top speed, and the music
 * service. surfaceCreated and surfaceDestroyed invoke the view's holder callbacks by hand, and
 * tearDown always ends the thread. Frames advance on their own thread, so progress is watched by
 * polling getState through awaitState. The static helpers are also used by GameRulesTest, MenuTest
 * and OnlineTest.
 */
package com.p2c.jumpengfree;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.os.Looper;
import android.os.Vibrator;
import android.preference.PreferenceManager;
import android.view.KeyEvent;
import android.view.SurfaceHolder;
import android.view.ViewGroup;

import com.p2c.jumpengfree.entity.Hole;
import com.p2c.jumpengfree.entity.Monkey;
import com.p2c.jumpengfree.util.BackgroundSoundService;
import com.p2c.jumpengfree.util.Constants;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.lang.reflect.Field;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w480dp-h800dp")
public class PlayGameTest {

    private ActivityController<PlayGame> controller;
    private PlayGame game;
    private GameView view;
    private ShadowApplication app;

    @Before
    public void setUp() {
        // Main reads these from the settings before the game starts.
        Constants.S_SOUND_YN = true;
        Constants.S_VIBRATE_YN = true;
        // An empty account means not logged in, which the submit test relies on.
        Constants.S_USER_ID = "";
        Constants.S_USER_PWD = "";
        // The application's shadow records the services the game starts and stops.
        app = shadowOf(RuntimeEnvironment.getApplication());
        controller = Robolectric.buildActivity(PlayGame.class).setup();
        game = controller.get();
        // GameView is the first child of play_frame.
        view = (GameView) ((ViewGroup) game.findViewById(R.id.play_frame)).getChildAt(0);
    }

    @After
    public void tearDown() throws Exception {
        // Ends any render thread left running, so it cannot touch Constants during the next test.
        surfaceDestroyed(view);
        // S_STEP is static and the step-5 test raises it, so it is returned to 1 here.
        Constants.S_STEP = 1;
    }

    /** What the system does when the view shows: GameView's render thread then runs the game. */
    static void surfaceCreated(GameView view) {
        // Every callback registered on the fake holder gets the call, GameView's among them.
        for (SurfaceHolder.Callback callback : shadowOf(view).getFakeSurfaceHolder().getCallbacks()) {
            callback.surfaceCreated(view.getHolder());
        }
    }

    /** Ends the render thread and waits for its last frame. */
    static void surfaceDestroyed(GameView view) throws Exception {
        // Read before the callbacks run, so the join targets the thread that was running at that
        // moment.
        Thread thread = (Thread) field(view, "thread");
        for (SurfaceHolder.Callback callback : shadowOf(view).getFakeSurfaceHolder().getCallbacks()) {
            callback.surfaceDestroyed(view.getHolder());
        }
        // Null when no surface was ever created.
        if (thread != null) thread.join();
    }

    static Object field(Object owner, String name) throws Exception {
        // getDeclaredField looks only at the owner's own class, not at its superclasses.
        Field field = owner.getClass().getDeclaredField(name);
        field.setAccessible(true);
        return field.get(owner);
    }

    static void awaitState(GameView view, int state) throws InterruptedException {
        // One-minute limit, polled every 2 ms. The failure message shows the state reached.
        long end = System.currentTimeMillis() + 60000;
        while (view.getState() != state) {
            assertTrue("state " + state + " not reached, at " + view.getState(), System.currentTimeMillis() < end);
            Thread.sleep(2);
        }
    }

    private String nextServiceStarted() {
        // Each call removes one entry from the application's started-service queue and returns
        // null when none is queued.
        Intent intent = app.getNextStartedService();
        return intent == null ? null : intent.getComponent().getClassName();
    }

    @Test
    public void gameRunsFromClimbInToGameOverAndRetry() throws Exception {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(game);
        // The w480dp-h800dp qualifier yields a 480×800 screen in Constants.
        assertEquals(480, Constants.S_PHONE_WIDTH);
        assertEquals(800, Constants.S_PHONE_HEIGHT);
        surfaceCreated(view);
        awaitState(view, Constants.S_PLAY);
        // Sound is on from setUp, so reaching play starts the music service.
        assertEquals(BackgroundSoundService.class.getName(), nextServiceStarted());

        Monkey monkey = (Monkey) field(view, "monkey");
        // The monkey begins on the right tree.
        assertEquals(370, monkey.getX());
        int before = view.getScore();
        // A tap mid-screen starts a jump and adds S_JUMP_SCORE at once.
        Touch.tap(view, 240, 400);
        assertEquals(before + Constants.S_JUMP_SCORE, view.getScore());
        assertTrue(monkey.isMoveYn());
        while (monkey.isMoveYn()) Thread.sleep(2);
        // The jump carries it to the left tree, lane 1.
        assertEquals(40, monkey.getX());
        assertEquals(1, monkey.getPos());

        // Without a shield each twig that meets the monkey costs a life, until none is left.
        awaitState(view, Constants.S_GAMEOVER);
        assertEquals(0, field(view, "lifeCnt"));
        // Game over vibrates for 500 ms, since vibration is on.
        Vibrator vibrator = game.getSystemService(Vibrator.class);
        assertEquals(500, shadowOf(vibrator).getMilliseconds());
        // Music is stopped at game over.
        assertEquals(BackgroundSoundService.class.getName(), app.getNextStoppedService().getComponent().getClassName());
        int score = view.getScore();
        // The saved best score may lag the state change, so it is polled until it equals the final
        // score.
        assertTrue(score > 0);
        while (prefs.getInt(Constants.PREF_HIGHSCORE, 0) != score) Thread.sleep(2);

        Touch.tap(view, 100, 575); // retry
        awaitState(view, Constants.S_PLAY);
        // Retry restores three lives and restarts scoring, so the new score is below the old one.
        assertEquals(3, field(view, "lifeCnt"));
        assertTrue(view.getScore() < score);
    }

    @Test
    public void aRecreatedSurfaceHasOneRenderThread() throws Exception {
        surfaceCreated(view);
        awaitState(view, Constants.S_PLAY);
        Thread first = (Thread) field(view, "thread");
        // Each destroy must leave the old thread dead before it returns, and the create that
        // follows starts a fresh one.
        for (SurfaceHolder.Callback callback : shadowOf(view).getFakeSurfaceHolder().getCallbacks()) {
            callback.surfaceDestroyed(view.getHolder());
            assertFalse(first.isAlive()); // no frame is drawn after the surface is gone
            callback.surfaceCreated(view.getHolder());
        }
        // Waits at most 500 ms, then confirms the first thread has ended.
        first.join(500);
        assertFalse(first.isAlive());
    }

    @Test
    public void stepFiveAndItsHolesComeAtTopSpeed() throws Exception {
        surfaceCreated(view);
        awaitState(view, Constants.S_PLAY);
        // The thread is ended, so S_STEP, S_SPEED, the score and the monkey can be changed without
        // a frame interfering.
        surfaceDestroyed(view);
        Constants.S_STEP = 4;
        Constants.S_SPEED = Constants.P_MAX_SPEED;
        // With step 4, maximum speed and a score of 12001, the running game must move to step 5
        // within 10 s.
        view.setScore(12001);
        ((Monkey) field(view, "monkey")).setY(2000); // out of the twigs' way

        surfaceCreated(view);
        // One deadline covers both waits below.
        long end = System.currentTimeMillis() + 10000;
        while (Constants.S_STEP != 5) {
            assertTrue("step 5 not reached", System.currentTimeMillis() < end);
            Thread.sleep(2);
        }
        // hole1 is read once, and the loop sees its y change as frames move it.
        Hole hole = (Hole) field(view, "hole1");
        while (hole.getY() >= 0) { // placed above the screen by a step 5 pattern
            assertTrue("no hole placed", System.currentTimeMillis() < end);
            Thread.sleep(2);
        }
    }

    @Test
    public void pauseDialogContinuesOrQuits() throws Exception {
        surfaceCreated(view);
        awaitState(view, Constants.S_PLAY);
        nextServiceStarted();

        // Back pauses the game: state STOP, music stopped and a dialog titled STOP.
        game.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        awaitState(view, Constants.S_STOP);
        assertEquals(BackgroundSoundService.class.getName(), app.getNextStoppedService().getComponent().getClassName());
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("STOP", shadowOf(dialog).getTitle().toString());
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick(); // continue
        // Idling runs the work posted by the button.
        shadowOf(Looper.getMainLooper()).idle();
        awaitState(view, Constants.S_PLAY);

        controller.pause(); // leaving the screen
        awaitState(view, Constants.S_STOP);
        // On resume, the latest dialog is showing.
        controller.resume();
        dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick(); // quit
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(game.isFinishing());
        // Quitting resets S_STEP to 1.
        assertEquals(1, Constants.S_STEP);
    }

    @Test
    public void gameOverButtonsSubmitAndGoToTheMenu() throws Exception {
        surfaceCreated(view);
        awaitState(view, Constants.S_PLAY);
        // setInit forces game over directly, without losing lives.
        view.setInit(Constants.S_GAMEOVER);
        awaitState(view, Constants.S_GAMEOVER);

        Touch.tap(view, 370, 575); // submit, not logged in
        assertEquals(game.getString(R.string.playgame_str4), ShadowToast.getTextOfLatestToast());
        assertFalse(game.isFinishing());
        // (370, 720) is the menu button, and it closes the game.
        Touch.tap(view, 370, 720); // go to the menu
        assertTrue(game.isFinishing());
    }

    @Test
    public void musicServicePlaysLoopingUntilStopped() throws Exception {
        // Every data source is given 1000 ms of media and no preparation delay, so
        // MediaPlayer.create can succeed under Robolectric.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        // create, then startCommand with flags 0 and start ID 1, runs onStartCommand once.
        ServiceController<BackgroundSoundService> service =
                Robolectric.buildService(BackgroundSoundService.class).create().startCommand(0, 1);
        MediaPlayer player = (MediaPlayer) field(service.get(), "player");
        assertTrue(player.isPlaying());
        assertTrue(player.isLooping());

        service.destroy();
        // destroy stops and releases the player, leaving its shadow in state END.
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(player).getState());
    }
}
