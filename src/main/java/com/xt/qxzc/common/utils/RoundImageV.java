/*
 * Clips the image to a circle that is rebuilt on every draw, so it follows size changes.
 */
package com.xt.qxzc.common.utils;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * ImageView drawn inside the largest circle centred in the view (used for avatars).
 */
public class RoundImageV extends ImageView {

    private final Path path = new Path();

    public RoundImageV(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        path.reset();
        // A 200x120 view gives centre (100, 60) and radius 60, so the circle touches the two
        // shorter sides.
        path.addCircle(getWidth() / 2f, getHeight() / 2f, Math.min(getWidth(), getHeight()) / 2f, Path.Direction.CW);
        canvas.save();
        canvas.clipPath(path);
        super.onDraw(canvas);
        // Restoring drops the clip before anything else is drawn on this canvas.
        canvas.restore();
    }
}
