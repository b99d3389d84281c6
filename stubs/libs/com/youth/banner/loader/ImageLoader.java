package com.youth.banner.loader;

// Stand-in for the youth banner's ImageLoader: draws one banner image into its ImageView.

import android.content.Context;
import android.widget.ImageView;

public abstract class ImageLoader {
    public abstract void displayImage(Context context, Object path, ImageView imageView);
}
