/*
 * Launches an external scanner for a result. When it returns, the scanned text is forwarded to
 * TransferActivity and this screen closes.
 */
package com.xt.qxzc.ui.activity.my.scancode;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.xt.qxzc.common.utils.ToastUtils;
import com.xt.qxzc.ui.activity.my.scancode.transfer.TransferActivity;

/**
 * 扫码转账：交给手机上的扫码应用（标准扫码intent）扫描，扫到的内容作为result传给转账页面。
 * It has no screen of its own and finishes once the scanner answers.
 */
public class ScancodeActivity extends AppCompatActivity {
    /**
     * Request code of the only activity started here.
     */
    private static final int REQUEST_SCAN = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A re-created screen is still waiting for the scanner it started before.
        if (savedInstanceState == null) {
            try {
                startActivityForResult(new Intent("com.google.zxing.client.android.SCAN"), REQUEST_SCAN);
            } catch (ActivityNotFoundException e) {
                // If no app handles the scan action, the user is told and the screen closes at
                // once.
                ToastUtils.show(this, "未找到扫码应用，请先安装");
                finish();
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled scan or missing data just closes this screen.
        if (resultCode == RESULT_OK && data != null) {
            Intent intent = new Intent(this, TransferActivity.class);
            // SCAN_RESULT is where the standard scan intent returns the decoded text.
            intent.putExtra("result", data.getStringExtra("SCAN_RESULT"));
            startActivity(intent);
        }
        finish();
    }
}
