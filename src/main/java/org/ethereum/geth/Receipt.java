/*
 * Wraps a transaction receipt held on the Go side, decoded from a JSON string or from RLP bytes.
 * Its native getters return the status, the cumulative and own gas used, the bloom filter, the
 * logs and the transaction hash. They also return the contract address and the post-state bytes.
 * encodeRLP and encodeJSON encode the receipt back into either form and throw on failure.
 */
package org.ethereum.geth;

import go.Seq;

import java.util.Arrays;

public final class Receipt implements Seq.Proxy
{
    static { Geth.touch(); }
    
    private final int refnum;
    
    @Override public final int incRefnum() {
        Seq.incGoRef(refnum, this);
        return refnum;
    }
    
    /**
     * Decoding runs in native code before the returned reference number is registered.
     */
    public Receipt(String json) { this.refnum = __NewReceiptFromJSON(json); Seq.trackGoRef(refnum, this); }
    
    private static native int __NewReceiptFromJSON(String json);
    
    public Receipt(byte[] rlp) { this.refnum = __NewReceiptFromRLP(rlp); Seq.trackGoRef(refnum, this); }
    
    private static native int __NewReceiptFromRLP(byte[] rlp);
    
    Receipt(int refnum) { this.refnum = refnum; Seq.trackGoRef(refnum, this); }
    
    public native long getStatus();
    
    public native long getCumulativeGasUsed();
    
    public native Bloom getBloom();
    
    /**
     * Returns a Logs list, each element being a Log read through its own native getters.
     */
    public native Logs getLogs();
    
    public native Hash getTxHash();
    
    public native Address getContractAddress();
    
    public native long getGasUsed();
    
    /**
     * Post-state comes back as a raw byte array, unlike the fixed-size fields, which come back as
     * proxy types.
     */
    public native byte[] getPostState();
    
    public native byte[] encodeRLP() throws Exception;
    
    public native String encodeJSON() throws Exception;
    
    @Override public boolean equals(Object o) {
        if (o == null || !(o instanceof Receipt)) {
            return false;
        }
        Receipt that = (Receipt)o;
        
        return true;
    }
    
    @Override public int hashCode() {
        return Arrays.hashCode(new Object[] {});
    }
    
    @Override public String toString() {
        StringBuilder b = new StringBuilder();
        b.append("Receipt").append("{");
        return b.append("}").toString();
    }
}
