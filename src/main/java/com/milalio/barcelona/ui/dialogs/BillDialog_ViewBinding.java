/*
 * Binds a BillDialog's pay button and sends debounced clicks on the pay, close and check views to
 * the matching handlers. unbind clears the pay field and all three listeners, and it may run only
 * once.
 */
package com.milalio.barcelona.ui.dialogs;

import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;

import com.milalio.barcelona.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class BillDialog_ViewBinding implements Unbinder {
    private BillDialog target;

    /**
     * Kept so unbind can detach their listeners. The close and check views are held only here.
     */
    private View payClickView;
    private View closeClickView;
    private View checkClickView;

    public BillDialog_ViewBinding(final BillDialog target, View source) {
        this.target = target;

        View view;
        // The pay view is looked up once and cast to Button, because it is both a field and a
        // click target.
        view = Utils.findRequiredView(source, R.id.dialog_pay, "field 'payView' and method 'onPayClick'");
        target.payView = Utils.castView(view, R.id.dialog_pay, "field 'payView'", Button.class);
        payClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onPayClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.close, "method 'onCloseClick'");
        closeClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onCloseClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.dialog_check, "method 'onCheckClick'");
        checkClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onCheckClick();
            }
        });
    }

    @Override
    public void unbind() {
        BillDialog target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Nulled first, so a second unbind fails at the check above.
        this.target = null;

        // payView is the only field this binding set on the dialog.
        target.payView = null;

        payClickView.setOnClickListener(null);
        payClickView = null;
        closeClickView.setOnClickListener(null);
        closeClickView = null;
        checkClickView.setOnClickListener(null);
        checkClickView = null;
    }
}
