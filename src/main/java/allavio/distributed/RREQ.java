/*
 * Serializable reply to a request, tagged "REQ", carrying a serial number, request type, batch id,
 * an optional job object and a byte payload. toString chooses its text by which of job and payload
 * are null. Two getters return the same payload array, one typed as Object.
 */
package allavio.distributed;

import java.io.Serializable;

/**
 * Object for Mobile Job Manager
 */
public class RREQ extends RTXN implements Serializable {
    static final long serialVersionUID = -7433878821517155727L;
    // Fields here
    long serialNum;
    int ReqType = 0;
    String BatchId = "";
    Object Job = null;
    String FileContent = null;
    byte[] DataContent = null;

    public RREQ(){
        super("REQ");
        // Only this constructor sets -1; the full one copies sn.
        serialNum = -1;
    }
    
    public RREQ(long sn, int type, String batchid, Object job, byte[] data){
        super("REQ");
        serialNum = sn;
        ReqType = type;
        BatchId = batchid;
        Job = job;
        DataContent = data;
    }

    @Override
    public String toString(){
        String details = "";
        // Three cases: no payload reads as no job, a payload without a job reads as an executable
        // package, and both give the job's own text; serial 7, no job, batch "B1" and 2048 bytes
        // gives "[7] sending EXE Binary package B1 (2048 bytes)".
        if (DataContent == null) details = " [" + serialNum + "] No job is available";
        else if (Job == null) details = " [" + serialNum + "] sending EXE Binary package " + BatchId + " (" + DataContent.length + " bytes)";
        else details = " [" + serialNum + "] sending " + Job.toString() + " of batch " + BatchId + " (" + DataContent.length + " bytes)";

        return super.toString() + details;
    }
    
    /**
     * @return the serialNum
     */
    public long getSerialNum() {
        return serialNum;
    }

    /**
     * @return the BatchId
     */
    public String getBatchId() {
        return BatchId;
    }

    public int getReqType(){
        return ReqType;
    }
    
    /**
     * @return the DataContent
     */
    public Object getData() {
        return DataContent;
    }

    /**
     * @return the DataContent
     */
    public byte[] getDataContent() {
        return DataContent;
    }
    
    public Object getJob(){
        return Job;
    }

}
