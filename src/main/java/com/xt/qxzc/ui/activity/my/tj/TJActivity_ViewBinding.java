/*
 * Binds TJActivity's two annotated TextView fields, selecttime and gpbsza, to views found by id
 * under the activity's window decor view or a given root, and nulls them on unbind.
 */
package com.xt.qxzc.ui.activity.my.tj;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.xt.qxzc.R;

public class TJActivity_ViewBinding implements Unbinder {
  private TJActivity target;

  public TJActivity_ViewBinding(TJActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public TJActivity_ViewBinding(TJActivity target, View source) {
    this.target = target;

    target.selecttime = Utils.findRequiredViewAsType(source, R.id.selecttime, "field 'selecttime'", TextView.class);
    target.gpbsza = Utils.findRequiredViewAsType(source, R.id.gpbsza, "field 'gpbsza'", TextView.class);
  }

  @Override
  public void unbind() {
    TJActivity target = this.target;
    // A second unbind throws, since the first one clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.selecttime = null;
    target.gpbsza = null;
  }
}
