/*
 * Adds to AppBean an avatarUrl string, which Gson fills from the key of the same name.
 */
package com.xt.qxzc.ui.bean.user.ChangeHeadBean;

import com.google.gson.annotations.SerializedName;
import com.xt.qxzc.bean.AppBean;

public class HeadBean extends AppBean {
    @SerializedName("avatarUrl")
    public String avatarUrl;
}
