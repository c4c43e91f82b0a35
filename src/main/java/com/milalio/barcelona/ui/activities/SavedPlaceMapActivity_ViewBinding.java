/*
 * Binds SavedPlaceMapActivity's views and click handlers. The constructor looks up each required
 * view in source by id, casts it into the activity's field, and wires the four clickable views to
 * their matching handlers through debouncing listeners. unbind reverses this by nulling the fields
 * and detaching the listeners, and it may run only once, after which the activity is released.
 */
package com.milalio.barcelona.ui.activities;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.milalio.barcelona.R;
import com.milalio.barcelona.ui.components.NToolbar;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class SavedPlaceMapActivity_ViewBinding implements Unbinder {

    /**
     * Nulled in unbind; a null value means the bindings are gone, and a second unbind throws.
     */
    private SavedPlaceMapActivity target;

    /**
     * Kept so unbind can detach the listeners set on these views.
     */
    private View previousClickView;
    private View nextClickView;
    private View myLocationClickView;
    private View saveClickView;

    public SavedPlaceMapActivity_ViewBinding(SavedPlaceMapActivity target, View source) {
        this.target = target;
        // The quoted text names the field in the error raised when the view is missing or is of
        // another type.
        target.nameView = Utils.findRequiredViewAsType(source, R.id.savedplace_point_name, "field 'nameView'", TextView.class);
        target.addressView = Utils.findRequiredViewAsType(source, R.id.savedplace_point_address, "field 'addressView'", TextView.class);

        // Looked up once, then both stored in the field and given a listener, so the description
        // names both uses.
        previousClickView = Utils.findRequiredView(source, R.id.savedplace_point_previous, "field 'previousView' and method 'onPreviousPointClick'");
        target.previousView = Utils.castView(previousClickView, R.id.savedplace_point_previous, "field 'previousView'", ImageButton.class);
        // DebouncingOnClickListener drops rapid repeat clicks, so a quick double tap runs the
        // handler once.
        previousClickView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onPreviousPointClick();
            }
        });

        nextClickView = Utils.findRequiredView(source, R.id.savedplace_point_next, "field 'nextView' and method 'onNextPointClick'");
        target.nextView = Utils.castView(nextClickView, R.id.savedplace_point_next, "field 'nextView'", ImageButton.class);
        nextClickView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onNextPointClick();
            }
        });

        target.toolbar = Utils.findRequiredViewAsType(source, R.id.savedplace_toolbar, "field 'toolbar'", NToolbar.class);

        myLocationClickView = Utils.findRequiredView(source, R.id.savedplace_my_location, "field 'myLocationButton' and method 'onMyLocationClick'");
        target.myLocationButton = Utils.castView(myLocationClickView, R.id.savedplace_my_location, "field 'myLocationButton'", FloatingActionButton.class);
        myLocationClickView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onMyLocationClick();
            }
        });

        target.bottomLayout = Utils.findRequiredViewAsType(source, R.id.savedplace_bottom_bar, "field 'bottomLayout'", ConstraintLayout.class);

        saveClickView = Utils.findRequiredView(source, R.id.savedplace_save, "field 'saveButton' and method 'onSaveClick'");
        target.saveButton = Utils.castView(saveClickView, R.id.savedplace_save, "field 'saveButton'", ImageButton.class);
        saveClickView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onSaveClick();
            }
        });
    }

    @Override
    public void unbind() {
        SavedPlaceMapActivity target = this.target;
        // Guards against a second call, since the first call nulls target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.nameView = null;
        target.addressView = null;
        target.previousView = null;
        target.nextView = null;
        target.toolbar = null;
        target.myLocationButton = null;
        target.bottomLayout = null;
        target.saveButton = null;

        // Removing the listeners stops these views from keeping the activity reachable through
        // their click handlers.
        previousClickView.setOnClickListener(null);
        previousClickView = null;

        nextClickView.setOnClickListener(null);
        nextClickView = null;

        myLocationClickView.setOnClickListener(null);
        myLocationClickView = null;

        saveClickView.setOnClickListener(null);
        saveClickView = null;
    }
}
