/*
 * Supplies the customer-service screen's layout resource to BaseActivity and adds no behavior of
 * its own.
 */
package com.xt.qxzc.ui.activity.my.customer;

import com.xt.qxzc.R;
import com.xt.qxzc.ui.base.BaseActivity;

public class ContactcustomerserviceActivity extends BaseActivity {
    @Override
    protected int getLayoutId() {
        return R.layout.activity_contactcustomerservice;
    }

}
