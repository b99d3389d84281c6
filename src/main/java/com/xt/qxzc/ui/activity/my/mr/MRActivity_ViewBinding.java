/*
 * Fills MRActivity's selecttime and gpbsza fields from a view tree, by default the window's decor
 * view, and nulls both on unbind. Each lookup fails on a missing ID or a wrong view type.
 */
package com.xt.qxzc.ui.activity.my.mr;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.xt.qxzc.R;

public class MRActivity_ViewBinding implements Unbinder {
    private MRActivity target;

    @UiThread
    public MRActivity_ViewBinding(MRActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public MRActivity_ViewBinding(MRActivity target, View source) {
        this.target = target;

        // Both views must exist as TextViews in the layout before the activity's initView uses
        // them.
        target.selecttime = Utils.findRequiredViewAsType(source, R.id.selecttime, "field 'selecttime'", TextView.class);
        target.gpbsza = Utils.findRequiredViewAsType(source, R.id.gpbsza, "field 'gpbsza'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MRActivity target = this.target;
        // Because target is cleared on the first unbind, a second call throws instead of nulling
        // the fields again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.selecttime = null;
        target.gpbsza = null;
    }
}
