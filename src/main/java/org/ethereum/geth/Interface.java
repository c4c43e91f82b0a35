package org.ethereum.geth;

import go.Seq;

import java.util.Arrays;

/**
 * A single value slot held on the Go side, with a typed getter, setter and default-setter for each
 * supported kind. The kinds range from signed integers and strings to bytes, addresses, hashes and
 * the list proxies. Every accessor is a native call, so the Java object carries only the reference
 * number. A value goes in through the setter of one kind and is read back through the getter of
 * the same kind. setDefault* puts the default value of that kind into the slot, which lets the
 * slot be prepared before a value of that kind is filled in.
 */
public final class Interface implements Seq.Proxy
{
    static { Geth.touch(); }
    
    private final int refnum;
    
    @Override public final int incRefnum() {
        Seq.incGoRef(refnum, this);
        return refnum;
    }
    
    public Interface() { this.refnum = __NewInterface(); Seq.trackGoRef(refnum, this); }
    
    private static native int __NewInterface();
    
    Interface(int refnum) { this.refnum = refnum; Seq.trackGoRef(refnum, this); }
    
    public native boolean getBool();
    
    public native void setBool(boolean v);
    
    public native void setDefaultBool();
    
    /**
     * Signed Go integers map onto Java primitives of the same width: int8 to byte, int16 to short,
     * int32 to int, and int64 to long.
     */
    public native byte getInt8();
    
    public native void setInt8(byte v);
    
    public native void setDefaultInt8();
    
    public native short getInt16();
    
    public native void setInt16(short v);
    
    public native void setDefaultInt16();
    
    public native int getInt32();
    
    public native void setInt32(int v);
    
    public native void setDefaultInt32();
    
    public native long getInt64();
    
    public native void setInt64(long v);
    
    public native void setDefaultInt64();
    
    /**
     * Unsigned kinds travel as BigInt because a Java primitive of the same width cannot hold the
     * whole unsigned range. For example, the largest uint64 is 18446744073709551615, which is
     * beyond Long.MAX_VALUE of 9223372036854775807.
     */
    public native BigInt getUint8();
    
    public native void setUint8(BigInt v);
    
    public native void setDefaultUint8();
    
    public native BigInt getUint16();
    
    public native void setUint16(BigInt v);
    
    public native void setDefaultUint16();
    
    public native BigInt getUint32();
    
    public native void setUint32(BigInt v);
    
    public native void setDefaultUint32();
    
    public native BigInt getUint64();
    
    public native void setUint64(BigInt v);
    
    public native void setDefaultUint64();
    
    public native BigInt getBigInt();
    
    public native void setBigInt(BigInt v);
    
    public native void setDefaultBigInt();
    
    public native String getString();
    
    public native void setString(String v);
    
    public native void setDefaultString();
    
    public native byte[] getBinary();
    
    public native void setBinary(byte[] v);
    
    public native void setDefaultBinary();
    
    public native Address getAddress();
    
    public native void setAddress(Address v);
    
    public native void setDefaultAddress();
    
    public native Hash getHash();
    
    public native void setHash(Hash v);
    
    public native void setDefaultHash();
    
    /**
     * List kinds are passed as proxy objects, so the slot receives a handle to the Go-side list
     * rather than a Java copy.
     */
    public native Addresses getAddresses();
    
    public native void setAddresses(Addresses v);
    
    public native void setDefaultAddresses();
    
    public native Hashes getHashes();
    
    public native void setHashes(Hashes v);
    
    public native void setDefaultHashes();
    
    public native BigInts getBigInts();
    
    public native void setBigInts(BigInts v);
    
    public native void setDefaultBigInts();
    
    public native Strings getStrings();
    
    public native void setStrings(Strings v);
    
    public native void setDefaultStrings();
    
    public native void setDefaultBinaries();
    
    public native void setDefaultBools();
    
    @Override public boolean equals(Object o) {
        if (o == null || !(o instanceof Interface)) {
            return false;
        }
        Interface that = (Interface)o;
        
        return true;
    }
    
    @Override public int hashCode() {
        return Arrays.hashCode(new Object[] {});
    }
    
    @Override public String toString() {
        StringBuilder b = new StringBuilder();
        b.append("Interface").append("{");
        return b.append("}").toString();
    }
}
