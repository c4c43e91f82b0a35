/*
 * Offers a one-time purchase of a single Play Billing product, with a button to enter a coupon
 * instead. onCreate labels the pay button with the product's formatted one-time price. Pay
 * launches the billing flow for that product on the host activity and closes the dialog. Check
 * opens a CheckDialog with the same listener, point and experience, and then closes. The purchase
 * result reaches the BillingClient's own listener, not this dialog.
 */
package com.milalio.barcelona.ui.dialogs;

import android.app.Activity;
import android.os.Bundle;
import android.widget.Button;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.ProductDetails;
import com.milalio.barcelona.R;
import com.milalio.barcelona.domain.entities.milalio.Experience;
import com.milalio.barcelona.domain.entities.milalio.Point;

import com.google.common.collect.ImmutableList;

public class BillDialog extends BaseDialog {

    @BindView(R.id.dialog_pay)
    Button payView;

    private BillingClient billingClient;
    private ProductDetails product;
    private Point point;
    private Experience experience;
    /**
     * Only passed on to CheckDialog.
     */
    private CheckDialog.CouponListener checkListener;

    public BillDialog(
            Activity activity,
            BillingClient billingClient,
            ProductDetails product,
            CheckDialog.CouponListener checkListener,
            Point point,
            Experience experience) {
        super(activity);
        this.billingClient = billingClient;
        this.product = product;
        this.checkListener = checkListener;
        this.point = point;
        this.experience = experience;
    }

    /**
     * The flow is launched with a list that holds only this product's details.
     */
    private void launchBilling() {
        ImmutableList productList =
                ImmutableList.copyOf(
                        new BillingFlowParams.ProductDetailsParams[]{
                                BillingFlowParams.ProductDetailsParams.newBuilder().setProductDetails(product).build()
                        });
        BillingFlowParams billingFlowParams = BillingFlowParams.newBuilder().setProductDetailsParamsList(productList).build();
        billingClient.launchBillingFlow(activity, billingFlowParams);
    }

    @OnClick(R.id.dialog_check)
    void onCheckClick() {
        // The coupon dialog is shown first, then this dialog closes.
        new CheckDialog(activity, checkListener, point, experience).show();
        this.dismiss();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_bill);
        ButterKnife.bind(this);
        setCancelable(true);
        setCanceledOnTouchOutside(true);

        // Needs a product with one-time offer details. For example, this produces the bill_pay
        // text, then " - ", then a price such as "€1.99", then a trailing space.
        String payText =
                activity.getString(R.string.bill_pay) + " - " + product.getOneTimePurchaseOfferDetails().getFormattedPrice() + " ";
        payView.setText(payText);
    }

    @OnClick(R.id.dialog_pay)
    void onPayClick() {
        // The billing flow is launched before the dialog is dismissed, and its screen appears over
        // the activity.
        launchBilling();
        this.dismiss();
    }

    @OnClick(R.id.close)
    void onCloseClick() {
        this.dismiss();
    }
}
