package allavio.distributed;

import java.io.Serializable;

/**
 * Base of the reply objects that the job server sends back. Holds the type label; each reply
 * prints its own serial number after it.
 */
public class RTXN implements Serializable {
    /**
     * Keep this value fixed, or older serialized replies will no longer deserialize.
     */
    static final long serialVersionUID = -3527160948262917436L;
    // Type label of the reply, e.g. "REQ"
    protected String TxnType;

    public RTXN(String type) {
        TxnType = type;
    }

    @Override
    public String toString() {
        return TxnType;
    }
}
