import javax.microedition.lcdui.Canvas;

import org.junit.Test;

/** A phone whose radio is off: no phone holds the emulated radio's registry. */
public class NoRadioTest extends Phone {

    @Test
    public void joiningWithNoRadioWaitsAndSevenGoesBackToTheMainMenu() {
        chooseTwoPlayers(1);
        waitFor("the search", () -> Game.screen.game.client != null && !in("BluetoothClient.set"));
        press(Canvas.GAME_C);
        waitIn("Screen.mainMenu");
    }
}
