/*
 * Holds one announcement's title and time text, both set by the constructor.
 */
package com.xt.qxzc.ui.bean.announce;

public class AnnounceBean {
    public String title;
    public String time;

    public AnnounceBean(String title, String time) {
        this.title = title;
        this.time = time;
    }
}
