/*
 * Plays single-play matches with monsters at speed 0 to check movement, bombs, blasts, power-ups,
 * bites, fire and frame rate. Because the field is random, each test first sets the cells next to
 * the start that its lanes use.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Canvas;

import org.junit.Test;

public class MatchTest extends Phone {

    @Test
    public void anArrowMovesAlongALaneUntilABrickOrAWall() {
        Character me = startStillMatch();
        // Clears cells 1 and 2 of row 0 and puts a brick at 3, so holding right must stop the
        // player on column 2.
        Map.map[1][0] = 0;
        Map.map[2][0] = 0;
        Map.map[3][0] = 10;
        hold(Canvas.RIGHT, 1000);
        assertEquals(37, me.x, 0);
        assertEquals(7, me.y, 0);
        assertEquals(2, me.xMap);
        // on column 1 the wall at (1, 1) stands below
        me.x = 22;
        hold(Canvas.DOWN, 300);
        assertEquals(7, me.y, 0);
    }

    @Test
    public void fireDropsBombsThatBlowTheFirstBrickIntoItsPowerUp() {
        // A 3 s fuse outlasts the walk and the extra presses that follow.
        Bomb.timeExplode = 3000;
        Character me = startStillMatch();
        Map.map[1][0] = 0;
        // 13 is a brick whose last digit, 3, is the power-up kind that the end of the test expects
        // as IMMORTAL.
        Map.map[2][0] = 13;
        Map.map[3][0] = 10;
        Map.map[0][1] = 0;
        Map.map[0][2] = 0;
        Map.map[0][3] = 10;
        press(Canvas.FIRE);
        assertEquals(2, Map.map[0][0]);
        assertEquals(1, Game.bomb.size());
        long landed = ((Bomb) Game.bomb.elementAt(0)).timeLanded;
        hold(Canvas.DOWN, 1000);
        assertEquals(2, me.yMap);
        press(Canvas.FIRE);
        // The first class starts with one bomb, so a second press while one is down is refused.
        assertEquals("one bomb at most", 1, Game.bomb.size());
        me.nBoom = 3;
        press(Canvas.FIRE);
        press(Canvas.FIRE);
        // Two presses on the same cell add only one bomb, so even with three allowed the count is
        // two.
        assertEquals("one bomb a cell", 2, Game.bomb.size());
        assertEquals(2, Map.map[0][2]);

        waitFor("the bombs to blow", () -> Game.bomb.isEmpty());
        assertTrue(System.currentTimeMillis() - landed >= 3000);
        assertEquals(0, Map.map[0][0]);
        assertEquals("the ray stops at the first brick", 10, Map.map[3][0]);
        waitFor("the power-up", () -> Game.powerUp.size() == 1);
        PowerUp left = (PowerUp) Game.powerUp.elementAt(0);
        assertEquals(2, left.xMap);
        assertEquals(PowerUp.IMMORTAL, left.type);
    }

    @Test
    public void walkingOntoAPowerUpTakesIt() {
        Character me = startStillMatch();
        Map.map[1][0] = 0;
        Map.map[2][0] = 0;
        PowerUp bombs = new PowerUp();
        bombs.set(2, 0, 1);
        Game.powerUp.addElement(bombs);
        hold(Canvas.RIGHT, 800);
        assertEquals(2, me.nBoom);
        assertTrue(bombs.die);
    }

    @Test
    public void eachPowerUpGivesItsEffect() {
        final Character me = startStillMatch();
        // Lays all six kinds on the player's own cell; Strength starts with 2 lives, so the wait
        // for 3 ends once the life power-up is taken.
        for (int kind = 1; kind <= 6; kind++) {
            PowerUp p = new PowerUp();
            p.set(0, 0, kind);
            Game.powerUp.addElement(p);
        }
        waitFor("the power-ups", () -> me.lives == 3);
        // Against Strength's start of 1 bomb, power 3 and speed 1, each value shows one power-up's
        // effect.
        assertEquals(2, me.nBoom);
        assertEquals(4, me.bombPower);
        assertTrue(me.immortal);
        assertEquals(PowerUp.TIME_IMMORTAL, me.timeImmortal);
        assertTrue(me.throughtWallable);
        assertEquals(1.5, me.speed, 0);
    }

    @Test
    public void aMonsterCostsALifeOnceAWhileAndFireKillsIt() {
        final Character me = startStillMatch();
        Monster biter = (Monster) Game.monster.elementAt(0);
        // Puts a monster on the player's own coordinates so that it bites.
        biter.x = me.x;
        biter.y = me.y;
        waitFor("the bite", () -> me.lives == 1);
        assertTrue(me.immortal);
        sleep(1000);
        assertEquals("immortal for 3 s", 1, me.lives);

        final Monster burnt = (Monster) Game.monster.elementAt(1);
        Map.fire[burnt.xMap][burnt.yMap] = 300;
        waitFor("the monster to burn", () -> !Game.monster.contains(burnt));
    }

    @Test
    public void aSecondOfPlayDrawsAtMostAboutFiftyFrames() {
        startMatch(0);
        int frames = framesInASecond();
        // More than 20 shows the loop runs, and 50 is the most the test accepts.
        assertTrue(frames + " frames", frames > 20 && frames <= 50);
    }
}
