// Stand-in for geth's org.ethereum.geth.Address (a handle on a Go object in geth's Android library):
// a plain type so that the project's geth files that name it compile. Natives are not loaded here.
package org.ethereum.geth;

public final class Address {
}
