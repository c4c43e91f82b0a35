/*
 * Handle to a Go-side node created from a data directory and a NodeConfig. start and stop are
 * native calls that throw when the node fails to start or stop. The other methods return proxies
 * describing the node and its connected peers, or a client object for the Ethereum service. That
 * client call can also throw.
 */
package org.ethereum.geth;

import go.Seq;

import java.util.Arrays;

public final class Node implements Seq.Proxy
{
    static { Geth.touch(); }
    
    private final int refnum;
    
    @Override public final int incRefnum() {
        Seq.incGoRef(refnum, this);
        return refnum;
    }
    
    /**
     * The config is passed as a proxy handle, so native code reads the settings from the same
     * Go-side config object.
     */
    public Node(String datadir, NodeConfig config) { this.refnum = __NewNode(datadir, config); Seq.trackGoRef(refnum, this); }
    
    private static native int __NewNode(String datadir, NodeConfig config);
    
    Node(int refnum) { this.refnum = refnum; Seq.trackGoRef(refnum, this); }
    
    public native void start() throws Exception;
    
    public native void stop() throws Exception;
    
    /**
     * Returns a PeerInfos list, which is read with size and get.
     */
    public native PeerInfos getPeersInfo();
    
    public native NodeInfo getNodeInfo();
    
    public native EthereumClient getEthereumClient() throws Exception;
    
    @Override public boolean equals(Object o) {
        if (o == null || !(o instanceof Node)) {
            return false;
        }
        Node that = (Node)o;
        
        return true;
    }
    
    @Override public int hashCode() {
        return Arrays.hashCode(new Object[] {});
    }
    
    @Override public String toString() {
        StringBuilder b = new StringBuilder();
        b.append("Node").append("{");
        return b.append("}").toString();
    }
}
