/*
 * Validates Italian tax identifiers and reports the outcome as message text, empty when the input
 * passes or is blank. The fiscal code check tests length, characters and the final check letter;
 * the VAT number check picks a format by length and prefix, then hands eleven digits to the
 * private check-digit routine.
 */
package torrelor.check;

public class cybCheck {
    
    public cybCheck() {
        
    }
    
    /**
     * Uppercases the input, so lower-case letters pass. Returned messages contain HTML entities
     * and newlines, meant for the HTML-based dialog helpers.
     */
    @Deprecated
    public static String ControllaCF(String cf) {
        //Stringa di ritorno
        String ret="";
        //matrice di disparita per la decodifica dei caratteri alfabetici
        int[] setdisp = new int[26];
        setdisp[0] = 1;
        setdisp[2] = 5;
        setdisp[3] = 7;
        setdisp[4] = 9;
        setdisp[5] = 13;
        setdisp[6] = 15;
        setdisp[7] = 17;
        setdisp[8] = 19;
        setdisp[9] = 21;
        setdisp[10] = 2;
        setdisp[11] = 4;
        setdisp[12] = 18;
        setdisp[13] = 20;
        setdisp[14] = 11;
        setdisp[15] = 3;
        setdisp[16] = 6;
        setdisp[17] = 8;
        setdisp[18] = 12;
        setdisp[19] = 14;
        setdisp[20] = 16;
        setdisp[21] = 10;
        setdisp[22] = 22;
        setdisp[23] = 25;
        setdisp[24] = 24;
        setdisp[25] = 23;

        if (cf.length() == 0) {
            return ret;
        }
        if (cf.length() != 16) {
            ret = "La lunghezza del codice fiscale non &egrave;\n"
                  + "corretta: il codice fiscale dovrebbe essere lungo\n"
                  + "esattamente 16 caratteri.";
            return ret;
        }
        
        String cfUpper = cf.toUpperCase();
        //Controlla che i caratteri siano alfanumerici
        for (int i = 0; i < 16; i++) {
            int c = cfUpper.charAt(i);
            if (!(c >= '0' && c <= '9' || c >= 'A' && c <= 'Z')) {
                ret = "Il codice fiscale contiene dei caratteri non validi:\n"
                      + "i soli caratteri validi sono le lettere e le cifre.";
                return ret;
            }
        }
        int s = 0;
        int i;
        //calcolo parte pari
        for (i = 1; i <= 13; i += 2) {
            int c = (int) cfUpper.charAt(i);
            if (c >= '0' && c <= '9') {
                s += c - '0';
            } else {
                s += c - 'A';
            }
        }
        //calcolo parte dispari
        for (i = 0; i <= 14; i += 2) {
            int c = (int) cfUpper.charAt(i);
            if (c >= '0' && c <= '9') {
                c = c - '0' + 'A';
            }
            s += setdisp[c - 'A'];
        }
        //verifica
        if ((s % 26 + 'A') != (int) cfUpper.charAt(15)) {
            ret = "Il codice fiscale non &egrave; corretto:\n"
                  + "il codice di controllo non corrisponde.";
        }
        return ret;
    }

    /**
     * Strings shorter than two characters, and any other length whose first two characters are
     * upper-case letters, return empty without a digit check; eleven characters, or thirteen
     * starting with IT, go to the check digit. Any other input gets an error ending with its
     * length and the input itself.
     */
    @Deprecated
    public static String ControllaPIVA(String pi) {
        if(pi.length()<2) {
            return "";
        }
        if (pi.length() == 11) {
            return _ControllaPIVA(pi);
        }
        if (pi.length() == 13 && pi.startsWith("IT", 0)) {
            return _ControllaPIVA(pi.substring(2, pi.length()));
        }
        if(pi.substring(0,2).matches("[A-Z]{2}")) {
            return "";
        }
        else {
            return "La partita IVA non " + "\u00e8" + " valida:\n"
                  + "il formato non " + "\u00e8" + " corretto."+pi.length() +" "+ pi;
        }
    }

    /**
     * Even indices 0 to 8 add their digits; odd indices 1 to 9 add their doubled digit, minus 9
     * when above 9. The last digit must equal (10 - sum % 10) % 10: for 1234567890 the parts are
     * 25 and 22, 47 in all, so 12345678903 passes.
     */
    private static String _ControllaPIVA(String pi) {
        int i;
        int c;
        int s = 0;
        for (i = 0; i <= 9; i += 2) {
            s += pi.charAt(i) - '0';
        }
        for (i = 1; i <= 9; i += 2) {
            c = 2 * (pi.charAt(i) - '0');
            if (c > 9) {
                c = c - 9;
            }
            s += c;
        }
        if ((10 - s % 10) % 10 != pi.charAt(10) - '0') {
            return "La partita IVA non " + "\u00e8" + " valida:\n"
                  + "il codice di controllo non corrisponde.";
        }
        return "";
    }

}
