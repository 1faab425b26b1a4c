package allavio.distributed;

import java.io.Serializable;

/**
 * Base of the request datagrams that clients send to the job server. Holds the type label and the
 * serial number, which cross the object stream with the subclass's fields.
 */
public class ATXN implements Serializable {
    /**
     * Keep this value fixed, or requests serialized before a change will no longer deserialize.
     */
    static final long serialVersionUID = 4390417525634829117L;
    // Type label of the request, e.g. "CMD"
    protected String TxnType;
    // -1 marks a request with no serial number.
    protected long serialNum = -1;

    public ATXN(String type) {
        TxnType = type;
    }

    public long getSerialNum() {
        return serialNum;
    }

    @Override
    public String toString() {
        // Prints like "CMD [7]"; the tests compare whole strings that start this way.
        return TxnType + " [" + serialNum + "]";
    }
}
