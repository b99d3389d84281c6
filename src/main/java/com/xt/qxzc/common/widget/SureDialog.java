/*
 * Builds a title-less dialog from dialog_sure and fills its three texts through setContent. Both
 * button clicks are routed through one onClick to the listener set with setMyClickListener.
 */
package com.xt.qxzc.common.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.xt.qxzc.R;

/**
 * Confirmation dialog: a message and two buttons. The buttons only call the listener; the caller
 * dismisses the dialog.
 */
public class SureDialog extends Dialog implements View.OnClickListener {

    private TextView tvContent, tvLeft, tvRight;
    private onClickRateDialog listener;

    /**
     * The window feature has to be requested before setContentView, or the platform throws.
     */
    public SureDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_sure);
        tvContent = findViewById(R.id.sure_content);
        tvLeft = findViewById(R.id.sure_left);
        tvRight = findViewById(R.id.sure_right);
        tvLeft.setOnClickListener(this);
        tvRight.setOnClickListener(this);
    }

    public void setContent(String content, String left, String right) {
        tvContent.setText(content);
        tvLeft.setText(left);
        tvRight.setText(right);
    }

    public void setMyClickListener(onClickRateDialog listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        // Without a listener a tap does nothing, and the dialog stays open.
        if (listener == null) {
            return;
        }
        // Only the two buttons use this listener, so anything that is not tvLeft is tvRight.
        if (v == tvLeft) {
            listener.onClickLeft();
        } else {
            listener.onClickRight();
        }
    }

    public interface onClickRateDialog {
        void onClickLeft();

        void onClickRight();
    }
}
