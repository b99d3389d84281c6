/*
 * Turns text into a QR code bitmap: the ZXing writer produces a matrix of dark and light cells,
 * and the loops copy it cell by cell into an ARGB pixel array that then fills a new bitmap.
 */
package com.xt.qxzc.common.utils;

import android.graphics.Bitmap;
import android.graphics.Color;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

public class Code2Util {

    /**
     * QR code of text, black on white, of at least width by height pixels; null if it cannot be
     * encoded.
     */
    public static Bitmap createQRcode(String text, int width, int height) {
        try {
            BitMatrix matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, width, height);
            int w = matrix.getWidth();
            int h = matrix.getHeight();
            int[] pixels = new int[w * h];
            for (int y = 0; y < h; y++) {
                for (int x = 0; x < w; x++) {
                    // Row-major index: in a 200-wide matrix, cell x=3, y=2 lands at 2*200+3 = 403.
                    pixels[y * w + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
                }
            }
            Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
            bitmap.setPixels(pixels, 0, w, 0, 0, w, h);
            return bitmap;
        } catch (WriterException e) {
            // Failure shows only as a stack trace and a null return, so callers must check for
            // null.
            e.printStackTrace();
            return null;
        }
    }
}
