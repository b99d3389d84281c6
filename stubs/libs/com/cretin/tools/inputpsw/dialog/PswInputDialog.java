/*
 * The listener is called only when the typed length reaches the count, six unless setPswCount
 * changes it, always with complete true and after the dialog is dismissed.
 */
package com.cretin.tools.inputpsw.dialog;

// Stand-in for inputpsw's PswInputDialog: a dialog with one numeric password field; once the set
// number of digits is typed it closes and reports the password as complete.

import android.app.Dialog;
import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

public class PswInputDialog {

    private final Dialog dialog;
    private final EditText input;
    private final TextView forget;
    private int pswCount;
    private OnPopWindowClickListener listener;

    public PswInputDialog(Context context) {
        dialog = new Dialog(context);
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        int pad = (int) (16 * context.getResources().getDisplayMetrics().density);
        layout.setPadding(pad, pad, pad, pad);
        TextView title = new TextView(context);
        title.setText("请输入支付密码");
        layout.addView(title);
        input = new EditText(context);
        input.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
        input.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.length() == pswCount) {
                    dialog.dismiss();
                    if (listener != null) {
                        listener.onPopWindowClickListener(s.toString(), true);
                    }
                }
            }
        });
        layout.addView(input);
        forget = new TextView(context);
        forget.setText("忘记密码");
        layout.addView(forget);
        dialog.setContentView(layout);
        dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        setPswCount(6);
    }

    public void showPswDialog() {
        dialog.show();
    }

    public void hideForgetPswClickListener() {
        forget.setVisibility(View.GONE);
    }

    public void setOnForgetPswClickListener(View.OnClickListener onClickListener) {
        forget.setOnClickListener(onClickListener);
    }

    public void setPswCount(int count) {
        pswCount = count;
        input.setFilters(new InputFilter[]{new InputFilter.LengthFilter(count)});
    }

    public void setListener(OnPopWindowClickListener listener) {
        this.listener = listener;
    }

    public interface OnPopWindowClickListener {
        void onPopWindowClickListener(String psw, boolean complete);
    }
}
