/*
 * Checks pausing. GAME_D stops and resumes frames while a bomb's fuse and the player's immortality
 * wait out the pause. GAME_C while paused loses the round, and pauseApp stops frames until
 * startApp resumes the same game.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Canvas;

import org.junit.Test;
import org.microemu.MIDletAccess;
import org.microemu.MIDletBridge;

public class PauseTest extends Phone {

    /**
     * Waits out any frame in progress, then passes only if the FPS count stays the same over half
     * a second.
     */
    static void assertPaused() {
        sleep(100);
        int frames = Game.screen.fps;
        sleep(500);
        assertEquals("no frame while paused", frames, Game.screen.fps);
    }

    @Test
    public void nineStopsAndResumesPlayAndThePauseLengthensFuseAndImmortality() {
        Bomb.timeExplode = 1000;
        Character me = startStillMatch();
        me.immortal(3000);
        press(Canvas.FIRE);
        press(Canvas.GAME_D);
        assertPaused();
        sleep(1000);
        press(Canvas.GAME_D);
        assertEquals("the fuse waits out the pause", 1, Game.bomb.size());
        // The pause spans assertPaused's 600 ms and the 1000 ms sleep, so timeImmortal is expected
        // to have grown by at least 1500 over its 3000.
        assertTrue(me.timeImmortal >= 3000 + 1500);
        waitFor("the bomb to blow", () -> Game.bomb.isEmpty());
        assertTrue(framesInASecond() > 0);
    }

    @Test
    public void sevenWhilePausedGivesUpTheRound() {
        Game game = startGame();
        hold(Canvas.LEFT, 200);
        playSingle(0);
        press(Canvas.GAME_D);
        press(Canvas.GAME_C);
        waitIn("Screen.lose");
        waitIn("Screen.mainMenu");
        assertEquals(1, game.level);
    }

    @Test
    public void theHostPausesAMatchAndResumesTheSameGame() throws Exception {
        Game game = startMatch(0);
        MIDletAccess phone = MIDletBridge.getMIDletAccess(game.father);
        phone.pauseApp();
        assertPaused();
        phone.startApp();
        assertSame("the same game", game, Game.screen.game);
        press(Canvas.GAME_D);
        assertTrue(framesInASecond() > 0);
    }
}
