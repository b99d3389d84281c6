/*
 * Connects a HomeFragment to its inflated layout. The constructor looks up seventeen views under
 * the given root by id and stores each one, cast to its expected type, in the matching field of
 * the fragment. unbind later nulls those same fields, so the fragment stops holding the view tree.
 * The two methods are paired: construct once when the layout exists, and unbind once when it is
 * torn down. A second unbind throws instead of silently succeeding.
 */
package com.xt.qxzc.ui.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.xt.qxzc.R;
import com.xt.qxzc.common.CustomToolbar;
import com.xt.qxzc.ui.activity.view.AutoVerticalScrollTextView;
import com.youth.banner.Banner;

public class HomeFragment_ViewBinding implements Unbinder {
  /**
   * The fragment whose fields are filled; unbind sets it to null, and that null is how a repeated
   * unbind is detected.
   */
  private HomeFragment target;

  public HomeFragment_ViewBinding(HomeFragment target, View source) {
    this.target = target;

    // Each lookup throws, citing the quoted field description, if the id is absent from source or
    // the view is not of the given class. A layout change that drops or retypes one of these ids
    // therefore breaks construction rather than leaving a null field.
    target.mBanner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'mBanner'", Banner.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", CustomToolbar.class);
    target.tv_date_week = Utils.findRequiredViewAsType(source, R.id.tv_date_week, "field 'tv_date_week'", TextView.class);
    target.hl_month = Utils.findRequiredViewAsType(source, R.id.hl_month, "field 'hl_month'", TextView.class);
    target.tv_date_year = Utils.findRequiredViewAsType(source, R.id.tv_date_year, "field 'tv_date_year'", TextView.class);
    target.tv_date_day = Utils.findRequiredViewAsType(source, R.id.tv_date_day, "field 'tv_date_day'", TextView.class);
    target.tv_huangli_date_year_month = Utils.findRequiredViewAsType(source, R.id.tv_huangli_date_year_month, "field 'tv_huangli_date_year_month'", TextView.class);
    target.tv_nongli_date = Utils.findRequiredViewAsType(source, R.id.tv_nongli_date, "field 'tv_nongli_date'", TextView.class);
    target.tv_yi = Utils.findRequiredViewAsType(source, R.id.tv_yi, "field 'tv_yi'", TextView.class);
    target.tv_ji = Utils.findRequiredViewAsType(source, R.id.tv_ji, "field 'tv_ji'", TextView.class);
    target.tv_chong = Utils.findRequiredViewAsType(source, R.id.tv_chong, "field 'tv_chong'", TextView.class);
    target.pzbj = Utils.findRequiredViewAsType(source, R.id.pzbj, "field 'pzbj'", TextView.class);
    target.jsyq = Utils.findRequiredViewAsType(source, R.id.jsyq, "field 'jsyq'", TextView.class);
    target.xsyj = Utils.findRequiredViewAsType(source, R.id.xsyj, "field 'xsyj'", TextView.class);
    target.tv_wu = Utils.findRequiredViewAsType(source, R.id.tv_wu, "field 'tv_wu'", TextView.class);
    target.tv_gd = Utils.findRequiredViewAsType(source, R.id.tv_gd, "field 'tv_gd'", TextView.class);
    target.notice = Utils.findRequiredViewAsType(source, R.id.notice, "field 'notice'", AutoVerticalScrollTextView.class);
  }

  @Override
  public void unbind() {
    HomeFragment target = this.target;
    // A second call finds target already null and throws, so each binding can be unbound only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing every field set in the constructor releases the views; any field added to the
    // constructor needs a matching line here.
    target.mBanner = null;
    target.toolbar = null;
    target.tv_date_week = null;
    target.hl_month = null;
    target.tv_date_year = null;
    target.tv_date_day = null;
    target.tv_huangli_date_year_month = null;
    target.tv_nongli_date = null;
    target.tv_yi = null;
    target.tv_ji = null;
    target.tv_chong = null;
    target.pzbj = null;
    target.jsyq = null;
    target.xsyj = null;
    target.tv_wu = null;
    target.tv_gd = null;
    target.notice = null;
  }
}
