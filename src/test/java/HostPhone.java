import java.util.Arrays;

/**
 * The hosting phone for BluetoothTest, in a process of its own that holds the emulated radio's
 * RMI registry: it hosts through BluetoothServer, then sends a new field, its class and a key
 * state, and prints what it sends and what comes back; then drops the link, hosts again and waits
 * for a class. Given a number, it plays a slow match instead of the key state.
 */
public class HostPhone {

    /** Hosts through a new BluetoothServer; returns once a phone has joined. */
    static BluetoothServer host() throws Exception {
        BluetoothServer server = new BluetoothServer();
        server.start();
        while (!Arrays.toString(server.getStackTrace()).contains("acceptAndOpen")) {
            Thread.sleep(10);
        }
        System.out.println("hosting");
        server.join();
        return server;
    }

    public static void main(String[] args) throws Exception {
        BluetoothServer server = host();
        new Map(3);
        System.out.println("map " + BluetoothTest.field());
        server.sendMap();
        server.send("Strength");
        System.out.println("class " + server.receiveS());
        if (args.length > 0) {
            // a match whose frames take args[0] ms more: the host's player drops a bomb where it
            // stands in frame 20 and plays no other key
            for (int frame = 0; true; frame++) {
                server.send(frame == 20 ? 0x100 : 0);
                server.receive();
                Thread.sleep(Integer.parseInt(args[0]));
            }
        }
        server.send(0x100);
        System.out.println("keys " + server.receive());
        // drops the link, as a phone that is switched off does
        server.dis.close();
        server.dos.close();
        server.close();
        server = host();
        System.out.println("class " + server.receiveS());
        System.exit(0);
    }
}
