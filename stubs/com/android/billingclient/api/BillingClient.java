// Stand-in for Google Play Billing's BillingClient (com.android.billingclient:billing), which
// talks to the Play Store. The stand-in store sells one one-time product, "guia_estandar" at
// 2,99 €. It connects at once; product details answer the asked-for products it sells; a
// purchase flow ends unpaid (USER_CANCELED, no purchase) unless a test has called
// payNextPurchase() first (not in the real API), then the listener gets a PURCHASED purchase that
// consumeAsync consumes once. Every answer comes on the main thread.
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;

public final class BillingClient {
    public @interface BillingResponseCode {
        int SERVICE_DISCONNECTED = -1;
        int OK = 0;
        int USER_CANCELED = 1;
        int ITEM_NOT_OWNED = 8;
    }

    public @interface ProductType {
        String INAPP = "inapp";
    }

    /** productId, productType, formatted price */
    private static final String[][] CATALOGUE = {{"guia_estandar", ProductType.INAPP, "2,99 €"}};
    private static boolean payNext;

    private final Handler main = new Handler(Looper.getMainLooper());
    private final PurchasesUpdatedListener listener;
    private final Set<String> owned = new HashSet<>();
    private boolean connected;

    private BillingClient(PurchasesUpdatedListener listener) {
        this.listener = listener;
    }

    /** For tests (not in the real API): the next purchase flow of any client is paid. */
    public static void payNextPurchase() {
        payNext = true;
    }

    /**
     * The context is ignored here; the real builder needs it to bind to the Play Store service.
     */
    public static Builder newBuilder(Context context) {
        return new Builder();
    }

    private int state() {
        return connected ? BillingResponseCode.OK : BillingResponseCode.SERVICE_DISCONNECTED;
    }

    /**
     * Never calls onBillingServiceDisconnected, while the real client does when its store
     * connection drops.
     */
    public void startConnection(BillingClientStateListener stateListener) {
        connected = true;
        main.post(() -> stateListener.onBillingSetupFinished(new BillingResult(BillingResponseCode.OK)));
    }

    public void endConnection() {
        connected = false;
    }

    public void queryProductDetailsAsync(QueryProductDetailsParams params, ProductDetailsResponseListener detailsListener) {
        List<ProductDetails> details = new ArrayList<>();
        for (QueryProductDetailsParams.Product product : connected ? params.products : new ArrayList<QueryProductDetailsParams.Product>()) {
            for (String[] sold : CATALOGUE) {
                if (sold[0].equals(product.productId) && sold[1].equals(product.productType)) details.add(new ProductDetails(sold[0], sold[2]));
            }
        }
        BillingResult result = new BillingResult(state());
        main.post(() -> detailsListener.onProductDetailsResponse(result, details));
    }

    /**
     * activity and params are not read, so any product is paid or cancelled; the real client shows
     * the Play purchase screen for the asked product.
     */
    public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
        if (!connected) return new BillingResult(BillingResponseCode.SERVICE_DISCONNECTED);
        boolean paid = payNext;
        payNext = false;
        main.post(() -> {
            if (!paid) {
                listener.onPurchasesUpdated(new BillingResult(BillingResponseCode.USER_CANCELED), null);
                return;
            }
            String token = UUID.randomUUID().toString();
            owned.add(token);
            List<Purchase> purchases = new ArrayList<>();
            purchases.add(new Purchase(token, Purchase.PurchaseState.PURCHASED));
            listener.onPurchasesUpdated(new BillingResult(BillingResponseCode.OK), purchases);
        });
        return new BillingResult(BillingResponseCode.OK);
    }

    public void consumeAsync(ConsumeParams params, ConsumeResponseListener consumeListener) {
        BillingResult result = new BillingResult(!connected ? BillingResponseCode.SERVICE_DISCONNECTED
                : owned.remove(params.purchaseToken) ? BillingResponseCode.OK : BillingResponseCode.ITEM_NOT_OWNED);
        main.post(() -> consumeListener.onConsumeResponse(result, params.purchaseToken));
    }

    public static final class Builder {
        private PurchasesUpdatedListener listener;

        private Builder() {
        }

        public Builder setListener(PurchasesUpdatedListener listener) {
            this.listener = listener;
            return this;
        }

        public Builder enablePendingPurchases() {
            return this;
        }

        /**
         * No checks here; the real build() throws IllegalArgumentException when no listener was
         * set.
         */
        public BillingClient build() {
            return new BillingClient(listener);
        }
    }
}
