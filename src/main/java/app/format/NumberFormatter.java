package app.format;

import java.util.Locale;

/**
 * Compact display of watch and reader counts.
 */
public final class NumberFormatter {

    private static final long TEN_THOUSAND = 10000L;
    private static final long HUNDRED_MILLION = 100000000L;

    private NumberFormatter() {
    }

    /**
     * Below 10000 the number itself; from 10000 one decimal of 万 and from 100000000 one decimal
     * of 亿. The decimal is cut, not rounded: 12000 gives "1.2万", 129999 gives "12.9万", and 99999
     * stays "9.9万" instead of rolling over to "10.0万".
     */
    public static String format(long number) {
        if (number < TEN_THOUSAND) {
            return String.valueOf(number);
        }
        if (number < HUNDRED_MILLION) {
            return oneDecimal(number, TEN_THOUSAND) + "万";
        }
        return oneDecimal(number, HUNDRED_MILLION) + "亿";
    }

    private static String oneDecimal(long number, long unit) {
        long tenths = number / (unit / 10);
        return String.format(Locale.US, "%d.%d", tenths / 10, tenths % 10);
    }
}
