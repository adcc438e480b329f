package torrelor.utility;

import torrelor.swing.cybComponentsFunctions;

import java.util.ArrayList;

/**
 * Lista di parametri per le chiamate RPC
 */
public class cybParamList extends ArrayList<cybParam> {

	private static final long serialVersionUID = 840803686988837047L;
	private String extra = "";
	
	/**
	 * Aggiunge tutti i parametri della lista
	 * al paramList corrente
	 * @param otherlist
	 */
	public void addAll(cybParamList otherlist) {
		// The same cybParam objects are added, not copies, so editParam on either list changes
		// both.
		for (cybParam item : otherlist){
			this.add(item);
		}
	}

	/**
	 * Aggiunge la lista un parametro letto da form componenti 
	 * @param comp
	 */
	public void addParam(cybComponentsFunctions comp){
		this.add(new cybParam(comp.getFormName(), comp.getFormText()));
	}
	
	public void addParam(String key, String value){
		this.add(new cybParam(key, value));
	}

	public void addParam(String key, int value){
		this.addParam(key, String.valueOf(value));
	}

	public void addParam(String key, boolean value){
		// Booleans travel as "1" or "0".
		this.addParam(key, (value) ? "1":"0");
	}

	/**
	 * Modifica un parametro esistente
	 * @param key
	 * @param value
	 */
	public void editParam(String key, String value){
		// Only the first parameter with that key changes. An unknown key does nothing.
		for (cybParam param : this){
			if (param.key.equals(key)){
				param.value = value;
				break;
			}
		}
	}
	public void editParam(String key, int value){
		this.editParam(key, String.valueOf(value));
	}
	
	public void addString(String str){
		// Each extra string gets a leading "&" and is appended raw after all parameters.
		extra = extra.concat("&").concat(str);
	}
	
	@Override
	public String toString(){
		// Parameters are joined with "&" and then the extra text follows. An empty list with
		// addString("x") gives "&x".
		String str = "";
		for (cybParam item : this){
			if (!str.isEmpty()) str = str.concat("&");
			str = str.concat(item.toString());
		}
		return str.concat(extra);
	}
	
	/**
	 * Torna una lista base per i parametri
	 * @param azione
	 * @return
	 */
	public static cybParamList paramListBase(String azione){
		cybParamList temp = new cybParamList();
		// Every base list starts with RPC_azione, so it comes first in toString.
		temp.addParam("RPC_azione", azione);
		return temp;
	}
	public static cybParamList paramListBase(String azione, String id){
		cybParamList temp = paramListBase(azione);
		temp.addParam("id", id);
		return temp;
	}
	public static cybParamList paramListBase(String azione, int id){
		cybParamList temp = paramListBase(azione);
		temp.addParam("id", id);
		return temp;
	}
}
