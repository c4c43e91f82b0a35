/*
 * A callback that receives the new network's details when a caller reports a network switch.
 */
package com.milalio.barcelona.domain.wallet;

import com.milalio.barcelona.data.wallet.NetworkInfo;

public interface OnNetworkChangeListener {

    void onNetworkChanged(NetworkInfo networkInfo);

}
