/*
 * Binds the five Butter Knife fields of BuyContractActivity, its header texts and buy button, and
 * nulls them in unbind. The screen's other views are found in initView instead.
 */
package com.xt.qxzc.ui.activity.contract.clickcontract;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.xt.qxzc.R;

public class BuyContractActivity_ViewBinding implements Unbinder {
  private BuyContractActivity target;

  public BuyContractActivity_ViewBinding(BuyContractActivity target) {
    // Searches the window's decor view, so the content view must be set before this runs.
    this(target, target.getWindow().getDecorView());
  }

  public BuyContractActivity_ViewBinding(BuyContractActivity target, View source) {
    this.target = target;

    target.heyname = Utils.findRequiredViewAsType(source, R.id.heyname, "field 'heyname'", TextView.class);
    target.createtime = Utils.findRequiredViewAsType(source, R.id.createtime, "field 'createtime'", TextView.class);
    target.hyprofit = Utils.findRequiredViewAsType(source, R.id.hyprofit, "field 'hyprofit'", TextView.class);
    target.hygoumai = Utils.findRequiredViewAsType(source, R.id.hygoumai, "field 'hygoumai'", TextView.class);
    target.buyclick = Utils.findRequiredViewAsType(source, R.id.buyclick, "field 'buyclick'", TextView.class);
  }

  @Override
  public void unbind() {
    BuyContractActivity target = this.target;
    // Clears target first, so a second unbind throws instead of nulling the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.heyname = null;
    target.createtime = null;
    target.hyprofit = null;
    target.hygoumai = null;
    target.buyclick = null;
  }
}
