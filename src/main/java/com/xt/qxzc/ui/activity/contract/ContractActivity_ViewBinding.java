/*
 * Finds the four LinearLayout rows of ContractActivity by id, stores them in its @BindView fields,
 * and nulls them again in unbind.
 */
package com.xt.qxzc.ui.activity.contract;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.xt.qxzc.R;

public class ContractActivity_ViewBinding implements Unbinder {
  private ContractActivity target;

  public ContractActivity_ViewBinding(ContractActivity target) {
    // Uses the window's decor view as the search root, so setContentView must have run first.
    this(target, target.getWindow().getDecorView());
  }

  public ContractActivity_ViewBinding(ContractActivity target, View source) {
    this.target = target;

    // Each lookup throws IllegalStateException if its id is absent or the view is not a
    // LinearLayout.
    target.paidananniu = Utils.findRequiredViewAsType(source, R.id.paidananniu, "field 'paidananniu'", LinearLayout.class);
    target.yishengxiaoanniu = Utils.findRequiredViewAsType(source, R.id.yishengxiaoanniu, "field 'yishengxiaoanniu'", LinearLayout.class);
    target.paidanzhonganniu = Utils.findRequiredViewAsType(source, R.id.paidanzhonganniu, "field 'paidanzhonganniu'", LinearLayout.class);
    target.shouyianniu = Utils.findRequiredViewAsType(source, R.id.shouyianniu, "field 'shouyianniu'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    ContractActivity target = this.target;
    // A second unbind throws, because the first one nulled the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.paidananniu = null;
    target.yishengxiaoanniu = null;
    target.paidanzhonganniu = null;
    target.shouyianniu = null;
  }
}
