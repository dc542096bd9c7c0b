import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.Vector;

import javax.bluetooth.BluetoothStateException;
import javax.bluetooth.DeviceClass;
import javax.bluetooth.DiscoveryAgent;
import javax.bluetooth.DiscoveryListener;
import javax.bluetooth.LocalDevice;
import javax.bluetooth.RemoteDevice;
import javax.bluetooth.ServiceRecord;
import javax.bluetooth.UUID;
import javax.microedition.io.Connector;
import javax.microedition.io.StreamConnection;
import javax.microedition.io.StreamConnectionNotifier;

/**
 * the client
 */
public class BluetoothClient implements DiscoveryListener {

    LocalDevice ld;
    DiscoveryAgent da;
    StreamConnectionNotifier notifier;
    ServiceRecord sr;
    StreamConnection sc;
    DataInputStream dis = null;
    DataOutputStream dos = null;
    boolean connected;
    boolean found = false;
    Vector serv;
    int attrSet[];
    UUID uuidSet[];

    /**
     * Sets up the search for the game service; the results come back through the DiscoveryListener
     * callbacks below.
     */
    public void set() {
        System.out.print("begin set");
        connected = false;
        // This UUID string must match the one the server registers, or no service record is found;
        // false marks it as a long UUID.
        UUID SVUUID = new UUID("0987654321234567890ABCDEFABCDEF", false);
        uuidSet = new UUID[1];
        uuidSet[0] = SVUUID;
        // A null attribute set asks searchServices for only the default attributes.
        attrSet = null;
        try {
            ld = LocalDevice.getLocalDevice();
            da = ld.getDiscoveryAgent();
            ld.setDiscoverable(DiscoveryAgent.GIAC);
        } catch (BluetoothStateException ex) {
            ex.printStackTrace();
        }
        try {
            // The inquiry runs asynchronously; devices arrive through deviceDiscovered and the end
            // through inquiryCompleted. With no radio there is no agent and no inquiry.
            if (da != null) {
                da.startInquiry(DiscoveryAgent.GIAC, this);
            }
        } catch (BluetoothStateException ex) {
            ex.printStackTrace();
        }
        serv = new Vector();
        System.out.print("end set");
    }

    //send integer
    public void send(int i) {
        try {
            // Write errors are swallowed, so a broken link looks like a successful send.
            dos.writeInt(i);
            dos.flush();
        } catch (IOException ex) {
        }
    }

    //recieve integer
    public int receiveI() {
        int i = 0;
        // A zero is read again, so a zero value can never be delivered through this method; a read
        // error, such as a dropped link, ends the wait with 0.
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
            // On a read error this returns 0, which cannot be told apart from a sent 0.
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

    //recieve map
    public void receiveMap() {
        int k = -1;
        System.out.print("receive map");
        // Reads 15 rows of 15 cells in the order sendMap writes them: i is the row, j the column,
        // stored as map[j][i]. A read error, such as a dropped link, ends the transfer.
        for (int i = 0; i < Map.w; i++) {
            for (int j = 0; j < Map.w; j++) {
                do {
                    try {
                        k = dis.readInt();
                    } catch (IOException ex) {
                        return;
                    }
                } while (k < 0);
                Map.map[j][i] = k;

                System.out.print(" " + Map.map[j][i]);

            }
            System.out.print("\n ");
        }

    }

    public void deviceDiscovered(RemoteDevice btDevice, DeviceClass cod) {
        try {
            // Each found device gets its own search for the service UUID.
            da.searchServices(attrSet, uuidSet, btDevice, this);
        } catch (BluetoothStateException e) {
            e.printStackTrace();
        }
    }

    public void servicesDiscovered(int transID, ServiceRecord[] servRecord) {
        for (int i = 0; i < servRecord.length; i++) {
            serv.addElement(servRecord[i]);
        }

    }

    public void serviceSearchCompleted(int transID, int respCode) {
        // Runs once per finished device search and walks every record gathered so far; it keeps
        // the first one the user accepts that also opens.
        for (int i = 0; i < serv.size(); i++) {
            try {
                ServiceRecord servRecord = (ServiceRecord) serv.elementAt(i);
                // The link requires authentication and encryption; false means this side need not
                // be master.
                String url = servRecord.getConnectionURL(ServiceRecord.AUTHENTICATE_ENCRYPT, false);
                RemoteDevice re = servRecord.getHostDevice();
                re.getFriendlyName(true);
                if (!Game.screen.askConnect(re.getFriendlyName(true))) {
                    continue;
                }
                // An IOException here moves on to the next record.
                sc = (StreamConnection) Connector.open(url);
                dis = sc.openDataInputStream();
                dos = sc.openDataOutputStream();
                connected = true;
                return;

            } catch (IOException ex) {
                ex.printStackTrace();
            }
        }
    }

    public void inquiryCompleted(int discType) {
        synchronized (this) {
            // Wakes any thread waiting on this client once the inquiry ends.
            notify();
        }
    }
}
