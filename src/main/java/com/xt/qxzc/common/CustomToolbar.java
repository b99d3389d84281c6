/*
 * Toolbar that replaces the built-in title with its own inflated layout of three text views: left,
 * title and right. The constructor inflates that layout once through init(), then applies the
 * android:title, tvRightText and tvRightDrawable XML attributes through the same setters callers
 * use. Setting text on a side view also makes it visible, and a touch listener dims the side
 * views' text while they are pressed.
 */
package com.xt.qxzc.common;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.TintTypedArray;
import androidx.appcompat.widget.Toolbar;

import com.xt.qxzc.R;

/**
 * Description:自定义ToolBar
 */
public class CustomToolbar extends Toolbar implements View.OnTouchListener {
    private Context mContext;
    private TextView tvLeft;
    private TextView tvTitle;
    private TextView tvRight;

    /**
     * Inflated once by init(); the null check there keeps repeated calls from adding a second
     * copy.
     */
    private View mView;
    private LayoutInflater mInflater;

    public CustomToolbar(Context context) {
        this(context, null);
    }

    public CustomToolbar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CustomToolbar(Context context, AttributeSet attrs, int styleAttrs) {
        super(context, attrs, styleAttrs);
        this.mContext = context;
        init();
        if (attrs != null) {
            // Reads the CustomToolbar attributes with the given default style attribute and no
            // default style resource; the array is recycled afterwards so it returns to the pool.
            TintTypedArray ta = TintTypedArray.obtainStyledAttributes(
                    mContext,
                    attrs,
                    R.styleable.CustomToolbar,
                    styleAttrs,
                    0);
            CharSequence title = ta.getText(R.styleable.CustomToolbar_android_title);
            if (title != null) {
                setTitle(title);
            }

            CharSequence tvRightText = ta.getText(R.styleable.CustomToolbar_tvRightText);
            if (tvRightText != null) {
                setTvRightText(tvRightText);
            }
            Drawable tvRightDrawable = ta.getDrawable(R.styleable.CustomToolbar_tvRightDrawable);
            if (tvRightDrawable != null) {
                setTvRightDrawable(tvRightDrawable);
            }
            ta.recycle();
        }
    }

    private void init() {
        if (mView == null) {
            mInflater = LayoutInflater.from(mContext);
            // Inflated without a parent, so the layout root's own layout params are dropped and
            // the Toolbar.LayoutParams below (full width, wrap height, centered horizontally)
            // apply instead.
            mView = mInflater.inflate(R.layout.widget_custom_toolbar, null);
            tvLeft = mView.findViewById(R.id.tv_left);
            tvTitle = mView.findViewById(R.id.tv_title);
            tvRight = mView.findViewById(R.id.tv_right);
            tvLeft.setOnTouchListener(this);
            tvRight.setOnTouchListener(this);

            LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER_HORIZONTAL);
            addView(mView, lp);
        }
    }

    public void setTvLeftText(CharSequence text) {
        tvLeft.setText(text);
        // Showing the view here means callers need no separate visibility call after setting left
        // text.
        tvLeft.setVisibility(VISIBLE);
    }

    public void setTvLeftText(int resId) {
        // Resolves the string resource and delegates, so the view is shown just as with the text
        // overload.
        setTvLeftText(getResources().getString(resId));
    }

    public void setTvLeftDrawable(Drawable drawable) {
        // setCompoundDrawables draws nothing without bounds, so the drawable is first sized to its
        // minimum width and height; it goes in the right slot, after the left text.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        tvLeft.setCompoundDrawables(null, null, drawable, null);
    }

    public TextView getTvLeft() {
        return tvLeft;
    }

    public void setTvRightText(CharSequence text) {
        tvRight.setText(text);
        tvRight.setVisibility(VISIBLE);
    }

    public void setTvRightText(int resId) {
        setTvRightText(getResources().getString(resId));
    }

    public TextView getTvRight() {
        return tvRight;
    }

    public void setTvRightDrawable(Drawable drawable) {
        // Uses fixed 64 by 64 pixel bounds regardless of the drawable's intrinsic size.
        drawable.setBounds(0, 0, 64, 64);
        tvRight.setCompoundDrawables(null, null, drawable, null);
    }

    @Override
    public void setTitle(int resId) {
        setTitle(mContext.getText(resId));
    }

    @Override
    public void setTitle(CharSequence title) {
        // Only tvTitle shows the title, since Toolbar's own setTitle is never called; tvTitle is
        // null until init() runs, so a call arriving earlier, such as one made during the
        // superclass constructor, is ignored.
        if (tvTitle != null) {
            tvTitle.setText(title);
            showTvTitle();
        }
    }

    public void showTvTitle() {
        if (tvTitle != null) {
            tvTitle.setVisibility(VISIBLE);
        }
    }

    public void hideTvTitle() {
        if (tvTitle != null) {
            tvTitle.setVisibility(GONE);
        }
    }

    public TextView getTvTitle() {
        return tvTitle;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Gives pressed feedback: ACTION_DOWN switches the text to alpha_white, and up, cancel or
        // outside restores white.
        switch (v.getId()) {
            case R.id.tv_left:
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    tvLeft.setTextColor(getResources().getColor(R.color.alpha_white));
                } else if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL || event.getAction() == MotionEvent.ACTION_OUTSIDE) {
                    tvLeft.setTextColor(getResources().getColor(R.color.white));
                }
                break;
            case R.id.tv_right:
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    tvRight.setTextColor(getResources().getColor(R.color.alpha_white));
                } else if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL || event.getAction() == MotionEvent.ACTION_OUTSIDE) {
                    tvRight.setTextColor(getResources().getColor(R.color.white));
                }
                break;
        }
        // Returning false leaves the event unconsumed, so the views' click listeners still receive
        // it.
        return false;
    }
}
