/*
 * Checks that CalcolaIBAN builds the Italian IBAN from ABI-CAB and account number, and fills CIN
 * and check digits.
 */
package torrelor.swing;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

class cybPanelBancaTest {

    @Test
    void calcolaIbanFillsIbanCinAndCheckDigits() {
        cybPanelBanca banca = new cybPanelBanca();
        // The hyphen between ABI and CAB does not appear in the IBAN.
        banca.setABICAB("05428-11101");
        banca.setCC("000000123456");
        banca.CalcolaIBAN();
        assertEquals("IT60X0542811101000000123456", banca.getIBAN());
        assertEquals("X", banca.getCIN());
        assertEquals("60", banca.getControllo());
    }
}
