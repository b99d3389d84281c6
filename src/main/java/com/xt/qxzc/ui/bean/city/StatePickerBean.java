/*
 * Extends BaseBean with a public list of StateBean entries.
 */
package com.xt.qxzc.ui.bean.city;

import com.xt.qxzc.ui.base.BaseBean;

import java.util.List;

public class StatePickerBean extends BaseBean {
    public List<StateBean> list;
}
