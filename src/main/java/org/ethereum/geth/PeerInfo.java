/*
 * Read-only description of one connected peer, held on the Go side. Its native getters return the
 * peer's ID and name, the capabilities it advertises as a Strings list, and the local and remote
 * addresses of the connection. Instances are what PeerInfos.get hands out.
 */
package org.ethereum.geth;

import go.Seq;

import java.util.Arrays;

public final class PeerInfo implements Seq.Proxy
{
    static { Geth.touch(); }
    
    private final int refnum;
    
    @Override public final int incRefnum() {
        Seq.incGoRef(refnum, this);
        return refnum;
    }
    
    public PeerInfo() { this.refnum = __New(); Seq.trackGoRef(refnum, this); }
    
    private static native int __New();
    
    PeerInfo(int refnum) { this.refnum = refnum; Seq.trackGoRef(refnum, this); }
    
    public native String getID();
    
    public native String getName();
    
    /**
     * Capabilities come back as a Strings proxy, read with size and get.
     */
    public native Strings getCaps();
    
    public native String getLocalAddress();
    
    public native String getRemoteAddress();
    
    @Override public boolean equals(Object o) {
        if (o == null || !(o instanceof PeerInfo)) {
            return false;
        }
        PeerInfo that = (PeerInfo)o;
        
        return true;
    }
    
    @Override public int hashCode() {
        return Arrays.hashCode(new Object[] {});
    }
    
    @Override public String toString() {
        StringBuilder b = new StringBuilder();
        b.append("PeerInfo").append("{");
        return b.append("}").toString();
    }
}
