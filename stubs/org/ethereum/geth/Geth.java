// Stand-in for geth's org.ethereum.geth.Geth (Android library): touch() would load the native
// library; here it does nothing, so the project's geth files compile. The wallet uses web3j.
package org.ethereum.geth;

public abstract class Geth {
    public static void touch() {
    }
}
