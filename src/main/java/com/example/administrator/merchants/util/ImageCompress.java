/*
 * Encodes a bitmap as JPEG, lowering quality by 10 from 100 until the bytes fit in MAX_BYTES or
 * quality reaches 10. The last encoding is then written to a file under the app's files directory.
 */
package com.example.administrator.merchants.util;

import android.content.Context;
import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 按质量压缩图片: 降低 JPEG 质量直到不大于 100KB, 写到 getFilesDir() + name + ".png"
 * (上传的页面正是在这个路径等待文件)
 */
public class ImageCompress {
    private static final int MAX_BYTES = 100 * 1024;

    public static void compressImageByQuality(Bitmap bitmap, Context context, String name) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        int quality = 100;
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        // At most ten encodings happen: 100, 90 and so on down to 10. If quality 10 is still over
        // 100 KB, that encoding is the one written.
        while (out.size() > MAX_BYTES && quality > 10) {
            out.reset();
            quality -= 10;
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        }
        try {
            FileOutputStream file = new FileOutputStream(context.getFilesDir() + name + ".png");
            file.write(out.toByteArray());
            file.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
