/*
 * Serializable request message tagged "REQ" for a job or a named file, identified by client id,
 * address and serial number. The request type is an int code from the constants below. Unlike the
 * other client messages, it lets the serial number be changed after construction.
 */
package allavio.distributed;

import java.io.Serializable;
import java.net.InetAddress;

/**
 * Class that defines the transaction datagram (executable control objects) for J-EnergyPlus
 */

public class AREQ extends ATXN implements Serializable {
    static final long serialVersionUID = 8787323634957073279L;
    // Fields defined below
    public final static int JOB_REQ = 0;
    public final static int FILE_REQ = 1;
    public final static int FILE_PACK_REQ = 2;
    public final static int EXEC_PACK_REQ = 3;
    public final static int EXEC_JOB = 4;

    /**
     * Lies outside the request type codes; nothing in this class assigns it.
     */
    public final static int REJECTED = -99; // Rejection code
    public String ClientId;
    public InetAddress ClientAddress;
    public int ReqType = JOB_REQ; // one of the request type codes above
    public String FileName = null; // Attached file name of File request

    public AREQ(){
        super("REQ");        
    }

    public AREQ(String id, InetAddress cli, long sn, int type, String fn) {
        super("REQ");
        ClientId = id;
        ClientAddress = cli;
        serialNum = sn;
        ReqType = type;
        // Copying with new String throws NullPointerException on a null fn, so fn must be non-null
        // even for a job request.
        FileName = new String(fn);
    }

    @Override
    public String toString(){
        // Only EXEC_JOB prints as a job request; every other code, including JOB_REQ (0), prints
        // as a file request with its name.
        return super.toString() + "; " + ClientId + "; " + ClientAddress.getHostAddress() + "; " + (ReqType == EXEC_JOB ? "Job request" : "File request " + FileName);
    }
    public void setSerialNum(long sn){
        serialNum = sn;
    }
    public String getClientId() {
        return ClientId;
    }
    public InetAddress getClientAddress() {
        return ClientAddress;
    }
    public int getReqType(){
        return ReqType;
    }
    public String getFileName(){
        return FileName;
    }
}
