package app.format;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/** Watch and reader counts as the lists show them. */
public class NumberFormatterTest {

    // J4.5, J4.7, J26.1: counts below 10000 as they are, then 万 and 亿 with one decimal, cut
    @Test
    public void compactCounts() {
        assertEquals("9999", NumberFormatter.format(9999));
        assertEquals("1.0万", NumberFormatter.format(10000));
        assertEquals("12.9万", NumberFormatter.format(129999));
        assertEquals("9999.9万", NumberFormatter.format(99999999));
        assertEquals("1.2亿", NumberFormatter.format(123456789));
    }
}
