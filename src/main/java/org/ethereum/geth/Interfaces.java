/*
 * Fixed-length, indexed list of Interface slots held on the Go side, created with a size chosen up
 * front. Elements are filled with set and read with get, and both are native calls that throw on
 * failure, so an index should stay between 0 and size minus one. No append is offered, so the
 * length stays at the size given at construction.
 */
package org.ethereum.geth;

import go.Seq;

import java.util.Arrays;

public final class Interfaces implements Seq.Proxy
{
    static { Geth.touch(); }
    
    private final int refnum;
    
    @Override public final int incRefnum() {
        Seq.incGoRef(refnum, this);
        return refnum;
    }
    
    /**
     * The size is passed straight to native code, which creates the list and returns the reference
     * number registered here.
     */
    public Interfaces(long size) { this.refnum = __NewInterfaces(size); Seq.trackGoRef(refnum, this); }
    
    private static native int __NewInterfaces(long size);
    
    Interfaces(int refnum) { this.refnum = refnum; Seq.trackGoRef(refnum, this); }
    
    public native long size();
    
    public native void set(long index, Interface value) throws Exception;
    
    public native Interface get(long index) throws Exception;
    
    @Override public boolean equals(Object o) {
        if (o == null || !(o instanceof Interfaces)) {
            return false;
        }
        Interfaces that = (Interfaces)o;
        
        return true;
    }
    
    @Override public int hashCode() {
        return Arrays.hashCode(new Object[] {});
    }
    
    @Override public String toString() {
        StringBuilder b = new StringBuilder();
        b.append("Interfaces").append("{");
        return b.append("}").toString();
    }
}
