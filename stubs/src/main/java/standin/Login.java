/*
 * Stand-in for the vendor's PHP server, written for this project from the client's calls.
 */
package standin;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import standin.Richiesta.Errore;

/**
 * scripts/login: login (utente, password), logout, password (vecchia, nuova). The login reply gives
 * what the client's Utente.Auth needs and the user's menu: {@code <voce>} groups holding
 * {@code <voce>} leaves whose fase is what Main.ApriTab/ApriFase dispatch.
 */
final class Login implements Richiesta.Modulo {

    @Override
    public void esegui(Richiesta r, Risposta o) throws Errore {
        switch (r.azione) {
            case "login": {
                Map<String, String> u = r.dati.trova("utenti", "utente", r.get("utente"));
                if (u == null || !u.get("password").equals(r.parametri.getOrDefault("password", ""))) {
                    throw new Errore(1001, "Utente o password errati");
                }
                Map<String, String> az = r.dati.trova("aziende", "id", u.get("azienda"));
                Sessione s = r.sessioni.apri(u, az);
                o.tag("sessione", s.id).tag("idutente", u.get("id")).tag("idazienda", az.get("id"))
                        .tag("tipoutente", u.get("tipo")).tag("tipoazienda", az.get("tipo"))
                        .tag("codazienda", az.get("codice")).tag("descazienda", az.get("nome"))
                        .tag("data", new SimpleDateFormat("dd/MM/yyyy").format(new Date()));
                menu(r, s, o);
                break;
            }
            case "logout":
                if (r.sessione != null) {
                    r.sessioni.chiudi(r.sessione.id);
                }
                break;
            case "password":
                if (!r.sessione.utente.get("password").equals(r.parametri.getOrDefault("vecchia", ""))) {
                    throw new Errore(1003, "La password attuale non e' corretta");
                }
                if (r.get("nuova").isEmpty()) {
                    throw new Errore(1004, "Inserire una nuova password");
                }
                r.sessione.utente.put("password", r.parametri.get("nuova"));
                o.tag("stato", "OK");
                break;
            default:
                throw Richiesta.azioneSconosciuta(r);
        }
    }

    /** The menu table in order; a customer's user gets only the rows marked cli="1". */
    private static void menu(Richiesta r, Sessione s, Risposta o) {
        List<String> gruppi = new ArrayList<>();
        for (Map<String, String> v : r.dati.tabella("menu")) {
            if (!gruppi.contains(v.get("gruppo"))) {
                gruppi.add(v.get("gruppo"));
            }
        }
        o.apri("menu");
        for (String g : gruppi) {
            List<Map<String, String>> voci = r.dati.filtra("menu",
                    v -> g.equals(v.get("gruppo")) && (!s.cliente() || "1".equals(v.get("cli"))));
            if (voci.isEmpty()) {
                continue;
            }
            o.apri("voce", "descrizione", g, "fase", "", "permessi", "");
            for (Map<String, String> v : voci) {
                o.apri("voce", "descrizione", v.get("descrizione"), "fase", v.get("fase"),
                        "permessi", Dati.v(v, "permessi")).chiudi("voce");
            }
            o.chiudi("voce");
        }
        o.chiudi("menu");
    }
}
