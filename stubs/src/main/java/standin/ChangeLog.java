/*
 * Stand-in for the vendor's PHP server, written for this project from the client's calls.
 */
package standin;

import java.util.List;
import java.util.Map;
import standin.Richiesta.Errore;

/** anagrafiche/changeLog (ChangeLog): the last ten releases, newest first; remembers the version a user saw. */
final class ChangeLog implements Richiesta.Modulo {

    @Override
    public void esegui(Richiesta r, Risposta o) throws Errore {
        switch (r.azione) {
            case "loadVer": {
                List<Map<String, String>> v = r.dati.filtra("changelog", x -> true);
                v.sort((a, b) -> confronta(b.get("versione"), a.get("versione")));
                o.apri("versioni");
                for (Map<String, String> x : v.subList(0, Math.min(10, v.size()))) {
                    o.riga("versione", x, "numversione=versione", "data", "note");
                }
                o.chiudi("versioni");
                break;
            }
            case "updateLogVersionUser":
                r.sessione.utente.put("versionevista", r.get("versioneVista"));
                break;
            default:
                throw Richiesta.azioneSconosciuta(r);
        }
    }

    /** Compares versions part by part: 3.1.9 comes before 3.1.23. */
    private static int confronta(String a, String b) {
        String[] x = a.split("\\."), y = b.split("\\.");
        for (int i = 0; i < Math.min(x.length, y.length); i++) {
            int c = Dati.confronta(x[i], y[i]);
            if (c != 0) {
                return c;
            }
        }
        return Integer.compare(x.length, y.length);
    }
}
