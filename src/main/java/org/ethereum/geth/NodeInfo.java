/*
 * Read-only snapshot of facts about the local node, held on the Go side. Its native getters return
 * the node's ID, name, enode string and IP address. They also return the discovery and listener
 * ports as long, the listener address, and a Strings list of protocols. The Java object holds only
 * the reference number behind these calls.
 */
package org.ethereum.geth;

import go.Seq;

import java.util.Arrays;

public final class NodeInfo implements Seq.Proxy
{
    static { Geth.touch(); }
    
    private final int refnum;
    
    @Override public final int incRefnum() {
        Seq.incGoRef(refnum, this);
        return refnum;
    }
    
    public NodeInfo() { this.refnum = __New(); Seq.trackGoRef(refnum, this); }
    
    private static native int __New();
    
    NodeInfo(int refnum) { this.refnum = refnum; Seq.trackGoRef(refnum, this); }
    
    public native String getID();
    
    public native String getName();
    
    public native String getEnode();
    
    public native String getIP();
    
    /**
     * Ports come back as long, so any unsigned port value fits without going negative.
     */
    public native long getDiscoveryPort();
    
    public native long getListenerPort();
    
    public native String getListenerAddress();
    
    /**
     * Protocols come back as a Strings proxy and are read element by element.
     */
    public native Strings getProtocols();
    
    @Override public boolean equals(Object o) {
        if (o == null || !(o instanceof NodeInfo)) {
            return false;
        }
        NodeInfo that = (NodeInfo)o;
        
        return true;
    }
    
    @Override public int hashCode() {
        return Arrays.hashCode(new Object[] {});
    }
    
    @Override public String toString() {
        StringBuilder b = new StringBuilder();
        b.append("NodeInfo").append("{");
        return b.append("}").toString();
    }
}
