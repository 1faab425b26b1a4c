/*
 * Serializable command message a client sends, tagged "CMD" through ATXN, carrying one CType verb,
 * the sender's id and address, a serial number held in the inherited serialNum field, and optional
 * argument text. The string-typed constructors turn the verb name into a CType. toString joins
 * ATXN's text with these fields.
 */
package allavio.distributed;

import java.io.Serializable;
import java.net.InetAddress;

/**
 * Class that defines the transaction datagram (executable control objects) for J-EnergyPlus
 */

public class ACMD extends ATXN implements Serializable {
    static final long serialVersionUID = -2220502085774049523L;
    /**
     * Command verbs; the string constructors accept only these exact upper-case names.
     */
    public static enum CType {STOP, RESUME, TERMINATE, TERMINATE_NOW, SETCORE, STATUS, RESUBMIT, REPORT, SYSINFO, SYSSHUTDOWN, LISTJOBS, JOBINFO, CANCELJOB, RECALLJOB}
    // Fields defined below
    protected CType Command = CType.STATUS;
    public String ClientId;
    public InetAddress ClientAddress;
    public String CmdText = "";

    public ACMD(){
        super("CMD");
    }

    public ACMD(String id, InetAddress cli, long sn, String type) {
        super("CMD");
        ClientId = id;
        ClientAddress = cli;
        serialNum = sn;
        // CType.valueOf throws IllegalArgumentException for a name matching no constant, such as
        // "stop" rather than "STOP", and NullPointerException for null.
        Command = CType.valueOf(type);
    }
    
    public ACMD(String id, InetAddress cli, long sn, String type, String args) {
        super("CMD");
        ClientId = id;
        ClientAddress = cli;
        serialNum = sn;
        Command = CType.valueOf(type);
        CmdText = args;
    }

    @Override
    public String toString(){
        // ClientAddress must be set before this is called; the no-argument constructor leaves it
        // null.
        return super.toString() + "; " + ClientId + "; " + ClientAddress.getHostAddress() + "; Command = " + Command.name() + " Args = " + CmdText;
    }
    
    public String getClientId() {
        return ClientId;
    }
    public InetAddress getClientAddress() {
        return ClientAddress;
    }
    public String getCmdText(){
        return CmdText;
    }

    /**
     * @return the Command
     */
    public CType getCommand() {
        return Command;
    }

    /**
     * @param Command the Command to set
     */
    public void setCommand(CType Command) {
        this.Command = Command;
    }
    
}
