/*
 * Binds VideoActivity's title and close views from a source view and sends close clicks through a
 * debouncing listener to onCloseClick; unbind clears the fields and the listener, and a second
 * unbind throws IllegalStateException.
 */
package com.milalio.barcelona.ui.activities;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import com.milalio.barcelona.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class VideoActivity_ViewBinding implements Unbinder
{
    private VideoActivity target;
    /**
     * Kept so unbind can detach the click listener from the same view.
     */
    private View closeView;

    public VideoActivity_ViewBinding(VideoActivity activity, View source)
    {
        this.target = activity;
        activity.titleView = Utils.findRequiredViewAsType(source, R.id.navigate_title, "field 'titleView'", TextView.class);

        // Required lookups throw with the given description when the id is missing, so a layout
        // without navigate_close fails at bind time.
        View view = Utils.findRequiredView(source, R.id.navigate_close, "field 'closeButton' and method 'onCloseClick'");
        activity.closeButton = Utils.castView(view, R.id.navigate_close, "field 'closeButton'", ImageView.class);

        this.closeView = view;

        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View v)
            {
                activity.onCloseClick();
            }
        });
    }

    @Override
    public void unbind()
    {
        VideoActivity activity = this.target;
        if (activity == null)
        {
            throw new IllegalStateException("Bindings already cleared.");
        }

        this.target = null;
        activity.titleView = null;
        activity.closeButton = null;
        this.closeView.setOnClickListener(null);
        this.closeView = null;
    }
}
