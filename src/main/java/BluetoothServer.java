import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import javax.bluetooth.BluetoothStateException;
import javax.bluetooth.DiscoveryAgent;
import javax.bluetooth.LocalDevice;
import javax.bluetooth.ServiceRecord;
import javax.bluetooth.UUID;
import javax.microedition.io.Connector;
import javax.microedition.io.StreamConnection;
import javax.microedition.io.StreamConnectionNotifier;

public class BluetoothServer extends Thread {

    LocalDevice ld;
    StreamConnectionNotifier notifier;
    ServiceRecord sr;
    StreamConnection sc;
    DataInputStream dis = null;
    DataOutputStream dos = null;
    boolean connected = false;

    /**
     * Runs on its own thread because acceptAndOpen blocks until a client connects.
     */
    public void run() {
        System.out.println("init BLT");
        try {
            ld = LocalDevice.getLocalDevice();
            ld.setDiscoverable(DiscoveryAgent.GIAC);

        } catch (BluetoothStateException ex) {
            ex.printStackTrace();
        }
        // Must match the UUID the client searches for.
        UUID myUUID = new UUID("0987654321234567890ABCDEFABCDEF", false);
        String url = "btspp://localhost:" + myUUID.toString() + ";name=" + "bomberman";

        try {
            notifier = (StreamConnectionNotifier) Connector.open(url);
        } catch (IOException ex) {
            // With no radio there is no service to wait on.
            ex.printStackTrace();
            return;
        }
        
        // Fetches the record of the service that Connector.open registered above.
        sr = ld.getRecord(notifier);

        try {
            // Blocks until a client connects; connected turns true once its streams are open.
            sc = notifier.acceptAndOpen();
            System.out.println("connected");
        } catch (IOException ex) {
            ex.printStackTrace();
        }

        try {
            // The send and receive methods need these streams, so they only work after a client
            // has connected.
            dis = sc.openDataInputStream();
            dos = sc.openDataOutputStream();
            connected=true;

        } catch (Exception e) {
            e.printStackTrace();
        }
        System.out.println(" ok init BLT");
    }

    //send integer
    public void send(int i) {
        try {
            dos.writeInt(i);
            dos.flush();
        } catch (IOException ex) {
        }
    }

    //recieve integer
    public int receiveI() {
        int i = 0;
        // A zero is read again, so a zero value can never be delivered here; a read error, such as a
        // dropped link, ends the wait with 0.
        while (i == 0) {
            try {
                i = dis.readInt();
            } catch (IOException ex) {
                break;
            }
        }
        return i;
    }

    //recieve integer
    public int receive() {
        int i = 0;

        try {
            i = dis.readInt();
        } catch (IOException ex) {
            i = 0;
        }

        return i;
    }

    //send String
    public void send(String s) {
        try {
            dos.writeUTF(s);
            dos.flush();
        } catch (IOException ex) {
        }
    }

    //recieve String
    public String receiveS() {
        String s = "";
        // An empty string counts as nothing received and is read again; a read error, such as a
        // dropped link, ends the wait with it.
        while (s.compareTo("") == 0) {
            try {
                s = dis.readUTF();
            } catch (IOException ex) {
                break;
            }
        }
        return s;
    }

    //send map
    public void sendMap() {
        System.out.print("send map");
        try {
            for (int i = 0; i < Map.w; i++) {
                for (int j = 0; j < Map.w; j++) {
                    // Writes 225 ints in the order receiveMap reads them; values must not be
                    // negative, since the client re-reads negatives.
                    dos.writeInt(Map.map[j][i]);
                    System.out.print(" " + Map.map[j][i]);
                    dos.flush();
                }
                System.out.print("\n");
            }
        } catch (IOException ex) {
        }
    }

    public void close() {
        try {
            if (notifier != null) {
                notifier.close();
            }
            if (sc != null) {
                sc.close();
            }
        } catch (IOException ex) {
            ex.printStackTrace();
        }
    }
}
