package me.tallaro.android.bydeal.base.util;

import android.content.Context;
import android.graphics.Bitmap;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * Saves bitmaps to files.
 */
public class BitmapUtils {

    /**
     * Writes the bitmap to the file as a JPEG and hands the file to the gallery. A null bitmap or
     * a write error leaves no file (the error is logged).
     */
    public static void saveBitmap(Context context, File file, Bitmap bitmap) {
        if (bitmap == null || file == null) {
            return;
        }
        File dir = file.getParentFile();
        if (dir != null && !dir.exists()) {
            dir.mkdirs();
        }
        try (OutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
            out.flush();
        } catch (IOException e) {
            e.printStackTrace();
            file.delete();
            return;
        }
        FileUtils.addToGallery(context, file.getAbsolutePath());
    }
}
