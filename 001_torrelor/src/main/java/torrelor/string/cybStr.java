package torrelor.string;

import java.math.BigDecimal;
import java.math.MathContext;
import java.math.RoundingMode;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

/**
 * Funzioni di utilita' sulle stringhe e sui numeri in formato italiano.
 */
public class cybStr {

    /**
     * Converte un numero scritto in formato italiano ("1.234,56") nel formato macchina ("1234.56").
     * Un testo che non e' un numero semplice viene valutato come espressione (+ - * / e parentesi,
     * ad esempio "10+5" da' "15"). Una data (12/05/2020) non e' un numero. Se il testo non e' ne'
     * un numero ne' un'espressione viene restituito cosi' com'e', e Float.parseFloat lo rifiuta.
     * @param num il testo da convertire
     * @return il numero in formato macchina
     */
    public static String evalNum(String num) {
        String testo = num.trim();
        String numero = normalizza(testo);
        if (numero != null) {
            return numero;
        }
        // una data non e' un'espressione
        if (testo.matches("\\d{1,2}/\\d{1,2}(/\\d{2,4})?")) {
            return num;
        }
        try {
            Espressione esp = new Espressione(testo);
            BigDecimal valore = esp.somma();
            if (esp.pos != testo.length()) {
                return num;
            }
            return valore.stripTrailingZeros().toPlainString();
        } catch (RuntimeException e) {
            return num;
        }
    }

    /**
     * Un numero semplice: con la virgola i punti sono separatori delle migliaia, senza virgola un
     * solo punto e' il punto decimale e piu' punti sono separatori delle migliaia.
     * @return il numero in formato macchina, o null se il testo non e' un numero
     */
    private static String normalizza(String testo) {
        String t = testo;
        if (t.contains(",") || t.indexOf('.') != t.lastIndexOf('.')) {
            t = t.replace(".", "").replace(",", ".");
        }
        if (!t.matches("[+-]?(\\d+(\\.\\d*)?|\\.\\d+)")) {
            return null;
        }
        return t.startsWith("+") ? t.substring(1) : t;
    }

    /**
     * Valutatore delle espressioni di evalNum.
     */
    private static class Espressione {
        private final String testo;
        private int pos = 0;

        Espressione(String testo) {
            this.testo = testo;
        }

        private char car() {
            while (pos < testo.length() && testo.charAt(pos) == ' ') {
                pos++;
            }
            return pos < testo.length() ? testo.charAt(pos) : 0;
        }

        BigDecimal somma() {
            BigDecimal ris = prodotto();
            for (char c = car(); c == '+' || c == '-'; c = car()) {
                pos++;
                ris = (c == '+') ? ris.add(prodotto()) : ris.subtract(prodotto());
            }
            return ris;
        }

        BigDecimal prodotto() {
            BigDecimal ris = fattore();
            for (char c = car(); c == '*' || c == '/'; c = car()) {
                pos++;
                ris = (c == '*') ? ris.multiply(fattore()) : ris.divide(fattore(), MathContext.DECIMAL64);
            }
            return ris;
        }

        BigDecimal fattore() {
            char c = car();
            if (c == '-' || c == '+') {
                pos++;
                BigDecimal f = fattore();
                return (c == '-') ? f.negate() : f;
            }
            if (c == '(') {
                pos++;
                BigDecimal ris = somma();
                if (car() != ')') {
                    throw new NumberFormatException(testo);
                }
                pos++;
                return ris;
            }
            int inizio = pos;
            while (pos < testo.length() && "0123456789.,".indexOf(testo.charAt(pos)) >= 0) {
                pos++;
            }
            String numero = normalizza(testo.substring(inizio, pos));
            if (numero == null) {
                throw new NumberFormatException(testo);
            }
            return new BigDecimal(numero);
        }
    }

    /**
     * Formatta un numero in formato macchina ("1234.5") in formato italiano con due decimali
     * ("1.234,50").
     * @throws NumberFormatException se il testo non e' un numero
     */
    public static String formatNum(String num) {
        return formatNum(num, 2, true);
    }

    /**
     * Formatta un numero in formato macchina in formato italiano.
     * @param num il numero in formato macchina ("1234.5")
     * @param decimali il numero di decimali
     * @param migliaia se usare il separatore delle migliaia
     * @throws NumberFormatException se il testo non e' un numero
     */
    public static String formatNum(String num, int decimali, boolean migliaia) {
        BigDecimal valore = new BigDecimal(num.trim());
        DecimalFormat df = new DecimalFormat("0", DecimalFormatSymbols.getInstance(Locale.ITALY));
        df.setGroupingUsed(migliaia);
        df.setGroupingSize(3);
        df.setMinimumFractionDigits(decimali);
        df.setMaximumFractionDigits(decimali);
        df.setRoundingMode(RoundingMode.HALF_UP);
        return df.format(valore);
    }

    /**
     * Aggiunge il suffisso alla stringa se non termina gia' con esso.
     */
    public static String endAssert(String str, String suffisso) {
        return str.endsWith(suffisso) ? str : str.concat(suffisso);
    }

    /**
     * Toglie il suffisso finale dalla stringa, se presente.
     */
    public static String NotEndAssert(String str, String suffisso) {
        return str.endsWith(suffisso) ? str.substring(0, str.length() - suffisso.length()) : str;
    }

    /**
     * Sostituisce i tag HTML &lt;br&gt;, &lt;br/&gt; e &lt;br /&gt; con un a capo.
     */
    public static String BRToNL(String str) {
        return str.replaceAll("(?i)<br\\s*/?>", "\n");
    }

    /**
     * Hash MD5 della stringa (UTF-8), in esadecimale minuscolo.
     */
    public static String MD5(String str) {
        try {
            byte[] hash = MessageDigest.getInstance("MD5").digest(str.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte b : hash) {
                sb.append(String.format("%02x", b));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
