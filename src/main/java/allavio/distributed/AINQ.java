/*
 * Serializable inquiry message tagged "INQ" carrying a client id and address, an integer inquiry
 * type from the constants below and a command string. toString needs ClientAddress to be set.
 */
package allavio.distributed;

import java.io.Serializable;
import java.net.InetAddress;

/**
 * Class that defines the transaction datagram (executable control objects) for J-EnergyPlus
 */

public class AINQ extends ATXN implements Serializable {
    static final long serialVersionUID = -2317431896498968063L;
    // Fields defined below
    public final static int ALL_INFO_INQ    = 0;
    public final static int JOB_QUEUE_INQ   = 1;
    public final static int EXEC_NODE_INQ   = 2;
    public final static int RESOURCES_INQ   = 3;
    public final static int PBS_INQ         = 4;
    public final static int SERVER_INFO_INQ = 5;
    public final static int EXEC_THREADS_INQ = 6;
    public final static int RESCHEDULE = 10;

    public String ClientId;
    public InetAddress ClientAddress;
    public int InquiryType = ALL_INFO_INQ;
    public String Command = null;

    public AINQ(){
        super("INQ");        
    }

    public AINQ(String id, InetAddress cli, int type, String cmd) {
        super("INQ");
        ClientId = id;
        ClientAddress = cli;
        InquiryType = type;
        // new String(cmd) makes a separate copy and throws NullPointerException when cmd is null,
        // so this constructor needs a non-null command.
        Command = new String(cmd);
    }
    
    @Override
    public String toString(){
        return super.toString() + "; " + ClientId + "; " + ClientAddress.getHostAddress() + "; INQ=" + InquiryType + "; " + Command;
    }

    public String getClientId() {
        return ClientId;
    }
    public InetAddress getClientAddress() {
        return ClientAddress;
    }
    public int getInquiryType(){
        return InquiryType;
    }
    public String getInquiryCommand(){
        return Command;
    }
}
