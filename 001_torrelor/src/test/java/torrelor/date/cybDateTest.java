/*
 * Checks that cybDate reads Italian and SQL date strings and writes each format back, and that it
 * rejects a date with no separators.
 */
package torrelor.date;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import org.junit.jupiter.api.Test;

class cybDateTest {

    @Test
    void italianAndSqlDatesConvertBothWays() {
        // The two-digit year 24 is read as 2024.
        assertEquals("2024-03-05", cybDate.CALtoSQL(cybDate.STRtoCAL("05/03/24")));
        assertEquals("05/03/2024", cybDate.CALtoITA(cybDate.STRtoCAL("2024-03-05")));
        assertThrows(IllegalArgumentException.class, () -> cybDate.STRtoCAL("20240305"));
    }
}
