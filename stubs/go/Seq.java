// Stand-in for gomobile's go.Seq (the Java side of the Go bridge that geth's Android library ships):
// only what the project's org.ethereum.geth files call, so they compile. geth's native library
// exists for Android devices only and is not loaded here; the wallet's keystore uses web3j.
package go;

public abstract class Seq {
    public interface Proxy {
        int incRefnum();
    }

    /**
     * Empty here; gomobile's Seq keeps count of the Go references.
     */
    public static void incGoRef(int refnum, Object obj) {
    }

    public static void trackGoRef(int refnum, Object obj) {
    }
}
