/*
 * Stand-in for the vendor's PHP server, written for this project from the client's calls.
 */
package standin;

import java.util.Map;

/** One call to lib/RPC_inizio.php: its parameters, its session and the shared state. */
final class Richiesta {

    final Map<String, String> parametri;
    final String azione;
    /** null only for the login action. */
    final Sessione sessione;
    final Dati dati;
    final Sessioni sessioni;

    Richiesta(Map<String, String> parametri, Sessione sessione, Dati dati, Sessioni sessioni) {
        this.parametri = parametri;
        this.azione = get("RPC_azione");
        this.sessione = sessione;
        this.dati = dati;
        this.sessioni = sessioni;
    }

    /** The parameter, trimmed; "" when missing. */
    String get(String nome) {
        String v = parametri.get(nome);
        return v == null ? "" : v.trim();
    }

    boolean cliente() {
        return sessione != null && sessione.cliente();
    }

    /** An error reply: the client's cybHTTP sets ERROR_CODE/ERROR_MESSAGE and throws. */
    static final class Errore extends Exception {
        final int codice;

        Errore(int codice, String messaggio) {
            super(messaggio);
            this.codice = codice;
        }
    }

    /** The handler of one RPC_modulo; it dispatches on {@link Richiesta#azione}. */
    interface Modulo {
        void esegui(Richiesta r, Risposta o) throws Errore;
    }

    static Errore azioneSconosciuta(Richiesta r) {
        return new Errore(1011, "Azione sconosciuta: " + r.azione);
    }
}
