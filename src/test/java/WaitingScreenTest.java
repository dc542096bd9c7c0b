/*
 * Checks that GAME_C backs out of both waiting screens to the main menu. Hosting is caught once a
 * stack shows the RFCOMM notifier's acceptAndOpen. Joining is caught once the client exists and
 * its search has left set.
 */
import javax.microedition.lcdui.Canvas;

import org.junit.BeforeClass;
import org.junit.Test;

public class WaitingScreenTest extends Phone {

    @BeforeClass
    public static void holdTheRadiosRegistry() {
        // this phone holds the emulated radio's registry
        System.setProperty("bluecove.emu.rmiRegistry", "true");
    }

    @Test
    public void sevenWhileHostingGoesBackToTheMainMenu() {
        chooseTwoPlayers(0);
        waitIn("com.intel.bluetooth.BluetoothRFCommConnectionNotifier.acceptAndOpen");
        press(Canvas.GAME_C);
        waitIn("Screen.mainMenu");
    }

    @Test
    public void sevenWhileJoiningGoesBackToTheMainMenu() {
        chooseTwoPlayers(1);
        waitFor("the search", () -> Game.screen.game.client != null && !in("BluetoothClient.set"));
        press(Canvas.GAME_C);
        waitIn("Screen.mainMenu");
    }
}
