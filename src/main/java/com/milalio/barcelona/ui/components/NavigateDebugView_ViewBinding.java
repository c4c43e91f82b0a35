/*
 * Connects NavigateDebugView's thirteen TextView fields to the views with matching ids, and
 * releases them later, in the form ButterKnife.bind expects. The constructor looks up each id in
 * source and assigns the result directly into the target's fields. Because those assignments come
 * from another class, the fields in NavigateDebugView cannot be private. unbind nulls the same
 * fields and drops the target reference.
 */
package com.milalio.barcelona.ui.components;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import com.milalio.barcelona.R;

import butterknife.internal.Utils;

public class NavigateDebugView_ViewBinding implements Unbinder {
  private NavigateDebugView target;

  /**
   * Single-view form: the view searches its own children, which is the case after inflate(...,
   * this).
   */
  public NavigateDebugView_ViewBinding(NavigateDebugView target) {
    this(target, target);
  }

  /**
   * Each lookup throws IllegalStateException naming the field if the id is absent or the view is
   * not a TextView. So a layout missing any of the thirteen ids fails at bind time rather than at
   * the first setter call.
   */
  public NavigateDebugView_ViewBinding(NavigateDebugView target, View source) {
    this.target = target;

    target.debugUserlocation = Utils.findRequiredViewAsType(source, R.id.debug_userlocation, "field 'debugUserlocation'", TextView.class);
    target.debugDestination = Utils.findRequiredViewAsType(source, R.id.debug_destination, "field 'debugDestination'", TextView.class);
    target.debugCompass = Utils.findRequiredViewAsType(source, R.id.debug_compass, "field 'debugCompass'", TextView.class);
    target.debugNaviband = Utils.findRequiredViewAsType(source, R.id.debug_naviband, "field 'debugNaviband'", TextView.class);
    target.debugAccelerometer = Utils.findRequiredViewAsType(source, R.id.debug_accelerometer, "field 'debugAccelerometer'", TextView.class);
    target.debugAccelerometerX = Utils.findRequiredViewAsType(source, R.id.debug_accelerometer_x, "field 'debugAccelerometerX'", TextView.class);
    target.debugAccelerometerY = Utils.findRequiredViewAsType(source, R.id.debug_accelerometer_y, "field 'debugAccelerometerY'", TextView.class);
    target.debugAccelerometerZ = Utils.findRequiredViewAsType(source, R.id.debug_accelerometer_z, "field 'debugAccelerometerZ'", TextView.class);
    target.debugProgress = Utils.findRequiredViewAsType(source, R.id.debug_progress, "field 'debugProgress'", TextView.class);
    target.debugAccelerometerAccuracy = Utils.findRequiredViewAsType(source, R.id.debug_accelerometer_accuracy, "field 'debugAccelerometerAccuracy'", TextView.class);
    target.debugCompassAccuracy = Utils.findRequiredViewAsType(source, R.id.debug_compass_accuracy, "field 'debugCompassAccuracy'", TextView.class);
    target.debugStep1 = Utils.findRequiredViewAsType(source, R.id.debug_step_1, "field 'debugStep1'", TextView.class);
    target.debugStep2 = Utils.findRequiredViewAsType(source, R.id.debug_step_2, "field 'debugStep2'", TextView.class);
  }

  /**
   * Clearing target first makes a second unbind throw IllegalStateException. NavigateDebugView's
   * setters must not run after this, because their TextView fields become null.
   */
  @Override
  public void unbind() {
    NavigateDebugView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.debugUserlocation = null;
    target.debugDestination = null;
    target.debugCompass = null;
    target.debugNaviband = null;
    target.debugAccelerometer = null;
    target.debugAccelerometerX = null;
    target.debugAccelerometerY = null;
    target.debugAccelerometerZ = null;
    target.debugProgress = null;
    target.debugAccelerometerAccuracy = null;
    target.debugCompassAccuracy = null;
    target.debugStep1 = null;
    target.debugStep2 = null;
  }
}
