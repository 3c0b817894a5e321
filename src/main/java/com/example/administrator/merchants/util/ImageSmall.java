/*
 * Uses the same quality-lowering loop as ImageCompress but always writes to one fixed file name.
 * All encoding and writing run on the calling thread.
 */
package com.example.administrator.merchants.util;

import android.content.Context;
import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 压缩要上传的图片
 */
public class ImageSmall {
    /** 压缩后的图片不超过这个大小(字节) */
    private static final int MAX_SIZE = 100 * 1024;

    /**
     * 按质量压缩成 JPEG, 直到不超过 100K, 写到 getFilesDir() + "haha.jpg"; 写完才返回,
     * 调用者等这个文件出现后上传它
     */
    public static void compressImageByQuality(Bitmap bitmap, Context context) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        int quality = 100;
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        // Quality steps down 100, 90 and so on to 10, at most ten encodings. The quality-10 result
        // is kept even if it still exceeds MAX_SIZE.
        while (out.size() > MAX_SIZE && quality > 10) {
            out.reset();
            quality -= 10;
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        }
        try {
            // An IOException here is only printed, so the caller gets no signal and the file may
            // be absent or partly written.
            FileOutputStream file = new FileOutputStream(context.getFilesDir() + "haha.jpg");
            file.write(out.toByteArray());
            file.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
