package com.youth.banner;

// Stand-in for the youth banner's Transformer: the page animation callers pass to
// setBannerAnimation (Default: pages slide without extra effects).

import android.view.View;

import androidx.viewpager.widget.ViewPager;

public class Transformer {

    public static final Class<? extends ViewPager.PageTransformer> Default = DefaultTransformer.class;

    public static class DefaultTransformer implements ViewPager.PageTransformer {
        @Override
        public void transformPage(View page, float position) {
        }
    }
}
