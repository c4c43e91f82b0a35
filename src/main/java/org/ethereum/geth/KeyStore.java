/*
 * Handle to a Go-side key store that keeps encrypted account keys in a directory, using scrypt
 * cost parameters given at construction. Accounts are created, imported, exported, re-encrypted,
 * deleted, locked and unlocked through native calls, and the same store signs hashes and
 * transactions. Most operations take a passphrase and throw when the native side reports an error.
 * The signing calls come in two forms, covered below.
 */
package org.ethereum.geth;

import go.Seq;

import java.util.Arrays;

public final class KeyStore implements Seq.Proxy
{
    static { Geth.touch(); }
    
    private final int refnum;
    
    @Override public final int incRefnum() {
        Seq.incGoRef(refnum, this);
        return refnum;
    }
    
    /**
     * keydir, scryptN and scryptP all go to native code in one call, which returns the reference
     * number of the new store.
     */
    public KeyStore(String keydir, long scryptN, long scryptP) { this.refnum = __NewKeyStore(keydir, scryptN, scryptP); Seq.trackGoRef(refnum, this); }
    
    private static native int __NewKeyStore(String keydir, long scryptN, long scryptP);
    
    KeyStore(int refnum) { this.refnum = refnum; Seq.trackGoRef(refnum, this); }
    
    public native boolean hasAddress(Address address);
    
    public native Accounts getAccounts();
    
    public native Account newAccount(String passphrase) throws Exception;
    
    /**
     * The key comes back as bytes, protected by newPassphrase, while passphrase is what opens the
     * stored key.
     */
    public native byte[] exportKey(Account acc, String passphrase, String newPassphrase) throws Exception;
    
    public native Account importKey(byte[] keyJSON, String passphrase, String newPassphrase) throws Exception;
    
    /**
     * Takes raw key bytes rather than key JSON, so only the passphrase for the new stored copy is
     * needed.
     */
    public native Account importECDSAKey(byte[] key, String newPassphrase) throws Exception;
    
    public native Account importPreSaleKey(byte[] keyJSON, String passphrase) throws Exception;
    
    public native void updateAccount(Account account, String passphrase, String newPassphrase) throws Exception;
    
    public native void deleteAccount(Account account, String passphrase) throws Exception;
    
    public native void lock(Address addr) throws Exception;
    
    public native void unlock(Account account, String passphrase) throws Exception;
    
    public native void timedUnlock(Account account, String passphrase, long timeout) throws Exception;
    
    /**
     * signHash and signTx take no passphrase, while signHashPassphrase and signTxPassphrase
     * receive it on each call. This is the difference between the two pairs. The transaction
     * signers return a new Transaction proxy and take chainID as a BigInt.
     */
    public native byte[] signHash(Address addr, byte[] hash) throws Exception;
    
    public native Transaction signTx(Account account, Transaction tx, BigInt chainID) throws Exception;
    
    public native byte[] signHashPassphrase(Account account, String passphrase, byte[] hash) throws Exception;
    
    public native Transaction signTxPassphrase(Account account, String passphrase, Transaction tx, BigInt chainID) throws Exception;
    
    @Override public boolean equals(Object o) {
        if (o == null || !(o instanceof KeyStore)) {
            return false;
        }
        KeyStore that = (KeyStore)o;
        
        return true;
    }
    
    @Override public int hashCode() {
        return Arrays.hashCode(new Object[] {});
    }
    
    @Override public String toString() {
        StringBuilder b = new StringBuilder();
        b.append("KeyStore").append("{");
        return b.append("}").toString();
    }
}
