/*
 * Wraps a block nonce held on the Go side and offers two native views of the same value: the raw
 * bytes and a hex string. There are no setters. A Header hands out instances of it from getNonce.
 */
package org.ethereum.geth;

import go.Seq;

import java.util.Arrays;

public final class Nonce implements Seq.Proxy
{
    static { Geth.touch(); }
    
    private final int refnum;
    
    @Override public final int incRefnum() {
        Seq.incGoRef(refnum, this);
        return refnum;
    }
    
    public Nonce() { this.refnum = __New(); Seq.trackGoRef(refnum, this); }
    
    private static native int __New();
    
    Nonce(int refnum) { this.refnum = refnum; Seq.trackGoRef(refnum, this); }
    
    /**
     * Raw form of the nonce, matching the value that getHex renders as text.
     */
    public native byte[] getBytes();
    
    public native String getHex();
    
    @Override public boolean equals(Object o) {
        if (o == null || !(o instanceof Nonce)) {
            return false;
        }
        Nonce that = (Nonce)o;
        
        return true;
    }
    
    @Override public int hashCode() {
        return Arrays.hashCode(new Object[] {});
    }
    
    @Override public String toString() {
        StringBuilder b = new StringBuilder();
        b.append("Nonce").append("{");
        return b.append("}").toString();
    }
}
