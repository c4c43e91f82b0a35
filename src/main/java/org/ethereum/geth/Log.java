/*
 * Read-only view of one event log held on the Go side. Its getters are native calls that report
 * the emitting address, the topics as a Hashes list and the raw data bytes. They also report the
 * block number and hash, the transaction hash and index, and the log's own index. The public
 * constructor creates a new Go object, while the package-private one adopts an existing reference
 * number.
 */
package org.ethereum.geth;

import go.Seq;

import java.util.Arrays;

public final class Log implements Seq.Proxy
{
    static { Geth.touch(); }
    
    private final int refnum;
    
    @Override public final int incRefnum() {
        Seq.incGoRef(refnum, this);
        return refnum;
    }
    
    public Log() { this.refnum = __New(); Seq.trackGoRef(refnum, this); }
    
    private static native int __New();
    
    Log(int refnum) { this.refnum = refnum; Seq.trackGoRef(refnum, this); }
    
    public native Address getAddress();
    
    /**
     * Returns a Hashes proxy for the topics, so it can be read element by element with size and
     * get.
     */
    public native Hashes getTopics();
    
    public native byte[] getData();
    
    public native long getBlockNumber();
    
    public native Hash getTxHash();
    
    public native long getTxIndex();
    
    public native Hash getBlockHash();
    
    public native long getIndex();
    
    @Override public boolean equals(Object o) {
        if (o == null || !(o instanceof Log)) {
            return false;
        }
        Log that = (Log)o;
        
        return true;
    }
    
    @Override public int hashCode() {
        return Arrays.hashCode(new Object[] {});
    }
    
    @Override public String toString() {
        StringBuilder b = new StringBuilder();
        b.append("Log").append("{");
        return b.append("}").toString();
    }
}
