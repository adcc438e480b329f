/*
 * Provides a multiple-selection JList of cybMultiString items, which carry an ID and a Descr, as a
 * form component. It stores per-state enable flags, an ID, a form name and a border radius for the
 * form code. Selected items are exported as repeated parameters keyed by their IDs. Items can be
 * selected by object, by ID or by Descr, and new items are appended by rebuilding the list data.
 * The selection colour follows the enabled state, and the border assumes the list sits inside a
 * JScrollPane.
 */
package torrelor.swing;

import torrelor.string.cybMultiString;
import torrelor.utility.cybParamList;

import java.awt.Color;
import java.awt.Font;
import java.util.List;

import javax.swing.JList;
import javax.swing.JScrollPane;
import javax.swing.ListModel;
import javax.swing.ListSelectionModel;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class cybMultiField extends JList<cybMultiString> implements cybComponentsFunctions { 
	private static final long serialVersionUID = 1L;
	private String ID;
	private boolean enabledInNavigating = false;
	private boolean enabledInEditing = true;
	private boolean enabledInSearching = false;
	private int radius = 6;
	public String formName = null;
	private boolean noCtrl = true;
	/**
	 * Because noCtrl starts true, the constructor always installs this selection model in place of
	 * the default.
	 */
	private cybMultiFieldSelectionModel selectionModel = new cybMultiFieldSelectionModel();
	private Color selectedColor_enabled = new Color(0xCCCCFF);
	private Color selectedColor_disabled = new Color(0xD3D3D3);
	
	public cybMultiField() {
		super();
		this.setFocusTraversalKeysEnabled(false);
		this.setFont(new Font("DejaVu Serif", Font.PLAIN, 12));
		this.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
		this.setSelectionBackground(this.selectedColor_enabled);
		if (this.noCtrl) this.setSelectionModel(selectionModel);
	}
	
	/**
	 * The list must already be the view of a JScrollPane; otherwise the cast or the parent lookup
	 * fails.
	 */
	public JScrollPane GetScrollPane() {
		// JScrollPane->JViewport->cybMultiField
		return (JScrollPane)this.getParent().getParent();
	}
	
	/**
	 * The radius is read at call time, so call setRadius before this method for it to take effect.
	 */
	public void SetBorder() {
		GetScrollPane().setBorder(new RoundedBorder(this.radius));
	}

	@Override
	public void setID(String id) {
		this.ID = id;		
	}

	@Override
	public String getID() {
		return this.ID;
	}

	@Override
	public void setRadius(int r) {
		this.radius = r;
	}
	
	@Override
	public int getRadius() {
		return this.radius;
	}

	@Override
	public void setEnabledInNavigating(boolean b) {
		this.enabledInNavigating = b;		
	}

	@Override
	public boolean getEnabledInNavigating() {
		return this.enabledInNavigating;
	}

	@Override
	public void setEnabledInEditing(boolean b) {
		this.enabledInEditing = b;
	}

	@Override
	public boolean getEnabledInEditing() {
		return this.enabledInEditing;
	}

	@Override
	public void setEnabledInSearching(boolean b) {
		this.enabledInSearching = b;
	}

	@Override
	public boolean getEnabledInSearching() {
		return this.enabledInSearching;
	}
	
	@Override
	public void setErrors(boolean b) {
		
	}
	
	@Override 
	public void setWhite() {

	}

	@Override
	public String getFormText() {
		return "";
	}

	@Override
	public void setFormText(String text) {
		
	}
	
	@Override
	public String getFormName() {
		return this.formName;
	}
	
	@Override
	public void setVisible(boolean vis) {
		super.setVisible(vis);
	}
	
	@Override
	public boolean isVisible() {
		return super.isVisible();
	}
	
	@Override
	public boolean isVeryEnable() {
		return false;
	}
	
	@Override
	public cybParamList getParams() {
		cybParamList param = new cybParamList();
		List<cybMultiString> values = this.getSelectedValuesList();
		// Each selected item adds its own entry under the same name. With formName "tags" and
		// selected IDs 3 and 5, the list gets tags[]=3 and tags[]=5. No selection gives an empty
		// list, and formName must be set.
		for (cybMultiString value : values) {
			param.addParam(this.getFormName().concat("[]"), value.ID);
		}
		return param;
	}
	
	/**
	 * Metodo utile per selezionare una riga della lista mediante l'oggetto cybMultiString.
	 * Se presenti valori duplicati, selezionare tramite ID nel caso di una search, Descr nel caso
	 * si conosca il valore della Description.
	 * @param item l'oggetto cybMultiString da selezionare.
	 */
	public void setSelectedItem(cybMultiString item) {
		int index = -1;
		ListModel<cybMultiString> items = this.getModel();
		for (int i = 0; i < items.getSize(); i++) {
			// The first element that equals item wins. If none matches, index stays -1 and is
			// passed on as it is.
			if (items.getElementAt(i).equals(item)) {
				index = i;
				break;
			}
		}			
		this.setSelectedIndex(index);
	}
	
	/**
	 * Metodo utile per selezionare una riga della lista mediante il campo ID.
	 * @param id il campo ID di cybMultiString da cercare.
	 */
	public void setSelectedItemID(String id) {
		cybMultiString tmp = new cybMultiString();
		ListModel<cybMultiString> items = this.getModel();
		for (int i = 0; i < items.getSize(); i++) {
			tmp = items.getElementAt(i);
			// The first ID match is selected. Unlike setSelectedItem, a miss clears the selection,
			// and each element's ID must be non-null.
			if (tmp.ID.equals(id)) {
				this.setSelectedIndex(i);
				return;
			}
		}
		this.clearSelection();
	}
	
	/**
	 * Metodo utile per selezionare una riga della lista mediante il campo Descr.
	 * @param descr il campo Descr di cybMultiString da cercare.
	 */
	public void setSelectedItemDescr(String descr) {
		cybMultiString tmp = new cybMultiString();
		ListModel<cybMultiString> items = this.getModel();
		for (int i = 0; i < items.getSize(); i++) {
			tmp = items.getElementAt(i);
			// The first Descr match is selected, and a miss clears the selection. Each element's
			// Descr must be non-null.
			if (tmp.Descr.equals(descr)) {
				this.setSelectedIndex(i);
				return;
			}
		}
		this.clearSelection();
	}
	
	@Override
	public void setParams(Element xml) {
		// Only the first element named after formName is read. If that element is absent, the
		// exception is caught and "no nodes" is printed.
		try {
		NodeList nodes = xml.getElementsByTagName(this.getFormName()).item(0).getChildNodes();
			for (int i = 0; i < nodes.getLength(); i++) {
			}
		}
		catch (Exception e) {
			System.out.println("no nodes");
		}
	}
	
	/**
	 * Aggiunge un nuovo oggetto cybMultiString nel modello e aggiorna i dati della lista.
	 * @param item  L'oggetto da aggiungere.
	 */	
	public void addItem(cybMultiString item) {
		ListModel<cybMultiString> mod = this.getModel();
		int oldsize = mod.getSize();
		int i = 0;
		// The new array is one slot longer than the model: with 2 items it has 3, and item goes
		// into index 2.
		cybMultiString[] newdata = new cybMultiString[oldsize + 1];
		if (oldsize > 0)
			for (i = 0; i < mod.getSize(); i++)
				newdata[i] = mod.getElementAt(i);
		// After the copy loop i equals oldsize, and for an empty model it stays 0, so item always
		// lands in the last slot.
		newdata[i] = item;
		// setListData installs a new model, which also clears the current selection.
		this.setListData(newdata);
	}
	
	public void addItem(String id, String desc) {
		this.addItem(new cybMultiString(id, desc));
	}
	
	@Override
	public void setEnabled(boolean enabled) {
		// The selection colour is switched before super.setEnabled, so the repaint that follows
		// uses the matching colour.
		if (enabled) this.setSelectionBackground(selectedColor_enabled);
		else this.setSelectionBackground(selectedColor_disabled);
		super.setEnabled(enabled);
	}

}
