package ad;

/**
 * Text helpers for strings shown on screen.
 */
public final class StringUtils {

    private StringUtils() {
    }

    /**
     * Hands the text on for display unchanged; only null becomes "".
     */
    public static String convert(String text) {
        return text == null ? "" : text;
    }

    /**
     * True for null and for a text of length 0.
     */
    public static boolean isEmpty(CharSequence text) {
        return text == null || text.length() == 0;
    }
}
