/*
 * Connects an AccuracyDialog to its inflated views. The constructor looks up the image view and
 * the close control by id and sends clicks on the close control to onCloseClick, and unbind
 * reverses both steps. The required lookups throw if the layout lacks the id.
 */
package com.milalio.barcelona.ui.dialogs;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;

import com.milalio.barcelona.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class AccuracyDialog_ViewBinding implements Unbinder {
    private AccuracyDialog target;

    /**
     * Kept so unbind can detach the click listener.
     */
    private View closeClickView;

    public AccuracyDialog_ViewBinding(final AccuracyDialog target, View source) {
        this.target = target;

        View view;
        target.imageView = Utils.findRequiredViewAsType(source, R.id.dialog_image, "field 'imageView'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.player_close, "method 'onCloseClick'");
        closeClickView = view;
        // The debouncing listener drops repeated clicks that arrive before the first one is
        // handled, so a double tap calls onCloseClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onCloseClick();
            }
        });
    }

    @Override
    public void unbind() {
        AccuracyDialog target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // target is nulled first, so a second unbind fails at the check above instead of clearing
        // the fields again.
        this.target = null;

        target.imageView = null;

        closeClickView.setOnClickListener(null);
        closeClickView = null;
    }
}
