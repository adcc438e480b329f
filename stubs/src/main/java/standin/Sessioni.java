/*
 * Stand-in for the vendor's PHP server, written for this project from the client's calls.
 */
package standin;

import java.security.SecureRandom;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Sessions and record locks. A lock is held by one session; locking again from the same session
 * succeeds. Locks go with save, delete, unlock, logout and the session's expiry.
 */
final class Sessioni {

    /** Idle time after which a session expires. */
    static final long SCADENZA = 2 * 60 * 60 * 1000L;

    private final Map<String, Sessione> sessioni = new ConcurrentHashMap<>();
    /** "module:id" -> session id. */
    private final Map<String, String> blocchi = new ConcurrentHashMap<>();
    private final SecureRandom caso = new SecureRandom();

    Sessione apri(Map<String, String> utente, Map<String, String> azienda) {
        StringBuilder id = new StringBuilder();
        for (int i = 0; i < 16; i++) {
            id.append(String.format("%02x", caso.nextInt(256)));
        }
        Sessione s = new Sessione(id.toString(), utente, azienda);
        sessioni.put(s.id, s);
        return s;
    }

    /** The live session with this id, or null; touch=false leaves its idle timer alone. */
    Sessione trova(String id, boolean touch) {
        Sessione s = sessioni.get(id);
        if (s != null && System.currentTimeMillis() - s.ultimoUso > SCADENZA) {
            chiudi(id);
            return null;
        }
        if (s != null && touch) {
            s.ultimoUso = System.currentTimeMillis();
        }
        return s;
    }

    void chiudi(String id) {
        sessioni.remove(id);
        blocchi.values().removeIf(id::equals);
    }

    /** Takes the lock for the session; false when another live session holds it. */
    boolean blocca(String chiave, Sessione s) {
        String altro = bloccatoDa(chiave, s);
        if (!altro.isEmpty()) {
            return false;
        }
        blocchi.put(chiave, s.id);
        return true;
    }

    /** The login name of another live session holding the lock, "" when none does. */
    String bloccatoDa(String chiave, Sessione s) {
        String id = blocchi.get(chiave);
        if (id == null || id.equals(s.id)) {
            return "";
        }
        Sessione altra = trova(id, false);
        if (altra == null) {
            blocchi.remove(chiave);
            return "";
        }
        return Dati.v(altra.utente, "utente");
    }

    /** Releases the lock when this session holds it; another session's lock stays. */
    void sblocca(String chiave, Sessione s) {
        blocchi.remove(chiave, s.id);
    }
}
