/*
 * Handle to a Go-side node configuration whose settings are exposed as native getter and setter
 * pairs. Unlike the other proxies here, equals, hashCode and toString read every setting afresh
 * through these getters. Their results therefore follow the current Go-side values and change
 * after any setter runs. A config can be built, adjusted with setters and then handed to the Node
 * constructor.
 */
package org.ethereum.geth;

import go.Seq;

import java.util.Arrays;

public final class NodeConfig implements Seq.Proxy
{
    static { Geth.touch(); }
    
    private final int refnum;
    
    @Override public final int incRefnum() {
        Seq.incGoRef(refnum, this);
        return refnum;
    }
    
    /**
     * Bootstrap nodes travel as an Enodes proxy, so setBootstrapNodes passes a handle and not a
     * copied list.
     */
    public final native Enodes getBootstrapNodes();
    
    public final native void setBootstrapNodes(Enodes v);
    
    public final native long getMaxPeers();
    
    public final native void setMaxPeers(long v);
    
    public final native boolean getEthereumEnabled();
    
    public final native void setEthereumEnabled(boolean v);
    
    public final native long getEthereumNetworkID();
    
    public final native void setEthereumNetworkID(long v);
    
    public final native String getEthereumGenesis();
    
    public final native void setEthereumGenesis(String v);
    
    public final native long getEthereumDatabaseCache();
    
    public final native void setEthereumDatabaseCache(long v);
    
    public final native String getEthereumNetStats();
    
    public final native void setEthereumNetStats(String v);
    
    public final native boolean getWhisperEnabled();
    
    public final native void setWhisperEnabled(boolean v);
    
    public final native String getPprofAddress();
    
    public final native void setPprofAddress(String v);
    
    /**
     * The new config comes from native code, and its reference number is registered so the Go
     * object lives with this proxy.
     */
    public NodeConfig() { this.refnum = __NewNodeConfig(); Seq.trackGoRef(refnum, this); }
    
    private static native int __NewNodeConfig();
    
    NodeConfig(int refnum) { this.refnum = refnum; Seq.trackGoRef(refnum, this); }
    
    @Override public boolean equals(Object o) {
        if (o == null || !(o instanceof NodeConfig)) {
            return false;
        }
        NodeConfig that = (NodeConfig)o;
        // Null-safe object comparison: two null values match, a null value against a non-null one
        // fails, and otherwise the values' own equals decides.
        if (this.getBootstrapNodes() == null) { if (that.getBootstrapNodes() != null) { return false; }} else if (!this.getBootstrapNodes().equals(that.getBootstrapNodes())) { return false; }
        // Primitive settings are compared by value with !=, with no null case to handle.
        if (this.getMaxPeers() != that.getMaxPeers()) { return false; };
        if (this.getEthereumEnabled() != that.getEthereumEnabled()) { return false; };
        if (this.getEthereumNetworkID() != that.getEthereumNetworkID()) { return false; };
        // Strings are compared by content through String.equals, after the same null checks as the
        // bootstrap nodes.
        if (this.getEthereumGenesis() == null) { if (that.getEthereumGenesis() != null) { return false; }} else if (!this.getEthereumGenesis().equals(that.getEthereumGenesis())) { return false; }
        if (this.getEthereumDatabaseCache() != that.getEthereumDatabaseCache()) { return false; };
        if (this.getEthereumNetStats() == null) { if (that.getEthereumNetStats() != null) { return false; }} else if (!this.getEthereumNetStats().equals(that.getEthereumNetStats())) { return false; }
        if (this.getWhisperEnabled() != that.getWhisperEnabled()) { return false; };
        if (this.getPprofAddress() == null) { if (that.getPprofAddress() != null) { return false; }} else if (!this.getPprofAddress().equals(that.getPprofAddress())) { return false; }
        
        return true;
    }
    
    @Override public int hashCode() {
        // The hash is built with Arrays.hashCode over the boxed settings, which starts at 1 and,
        // for each element, multiplies by 31 and adds that element's hash. A null element adds 0.
        // A boolean adds 1231 for true or 1237 for false. A long v adds (int)(v ^ (v >>> 32)), so
        // a MaxPeers of 25 contributes 25. Because the values come straight from the getters, a
        // config kept in a hash-based collection gets a new hash after any setter call.
        return Arrays.hashCode(new Object[] {
            getBootstrapNodes(),
            getMaxPeers(),
            getEthereumEnabled(),
            getEthereumNetworkID(),
            getEthereumGenesis(),
            getEthereumDatabaseCache(),
            getEthereumNetStats(),
            getWhisperEnabled(),
            getPprofAddress()
        });
    }
    
    /**
     * Each getter runs again here, so a null string or bootstrap list prints as "null".
     */
    @Override public String toString() {
        StringBuilder b = new StringBuilder();
        b.append("NodeConfig").append("{");
        b.append("BootstrapNodes:").append(getBootstrapNodes()).append(",");
        b.append("MaxPeers:").append(getMaxPeers()).append(",");
        b.append("EthereumEnabled:").append(getEthereumEnabled()).append(",");
        b.append("EthereumNetworkID:").append(getEthereumNetworkID()).append(",");
        b.append("EthereumGenesis:").append(getEthereumGenesis()).append(",");
        b.append("EthereumDatabaseCache:").append(getEthereumDatabaseCache()).append(",");
        b.append("EthereumNetStats:").append(getEthereumNetStats()).append(",");
        b.append("WhisperEnabled:").append(getWhisperEnabled()).append(",");
        b.append("PprofAddress:").append(getPprofAddress()).append(",");
        return b.append("}").toString();
    }
}
