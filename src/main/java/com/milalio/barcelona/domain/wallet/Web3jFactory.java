/*
 * Creates Web3j clients in one of two ways. One overload connects over plain HTTP to a node URL.
 * The other wraps a given transport, with a polling interval in milliseconds and the scheduler
 * that runs the polling.
 */
package com.milalio.barcelona.domain.wallet;

import java.util.concurrent.ScheduledExecutorService;

import org.web3j.protocol.Web3j;
import org.web3j.protocol.Web3jService;
import org.web3j.protocol.http.HttpService;

/**
 * Factory for building Web3j instances.
 */
public class Web3jFactory {

    public static Web3j build(String hosturl) {
        Web3jService service = new HttpService(hosturl);
        return Web3j.build(service);
    }

    public static Web3j build(Web3jService web3jService, long pollingInterval,
                       ScheduledExecutorService scheduledExecutorService) {
        return Web3j.build(web3jService, pollingInterval, scheduledExecutorService);
    }
}
