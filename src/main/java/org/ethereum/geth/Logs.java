/*
 * Indexed, read-only list of Log entries held on the Go side, such as a Receipt returns from
 * getLogs. size reports the count, and get wraps one element as a Log proxy and throws on failure.
 * Indexes should therefore run from 0 to size minus one.
 */
package org.ethereum.geth;

import go.Seq;

import java.util.Arrays;

public final class Logs implements Seq.Proxy
{
    static { Geth.touch(); }
    
    private final int refnum;
    
    @Override public final int incRefnum() {
        Seq.incGoRef(refnum, this);
        return refnum;
    }
    
    public Logs() { this.refnum = __New(); Seq.trackGoRef(refnum, this); }
    
    private static native int __New();
    
    Logs(int refnum) { this.refnum = refnum; Seq.trackGoRef(refnum, this); }
    
    public native long size();
    
    public native Log get(long index) throws Exception;
    
    @Override public boolean equals(Object o) {
        if (o == null || !(o instanceof Logs)) {
            return false;
        }
        Logs that = (Logs)o;
        
        return true;
    }
    
    @Override public int hashCode() {
        return Arrays.hashCode(new Object[] {});
    }
    
    @Override public String toString() {
        StringBuilder b = new StringBuilder();
        b.append("Logs").append("{");
        return b.append("}").toString();
    }
}
