/*
 * Binds the five annotated view fields of BackupPrivateKeyActivity by id and clears them again on
 * unbind, in the form ButterKnife.bind expects.
 */
package com.milalio.barcelona.ui.wallet.backup;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import com.milalio.barcelona.R;
import com.milalio.barcelona.ui.components.NToolbar;

import butterknife.internal.Utils;

public class BackupPrivateKeyActivity_ViewBinding implements Unbinder {
  private BackupPrivateKeyActivity target;

  public BackupPrivateKeyActivity_ViewBinding(BackupPrivateKeyActivity target) {
    // Looks views up from the window's decor view, so setContentView must have run first.
    this(target, target.getWindow().getDecorView());
  }

  public BackupPrivateKeyActivity_ViewBinding(BackupPrivateKeyActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent from the layout or the view is not of the given type,
    // so the layout and the fields must stay in step.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", NToolbar.class);
    target.qrImage = Utils.findRequiredViewAsType(source, R.id.qr_image, "field 'qrImage'", ImageView.class);
    target.address = Utils.findRequiredViewAsType(source, R.id.address, "field 'address'", TextView.class);
    target.qrContainer = Utils.findRequiredViewAsType(source, R.id.qr_container, "field 'qrContainer'", LinearLayout.class);
    target.exportAction = Utils.findRequiredViewAsType(source, R.id.export_action, "field 'exportAction'", Button.class);
  }

  @Override
  public void unbind() {
    BackupPrivateKeyActivity target = this.target;
    // A second unbind throws instead of doing nothing; after the first call the activity's fields
    // are null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.qrImage = null;
    target.address = null;
    target.qrContainer = null;
    target.exportAction = null;
  }
}
