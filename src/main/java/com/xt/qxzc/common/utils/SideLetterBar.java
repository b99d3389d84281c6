/*
 * A vertical letter index: onDraw lays the 27 labels out in equal slots, and onTouchEvent maps the
 * touch height to the same slots. The field choose links the two by marking which slot is
 * highlighted.
 */
package com.xt.qxzc.common.utils;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * Index bar drawing "#" and A-Z top to bottom in equal slots. Touching or dragging over it reports
 * each newly reached letter; the touched letter is highlighted until the finger lifts.
 */
public class SideLetterBar extends View {

    private static final String[] LETTERS = {"#", "A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L",
            "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z"};
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Index of the highlighted slot; -1 means none.
     */
    private int choose = -1;
    private OnLetterChangedListener onLetterChangedListener;

    public SideLetterBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextSize(12 * getResources().getDisplayMetrics().scaledDensity);
        paint.setTextAlign(Paint.Align.CENTER);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Slot height: a 540 px tall view gives each of the 27 slots 20 px.
        float slot = (float) getHeight() / LETTERS.length;
        for (int i = 0; i < LETTERS.length; i++) {
            paint.setColor(i == choose ? Color.parseColor("#3F9BF0") : Color.parseColor("#8A8A8A"));
            // Baseline placed so the text is vertically centred in its slot.
            float y = slot * i + slot / 2 - (paint.descent() + paint.ascent()) / 2;
            canvas.drawText(LETTERS[i], getWidth() / 2f, y, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Same slot split as onDraw: y = 45 in a 540 px view gives 45 / 540 * 27 = 2.25, so index
        // 2, "B".
        int index = (int) (event.getY() / getHeight() * LETTERS.length);
        // Touches dragged above or below the view are clamped to "#" or "Z".
        index = Math.max(0, Math.min(LETTERS.length - 1, index));
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                // Only a new slot is reported, so a drag within one letter fires once.
                if (index != choose) {
                    choose = index;
                    if (onLetterChangedListener != null) {
                        onLetterChangedListener.onLetterChanged(LETTERS[index]);
                    }
                    invalidate();
                }
                break;
            // Lift, cancel and any other action clear the highlight without calling the listener.
            default:
                choose = -1;
                invalidate();
                break;
        }
        // Consuming the down event is what makes the later move and up events arrive here.
        return true;
    }

    public void setOnLetterChangedListener(OnLetterChangedListener onLetterChangedListener) {
        this.onLetterChangedListener = onLetterChangedListener;
    }

    public interface OnLetterChangedListener {
        void onLetterChanged(String letter);
    }
}
