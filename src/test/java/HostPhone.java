import java.util.Arrays;

/**
 * The hosting phone for BluetoothTest, in a process of its own that holds the emulated radio's
 * RMI registry: it hosts through BluetoothServer, then sends a new field, its class and a key
 * state, and prints what it sends and what comes back.
 */
public class HostPhone {

    public static void main(String[] args) throws Exception {
        BluetoothServer server = new BluetoothServer();
        server.start();
        while (!Arrays.toString(server.getStackTrace()).contains("acceptAndOpen")) {
            Thread.sleep(10);
        }
        System.out.println("hosting");
        server.join();
        new Map(3);
        System.out.println("map " + BluetoothTest.field());
        server.sendMap();
        server.send("Strength");
        System.out.println("class " + server.receiveS());
        server.send(0x100);
        System.out.println("keys " + server.receive());
        System.exit(0);
    }
}
