/*
 * Looks up the banner, toolbar and grid views in the given root view and assigns them to the
 * fragment's fields, throwing if any id is missing or has the wrong type. unbind sets the same
 * three fields to null and can run only once. A second call throws IllegalStateException, because
 * target has already been cleared.
 */
package com.xt.qxzc.ui.fragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.xt.qxzc.R;
import com.xt.qxzc.common.CustomToolbar;
import com.youth.banner.Banner;

public class ConstellationFragment_ViewBinding implements Unbinder {
  private ConstellationFragment target;

  public ConstellationFragment_ViewBinding(ConstellationFragment target, View source) {
    this.target = target;

    target.mBanner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'mBanner'", Banner.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", CustomToolbar.class);
    target.gv_dial = Utils.findRequiredViewAsType(source, R.id.gv_dial, "field 'gv_dial'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    ConstellationFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields are nulled, so a repeated unbind fails the check above
    // instead of touching the fragment again.
    this.target = null;

    target.mBanner = null;
    target.toolbar = null;
    target.gv_dial = null;
  }
}
