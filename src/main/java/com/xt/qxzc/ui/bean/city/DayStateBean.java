/*
 * Pairs an id, a name and a bm value with a checked flag; the constructor takes bm before
 * isChecked, which differs from the field order.
 */
package com.xt.qxzc.ui.bean.city;

public class DayStateBean {
    public String id;
    public String name;
    public boolean isChecked;
    public String bm;

    public DayStateBean(String id, String name, String bm, boolean isChecked) {
        this.id = id;
        this.name = name;
        this.isChecked = isChecked;
        this.bm = bm;
    }
}
