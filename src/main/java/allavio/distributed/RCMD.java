/*
 * Serializable reply to a command, tagged "CMD" through RTXN except in the int-serial constructor,
 * which tags it "REQ". It carries a CType, an acknowledgement flag, and text, object, or
 * job-plus-bytes content according to the constructor used; unset fields stay null or false.
 * serialNum is -1 in the no-argument and acknowledgement forms but 0 in the two content-only
 * forms, which leave it at the Java default.
 */
package allavio.distributed;

import java.io.Serializable;
import allavio.distributed.ACMD.CType;

/**
 * Object for Mobile Job Control Protocol (MJCP)
 */
public class RCMD extends RTXN implements Serializable {
    static final long serialVersionUID = -5842748134444643183L;
    // Fields here
    long serialNum;
    CType CmdType = CType.STATUS;
    boolean Acknowledged = false;
    Object Job = null;
    String TextContent = null;
    byte[] DataContent = null;
    Object ObjectContent = null;

    public RCMD() {
        super("CMD");
        serialNum = -1;
    }
    
    public RCMD(CType type, boolean ack) {
        super("CMD");
        serialNum = -1;
        CmdType = type;
        Acknowledged = ack;
    }    

    /**
     * serialNum is not assigned here, so it keeps the default 0 rather than -1.
     */
    public RCMD(CType type, String content) {
        super("CMD");
        CmdType = type;
        TextContent = content;
    }
    
    public RCMD(CType type, Object content) {
        super("CMD");
        CmdType = type;
        ObjectContent = content;
    }

    public RCMD(long sn, CType type, String content) {
        super("CMD");
        serialNum = sn;
        CmdType = type;
        TextContent = content;
    }
    
    public RCMD(long sn, CType type, Object job, byte[] data){
        super("CMD");
        serialNum = sn;
        CmdType = type;
        Job = job;
        DataContent = data;
    }
    
    /**
     * An int argument such as new RCMD(5, ...) selects this overload and the "REQ" tag; a long
     * such as 5L selects the one above, tagged "CMD".
     */
    public RCMD(int sn, CType type, Object job, byte[] data){
        super("REQ");
        serialNum = sn;
        CmdType = type;
        Job = job;
        DataContent = data;
    }
    
    @Override
    public String toString() {
        // Job and DataContent are left out of this text.
        return super.toString() + "; [" + serialNum + "] Type = " + CmdType.name() + " Text = " + TextContent + " Obj = " + ObjectContent;
    }

    /**
     * @return the serialNum
     */
    public long getSerialNum() {
        return serialNum;
    }

    /**
     * @return the CmdType
     */
    public CType getCmdType() {
        return CmdType;
    }

    /**
     * @return the Acknowledged
     */
    public boolean getAcknowledgement() {
        return Acknowledged;
    }

    /**
     * @return the TextContent
     */
    public String getTextContent() {
        return TextContent;
    }

    /**
     * @return the ObjectContent
     */
    public Object getObjectContent() {
        return ObjectContent;
    }
}
