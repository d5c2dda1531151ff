/*
 * Saves a bitmap into a new JPEG file inside a folder and returns that file, or null when writing
 * fails.
 */
package com.nortenia.util.util;

import android.graphics.Bitmap;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 图片工具
 */
public class BitmapUtils {

    /**
     * Writes the bitmap as a JPEG with a time-stamped name into dirPath, creating the folder.
     */
    public static File saveBitmapFile(Bitmap bitmap, String dirPath) {
        File dir = new File(dirPath);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        File file = new File(dir, System.currentTimeMillis() + ".jpg");
        try {
            FileOutputStream out = new FileOutputStream(file);
            // Quality 100 is the highest JPEG setting, so the file favours fidelity over size.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
            out.flush();
            out.close();
        } catch (IOException e) {
            e.printStackTrace();
            // Removes the partly written file so that a failed save leaves nothing behind.
            file.delete();
            return null;
        }
        return file;
    }
}
