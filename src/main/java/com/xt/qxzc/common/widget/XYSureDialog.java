/*
 * Shows dialog_xy_sure without a title and sends each of its four tappable views to one onClick,
 * which picks a listener method by view id.
 */
package com.xt.qxzc.common.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;

import com.xt.qxzc.R;

/**
 * Agreement dialog: links to the user service agreement (fwxy) and the privacy policy (yszc), and
 * disagree/agree buttons. Every tap only calls the listener; the caller dismisses the dialog.
 */
public class XYSureDialog extends Dialog implements View.OnClickListener {

    private onClickRateDialog listener;

    public XYSureDialog(Context context) {
        super(context);
        // Requested before setContentView, as the platform requires.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_xy_sure);
        findViewById(R.id.xy_left).setOnClickListener(this);
        findViewById(R.id.xy_right).setOnClickListener(this);
        findViewById(R.id.xy_fwxy).setOnClickListener(this);
        findViewById(R.id.xy_yszc).setOnClickListener(this);
    }

    public void setMyClickListener(onClickRateDialog listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        // With no listener set, every tap is ignored, including agree and disagree.
        if (listener == null) {
            return;
        }
        int id = v.getId();
        if (id == R.id.xy_left) {
            listener.onClickLeft();
        } else if (id == R.id.xy_right) {
            listener.onClickRight();
        } else if (id == R.id.xy_fwxy) {
            listener.onClickfwxy();
        } else {
            // Reached only by xy_yszc, the last of the four views wired in the constructor.
            listener.onClickyszc();
        }
    }

    /**
     * Left is disagree and right is agree; the other two are the taps on the two links.
     */
    public interface onClickRateDialog {
        void onClickLeft();

        void onClickRight();

        void onClickfwxy();

        void onClickyszc();
    }
}
