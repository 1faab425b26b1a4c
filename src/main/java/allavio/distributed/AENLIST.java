/*
 * Serializable enlistment message tagged "ENLIST" describing a client: id, address, port, MAC
 * string, current and maximum core counts, and version string. The two-argument constructor sets
 * only id and address, leaving port 2993, an empty MAC, one core of one maximum and version
 * "2.0.0". toString reports only the ATXN text, the id and the host address.
 */
package allavio.distributed;

import java.io.Serializable;
import java.net.InetAddress;

/**
 * Class that defines the transaction datagram (executable control objects) for J-EnergyPlus
 */

public class AENLIST extends ATXN implements Serializable {
    static final long serialVersionUID = 7986281768756943853L;
    // Fields defined below
    public String ClientId;
    public InetAddress ClientAddress;
    /**
     * Kept unless the full constructor supplies another port.
     */
    public int Port = 2993; // default value
    public String MAC = "";
    public int NCores = 1;
    public int MaxCores = 1;
    public String Version = "2.0.0";

    public AENLIST(){
        super("ENLIST");
    }

    public AENLIST(String id, InetAddress cli) {
        super("ENLIST");
        ClientId = id;
        ClientAddress = cli;
    }
    /**
     * Stores every argument as given, with no range checks between ncores and maxcores or on port.
     */
    public AENLIST(String id, String ver, InetAddress cli, int port, String mac, int ncores, int maxcores) {
        super("ENLIST");
        ClientId = id;
        Version = ver;
        ClientAddress = cli;
        Port = port;
        MAC = mac;
        NCores = ncores;
        MaxCores = maxcores;
    }

    @Override
    public String toString(){
        return super.toString() + "; " + ClientId + "; " + ClientAddress.getHostAddress();
    }
    public String getClientId() {
        return ClientId;
    }
    public String getVersion(){
        return Version;
    }
    public InetAddress getClientAddress() {
        return ClientAddress;
    }

    /**
     * @return the Port
     */
    public int getPort() {
        return Port;
    }

    /**
     * @return the MAC
     */
    public String getMAC() {
        return MAC;
    }

    /**
     * @return the NCores
     */
    public int getNCores() {
        return NCores;
    }

    /**
     * @return the MaxCores
     */
    public int getMaxCores() {
        return MaxCores;
    }

}
