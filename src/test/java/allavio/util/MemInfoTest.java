/*
 * Checks that MemInfo's physical and heap figures are ordered sensibly and that processCommand
 * prints a header and one row of five numbers.
 */
package allavio.util;

import static org.junit.Assert.*;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.Test;

public class MemInfoTest {
    @Test
    public void physicalAndHeapFiguresAreConsistent() {
        MemInfo info = new MemInfo();
        long total = info.getTotalMem();
        long free = info.getFreeMem();
        assertTrue("total " + total, total > 0);
        assertTrue("free " + free, free >= 0 && free <= total);
        // Used heap must be positive and within the committed heap, which in turn is within the
        // maximum.
        assertTrue(info.getUsedMemJVM() > 0 && info.getUsedMemJVM() <= info.getTotalMemJVM());
        assertTrue(info.getTotalMemJVM() <= info.getMaxMemJVM());
    }

    @Test
    public void processCommandPrintsTheTable() throws Exception {
        // Output is captured by swapping System.out and restored in finally, so later tests still
        // print even if this one fails.
        PrintStream saved = System.out;
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try {
            System.setOut(new PrintStream(bytes, true));
            new MemInfo().processCommand(new String[0]);
        } finally {
            System.setOut(saved);
        }
        String[] lines = bytes.toString().trim().split("\n");
        assertEquals("Total,\tUsed,\tFree,\tActual Used,\tActual Free", lines[0]);
        // Five numbers with one decimal each, the mark being a dot or a comma so any locale
        // passes, joined by ",\t", e.g. "15.6,\t8.2,\t7.4,\t9.1,\t6.5".
        assertTrue(lines[1], lines[1].matches("\\d+[.,]\\d(,\t\\d+[.,]\\d){4}"));
    }
}
