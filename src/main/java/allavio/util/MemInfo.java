/*
 * Reports memory figures from two sources: system-wide memory gathered through Sigar, and the
 * running JVM's heap from Runtime. getFreeMem and getTotalMem refresh the shared sysMem on each
 * call and return -1 when gathering throws. getMemoryInfo gathers into a fresh Mem, lets
 * SigarException propagate, and builds a one-row table that output prints.
 */
package allavio.util;

import org.hyperic.sigar.Mem;
import org.hyperic.sigar.SigarException;
import org.hyperic.sigar.cmd.SigarCommandBase;

public class MemInfo extends SigarCommandBase
{
    public boolean displayTimes = true;
    Mem sysMem = new Mem(); //memory instance for system-level stats (from Sigar)

    public long getFreeMem()
    {
        // The -1 stays as the result if gather throws, because the exception is swallowed.
        long mem = -1;
        try
        {
            sysMem.gather(sigar);
            mem = sysMem.getActualFree(); //Free inc. cache, buffer & cached memory
        }
        catch (SigarException se){}
        return mem;
    }

    public long getTotalMem()
    {
        long mem = -1;
        try
        {
            sysMem.gather(sigar);
            mem = sysMem.getTotal();
        }
        catch (SigarException se){}
        return mem;
    }

    public long getTotalMemJVM(){
        return Runtime.getRuntime().totalMemory();
    }
    public long getMaxMemJVM(){
        return Runtime.getRuntime().maxMemory();
    }
    public long getUsedMemJVM(){
        // Used heap is the currently allocated heap minus its free part, so 256 MB allocated with
        // 64 MB free gives 192 MB.
        return Runtime.getRuntime().totalMemory() - Runtime.getRuntime().freeMemory();
    }

    public String getMemoryInfo() throws SigarException {
		StringBuilder buf = new StringBuilder("\n");
        Mem info = new Mem();
        info.gather(sigar);
		buf.append("Total,\tUsed,\tFree,\tActual Used,\tActual Free\n");
        // Bytes become megabytes with one decimal, so 8589934592 / 1024 / 1024 gives 8192.0.
        buf.append(String.format("%.1f",info.getTotal()/1024.0/1024.0)).append(",\t");
        buf.append(String.format("%.1f",info.getUsed()/1024.0/1024.0)).append(",\t");
        buf.append(String.format("%.1f",info.getFree()/1024.0/1024.0)).append(",\t");
        buf.append(String.format("%.1f",info.getActualUsed()/1024.0/1024.0)).append(",\t");
        buf.append(String.format("%.1f",info.getActualFree()/1024.0/1024.0)).append("\n");
        buf.append("\n\n");
		return buf.toString();
    }

    @Override
    public void output(String[] args) throws SigarException { println(getMemoryInfo()); }
}
