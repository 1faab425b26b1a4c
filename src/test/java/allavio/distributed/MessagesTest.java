/*
 * Checks that request and reply objects survive Java serialization by comparing each copy's text
 * line and getters after a round trip, and pins the three forms of the job reply line and the
 * refusal of an unknown command name.
 */
package allavio.distributed;

import static org.junit.Assert.*;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.net.InetAddress;

import org.junit.Test;

public class MessagesTest {
    static final InetAddress LOOPBACK = InetAddress.getLoopbackAddress();

    /**
     * Closes the writer before reading so every byte is flushed, then returns the new copy; a
     * field that fails to cross the stream shows as its default in the asserted text.
     */
    @SuppressWarnings("unchecked")
    static <T> T roundTrip(T msg) throws Exception {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ObjectOutputStream out = new ObjectOutputStream(bytes)) {
            out.writeObject(msg);
        }
        try (ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(bytes.toByteArray()))) {
            return (T) in.readObject();
        }
    }

    @Test
    public void requestsCrossTheStreamWithLabelSerialAndFields() throws Exception {
        ACMD cmd = roundTrip(new ACMD("c1", LOOPBACK, 7, "SETCORE", "4"));
        assertEquals("CMD [7]; c1; 127.0.0.1; Command = SETCORE Args = 4", cmd.toString());
        assertEquals(7, cmd.getSerialNum());

        // The third argument is the serial, 3 here, which setSerialNum then replaces, so the line
        // shows [12].
        AREQ req = new AREQ("c2", LOOPBACK, 3, AREQ.FILE_REQ, "in.idf");
        req.setSerialNum(12);
        assertEquals("REQ [12]; c2; 127.0.0.1; File request in.idf", roundTrip(req).toString());
        // With EXEC_JOB and an empty file name, the line ends with "Job request" and no name.
        assertEquals("REQ [5]; c2; 127.0.0.1; Job request",
                roundTrip(new AREQ("c2", LOOPBACK, 5, AREQ.EXEC_JOB, "")).toString());

        // No serial is passed, so it keeps the default -1; only label, serial, client and address
        // appear in the text, so the other fields are checked through getters.
        AENLIST enlist = roundTrip(new AENLIST("c3", "2.1.0", LOOPBACK, 3001, "00:11", 4, 8));
        assertEquals("ENLIST [-1]; c3; 127.0.0.1", enlist.toString());
        assertEquals("2.1.0", enlist.getVersion());
        assertEquals(3001, enlist.getPort());
        assertEquals("00:11", enlist.getMAC());
        assertEquals(4, enlist.getNCores());
        assertEquals(8, enlist.getMaxCores());

        AINQ inq = roundTrip(new AINQ("c4", LOOPBACK, AINQ.JOB_QUEUE_INQ, "list"));
        assertEquals("INQ [-1]; c4; 127.0.0.1; INQ=1; list", inq.toString());

        // The int constructor sets the last transaction number, while the String one at the end
        // sets the list of transactions.
        ADETACH detach = roundTrip(new ADETACH("c5", LOOPBACK, 42));
        assertEquals("DETACH [-1]; c5; 127.0.0.1", detach.toString());
        assertEquals(42, detach.getLastTxNumber());
        assertEquals("1,2", roundTrip(new ADETACH("c5", LOOPBACK, "1,2")).getTXNs());
    }

    @Test
    public void repliesCrossTheStreamWithLabelSerialAndFields() throws Exception {
        // A reply prints its serial after the label and semicolon, unlike a request's "CMD [7];"
        // form; the acknowledgement constructor leaves serial -1 and text and object null.
        RCMD ack = roundTrip(new RCMD(ACMD.CType.STOP, true));
        assertEquals("CMD; [-1] Type = STOP Text = null Obj = null", ack.toString());
        assertTrue(ack.getAcknowledgement());
        assertEquals("CMD; [9] Type = REPORT Text = done Obj = null",
                roundTrip(new RCMD(9L, ACMD.CType.REPORT, "done")).toString());

        // The 2048-byte payload shows that a larger array crosses the stream at full length.
        RREQ rreq = roundTrip(new RREQ(4, AREQ.JOB_REQ, "B1", "job-1", new byte[2048]));
        assertEquals(4, rreq.getSerialNum());
        assertEquals("B1", rreq.getBatchId());
        assertEquals("job-1", rreq.getJob());
        assertEquals(2048, rreq.getDataContent().length);
    }

    @Test
    public void replyLineHasThreeForms() {
        assertEquals("REQ [-1] No job is available", new RREQ().toString());
        assertEquals("REQ [2] sending EXE Binary package B1 (3 bytes)",
                new RREQ(2, AREQ.EXEC_PACK_REQ, "B1", null, new byte[3]).toString());
        assertEquals("REQ [2] sending job-1 of batch B1 (2048 bytes)",
                new RREQ(2, AREQ.EXEC_JOB, "B1", "job-1", new byte[2048]).toString());
    }

    /**
     * Upper-case names such as "SETCORE" are accepted, while the lower-case "status" raises
     * IllegalArgumentException.
     */
    @Test(expected = IllegalArgumentException.class)
    public void unknownCommandNameIsRefused() {
        new ACMD("c1", LOOPBACK, 1, "status");
    }
}
