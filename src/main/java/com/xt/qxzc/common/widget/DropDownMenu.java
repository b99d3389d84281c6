package com.xt.qxzc.common.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

/**
 * Holds a content view and a menu view that, while shown, lies at the top over the content above a
 * dimming mask; tapping the mask closes the menu.
 */
public class DropDownMenu extends FrameLayout {

    private View popupView;
    private View maskView;

    public DropDownMenu(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Call once: contentView fills the view, popupView starts hidden.
     */
    public void setDropDownMenu(View popupView, View contentView) {
        this.popupView = popupView;
        addView(contentView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        maskView = new View(getContext());
        maskView.setBackgroundColor(0x88000000);
        maskView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                closeMenu();
            }
        });
        addView(maskView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        addView(popupView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        closeMenu();
    }

    public boolean isShowing() {
        return popupView.getVisibility() == VISIBLE;
    }

    public void showMenu() {
        maskView.setVisibility(VISIBLE);
        popupView.setVisibility(VISIBLE);
    }

    public void closeMenu() {
        maskView.setVisibility(GONE);
        popupView.setVisibility(GONE);
    }
}
