/*
 * Looks up ToursFragment's views by id, assigns them to its fields, and wires the retry button to
 * loadData; unbind undoes both. Each required lookup fails with an error naming the field or
 * method when the view is missing or has the wrong type.
 */
package com.milalio.barcelona.ui.fragments;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.milalio.barcelona.R;

public class ToursFragment_ViewBinding implements Unbinder {
  private ToursFragment target;

  /**
   * Kept so that unbind can detach the retry click listener.
   */
  private View retryView;

  public ToursFragment_ViewBinding(final ToursFragment target, View source) {
    this.target = target;

    View view;
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tours_tablayout, "field 'tabLayout'", TabLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.tours_recyclerview, "field 'recyclerView'", RecyclerView.class);
    target.txtError = Utils.findRequiredViewAsType(source, R.id.txt_error, "field 'txtError'", TextView.class);
    target.containerError = Utils.findRequiredViewAsType(source, R.id.container_error, "field 'containerError'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_retry, "method 'loadData'");
    retryView = view;
    // DebouncingOnClickListener drops rapid repeat clicks, so a double tap does not start loadData
    // twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.loadData();
      }
    });
  }

  @Override
  public void unbind() {
    ToursFragment target = this.target;
    // A second unbind throws, because the first call has already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing these lets the fragment's null checks, such as the ones in the experience error
    // callback, see that the views are gone.
    target.tabLayout = null;
    target.recyclerView = null;
    target.txtError = null;
    target.containerError = null;


    retryView.setOnClickListener(null);
    retryView = null;
  }
}
