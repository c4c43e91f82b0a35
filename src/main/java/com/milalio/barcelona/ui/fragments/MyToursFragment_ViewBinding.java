/*
 * Links MyToursFragment's bound fields and add-button handler to views in the inflated layout, and
 * detaches them again on unbind. Missing views make the required-view lookups throw at bind time.
 */
package com.milalio.barcelona.ui.fragments;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.milalio.barcelona.R;

public class MyToursFragment_ViewBinding implements Unbinder {

    private MyToursFragment target;

    private View addButton;

    public MyToursFragment_ViewBinding(MyToursFragment fragment, View source) {
        target = fragment;

        fragment.tabLayout = Utils.findRequiredViewAsType(source, R.id.tours_tablayout, "field 'tabLayout'", TabLayout.class);
        fragment.recyclerView = Utils.findRequiredViewAsType(source, R.id.tours_recyclerview, "field 'recyclerView'", RecyclerView.class);

        View view = Utils.findRequiredView(source, R.id.tours_add, "method 'onAddClick'");
        addButton = view;
        // The debouncing listener drops rapid repeat clicks, so one tap opens one dialog or
        // sign-in screen.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                fragment.onAddClick();
            }
        });
    }

    @Override
    public void unbind() {
        MyToursFragment fragment = target;
        // A second unbind throws, since target is cleared on the first one.
        if (fragment == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        target = null;

        fragment.tabLayout = null;
        fragment.recyclerView = null;
        // Removing the listener stops the button from keeping the fragment reachable.
        addButton.setOnClickListener(null);
        addButton = null;
    }
}
