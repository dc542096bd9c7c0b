import java.util.function.BooleanSupplier;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.game.GameCanvas;

import org.microemu.MIDletBridge;
import org.microemu.app.Headless;
import org.junit.After;

/**
 * Starts a MIDlet in MicroEmulator's headless runner, as the host does, and presses game keys on
 * the game's screen. The game's own thread is found by its stack and stopped after each test.
 */
public abstract class Phone {

    static void start(String midlet) {
        Headless.main(new String[] {"--appclassloader", "system", midlet});
    }

    static Game startGame() {
        stop();
        start("main");
        waitIn("Screen.mainMenu");
        return Game.screen.game;
    }

    /** Starts the game and plays single play with the class at row 0, 1 or 2 of the choice. */
    static Game startMatch(int row) {
        Game game = startGame();
        playSingle(row);
        return game;
    }

    /** From the main menu's first entry, plays single play with the class at that row. */
    static void playSingle(int row) {
        press(Canvas.FIRE);
        waitIn("Screen.chooseCharacter");
        for (int i = 0; i < row; i++) {
            press(Canvas.DOWN);
        }
        press(Canvas.FIRE);
        waitIn("Game.play");
    }

    /** Starts the game and takes the two-player menu's row: 0 hosts, 1 joins. */
    static void chooseTwoPlayers(int row) {
        startGame();
        press(Canvas.DOWN);
        press(Canvas.FIRE);
        waitIn("Screen.multiPlayerMenu");
        for (int i = 0; i < row; i++) {
            press(Canvas.DOWN);
        }
        press(Canvas.FIRE);
    }

    static boolean runs(Thread t, String method) {
        for (StackTraceElement e : t.getStackTrace()) {
            if ((e.getClassName() + "." + e.getMethodName()).equals(method)) {
                return true;
            }
        }
        return false;
    }

    static Thread gameThread() {
        for (Thread t : Thread.getAllStackTraces().keySet()) {
            if (runs(t, "Game.run")) {
                return t;
            }
        }
        return null;
    }

    /** True while a thread runs through the method, such as "Screen.mainMenu". */
    static boolean in(String method) {
        for (Thread t : Thread.getAllStackTraces().keySet()) {
            if (runs(t, method)) {
                return true;
            }
        }
        return false;
    }

    /** Waits for the game to enter the method, then lets its key loop read the keys up. */
    static void waitIn(final String method) {
        waitFor(method, () -> in(method));
        sleep(150);
    }

    static void waitFor(String what, BooleanSupplier done) {
        long end = System.currentTimeMillis() + 30000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting for " + what);
            }
            sleep(5);
        }
    }

    /**
     * Holds the game action's key down for ms milliseconds. The key state is written under the
     * canvas's lock, which getKeyStates takes, so a busy key loop never sees half of a press.
     */
    static void hold(int action, long ms) {
        GameCanvas screen = Game.screen;
        synchronized (screen) {
            MIDletBridge.getGameCanvasKeyAccess(screen).recordKeyPressed(screen, action);
        }
        sleep(ms);
        synchronized (screen) {
            MIDletBridge.getGameCanvasKeyAccess(screen).recordKeyReleased(screen, action);
        }
        sleep(60);
    }

    static void press(int action) {
        hold(action, 60);
    }

    static void sleep(long ms) {
        try {
            Thread.sleep(ms);
        } catch (InterruptedException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Plays single play with the first class and stops the monsters where they stand, so that a
     * test knows where they are; returns the player.
     */
    static Character startStillMatch() {
        Game game = startMatch(0);
        for (int i = 0; i < game.monsterClass.length; i++) {
            game.monsterClass[i].speed = 0;
        }
        return Game.player[Game.you];
    }

    /** Frames drawn over about a second, outside the 5 s reset of the FPS count. */
    static int framesInASecond() {
        while (true) {
            long update = Game.screen.timeUpdateFPS;
            int before = Game.screen.fps;
            sleep(1000);
            if (update == Game.screen.timeUpdateFPS) {
                return Game.screen.fps - before;
            }
        }
    }

    @After
    public void stopGame() {
        stop();
    }

    @SuppressWarnings({"deprecation", "removal"})
    static void stop() {
        Thread t = gameThread();
        if (t != null) {
            t.stop();
            try {
                t.join(5000);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }
}
