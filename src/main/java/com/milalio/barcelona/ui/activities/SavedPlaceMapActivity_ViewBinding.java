package com.milalio.barcelona.ui.activities;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.milalio.barcelona.R;
import com.milalio.barcelona.ui.components.NToolbar;

import h1.b_2;

/**
 * Binds the activity's views and click handlers to the inflated layout; unbind reverses every
 * binding.
 */
public class SavedPlaceMapActivity_ViewBinding implements Unbinder {

    private SavedPlaceMapActivity target;

    /**
     * Clickable views are kept here so unbind can detach their listeners.
     */
    private View previousClickView;
    private View nextClickView;
    private View myLocationClickView;
    private View saveClickView;

    public SavedPlaceMapActivity_ViewBinding(SavedPlaceMapActivity target, View view) {
        this.target = target;
        target.nameView = h1.c_2.c(view, R.id.savedplace_point_name, "field 'nameView'", TextView.class);
        target.addressView = h1.c_2.c(view, R.id.savedplace_point_address, "field 'addressView'", TextView.class);

        // Looked up as a plain View first so the same instance receives the click listener and the
        // typed field.
        View view1 = h1.c_2.b(view, R.id.savedplace_point_previous, "field 'previousView' and method 'onPreviousPointClick'");
        target.previousView = h1.c_2.a(view1, R.id.savedplace_point_previous, "field 'previousView'", ImageButton.class);
        previousClickView = view1;
        previousClickView.setOnClickListener(new b_2() {
            @Override
            public void b(View view) {
                target.onPreviousPointClick();
            }
        });

        View view2 = h1.c_2.b(view, R.id.savedplace_point_next, "field 'nextView' and method 'onNextPointClick'");
        target.nextView = h1.c_2.a(view2, R.id.savedplace_point_next, "field 'nextView'", ImageButton.class);
        nextClickView = view2;
        nextClickView.setOnClickListener(new b_2() {
            @Override
            public void b(View view) {
                target.onNextPointClick();
            }
        });

        target.toolbar = h1.c_2.c(view, R.id.savedplace_toolbar, "field 'toolbar'", NToolbar.class);

        View view3 = h1.c_2.b(view, R.id.savedplace_my_location, "field 'myLocationButton' and method 'onMyLocationClick'");
        target.myLocationButton = h1.c_2.a(view3, R.id.savedplace_my_location, "field 'myLocationButton'", FloatingActionButton.class);
        myLocationClickView = view3;
        myLocationClickView.setOnClickListener(new b_2() {
            @Override
            public void b(View view) {
                target.onMyLocationClick();
            }
        });

        target.bottomLayout = h1.c_2.c(view, R.id.savedplace_bottom_bar, "field 'bottomLayout'", ConstraintLayout.class);

        View view4 = h1.c_2.b(view, R.id.savedplace_save, "field 'saveButton' and method 'onSaveClick'");
        target.saveButton = h1.c_2.a(view4, R.id.savedplace_save, "field 'saveButton'", ImageButton.class);
        saveClickView = view4;
        saveClickView.setOnClickListener(new b_2() {
            @Override
            public void b(View view) {
                target.onSaveClick();
            }
        });
    }

    /**
     * May run only once per binding.
     */
    @Override
    public void unbind() {
        SavedPlaceMapActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared first so a second call is detected and throws.
        this.target = null;

        // Drops the view references held by the activity.
        target.nameView = null;
        target.addressView = null;
        target.previousView = null;
        target.nextView = null;
        target.toolbar = null;
        target.myLocationButton = null;
        target.bottomLayout = null;
        target.saveButton = null;

        // Detaching listeners stops the views from keeping a reference to the activity.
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
