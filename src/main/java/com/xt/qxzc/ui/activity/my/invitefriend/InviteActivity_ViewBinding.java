/*
 * Fills InviteActivity's hy_back field from a view tree and clears it again under the ButterKnife
 * Unbinder contract.
 */
package com.xt.qxzc.ui.activity.my.invitefriend;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.xt.qxzc.R;

public class InviteActivity_ViewBinding implements Unbinder {
    private InviteActivity target;

    @UiThread
    public InviteActivity_ViewBinding(InviteActivity target) {
        // With no source view given, it searches the activity window's decor view, so the layout
        // must already be set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public InviteActivity_ViewBinding(InviteActivity target, View source) {
        this.target = target;

        // The lookup fails if R.id.hy_back is missing or is not an ImageView.
        target.hy_back = Utils.findRequiredViewAsType(source, R.id.hy_back, "field 'hy_back'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        InviteActivity target = this.target;
        // Because the first unbind nulls target, a second unbind on the same binding throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.hy_back = null;
    }
}
