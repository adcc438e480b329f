/*
 * Stand-in for the vendor's PHP server, written for this project from the client's calls.
 */
package standin;

import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;
import java.nio.charset.CharacterCodingException;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import standin.Richiesta.Errore;
import standin.Richiesta.Modulo;

/**
 * lib/RPC_inizio.php: checks RPC_sid and hands the call to the handler of its RPC_modulo. A new
 * module is one more handler class put in the map below.
 */
final class Rpc {

    private final Dati dati;
    private final Sessioni sessioni = new Sessioni();
    private final Map<String, Modulo> moduli = new HashMap<>();
    private final Modulo statoSessione = new StatoSessione();

    Rpc(Dati dati) {
        this.dati = dati;
        moduli.put("scripts/login", new Login());
        moduli.put("scripts/sessione", statoSessione);
        Elenchi.registra(moduli);
        moduli.put("anagrafiche/clienti", new Clienti());
        moduli.put("anagrafiche/azienda", new Azienda());
        moduli.put("anagrafiche/destinatari", new Destinatari());
        moduli.put("anagrafiche/changeLog", new ChangeLog());
        moduli.put("tabelle/articoli", new Articoli());
        moduli.put("tabelle/lingue", new Lingue());
        moduli.put("spedizioni/spedizioni", new Spedizioni());
        moduli.put("scripts/upload", new Upload());
        moduli.put("scripts/ticket", new Ticket());
        moduli.put("spedizioni/ritiristampa", new StampaRitiri());
        moduli.put("print/print_totaliservizi", new TotaliServizio());
        moduli.put("fatturazione/stampa_fattinviate", new ElencoFatture(false));
        moduli.put("fatturazione/export_fattcsv", new ElencoFatture(true));
    }

    /**
     * Runs one call and returns the reply. Every module but scripts/login (login, logout) and
     * scripts/ticket (sent with no session) needs a live session, otherwise the answer is error 1002
     * "Sessione inesistente", on which the client logs out. RPC_NoSesUpdate=1 (the job polls) leaves the idle timer alone.
     */
    String esegui(Map<String, String> p) {
        Risposta o = new Risposta();
        String modulo = p.getOrDefault("RPC_modulo", "");
        String azione = p.getOrDefault("RPC_azione", "");
        try {
            Sessione s = sessioni.trova(p.getOrDefault("RPC_sid", ""), !"1".equals(p.get("RPC_NoSesUpdate")));
            if (s == null && !(modulo.equals("scripts/login") && (azione.equals("login") || azione.equals("logout"))) && !modulo.equals("scripts/ticket")) {
                throw new Errore(1002, "Sessione inesistente");
            }
            Modulo m = moduli.get(modulo);
            if (m == null) {
                throw new Errore(1010, "Modulo sconosciuto: " + modulo);
            }
            Richiesta r = new Richiesta(p, s, dati, sessioni);
            if (m == statoSessione) {
                // the poll waits while a job runs, so it does not hold the data lock
                m.esegui(r, o);
            } else {
                synchronized (dati) {
                    m.esegui(r, o);
                }
            }
        } catch (Errore e) {
            o.errore(e.codice, e.getMessage());
        } catch (RuntimeException e) {
            e.printStackTrace();
            o.errore(1000, "Errore del server: " + e);
        }
        return o.toString();
    }

    /**
     * The GET query and the form POST body merged (the body wins). Names and values are decoded as a
     * form decoder does ("+" is a space, %XX a byte), except base64-data, whose "+" is kept since
     * the client sends it unescaped. The bytes are read as UTF-8, or as Latin-1 when they are not
     * UTF-8 (the queued calls use ISO-8859-15).
     */
    static Map<String, String> parametri(String query, byte[] corpo) {
        Map<String, String> p = new LinkedHashMap<>();
        if (query != null) {
            leggi(query.getBytes(StandardCharsets.ISO_8859_1), p);
        }
        leggi(corpo, p);
        return p;
    }

    private static void leggi(byte[] b, Map<String, String> p) {
        int inizio = 0;
        for (int i = 0; i <= b.length; i++) {
            if (i == b.length || b[i] == '&') {
                int uguale = inizio;
                while (uguale < i && b[uguale] != '=') {
                    uguale++;
                }
                if (i > inizio) {
                    String nome = decodifica(b, inizio, uguale, true);
                    p.put(nome, uguale < i ? decodifica(b, uguale + 1, i, !nome.equals("base64-data")) : "");
                }
                inizio = i + 1;
            }
        }
    }

    private static String decodifica(byte[] b, int da, int a, boolean piuSpazio) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (int i = da; i < a; i++) {
            int c = b[i];
            if (c == '+' && piuSpazio) {
                c = ' ';
            } else if (c == '%' && i + 2 < a && esadecimale(b[i + 1]) && esadecimale(b[i + 2])) {
                c = Integer.parseInt(new String(b, i + 1, 2, StandardCharsets.ISO_8859_1), 16);
                i += 2;
            }
            out.write(c);
        }
        byte[] byt = out.toByteArray();
        try {
            return StandardCharsets.UTF_8.newDecoder().decode(ByteBuffer.wrap(byt)).toString();
        } catch (CharacterCodingException e) {
            return new String(byt, StandardCharsets.ISO_8859_1);
        }
    }

    private static boolean esadecimale(byte c) {
        return Character.digit(c, 16) >= 0;
    }
}
