/*
 * Fills the nine view fields of MentionmoneyActivity from a view tree by resource ID and expected
 * type, and clears them again under the Unbinder contract. The one-argument constructor uses the
 * activity window's decor view as the source, so the content view must be set first. unbind nulls
 * every one of the nine fields and can succeed only once per binding.
 */
package com.xt.qxzc.ui.activity.my.mentionmoney;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.xt.qxzc.R;

public class MentionmoneyActivity_ViewBinding implements Unbinder {
    private MentionmoneyActivity target;

    @UiThread
    public MentionmoneyActivity_ViewBinding(MentionmoneyActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public MentionmoneyActivity_ViewBinding(MentionmoneyActivity target, View source) {
        this.target = target;

        // Each lookup fails if its ID is missing from the source tree or the view has another
        // type; for example, R.id.phone must be an EditText.
        target.addresstcLin = Utils.findRequiredViewAsType(source, R.id.addresstcLin, "field 'addresstcLin'", LinearLayout.class);
        target.addresstctext = Utils.findRequiredViewAsType(source, R.id.addresstctext, "field 'addresstctext'", TextView.class);
        target.tvSendMessage = Utils.findRequiredViewAsType(source, R.id.tvSendMessage, "field 'tvSendMessage'", TextView.class);
        target.phone = Utils.findRequiredViewAsType(source, R.id.phone, "field 'phone'", EditText.class);
        target.code = Utils.findRequiredViewAsType(source, R.id.code, "field 'code'", EditText.class);
        target.paypassword = Utils.findRequiredViewAsType(source, R.id.paypassword, "field 'paypassword'", EditText.class);
        target.reg_state_select = Utils.findRequiredViewAsType(source, R.id.reg_state_select, "field 'reg_state_select'", LinearLayout.class);
        target.reg_state = Utils.findRequiredViewAsType(source, R.id.reg_state, "field 'reg_state'", TextView.class);
        target.next = Utils.findRequiredViewAsType(source, R.id.next, "field 'next'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MentionmoneyActivity target = this.target;
        // Nulling target before the fields makes a second unbind throw instead of clearing again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // After this point the activity's form fields are null, so code that reads them must not
        // run after unbind.
        target.addresstcLin = null;
        target.addresstctext = null;
        target.tvSendMessage = null;
        target.phone = null;
        target.code = null;
        target.paypassword = null;
        target.reg_state_select = null;
        target.reg_state = null;
        target.next = null;
    }
}
