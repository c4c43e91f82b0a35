/*
 * Read-only, indexed view of a list of headers held on the Go side. size gives the count, and get
 * wraps the element at an index as a Header proxy. get throws, so callers should keep the index
 * within 0 to size minus one. Nothing here adds or removes elements.
 */
package org.ethereum.geth;

import go.Seq;

import java.util.Arrays;

public final class Headers implements Seq.Proxy
{
    static { Geth.touch(); }
    
    private final int refnum;
    
    @Override public final int incRefnum() {
        Seq.incGoRef(refnum, this);
        return refnum;
    }
    
    /**
     * Asks native code for a new list and registers its reference number so that list lives as
     * long as this proxy.
     */
    public Headers() { this.refnum = __New(); Seq.trackGoRef(refnum, this); }
    
    private static native int __New();
    
    Headers(int refnum) { this.refnum = refnum; Seq.trackGoRef(refnum, this); }
    
    public native long size();
    
    public native Header get(long index) throws Exception;
    
    @Override public boolean equals(Object o) {
        if (o == null || !(o instanceof Headers)) {
            return false;
        }
        Headers that = (Headers)o;
        
        return true;
    }
    
    @Override public int hashCode() {
        return Arrays.hashCode(new Object[] {});
    }
    
    @Override public String toString() {
        StringBuilder b = new StringBuilder();
        b.append("Headers").append("{");
        return b.append("}").toString();
    }
}
