/*
 * Binds an AudioSignoDialog's two radio buttons and sends debounced clicks on the select and close
 * views to onSelectClick and onCloseClick. unbind clears the radio-button fields, removes both
 * listeners, and throws if it is called twice.
 */
package com.milalio.barcelona.ui.dialogs;

import android.view.View;
import android.widget.RadioButton;

import butterknife.Unbinder;

import com.milalio.barcelona.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class AudioSignoDialog_ViewBinding implements Unbinder {
    private AudioSignoDialog target;

    /**
     * These views have no field on the dialog. They are kept only so unbind can detach their
     * listeners.
     */
    private View selectClickView;
    private View closeClickView;

    public AudioSignoDialog_ViewBinding(final AudioSignoDialog target, View source) {
        this.target = target;

        View view;
        // Throws if either id is missing or its view is not a RadioButton.
        target.rb1 = Utils.findRequiredViewAsType(source, R.id.rb1, "field 'rb1'", RadioButton.class);
        target.rb2 = Utils.findRequiredViewAsType(source, R.id.rb2, "field 'rb2'", RadioButton.class);
        view = Utils.findRequiredView(source, R.id.dialog_select, "method 'onSelectClick'");
        selectClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onSelectClick();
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
    }

    @Override
    public void unbind() {
        AudioSignoDialog target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Nulled first, so a repeat call hits the check above.
        this.target = null;

        target.rb1 = null;
        target.rb2 = null;

        selectClickView.setOnClickListener(null);
        selectClickView = null;
        closeClickView.setOnClickListener(null);
        closeClickView = null;
    }
}
