package com.example.administrator.merchants.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Blurred pictures for page backgrounds. Call off the UI thread: it downloads.
 */
public class FastBlurUtil {
    private static final int RADIUS = 8;

    /**
     * The picture at the URL shrunk by scale and box-blurred, or null when it can't be had.
     */
    public static Bitmap GetUrlBitmap(String imageUrl, int scale) {
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(imageUrl).openConnection();
            connection.setConnectTimeout(5000);
            connection.setReadTimeout(10000);
            Bitmap source;
            try (InputStream in = connection.getInputStream()) {
                BitmapFactory.Options options = new BitmapFactory.Options();
                options.inSampleSize = Math.max(1, scale);
                source = BitmapFactory.decodeStream(in, null, options);
            } finally {
                connection.disconnect();
            }
            return source == null ? null : blur(source);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /** Two passes (rows, then columns) of a box blur over each colour channel. */
    private static Bitmap blur(Bitmap source) {
        int w = source.getWidth();
        int h = source.getHeight();
        int[] pixels = new int[w * h];
        source.getPixels(pixels, 0, w, 0, 0, w, h);
        pixels = pass(pixels, w, h, 1, w);
        pixels = pass(pixels, h, w, w, 1);
        Bitmap result = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        result.setPixels(pixels, 0, w, 0, 0, w, h);
        return result;
    }

    /** Blurs lines of the given length; step moves along a line, lineStep from line to line. */
    private static int[] pass(int[] in, int length, int lines, int step, int lineStep) {
        int[] out = new int[in.length];
        for (int line = 0; line < lines; line++) {
            int base = line * lineStep;
            for (int i = 0; i < length; i++) {
                int a = 0, r = 0, g = 0, b = 0, n = 0;
                for (int k = Math.max(0, i - RADIUS); k <= Math.min(length - 1, i + RADIUS); k++) {
                    int p = in[base + k * step];
                    a += p >>> 24;
                    r += (p >> 16) & 0xff;
                    g += (p >> 8) & 0xff;
                    b += p & 0xff;
                    n++;
                }
                out[base + i * step] = (a / n) << 24 | (r / n) << 16 | (g / n) << 8 | (b / n);
            }
        }
        return out;
    }
}
