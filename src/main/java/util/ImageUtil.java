package util;

import android.graphics.BitmapFactory;

/**
 * Checks that a file is an image the platform can decode.
 */
public class ImageUtil {
    /** Reads only the bounds: a file that decodes has a width and a height. */
    public static boolean isValidImage(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        return options.outWidth > 0 && options.outHeight > 0;
    }
}
