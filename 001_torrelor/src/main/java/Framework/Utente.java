/*
 * Holds the logged-in user's and company's ids, types, code and name, plus the session id and
 * session date as strings. Auth fills the ids, the types and the session fields in one call, while
 * codAzienda and RagSoc have their own setters. Free runs from the constructor and from LogOut and
 * resets only the user and company fields.
 */
package Framework;

import java.util.Calendar;

public class Utente {
	protected String tipoAzienda;
	protected String tipoUtente;
	protected int idUtente;
	protected int idAzienda;
	protected String codAzienda;
	protected String RagSoc;
	protected String idSessione;
	protected String dataSessione;
	public String account="";

	public Utente() {
		this.Free();
	}
	
	public void LogOut() {
		this.Free();
	}
	
	/**
	 * Leaves idSessione, dataSessione and account unchanged.
	 */
	public void Free(){
		this.idAzienda=0;
		this.codAzienda="";
		this.RagSoc="";
		this.idUtente=0;
		this.tipoAzienda=null;
		this.tipoUtente=null;
	}

	public void Auth(int iU, int iA, String tU, String tA, String iS,String dS) {
		this.setIdUtente(iU);
		this.setIdAzienda(iA);
		this.setTipoUtente(tU);
		this.setTipoAzienda(tA);
		this.setIdSessione(iS);
		this.setDataSessione(dS);
	}

	public void setIdUtente(int iU) {
		this.idUtente = iU;
	}

	
	public int getIdUtente() {
		return this.idUtente;
	}

	public void setIdAzienda(int iA) {
		this.idAzienda = iA;
	}

	public int getIdAzienda() {
		return this.idAzienda;
	}

	public void setTipoUtente(String tU) {
		this.tipoUtente = tU;
	}

	public String getTipoUtente() {
		return this.tipoUtente;
	}

	public void setTipoAzienda(String tA) {
		this.tipoAzienda = tA;
	}

	public String getTipoAzienda() {
		return this.tipoAzienda;
	}

	public void setIdSessione(String iS) {
		this.idSessione = iS;
	}

	public String getIdSessione() {
		return this.idSessione;
	}

	public void setDataSessione(String dS) {
		this.dataSessione = dS;
	}

	public String getDataSessione() {
		return this.dataSessione;
	}
	
	/**
	 * Reads dataSessione by fixed positions: day at 0-1, month at 3-4, year at 6-9, so it needs at
	 * least ten characters. Month "03" becomes Calendar index 2, because Calendar months start at
	 * zero. The time of day stays that of Calendar.getInstance(). dataSessione is null until Auth
	 * or setDataSessione runs, and this method throws before then.
	 */
	public Calendar getData2Calendar() {
		Calendar data = Calendar.getInstance();
		data.set(Calendar.YEAR, Integer.valueOf(this.dataSessione.substring(6,10)));
		data.set(Calendar.MONTH, Integer.valueOf(this.dataSessione.substring(3,5))-1);
		data.set(Calendar.DAY_OF_MONTH, Integer.valueOf(this.dataSessione.substring(0,2)));
		return data;
	}
	
	public void setCodAzienda(String iA) {
		this.codAzienda = iA;
	}

	public String getCodAzienda() {
		return this.codAzienda;
	}

	public void setRagSoc(String iA) {
		this.RagSoc = iA;
	}

	public String getRagSoc() {
		return this.RagSoc;
	}
}
