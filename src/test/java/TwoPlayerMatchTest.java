import static org.junit.Assert.assertEquals;

import javax.microedition.lcdui.Canvas;

import org.junit.After;
import org.junit.Test;

/**
 * A two-player match whose frames run slow: HostPhone hosts and waits 60 ms more each frame, and
 * the game started here joins from its menu, as the second phone of the README does.
 */
public class TwoPlayerMatchTest extends Phone {

    @Test
    public void slowFramesStillBlowABombAndEndImmortalityAfterTheSameNumberOfFrames() throws Exception {
        Bomb.timeExplode = 1000;
        BluetoothTest.startHost("60");
        chooseTwoPlayers(1);
        waitIn("Screen.askConnect");
        press(Canvas.GAME_A);
        waitIn("Screen.chooseCharacter");
        press(Canvas.FIRE);
        waitIn("Game.play");
        // the FPS count is no longer reset, so it counts every frame from here on
        Game.screen.timeUpdateFPS = Long.MAX_VALUE;
        final Character hostPlayer = Game.player[Game.op];

        waitFor("the host's bomb", () -> Game.bomb.size() == 1);
        int landed = Game.screen.fps;
        waitFor("the bomb to blow", () -> Game.bomb.isEmpty());
        assertEquals("frames of 22 ms past the 1000 ms fuse", 46, Game.screen.fps - landed, 1);

        waitFor("the blast to hit the host's player", () -> hostPlayer.immortal);
        int hit = Game.screen.fps;
        assertEquals(1, hostPlayer.lives);
        waitFor("immortality to end", () -> !hostPlayer.immortal);
        assertEquals("frames of 22 ms past 3000 ms", 137, Game.screen.fps - hit, 1);
    }

    @After
    public void stopHost() {
        BluetoothTest.host.destroyForcibly();
    }
}
