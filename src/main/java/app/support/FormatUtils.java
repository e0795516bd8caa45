/*
 * Static helpers that build a date formatter and set or clear the colour-space and config fields
 * of BitmapFactory.Options; those colour-space fields and ColorSpace exist only from Android API
 * 26.
 */
package app.support;

import android.graphics.BitmapFactory;
import android.graphics.ColorSpace;

import java.time.format.DateTimeFormatter;
import java.util.Locale;

public abstract class FormatUtils {

    public static DateTimeFormatter dateFormatter(Locale locale) {
        // Formats as the locale's abbreviated month, an unpadded day, then a year of at least four
        // digits; each call builds a new formatter.
        return DateTimeFormatter.ofPattern("MMM d, yyyy", locale);
    }

    public static void clearPreferredColorSpace(BitmapFactory.Options options) {
        options.inPreferredColorSpace = null;
    }

    public static void setPreferredColorSpace(BitmapFactory.Options options, ColorSpace colorSpace) {
        options.inPreferredColorSpace = colorSpace;
    }

    public static void clearOutColorSpace(BitmapFactory.Options options) {
        options.outColorSpace = null;
    }

    public static void clearOutConfig(BitmapFactory.Options options) {
        options.outConfig = null;
    }
}
