/*
 * Assigns selecttime and gpbsza of a GpbDetailActivity from its view tree, and unbind sets them
 * back to null. The one-argument constructor searches the window's decor view.
 */
package com.xt.qxzc.ui.activity.my.gpbdetail;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.xt.qxzc.R;

/**
 * Provide views to an Activity
 */
public class GpbDetailActivity_ViewBinding implements Unbinder {
  private GpbDetailActivity target;

  public GpbDetailActivity_ViewBinding(GpbDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public GpbDetailActivity_ViewBinding(GpbDetailActivity target, View source) {
    this.target = target;

    target.selecttime = Utils.findRequiredViewAsType(source, R.id.selecttime, "field 'selecttime'", TextView.class);
    target.gpbsza = Utils.findRequiredViewAsType(source, R.id.gpbsza, "field 'gpbsza'", TextView.class);
  }

  @Override
  public void unbind() {
    GpbDetailActivity target = this.target;
    // target is cleared on the first unbind, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.selecttime = null;
    target.gpbsza = null;
  }
}
