/*
 * Cycles announcement titles in a two-child text switcher: the constructor registers this view as
 * the factory for both children and sets the slide-up animations. setTextList shows the first
 * title at once and posts this view as a Runnable on its own message queue. Each run steps mIndex
 * around the list, animates to the next title and reposts itself. The delayed posts are the only
 * timer, and setTextList cancels any pending one before starting again.
 */
package com.xt.qxzc.ui.activity.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.TextSwitcher;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import com.xt.qxzc.ui.bean.announce.AnnounceBean;

import java.util.List;

/**
 * 垂直滚动的公告：每隔3秒，当前标题向上滑出，下一条从下方滑入，到最后一条后回到第一条。
 */
public class AutoVerticalScrollTextView extends TextSwitcher implements ViewSwitcher.ViewFactory, Runnable {
    /**
     * Milliseconds before the first step and between later steps.
     */
    private static final long INTERVAL = 3000;
    private List<AnnounceBean> mList;
    /**
     * Position in mList of the title on screen: run advances it and setTextList resets it to 0.
     */
    private int mIndex;

    public AutoVerticalScrollTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The factory must be set before any setText: TextSwitcher asks makeView for its two
        // children at this call.
        setFactory(this);
        // Offsets are fractions of the view's own height: the new title starts one height below
        // (1f) and ends in place, while the old one moves from place to one height above (-1f),
        // both over the same 500 ms.
        setInAnimation(slide(1f, 0f));
        setOutAnimation(slide(0f, -1f));
    }

    private static Animation slide(float fromY, float toY) {
        Animation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, fromY, Animation.RELATIVE_TO_SELF, toY);
        animation.setDuration(500);
        return animation;
    }

    @Override
    public View makeView() {
        TextView textView = new TextView(getContext());
        textView.setGravity(Gravity.CENTER_VERTICAL);
        textView.setSingleLine();
        textView.setEllipsize(TextUtils.TruncateAt.END);
        textView.setTextSize(14);
        textView.setTextColor(0xff333333);
        return textView;
    }

    /**
     * Shows the first title at once and restarts the cycle; one title or none does not move.
     */
    public void setTextList(List<AnnounceBean> list) {
        // Cancels a step still pending from an earlier list, so a second call does not start a
        // second cycle alongside the first.
        removeCallbacks(this);
        mList = list;
        mIndex = 0;
        // setCurrentText swaps the text without running the slide animations.
        setCurrentText(list.isEmpty() ? "" : list.get(0).title);
        if (list.size() > 1) {
            postDelayed(this, INTERVAL);
        }
    }

    @Override
    public void run() {
        // With three titles, index 2 becomes (2 + 1) % 3 = 0, which wraps back to the first title.
        mIndex = (mIndex + 1) % mList.size();
        setText(mList.get(mIndex).title);
        // Reposting keeps the cycle going until setTextList removes the pending step.
        postDelayed(this, INTERVAL);
    }
}
