/*
 * Checks level progress in single play. Killing every monster shows the level-up screen and starts
 * the next level with a new field and more monsters. Clearing level five returns to the main menu
 * at level one.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Canvas;

import org.junit.Test;

public class LevelUpTest extends Phone {

    static void killMonsters() {
        for (int i = 0; i < Game.monster.size(); i++) {
            ((Monster) Game.monster.elementAt(i)).lives = 0;
        }
    }

    @Test
    public void clearingTheMonstersGoesToTheNextLevel() {
        final Game game = startMatch(1);
        Character me = Game.player[Game.you];
        // Map(level) lays bricks only as 10 to 16, so 55 marks this field, and a changed cell
        // later shows that a new one was laid.
        Map.map[0][2] = 55;
        hold(Canvas.DOWN, 300);
        killMonsters();
        waitIn("Screen.levelUp");
        waitFor("the next match", () -> !game.levelUp && in("Game.play"));
        assertEquals(2, game.level);
        assertEquals("Agility", me.className);
        assertEquals(7, me.x, 0);
        assertEquals(7, me.y, 0);
        assertEquals(0, me.yMap);
        assertTrue("a new field", Map.map[0][2] != 55);
        // Level 2 expects 3 + 2 / 2 = 4 monsters.
        assertEquals(3 + 2 / 2, Game.monster.size());
    }

    @Test
    public void clearingLevelFiveEndsTheRunWithTheCongratulation() {
        final Game game = startGame();
        hold(Canvas.LEFT, 200);
        playSingle(0);
        killMonsters();
        waitFor("the congratulation", () -> game.level == 6);
        waitIn("Screen.mainMenu");
        assertEquals(1, game.level);
        assertTrue(Game.player[Game.you].lives > 0);
    }
}
