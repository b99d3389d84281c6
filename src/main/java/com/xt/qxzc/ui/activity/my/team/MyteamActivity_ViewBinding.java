/*
 * Binds MyteamActivity's four annotated TextView fields to views looked up by id and clears them
 * again on unbind. The one-argument constructor searches the activity's window decor view; the
 * two-argument one searches any given root, and findRequiredViewAsType fails if a view is missing.
 */
package com.xt.qxzc.ui.activity.my.team;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.xt.qxzc.R;

public class MyteamActivity_ViewBinding implements Unbinder {
  private MyteamActivity target;

  public MyteamActivity_ViewBinding(MyteamActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MyteamActivity_ViewBinding(MyteamActivity target, View source) {
    this.target = target;

    target.tm_myp = Utils.findRequiredViewAsType(source, R.id.tm_myp, "field 'tm_myp'", TextView.class);
    target.tm_teamNum1 = Utils.findRequiredViewAsType(source, R.id.tm_teamNum1, "field 'tm_teamNum1'", TextView.class);
    target.tm_hyNum = Utils.findRequiredViewAsType(source, R.id.tm_hyNum, "field 'tm_hyNum'", TextView.class);
    target.tm_addtime = Utils.findRequiredViewAsType(source, R.id.tm_addtime, "field 'tm_addtime'", TextView.class);
  }

  @Override
  public void unbind() {
    MyteamActivity target = this.target;
    // Clearing target before the fields makes a second unbind throw instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tm_myp = null;
    target.tm_teamNum1 = null;
    target.tm_hyNum = null;
    target.tm_addtime = null;
  }
}
