/*
 * Robolectric tests of sign-up, login, score submission and ranking, talking over real HTTP to a
 * local RankServer from stubs on a free port. Activities answer from request threads through the
 * main looper, so checks poll with await instead of asserting right after a tap. request seeds
 * accounts and scores by calling the server directly, and one test swaps in a recording server to
 * capture exactly what the app sends. The account and sound flags in Constants are static and are
 * reset before each test.
 */
package com.p2c.jumpengfree;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.p2c.jumpengfree.entity.XmlData;
import com.p2c.jumpengfree.util.Constants;
import com.p2c.jumpengfree.util.ParserXml;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

import stubs.RankServer;

/** Sign-up, login, score submission and ranking against the stand-in rank server in stubs/. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w480dp-h800dp")
public class OnlineTest {

    private HttpServer server;
    private SharedPreferences prefs;

    @Before
    public void setUp() throws Exception {
        // Port 0 lets the system choose a free port, which is read back below to build the base
        // address.
        server = RankServer.start(0);
        // Every app request is built on XML_URL, so pointing it here sends them all to this
        // server.
        Constants.XML_URL = "http://127.0.0.1:" + server.getAddress().getPort();
        // Clearing the account makes each test start logged out.
        Constants.S_USER_ID = "";
        Constants.S_USER_PWD = "";
        Constants.S_SOUND_YN = false;
        prefs = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
    }

    @After
    public void tearDown() {
        server.stop(0);
    }

    private void request(String path) throws Exception {
        // A plain GET straight to the server. Reading the whole body makes the call wait for the
        // answer, so the seeded data exists before any activity runs.
        try (InputStream in = new URL(Constants.XML_URL + path).openStream()) {
            in.readAllBytes();
        }
    }

    /** Lets the request threads answer and the main looper take their messages. */
    private static void await(BooleanSupplier done) throws InterruptedException {
        // Ten-second limit, polled every 5 ms.
        long end = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            Thread.sleep(5);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private static void awaitToast(Activity activity, int message) throws InterruptedException {
        String text = activity.getString(message);
        await(() -> text.equals(ShadowToast.getTextOfLatestToast()));
        // Reset clears the recorded toast, so a later wait for the same message cannot match this
        // one.
        ShadowToast.reset();
    }

    /**
     * Sets the field text directly. Text watchers on the field still fire, which the login
     * stripping test relies on.
     */
    private static void type(Activity activity, int field, String text) {
        ((EditText) activity.findViewById(field)).setText(text);
    }

    /** Signs up as kim with pw1 and waits for the screen to close. */
    private static Join signUp() throws Exception {
        Join join = Robolectric.buildActivity(Join.class).setup().get();
        type(join, R.id.id_edit, "kim");
        type(join, R.id.pwd_edit, "pw1");
        type(join, R.id.pwd_confirm_edit, "pw1");
        Touch.tap(join.findViewById(R.id.join_img));
        // Finishing is the signal that the server accepted the account and the screen returned its
        // result.
        await(join::isFinishing);
        return join;
    }

    @Test
    public void signUpRegistersAndSavesTheAccount() throws Exception {
        Join join = signUp();

        // 100 is the success result code the calling screen receives.
        assertEquals(100, shadowOf(join).getResultCode());
        assertEquals("kim", prefs.getString(Constants.PREF_USER_ID, ""));
        assertEquals("pw1", prefs.getString(Constants.PREF_USER_PWD, ""));
        assertEquals("kim", Constants.S_USER_ID);
    }

    @Test
    public void signUpRefusesMissingFieldsDifferingPasswordsAndTakenIds() throws Exception {
        // The ID is registered beforehand, so the last field check fails on a taken ID.
        request("/xml/user/insert.php?id=kim&pwd=old");
        Join join = Robolectric.buildActivity(Join.class).setup().get();
        View button = join.findViewById(R.id.join_img);
        // Fields are filled one at a time, so each tap trips the next check in order: no ID, no
        // password, no confirmation, a differing confirmation, a taken ID.
        Touch.tap(button);
        awaitToast(join, R.string.join_str3);
        type(join, R.id.id_edit, "kim");
        Touch.tap(button);
        awaitToast(join, R.string.join_str4);
        type(join, R.id.pwd_edit, "pw1");
        Touch.tap(button);
        awaitToast(join, R.string.join_str5);
        type(join, R.id.pwd_confirm_edit, "pw2");
        Touch.tap(button);
        awaitToast(join, R.string.join_str6);
        type(join, R.id.pwd_confirm_edit, "pw1");
        Touch.tap(button);
        awaitToast(join, R.string.join_str7);

        // With the server gone the request fails, and the app answers with the connection error
        // message common_str2.
        server.stop(0);
        Touch.tap(button);
        awaitToast(join, R.string.common_str2);
    }

    /** Logs in as kim with pw1 and waits for the screen to close. */
    private static Login logIn() throws Exception {
        Login login = Robolectric.buildActivity(Login.class).setup().get();
        type(login, R.id.id_edit, "kim");
        type(login, R.id.pwd_edit, "pw1");
        Touch.tap(login.findViewById(R.id.login_img));
        await(login::isFinishing);
        return login;
    }

    @Test
    public void logInSavesTheAccountAndReturns100() throws Exception {
        // Seeds the account that the login below must match.
        request("/xml/user/insert.php?id=kim&pwd=pw1");
        Login login = logIn();

        assertEquals(100, shadowOf(login).getResultCode());
        assertEquals("kim", prefs.getString(Constants.PREF_USER_ID, ""));
        // The password is kept in Constants for later requests such as score submission.
        assertEquals("pw1", Constants.S_USER_PWD);
    }

    @Test
    public void logInStripsCharactersAndRefusesEmptyWrongOrUnreachable() throws Exception {
        request("/xml/user/insert.php?id=kim&pwd=pw1");
        Login login = Robolectric.buildActivity(Login.class).setup().get();
        View button = login.findViewById(R.id.login_img);
        // Empty fields are refused before any request is sent.
        Touch.tap(button);
        awaitToast(login, R.string.login_str3);

        // Typing alone strips the space and the &, leaving only letters, and shows login_str1. No
        // tap is needed.
        type(login, R.id.id_edit, "k i&m");
        awaitToast(login, R.string.login_str1);
        assertEquals("kim", ((EditText) login.findViewById(R.id.id_edit)).getText().toString());
        // A registered ID with a wrong password gets login_str5.
        type(login, R.id.pwd_edit, "wrong");
        Touch.tap(button);
        awaitToast(login, R.string.login_str5);

        server.stop(0);
        Touch.tap(button);
        awaitToast(login, R.string.common_str2);
    }

    @Test
    public void loginAndJoinOpenEachOtherHandingOnTheResult() {
        Login login = Robolectric.buildActivity(Login.class).setup().get();
        // Login's join button and Join's change button each start the other screen.
        Touch.tap(login.findViewById(R.id.join_img));
        Intent toJoin = shadowOf(login).getNextStartedActivity();
        assertEquals(Join.class.getName(), toJoin.getComponent().getClassName());
        Join join = Robolectric.buildActivity(Join.class).setup().get();
        Touch.tap(join.findViewById(R.id.change_img));
        Intent toLogin = shadowOf(join).getNextStartedActivity();
        assertEquals(Login.class.getName(), toLogin.getComponent().getClassName());
        // Settings opened Login for a result: whichever screen ends the account step answers Settings.
        assertTrue((toJoin.getFlags() & toLogin.getFlags() & Intent.FLAG_ACTIVITY_FORWARD_RESULT) != 0);
    }

    /** Ends a game with the given score and taps submit. */
    private static PlayGame submitScore(int score) throws Exception {
        // Game over is forced with setInit. The render thread is ended before the score is set, so
        // no frame runs between the assignment and the tap.
        PlayGame game = Robolectric.buildActivity(PlayGame.class).setup().get();
        GameView view = (GameView) ((ViewGroup) game.findViewById(R.id.play_frame)).getChildAt(0);
        PlayGameTest.surfaceCreated(view);
        PlayGameTest.awaitState(view, Constants.S_PLAY);
        view.setInit(Constants.S_GAMEOVER);
        PlayGameTest.awaitState(view, Constants.S_GAMEOVER);
        PlayGameTest.surfaceDestroyed(view);
        view.setScore(score);
        // On the game-over screen, (370, 575) is submit. PlayGameTest taps (100, 575) for retry
        // and (370, 720) for the menu.
        Touch.tap(view, 370, 575); // submit
        return game;
    }

    @Test
    public void passwordsGoInAPostBodyNotInTheAddress() throws Exception {
        List<String> seen = new CopyOnWriteArrayList<>();
        // A recording server on its own free port. It answers result_code 100 to every request, so
        // sign-up, login and submission all proceed as successes.
        HttpServer spy = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        spy.createContext("/", exchange -> {
            // The handler runs on the server's threads and the test thread reads the list
            // afterwards, hence a CopyOnWriteArrayList.
            seen.add(exchange.getRequestMethod() + " " + exchange.getRequestURI() + " "
                    + new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
            byte[] answer = "<result><result_code>100</result_code></result>".getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, answer.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(answer);
            }
        });
        spy.start();
        // Replaces the address setUp chose, so the RankServer gets none of these requests.
        Constants.XML_URL = "http://127.0.0.1:" + spy.getAddress().getPort();
        // Stopping in finally releases the port even when a step times out.
        try {
            signUp();
            logIn();
            PlayGame game = submitScore(1234);
            await(game::isFinishing);
        } finally {
            spy.stop(0);
        }
        // Each entry holds method, path and body. All three requests go as POST with the
        // credentials only in the body and no query on the path, and the score request adds score,
        // type and code to the same form.
        assertEquals(List.of("POST /xml/user/insert.php id=kim&pwd=pw1", "POST /xml/user/login.php id=kim&pwd=pw1",
                "POST /xml/record/insert.php id=kim&pwd=pw1&score=1234&type=1&code=2"), seen);
    }

    @Test
    public void submittedScoreIsRecordedAndTheRankingOpens() throws Exception {
        // Seeds the account and sets the logged-in state directly, without going through Login.
        request("/xml/user/insert.php?id=kim&pwd=pw1");
        Constants.S_USER_ID = "kim";
        Constants.S_USER_PWD = "pw1";
        PlayGame game = submitScore(1234);
        await(game::isFinishing);
        // After a successful submission the game closes and opens RankView.
        assertEquals(RankView.class.getName(), shadowOf(game).getNextStartedActivity().getComponent().getClassName());
        // Fetches the ranking through the app's own parser on the test thread, independent of
        // RankView.
        List<XmlData> ranking = new ParserXml().loadXmlRankView();
        assertEquals("0", ranking.get(0).xmlRank);
        assertEquals("1234", ranking.get(0).xmlScore);
    }

    @Test
    public void rankingListsBestFirstWithTheUsersOwnRow() throws Exception {
        // Each player has a different score, so the expected order 500, 400, 300 is unambiguous.
        String[][] players = {{"lee", "300"}, {"park", "500"}, {"kim", "400"}};
        for (String[] p : players) {
            request("/xml/user/insert.php?id=" + p[0] + "&pwd=x1");
            request("/xml/record/insert.php?id=" + p[0] + "&pwd=x1&score=" + p[1] + "&type=1&code=2");
        }
        Constants.S_USER_ID = "kim";
        // RankView checks connectivity before loading, and Wi-Fi is reported as connected.
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_WIFI, ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, true));
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, null); // a device without a mobile radio

        RankView rank = Robolectric.buildActivity(RankView.class).setup().get();
        // rankview_str1 is toasted as soon as the screen is created, before the list arrives.
        assertEquals(rank.getString(R.string.rankview_str1), ShadowToast.getTextOfLatestToast());
        ListView list = rank.findViewById(android.R.id.list);
        // A null adapter means the ranking has not been shown yet.
        await(() -> list.getAdapter() != null);

        // The first row is the user's own entry marked with a star, then everyone follows by
        // descending score. The user's ID is blue wherever it appears, and other IDs are white.
        String[][] rows = {{"★", "400", "kim"}, {"1", "500", "park"}, {"2", "400", "kim"}, {"3", "300", "lee"}};
        assertEquals(rows.length, list.getAdapter().getCount());
        for (int i = 0; i < rows.length; i++) {
            // getView with a null convert view inflates a fresh row for each position.
            View row = list.getAdapter().getView(i, null, list);
            assertEquals(rows[i][0], ((TextView) row.findViewById(R.id.row_rank)).getText().toString());
            assertEquals(rows[i][1], ((TextView) row.findViewById(R.id.row_score)).getText().toString());
            TextView id = row.findViewById(R.id.row_id);
            assertEquals(rows[i][2], id.getText().toString());
            assertEquals(rows[i][2].equals("kim") ? Color.BLUE : Color.WHITE, id.getCurrentTextColor());
        }

        // With the server stopped, a newly created RankView shows the connection error.
        server.stop(0);
        awaitToast(Robolectric.buildActivity(RankView.class).setup().get(), R.string.common_str2);
    }
}
