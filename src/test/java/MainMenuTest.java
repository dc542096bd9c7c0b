/*
 * Checks the main menu. Down then fire opens the two-player menu, and the choice wraps past either
 * end. Holding left keeps the level at five, and up from the first entry reaches the third, which
 * ends the MIDlet.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Canvas;

import org.junit.Test;
import org.microemu.MIDletBridge;

public class MainMenuTest extends Phone {

    @Test
    public void downAndUpMoveTheChoiceAndWrap() {
        Game game = startGame();
        press(Canvas.DOWN);
        press(Canvas.FIRE);
        waitIn("Screen.multiPlayerMenu");
        assertTrue(game.multiPlayers);

        game = startGame();
        // Four downs and one up land back on row 0 only if the three-entry choice wraps: 0 goes to
        // 1, 2, 0, 1, and up returns to 0.
        for (int i = 0; i < 4; i++) {
            press(Canvas.DOWN);
        }
        press(Canvas.UP);
        press(Canvas.FIRE);
        waitIn("Screen.chooseCharacter");
        assertEquals(false, game.multiPlayers);
    }

    @Test
    public void leftRaisesTheLevelToAtMostFive() {
        Game game = startGame();
        hold(Canvas.LEFT, 200);
        assertEquals(5, game.level);
        playSingle(0);
        assertEquals(5, game.level);
        assertEquals(3 + 5 / 2, Game.monster.size());
    }

    @Test
    public void theThirdEntryEndsTheMidlet() {
        final Game game = startGame();
        assertNotNull(MIDletBridge.getMIDletContext(game.father));
        press(Canvas.UP);
        press(Canvas.FIRE);
        waitFor("the MIDlet to end", () -> MIDletBridge.getMIDletContext(game.father) == null);
    }
}
