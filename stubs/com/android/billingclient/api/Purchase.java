// Stand-in for Google Play Billing's Purchase (com.android.billingclient:billing).
package com.android.billingclient.api;

public final class Purchase {
    /**
     * The real states also include PENDING and UNSPECIFIED_STATE.
     */
    public @interface PurchaseState {
        int PURCHASED = 1;
    }

    private final String purchaseToken;
    private final int purchaseState;

    Purchase(String purchaseToken, int purchaseState) {
        this.purchaseToken = purchaseToken;
        this.purchaseState = purchaseState;
    }

    public int getPurchaseState() {
        return purchaseState;
    }

    public String getPurchaseToken() {
        return purchaseToken;
    }
}
