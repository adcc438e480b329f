package torrelor.check;

import java.math.BigInteger;

/**
 * Calcolo dell'IBAN italiano.
 */
public class cybIban {

    /** Valori dei caratteri in posizione dispari per il CIN (0-9 come A-J). */
    private static final int[] DISPARI = {1, 0, 5, 7, 9, 13, 15, 17, 19, 21, 2, 4, 18, 20, 11, 3, 6, 8, 12, 14, 16, 10, 22, 25, 24, 23};

    /**
     * Calcola l'IBAN italiano da ABI, CAB e conto corrente: IT, le due cifre di controllo
     * (ISO 13616, modulo 97), il CIN, ABI (5), CAB (5) e conto (12).
     */
    public static String CalcolaIBAN(String abi, String cab, String cc) {
        String bban = abi.concat(cab).concat(cc).toUpperCase();
        bban = CalcolaCIN(bban) + bban;
        String numerico = "";
        for (char c : (bban + "IT00").toCharArray()) {
            numerico = numerico.concat(String.valueOf(Character.getNumericValue(c)));
        }
        int controllo = 98 - new BigInteger(numerico).mod(BigInteger.valueOf(97)).intValue();
        return "IT".concat(String.format("%02d", controllo)).concat(bban);
    }

    /**
     * Il CIN di ABI+CAB+conto: somma dei valori dei caratteri (tabella dei dispari nelle
     * posizioni dispari, valore semplice 0-25 nelle pari), modulo 26, come lettera.
     */
    private static String CalcolaCIN(String abicabcc) {
        int somma = 0;
        for (int i = 0; i < abicabcc.length(); i++) {
            char c = abicabcc.charAt(i);
            int valore = Character.isDigit(c) ? c - '0' : c - 'A';
            somma += (i % 2 == 0) ? DISPARI[valore] : valore;
        }
        return String.valueOf((char) ('A' + somma % 26));
    }

    /**
     * Divide l'IBAN italiano nelle sue parti: paese, controllo, CIN, ABI, CAB, conto.
     */
    public static String[] SpezzaIBAN(String iban) {
        return new String[] {iban.substring(0, 2), iban.substring(2, 4), iban.substring(4, 5),
            iban.substring(5, 10), iban.substring(10, 15), iban.substring(15)};
    }
}
