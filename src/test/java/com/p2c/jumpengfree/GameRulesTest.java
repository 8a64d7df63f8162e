/*
 * Checks GameView's collision, score-drawing, pattern and jump rules by calling its methods
 * directly on a game that has finished climbing in. setUp runs the render thread only until play
 * is reached and then ends it, so each test moves objects through setters without a frame moving
 * them too. The monkey is pinned on the left tree at x 40, y 500, lane 1, standing still, and most
 * tests place an item against that box.
 */
package com.p2c.jumpengfree;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.view.ViewGroup;

import com.p2c.jumpengfree.entity.Coin;
import com.p2c.jumpengfree.entity.Hole;
import com.p2c.jumpengfree.entity.Life;
import com.p2c.jumpengfree.entity.Monkey;
import com.p2c.jumpengfree.entity.Shield;
import com.p2c.jumpengfree.entity.Stone;
import com.p2c.jumpengfree.entity.Twig;
import com.p2c.jumpengfree.util.Constants;
import com.p2c.jumpengfree.util.Graphics;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The rules GameView's frames rest on, on the objects a started game made. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w480dp-h800dp")
public class GameRulesTest {

    private GameView view;
    private Monkey monkey;

    @Before
    public void setUp() throws Exception {
        // Sound off keeps the music service from starting. Constants is static, so the flag stays
        // off for later tests.
        Constants.S_SOUND_YN = false;
        PlayGame game = Robolectric.buildActivity(PlayGame.class).setup().get();
        view = (GameView) ((ViewGroup) game.findViewById(R.id.play_frame)).getChildAt(0);
        // The surface is created, play is awaited, and the surface is destroyed (which joins the
        // render thread) before any field is touched.
        PlayGameTest.surfaceCreated(view);
        PlayGameTest.awaitState(view, Constants.S_PLAY);
        PlayGameTest.surfaceDestroyed(view);
        monkey = (Monkey) PlayGameTest.field(view, "monkey");
        // This box is shared by the tests: left tree, lane 1, standing. y 500 also equals
        // S_PHONE_HEIGHT − 300 on the 800 px screen, the resting height the jump test expects.
        monkey.setX(40);
        monkey.setY(500);
        monkey.setPos(1);
        monkey.setMoveYn(false);
    }

    private Object get(String name) throws Exception {
        return PlayGameTest.field(view, name);
    }

    @Test
    public void itemsAreCaughtOnlyInsideTheMonkeysBox() throws Exception {
        Coin coin = (Coin) get("coin1");
        Shield shield = (Shield) get("shield");
        Life life = (Life) get("life");
        Stone stone = (Stone) get("stone");

        // Each item put exactly on the monkey's corner must count as caught or hit.
        coin.setX(40); coin.setY(500);
        shield.setX(40); shield.setY(500);
        life.setX(40); life.setY(500);
        stone.setX(40); stone.setY(500);
        assertTrue(view.eatCoin1());
        assertTrue(view.eatShield());
        assertTrue(view.eatLife());
        assertTrue(view.impactStone());

        // Each item's nearest point now lies on or past the box's right edge at x 100.
        coin.setX(85);
        shield.setX(75);
        life.setX(95);
        stone.setX(93);
        assertFalse(view.eatCoin1());
        assertFalse(view.eatShield());
        assertFalse(view.eatLife());
        assertFalse(view.impactStone());
    }

    @Test
    public void twigHitsOnlyTheMonkeyOnItsTree() throws Exception {
        Twig twig = (Twig) get("twig1");
        twig.setY(530);
        twig.setCourse(0);
        // The twig at y 530 in lane 0 overlaps the monkey standing at y 500 on the left tree.
        assertTrue(view.impactTwig(1));
        // pos stays 1 while x moves to the right tree, so the result here follows the monkey's x.
        monkey.setX(370);
        assertFalse(view.impactTwig(1));
        twig.setCourse(1);
        assertTrue(view.impactTwig(1));
        // At y 570 the twig no longer meets the monkey, so the vertical overlap ends somewhere
        // between 530 and 570.
        twig.setY(570);
        assertFalse(view.impactTwig(1));
    }

    @Test
    public void twoHitsInOneFrameOnTheLastLifeEndTheGame() throws Exception {
        // lifeCnt has no setter, so reflection leaves one life.
        Field lifeCnt = GameView.class.getDeclaredField("lifeCnt");
        lifeCnt.setAccessible(true);
        lifeCnt.set(view, 1);
        // Shield off, so neither hit is absorbed. The flag is static and stays false afterwards.
        Constants.S_SHIELD_EAT_YN = false;
        Twig twig = (Twig) get("twig1");
        twig.setY(530);
        twig.setCourse(0);
        Stone stone = (Stone) get("stone");
        stone.setX(40);
        // The twig and the stone both overlap the monkey, so the first frame after the restart
        // registers two hits against a single life.
        stone.setY(500);
        PlayGameTest.surfaceCreated(view);
        // Passes only if the game reaches game over within awaitState's 60 s limit.
        PlayGameTest.awaitState(view, Constants.S_GAMEOVER);
        PlayGameTest.surfaceDestroyed(view);
    }

    @Test
    public void holeHurtsOnlyAStandingMonkeyInItsLane() throws Exception {
        Hole hole = (Hole) get("hole1");
        hole.setCourse(0);
        hole.setY(480);
        // A hole in lane 0 at y 480 counts as a hit on the standing monkey in lane 1.
        assertTrue(view.impactHole(1));
        // A monkey in mid-jump is not hurt by the hole.
        monkey.setMoveYn(true);
        assertFalse(view.impactHole(1));
        monkey.setMoveYn(false);
        // x stays 40 while pos changes to 2, so the hole check follows pos.
        monkey.setPos(2);
        assertFalse(view.impactHole(1));
    }

    @Test
    public void scoreIsDrawnRightAlignedDigitByDigit() throws Exception {
        List<int[]> draws = new ArrayList<>();
        Field g = GameView.class.getDeclaredField("g");
        g.setAccessible(true);
        // A Graphics on a null holder never locks. The override records each digit bitmap's index
        // in arrNumber, with its position, instead of drawing.
        g.set(view, new Graphics(null) {
            @Override
            public void drawBitmap(Bitmap bitmap, int x, int y) {
                draws.add(new int[]{Arrays.asList(Constants.arrNumber).indexOf(bitmap), x, y});
            }
        });
        // x is the position of the last digit, and digits go left in 33 px steps, most significant
        // first. For 1234 at 155, the 1 lands at 155 − 3×33 = 56.
        view.callScore(1234, 155, 735);
        // A single digit lands exactly on x.
        view.callScore(7, 412, 735);
        // Inner zeros are drawn: 90210 spans 412 − 4×33 = 280 to 412.
        view.callScore(90210, 412, 735);
        int[][] expected = {{1, 56, 735}, {2, 89, 735}, {3, 122, 735}, {4, 155, 735}, {7, 412, 735},
                {9, 280, 735}, {0, 313, 735}, {2, 346, 735}, {1, 379, 735}, {0, 412, 735}};
        assertEquals(expected.length, draws.size());
        for (int i = 0; i < expected.length; i++) assertArrayEquals(expected[i], draws.get(i));
    }

    @Test
    public void stepPatternsSpaceTwigsAndPutHolesWhereTheLaneChanges() throws Exception {
        Twig[] twigs = {(Twig) get("twig1"), (Twig) get("twig2"), (Twig) get("twig3"), (Twig) get("twig4")};
        Hole hole = (Hole) get("hole1");
        // Cycles through steps 2 to 5, 250 calls each, so any variation between calls of one
        // pattern gets exercised.
        for (int i = 0; i < 1000; i++) {
            int step = 2 + i % 4;
            if (step == 2) view.step2Pattern();
            else if (step == 3) view.step3Pattern();
            else if (step == 4) view.step4Pattern();
            else view.step5Pattern();
            // Only four twig fields exist, so step 5 checks four.
            int count = Math.min(step, 4);
            for (int t = 0; t < count; t++) {
                // Twigs stack upward from y −50 in 250 px gaps: −50, −300, −550, −800.
                assertEquals(-50 - 250 * t, twigs[t].getY());
                assertTrue(twigs[t].getCourse() == 0 || twigs[t].getCourse() == 1);
            }
            if (step == 5) {
                // 100 px above the lower twig of a lane change in its lane, 150 px above it in the other.
                boolean placed = false;
                // twigs[t] is the lower of each pair, since y falls as t grows. Example: twig0 at
                // −50 in lane 0 and twig1 at −300 in lane 1 put a lane 0 hole at −150 and a lane 1
                // hole at −200.
                for (int t = 0; t < 3; t++) {
                    if (twigs[t].getCourse() == twigs[t + 1].getCourse()) continue;
                    int above = hole.getCourse() == twigs[t].getCourse() ? 100 : 150;
                    placed |= hole.getY() == twigs[t].getY() - above;
                }
                assertTrue("hole at " + hole.getY() + " in lane " + hole.getCourse(), placed);
            }
        }
    }

    @Test
    public void monkeyJumpsFromOneTreeToTheOther() {
        // On the 800 px screen top is 500, the monkey's resting y.
        int top = Constants.S_PHONE_HEIGHT - 300;
        monkey.setMoveYn(true);
        int highest = top;
        // The 100-tick cap ends the loop even if moveYn never clears.
        for (int i = 0; i < 100 && monkey.isMoveYn(); i++) {
            monkey.tick();
            highest = Math.min(highest, monkey.getY());
        }
        assertEquals(370, monkey.getX());
        assertEquals(top, monkey.getY());
        assertEquals(2, monkey.getPos());
        // The arc peaks 30 px above the resting height.
        assertEquals(top - 30, highest);

        // Jumping again from the right tree returns to x 40 and lane 1.
        monkey.setMoveYn(true);
        for (int i = 0; i < 100 && monkey.isMoveYn(); i++) monkey.tick();
        assertEquals(40, monkey.getX());
        assertEquals(1, monkey.getPos());
    }
}
