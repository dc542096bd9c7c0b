import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.microedition.lcdui.Canvas;

import org.junit.After;
import org.junit.Test;

/**
 * Two phones on BlueCove's emulated radio: HostPhone hosts in a process of its own, and the game
 * started here joins through BluetoothClient, as the second phone of the README does.
 */
public class BluetoothTest extends Phone {

    static Process host;

    static String field() {
        StringBuilder s = new StringBuilder();
        for (int i = 0; i < Map.w; i++) {
            for (int j = 0; j < Map.w; j++) {
                s.append(' ').append(Map.map[j][i]);
            }
        }
        return s.toString().trim();
    }

    static String lineStarting(BufferedReader out, String start) throws Exception {
        for (String line = out.readLine(); line != null; line = out.readLine()) {
            if (line.startsWith(start)) {
                return line.substring(start.length());
            }
        }
        throw new AssertionError("the host ended before " + start);
    }

    /** Starts HostPhone, with the arguments given, in a process of its own; returns once it hosts. */
    static BufferedReader startHost(String... args) throws Exception {
        String java = System.getProperty("java.home") + File.separator + "bin" + File.separator + "java";
        List<String> command = new ArrayList<>(Arrays.asList(java, "-cp", System.getProperty("java.class.path"),
                "-Dbluecove.stack=emulator", "-Dbluecove.emu.rmiRegistryHost=localhost",
                "-Dbluecove.emu.rmiRegistry=true", "HostPhone"));
        command.addAll(Arrays.asList(args));
        host = new ProcessBuilder(command).redirectErrorStream(true).start();
        BufferedReader out = new BufferedReader(new InputStreamReader(host.getInputStream()));
        lineStarting(out, "hosting");
        System.setProperty("bluecove.emu.rmiRegistryHost", "localhost");
        return out;
    }

    /** Searches through a new BluetoothClient and answers its prompt; returns once the search ends. */
    static BluetoothClient join(int answer) throws InterruptedException {
        BluetoothClient client = new BluetoothClient();
        synchronized (client) {
            client.set();
            waitIn("Screen.askConnect");
            press(answer);
            client.wait(20000);
        }
        return client;
    }

    /** Closes the client's end of its link. */
    static void drop(BluetoothClient client) throws IOException {
        client.dis.close();
        client.dos.close();
        client.sc.close();
    }

    @Test(timeout = 180000)
    public void aClientFindsTheHostAsksAndTheGameCrossesTheLinkUntilAPhoneDropsIt() throws Exception {
        BufferedReader out = startHost();
        startGame();

        assertFalse(join(Canvas.GAME_B).connected);
        final BluetoothClient client = join(Canvas.GAME_A);
        waitFor("the link", () -> client.connected);
        String sent = lineStarting(out, "map ");
        client.receiveMap();
        assertEquals(sent, field());
        assertEquals("Strength", client.receiveS());
        client.send("Intelligent");
        assertEquals("Intelligent", lineStarting(out, "class "));
        assertEquals(0x100, client.receive());
        client.send(0x40 | 0x20);
        assertEquals("96", lineStarting(out, "keys "));

        // the host drops the link: each read that waits on it gives up
        client.receiveMap();
        assertEquals("", client.receiveS());
        assertEquals(0, client.receiveI());
        drop(client);
        // the client drops the next link: the host's read gives up
        lineStarting(out, "hosting");
        final BluetoothClient next = join(Canvas.GAME_A);
        waitFor("the next link", () -> next.connected);
        drop(next);
        assertEquals("", lineStarting(out, "class "));
    }

    @After
    public void stopHost() {
        host.destroyForcibly();
    }
}
