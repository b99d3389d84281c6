/*
 * Robolectric tests of the wallet screens, run against the test server that AppTestBase provides,
 * each signing in first. They check that the invite and top-up screens show the member's ID and
 * invite code and draw QR codes that decode to the expected links. They also check that the
 * transfer-out and transfer screens refuse incomplete input in a fixed order, and that a scanned
 * member ID leads to a transfer the server books on both balances.
 */
package com.xt.qxzc.ui.activity.my;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.widget.ImageView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.xt.qxzc.AppTestBase;
import com.xt.qxzc.R;
import com.xt.qxzc.common.ComnConfig;
import com.xt.qxzc.ui.activity.my.invitefriend.InviteActivity;
import com.xt.qxzc.ui.activity.my.mentionmoney.MentionmoneyActivity;
import com.xt.qxzc.ui.activity.my.scancode.ScancodeActivity;
import com.xt.qxzc.ui.activity.my.scancode.transfer.TransferActivity;
import com.xt.qxzc.ui.activity.my.topup.TopupActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.math.BigDecimal;

public class WalletTest extends AppTestBase {

    /**
     * Assumes tv_qc holds a BitmapDrawable; the pixels are copied row by row with a stride of the
     * width, then binarized and decoded, and decode throws if no QR code is found, which fails the
     * test.
     */
    private static String qr(Activity a) throws Exception {
        Bitmap b = ((BitmapDrawable) ((ImageView) a.findViewById(R.id.tv_qc)).getDrawable()).getBitmap();
        int w = b.getWidth(), h = b.getHeight();
        int[] px = new int[w * h];
        b.getPixels(px, 0, w, 0, 0, w, h);
        return new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(w, h, px)))).getText();
    }

    /** Taps the area-code row, which opens AreaCodeActivity, and returns the code as that screen would. */
    private static void areaCode(Activity a, String code) {
        click(a, R.id.reg_state_select);
        Intent picker = shadowOf(a).getNextStartedActivityForResult().intent;
        assertEquals(AreaCodeActivity.class.getName(), picker.getComponent().getClassName());
        shadowOf(a).receiveResult(picker, Activity.RESULT_OK, new Intent().putExtra("code", code));
        // Runs the work queued by the result so the chosen code is on screen before the caller's
        // next step.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void sendCode(Activity a) {
        click(a, R.id.tvSendMessage);
        // Waits for both the countdown label, such as 60s, and the code the server recorded, since
        // either can appear first.
        waitFor(() -> text(a, R.id.tvSendMessage).matches("\\d+s") && server.lastCode(PHONE) != null);
        assertFalse(a.findViewById(R.id.tvSendMessage).isEnabled());
    }

    @Test
    public void inviteAndTopUpShowMemberNumberCodeAndQrLink() throws Exception {
        signIn(PHONE, PASSWORD);
        InviteActivity invite = start(InviteActivity.class);
        assertEquals("我的ID：100001 我的邀请码：QX0001", text(invite, R.id.tv_userlid) + " " + text(invite, R.id.tv_yqm));
        assertEquals(ComnConfig.invitewww + "QX0001", qr(invite));
        TopupActivity topup = start(TopupActivity.class);
        assertEquals("我的钱包地址：100001", text(topup, R.id.qb_address));
        assertEquals("https://api.app.example/download/register.html?inviter_code=QX0001", qr(topup));
    }

    @Test
    public void transferOutAreaCodeSendCodeAndChecks() throws Exception {
        signIn(PHONE, PASSWORD);
        MentionmoneyActivity a = start(MentionmoneyActivity.class);
        // With no phone typed, sending a code is refused before the area code is asked for.
        clickToast(a, R.id.tvSendMessage, "手机号不能为空");
        // Each press of next toasts the prompt for the first field still empty; filling the
        // address, phone and code in turn moves it on until only the pay password is asked for.
        checks(a, R.id.next, 0, "", "请选择转出地址", R.id.addresstctext, "地址", "请输入手机号!",
                R.id.phone, PHONE, "请输入验证码!", R.id.code, "123456", "请输入支付密码!");
        clickToast(a, R.id.tvSendMessage, "请选择国家/地区");
        areaCode(a, "86");
        areaCode(a, "null");
        assertEquals("86", text(a, R.id.reg_state));
        sendCode(a);
        // With every field filled, next shows no toast at all, so the toast count is compared
        // instead of a message.
        int shown = ShadowToast.shownToastCount();
        type(a, R.id.paypassword, PAY);
        click(a, R.id.next);
        assertEquals(shown, ShadowToast.shownToastCount());
    }

    @Test
    public void scannedMemberGetsTheTransfer() throws Exception {
        signIn(PHONE, PASSWORD);
        ScancodeActivity scan = start(ScancodeActivity.class);
        Intent scanner = shadowOf(scan).getNextStartedActivityForResult().intent;
        assertEquals("com.google.zxing.client.android.SCAN", scanner.getAction());
        shadowOf(scan).receiveResult(scanner, Activity.RESULT_OK, new Intent().putExtra("SCAN_RESULT", "userhyid=100002"));
        assertTrue(scan.isFinishing());
        TransferActivity t = next(scan, TransferActivity.class);
        assertEquals("100002 " + PHONE, text(t, R.id.tran_user) + " " + text(t, R.id.phone));
        areaCode(t, "86");
        sendCode(t);
        type(t, R.id.code, server.lastCode(PHONE));
        type(t, R.id.tran_mon, "150.5");
        click(t, R.id.commit);
        waitForToast("转账成功");
        assertTrue(t.isFinishing());
        assertEquals(new BigDecimal("9849.5"), server.member(PHONE).usableGpb);
        assertEquals(new BigDecimal("2150.5"), server.member("13800000002").usableGpb);
    }

    @Test
    public void transferChecksInOrderThenServerRefusals() throws Exception {
        signIn(PHONE, PASSWORD);
        TransferActivity t = start(TransferActivity.class);
        // Blank input counts as empty: a single space in phone gives the empty-phone toast, and
        // the amount 0.00 passes this stage, its value being refused only after an area code is
        // chosen.
        checks(t, R.id.commit, 0, "", "请输入转账人会员ID或者手机号", R.id.tran_user, "13800000003", "请输入转赠数量",
                R.id.tran_mon, "0.00", "请选择国家/地区", R.id.phone, " ", "手机号不能为空", R.id.phone, PHONE, "请选择国家/地区");
        areaCode(t, "86");
        clickToast(t, R.id.commit, "转赠数量不能小于0");
        type(t, R.id.tran_mon, "50");
        type(t, R.id.code, "000000");
        click(t, R.id.commit);
        waitForToast("验证码错误");
        sendCode(t);
        type(t, R.id.code, server.lastCode(PHONE));
        // The server refuses 10000.01 as above the usable GPB, so the screen stays open and the
        // member with phone 13800000003 keeps 500.
        type(t, R.id.tran_mon, "10000.01");
        click(t, R.id.commit);
        waitForToast("可用GPB不足");
        assertFalse(t.isFinishing());
        assertEquals(new BigDecimal("500"), server.member("13800000003").usableGpb);
    }
}
