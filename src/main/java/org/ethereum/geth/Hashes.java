/*
 * Wraps a list of hashes held on the Go side behind a Java handle. Each instance stores only an
 * integer reference number, and every size, read, write or append is a native call on the object
 * that number names. A new list comes from native code, sized or empty, and the handle is then
 * registered with Seq so the Go object stays reachable while this proxy is alive.
 */
package org.ethereum.geth;

import go.Seq;

import java.util.Arrays;

public final class Hashes implements Seq.Proxy
{
    static { Geth.touch(); }
    
    private final int refnum;
    
    /**
     * Adds a Go-side reference before the handle is passed back across, so the object survives
     * until that side releases it.
     */
    @Override public final int incRefnum() {
        Seq.incGoRef(refnum, this);
        return refnum;
    }
    
    /**
     * The native call must run before trackGoRef, because registration needs the reference number
     * it returns.
     */
    public Hashes(long size) { this.refnum = __NewHashes(size); Seq.trackGoRef(refnum, this); }
    
    private static native int __NewHashes(long size);
    
    public Hashes() { this.refnum = __NewHashesEmpty(); Seq.trackGoRef(refnum, this); }
    
    private static native int __NewHashesEmpty();
    
    Hashes(int refnum) { this.refnum = refnum; Seq.trackGoRef(refnum, this); }
    
    public native long size();
    
    public native void set(long index, Hash value) throws Exception;
    
    public native Hash get(long index) throws Exception;
    
    public native void append(Hash value);
    
    @Override public boolean equals(Object o) {
        if (o == null || !(o instanceof Hashes)) {
            return false;
        }
        Hashes that = (Hashes)o;
        
        return true;
    }
    
    @Override public int hashCode() {
        return Arrays.hashCode(new Object[] {});
    }
    
    @Override public String toString() {
        StringBuilder b = new StringBuilder();
        b.append("Hashes").append("{");
        return b.append("}").toString();
    }
}
