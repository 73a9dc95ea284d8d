package com.belbenia.common.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.belbenia.common.core.WDApplication;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Image files for upload: saving a bitmap and shrinking a picked photo. Files go to the app's
 * cache folder "image", so no storage permission is needed.
 */
public class FileUtils {

    /** Upper bound for a shrunk upload, in bytes. */
    private static final int MAX_UPLOAD_BYTES = 200 * 1024;
    /**
     * Target size for decoding. A 3000x4000 photo gives min(round(4000/800), round(3000/480)) =
     * min(5, 6) = 5; the decoder rounds that down to a power of two, 4, so it decodes at 750x1000.
     */
    private static final int REQ_WIDTH = 480;
    private static final int REQ_HEIGHT = 800;

    /**
     * Saves bmp as JPEG "name.jpg" and returns the file path.
     */
    public static String saveMyBitmap(String name, Bitmap bmp) throws IOException {
        File file = new File(imageDir(), name + ".jpg");
        FileOutputStream out = new FileOutputStream(file);
        try {
            // Quality 100 keeps every detail, so the file can be large. An existing "name.jpg" is
            // overwritten, because FileOutputStream truncates the file.
            bmp.compress(Bitmap.CompressFormat.JPEG, 100, out);
            out.flush();
        } finally {
            out.close();
        }
        return file.getAbsolutePath();
    }

    /**
     * Decodes the picture at path scaled down to about 480x800, compresses it as JPEG until it is
     * at most 200 KB (quality does not go below 10), writes it to a new file and returns that
     * file's path. An unreadable picture returns the path unchanged.
     */
    public static String getSmallBitmapToBaos(String path) {
        Bitmap bitmap = getSmallBitmap(path);
        if (bitmap == null) {
            return path;
        }
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        int quality = 100;
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, baos);
        // Quality goes 100, 90, … 10, so there are at most nine more encodes. At 10, the result is
        // kept even if it is still over 200 KB.
        while (baos.size() > MAX_UPLOAD_BYTES && quality > 10) {
            baos.reset();
            quality -= 10;
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, baos);
        }
        try {
            // The name comes from a millisecond timestamp, so two calls in the same millisecond
            // write to the same file.
            File file = new File(imageDir(), "small_" + System.currentTimeMillis() + ".jpg");
            FileOutputStream out = new FileOutputStream(file);
            try {
                baos.writeTo(out);
                out.flush();
            } finally {
                out.close();
            }
            return file.getAbsolutePath();
        } catch (IOException e) {
            e.printStackTrace();
            return path;
        }
    }

    private static Bitmap getSmallBitmap(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        // Reads only the size into options and returns no bitmap. For an unreadable file the size
        // stays non-positive, the sample size falls to 1, and the second decode returns null.
        BitmapFactory.decodeFile(path, options);
        options.inSampleSize = calculateInSampleSize(options, REQ_WIDTH, REQ_HEIGHT);
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeFile(path, options);
    }

    private static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
        int height = options.outHeight;
        int width = options.outWidth;
        int inSampleSize = 1;
        if (height > reqHeight || width > reqWidth) {
            int heightRatio = Math.round((float) height / (float) reqHeight);
            int widthRatio = Math.round((float) width / (float) reqWidth);
            // The smaller ratio is used, so at least one side stays at or above the requested
            // size.
            inSampleSize = Math.min(heightRatio, widthRatio);
        }
        // Guards against 0: a 100x900 picture gives round(100/480) = 0 for the width.
        return Math.max(inSampleSize, 1);
    }

    private static File imageDir() {
        File dir = new File(WDApplication.getContext().getCacheDir(), "image");
        if (!dir.exists()) {
            // The mkdirs result is not checked; if it fails, the FileOutputStream that follows
            // throws.
            dir.mkdirs();
        }
        return dir;
    }
}
