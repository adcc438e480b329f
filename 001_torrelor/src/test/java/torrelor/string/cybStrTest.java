/*
 * Checks cybStr's number parsing (Italian separators, simple sums) and its Italian formatting,
 * including the input each one refuses.
 */
package torrelor.string;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import org.junit.jupiter.api.Test;

class cybStrTest {

    @Test
    void evalNumReadsItalianNumbersAndExpressionsButNotDates() {
        // Dot as thousands separator and comma as decimal mark come back as plain "1234.56".
        assertEquals("1234.56", cybStr.evalNum("1.234,56"));
        assertEquals(12, Integer.parseInt(cybStr.evalNum("12")));
        assertEquals("15", cybStr.evalNum("10+5"));
        // A date is not taken as a division: what evalNum returns does not parse as a float.
        assertThrows(NumberFormatException.class, () -> Float.parseFloat(cybStr.evalNum("12/05/2020")));
    }

    @Test
    void formatNumWritesItalianNumbers() {
        assertEquals("1.234,50", cybStr.formatNum("1234.5"));
        assertEquals("1.234,568", cybStr.formatNum("1234.5678", 3, true));
        assertThrows(NumberFormatException.class, () -> cybStr.formatNum("abc"));
    }
}
