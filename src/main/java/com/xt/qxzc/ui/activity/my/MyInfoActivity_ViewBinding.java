/*
 * Connects MyInfoActivity's ButterKnife-annotated fields to views. The constructor looks up each
 * id under a root view and stores the typed result in the matching field, and unbind clears them
 * all.
 */
package com.xt.qxzc.ui.activity.my;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.xt.qxzc.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class MyInfoActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; null means the bindings are already released.
   */
  private MyInfoActivity target;

  public MyInfoActivity_ViewBinding(MyInfoActivity target) {
    // With no root given, the search starts at the activity window's decor view, which contains
    // the whole layout.
    this(target, target.getWindow().getDecorView());
  }

  public MyInfoActivity_ViewBinding(MyInfoActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view is of a different class; the
    // quoted field name is used in that error.
    target.gohead = Utils.findRequiredViewAsType(source, R.id.gohead, "field 'gohead'", LinearLayout.class);
    target.gonick = Utils.findRequiredViewAsType(source, R.id.gonick, "field 'gonick'", LinearLayout.class);
    target.forgetPassword = Utils.findRequiredViewAsType(source, R.id.forgetPassword, "field 'forgetPassword'", LinearLayout.class);
    target.forPayPassword = Utils.findRequiredViewAsType(source, R.id.forPayPassword, "field 'forPayPassword'", LinearLayout.class);
    target.head = Utils.findRequiredViewAsType(source, R.id.head, "field 'head'", CircleImageView.class);
    target.nc = Utils.findRequiredViewAsType(source, R.id.nc, "field 'nc'", TextView.class);
    target.phone = Utils.findRequiredViewAsType(source, R.id.phone, "field 'phone'", TextView.class);
    target.button = Utils.findRequiredViewAsType(source, R.id.button, "field 'button'", Button.class);
  }

  @Override
  public void unbind() {
    MyInfoActivity target = this.target;
    // A second unbind call fails here instead of quietly doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields, so any later unbind sees the released state.
    this.target = null;

    // Nulling every bound field lets the views be freed even if the activity object is still
    // referenced.
    target.gohead = null;
    target.gonick = null;
    target.forgetPassword = null;
    target.forPayPassword = null;
    target.head = null;
    target.nc = null;
    target.phone = null;
    target.button = null;
  }
}
