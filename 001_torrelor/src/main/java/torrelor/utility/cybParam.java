package torrelor.utility;

/**
 * Parametro chiave=valore per le chiamate RPC
 */
public class cybParam {

	public String key;
	public String value;

	public cybParam(String key, String value) {
		this.key = key;
		this.value = value;
	}

	/**
	 * Il parametro come "chiave=valore", senza codifiche.
	 */
	@Override
	public String toString() {
		return key.concat("=").concat(value);
	}
}
