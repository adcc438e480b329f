/*
 * Checks that cybComparatorRicerca orders numeric text by value and dd/MM/yyyy text by date, not
 * as plain strings.
 */
package torrelor.swing;

import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

class cybComparatorRicercaTest {

    @Test
    void sortsNumbersByValueAndDatesByDate() {
        cybComparatorRicerca comparator = new cybComparatorRicerca();
        assertTrue(comparator.compare("9", "10") < 0);
        assertTrue(comparator.compare("1.234,50", "99") > 0);
        // As text "01" sorts before "10"; as dates December 2020 comes after January 2020.
        assertTrue(comparator.compare("01/12/2020", "10/01/2020") > 0);
    }
}
