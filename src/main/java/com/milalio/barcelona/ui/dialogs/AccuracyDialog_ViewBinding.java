package com.milalio.barcelona.ui.dialogs;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;

import com.milalio.barcelona.R;

import binding.ClickListener;
import binding.ViewFinder;

/**
 * Sets the dialog's image field and close click. unbind undoes both and may run only once.
 */
public class AccuracyDialog_ViewBinding implements Unbinder {
    private AccuracyDialog target;

    private View closeClickView;

    public AccuracyDialog_ViewBinding(final AccuracyDialog target, View source) {
        this.target = target;

        View view;
        target.imageView = ViewFinder.findViewAsType(source, R.id.dialog_image, "field 'imageView'", ImageView.class);
        view = ViewFinder.findView(source, R.id.player_close, "method 'onCloseClick'");
        closeClickView = view;
        view.setOnClickListener(new ClickListener() {
            @Override
            public void onViewClick(View p0) {
                target.onCloseClick();
            }
        });
    }

    @Override
    public void unbind() {
        AccuracyDialog target = this.target;
        // target is cleared on the first unbind, so a second call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.imageView = null;

        // Removing the listener drops the view's reference back to the dialog.
        closeClickView.setOnClickListener(null);
        closeClickView = null;
    }
}
