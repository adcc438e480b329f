package torrelor.string;

import java.util.Objects;

/**
 * Elemento con codice e due descrizioni, usato nelle liste e nelle combo.
 * I campi partono vuoti, mai null.
 */
public class cybMultiString {

	public String ID = "";
	public String Descr = "";
	public String Descrizione = "";

	public cybMultiString() {
	}

	public cybMultiString(String id, String descr) {
		this.ID = id;
		this.Descr = descr;
	}

	public cybMultiString(String id, String descr, String descrizione) {
		this(id, descr);
		this.Descrizione = descrizione;
	}

	/**
	 * Due elementi sono uguali se hanno uguali codice e descrizioni.
	 */
	@Override
	public boolean equals(Object obj) {
		if (!(obj instanceof cybMultiString)) {
			return false;
		}
		cybMultiString altro = (cybMultiString) obj;
		return Objects.equals(ID, altro.ID) && Objects.equals(Descr, altro.Descr)
				&& Objects.equals(Descrizione, altro.Descrizione);
	}

	@Override
	public int hashCode() {
		return Objects.hash(ID, Descr, Descrizione);
	}

	/**
	 * La descrizione, mostrata nelle liste.
	 */
	@Override
	public String toString() {
		return Descr;
	}
}
