/*
 * Wraps a block header held on the Go side, decoded either from a JSON string or from RLP bytes.
 * Every getter is a native call that reads one field of that object, and the proxy keeps no copy
 * of any value. encodeRLP and encodeJSON turn the header back into either form and throw when
 * encoding fails. Large or fixed-size values come back as their own proxy types, such as Hash,
 * Address, Bloom and BigInt, while plain counters come back as long.
 */
package org.ethereum.geth;

import go.Seq;

import java.util.Arrays;

public final class Header implements Seq.Proxy
{
    static { Geth.touch(); }
    
    private final int refnum;
    
    @Override public final int incRefnum() {
        Seq.incGoRef(refnum, this);
        return refnum;
    }
    
    /**
     * Decoding happens in native code, and the reference number is then registered so the decoded
     * header stays alive with this proxy.
     */
    public Header(String json) { this.refnum = __NewHeaderFromJSON(json); Seq.trackGoRef(refnum, this); }
    
    private static native int __NewHeaderFromJSON(String json);
    
    public Header(byte[] rlp) { this.refnum = __NewHeaderFromRLP(rlp); Seq.trackGoRef(refnum, this); }
    
    private static native int __NewHeaderFromRLP(byte[] rlp);
    
    /**
     * Adopts a reference number that native code already produced, so no new header is decoded
     * here.
     */
    Header(int refnum) { this.refnum = refnum; Seq.trackGoRef(refnum, this); }
    
    public native Hash getHash();
    
    public native Hash getParentHash();
    
    public native Hash getUncleHash();
    
    public native Address getCoinbase();
    
    public native Hash getRoot();
    
    public native Hash getTxHash();
    
    public native Hash getReceiptHash();
    
    public native Bloom getBloom();
    
    public native BigInt getDifficulty();
    
    public native long getNumber();
    
    public native long getGasLimit();
    
    public native long getGasUsed();
    
    public native long getTime();
    
    public native byte[] getExtra();
    
    public native Hash getMixDigest();
    
    public native Nonce getNonce();
    
    public native byte[] encodeRLP() throws Exception;
    
    public native String encodeJSON() throws Exception;
    
    @Override public boolean equals(Object o) {
        if (o == null || !(o instanceof Header)) {
            return false;
        }
        Header that = (Header)o;
        
        return true;
    }
    
    @Override public int hashCode() {
        return Arrays.hashCode(new Object[] {});
    }
    
    @Override public String toString() {
        StringBuilder b = new StringBuilder();
        b.append("Header").append("{");
        return b.append("}").toString();
    }
}
