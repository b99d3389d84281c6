package com.xt.qxzc.ui.bean.article;

import com.google.gson.annotations.SerializedName;
import com.xt.qxzc.bean.AppBean;

import java.io.Serializable;
import java.util.List;

/**
 * Rows of article/getBanners (banners) and article/getGongGao (announcements); rows is null when
 * the key is absent.
 */
public class BannerBean extends AppBean {

    @SerializedName("rows")
    public List<child> rows;

    public static class child implements Serializable {

        public String id;
        public String title;
        public String picUrl;
        /**
         * "" when the row carries its own HTML in content.
         */
        public String hrefUrl;
        public String content;
        public String createTime;

        public String getTitle() {
            return title;
        }

        public String getPicUrl() {
            return picUrl;
        }
    }
}
