/*
 * Serializable detach message tagged "DETACH", carrying a client id and address plus either a last
 * transaction number or a string of transaction numbers, depending on the constructor used. Fields
 * the chosen constructor does not set keep their defaults, -1 and "".
 */
package allavio.distributed;

import java.io.Serializable;
import java.net.InetAddress;

/**
 * Class that defines the transaction datagram (executable control objects) for J-EnergyPlus
 */

public class ADETACH extends ATXN implements Serializable {
    static final long serialVersionUID = 8511491005859745572L;
    // Fields defined below
    public String ClientId;
    public InetAddress ClientAddress;
    /**
     * Stays -1 unless the constructor taking a long sets it.
     */
    public long LastTxNumber = -1;
    public String TXNs = "";

    public ADETACH(){
        super("DETACH");
        // Only this constructor sets serialNum, to 0; the others leave ATXN's value.
        serialNum = 0;
    }

    public ADETACH(String id, InetAddress cli) {
        super("DETACH");
        ClientId = id;
        ClientAddress = cli;
    }
    public ADETACH(String id, InetAddress cli, long sn) {
        super("DETACH");
        ClientId = id;
        ClientAddress = cli;
        LastTxNumber = sn;
    }
    
    /* Stateless job requests using TXN */
    public ADETACH(String id, InetAddress cli, String sns) {
        super("DETACH");
        ClientId = id;
        ClientAddress = cli;
        // LastTxNumber stays -1 in this form, while in the long form TXNs stays empty.
        TXNs = sns;
    }

    @Override
    public String toString(){
        StringBuilder strbuf = new StringBuilder(super.toString());
        strbuf.append("; ").append(ClientId).append("; ");
        strbuf.append(ClientAddress.getHostAddress());
        return strbuf.toString();
    }
    
    public String getClientId() {
        return ClientId;
    }
    public InetAddress getClientAddress() {
        return ClientAddress;
    }
    public long getLastTxNumber(){
        return LastTxNumber;
    }
    public String getTXNs(){
        return TXNs;
    }
}
