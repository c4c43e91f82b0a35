/*
 * Indexed, read-only list of peer descriptions held on the Go side, as returned by
 * Node.getPeersInfo. size gives the count, and get wraps one entry as a PeerInfo and throws on
 * failure. Indexes should stay between 0 and size minus one.
 */
package org.ethereum.geth;

import go.Seq;

import java.util.Arrays;

public final class PeerInfos implements Seq.Proxy
{
    static { Geth.touch(); }
    
    private final int refnum;
    
    @Override public final int incRefnum() {
        Seq.incGoRef(refnum, this);
        return refnum;
    }
    
    public PeerInfos() { this.refnum = __New(); Seq.trackGoRef(refnum, this); }
    
    private static native int __New();
    
    PeerInfos(int refnum) { this.refnum = refnum; Seq.trackGoRef(refnum, this); }
    
    public native long size();
    
    public native PeerInfo get(long index) throws Exception;
    
    @Override public boolean equals(Object o) {
        if (o == null || !(o instanceof PeerInfos)) {
            return false;
        }
        PeerInfos that = (PeerInfos)o;
        
        return true;
    }
    
    @Override public int hashCode() {
        return Arrays.hashCode(new Object[] {});
    }
    
    @Override public String toString() {
        StringBuilder b = new StringBuilder();
        b.append("PeerInfos").append("{");
        return b.append("}").toString();
    }
}
